/*
 * Tracks one object's place in a tile-based level and moves it. The place is kept as a tile index
 * (x, y) plus a sub-tile pixel offset (moveScreenX, moveScreenY), along with a velocity and
 * movement limits. Speed changes go through addxSpeed/addYSpeed, which pick acceleration and caps
 * by priority: a temporary override first, then water, climbing or air, then the base value.
 * Offset changes are folded back into the tile index by setMoveScreen, and setPosition(NewLevel)
 * then clamps the place to the level and flags falls out of the bottom. Pixel, camera-relative and
 * rectangle views are derived on demand, and getRectangle reuses one shared Rectangle.
 */
package se.norrodor.game.position;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Line;
import se.norrodor.shape.Point;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

public class Position {

  private MovingGround movingGround;

  /**
   * Temporary overrides that take priority over every computed acceleration or speed cap; null
   * means no override is active.
   */
  private Double tempMaxXSpeed;
  private Double tempMaxYSpeed;
  private Double tempXAcceleration;
  private Double tempYAcceleration;

  private int weight;
  private double xSpeed;
  private double ySpeed;
  
  private boolean looksLeft             = false;
  private boolean turnIfWall            = true;
  private boolean climbing              = false;
  private boolean inAir                 = false;
  private boolean hasBounced            = false;
  private boolean checksEdge            = false;
  private boolean checkCollision        = true;
  private boolean gravity               = true;
  private boolean remove                = false;
  private boolean jumpSmoke             = false;
  private boolean checkWall             = true;
  
  private int width;
  private int height;

  /**
   * Tile indices; the pixel position is the tile index times the tile size plus the matching
   * moveScreen offset.
   */
  private int x;
  private int y;
  private double moveScreenX;
  private double moveScreenY;
  
  private double maxXSpeed;
  private double maxYSpeed;
  private double maxWaterXSpeed;
  private double maxWaterYSpeed;
  private double maxClimbSpeed;
  private double accelerateX;
  private double accelerateY;
  private double waterAcceleration;
  private double airAcceleration;
  private double climbAcceleration;
  private double friction;
  private double bounce;
  
  /**
   * Single instance reused and overwritten by both getRectangle overloads, so callers holding a
   * returned rectangle see it change on the next call.
   */
  private Rectangle rectangle;

  /**
   * Applies the same movement defaults as setStandardProperties, with zero size, at tile (0, 0).
   */
  public Position() {
    width             = 0;
    height            = 0;
    x                 = 0;
    y                 = 0;
    moveScreenX       = 0;
    moveScreenY       = 0;
    maxXSpeed         = 5;
    maxYSpeed         = 11;
    maxWaterXSpeed    = 3;
    maxWaterYSpeed    = 1;
    maxClimbSpeed     = 2;
    accelerateX       = 0.25;
    accelerateY       = 0.75;
    waterAcceleration = 0.25;
    airAcceleration   = 0.15;
    climbAcceleration = 0.2;
    gravity           = true;
    friction          = 0.2;
    bounce            = 0;
    
    rectangle = new Rectangle(0, 0, width, height);
  }

  /**
   * Only the location is set; speeds, accelerations, friction and size keep Java's zero defaults,
   * so movement stays inert until the limits are assigned.
   */
  public Position(int x, int y, double moveScreenX, double moveScreenY) {
    this.x = x;
    this.y = y;
    this.moveScreenX = moveScreenX;
    this.moveScreenY = moveScreenY;

    rectangle = new Rectangle(0, 0, width, height);
  }

  /**
   * Water, air and climb values and bounce are left at zero here; only ground acceleration, caps
   * and friction are given.
   */
  public Position(int width, int height, int x, int y, double moveScreenX, double moveScreenY, double maxXSpeed, double maxYSpeed, double accelerateX, double accelerateY) {
    this.width = width;
    this.height = height;
    this.x = x;
    this.y = y;
    this.moveScreenX = moveScreenX;
    this.moveScreenY = moveScreenY;
    this.maxXSpeed = maxXSpeed;
    this.maxYSpeed = maxYSpeed;
    this.accelerateX = accelerateX;
    this.accelerateY = accelerateY;
    friction = 0.2;

    rectangle = new Rectangle(0, 0, width, height);
  }

