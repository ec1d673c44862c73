/*
 * Concrete WorldPosition whose move and print do nothing and whose animation is null; the copy
 * constructor takes another position's cell, offsets and direction.
 */
package se.norrodor.game_world.world_position;

import se.norrodor.screen.Animation;

public class CleanWorldPosition extends WorldPosition {

	public CleanWorldPosition(WorldPosition worldPosition) {
		super(worldPosition);
	}

	public CleanWorldPosition() {

	}

	@Override
	public void move() {

	}

	@Override
	public void print() {

	}

	@Override
	public Animation getCorrectAnimation() {
		return null;
	}

}
