/*
 * Walks the player into the level from the left or right edge until it passes a point 10 from that
 * edge, then lets it slow down for a fixed number of ticks before ending the start. Each move tick
 * sets the facing, speeds the player up or slows it down and picks a player state from air and
 * speed. It then applies movement and advances the animation. The music resumes at the end unless
 * the constructor got noSound.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;

public class WalkInLevelAction extends StartLevelAction
{
   private LevelStartType levelStartType;
   private boolean fromLeft;
   private int destinationX;
   private int duration;
   private boolean isStartWithSound;
   /**
    * Kept so that reset can restore duration.
    */
   private int standardDuration;
   
   /**
    * Distance from the entry edge at which the player stops accelerating.
    */
   private static final int DESTINATION_WIDTH = 10;
   
   public WalkInLevelAction(boolean fromLeft, NewLevel level, boolean noSound, int duration, Game game)
   {
      super(game);
      standardDuration = duration;
      this.fromLeft = fromLeft;
      this.isStartWithSound = ! noSound;
      setAnimation();
      setProperties(level);
   }

   private void setAnimation()
   {
   }
   
   private void setProperties(NewLevel level)
   {
      // From the left, only the destination is set and the player keeps its x. From the right, the
      // player is placed on the last column and the destination is 10 in from it; for example,
      // width 200 gives x 199 and destination 189.
      if(fromLeft)
      {
         destinationX = DESTINATION_WIDTH;
         levelStartType = LevelStartType.WALK_IN_FROM_LEFT;
      }
      else
      {
         getGame().getGamePlayer().setX(level.getLevelWidth() - 1);
         destinationX = level.getLevelWidth() - 1 - DESTINATION_WIDTH;
         levelStartType = LevelStartType.WALK_IN_FROM_RIGHT;
      }

      duration = standardDuration;
   }
   
   @Override
   public void move()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();     
      Move move = getGame().getMove();

      if(fromLeft)
      {
         gamePlayer.setLooksLeft(false);
         
         // Past the destination the player brakes. With duration 3, the ticks there decrement it
         // to 2, 1 and 0, and the fourth tick ends the start.
         if(gamePlayer.getX() >= destinationX)
         {
            gamePlayer.moveSlowerX(getGame());

            if(duration <= 0)
            {
               setStart(false);
               
               if(isStartWithSound)
                  getGame().getMidiSound().continueMidi();
            }
            else
               duration --;
            
            // In the air shows JUMP, still sliding to a stop shows SLIDE, and zero x speed shows
            // STAND.
            if(gamePlayer.isInAir())
               gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            else if(gamePlayer.getxSpeed() != 0)
               gamePlayer.setGamePlayerState(GamePlayerState.SLIDE); 
            else
               gamePlayer.setGamePlayerState(GamePlayerState.STAND); 
         }
         else
         {
            // Before the destination the player accelerates and shows RUN, or JUMP when airborne.
            gamePlayer.moveFasterX(getGame());

            if(gamePlayer.isInAir())
               gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            else
               gamePlayer.setGamePlayerState(GamePlayerState.RUN); 
         }
      }
      else
      {
         // Mirrors the left branch with the comparison reversed, as the player moves toward
         // smaller x.
         gamePlayer.setLooksLeft(true);
         
         if(gamePlayer.getX() <= destinationX)
         {
            gamePlayer.moveSlowerX(getGame());

            if(duration <= 0)
            {
               setStart(false);
               
               if(isStartWithSound)
                  getGame().getMidiSound().continueMidi();
            }
            else
               duration --;
            
            if(gamePlayer.isInAir())
               gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            else if(gamePlayer.getxSpeed() != 0)
               gamePlayer.setGamePlayerState(GamePlayerState.SLIDE); 
            else
               gamePlayer.setGamePlayerState(GamePlayerState.STAND); 
         }
         else
         {
            gamePlayer.moveFasterX(getGame());

            if(gamePlayer.isInAir())
               gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            else
               gamePlayer.setGamePlayerState(GamePlayerState.RUN); 
         }
      }
      
      // Movement runs after the speed change and state choice above.
      move.move(gamePlayer);
      
      gamePlayer.moveAnimation();
   }

   @Override
   public void print()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      gamePlayer.print();
   }

   @Override
   public LevelStartType getStartLevelType()
   {
      return levelStartType;
   }

   @Override
   public void reset()
   {
      // Reapplies the setup with the current level, so a right-side start puts the player back on
      // the last column.
      setProperties(getGame().getLevel());
      setStart(true);
   }
}
