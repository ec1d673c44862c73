/*
 * Shows a blood splash on a wall that plays its frames once, stays fully opaque for a fixed number
 * of ticks, then fades out and removes itself. The constructor picks one of four sprite regions by
 * type and sizes the object from that sprite. Each move call advances the frames and either counts
 * down the hold time or lowers the opacity.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class WallBlood01MovingObject extends MovingObject {
	
	/**
	 * TYPE01 has no case of its own and falls to the default branch, like any other unlisted
	 * value.
	 */
	public enum WallBloodType { TYPE01, TYPE02, TYPE03, TYPE04 };
	
	private static final float OPACITY_RATE = 0.05f;
	
	private Animation blood;
	private WallBloodType type;
	private float opacity;
	private int duration;

	public WallBlood01MovingObject(Game game, Position position, WallBloodType type) {
		super(game, position);
		this.type = type;
		setAnimation();
		setProperties();
	}

	/**
	 * Must run before setProperties, which reads the width and height of the animation chosen
	 * here.
	 */
	private void setAnimation() {
		switch (type) {
			case TYPE02:
				blood = getGame().getAnimation(16, 20, 315, 148, 4, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
				break;
			case TYPE03:
				blood = getGame().getAnimation(8, 15, 455, 105, 6, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
				break;
			case TYPE04:
				blood = getGame().getAnimation(38, 13, 97, 134, 10, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
				break;
			default:
				blood = getGame().getAnimation(12, 23, 93, 148, 9, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
				break;
		}
		blood.setLoop(false);
	}

	@Override
	protected void setProperties() {
		setWidth(blood.getWidth());
		setHeight(blood.getHeight());
		// Starts fully opaque; move only begins fading after duration has counted down to 0.
		opacity = 1;
		duration = 240;
	}

	@Override
	public void move() {
		blood.step();
		// Three phases in order: hold for 240 ticks, then fade, then removal once opacity is no
		// longer above 0.
		if (duration > 0) {
			duration--;
		} else if (opacity > 0) {
			opacity = (float) NumberUtil.getCloserTo(0, opacity, OPACITY_RATE);
		} else {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// Opacity is reset to 1 after drawing so later draws are not faded as well.
		draw.setOpacity(opacity);
		draw.drawImage(blood, this, level);
		draw.setOpacity(1);
	}

	@Override
	public Animation getCorrectAnimation() {
		return blood;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	@Override
	public int getPrintOrder() {
		return 0;
	}

}
