/*
 * Plain level start that ends on its first move and resumes the background music. print draws the
 * game player as usual. reset re-arms the start flag so the same instance can run again.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.organism.game_player.GamePlayer;

/**
 * Action that should happen when level start.
 */
public class NormalStartLevelAction extends StartLevelAction {

  public NormalStartLevelAction(Game game) {
    super(game);
  }

  @Override
  public void move() {
    setStart(false);
    getGame().getMidiSound().continueMidi();
  }

  @Override
  public void print() {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    gamePlayer.print();
  }

  @Override
  public LevelStartType getStartLevelType() {
    return LevelStartType.NORMAL;
  }

  @Override
  public void reset() {
    setStart(true);
  }
}
