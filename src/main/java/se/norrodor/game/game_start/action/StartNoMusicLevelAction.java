/*
 * The simplest level start: the first move call ends it, so the start lasts one tick and the
 * player is drawn as it stands. No music call is made.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class StartNoMusicLevelAction extends StartLevelAction
{
   public StartNoMusicLevelAction(Game game)
   {
      super(game);
   }

   @Override
   public void move()
   {
      setStart(false);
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
      return LevelStartType.START_NO_MUSIC;
   }

   @Override
   public void reset()
   {
      // Re-arms the one-tick start.
      setStart(true);
   }
}
