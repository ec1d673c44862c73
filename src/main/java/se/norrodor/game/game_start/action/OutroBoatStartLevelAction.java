/*
 * Outro in which the player moves right, drawn as a looping boat animation, while the screen's
 * dark opacity fades down and later back up. The first move places a private camera target half a
 * screen width to the right of the player and centers the level camera on it. Each tick then moves
 * that target by 1 and the player by 2 in screen x, and steps the boat. For 500 ticks the opacity
 * moves toward 0 by RATE, after that it moves back toward 1. Each tick the value is sent to the
 * game effect. reset restores these values and rewinds the boat.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class OutroBoatStartLevelAction extends StartLevelAction {

  /**
   * Step passed to getCloserTo on each tick of either fade.
   */
  private static final float RATE = 0.05f;
  private AnimationBatch boat;
  private boolean init;
  /**
   * A camera target that belongs to this action and moves on its own, separate from the player.
   */
  private Position camera;
  private float opacity;
  private int duration;

  public OutroBoatStartLevelAction(Game game) {
    super(game);
    setAnimation();
    setProperties();
  }

  private void setAnimation() {
    boat = getGame().getAnimationBatch(68, 47, 0, 284, 7, 13, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
    boat.setLoop(true);
  }

  private void setProperties() {
    init = true;
    camera = new Position();
    opacity = 1;
    // Ticks spent fading toward 0 before the fade back toward 1 begins.
    duration = 500;
  }

  @Override
  public void move() {
    GamePlayer gamePlayer = getGame().getGamePlayer();

    if (init) {
      init = false;
      camera.setPosition(gamePlayer);
      camera.addMoveScreenX(LogicSwitch.GAME_WIDTH / 2);
      getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.CENTER, camera);
      // The music resumes once, at setup, not when the outro ends.
      getGame().getMidiSound().continueMidi();
    }

    camera.addMoveScreenX(1, getGame().getLevel());
    gamePlayer.addMoveScreenX(2, getGame().getLevel());
    boat.step();

    if (duration > 0) {
      --duration;
      opacity = (float) NumberUtil.getCloserTo(0.0f, opacity, RATE);
    } else {
      opacity = (float) NumberUtil.getCloserTo(1.0f, opacity, RATE);
      if (opacity == 1) {
        getGame().getGameEffect().setDarkOpac(1);
      }
    }
    getGame().getGameEffect().setDarkOpac(opacity);
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    draw.drawImage(boat.getAnimation(), getGame().getGamePlayer(), getGame().getLevel());
  }

  @Override
  public LevelStartType getStartLevelType() {
    return LevelStartType.OUTRO_BOAT;
  }

  @Override
  public void reset() {
    // Re-arms the setup and fade. The boat animation is rewound because setProperties does not
    // touch it.
    setProperties();
    boat.setFirstFrame();
  }
}
