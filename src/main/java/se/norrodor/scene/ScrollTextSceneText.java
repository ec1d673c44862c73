/*
 * One line of scrolling text that starts centered at the bottom edge and climbs one pixel per
 * move. It fades in through the middle band of the screen and fades out near the top, flagging
 * itself for removal once invisible.
 */
package se.norrodor.scene;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class ScrollTextSceneText {

	/**
	 * Height of the top and bottom bands; text stays invisible in the bottom band and fades out in
	 * the top band.
	 */
	public static int DARK_SPACE = 40;
	private static float FADE_RATE = 0.05f;
	private static double SCROLL_RATE = 1.0d;
	
	private float opacity;
	private boolean remove;
	private double x;
	private double y;
	private final SceneController sceneController;
	private ElfText fontText;
	
	public ScrollTextSceneText(String body, SceneController sceneController) {
		this.sceneController = sceneController;
		this.fontText = sceneController.getText(body, FontType.NORMAL_FONT, -1, false);
		
		setProperties();
	}
	
	private void setProperties() {
		this.opacity = 0f;
		this.remove = false;
		this.x = LogicSwitch.GAME_WIDTH / 2;
		this.y = LogicSwitch.GAME_HEIGHT;
	}
	
	public void move() {
		y -= SCROLL_RATE;
		// Example: with FADE_RATE 0.05 a text reaches full opacity 20 moves after leaving the
		// bottom band, and is flagged for removal on the move where its opacity drops below zero
		// in the top band.
		if (y < DARK_SPACE) {
			opacity -= FADE_RATE;
			if (opacity < 0) {
				opacity = 0;
				remove = true;
			}
		} else if (y > LogicSwitch.GAME_HEIGHT - DARK_SPACE) {
			// Do nothing
		} else {
			opacity += FADE_RATE;
			if (opacity > 1) {
				opacity = 1;
			}
		}
	}

	public void print() {
		Draw draw = sceneController.getDraw();
		
		draw.setOpacity(opacity);
		fontText.print((int) x, (int) y, true);
		draw.setOpacity(1f);
	}

	public boolean isRemove() {
		return remove;
	}

	public double getY() {
		return y;
	}
}
