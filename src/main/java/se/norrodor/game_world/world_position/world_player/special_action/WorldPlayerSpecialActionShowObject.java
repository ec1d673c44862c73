/*
 * Holds the world player still in a presenting pose for 60 steps, and may draw an item above the
 * player. After that it hands off to the next state. move zeroes the speeds and counts down. At
 * zero it switches the player to LEAVE_WORLD if the world has a leave target, and otherwise clears
 * the state. print draws the pose and, once setItem has given an item, that item's current
 * animation above it.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

import se.norrodor.game.position.item.Item;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class WorldPlayerSpecialActionShowObject extends WorldPlayerSpecialAction {
	private Animation show;
	/**
	 * The item stays null until setItem is called, and print skips drawing it while it is null.
	 */
	private Item item;
	private int duration;
	
	public WorldPlayerSpecialActionShowObject(GameWorld gameWorld) {
		super(gameWorld, WorldPlayerSpecialActionState.SHOW_OBJECT);
		setAnimation();
		setProperties();

	}

	private void setAnimation() {
		show = getGameWorld().getAnimation(15, 16, 65, 35, 1, 1, 
				getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	private void setProperties() {
		duration = 60;
	}
	
	@Override
	public boolean move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		GameWorld gameWorld = getGameWorld();
		
		worldPlayer.setXSpeed(0);
		worldPlayer.setYSpeed(0);
		
		duration--;
		
		if(duration <= 0) {
			// The counter is clamped to 0 so that calls after the end do not drive it negative.
			// Only reset brings it back to 60.
			duration = 0;
			
			// A non-null leave target chains this action straight into LEAVE_WORLD. Without one,
			// the player returns to normal.
			if(gameWorld.getLeaveWorld() != null) {
				getGameWorld().getWorldPlayer().setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
			} else {
				getGameWorld().getWorldPlayer().setSpecialActionState(null);
			}
		}
		
		return true;
	}

	@Override
	public void print() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		WorldLevel level = getGameWorld().getLevel();
		
		getGameWorld().getDraw().drawImage(show, worldPlayer, getGameWorld().getLevel());
		
		if(item != null) {
			int x = (int) worldPlayer.getXPosition(item.getCorrectAnimation(), level);
			// The item is placed 16 pixels above the y that its own animation would have at the
			// player's position.
			int y = (int) worldPlayer.getYPosition(item.getCorrectAnimation(), level) - 16;
			
			getGameWorld().getDraw().drawImage(item.getCorrectAnimation(), x, y, false);
		}
	}

	@Override
	public void reset() {
		setProperties();
	}
	
	public void setItem(Item item) {
		this.item = item;
	}
}
