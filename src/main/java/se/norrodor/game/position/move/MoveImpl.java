/*
 * Moves a Position through the level for one frame: the horizontal pass first, then gravity and
 * the vertical pass. Moving grounds get a chance to push or carry the position before each pass.
 * Movement is split into steps of at most one tile so walls, ceilings, ladders and edges are
 * checked at every tile crossed. After moving, the code adds landing smoke, water splashes and
 * enemy drowning. Static scratch Positions hold snapshots between steps, so each call overwrites
 * what the last call stored there.
 */
package se.norrodor.game.position.move;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.util.NumberUtil;

public class MoveImpl extends Move {

	// ------------------------------------------------------------ //

	private static Position OLD_POSITION = new Position();
	/**
	 * Snapshot taken at the start of move(); moving-ground checks compare against it.
	 */
	private static Position OLD_POSITION2 = new Position();
	/**
	 * Snapshot at the start of moveX(); used to step back out of a wall or edge.
	 */
	private static Position OLD_POSITION3 = new Position();
	/**
	 * Scratch positions that span the tile rows from the head (top) to the feet (bottom) during
	 * the wall scan.
	 */
	private static Position TOP_POSITION = new Position();
	private static Position BOTTOM_POSITION = new Position();
	/**
	 * Snapshot at the start of moveY() (OLD_POSITION3) and a copy raised by the height to test the
	 * head against ceilings (CEILING_POSITION).
	 */
	private static Position CEILING_POSITION = new Position();

	// ------------------------------------------------------------ //

	public MoveImpl(Game game) {
		super(game);
	}

	// ------------------------------------------------------------ //

	@Override
	public void move(Position position) {
		// Nothing happens unless the position has speed, or gravity applies and it is airborne or
		// has no ground under it, so resting objects cost no work.
		if (position.getxSpeed() != 0 || position.getySpeed() != 0 || (position.isGravity() && (position.isInAir() || !getGame().getLevel().isGround(position)))) {
			// Temporary speed and acceleration limits last one frame and are cleared before
			// moving.
			position.setTempMaxYSpeed(null);
			position.setTempYAcceleration(null);
			position.setTempMaxXSpeed(null);
			position.setTempXAcceleration(null);
			NewWater water = getGame().getWater();
			OLD_POSITION.setPosition(position);
			// Air and water state are saved before moving so landing and entering water can be
			// detected afterwards.
			boolean isInAir = position.isInAir();
			boolean isInWater = water.isInWater(position);
			movingGround(OLD_POSITION, position, true);
			moveX(position);
			// After the horizontal pass the snapshot takes the new X, so the vertical
			// moving-ground check sees only the change in Y.
			OLD_POSITION.setX(position.getX());
			OLD_POSITION.setMoveScreenX(position.getMoveScreenX());
			position.gravity(getGame());
			// The vertical moving-ground result is handed to moveY so a platform catch does not
			// mark the position as in the air.
			boolean groundHit = movingGround(OLD_POSITION, position, false);
			moveY(position, groundHit);
			// A landing is air before and ground after this frame.
			if (!position.isInAir() && isInAir && position.isJumpSmoke()) {
				Effect effect = new Effect(EffectType.JUMP_SMOKE, position, getGame());
				getGame().addEffect(effect);
			}
			// A splash needs a transition into water at a falling speed above 4, and only players
			// and enemies make one.
			if (!isInWater && water.isInWater(position) && position.getySpeed() > 4 && (position instanceof GamePlayer || position instanceof Enemy)) {
				Effect effect = new Effect(EffectType.WATER_SPLASH, position, getGame());
				getGame().addEffect(effect);
				SoundEffectParameters.addWaterSound(getGame());
			}
			position.setMoveScreen();
			if (position instanceof Enemy) {
				Enemy enemy = (Enemy) position;
				// A living enemy that cannot swim dies as soon as it is in water.
				if (water.isWater(enemy) && !enemy.isSwim() && enemy.isAlive()) {
					enemy.setHealth(0);
					enemy.setDrown();
				}
			}
		}
	}

	/**
	 * Returns true if any moving ground reports a hit. There is no break, so every moving ground
	 * in the list runs its own check and effect.
	 */
	private boolean movingGround(Position oldPosition, Position position, boolean moveX) {
		ArrayList<MovingGround> list = getGame().getMovingGroundList();
		boolean hit = false;
		if (position.isCheckCollision() && !position.ignoreMovingGround()) {
			if (moveX) {
				for (MovingGround object : list) {
					if (object.moveX(oldPosition, position)) {
						hit = true;
					}
				}
			} else {
				for (MovingGround object : list) {
					if (object.moveY(oldPosition, position)) {
						hit = true;
					}
				}
			}
		}
		return hit;
	}

