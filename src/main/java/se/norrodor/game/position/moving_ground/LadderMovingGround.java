/*
 * Implements a two-part ladder: this object is the fixed upper part, and lowerLadderPosition is a
 * separate Position that the game's Move physics moves with gravity, a speed cap and bounce, but
 * only once the ladder is activated. Activation comes from action("TRUE") or from a lever puzzle.
 * The puzzle is parsed from the special action string on the first move() call and checked every
 * frame until it succeeds, and nothing here turns activation back off. While the ladder is active,
 * move() also lets a living player start climbing by switching the player's special action state
 * and passing this ladder to that action.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.PullLeverMovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionClimbMovingObject;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * A ladder made of an upper and a lower part. Once it is activated, the lower
 * part starts to move and the Player can climb the ladder. It is activated
 * through its puzzle: either one given lever or every lever in a given range
 * has to be pulled. It can also be activated through an action.
 * 
 */
public class LadderMovingGround extends MovingGround
{
	private boolean isActivated;
	private ArrayList<PullLeverMovingLife> leverList;
	private Animation lowerLadder;
	private Position lowerLadderPosition;
	private LadderPuzzle puzzle;
	/**
	 * False until the first move() call and guards the one-time setPuzzle parse, so levers are
	 * looked up in the moving-life list as it stands then rather than at construction.
	 */
	private boolean puzzleSet;
	private Animation upperLadder;
	private String gameActionId;
	
	
	/**
	 * Constructor for the LadderMovingGround class.
	 * 
	 * @param game: Game object that the Object is currently playing on
	 * @param position: Position to set the Ladder to
	 * @param gameActionId: The gameActionId for this ladder
	 */
	public LadderMovingGround(Game game, Position position, String gameActionId)
	{
		super(game, MovingGroundType.LADDER, position);
		this.gameActionId = gameActionId;
		setAnimation();
		setProperties();
	}

	// Creates both animations
	private void setAnimation()
	{
		upperLadder = getGame().getAnimation(16, 112, 474, 1, 1, 1.0,
				getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));

		lowerLadder = getGame().getAnimation(16, 112, 490, 1, 1, 1.0,
				getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}

	private void setProperties()
	{
		// The lower part starts from this ladder's position and carries its own size and physics
		// values, set below, because Move works on it apart from this object.
		lowerLadderPosition = new Position(this);
		isActivated = false;
		setWidth(upperLadder.getWidth());
		setHeight(upperLadder.getHeight());
		lowerLadderPosition.setWidth(lowerLadder.getWidth());
		lowerLadderPosition.setHeight(lowerLadder.getHeight());
		lowerLadderPosition.setMaxYSpeed(11.00);
		lowerLadderPosition.setAccelerateY(1.00);
		lowerLadderPosition.setBounce(0.5);
		puzzleSet = false;
		leverList = new ArrayList<PullLeverMovingLife>();
		this.setSpecialAction(gameActionId);
	}
	
	
	@Override
	public boolean moveY(Position oldObject, Position object)
	{
		return super.moveY(oldObject, object);
	}

	@Override
	public Animation getCorrectAnimation()
	{
		return upperLadder;
	}

	
	@Override
	public boolean hasWalls()
	{
		return false;
	}

