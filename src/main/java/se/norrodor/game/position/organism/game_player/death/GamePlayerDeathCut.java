/*
 * Plays a cut-in-half death in two phases driven by the blood animation batch. While blood runs,
 * the legs keep walking, by arrow key or by random turning, and blood is drawn above them. Once
 * blood reaches its last frame, the legs fall over and slow to a stop. looksLeft records the
 * facing at the time of death and sets the sprite flip, so walking in that facing shows the
 * forward walk and the other way shows the backward walk.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class GamePlayerDeathCut extends GamePlayerDeath
{
	
	// Animation
	private Animation walkForward;
	private Animation walkBackward;
	private Animation fall;
	private AnimationBatch blood;
	
	// Property
	private int duration;
	/**
	 * Facing when the cut happened; reset overwrites the constructor value with the player's
	 * current facing.
	 */
	private boolean looksLeft;
	
	/**
	 * Constructor of class GamePlayerDeathCut.
	 */
	public GamePlayerDeathCut(Game game, boolean looksLeft)
	{
		super(GamePlayerDeathType.DIE_CUT_LOOKS_LEFT, game);
		
		setAnimation();
		
		this.looksLeft = looksLeft;
	}
	
	private void setAnimation()
	{
		walkForward = getGame().getAnimation(18, 11, 125, 41, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		walkBackward = getGame().getAnimation(18, 11, 125, 52, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fall = getGame().getAnimation(19, 11, 198, 48, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		blood = getGame().getAnimationBatch(38, 49, 0, 0, 13, 74, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE09));

		blood.setLoop(false);
		fall.setLoop(false);
	}

	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		// Draw game player
		if (blood.isLastFrame())
		{
			int x = gamePlayer.getXPosition(fall, level);
			int y = gamePlayer.getYPosition(fall, level);
			
			draw.drawImage(fall, x, y, looksLeft);
		}
		else
		{
			int x = gamePlayer.getXPosition(walkForward, level);
			int y = gamePlayer.getYPosition(walkForward, level);
			
			if (looksLeft)
			{
				if (gamePlayer.isLooksLeft())
				{
					draw.drawImage(walkForward, x, y, true);
				}
				else
				{
					draw.drawImage(walkBackward, x, y, true);
				}
			}
			else
			{
				if (gamePlayer.isLooksLeft())
				{
					draw.drawImage(walkBackward, x, y, false);
				}
				else
				{
					draw.drawImage(walkForward, x, y, false);
				}
			}
		}
		
		// Draw blood
		if (blood.isLastFrame() == false)
		{
			// Blood is offset by 15 left and 27 up from where the walk sprite is drawn.
			int x = gamePlayer.getXPosition(walkForward, level) - 15;
			int y = gamePlayer.getYPosition(walkForward, level) - 27;
			draw.drawImage(blood.getAnimation(), x, y, false);
		}
	}

	@Override
	public void move()
	{
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		blood.step();
		
		if (blood.isLastFrame() == false)
		{
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT))
			{
				gamePlayer.setLooksLeft(true);
				gamePlayer.setxSpeed(-1.0);
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT))
			{
				gamePlayer.setLooksLeft(false);
				gamePlayer.setxSpeed(1.0);
			}
			else if (duration < 0)
			{
				// With no key held, the legs turn around whenever duration drops below zero, then
				// walk 30 to 89 ticks before the next turn, since nextInt(60) gives 0 to 59.
				// duration starts at 0, so the first turn comes on the second keyless tick.
				duration = getGame().getRandom().nextInt(60) + 30;
				
				gamePlayer.setLooksLeft((gamePlayer.isLooksLeft() ? false : true));
				if (gamePlayer.isLooksLeft())
				{
					gamePlayer.setxSpeed(-1.0);
				}
				else
				{
					gamePlayer.setxSpeed(1.0);
				}
			}
			duration--;
			
			// Both walk animations advance together, so whichever one print picks stays in step
			// after a turn.
			walkForward.step();
			walkBackward.step();
		}
		else
		{
			// After the blood ends, key input is ignored.
			gamePlayer.moveSlowerX(getGame());
			
			fall.step();
		}
		
		move.move(gamePlayer);
	}
	
	@Override
	public void reset()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		looksLeft = gamePlayer.isLooksLeft();
		
		blood.setFirstFrame();
		fall.setFirstFrame();
	}

}
