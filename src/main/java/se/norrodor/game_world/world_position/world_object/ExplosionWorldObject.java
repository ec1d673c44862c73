/*
 * A one-shot effect that steps a non-looping animation once per move call and flags itself for
 * removal as soon as that animation reaches its last frame.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ExplosionWorldObject extends WorldObject {

	private Animation animation;
	
	public ExplosionWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldObjectType.EXPLOSION01, gameWorld);
		setAnimation();
	}

	private void setAnimation() {
		animation = getGameWorld().getAnimation(25, 23, 266, 137, 8, 0.5, getGameWorld().getImage(ImageParameters.EFFECT_TILE01));
		// Looping is turned off so the animation stops at its end and move can rely on isLastFrame
		// to end the effect.
		animation.setLoop(false);
	}

	@Override
	public void move() {
		animation.step();
		if (animation.isLastFrame()) {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel worldLevel = getGameWorld().getLevel();
				
		draw.drawImage(animation, this, worldLevel);

	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

}
