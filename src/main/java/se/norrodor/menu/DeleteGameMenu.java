/*
 * Lists the save states stored under info/save_state and deletes the one the player picks.
 * prepareMenu reads each save file into a name, date and file-name triple and renders two texts
 * per save; move handles keys and touches each frame, moving a selection through a four-row
 * scrolling window; print draws the result. While fadeIn is true, input is read and the black
 * overlay fades away. Once it is false, the overlay darkens to full opacity, and the current state
 * then decides between deleting the selected file and going back; the outcome is reported by
 * passing this object to setLogic, with getNewLogic returning nextLogic.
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
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

public class DeleteGameMenu extends Menu implements LoadAction {

	/**
	 * The two actions a confirmed fade-out can end in: delete the selected save, or return to the
	 * game selection screen.
	 */
	private enum DeleteGameState {DELETE_GAME, BACK_TO_SELECT_GAME}
	
	/**
	 * Parallel to gameStateList: entry i holds the name text and the "Last played" text for save
	 * i.
	 */
	private ArrayList<ElfText[]> elfTextList;
	/**
	 * Each entry is {NAME value or file name, MODIFIED value or "no date", file name without
	 * ".txt"}.
	 */
	private ArrayList<String[]> gameStateList;
	private DeleteGameState state;
	/**
	 * select indexes the full list, selectNotch is the first visible row (the scroll offset), and
	 * selectPosition is the highlighted row 0..3 in the window; navigation keeps select equal to
	 * selectNotch + selectPosition.
	 */
	private int select, selectNotch, selectPosition;
	private Animation menu, selectBackground, sideBar, blackScreen;
	private Animation backSelect, back, arrow, greenScreen, notch;
	private Animation up, down;
	private BasicPosition backPosition, alternativePosition;
	private BasicPosition upPosition, downPosition;
	private ElfText deleteGame;
	private Logic nextLogic;
	/**
	 * fadeIn true means input is accepted and opacity falls toward 0; false means opacity rises
	 * toward 1 before acting on state.
	 */
	private boolean fadeIn;
	private float opacity;
	private double yShift;

	
	
	// The time for fadeIn or fadeOut, larger number, shorter time.
	private static float FADE_RATE = .1F;
	
	
	public DeleteGameMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		setAnimation();
		setProperties();
	}

	
	private void setAnimation() {
		blackScreen = getAnimation(AnimationType.COLOR_BLACK);
		greenScreen = getAnimation(AnimationType.COLOR_MURKY_GREEN);
		// The 170 by 177 size matches alternativePosition, so touch hits on that area line up with
		// the drawn menu frame.
		menu = getAnimation(170, 177, 0, 0, 1, 1, getImage(ImageParameters.MENU_TILE06));
		selectBackground = getAnimation(166, 41, 0, 211, 1, 1, getImage(ImageParameters.MENU_TILE06));
		sideBar = getAnimation(17, 177, 169, 0, 1, 1, getImage(ImageParameters.MENU_TILE06));
		
		backSelect 	= getAnimation(26, 5, 148, 204, 1, 1, getImage(ImageParameters.MENU_TILE06));
		back 		= getAnimation(26, 26, 148, 177, 1, 1, getImage(ImageParameters.MENU_TILE06));
		
		arrow = getAnimation(10, 32, 187, 31, 1, 1, getImage(ImageParameters.MENU_TILE06));
		notch = getAnimation(15, 30, 187, 0, 1, 1, getImage(ImageParameters.MENU_TILE06));
		
		up = getAnimation(32, 10, 187, 110, 1, 1, getImage(ImageParameters.MENU_TILE06));
		down = getAnimation(32, 10, 187, 99, 1, 1, getImage(ImageParameters.MENU_TILE06));
		
		deleteGame = getText(getLocalization("menu-deletegame"), FontType.LARGE_FONT, -1, true);
	}
	
	
	private void setProperties() {
		state = DeleteGameState.DELETE_GAME;
		select = 0;
		
		backPosition = new BasicPosition(0, 0, 26, 26);
		alternativePosition = new BasicPosition(0, 0, 170, 177);
		upPosition = new BasicPosition(0, 0, 32, 10);
		downPosition = new BasicPosition(0, 0, 32, 10);
		
		// Positions need the animations from setAnimation, because they are derived from menu,
		// sideBar and back sizes.
		setBasicPosition();
		prepareMenu();
	}
	
	
	private void setBasicPosition() {
		// Places the back button right of the menu and its side bar with a 10 px gap, and 20 px
		// above the bottom edge.
		backPosition.setX(LogicSwitch.GAME_WIDTH / 2 + menu.getWidth() / 2 + sideBar.getWidth() + 10);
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
		// Recomputed every frame so positions follow the current GAME_WIDTH and GAME_HEIGHT.
		setBasicPosition();
		
		if(select >= elfTextList.size())
			select = elfTextList.size() - 1;
		
		// Four or fewer saves fit in the window, so no scrolling offset is kept.
		if(elfTextList.size() <= 4)
			selectNotch = 0;
		
		if(fadeIn) {
			opacity -= FADE_RATE;
			if(opacity < 0)
				opacity = 0;
			
			// Confirming only starts the fade-out; the action chosen by state runs once opacity
			// reaches 1.
			if(keyInput.isKeyPressed(KeyParameters.KEY_JUMP, KeyParameters.KEY_START, KeyParameters.KEY_FIRE)) {
				getSoundEffect().addSound(SoundEffectParameters.SWITCH);
				fadeIn = false;
				
			} else {
				if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					// Only DELETE_GAME is handled, so up and down do nothing while the back button
					// is highlighted.
					switch(state) {
						case DELETE_GAME:
							select--;
							selectPosition--;
							
							if(select < 0)
								select = 0;
							if(selectPosition < 0) {
								selectPosition = 0;
								selectNotch--;
								
								if(selectNotch < 0)
									selectNotch = 0;
							}
							break;
					}
					
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					switch(state) {
						case DELETE_GAME:
							// Example with 6 saves: select 3, row 3, notch 0 becomes select 4, row
							// capped at 3, notch 1. At select 5 with notch 2, select stays 5 and
							// the row stays 3.
							select++;
							if(select < elfTextList.size())
								selectPosition++;
							
							if(select >= elfTextList.size())
								select = elfTextList.size() - 1;
							
							if(selectPosition > 3) {
								selectPosition = 3;
								selectNotch++;
								
								// Caps the offset so the window never starts past size - 4, which
								// would leave empty rows.
								if(selectNotch > elfTextList.size() - 4) {
									if(elfTextList.size() - 4 <= 0)
										selectNotch = 0;
									else
										selectNotch = elfTextList.size() - 4;
								}
							}
							break;
					}
					
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					state = DeleteGameState.BACK_TO_SELECT_GAME;
					
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
					state = DeleteGameState.DELETE_GAME;
					
				} else {
					HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
					// The returned part's ySpeed is split into quarters, one per visible row; for
					// example, 0.6 with selectNotch 2 picks row 2, which is save 4.
					BasicPosition part = NumberUtil.getPart(alternativePosition, map);
					
					if(getAccessor().isVR() == false) {
						if(part != null) {
							if(part.getySpeed() <= 0.250) {
								select = selectNotch;
								selectPosition = 0;
							} else if(part.getySpeed() <= 0.500) {
								select = selectNotch + 1;
								selectPosition = 1;
							} else if(part.getySpeed() <= 0.750) {
								select = selectNotch + 2;
								selectPosition = 2;
							} else {
								select = selectNotch + 3;
								selectPosition = 3;
							}
							
							// Tapping a filled row both selects and confirms deletion, and the
							// return skips the SELECT check and unpressAllKeys below.
							if(select < elfTextList.size()) {
								vibrate(50);
								getSoundEffect().addSound(SoundEffectParameters.SWITCH);
								state = DeleteGameState.DELETE_GAME;
								fadeIn = false;
								return;
							} else {
								// A tap on an empty row snaps the selection to the last save and
								// plays a refusal sound instead.
								select = elfTextList.size() - 1;
								selectPosition = select - selectNotch;
								getSoundEffect().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
							}
							
						} else if(Collision.hitCheck(backPosition, map)) {
							vibrate(50);
							state = DeleteGameState.BACK_TO_SELECT_GAME;
							getSoundEffect().addSound(SoundEffectParameters.SWITCH);
							fadeIn = false;
							
						} else if(Collision.hitCheck(upPosition, map)) {
							vibrate(50);
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
							select--;
							selectPosition--;
							
							if(select < 0)
								select = 0;
							if(selectPosition < 0) {
								selectPosition = 0;
								selectNotch--;
								
								if(selectNotch < 0)
									selectNotch = 0;
							}
							
						} else if(Collision.hitCheck(downPosition, map)) {
							vibrate(50);
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
							select++;
							if(select < elfTextList.size())
								selectPosition++;
							
							if(select >= elfTextList.size())
								select = elfTextList.size() - 1;
							
							if(selectPosition > 3) {
								selectPosition = 3;
								selectNotch++;
								
								if(selectNotch > elfTextList.size() - 4) {
									if(elfTextList.size() - 4 <= 0)
										selectNotch = 0;
									else
										selectNotch = elfTextList.size() - 4;
								}
							}
						}
					}
				}
				
				// SELECT always backs out, even after another key was handled in this frame.
				if(keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
					fadeIn = false;
					state = DeleteGameState.BACK_TO_SELECT_GAME;
				}
				
				// Clears pressed keys so one press acts only once.
				keyInput.unpressAllKeys();
			}
		} else {
			// Fade-out: the action below runs only when the overlay is fully black.
			opacity += FADE_RATE;
			if(opacity >= 1F) {
				
				
				switch(state) {
					case DELETE_GAME: {
						deleteFile();
						break;
					} case BACK_TO_SELECT_GAME: {
						nextLogic = Logic.SELECT_GAME;
						setLogic(this);
						break;
					}
				}
				
				// Starts the next fade-in once the action has run.
				fadeIn = true;
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		// Drawn one pixel past each edge, so the fill covers the whole screen.
		draw.drawFixedSize(greenScreen, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		
		int x = LogicSwitch.GAME_WIDTH / 2 - deleteGame.getWidth() / 2;
		int y = 10;
		
		deleteGame.print(x, y);
		
		// X and y coordinates for the position.
		x = (int)alternativePosition.getX();
		y = (int)alternativePosition.getY();
		draw.drawImage(menu, x, y, false);
		
		if(elfTextList.size() > 4) {
			draw.drawImage(sideBar, menu.getWidth() + x - 1, y, false);
			// The notch travels over 137 px minus its height in proportion to the scroll offset;
			// with 6 saves, selectNotch 1 and a 30 px notch, shift = 107 * 1/2 = 53.
			int shift = (int)((137 - notch.getHeight()) * ((double)selectNotch / (double)(elfTextList.size() - 4)));
			
			draw.drawImage(notch, menu.getWidth() + x, y + 20 + shift, false);
		}
		
		x += 2;
		if(state == DeleteGameState.DELETE_GAME) {
			// Rows are 44 px apart, the same spacing the text loop uses.
			y += (selectPosition * 44) + 2;
			draw.drawImage(selectBackground, x, y, false);
			draw.drawImage(arrow, x - 13, y + 4, false);
		}
		
		x += 2;
		y = 50;
		
		// Draws at most four saves, starting at the scroll offset, and stops early at the end of
		// the list.
		for(int i = 0; i < 4 && selectNotch + i < elfTextList.size(); i++) {
			ElfText[] textArray = elfTextList.get(selectNotch + i);
			if(textArray == null)
				continue;
			
			ElfText elfText = textArray[0], modified = elfTextList.get(selectNotch + i)[1];
			elfText.print(x, y + 1);
			modified.print(x, (int)yShift + y + 30);
			y += 44;
		}
		
		// X and y coordinates for the position.
		x = (int)backPosition.getX();
		y = (int)backPosition.getY();
		draw.drawImage(back, x, y, false);
		
		if(state == DeleteGameState.BACK_TO_SELECT_GAME)
			draw.drawImage(backSelect, x, back.getHeight() + y + 2, false);
		
		draw.drawImage(up, (int)upPosition.getX(), (int)upPosition.getY(), false);
		draw.drawImage(down, (int)downPosition.getX(), (int)downPosition.getY(), false);
		// The overlay is drawn last at the fade opacity; resetting to 1 keeps later drawing
		// opaque.
		draw.setOpacity(opacity);
		draw.drawFixedSize(blackScreen, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		draw.setOpacity(1);
	}
	
	
	/**
	 * Deletes the selected save's file. On success it rebuilds the list with prepareMenu so the
	 * removed save disappears. If no saves remain, prepareMenu has already set nextLogic to
	 * MAIN_MENU, and the closing setLogic reports that value.
	 */
	private void deleteFile() {
		nextLogic = Logic.DELETE_GAME;
		String name = gameStateList.get(select)[2];
		// Index 2 holds the file name, which may differ from the NAME line shown in the list.
		boolean success = getLoad().deleteLocalFile("info/save_state/" + name + ".txt");
		
		if(success) {
			Logger.debug("Deleted save state: " + name);
			
			// Resetting.
			state = DeleteGameState.BACK_TO_SELECT_GAME;
			fadeIn = false;
			select = 0;
			
			prepareMenu();
		} else
			Logger.debug("The file: info/save_state/" + name + ".txt does not exist!");
		
		setLogic(this);
	}
	
	
	/**
	 * Resets selection, scrolling and fade before listing. Opacity starts at 1 so the screen fades
	 * in from black.
	 */
	public void prepareMenu() {
		select = selectNotch = selectPosition = 0;
		fadeIn = true;
		opacity = 1F;
		state = DeleteGameState.DELETE_GAME;
		
		String path = "info/save_state/";
		gameStateList = new ArrayList<String[]>();
		
		if(path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		
		ArrayList<String> fileList = getLoad().getLocalFilesInPath(path);
		
		for(String s : fileList) {
			// Strips only a trailing ".txt", so the bare name can serve as both the default label
			// and the file name.
			s = s.replaceAll("\\.txt$", "");
			
			ArrayList<String> list = getLoad().getStringListFromLocalFile("info/save_state/" + s + ".txt");
			String[] gameFile = {s, "no date", s};
			
			for(String line : list) {
				if(line.startsWith("NAME=")) {
					// A split limit of 2 keeps any later '=' in the value, so "NAME=A=B" gives
					// "A=B". If a key repeats, the last line wins.
					gameFile[0] = line.split("=", 2)[1];
				} else if(line.startsWith("MODIFIED=")) {
					gameFile[1] = line.split("=", 2)[1];
				}
			}
			
			gameStateList.add(gameFile);
		}
		
		// With no save files there is nothing to delete, so control goes to the main menu.
		if(gameStateList.size() < 1) {
			nextLogic = Logic.MAIN_MENU;
			setLogic(this);
			
		} else {
			elfTextList = new ArrayList<ElfText[]>();
			for(String[] s : gameStateList)
				elfTextList.add(new ElfText[] {getText(s[0], FontType.NORMAL_FONT, -1, false), getText("Last played: " + s[1], FontType.SMALL_FONT, -1, false)});
		}
	}
	
	
	/**
	 * Clears only state and select; the scroll offset and row are left as they were.
	 */
	@Override
	public void reset() {
		state = DeleteGameState.DELETE_GAME;
		select = 0;
	}

	
	@Override
	public void loadAction() {
		
	}
	
	/**
	 * True while the back button is highlighted; isPrint returns the inverse.
	 */
	@Override
	public boolean isSkip() {
		return state != DeleteGameState.DELETE_GAME;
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
