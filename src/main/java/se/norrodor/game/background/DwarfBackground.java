/*
 * Draws a dwarf-themed scene: one frame stretched over the screen, the level's background objects,
 * then two rows of three tiled frames scrolling at 5 and 10 percent of the camera's horizontal
 * movement. print sets setVRShift to 3, 2 and 1 around those stages and back to 0 at the end. The
 * tiled rows always sit at the top of the screen.
 */
package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class DwarfBackground extends Background {

	private ArrayList<Animation> background1;
	private ArrayList<Animation> background2;
	private Animation background3;
	
	public DwarfBackground(Game game) {
		super(game, BackgroundType.DWARF);
		setAnimation();
	}

	private void setAnimation() {
		this.background1 = new ArrayList<>();
		this.background2 = new ArrayList<>();
		int num = 3;
		for (int i = 0; i < num; i++) {
			this.background1.add(getGame().getAnimation(320, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_DWARF_TILE02)));
		}
		for (int i = 0; i < num; i++) {
			this.background2.add(getGame().getAnimation(320, 240, 0, 240, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_DWARF_TILE01)));
		}
		background3 = getGame().getAnimation(320, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_DWARF_TILE01));
	}
	
	@Override
	public void move() {
		
	}

	@Override
	public void print(ArrayList<BackgroundObject> backgroundObjectList) {
		Draw draw = getGame().getDraw();
		getGame().setVRShift(3);
		draw.drawFixedSize(background3, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		for (BackgroundObject backgroundObject : backgroundObjectList) {
			backgroundObject.print();
		}
		getGame().setVRShift(2);
		printBackgroundPart(background2, 0.05);
		getGame().setVRShift(1);
		printBackgroundPart(background1, 0.1);
		getGame().setVRShift(0);
	}
	
	private void printBackgroundPart(ArrayList<Animation> backgroundList, double part) {
		Draw draw = getGame().getDraw();
		Animation anim = backgroundList.get(0);
		NewLevel level = getGame().getLevel();
		Camera camera = level.getCamera();
		int imageWidth = anim.getWidth();
		// The horizontal offset is the scaled camera x wrapped to one frame width; with 320-wide
		// frames, camera x 4000 and part 0.05 give 200 % 320 = 200, so position -200 is raised to
		// 120.
		int position = (int) -(camera.getXPosition() * part % imageWidth);
		if (position > imageWidth) {
			position -= imageWidth;
		} else if (position < 0) {
			position += imageWidth;
		}
		int yPos = 0;
		// Moving back one width yields -200 again, and the three copies land at -200, 120 and 440,
		// with getXShift added on top.
		position -= imageWidth;
		position += getXShift();
		for (Animation anim2 : backgroundList) {
			draw.drawImageWithinScreen(anim2, position, yPos, false);
			position += imageWidth;
		}
	}
	
}
