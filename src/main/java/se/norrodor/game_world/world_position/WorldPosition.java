/*
 * Base state for anything placed on the tile grid: an integer cell plus pixel offsets inside a
 * 16-pixel tile, a height offset, per-axis speeds with caps and accelerations, a facing, and
 * flags. Subclasses supply the animation, move and print, while WorldMove reads and writes the
 * speeds and offsets each step. Adding to the X or Y offset renormalises it at once, so whole
 * tiles carry into the cell. The height offset is capped at 0. Screen coordinates come from cell ×
 * 16 plus the offsets, shifted by the level camera's own position and anchored by the animation's
 * size.
 */
package se.norrodor.game_world.world_position;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public abstract class WorldPosition {

	// Move Screen
	private double moveScreenX;
	/**
	 * Together with moveScreenX these are pixel offsets. X and Y are carried by setMoveScreen so
	 * they stay between 0 and 16, while Z is a height offset that is 0 on the ground and negative
	 * when raised.
	 */
	private double moveScreenY;
	private double moveScreenZ;
	
	// Speed
	private double xSpeed;
	/**
	 * Pixel change per step. The add and moveFaster methods clamp X and Y to ±maxSpeed and Z to
	 * ±maxZSpeed, but the plain setters do not clamp.
	 */
	private double ySpeed;
	private double zSpeed;

	// Speed Range
	private double maxSpeed;
	private double maxZSpeed;
	
	// Speed Change
	private double speedAcceleration;
	/**
	 * Added to zSpeed on every WorldMove step, acting as gravity that pulls the height offset back
	 * toward 0. speedAcceleration is the per-call change used by moveFaster and moveSlower.
	 */
	private double jumpAcceleration;

	/**
	 * Tile cell indices. The pixel position along each axis is the index × 16 plus the matching
	 * offset.
	 */
	private int x;
	private int y;
	
	private boolean remove;
	private boolean flip;
	
	/**
	 * When true, WorldMove reverses an EAST or WEST facing as the position hits a wall.
	 */
	private boolean turnIfWall;
	
	private int width;
	private int height;
	
	private WorldDirection direction;
	
	public abstract Animation getCorrectAnimation();
	
	public abstract void move();

	public abstract void print();

	/**
	 * Only the cell, the offsets and the direction are copied. Speeds, caps, accelerations and
	 * flags keep Java's defaults of zero and false, so with maxSpeed 0 the add methods clamp any
	 * speed to 0.
	 */
	public WorldPosition(WorldPosition worldPosition) {
		setPosition(worldPosition);
	}

	public WorldPosition() {
		remove = false;
		
		turnIfWall = false;
		
		x = 0;
		y = 0;
		
		moveScreenX = 0;
		moveScreenY = 0;
		moveScreenZ = 0;
		
		xSpeed = 0;
		ySpeed = 0;
		zSpeed = 0;
		
		maxSpeed = 5;
		maxZSpeed = 10;
		
		speedAcceleration = 0.1;
		jumpAcceleration = 0.5;
		
		width = 0;
		height = 0;

		direction = WorldDirection.SOUTH;
	}

	/**
	 * Copies the same placement as setPosition, but resets the facing to SOUTH instead of copying
	 * it.
	 */
	public void setPlacement(WorldPosition worldPosition) {
		x = worldPosition.getX();
		y = worldPosition.getY();
		
		moveScreenX = worldPosition.getMoveScreenX();
		moveScreenY = worldPosition.getMoveScreenY();
		moveScreenZ = worldPosition.getMoveScreenZ();

		direction = WorldDirection.SOUTH;
	}

	public void setPosition(WorldPosition worldPosition) {
		x = worldPosition.getX();
		y = worldPosition.getY();
		
		moveScreenX = worldPosition.getMoveScreenX();
		moveScreenY = worldPosition.getMoveScreenY();
		moveScreenZ = worldPosition.getMoveScreenZ();

		direction = worldPosition.getDirection();
	}

	protected void moveFasterX(boolean negative) {
		xSpeed += NumberUtil.getNegatedValue(speedAcceleration, negative);

		// The speed is clamped to ±maxSpeed after adding the step returned by NumberUtil.
		if (xSpeed > maxSpeed) {
			xSpeed = maxSpeed;
		} else if (xSpeed < -maxSpeed) {
			xSpeed = -maxSpeed;
		}
	}

	protected void moveFasterY(boolean negative) {
		ySpeed += NumberUtil.getNegatedValue(speedAcceleration, negative);

		if (ySpeed > maxSpeed) {
			ySpeed = maxSpeed;
		} else if (ySpeed < -maxSpeed) {
			ySpeed = -maxSpeed;
		}
	}

	/**
	 * The flag picks X when true and Y when false. The speed decays toward 0 by speedAcceleration
	 * without crossing it, so 0.05 with a step of 0.1 becomes 0 rather than -0.05.
	 */
	protected void moveSlower(boolean x) {
		if (!x) {
			if (ySpeed > 0) {
				ySpeed -= speedAcceleration;
				if (ySpeed < 0) {
					ySpeed = 0;
				}
			} else if (ySpeed < 0) {
				ySpeed += speedAcceleration;
				if (ySpeed > 0) {
					ySpeed = 0;
				}
			}
		} else {
			if (xSpeed > 0) {
				xSpeed -= speedAcceleration;
				if (xSpeed < 0) {
					xSpeed = 0;
				}
			} else if (xSpeed < 0) {
				xSpeed += speedAcceleration;
				if (xSpeed > 0) {
					xSpeed = 0;
				}
			}
		}
	}

	// getters
	public boolean isRemove() {
		return remove;
	}
	
	public boolean isFlip() {
		return flip;
	}
	
	public double getSpeedAcceleration() {
		return speedAcceleration;
	}
		
	public double getJumpAcceleration() {
		return jumpAcceleration;
	}
	
	public double getMaxSpeed() {
		return maxSpeed;
	}
	
	public double getMaxZSpeed() {
		return maxZSpeed;
	}
	
	public double getXSpeed() {
		return xSpeed;
	}
	
	public double getYSpeed() {
		return ySpeed;
	}
	
	public double getZSpeed() {
		return zSpeed;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public double getMoveScreenX() {
		return moveScreenX;
	}
	
	public double getMoveScreenY() {
		return moveScreenY;
	}
	
	public double getMoveScreenZ() {
		return moveScreenZ;
	}
	
	public WorldDirection getDirection() {
		return direction;
	}

	public double getXPosition() {
		// For example, cell 3 with offset 8 gives world pixel 56.
		return x * 16 + moveScreenX;
	}

	public double getYPosition() {
		// The height offset is included, so raised positions are drawn higher up. getYPositionNoZ
		// gives the ground-level Y.
		return (y * 16) + moveScreenY + moveScreenZ;
	}
	
	public double getYPositionNoZ() {
		return (y * 16) + moveScreenY;
	}

	public double getXPosition(WorldLevel worldLevel) {
		WorldPosition worldPosition = worldLevel.getWorldCamera();
		// Relative to the level camera's own world pixel position.
		return getXPosition() - worldPosition.getXPosition();
	}

	public double getYPosition(WorldLevel worldLevel) {
		WorldPosition worldPosition = worldLevel.getWorldCamera();
		return getYPosition() - worldPosition.getYPosition();
	}

	// setters
	public void setRemove(boolean remove) {
		this.remove = remove;
	}
	
	public void setMaxZSpeed(double maxZSpeed) {
		this.maxZSpeed = maxZSpeed;
	}
	
	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	public void setSpeedAcceleration(double speedAcceleration) {
		this.speedAcceleration = speedAcceleration;
	}

	public void setJumpAcceleration(double jumpAcceleration) {
		this.jumpAcceleration = jumpAcceleration;
	}
	
	public void setXSpeed(double xSpeed) {
		this.xSpeed = xSpeed;
	}
	
	public void setYSpeed(double ySpeed) {
		this.ySpeed = ySpeed;
	}
	
	public void setZSpeed(double zSpeed) {
		this.zSpeed = zSpeed;
	}
	
	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setMoveScreenX(double moveScreenX) {
		this.moveScreenX = moveScreenX;
	}
	
	public void setMoveScreenY(double moveScreenY) {
		this.moveScreenY = moveScreenY;
	}
	
	public void setMoveScreenZ(double moveScreenZ) {
		this.moveScreenZ = moveScreenZ;
	}
	
	public void setDirection(WorldDirection direction) {
		this.direction = direction;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	
	// adders
	public void setMoveScreen() {
		// Carries whole tiles between the offset and the cell: an X offset of 18.5 at cell 4
		// becomes 2.5 at cell 5, and -3 becomes 13 at the cell to the left. An offset of exactly
		// 16 is not carried.
		while (moveScreenX < 0) {
			moveScreenX += 16;
			x--;
		}

		while (moveScreenX > 16) {
			moveScreenX -= 16;
			x++;
		}

		while (moveScreenY < 0) {
			moveScreenY += 16;
			y--;
		}

		while (moveScreenY > 16) {
			moveScreenY -= 16;
			y++;
		}
	}
	
	public void addY(int y) {
		this.y += y;
	}
	
	public void addMoveScreenZ(double moveScreenZSpeed) {
		moveScreenZ += moveScreenZSpeed;
		
		// Anything above 0 lands the position on the ground and clears its vertical speed, so
		// gravity cannot build up while grounded.
		if (moveScreenZ > 0) {
			moveScreenZ = 0;
			zSpeed = 0;
		}
	}
	
	public void addMoveScreenY(double moveScreenYSpeed) {
		moveScreenY += moveScreenYSpeed;
		
		// Renormalising here lets WorldMove's bounds checks and getTile calls see the new cell
		// straight after the add.
		setMoveScreen();
	}
	
	public void addMoveScreenX(double moveScreenXSpeed) {
		moveScreenX += moveScreenXSpeed;
		
		setMoveScreen();
	}

	public void addZSpeed(double zSpeed) {
		this.zSpeed += zSpeed;
		
		// Clamped to ±maxZSpeed, which defaults to 10.
		if (this.zSpeed > maxZSpeed) {
			this.zSpeed = maxZSpeed;
		} else if (this.zSpeed < -maxZSpeed) {
			this.zSpeed = -maxZSpeed;
		}
	}

	public void addYSpeed(double ySpeed) {
		this.ySpeed += ySpeed;
		
		if (this.ySpeed > maxSpeed) {
			this.ySpeed = maxSpeed;
		} else if (this.ySpeed < -maxSpeed) {
			this.ySpeed = -maxSpeed;
		}
	}

	public void addXSpeed(double xSpeed) {
		this.xSpeed += xSpeed;
		
		if (this.xSpeed > maxSpeed) {
			this.xSpeed = maxSpeed;
		} else if (this.xSpeed < -maxSpeed) {
			this.xSpeed = -maxSpeed;
		}
	}

	public double getXPosition(Animation animation, WorldLevel worldLevel) {
		// Centres the sprite horizontally on the position and puts its bottom edge at the
		// position. For example, width 32 shifts the sprite 16 pixels left.
		return getXPosition(worldLevel) - animation.getWidth() / 2;
	}

	public double getYPosition(Animation animation, WorldLevel worldLevel) {
		return getYPosition(worldLevel) - animation.getHeight();
	}

	public void printMini(int x, int y, GameWorld gameWorld) {
		// Draws the animation squeezed into a 16×16 box at the given coordinates, without any
		// camera offset.
		Draw draw = gameWorld.getDraw();
		
		Animation animation = getCorrectAnimation();

		draw.drawFixedSize(animation, x, y, 16, 16, false);
	}

	public boolean addLast() {
		return false;
	}

	public boolean addFirst() {
		return false;
	}

	public void setTurnIfWall(boolean turn) {
		turnIfWall = turn;
	}
	
	public boolean turnIfWall() {
		return turnIfWall;
	}
	
	public boolean ignoreCollision() {
		// Returning true makes WorldMove skip every tile-height check, leaving only the
		// level-bounds clamp.
		return false;
	}
	
	public boolean isOnScreen(Animation animation, WorldLevel worldLevel) {
		// Tests the sprite's top-left corner against the game area widened by one sprite width on
		// each side. The top must also lie strictly below 0 and above GAME_HEIGHT plus this
		// position's height field.
		int x = (int) getXPosition(animation, worldLevel);
		int y = (int) getYPosition(animation, worldLevel);
		int addWidth = animation.getWidth();
		
		return x > -addWidth && x < LogicSwitch.GAME_WIDTH + addWidth &&
				y > 0 && y < LogicSwitch.GAME_HEIGHT + height;
	}
	
	public boolean isInSameSpot(WorldPosition worldPosition) {
		// Equal only when the pixel X, the height-inclusive pixel Y and the height offset all
		// match exactly as doubles.
		boolean is = false;
		
		if (getXPosition() == worldPosition.getXPosition() &&
				getYPosition() == worldPosition.getYPosition()) {
			is = true;
		}
		
		if (is && getMoveScreenZ() == worldPosition.getMoveScreenZ()) {
			is = true;
		} else {
			is = false;
		}
		
		return is;
	}

	public static void printShadow(Animation shadowAnimation, WorldPosition worldPosition, GameWorld gameWorld) {
		Draw draw = gameWorld.getDraw();
		WorldLevel worldLevel = gameWorld.getLevel();
		
		// The shadow fades by 2% per pixel of height and widens by 0.6 pixels per pixel of height.
		// At offset -20 this gives opacity 0.6 and 12 extra pixels of width.
		draw.setOpacity((float) (1.0 + worldPosition.getMoveScreenZ() * 0.02));
		
		int width = shadowAnimation.getWidth() + (int) (worldPosition.getMoveScreenZ() * -0.6);
		int x = (int) worldPosition.getXPosition(worldLevel) - width / 2 - 1;
		// Subtracting the height offset places the shadow at ground level under a raised position,
		// moved 2 pixels down.
		int y = (int) (worldPosition.getYPosition(shadowAnimation, worldLevel) -
				worldPosition.getMoveScreenZ()) + 2;

		draw.drawFixedSize(shadowAnimation, x, y, width, shadowAnimation.getHeight(), false);
		
		// The opacity is reset so that later draws are not faded.
		draw.setOpacity(1f);
	}
	
}
