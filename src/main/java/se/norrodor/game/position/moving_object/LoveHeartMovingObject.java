/*
 * A small heart that rises slowly with a sideways sway and vanishes after a random lifetime. Each
 * tick it sets x speed from the sine of its angle, moves with the shared Move physics, advances
 * the angle by 0.1 and counts its lifetime down.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class LoveHeartMovingObject extends MovingObject{
	private Animation heart;
	private double rotate;
	private int duration;
	
	public LoveHeartMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		// Must run after setAnimation, because setProperties sets the frame of heart.
		setProperties();
	}
	
	private void setAnimation() {
		heart = getAnimation(15,14, 165,370, 3, 1, getCorrectImage());
	}
	
	@Override
	protected void setProperties() {
		setAccelerateY(-0.125);
		setMaxXSpeed(1);
		setMaxYSpeed(1);
		setWidth(15);
		setHeight(14);
		// A frame from 0 to 2 is picked once. move never steps heart, so the heart keeps that
		// frame.
		heart.setFrame(getGame().getRandom().nextInt(3));
		rotate = FULL_DEGREE * getGame().getRandom().nextDouble();
		// Lifetime is 30 to 59 ticks.
		duration = getGame().getRandom().nextInt(30) + 30;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		// Sway stays within ±0.5, under the max x speed of 1.
		setxSpeed(Math.sin(rotate) * 0.5);
		move.move(this);
		rotate = NumberUtil.addRotate(rotate, 0.1);
		duration--;
		if(duration <= 0)
			setRemove(true);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(heart, level);
		int y = getYPosition(heart, level);
		draw.drawImage(heart, x, y, false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return heart;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
}
