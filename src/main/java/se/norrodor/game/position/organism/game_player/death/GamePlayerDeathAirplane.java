/*
 * Drops the player straight down with a crash animation and fires one explosion on impact. Every
 * tick horizontal speed is zeroed, and gravity is turned off only around the moveFasterY and move
 * calls.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;

public class GamePlayerDeathAirplane extends GamePlayerDeath
{
	
	// Animation
	private Animation crash;
	
	// Property
	private boolean inAir;
	
	/**
	 * Constructor of class GamePlayerDeathAirplane.
	 */
	public GamePlayerDeathAirplane(Game game)
	{
		super(GamePlayerDeathType.DIE_AIRPLANE, game);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation()
	{
		crash = getGame().getAnimation(24, 23, 0, 403, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	private void setProperties()
	{
		// inAir guards the impact so the explosion effect and sound fire once until reset.
		inAir = true;
	}

	@Override
	public void print()
	{
		// Drawn only while airborne, so the player is not drawn once it has landed.
		if (getGame().getGamePlayer().isInAir())
		{
			getGame().getDraw().drawImage(crash, getGame().getGamePlayer(), getGame().getLevel());
		}
	}

	@Override
	public void move()
	{
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		gamePlayer.setxSpeed(0);
		gamePlayer.setGravity(false);
		gamePlayer.moveFasterY(0.4, 3.0, getGame());
		move.move(gamePlayer);
		
		// Gravity is restored before the method returns, so other code between ticks sees it on.
		gamePlayer.setGravity(true);
		
		if (gamePlayer.isInAir() == false && inAir)
		{
			inAir = false;
			
			Effect effect = new Effect(EffectType.SPLOSION01, gamePlayer, getGame());
			getGame().addEffect(effect);
			
			SoundEffectParameters.addExplosionSound(getGame());
		}
		
		crash.step();
	}
	
	@Override
	public void reset()
	{
		inAir = true;
	}

}
