/*
 * Shows a puff of white smoke that rises, slowly spins and fades until it disappears. Eight types
 * pick the sprite region. Spin and fade speeds are randomised per puff, and its draw order can be
 * overridden. A reused Position one sprite height above the puff is tested against the level each
 * tick, so the puff can be removed before it has fully faded.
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

public class WhiteSmokeMovingObject extends MovingObject {
	
	public enum WhiteSmokeType { SMOKE01, SMOKE02, SMOKE03, SMOKE04, SMOKE05, SMOKE06, SMOKE07, SMOKE08 };

	private Animation smoke;
	/**
	 * Current rotation, advanced by rotateSpeed through NumberUtil.addRotate each tick.
	 */
	private double rotate;
	private double rotateSpeed;
	private float opacity;
	private double fadeSpeed;
	private Position temp;
	private int printOrder;
	
	public WhiteSmokeMovingObject(Game game, Position position, WhiteSmokeType type) {
		super(game, position);
		setAnimation(type);
		setProperties();
	}
	
	private void setAnimation(WhiteSmokeType type) {
		switch (type) {
			case SMOKE01:
				smoke = getGame().getAnimation(17, 20, 0, 34, 1, 1, getCorrectImage());
				break;
			case SMOKE02:
				smoke = getGame().getAnimation(17, 18, 18, 34, 1, 1, getCorrectImage());
				break;
			case SMOKE03:
				smoke = getGame().getAnimation(22, 20, 36, 29, 1, 1, getCorrectImage());
				break;
			case SMOKE04:
				smoke = getGame().getAnimation(14, 13, 59, 43, 1, 1, getCorrectImage());
				break;
			case SMOKE05:
				smoke = getGame().getAnimation(9, 6, 74, 40, 1, 1, getCorrectImage());
				break;
			case SMOKE06:
				smoke = getGame().getAnimation(6, 5, 84, 40, 1, 1, getCorrectImage());
				break;
			case SMOKE07:
				smoke = getGame().getAnimation(4, 5, 91, 40, 1, 1, getCorrectImage());
				break;
			default:
				smoke = getGame().getAnimation(5, 5, 96, 40, 1, 1, getCorrectImage());
				break;
		}
	}

	@Override
	protected void setProperties() {
		rotate = 0;
		// nextDouble is in [0,1), so the spin per tick is in [-0.1, 0.1) and may go either way.
		rotateSpeed = getGame().getRandom().nextDouble() * 0.2 - 0.1;
		opacity = 0.5f;
		// Fade per tick is in [0.01, 0.03); from 0.5 that takes about 50 ticks at the slowest and
		// about 17 at the fastest.
		fadeSpeed = 0.01 + getGame().getRandom().nextDouble() * 0.02;
		setWidth(smoke.getWidth());
		setHeight(smoke.getHeight());
		// A reusable probe box, created once here so that move does not allocate a new one each
		// tick.
		temp = new Position(this);
		temp.setWidth(smoke.getWidth());
		temp.setHeight(smoke.getHeight());
		// Defaults to the inherited print order until setPrintOrder changes it.
		printOrder = super.getPrintOrder();
	}

	@Override
	public void move() {
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		// Rises 2 screen pixels per tick.
		setySpeed(-2);
		addMoveScreenY(getySpeed());
		opacity -= fadeSpeed;
		// Opacity is clamped to 0 so the last draw never gets a negative value.
		if (opacity <= 0) {
			opacity = 0;
			setRemove(true);
		}
		temp.setPosition(this);
		// Moves the probe one sprite height above the puff; the puff is removed when level.isAll
		// is true for that box.
		temp.addMoveScreenY(- temp.getHeight());
		if (getGame().getLevel().isAll(temp)) {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(smoke, level);
		int y = getYPosition(smoke, level);
		draw.setOpacity(opacity);
		// Rotates about the sprite centre, for example 8,10 for the 17x20 SMOKE01 sprite.
		draw.drawImageRotate(smoke, x, y, smoke.getWidth() / 2, smoke.getHeight() / 2, rotate, isLooksLeft());
		draw.setOpacity(1);
	}

	@Override
	public Animation getCorrectAnimation() {
		return smoke;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE05);
	}
	
	public void setPrintOrder(int printOrder) {
		this.printOrder = printOrder;
	}
	
	@Override
	public int getPrintOrder() {
		return printOrder;
	}

}
