/*
 * A name-entry screen where the player builds a save name one character at a time by cycling
 * through a fixed character list, then confirms it or returns to the main menu. move() runs once
 * per frame: while fadeIn is true it lowers the black overlay's opacity and handles keys and
 * touches for the focused SetNameState. Once a choice is made, fadeIn turns false and the overlay
 * darkens until opacity reaches 1; then the chosen Logic goes into nextLogic and the menu passes
 * itself to setLogic. loadAction(), isSkip(), isPrint() and getNewLogic() then act on nextLogic,
 * while checkName() trims and validates the name and sets the timed error message that print()
 * draws.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class SetNameMenu extends Menu implements LoadAction {
	
	/**
	 * Selects which message print() draws below the text field; NOTHING draws none.
	 */
	private enum ErrorState {
		NAME_TOO_SHORT, NAME_ALREADY_EXISTS, NOTHING
	}
	
	/**
	 * The focused control: SET_TEXT edits the name, OK and BACK_TO_MENU highlight the bottom
	 * buttons.
	 */
	private enum SetNameState {
		SET_TEXT, OK, BACK_TO_MENU
	}
	
	/**
	 * Appends stop once gameName holds 11 characters, and print() then hides the cursor arrow and
	 * the next-character preview.
	 */
	private static int MAX_LENGTH = 11;
	/**
	 * Opacity change per frame, so a full fade in or out takes about ten frames.
	 */
	private static float FADE_RATE = 0.1f;
	/**
	 * Ordered cycle of selectable characters that currentCharacter indexes; the trailing space
	 * lets names contain spaces, which checkName trims at the ends.
	 */
	private char[] characterList;
	private int currentCharacter;
	private SetNameState state;
	/**
	 * Opacity of the black overlay drawn last in print(): 1 is fully black, 0 is clear.
	 */
	private float opacity;
	/**
	 * True while the screen clears and accepts input; false while it darkens before leaving or
	 * rechecking the name.
	 */
	private boolean fadeIn;
	private Animation blackScreen, greenScreen;
	private Animation back, backSelect, ok, textField, arrow;
	private Animation up, down, leftRight;
	private BasicPosition backPosition, okPosition;
	private BasicPosition upPosition, downPosition, leftPosition, rightPosition, errorTextPosition;
	private StringBuilder gameName;
	private ErrorState errorState;
	private ElfText nameText, extraText, enterName, gameExistsText, tooShortText;
	/**
	 * Frames left before an error message is cleared.
	 */
	private int textDuration;
	private Logic nextLogic;
	
	public SetNameMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		characterList = "ABCDEFGHIJKLMNOPQRSTUVWXYZÖ0123456789 ".toCharArray();
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		blackScreen = getAnimation(AnimationType.COLOR_BLACK);
		greenScreen = getAnimation(AnimationType.COLOR_MURKY_GREEN);
		arrow = getAnimation(9, 5, 175, 204, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		back = getAnimation(26, 26, 148, 177, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		backSelect = getAnimation(26, 5, 148, 204, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		ok = getAnimation(27, 26, 167, 210, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		textField = getAnimation(103, 14, 0, 168, 1, 1.0, getImage(ImageParameters.MENU_TILE02));
		up = getAnimation(32, 32, 203, 0, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		down = getAnimation(32, 32, 198, 33, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		leftRight = getAnimation(32, 32, 187, 66, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		enterName = getText(getLocalization("menu-entername"), FontType.LARGE_FONT, -1, true);
	}

	/**
	 * Resets to an empty name, SET_TEXT focus, no error and a fully black overlay that will fade
	 * in; shared by the constructor, prepareMenu() and reset().
	 */
	private void setProperties() {
		errorState = ErrorState.NOTHING;
		gameName = new StringBuilder();
		nameText = getText("", FontType.NORMAL_FONT, -1, false);
		extraText = getText("", FontType.NORMAL_FONT, -1, false);
		gameExistsText = getText(getLocalization("menu-name-exists"), FontType.NORMAL_FONT, -1, false);
		tooShortText = getText(getLocalization("menu-name-too-short"), FontType.NORMAL_FONT, -1, false);
		currentCharacter = 0;
		opacity = 1;
		fadeIn = true;
		state = SetNameState.SET_TEXT;
		// Coordinates start at zero because only the sizes matter here; setBasicPosition() places
		// them.
		backPosition = new BasicPosition(0, 0, 26, 26);
		okPosition = new BasicPosition(0, 0, 26, 26);
		upPosition = new BasicPosition(0, 0, 32, 32);
		downPosition = new BasicPosition(0, 0, 32, 32);
		leftPosition = new BasicPosition(0, 0, 32, 32);
		rightPosition = new BasicPosition(0, 0, 32, 32);
		errorTextPosition = new BasicPosition(0, 0, 32, 32);
		setBasicPosition();
	}

	/**
	 * Back sits bottom-left and OK bottom-right with a 20-pixel margin, both sized by the back
	 * image; e.g. a 320-wide game with a 26-wide image puts OK at x = 320 - 26 - 20 = 274.
	 */
	private void setBasicPosition() {
		okPosition.setX(LogicSwitch.GAME_WIDTH - back.getWidth() - 20);
		okPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 20);
		backPosition.setX(20);
		backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 20);
		// Up and down stack just above and below the vertical centre, 40 pixels left of the text
		// field; left and right sit beside its right edge.
		upPosition.setX(LogicSwitch.GAME_WIDTH / 2 - textField.getWidth() / 2 - 40);
		upPosition.setY(LogicSwitch.GAME_HEIGHT / 2 - upPosition.getHeight() - 2 - 5);
		downPosition.setX(LogicSwitch.GAME_WIDTH / 2 - textField.getWidth() / 2 - 40);
		downPosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 2 - 5);
		leftPosition.setX(LogicSwitch.GAME_WIDTH / 2 + textField.getWidth() / 2 + 5);
		leftPosition.setY(LogicSwitch.GAME_HEIGHT / 2 - 5 - leftPosition.getHeight() / 2);
		rightPosition.setX(LogicSwitch.GAME_WIDTH / 2 + textField.getWidth() / 2 + 40);
		rightPosition.setY(LogicSwitch.GAME_HEIGHT / 2 - 5 - leftPosition.getHeight() / 2);
		errorTextPosition.setX(LogicSwitch.GAME_WIDTH / 2);
		errorTextPosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 50);
	}
	
	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		String newName;
		getController().setVisible(false);
		// Layout is recomputed every frame so hit boxes follow the current game size.
		setBasicPosition();
		if (fadeIn) {
			opacity -= FADE_RATE;
			if (opacity < 0) {
				opacity = 0;
			}
			// Each branch below is an else-if chain, so at most one key action is taken per frame.
			switch(state) {
				case SET_TEXT:
					if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						state = SetNameState.BACK_TO_MENU;
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						state = SetNameState.OK;
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
						getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						// Wraps around: up from index 0 selects the last entry (the space), down
						// from the last returns to index 0.
						currentCharacter--;
						if (currentCharacter < 0) {
							currentCharacter = characterList.length - 1;
						}
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
						getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						currentCharacter++;
						if (currentCharacter >= characterList.length) {
							currentCharacter = 0;
						}
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						if (gameName.toString().length() < MAX_LENGTH) {
							gameName.append(characterList[currentCharacter]);
						}
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
						if (gameName.toString().length() > 0) {
							gameName.setLength(gameName.toString().length() - 1);
							getSoundEffect().addSound(SoundEffectParameters.EXTRA_LIFE);
						}
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_START)) {
						// A successful check focuses OK and starts the fade-out; a failed check
						// keeps editing, and checkName has already set the error message.
						newName = checkName(gameName.toString());
						if (newName != null) {
							state = SetNameState.OK;
							getSoundEffect().addSound(SoundEffectParameters.MAGIC);
							fadeIn = false;
						} else {
							getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
						}
					}
					break;
					
				case OK:
					if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						state = SetNameState.SET_TEXT;
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
						newName = checkName(gameName.toString());
						if (newName != null) {
							state = SetNameState.OK;
							getSoundEffect().addSound(SoundEffectParameters.MAGIC);
							fadeIn = false;
						} else {
							getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
						}
					}
					break;

				case BACK_TO_MENU:
					if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						state = SetNameState.SET_TEXT;
					} else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						fadeIn = false;
					}
					break;
			}
			// Touches are read only if no key already started the fade-out this frame, and never
			// in VR mode.
			if (fadeIn) {
				HashMap<Integer, BasicPosition> screenTouch = keyInput.getScreenTouch();
				if (!getAccessor().isVR()) {
					if (Collision.hitCheck(backPosition, screenTouch)) {
						vibrate(50);
						state = SetNameState.BACK_TO_MENU;
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						fadeIn = false;
					} else if (Collision.hitCheck(okPosition, screenTouch)) {
						vibrate(50);
						newName = checkName(gameName.toString());
						if (newName != null) {
							state = SetNameState.OK;
							getSoundEffect().addSound(SoundEffectParameters.MAGIC);
							fadeIn = false;
						} else {
							getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
						}
					} else if (Collision.hitCheck(leftPosition, screenTouch)) {
						vibrate(50);
						if (gameName.toString().length() > 0) {
							gameName.setLength(gameName.toString().length() - 1);
							getSoundEffect().addSound(SoundEffectParameters.EXTRA_LIFE);
						}
					} else if (Collision.hitCheck(rightPosition, screenTouch)) {
						vibrate(50);
						getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						if (gameName.toString().length() < MAX_LENGTH) {
							gameName.append(characterList[currentCharacter]);
						}
					} else if (Collision.hitCheck(upPosition, screenTouch)) {
						vibrate(50);
						getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						currentCharacter--;
						if (currentCharacter < 0) {
							currentCharacter = characterList.length - 1;
						}
					} else if (Collision.hitCheck(downPosition, screenTouch)) {
						vibrate(50);
						getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						currentCharacter++;
						if (currentCharacter >= characterList.length) {
							currentCharacter = 0;
						}
					}
				}
			}
			// setErrorText loads 60, which counts down to 0, and the following frame clears the
			// error; the countdown only advances while fadeIn is true.
			if (errorState != ErrorState.NOTHING) {
				if (textDuration > 0) {
					textDuration--;
				} else {
					errorState = ErrorState.NOTHING;
				}
			} else {
				textDuration = 0;
			}
			// SELECT leaves from any focus and overrides a confirmation made earlier in the same
			// frame.
			if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
				vibrate(50);
				getSoundEffect().addSound(SoundEffectParameters.SWITCH);
				state = SetNameState.BACK_TO_MENU;
				fadeIn = false;
			}
			// Clearing presses ensures a held key triggers its action only once.
			keyInput.unpressAllKeys();
			nameText.setText(gameName.toString());
			extraText.setText(String.valueOf(characterList[currentCharacter]));
		} else {
			// Fade-out: once the overlay is fully black, the focused state decides where to go.
			opacity += FADE_RATE;
			if (opacity >= 1) {
				fadeIn = true;
				// For SET_TEXT, fadeIn is set back to false before the shared name check below.
				switch(state) {
					case SET_TEXT:
						fadeIn = false;
						break;
						
					case OK:
						break;
						
					// Returns early so the name check below is skipped for the main-menu route.
					case BACK_TO_MENU:
						nextLogic = Logic.MAIN_MENU;
						setLogic(this);
						return;
				}
				// The name is checked again at the end of the fade; a valid name targets SCENE,
				// otherwise editing resumes with a fade-in and the error message.
				newName = checkName(gameName.toString());
				if (newName != null) {
					nextLogic = Logic.SCENE;
					setLogic(this);
				} else {
					getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
					state = SetNameState.SET_TEXT;
					fadeIn = true;
				}
			}
		}
	}

	/**
	 * Shows the given error for 60 frames of input handling.
	 */
	private void setErrorText(ErrorState errorState) {
		this.errorState = errorState;
		textDuration = 60;
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		//MENU
		draw.drawFixedSize(greenScreen, -1, -1, LogicSwitch.GAME_WIDTH+2, LogicSwitch.GAME_HEIGHT+2, false);
		int x = LogicSwitch.GAME_WIDTH / 2 - enterName.getWidth() / 2;
		int y = 40;
		enterName.print(x, y);
		x = LogicSwitch.GAME_WIDTH / 2 - textField.getWidth() / 2;
		y = LogicSwitch.GAME_HEIGHT / 2 - textField.getHeight() + 2;
		draw.drawImage(textField, x, y, false);
		x = LogicSwitch.GAME_WIDTH / 2 - nameText.getWidth() / 2;
		y = LogicSwitch.GAME_HEIGHT / 2;
		nameText.print(x, y);
		// The cursor and preview appear only while editing with room left for another character.
		if (nameText.getText().length() < MAX_LENGTH) {
			if (state == SetNameState.SET_TEXT) {
				draw.drawImage(arrow, x + nameText.getWidth() - 1, y, false);
				// Centres the preview character under the arrow, four pixels below the name.
				x = x + nameText.getWidth() - extraText.getWidth() / 2 + arrow.getWidth() / 2;
				y = y + extraText.getHeight() + 4;
				extraText.print(x, y);
			}
		}
		x = (int) backPosition.getX();
		y = (int) backPosition.getY();
		draw.drawImage(back, x, y, false);
		if (state == SetNameState.BACK_TO_MENU) {
			// The backSelect image is drawn under the focused button as its highlight, also for
			// OK.
			draw.drawImage(backSelect, x, y + back.getHeight() + 1, false);
		}
		x = (int) okPosition.getX();
		y = (int) okPosition.getY();
		draw.drawImage(ok, x, y, false);
		if (state == SetNameState.OK) {
			draw.drawImage(backSelect, x, y + ok.getHeight() + 1, false);
		}
		//MENU
		draw.drawImage(up, (int) upPosition.getX(), (int) upPosition.getY(), false);
		draw.drawImage(down, (int) downPosition.getX(), (int) downPosition.getY(), false);
		// The same image serves both side arrows, differing only in the final drawImage flag.
		draw.drawImage(leftRight, (int) leftPosition.getX(), (int) leftPosition.getY(), true);
		draw.drawImage(leftRight, (int) rightPosition.getX(), (int) rightPosition.getY(), false);
		switch(errorState) {
			case NAME_TOO_SHORT:
				tooShortText.print((int) errorTextPosition.getX(), (int) errorTextPosition.getY(), true);
				break;
				
			case NAME_ALREADY_EXISTS:
				gameExistsText.print((int) errorTextPosition.getX(), (int) errorTextPosition.getY(), true);
				break;
		}
		//FADE_IN-OUT
		draw.setOpacity(opacity);
		draw.drawFixedSize(blackScreen, -1, -1, LogicSwitch.GAME_WIDTH+2, LogicSwitch.GAME_HEIGHT+2, false);
		// Restores full opacity so later drawing is not faded.
		draw.setOpacity(1);
		//FADE_IN-OUT
	}

	/**
	 * Returns the name with outer spaces removed, or null after setting an error message; e.g. "
	 * AB " trims to "AB" and fails as too short, while " ABC " trims to "ABC" and is looked up as
	 * ABC.txt.
	 */
	private String checkName(String statGameName) {
		String gameNameString;
		if (statGameName != null) {
			gameNameString = String.valueOf(statGameName);
		} else {
			return null;
		}
		// Strips one space per pass, front first; an all-space name ends as the empty string and
		// fails the length check.
		while (gameNameString.startsWith(" ") || gameNameString.endsWith(" ")) {
			if (gameNameString.startsWith(" ")) {
				gameNameString = gameNameString.substring(1);
			} else if (gameNameString.endsWith(" ")) {
				gameNameString = gameNameString.substring(0, gameNameString.length() - 1);
			}
		}
		if (gameNameString.length() < 3) {
			setErrorText(ErrorState.NAME_TOO_SHORT);
			return null;
		}
		if (gameNameString.replaceAll(" ", "").length() < 1) {
			setErrorText(ErrorState.NAME_TOO_SHORT);
			return null;
		}
		boolean exists;
		String path = "info/save_state/";
		// The trailing slash is dropped before the directory is passed to fileExists.
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		exists = getLoad().fileExists(path, gameNameString + ".txt");
		// An existing save file with this name rejects it as already taken.
		if (exists) {
			setErrorText(ErrorState.NAME_ALREADY_EXISTS);
			gameNameString = null;
		}
		return gameNameString;
	}

	/**
	 * Lets the caller control whether the screen is in the fade-in (input) phase.
	 */
	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void prepareMenu() {
		setProperties();		
	}

	@Override
	public void reset() {
		setProperties();
	}

	@Override
	public void loadAction() {
		switch(nextLogic) {
			case SCENE:
				String newName = checkName(gameName.toString());
				if (newName == null) {
					nextLogic = Logic.SET_NAME;
					getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
				} else {
					setCurrentMovePrintLogic(loadScene("intro_scene"));
					getCurrentGame().newGame(newName.toString());
				}
				break;
		}
	}

	@Override
	public boolean isSkip() {
		switch(nextLogic) {
			case SCENE:
				return false;
				
			default:
				return true;
		}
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
