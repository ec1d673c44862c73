/*
 * Models an object the player can pick up, which otherwise moves under the game's Move physics.
 * Each move first decides ownership. While the boat is marked taken and the alive player is in the
 * TAKE action holding it, the boat does nothing itself. Otherwise it clears the flag and either
 * registers itself as the player's pick-up object or slows and moves on its own. The taken flag is
 * checked against the player's current pick-up object in both isTaken and move, and setMoving can
 * switch all of this off.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BoatMovingLife extends MovingLife implements PickUpObject
{
   /**
    * Set through setTaken and reset to false whenever the player's pick-up object is another
    * object.
    */
   private boolean isTaken;
   private Animation boat;
   private boolean isMove;

   public BoatMovingLife(Position position, Game game)
   {
      super(position, MovingLifeType.BOAT, game);
      setAnimation();
      setProperties();
   }

   private void setAnimation()
   {
      boat = getGame().getAnimation(68, 25, 225, 15, 1, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
   }

   private void setProperties()
   {
      // When false, move skips both the ownership checks and the physics.
      isMove = true;
      isTaken = false;
      setWidth(62);
      setHeight(13);
      setAccelerateX(0.1);
      setFriction(0.1);
      setWaterAcceleration(-0.25);
      setAccelerateY(0.25);
      setMaxWaterYSpeed(1);
   }

   @Override
   public boolean isTaken()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      if (gamePlayer.getPickUpObject() != this)
      {
         isTaken = false;
      }
      return isTaken;
   }

   @Override
   public void setTaken(boolean isTaken)
   {
      this.isTaken = isTaken;
   }

   @Override
   public boolean isTakeable()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      KeyInput keyInput = getGame().getInput().getKeyInput();
      // All five must hold: the weapon is not HAT, the two overlap, the player's y is not greater
      // than the boat's, the pick-up key is down and the player is alive.
      return gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.HAT && Collision.hitCheck(gamePlayer, this) && gamePlayer.getYPosition() <= getYPosition() && keyInput.isPickUpPressed() && gamePlayer.isAlive();
   }

   @Override
   public Animation getCorrectAnimation()
   {
      return boat;
   }

   @Override
   public void move()
   {
      if (isMove)
      {
         Game game = getGame();
         GamePlayer gamePlayer = game.getGamePlayer();
         // While carried, the boat skips its own movement entirely.
         if (isTaken && gamePlayer.isAlive() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.TAKE)
         {
            if (gamePlayer.getPickUpObject() != this)
            {
               isTaken = false;
            }
         }
         else
         {
            isTaken = false;
            if (isTakeable())
            {
               // This only registers the boat with the player. isTaken stays false here until
               // setTaken is called.
               gamePlayer.setPickUpObject(this);
            }
            else
            {
               Move move = getGame().getMove();
               if (!isInAir())
               {
                  // Slowing applies only while the boat is not in the air.
                  moveSlowerX(getGame());
               }
               move.move(this);
            }
         }
      }
   }

   public void setMoving(boolean isMove)
   {
      this.isMove = isMove;
   }

   @Override
   public void print()
   {
      Draw draw = getGame().getDraw();
      NewLevel level = getGame().getLevel();
      draw.drawImage(getCorrectAnimation(), this, level);
   }

   @Override
   public int getPrintOrder()
   {
      return 2;
   }

}
