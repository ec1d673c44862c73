/*
 * Moves a hopping creature that never rests and whose animation advances on every call. Whenever
 * the creature is on the ground, it jumps again at once: toward the world player when closer than
 * DISTANCE, else toward a random point near its spawn. A shared tail of move flips the sprite by
 * horizontal speed, fades opacity back up and passes it to the world mover. On landing in water,
 * it splashes and returns to spawn at zero opacity. print draws the shadow, then the creature at
 * that opacity.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_object.WaterSplashWorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class WoodCreature05WorldPlace extends WorldPlace {

	private enum CreatureState {INIT, MOVE};

	private static final int DISTANCE = 75;
	private static final double SPEED = 1;
	
	private static String PLACE_NAME = "place-name-wood-creature01";
	
	private WorldPosition destinationPosition;
	
	private Animation jump;
	/**
	 * Draw opacity, set to 0 by a water reset and raised toward 1 on each move call.
	 */
	private float opacity;
	/**
	 * Spawn point: random destinations are centred on it and water resets return here.
	 */
	private WorldPosition originalPosition;
	private Animation shadow;
	private CreatureState state;
	
	public WoodCreature05WorldPlace(String levelName, WorldPosition worldPosition, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.WOOD_CREATURE05, worldPosition, null, gameWorld);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		jump = getGameWorld().getAnimation(9, 12, 193, 81, 4, 0.5, getGameWorld().getImage(ImageParameters.ENEMY_TILE01));
		shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	private void setProperties() {
		this.state = CreatureState.INIT;
		this.originalPosition = new CleanWorldPosition(this);
		this.destinationPosition = new CleanWorldPosition(this);
		this.opacity = 1;
		setMaxSpeed(SPEED);
		setMaxZSpeed(6);
		setJumpAcceleration(1);
		setWidth(12);
		setHeight(14);
	}

	@Override
	public Animation getCorrectAnimation() {		
		return jump;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
	}

	@Override
	public void move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// Advances the animation on every call, whether the creature is airborne or grounded.
		jump.step();
		
		switch (state) {
		// Falls through to MOVE on the first call unless the place is removed here.
		case INIT:
			state = CreatureState.MOVE;
			if (getGameWorld().getCurrentGame().isLastPlace(originalPosition)) {
				setRemove(true);
				break;
			}
		case MOVE:
			// A new jump is chosen only when both z offset and z speed are non-negative; with no
			// cooldown, the creature jumps again on the tick it lands.
			if (!(getMoveScreenZ() < 0 || getZSpeed() < 0)) {
				action();
				if (NumberUtil.getDistance(worldPlayer, this) < DISTANCE) {
					destinationPosition.setPosition(worldPlayer);
					jump();
				} else {
					setRandomDestination();
					jump();
				}
			}
		// Every call reaches this tail by fall-through, except the INIT call that removes the
		// place.
		default:
			if (getXSpeed() > 0) {
				setFlip(false);
			} else if (getXSpeed() < 0) {
				setFlip(true);
			} 

			if (opacity < 1) {
				// With a step of 0.05, opacity climbs from 0 to 1 over about 20 calls.
				opacity = (float)NumberUtil.getCloserTo(1, opacity, 0.05);
			}
			getGameWorld().getWorldMove().move(this);
			
			if (isWater()) {
				if (isOnScreen(jump, getGameWorld().getLevel())) {
					SoundEffectParameters.addWaterSound(getGameWorld());
					WaterSplashWorldObject water = new WaterSplashWorldObject(this, getGameWorld());
					getGameWorld().addWorldObject(water);
				}
				opacity = 0;
				jump.setFirstFrame();
				// No pause follows the reset, so the creature can jump from spawn on its next
				// grounded call.
				setPosition(originalPosition);
			}
			break;
		}
	}

	private void jump() {
		// nextInt(3) gives 0 to 2, so the z speed is -3, -4 or -5 and jump heights vary.
		setZSpeed(-3-getGameWorld().getRandom().nextInt(3));
		NumberUtil.moveCloserTo(destinationPosition, this, SPEED);
	}

	private void setRandomDestination() {
		destinationPosition.setPosition(originalPosition);
		// Offsets range from -25 to 24 on each axis.
		destinationPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(50) - 25);
		destinationPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(50) - 25);
	}	

	private boolean isWater() {
		WorldTile worldTile = getGameWorld().getLevel().getTile(this);
		
		// Requiring z >= 0 means water counts only once the creature is down, not while it passes
		// over.
		if (worldTile != null && worldTile.getTileType() == WorldTileType.WATER && getMoveScreenZ() >= 0) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void print() {
		Animation animation = jump;
		
		if (animation != null) {
			printShadow(shadow, this, getGameWorld());
			getGameWorld().getDraw().setOpacity(opacity);
			getGameWorld().getDraw().drawImage(animation, this, getGameWorld().getLevel());
			// Restores full opacity for whatever is drawn next.
			getGameWorld().getDraw().setOpacity(1);
		}
	}

	@Override
	public WorldPosition getOriginalWorldPosition() {
		return originalPosition;
	}

}
