/*
 * Lets the user type a level name and start that level, or switch to development mode, with a
 * mouse pointer drawn over a static backdrop. move feeds mouse clicks and typed keys into the text
 * field. On SELECT or START it records the next logic and passes itself to setLogic, after which
 * isSkip, isPrint and getNewLogic report that choice. Only a GAME choice is not skipped. For that
 * choice, loadAction loads the typed level and stores its name in settings on success, or clears
 * the field on failure. Each init call makes the screen fade in from black.
 */
package se.norrodor.menu;

import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.io.Load;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.platform.Platform;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ChooseLevelMenu extends Menu implements LoadAction {
	private Animation blackAnimation;
	private Animation creditAnimation;
	/**
	 * Stays null until SELECT or START is pressed; while it is null, isSkip returns true.
	 */
	private Logic nextLogic;
	private Animation mousePointerWhite;
	private Animation mousePointerBlack;
	private final TextLabel levelNameLabel;
	private final TextField levelNameField;
	private GameEffect gameEffect;

	public ChooseLevelMenu(LogicSwitch logic) {
		super(logic);
		setAnimation();
		mousePointerWhite = getAnimation(15, 21, 101, 0, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		mousePointerBlack = getAnimation(15, 21, 117, 0, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		levelNameLabel = getTextLabel(5, 10, "Game level name");
		levelNameField = getTextField(levelNameLabel.getX(), levelNameLabel.getY() + levelNameLabel.getHeight() - 5, 200, "");
		// This default is overwritten straight away by the last level name stored in settings.
		levelNameField.setText("intro_level01");
		levelNameField.setChecked(true);
		gameEffect = new GameEffect(logic);
		String lastLevel = getSettings().getLastLevelName();
		levelNameField.setText(lastLevel);
		init();
	}

	/**
	 * Starts fully dark with a clear target, so the screen fades in.
	 */
	public void init() {
		gameEffect.setLightOpac(0);
		gameEffect.setDarkOpac(1);
		gameEffect.setToDarkOpac(0);
	}

	private void setAnimation() {
		blackAnimation = getAnimation(1, 1, 0, 0, 1, 1, getImage(ImageParameters.MENU_TILE04));
		creditAnimation = getAnimation(187, 178, 0, 0, 1, 1, getImage(ImageParameters.MENU_TILE04));
	}

	public void animate(boolean move) {
		if (move) {
			move();
		} else {
			print();
		}
	}

	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		MouseInput mouseInput = getInput().getMouseInput();

		gameEffect.move();
		// SELECT is tested before START, so pressing both picks DEVELOPMENT.
		if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
			init();
			keyInput.unpressAllKeys();
			nextLogic = Logic.DEVELOPMENT;
			setLogic(this);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_START) && levelNameField.isChecked()) {
			keyInput.unpressAllKeys();
			init();
			nextLogic = Logic.GAME;
			setLogic(this);
		} else {
			if (mouseInput.leftMousePressed()) {
				// On PC the click is consumed here, so it acts in one tick only.
				if (getPlatform() == Platform.PC) {
					mouseInput.unPressMouse();
				}
				// A click on the field checks it and ends the tick, so typed keys are ignored that
				// tick.
				if (levelNameField.objectHit(mouseInput)) {
					levelNameField.setChecked(true);
					return;
				}
			}
			String typedString = keyInput.getTypedKeysAsString(true);
			if (levelNameField.isChecked()) {
				// In a tick with backspace, one character is removed and that tick's typed
				// characters are dropped.
				if (keyInput.isKeyPressed(KeyParameters.KEY_BACKSPACE)) {
					levelNameField.removeLastCharacter();
				} else {
					levelNameField.appendText(typedString);
				}
				keyInput.unpressAllKeys();
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		MouseInput mouseInput = getInput().getMouseInput();
		int mouseX = mouseInput.getMousePositionX();
		int mouseY = mouseInput.getMousePositionY();

		draw.drawFixedSize(blackAnimation, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		int x = LogicSwitch.GAME_WIDTH / 2 - creditAnimation.getWidth() / 2;
		int y = LogicSwitch.GAME_HEIGHT / 2 - creditAnimation.getHeight() / 2;
		draw.drawImage(creditAnimation, x, y, false);
		levelNameLabel.print();
		levelNameField.print();

		// mouse
		draw.setOpacity(0.5f);
		// Draws a half-opaque shadow 2 px down and right, then the white pointer, which is also
		// halved while the left button is held.
		draw.drawImage(mousePointerBlack, mouseX + 2, mouseY + 2, false);
		draw.setOpacity(1);
		if (mouseInput.leftMousePressed()) {
			draw.setOpacity(0.5f);
		}
		draw.drawImage(mousePointerWhite, mouseX, mouseY, false);
		draw.setOpacity(1);
		gameEffect.print();
	}

	private void loadLevel(String levelName) {
		Load load = getLoad();
		Game game = load.loadGameLevel(levelName);
		// A null game leaves the current logic unchanged and empties the field for a new name.
		if (game != null) {
			setCurrentMovePrintLogic(game);
			getSettings().setLastLevelName(levelName);
			getSettings().saveSettings();
		} else {
			levelNameField.setText("");
		}
	}

	@Override
	public void reset() {
		init();
		// Flushing key input keeps keys pressed before the reset from acting afterwards.
		getInput().getKeyInput().flush();
	}

	@Override
	public void loadAction() {
		loadLevel(levelNameField.getText());
	}

	@Override
	public boolean isSkip() {
		// Only a GAME choice needs loadAction to run.
		return nextLogic != Logic.GAME;
	}

	@Override
	public Logic getNewLogic() {
		return nextLogic;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}
}
