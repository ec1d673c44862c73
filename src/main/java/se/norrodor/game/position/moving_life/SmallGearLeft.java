/*
 * A decorative gear that advances its 7-frame animation one step each tick and is drawn at its own
 * position. Its print order is 0.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class SmallGearLeft extends MovingLife {
	private Animation gear;

	public SmallGearLeft(Position position, Game game) {
		super(position, MovingLifeType.SMALL_GEAR_LEFT, game);

		setAnimation();
	}

	private void setAnimation() {
		gear = getGame().getAnimation(65, 64, 0, 115, 7, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}

	@Override
	public Animation getCorrectAnimation() {
		return gear;
	}

	@Override
	public void move() {
		// Stepping forward turns the gear in the opposite direction to SmallGearRight, which plays
		// the same frames backward.
		gear.step();
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(gear, this, getGame().getLevel());
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}
}
