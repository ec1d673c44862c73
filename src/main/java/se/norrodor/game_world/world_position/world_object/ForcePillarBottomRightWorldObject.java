/*
 * Static pillar scenery: move is empty, so the animation stays put until destroyPillar moves it to
 * its last frame, and print draws whatever frame is current at the object's position.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ForcePillarBottomRightWorldObject extends WorldObject {
	
	private Animation pillar;
	
	public ForcePillarBottomRightWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldObjectType.FORCE_PILLAR_RIGHT_BOTTOM, gameWorld);
		setAnimation();
	}
	
	private void setAnimation() {
		pillar = getGameWorld().getAnimation(27, 58, 55, 103, 2, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02));
	}

	
	@Override
	public void move() {
		
	}
	
	/**
	 * Nothing in this class returns the animation to an earlier frame, so the change lasts for the
	 * object's lifetime.
	 */
	public void destroyPillar() {
		pillar.setLastFrame();
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel worldLevel = getGameWorld().getLevel();
		
		draw.drawImage(pillar, this, worldLevel);			

	}

	@Override
	public Animation getCorrectAnimation() {
		return pillar;
	}

}