	@Override
	public void moveX(Position position) {
		Game game = getGame();
		NewLevel level = game.getLevel();
		OLD_POSITION2.setPosition(position);
		double xSpeed = position.getxSpeed();
		do {
			// Moves at most one tile per iteration. A speed of 2.5 tiles takes two full-tile steps
			// and then a half-tile step, with collisions checked after each one.
			if (Math.abs(xSpeed) > NewTile.TILE_SIZE) {
				if (xSpeed < 0) {
					position.addMoveScreenX(-NewTile.TILE_SIZE, level);
				} else {
					position.addMoveScreenX(NewTile.TILE_SIZE, level);
				}
				xSpeed = NumberUtil.getCloserTo(0, xSpeed, NewTile.TILE_SIZE);
			} else {
				position.addMoveScreenX(xSpeed, level);
				xSpeed = 0;
			}
			// Positions without collision or wall checks return after this first step, with no
			// wall, ladder or edge handling.
			if (!position.isCheckCollision() || !position.isCheckWall()) {
				return;
			}
			if (position.isClimbing()) {
				// While on a ladder or pole, horizontal travel stops and moveScreenX is pulled one
				// unit per step toward the tile centre. Leaving the ladder or pole ends climbing.
				if (level.isLadder(position) || level.isPole(position)) {
					position.setMoveScreenX(NumberUtil.getCloserTo((double) (NewTile.TILE_SIZE / 2), position.getMoveScreenX(), 1));
					xSpeed = 0;
				} else {
					position.setClimbing(false);
				}
			} else {
				TOP_POSITION.setPosition(position);
				BOTTOM_POSITION.setPosition(position);
				// Raising the top copy by the height makes the scan run over every tile row from
				// head to feet.
				TOP_POSITION.addMoveScreenY(-position.getHeight());
				int startY = TOP_POSITION.getY();
				int endY = BOTTOM_POSITION.getY();
				for (int y = startY; y <= endY; y++) {
					// The bottom row of a position standing exactly on a tile is not a wall unless the tile above is solid too
					if ((y != endY || position.getMoveScreenY() != 0 || level.isAll(position.getX(), position.getY() - 1)) && level.isAll(position.getX(), y)) {
						// Move out of wall
						if (position.getXPosition() < OLD_POSITION2.getXPosition()) {
							position.setX(OLD_POSITION2.getX());
							position.setMoveScreenX(0);
						} else {
							position.setX(OLD_POSITION2.getX());
							position.setMoveScreenX(NewTile.TILE_SIZE);
						}
						// The look direction flips only when there was speed, and the speed is
						// reversed and scaled by the bounce factor.
						if (position.isTurnIfWall() && position.getxSpeed() != 0) {
							position.setLooksLeft(!position.isLooksLeft());
						}
						if (position.isTurnIfWall()) {
							position.setxSpeed(-position.getBounce() * position.getxSpeed());
							xSpeed = 0;
						} else {
							position.setxSpeed(0);
							xSpeed = 0;
						}
						break;
					}
				}
				if (position.isChecksEdge()) {
					// An edge stops the position at the border of its old tile, facing back the
					// way it came.
					if (level.isEdge(OLD_POSITION2, position)) {
						if (position.getxSpeed() > 0) {
							position.setPosition(OLD_POSITION2);
							position.setMoveScreenX(NewTile.TILE_SIZE);
							position.setLooksLeft(true);
						} else {
							position.setPosition(OLD_POSITION2);
							position.setMoveScreenX(0);
							position.setLooksLeft(false);
						}
						position.setxSpeed(0);
						xSpeed = 0;
					}
				}
			}
		} while (Math.abs(xSpeed) != 0);
	}

	@Override
	public void moveY(Position position, boolean groundHit) {
		Game game = getGame();
		NewLevel level = game.getLevel();
		OLD_POSITION3.setPosition(position);
		// Climbing is treated as airborne so the vertical loop always runs while climbing.
		if (position.isClimbing()) {
			position.setInAir(true);
		}
		// A grounded, collision-checked, non-climbing position does not move vertically and has
		// its vertical speed cleared.
		if (!level.isGround(position) || position.isInAir() || !position.isCheckCollision() || position.isClimbing()) {
			double ySpeed = position.getySpeed();
			do {
				// Same tile-sized stepping as the horizontal pass, so fast falls cannot pass
				// through ground.
				if (Math.abs(ySpeed) > NewTile.TILE_SIZE) {
					if (ySpeed < 0) {
						position.addMoveScreenY(-NewTile.TILE_SIZE, level);
					} else {
						position.addMoveScreenY(NewTile.TILE_SIZE, level);
					}
					ySpeed = NumberUtil.getCloserTo(0, ySpeed, NewTile.TILE_SIZE);
				} else {
					position.addMoveScreenY(ySpeed, level);
					ySpeed = 0;
				}
				if (!position.isCheckCollision()) {
					return;
				}
				CEILING_POSITION.setPosition(position);
				CEILING_POSITION.addMoveScreenY(-position.getHeight());
				// The head is checked first, then the feet row, each able to push the position
				// down and stop upward speed.
				ySpeed = ceilingCheck(position, CEILING_POSITION, ySpeed);
				ySpeed = ceilingCheck(position, position, ySpeed);
				// A landing counts when the position moved down a tile row, or stayed in its row
				// with moveScreenY at 0, and ground is there.
				if ((OLD_POSITION3.getY() < position.getY()
						|| (OLD_POSITION3.getY() == position.getY() && OLD_POSITION3.getMoveScreenY() == 0))
						&& level.isGround(position)) {
					position.bounce(position.getY(), 0);
					ySpeed = 0;
				} else {
					// A hit on moving ground keeps the position grounded even without level ground
					// under it.
					if (!groundHit) {
						position.setInAir(true);
					}
				}
				position.setPosition(level);
			} while (ySpeed != 0);
		} else {
			position.setySpeed(0);
		}
	}

	/**
	 * While checkPosition sits in a solid tile and the position is rising, the position is placed
	 * one row below that tile, offset down by its height so the head clears it, and upward speed
	 * is zeroed. It returns the remaining step speed, unchanged when nothing blocks.
	 */
	private double ceilingCheck(Position position, Position checkPosition, double ySpeed) {
		Game game = getGame();
		NewLevel level = game.getLevel();
		while (level.isAll(checkPosition)) {
			if (position.getySpeed() < 0) {
				position.setPosition(checkPosition);
				position.addY(1);
				position.setMoveScreenY(0);
				position.addMoveScreenY(position.getHeight());
				if (position.getySpeed() < 0) {
					position.setySpeed(0);
					ySpeed = 0;
					break;
				}
			} else {
				break;
			}
		}
		return ySpeed;
	}

	// ------------------------------------------------------------ //

}
