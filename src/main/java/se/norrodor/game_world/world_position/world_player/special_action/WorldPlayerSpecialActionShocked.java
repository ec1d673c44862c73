/*
 * Pushes the world player at a unit speed for a set number of steps while showing a shocked
 * animation. The constructor calls reset, so creating the action already sets a 30-step counter
 * and queues the impact sound. Each move sets a speed on the axis the player faces, counts down,
 * clears the player's special-action state at zero, steps the animation and runs the world mover.
 * print draws the animation at the player.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WorldPlayerSpecialActionShocked extends WorldPlayerSpecialAction {
	private Animation shocked;
	private int duration;
	
	public WorldPlayerSpecialActionShocked(GameWorld gameWorld) {
		super(gameWorld, WorldPlayerSpecialActionState.SHOCKED);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		shocked = getGameWorld().getAnimation(31, 28, 0, 86, 2, 0.25, 
				getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
	}
	
	private void setProperties() {
		reset();
	}
	
	@Override
	public boolean move() {
		WorldPlayer gamePlayer = getGameWorld().getWorldPlayer();
		
		// Only the axis of the facing is set: NORTH and WEST give +1, SOUTH and EAST give -1. The
		// other axis keeps whatever speed it already had.
		switch(gamePlayer.getDirection()) {
			case NORTH: gamePlayer.setYSpeed(1);
			break;
			case SOUTH: gamePlayer.setYSpeed(-1);
			break;
			case WEST: gamePlayer.setXSpeed(1);
			break;
			case EAST: gamePlayer.setXSpeed(-1);
			break;
			default: break;
		}
		
		// Starting from 30, the state is cleared on the 30th call. That same call still steps the
		// animation and moves the player.
		duration--;
		
		if(duration <= 0) {
			gamePlayer.setSpecialActionState(null);
		}
		
		shocked.step();
		
		getGameWorld().getWorldMove().move(gamePlayer);
		
		return false;
	}
	
	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldPlayer gamePlayer = getGameWorld().getWorldPlayer();
		WorldLevel level = getGameWorld().getLevel();
		
		draw.drawImage(shocked, gamePlayer, level);
	}
	
	@Override
	public void reset() {
		// Each reset also plays the impact sound, so building the action or reusing it queues the
		// sound.
		duration = 30;
		getGameWorld().addSound(SoundEffectParameters.STAR_IMPACT);
	}
}
