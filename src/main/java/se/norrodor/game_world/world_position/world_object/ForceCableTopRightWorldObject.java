/*
 * A cable piece with no behaviour of its own: move is empty, print draws the current frame, and
 * addFirst reports true. Only destroy alters what is drawn.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ForceCableTopRightWorldObject extends WorldObject {
	
	private Animation cable;
	
	public ForceCableTopRightWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldObjectType.FORCE_CABLE_TOP_RIGHT, gameWorld);
		setAnimation();
	}
	
	private void setAnimation() {
		cable = getGameWorld().getAnimation(162, 117, 0, 105, 2, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE04));
	}
	
	@Override
	public void move() {

	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel worldLevel = getGameWorld().getLevel();
		
		draw.drawImage(cable, this, worldLevel);
		
	}

	@Override
	public Animation getCorrectAnimation() {
		return cable;
	}

	@Override
	public boolean addFirst() {
		return true;
	}
	
	/**
	 * Frame 1 is set directly and kept, as this class never steps the animation.
	 */
	public void destroy() {
		cable.setFrame(1);
	}

}
