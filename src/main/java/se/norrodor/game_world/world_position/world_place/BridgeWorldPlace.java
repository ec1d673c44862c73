/*
 * Represents a north-south world-map place of type TREE_LEVEL, shown as a single-frame cut taken
 * from the origin of the first place tile sheet. Each frame, move runs the inherited action and
 * moves the place name. print draws only the animation, with no place name, and addFirst answers
 * true.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BridgeWorldPlace extends NorthSouthWorldPlace {
	private static final String PLACE_NAME = "place-name-bridge";
	private Animation place;
	
	public BridgeWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld){
		super(levelName, PLACE_NAME, WorldPlaceType.TREE_LEVEL, position, null, gameWorld);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation(){
		// The first two arguments equal the 18 by 49 size set in setProperties, so the stored size
		// matches the drawn frame.
		place = getGameWorld().getAnimation(18, 49, 0, 0, 1, 1.0, getCorrectImage());
	}
	
	private void setProperties(){
		setWidth(18);
		setHeight(49);
	}

	@Override
	public Animation getCorrectAnimation() {
		return place;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
	}

	@Override
	public void move() {
		action();
		movePlaceName();
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public boolean addFirst() {
		return true;
	}
}
