/*
 * Moves a flying creature with gravity off, cycling through three flight states that all use one
 * looping animation. Each move call runs a state machine: level flight picks up or down at random
 * once its tick counter runs out, and up and down phases count 15 ticks and then return to level
 * flight. Leaving the air or touching water forces a climb. print reads the same state to offset
 * the drawing, and the final position update is left to the game's Move object.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BirdSeagullMovingLife extends MovingLife
{
   private State state;
   /**
    * Ticks left in the current state. It starts at 0, so the first FLY tick chooses a direction at
    * once.
    */
   private int duration;
   private Animation fly;

   public BirdSeagullMovingLife(Position position, Game game)
   {
      super(position, MovingLifeType.BIRD_SEAGULL, game);
      setAnimation();
      setProperties();
   }

   private void setAnimation()
   {
      fly = getGame().getAnimation(17, 36, 265, 19, 12, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
   }

   private void setProperties()
   {
      setHeight(17);
      setWidth(36);
      state = State.FLY;
      setTurnIfWall(true);
      setGravity(false);
      setMaxYSpeed(2);
      setMaxXSpeed(5);
      setMaxWaterYSpeed(2);
      setMaxWaterXSpeed(5);
      setAirXAcceleration(0.25);
      setAccelerateX(0.25);
      setAccelerateY(0.1);
      setFriction(0.25);
   }

   @Override
   public Animation getCorrectAnimation()
   {
      switch (state)
      {
         case FLY:
            return fly;
         case FLY_UP:
            return fly;
         case FLY_DOWN:
            return fly;
      }
      return null;
   }

   @Override
   public void move()
   {
      Move move = getGame().getMove();
      switch (state)
      {
         case FLY:
            fly.step();
            // After an up or down phase ends, duration is 0, so here it becomes -1 and a new
            // direction is drawn on this tick. Level flight therefore lasts one tick between
            // 15-tick phases.
            duration--;
            if (duration <= 0)
            {
               switch (getGame().getRandom().nextInt(2))
               {
                  case 0:
                     state = State.FLY_DOWN;
                     duration = 15;
                     break;
                  case 1:
                     state = State.FLY_UP;
                     duration = 15;
                     break;
               }
            }
            else if (!isInAir())
            {
               // When isInAir reports false, the bird is put back in the air and sent climbing for
               // 15 ticks.
               setInAir(true);
               state = State.FLY_UP;
               duration = 15;
            }
            moveFasterX(getGame());
            break;
         case FLY_UP:
            duration--;
            if (duration <= 0)
            {
               state = State.FLY;
            }
            moveFasterX(getGame());
            moveFasterUp(getGame());
            // Same recovery as in FLY, applied even if the phase just switched back to FLY above.
            if (!isInAir())
            {
               setInAir(true);
               state = State.FLY_UP;
               duration = 15;
            }
            fly.step();
            break;
         case FLY_DOWN:
            duration--;
            if (duration <= 0)
            {
               state = State.FLY;
            }
            moveFasterX(getGame());
            moveFasterDown(getGame());
            if (!isInAir())
            {
               setInAir(true);
               state = State.FLY_UP;
               duration = 15;
            }
            fly.step();
            break;
      }
      // Water overrides whatever the switch chose: a 30-tick climb with the y speed set to the
      // negated maximum.
      if (getGame().getWater().isWater(this))
      {
         state = State.FLY_UP;
         duration = 30;
         setySpeed(-getMaxYSpeed(getGame()));
      }
      // Every state reaches this call, which applies the speeds set above.
      move.move(this);
   }

   @Override
   public void print()
   {
      Draw draw = getGame().getDraw();
      NewLevel level = getGame().getLevel();
      int x = getXPosition(getCorrectAnimation(), level);
      int y = getYPosition(getCorrectAnimation(), level);
      switch (state)
      {
         case FLY:
         case FLY_UP:
         case FLY_DOWN:
            // All three states get the same offset of 11 added to y.
            y += 11;
            break;
      }
      draw.drawImage(getCorrectAnimation(), x, y, isLooksLeft());
   }

   @Override
   public boolean isNearScreen(NewLevel level, int dist)
   {
      // Ignores the passed level in favour of the game's current one and triples the distance,
      // e.g. 100 becomes 300.
      return super.isNearScreen(getGame().getLevel(), dist * 3);
   }

   enum State
   {
      FLY, FLY_UP, FLY_DOWN;
   }

}
