/*
 * Plays a single non-looping headshot animation for the game player while the player keeps sliding
 * with slowed horizontal speed. Each move advances the frame first, then slows and moves the
 * player. print draws the current frame at the player's computed position, mirrored when the
 * player looks left.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class GamePlayerDeathHeadShot extends GamePlayerDeath {
	
	private Animation headshot;

	public GamePlayerDeathHeadShot(Game game) {
		super(GamePlayerDeathType.DIE_HEADSHOT, game);
		
		setAnimation();
	}

	private void setAnimation() {
		headshot = getGame().getAnimation(41, 36, 0, 77, 12, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
		headshot.setLoop(false);
	}

	@Override
	public void print() {
		Game game = getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		
		int x = gamePlayer.getXPosition(getCorrectAnimation(), level);
		int y = gamePlayer.getYPosition(getCorrectAnimation(), level);
		getGame().getDraw().drawImage(getCorrectAnimation(), x, y, gamePlayer.isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		Move move = game.getMove();
		
		getCorrectAnimation().step();
		gamePlayer.moveSlowerX(game);
		move.move(gamePlayer);
	}
	
	/**
	 * Always returns the one headshot animation; print and move both go through it, so swapping
	 * animations only needs a change here.
	 */
	private Animation getCorrectAnimation() {
		return headshot;
	}

	@Override
	public void reset() {
		headshot.setFirstFrame();
	}
}
