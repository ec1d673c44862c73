/*
 * Shows a chest on the world map whose state is fixed at construction: if the current game holds
 * HAS_ACID_GUN, the chest is set to its last frame. While the chest is on its first frame, move()
 * runs the shared place action and print() shows the place name. Nothing in this class steps the
 * chest afterward.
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

public class Thief01WorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-thief01";

	private Animation chest;

	public Thief01WorldPlace(String level, WorldPosition position, GameWorld gameWorld) {
		super(level, PLACE_NAME, WorldPlaceType.THIEF01, position, null, gameWorld);

		setAnimation();
		setProperties();
	}

	private void setProperties() {
		setWidth(24);
		setHeight(12);
		// The item is read only here, so gaining it later changes the chest only when the place is
		// built again.
		if (getGameWorld().getCurrentGame().hasItem(ItemIdentifier.HAS_ACID_GUN)) {
			chest.setLastFrame();
		}
	}

	private void setAnimation() {
		chest = getGameWorld().getAnimation(24, 12, 113, 0, 2, 1.0,
				getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
	}
	
	@Override
	public void move() {
		// A chest on its last frame no longer triggers action().
		if (chest.isFirstFrame()) {
			action();
		}
		movePlaceName();
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		int x = (int) getXPosition(chest, level);
		int y = (int) getYPosition(chest, level);
		draw.drawImage(chest, x, y, false);
		// With two frames, first and last are distinct, so the name shows exactly when action()
		// can run.
		if (!chest.isLastFrame()) {
			printPlaceName();
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return chest;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
	}
}
