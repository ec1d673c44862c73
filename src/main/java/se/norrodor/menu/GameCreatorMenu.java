/*
 * Runs the level editor's setup menu. It gathers a level name, tile and foreground image names, a
 * background type, width, height and a greeting in seven text fields, plus two check boxes. move()
 * reads keys and clicks, and the NEW, LOAD, LOAD OLD and BACK actions store nextLogic (and
 * isNewLevel) before passing the menu itself to setLogic. loadAction() then switches on those
 * fields to build an empty level or load a saved one, and installs a GameCreator. While
 * messageButton is non-null, an error overlay is drawn, and the next click or select press clears
 * it.
 */
package se.norrodor.menu;

import java.util.ArrayList;

import se.norrodor.frame_objects.CheckBox;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.Game;
import se.norrodor.game.background.Background;
import se.norrodor.game.background.BackgroundType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_creation.GameCreator;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.io.Load;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.Logger;

public class GameCreatorMenu extends Menu implements LoadAction {
    /**
     * Level name used when the settings hold no last level name.
     */
    private static final String DEFAULT_LEVEL = "intro_level01";
    private Animation blackArrowAnimation;
    private Animation whiteArrowAnimation;

    private Animation menuAnimation;

    /**
     * Order matters: typed text passes through these fields in this order, with each appendText
     * result handed on to the next field.
     */
    private ArrayList<TextField> fieldList;

    private TextLabel levelNameLabel;
    private TextField levelNameField;

    private TextLabel levelTileImageLabel;
    private TextField levelTileImageField;

    private TextLabel levelTileForegroundImageLabel;
    private TextField levelTileForegroundImageField;

    private TextLabel levelBackGroundLabel;
    private TextField levelBackGroundField;

    private TextLabel levelWidthLabel;
    private TextField levelWidthField;

    private TextLabel levelHeightLabel;
    private TextField levelHeightField;

    private TextLabel greetingLabel;
    private TextField greetingField;

    private TextButton backButton;
    private TextButton newLevelButton;
    private TextButton loadLevelButton;
    private TextButton loadOldLevelButton;
    private TextButton messageButton;

    private TextLabel loadObjectsLabel;
    private CheckBox loadObjects;

    private TextLabel autoAdjustLabel;
    private CheckBox autoAdjust;

    private ElfText levelEditMenuText;

    /**
     * True for NEW and false for LOAD or LOAD OLD; loadAction reads it to choose between building
     * an empty level and loading one from file.
     */
    private boolean isNewLevel;

    /**
     * Set before every setLogic(this) call; loadAction switches on it and getNewLogic returns it.
     */
    private Logic nextLogic;

    public GameCreatorMenu(LogicSwitch logicSwitch) {
	super(logicSwitch);
	this.setAnimation();
	this.setupFrameObjects();

	this.levelEditMenuText = this.getText("", FontType.NORMAL_FONT,
		-1, false);

	this.levelEditMenuText.setText("Level Edit Menu");

    }

