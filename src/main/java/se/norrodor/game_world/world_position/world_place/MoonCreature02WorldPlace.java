/*
 * Drives a wandering creature on the world map as a small state machine, run once per move() tick.
 * On the first tick it removes itself if the current game reports its home position as the last
 * place. Otherwise it enters WAIT, where a countdown switches it between idling, chasing the
 * player when near, and walking to a random spot around home. Each tick that is not a removal then
 * steers it toward destinationPosition, steps its walk animation and hands it to the world mover.
 * Landing on water sends it home and fades it back in.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class MoonCreature02WorldPlace extends WorldPlace {
	
	/**
	 * Radius within which the creature chases the player, as measured by NumberUtil.getDistance;
	 * it is also the span of the random wander offset.
	 */
	private static final int DISTANCE = 50;

	private static final double SPEED = 0.75;

	private static String PLACE_NAME = "place-name-moon-creature01";

	private Animation walkSide;
	private Animation shadow;
	private WorldPosition destinationPosition;
	private CreatureState state;
	/**
	 * Home point, built from the creature's position at construction; wander targets are offsets
	 * from it, and water resets return here.
	 */
	private WorldPosition originalPosition;
	/**
	 * Tick countdown in WAIT: 120 after INIT and 30 after a wander pick or a water reset; when it
	 * reaches 0 the next target is chosen.
	 */
	private int duration;
	/**
	 * Draw opacity; set to 0 on a water reset and eased back toward 1 in move().
	 */
	private float opacity;
	
	public MoonCreature02WorldPlace(String level, WorldPosition position, GameWorld gameWorld) {
		super(level, PLACE_NAME, WorldPlaceType.MOON_CREATURE02, position, null, gameWorld);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		walkSide = getGameWorld().getAnimation(11, 14, 64, 32, 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
		shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1.0, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}

	private void setProperties() {
		state = CreatureState.INIT;
		originalPosition = new CleanWorldPosition(this);
		destinationPosition = new CleanWorldPosition(this);
		setMaxSpeed(1.0);
		setMaxZSpeed(6.0);
		setJumpAcceleration(1.0);
		setWidth(12);
		setHeight(7);
		opacity = 1;
	}

	@Override
	public Animation getCorrectAnimation() {
		return walkSide;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
	}

	@Override
	public void move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

		switch (state) {
		case INIT:
			duration = 120;
			state = CreatureState.WAIT;
			// Removal breaks out before the movement block, so the creature does not move on that
			// tick.
			if (getGameWorld().getCurrentGame().isLastPlace(originalPosition)) {
				setRemove(true);
				break;
			}
			// falls through
		case WAIT:
			if (duration > 0) {
				duration--;

				// Once the creature is within 2 of the target, pinning the target to its current
				// spot keeps it standing for the rest of the countdown.
				if (NumberUtil.getDistance(destinationPosition, this) <= 2) {
					destinationPosition.setPosition(this);
				}

			} else if (NumberUtil.getDistance(this, worldPlayer) < DISTANCE) {
				// Duration stays 0 while chasing, so every tick re-aims at the player's current
				// spot until the player moves out of range.
				destinationPosition.setPosition(worldPlayer);
				action();
			} else {
				destinationPosition.setPosition(originalPosition);
				// nextInt(50) - 25 gives an offset from -25 to 24; a draw of 7, for example, puts
				// the target 18 to the left of home.
				destinationPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(DISTANCE) - DISTANCE / 2);
				destinationPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(DISTANCE) - DISTANCE / 2);
				duration = 30;
			}
			// falls through
		default:

			setDirection();
			NumberUtil.moveCloserTo(destinationPosition, this, SPEED);
			walkSide.step();

			if (opacity < 1) {
				opacity = (float) NumberUtil.getCloserTo(1, opacity, 0.05);
			}

			getGameWorld().getWorldMove().move(this);

			if (isWater()) {
				// Landing on water puts the creature back home, invisible, with a 30-tick wait;
				// the opacity easing above then fades it in.
				state = CreatureState.WAIT;
				opacity = 0;
				setPosition(originalPosition);
				destinationPosition.setPosition(originalPosition);
				duration = 10 * 3;
			}
			break;
		}
	}

	private void setDirection() {
		// A standstill faces SOUTH; otherwise only the sign of X sets the flip, so purely vertical
		// motion keeps the last flip.
		if (getXSpeed() == 0 && getYSpeed() == 0) {
			setDirection(WorldDirection.SOUTH);
		} else if (getXSpeed() > 0) {
			setFlip(false);
		} else if (getXSpeed() < 0) {
			setFlip(true);
		}
	}
	
	private boolean isWater() {
		WorldTile tile = getGameWorld().getLevel().getTile(this);
		// Water only counts while Z is zero or above; a Z below zero does not trigger the reset.
		return tile != null && tile.getTileType() == WorldTileType.WATER && getMoveScreenZ() >= 0;
	}

	@Override
	public void print() {
		Animation animation = null;
		// Only the four listed directions draw; any other direction value leaves the creature
		// undrawn for that frame.
		switch (getDirection()) {
		case NORTH:
		case SOUTH:
		case WEST:
		case EAST:
			animation = walkSide;
			break;
		default:
			break;
		}
		if (animation != null) {
			printShadow(shadow, this, getGameWorld());
			getGameWorld().getDraw().setOpacity(opacity);
			getGameWorld().getDraw().drawImage(animation, this, getGameWorld().getLevel());
			// Opacity goes back to 1 so that later drawing is not faded.
			getGameWorld().getDraw().setOpacity(1);
		}
	}
	
	@Override
	public WorldPosition getOriginalWorldPosition() {
		return originalPosition;
	}

	private enum CreatureState {
		INIT, WAIT
	}
}
