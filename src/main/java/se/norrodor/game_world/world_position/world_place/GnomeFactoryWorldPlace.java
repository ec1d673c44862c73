/*
 * Shows the gnome factory with a two-frame animation whose frame follows game progress. Once the
 * current game holds the dead-gorilla item, the last frame is shown and the place's action no
 * longer runs. Otherwise the first frame is shown and the action runs on each move. The place name
 * is updated and printed in both cases.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GnomeFactoryWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-gnomefactory";
	private Animation factory;
	
	public GnomeFactoryWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.GNOME_FACTORY, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		factory = getGameWorld().getAnimation(37, 70, 0, 122, 2, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
	}

	private void setProperties() {
		// Width comes from the animation, so setAnimation must run before this in the constructor.
		setWidth(factory.getWidth());
		setHeight(20);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return factory;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
	}

	@Override
	public void move() {
		// Checked on every move, so picking up the item switches the frame and stops the action on
		// the next frame.
		if (getGameWorld().getCurrentGame().hasItem(ItemIdentifier.GORILLA_DEAD)) {
			factory.setLastFrame();
		} else {
			factory.setFirstFrame();
			action();
		}
		
		movePlaceName();
	}

	@Override
	public void print() {
		final Draw draw = getGameWorld().getDraw();
		final WorldLevel level = getGameWorld().getLevel();
		draw.drawImage(factory, this,  level);
		printPlaceName();
	}
	

}