    /**
     * Rows are 26 pixels apart, so yPosition takes the values 30, 56, 82, 108, 134, 160, 186 and
     * 212. The fixed label y values (29, 55, …, 159) sit one pixel above their fields.
     */
    private void setupFrameObjects() {
	int height = 26;

	this.backButton = this.getTextButton("BACK", 0, 0);
	// Right-aligns BACK with a 5-pixel margin: x = GAME_WIDTH - width - 5.
	this.backButton.setX(LogicSwitch.GAME_WIDTH
		- this.backButton.getWidth() - 5);
	this.backButton.setY(5);

	int yPosition = 30;

	this.levelNameLabel = this.getTextLabel(5, 29, "Level Name");
	this.levelNameField = this.getTextField(5, yPosition, 300, "");

	// Pre-fills the name saved by a previous successful create or load, so reopening the menu
	// offers the same level.
	if (this.getSettings().getLastLevelName() != null) {
	    String lastLevel = this.getSettings().getLastLevelName();
	    this.levelNameField.setText(lastLevel);
	} else {
	    this.levelNameField.setText(DEFAULT_LEVEL);
	}

	yPosition += height;
	this.levelTileImageLabel = this.getTextLabel(5, 55, "Tile image file path");
	this.levelTileImageField = this.getTextField(5, yPosition, 300, "");

	this.levelTileImageField.setText(ImageParameters.LEVEL_TILE01.name());

	yPosition += height;
	this.levelTileForegroundImageLabel = this.getTextLabel(5, 81,
		"Foreground tile image file path");
	this.levelTileForegroundImageField = this.getTextField(5, yPosition,
		300, "");

	this.levelTileForegroundImageField.setText(ImageParameters.LEVEL_FOREGROUND_TILE01.name());

	yPosition += height;
	this.levelBackGroundLabel = this.getTextLabel(5, 107,
		"Background image folder path");
	this.levelBackGroundField = this.getTextField(5, yPosition, 300, "");

	this.levelBackGroundField.setText(BackgroundType.BACKGROUND_ORIGINAL.name());

	yPosition += height;
	this.levelWidthLabel = this.getTextLabel(5, 133, "Level width");
	this.levelWidthField = this.getTextField(5, yPosition, 70, "");
	// Even with only digits allowed here, an empty field still makes parseInt in loadAction fail
	// and shows a message.
	this.levelWidthField.setValidText("0123456789");
	this.levelWidthField.setText("300");

	// Height label and field sit on the width row, 15 pixels right of the width field's width.
	this.levelHeightLabel = this.getTextLabel(this.levelWidthField
		.getWidth() + 15, 133, "Level height");

	this.levelHeightField = this.getTextField(this.levelWidthField
		.getWidth() + 15, yPosition, 70, "");

	this.levelHeightField.setValidText("0123456789");
	this.levelHeightField.setText("100");

	yPosition += height; // 134

	this.greetingLabel = this.getTextLabel(5, 159, "Level Greeting");
	this.greetingField = this.getTextField(5, yPosition, 300, "");

	yPosition += height; // 160

	this.autoAdjustLabel = this.getTextLabel(5, yPosition, "Auto Text");
	this.autoAdjust = this.getCheckBox(5, yPosition);
	this.autoAdjust.setChecked(true);

	this.loadObjectsLabel = this.getTextLabel(200, this.autoAdjustLabel.getY(), "Load Objects");
	this.loadObjects = this.getCheckBox(200, this.autoAdjust.getY());

	yPosition += height; // 186

	this.newLevelButton = this.getTextButton("NEW", 5, yPosition);
	// Buttons run left to right with 5-pixel gaps: LOAD at newWidth + 10 and LOAD OLD at newWidth
	// + loadWidth + 15.
	this.loadLevelButton = this.getTextButton("LOAD",
		this.newLevelButton.getWidth() + 10, yPosition);

	this.loadOldLevelButton = this.getTextButton("LOAD OLD",
		this.newLevelButton.getWidth() + 15
			+ this.loadLevelButton.getWidth(), yPosition);

	this.fieldList = new ArrayList<TextField>();
	this.fieldList.add(this.levelNameField);
	this.fieldList.add(this.levelTileImageField);
	this.fieldList.add(this.levelTileForegroundImageField);
	this.fieldList.add(this.levelBackGroundField);
	this.fieldList.add(this.levelWidthField);
	this.fieldList.add(this.levelHeightField);
	this.fieldList.add(this.greetingField);
    }

    /**
     * Called once per frame: true updates input and state, false draws.
     */
    public void animate(boolean move) {
	if (move) {
	    this.move();
	} else {
	    this.print();
	}
    }

