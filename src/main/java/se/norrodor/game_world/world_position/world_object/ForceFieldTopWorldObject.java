/*
 * Static upper part of a force field: move does nothing and print draws the image at half opacity.
 * It reports true from addLast, where the bottom piece reports addFirst.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ForceFieldTopWorldObject extends WorldObject {
	
	private Animation forceFieldTop;

	
	public ForceFieldTopWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldObjectType.FORCE_FIELD_BOTTOM, gameWorld);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		forceFieldTop = getGameWorld().getAnimation(223, 162, 222, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02));
	}
	
	private void setProperties() {
		setRemove(false);
		this.setWidth(223);
		this.setHeight(162);
	}

	@Override
	public void move() {
		
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		
		draw.setOpacity(0.5f);
		draw.drawImage(forceFieldTop, this, getGameWorld().getLevel());
		// Opacity is shared drawing state, so it is put back to full before other objects draw.
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return forceFieldTop;
	}

	@Override
	public boolean addLast() {
		return true;
	}

}
