/*
 * Shows a building on the world map with three smoke animations drawn above it. move() runs the
 * shared place action, steps two smoke animations forward and one backward so they do not move in
 * step, and animates the place name. print() draws the building, then the smoke at half opacity
 * along its top edge.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class SheffelrotWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-sheffelrot";

	private Animation sheffelrot;
	private Animation smoke1;
	private Animation smoke2;
	private Animation smoke3;

	public SheffelrotWorldPlace(String level, WorldPosition position, GameWorld gameWorld) {
		super(level, PLACE_NAME, WorldPlaceType.SHEFFELROT, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setProperties() {
		setWidth(35);
		setHeight(20);
	}

	private void setAnimation() {
		sheffelrot = getGameWorld().getAnimation(35, 19, 77, 0, 1, 1.0, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
		smoke1 = getGameWorld().getAnimation(4, 21, 102, 58, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
		// Identical to smoke1; only the stepBack() call in move() makes it differ.
		smoke2 = getGameWorld().getAnimation(4, 21, 102, 58, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
		smoke3 = getGameWorld().getAnimation(4, 21, 102, 58, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
	}

	@Override
	public void move() {
		action();
		smoke1.step();
		smoke2.stepBack();
		smoke3.step();
		movePlaceName();
	}
	
	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		int x = (int) getXPosition(sheffelrot, level);
		int y = (int) getYPosition(sheffelrot, level);
		draw.drawImage(sheffelrot, x, y, false);
		draw.setOpacity(0.5F);
		// The smoke's bottom sits at the building's top Y, at x+5, at the middle, and 5 before the
		// right edge; for a 35-wide sprite the offsets are 5, 17 and 30.
		draw.drawImage(smoke1, x + 5, y - smoke1.getHeight(), false);
		draw.drawImage(smoke2, (sheffelrot.getWidth() / 2) + x, y - smoke1.getHeight(), false);
		draw.drawImage(smoke3, sheffelrot.getWidth() + x - 5, y - smoke1.getHeight(), false);
		// Opacity is restored so that the place name and later drawing are not at half strength.
		draw.setOpacity(1);
		printPlaceName();
	}

	@Override
	public Animation getCorrectAnimation() {
		return sheffelrot;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
	}
}
