/*
 * Plays a non-looping leg-spike animation for the game player, drawn through the Draw overload
 * that places it from the player and the level.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathSpikeLeg extends GamePlayerDeath {

	private Animation legSpike;

	public GamePlayerDeathSpikeLeg(Game game) {
		super(GamePlayerDeathType.DIE_LEG_SPIKE, game);
		
		setAnimation();
	}

	private void setAnimation() {
		legSpike = getGame().getAnimation(22, 37, 21, 78, 8, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		legSpike.setLoop(false);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(legSpike, gamePlayer, level);
	}

	@Override
	public void move() {
		// Only the animation advances: there is no Move call and no speed change, so this class
		// never moves the player.
		legSpike.step();
	}

	@Override
	public void reset() {
		// Rewinds the animation so a reused instance replays from the start.
		legSpike.setFirstFrame();
	}
}
