/*
 * Drives a load-game screen that lists saved games read from local text files and lets the player
 * pick one, delete, or go back, using keys or touch, behind a black overlay that fades in and out.
 * The constructor builds the sprites and then calls prepareMenu, which fills gameStateList and the
 * parallel elfTextList from the save files. Each move call handles input while fadeIn is true.
 * Once a choice is made, it darkens the overlay to full, records nextLogic and passes itself to
 * setLogic, whose LoadAction callbacks then read nextLogic and the selected index. print draws a
 * four-row window of the list starting at selectNotch.
 */
package se.norrodor.menu;

import java.util.ArrayList;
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
import se.norrodor.util.NumberUtil;

public class LoadGameMenu extends Menu implements LoadAction {
	
	/**
	 * Which control the highlight is on; left and right step through these in declared order, and
	 * the value picks the next logic when the fade-out ends.
	 */
	private enum SelectGameState {
		SELECT_GAME,
		DELETE_GAME,
		BACK_TO_MENU;
	}
	
	/**
	 * Opacity change per move call, so a full fade between 0 and 1 takes roughly ten frames.
	 */
	private static float FADE_RATE = 0.1f;
	/**
	 * Opacity of the black overlay drawn last in print: 1 hides the screen and 0 shows it.
	 */
	private float opacity;
	
	/**
	 * True while the overlay is clearing and input is accepted; false once a choice is made and
	 * the overlay is darkening.
	 */
	private boolean fadeIn;
	private SelectGameState state;
	private Logic nextLogic;
	
	private Animation blackScreen, greenScreen, menu, selectBackground, arrow, back, backSelect, notch, sideBar, delete, up, down;
	private BasicPosition backPosition, deletePosition, alternativePosition, upPosition, downPosition;
	/**
	 * Row of the highlight inside the visible window, 0 to 3; after each step, selected equals
	 * selectNotch plus this value.
	 */
	private int selectPosition;
	/**
	 * Index of the first save shown, i.e. how far the four-row window is scrolled; it stays
	 * between 0 and the save count minus 4.
	 */
	private int selectNotch;
	private ElfText loadGame;
	
	private int selected;
	
	/**
	 * One entry per save file holding the name and the modified text; elfTextList holds the
	 * rendered texts at the same indices.
	 */
	private ArrayList<String[]> gameStateList;
	private ArrayList<ElfText[]> elfTextList;
	private double yShift;
	
