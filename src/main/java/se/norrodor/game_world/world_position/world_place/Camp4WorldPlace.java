/*
 * Builds a north-south world-map place of type CAMP4, drawn as a single-frame cut from the first
 * place tile sheet. Each frame, move runs the inherited action and moves the place name, and print
 * draws the animation with the name over it. Its setup matches Camp3WorldPlace apart from the
 * place type.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Camp4WorldPlace extends NorthSouthWorldPlace {
	
	private static String PLACE_NAME = "place-name-camp";
	
	private Animation place;
	
	public Camp4WorldPlace(String levelName, WorldPosition position, GameWorld gameWorld){
		super(levelName, PLACE_NAME, WorldPlaceType.CAMP4, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation(){
		// The animation is cut 26 high, while setProperties sets the place's height to 20, so the
		// stored size is shorter than the drawn frame.
		place = getGameWorld().getAnimation(23, 26, 119, 58, 1, 1.0, getCorrectImage());
	}
	
	private void setProperties(){
		setWidth(23);
		setHeight(20);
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
		printPlaceName();
	}
}
