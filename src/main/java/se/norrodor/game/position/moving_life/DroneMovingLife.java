package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class DroneMovingLife extends MovingLife {
	private static final double ROTATE_RATE = 0.1;
	private Animation drone;
	private Position target;
	private double rotate;

	public DroneMovingLife(Position position, Game game) {
		super(position, MovingLifeType.DRONE, game);
		// Until setTarget is called, the target is the spawn position object itself.
		this.target = position;
		// The animation must exist before setProperties, which takes its size.
		setAnimation();
		setProperties();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the drone animation
		drone = getGame().getAnimation(15, 9, 282, 60, 6, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	/** Used to set properties. */
	private void setProperties() {
		setWidth(drone.getWidth());
		setHeight(drone.getHeight());
	}

	@Override
	public Animation getCorrectAnimation() {
		return drone;
	}
	
	/**
	 * Set the target the drone follows.
	 * 
	 * @param target		target position
	 */
	public void setTarget(Position target) {
		this.target = target;
	}

	/**
	 * Update the moving life.
	 */
	public void move() {
		// Update the rotate variable
		rotate += ROTATE_RATE;
		// Rotate grows by 0.1 per tick, about 63 ticks per cycle, and wraps past 2π. The offset
		// below bobs up to 15 pixels around a point half the target's height above it.
		if (rotate > Math.PI * 2)
			rotate = rotate - (Math.PI * 2);
		// Move to the target and offset by half the target's height
		setPosition(target);
		// The drone will move up and down like a wave, calculate the
		// position
		addMoveScreenY(Math.sin(rotate) * 15 - target.getHeight() / 2);
		drone.step();
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	/**
	 * The phase in radians. move() wraps it only after it passes 2π.
	 */
	public double getRotate() {
		return rotate;
	}

	public void setRotate(double rotate) {
		this.rotate = rotate;
	}
	
	
	@Override
	public int getPrintOrder() {
		// During the middle half of the cycle, from π/2 to 3π/2, the drone prints on top at order
		// 10. The rest of the time it uses the default order.
		if (rotate < Math.PI / 2 || rotate > 3 * Math.PI / 2)
			return super.getPrintOrder();
		else
			// Print on top
			return 10;
	}
	
	/**
	 * Always counted as near the screen, so the drone keeps updating wherever it is.
	 */
	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		// The drone should always be displayed and updated
		return true;
	}
}
