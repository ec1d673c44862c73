/*
 * Keeps the player falling under normal movement while showing a single falling frame. Each move
 * applies physics and then checks the outcome. A dead player drops back to NOTHING, and a live
 * player who has landed switches to STAND_BAG.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Falling down, ending up on the ground.
 */
public class GamePlayerSpecialActionFallStand extends GamePlayerSpecialAction
{
	private Animation fall;

	public GamePlayerSpecialActionFallStand(Game game)
	{
		super(game);

		setAnimation();
	}

	private void setAnimation()
	{
		this.fall = getGame().getAnimation(19, 26, 1, 78, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}

	/**
	 * Falling down to the ground.
	 */
	public boolean move()
	{
		Move move = getGame().getMove();

		GamePlayer gamePlayer = getGame().getGamePlayer();

		// Movement runs before the checks, so landing is detected on the same tick it happens.
		move.move(gamePlayer);

		// The death check comes first, so a fall that kills the player never enters STAND_BAG.
		if (!gamePlayer.isAlive())
		{
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}
		else
		{
			if (!gamePlayer.isInAir())
			{
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_BAG);
			}
		}

		return false;
	}

	/**
	 * Printing the falling game player.
	 */
	public void print()
	{
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();

		draw.drawImage(fall, gamePlayer, level);
	}

	/**
	 * Don't do anything just yet.
	 */
	public void moveAnimation()
	{

	}

	public void reset()
	{

	}
}