    /**
     * Input is checked in priority order: select key, then backspace, then a left click. Typed
     * text is appended afterwards in any of these cases.
     */
    @Override
    public void move() {
	KeyInput key = this.getInput().getKeyInput();
	MouseInput mouse = this.getInput().getMouseInput();

	String typedString = key.getTypedKeysAsString(true);

	// A select press with a message shown only clears the message; otherwise the key is consumed
	// and the menu returns to DEVELOPMENT.
	if (key.isKeyPressed(KeyParameters.KEY_SELECT)) {
	    if (this.messageButton != null) {
		this.messageButton = null;
	    } else {
		key.removePressedKey(KeyParameters.KEY_SELECT);
		this.nextLogic = Logic.DEVELOPMENT;
		this.setLogic(this);
	    }
	} else if (key.isKeyPressed(KeyParameters.KEY_BACKSPACE)) {
	    key.removePressedKey(KeyParameters.KEY_BACKSPACE);

	    // Every field receives removeLastCharacter. When the name field reports isChecked, the
	    // path fields are reset through setStandardPaths.
	    for (int i = 0; i < this.fieldList.size(); i++) {
		TextField textField = this.fieldList.get(i);
		textField.removeLastCharacter();

		if (textField == this.levelNameField
			&& this.levelNameField.isChecked()) {
		    this.setStandardPaths();
		}
	    }
	} else if (mouse.leftMousePressed()) {
	    // Consumes the click so it is handled only once.
	    mouse.unPressMouse();

	    // A click while a message is shown only dismisses it, and the return skips field
	    // selection.
	    if (this.messageButton != null) {
		this.messageButton = null;
		return;
	    } else if (this.backButton.objectHit(mouse)) {
		this.nextLogic = Logic.DEVELOPMENT;
		this.setLogic(this);
		return;
	    } else if (this.newLevelButton.objectHit(mouse)) {
		this.createNewLevel();
	    } else if (this.loadLevelButton.objectHit(mouse)) {
		this.loadLevel();
	    } else if (this.loadOldLevelButton.objectHit(mouse)) {
		this.loadLevel();
	    } else if (this.autoAdjust.objectHit(mouse)) {
		this.autoAdjust.setChecked(this.autoAdjust.isChecked() ? false
			: true);
	    } else if (this.loadObjects.objectHit(mouse)) {
		this.loadObjects.setChecked(this.loadObjects.isChecked() ? false
			: true);
	    }

	    // After the button checks, every field gets the click position through selectField,
	    // including clicks that hit a button.
	    for (int i = 0; i < this.fieldList.size(); i++) {
		this.fieldList.get(i).selectField(mouse.getMousePositionX(),
			mouse.getMousePositionY());
	    }
	}

	if (typedString.length() > 0) {
	    // Text goes first to levelNameField, then through each field in fieldList, with each
	    // appendText result replacing typedString for the next call.
	    typedString = this.levelNameField.appendText(typedString);

	    for (int i = 0; i < this.fieldList.size(); i++) {
		TextField textField = this.fieldList.get(i);
		typedString = textField.appendText(typedString);

		if (textField == this.levelNameField
			&& this.levelNameField.isChecked()) {
		    this.setStandardPaths();
		}
	    }
	}
    }

    /**
     * Restores the three default path names only when Auto Text is ticked. With it unticked, edits
     * to those fields survive changes to the level name.
     */
    private void setStandardPaths() {
	if (this.autoAdjust.isChecked()) {
	    this.levelTileImageField.setText(ImageParameters.LEVEL_TILE01.name());
	    this.levelTileForegroundImageField
		    .setText(ImageParameters.LEVEL_FOREGROUND_TILE01.name());
	    this.levelBackGroundField
		    .setText(BackgroundType.BACKGROUND_ORIGINAL.name());
	}
    }

    private void loadLevel() {
	// isNewLevel and nextLogic must be set before setLogic, because loadAction reads both.
	this.isNewLevel = false;
	this.nextLogic = Logic.CREATE_LEVEL_EDITOR;
	this.setLogic(this);
    }

    private void createNewLevel() {
	this.isNewLevel = true;
	this.nextLogic = Logic.CREATE_LEVEL_EDITOR;
	this.setLogic(this);
    }

    private void createMessage(String text) {
	// Full-screen button inset 5 pixels on each side, so its size is GAME_WIDTH - 10 by
	// GAME_HEIGHT - 10.
	this.messageButton = this.getTextButton(text, 5, 5,
		LogicSwitch.GAME_WIDTH - 10, LogicSwitch.GAME_HEIGHT - 10);
    }

