/*
 * Scripted outro in which the player walks to a boat, lifts it and walks off. A StartState machine
 * drives it and advances on each move. INIT looks up the sword-stone outro object and the boat
 * moving life. WALK_TO_BOAT moves the dark opacity toward 0 and walks the player to the boat's x.
 * PICK_UP_BOAT lifts the boat with a bounce. WALK_AWAY turns the player around, walks, then moves
 * the opacity back to 1. EXIT waits for the dialog prompt and a delay, then ends the start and
 * flags the level end. In every state the stone talks once after 60 ticks, the opacity goes to the
 * game effect, and a picked-up boat follows the player. print picks the animation by state.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.BoatMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.SwordStoneOutroInteractObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class OutroStealBoatStartLevelAction extends StartLevelAction {

  private SwordStoneOutroInteractObject stone;
  /**
   * Countdown of ticks before the stone is made to talk. It runs in every state.
   */
  private int stoneDuration;
  private BoatMovingLife boat;
  /**
   * Drawn from PICK_UP_BOAT onward. It does not loop, so it holds its last frame while the player
   * walks away.
   */
  private Animation pickUp;
  private Animation walk;
  private StartState state;
  private float opacity;
  private int duration;
  /**
   * Makes stone.setTalk run only once.
   */
  private boolean setToTalk;
  /**
   * Per-tick change of boatShift. It starts at -6 and gains 1 each tick, which makes the lifted
   * boat bounce.
   */
  private double boatSpeed;
  /**
   * Vertical offset added to the boat's head-height position. It starts at 0 and is clamped at 10.
   */
  private double boatShift;
  /**
   * Set on the first PICK_UP_BOAT tick. From then on, the end of move keeps the boat on the
   * player.
   */
  private boolean pickedUp;

  public OutroStealBoatStartLevelAction(Game game) {
    super(game);
    setAnimation();
    setProperties();
  }

  private void setAnimation() {
    pickUp = getGame().getAnimation(25, 23, 325, 39, 7, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
    walk = getGame().getAnimation(19, 31, 0, 379, 10, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
    pickUp.setLoop(false);
  }

  private void setProperties() {
    state = StartState.INIT;
    duration = 0;
    opacity = 1;
    stoneDuration = 60;
  }

  @Override
  public void move() {
    Move move = getGame().getMove();
    GamePlayer gamePlayer = getGame().getGamePlayer();

    switch (state) {
      case INIT:
        // Search
        for (InteractObject object : getGame().getInteractObjectList()) {
          if (object instanceof SwordStoneOutroInteractObject) {
            stone = (SwordStoneOutroInteractObject) object;
          }
        }
        for (MovingLife life : getGame().getMovingLifeList()) {
          if (life instanceof BoatMovingLife) {
            boat = (BoatMovingLife) life;
          }
        }
        // Camera mode OLD is set with the stone as its target.
        if (boat != null && stone != null) {
          getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.OLD, stone);
          state = StartState.WALK_TO_BOAT;
        } else {
          // Boat or stone missing, end the level
          state = StartState.EXIT;
        }
        break;
      case WALK_TO_BOAT:
        opacity = (float) NumberUtil.getCloserTo(0.0f, opacity, 0.05f);
        // After each step, a crossing test snaps the player onto the boat's x and screen x. The
        // pick-up then starts lined up with the boat even if the last step went past it.
        if (boat.getXPosition() < gamePlayer.getXPosition()) {
          // Walk towards boat if to the right
          gamePlayer.setLooksLeft(true);
          gamePlayer.moveFasterX(0.5, 1.5, getGame());
          move.move(gamePlayer);
          if (boat.getXPosition() >= gamePlayer.getXPosition()) {
            state = StartState.PICK_UP_BOAT;
            opacity = 0;
            gamePlayer.setX(boat.getX());
            gamePlayer.setMoveScreenX(boat.getMoveScreenX());
            gamePlayer.setxSpeed(0);
          }
        } else if (boat.getXPosition() > gamePlayer.getXPosition()) {
          // Walk towards boat if to the left
          gamePlayer.setLooksLeft(false);
          gamePlayer.moveFasterX(0.25, 1.5, getGame());
          move.move(gamePlayer);
          if (boat.getXPosition() <= gamePlayer.getXPosition()) {
            state = StartState.PICK_UP_BOAT;
            opacity = 0;
            gamePlayer.setX(boat.getX());
            gamePlayer.setMoveScreenX(boat.getMoveScreenX());
            gamePlayer.setxSpeed(0);
          }
        } else {
          // Immediate state change if no need to walk
          opacity = 0;
          state = StartState.PICK_UP_BOAT;
          gamePlayer.setxSpeed(0);
        }
        // Steps on every WALK_TO_BOAT tick, including the one that switches state.
        walk.step();
        break;
      case PICK_UP_BOAT:
        pickUp.step();
        if (!pickedUp) {
          // Do the pick up and move the boat towards game player
          pickedUp = true;
          boat.setMoving(false);
          // Puts the boat at the player's y, shifted by the player's height.
          boat.setY(gamePlayer.getY());
          boat.setMoveScreenY(gamePlayer.getMoveScreenY());
          boat.addMoveScreenY(-gamePlayer.getHeight());
          // With boatShift at 0 and +1 speed per tick, the shift runs -5, -9, -12, -14, -15, -15,
          // -14, -12, -9, -5, 0, 6. The next value, 13, is clamped to 10 and the speed becomes 0.
          boatSpeed = -6;
        }
        // Waits for the bounce to be past its dip, with both values non-negative, and for the
        // one-shot pick-up animation to reach its last frame. Both values are first non-negative
        // at speed 5 and shift 0.
        if (pickedUp && boatSpeed >= 0 && boatShift >= 0 && pickUp.isLastFrame()) {
          // The boat is back and the animation has finished
          state = StartState.WALK_AWAY;
          // Turns the player around, so the walk away goes opposite to the walk toward the boat.
          gamePlayer.setLooksLeft(!gamePlayer.isLooksLeft());
          // Ticks of walking before the fade to full dark opacity begins.
          duration = 120;
        }
        break;
      case WALK_AWAY:
        gamePlayer.setGamePlayerState(GamePlayerState.WALK);
        gamePlayer.getGamePlayerLeg().moveLegs();
        gamePlayer.moveFasterX(0.5, 1.0, getGame());
        if (duration > 0) {
          --duration;
        } else {
          opacity = (float) NumberUtil.getCloserTo(1.0f, opacity, 0.05f);
          if (opacity == 1) {
            state = StartState.EXIT;
            // Delay in ticks that EXIT counts down before the level ends.
            duration = 60;
          }
        }
        move.move(gamePlayer);
        break;
      case EXIT:
        InteractDialogPrompt prompt = getGame().getDialogPrompt();
        // Keeps the dark opacity at 1 for the whole exit. This also covers a jump here straight
        // from INIT.
        opacity = 1;
        // The countdown pauses while a dialog prompt is active, so an open dialog delays the level
        // end.
        if (!prompt.isActive()) {
          if (duration > 0) {
            --duration;
          } else {
            getGame().getLevel().getLevelStart().setStart(false);
            getGame().getLevel().getLevelEnd().setEnd(true);
          }
        }
        break;
    }
    // Counts down in every state, starting at 60 ticks. When it reaches zero, setTalk runs once.
    if (stoneDuration > 0) {
      --stoneDuration;
    } else if (!setToTalk) {
      setToTalk = true;
      stone.setTalk();
    }
    // Sets both the current and the target dark opacity to the same value each tick.
    getGame().getGameEffect().setDarkOpac(opacity);
    getGame().getGameEffect().setToDarkOpac(opacity);

    // Steps the bounce on each tick once the boat is picked up.
    if (pickedUp) {
      boatSpeed++;
      boatShift += boatSpeed;
      if (boatShift > 10) {
        boatShift = 10;
        boatSpeed = 0;
      }
      // Pins the boat to the player every tick at head height plus boatShift, so the boat is
      // carried during the walk away.
      boat.setX(gamePlayer.getX());
      boat.setMoveScreenX(gamePlayer.getMoveScreenX());
      boat.setY(gamePlayer.getY());
      boat.setMoveScreenY(gamePlayer.getMoveScreenY());
      boat.addMoveScreenY(-gamePlayer.getHeight() + boatShift);
    }
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    GamePlayer gamePlayer = getGame().getGamePlayer();

    int x = getGame().getGamePlayer().getXPosition(level);
    int y = getGame().getGamePlayer().getYPosition(level);

    switch (state) {
      case INIT:
      case WALK_TO_BOAT:
        // The walk frame is drawn bottom-centered on the player's position.
        draw.drawImage(walk, x - walk.getWidth() / 2, y - walk.getHeight(), gamePlayer.isLooksLeft());
        break;
      case PICK_UP_BOAT:
      case WALK_AWAY:
      case EXIT:
        // printLegs draws the legs and returns a y shift for the pick-up frame above them. The
        // frame is moved 4 pixels, with getNegatedValue choosing the sign from the facing.
        int yShift = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
        draw.drawImage(pickUp,
                (int) NumberUtil.getNegatedValue(4.0, gamePlayer.isLooksLeft()) + x - pickUp.getWidth() / 2,
                y - pickUp.getHeight() + yShift + 3,
                gamePlayer.isLooksLeft());
        break;
    }

  }

  @Override
  public LevelStartType getStartLevelType() {
    return LevelStartType.OUTRO_STEAL_BOAT;
  }

  @Override
  public void reset() {
  }

  /**
   * States in the order move normally passes through them. INIT can also jump straight to EXIT.
   */
  private enum StartState {
    INIT,
    WALK_TO_BOAT,
    PICK_UP_BOAT,
    WALK_AWAY,
    EXIT;
  }
}
