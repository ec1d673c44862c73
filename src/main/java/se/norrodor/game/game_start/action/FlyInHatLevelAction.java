/*
 * Plays a level start in which the game player flies in from the left edge, lands, plays a landing
 * animation once and then gets control back. The constructor and reset both put the player at x 0
 * and mark it as in the air. While it is airborne, move gives it a fixed x and y speed. Once Move
 * reports it on the ground, move plays a hit sound and vibration once, slows the player and steps
 * the landing batch. The last frame of that batch ends the start and resumes the music. Both move
 * and print do nothing while the ready prompt is printing.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

/**
 * Level starts and game player flies into the level
 * using the hat item.
 */
public class FlyInHatLevelAction extends StartLevelAction {

  private Animation gamePlayerFly;
  private AnimationBatch gamePlayerGround;
  /**
   * Makes the landing sound and vibration fire on the first ground tick only, not on every tick
   * spent landing.
   */
  private boolean groundHit;

  public FlyInHatLevelAction(GamePlayer gamePlayer) {
    super(gamePlayer.getGame());
    setAnimation();
    setProperties(gamePlayer);
  }

  private void setProperties(GamePlayer gamePlayer) {
    groundHit = false;
    gamePlayer.setX(0);
    gamePlayer.setInAir(true);
  }

  private void setAnimation() {
    gamePlayerFly = getGame().getAnimation(30, 33, 0, 331, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
    gamePlayerGround = getGame().getAnimationBatch(30, 33, 0, 331, 16, 20, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
    // The batch does not loop, so isLastFrame in move becomes true once and ends the start.
    gamePlayerGround.setLoop(false);
  }

  @Override
  public void move() {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    Move move = getGame().getMove();
    if (!getGame().getReady().isPrint()) {
      if (isStart()) {
        if (gamePlayer.isInAir()) {
          // These speeds are set again on every airborne tick, so the flight keeps the same speed
          // until the player lands.
          gamePlayer.setxSpeed(5);
          gamePlayer.setySpeed(11);
        } else {
          if (!groundHit) {
            groundHit = true;
            getGame().addSound(SoundEffectParameters.GROUND_HIT);
            getGame().vibrate(100);
          }
          // Slows only the horizontal speed while the landing animation plays, so the player
          // slides to a stop.
          gamePlayer.moveSlowerX(getGame());
          gamePlayerGround.step();
          if (gamePlayerGround.isLastFrame()) {
            setStart(false);
            getGame().getMidiSound().continueMidi();
          }
        }
        // Runs both in the air and on the ground, so the slowing player still moves while it
        // lands.
        move.move(gamePlayer);
      }
    }
  }

  @Override
  public void print() {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    if (!getGame().getReady().isPrint()) {
      if (gamePlayer.isInAir()) {
        draw.drawImage(gamePlayerFly, gamePlayer, level);
      } else {
        // The landing frame is drawn 2 pixels left of the position computed for that frame.
        int x = gamePlayer.getXPosition(gamePlayerGround.getAnimation(), level) - 2;
        int y = gamePlayer.getYPosition(gamePlayerGround.getAnimation(), level);
        draw.drawImage(gamePlayerGround.getAnimation(), x, y, gamePlayer.isLooksLeft());
      }
    }
  }

  @Override
  public LevelStartType getStartLevelType() {
    return LevelStartType.FLY_IN_FROM_LEFT_HAT;
  }

  @Override
  public void reset() {
    setStart(true);
    // Builds the animations again so the one-shot landing batch starts from its first frame. The
    // player properties are reset only if a game player exists.
    setAnimation();
    GamePlayer gamePlayer = getGame().getGamePlayer();
    if (gamePlayer != null) {
      setProperties(gamePlayer);
    }
  }

}
