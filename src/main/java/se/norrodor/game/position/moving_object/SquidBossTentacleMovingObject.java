package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * A looping tentacle animation that does not collide with tiles or fall.
 */
public class SquidBossTentacleMovingObject extends MovingObject {
	private AnimationBatch tentacle;
	
	/**
	 * Construct a moving object
	 * 
	 * @param game The game you are in
	 * @param position The position of the moving object
	 */
	public SquidBossTentacleMovingObject(Game game, Position position) {
		super(game, position);
		// The batch must exist before move or print use it.
		this.setAnimation();
		this.setProperties();
	}

	/**
	 * Sets the tentacle animation
	 */
	private void setAnimation() {
		tentacle = getGame().getAnimationBatch(150, 149, 0, 0, 3, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE02));
		tentacle.setLoop(true);
	}
	
	/**
	 * Sets the properties for the tentacle
	 */
	protected void setProperties() {
		// Collision checks and gravity are both off, so tiles and falling do not affect it.
		this.setCheckCollision(false);
		this.setGravity(false);
		
		// This matches the frame size passed to the animation batch.
		this.setWidth(150);
		this.setHeight(149);
	}
	
	/**
	 * Moves the tentacle
	 */
	public void move() {
		// The frame advances every tick, and looping keeps it cycling.
		tentacle.step();
		super.moveNormal(false);
	}
	
	/**
	 * Prints the tentacle
	 */
	public void print()	{
		Draw draw = getGame().getDraw();
		draw.drawImage(this.getCorrectAnimation(), this, this.getGame().getLevel());
	}

	public Animation getCorrectAnimation() {
		return tentacle.getAnimation();
	}
	
	public ElfImage getCorrectImage() {
		// This returns null. setAnimation loads its sheet directly.
		return null;
	}
}