  /**
   * Copies location, speed and facing only; size and movement limits stay zero, so the rectangle
   * starts empty.
   */
  public Position(Position position) {
    setPosition(position);
    rectangle = new Rectangle(0, 0, width, height);
  }

  /**
   * A null source is ignored and leaves this position unchanged.
   */
  public void setPosition(Position position) {
    if (position != null) {
      x = position.getX();
      y = position.getY();
      moveScreenX = position.getMoveScreenX();
      moveScreenY = position.getMoveScreenY();
      xSpeed = position.getxSpeed();
      ySpeed = position.getySpeed();
      setLooksLeft(position.isLooksLeft());
    }
  }

  /**
   * Unlike setPosition(Position), speed and facing are not copied and there is no null check.
   */
  public void changePosition(Position position) {
    x = position.getX();
    y = position.getY();
    moveScreenX = position.getMoveScreenX();
    moveScreenY = position.getMoveScreenY();
  }

  public void setStandardProperties() {
    maxXSpeed        = 5;
    maxYSpeed        = 11;
    maxWaterXSpeed   = 3;
    maxWaterYSpeed   = 1;
    maxClimbSpeed    = 2;
    accelerateX      = 0.25;
    accelerateY      = 0.75;
    waterAcceleration = 0.25;
    airAcceleration    = 0.15;
    climbAcceleration  = 0.2;
    gravity            = true;
    friction           = 0.2;
    bounce             = 0;
  }

  /**
   * Priority is temporary override, then water, then air, then ground; for example, in water while
   * airborne gives waterAcceleration, not airAcceleration.
   */
  public double getAccelerateX(Game game) {
    NewWater water = game.getWater();
    return tempXAcceleration != null ? tempXAcceleration :
        water != null && water.isInWater(this) ? waterAcceleration : isInAir() ? airAcceleration : accelerateX;
  }

  /**
   * Climbing outranks water here, unlike the horizontal case, where water outranks air.
   */
  public double getAccelerateY(Game game) {
    NewWater water = game.getWater();
    return tempYAcceleration != null ? tempYAcceleration : isClimbing() ? climbAcceleration : water != null && water.isInWater(this) ? waterAcceleration : accelerateY;
  }

  public double getMaxXSpeed(Game game) {
    NewWater water = game.getWater();
    return tempMaxXSpeed != null ? tempMaxXSpeed : water != null && water.isInWater(this) ? maxWaterXSpeed : maxXSpeed;
  }

  public double getMaxYSpeed(Game game) {
    NewWater water = game.getWater();
    return tempMaxYSpeed != null ? tempMaxYSpeed : water != null && water.isInWater(this) ? maxWaterYSpeed : maxYSpeed;
  }

  /**
   * Absolute pixel column; with tile size T, x = 3 and moveScreenX = 5 give 3T + 5, and the
   * fractional part of the offset is truncated.
   */
  public int getXPosition() {
    return x * NewLevel.TILE_SIZE + (int) moveScreenX;
  }

  public int getYPosition() {
    return y * NewLevel.TILE_SIZE + (int) moveScreenY;
  }

  /**
   * Subtracting the camera's pixel position turns the absolute coordinate into a screen
   * coordinate.
   */
  public int getXPosition(NewLevel level) {
    Position p = getLevelPosition(level);

    return getXPosition() - p.getXPosition();
  }

  public int getYPosition(NewLevel level) {
    Position p = getLevelPosition(level);

    return getYPosition() - p.getYPosition();
  }

  /**
   * Shifts left by half the animation width so the sprite is centred on the anchor.
   */
  public int getXPosition(Animation animation, NewLevel level) {
    Position p = getLevelPosition(level);
    return getXPosition() - p.getXPosition() - animation.getWidth() / 2;
  }

