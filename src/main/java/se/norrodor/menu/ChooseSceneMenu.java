/*
 * Runs a scene-picker menu: it lists the files in the scene info folder, shows one name at a time
 * between two arrows, and lets the player cycle names, pick one, or leave, by keyboard or by
 * touch. A small state machine drives it: move() reads input and advances the state, print() draws
 * the screen and highlights whichever element the state selects, and gameEffect fades the screen
 * in at start and out before leaving. Once the fade-out is complete the menu passes itself to
 * setLogic, and nextLogic, isSkip and loadAction then decide whether the chosen scene is loaded
 * through changeScene.
 */
package se.norrodor.menu;

import java.util.ArrayList;
import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.io.Load;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.scene.SceneController;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class ChooseSceneMenu extends Menu implements LoadAction {
	
	/**
	 * INIT fades in, SELECT cycles names, CONFIRM and BACK highlight the bottom buttons during
	 * keyboard navigation, and OUT fades to dark before handing off.
	 */
	private enum MenuState {
		INIT, SELECT, OUT, CONFIRM, BACK
	}

	private Animation grey;
	private Animation leftArrow, rightArrow;
	private Animation back, confirm;
	
	private BasicPosition namePosition;
	private BasicPosition leftArrowPosition, rightArrowPosition;
	private BasicPosition confirmPosition, backPosition;
	
	private GameEffect gameEffect;
	private MenuState state;
	private ElfText sceneName, menuHeader;
	private ArrayList<String> allScenes;
	/**
	 * Where the menu goes after OUT; only SCENE makes isSkip false, so that loadAction loads the
	 * chosen scene.
	 */
	private Logic nextLogic;
	/**
	 * Index into allScenes; it is wrapped back into range only in the SELECT case of move().
	 */
	private int sceneIndex;


	public ChooseSceneMenu(LogicSwitch logicSwitch) {
		super(logicSwitch);
		this.setAnimation();
		this.setProperties();
	}

	/**
	 * Starting fully dark with a target of 0 makes the INIT state fade the screen in; reset()
	 * calls this again on each re-entry, so nextLogic falls back to MAIN_MENU until the player
	 * chooses.
	 */
	private void init() {
		gameEffect.setLightOpac(0.0);
		gameEffect.setDarkOpac(1.0);
		gameEffect.setToDarkOpac(0.0);
		
		state = MenuState.INIT;
		this.nextLogic = Logic.MAIN_MENU;
	}
	
	private void setAnimation() {
		grey = getAnimation(AnimationType.COLOR_GREY);
		
		leftArrow = getAnimation(12, 13, 144, 21, 1, 1.0, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		rightArrow = getAnimation(12, 13, 144, 21, 1, 1.0, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		
		back = getAnimation(26, 26, 148, 177, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
		confirm = getAnimation(27, 26, 167, 210, 1, 1.0, getImage(ImageParameters.MENU_TILE06));
	}

	private void setProperties() {
		namePosition = new BasicPosition(0.0, 0.0);
		
		leftArrowPosition = new BasicPosition(0.0, 0.0, leftArrow.getWidth(), leftArrow.getHeight());
		// Sized from leftArrow, which is cut with exactly the same arguments as rightArrow.
		rightArrowPosition = new BasicPosition(0.0, 0.0, leftArrow.getWidth(), leftArrow.getHeight());
		
		backPosition = new BasicPosition(0.0, 0.0, back.getWidth(), back.getHeight());
		confirmPosition = new BasicPosition(0.0, 0.0, confirm.getWidth(), confirm.getHeight());
		
		state = MenuState.INIT;
		gameEffect = this.getNewGameEffect();
		// Placeholder text, replaced by setDefaultSceneName before anything is drawn.
		sceneName = this.getText("outro_scene", FontType.NORMAL_FONT, -1, true);
		menuHeader = this.getText(this.getLocalization("menu-scene-header"), FontType.LARGE_FONT, -1, true);
		
		// Order matters: setBasicPosition measures sceneName, so the real name must be set first.
		this.setDefaultSceneName();
		this.setBasicPosition();
		this.init();
	}

	/**
	 * Fills allScenes from the scene folder and shows the first entry; with no files found, the
	 * list stays empty and the name falls back to "outro_scene".
	 */
	private void setDefaultSceneName() {
		String path;
		Load load;
		ArrayList<String> list;
		
		allScenes = new ArrayList<String>();
		sceneIndex = 0;

		load = getLoad();
		path = "info/game_info/scene/";
		
		// The file listing expects the path without a trailing slash
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		
		list = load.getFilesInPath(path);
		for (String fileName : list) {
			// Strips every ".txt" in the name, so a file "intro.txt" is listed as "intro".
			allScenes.add(fileName.replace(".txt", ""));
		}
		
		if (!allScenes.isEmpty()) {
			sceneName.setText(allScenes.get(sceneIndex));
		}
		else {
			sceneName.setText("outro_scene");
		}
	}

	/**
	 * Centres the name on screen and hangs the arrows 5 pixels either side of it; for example,
	 * with a width of 640 and a name 100 wide, the name sits at x = 320 - 50 = 270, the right
	 * arrow at 270 + 5 + 100 = 375.
	 */
	private void setBasicPosition() {
		namePosition.setX(LogicSwitch.GAME_WIDTH / 2 - sceneName.getWidth() / 2);
		namePosition.setY(LogicSwitch.GAME_HEIGHT / 2 - sceneName.getHeight());
		namePosition.setWidth(sceneName.getWidth());
		namePosition.setHeight(sceneName.getHeight());
		
		leftArrowPosition.setX(namePosition.getX() - leftArrow.getWidth() - 5.0);
		leftArrowPosition.setY(namePosition.getY());
		
		rightArrowPosition.setX(namePosition.getX() + 5.0 + namePosition.getWidth());
		rightArrowPosition.setY(namePosition.getY());
		
		confirmPosition.setX(10);
		// Confirm goes bottom-left and back bottom-right, both 10 pixels from the edges; the
		// confirm row uses back's height.
		confirmPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 10);
		
		backPosition.setX(LogicSwitch.GAME_WIDTH - back.getWidth() - 10);
		backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 10);
	}

	@Override
	public void print() {
		// Draws from back to front: grey backdrop, header, name and arrows, buttons, then the fade
		// effect last so it covers everything.
		final Draw draw = this.getDraw();
		
		int x, y;
		
		draw.setOpacity(1f);
		draw.drawFixedSize(grey, -1, -1, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		
		x = LogicSwitch.GAME_WIDTH / 2 - menuHeader.getWidth() / 2;
		y = 10;
		menuHeader.print(x, y);
		
		// The element matching the current state is drawn opaque and the others at half opacity,
		// which is the only visual sign of focus.
		if (this.state == MenuState.SELECT) {
			draw.setOpacity(1f);
		}
		else {
			draw.setOpacity(0.5f);
		}
		
		x = (int)namePosition.getX();
		y = (int)namePosition.getY();
		sceneName.print(x, y);

		x = (int)leftArrowPosition.getX();
		y = (int)leftArrowPosition.getY();
		draw.drawImage(leftArrow, x, y, true);
			
		x = (int)rightArrowPosition.getX();
		y = (int)rightArrowPosition.getY();
		draw.drawImage(rightArrow, x, y, false);
		
		if (this.state == MenuState.BACK) {
			draw.setOpacity(1f);
		}
		else {
			draw.setOpacity(0.5f);
		}		

		x = (int)backPosition.getX();
		y = (int)backPosition.getY();
		draw.drawImage(back, x, y, false);
		
		if (this.state == MenuState.CONFIRM) {
			draw.setOpacity(1f);
		}
		else {
			draw.setOpacity(0.5f);
		}
		
		x = (int)confirmPosition.getX();
		y = (int)confirmPosition.getY();
		draw.drawImage(confirm, x, y, false);
		
		gameEffect.print();
	}

	/**
	 * Touch is checked before the state switch, and the sound, vibration and key clearing each
	 * branch triggers stop one tap from being read twice.
	 */
	@Override
	public void move() {		
		final KeyInput keyInput;

		HashMap<Integer, BasicPosition> map;
		int startIndex;
		
		keyInput = getInput().getKeyInput();
		
		map = keyInput.getScreenTouch();
		// Snapshot used below to re-set the name text only when the index actually moved this
		// frame.
		startIndex = sceneIndex;
		
		if (this.getAccessor().isVR() == false) {
			// Touch targets are tried in a fixed order (back, confirm, name, left, right), so only
			// the first hit counts in a frame.
			if (Collision.hitCheck(backPosition, map) == true) { 
				this.vibrate(50);
				this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
				this.state = MenuState.OUT;
				this.nextLogic = Logic.DEVELOPMENT;
				keyInput.unpressAllKeys();
			}
			else {
				if (Collision.hitCheck(confirmPosition, map) == true) { 				
					this.vibrate(50);
					this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
					this.state = MenuState.OUT;
					this.nextLogic = Logic.SCENE;
					keyInput.unpressAllKeys();
				}
				else {
					if (Collision.hitCheck(namePosition, map) == true && this.state != MenuState.SELECT) {
						this.vibrate(50);
						this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
						this.state = MenuState.SELECT;
						this.nextLogic = Logic.DEVELOPMENT;
						keyInput.unpressAllKeys();
					}
					else {
						if (Collision.hitCheck(leftArrowPosition, map) == true) {
							if (this.state != MenuState.SELECT) {
								this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
							}
							
							this.vibrate(50);
							this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
							// Touch arrows change the index in any state, but it is wrapped and
							// shown only once the state is SELECT.
							sceneIndex--;
							keyInput.unpressAllKeys();							
						}
						else {
							if (Collision.hitCheck(rightArrowPosition, map) == true) {
								if (this.state != MenuState.SELECT) {
									this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
								}
								
								this.vibrate(50);
								this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
								sceneIndex++;
								keyInput.unpressAllKeys();
							}					
						}
					}
				}
			}
		}
		
		switch (this.state) {
		case INIT:
			// Stays in INIT, stepping the fade each frame, until the dark overlay is fully gone.
			if (gameEffect.getDarkOpac() <= 0.0) {
				state = MenuState.SELECT;
			}
			else {
				gameEffect.setToDarkOpac(0.0);
				gameEffect.move();
			}
			break;

		case SELECT:
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				keyInput.unpressAllKeys();
				sceneIndex--;
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				keyInput.unpressAllKeys();
				sceneIndex++;
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				keyInput.unpressAllKeys();	
				state = MenuState.CONFIRM;
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_ENTER) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
				keyInput.unpressAllKeys();			
				state = MenuState.OUT;
				this.nextLogic = Logic.SCENE;
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_ESC) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
				keyInput.unpressAllKeys();			
				state = MenuState.OUT;
				this.nextLogic = Logic.DEVELOPMENT;
			}	

			// Wraps around the list: with 3 scenes, -1 becomes 2 and 3 becomes 0. With an empty
			// list the index becomes -1, and the size check below keeps get() from being called.
			if (sceneIndex < 0) {
				sceneIndex = allScenes.size() - 1;
			}
			else if (sceneIndex >= allScenes.size()) {
				sceneIndex = 0;
			}
			
			if (allScenes.size() > 0 && startIndex != sceneIndex) {
				sceneName.setText(allScenes.get(sceneIndex));
				this.setBasicPosition();
			}
			
			break;
			
		case OUT:
			// Waits for the fade to reach full dark before handing control on, so the switch
			// happens behind a black screen.
			if (gameEffect.getDarkOpac() >= 1.0) {
				this.setLogic(this);
			}
			else {
				gameEffect.setToDarkOpac(1.0);
				gameEffect.move();
			}
			break;
		case CONFIRM:
			if (keyInput.isKeyPressed(KeyParameters.KEY_ENTER) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
				state = MenuState.OUT;
				this.nextLogic = Logic.SCENE;
				keyInput.unpressAllKeys();			
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_ESC) == true) {
				state = MenuState.OUT;
				this.nextLogic = Logic.DEVELOPMENT;
				keyInput.unpressAllKeys();			
				this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_UP) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				state = MenuState.SELECT;
				// Moving focus between states also resets nextLogic to SCENE, although only OUT
				// acts on it.
				this.nextLogic = Logic.SCENE;
				keyInput.unpressAllKeys();			
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				state = MenuState.BACK;
				this.nextLogic = Logic.SCENE;
				keyInput.unpressAllKeys();			
			}
			break;
		case BACK:
			if (keyInput.isKeyPressed(KeyParameters.KEY_ESC) == true
				|| keyInput.isKeyPressed(KeyParameters.KEY_ENTER) == true) {
				state = MenuState.OUT;
				this.nextLogic = Logic.DEVELOPMENT;
				this.getSoundEffect().addSound(SoundEffectParameters.CHEST_OPEN);
				keyInput.unpressAllKeys();			
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_UP) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				state = MenuState.SELECT;
				this.nextLogic = Logic.SCENE;
				keyInput.unpressAllKeys();			
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT) == true) {
				this.getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
				state = MenuState.CONFIRM;
				this.nextLogic = Logic.SCENE;
				keyInput.unpressAllKeys();			
			}
			break;
		}

		// Recomputed every frame because a changed name alters its width and so the arrow
		// positions.
		this.setBasicPosition();
	}

	@Override
	public void reset() {
		this.init();
	}
	
	/**
	 * Loads the named scene and, if it loaded, makes it the current logic with a next action that
	 * leads back to a scene menu; if loadScene returns null, nothing changes.
	 */
	private void changeScene(final String sceneName) {
		final SceneController scene;
		
		scene = loadScene(sceneName);
		if (scene != null) {
			scene.setNextAction(this.getNewNextActionSceneMenu());
			this.setCurrentMovePrintLogic(scene);
		}
	}


	@Override
	public void loadAction() {
		// Uses the displayed text as the scene name, so with no scene files it tries
		// "outro_scene".
		this.changeScene(sceneName.getText());
	}

	@Override
	public boolean isSkip() {
		final boolean skip;
		
		switch (this.nextLogic) {
		case SCENE:
			skip = false;
			break;
			
		default:
			skip = true;
			break;
		}
		
		return skip;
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
