/*
 * Shows a smoke cloud over the world player and plays fight sounds at random intervals. move steps
 * the animation on every call and counts a delay down. When the delay runs out it plays a metal
 * sound and an impact sound, then picks a new delay. Every fourth such hit also plays the
 * player-hurt sound. Nothing in this class ends the action.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WorldPlayerSpecialActionFight extends WorldPlayerSpecialAction {
	private Animation smoke;
	private int count;
	/**
	 * Both counters start at 0, so the first move plays the hit sounds at once.
	 */
	private int duration;
	
	public WorldPlayerSpecialActionFight(GameWorld gameWorld) {
		super(gameWorld, WorldPlayerSpecialActionState.TROUBLE);
		
		setAnimation();
	}
	
	private void setAnimation() {
		smoke = getGameWorld().getAnimation(32, 23, 113, 0, 4, 0.5, 
				getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	@Override
	public boolean move() {
		smoke.step();
		
		if(duration > 0) {
			--duration;
		} else {
			SoundEffectParameters.addMetalSound(getGameWorld());
			SoundEffectParameters.addMeatImpactSound(getGameWorld());
			// nextInt(6) gives 0 to 5, so the next delay is 5 to 10 calls.
			duration = getGameWorld().getRandom().nextInt(6) + 5;
			count--;
			// On the first hit count goes from 0 to -1, so the hurt sound plays and count becomes
			// 4. After that it plays on every fourth hit.
			if(count <= 0) {
				count = 4;
				getGameWorld().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
			}
		}
		
		return false;
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		int x = (int) worldPlayer.getXPosition(smoke, level);
		int y = (int) worldPlayer.getYPosition(smoke, level) + 6;
		
		draw.drawImage(smoke, x, y, worldPlayer.isFlip());
	}
	
	@Override
	public void reset() {
		//Not needed.
	}
}