  /**
   * Shifts up by the full animation height so the sprite's bottom edge sits on the anchor.
   */
  public int getYPosition(Animation animation, NewLevel level) {
    Position p = getLevelPosition(level);
    return getYPosition() - p.getYPosition() - animation.getHeight();
  }

  /**
   * The anchor is bottom-centre, so the box starts half a width left and one height up. It is then
   * stretched by the current speed: width grows by |xSpeed| to the right, and the top moves up by
   * |ySpeed| as the height grows by the same amount, covering ground the object may sweep this
   * step.
   */
  public Rectangle getRectangle() {
    int xPosition = getXPosition() - width / 2;
    int yPosition = getYPosition() - height;

    rectangle.x = xPosition;
    rectangle.y = yPosition - (int) Math.abs(getySpeed());
    rectangle.width = width + (int) Math.abs(getxSpeed());
    rectangle.height = height + (int) Math.abs(getySpeed());

    return rectangle;
  }

  /**
   * Uses the given width for both centring and size and adds no speed padding; it overwrites the
   * same shared rectangle.
   */
  public Rectangle getRectangle(int width) {
    int xPosition = getXPosition() - width / 2;
    int yPosition = getYPosition() - height;

    rectangle.x = xPosition;
    rectangle.y = yPosition;
    rectangle.width = width;
    rectangle.height = height;

    return rectangle;
  }

  /**
   * Clamps to [0, 1]; for example 1.5 is stored as 1 and -0.2 as 0.
   */
  public void setBounce(double bounce) {
    if (bounce < 0) {
      bounce = 0;
    } else if (bounce > 1) {
      bounce = 1;
    }

    this.bounce = bounce;
  }

  /**
   * Falls back to a fresh Position at the origin, so callers get unshifted coordinates when there
   * is no level or camera; only the missing-camera case logs a warning.
   */
  public static Position getLevelPosition(NewLevel level) {

    Position p;
    if (level == null) {
      p = new Position();
    } else {

      p = level.getCamera();
      if (p == null) {
        p = new Position();
        Logger.warning("This shouldn't happen! class: Position, method: getLevelPosition(Level level)");
      }
    }

    return p;
  }

  /**
   * Carries whole tiles out of the offset into the index until the offset lies in [0, TILE_SIZE];
   * with tile size T, an offset of -3 becomes T - 3 and x drops by one. An offset exactly equal to
   * the tile size is left as is, because the loops use strict comparisons.
   */
  public void setMoveScreen() {

    while (moveScreenX < 0) {
      moveScreenX += NewTile.TILE_SIZE;
      x--;
    }
    while (moveScreenX > NewLevel.TILE_SIZE) {
      moveScreenX -= NewLevel.TILE_SIZE;
      x++;
    }
    while (moveScreenY < 0) {
      moveScreenY += NewLevel.TILE_SIZE;
      y--;
    }
    while (moveScreenY > NewLevel.TILE_SIZE) {
      moveScreenY -= NewLevel.TILE_SIZE;
      y++;
    }
  }

  /**
   * Re-applies level bounds after the tile shift, which can clamp the position or trigger the
   * fall-out handling.
   */
  public void addY(int add, NewLevel level) {
    y += add;
    setPosition(level);
  }

  public void addXSpeed(double addSpeed, Game game) {
    addxSpeed(addSpeed, getMaxXSpeed(game), game);

  }

  /**
   * Speed is only added while within ±maxXSpeed. setXSpeed then clamps, but outside water it
   * clamps to the base maxXSpeed rather than the argument, and while climbing it does not clamp at
   * all. If the speed still exceeds the argument, it is slowed using the base accelerateX instead
   * of being cut off.
   */
  public void addxSpeed(double addSpeed, double maxXSpeed, Game game) {
    if (xSpeed <= maxXSpeed && xSpeed >= -maxXSpeed) {
      xSpeed += addSpeed;
      setXSpeed(game);
    }
    if (xSpeed > maxXSpeed) {
      moveSlowerX(game, accelerateX);
    } else if (xSpeed < -maxXSpeed) {
      moveSlowerX(game, accelerateX);
    }
  }

