/*
 * Plays a single non-looping acid animation over the player while the body slides to a stop. Each
 * move call first slows horizontal speed, then applies movement, then advances the frame.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathAcid extends GamePlayerDeath
{
	
	// Animation
	private Animation death;

	/**
	 * Constructor of class GamePlayerDeathAcid.
	 */
	public GamePlayerDeathAcid(Game game)
	{
		super(GamePlayerDeathType.DIE_ACID, game);
		
		setAnimation();
	}
	
	private void setAnimation()
	{
		death = getGame().getAnimation(26, 32, 0, 152, 11, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
		death.setLoop(false);
	}

	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(death, gamePlayer, level);
	}

	@Override
	public void move()
	{
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// The slowdown runs every tick, even in the air, unlike the burn and faint deaths.
		gamePlayer.moveSlowerX(getGame());
		
		move.move(gamePlayer);
		
		death.step();
	}
	
	@Override
	public void reset()
	{
		// Rewinds the animation so a reused instance starts from its first frame on the next acid
		// death.
		death.setFirstFrame();
	}

}
