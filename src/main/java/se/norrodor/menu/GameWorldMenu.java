/*
 * Menu screen where the user names a game world, sets its size and image names, then either
 * creates it, loads it or goes back. move() sends clicks and typed keys to the checked text field.
 * Create, load and back each set nextLogic and hand this object to setLogic. loadAction then
 * either builds a new GameWorld with three equally sized levels or loads one by name, and installs
 * a WorldCreator for it. isSkip and isPrint both depend only on whether nextLogic is the world
 * editor.
 */
package se.norrodor.menu;

import java.util.ArrayList;

import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_creator.WorldCreator;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GameWorldMenu extends Menu implements LoadAction {
	private static final String DEFAULT_WORLD_NAME = "world01";
	
	/**
	 * Null until a button or the select key sets it. isSkip therefore returns true before any
	 * choice, because null is not CREATE_WORLD_EDITOR.
	 */
	private Logic nextLogic;
	
	private Animation menuAnimation;
	
	private TextLabel headerLabel, worldNameLabel, widthLabel, heightLabel, worldImageLabel, errorLabel, worldImageBackgroundLabel;
	private TextField widthField, heightField, worldNameField, worldImageField, worldImageBackgroundField;
	/**
	 * Starts as the default name and seeds worldNameField; move copies the field's text back here
	 * after every edit to that field.
	 */
	private String worldName;
	private TextButton backButton, createButton, loadButton;
	private Animation whiteArrowAnimation, blackArrowAnimation;
	
	/**
	 * The fields that take focus from clicks and receive typed text in move; print draws them
	 * separately.
	 */
	private ArrayList<TextField> fieldList;
	
	/**
	 * Set by createNewWorld or loadWorld and read in loadAction to choose between building and
	 * loading.
	 */
	private boolean isNewWorld;
	
	public GameWorldMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		worldName = DEFAULT_WORLD_NAME;
		setAnimation();
	}
	
	private void setAnimation() {
		menuAnimation = getAnimation(320, 240, 0, 240, 1, 1, getImage(ImageParameters.MENU_TILE05));
		
		headerLabel = getTextLabel(10, 10, "Game World creator");
		worldNameLabel = getTextLabel(10, 41, "Game World Name");
		widthLabel = getTextLabel(10, 65, "Width");
		heightLabel = getTextLabel(70, 65, "Height");
		worldImageLabel = getTextLabel(10, 89, "Game World Image");
		errorLabel = getTextLabel(10, LogicSwitch.GAME_HEIGHT-40, "");
		worldImageBackgroundLabel = getTextLabel(10, 113, "Game World Background Image");
		
		widthField = getTextField(10, 66, 50, "");
		heightField = getTextField(70, 66, 50, "");
		worldNameField = getTextField(10, 42, LogicSwitch.GAME_WIDTH-20, "");
		worldImageField = getTextField(10, 90, LogicSwitch.GAME_WIDTH-20, "");
		worldImageBackgroundField = getTextField(10, 114, LogicSwitch.GAME_WIDTH-20, "");

		// Width and height default to 100, so a world can be created without typing anything.
		widthField.setText("100");
		heightField.setText("100");
		worldNameField.setText(worldName);
		worldImageField.setText(ImageParameters.WORLD_LEVEL_TILE01.name());
		worldImageBackgroundField.setText(ImageParameters.WORLD_BACKGROUND_TILE01.name());
		
		heightField.setValidText("0123456789");
		widthField.setValidText("0123456789");
		
		fieldList = new ArrayList<TextField>();
		fieldList.add(widthField);
		fieldList.add(heightField);
		fieldList.add(worldNameField);
		fieldList.add(worldImageField);
		fieldList.add(worldImageBackgroundField);
		
		backButton = getTextButton("BACK", 10, LogicSwitch.GAME_HEIGHT - 30);
		createButton = getTextButton("CREATE NEW", 150, LogicSwitch.GAME_HEIGHT - 30);
		loadButton = getTextButton("LOAD", 260, LogicSwitch.GAME_HEIGHT - 30);
	
		// The black arrow is drawn in print as a half-transparent shadow behind the white cursor
		// arrow.
		whiteArrowAnimation = getAnimation(15,21,101,0,1,1,getImage(ImageParameters.OTHER_IMAGES_TILE01));
		blackArrowAnimation = getAnimation(15,21,117,0,1,1,getImage(ImageParameters.OTHER_IMAGES_TILE01));
	}
	
	
	@Override
	public void move() {
		
		KeyInput keyInput = getInput().getKeyInput();
		MouseInput mouseInput = getInput().getMouseInput();

		if(keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
			// Removing the key consumes the press, so one press leads to only one call to
			// setLogic.
			keyInput.removePressedKey(KeyParameters.KEY_SELECT);
			nextLogic = Logic.DEVELOPMENT;
			setLogic(this);
		} else {	
		
			if(mouseInput.leftMousePressed()) {
				// Each button returns early, so a click on a button never changes which field is
				// checked.
				if(backButton.objectHit(mouseInput)) {
					nextLogic = Logic.DEVELOPMENT;
					setLogic(this);
					return;
				}
				
				if(createButton.objectHit(mouseInput)) {
					createNewWorld();
					return;
				}
				
				if(loadButton.objectHit(mouseInput)) {
					loadWorld();
					return;
				}
				
				// On every click the hit field becomes checked and every other field is unchecked;
				// a click on empty space unchecks all fields.
				boolean hasChecked = false;
				for(TextField field : fieldList) {
					if(field.objectHit(mouseInput) && !hasChecked) {
						field.setChecked(true);
					} else {
						field.setChecked(false);
					}
				}
			}
			
			
			String text = keyInput.getTypedKeysAsString(true);
			// Backspace wins over typed text in the same frame, so text read on that frame is not
			// appended.
			if(keyInput.isKeyPressed(KeyParameters.KEY_BACKSPACE)) {
				for(TextField field : fieldList) {
					if(field.isChecked()) {
						
						field.removeLastCharacter();
						keyInput.removePressedKey(KeyParameters.KEY_BACKSPACE);
						// Keeps worldName in step with the field after a deletion.
						if(field == worldNameField) {
							worldName = field.getText();
						}
					}
				}
			} else if(text != null && text.length() > 0) {
				for(TextField field : fieldList) {
					if(field.isChecked()) {
						
						field.appendText(text);
						if(field == worldNameField) {
							worldName = field.getText();
						}
					}
				}
			}
		}
	}

	private void createNewWorld() {
		isNewWorld = true;
		nextLogic = Logic.CREATE_WORLD_EDITOR;
		setLogic(this);
	}
	
	private void loadWorld() {
		isNewWorld = false;
		nextLogic = Logic.CREATE_WORLD_EDITOR;
		setLogic(this);
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		MouseInput mouseInput = getInput().getMouseInput();
		
		// Drawn first so fields, labels, buttons and then the cursor appear on top of it.
		draw.drawFixedSize(menuAnimation, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		
		worldNameField.print();
		widthField.print();
		heightField.print();
		worldImageField.print();
		worldImageBackgroundField.print();
		
		headerLabel.print();
		worldNameLabel.print();
		widthLabel.print();
		heightLabel.print();
		worldImageLabel.print();
		errorLabel.print();
		worldImageBackgroundLabel.print();
		
		backButton.print();
		createButton.print();
		loadButton.print();
		
		int mouseX = mouseInput.getMousePositionX();
		int mouseY = mouseInput.getMousePositionY();
		// The shadow is offset by 2 pixels at 0.5 opacity; opacity goes back to 1 before the white
		// arrow so later drawing is opaque.
		draw.setOpacity(0.5f);
		draw.drawImage(blackArrowAnimation, mouseX+2, mouseY+2, false);
		draw.setOpacity(1);
		draw.drawImage(whiteArrowAnimation, mouseX, mouseY, false);
	}

	@Override
	public void reset() {
	}

	@Override
	public void loadAction() {
		// All three levels take the same width, height and name and differ only in their tile
		// image; the random encounter image is fixed.
		if(isNewWorld) {
			GameWorld gameWorld = getNewGameWorld();
			
			WorldLevel level = new WorldLevel(gameWorld);
			WorldLevel background = new WorldLevel(gameWorld);
			WorldLevel randomEncounters = new WorldLevel(gameWorld);
			
			// Integer.parseInt throws NumberFormatException on an empty or non-numeric size, and
			// ImageParameters.valueOf throws on an unknown image name; both are
			// IllegalArgumentExceptions and are caught below.
			try {
				level.createNewTiles(Integer.parseInt(widthField.getText()), Integer.parseInt(heightField.getText())
						, worldNameField.getText(), ImageParameters.valueOf(worldImageField.getText()));
				background.createNewTiles(Integer.parseInt(widthField.getText()), Integer.parseInt(heightField.getText())
						, worldNameField.getText(), ImageParameters.valueOf(worldImageBackgroundField.getText()));

				randomEncounters.createNewTiles(Integer.parseInt(widthField.getText()), Integer.parseInt(heightField.getText())
						, worldNameField.getText(), ImageParameters.WORLD_RANDOM_ENCOUNTER_TILE01);
			} catch (IllegalArgumentException e) {
				errorLabel.setText("Couldn't create GameWorld!");
				// Returning here means no levels are set on gameWorld and no WorldCreator is
				// installed.
				return;
			}
			
			gameWorld.setLevel(level);
			gameWorld.setLevelBackground(background);
			gameWorld.setRandomEncounters(randomEncounters);
			
			WorldCreator worldCreator = new WorldCreator(gameWorld);
	
			setCurrentMovePrintLogic(worldCreator);
		}else {
			// The world is looked up by the name in worldNameField; a null result is reported as a
			// load failure.
			GameWorld gameWorld = loadGameWorld(worldNameField.getText());
			
			if(gameWorld == null) {
				errorLabel.setText("Couldn't load GameWorld!");
			} else {
				WorldCreator worldCreator = new WorldCreator(gameWorld);
				setCurrentMovePrintLogic(worldCreator);
				// Clears any earlier error message once loading succeeds.
				errorLabel.setText("");
			}
		}
	}

	@Override
	public boolean isSkip() {
		// Only the world editor target needs loadAction; for example, back sets DEVELOPMENT, so
		// this returns true.
		return Logic.CREATE_WORLD_EDITOR != nextLogic;
	}

	@Override
	public Logic getNewLogic() {
		return nextLogic;
	}

	@Override
	public boolean isPrint() {
		// Printing is wanted exactly when the load action is not skipped.
		return !isSkip();
	}
}