	public LoadGameMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		blackScreen = getAnimation(AnimationType.COLOR_BLACK);
		greenScreen = getAnimation(AnimationType.COLOR_MURKY_GREEN);
		menu = getAnimation(170, 177, 0, 0, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		selectBackground = getAnimation(166, 41, 0, 211, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		sideBar = getAnimation(17, 177, 169, 0, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		backSelect = getAnimation(26, 5, 148, 204, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		back = getAnimation(26, 26, 148, 177, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		delete = getAnimation(26, 26, 175, 177, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		arrow = getAnimation(10, 32, 187, 31, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		notch = getAnimation(15, 30, 187, 0, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		up = getAnimation(32, 10, 187, 110, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		down = getAnimation(32, 10, 187, 99, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		
		loadGame = getText(getLocalization("menu-loadgame"), FontType.LARGE_FONT, -1, true);
	}

	private void setProperties() {
		opacity = 1.0f;
		
		fadeIn = true;
		state = SelectGameState.SELECT_GAME;
		selected = 0;
		gameStateList = new ArrayList<String[]>();
		elfTextList = new ArrayList<ElfText[]>();
		
		backPosition = new BasicPosition(0, 0, 26, 26);
		deletePosition = new BasicPosition(0, 0, 26, 26);
		alternativePosition = new BasicPosition(0, 0, 170, 177);
		upPosition = new BasicPosition(0, 0, 32, 10);
		downPosition = new BasicPosition(0, 0, 32, 10);
		
		setBasicPosition();
		
		prepareMenu();
	}
	
	private void setBasicPosition() {
		// Delete sits 10 px right of the side bar, and back sits a further button width plus 10 px
		// to the right; both are 20 px above the bottom edge.
		deletePosition.setX(LogicSwitch.GAME_WIDTH / 2 + menu.getWidth() / 2 + sideBar.getWidth() + 10);
		deletePosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 20);
		backPosition.setX(LogicSwitch.GAME_WIDTH / 2 + menu.getWidth() / 2 + sideBar.getWidth() + delete.getWidth() + 20);
		backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 20);
		
		alternativePosition.setX(LogicSwitch.GAME_WIDTH / 2 - menu.getWidth() / 2);
		alternativePosition.setY(40);
		
		upPosition.setX(LogicSwitch.GAME_WIDTH / 2 - upPosition.getWidth() / 2);
		upPosition.setY(28);
		
		downPosition.setX(LogicSwitch.GAME_WIDTH / 2 - downPosition.getWidth() / 2);
		downPosition.setY(LogicSwitch.GAME_HEIGHT - downPosition.getHeight() - 11);
	}

	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		getController().setVisible(false);
		
		// Button positions are recomputed each frame from the game size and sprite sizes.
		setBasicPosition();
		
		// Keeps selected inside the list; with four or fewer saves the window never scrolls.
		if (selected >= elfTextList.size()) {
			selected = elfTextList.size() - 1;
		}
		if (elfTextList.size() <= 4) {
			selectNotch = 0;
		}
		
		if (fadeIn) {
			opacity -= FADE_RATE;
			if (opacity < 0) opacity = 0;
			
			// A confirm key commits the current state, so the fade-out that follows leads to load,
			// delete or main menu.
			if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP, KeyParameters.KEY_START, KeyParameters.KEY_FIRE)) {
				getSoundEffect().addSound(SoundEffectParameters.SWITCH);
				fadeIn = false;
			} else {
				if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					switch(state) {
					case SELECT_GAME:
						selected--;
						selectPosition--;
						// Up moves the highlight one row; on the top row it scrolls the window up
						// instead, and both values stop at zero.
						if (selected < 0) {
							selected = 0;
						}
						if (selectPosition < 0) {
							selectPosition = 0;
							selectNotch--;
							if (selectNotch < 0) {
								selectNotch = 0;
							}
						}
						break;
					default:
						break;
					}
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					switch(state) {
					case SELECT_GAME:
						selected++;
						selectPosition++;
						// Past the last save, the step is undone for both index and row. Past row
						// 3, the row stays at 3 and the window scrolls instead, capped at the
						// count minus 4. For example, with 6 saves and row 3 at notch 0, save 4
						// becomes highlighted at notch 1.
						if (selected >= elfTextList.size()) {
							selected = elfTextList.size() - 1;
							selectPosition--;
						}
						if (selectPosition > 3) {
							selectPosition = 3;
							selectNotch++;
							if (selectNotch > elfTextList.size() - 4) {
								if (elfTextList.size() - 4 <= 0) {
									selectNotch = 0;
								} else {
									selectNotch = elfTextList.size() - 4;
								}
							}
						}
						break;
					default:
						break;
					}
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					if (state == SelectGameState.SELECT_GAME) {
						state = SelectGameState.DELETE_GAME;
					} else if (state == SelectGameState.DELETE_GAME) {
						state = SelectGameState.BACK_TO_MENU;
					}
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					if (state == SelectGameState.DELETE_GAME) {
						state = SelectGameState.SELECT_GAME;
					} else if (state == SelectGameState.BACK_TO_MENU) {
						state = SelectGameState.DELETE_GAME;
					}
				} else {
					// Touch is handled only outside VR; the part returned for the list area is
					// mapped to one of the four rows by its ySpeed value, split at quarters.
					HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
					BasicPosition part = NumberUtil.getPart(alternativePosition, map);
					if (!getAccessor().isVR()) {
						if (part != null) {
							// Example: a value of 0.6 falls in the third band, so selected becomes
							// selectNotch plus 2.
							if (part.getySpeed() <= 0.25) {
								selected = selectNotch;
								selectPosition = 0;
							} else if (part.getySpeed() <= 0.5) {
								selected = selectNotch + 1;
								selectPosition = 1;
							} else if (part.getySpeed() <= 0.75) {
								selected = selectNotch + 2;
								selectPosition = 2;
							} else {
								selected = selectNotch + 3;
								selectPosition = 3;
							}
							// A touch on an existing row confirms it at once and returns, which
							// skips the select-key check and the key reset below. A touch below
							// the last save moves the highlight to the last save and plays the
							// refusal sound.
							if (selected < elfTextList.size()) {
								vibrate(50);
								
								getSoundEffect().addSound(SoundEffectParameters.SWITCH);
								state = SelectGameState.SELECT_GAME;
								fadeIn = false;
								return;
							} else {
								selected = elfTextList.size() - 1;
								selectPosition = selected - selectNotch;
								
								getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
							}
						} else if (Collision.hitCheck(deletePosition, map)) {
							vibrate(50);
							
							state = SelectGameState.DELETE_GAME;
							getSoundEffect().addSound(SoundEffectParameters.SWITCH);
							fadeIn = false;
						} else if (Collision.hitCheck(backPosition, map)) {
							vibrate(50);
							
							state = SelectGameState.BACK_TO_MENU;
							getSoundEffect().addSound(SoundEffectParameters.SWITCH);
							fadeIn = false;
						} else if (Collision.hitCheck(upPosition, map)) {
							// The on-screen up and down arrows repeat the key scrolling steps.
							vibrate(50);
							
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
							selected--;
							selectPosition--;
							if (selected < 0) {
								selected = 0;
							}
							if (selectPosition < 0) {
								selectPosition = 0;
								selectNotch--;
								if (selectNotch < 0) {
									selectNotch = 0;
								}
							}
						} else if (Collision.hitCheck(downPosition, map)) {
							vibrate(50);
							
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
							selected++;
							selectPosition++;
							if (selected >= elfTextList.size()) {
								selected = elfTextList.size() - 1;
								selectPosition--;
							}
							if (selectPosition > 3) {
								selectPosition = 3;
								selectNotch++;
								if (selectNotch > elfTextList.size() - 4) {
									if (elfTextList.size() - 4 <= 0) {
										selectNotch = 0;
									} else {
										selectNotch = elfTextList.size() - 4;
									}
								}
							}
						}
					}
				}
				// The select key acts as a back shortcut; because it is checked after the other
				// input, it overrides a state chosen by keys in the same frame.
				if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
					vibrate(50);
					
					fadeIn = false;
					state = SelectGameState.BACK_TO_MENU;
				}
				// Clears every key after this frame's handling so a press is not acted on again.
				keyInput.unpressAllKeys();
			}
		} else {
			// When the overlay is fully dark, state chooses the next logic and this menu is passed
			// to setLogic as the LoadAction. fadeIn is reset so that a return here starts by
			// clearing the overlay.
			opacity += FADE_RATE;
			if (opacity >= 1.0f) {
				switch(state) {
				case SELECT_GAME:
					nextLogic = Logic.WORLD_GAME;
					setLogic(this);
					break;
				case DELETE_GAME:
					nextLogic = Logic.DELETE_GAME;
					setLogic(this);
					break;
				case BACK_TO_MENU:
					nextLogic = Logic.MAIN_MENU;
					setLogic(this);
					break;
				default:
					break;
				}
				fadeIn = true;
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		draw.drawFixedSize(greenScreen, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		
		int x = LogicSwitch.GAME_WIDTH / 2 - loadGame.getWidth() / 2;
		int y = 10;
		
		loadGame.print(x, y);
		
		x = (int) alternativePosition.getX();
		y = (int) alternativePosition.getY();
		
		draw.drawImage(menu, x, y, false);
		// The side bar and notch appear only when the list does not fit in four rows, which also
		// keeps the divisor below positive.
		if (elfTextList.size() > 4) {
			draw.drawImage(sideBar, x + menu.getWidth() - 1, y, false);
			
			// The notch travels over 137 px minus its own height in proportion to the scroll; for
			// example, with 8 saves and selectNotch 2 it sits halfway.
			int shift = (int) ((137 - notch.getHeight()) * (((double) selectNotch) / (double) (elfTextList.size() - 4)));
			
			draw.drawImage(notch, x + menu.getWidth(), y + 20 + shift, false);
		}
		
		x += 2;
		if (state == SelectGameState.SELECT_GAME) {
			// Rows are 44 px apart and start 2 px below the panel top, matching the text rows that
			// start at y 50.
			y += selectPosition * 44 + 2;
			
			draw.drawImage(selectBackground, x, y, false);
			draw.drawImage(arrow, x - 13, y + 4, false);
		}
		x += 2;
		
		y = 50;
		
		// Draws up to four saves starting at selectNotch, each with its name and, 30 px lower, its
		// last-played line.
		for (int i = 0; i < 4 && elfTextList.size() > selectNotch + i; i++) {
			ElfText text = elfTextList.get(selectNotch + i)[0];
			ElfText modified = elfTextList.get(selectNotch + i)[1];
			
			text.print(x, y + 1);
			modified.print(x, (int) yShift + y + 30);
			y += 44;
		}
		
		draw.drawImage(delete, (int) deletePosition.getX(), (int) deletePosition.getY(), false);
		// A bar under delete or back marks which of the two the state points at.
		if (state == SelectGameState.DELETE_GAME) {
			draw.drawImage(backSelect, (int) deletePosition.getX(), (int) deletePosition.getY() + delete.getHeight() + 2, false);
		}
		draw.drawImage(back, (int) backPosition.getX(), (int) backPosition.getY(), false);
		if (state == SelectGameState.BACK_TO_MENU) {
			draw.drawImage(backSelect, (int) backPosition.getX(), (int) backPosition.getY() + back.getHeight() + 2, false);
		}
		
		draw.drawImage(up, (int) upPosition.getX(), (int) upPosition.getY(), false);
		draw.drawImage(down, (int) downPosition.getX(), (int) downPosition.getY(), false);
		
		// The overlay is drawn last at the fade opacity, and the opacity is then reset so later
		// drawing is unaffected.
		draw.setOpacity(opacity);
		draw.drawFixedSize(blackScreen, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		draw.setOpacity(1.0f);
	}
	
	/**
	 * Resets selection and fade, then rebuilds the save list from every file under
	 * info/save_state. The trailing slash is removed because the path is joined with '/' below.
	 */
	public void prepareMenu() {
		selected = 0;
		selectNotch = 0;
		selectPosition = 0;
		fadeIn = true;
		opacity = 1.0f;
		state = SelectGameState.SELECT_GAME;
		String path = "info/save_state/";
		
		gameStateList = new ArrayList<String[]>();
		
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		
		ArrayList<String> fileList = getLoad().getLocalFilesInPath(path);
		
		for (String s : fileList) {
			String file = s.replace(".txt", "");
			ArrayList<String> list = getLoad().getStringListFromLocalFile(path + "/" + file + ".txt");
			
			// Defaults are the file name without .txt and "no date". A NAME= line keeps only the
			// text up to any second '=', while a MODIFIED= line keeps everything after the first.
			String[] gameFile = new String[] {file, "no date"};
			
			for (String line : list) {
				if (line.startsWith("NAME=")) {
					String[] unit = line.split("=");
					if (unit.length > 1) {
						gameFile[0] = unit[1];
					}
				} else if (line.startsWith("MODIFIED=")) {
					gameFile[1] = line.split("=", 2)[1];
				}
			}
			gameStateList.add(gameFile);
		}
		
		// With no saves, the menu switches straight to the name-entry logic instead of building
		// the texts.
		if (gameStateList.size() < 1) {
			nextLogic = Logic.SET_NAME;
			setLogic(this);
		} else {
			elfTextList = new ArrayList<ElfText[]>();
			
			for (String[] state : gameStateList) {
				elfTextList.add(new ElfText[] {getText(state[0], FontType.NORMAL_FONT, -1, false), getText("Last played: " + state[1], FontType.SMALL_FONT, -1, false)});
			}
		}
	}

	@Override
	public void reset() {
		opacity = 1.0f;
		fadeIn = true;
		state = SelectGameState.SELECT_GAME;
		selected = 0;
	}

	@Override
	public void loadAction() {
		switch (nextLogic) {
		case WORLD_GAME:
			loadGame(gameStateList.get(selected)[0]);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isSkip() {
		switch (nextLogic) {
		case WORLD_GAME:
		case SET_NAME:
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
