/*
 * A leg that is thrown, slides to a halt on the ground, and is removed once it leaves the screen.
 * It is drawn from ENEMY_TILE03. setProperties sets acceleration, speed caps and gravity. move
 * steps the one-shot animation, runs the shared Move logic, applies ground friction and then
 * checks visibility.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy025LegMovingObject extends MovingObject {

	private Animation leg;

	public Enemy025LegMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		leg = getGame().getAnimation(22, 10, 30, 396, 7, 0.5, getCorrectImage());
		leg.setLoop(false);
	}

	@Override
	protected void setProperties() {
		// Horizontal acceleration is 0.5 up to 5; vertical acceleration is 1 up to 11.
		setAccelerateX(0.5);
		setAccelerateY(1);
		
		setMaxXSpeed(5);
		setMaxYSpeed(11);
		
		setGravity(true);
	}

	@Override
	public void move() {
		// The animation is stepped by hand each tick; with looping off it stops on its last frame.
		leg.step();

		getGame().getMove().move(this);

		// Friction only applies while grounded, so speed is kept through the air.
		if(!isInAir()) {
			moveSlowerX(getGame());
		}

		// The check runs after moving, so an object that leaves the screen this tick is flagged on
		// the same tick.
		if(!isOnScreen(getGame().getLevel())) {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(leg, this, getGame().getLevel());
	}

	@Override
	public Animation getCorrectAnimation() {
		return leg;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE03);
	}

}
