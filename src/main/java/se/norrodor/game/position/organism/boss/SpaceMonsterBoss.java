/*
 * Runs a space-monster boss fight in which move() is called once per frame and drives a small
 * state machine (intro, wait, open mouth, shoot, close mouth, dead) while the boss drifts toward
 * random points near its spawn point. Two eye creatures hang on stalks of twenty segments from one
 * socket position that the boss recomputes every frame. They chase the player, hurt on contact and
 * soak up player bullets. The body only loses health once both eyes have finished their death
 * explosions, and the health bar shows all three health pools summed. The timer opacDuration is
 * shared: an eye sets it when hit, and both eyes are drawn faded while it runs.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.HugeGreenPlasmaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

/**
 * A boss that fights against the player. Its two eyes have to be
 * destroyed before the body itself can be damaged.
 */
public class SpaceMonsterBoss extends Boss {
  /**
   * Attack cycle is WAIT (30 frames), OPEN_MOUTH (18 frames of jaw travel), SHOOT (ten shots 30
   * frames apart), CLOSE_MOUTH (18 frames), then back to WAIT; INIT runs only before the first
   * cycle, and DEAD is entered from any state once health runs out.
   */
  private enum BossState {
    INIT,
    WAIT,
    OPEN_MOUTH,
    SHOOT,
    CLOSE_MOUTH,
    DEAD
  }
  private Animation body;
  private Animation jaw;
  private Animation fire;
  /**
   * Frame countdown reused by INIT, WAIT and SHOOT; its meaning depends on the current state.
   */
  private int duration;
  /**
   * Shots left in the current SHOOT phase.
   */
  private int count;
  /**
   * Frames until the next death explosion; it starts at 0, so the first explosion spawns on the
   * first frame after death.
   */
  private int explosionDuration;
  private BossState state;
  /**
   * Pixels the jaw is lowered when drawn, from 0 (closed) to 18 (fully open).
   */
  private int jawShift;
  private Rectangle hitRectangle;
  private SpaceMonsterEye monsterEye;
  private SpaceMonsterEye monsterEyeBack;
  /**
   * Anchor for both eye stalks; the inner eye class reads this outer field directly, so updating
   * it each frame drags both eyes along.
   */
  private Position eyeSocketPosition;
  private Position destinationPosition;
  /**
   * Spawn point; every random destination is picked relative to it, which keeps the wandering
   * within about 100 units.
   */
  private Position originalPosition;
  private double rotate;
  private int destinationDuration;
  /**
   * Frames left of the half-opacity flash; set to 15 by an eye when a bullet hits it.
   */
  private int opacDuration;

  public SpaceMonsterBoss(Game game,
      Position position) {
    super(game, position, BossType.SPACE_MONSTER);
    setAnimation();
    setProperties();
  }
  
  /**
   * All three animations are cut from one shared image sheet; only fire is advanced each frame,
   * through fire.step() in move().
   */
  private void setAnimation() {
    body = getGame().getAnimation(141, 95, 0, 0, 1, 1.0,
        getGame().getImage(ImageParameters.BOSS_SPACE_MONSTER_TILE01));
    jaw = getGame().getAnimation(53, 52, 142, 0, 1, 1.0,
        getGame().getImage(ImageParameters.BOSS_SPACE_MONSTER_TILE01));
    fire = getGame().getAnimation(27, 21, 0, 96, 5, 0.5,
        getGame().getImage(ImageParameters.BOSS_SPACE_MONSTER_TILE01));
  }
  
