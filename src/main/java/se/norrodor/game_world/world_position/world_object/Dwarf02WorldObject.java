/*
 * An enemy that pops into the level with smoke and a sound, walks one unit per tick in its current
 * direction, and leaps once the player is within a distance of 15. The private state drives both
 * move, which sets speeds and steps the walk animation, and getCorrectAnimation, which picks the
 * sprite that print draws. When the jump comes back down, the player's special action state
 * becomes TROUBLE and the dwarf flags itself for removal.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_effect_object.SmokeWorldEffectObject;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class Dwarf02WorldObject extends WorldObject {

	private enum DwarfState {WALK_LEFT, WALK_RIGHT, JUMP_LEFT, JUMP_RIGHT, WALK_NORTH, WALK_SOUTH, JUMP_NORTH, JUMP_SOUTH};
	
	/**
	 * True until the first move call, so the spawn smoke and sound happen once.
	 */
	private boolean init;
	
	private Animation walkSouth;
	private Animation walkNorth;
	private Animation walkSide;
	
	private Animation jumpSouth;
	private Animation jumpNorth;
	private Animation jumpSide;
	
	private Animation shadow;
	
	private DwarfState state;
	
	public Dwarf02WorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldObjectType.DWARF02, gameWorld);

		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		walkSouth = getGameWorld().getAnimation(13, 15, 70, 0, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
		walkNorth = getGameWorld().getAnimation(15, 16, 124, 0, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
		walkSide = getGameWorld().getAnimation(13, 16, 185, 0, 4, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));

		jumpSouth = getGameWorld().getAnimation(13, 14, 238, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
		jumpNorth = getGameWorld().getAnimation(15, 15, 210, 17, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
		jumpSide = getGameWorld().getAnimation(12, 15, 197, 17, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
		
		shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	private void setProperties() {
		this.setWidth(13);
		this.setHeight(13);
		setJumpAcceleration(1);
		setMaxZSpeed(5);
		// Default direction until setWalkLeft or setWalkRight is called.
		state = DwarfState.WALK_RIGHT;
		init = true;
	}
	
	@Override
	public void move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
	
		// Make a puff of smoke when the object appear
		if (init) {
			SmokeWorldEffectObject smoke = new SmokeWorldEffectObject(this, getGameWorld());
			getGameWorld().addWorldEffectObject(smoke);
			getGameWorld().addSound(SoundEffectParameters.STONE_POP);
			init = false;
		}
		
		// Flip and both speeds are reset every tick so only the current case's axis moves;
		// JUMP_RIGHT relies on this reset flip of false.
		setFlip(false);
		setXSpeed(0);
		setYSpeed(0);
		
		switch (state) {
		case WALK_LEFT:
			setXSpeed(-1);
			setFlip(true);
			walkSide.step();
			// A Z speed of -5 launches the jump and the state switches at once, so from the next
			// tick jumpAction runs instead of the walk animation.
			if (NumberUtil.getDistance(this, worldPlayer) < 15) {
				setZSpeed(-5);
				state = DwarfState.JUMP_LEFT;
			}
			break;
		case WALK_RIGHT:
			setXSpeed(1);
			setFlip(false);
			walkSide.step();
			if (NumberUtil.getDistance(this, worldPlayer) < 15) {
				setZSpeed(-5);
				state = DwarfState.JUMP_RIGHT;
			}
			break;
		case JUMP_LEFT:
			setXSpeed(-1);
			setFlip(true);
			jumpAction();
			break;
			
		case JUMP_RIGHT:
			setXSpeed(1);
			jumpAction();
			break;
			
		case WALK_NORTH:
			setYSpeed(-1);
			walkNorth.step();
			if (NumberUtil.getDistance(this, worldPlayer) < 15) {
				setZSpeed(-5);
				state = DwarfState.JUMP_NORTH;
			}
			break;
		case WALK_SOUTH:
			setYSpeed(1);
			walkSouth.step();
			if (NumberUtil.getDistance(this, worldPlayer) < 15) {
				setZSpeed(-5);
				state = DwarfState.JUMP_SOUTH;
			}
			break;
		case JUMP_NORTH:
			setYSpeed(-1);
			jumpAction();
			break;
		case JUMP_SOUTH:
			setYSpeed(1);
			jumpAction();
			break;
		}
		
		getGameWorld().getWorldMove().move(this);
	}
	
	/**
	 * Landing needs a non-negative Z speed and a screen Z back at zero or above, so the first call
	 * after take-off, still at Z speed -5, does nothing.
	 */
	private void jumpAction() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// On landing, put the player in trouble and remove the dwarf
		if (getZSpeed() >= 0 && getMoveScreenZ() >= 0) {			
			if (worldPlayer.getSpecialActionState() != WorldPlayerSpecialActionState.TROUBLE) {
				worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.TROUBLE);
			}
			// The dwarf is removed on landing even when the player was already in TROUBLE.
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel worldLevel = getGameWorld().getLevel();
		
		printShadow();
		
		draw.drawImage(getCorrectAnimation(), this, worldLevel);
	}
	
	public void printShadow() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel worldLevel = getGameWorld().getLevel();
		
		// At a screen Z of -10 the opacity is 1 + (-10 × 0.02) = 0.8 and the width grows by
		// (int)(-10 × -0.6) = 6.
		draw.setOpacity((float)(1 + (getMoveScreenZ() * 0.02)));
		int shadowWidth = shadow.getWidth() + (int)(getMoveScreenZ() * -0.6);
		// Centres the shadow under the dwarf's X, one more unit to the left.
		int shadowXPos = (int)getXPosition(worldLevel) - shadowWidth / 2 - 1;
		// Subtracting the screen Z shifts the shadow against the height, so at Z -10 it sits 10
		// lower, plus a fixed 2.
		int shadowYPos = (int)(getYPosition(shadow, worldLevel) - getMoveScreenZ()) + 2;
		draw.drawFixedSize(shadow, shadowXPos, shadowYPos, shadowWidth, shadow.getHeight(), false);
		// Opacity is shared drawing state, so it is reset before print draws the sprite itself.
		draw.setOpacity(1);
	}

	@Override
	public Animation getCorrectAnimation() {
		switch (state) {
		case WALK_LEFT:
			return walkSide;
		case WALK_RIGHT:
			return walkSide;
		case JUMP_LEFT:
			return jumpSide;
		case JUMP_RIGHT:
			return jumpSide;
		case WALK_NORTH:
			return walkNorth;
		case WALK_SOUTH:
			return walkSouth;
		case JUMP_NORTH:
			return jumpNorth;
		case JUMP_SOUTH:
			return jumpSouth;
		}
		// A switch statement is not exhaustive for the compiler, so this return is needed even
		// though every enum value returns above.
		return walkSouth;
	}
	
	@Override
	public boolean ignoreCollision() {
		return true;
	}

	public void setWalkRight() {
		state = DwarfState.WALK_RIGHT;		
	}

	public void setWalkLeft() {
		state = DwarfState.WALK_LEFT;
	}

}
