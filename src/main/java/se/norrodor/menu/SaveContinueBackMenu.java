/*
 * A pause menu with four entries: continue, save, options and back to the main menu. Each frame,
 * move() updates it and print() draws it, and both read the shared gameEffect darkening and the
 * opacity of the labels. A state machine drives it: WAIT until the start key opens it, ACTIVE for
 * touch and key navigation, OPTION while a TransparentOptionsMenu has control, and EXIT. EXIT
 * waits for the effect and the fade-out to finish, then acts on the selection and resets. To reach
 * the main menu it passes itself to setLogic as a LoadAction.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.achivement.AchievementType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_effect.GameSavedWorldEffect;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class SaveContinueBackMenu implements LoadAction {

	private GameWorld gameWorld;
	
	/**
	 * Labels are built from localized text, and their sizes set the hit boxes made in
	 * setProperties.
	 */
	private ElfText continueAnimation;
	private ElfText saveAnimation;
	private ElfText optionAnimation;
	private ElfText backAnimation;	
	private GameEffect gameEffect;
	/**
	 * Label opacity shared with print(): the selected entry is drawn at this value and the others
	 * at half of it.
	 */
	private float opacity;
	/**
	 * True from the start press in WAIT until an EXIT action completes and reset() runs.
	 */
	private boolean isActive;
	/**
	 * False while the music is lowered; opening the menu drops the volume to 0.25 once, and
	 * continue or save raises it back to 1.
	 */
	private boolean isMusicPlaying;
	
	private BasicPosition continuePosition;
	private BasicPosition savePosition;
	private BasicPosition backPosition;
	private BasicPosition optionPosition;
	
	/**
	 * Declaration order matches the top-to-bottom order on screen, so getNext/getPrevious stepping
	 * by ordinal follows the layout.
	 */
	private enum MenuSelect{
		CONTINUE,SAVE,OPTION,BACK
	}
	private enum MenuState{
		WAIT,ACTIVE,OPTION,EXIT
	}
	
	private MenuSelect select;
	private MenuState state;
	
	private TransparentOptionsMenu optionMenu;
	
	public SaveContinueBackMenu(GameWorld gameWorld){
		this.gameWorld = gameWorld;
		setAnimation();
		setProperties();
	}
	
	private void setAnimation(){
		continueAnimation = gameWorld.getText(gameWorld.getLocalization("menu-continue"), FontType.LARGE_FONT, -1, true);
		backAnimation = gameWorld.getText(gameWorld.getLocalization("menu-backtomenu"), FontType.LARGE_FONT, -1, true);
		saveAnimation = gameWorld.getText(gameWorld.getLocalization("menu-savegame"), FontType.LARGE_FONT, -1, true);
		optionAnimation = gameWorld.getText(gameWorld.getLocalization("menu-options"), FontType.LARGE_FONT, -1, true);
	}
	
	/**
	 * Also used by reset(), so each call builds a new options menu and game effect and returns to
	 * WAIT with CONTINUE selected.
	 */
	private void setProperties(){
		optionMenu = new TransparentOptionsMenu(gameWorld);
		gameEffect = gameWorld.getNewGameEffect();
		gameEffect.setDarkRate(0.10);
		gameEffect.setDarkOpac(0.0);
		gameEffect.setToDarkOpac(0.0);
		gameEffect.setLightOpac(0.0);
		gameEffect.setToLightOpac(0.0);
		state					= MenuState.WAIT;
		select					= MenuSelect.CONTINUE;
		isActive				= false;
		opacity					= 0.0F;
		isMusicPlaying = true;
		
		continuePosition = new BasicPosition(0.0,0.0,continueAnimation.getWidth(),continueAnimation.getHeight());
		savePosition = new BasicPosition(0.0,0.0,saveAnimation.getWidth(),saveAnimation.getHeight());
		backPosition = new BasicPosition(0.0,0.0,backAnimation.getWidth(),backAnimation.getHeight());
		optionPosition = new BasicPosition(0.0,0.0,optionAnimation.getWidth(),optionAnimation.getHeight());
		
		setBasicPosition();
	}
	
	/**
	 * Stacks the labels centred horizontally, with y = (own height + 5) * row + 85. For example,
	 * labels 30 high land at y 85, 120, 155 and 190; each row uses its own label height, so rows
	 * of different heights shift later rows.
	 */
	private void setBasicPosition(){
		int i = 0;
		int diff = 5; 
		int yShift = 85;
		continuePosition.setX(LogicSwitch.GAME_WIDTH/2-continuePosition.getWidth()/2);
		continuePosition.setY((continuePosition.getHeight()+diff)*(i++)+yShift);
		savePosition.setX(LogicSwitch.GAME_WIDTH/2-savePosition.getWidth()/2);
		savePosition.setY((savePosition.getHeight()+diff)*(i++)+yShift);
		optionPosition.setX(LogicSwitch.GAME_WIDTH/2-optionPosition.getWidth()/2);
		optionPosition.setY((optionPosition.getHeight()+diff)*(i++)+yShift);
		backPosition.setX(LogicSwitch.GAME_WIDTH/2-backPosition.getWidth()/2);
		backPosition.setY((backPosition.getHeight()+diff)*(i++)+yShift);
	}
	
	public void reset(){
		setProperties();
	}
	
	/**
	 * Returns true only when the menu is closed (WAIT) and start was not pressed, so the caller
	 * can run the game; every other path returns false.
	 */
	public boolean move(){
		KeyInput keyInput= gameWorld.getInput().getKeyInput();
		// Recomputed every frame, so the hit boxes always follow the current label sizes.
		setBasicPosition();
		// Touch is read only in ACTIVE and not in VR. The order back, save, continue, options
		// decides which wins if several boxes are hit, and the switch below runs on the new state
		// in the same frame.
		if(state==MenuState.ACTIVE){
			HashMap<Integer,BasicPosition> map = keyInput.getScreenTouch();
			if(!gameWorld.isVR()){
				if(Collision.hitCheck(backPosition,map)){
					// Back darkens the screen fully before leaving; continue and save clear the
					// darkening instead.
					gameEffect.setToDarkOpac(1);
					state = MenuState.EXIT;
					select = MenuSelect.BACK;
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameWorld.vibrate(50);
					keyInput.unpressAllKeys();
				}else if(Collision.hitCheck(savePosition, map)){
					gameEffect.setToDarkOpac(0);
					state = MenuState.EXIT;
					select = MenuSelect.SAVE;
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameWorld.vibrate(50);
					keyInput.unpressAllKeys();
				}else if(Collision.hitCheck(continuePosition, map)){
					gameEffect.setToDarkOpac(0);
					state = MenuState.EXIT;
					select = MenuSelect.CONTINUE;
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameWorld.vibrate(50);
					keyInput.unpressAllKeys();
				}else if(Collision.hitCheck(optionPosition, map)){
					state = MenuState.OPTION;
					select = MenuSelect.OPTION;
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameWorld.vibrate(50);
					optionMenu.activate();
					keyInput.unpressAllKeys();
				}
			}
		}
		switch(state){
		case ACTIVE:
			// Up and down wrap around; see getNext/getPrevious.
			if(keyInput.isKeyPressed(KeyParameters.KEY_UP)){
				gameWorld.addSound(SoundEffectParameters.STONE_POP);
				select = getPrevious(select);
				keyInput.unpressAllKeys();
			}else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)){
				gameWorld.addSound(SoundEffectParameters.STONE_POP);
				select = getNext(select);
				keyInput.unpressAllKeys();
			}
			gameWorld.getController().setVisible(false);
			// Labels move toward 0.75 through NumberUtil.getCloserTo while the menu is open.
			opacity = (float)NumberUtil.getCloserTo(0.75, opacity, 0.1);
			switch(select){
			case CONTINUE:
				if(keyInput.isKeyPressed(KeyParameters.KEY_START,KeyParameters.KEY_FIRE,KeyParameters.KEY_JUMP)){
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameEffect.setToDarkOpac(0);
					state = MenuState.EXIT;
				}
				// Keys are cleared every ACTIVE frame whether or not a confirm key was pressed, so
				// a held key acts only once.
				keyInput.unpressAllKeys();
				break;
			case SAVE:	
				if(keyInput.isKeyPressed(KeyParameters.KEY_START,KeyParameters.KEY_FIRE,KeyParameters.KEY_JUMP)){
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameEffect.setToDarkOpac(0);
					state = MenuState.EXIT;
				}
				keyInput.unpressAllKeys();
				break;
			case OPTION:
				if(keyInput.isKeyPressed(KeyParameters.KEY_START,KeyParameters.KEY_FIRE,KeyParameters.KEY_JUMP)){
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					optionMenu.activate();
					state = MenuState.OPTION; 
				}
				keyInput.unpressAllKeys();
				break;
			case BACK:
				if(keyInput.isKeyPressed(KeyParameters.KEY_START,KeyParameters.KEY_FIRE,KeyParameters.KEY_JUMP)){
					gameWorld.addSound(SoundEffectParameters.SWITCH);
					gameEffect.setToDarkOpac(1);
					state = MenuState.EXIT;
				}
				keyInput.unpressAllKeys();
				break;
			}
			break;
		case EXIT:
			gameWorld.getController().setVisible(false);
			// The selection runs only after the dark effect reports ready and the labels have
			// fully faded out.
			if(gameEffect.isReady() && opacity==0){
				state = MenuState.WAIT;
				isActive = false;
				switch(select){
				case CONTINUE:
					if(!isMusicPlaying){
						isMusicPlaying = true;
						gameWorld.getMidiSound().setToVolume(1, 0.05F);
					}
					opacity= 0;
					break;
				case SAVE:	
					save();
					if(!isMusicPlaying){
						isMusicPlaying = true;
						gameWorld.getMidiSound().setToVolume(1, 0.05F);
					}
					break;
				case BACK:
					// Passing this as the LoadAction makes isSkip() true and getNewLogic() return
					// MAIN_MENU.
					gameWorld.setLogic(this);
					gameWorld.getMidiSound().stopMIDI();
					break;
				case OPTION:
					gameWorld.setLogic(this);
					gameWorld.getMidiSound().stopMIDI();
					break;
				}
				// Puts the menu back to WAIT with CONTINUE selected and isMusicPlaying true,
				// whatever the branch above did.
				reset();
			}
			opacity= (float)NumberUtil.getCloserTo(0.0, opacity, 0.1);
			break;
		case WAIT:
			// Only KEY_START opens the menu; the fire and jump keys do not.
			if(keyInput.isKeyPressed(KeyParameters.KEY_START)){
				gameWorld.vibrate(50);
				if(isMusicPlaying){
					gameWorld.getMidiSound().setToVolume(0.25F, 0.05F);
					isMusicPlaying = false;
				}
				state = MenuState.ACTIVE;
				gameEffect.setToDarkOpac(0.75);
				keyInput.unpressAllKeys();
				isActive = true;
			}else{
				// The early return also skips gameEffect.move() while the menu is closed.
				return true;
			}
			break;
		// While the options menu is open, this menu's labels fade out. Once it closes they fade to
		// full before returning to ACTIVE with OPTION still selected, and ACTIVE then eases them
		// back to 0.75.
		case OPTION:
			if(optionMenu.isActive()){
				optionMenu.move();
				opacity= (float)NumberUtil.getCloserTo(0.0, opacity, 0.1);
			}else{
				opacity= (float)NumberUtil.getCloserTo(1.0, opacity, 0.1);
				if(opacity>=1){
					state = MenuState.ACTIVE;
					select = MenuSelect.OPTION;
				}
			}
			break;
		}
		gameEffect.move();
		return false;
	}
	
	/**
	 * Writes the save, shows the on-screen saved effect and grants the save achievement.
	 */
	private void save(){
		gameWorld.getSaveGame().saveGame();
		GameSavedWorldEffect effect = new GameSavedWorldEffect(gameWorld);
		gameWorld.addWorldEffect(effect);
		gameWorld.addAchievement(AchievementType.SAVED_A_GAME);
	}
	
	/**
	 * The effect is drawn first so the darkening sits under the labels.
	 */
	public void print(){
		Draw draw = gameWorld.getDraw();
		gameEffect.print();
		int x = (int)continuePosition.getX();
		int y = (int)continuePosition.getY();		
		if(select==MenuSelect.CONTINUE){
			draw.setOpacity(opacity);
		}else{
			draw.setOpacity(opacity*0.5F);
		}
		continueAnimation.print(x,y);
		
		x = (int)savePosition.getX();
		y = (int)savePosition.getY();		
		if(select==MenuSelect.SAVE){
			draw.setOpacity(opacity);
		}else{
			draw.setOpacity(opacity*0.5F);
		}
		saveAnimation.print(x,y);
		
		x = (int)optionPosition.getX();
		y = (int)optionPosition.getY();		
		if(select==MenuSelect.OPTION){
			draw.setOpacity(opacity);
		}else{
			draw.setOpacity(opacity*0.5F);
		}
		optionAnimation.print(x,y);
		
		x = (int)backPosition.getX();
		y = (int)backPosition.getY();		
		if(select==MenuSelect.BACK){
			draw.setOpacity(opacity);
		}else{
			draw.setOpacity(opacity*0.5F);
		}
		backAnimation.print(x,y);
		
		// Opacity goes back to 1 so that later drawing, including the options menu, is not dimmed.
		draw.setOpacity(1);
		if(optionMenu.isActive()){
			optionMenu.print();
		}
	}

	@Override
	public void loadAction() {
	}
	
	/**
	 * Always true, so no loading is done when switching to the main menu, and isPrint() is always
	 * false.
	 */
	@Override
	public boolean isSkip(){
		return true;
	}
	
	@Override
	public Logic getNewLogic(){
		return Logic.MAIN_MENU;
	}

	/**
	 * Every entry is selectable, so the search loops in getNext/getPrevious never repeat.
	 */
	private boolean isChooseable(MenuSelect menuSelect){
		return true;
	}
	
	/**
	 * Steps forward with wrap-around: BACK has ordinal 3, 3 + 1 = 4 reaches values().length, so
	 * the result is CONTINUE. A null input returns BACK.
	 */
	private MenuSelect getNext(MenuSelect select){
		if(select!=null){
			int ordinal = select.ordinal() + 1;
			if(ordinal>=MenuSelect.values().length)
				ordinal = 0;
			select = MenuSelect.values()[ordinal];
			while(!isChooseable(select)){
				ordinal++;
				if(ordinal>=MenuSelect.values().length)
					ordinal = 0;
				select = MenuSelect.values()[ordinal];
			}
			return MenuSelect.values()[ordinal];
		}else{
			return MenuSelect.BACK;
		}
	}
	
	/**
	 * Steps backward with wrap-around: CONTINUE has ordinal 0, and 0 - 1 wraps to 3, so the result
	 * is BACK. A null input returns BACK.
	 */
	private MenuSelect getPrevious(MenuSelect select){
		if(select!=null){
			int ordinal = select.ordinal() - 1;
			if(ordinal<0)
				ordinal = MenuSelect.values().length-1;
			select = MenuSelect.values()[ordinal];
			while(!isChooseable(select)){
				ordinal--;
				if(ordinal<0)
					ordinal = MenuSelect.values().length-1;
				select = MenuSelect.values()[ordinal];
			}
			return MenuSelect.values()[ordinal];
		}else{
			return MenuSelect.BACK;
		}
	}
	
	public boolean isActive(){
		return isActive;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}
}
