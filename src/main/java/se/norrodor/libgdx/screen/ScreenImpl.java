/*
 * Holds screen size and screen shift values that callers set and read back, and creates animations
 * through a single AnimationImpl instance. exit ends the whole JVM at once, and getScreenCondition
 * always reports 0.
 */
package se.norrodor.libgdx.screen;

import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Screen;

public class ScreenImpl implements Screen {

	public static boolean EXIT = false;
	/**
	 * Both stay 0 until their setters are called.
	 */
	private int width, height;
	private int xShift;
	private int yShift;
	private AnimationImpl animationGenerator = new AnimationImpl();
	
	@Override
	public void exit() {
		// Terminates the process with status 0 and never returns.
		System.exit(0);
	}

	@Override
	public void start() {}

	@Override
	public Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate, ElfImage image) {
		return animationGenerator.newAnimation(width, height, xStart, yStart, frames, rate, image);
	}

	@Override
	public double getScreenCondition() {
		return 0;
	}

	@Override
	public void setScreenShift(int xShift, int yShift) {
		this.xShift = xShift;
		this.yShift = yShift;
	}
	
	@Override
	public int getScreenXShift() {
		return xShift;
	}

	@Override
	public int getScreenYShift() {
		return yShift;
	}

	@Override
	public double getScreenWidth() {
		return width;
	}

	@Override
	public double getScreenHeight() {
		return height;
	}
	
	@Override
	public void setScreenWidth(int width) {
		this.width = width;
	}
	
	@Override
	public void setScreenHeight(int height) {
		this.height = height;
	}
}
