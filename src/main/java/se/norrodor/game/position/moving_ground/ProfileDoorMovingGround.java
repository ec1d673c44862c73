/*
 * A 30 by 32 door that blocks sideways movement through the inherited wall check while closed, and
 * lets positions pass while open. Its two-frame, non-looping animation shows the closed state on
 * the first frame and the open state on the last.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ProfileDoorMovingGround extends MovingGround
{

   private Animation         door;

   private boolean           isOpen;

   public ProfileDoorMovingGround(
         Game game,
         Position position)
   {
      super(game, MovingGroundType.PROFILE_DOOR, position);
      setAnimation();
      setProperties();
   }

   private void setAnimation()
   {
      // Looping is off so that the frame chosen by openDoor or closeDoor stays shown.
      door = getGame().getAnimation(34, 32, 381, 157, 2, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
      door.setLoop(false);
      door.setFirstFrame();
   }

   private void setProperties()
   {
      setWidth(30);
      setHeight(32);
   }

   @Override
   public Animation getCorrectAnimation()
   {
      return door;
   }

   @Override
   public boolean hasWalls()
   {
      return true;
   }

   /**
    * The door never moves; only openDoor and closeDoor change it.
    */
   @Override
   public void move()
   {

   }

   public void openDoor()
   {
      isOpen = true;
      door.setLastFrame();
   }

   public void closeDoor()
   {
      isOpen = false;
      door.setFirstFrame();
   }

   @Override
   public void print()
   {
      Draw draw = getGame().getDraw();
      draw.drawImage(door, this, getGame().getLevel());
   }

   @Override
   public boolean moveX(
         Position oldPosition,
         Position newPosition)
   {
      // While the door is open, this returns false without the base wall check, so nothing is
      // stopped horizontally.
      if (isOpen)
      {
         return false;
      }
      return super.moveX(oldPosition, newPosition);
   }

}
