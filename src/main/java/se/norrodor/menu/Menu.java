/*
 * Base class for menu screens that passes every helper call on to the LogicSwitchAccessor it is
 * given at construction. A menu can load games, worlds and scenes, build widgets, images,
 * animations and text, play sounds, query platform features and switch the running logic without
 * holding any of those services itself. The accessor is the class's only state and is never
 * replaced. Each method passes its arguments on unchanged and returns the accessor's result, so
 * handling of null or invalid input is left to the accessor. Being abstract, it leaves any
 * MovePrintLogic methods it does not supply to the concrete menus.
 */
package se.norrodor.menu;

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
import se.norrodor.io.Load;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.platform.Platform;
import se.norrodor.scene.SceneController;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public abstract class Menu implements MovePrintLogic {

	/**
	 * The single collaborator behind every method here; being final, a menu stays bound to the
	 * accessor it was built with.
	 */
	private final LogicSwitchAccessor accessor;

	/**
	 * No null check is made, so a null accessor only fails later, on the first forwarded call.
	 */
	public Menu(LogicSwitchAccessor accessor) {
		this.accessor = accessor;
	}

	public LogicSwitchAccessor getAccessor() {
		return accessor;
	}

	public void loadGame(String fileName) {
		accessor.loadGame(fileName);
	}

	/**
	 * Handing the accessor a different MovePrintLogic is how a menu gives control to another
	 * screen.
	 */
	public void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic) {
		accessor.setCurrentMovePrintLogic(movePrintLogic);
	}

	public void addSound(SoundEffectParameters sound) {
		accessor.addSound(sound);
	}

	public void addAchievement(AchievementType type) {
		accessor.addAchievement(type);
	}

	public void setVR(boolean use) {
		accessor.setVR(use);
	}

	/**
	 * The LoadAction is passed through unchanged; what it leads to is decided by the accessor.
	 */
	public void setLogic(LoadAction loadAction) {
		accessor.setLogic(loadAction);
	}

	public void vibrate(int milliseconds) {
		accessor.vibrate(milliseconds);
	}

	/**
	 * The grid size comes from width and height; sideParameters goes straight to the accessor.
	 */
	public TilePos[][] getEmptyTiles(int width, int height, ImageParameters sideParameters) {
		return accessor.getEmptyTiles(width, height, sideParameters);
	}

	public GameWorld loadGameWorld(String fileName) {
		return accessor.loadGameWorld(fileName);
	}

	/**
	 * Lets a menu check whether saved games exist before it offers to load one with loadGame.
	 */
	public boolean gamesExists() {
		return accessor.gamesExists();
	}

	public Random getRandom() {
		return accessor.getRandom();
	}

	public CurrentGame getCurrentGame() {
		return accessor.getCurrentGame();
	}

	public GameWorld getNewGameWorld() {
		return accessor.getNewGameWorld();
	}

	public Game getNewGame() {
		return accessor.getNewGame();
	}

	/**
	 * Only reports the capability; vibrate is forwarded either way, so checking first is up to the
	 * caller.
	 */
	public boolean supportsVibration() {
		return accessor.supportsVibration();
	}
	
	public boolean supportsTilt() {
		return accessor.supportsTilt();
	}
	
	public boolean supportsScreenController() {
		return accessor.supportsScreenController();
	}

	public Platform getPlatform() {
		return accessor.getPlatform();
	}


	public CheckBox getCheckBox(int x, int y) {
		return accessor.getCheckBox(x, y);
	}

	/**
	 * Two overloads: this one gives the button an explicit size, the shorter one leaves sizing to
	 * the accessor.
	 */
	public TextButton getTextButton(String text, int x, int y, int sizeX, int sizeY) {
		return accessor.getTextButton(text, x, y, sizeX, sizeY);
	}

	public TextButton getTextButton(String text, int x, int y) {
		return accessor.getTextButton(text, x, y);
	}

	/**
	 * The names differ from the accessor's: this forwards to getNewTextField and getTextLabel to
	 * getNewTextLabel, with the arguments in the same order.
	 */
	public TextField getTextField(int x, int y, int sizeX, String text) {
		return accessor.getNewTextField(x, y, sizeX, text);
	}

	public TextLabel getTextLabel(int x, int y, String text) {
		return accessor.getNewTextLabel(x, y, text);
	}

	/**
	 * Forwards to a factory whose name marks each call as a request for a new NextAction.
	 */
	public NextAction getNewNextActionSceneMenu() {
		return accessor.getNewNextActionSceneMenu();
	}

	public SceneController loadScene(String fileName) {
		return accessor.loadScene(fileName);
	}

	public Load getLoad() {
		return accessor.getLoad();
	}

	public SoundEffect getSoundEffect() {
		return accessor.getSoundEffect();
	}

	public SoundMidi getMidiSound() {
		return accessor.getMidiSound();
	}

	public boolean supportsVR() {
		return accessor.supportsVR();
	}

	public boolean isVR() {
		return accessor.isVR();
	}

	public AchievementHandler getAchievementHandler() {
		return accessor.getAchievementHandler();
	}

	public ScreenController getController() {
		return accessor.getController();
	}

	public Input getInput() {
		return accessor.getInput();
	}

	public Draw getDraw() {
		return accessor.getDraw();
	}

	public GameEffect getNewGameEffect() {
		return accessor.getNewGameEffect();
	}

	public ElfImage getImage(ImageParameters imageParameters) {
		return accessor.getImage(imageParameters);
	}

	/**
	 * This form describes frames by size, start offset, frame count and rate within an ElfImage;
	 * the other overload picks a preset by AnimationType.
	 */
	public Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate, ElfImage elfImage) {
		return accessor.getAnimation(width, height, xStart, yStart, frames, rate, elfImage);
	}

	public Animation getAnimation(AnimationType type) {
		return accessor.getAnimation(type);
	}

	/**
	 * A width of -1 is what RestartBackMenu passes for its menu texts; fromTop is forwarded
	 * unchanged.
	 */
	public ElfText getText(String text, FontType fontType, int width, boolean fromTop) {
		return accessor.getText(text, fontType, width, fromTop);
	}

	public String getLocalization(String key) {
		return accessor.getLocalization(key);
	}

	public Settings getSettings() {
		return accessor.getSettings();
	}

	/**
	 * The menu keeps no VR state of its own; eye, shift and VR mode are all read from or written
	 * to the accessor.
	 */
	public boolean isLeftEye() {
		return accessor.isLeftEye();
	}

	public void setVRShift(int vrShift) {
		accessor.setVRShift(vrShift);
	}

	/**
	 * The flag is stored only in the accessor, so later reads must go through it.
	 */
	public void setScreenChanged(boolean screenChanged) {
		accessor.setScreenChanged(screenChanged);
	}

	public boolean isAutoResolution() {
		return accessor.isAutoResolution();
	}

}
