/*
 * Starts a level with a crashing lander that carries the player. The first move places a new
 * lander at the player's position and adds it to the game's moving lives. It also centers the
 * camera on a SwordStoneIronBar object if the level has one, and on the lander otherwise. On every
 * move after that, the code waits until the lander is no longer in the air. It then ends the start
 * and releases the player from the lander's position with y speed -11 in the air-fall-stand
 * special state. print draws nothing itself.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_life.MoonLanderCrashMovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.SwordStoneIronBar;
import se.norrodor.game.position.tile.Camera;

public class MoonLanderCrashLevelAction extends StartLevelAction {

  /**
   * True until the first move call, which does the one-time setup.
   */
  private boolean init;
  private MoonLanderCrashMovingLife lander;
  private SwordStoneIronBar swordStone;

  public MoonLanderCrashLevelAction(Game game) {
    super(game);
    setProperties();
  }

  private void setProperties() {
    init = true;
    lander = new MoonLanderCrashMovingLife(new Position(), getGame());
  }

  @Override
  public void move() {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    if (init) {
      init = false;
      // If the list holds more than one SwordStoneIronBar, the last one in list order is the one
      // used.
      for (InteractObject interactObject : getGame().getInteractObjectList()) {
        if (interactObject instanceof SwordStoneIronBar) {
          swordStone = (SwordStoneIronBar) interactObject;
        }
      }
      lander.setPosition(gamePlayer);
      getGame().addMovingLife(lander);
      if (swordStone != null) {
        getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.CENTER, swordStone);
      } else {
        getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.CENTER, lander);
      }
    }

    // Also checked on the setup tick, so a lander that is already on the ground ends the start at
    // once.
    if (!lander.isInAir()) {
      // Ends the start through the level's own start object, not through setStart on this action.
      getGame().getLevel().getLevelStart().setStart(false);
      gamePlayer.setPosition(lander);
      gamePlayer.setySpeed(-11);
      gamePlayer.setInAir(true);
      gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.AIR_FALL_STAND);
    }
  }

  @Override
  public void print() {
  }

  @Override
  public LevelStartType getStartLevelType() {
    return LevelStartType.MOON_LANDER_CRASH;
  }

  @Override
  public void reset() {
    // A new lander and a re-armed init let the next start spawn the crash again. The lander from
    // the last run is not reused.
    setProperties();
  }
}
