/*
 * Runs the game loop as a state machine and acts as the service hub that screens and game objects
 * receive as their accessor. A Logic value names the current state, and a MovePrintLogic object
 * does that state's per-frame move and print work. Each frame, move advances the music, the
 * on-screen controller, the achievements, and then either the active notification or the current
 * screen. print draws the screen, masks everything outside the 416x240 game area with black bars,
 * then overlays notifications, achievements and text. The settings, controller, achievement
 * handler, loading screen and current game only exist after getMovePrintLogic first sees
 * Logic.INIT; most other methods forward to the Elf host, Screen or Load, or construct objects
 * that are handed this instance.
 */
package se.norrodor.main.logic;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.achivement.Achievement;
import se.norrodor.achivement.AchievementHandler;
import se.norrodor.achivement.AchievementType;
import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.frame_objects.CheckBox;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.GameWorld;
import se.norrodor.input.Input;
import se.norrodor.io.FileSaver;
import se.norrodor.io.Load;
import se.norrodor.io.LoadGame;
import se.norrodor.main.Elf;
import se.norrodor.menu.AchievementMenu;
import se.norrodor.menu.AudioMenu;
import se.norrodor.menu.ChooseLevelMenu;
import se.norrodor.menu.ChooseSceneMenu;
import se.norrodor.menu.ContinueMenu;
import se.norrodor.menu.ControllerMappingMenu;
import se.norrodor.menu.ControllerMenu;
import se.norrodor.menu.DeleteGameMenu;
import se.norrodor.menu.DevelopmentMenu;
import se.norrodor.menu.GameCreatorMenu;
import se.norrodor.menu.GameWorldMenu;
import se.norrodor.menu.GraphicsMenu;
import se.norrodor.menu.LoadGameMenu;
import se.norrodor.menu.MainMenu2;
import se.norrodor.menu.OptionsMenu;
import se.norrodor.menu.ScreenControllerMenu;
import se.norrodor.menu.SetNameMenu;
import se.norrodor.next_action.NextAction;
import se.norrodor.next_action.NextActionSceneMenu;
import se.norrodor.notification.Notification;
import se.norrodor.notification.NotificationHandler;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.platform.Platform;
import se.norrodor.properties.Properties;
import se.norrodor.scene.SceneController;
import se.norrodor.scene.animation.AnimationSceneObject;
import se.norrodor.scene.animation.AnimationSceneObjectType;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;
import se.norrodor.screen.Screen;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.screen_controller.ScreenControllerType;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.splash_screen.LoadingSplashScreen;
import se.norrodor.splash_screen.PreLoadScreenSplashScreen;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontGenerator;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.Logger;

public class LogicSwitch implements LogicSwitchAccessor {

	/**
	 * Static and mutable, so setScreenCondition changes it for every user of the class; it starts
	 * at 1.
	 */
	public static double SCREEN_CONDITION = 1;
	/**
	 * Logical size of the playing area; printFrame covers everything outside the rectangle from
	 * (0,0) to (GAME_WIDTH, GAME_HEIGHT).
	 */
	public static int GAME_WIDTH = 416;
	public static int GAME_HEIGHT = 240;

	private AchievementHandler achievementHandler;
	private ScreenController controller;
	private CurrentGame currentGame;
	private MovePrintLogic currentMovePrintLogic;
	private String debugString;
	private boolean isLeftEye;
	private boolean isVR;
	private LoadingSplashScreen loadScreen;
	private Settings settings;
	private final Elf elf;
	private final Screen screen;
	private final Load load;
	private ElfText text;
	private final Random random;
	private NotificationHandler notificationHandler;

	/**
	 * Four separate solid black animations, one for each letterbox bar that printFrame draws
	 * around the game area.
	 */
	private Animation blackTop;
	private Animation blackBottom;
	private Animation blackLeft;
	private Animation blackRight;

	/**
	 * Drives which MovePrintLogic getMovePrintLogic returns; it starts as INIT so the first lookup
	 * runs init.
	 */
	private Logic logic;

