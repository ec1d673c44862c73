/*
 * Keeps a gear that animates but never moves, using the same animation as BigGearLeft. Each tick
 * steps the animation backward, so the frames play in reverse, and Move is never called.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class BigGearRight extends MovingLife {

	private Animation gear;
	
	public BigGearRight(Position position, Game game) {
		super(position, MovingLifeType.BIG_GEAR_RIGHT, game);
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
		gear.stepBack();
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(gear, this, getGame().getLevel());
	}
	
	/**
	 * Uses the same draw order of 0 as BigGearLeft, replacing the value inherited from MovingLife.
	 */
	@Override
	public int getPrintOrder() {
		return 0;
	}
}
