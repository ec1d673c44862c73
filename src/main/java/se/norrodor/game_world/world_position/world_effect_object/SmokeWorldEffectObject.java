/*
 * Plays a one-shot smoke animation at a world position and marks itself for removal once the
 * animation reaches its last frame. The constructor builds the animation once with looping off,
 * move advances it one step per update, and print draws the current frame.
 */
package se.norrodor.game_world.world_position.world_effect_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class SmokeWorldEffectObject extends WorldEffectObject {
	private Animation smoke;
	
	public SmokeWorldEffectObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldEffectObjectType.SMOKE, gameWorld);
		setAnimation();
	}

	private void setAnimation() {
		smoke = getGameWorld().getAnimation(20, 17, 0, 0, 6, 0.5, getGameWorld().getImage(ImageParameters.WORLD_EFFECT_OBJECT_TILE01));
		smoke.setLoop(false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return smoke;
	}

	@Override
	public void move() {
		smoke.step();
		if (smoke.isLastFrame()) {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		getGameWorld().getDraw().drawImage(smoke, this, getGameWorld().getLevel());
	}
}
