/*
 * Moves a hopping creature around a level. Each move call runs a small state machine: on the
 * ground, the creature waits out a short pause, then jumps toward the world player when closer
 * than DISTANCE, or toward a random point near its spawn. A shared tail of move flips the sprite,
 * fades it back in and passes it to the world mover. If it lands in water, it splashes and returns
 * to spawn for a long pause. print draws the shadow and then the creature at the current opacity.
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

public class WoodCreature04WorldPlace extends WorldPlace {

	/**
	 * INIT is handled on the first move call only; every later call runs MOVE.
	 */
	private enum CreatureState {INIT, MOVE};

	private static final int DISTANCE = 75;
	private static final double SPEED = 1;
	
	private static String PLACE_NAME = "place-name-wood-creature01";
	
	private WorldPosition destinationPosition;
	
	/**
	 * Ground ticks left before the next jump; jump sets it to 2 and a water reset sets it to 120.
	 */
	private int duration;
	
	private Animation jump;
	/**
	 * Draw opacity, dropped to 0 by a water reset and raised back toward 1 in move.
	 */
	private float opacity;
	/**
	 * Spawn point: random destinations are drawn around it and water resets return here.
	 */
	private WorldPosition originalPosition;
	private Animation shadow;
	private CreatureState state;
	
	public WoodCreature04WorldPlace(String levelName, WorldPosition worldPosition, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.WOOD_CREATURE04, worldPosition, null, gameWorld);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		jump = getGameWorld().getAnimation(12, 14, 410, 23, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03));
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
		// Frame 0 is the grounded pose and frame 1 the airborne one; the frame is chosen afresh
		// each call rather than stepped.
		jump.setFrame(0);
		switch (state) {
		// No break after the check, so unless the place is removed the first call also runs MOVE
		// and the default tail.
		case INIT:
			duration = 0;
			state = CreatureState.MOVE;
			if (getGameWorld().getCurrentGame().isLastPlace(originalPosition)) {
				setRemove(true);
				break;
			}
		case MOVE:
			// A negative z offset or z speed means the creature is in the air, so no new decision
			// is made until it lands.
			if (getMoveScreenZ() < 0 || getZSpeed() < 0) {
				jump.setFrame(1);
			} else {
				action();
				
				jump.setFrame(0);
				
				// Zeroing x and y speed while counting down holds the creature still: for 2 ticks
				// after a jump, or 120 after a water reset.
				if (duration > 0) {
					duration--;
					
					setXSpeed(0);
					setYSpeed(0);
				} else if (NumberUtil.getDistance(worldPlayer, this) < DISTANCE) {
					destinationPosition.setPosition(worldPlayer);
					jump();
				} else {
					setRandomDestination();
					jump();
				}
			}
		// Reached by fall-through on every call except the one that removes the place.
		default:
			if (getXSpeed() > 0) {
				setFlip(false);
			} else if (getXSpeed() < 0) {
				setFlip(true);
			} 

			if (opacity < 1) {
				// With a step of 0.05, opacity climbs from 0 back to 1 over about 20 calls.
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
				setPosition(originalPosition);
				// Keeps the creature still at spawn for 120 grounded calls before it jumps again.
				duration = 120;
			}
			break;
		}
	}

	private void jump() {
		// A duration of 2 is the pause after this jump lands; the negative z speed lifts the
		// creature off the ground.
		duration = 2;
		setZSpeed(-4);
		NumberUtil.moveCloserTo(destinationPosition, this, SPEED);
	}

	private void setRandomDestination() {
		destinationPosition.setPosition(originalPosition);
		// nextInt(50) - 25 gives an offset from -25 to 24 on each axis.
		destinationPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(50) - 25);
		destinationPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(50) - 25);
	}	

	private boolean isWater() {
		WorldTile worldTile = getGameWorld().getLevel().getTile(this);
		
		// Requiring z >= 0 means only a landing counts; passing over water mid-jump does not.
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
			// Restored so that later drawing is not faded.
			getGameWorld().getDraw().setOpacity(1);
		}
	}

	@Override
	public WorldPosition getOriginalWorldPosition() {
		return originalPosition;
	}

}