  private void setProperties() {
    setPain(Properties.getDouble("d_boss-space-monster-damage"));
    setMaxHealth(Properties.getDouble("d_boss-space-monster-max-health"));
    setHealth();
    originalPosition = new Position();
    destinationPosition = new Position();
    // Destination starts equal to the current position, so the first distance check in move() is
    // under 10 and a random destination is chosen at once.
    originalPosition.setPosition(this);
    destinationPosition.setPosition(this);
    state = BossState.INIT;
    setWidth(130);
    setHeight(70);
    setMaxXSpeed(1);
    setMaxYSpeed(1);
    setAccelerateX(0.125);
    setAccelerateY(0.125);
    setAirXAcceleration(0.125);
    setGravity(false);
    jawShift = 0;
    // Hit box is 130 by 70, centred horizontally with its bottom 23 units above the position; for
    // a boss at (500, 300) it spans x 435 to 565 and y 207 to 277.
    hitRectangle = new Rectangle(0, 0, 130, 70);
    hitRectangle.x = getXPosition() - hitRectangle.width / 2;
    hitRectangle.y = getYPosition() - hitRectangle.height - 23;
    eyeSocketPosition = new Position();
    setEyeSocketPosition();
    // Both eyes start at the socket and are registered as targets together with the boss itself.
    monsterEye = new SpaceMonsterEye(eyeSocketPosition);
    monsterEyeBack = new SpaceMonsterEye(eyeSocketPosition);
    addTarget(monsterEye);
    addTarget(monsterEyeBack);
    addTarget(this);
    monsterEye.rotateSpeed = 0.1;
  }

  @Override
  public Animation getCorrectAnimation() {
    return body;
  }

  @Override
  public void move() {
    Game game = getGame();
    Move move = getGame().getMove();
    NewLevel level = getGame().getLevel();
    // Gravity is off, so the boss is kept marked as airborne every frame.
    setInAir(true);
    switch (state) {
      case INIT:
        // When the boss fight starts.
        if (isOnScreen(level)) {
          setHealthBarActive(true);
          duration--;
          if (duration <= 0) {
            getGame().getMidiSound().setToMusic(
                MusicParameters.BOSS01, 0.1f);
            state = BossState.WAIT;
            duration = 30;
          }
        } else {
          duration = 90;
        }
        break;
      case WAIT:
        duration--;
        if (duration <= 0) {
          state = BossState.OPEN_MOUTH;
          duration = 30;
        }
        // Vertical speed is damped here before moving, and moveToDestination below sets a new
        // speed and moves again.
        moveSlowerY(game, getAccelerateY(game));
        move.move(this);
        break;
      case OPEN_MOUTH:
        jawShift++;
        // Opens one pixel per frame, so the mouth takes 18 frames to open fully.
        if (jawShift >= 18) {
          jawShift = 18;
          state = BossState.SHOOT;
          duration = 30;
          count = 10;
        }
        moveSlowerY(game, getAccelerateY(game));
        move.move(this);
        break;
      case SHOOT:
        duration--;
        // The first shot comes 30 frames after the mouth opens; count is checked after the
        // decrement, so the tenth shot and the switch to CLOSE_MOUTH fall on the same frame.
        if (duration <= 0) {
          count--;
          duration = 30;
          addBullet();
        }
        if (count <= 0) {
          state = BossState.CLOSE_MOUTH;
        }
        moveSlowerY(game, getAccelerateY(game));
        move.move(this);
        break;
      case CLOSE_MOUTH:
        jawShift--;
        if (jawShift <= 0) {
          jawShift = 0;
          state = BossState.WAIT;
          duration = 30;
        }
        moveSlowerY(game, getAccelerateY(game));
        move.move(this);
        break;
      case DEAD:
        // The dead boss only sinks one unit per frame without calling move, until it leaves the
        // screen and the level end below is triggered.
        addMoveScreenY(1.0);
        break;
    }
    
    // Wandering only happens in the attack cycle, not during the intro or death.
    if (state != BossState.DEAD && state != BossState.INIT) {
      destinationDuration--;
      // A new destination is picked every 10 frames or whenever the boss gets within 10 units of
      // the current one.
      if (destinationDuration <= 0 
          || NumberUtil.getDistance(destinationPosition, this) < 10) {
        setDestination();
      }
      moveToDestination();
    }
    
    fire.step();
    // The socket and hit box must follow this frame's position before the eyes move, so the stalks
    // and collisions use where the body is now.
    setEyeSocketPosition();
    hitRectangle.x = getXPosition() - hitRectangle.width / 2;
    hitRectangle.y = getYPosition() - hitRectangle.height - 23;
    
    monsterEye.move();
    monsterEyeBack.move();
    
    // Check if a bullet of the player hit the boss.
    for (Bullet bullet : getGame().getGamePlayerBulletList()) {
      // Every player bullet touching the body is consumed, but it only does damage after both eyes
      // report isDead, meaning all their stalk segments have exploded, not just that their health
      // reached zero.
      if (Collision.hitCheck(bullet.getRectangle(), hitRectangle)) {
        if (monsterEye.isDead() && monsterEyeBack.isDead()) {
          addHealth(bullet);
        }
        bullet.bulletHitAction(null);
      }
    }

    opacDuration--;
    // Clamped so the timer rests at 0 instead of running negative.
    if (opacDuration <= 0) {
      opacDuration = 0;
    }
    
    // Once the level end flag is set this block is skipped, and control falls to the
    // contact-damage branch.
    if (!isAlive()
        && level.getLevelEnd().isEnd() == false) {
      // The level only ends once the sinking body has left the screen.
      if (!isOnScreen(level)) {
        level.getLevelEnd().setEnd(true);
      }
      if (!isAlive()
          && state != BossState.DEAD) {
        state = BossState.DEAD;
        setHealthBarActive(false);
      }
      explosionDuration--;
      // One explosion every 10 frames at a random spot over the body: x offset in [-width/2,
      // width/2) and y offset in (-height, 0].
      if (explosionDuration <= 0) {
        explosionDuration = 10;
        Effect effect = new Effect(
            EffectType.SPLOSION01, this, getGame());
        effect.addMoveScreenX(
            getGame().getRandom().nextDouble() * getWidth() - getWidth()
                / 2);
        effect.addMoveScreenY(
            -getGame().getRandom().nextDouble() * getHeight());
        getGame().addEffect(effect);
        SoundEffectParameters.addExplosionSound(getGame());
      }
    } else {
      // Check if the player touches the boss.
      if (Collision.hitCheck(getGame().getGamePlayer().getRectangle(),
          hitRectangle)) {
        getGame().getGamePlayer().setHurt(getPain(),
            ObjectPain.NORMAL_HIT, getxSpeed());
      }
    }
  }
  
