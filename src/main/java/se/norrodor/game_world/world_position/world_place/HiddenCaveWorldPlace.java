/*
 * Hidden cave place that stops acting once its reward is held. If the current game already has the
 * hidden-cave extra-life item when the place is built, the place is flagged for removal. After
 * that, move skips the action but still updates the name. The item is checked only in the
 * constructor. The cave is always drawn unflipped at its computed position.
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

public class HiddenCaveWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-hidden-cave";
	private Animation cave;
	
	public HiddenCaveWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.HIDDEN_CAVE, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setProperties() {
		setWidth(24);
		setHeight(12);
		
		if (getGameWorld().getCurrentGame().hasItem(ItemIdentifier.EXTRA_LIFE_HIDDEN_CAVE)) {
			setRemove(true);
		}
	}

	private void setAnimation() {
		cave = getGameWorld().getAnimation(22, 20, 102, 85, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
	}

	@Override
	public void move() {
		// print does not check isRemove, so a removed cave is still drawn and named.
		if (!isRemove()) {
			action();
		}
		movePlaceName();
	}

	@Override
	public void print() {
		final Draw draw = getGameWorld().getDraw();
		final WorldLevel level = getGameWorld().getLevel();
		int x = (int)getXPosition(cave, level);
		int y = (int)getYPosition(cave, level);
		draw.drawImage(cave, x, y, false);
		printPlaceName();
	}

	@Override
	public Animation getCorrectAnimation() {
		return cave;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
	}
}
