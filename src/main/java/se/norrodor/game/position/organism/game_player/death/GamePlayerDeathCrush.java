/*
 * Plays a non-looping crushed animation batch at the player's position while the player slides to
 * a stop and is kept from rising. The batch supplies its current animation to print, and move
 * steps it once per tick.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class GamePlayerDeathCrush extends GamePlayerDeath
{
	
	// Animation
	private AnimationBatch animation;

	/**
	 * Constructor of class GamePlayerDeathCrush.
	 */
	public GamePlayerDeathCrush(Game game)
	{
		super(GamePlayerDeathType.DIE_CRUSH, game);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation()
	{
		animation = getGame().getAnimationBatch(108, 25, 0, 352, 4, 8, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		animation.setLoop(false);
	}
	
	/**
	 * Empty, since the crush death holds no state beyond the animation batch.
	 */
	private void setProperties()
	{
		
	}

	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		draw.drawImage(animation.getAnimation(), gamePlayer, level);
	}

	@Override
	public void move()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();

		// Stop upward movement
		if (gamePlayer.getySpeed() < 0)
		{
			// Clearing a negative y speed stops any upward jump or bounce, while downward motion
			// still falls.
			gamePlayer.setySpeed(0.0);
		}
		
		// Move
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		
		animation.step();
	}
	
	@Override
	public void reset()
	{
		animation.setFirstFrame();
	}

}
