/*
 * Defines the contract for a frame-based animation over an ElfImage: stepping forward and back,
 * seeking frames, looping, and reading size, start offset and rate. Every instance method is left
 * to subclasses. Two static flags are shared across all animations rather than held per instance.
 */
package se.norrodor.screen;

public abstract class Animation {
	
	/**
	 * Starts false, so animation stays off until enableAnimation(true) is called.
	 */
	private static boolean animationEnabled = false;
	
	public static boolean pause = false;
	
	public static void enableAnimation(boolean enable) {
		animationEnabled = enable;
	}
	
	public static boolean isAnimationEnabled() {
		return animationEnabled;
	}

	/**
	 * This factory sits on an instance, so a concrete subclass can create new animations of its
	 * own kind from the same parameters that Screen.getAnimation takes.
	 */
	public abstract Animation newAnimation(int width, int height, int startX, int startY, int frames, double rate, ElfImage image);
	
	public abstract void step();
	public abstract void stepBack();
	public abstract void step(double frames);
	public abstract void stepBack(double frames);
	public abstract void stepTo(int frame);
	public abstract ElfImage getImage();
	public abstract int getFrame();
	public abstract void setFrame(Animation animation);
	public abstract void setFrame(int frame);
	public abstract int getFrames();
	public abstract void setLoop(boolean loop);
	public abstract boolean isLastFrame();
	public abstract void setFirstFrame();
	public abstract boolean isFirstFrame();
	public abstract void setLastFrame();
	public abstract int getWidth();
	public abstract int getHeight();
	public abstract int getStartX();
	public abstract int getStartY();
	public abstract void setStartX(int startX);
	public abstract void setStartY(int startY);
	public abstract double getRate();
	public abstract double getCurrentRate();
	public abstract void setCurrentRate(double rate);
	
	public abstract void dispose();
	
}
