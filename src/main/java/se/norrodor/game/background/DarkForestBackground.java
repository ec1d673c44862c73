/*
 * Draws a dark forest scene: a full-screen still frame, then the level's background objects, then
 * three tiled layers that scroll at 5, 10 and 15 percent of the camera's horizontal movement. Each
 * layer holds two copies of the same frame laid side by side. printBackgroundPart sets its own
 * setVRShift value (3, 2 or 1) and resets it to 0 afterwards.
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

public class DarkForestBackground extends Background {

	private Animation background;
	private ArrayList<Animation> backgroundList;
	private ArrayList<Animation> backgroundList2;
	private ArrayList<Animation> backgroundList3;

	public DarkForestBackground(Game game) {
		super(game, BackgroundType.DARK_FOREST);
		setAnimation();
	}

	private void setAnimation() {
		background = getGame().getAnimation(320, 240, 0, 240, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_TILE01));
		backgroundList = new ArrayList<>();
		backgroundList2 = new ArrayList<>();
		backgroundList3 = new ArrayList<>();
		int num = 2;
		for (int i = 0; i < num; i++) {
			backgroundList.add(getGame().getAnimation(512, 260, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_DARK_FOREST_TILE01)));
		}
		for (int i = 0; i < num; i++) {
			backgroundList2.add(getGame().getAnimation(512, 376, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_DARK_FOREST_TILE02)));
		}
		for (int i = 0; i < num; i++) {
			backgroundList3.add(getGame().getAnimation(512, 512, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_DARK_FOREST_TILE03)));
		}
	}

	@Override
	public void move() {

	}

	@Override
	public void print(ArrayList<BackgroundObject> backgroundObjectList) {
		Draw draw = getGame().getDraw();
		getGame().setVRShift(4);
		draw.drawFixedSize(background, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		for (BackgroundObject backgroundObject : backgroundObjectList) {
			backgroundObject.print();
		}
		printBackgroundPart(backgroundList, 0.05, 3);
		printBackgroundPart(backgroundList2, 0.1, 2);
		printBackgroundPart(backgroundList3, 0.15, 1);
	}
	
	private void printBackgroundPart(ArrayList<Animation> backgroundList, double part, int shift) {
		Draw draw = getGame().getDraw();
		Animation anim = backgroundList.get(0);
		NewLevel level = getGame().getLevel();
		Camera camera = level.getCamera();
		int imageWidth = anim.getWidth();
		// The layer's scroll is the camera x scaled by part and wrapped to one frame width; camera
		// x 1000, part 0.1 and a 512 frame give 100, so position is -100, which becomes 412 below.
		int position = (int) -(camera.getXPosition() * part % imageWidth);
		if (position > imageWidth) {
			position -= imageWidth;
		} else if (position < 0) {
			position += imageWidth;
		}
		int imageHeight = anim.getHeight();
		int yPos = LogicSwitch.GAME_HEIGHT - imageHeight;
		// This is the camera y range over which the layer moves vertically: the level's pixel
		// height minus one screen.
		double maxYPlayingAreaRatio = (double)(level.getLevelHeight() * NewTile.TILE_SIZE - LogicSwitch.GAME_HEIGHT);
		int maxYShift = imageHeight - LogicSwitch.GAME_HEIGHT;
		// At camera y 0 the frame's top meets the screen top (yPos 0); at the end of the range its
		// bottom meets the screen bottom.
		yPos = (int) (yPos + maxYShift * (1.0 - (double)camera.getYPosition() / maxYPlayingAreaRatio));
		getGame().setVRShift(shift);
		// Stepping back one width puts the first copy at -100 in the example and the second at
		// 412, so the two copies span the wrap seam.
		position -= imageWidth;
		for (Animation anim2 : backgroundList) {
			draw.drawImageWithinScreen(anim2, position, yPos, false);
			position += imageWidth;
		}
		getGame().setVRShift(0);
	}
	
}
