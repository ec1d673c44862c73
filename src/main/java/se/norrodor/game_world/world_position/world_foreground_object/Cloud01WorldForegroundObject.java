/*
 * Drifts a half-transparent cloud sideways across the level and wraps it to the opposite edge once
 * it has fully left. Its speed is drawn once from the game world's random source. move adds that
 * speed to the screen offset on each update. print draws the cloud at half opacity with the VR
 * shift set to -2, then restores both values.
 */
package se.norrodor.game_world.world_position.world_foreground_object;

import java.util.Random;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Cloud01WorldForegroundObject extends WorldForegroundObject {
	private Animation cloud;
	
	public Cloud01WorldForegroundObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldForegroundObjectType.CLOUD01, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		cloud = getGameWorld().getAnimation(221, 33, 0, 36, 1, 1.0, getCorrectImage());
	}

	private void setProperties() {
		Random random = getGameWorld().getRandom();
		// nextDouble lies in [0,1), so the speed lies in [0.5, 1.0).
		setXSpeed(random.nextDouble() * 0.5 + 0.5);
		setWidth(221);
		setHeight(33);
	}

	@Override
	public void move() {
		WorldLevel worldLevel = getGameWorld().getLevel();
		
		addMoveScreenX(getXSpeed());
		// Wrap around the level once the cloud is fully outside it
		if (getX() > worldLevel.getWidth() + (getWidth()/16 + 1)) {
			// Example: width 221 gives 221/16 + 1 = 14 with integer division, so past level width
			// + 14 the cloud jumps to x -14.
			setX(-getWidth()/16 - 1);
		} else if (getX() < -getWidth()/16 - 1) {
			setX(worldLevel.getWidth() + (getWidth()/16 + 1));
		}
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		getGameWorld().setVRShift(-2);
			draw.setOpacity(0.5f);
			draw.drawImage(getCorrectAnimation(), this, level);
			draw.setOpacity(1);
		getGameWorld().setVRShift(0);
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.FOREGROUND_OBJECT_TILE01);
	}

	@Override
	public Animation getCorrectAnimation() {
		return cloud;
	}
}