  /**
   * Picks a point left of the spawn point by up to 100 and up or down by up to 100; for a spawn
   * point at (800, 300), x lands in (700, 800] and y in [200, 400).
   */
  private void setDestination() {
    destinationPosition.setPosition(originalPosition);
    destinationPosition.addMoveScreenX(
        -getGame().getRandom().nextDouble() * 100);
    destinationPosition.addMoveScreenY(
        getGame().getRandom().nextDouble() * 200 - 100);
    destinationDuration = 10;
  }

  /**
   * Turns the heading by at most 0.05 radians per call toward the destination, so the boss moves
   * along curves at a constant speed given by the max speeds of 1.
   */
  private void moveToDestination() {
    Game game = getGame();
    Move move = getGame().getMove();
    
    rotate = NumberUtil.rotateCloserTarget(rotate,
        NumberUtil.getAngle(this, destinationPosition),
        0.05);
    
    double xSpeed = Math.cos(rotate) * getMaxXSpeed(game);
    double ySpeed = Math.sin(rotate) * getMaxYSpeed(game);
    setxSpeed(xSpeed);
    setySpeed(ySpeed);
    setInAir(true);
    move.move(this);
  }

  private void addBullet() {
    // The bullet starts 70 units ahead in the facing direction and 37 units up, near the mouth,
    // and flies horizontally at 6 units per frame.
    HugeGreenPlasmaBullet bullet = new HugeGreenPlasmaBullet(getGame(), this);
    bullet.addMoveScreenX(
        NumberUtil.getNegatedValue(70, isLooksLeft()));
    bullet.addMoveScreenY(-37);
    bullet.setxSpeed(
        NumberUtil.getNegatedValue(6, isLooksLeft()));
    bullet.setySpeed(0);
    getGame().addEnemyBullet(bullet);
    getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
  }
  