  public void addYSpeed(double addSpeed, Game game) {
    addYSpeed(addSpeed, getMaxYSpeed(game), game);
  }

  /**
   * Same scheme as addxSpeed for the vertical axis; when over the cap, moveSlowerY brings the
   * speed down gradually using the base accelerateY.
   */
  public void addYSpeed(double addSpeed, double maxYSpeed, Game game) {
    if (ySpeed <= maxYSpeed && ySpeed >= -maxYSpeed) {
      ySpeed += addSpeed;
      setYSpeed(game);
    }

    if (ySpeed > maxYSpeed) {
      moveSlowerY(game, accelerateY);
    } else if (ySpeed < -maxYSpeed) {
      moveSlowerY(game, accelerateY);
    }
  }

  /**
   * Normalises the offset into the tile index before clamping, so the level checks see a
   * whole-tile index.
   */
  public void addMoveScreenX(double addMoveScreen, NewLevel level) {
    moveScreenX += addMoveScreen;
    setMoveScreen();
    setPosition(level);
  }

  public void addMoveScreenY(double addMoveScreen, NewLevel level) {
    moveScreenY += addMoveScreen;
    setMoveScreen();
    setPosition(level);
  }

  /**
   * Normalises without level clamping; it can leave the position outside the level.
   */
  public void addMoveScreenX(double addMoveScreen) {
    moveScreenX += addMoveScreen;
    setMoveScreen();
  }

  public void addMoveScreenY(double addMoveScreen) {
    moveScreenY += addMoveScreen;
    setMoveScreen();
  }

  /**
   * Symmetric clamp to [-maxValue, maxValue]; for example, 7 with a limit of 5 gives 5.
   */
  private double setParameter(double value, double maxValue) {
    if (value > maxValue) {
      value = maxValue;
    } else if (value < -maxValue) {
      value = -maxValue;
    }
    return value;
  }

  /**
   * Horizontal overflow clamps to the first or last column, stops horizontal motion, and, if
   * turnIfWall, turns the object to face back into the level. A negative y clamps to the top row.
   * Going past the bottom does not clamp y: enemies are killed and removed once off screen, a
   * living player gets a fall death unless the level end is reached, and any other object is
   * removed once off screen.
   */
  public void setPosition(NewLevel level) {

    if (x < 0) {
      x = 0;
      moveScreenX = 0;
      setxSpeed(0);
      if (isTurnIfWall()) {
        setLooksLeft(false);
      }
    } else if (x >= level.getLevelWidth()) {
      x = level.getLevelWidth() - 1;
      moveScreenX = NewTile.TILE_SIZE;
      setxSpeed(0);
      if (isTurnIfWall()) {
        setLooksLeft(true);
      }
    }
    if (y < 0) {
      y = 0;
      moveScreenY = 0;
      setySpeed(0);
    } else if (y >= level.getLevelHeight()) {
      if (this instanceof Enemy) {
        Enemy enemy = (Enemy) this;
        enemy.setHealth(0);
        if (!isOnScreen(level)) {
          enemy.setRemove(true);
        }
      } else if (this instanceof GamePlayer) {
        if (!level.getLevelEnd().isEnd()) {
          GamePlayer p = (GamePlayer) this;
          // The alive check keeps an existing death type from being overwritten on later updates
          // while the player keeps falling.
          if (p.isAlive()) {
            p.setGamePlayerDeath(GamePlayerDeathType.DIE_FALL_STEEP);
            p.setHealth(0);
          }
        }
      } else {
        if (!isOnScreen(level)) {
          setRemove(true);
        }
      }
    }
  }

  /**
   * In water the cap comes from getMaxXSpeed, so a temporary override still applies; while
   * climbing out of water nothing is clamped here.
   */
  private void setXSpeed(Game game) {
    NewWater water = game.getWater();
    if (water != null && water.isWater(this)) {
      xSpeed = setParameter(xSpeed, getMaxXSpeed(game));
    } else if (!isClimbing()) {
      xSpeed = setParameter(xSpeed, maxXSpeed);
    }
  }

