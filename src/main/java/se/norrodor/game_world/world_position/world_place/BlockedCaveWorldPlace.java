/*
 * Builds a world-map place of type BLOCKED_CAVE from a two-frame cut of the third place tile
 * sheet. Each frame, move runs the inherited action and moves the place name, and print draws the
 * animation and then the name. Animation and size are fixed in the constructor.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BlockedCaveWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-cave";
	
	private Animation place;
	
	public BlockedCaveWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.BLOCKED_CAVE, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation(){
		// The animation is cut from the same image getCorrectImage returns, and its first argument
		// equals the width of 39 set in setProperties.
		place = getGameWorld().getAnimation(39, 34, 331, 22, 2, 1.0, getCorrectImage());
	}	
	
	private void setProperties(){
		setWidth(39);
		setHeight(20);
	}	

	@Override
	public Animation getCorrectAnimation() {
		return place;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
	}	
	
	@Override
	public void move() {
		action();
		movePlaceName();
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		draw.drawImage(getCorrectAnimation(), this, getGameWorld().getLevel());
		printPlaceName();
	}
}
