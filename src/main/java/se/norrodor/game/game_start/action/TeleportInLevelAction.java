/*
 * Starts a level by playing a teleporter exit animation on the player. move first waits out a
 * 60-tick duration, then plays a sound once and steps the one-shot animation each tick. On its
 * last frame the player's special action state is cleared, weapon drawing is restored and the
 * music resumes unless noMusic was given; then the start ends. print draws nothing until the
 * animation has left its first frame.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class TeleportInLevelAction extends StartLevelAction
{
   private Animation exitTeleporter;
   private int duration;
   private boolean init;
   private boolean noMusic;
   
   public TeleportInLevelAction(Game game, boolean noMusic)
   {
      super(game);
      this.noMusic = noMusic;
      setAnimation();
      setProperties();
   }

   private void setAnimation()
   {
      // Non-looping, so isLastFrame stays true once reached, which ends the start.
      exitTeleporter = getGame().getAnimation(21, 39, 200, 473, 6, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
      exitTeleporter.setLoop(false);
   }
   
   private void setProperties()
   {
      exitTeleporter.setFirstFrame();
      duration = 60;
      setStart(true);
      init = true;
   }

   @Override
   public void move()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      
      // With duration 60, the first 60 calls only count down; the sound and the first frame step
      // come on call 61.
      if(duration > 0)
      {
         duration --;
         return;
      }
      
      if(init)
      {
        init = false;
        getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
      }
      
      exitTeleporter.step();
      
      if(exitTeleporter.isLastFrame())
      {
         gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
         gamePlayer.getGamePlayerOutfit().setDrawWeapon();
         if(! noMusic)
            getGame().getMidiSound().continueMidi();
         setStart(false);
      }
   }

   @Override
   public void print()
   {
      if(! exitTeleporter.isFirstFrame())
      {
         Draw draw = getGame().getDraw();
         GamePlayer gamePlayer = getGame().getGamePlayer();
         NewLevel level = getGame().getLevel();
         // The sprite is shifted by 2 on x, with NumberUtil choosing the sign from the facing, and
         // it is mirrored when the player looks left.
         int x = (int) (gamePlayer.getXPosition(exitTeleporter, level) + NumberUtil.getNegatedValue(2.0, gamePlayer.isLooksLeft()));
         int y = gamePlayer.getYPosition(exitTeleporter, level);
         draw.drawImage(exitTeleporter, x, y, gamePlayer.isLooksLeft());
      }
   }

   @Override
   public LevelStartType getStartLevelType()
   {
      return LevelStartType.EXIT_DOOR;
   }

   @Override
   public void reset()
   {
      // Rewinds the animation, restores the 60-tick wait and re-arms the sound.
      setProperties();
   }
}
