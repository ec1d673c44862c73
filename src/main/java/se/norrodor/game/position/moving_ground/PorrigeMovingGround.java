/*
 * A porridge surface that rises from a fixed anchor and serves both as ground and as a hazard.
 * Each move() call grows a height value with a sine-driven pulse, rebuilds the ground's shape and
 * hit rectangle upward from the anchor, and advances two inner attackers, a hand and a head, that
 * leap out of the surface and hurt the player on contact. Every eleventh frame a random bubble
 * object is spawned and then pinned to the surface's y until it reports removal. moveY decides,
 * for each position touching the surface, whether it rides on it, jumps off, slowly sinks or is
 * killed once fully submerged. onGroundList carries the riding state from one moveY call to the
 * next.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.moving_object.PorrigeBubbleOneMovingObject;
import se.norrodor.game.position.moving_object.PorrigeBubbleTwoMovingObject;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class PorrigeMovingGround
        extends
        MovingGround
{
   
   /**
    * Leaps out of the surface on its own timer; move() advances it and print() draws it before the
    * surface.
    */
   private PorrigeHand                 porrigeHand;
   
   private PorrigeHead                 porrigeHead;
   
   /**
    * An attacker that rests at height 0 and, once its countdown expires, is launched upward and
    * falls back under constant acceleration. Its horizontal offset within the ground is kept
    * between half its sprite width and the ground width minus the sprite width.
    */
   class PorrigeHead
   {
      
      /**
       * Added to speed each frame. From a launch at -SPEED, speed reaches 0 after 35 frames at a
       * height of about -119, and the head is back at 0 after about 70 frames.
       */
      private static final double ACCELERATE = 0.2;
      
      private static final double SPEED      = 7;
      
      private Animation           head;
      
      private Animation           jaw;
      
      private double              speed;
      
      private double              height;
      
      /**
       * Frames left showing the open-eye frame 0 before one frame of frame 1.
       */
      private int                 blinkDuration;
      
      /**
       * Frames until the next launch. It keeps counting while airborne, so of the 200-frame reset
       * about 130 are spent resting.
       */
      private int                 duration;
      
      /**
       * Horizontal offset from the ground's left edge. It is an int, so adding xSpeed of plus or
       * minus one moves it one pixel per frame.
       */
      private int                 xShift;
      
      /**
       * Plus or minus one after a launch. Its sign also picks the sprite mirroring and the side of
       * the 20-pixel head offset.
       */
      private double              xSpeed;
      
      private Position            position;
      
      public PorrigeHead()
      {
         setAnimation();
         duration = 300;
         position = new Position();
         position.setWidth(85);
         position.setHeight(50);
      }
      
      private void setAnimation()
      {
         head = getGame().getAnimation(92, 60, 380, 243, 2, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE04));
         jaw = getGame().getAnimation(160, 88, 0, 0, 6, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE04));
      }
      
      /**
       * Drawn only while above the surface (height below zero). The jaw sits on the surface line,
       * while the head is raised by height and shifted 20 pixels, with the side set by the
       * direction.
       */
      public void print()
      {
         int x, y;
         NewLevel level = getGame().getLevel();
         if (height < 0)
         {
            x = getOuter().getXPosition(jaw, level) + xShift;
            y = getOuter().getYPosition(getGame().getLevel()) - jaw.getHeight();
            getGame().getDraw().drawImage(jaw, x, y, xSpeed < 0);
            int xPosition = getOuter().getXPosition(head, level);
            x = xPosition + xShift + (int) NumberUtil.getNegatedValue(20, xSpeed < 0);
            y = (int) (getOuter().getYPosition(getGame().getLevel()) + height);
            getGame().getDraw().drawImage(head, x, y, xSpeed < 0);
            getGame().getDraw().drawRectangle(position, level);
         }
      }
      
      /**
       * The move flag only gates new launches; a leap already under way still finishes and lands.
       */
      public void move(boolean move)
      {
         duration--;
         if (duration <= 0 && height >= 0 && move)
         {
            // Launch: a random direction, and an offset from half the sprite width up to the
            // ground width, which the clamp below pulls back inside the range.
            duration = 200;
            speed = -SPEED;
            xSpeed = NumberUtil.getNegatedValue(1, getGame().getRandom().nextBoolean());
            // A ground no wider than the head sprite launches it at the left edge, since nextInt
            // needs a bound of at least one.
            xShift = head.getWidth() / 2 + getGame().getRandom().nextInt(Math.max(1, getOuter().getWidth() - head.getWidth()));
            getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
         }
         xShift += xSpeed;
         speed += ACCELERATE;
         height += speed;
         // Landing resets both height and speed, so the next launch always starts from rest.
         if (height > 0)
         {
            height = 0;
            speed = 0;
         }
         if (xShift < head.getWidth() / 2)
         {
            xShift = head.getWidth() / 2;
         }
         else if (xShift > getOuter().getWidth() - head.getWidth())
         {
            xShift = getOuter().getWidth() - head.getWidth();
         }
         // Each time the countdown runs out, one frame of frame 1 is shown and a new wait of 10 to
         // 69 frames is drawn.
         if (blinkDuration <= 0)
         {
            head.setFrame(1);
            blinkDuration = getGame().getRandom().nextInt(60) + 10;
         }
         else
         {
            head.setFrame(0);
            blinkDuration--;
         }
         // The jaw opens as the head rises. For example, at the peak near -119 it shows frame 5,
         // and at -60 it shows frame 2.
         if (height <= -109)
         {
            jaw.setFrame(5);
         }
         else if (height <= -91)
         {
            jaw.setFrame(4);
         }
         else if (height <= -78)
         {
            jaw.setFrame(3);
         }
         else if (height <= -50)
         {
            jaw.setFrame(2);
         }
         else if (height <= -30)
         {
            jaw.setFrame(1);
         }
         else
         {
            jaw.setFrame(0);
         }
         // The hit box is rebuilt from the ground's position each frame, with the same sideways
         // and vertical offsets as the drawn head.
         position.setPosition(getOuter());
         position.addMoveScreenX(xShift + (int) NumberUtil.getNegatedValue(20, xSpeed < 0));
         position.addMoveScreenY(height + head.getHeight());
         if (Collision.hitCheck(position, getGame().getGamePlayer()))
         {
            // Half a unit of damage, passing the ground's own horizontal speed rather than the
            // head's.
            getGame().getGamePlayer().setHurt(0.5, ObjectPain.NORMAL_HIT, getxSpeed());
         }
      }
   }
   
   /**
    * A smaller, quicker leaper. From -SPEED with ACCELERATE, it peaks after about 36 frames near
    * height -71 and lands after about 72 frames.
    */
   class PorrigeHand
   {
      
      private static final double ROTATE_RATE = 0.0125;
      
      private static final double SPEED       = 4;
      
      private static final double ACCELERATE  = 0.11;
      
      private Animation           porrigeHand = getGame().getAnimation(50, 77, 279, 243, 1, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE04));
      
      private double              speed;
      
      private double              height;
      
      /**
       * The 60-frame reset runs out while the hand is still airborne, so it relaunches on the
       * first frame it is back on the surface.
       */
      private int                 duration    = 100;
      
      private int                 xShift;
      
      private double              xSpeed;
      
      private double              rotate      = 0;
      
      private Position            position    = new Position();
      
      public PorrigeHand()
      {
         position.setWidth(40);
         position.setHeight(70);
      }
      
      public void print()
      {
         int x, y;
         NewLevel level = getGame().getLevel();
         if (height < 0)
         {
            x = getOuter().getXPosition(porrigeHand, level) + xShift;
            y = (int) (getOuter().getYPosition(getGame().getLevel()) + height);
            getGame().getDraw().drawImage(porrigeHand, x, y, xSpeed < 0);
            getGame().getDraw().drawRectangle(position, level);
         }
      }
      
      /**
       * rotate turns opposite to the movement direction and is wrapped into the range 0 to 2π. It
       * is set back to 0 on every launch.
       */
      public void move(boolean move)
      {
         if (xSpeed < 0)
         {
            rotate += ROTATE_RATE;
         }
         else
         {
            rotate -= ROTATE_RATE;
         }
         if (rotate < 0)
         {
            rotate += 2 * Math.PI;
         }
         else if (rotate > 2 * Math.PI)
         {
            rotate -= 2 * Math.PI;
         }
         duration--;
         if (duration <= 0 && height >= 0 && move)
         {
            duration = 60;
            speed = -SPEED;
            xSpeed = NumberUtil.getNegatedValue(1, getGame().getRandom().nextBoolean());
            xShift = porrigeHand.getWidth() / 2 + getGame().getRandom().nextInt(Math.max(1, getOuter().getWidth() - porrigeHand.getWidth()));
            rotate = 0;
         }
         xShift += xSpeed;
         speed += ACCELERATE;
         height += speed;
         if (height > 0)
         {
            height = 0;
            speed = 0;
         }
         if (xShift < porrigeHand.getWidth() / 2)
         {
            xShift = porrigeHand.getWidth() / 2;
         }
         else if (xShift > getOuter().getWidth() - porrigeHand.getWidth())
         {
            xShift = getOuter().getWidth() - porrigeHand.getWidth();
         }
         // Frame 0 while rising, frame 1 while falling or resting.
         if (speed < 0)
         {
            porrigeHand.setFrame(0);
         }
         else
         {
            porrigeHand.setFrame(1);
         }
         position.setPosition(getOuter());
         position.addMoveScreenX(xShift);
         position.addMoveScreenY(height + porrigeHand.getHeight());
         if (Collision.hitCheck(position, getGame().getGamePlayer()))
         {
            getGame().getGamePlayer().setHurt(0.5, ObjectPain.NORMAL_HIT, getxSpeed());
         }
      }
   }
   
   /**
    * Phase step per frame for rotate. One full sine cycle takes about 63 frames.
    */
   private double               RATE                 = .1;
   
   /**
    * Surface height above the anchor, in pixels, accumulated as a double. The shape's int height
    * is its truncation.
    */
   private double               height;
   
   private Animation            porrige;
   
   private boolean              isMove;
   
   /**
    * Anchor whose bottom stays put while the shape grows upward from it.
    */
   private Position             startPostion;
   
   private double               rotate;
   
   private double               speed;
   
   private double               shifterY;
   
   private Rectangle            hitRectangle;
   
   /**
    * A point 11 tiles to the right of the ground, raised by shifterY. It is refreshed each move
    * and handed out by getShifterPosition.
    */
   private Position             shifterPosition;
   
   /**
    * Bubbles spawned here, kept only so their y can follow the surface.
    */
   private ArrayList<MovingObject> movingGroundListAction;
   
   /**
    * Positions currently riding the surface. Membership lets a moving player stay snapped on top
    * on later frames.
    */
   private ArrayList<Position>  onGroundList;
   
   /**
    * Makes the camera hand-back below happen only once.
    */
   private boolean              isDone;
   
   private String actionString;
   
   private int                  delay;
   
   /**
    * While positive, only the oscillating term is added to height, so the surface bobs without a
    * net rise.
    */
   private int                  startDelay;
   
   public PorrigeMovingGround(
         Game game,
         Position position,
         String actionString)
   {
      super(game, MovingGroundType.PORRIGE, position);
      this.actionString = actionString;
      setAnimation();
      setProperties();
   }
   
   private void setAnimation()
   {
      this.porrige = getGame().getAnimation(AnimationType.COLOR_PORRIGE);
   }
   
   /**
    * The ground is created one pixel tall at the anchor. Its width is 32 when actionString is
    * null, and otherwise the parsed number; a non-numeric string makes parseInt throw.
    */
   private void setProperties()
   {
      porrigeHand = new PorrigeHand();
      porrigeHead = new PorrigeHead();
      movingGroundListAction = new ArrayList<MovingObject>();
      onGroundList = new ArrayList<Position>();
      startPostion = new Position();
      startPostion.setPosition(this);
      // Width
      if (actionString == null)
      {
         setWidth(32);
      }
      else
      {
         setWidth(Integer.parseInt(actionString));
      }
      // Height
      super.setHeight(1);
      // Rectangle
      hitRectangle = new Rectangle(getXPosition(), getYPosition(), getWidth(), getHeight());
      // Move
      isMove = true;
      speed = 1.5;
      shifterPosition = new Position();
      isDone = false;
   }
   
   @Override
   public Animation getCorrectAnimation()
   {
      return this.porrige;
   }
   
   @Override
   public boolean hasWalls()
   {
      return false;
   }
   
   /**
    * speed is reset to 1.5 every frame. The 0.5·sin term cancels out over a cycle, while 1.5·|sin|
    * averages about 0.95 pixels of rise per frame, roughly 60 pixels per 63-frame cycle.
    */
   @Override
   public void move()
   {
      Camera camera = getGame().getLevel().getCamera();
      speed = 1.5;
      // Effect movement
      if (startDelay <= 0)
      {
         startDelay = 0;
         height += Math.sin(rotate) * .5;
         height += speed * Math.abs(Math.sin(rotate));
      }
      else
      {
         startDelay--;
         height += Math.sin(rotate) * .5;
      }
      porrigeHand.move(isMove);
      porrigeHead.move(isMove);
      // height accumulates every frame, but the shape, the anchor offset and the hit rectangle
      // follow it only while moving and y is above 60. rotate also stays frozen otherwise.
      if (this.isMove && getY() > 60)
      {
         rotate += RATE;
         if (rotate > Math.PI * 2)
         {
            rotate -= Math.PI * 2;
         }
         setHeight((int) (height));
         // The shape is reset to the anchor and moved up by its height, so the top edge rises
         // while the bottom stays fixed.
         setPosition(startPostion);
         addMoveScreenY(-getHeight());
         hitRectangle.y = getYPosition();
         hitRectangle.x = getXPosition();
         hitRectangle.width = getWidth();
         hitRectangle.height = getHeight();
      }
      else if (camera.getTarget() != getGame().getGamePlayer() && getY() <= 60
            && isDone == false)
      {
         camera.setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
         isDone = true;
      }
      shifterPosition.setPosition(this);
      shifterPosition.addMoveScreenX(NewTile.TILE_SIZE * 11);
      shifterPosition.addMoveScreenY(-shifterY);
      // Move objects
      MovingObject mo;
      mo = bubble();
      if (mo != null)
      {
         movingGroundListAction.add(mo);
      }
      setMovingObject();
   }
   
   /**
    * When delay reaches 0, one of two bubble types is spawned at a random x inside the ground, and
    * delay is set to 10; this gives one bubble every 11 frames. The ground must be wider than the
    * bubble, since nextInt rejects a bound of zero or less.
    */
   private MovingObject bubble()
   {
      MovingObject movingObject = null;
      if (delay <= 0)
      {
         if (getGame().getRandom().nextBoolean())
         {
            PorrigeBubbleOneMovingObject pom = new PorrigeBubbleOneMovingObject(getGame(), this);
            pom.addMoveScreenX(getGame().getRandom().nextInt(getWidth() - pom.getWidth()) + pom.getWidth() / 2);
            getGame().addMovingObject(pom);
            movingObject = pom;
         }
         else
         {
            PorrigeBubbleTwoMovingObject pom = new PorrigeBubbleTwoMovingObject(getGame(), this);
            pom.addMoveScreenX(getGame().getRandom().nextInt(getWidth() - pom.getWidth()) + pom.getWidth() / 2);
            getGame().addMovingObject(pom);
            movingObject = pom;
         }
         delay = 10;
      }
      else
      {
         delay--;
      }
      return movingObject;
   }
   
   /**
    * Sets the surface height directly and rebuilds the shape and hit rectangle the same way move
    * does. It skips the per-frame growth.
    */
   public void setNewHeight(
         double height)
   {
      this.height = height;
      setHeight((int) height);
      setPosition(startPostion);
      addMoveScreenY(-getHeight());
      hitRectangle.y = getYPosition();
      hitRectangle.x = getXPosition();
      hitRectangle.width = getWidth();
      hitRectangle.height = getHeight();
   }
   
   public double getNewHeight()
   {
      return height;
   }
   
   /**
    * 
    * @param newPosition
    *           The new position
    * @param oldPosition
    *           The old position
    * @return Returns true if the position where moved here.
    */
   @Override
   public boolean moveY(
         Position oldPosition,
         Position newPosition)
   {
      int h;
      boolean answer;
      NewLevel level = getGame().getLevel();
      // Checks the cells from the position upward, covering its height in tiles plus two. If any
      // is reported by level.isAll, the position is released from the surface.
      h = newPosition.getHeight() / NewTile.TILE_SIZE + 2;
      for (int i = 0; i < h; i++)
      {
         if (level.isAll(newPosition.getX(), newPosition.getY() - i))
         {
            onGroundList.remove(newPosition);
            return false;
         }
      }
      // A rising position, such as one mid-jump, never lands and is released.
      if (newPosition.getySpeed() < 0)
      {
         onGroundList.remove(newPosition);
         return false;
      }
      else
      {
         // A position already riding and still moving sideways is snapped to the surface top and
         // kept there without further checks.
         if (onGroundList.contains(newPosition)
               && newPosition.getxSpeed() != 0)
         {
            newPosition.setySpeed(0);
            newPosition.setInAir(false);
            newPosition.setY(getY());
            newPosition.setMoveScreenY(getMoveScreenY());
            return true;
         }
         else
         {
            if (Collision.hitCheck(hitRectangle, newPosition.getRectangle()))
            {
               // Inside the porridge, falling is capped at one pixel per frame, so touching bodies
               // sink slowly.
               if (newPosition.getySpeed() > 1)
               {
                  newPosition.setySpeed(1);
               }
               if (newPosition instanceof GamePlayer)
               {
                  GamePlayer gamePlayer;
                  gamePlayer = (GamePlayer) newPosition;
                  KeyInput keyInput = getGame().getInput().getKeyInput();
                  if (gamePlayer.isAlive())
                  {
                     // y grows downward, so a player whose top edge is below the surface's top
                     // edge is fully submerged and drowns.
                     if (gamePlayer.getYPosition() - gamePlayer.getHeight() > getYPosition() && gamePlayer.isAlive())
                     {
                        gamePlayer.setHealth(0);
                        gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DROWN);
                     }
                     if (onGroundList.contains(newPosition))
                     {
                        if (newPosition.getxSpeed() == 0)
                        {
                           onGroundList.remove(newPosition);
                        }
                        else
                        {
                           if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP))
                           {
                              gamePlayer.jump();
                              newPosition.setInAir(true);
                              onGroundList.remove(newPosition);
                           }
                           else
                           {
                              newPosition.setySpeed(0);
                              newPosition.setInAir(false);
                              newPosition.setY(getY());
                              newPosition.setMoveScreenY(getMoveScreenY());
                              return true;
                           }
                        }
                     }
                     else if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)
                           && newPosition.getySpeed() >= 0)
                     {
                        newPosition.setySpeed(-9);
                        newPosition.setInAir(true);
                        onGroundList.remove(newPosition);
                     }
                     else
                     {
                        // Only a player moving sideways is held up. It is nudged up 2 pixels, and
                        // once at or above the surface it is added to onGroundList and snapped to
                        // the surface y. A player standing still is released and keeps sinking.
                        if (newPosition.getxSpeed() != 0)
                        {
                           newPosition.setySpeed(0);
                           newPosition.addMoveScreenY(-2);
                           newPosition.setInAir(false);
                           if (newPosition.getYPosition() <= getYPosition())
                           {
                              if (!onGroundList.contains(newPosition))
                              {
                                 onGroundList.add(newPosition);
                              }
                              newPosition.setY(getY());
                              newPosition.setMoveScreenY(getMoveScreenY());
                           }
                           return true;
                        }
                        else
                        {
                           onGroundList.remove(newPosition);
                        }
                     }
                  }
               }
               else if (newPosition instanceof Enemy)
               {
                  Enemy enemy;
                  enemy = (Enemy) newPosition;
                  // An enemy is killed only once it is fully below the surface top.
                  if (enemy.getYPosition() - enemy.getHeight() > getYPosition())
                  {
                     enemy.kill(ObjectPain.FLOWER);
                  }
               }
            }
            // Every path through the overlap check ends here with false; only the snapping paths
            // return true.
            answer = false;
         }
      }
      return answer;
   }
   
   @Override
   public void print()
   {
      int x, y;
      Draw draw = getGame().getDraw();
      NewLevel level = getGame().getLevel();
      // Nothing is drawn, not even the hand and head, until the surface has positive height. The
      // attackers are drawn first so the porridge covers their lower parts.
      if (height <= 0)
      {
         return;
      }
      porrigeHand.print();
      porrigeHead.print();
      x = this.getXPosition(level);
      y = this.getYPosition(level);
      draw.drawFixedSize(this.porrige, x, y, getWidth(), getHeight(), false);
   }
   
   /**
    * Fields are separated by "&": x, y, the two screen offsets, 1 or 0 for facing left, the type
    * name, and the width string when one was given. For example: 3&5&0&0&0&PORRIGE&64.
    */
   @Override
   public String getStringFromMovingGround()
   {
      StringBuilder s = new StringBuilder();
      s.append(this.getX());
      s.append("&");
      s.append(this.getY());
      s.append("&");
      s.append(this.getMoveScreenX());
      s.append("&");
      s.append(this.getMoveScreenY());
      s.append("&");
      if (this.isLooksLeft())
      {
         s.append("1");
      }
      else
      {
         s.append("0");
      }
      s.append("&");
      s.append(this.getType().name());
      if (actionString != null)
      {
         s.append("&");
         s.append(actionString);
      }
      return s.toString();
   }
   
   @Override
   public int getPrintOrder()
   {
      return 9;
   }
   
   public void setMove(
         boolean move)
   {
      isMove = move;
   }
   
   /**
    * The given Position object itself becomes the anchor, so later changes to it move the ground
    * on its next rebuild.
    */
   public void setStartPosition(
         Position position)
   {
      startPostion = position;
   }
   
   @Override
   public Rectangle getRectangle()
   {
      // The same rectangle is updated in place by move and setNewHeight.
      return hitRectangle;
   }
   
   public void setStartDelay(
         int startDelay)
   {
      this.startDelay = startDelay;
   }
   
   public void setShifterY(
         int y)
   {
      this.shifterY = y;
   }
   
   public Position getShifterPosition()
   {
      return shifterPosition;
   }
   
   /**
    * Lets the inner hand and head classes reach the ground's position and width.
    */
   public PorrigeMovingGround getOuter()
   {
      return this;
   }
   
   /**
    * Each tracked bubble is pinned to the surface's y. Bubbles marked for removal are dropped, and
    * the index steps back so the element shifted into that slot is not skipped.
    */
   public void setMovingObject()
   {
      for (int i = 0; i < movingGroundListAction.size(); i++)
      {
         MovingObject mo;
         mo = movingGroundListAction.get(i);
         mo.setY(getY());
         mo.setMoveScreenY(getMoveScreenY());
         if (mo.isRemove())
         {
            movingGroundListAction.remove(i);
            i--;
         }
      }
   }
}
