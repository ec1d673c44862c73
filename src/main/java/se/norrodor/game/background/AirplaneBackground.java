/*
 * Fills the screen with one still airplane frame and then draws the level's background objects
 * over it; nothing here follows the camera.
 */
package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class AirplaneBackground extends Background {

	private Animation background;
	
	public AirplaneBackground(Game game) {
		super(game, BackgroundType.AIRPLANE);
		setAnimation();
	}

	private void setAnimation() {
		background = getGame().getAnimation(416, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_AIRPLANE_TILE01));
	}
	
	@Override
	public void move() {
		
	}

	@Override
	public void print(ArrayList<BackgroundObject> backgroundObjectList) {
		Draw draw = getGame().getDraw();
		getGame().setVRShift(1);
		// The frame is drawn one pixel past every screen edge, so the stretched frame leaves no
		// uncovered border.
		draw.drawFixedSize(background, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		// Objects are printed after the frame, so they appear on top of it; the shift is set back
		// to 0 once they are done.
		for (BackgroundObject backgroundObject : backgroundObjectList) {
			backgroundObject.print();
		}
		getGame().setVRShift(0);
	}

}
