/*
 * A boat that floats on water and has walls. Each move() call applies the game's Move physics and
 * caps its sinking speed in water. It nudges itself back up to the surface and probes inward from
 * both ends for level tiles, so it stops one pixel at a time at a shore. It also fades an exhaust
 * smoke sprite in while it is moving on water and out otherwise. moveX() stops other objects at
 * its side walls and puts the player into PUSH instead. hitShore is only set here and is cleared
 * through setHitShore(), so callers must read it and then reset it.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Line;
import se.norrodor.shape.Point;

public class BoatMovingGround extends MovingGround {

	private boolean moveSlower, hitShore;
	/**
	 * Smoke opacity stays within 0 to 1 and changes by rate (0.1) each call, so a full fade in or
	 * out takes 10 calls.
	 */
	private float opacity, rate;
	/**
	 * Scratch positions reused on every move() call.
	 */
	private Position oldPosition, tempPosition, smokePosition;
	private Animation boat, smoke;

	public BoatMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BOAT, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		boat = getGame().getAnimation(68, 25, 225, 15, 1, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		smoke = getGame().getAnimation(30, 8, 254, 161, 8, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
		smokePosition = new Position(this);
	}

	private void setProperties() {
		setWidth(62);
		setHeight(13);
		setAccelerateX(0.1);
		setFriction(0.1);
		setWaterAcceleration(-0.25);
		setAccelerateY(0.25);
		setMaxWaterYSpeed(1);
		rate = 0.1F;
		moveSlower = true;
		tempPosition = new Position();
		oldPosition = new Position();
		hitShore = false;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return boat;
	}

	@Override
	public boolean hasWalls() {
		return true;
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		NewWater water = getGame().getWater();
		Move move = getGame().getMove();

		smoke.step();
		
		//move
		oldPosition.setPosition(this);
		move.move(this);
		// Caps the boat's downward speed in water at the maximum water speed, set to 1.
		if(water.isWater(this) && getySpeed() > getMaxWaterYSpeed()) {
			setySpeed(getMaxWaterYSpeed());
		}
		//lift the boat when it has sunk below the water surface
		if(getMoveScreenY() == 0 && !water.isWater(this) && water.isWater(getX(), getY())) {
			addMoveScreenY(-1);
		}
		if(moveSlower) {
			moveSlowerX(getGame());
		}

		// The smoke is offset by half its 30-pixel width plus 10, so 25 pixels, toward the side of
		// travel and mirrored when moving left; when the boat stops, it keeps its last spot and
		// fades out.
		if(getxSpeed() != 0) {
			smokePosition.setPosition(this);
			smokePosition.setLooksLeft(getxSpeed() < 0);
			int xShift = 10;
			if(getxSpeed() > 0) {
				smokePosition.addMoveScreenX(smoke.getWidth() / 2 + xShift);
			} else {
				smokePosition.addMoveScreenX(-smoke.getWidth() / 2 - xShift);
			}
		}

		// The probe starts at the left end (31 pixels left, 1 up) and walks toward the centre a
		// pixel at a time; the first level tile it meets pushes the boat 1 pixel right. The next
		// loop does the same mirrored from the right end.
		tempPosition.setPosition(this);
		tempPosition.addMoveScreenX(-getWidth() / 2);
		tempPosition.addMoveScreenY(-1);
		while(tempPosition.getX() < getX()) {
			if(level.isAll(tempPosition)) {
				addMoveScreenX(1);
				hitShore = true;
				break;
			}
			tempPosition.addX(1);
		}
		tempPosition.setPosition(this);
		tempPosition.addMoveScreenX(getWidth() / 2);
		tempPosition.addMoveScreenY(-1);
		while(tempPosition.getX() > getX()) {
			if(level.isAll(tempPosition)) {
				addMoveScreenX(-1);
				hitShore = true;
				break;
			}
			tempPosition.addX(-1);
		}
		
		// Smoke fades in only while the boat both moves sideways and sits in water.
		if(getxSpeed() != 0 && water.isWater(this)) {
			opacity += rate;
			if(opacity > 1F) {
				opacity = 1F;
			}
		} else {
			opacity -= rate;
			if(opacity < 0F) {
				opacity = 0F;
			}
		}

		setObjectPos(oldPosition);
	}

	/**
	 * Tests the path from the old to the new position against the wall facing the motion: the left
	 * wall when moving right, the right wall when moving left, and both walls when x is unchanged.
	 * A hit exactly on a wall line's first endpoint does not count. The player is switched to PUSH
	 * and false is returned. Any other object bounces back if it has bounce, or else stops. It
	 * then faces left only after hitting the left wall, and true is returned.
	 */
	@Override
	public boolean moveX(Position oldPosition, Position position) {
		boolean result = false;
		Line lowLine = Line.getLine(oldPosition, position);
		Line highLine = new Line(lowLine);
		boolean leftWall = false;
		highLine.addY(-position.getHeight());
		if(lowLine.getX1() < lowLine.getX2()) {
			Point point = getLeftWallLine().getPositionLine().getIntersectionPosition(lowLine);
			if(point != null && !point.equals(getLeftWallLine().getPositionLine().getX1(), getLeftWallLine().getPositionLine().getY1())) {
				leftWall = true;
			} else {
				return result;
			}
		} else if(lowLine.getX1() > lowLine.getX2()) {
			Point point = getRightWallLine().getPositionLine().getIntersectionPosition(lowLine);
			if(point == null || point.equals(getRightWallLine().getPositionLine().getX1(), getRightWallLine().getPositionLine().getY1())) {
				return result;
			}
		} else {
			Point point = getLeftWallLine().getPositionLine().getIntersectionPosition(lowLine);
			if(point == null || point.equals(getLeftWallLine().getPositionLine().getX1(), getLeftWallLine().getPositionLine().getY1())) {
				return result;
			}
			point = getRightWallLine().getPositionLine().getIntersectionPosition(lowLine);
			if(point == null || point.equals(getRightWallLine().getPositionLine().getX1(), getRightWallLine().getPositionLine().getY1())) {
				return result;
			}
		}

		if(position instanceof GamePlayer) {
			GamePlayer gamePlayer = (GamePlayer) position;
			// Sets PUSH only when it is not already active, so the state is not set again on every
			// blocked call.
			if(gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.PUSH) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.PUSH, this);
			}
		} else {
			if(position.getBounce() > 0) {
				position.setxSpeed(-position.getxSpeed());
			} else {
				position.setxSpeed(0);
			}
			position.setLooksLeft(leftWall);
			result = true;
		}
		return result;
	}

	public void setMoveSlower(boolean moveSlower) {
		this.moveSlower = moveSlower;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(boat, level);
		// The boat sprite is 25 high against a 13-high hitbox, so it is drawn 5 pixels lower to
		// sit on the water.
		int y = getYPosition(boat, level) + 5;
		draw.drawImage(boat, x, y, isLooksLeft());
		
		draw.setOpacity(opacity);
		draw.drawImage(smoke, smokePosition, level);
		// Restores full opacity so later drawing is unaffected.
		draw.setOpacity(1);
	}

	public boolean isHitShore() {
		return hitShore;
	}

	public void setHitShore(boolean hitShore) {
		this.hitShore = hitShore;
	}
}