  /**
   * Places the socket 52 units ahead in the facing direction and 63 units above the boss position.
   */
  private void setEyeSocketPosition() {
    eyeSocketPosition.setPosition(this);
    eyeSocketPosition.addMoveScreenX(
        NumberUtil.getNegatedValue(52, isLooksLeft()));
    eyeSocketPosition.addMoveScreenY(-63);
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    int x = getXPosition(body, level);
    int y = getYPosition(body, level);
    monsterEyeBack.print();
    draw.drawImage(body, x, y, isLooksLeft());
    x = getXPosition(jaw, level);
    y = getYPosition(jaw, level);
    draw.drawImage(jaw, (int) (x + NumberUtil.getNegatedValue(44, isLooksLeft())), 
        y - 31 + jawShift, isLooksLeft());
    monsterEye.print();
    x = (int) (getXPosition(fire, level) + 
        NumberUtil.getNegatedValue(-84, isLooksLeft()));
    y = getYPosition(fire, level) - 51;
    draw.drawImage(fire, x, y, isLooksLeft());
    draw.drawRectangle(hitRectangle, level);
  }

  @Override
  public ObjectPain getObjectPain() {
    return ObjectPain.SMALL_BULLET;
  }

  /**
   * Gives the damage of the player bullet to the boss.
   * 
   * @param bullet the player bullet.
   */
  @Override
  public void setHurt(Bullet bullet) {
    addHealth(bullet);
  }

  @Override
  public void printHealthBar() {
    double maxHealth = monsterEye.getMaxHealth() + monsterEyeBack.getMaxHealth()
        + getMaxHealth();
    double health = monsterEye.getHealth() + monsterEyeBack.getHealth()
        + getHealth();
    printHealthBar(health / maxHealth);
  }

  @Override
  public int getPrintOrder() {
    return 1;
  }
  
  /**
   * The body of the space monster boss.
   */
  private class SpaceMonsterBody extends Position {
    /**
     * Phase step per frame, in radians; a full bob takes about 2π / 0.05, roughly 126 frames.
     */
    private static final double ROTATE_SPEED = 0.05;
    private Animation body;
    private double rotate;
    
    public SpaceMonsterBody(Position position) {
      // Starts at the eye's position; setBody places every segment on the stalk each frame.
      super(position);
      setAnimation();
      setProperties();
    }
    
    private void setAnimation() {
      body = getNewBody();
    }

    private void setProperties() {
      setWidth(15);
      setHeight(15);
      setGravity(false);
      setMaxXSpeed(1.0);
      setMaxYSpeed(1.0);
    }

    private void move() {
      rotate = NumberUtil.addRotate(rotate, ROTATE_SPEED);
    }

    private void print() {
      Draw draw = getGame().getDraw();
      NewLevel level = getGame().getLevel();
      int x = getXPosition(body, level);
      int y = getYPosition(body, level);
      // Bobs up to 10 pixels up or down; a phase of π/2 gives a shift of 10.
      int yShift = (int) (Math.sin(rotate) * 10);
      draw.drawImage(body, x, y + yShift, false);
      // Outlines its own bounds each time it is drawn.
      draw.drawRectangle(this, level);
    }

    private Animation getNewBody() {
      return getGame().getAnimation(15, 15, 196, 20, 1, 1.0,
          getGame().getImage(ImageParameters.BOSS_SPACE_MONSTER_TILE01));
    }
  }

  /**
   * One of the two eyes of the space monster boss.
   */
  private class SpaceMonsterEye extends Position {
    private Animation eye;
    /**
     * Set only until the first move, which aims the heading at the player.
     */
    private boolean init;
    private double rotate;
    private double maxHealth;
    private double health;
    private Position destinationPosition;
    private int destinationDuration;
    private double rotateSpeed;
    /**
     * Health reached zero; isDead only becomes true later, once the death explosions are done.
     */
    private boolean alive;
    private ArrayList<SpaceMonsterBody> bodyList;
    private int deathDuration;
    /**
     * Number of stalk segments already exploded; once it is 1 or more, the head is no longer drawn
     * or hit by bullets.
     */
    private int deathCount;
    /**
     * Latches true the first time the eye is on screen, so it keeps acting even after leaving the
     * screen.
     */
    private boolean active;

