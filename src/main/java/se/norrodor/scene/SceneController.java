/*
 * Plays a sequence of scenes parsed from a text script, then hands control to a follow-up action.
 * load splits the script into '#'-headed sections and builds one Scene per section, or records the
 * follow-up from a NEXT_ACTION section. The game loop then calls move and print each frame. move
 * advances only the scene at currentScene and steps the index when that scene reports done; once
 * past the last scene, or when select is pressed, nextAction runs. The many one-line methods
 * forward to the LogicSwitchAccessor, so scenes reach drawing, input, sound and game services
 * through their controller.
 */
package se.norrodor.scene;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.achivement.AchievementHandler;
import se.norrodor.achivement.AchievementType;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.frame_objects.CheckBox;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.GameWorld;
import se.norrodor.input.Input;
import se.norrodor.input.KeyInput;
import se.norrodor.io.Load;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.menu.MainMenu2;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.platform.Platform;
import se.norrodor.scene.animation.AnimationSceneObject;
import se.norrodor.scene.animation.AnimationSceneObjectType;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontGenerator;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.Logger;

public class SceneController implements MovePrintLogic, LoadAction {

	private final LogicSwitchAccessor accessor;
	private ArrayList<Scene> sceneList;
	/**
	 * Index into sceneList of the scene being played; a value equal to or past sceneList.size()
	 * means every scene has finished.
	 */
	private int currentScene;
	/**
	 * Runs when the scenes end or are skipped; defaults to the accessor's scene-menu action and is
	 * replaced by a NEXT_ACTION section in load.
	 */
	private NextAction nextAction;
	/**
	 * Solid black animation stretched over the whole game area as the backdrop for every scene.
	 */
	private Animation black;

	public SceneController(LogicSwitchAccessor accessor) {
		this.accessor = accessor;
		this.sceneList = new ArrayList<Scene>();
		this.currentScene = 0;
		this.nextAction = accessor.getNewNextActionSceneMenu();
		this.black = accessor.getAnimation(AnimationType.COLOR_BLACK);
	}
	
	@Override
	public void print() {
		// The backdrop is drawn first so the scene paints over it; once currentScene has run past
		// the list only black is drawn.
		Draw draw = accessor.getDraw();
		// Black background behind the current scene
		draw.drawFixedSize(black, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		
		if (currentScene < sceneList.size()) {
			sceneList.get(currentScene).print();
		}
	}

	@Override
	public void move() {
		// Called once per frame; the screen controller is put in SKIP state on every call before
		// anything else.
		accessor.getController().setScreenControllerState(ScreenControllerState.SKIP);
		if (currentScene >= sceneList.size()) {
			// All scenes have finished: hide the on-screen controller and run the follow-up
			// action.
			accessor.getController().hideController();
			nextAction.action();
		} else {
			KeyInput keyInput = accessor.getInput().getKeyInput();
			// Select skips the remaining scenes: music is stopped, the follow-up runs, and all
			// keys are released so the same press is not read again on a later frame.
			if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
				accessor.getMidiSound().stopMIDI();
				accessor.getController().hideController();
				nextAction.action();
				keyInput.unpressAllKeys();
			} else {
				if (currentScene >= sceneList.size()) {
					Logger.error("screenScene is greater than sceneList size: "
							+ currentScene + " >= " + sceneList.size());
					this.accessor.setLogic(this);
					this.accessor.setCurrentMovePrintLogic(new MainMenu2(this.accessor));
				}
				// Only the current scene is moved; when it reports done the index steps on, so the
				// next scene starts on the following frame.
				sceneList.get(currentScene).move();
				if (sceneList.get(currentScene).isDone()) {
					currentScene++;
				}
			}
		}
	}
	
	public void addScene(Scene scene) {
		// Null scenes are dropped, so the list never holds null.
		if (scene != null) {
			sceneList.add(scene);
		}
	}
	