	@Override
	public void move()
	{
		if (!puzzleSet)
		{
			puzzleSet = true;
			setPuzzle();
		}
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		if (!isActivated)
		{
			switch (puzzle)
			{
				case PUZZLE_ONE:
					// PUZZLE_ONE holds at most one lever; if setPuzzle found no lever at the given
					// index, the list stays empty and only action() can activate the ladder.
					if (!leverList.isEmpty())
					{
						if (leverList.get(0).isActive())
						{
							isActivated = true;
						}
					}
					break;
				case PUZZLE_TWO:
					// Every lever in the range must be active; with an empty list the flag stays
					// true and the ladder activates on the first check.
					boolean active = true;
					for (PullLeverMovingLife lever : leverList)
					{
						if (!lever.isActive())
						{
							active = false;
						}
					}
					if (active)
					{
						isActivated = true;
					}
					break;
				default:
					break;
			}
		}
		if (isActivated)
		{
			move.move(lowerLadderPosition);
			// A climb can start only for a living player who overlaps the ladder or stands on it,
			// and who presses up, or presses down while in the air or standing on it.
			if ((intersects(gamePlayer) || isOnGround(gamePlayer)) && (keyInput.isKeyPressed(KeyParameters.KEY_UP)
					|| (keyInput.isKeyPressed(KeyParameters.KEY_DOWN) && (gamePlayer.isInAir()
							|| isOnGround(gamePlayer)))) && gamePlayer.isAlive())
			{
				switch (gamePlayer.getGamePlayerSpecialActionState())
				{
					// Only these three states can turn into climbing; any other state, an ongoing
					// climb included, is left alone.
					case NOTHING:
					case SWORD_SPIN:
					case JUMP_ROLL:
						if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN))
						{
							gamePlayer.addMoveScreenY(1.00, getGame().getLevel());
						}
						else
						{
							// Up starts a climb only when the player overlaps the ladder; a player
							// standing on top and pressing up leaves through the break below with
							// no state change.
							if (keyInput.isKeyPressed(KeyParameters.KEY_UP) && intersects(gamePlayer))
							{
								gamePlayer.addMoveScreenY(-1.00);
							}
							else
							{
								break;
							}
						}
						gamePlayer.setInAir(true);
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.CLIMB_MOVING_OBJECT);
						((GamePlayerSpecialActionClimbMovingObject) gamePlayer.getGamePlayerSpecialAction())
								.setMovingGroundObject(this);
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(upperLadder, this, level);
		draw.drawImage(lowerLadder, lowerLadderPosition, level);
	}

	@Override
	public boolean intersects(Position object)
	{
		// A hit counts only when the object's Y is not greater than the lower part's Y, and then
		// either part's box may be hit; for example, an object at Y 300 with the lower part at Y
		// 250 never intersects.
		return (object.getYPosition() <= lowerLadderPosition.getYPosition()) && 
				(Collision.hitCheck(object, this) || Collision.hitCheck(object, lowerLadderPosition));
	}

	/**
	 * Activates the ladder if the given trigger is "TRUE" (case is ignored).
	 * 
	 * @param trigger: The trigger to activate the ladder
	 */
	public void action(String trigger)
	{
		// Any other trigger string leaves the ladder as it is.
		if (trigger.equalsIgnoreCase("TRUE"))
		{
			isActivated = true;
		}
	}

	@Override
	public String getSpecialAction()
	{
		return gameActionId;
	}
	

	// -------------------------------------------------------------------------
	// -------------------------- Puzzle things --------------------------------
	// -------------------------------------------------------------------------

	private void setPuzzle()
	{
		if (getSpecialAction() == null)
		{
			puzzle = LadderPuzzle.NOTHING;
			return;
		}
		String[] puzzleString = getSpecialAction().split(",");
		// The first comma field must match a LadderPuzzle name exactly or valueOf throws; for
		// example "PUZZLE_ONE,2" picks the third PullLeverMovingLife in list order, and
		// "PUZZLE_TWO,1-3" picks the second to fourth, counting levers only.
		puzzle = LadderPuzzle.valueOf(puzzleString[0]);
		int currentLever = 0;
		switch (puzzle)
		{
			case PUZZLE_ONE:
				int left = Integer.parseInt(puzzleString[1]);
				for (MovingLife movingLife : getGame().getMovingLifeList())
				{
					if (movingLife instanceof PullLeverMovingLife)
					{
						if (left == currentLever)
						{
							PullLeverMovingLife leverLife = (PullLeverMovingLife) movingLife;
							leverList.add(leverLife);
							return;
						}
						currentLever++;
					}
				}
				break;
			case PUZZLE_TWO:
				left = Integer.parseInt(puzzleString[1].split("-")[0]);
				int right = Integer.parseInt(puzzleString[1].split("-")[1]);
				for (MovingLife movingLife : getGame().getMovingLifeList())
				{
					if (movingLife instanceof PullLeverMovingLife)
					{
						if (currentLever >= left && currentLever <= right)
						{
							PullLeverMovingLife leverLife = (PullLeverMovingLife) movingLife;
							leverList.add(leverLife);
						}
						currentLever++;
					}
				}
				break;
			default:
				// The NOTHING name lands here, leaving the list empty so that only action() can
				// activate the ladder.
				puzzle = LadderPuzzle.NOTHING;
				break;
		}
	}

	// All the puzzles added into an enum
	private static enum LadderPuzzle
	{
		PUZZLE_ONE, PUZZLE_TWO, NOTHING
	}
}
