package se.norrodor.splash_screen;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.GameEffect;
import se.norrodor.input.Input;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * Super class for splash screen, containing help methods.
 */
public abstract class SplashScreen implements MovePrintLogic{

	/**
	 * Final, so every helper below talks to the same accessor for the life of the screen.
	 */
	private final LogicSwitchAccessor accessor;
	
	/**
	 * Creates a new splash screen
	 * 
	 * @param accessor Accessor
	 */
	public SplashScreen(LogicSwitchAccessor accessor){
		this.accessor = accessor;
	}
	
	/**
	 * @return LogicSwitchAccessor
	 */
	public LogicSwitchAccessor getAccessor(){
		return accessor;
	}

	/**
	 * Get an animation (by using a key)
	 * 
	 * @param key Key
	 * @return Animation
	 */
	public Animation getAnimation(AnimationType key){
		return accessor.getAnimation(key);
	}
	
	/**
	 * Get an image from LogicSwitch by using existing ElfImage
	 * 
	 * @param image Image parameter
	 * @return ElfImage Image
	 */
	public ElfImage getImage(ImageParameters image){
		return accessor.getImage(image);
	}
	
	/**
	 * Get an ElfText with specific properties
	 * 
	 * @param text Text
	 * @param type Type of font
	 * @param maxWidth Max with of a row
	 * @param fromTop If text should print from top or bottom
	 * @return ElfText
	 */
	public ElfText getText(String text, FontType type, int maxWidth, boolean fromTop){
		return accessor.getText(text, type, maxWidth, fromTop);
	}
	
	/**
	 * Get an animation (using high-level method) by using image
	 * 
	 * @param width Width
	 * @param height Height
	 * @param x X starting position on image
	 * @param y Y starting position on image
	 * @param frames Frames to use
	 * @param rate Rate to loop frames
	 * @param image Image to use
	 * @return Animation
	 */
	public Animation getAnimation(int width, int height, int x, int y, int frames, double rate, ElfImage image) {
		return accessor.getAnimation(width, height, x, y, frames, rate, image);
	}
	
	/**
	 * Get a language specific text from key
	 * @param key The key
	 * @return String in the specific language
	 */
	public String getLocalization(String key){
		return accessor.getLocalization(key);
	}
	
	/**
	 * @return Draw
	 */
	public Draw getDraw(){
		return accessor.getDraw();
	}
	
	/**
	 * @return ScreenController
	 */
	public ScreenController getController(){
		return accessor.getController();
	}

	/**
	 * Reset so FPS is correct
	 */
	public void resetFPS(){
		accessor.resetFPS();
	}

	/**
	 * Force a specific logic
	 * 
	 * @param logic Logic to force
	 */
	public void forceLogic(Logic logic){
		accessor.forceLogic(logic);
	}

	/**
	 * Get Input
	 * 
	 * @return Input
	 */
	public Input getInput(){
		return accessor.getInput();
	}

	/**
	 * Set current MovePrintLogic
	 * 
	 * @param movePrintLogic MovePrintLogic to set
	 */
	public void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic){
		accessor.setCurrentMovePrintLogic(movePrintLogic);
	}

	/**
	 * Subclasses call this from setProperties(), so reset() replaces the effect instead of reusing
	 * the one that has already faded.
	 */
	public GameEffect getNewGameEffect(){
		return accessor.getNewGameEffect();
	}

	/**
	 * The duration is passed to the accessor unchanged; RetroHostaSplashScreen uses 100.
	 */
	public void vibrate(int duration){
		accessor.vibrate(duration);
	}

	/**
	 * RetroHostaSplashScreen passes itself here before it switches to the main menu.
	 */
	public void setLogic(LoadAction logic){
		accessor.setLogic(logic);
	}

	/**
	 * Play music
	 * 
	 * @param parameter Music parameter
	 * @param looping If it loops
	 */
	public void playMusic(MusicParameters parameter, boolean looping){
		// The track is read first and only then continued, so playback uses the newly read music.
		accessor.getMidiSound().readMidi(parameter, looping);
		accessor.getMidiSound().continueMidi();
	}

	/**
	 * Add sound to list
	 * 
	 * @param parameter SoundEffectParameters parameter
	 */
	public void addSound(SoundEffectParameters parameter){
		// The sound is added to the accessor's list; this method does not play it.
		accessor.addSound(parameter);
	}

}
