/*
 * Display backend contract that creates animations, starts and exits the display, and holds screen
 * size and shift.
 */
package se.norrodor.screen;

public interface Screen {
	
	Animation getAnimation(int width, int height, int startX, int startY, int frames, double rate, ElfImage image);
	
	void start();
	void exit();
	void setScreenWidth(int width);
	void setScreenHeight(int height);
	void setScreenShift(int shiftX, int shiftY);
	int getScreenXShift();
	int getScreenYShift();
	public double getScreenCondition();
	public double getScreenWidth();
	public double getScreenHeight();

}
