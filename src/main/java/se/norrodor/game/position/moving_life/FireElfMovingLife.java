package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Moving life that contains the fire.
 * 
 */
public class FireElfMovingLife extends MovingLife {
	private Animation animation;
	
	public FireElfMovingLife(Position position, Game game) {
		super(position, MovingLifeType.DYING_ELF_FIRE, game);
		setAnimation();
		setProperties();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the fire animation
		animation = getGame().getAnimation(22, 33, 205, 0, 5, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	/** Used to set properties. */
	private void setProperties() {
		// Set the property
		setMaxXSpeed(3);
		setMaxYSpeed(11);
		setWidth(22);
		setHeight(33);
		setRemove(false);
		// The fire is not held back at edges and falls under gravity, but it reverses direction at
		// walls.
		setChecksEdge(false);
		setTurnIfWall(true);
		// At 0.5 per tick, the fire reaches its top x speed of 3 after 6 ticks.
		setAccelerateX(0.5);
		setAccelerateY(1);
		setGravity(true);
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Has only one animation
		return animation;
	}
	
	/**
	 * Update the moving life.
	 */
	public void move() {
		// The fire is never removed here. It keeps animating, speeding up and moving every tick.
		Move move = getGame().getMove();
		// Animate the fire
		animation.step();
		// Accelerate in the current direction
		moveFasterX(getGame());
		// Move the fire to the correct position
		move.move(this);
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(animation, this, level);
	}	
}
