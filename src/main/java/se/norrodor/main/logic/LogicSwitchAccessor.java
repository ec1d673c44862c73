/*
 * Declares, as one interface, every service a screen logic reaches through a single object:
 * switching or forcing the active logic, loading games, worlds and scenes, localization, settings,
 * sound, input, and platform and VR capability queries. It also declares factories for animations,
 * images, text, buttons, fields and effects. AchievementMenu receives an instance in its
 * constructor, hands it to its Menu base, and reads VR state through it directly.
 */
package se.norrodor.main.logic;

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
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.platform.Platform;
import se.norrodor.scene.SceneController;
import se.norrodor.scene.animation.AnimationSceneObject;
import se.norrodor.scene.animation.AnimationSceneObjectType;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontGenerator;
import se.norrodor.text.generator.FontType;

/**
 * Every method is abstract, so each implementation decides how these services are built and
 * shared.
 */
public interface LogicSwitchAccessor {

	void forceLogic(Logic logic);
	void loadGame(String name);
	CurrentGame getCurrentGame();
	GameWorld loadGameWorld(String name);
	Game getNewGame();
	GameWorld getNewGameWorld();
	String getLocalization(String name);
	boolean gamesExists();
	void resetFPS();
	Settings getSettings();
	ScreenController getController();
	boolean isAutoResolution();
	void addSound(SoundEffectParameters soundEffectParameters);
	void showKeyboard();
	Animation getAnimation(AnimationType type);
	Random getRandom();
	void vibrate(int length);
	/**
	 * AchievementMenu passes itself here through its base class once its fade-out is ready; as a
	 * LoadAction it answers getNewLogic with MAIN_MENU and isSkip with true.
	 */
	void setLogic(LoadAction loadAction);
	Draw getDraw();
	AnimationSceneObject getNewAnimationSceneObject(AnimationSceneObjectType type);
	SoundMidi getMidiSound();
	SoundEffect getSoundEffect();
	TextButton getTextButton(String text, int x, int y);
	FontGenerator getFontGenerator(FontType type);
	/**
	 * AchievementMenu passes -1 for maxWidth on single-line labels and 160 for the achievement
	 * description, matching the width of its detail panel.
	 */
	ElfText getText(String text, FontType fontType, int maxWidth, boolean fromTop);
	AchievementHandler getAchievementHandler();
	TextButton getTextButton(String text, int x, int y, int width, int height);
	TextLabel getNewTextLabel(int x, int y, String text);
	TextField getNewTextField(int x, int y, int width, String text);
	CheckBox getCheckBox(int x, int y);
	Load getLoad();
	void addAchievement(AchievementType achievementType);
	/**
	 * Cuts a sprite from image: AchievementMenu passes the frame size, the source corner, a frame
	 * count of 1 and a rate of 1.0 for its static arrows and back button.
	 */
	Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate, ElfImage image);
	void setScreenChanged(boolean screenChanged);
	void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic);
	boolean isScreenChanged();
	boolean isLeftEye();
	boolean supportsVR();
	void setVRShift(int vrShift);
	void setVR(boolean isVR);
	SceneController loadScene(String scene);
	/**
	 * AchievementMenu skips all touch handling while this returns true and still reads keys.
	 */
	boolean isVR();
	GameEffect getNewGameEffect();
	Input getInput();
	NextAction getNewNextActionSceneMenu();
	ElfImage getImage(ImageParameters image);
	TilePos[][] getEmptyTiles(int width, int height, ImageParameters image);
	Platform getPlatform();
	boolean supportsTilt();
	boolean supportsVibration();
	boolean supportsScreenController();
}
