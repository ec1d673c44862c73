/*
 * Plays the head-blown-off death as a non-looping animation at the player's position, while move
 * carries the player through moveSlowerX and Move before stepping the frame.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathHeadBlownOff extends GamePlayerDeath {

	private Animation death;
	
	public GamePlayerDeathHeadBlownOff(Game game) {
		super(GamePlayerDeathType.DIE_HEAD_BLOWN_OFF, game);
		setAnimation();
	}

	private void setAnimation() {
		death = getGame().getAnimation(
				40, 37, 0, 185, 7, 0.25, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
		// The animation stops on its final frame instead of restarting.
		death.setLoop(false);
	}

	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		draw.drawImage(death, gamePlayer, level);
	}

	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		death.step();
	}
	
	/**
	 * Rewinds the animation so the next death of this kind plays from the start, and leaves the
	 * player's position alone.
	 */
	public void reset() {
		death.setFirstFrame();
	}
}
