/*
 * Static gnome-woods place: a single-frame animation cut from the first world-place tile sheet,
 * drawn at the place's position with its name. On each move, the shared action runs and then the
 * name is updated.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class GnomeWoodsWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-gnometower";

	private Animation place;
	
	public GnomeWoodsWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.GNOME_WOOD, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// Uses getCorrectImage, which reads getGameWorld, so this call must run after the super
		// constructor.
		place = getGameWorld().getAnimation(32, 52, 75, 122, 1, 1, getCorrectImage());
	}

	private void setProperties() {
		setWidth(32);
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
		getGameWorld().getDraw().drawImage(place, this, getGameWorld().getLevel());
		printPlaceName();
	}
}
