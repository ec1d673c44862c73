/*
 * Draws a forest scene from a full-screen stretched frame, the level's background objects, and two
 * tiled layers of two frames each that scroll at 5 and 10 percent of the camera's horizontal
 * movement. print steps setVRShift through 3, 2 and 1 and back to 0. The tiled layers also follow
 * the camera vertically, between the screen's top and bottom edges.
 */
package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ForestBackground extends Background {

	private Animation background;
	private ArrayList<Animation> backgroundList;
	private ArrayList<Animation> backgroundList2;
	
	public ForestBackground(Game game) {
		super(game, BackgroundType.FOREST);
		setAnimation();
	}

	private void setAnimation() {
		background = getGame().getAnimation(320, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_FOREST_TILE01));
		backgroundList = new ArrayList<>();
		backgroundList2 = new ArrayList<>();
		int num = 2;
		for (int i = 0; i < num; i++) {
			backgroundList.add(getGame().getAnimation(450, 260, 0, 240, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_FOREST_TILE01)));
		}
		for (int i = 0; i < num; i++) {
			backgroundList2.add(getGame().getAnimation(512, 340, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_FOREST_TILE02)));
		}
	}
	
	@Override
	public void move() {
		
	}

	@Override
	public void print(ArrayList<BackgroundObject> backgroundObjectList) {
		Draw draw = getGame().getDraw();
		getGame().setVRShift(3);
		draw.drawFixedSize(background, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		for (BackgroundObject backgroundObject : backgroundObjectList) {
			backgroundObject.print();
		}
		getGame().setVRShift(2);
		printBackgroundPart(backgroundList, 0.05);
		getGame().setVRShift(1);
		printBackgroundPart(backgroundList2, 0.1);
		getGame().setVRShift(0);
	}
	
	private void printBackgroundPart(ArrayList<Animation> backgroundList, double part) {
		Draw draw = getGame().getDraw();
		Animation anim = backgroundList.get(0);
		NewLevel level = getGame().getLevel();
		Camera camera = level.getCamera();
		int imageWidth = anim.getWidth();
		// Wrapping works like this: camera x 2000, part 0.1 and a 512 width give 200, so position
		// becomes -200 + 512 = 312, then -200 again after the step back below.
		int position = (int) -(camera.getXPosition() * part % imageWidth);
		if (position > imageWidth) {
			position -= imageWidth;
		} else if (position < 0) {
			position += imageWidth;
		}
		int imageHeight = anim.getHeight();
		int yPos = LogicSwitch.GAME_HEIGHT - imageHeight;
		// This is the vertical travel range for the camera: the level's pixel height minus one
		// screen height.
		double maxYPlayingAreaRatio = (double)(level.getLevelHeight() * NewTile.TILE_SIZE - LogicSwitch.GAME_HEIGHT);
		int maxYShift = imageHeight - LogicSwitch.GAME_HEIGHT;
		// yPos is linear in camera y: at y 0 it is 0, with the frame top at the screen top; at y
		// equal to that range it is GAME_HEIGHT - imageHeight, with the frame bottom at the screen
		// bottom.
		yPos = (int) (yPos + maxYShift * (1.0 - (double)camera.getYPosition() / maxYPlayingAreaRatio));
		position -= imageWidth;
		position += getXShift();
		// Two copies starting one width left of the wrapped offset cover the screen when the frame
		// is at least as wide as the screen.
		for (Animation anim2 : backgroundList) {
			draw.drawImageWithinScreen(anim2, position, yPos, false);
			position += imageWidth;
		}
	}
	
}
