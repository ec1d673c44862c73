/*
 * Plays a non-looping split-in-half animation batch for the game player while the player keeps
 * sliding. It is drawn at the player's computed position and mirrored when the player looks left.
 * Each move slows horizontal speed, applies movement and only then steps the batch.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class GamePlayerDeathSplitInHalf extends GamePlayerDeath {

	private AnimationBatch death;
	
	public GamePlayerDeathSplitInHalf(Game game) {
		super(GamePlayerDeathType.DIE_SPLIT_IN_HALF, game);
		
		setAnimation();
	}

	private void setAnimation() {
		death = getGame().getAnimationBatch(54, 38, 0, 0, 9, 15, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
		death.setLoop(false);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		int x = gamePlayer.getXPosition(death.getAnimation(), level);
		int y = gamePlayer.getYPosition(death.getAnimation(), level);
		draw.drawImage(death.getAnimation(), x, y, gamePlayer.isLooksLeft());
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		death.step();
	}

	@Override
	public void reset() {
		// Rewinds the batch so a reused instance replays from the start.
		death.setFirstFrame();
	}
}
