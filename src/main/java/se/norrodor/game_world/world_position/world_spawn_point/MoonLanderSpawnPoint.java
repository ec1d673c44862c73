/*
 * Marker of type MOON_LANDER_SPAWN_POINT. It draws an animation built once from the spawn-point
 * tile image, and it does not move because move does nothing.
 */
package se.norrodor.game_world.world_position.world_spawn_point;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class MoonLanderSpawnPoint extends WorldSpawnPoint {
	private Animation animation;
	
	public MoonLanderSpawnPoint(WorldPosition spawn_point, GameWorld game_world) {
		super(spawn_point, WorldSpawnPointType.MOON_LANDER_SPAWN_POINT, game_world);
		setAnimation();
	}
	
	private void setAnimation() {
		// The image and the other arguments match the other spawn points; only the third argument
		// differs, and it is 48 here.
		animation = getGameWorld().getAnimation(16, 16, 48, 0, 1, 1.0, getGameWorld().getImage(ImageParameters.WORLD_SPAWN_POINTS_TILE01));
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public void move() {
	}

}