    @Override
    public void print() {
	Draw draw = this.getDraw();
	MouseInput mouse = this.getInput().getMouseInput();

	// Draw order sets layering: background, centred title (x = GAME_WIDTH/2 - width/2), fields and
	// labels, buttons, check boxes, the message overlay, and the cursor last.
	draw.drawFixedSize(this.menuAnimation, 0, 0, LogicSwitch.GAME_WIDTH,
		LogicSwitch.GAME_HEIGHT, false);

	this.levelEditMenuText.print(LogicSwitch.GAME_WIDTH / 2
		- this.levelEditMenuText.getWidth() / 2, 15);

	this.levelNameField.print();
	this.levelNameLabel.print();

	this.levelTileImageField.print();
	this.levelTileImageLabel.print();

	this.levelTileForegroundImageField.print();
	this.levelTileForegroundImageLabel.print();

	this.levelBackGroundField.print();
	this.levelBackGroundLabel.print();

	this.levelWidthField.print();
	this.levelWidthLabel.print();

	this.levelHeightField.print();
	this.levelHeightLabel.print();

	this.greetingField.print();
	this.greetingLabel.print();

	this.newLevelButton.print();
	this.loadLevelButton.print();
	this.loadOldLevelButton.print();

	this.autoAdjustLabel.print();
	this.autoAdjust.print();

	this.loadObjectsLabel.print();
	this.loadObjects.print();

	this.backButton.print();

	if (this.messageButton != null) {
	    this.messageButton.print();
	}

	int mouseX = mouse.getMousePositionX();
	int mouseY = mouse.getMousePositionY();

	// Cursor shadow: the black arrow is drawn 2 pixels down-right at half opacity. Opacity is then
	// reset to 1.0 so the white arrow and later draws are opaque.
	draw.setOpacity(0.5f);
	draw.drawImage(this.blackArrowAnimation, mouseX + 2, mouseY + 2, false);

	draw.setOpacity(1.0f);
	draw.drawImage(this.whiteArrowAnimation, mouseX, mouseY, false);
    }

    private void setAnimation() {
	// Both arrows come from the same OTHER_IMAGES_TILE01 sheet and differ only in one argument.
	// The menu background is stretched to full game size in print.
	this.whiteArrowAnimation = this.getAnimation(15, 21, 101, 0, 1, 1.0,
		this.getImage(ImageParameters.OTHER_IMAGES_TILE01));

	this.blackArrowAnimation = this.getAnimation(15, 21, 117, 0, 1, 1.0,
		this.getImage(ImageParameters.OTHER_IMAGES_TILE01));

	this.menuAnimation = this.getAnimation(320, 240, 0, 0, 1, 1.0,
		this.getImage(ImageParameters.MENU_TILE05));
    }

    @Override
    public void reset() {
    }

