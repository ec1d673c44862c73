/*
 * Shows a splash screen: a black background with a centered image drawn at zoom 0.5, under a fade
 * effect that starts fully dark and clears. Each move call counts down the duration. When it runs
 * out, or when start, fire, jump or select is pressed, the fade turns back toward dark and the
 * device vibrates once. When the screen is fully dark again, this screen registers itself as the
 * load action and hands control to MainMenu2. reset restores the starting values so the sequence
 * can run again.
 */
package se.norrodor.splash_screen;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.GameEffect;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.menu.MainMenu2;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ScreenControllerState;

public class RetroHostaSplashScreen extends SplashScreen implements LoadAction{

	private Animation background;
	private Animation text;
	
	private int duration;
	private GameEffect effect;
	private double zoom;
	
	public RetroHostaSplashScreen(LogicSwitchAccessor accessor){
		super(accessor);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation(){
		text = getAnimation(434, 135, 0, 0, 1, 1.0, getImage(ImageParameters.SPLASH_SCREEN_TILE02));
		background = getAnimation(AnimationType.COLOR_BLACK);
	}
	
	/**
	 * Starts the effect at dark opacity 1.0 with a target of 0.0 and a dark rate of 0.05. Sets the
	 * countdown to 100 move calls. reset calls this again.
	 */
	private void setProperties(){
		duration = 100;
		effect = getNewGameEffect();
		effect.setDarkOpac(1.0);
		effect.setToDarkOpac(0.0);
		effect.setLightOpac(0.0);
		effect.setToLightOpac(0.0);
		effect.setDarkRate(0.05);
		zoom = 0.5;
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		double zoom = this.zoom;
		
		// The background is drawn one pixel past every edge, from -1,-1 at width and height plus
		// 2, so no border gap shows.
		draw.drawFixedSize(background, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		// The position comes from the frame's unscaled width and height, taken from the 434x135
		// region.
		draw.drawImageZoom(text, 
				LogicSwitch.GAME_WIDTH / 2 - text.getWidth() / 2, 
				LogicSwitch.GAME_HEIGHT / 2 - text.getHeight() / 2, false, zoom);
		
		effect.print();
	}

	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();
		getController().setScreenControllerState(ScreenControllerState.SKIP);
		
		duration--;
		
		// Works only until the fade-out has started. Once the target is 1.0, both the timeout and
		// the keys are ignored, so vibrate is called only once.
		if (effect.getToDarkOpac() != 1.0){
			if (duration <= 0){
				effect.setToDarkOpac(1.0);
				vibrate(100);
			}else{
				if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP, KeyParameters.KEY_SELECT)){
					effect.setToDarkOpac(1.0);
					vibrate(100);
				}
			}
		}
		
		effect.move();
		
		// Switches only after effect.move has brought the dark opacity to exactly 1.0, so the new
		// menu appears behind a fully dark screen.
		if (effect.getToDarkOpac() == 1.0 && effect.getDarkOpac() == 1.0){
			setLogic(this);
			setCurrentMovePrintLogic(new MainMenu2(getAccessor()));
			getController().hideController();
		}
	}

	@Override
	public void reset() {
		setProperties();
	}

	@Override
	public void loadAction() {}

	@Override
	public boolean isSkip() {
		return true;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.MAIN_MENU;
	}

	/**
	 * Always false, because isSkip always returns true.
	 */
	@Override
	public boolean isPrint() {
		return !isSkip();
	}

}
