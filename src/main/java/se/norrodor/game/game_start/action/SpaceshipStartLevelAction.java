/*
 * Starts a level with the player in spaceship mode, moving it forward each tick until its x passes
 * 5. The first move call switches the status bar, special action state and camera mode, then
 * resumes the music; later calls only push the player forward.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.tile.Camera;

public class SpaceshipStartLevelAction extends StartLevelAction
{   
   private boolean init;
   
   public SpaceshipStartLevelAction(Game game)
   {
      super(game);
      
      init = true;
   }

   @Override
   public void move()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      
      if(init)
      {      
         init = false;
         getGame().getGamePlayer().setStatusBar(GamePlayerStatusBarType.SPACE_BAR);
         gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SPACESHIP);
         Position camera = new Position();
         camera.setPosition(gamePlayer);
         // The camera target sits 15 to the right of the player when the spaceship camera mode
         // begins.
         camera.addX(15);
         getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.SPACESHIP, camera);
         getGame().getMidiSound().continueMidi();
      }

      // Added every tick, including the first; the start ends once getX() exceeds 5.
      gamePlayer.addMoveScreenX(8);
      
      if(gamePlayer.getX() > 5)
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
      return LevelStartType.SPACE;
   }

   @Override
   public void reset()
   {
      // Only re-arms the first-tick setup.
      init = true;
   }
}