	/**
	 * The constructor only prepares what is needed before the first frame; the settings,
	 * controller, achievement handler, loading screen and current game are created later by init.
	 */
	public LogicSwitch(Elf elf) {
		this.elf = elf;
		this.screen = elf.getScreen();
		this.load = elf.getLoad();

		// Text overlay printed at (10,10) on every print and replaced through setText; a max width
		// of -1 is passed through to ElfText unchanged.
		this.text = getText("", FontType.NORMAL_FONT, -1, true);

		Properties.init(this);
		this.random = new Random();

		this.notificationHandler = new NotificationHandler();

		this.blackTop = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, this);
		this.blackBottom = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, this);
		this.blackLeft = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, this);
		this.blackRight = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, this);

		// Gives the loader a back-reference to this instance.
		this.load.setLogicSwitch(this);

		this.logic = Logic.INIT;
	}

	/**
	 * Runs once, from the INIT branch of getMovePrintLogic, which moves logic away from INIT right
	 * after calling it.
	 */
	private void init() {
		this.settings = new Settings(this);
		this.achievementHandler = new AchievementHandler(this);

		this.controller = ScreenController.getScreenController(this, ScreenControllerType.NORMAL);
		this.loadScreen = new LoadingSplashScreen(this);

		this.currentGame = new CurrentGame(this);

		setScreenChanged(true);
	}

	/**
	 * On the very first frame, controller and achievementHandler are still null, so their block is
	 * skipped; getMovePrintLogic then sees INIT, runs init and returns the splash screen, and from
	 * the second frame on the block runs.
	 */
	public void move() {
		getMidiSound().move();

		if (this.controller != null && this.achievementHandler != null) {
			this.controller.move();
			// Visibility and NORMAL state are reapplied every frame, so any other value a screen
			// sets on the controller lasts only until the next move.
			this.controller.setVisible(true);
			this.controller.setScreenControllerState(ScreenControllerState.NORMAL);

			this.achievementHandler.move();
		}

		// While a notification is active, only the notification moves and the current screen is
		// paused; print still draws both.
		if (this.notificationHandler.isActive()) {
			this.notificationHandler.move();
		} else {
			if (getMovePrintLogic() != null) {
				// The animation flag is switched on here and switched off in print, so it is on
				// only while screen logic is moving.
				Animation.enableAnimation(true);
				getMovePrintLogic().move();
			} else {
				Logger.warning("Move print object is null while moving! " + this.logic);
				// ERROR is not one of the cases in getMovePrintLogic, so the next lookup falls to
				// the default branch, logs, and returns the exit logic.
				this.logic = Logic.ERROR;
			}
		}
	}

	/**
	 * Draws the layers in a fixed order: screen, black frame, notifications, achievements, then
	 * the text overlay. It uses achievementHandler directly, so init must already have run through
	 * an earlier getMovePrintLogic call.
	 */
	public void print() {
		getDraw().setOpacity(1);
		if (getMovePrintLogic() != null) {
			Animation.enableAnimation(false);
			getMovePrintLogic().print();
		} else {
			Logger.warning("Move print object is null while printing! " + this.logic);
			this.logic = Logic.ERROR;
		}

		printFrame();

		this.notificationHandler.print();
		this.achievementHandler.print();

		this.text.print(10, 10);
	}

	public void printController() {
		this.controller.print();
	}

	/**
	 * The bars are 512 units thick. The top bar spans x -512 to 928 (416+1024 wide) above y 0. The
	 * bottom bar starts at y 240. The left and right bars span y -512 to 752, at x below 0 and
	 * from 416 on.
	 */
	private void printFrame() {
		Draw draw = getDraw();

		draw.setOpacity(1);
		draw.drawFixedSize(this.blackTop, -512, -512, GAME_WIDTH + 1024, 512, false);
		draw.drawFixedSize(this.blackBottom, -512, GAME_HEIGHT, GAME_WIDTH + 1024, 512, false);
		draw.drawFixedSize(this.blackLeft, -512, -512, 512, GAME_HEIGHT + 1024, false);
		draw.drawFixedSize(this.blackRight, GAME_WIDTH, -512, 512, GAME_HEIGHT + 1024, false);

		// The screen shift is reset to zero at the end of each frame, so a screen that needs a
		// shift must set it again on every print.
		setScreenShift(0, 0);
	}

	/**
	 * Resolves the current Logic to the object that moves and prints it. A null or UNKNOWN logic,
	 * EXIT_GAME, and any state not listed, including ERROR, all yield the host's exit logic.
	 */
	public MovePrintLogic getMovePrintLogic() {
		if (this.logic == null) {
			Logger.error("Unknown logic!", new Exception("Logic is null!!"));
			return elf.getExitLogic();
		}

		switch (this.logic) {
			case EXIT_GAME:
				return elf.getExitLogic();

			case UNKNOWN:
				Logger.error("Unknown logic!", new Exception("AAAAhhhhhh!"));
				return elf.getExitLogic();

			case MAIN_MENU:
			case CHOOSE_LEVEL_MENU:
			case CREATE_LEVEL_MENU:
			case CREATE_LEVEL_EDITOR:
			case WORLD_GAME:
			case CREATE_WORLD_MENU:
			case CREATE_WORLD_EDITOR:
			case SCENE:
			case LEVEL_COMPLETE:
			case SET_NAME:
			case SELECT_GAME:
			case DELETE_GAME:
			case SPLASH_SCREEN:
			case CONTINUE:
			case OPTIONS:
			case DEVELOPMENT:
			case SCENE_MENU:
			case AUDIO_OPTIONS:
			case CONTROLLER_MENU:
			case ACHIEVEMENT_MENU:
			case GRAPHICS_OPTIONS:
			case CONTROLLER_MAPPING:
			case SCREEN_CONTROLLER:
			case FIRST_LOAD:
			case GAME:
				// All these states share whatever object was last stored by setLogic or
				// setCurrentMovePrintLogic; the state itself does not choose the object.
				return this.currentMovePrintLogic;

			case INIT:
				// First call: set up the game state and show the splash screen
				init();
				// logic is switched to SPLASH_SCREEN before returning, so later lookups take the
				// shared branch and init does not run again.
				this.logic = Logic.SPLASH_SCREEN;

				this.currentMovePrintLogic = new PreLoadScreenSplashScreen(this);
				return this.currentMovePrintLogic;

			// While loading, the loading screen is moved and printed instead of
			// currentMovePrintLogic, even though setLogic may already have replaced that object.
			case LOADING:
				return loadScreen;

			default:
				Logger.error("Shit! An error! " + this.logic);
				return elf.getExitLogic();
		}
	}

	/**
	 * Hands the action to the loading screen, enters LOADING, and builds the menu object for the
	 * target state. Targets without a case, such as GAME, SCENE or WORLD_GAME, leave
	 * currentMovePrintLogic unchanged. Logic stays LOADING until forceLogic, setLogic or another
	 * assignment in this class changes it.
	 */
	@Override
	public void setLogic(LoadAction loadAction) {
		this.loadScreen.setLoadAction(loadAction);
		this.logic = Logic.LOADING;
		switch (loadAction.getNewLogic()) {
			case MAIN_MENU:
				this.currentMovePrintLogic = new MainMenu2(this);
				break;
			case CHOOSE_LEVEL_MENU:
				this.currentMovePrintLogic = new ChooseLevelMenu(this);
				break;
			case CREATE_LEVEL_MENU:
				this.currentMovePrintLogic = new GameCreatorMenu(this);
				break;
			case CREATE_WORLD_MENU:
				this.currentMovePrintLogic = new GameWorldMenu(this);
				break;
			case SET_NAME:
				this.currentMovePrintLogic = new SetNameMenu(this);
				break;
			case SELECT_GAME:
				this.currentMovePrintLogic = new LoadGameMenu(this);
				break;
			case DELETE_GAME:
				this.currentMovePrintLogic = new DeleteGameMenu(this);
				break;
			case CONTINUE:
				this.currentMovePrintLogic = new ContinueMenu(this);
				break;
			case OPTIONS:
				this.currentMovePrintLogic = new OptionsMenu(this);
				break;
			case DEVELOPMENT:
				this.currentMovePrintLogic = new DevelopmentMenu(this);
				break;
			case SCENE_MENU:
				this.currentMovePrintLogic = new ChooseSceneMenu(this);
				break;
			case AUDIO_OPTIONS:
				this.currentMovePrintLogic = new AudioMenu(this);
				break;
			case CONTROLLER_MENU:
				this.currentMovePrintLogic = new ControllerMenu(this);
				break;
			case ACHIEVEMENT_MENU:
				this.currentMovePrintLogic = new AchievementMenu(this);
				break;
			case GRAPHICS_OPTIONS:
				this.currentMovePrintLogic = new GraphicsMenu(this);
				break;
			case CONTROLLER_MAPPING:
				this.currentMovePrintLogic = new ControllerMappingMenu(this);
				break;
			case SCREEN_CONTROLLER:
				this.currentMovePrintLogic = new ScreenControllerMenu(this);
				break;
			default:
				break;
		}

		// Requests a garbage collection after the previous screen object has been replaced.
		System.gc();
	}

	public Images getImages() {
		return this.elf.getImages();
	}

	@Override
	public final Draw getDraw() {
		return this.elf.getDraw();
	}

	@Override
	public final Input getInput() {
		return this.elf.getInput();
	}

	@Override
	public final SoundMidi getMidiSound() {
		return this.elf.getMidiSound();
	}

	@Override
	public Load getLoad() {
		return this.load;
	}

	@Override
	public Platform getPlatform() {
		return this.elf.getPlatForm();
	}

	public Logic getLogic() {
		return this.logic;
	}

	@Override
	public Random getRandom() {
		return this.random;
	}

	@Override
	public Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate, ElfImage image) {
		return this.screen.getAnimation(width, height, xStart, yStart, frames, rate, image);
	}

	/**
	 * Splits a sprite sheet whose frames run in rows of `columns` into one non-looping animation
	 * per row, moving down by height for each row. For example, frames=10 and columns=4 give rows
	 * of 4, 4 and 2 frames at yStart, yStart+height and yStart+2*height, as frameLeft goes 10, 6,
	 * 2, -2. The do-while always creates at least one row, even when frames is zero or less.
	 */
	public AnimationBatch getAnimationBatch(int width, int height, int xStart, int yStart, int columns, int frames, double rate, ElfImage image) {
		ArrayList<Animation> list = new ArrayList<Animation>();

		int ys = yStart;
		int frameLeft = frames;
		do {
			Animation animation;
			if (frameLeft >= columns) {
				animation = getAnimation(width, height, xStart, ys, columns, rate, image);
				animation.setLoop(false);
			} else {
				animation = getAnimation(width, height, xStart, ys, frameLeft, rate, image);
				animation.setLoop(false);
			}
			list.add(animation);

			ys += height;
			frameLeft -= columns;
		} while (frameLeft >= 1);

		return new AnimationBatch(list);
	}

	/**
	 * Writes the static field, so the new value is seen by every instance.
	 */
	public void setScreenCondition(double screenCondition) {
		SCREEN_CONDITION = screenCondition;
	}

	@Override
	public CurrentGame getCurrentGame() {
		return this.currentGame;
	}

	@Override
	public FontGenerator getFontGenerator(FontType type) {
		return FontGenerator.getFontGenerator(type, this);
	}

	public void setCurrentGame(CurrentGame currentGame) {
		this.currentGame = currentGame;
	}

	public void setScreenShift(int xShift, int yShift) {
		this.screen.setScreenShift(xShift, yShift);
	}

	/**
	 * Sets the state directly, without the loading screen or the menu creation that setLogic
	 * performs.
	 */
	@Override
	public void forceLogic(Logic logic) {
		this.logic = logic;
	}

	public FileSaver getFileSaver() {
		return this.elf.getFileSaver();
	}

	public String getDebugString() {
		return this.debugString;
	}

	public void setDebugString(String debugString) {
		this.debugString = debugString;
	}

	/**
	 * Vibrates only when the settings allow it; settings are null before init.
	 */
	@Override
	public void vibrate(int duration) {
		if (this.settings.isVibrate())
			this.elf.vibrate(duration);
	}

	public ExitLogic getExitLogic() {
		return this.elf.getExitLogic();
	}

	@Override
	public void resetFPS() {
		this.elf.resetFPS(true);
	}

	@Override
	public Settings getSettings() {
		return this.settings;
	}

	@Override
	public ScreenController getController() {
		return this.controller;
	}

	@Override
	public String getLocalization(String key) {
		// Looks up the key in the localization held by the current settings.
		return settings.getLocalization().getString(key);
	}

	@Override
	public void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic) {
		this.currentMovePrintLogic = movePrintLogic;
	}

	public double getMicrophoneVolume() {
		return this.elf.getMicrophoneVolume();
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	@Override
	public void showKeyboard() {
		this.elf.showKeyboard();
	}

	public boolean isShake() {
		// Reports no shake at all when tilt is turned off in the settings.
		return this.settings.isTilt() ? this.elf.isShake() : false;
	}

	/**
	 * Shows each notification type only once per current game: the type's item identifier is
	 * recorded on the game, and hasNotification is checked on it before a new notification is
	 * queued. Nothing is shown while there is no current game.
	 */
	public void addNotification(NotificationType type) {
		if (this.currentGame != null && !this.currentGame.hasNotification(type)) {
			this.notificationHandler.addNotification(new Notification(type, this));
			this.currentGame.addItemIdentifier(type.getItemIdentifier());
		}
	}

	@Override
	public void addAchievement(AchievementType type) {
		// Acts only when the type is not yet held and achievements are enabled in the settings;
		// the handler then receives both the type and a new Achievement built from it.
		if (!this.achievementHandler.hasAchievement(type) && this.settings.isUseAchievement()) {
			this.achievementHandler.addAchievement(type);

			this.achievementHandler.addAchievement(new Achievement(type, this));
		}
	}

	public int getScreenXShift() {
		return this.screen.getScreenXShift();
	}

	public int getScreenYShift() {
		return this.screen.getScreenYShift();
	}

	public double getScreenWidth() {
		return this.screen.getScreenWidth();
	}
	
	public double getScreenHeight() {
		return this.screen.getScreenHeight();
	}

	@Override
	public boolean supportsTilt() {
		// Tilt is reported as unsupported in VR mode, even when the host supports it.
		return this.elf.supportsTilt() && !isVR();
	}

	@Override
	public boolean supportsScreenController() {
		return this.elf.supportsScreenController();
	}

	@Override
	public boolean supportsVibration() {
		// Vibration is likewise reported as unsupported in VR mode.
		return this.elf.supportsVibration() && !isVR();
	}

	@Override
	public void addSound(SoundEffectParameters soundEffect) {
		this.elf.getSoundEffect().addSound(soundEffect);
	}

	public void addSound(SoundEffectParameters soundEffect, float volume) {
		this.elf.getSoundEffect().addSound(soundEffect, volume);
	}

	@Override
	public AchievementHandler getAchievementHandler() {
		return this.achievementHandler;
	}

	public void setLeftEye(boolean isLeftEye) {
		this.isLeftEye = isLeftEye;
	}

	@Override
	public boolean isLeftEye() {
		return this.isLeftEye;
	}

	@Override
	public void setVR(boolean isVR) {
		this.isVR = isVR;
	}

	@Override
	public boolean isVR() {
		return this.isVR;
	}

	@Override
	public boolean supportsVR() {
		return this.elf.supportsVR();
	}

	@Override
	public SoundEffect getSoundEffect() {
		return this.elf.getSoundEffect();
	}

	@Override
	public ElfText getText(String text, FontType type, int maxWidth, boolean fromTop) {
		return ElfText.getText(text, type, maxWidth, this, fromTop);
	}

	@Override
	public ElfImage getImage(ImageParameters image) {
		return this.elf.getImages().getImage(image);
	}

	@Override
	public Animation getAnimation(AnimationType type) {
		return AnimationGenerator.getAnimation(type, this);
	}

	@Override
	public void loadGame(String name) {
		LoadGame.loadGame(name, this);
	}

	@Override
	public TilePos[][] getEmptyTiles(int width, int height, ImageParameters imageParameter) {
		return NewTile.getEmptyTiles(width, height, imageParameter, this);
	}

	@Override
	public GameWorld loadGameWorld(String name) {
		return getLoad().loadGameWorld(name, this);
	}

	@Override
	public boolean gamesExists() {
		return ContinueMenu.gamesExists(this);
	}

	@Override
	public GameEffect getNewGameEffect() {
		return new GameEffect(this);
	}

	@Override
	public GameWorld getNewGameWorld() {
		return new GameWorld(this);
	}

	@Override
	public Game getNewGame() {
		return new Game(this);
	}

	@Override
	public CheckBox getCheckBox(int x, int y) {
		return new CheckBox(this, x, y);
	}

	@Override
	public TextButton getTextButton(String text, int x, int y, int width, int height) {
		return new TextButton(this, text, x, y, width, height);
	}

	@Override
	public TextButton getTextButton(String text, int x, int y) {
		return new TextButton(this, text, x, y);
	}

	@Override
	public TextField getNewTextField(int x, int y, int width, String text) {
		// The initial text is applied after construction, because the TextField constructor takes
		// no text.
		TextField textField = new TextField(this, x, y, width);
		textField.setText(text);
		return textField;
	}

	@Override
	public TextLabel getNewTextLabel(int x, int y, String text) {
		return new TextLabel(this, x, y, text);
	}

	@Override
	public NextAction getNewNextActionSceneMenu() {
		return new NextActionSceneMenu(this);
	}

	@Override
	public SceneController loadScene(String sceneName) {
		return getLoad().loadScene(sceneName, this);
	}

	@Override
	public AnimationSceneObject getNewAnimationSceneObject(AnimationSceneObjectType type) {
		return AnimationSceneObject.getNewAnimationSceneObject(type, this);
	}

	/**
	 * Outside VR mode the shift is forced to 0; the eye flag is passed through in both cases.
	 */
	@Override
	public void setVRShift(int vrShift) {
		if (isVR()) {
			getDraw().setVRShift(vrShift, isLeftEye());
		} else {
			getDraw().setVRShift(0, isLeftEye());
		}
	}

	/**
	 * The screen-changed flag is stored on the Elf host, so init and the host share the same flag.
	 */
	@Override
	public void setScreenChanged(boolean screenChanged) {
		this.elf.setScreenChanged(screenChanged);
	}

	@Override
	public boolean isScreenChanged() {
		return this.elf.isScreenChanged();
	}

	@Override
	public boolean isAutoResolution() {
		return this.elf.isAutoResolution();
	}

	public boolean isIOS() {
		return this.elf.isIOS();
	}
}