    @Override
    public void loadAction() {
	// Only CREATE_LEVEL_EDITOR does work here. DEVELOPMENT falls to the default case and is used
	// only through getNewLogic.
	switch (this.nextLogic) {
	case CREATE_LEVEL_EDITOR:
	    if (this.isNewLevel) {
		// parseInt throws NumberFormatException on an empty field or a value beyond the int range,
		// and ImageParameters.valueOf throws IllegalArgumentException unless the text is an exact
		// constant name; that case shows a message and leaves the menu as the current logic.
		int width;
		int height;
		ImageParameters tileImage;
		ImageParameters foregroundImage;
		try {
		    width = Integer.parseInt(this.levelWidthField.getText());
		    height = Integer.parseInt(this.levelHeightField.getText());
		    tileImage = ImageParameters.valueOf(this.levelTileImageField.getText());
		    foregroundImage = ImageParameters.valueOf(this.levelTileForegroundImageField.getText());
		} catch (IllegalArgumentException e) {
		    this.createMessage("Level width, height or tile image is not valid!");
		    break;
		}

		// The new Game becomes the current move and print logic before the level is built; on
		// success, the GameCreator installed below replaces it.
		Game game = this.getNewGame();
		this.setCurrentMovePrintLogic(game);

		// Tile and foreground layers share the name and size. The water is sized from the level's
		// own reported width and height.
		NewLevel level = new NewLevel(this.levelNameField.getText(), width, height,
			NewTile.TileType.TILE, tileImage, game);

		NewLevel foregroundLevel = new NewLevel(this.levelNameField.getText(), width, height,
			NewTile.TileType.FOREGROUND, foregroundImage,
			game);

		NewWater water = new NewWater(this.levelNameField.getText(),
			level.getLevelWidth(), level.getLevelHeight(),
			ImageParameters.WATER_TILE01, game);

		level.setBackgroundType(BackgroundType.BACKGROUND_ORIGINAL);

		// Each layer gets its own empty tile array, so editing one layer does not change the
		// other.
		TilePos[][] tiles = this.getEmptyTiles(width, height, tileImage);
		level.setTiles(tiles);

		tiles = this.getEmptyTiles(width, height, foregroundImage);
		foregroundLevel.setTiles(tiles);

		level.setGreeting(this.greetingField.getText());
		foregroundLevel.setName(this.levelNameField.getText());
		foregroundLevel.setGreeting("");

		// Unlike the image names, an unknown background name does not abort: it falls back to
		// BACKGROUND_ORIGINAL.
		BackgroundType type = BackgroundType.BACKGROUND_ORIGINAL;

		try {
		    type = BackgroundType.valueOf(this.levelBackGroundField
			    .getText());
		} catch (IllegalArgumentException e) {
		    type = BackgroundType.BACKGROUND_ORIGINAL;
		}

		Background background = Background.getBackground(game, type);

		// Both layers start with a camera at the default Position in level-edit mode.
		level.setCamera(new Camera(new Position(),
			Camera.CameraMode.LEVEL_EDIT_MODE));
		foregroundLevel.setCamera(new Camera(new Position(),
			Camera.CameraMode.LEVEL_EDIT_MODE));

		game.setLevel(level);
		game.setLevelForeground(foregroundLevel);
		game.setBackground(background);
		// Overrides the type set at level creation with the type of the background actually built.
		game.getLevel().setBackgroundType(background.getType());
		game.setWater(water);

		game.setMovingGroundList();
		game.setRopeList();
		game.setMovingLifeList();

		// The player starts at (10, 10) in the new level.
		game.getGamePlayer().setX(10);
		game.getGamePlayer().setY(10);

		if (game != null) {
		    this.setCurrentMovePrintLogic(new GameCreator(game));
		    // Saving the name here is what lets setupFrameObjects pre-fill it next time.
		    this.getSettings().setLastLevelName(
			    this.levelNameField.getText());
		    this.getSettings().saveSettings();
		} else {
		    this.levelNameField.setText("");
		}
	    } else {
		try {
		    Load load = this.getLoad();
		    // Loads by the level-name field. A null result shows a message and clears the name;
		    // any exception is logged and shows the same message.
		    Game game = load.loadGameLevel(this.levelNameField.getText());

		    if (game != null) {
			NewLevel level = game.getLevel();
			Camera camera = level.getCamera();
			// Resets the loaded level's camera to (0, 0) so editing starts at the top-left.
			camera.setX(0);
			camera.setY(0);

			GameCreator gameCreator = new GameCreator(game);
			this.setCurrentMovePrintLogic(gameCreator);
			this.getSettings().setLastLevelName(
				this.levelNameField.getText());
			this.getSettings().saveSettings();
		    } else {
			this.createMessage("Couldn't create game level from file!");
			this.levelNameField.setText("");
		    }
		} catch (Exception e) {
		    Logger.error("Something fucked up!", e);
		    this.createMessage("Couldn't create game level from file!");
		}
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    public boolean isSkip() {
	// Never skipped, so isPrint always returns true.
	return false;
    }

    @Override
    public Logic getNewLogic() {
	return this.nextLogic;
    }

    @Override
    public boolean isPrint() {
	return !this.isSkip();
    }
}
