/*
 * A decorative gear with no physics: each move advances its looping animation by one step, and
 * print draws it at its level position. Print order 0 places it among the objects drawn first.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class GearCrossRight extends MovingLife {
	
	private Animation gear;
	
	public GearCrossRight(Position position, Game aGame) {
		super(position, MovingLifeType.GEAR_CROSS_RIGHT, aGame);
		
		setAnimation();
	}
	
	private void setAnimation() {
		gear = getGame().getAnimation(40, 41, 0, 73, 10, 0.5f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
		
	@Override
	public Animation getCorrectAnimation() {
		return gear;
	}
	
	@Override
	public void move() {
		// This is the gear's only per-tick work; nothing else changes its position or speed.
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