  private void setYSpeed(Game game) {
    NewWater water = game.getWater();
    if (water != null && water.isWater(this)) {
      ySpeed = setParameter(ySpeed, getMaxYSpeed(game));
    } else if (!isClimbing()) {
      ySpeed = setParameter(ySpeed, maxYSpeed);
    }
  }

  /**
   * Only stored; this class never reads it.
   */
  public void setJumpSmoke(boolean jumpSmoke) {
    this.jumpSmoke = jumpSmoke;
  }

  public boolean isJumpSmoke() {
    return jumpSmoke;
  }

  public void setClimbAcceleration(double climbAcceleration) {
    this.climbAcceleration = climbAcceleration;
  }

  public double getClimbAcceleration() {
    return climbAcceleration;
  }

  public double getWaterAcceleration() {
    return waterAcceleration;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    this.y = y;
  }

  public double getMoveScreenX() {
    return moveScreenX;
  }

  public void setMoveScreenX(double moveScreenX) {
    this.moveScreenX = moveScreenX;
  }

  public double getMoveScreenY() {
    return moveScreenY;
  }

  /**
   * After storing the offset it calls setPosition with this object itself; no normalisation into
   * the tile index happens here.
   */
  public void setMoveScreenY(double moveScreenY) {
    this.moveScreenY = moveScreenY;
    setPosition(this);
  }

  public double getxSpeed() {
    return xSpeed;
  }

  /**
   * Bypasses the one-tile clamp that setxSpeed applies.
   */
  public void forceXSpeed(double xSpeed) {
    this.xSpeed = xSpeed;
  }

  /**
   * Limits the magnitude to one tile size, so one step of horizontal speed spans at most one tile.
   */
  public void setxSpeed(double xSpeed) {
    this.xSpeed = xSpeed;

    if (this.xSpeed > NewTile.TILE_SIZE) {
      this.xSpeed = NewTile.TILE_SIZE;
    } else if (this.xSpeed < -NewTile.TILE_SIZE) {
      this.xSpeed = -NewTile.TILE_SIZE;
    }
  }

  public double getySpeed() {
    return ySpeed;
  }

  /**
   * Unlike setxSpeed, no clamp is applied.
   */
  public void setySpeed(double ySpeed) {
    this.ySpeed = ySpeed;
  }

  public double getMaxWaterXSpeed() {
    return maxWaterXSpeed;
  }

  public double getMaxWaterYSpeed() {
    return maxWaterYSpeed;
  }

  public void setMaxWaterXSpeed(double maxWaterSpeed) {
    this.maxWaterXSpeed = maxWaterSpeed;
  }

