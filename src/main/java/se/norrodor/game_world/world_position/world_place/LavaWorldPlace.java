/*
 * Lava place with three visual states driven by the current game's items: flowing lava, an
 * explosion played once, and a final destroyed frame. The first move reads the items and picks the
 * state. A countdown keeps the lava animation and the action going for a few frames after the
 * explosion starts. When the explosion ends, the explode item is swapped for the destroyed item,
 * so a later instance starts on the destroyed frame. The name shows only while the lava is active.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class LavaWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-lava";
	
	private Animation place;
	private AnimationBatch placeDestroyed;
	private boolean active;
	private boolean init;
	/**
	 * Moves left before the explosion animation takes over; decremented on each move and floored
	 * at 0.
	 */
	private int duration;
	
	public LavaWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.LAVA, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		place = getGameWorld().getAnimation(55, 56, 0,  0,  6, 0.25, getCorrectImage());
		placeDestroyed = getGameWorld().getAnimationBatch(70, 80, 0, 57, 7, 10, 0.5, getCorrectImage());
		placeDestroyed.setLoop(false);
	}

	private void setProperties() {
		setWidth(55);
		setHeight(40);

		init = true;
		active = true;
		duration = 60;		
	}

	@Override
	public Animation getCorrectAnimation() {
		if (!active && duration <= 0) {
			return placeDestroyed.getAnimation();
		} 
		return place;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
	}
	
	@Override
	public void move() {
		final CurrentGame game = getGameWorld().getCurrentGame();
		// Item state is read once on the first move, not in the constructor. Example: with the
		// explode item, a duration of 15 gives 15 more moves of lava and action, and the 16th move
		// steps the explosion.
		if (init) {
			init = false;
			if (game.getItemIdentifiers().contains(ItemIdentifier.LAVA_PLACE_DESTROYED)) {
				active = false;
				placeDestroyed.setLastFrame();
				duration = 0;
			} else if (game.getItemIdentifiers().contains(ItemIdentifier.LAVA_PLACE_EXPLODE)) {
				active = false;
				placeDestroyed.setFirstFrame();
				duration = 15;
			}
		}
		
		if (active || duration > 0) {
			action();
			place.step();
		} else {
			placeDestroyed.step();
			// Swap only once the non-looping batch reaches its last frame and only while explode
			// is still set, so the swap happens once.
			if (placeDestroyed.isLastFrame() && game.getItemIdentifiers().contains(ItemIdentifier.LAVA_PLACE_EXPLODE)) {
				game.getItemIdentifiers().remove(ItemIdentifier.LAVA_PLACE_EXPLODE);
				game.getItemIdentifiers().add(ItemIdentifier.LAVA_PLACE_DESTROYED);
			}
		}
		
		duration--;
		if (duration <= 0) {
			duration = 0;
		}
		movePlaceName();
	}

	@Override
	public void print() {
		final Draw draw = getGameWorld().getDraw();
		final Animation animation = getCorrectAnimation();
		final WorldLevel level = getGameWorld().getLevel();
		int x = (int)getXPosition(animation, level);
		int y = (int)getYPosition(animation, level);
		// Shift down 21 pixels; explosion frames also move 2 pixels right.
		y += 21;
		if (animation != place) {
			x += 2;
			draw.drawImage(animation, x, y, false);	
		} else {
			draw.drawImage(animation, x, y, false);
		}

		if (active) {
			printPlaceName();
		}
	}

	@Override
	public void printPlaceName() {
		final GameWorld gameWorld = getGameWorld();
		final Draw draw = gameWorld.getDraw();
		final WorldLevel level = gameWorld.getLevel();
		
		if (getTextOpacity() > 0) {
			draw.setOpacity(getTextOpacity());
			// Text rises by the current animation's height minus 25 pixels, so it follows
			// whichever sprite is shown. Opacity is reset to 1 afterwards so later drawing is not
			// faded.
			getText().print((int)getXPosition(level), (int)getYPosition(level) - getCorrectAnimation().getHeight() + 25, true);
			draw.setOpacity(1);
		}
	}

}
