/*
 * Defines the shared base for the player's death sequences and a factory that picks the subclass
 * for a GamePlayerDeathType. Each subclass plays its own animations. move advances them and the
 * player's motion once per tick, print draws the current frame at the player's position, and reset
 * rewinds them so the same object can be reused for a later death. The base also builds two
 * non-looping fall animations that any subclass can read through its getters.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public abstract class GamePlayerDeath
{
	
	// Animation
	private Animation fall;
	private Animation fallHat;

	// Properties
	private final GamePlayerDeathType type;

	// Reference
	private final Game game;
	
	/**
	 * Constructor of class GamePlayerDeath.
	 */
	public GamePlayerDeath(GamePlayerDeathType type, Game game)
	{
		this.game = game;
		this.type = type;
		
		// setAnimation here is private, so it is not overridden; subclasses that define their own
		// setAnimation run it after this constructor returns.
		setAnimation();
	}
	
	private void setAnimation()
	{
		fall = game.getAnimation(38, 32, 0, 65, 9, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		fallHat = getGame().getAnimation(51, 31, 0, 158, 9, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fallHat.setLoop(false);
		fall.setLoop(false);
	}
	
	public Animation getFall()
	{
		return fall;
	}
	
	public Animation getFallHat()
	{
		return fallHat;
	}

	// type
	public GamePlayerDeathType getType()
	{
		return type;
	}
	
	// game
	public Game getGame()
	{
		return game;
	}
	
	/**
	 * Builds a new instance on each call. Both cut types build the same object with true for
	 * looksLeft, and DIE_DISAPPEAR and DIE_FALL_PRECIPICE share GamePlayerDeathNothing but keep
	 * their own type. death stays null for a type with no case, and a null type throws
	 * NullPointerException at the switch.
	 */
	public static final GamePlayerDeath getGamePlayerDeath(GamePlayerDeathType type, Game game)
	{
		GamePlayerDeath death = null;
		switch (type)
		{
			case DIE_FALL_ORIGINAL:
				death = new GamePlayerDeathFall(game, type);
				break;
			case DIE_FALL_HAT:
				death = new GamePlayerDeathFall(game, type);
				break;
			case DIE_CUT_LOOKS_LEFT:
			case DIE_CUT_LOOKS_RIGHT:
				death = new GamePlayerDeathCut(game, true);
				break;
			case DIE_DISAPPEAR:
				death = new GamePlayerDeathNothing(GamePlayerDeathType.DIE_DISAPPEAR, game);
				break;
			case DIE_HEAD_SPIKE:
				death = new GamePlayerDeathSpikeHead(game);
				break;
			case DIE_LEG_SPIKE:
				death = new GamePlayerDeathSpikeLeg(game);
				break;
			case DIE_DROWN:
				death = new GamePlayerDeathDrown(game);
				break;
			case DIE_IN_AIR_FAINT:
				death = new GamePlayerDeathAirFaint(game);
				break;
			case DIE_FALL_PRECIPICE:
				death = new GamePlayerDeathNothing(GamePlayerDeathType.DIE_FALL_PRECIPICE, game);
				break;
			case DIE_FALL_STEEP:
				death = new GamePlayerDeathFallSteep(game);
				break;
			case DIE_CRUSH:
				death = new GamePlayerDeathCrush(game);
				break;
			case DIE_AIRPLANE:
				death = new GamePlayerDeathAirplane(game);
				break;
			case DIE_BURN:
				death = new GamePlayerDeathBurn(game);
				break;
			case DIE_HEAD_EXPLODE:
				death = new GamePlayerDeathHeadExplode(game);
				break;
			case DIE_HEADSHOT:
				death = new GamePlayerDeathHeadShot(game);
				break;
			case DIE_SPLIT_IN_HALF:
				death = new GamePlayerDeathSplitInHalf(game);
				break;
			case DIE_ACID:
				death = new GamePlayerDeathAcid(game);
				break;
			case DIE_FACE_RIP:
				death = new GamePlayerDeathFaceRip(game);
				break;
			case DIE_HEAD_BLOWN_OFF:
				death = new GamePlayerDeathHeadBlownOff(game);
				break;
			case DIE_POP:
				death = new GamePlayerDeathPop(game);
				break;
			case DIE_EXPLODE:
				death = new GamePlayerDeathExplode(game);
				break;
		}
		
		return death;
	}
	
	/**
	 * Draws the current frame only; state changes belong to move.
	 */
	public abstract void print();
	
	public abstract void move();
	
	public abstract void reset();

}