  public void setMaxWaterYSpeed(double maxWaterSpeed) {
    this.maxWaterYSpeed = maxWaterSpeed;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public boolean isLooksLeft() {
    return looksLeft;
  }

  public void setLooksLeft(boolean looksLeft) {
    this.looksLeft = looksLeft;
  }

  public boolean isTurnIfWall() {
    return turnIfWall;
  }

  public void setTurnIfWall(boolean turnIfWall) {
    this.turnIfWall = turnIfWall;
  }

  public boolean isClimbing() {
    return climbing;
  }

  public void setClimbing(boolean climbing) {
    this.climbing = climbing;
  }

  public double getBounce() {
    return bounce;
  }

  public void setMaxXSpeed(double maxXSpeed) {
    this.maxXSpeed = maxXSpeed;
  }

  public void setMaxYSpeed(double maxYSpeed) {
    this.maxYSpeed = maxYSpeed;
  }

  public void setAccelerateX(double value) {
    accelerateX = value;
  }

  public void setAccelerateY(double value) {
    accelerateY = value;
  }

  public void setWaterAcceleration(double waterAcceleration) {
    this.waterAcceleration = waterAcceleration;
  }

  public boolean isInAir() {
    return inAir;
  }

  public void setInAir(boolean inair) {
    inAir = inair;
  }

  public void setRemove(boolean remove) {
    this.remove = remove;
  }

  public boolean isHasBounced() {
    return hasBounced;
  }

  public void setHasBounced(boolean singleBounce) {
    hasBounced = singleBounce;
  }

  public MovingGround getMovingGround() {
    return movingGround;
  }

  public void setMovingGround(MovingGround movingGround) {
    this.movingGround = movingGround;
  }

  public void setMaxClimbSpeed(double maxClimbSpeed) {
    this.maxClimbSpeed = maxClimbSpeed;
  }

  public double getMaxClimbSpeed() {
    return maxClimbSpeed;
  }

  public boolean isChecksEdge() {
    return checksEdge;
  }

  public void setChecksEdge(boolean checksEdge) {
    this.checksEdge = checksEdge;
  }

  public boolean isCheckCollision() {
    return checkCollision;
  }

  public boolean isGravity() {
    return gravity;
  }

  public boolean isRemove() {
    return remove;
  }

  public void setGravity(boolean g) {
    gravity = g;
  }

  public void setCheckCollision(boolean checkTileCollision) {
    checkCollision = checkTileCollision;
  }

  /**
   * Clamped to [0, 1] because moveSlowerX multiplies ground speed by (1 - friction); a friction of
   * 1 stops the object in one call.
   */
  public void setFriction(double friction) {
    if (friction < 0) {
      friction = 0;
    } else if (friction > 1) {
      friction = 1;
    }

    this.friction = friction;
  }

  public double getFriction() {
    return friction;
  }

  public double getAirXAcceleration() {
    return airAcceleration;
  }

  public void setAirXAcceleration(double speed) {
    airAcceleration = speed;
  }

  /**
   * Raw tile shift with no offset normalisation or level clamping.
   */
  public void addX(int x) {
    this.x += x;
  }

  public void addY(int y) {
    this.y += y;
  }

  /**
   * Negative ySpeed moves toward smaller y, which is upward, since rectangles extend from the
   * anchor toward smaller y.
   */
  public void moveFasterUp(Game game) {
    double accelerate = getAccelerateY(game);

    addYSpeed(-accelerate, game);
  }

  public void moveFasterDown(Game game) {
    double accelerate = getAccelerateY(game);

    addYSpeed(accelerate, game);
  }

  public void moveFasterX(Game game) {
    double accelerate = getAccelerateX(game);

    moveFasterX(accelerate, game);
  }

  /**
   * The sign comes from facing: looking left makes the acceleration negative.
   */
  public void moveFasterX(double speed, double maxXSpeed, Game game) {
    double accelerate = speed;
    if (isLooksLeft()) {
      accelerate *= -1;
    }

    addxSpeed(accelerate, maxXSpeed, game);
  }

  public void moveFasterY(double speed, double maxYSpeed, Game game) {
    addYSpeed(speed, maxYSpeed, game);
  }

  public void moveFasterX(double speed, Game game) {
    double accelerate = speed;
    if (isLooksLeft()) {
      accelerate *= -1;
    }

    addXSpeed(accelerate, game);
  }

  public void moveSlowerX(Game game) {
    moveSlowerX(game, getAccelerateX(game));
  }

  /**
   * In the air, NumberUtil.getCloserTo is given target 0, the current speed and the accelerate
   * step. On ground, speed decays by the friction factor; for example, 4 with friction 0.2 gives
   * 3.2. Any result below 0.5 in magnitude snaps to zero, so the geometric decay ends instead of
   * shrinking forever.
   */
  public void moveSlowerX(Game game, double accelerate) {

    if (isInAir()) {
      setxSpeed(NumberUtil.getCloserTo(0, getxSpeed(), accelerate));
    } else {
      setxSpeed(getxSpeed() * (1 - getFriction()));
    }

    if (Math.abs(getxSpeed()) < 0.5) {
      setxSpeed(0);
    }
  }

  /**
   * While climbing, speed steps toward zero by accelerate and stops at zero rather than crossing
   * it; for example, 0.1 with step 0.2 becomes 0.
   */
  public void moveSlowerY(Game game, double accelerate) {

    if (isClimbing()) {
      double ySpeed = getySpeed();
      if (ySpeed > 0) {
        ySpeed -= accelerate;
        if (ySpeed < 0) {
          ySpeed = 0;
        }
      } else if (ySpeed < 0) {
        ySpeed += accelerate;
        if (ySpeed > 0) {
          ySpeed = 0;
        }
      }
      setySpeed(ySpeed);
    } else {
      setySpeed(NumberUtil.getCloserTo(0, getySpeed(), accelerate));
    }
  }

  /**
   * True at the level's side boundaries, or when the neighbouring column passes level.isAll and
   * the offset sits at that side of the current tile.
   */
  public boolean isWall(NewLevel level) {
    return (x - 1 < 0) || (x >= level.getLevelWidth()) ||
        level.isAll(x - 1, y) && moveScreenX < 1 || level.isAll(x + 1, y) && moveScreenX >= 15;
  }

  /**
   * Camera-relative test with the anchor at bottom-centre: horizontally it allows half the width
   * beyond either edge; vertically the bottom must be below the top edge and within one height
   * past the bottom edge.
   */
  public boolean isOnScreen(NewLevel level) {

    int xPos = getXPosition(level);
    int yPos = getYPosition(level);

    int w = width / 2;

    return xPos > -w && xPos < LogicSwitch.GAME_WIDTH + w && yPos > 0 && yPos < LogicSwitch.GAME_HEIGHT + height;
  }

  /**
   * Looser than isOnScreen: it allows the full width plus dist horizontally and dist beyond each
   * vertical edge.
   */
  public boolean isNearScreen(NewLevel level, int dist) {

    int xPos = getXPosition(level);
    int yPos = getYPosition(level);

    int w = width;

    return xPos > -w - dist && xPos < LogicSwitch.GAME_WIDTH + w + dist && yPos > -dist && yPos < LogicSwitch.GAME_HEIGHT + height + dist;
  }

  public void printRectangle(Draw draw, NewLevel level) {
    printRectangle(this, draw, level);
  }

  public void printRectangle(Position position, Draw draw, NewLevel level) {
    draw.drawRectangle(position, level);
  }

  public void printRectangle(Draw draw, NewLevel level, Rectangle r) {
    draw.drawRectangle(r, level);
  }


  public void removeIfNotOnScreen(NewLevel level) {

    if (!isOnScreen(level)) {
      setRemove(true);
    }
  }

  /**
   * Snaps to the surface, then reverses and scales vertical speed by bounce. For example, ySpeed 8
   * with bounce 0.5 becomes -4; with accelerateY 0.75 the landing threshold is 1.5, so it keeps
   * bouncing. With bounce 0 the speed becomes 0 and it lands at once: inAir is cleared and ySpeed
   * is zeroed.
   */
  public void bounce(int y, double moveScreenY) {
    setY(y);
    setMoveScreenY(moveScreenY);
    setySpeed(getySpeed() * getBounce() * -1);

    if (getBounce() != 0) {
      setxSpeed(getxSpeed() * getBounce());
    }

    double fact = 2;
    if (Math.abs(getySpeed()) < accelerateY * fact) {
      setInAir(false);
      setySpeed(0);
    }

  }

  /**
   * Same as bounce(int, double) but keeps the current tile row.
   */
  public void bounce(double moveScreenY) {
    setMoveScreenY(moveScreenY);
    setySpeed(getySpeed() * getBounce() * -1);

    if (getBounce() != 0) {
      setxSpeed(getxSpeed() * getBounce());
    }

    double fact = 2;
    if (Math.abs(getySpeed()) < accelerateY * fact) {
      setInAir(false);
      setySpeed(0);
    }

  }

  /**
   * When level.isAll(this) holds, it steps one tile against the horizontal motion, to the near
   * edge of that tile. Zero speed counts as moving left, so the step goes right. If the new tile
   * also passes isAll, the object is flagged for removal instead of searching further.
   */
  public void moveToValidTile(NewLevel level) {

    if (level.isAll(this)) {
      if (xSpeed > 0) {
        x--;
        moveScreenX = NewTile.TILE_SIZE - 1;
        if (level.isAll(this)) {
          setRemove(true);
        }
      } else {
        x++;
        moveScreenX = 0;
        if (level.isAll(this)) {
          setRemove(true);
        }
      }
    }
  }

  /**
   * forceGravity applies the pull even when gravity is disabled or the object is climbing.
   */
  public void gravity(Game game, boolean forceGravity) {
    if (forceGravity || isGravity() && !isClimbing()) {
      addYSpeed(getAccelerateY(game), game);
    }
  }

  public void gravity(Game game) {
    gravity(game, false);
  }

  /**
   * Runs from the current pixel point to where one step of the current speed would take it.
   */
  public Line getLine() {
    return new Line(getXPosition(), getYPosition(), getXPosition() + getxSpeed(), getYPosition() + getySpeed());
  }

  public Point getPoint() {
    return new Point(getXPosition(), getYPosition());
  }

  /**
   * Acts on piece, not on this object. It lifts the piece by half the player's height (integer
   * division, so a height of 25 lifts by 12) and gives it an upward speed in (-10, -3] and a
   * horizontal speed in [-3, 3).
   */
  public void setRandomMove(Position piece, GamePlayer player) {
    Random random = new Random();
    piece.setInAir(true);
    piece.addMoveScreenY(player.getHeight() / -2);
    piece.setySpeed(random.nextDouble() * -7 - 3);
    piece.setxSpeed(random.nextDouble() * 6 - 3);
  }

  public void setPosition(Line line) {
    Point point = line.getPoint2();
    setPosition(point);
  }

  /**
   * Splits an absolute pixel coordinate into tile index and offset; with tile size T, 2T + 5 gives
   * tile 2 and offset 5.
   */
  public void setPosition(Point point) {
    setX((int) (point.getX() / NewTile.TILE_SIZE));
    setMoveScreenX(point.getX() - getX() * NewTile.TILE_SIZE);
    setY((int) (point.getY() / NewTile.TILE_SIZE));
    setMoveScreenY(point.getY() - getY() * NewTile.TILE_SIZE);
  }

  /**
   * Predicts the tile column after moving by moveX without changing any state, using the same
   * carry rule as setMoveScreen.
   */
  public int getX(double moveX) {
    int result = getX();

    double mx = getMoveScreenX() + moveX;
    while (mx > NewTile.TILE_SIZE) {
      mx -= NewTile.TILE_SIZE;
      result++;
    }
    while (mx < 0) {
      mx += NewTile.TILE_SIZE;
      result--;
    }

    return result;
  }

  /**
   * Vertical counterpart of getX(double); it leaves y and moveScreenY untouched.
   */
  public int getY(double moveY) {
    int result = getY();

    double my = getMoveScreenY() + moveY;
    while (my > NewTile.TILE_SIZE) {
      my -= NewTile.TILE_SIZE;
      result++;
    }
    while (my < 0) {
      my += NewTile.TILE_SIZE;
      result--;
    }

    return result;
  }

  public void setTempYAcceleration(Double temp) {
    tempYAcceleration = temp;
  }

  public Double getTempYAcceleration() {
    return tempYAcceleration;
  }

  public void setTempMaxYSpeed(Double temp) {
    tempMaxYSpeed = temp;
  }

  public Double getTempMaxYSpeed() {
    return tempMaxYSpeed;
  }

  public void setTempXAcceleration(Double temp) {
    tempXAcceleration = temp;
  }

  public Double getTempXAcceleration() {
    return tempXAcceleration;
  }

  public void setTempMaxXSpeed(Double temp) {
    tempMaxXSpeed = temp;
  }

  public Double getTempMaxXSpeed() {
    return tempMaxXSpeed;
  }

  public int getWeight() {
    return weight;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

  public boolean ignoreMovingGround() {
    return false;
  }

  public boolean isCheckWall() {
    return checkWall;
  }

  public void setCheckWall(boolean checkWall) {
    this.checkWall = checkWall;
  }

  /**
   * Returns the shared rectangle as last written by either getRectangle overload, without
   * recomputing it.
   */
  public Rectangle getOldRectangle() {
    return rectangle;
  }

}
