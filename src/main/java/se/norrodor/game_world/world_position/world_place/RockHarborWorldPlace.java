/*
 * Shows a harbor on the world map. Each tick runs the shared place action, and the harbor draws
 * its sprite with the place name raised above it. Drawing is skipped while isDestroyed() holds.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class RockHarborWorldPlace extends WorldPlace {
	
	private static String PLACE_NAME = "place-name-harbor";
	
	private Animation place;
	
	public RockHarborWorldPlace(String level, WorldPosition position, GameWorld gameWorld) {
		super(level, PLACE_NAME, WorldPlaceType.WORLD_HARBOR, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		place = getGameWorld().getAnimation(49, 68, 0, 50, 1, 1.0, getCorrectImage());
	}
	
	private void setProperties() {
		// The size comes from the animation, so setAnimation() must run first, as it does in the
		// constructor.
		setWidth(place.getWidth());
		setHeight(place.getHeight());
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
		if (!isDestroyed()) {
			Draw draw = getGameWorld().getDraw();
			WorldLevel level = getGameWorld().getLevel();
			draw.drawImage(getCorrectAnimation(), this, level);
			printPlaceName();
		}
	}
	
	@Override
	public void printPlaceName() {
		GameWorld gameWorld = getGameWorld();
		Draw draw = gameWorld.getDraw();
		WorldLevel level = gameWorld.getLevel();
		// The name is drawn only while its text opacity is above zero, and opacity goes back to 1
		// afterward so later drawing is unaffected.
		if (getTextOpacity() > 0) {
			draw.setOpacity(getTextOpacity());
			// The text sits the sprite's height, less 10, above the place's Y, so it clears the
			// tall sprite.
			getText().print((int) getXPosition(level), (int) getYPosition(level) - getCorrectAnimation().getHeight() + 10, true);
			draw.setOpacity(1);
		}
	}
}
