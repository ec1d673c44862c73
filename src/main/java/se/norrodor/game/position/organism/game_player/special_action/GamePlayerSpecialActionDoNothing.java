package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;

/**
 * Do nothing, Forrest. Do nothing.
 * 
 * Will still let the legs and outfit move.
 * 
 */
public class GamePlayerSpecialActionDoNothing extends GamePlayerSpecialAction
{
	public GamePlayerSpecialActionDoNothing(Game game)
	{
		super(game);
	}

	/**
	 * Nothing to do, except set the GamePlayerState to STAND.
	 */
	public boolean move()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();

		// STAND is set every frame so the legs animate as standing. Speed is slowed before moving,
		// so the player drifts to a stop instead of halting at once.
		gamePlayer.setGamePlayerState(GamePlayerState.STAND);
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);

		gamePlayer.getGamePlayerOutfit().move(true);

		return false;
	}

	/**
	 * Printing the game player with legs and outfit.
	 */
	public void print()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// Legs are printed first. printLegs returns the y start that places the outfit on top of
		// them.
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).print(yStart);
	}

	/**
	 * Only moves the outfit animation.
	 */
	public void moveAnimation()
	{
		getGame().getGamePlayer().getGamePlayerOutfit().move(true);
	}

	public void reset()
	{
	}
}
