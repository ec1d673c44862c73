/*
 * Shows a fixed place on the world map. Each tick runs the shared place action and the name
 * animation, and print() draws the single-frame sprite followed by the place name.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ShroomBossWorldPlace extends WorldPlace {
	
	private static String PLACE_NAME = "place-name-shroomboss";
	
	private Animation place;
	
	public ShroomBossWorldPlace(String level, WorldPosition position, GameWorld gameWorld) {
		super(level, PLACE_NAME, WorldPlaceType.SHROOM_PLACE, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		place = getGameWorld().getAnimation(51, 43, 50, 78, 1, 1.0, getCorrectImage());
	}
	
	private void setProperties() {
		setWidth(40);
		setHeight(27);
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
		// action() runs before movePlaceName(), the same order as the other fixed places here.
		action();
		movePlaceName();
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		// The sprite is positioned from this place and the current level, with the name drawn on
		// top.
		draw.drawImage(getCorrectAnimation(), this, level);
		printPlaceName();
	}
}