    /**
     * The position is the eye socket of the space monster.
     * 
     * @param position the position where the eye should stick to.
     */
    public SpaceMonsterEye(Position position) {
      super(position);
      setAnimation();
      setProperties();
    }
    
    /**
     * With 20 segments exploding one every 5 frames starting on the first dead frame, this turns
     * true 95 frames after health reaches zero.
     */
    public boolean isDead() {
      return deathCount >= bodyList.size();
    }
    
    private void setAnimation() {
      eye = getGame().getAnimation(19, 19, 196, 0, 1, 1.0,
          getGame().getImage(ImageParameters.BOSS_SPACE_MONSTER_TILE01));
    }

    private void setProperties() {
      maxHealth = Properties.getDouble("d_boss-space-monster-eye-max-health");
      init = true;
      alive = true;
      active = false;
      setLooksLeft(true);
      setGravity(false);
      setWidth(15);
      setHeight(15);
      setMaxXSpeed(2);
      setMaxYSpeed(2);
      destinationPosition = new Position();
      rotateSpeed = 0.1;
      health = maxHealth;
      bodyList = new ArrayList<SpaceMonsterBody>();
      for (int i = 0; i < 20; i++) {
        SpaceMonsterBody body = new SpaceMonsterBody(this);
        // Spreads the phases evenly over a full turn, so the stalk moves like a wave; for example
        // segment 5 starts at π/2.
        body.rotate = Math.PI * 2 * ((double) i / 20);
        bodyList.add(body);
      }
    }
    
    private double getMaxHealth() {
      return maxHealth;
    }
    
    private double getHealth() {
      return health;
    }

    private void move() {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      if (init) {
        rotate = NumberUtil.getAngle(this, gamePlayer);
        init = false;
      }
      // Nothing moves, collides or is placed before the eye is first seen.
      if (isOnScreen(getGame().getLevel()) || active) {
        active = true;
        moveCloserToGamePlayer();
        if (alive) {
          checkHit();
          checkBulletHit();
        } else {
          deathDuration--;
          if (deathDuration <= 0) {
            deathDuration = 5;
            deathCount++;
            // Capped at the segment count, so once all segments are gone no more sounds or
            // explosions are added.
            if (deathCount > bodyList.size()) {
              deathCount = bodyList.size();
            } else {
              SoundEffectParameters.addExplosionSound(getGame());
              Effect effect = new Effect(
                  EffectType.SPLOSION01, bodyList.get(bodyList.size() - deathCount), getGame());
              getGame().addEffect(effect);
            }
          }
        }
        destinationDuration--;
        if (destinationDuration <= 0 
            || NumberUtil.getDistance(destinationPosition, this) < 10) {
          double angle = NumberUtil.getAngle(eyeSocketPosition, gamePlayer);
          double distance = NumberUtil.getDistance(eyeSocketPosition, gamePlayer);
          // Reach toward the player: a player 30 units from the socket gives a target 30 units
          // out, and one 200 units away gives 100.
          if (distance > 50) {
            distance = 100;
          }
          destinationPosition.setPosition(eyeSocketPosition);
          destinationPosition.addMoveScreenX(
              Math.cos(angle) * distance);
          destinationPosition.addMoveScreenY(
              Math.sin(angle) * distance);
          // Random jitter from -20 to 19 on each axis.
          destinationPosition.addMoveScreenX(
              getGame().getRandom().nextInt(40) - 20);
          destinationPosition.addMoveScreenY(
            getGame().getRandom().nextInt(40) - 20);
          destinationDuration = 100;
        }
        // The stalk is rebuilt after the head has moved, so it ends at this frame's head position.
        setBody();
      }
    }
    
