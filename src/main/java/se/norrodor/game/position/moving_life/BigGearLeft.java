/*
 * Keeps a gear that animates but never moves: each move tick only steps its animation forward and
 * never calls Move, so its position stays where it was placed.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class BigGearLeft extends MovingLife {

	private Animation gear;
	
	public BigGearLeft(Position position, Game game) {
		super(position, MovingLifeType.BIG_GEAR_LEFT, game);
		setAnimation();
	}

	private void setAnimation() {
		gear = getGame().getAnimation(73, 73, 0, 181, 7, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return gear;
	}

	@Override
	public void move() {
		gear.step();
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(gear, this, getGame().getLevel());
	}
	
	/**
	 * Returns 0 as the draw order, which replaces the value this class would otherwise inherit
	 * from MovingLife.
	 */
	@Override
	public int getPrintOrder() {
		return 0;
	}
}
