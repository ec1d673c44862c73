/*
 * Base for level-start sequences: it holds the game and an isStart flag that begins true.
 * Subclasses run move each tick, draw in print and call setStart(false) when their sequence is
 * over.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;

public abstract class StartLevelAction
{
   private boolean isStart;
   private Game game;

   public StartLevelAction(Game game)
   {
      isStart = true;
      this.game = game;
   }

   public Game getGame()
   {
      return game;
   }

   public boolean isStart()
   {
      return isStart;
   }

   public abstract void move();
   public abstract void print();
   public abstract void reset();
   public abstract LevelStartType getStartLevelType();

   public void setStart(boolean isStart)
   {
      this.isStart = isStart;
   }
}