    private void checkBulletHit() {
      // The head takes damage only while no segment has exploded; when health drops to 0 or below,
      // the eye is removed as a target, and every hit starts the shared 15-frame flash.
      if (deathCount < 1) {
        for (Bullet bullet : getGame().getGamePlayerBulletList()) {
          if (Collision.hitCheck(this, bullet)
              && !bullet.isRemove()) {
            health -= bullet.getDamage();
            if (health <= 0) {
              alive = false;
              removeTarget(this);
            }
            bullet.bulletHitAction(null);
            opacDuration = 15;
          }
        }
      }

      // Surviving segments consume bullets without taking damage, which shields the head.
      for (int i = 0; i < bodyList.size() - deathCount; i++) {
        SpaceMonsterBody body = bodyList.get(i);
        for (Bullet bullet : getGame().getGamePlayerBulletList()) {
          if (Collision.hitCheck(body, bullet)) {
            bullet.bulletHitAction(null);
          }
        }
      }
    }

    private void checkHit() {
      // Contact with the head or with any stalk segment hurts the player.
      GamePlayer gamePlayer = getGame().getGamePlayer();
      if (Collision.hitCheck(this, gamePlayer)) {
        gamePlayer.setHurt(getPain(),
            ObjectPain.NORMAL_HIT, getxSpeed());
      }
      for (SpaceMonsterBody body : bodyList) {
        if (Collision.hitCheck(body, gamePlayer)) {
          gamePlayer.setHurt(getPain(),
              ObjectPain.NORMAL_HIT, getxSpeed());
        }
      }
    }

    private void setBody() {
      // Lays the segments on the straight line from the socket to the head at even steps; for a
      // head 100 units away the step is 5, segment 0 sits on the socket and segment 19 at 95.
      // Segment 0 never steps its phase, so it stays at 0 and does not bob.
      double angle = NumberUtil.getAngle(eyeSocketPosition, this);
      double dist = NumberUtil.getDistance(this, eyeSocketPosition) / bodyList.size();
      double currentDist = dist;
      bodyList.get(0).setPosition(eyeSocketPosition);
      for (int i = 1; i < bodyList.size(); i++) {
        SpaceMonsterBody body = bodyList.get(i);
        body.move();
        body.setPosition(eyeSocketPosition);
        body.addMoveScreenX(
            Math.cos(angle) * currentDist);
        body.addMoveScreenY(
            Math.sin(angle) * currentDist);
        currentDist += dist;
      }
    }

    private void moveCloserToGamePlayer() {
      // Steers toward destinationPosition, turning at most rotateSpeed per frame and moving at the
      // max speed of 2.
      Game game = getGame();
      Move move = getGame().getMove();
      
      rotate = NumberUtil.rotateCloserTarget(rotate,
          NumberUtil.getAngle(this, destinationPosition),
          rotateSpeed);
      
      double xSpeed = Math.cos(rotate) * getMaxXSpeed(game);
      double ySpeed = Math.sin(rotate) * getMaxYSpeed(game);
      setxSpeed(xSpeed);
      setySpeed(ySpeed);
      setInAir(true);
      move.move(this);
    }

    private void print() {
      Draw draw = getGame().getDraw();
      NewLevel level = getGame().getLevel();
      // The timer is shared, so both eyes fade whenever either eye has just been hit.
      if (opacDuration > 0) {
        draw.setOpacity(0.5f);
      }
      for (int i = 0; i < bodyList.size() - deathCount; i++) {
        SpaceMonsterBody body = bodyList.get(i);
        body.print();
      }
      // The head is drawn rotated about its own centre by the negated heading, and only until the
      // first segment explodes.
      if (deathCount < 1) {
        int x = getXPosition(level);
        int y = getYPosition(level);
        draw.drawImageRotate(eye, x - eye.getWidth() / 2, y - eye.getHeight(),
            eye.getWidth() / 2, eye.getHeight() / 2, -rotate, isLooksLeft());
      }
      // Opacity is reset so that later drawing is not faded.
      draw.setOpacity(1.0f);
    }
  }
}
