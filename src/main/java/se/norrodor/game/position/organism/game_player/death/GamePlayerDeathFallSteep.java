/*
 * Handles a steep fall death with a fixed in-air sprite and a two-state machine, where the first
 * move drops the player's weapon and switches to IN_AIR. While the player is on screen, move
 * applies y acceleration and shifts the screen by the player's speeds. Once the player is no
 * longer in the air, the state returns to INIT.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathFallSteep extends GamePlayerDeath {

	private GamePlayerFallState state;
	private Animation inAir;
	
	private enum GamePlayerFallState {INIT, IN_AIR};
	
	public GamePlayerDeathFallSteep(Game game) {
		super(GamePlayerDeathType.DIE_FALL_STEEP, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		inAir = getGame().getAnimation(
				19, 26, 1, 78, 1, 1, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		inAir.setLoop(false);
	}
	
	private void setProperties() {
		state = GamePlayerFallState.INIT;
	}

	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		draw.drawImage(inAir, gamePlayer, level);
	}

	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		switch (state){
		case INIT:
			gamePlayer.getGamePlayerOutfit().dropWeapon();
			state = GamePlayerFallState.IN_AIR;		
			break;
		case IN_AIR:
			break;
		}
		// Nothing in this block runs while the player is off screen, so speed and screen shift
		// stay unchanged then.
		if (gamePlayer.isOnScreen(getGame().getLevel())) {
			gamePlayer.addYSpeed(gamePlayer.getAccelerateY(getGame()), getGame());
			gamePlayer.addMoveScreenY(gamePlayer.getySpeed());
			gamePlayer.addMoveScreenX(gamePlayer.getxSpeed());
			gamePlayer.moveSlowerX(getGame());
			}
		// Back in INIT, the next move drops the weapon again.
		if (!gamePlayer.isInAir()) {
			reset();
		}
	}
	
	public void reset() {
		state = GamePlayerFallState.INIT;	
	}

}
