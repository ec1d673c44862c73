/*
 * Moves and draws the world player while the player leaves the world. It chooses walking sprites
 * by whether the current game has the weapon type NOTHING, and it adds a shadow that widens and
 * fades with the player's moveScreenZ. move zeroes the player's speeds and passes the player to
 * the world mover. print draws the shadow, then the walk frame for the player's facing, and
 * restores opacity afterward. Nothing in this class ends the action, and reset does nothing.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WorldPlayerSpecialActionLeaveWorld extends WorldPlayerSpecialAction {
	private Animation walkSide;
	private Animation walkDown;
	private Animation walkUp;
	private Animation shadow;
	
	public WorldPlayerSpecialActionLeaveWorld(GameWorld gameWorld) {
		super(gameWorld, WorldPlayerSpecialActionState.LEAVE_WORLD);
		setAnimation();
	}
	
	private void setAnimation() {
		// The walking rows differ depending on whether the game's weapon is NOTHING. The shadow is
		// the same in both cases.
		if(getGameWorld().getCurrentGame().hasWeapon(GamePlayerWeaponType.NOTHING)) {
			walkSide = getGameWorld().getAnimation(16, 16, 0, 115, 4, 0.25, 
					getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
			walkDown = getGameWorld().getAnimation(16, 16, 0, 132, 4, 0.3, 
					getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
			walkUp = getGameWorld().getAnimation(16, 16, 0, 149, 4, 0.25, 
					getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
		} else {
			walkSide = getGameWorld().getAnimation(16, 16, 0, 17, 4, 0.25, 
					getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
			walkDown = getGameWorld().getAnimation(16, 16, 0, 34, 4, 0.3, 
					getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
			walkUp = getGameWorld().getAnimation(16, 16, 0, 51, 4, 0.25, 
					getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
		}
		
		shadow = getGameWorld().getAnimation(11, 4, 101, 0, 1, 1, 
				getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	@Override
	public boolean move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// Speeds are zeroed before the mover runs, so no speed left over from earlier affects this
		// step.
		worldPlayer.setXSpeed(0);
		worldPlayer.setYSpeed(0);
		
		getGameWorld().getWorldMove().move(worldPlayer);
		
		return true;
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// Flip is cleared on every call so that only WEST turns it on. Without this, a westward
		// frame would leave later frames mirrored.
		worldPlayer.setFlip(false);
		
		printShadow();
		
		// This opacity applies only to the walk frame. The shadow sets its own opacity, and the
		// reset to 1 at the end keeps later drawing unaffected.
		draw.setOpacity(worldPlayer.getOpacity());
		
		// A direction outside the four listed cases draws only the shadow.
		switch(worldPlayer.getDirection()) {
			case NORTH: 
				draw.drawImage(walkUp, worldPlayer, level);
				break;
			case SOUTH: 
				draw.drawImage(walkDown, worldPlayer, level);
				break;
			case WEST:
				worldPlayer.setFlip(true);
				draw.drawImage(walkSide, worldPlayer, level);
				break;
			case EAST:
				draw.drawImage(walkSide, worldPlayer, level);
				break;
			default:
				break;
		}
		
		draw.setOpacity(1);
	}
	
	private void printShadow() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// The shadow opacity is 1 + moveScreenZ × 0.02. For example, a moveScreenZ of -10 gives
		// 0.8.
		draw.setOpacity((float) (1 + worldPlayer.getMoveScreenZ() * 0.02));
		
		// The width grows by moveScreenZ × -0.6, truncated. A moveScreenZ of -10 adds 6 pixels to
		// the shadow's width.
		int fixedWidth = shadow.getWidth() + (int) (worldPlayer.getMoveScreenZ() * -0.6);
		// The shadow is centered on the player's x by subtracting half the stretched width, using
		// integer division, plus one more pixel.
		int x = (int) worldPlayer.getXPosition(level) - (fixedWidth / 2) - 1;
		// Subtracting moveScreenZ moves the shadow against the player's z offset. With -10, y is
		// 10 larger than getYPosition alone gives, and then 2 more.
		int y = (int) (worldPlayer.getYPosition(shadow, level) - worldPlayer.getMoveScreenZ()) + 2;
		
		// The shadow is stretched to the computed width but keeps its own height.
		draw.drawFixedSize(shadow, x, y, fixedWidth, shadow.getHeight(), false);
		
		draw.setOpacity(1);
	}

	@Override
	public void reset() {
		//Not needed.
	}
}
