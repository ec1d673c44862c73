/*
 * Plays a drowning animation for the world player and, when a countdown runs out, puts the player
 * back on the last valid tile. move counts the frames down, respawns the player and clears the
 * special-action state. print draws the animation at the player. reset rewinds the animation and
 * refills the counter.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WorldPlayerSpecialActionDrowning extends WorldPlayerSpecialAction {
	private Animation drown;
	private int duration;
	
	public WorldPlayerSpecialActionDrowning(GameWorld gameWorld) {
		super(gameWorld, WorldPlayerSpecialActionState.DROWN);
		setAnimation();
	}
	
	private void setAnimation() {
		drown = getGameWorld().getAnimation(20, 16, 0, 0, 5, 0.5, 
				getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	@Override
	public boolean move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// A new instance starts at 0, so the first call loads 60. After n calls the counter is 60
		// - n, so the respawn runs on the 60th call.
		if(duration == 0) {
			duration = 60;
		}
		
		duration--;
		
		if(duration <= 0) {
			WorldTile validTile = worldPlayer.getLatestValidTile();
			
			worldPlayer.setX(validTile.getX());
			worldPlayer.setY(validTile.getY());
			worldPlayer.setMoveScreenZ(0);
			// Clearing the state ends this action, and the opacity settings make the player half
			// transparent for an opacity duration of 60 after the respawn.
			worldPlayer.setSpecialActionState(null);
			worldPlayer.setOpacity(0.5f);
			worldPlayer.setOpacityDuration(60);
		}
		
		drown.step();
		
		return false;
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// The drawn x is one pixel left of the position computed for this animation.
		int x = (int) worldPlayer.getXPosition(drown, level) - 1;
		int y = (int) worldPlayer.getYPosition(drown, level);
		
		draw.drawImage(drown, x, y, false);
	}

	@Override
	public void reset() {
		// This rewinds the animation to its first frame so that a reused instance does not resume
		// mid-animation.
		drown.setFirstFrame();
		duration = 60;
	}
}
