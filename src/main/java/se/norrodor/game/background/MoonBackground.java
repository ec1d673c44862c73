/*
 * Draws a moon scene from three tiled rows of three frames each, fixed at the top of the screen,
 * with the level's background objects drawn between the farthest row and the other two. The rows
 * scroll at half, equal to and twice the camera's horizontal movement. setVRShift goes through 3,
 * 2 and 1 around them and back to 0 at the end.
 */
package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MoonBackground extends Background {

	private ArrayList<Animation> background1;
	private ArrayList<Animation> background2;
	private ArrayList<Animation> background3;

	public MoonBackground(Game game) {
		super(game, BackgroundType.MOON);
		setAnimation();
	}

	private void setAnimation() {
		background1 = new ArrayList<>();
		background2 = new ArrayList<>();
		background3 = new ArrayList<>();
		int num = 3;
		for (int i = 0; i < num; i++) {
			background1.add(getGame().getAnimation(512, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_SPACE_TILE02)));
		}
		for (int i = 0; i < num; i++) {
			background2.add(getGame().getAnimation(400, 240, 0, 240, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_SPACE_TILE01)));
		}
		for (int i = 0; i < num; i++) {
			background3.add(getGame().getAnimation(416, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_SPACE_TILE01)));
		}
	}

	@Override
	public void move() {
		
	}

	@Override
	public void print(ArrayList<BackgroundObject> backgroundObjectList) {
		getGame().setVRShift(3);
		printBackgroundPart(background3, 0.5);
		for (BackgroundObject backgroundObject : backgroundObjectList) {
			backgroundObject.print();
		}
		getGame().setVRShift(2);
		// A factor of 1.0 moves this row in step with the camera, between the slower back row and
		// the faster front row.
		printBackgroundPart(background2, 1.0);
		getGame().setVRShift(1);
		printBackgroundPart(background1, 2.0);
		getGame().setVRShift(0);
	}
	
	private void printBackgroundPart(ArrayList<Animation> backgroundList, double part) {
		Draw draw = getGame().getDraw();
		Animation anim = backgroundList.get(0);
		NewLevel level = getGame().getLevel();
		Camera camera = level.getCamera();
		int imageWidth = anim.getWidth();
		// For the fastest row, camera x 300, part 2.0 and a 512 width give 600 % 512 = 88, so
		// position -88 is raised to 424.
		int position = (int) -(camera.getXPosition() * part % imageWidth);
		if (position > imageWidth) {
			position -= imageWidth;
		} else if (position < 0) {
			position += imageWidth;
		}
		int yPos = 0;
		// After stepping back one width the copies sit at -88, 424 and 936, plus getXShift.
		position -= imageWidth;
		position += getXShift();
		for (Animation anim2 : backgroundList) {
			draw.drawImageWithinScreen(anim2, position, yPos, false);
			position += imageWidth;
		}
	}
	
}
