/*
 * Plays a non-looping burn animation over the player while the body keeps moving under normal
 * physics.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathBurn extends GamePlayerDeath
{

	// Animation
	private Animation burn;

	/**
	 * Constructor of class GamePlayerDeathBurn.
	 */
	public GamePlayerDeathBurn(Game game)
	{
		super(GamePlayerDeathType.DIE_BURN, game);
		
		setAnimation();
	}
	
	private void setAnimation()
	{
		burn = getGame().getAnimation(27, 47, 0, 398, 16, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		burn.setLoop(false);
	}
	
	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		draw.drawImage(burn, getGame().getGamePlayer(), getGame().getLevel());
	}

	@Override
	public void move()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		// The frame advances before movement. The slowdown is applied after move, so it takes
		// effect on the next tick's movement.
		burn.step();
		
		move.move(gamePlayer);
		
		// Only grounded players slow down; in the air horizontal speed carries over.
		if (gamePlayer.isInAir() == false)
		{
			gamePlayer.moveSlowerX(getGame());
		}
	}
	
	@Override
	public void reset()
	{
		burn.setFirstFrame();
	}

}
