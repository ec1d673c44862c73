/*
 * Runs a three-phase faint: a still in-air pose while airborne, a ground-hit animation held after
 * landing, then a collapse that plays to its last frame. The phase lives in type and is advanced
 * only by move; print just draws the animation for the current phase. Entering water hands the
 * player over to the drown death.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathAirFaint extends GamePlayerDeath
{
	
	private enum GamePlayerDeathAirFaintType
	{
		IN_AIR, HIT_GROUND, FALL;
	}
	
	// Animation
	private Animation inAir;
	private Animation hitGround;
	private Animation fall;

	// Property
	private GamePlayerDeathAirFaintType type;
	/**
	 * Ticks to wait on the last ground-hit frame before the collapse; set to 60 on each landing.
	 */
	private int duration;

	/**
	 * Constructor of class GamePlayerDeathAirFaint.
	 * @param game Reference to Game.
	 */
	public GamePlayerDeathAirFaint(Game game)
	{
		super(GamePlayerDeathType.DIE_IN_AIR_FAINT, game);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation()
	{
		inAir = getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hitGround = getGame().getAnimation(31, 26, 0, 51, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fall = getGame().getAnimation(33, 19, 209, 28, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));

		inAir.setLoop(false);
		hitGround.setLoop(false);
		fall.setLoop(false);
	}
	
	private void setProperties()
	{
		type = GamePlayerDeathAirFaintType.IN_AIR;
	}
	
	@Override
	public void print()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		
		Animation animation = null;
		switch (type)
		{
			case IN_AIR:
				animation = inAir;
				break;
			case HIT_GROUND:
				animation = hitGround;
				break;
			case FALL:
				animation = fall;
				break;
		}
		
		if (animation != null)
		{
			draw.drawImage(animation, gamePlayer, level);
		}
	}

	@Override
	public void move()
	{
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewWater water = getGame().getWater();
		
		// Jumped from in air
		if (gamePlayer.isInAir())
		{
			// A bounce or jump back into the air restarts the sequence from the in-air phase and
			// rewinds the later animations so they replay from their start.
			type = GamePlayerDeathAirFaintType.IN_AIR;
			fall.setFirstFrame();
			hitGround.setFirstFrame();
		}
		
		// In air and hit ground
		switch (type)
		{
			case IN_AIR:
				// Landing is detected as the first tick with isInAir false, so the ground-hit
				// sound plays once per landing.
				if (gamePlayer.isInAir() == false)
				{
					type = GamePlayerDeathAirFaintType.HIT_GROUND;
					hitGround.setFirstFrame();
					duration = 60;
					getGame().addSound(SoundEffectParameters.GROUND_HIT);
				}
				break;
			case HIT_GROUND:
				hitGround.step();
				if (hitGround.isLastFrame())
				{
					// With duration 60, the last frame is held for 60 further calls, counting 60
					// down to 0, and the collapse starts on the 61st.
					if (duration > 0)
					{
						duration--;
					}
					else
					{
						type = GamePlayerDeathAirFaintType.FALL;
						fall.setFirstFrame();
					}
				}
				break;
			case FALL:
				fall.step();
				break;
		}
		
		// Water
		if (water.isWater(gamePlayer))
		{
			// Drown replaces this death, but the rest of this tick still runs on this object.
			gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DROWN);
		}

		// Move
		if (gamePlayer.isInAir() == false)
		{
			// Only grounded players slow down, so horizontal momentum carries through the air.
			gamePlayer.moveSlowerX(getGame());
		}
		move.move(gamePlayer);
	}
	
	@Override
	public void reset()
	{
		inAir.setFirstFrame();
		hitGround.setFirstFrame();
		fall.setFirstFrame();
		
		type = GamePlayerDeathAirFaintType.IN_AIR;
	}

}
