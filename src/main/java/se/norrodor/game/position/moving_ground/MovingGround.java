/*
 * Base type for level objects that other positions can stand on or bump into, such as platforms,
 * doors, liquids and buttons. Each instance keeps a top ground line and two wall lines, all sized
 * from its width and height, plus a list of the positions riding it. moveY lands, keeps or
 * releases a mover on the top surface, and moveX stops movers at the walls. When the ground itself
 * moves, setObjectPos or addObjectPosition shift every rider by the same amount. Level text lines
 * are turned into instances by getMovingGroundFromString through the type-based factory, and
 * getStringFromMovingGround writes the same '&'-separated format back out.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.shapes.PositionLine;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.screen.Animation;
import se.norrodor.shape.Line;
import se.norrodor.shape.Point;
import se.norrodor.util.Logger;

public abstract class MovingGround extends Position implements MovePrintObject
{
	/**
	 * Scratch lines shared by every instance; moveX and moveY overwrite them at the start of each
	 * call, so they carry no state from one call to the next.
	 */
	private static Line LOW_LINE = new Line();
	private static Line HIGH_LINE = new Line();
	private static Line POSITION_LINE = new Line();
	
	private final Game game;
	private final MovingGroundType type;
	private PositionLine groundLine;
	private PositionLine wallLeftLine;
	private PositionLine wallRightLine;
	/**
	 * Riders of this ground. moveY and addToGround add to it; moveY, removePosition and
	 * removeFromGround take entries out, and moveY also purges entries flagged for removal.
	 */
	private ArrayList<Position> positionOnGroundList;
	private String specialAction;
	/**
	 * Reusable scratch position that moveY sets to this ground's top surface before passing it to
	 * bounce.
	 */
	private Position temp;
	
	public MovingGround(Game game, MovingGroundType type, Position position)
	{
		this.game = game;
		this.type = type;
		setPosition(position);
		setProperties();
	}

	/**
	 * Sets the properties of the moving ground.
	 */
	private void setProperties()
	{
		// The lines start zero-length with this ground as owner and get real extents only from
		// setWidth and setHeight. Their coordinates are offsets from the ground's position: x runs
		// from -width/2 to width/2 and y from -height (the top) down to 0.
		groundLine = new PositionLine(0, 0, 0, 0, this);
		wallLeftLine = new PositionLine(0, 0, 0, 0, this);
		wallRightLine = new PositionLine(0, 0, 0, 0, this);
		positionOnGroundList = new ArrayList<Position>();
		temp = new Position();
	}
	
	/**
	 * Moves the positions that are standing on this moving ground.
	 * 
	 * @param oldPosition
	 */
	public void setObjectPos(Position oldPosition)
	{
		// Displacement since oldPosition; for example, a move from x 100 to 104 gives addX 4, and
		// each rider is shifted 4 to the right. The speed equals this displacement only while the
		// riders are shifted, and the old speeds are then put back, unlike
		// addObjectPosition(Position, Position), which keeps them.
		double addX = getXPosition() - oldPosition.getXPosition();
		double addY = getYPosition() - oldPosition.getYPosition();
		double oldXSpeed = getxSpeed();
		double oldYSpeed = getySpeed();
		setxSpeed(addX);
		setySpeed(addY);
		addObjectPosition(addX, addY);
		setxSpeed(oldXSpeed);
		setySpeed(oldYSpeed);
	}
	
	public Game getGame() {
		return game;
	}
	
	@Override
	public void setWidth(int width)
	{
		super.setWidth(width);
		// Only the ground line follows a width change; the wall x offsets are recomputed only in
		// setHeight, so walls reflect the width that was current when the height was last set.
		// Integer division means a width of 33 gives -16 to 16.
		groundLine.setLine(-width/2, -getHeight(), width/2, -getHeight());
	}

	@Override
	public void setHeight(int height)
	{
		super.setHeight(height);
		groundLine.setLine(-getWidth()/2, -height, getWidth()/2, -height);
		wallLeftLine.setLine(-getWidth()/2, -height, -getWidth()/2, 0);
		wallRightLine.setLine(getWidth()/2, -height, getWidth()/2, 0);
	}

	public abstract Animation getCorrectAnimation();

	public String getStringFromMovingGround()
	{
		// Format is x&y&moveScreenX&moveScreenY&looksLeft&TYPE_NAME, with &specialAction appended
		// only when it is non-null, for example "3&7&0.0&12.5&1&BRICK". getMovingGroundFromString
		// reads the fields in this same order.
		StringBuilder builder = new StringBuilder();
		builder.append(this.getX());
		builder.append("&");
		builder.append(this.getY());
		builder.append("&");
		builder.append(this.getMoveScreenX());
		builder.append("&");
		builder.append(this.getMoveScreenY());
		builder.append("&");
		if (isLooksLeft())
			builder.append("1");
		else
			builder.append("0");
		builder.append("&");
		builder.append(getType().name());
		if (getSpecialAction() != null)
		{
			builder.append("&");
			builder.append(getSpecialAction());
		}
		return builder.toString();
	}
	
	/**
	 * Will give a MovingGround from the a String. If the first character is a
	 * '#' it will return null.
	 * 
	 * @param line
	 * @param game
	 * @return
	 */
	public final static MovingGround getMovingGroundFromString(String line,
		Game game)
	{
		MovingGround movingGround;
		// A line starting with '#' is treated as a comment line and yields null.
		if (line.startsWith("#"))
		{
			movingGround = null;
		} else
		{
			// Any bad field is caught, logged, and yields null: a non-integer x or y, a
			// non-numeric screen offset, a type name that is not an enum constant, or fewer than
			// six fields. looksLeft is true only for exactly 1, and any other integer means false.
			// A seventh field becomes the special action, and further fields are ignored.
			String[] array = line.split("&");
			try
			{
				int x = Integer.parseInt(array[0]);
				int y = Integer.parseInt(array[1]);
				double moveScreenX = Double.parseDouble(array[2]);
				double moveScreenY = Double.parseDouble(array[3]);
				boolean isLooksLeft;
				if (Integer.parseInt(array[4]) == 1)
					isLooksLeft = true;
				else
					isLooksLeft = false;
				MovingGroundType type = MovingGroundType.valueOf(array[5]);
				String action;
				if (array.length >= 7)
					action = array[6];
				else
					action = null;

				Position position = new Position(x, y, moveScreenX, moveScreenY);
				position.setLooksLeft(isLooksLeft);
				// The parsed type goes through its ordinal so that a single factory builds every
				// kind of ground.
				movingGround = MovingGround.getNewMovingGround(position, type.ordinal(),
					game, action);
			} catch (Exception e)
			{
				Logger.error("Couldn't create moving ground from string!", e);
				movingGround = null;
			}

		}
		return movingGround;
	}

	/**
	 * Returns a new moving ground of the kind chosen in the movingGroundNumber.
	 * 
	 * @param position
	 * @param movingGroundNumber
	 * @param game
	 * @param specialAction
	 * @return
	 */
	public final static MovingGround getNewMovingGround(Position position,
		int movingGroundNumber, Game game, String specialAction)
	{
		MovingGround movingGround = null;
		// A number outside the enum range, or a type with no case, returns null. The special
		// action reaches only the constructors that accept one and is dropped for every other
		// type. Constructor argument order differs between subclasses, and TRAP_DOOR takes the
		// position first.
		if (MovingGroundType.values().length > movingGroundNumber
			&& movingGroundNumber >= 0)
		{
			MovingGroundType type = MovingGroundType.values()[movingGroundNumber];
			switch (type)
			{
			case TRAP_DOOR:
				movingGround = new TrapDoorMovingGround(position, game);
				break;
			case BOUNCING_SHROOM01:
				movingGround = new BouncingShroom01MovingGround(game, position);
				break;
			case BOUNCING_SHROOM02:
				movingGround = new BouncingShroom02MovingGround(game, position);
				break;
			case BUTTON:
				movingGround = new ButtonMovingGround(game, position);
				break;
			case BRICK:
				movingGround = new BrickMovingGround(game, position);
				break;
			case LADDER:
				movingGround = new LadderMovingGround(game, position,
					specialAction);
				break;
			case FALLING_BRIDGE:
				movingGround = new FallingBridgeMovingGround(game, position,
					specialAction);
				break;
			case GROUND_SWING:
				movingGround = new GroundSwingMovingGround(game, position);
				break;
			case POLE:
				movingGround = new PoleMovingGround(game, position);
				break;
			case UPSIDE_DOWN_POLE:
				movingGround = new UpsideDownPoleMovingGround(game, position);
				break;
			case BOAT:
				movingGround = new BoatMovingGround(game, position);
				break;
			case FLOATING_PLANK:
				movingGround = new FloatingPlankMovingGround(game, position);
				break;
			case BUBBLE:
				movingGround = new BubbleMovingGround(game, position);
				break;
			case DOOR:
				movingGround = new DoorMovingGround(game, type, position);
				break;
			case SAFE_DOOR:
				movingGround = new SafeDoorMovingGround(game, position,
					specialAction);
				break;
			case SAFE_PORT:
				movingGround = new SafePortMovingGround(game, position,
					specialAction);
				break;
			case SNAIL_SHELL:
				movingGround = new SnailShellMovingGround(game, position);
				break;
			case HAT:
				movingGround = new HatMovingGround(game, position);
				break;
			case BOUNCING_SHROOM_SIDE:
				movingGround = new BouncingShroomSideMovingGround(game, position);
				break;
			case TREADMILL:
				movingGround = new TreadmillMovingGround(game, position, specialAction);
				break;
			case ICE_BLOCK:
				movingGround = new IceBlockMovingGround(game, position);
				break;
			case ICE_BLOCK_LARGE:
				movingGround = new IceBlockLargeMovingGround(game, position);
				break;
			case CAGE:
				movingGround = new CageMovingGround(game, position);
				break;
			case PORRIGE:
				movingGround = new PorrigeMovingGround(game, position, specialAction);
				break;
			case WOODEN_DOOR:
				movingGround = new WoodenDoorMovingGround(game, position, specialAction);
				break;
			case PROFILE_DOOR:
				movingGround = new ProfileDoorMovingGround(game, position);
				break;
			case PORRIGE_SLOW:
				movingGround = new SlowPorrigeMovingGround(game, position, specialAction);
				break;
			case LAVA:
				movingGround = new LavaMovingGround(game, position, specialAction);
				break;
			case STONE_PILLAR:
				movingGround = new StonePillarMovingGround(game, position);
				break;
			case TALL_BRICK:
				movingGround = new TallBrickMovingGround(game, position);
				break;
			case BIG_BRICK:
				movingGround = new BigBrickMovingGround(game, position);
				break;
			case JUMPING_SPIKE:
				movingGround = new JumpingSpikeMovingGround(game, position, specialAction);
				break;
			case TELEPORTER:
				movingGround = new TeleporterMovingGround(game, position);
				break;
			case ELEVATOR:
				movingGround = new ElevatorMovingGround(game, position, specialAction);
				break;
			case SMALL_BUTTON:
				movingGround = new SmallButtonMovingGround(game, position);
				break;
			case CEILING_TELEPORTER:
				movingGround = new CeilingTeleporterMovingGround(game, position);
				break;
			case ACID:
				movingGround = new AcidMovingGround(game, position, specialAction);
				break;
			case BIG_PORT:
				movingGround = new BigPortMovingGround(game, position);
				break;
			default:
				break;
			}
		}
		return movingGround;
	}

	/**
	 * Decides how the position should react on horizontal moves against the
	 * walls of the moving ground.
	 * 
	 * @param p The position where the object intends to be.
	 * @param lastPos
	 * 
	 * @return true if the position hit a wall, else false.
	 */
	public boolean moveX(Position lastPos, Position p)
	{
		// Only grounds whose hasWalls returns true can block horizontal movement.
		boolean released = false;
		if (hasWalls())
		{
			// Both lines trace the mover's path from lastPos to p. HIGH_LINE is then raised by p's
			// height so that it follows the mover's top edge while LOW_LINE follows its feet. The
			// check below skips walls when p rides this ground, stands exactly at this top surface
			// (y - height), or rides another ground whose top is level with this one. This lets a
			// mover slide across adjacent grounds at the same height.
			Line.setLine(LOW_LINE, lastPos, p);
			Line.setLine(HIGH_LINE, lastPos, p);
			boolean left = false;

			HIGH_LINE.addY(-p.getHeight());

			// Check that the position isn't on-ground or on-roof to allow
			// sliding on the ground.
			if (!isOnGround(p) && p.getYPosition() != this.getYPosition() - getHeight() &&
					(p.getMovingGround() == null || p.getMovingGround().getYPosition() -
							p.getMovingGround().getHeight() != this.getYPosition() - getHeight()))
			{

				Point point;

				// A rightward path can only hit the left wall and a leftward path the right wall.
				// The feet line is tried first, then the head line. A path with no horizontal
				// change cannot hit a wall. left is set only for a rightward mover, so that a
				// turning mover then faces left.
				if (LOW_LINE.getX1() < LOW_LINE.getX2()) {
					// Move to the right
					point = getLeftWallLine().getPositionLine().getIntersectionPosition(LOW_LINE);
					if (point == null)
					{
						point = getLeftWallLine().getPositionLine().getIntersectionPosition(HIGH_LINE);
					}

					if (point == null) {
						return released;
					}

					left = true;
				} else if (LOW_LINE.getX1() > LOW_LINE.getX2()) {
					// Move to the left
					point = getRightWallLine().getPositionLine().getIntersectionPosition(LOW_LINE);
					if (point == null)
					{
						point = getRightWallLine().getPositionLine().getIntersectionPosition(HIGH_LINE);
					}

					if (point == null) {
						return released;
					}
				} else {
					return released;
				}

				// Only the x of the intersection is used; the mover keeps its own y, so it slides
				// along the wall rather than jumping to the hit height.
				point.setY(p.getYPosition());
				p.changePosition(point.getPosition());
				// A bouncing mover has its x speed reversed. A bullet without gravity runs its hit
				// action with null. Anything else stops horizontally.
				if (p.getBounce() > 0)
				{
					p.setxSpeed(-p.getxSpeed());
				} else if (!p.isGravity() && p instanceof Bullet)
				{
					Bullet bullet = (Bullet) p;
					bullet.setTurnIfWall(false);
					bullet.bulletHitAction(null);
				} else
				{
					p.setxSpeed(0);
				}
				if (p.isTurnIfWall())
					p.setLooksLeft(left);

				// When the snapped mover has a sub-tile x offset of 0 and the level's isAll check
				// fails for the tile to its left, x drops by one tile and moveScreenX becomes
				// TILE_SIZE.
				if (p.getMoveScreenX() == 0 && !game.getLevel().isAll(p.getX() - 1, p.getY()))
				{
					p.setMoveScreenX(NewLevel.TILE_SIZE);
					p.setX(p.getX() - 1);
				}
				released = true;
				// Hook for subclasses, run after every wall hit; it does nothing by default.
				collisionEffect(p);
			}
		}
		return released;
	}

	/**
	 * Decides how the position should react on vertical moves on the moving
	 * ground.
	 * 
	 * @param position
	 *            The position where the object intends to be.
	 * @param lastPos
	 * 
	 * @return true if the position is standing on a moving ground, else false.
	 */
	public boolean moveY(Position lastPos, Position position)
	{
		boolean released = false;
		// A ground never lands on itself, and a ground whose hasGround returns false lets
		// everything pass.
		if (position == this)
		{
			released = false;
		} else if (!hasGround())
		{
			released = false;
		} else
		{
			Line.setLine(POSITION_LINE, lastPos, position);
				POSITION_LINE.setY1(POSITION_LINE.getY1() - Math.abs(getySpeed()));
				POSITION_LINE.setY2(POSITION_LINE.getY2() + Math.abs(getySpeed()));

			// A full re-check happens unless the mover is already riding this ground, is not in
			// the air, and is still within its half-width span. In that case the else branch below
			// just keeps it pinned to the top.
			if (position.isInAir() || position.getMovingGround() != this
				|| !isStillOnGround(position))
			{
				// A mover leaving this ground may transfer straight to another ground. That ground
				// must have the same y plus height, a span that strictly contains the mover's x,
				// and a y speed no greater than the mover's. It returns true at once and does not
				// add the mover to that ground's rider list.
				positionOnGroundList.remove(position);
				if (position.getMovingGround() == this)
				{
					position.setMovingGround(null);

					// Check for other moving grounds that if they intersect
					// the player will be on top of.
					for (MovingGround ground : getGame().getMovingGroundList())
					{
						if (ground != this)
						{
							boolean lowerThanCurrent = ground.getYPosition() + ground.getHeight() == this
								.getYPosition() + this.getHeight();
							boolean onSameXPosition = position.getXPosition() > ground.getXPosition() - ground.getWidth()
								/ 2
								&& position.getXPosition() < ground.getXPosition() + ground.getWidth()
									/ 2;
							boolean isFallingFasterOrEqual = ground.getySpeed() <= position.getySpeed();
							if (lowerThanCurrent && onSameXPosition && isFallingFasterOrEqual)
							{
								position.setMovingGround(ground);
								position.setY(ground.getY());
								position.setMoveScreenY(ground.getMoveScreenY()
									- ground.getHeight());
								position.setySpeed(0);
								position.setInAir(false);
								return true;
							}
						}
					}
				}
				// A mover rising faster than 2 relative to this ground passes up through it. For
				// example, with the ground still and the mover at ySpeed -5, no landing is tested,
				// while at -1 the intersection is checked.
				if (Math.abs(position.getySpeed() - getySpeed()) > 2 && position.getySpeed() < 0)
				{
					released = false;
				} else
				{
					Point point = groundLine.getPositionLine().getIntersectionPosition(POSITION_LINE);
					if (point != null)
					{

						// The landing keeps the mover's own x and takes only y from the crossing
						// with the ground line.
						point.setX(position.getXPosition());
						position.setY(point.getPosition().getY());
						position.setMoveScreenY(point.getPosition().getMoveScreenY());

						// temp becomes this ground's top surface, its position raised by height,
						// which bounce uses as the surface to react against.
						temp.setPosition(this);
						temp.addMoveScreenY(-getHeight());
						position.bounce(temp.getY(), temp.getMoveScreenY());

						positionOnGroundList.add(position);
						position.setMovingGround(this);
						released = true;

						// Riders flagged for removal are purged here. The index steps back after
						// each removal so that the next entry is not skipped.
						for (int i = 0; i < positionOnGroundList.size(); i++)
						{
							Position check = positionOnGroundList.get(i);
							if (check.isRemove())
							{
								positionOnGroundList.remove(i);
								i--;
							}
						}

					}
				}
			} else
			{
				// A rider still inside the span is pinned to the top surface with zero vertical
				// speed each call.
				position.setY(getY());
				position.setMoveScreenY(getMoveScreenY() - getHeight());
				position.setySpeed(0);
				position.setInAir(false);
				released = true;
			}
		}
		return released;
	}

	public final MovingGroundType getType()
	{
		return type;
	}

	public boolean hasGround()
	{
		return true;
	}

	public abstract boolean hasWalls();

	public abstract void move();

	public abstract void print();

	public static void printList(ArrayList<MovingGround> movingGroundList)
	{
		for (int i = 0; i < movingGroundList.size(); i++)
		{
			MovingGround movingGround = movingGroundList.get(i);
			movingGround.print();
		}
	}

	/**
	 * Each ground moves first. If move flags it for removal, it is dropped in the same pass, and
	 * the index steps back so that the shifted next ground still moves this frame.
	 */
	public static void moveList(ArrayList<MovingGround> movingGroundList)
	{
		for (int i = 0; i < movingGroundList.size(); i++)
		{
			MovingGround movingGround = movingGroundList.get(i);
			movingGround.move();
			if (movingGround.isRemove())
			{
				movingGroundList.remove(i);
				i--;
			}
		}
	}

	/**
	 * Moves the object on this Position, added with addX and addY.
	 * 
	 * @param addX
	 * @param addY
	 */
	public void addObjectPosition(double addX, double addY)
	{
		for (Position temp : positionOnGroundList)
		{
			temp.addMoveScreenX(addX);
			temp.addMoveScreenY(addY);
		}
	}

	/**
	 * Moves the object on this Position.
	 * 
	 * @param lastPosition
	 * @param position
	 */
	public void addObjectPosition(Position lastPosition, Position position)
	{
		// Unlike setObjectPos, the ground's speed is left equal to this displacement afterwards.
		double addX = getXPosition() - lastPosition.getXPosition();
		double addY = getYPosition() - lastPosition.getYPosition();
		setxSpeed(addX);
		setySpeed(addY);
		addObjectPosition(addX, addY);
	}

	/**
	 * Removes the position from the moving ground.
	 * 
	 * @param position
	 */
	public void removePosition(Position position)
	{
		positionOnGroundList.remove(position);
	}

	/**
	 * Returns true if the position intersects the moving ground. Else false.
	 * 
	 * @param position
	 * @return
	 */
	public boolean intersects(Position position)
	{
		// By default no position intersects; subclasses decide otherwise.
		return false;
	}

	@Override
	public Animation getDisplayAnimation()
	{
		return null;
	}
	
	@Override
	public void displayPrint(int x, int y) {}

	
	public String getSpecialAction()
	{
		return specialAction;
	}
	
	/**
	 * Returns True if upside down.
	 * 
	 * @return
	 */
	public boolean isUpsideDown() {
		return false;
	}

	@Override
	public int getPrintOrder() {
		return 1;
	}

	public void setSpecialAction(String specialAction) {
		this.specialAction = specialAction;
	}

	/**
	 * Returns true if the position is on the moving ground.
	 * 
	 * @param position
	 * @return
	 */
	public boolean isOnGround(Position position)
	{
		// Compares by identity, so an equal but distinct Position does not count as on the ground.
		for (Position temp : positionOnGroundList)
		{
			if (temp == position)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the position to the moving ground unless it is already on it.
	 * 
	 * @param position
	 */
	public void addToGround(Position position)
	{
		// Checks by identity and then by equals, so a position is added at most once under either
		// test. The mover is marked grounded only when it is actually added.
		if (!isOnGround(position))
		{
			if (!positionOnGroundList.contains(position))
			{
				positionOnGroundList.add(position);
				position.setInAir(false);
			}
		}
	}

	/**
	 * Removes the position from the moving ground.
	 * 
	 * @param position
	 */
	public void removeFromGround(Position position)
	{
		positionOnGroundList.remove(position);
	}

	public void collisionEffect(Position position) {}

	public PositionLine getGroundLine() {
		return groundLine;
	}

	public PositionLine getLeftWallLine() {
		return wallLeftLine;
	}

	public PositionLine getRightWallLine() {
		return wallRightLine;
	}
	
	private boolean isStillOnGround(Position position) {
		// Inclusive span check around the ground's centre, using integer half-width; a width of 20
		// at x 100 accepts x from 90 to 110.
		return position.getXPosition() >= getXPosition() - getWidth() / 2
				&& position.getXPosition() <= getXPosition() + getWidth() / 2;
	}
}
