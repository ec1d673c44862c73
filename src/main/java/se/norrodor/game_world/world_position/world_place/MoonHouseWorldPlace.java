/*
 * Shows a house on the world map whose presence depends on items held by the current game. Each
 * move() tick drops it at once if MOON_HOUSE_DESTROYED is held. It blows the house up if either of
 * two other items is held, and otherwise runs the shared place action and the name animation.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_object.ExplosionWorldObject;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class MoonHouseWorldPlace extends WorldPlace {
	
	private static String PLACE_NAME = "place-name-moon-house";
	
	private Animation place;
	
	public MoonHouseWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.MOON_HOUSE, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		place = getGameWorld().getAnimation(24, 21, 469, 141, 1, 1, getCorrectImage());
	}
	
	private void setProperties() {
		setWidth(24);
		setHeight(10);
	}

	@Override
	public Animation getCorrectAnimation() {
		return place;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02);
	}

	@Override
	public void move() {
		CurrentGame currentGame = getGameWorld().getCurrentGame();
		// This check comes first, so the explosion plays only on the tick the destroyed item is
		// recorded; after that the house is dropped silently.
		if (currentGame.hasItem(ItemIdentifier.MOON_HOUSE_DESTROYED)) {
			setRemove(true);
		} else if (currentGame.hasItem(ItemIdentifier.EXTRA_LIFE_MOON_HOUSE) || currentGame.hasItem(ItemIdentifier.HAS_PLASMA_GUN)) {
			getGameWorld().addSound(SoundEffectParameters.EXPLOSION01);
			// Recording the item before removal is what sends every later check into the silent
			// branch.
			currentGame.addItemIdentifier(ItemIdentifier.MOON_HOUSE_DESTROYED);
			ExplosionWorldObject object = new ExplosionWorldObject(this, getGameWorld());
			getGameWorld().addWorldObject(object);
			setRemove(true);
		} else {
			action();
			movePlaceName();
		}
	}

	@Override
	public void print() {
		// Draws the single-frame sprite for the current level, then the place name over it.
		Draw draw = getGameWorld().getDraw();
		draw.drawImage(getCorrectAnimation(), this, getGameWorld().getLevel());
		printPlaceName();
	}
}
