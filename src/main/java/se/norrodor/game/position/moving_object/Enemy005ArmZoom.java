/*
 * An arm image that grows by a fixed zoom step each tick while its animation batch advances frame
 * by frame. It is removed once zoom passes 2.4 or opacity reaches 0. It draws with a
 * zoom-dependent vertical shift and a fixed print order.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy005ArmZoom extends MovingObject {
	private static double RATE = 0.1;
	/**
	 * At 0, opac stays at 1, so removal comes from zoom alone. Starting at 0 and adding 0.1 per
	 * tick, zoom passes 2.4 after about 24 or 25 ticks, depending on floating-point rounding.
	 */
	private static double FADE_RATE = 0;
	private AnimationBatch arm;
	private float opac;
	private double zoom;

	public Enemy005ArmZoom(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		arm = getGame().getAnimationBatch(134, 121, 0, 0, 3, 9, 1, getCorrectImage());
	}

	protected void setProperties() {
		opac = 1;
	}

	public void move() {
		zoom += RATE;
		opac -= FADE_RATE;
		if (opac <= 0) {
			opac = 0;
			setRemove(true);
		} else if (zoom > 2.4) {
			setRemove(true);
		}
		// Stepped after the removal check, so the batch still advances on the removal tick.
		arm.step();
	}

	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The shift, for example -3 at zoom 1.5, applies only while the position is computed. It
		// is reset to 0 so other objects are not affected.
		getGame().setVRShift((int) (-zoom*2));
		int xPos = getXPosition(getCorrectAnimation(), level);
		int yPos = getYPosition(getCorrectAnimation(), level) + getCorrectAnimation().getHeight()/2;
		getGame().setVRShift(0);
		
		draw.setOpacity(opac);
		draw.drawImageZoom(getCorrectAnimation(), xPos, yPos, isLooksLeft(), zoom);
		// Restores the shared draw opacity for whatever is drawn next.
		draw.setOpacity(1);
	}

	public Animation getCorrectAnimation() {
		return arm.getAnimation();
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE03);
	}
	
	public int getPrintOrder() {
		return 10;
	}
}
