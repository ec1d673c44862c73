/*
 * Draws a fixed fairy-world tile and a two-frame sprite that drifts around this place. The sprite
 * is shown only while the player holds a bag or a net and no gun. Each move runs the shared place
 * action, updates the place name, then steers the sprite. A private position accelerates toward a
 * private destination on each axis. A new destination, jittered by a random offset, is chosen
 * whenever the target is met or passed. Both positions are created with this place passed in.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldMove;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class FairyWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-fairy";

	private Animation fairyWorld;
	private WorldPosition position;
	private WorldPosition destPosition;
	/**
	 * Speed change per frame on each axis; with the max speed of 0.5 set in setProperties, ten
	 * frames of 0.05 from rest reach it.
	 */
	private double accelerate;
	
	/**
	 * Two-frame sprite that is stepped on every move but drawn only under the weapon rule in
	 * print.
	 */
	private Animation place;
	
	public FairyWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.FAIRY_WORLD, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		fairyWorld = getGameWorld().getAnimation(44, 36, 50, 41, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
		place = getGameWorld().getAnimation(16,  19,  64,  73,  2,  1,  getGameWorld().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
	}

	private void setProperties() {
		setWidth(44);
		setHeight(20);
		
		position = new CleanWorldPosition(this);
		destPosition = new CleanWorldPosition(this);
		position.setMaxSpeed(0.5);
		accelerate = 0.05;
	}

	@Override
	public Animation getCorrectAnimation() {
		return fairyWorld;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
	}
	
	@Override
	public void move() {
		action();
		movePlaceName();
		moveFairy();
	}
	
	private void moveFairy() {
		final WorldMove worldMove = getGameWorld().getWorldMove();
		place.step();

		// Accelerate left toward the target. The arrival test reads this place's own X. On
		// arrival, a new target X is taken from the place's X and screen offset plus nextInt(10) -
		// 5, which is -5 to 4.
		if (position.getXPosition() > destPosition.getXPosition()) {
			position.addXSpeed(-accelerate);
			worldMove.move(position);
			if (getXPosition() <= destPosition.getXPosition()) {
				destPosition.setX(getX());
				destPosition.setMoveScreenX(getMoveScreenX());
				destPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(10) - 5);
			}
		} else if (position.getXPosition() < destPosition.getXPosition())  {
			position.addXSpeed(accelerate);
			worldMove.move(position);
			if (getXPosition() >= destPosition.getXPosition()) {
				destPosition.setX(getX());
				destPosition.setMoveScreenX(getMoveScreenX());
				destPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(10) - 5);
			}
		} else {
			// Exactly on target: pick a new jittered target and still apply the current speed.
			destPosition.setX(getX());
			destPosition.setMoveScreenX(getMoveScreenX());
			destPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(10) - 5);
			worldMove.move(position);
		}

		// The Y axis repeats the same steering, so worldMove.move can run twice in one frame, once
		// per axis.
		if (position.getYPosition() > destPosition.getYPosition()) {
			position.addYSpeed(-accelerate);
			worldMove.move(position);
			if (getYPosition() <= destPosition.getYPosition()) {
				destPosition.setY(getY());
				destPosition.setMoveScreenY(getMoveScreenY());
				destPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(10) - 5);
			}
		} else if (position.getYPosition() < destPosition.getYPosition())  {
			position.addYSpeed(accelerate);
			worldMove.move(position);
			if (getYPosition() >= destPosition.getYPosition()) {
				destPosition.setY(getY());
				destPosition.setMoveScreenY(getMoveScreenY());
				destPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(10) - 5);
			}
		} else {
			destPosition.setY(getY());
			destPosition.setMoveScreenY(getMoveScreenY());
			destPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(10) - 5);
			worldMove.move(position);
		}

		// Flip whenever the place's X is right of the destination, meaning the sprite is heading
		// left.
		position.setFlip(getXPosition() > destPosition.getXPosition());
	}

	@Override
	public void print() {
		final Draw draw = getGameWorld().getDraw();
		final WorldLevel level = getGameWorld().getLevel();
		draw.drawImage(fairyWorld, this,  level);
		printPlaceName();

		// The sprite appears only with a bag or a net and no gun, and it is drawn 10 pixels above
		// its computed spot.
		if ((getGameWorld().getCurrentGame().hasWeapon(GamePlayerWeaponType.BAG) || getGameWorld().getCurrentGame().hasWeapon(GamePlayerWeaponType.NET))  && !getGameWorld().getCurrentGame().hasWeapon(GamePlayerWeaponType.GUN)) { 
			final int x = (int)position.getXPosition(place, level);
			final int y = (int)position.getYPosition(place, level) - 10;
			draw.drawImage(place, x, y, position.isFlip());
		}
	}
}