	/**
	 * Each scene begins with a line like #SCENE_TYPE
	 */
	public static SceneController load(ArrayList<String> lines, LogicSwitch logicSwitch) {
		SceneController sceneController = new SceneController(logicSwitch);
		// Example: lines '#TEXT_SCENE', 'TEXT@PRESS@HELLO', '#NEXT_ACTION', ... form two sections.
		// A header minus its '#' must match a SceneType name, or valueOf throws
		// IllegalArgumentException.
		ArrayList<ArrayList<String>> sceneList = new ArrayList<ArrayList<String>>();
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			// A '#' line closes the section gathered so far and starts a new one; the emptiness
			// check keeps the very first header from closing an empty section.
			if (line.startsWith("#") && !list.isEmpty()) {
				// New section
				sceneList.add(list);
				list = new ArrayList<String>();
			}
			list.add(line);
		}
		// An empty script yields no sections and so no scenes; the first move call then runs the
		// default follow-up at once.
		if (!list.isEmpty()) {
			// Add the last scene
			sceneList.add(list);
		}
		
		for (ArrayList<String> scenes : sceneList) {
			// Each section's first line is its header; substring(1) drops the leading '#', e.g.
			// '#IMAGE_SCENE' gives IMAGE_SCENE.
			String sceneType = scenes.get(0).substring(1);
			SceneType type = SceneType.valueOf(sceneType);
			
			Scene scene = null;
			switch (type) {
			case TEXT_SCENE:
				scene = new TextScene(sceneController, scenes, logicSwitch);
				break;
			case IMAGE_SCENE:
				scene = new ImageScene(sceneController, scenes);
				break;
			case MUSIC_SCENE:
				scene = new MusicScene(sceneController, scenes);
				break;
			case SCROLL_TEXT_SCENE:
				scene = new ScrollTextScene(sceneController, scenes, logicSwitch);
				break;
			// A NEXT_ACTION section adds no scene; it replaces the follow-up action, so with
			// several such sections the last one wins.
			case NEXT_ACTION:
				NextAction nextAction = NextAction.getNextActionFromList(scenes, 0, logicSwitch);
				sceneController.setNextAction(nextAction);
				break;
			case IMAGE_TEXT_SCENE:
				scene = new ImageTextScene(sceneController, scenes, logicSwitch);
				break;
			case ANIMATION_SCENE:
				scene = new AnimationScene(sceneController, scenes);
				break;
			}
			
			// Scenes are added in script order, which is the order move plays them.
			if (scene != null) {
				sceneController.addScene(scene);
			}
		}
		return sceneController;
	}
	
	/**
	 * Replaces the action run after the last scene or on skip.
	 */
	public void setNextAction(NextAction nextAction) {
		this.nextAction = nextAction;
	}
	
	public NextAction getNextAction() {
		return nextAction;
	}
	
	public void setSceneList() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void loadAction() {
	}

	/**
	 * Always reports true; isPrint below negates it.
	 */
	@Override
	public boolean isSkip() {
		return true;
	}

	/**
	 * Reports MAIN_MENU as the logic to switch to.
	 */
	@Override
	public Logic getNewLogic() {
		return Logic.MAIN_MENU;
	}

	/**
	 * From here on, each method forwards its arguments to the accessor unchanged and returns its
	 * result.
	 */
	public AnimationSceneObject getNewAnimationSceneObject(AnimationSceneObjectType type) {
		return accessor.getNewAnimationSceneObject(type);
	}

	public void loadGame(String name) {
		this.accessor.loadGame(name);
	}

	public void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic) {
		this.accessor.setCurrentMovePrintLogic(movePrintLogic);
	}

	public void addSound(SoundEffectParameters soundEffect) {
		this.accessor.addSound(soundEffect);
	}

	public void addAchievement(AchievementType type) {
		this.accessor.addAchievement(type);
	}

	public void setVR(boolean isVR) {
		this.accessor.setVR(isVR);
	}

	public void setLogic(LoadAction loadAction) {
		this.accessor.setLogic(loadAction);
	}

	public void vibrate(int duration) {
		this.accessor.vibrate(duration);
	}

	public TilePos[][] getEmptyTiles(int width, int height, ImageParameters backgroundImage) {
		return this.accessor.getEmptyTiles(width, height, backgroundImage);
	}

	public GameWorld loadGameWorld(String name) {
		return this.accessor.loadGameWorld(name);
	}

	public boolean gamesExists() {
		return this.accessor.gamesExists();
	}

	public Random getRandom() {
		return this.accessor.getRandom();
	}

	public CurrentGame getCurrentGame() {
		return this.accessor.getCurrentGame();
	}

	public GameWorld getNewGameWorld() {
		return this.accessor.getNewGameWorld();
	}

	public Game getNewGame() {
		return this.accessor.getNewGame();
	}

	public boolean supportsVibration() {
		return this.accessor.supportsVibration();
	}

	public boolean supportsTilt() {
		return this.accessor.supportsTilt();
	}

	public boolean supportsScreenController() {
		return this.accessor.supportsScreenController();
	}

	public Platform getPlatform() {
		return this.accessor.getPlatform();
	}

	public CheckBox getCheckBox(int x, int y) {
		return this.accessor.getCheckBox(x, y);
	}

	public TextButton getTextButton(String text, int x, int y, int width, int height) {
		return this.accessor.getTextButton(text, x, y, width, height);
	}

	public TextButton getTextButton(String text, int x, int y) {
		return this.accessor.getTextButton(text, x, y);
	}

	/**
	 * Makes the same accessor call as getNewTextField below; both names return a new text field.
	 */
	public TextField getTextField(int x, int y, int width, String defaultingText) {
		return this.accessor.getNewTextField(x, y, width, defaultingText);
	}

	public TextLabel getTextLabel(int x, int y, String text) {
		return this.accessor.getNewTextLabel(x, y, text);
	}

	public NextAction getNewNextActionSceneMenu() {
		return this.accessor.getNewNextActionSceneMenu();
	}

	public SceneController loadScene(String sceneName) {
		return this.accessor.loadScene(sceneName);
	}

	public Load getLoad() {
		return this.accessor.getLoad();
	}

	public SoundEffect getSoundEffect() {
		return this.accessor.getSoundEffect();
	}

	public SoundMidi getMidiSound() {
		return this.accessor.getMidiSound();
	}

	public boolean supportsVR() {
		return this.accessor.supportsVR();
	}

	public boolean isVR() {
		return this.accessor.isVR();
	}

	public AchievementHandler getAchievementHandler() {
		return this.accessor.getAchievementHandler();
	}

	public ScreenController getController() {
		return this.accessor.getController();
	}

	public Input getInput() {
		return this.accessor.getInput();
	}

	public Draw getDraw() {
		return this.accessor.getDraw();
	}

	public GameEffect getNewGameEffect() {
		return this.accessor.getNewGameEffect();
	}

	public ElfImage getImage(ImageParameters background) {
		return this.accessor.getImage(background);
	}

	public Animation getAnimation(int width, int height, int xStart, int yStart,
			int frames, double rate, ElfImage image) {
		return this.accessor.getAnimation(width, height, xStart, yStart, frames, rate, image);
	}

	public Animation getAnimation(AnimationType type) {
		return this.accessor.getAnimation(type);
	}

	public ElfText getText(String text, FontType fontType, int width, boolean fromTop) {
		return this.accessor.getText(text, fontType, width, fromTop);
	}

	public String getLocalization(String string) {
		return this.accessor.getLocalization(string);
	}

	public Settings getSettings() {
		return this.accessor.getSettings();
	}

	public TextField getNewTextField(int x, int y, int width, String defaultingText) {
		return this.accessor.getNewTextField(x, y, width, defaultingText);
	}

	public TextLabel getNewTextLabel(int x, int y, String text) {
		return this.accessor.getNewTextLabel(x, y, text);
	}

	public FontGenerator getFontGenerator(FontType fontType) {
		return this.accessor.getFontGenerator(fontType);
	}

	/**
	 * Derived from isSkip, so it is always false for this controller.
	 */
	@Override
	public boolean isPrint() {
		return !isSkip();
	}
}
