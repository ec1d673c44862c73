/*
 * Switches the player into moon-lander control at level start. The first move after construction
 * gives the player the airplane status bar. Every move sets the moon-lander special state and ends
 * the start in the same call. reset re-arms only the start flag, not init, so each instance sets
 * the status bar only once.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;

public class MoonLanderLevelAction extends StartLevelAction {

  private boolean init;

  public MoonLanderLevelAction(Game game) {
    super(game);
    init = true;
  }

  @Override
  public void move() {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    if (init) {
      init = false;
      gamePlayer.setStatusBar(GamePlayerStatusBarType.AIR_PLANE_BAR);
    }

    gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.MOON_LANDER);

    setStart(false);
  }

  @Override
  public void print() {
  }

  @Override
  public LevelStartType getStartLevelType() {
    return LevelStartType.MOON_LANDER;
  }

  @Override
  public void reset() {
    setStart(true);
  }
}
