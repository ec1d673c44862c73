/*
 * Runs a column of white light that hands the player a porridge straw once, driven by a five-state
 * machine advanced in `move`. In `INIT` the player holds down while standing in the column to
 * brighten it. On reaching the target opacity it plays a choir, grants an achievement and moves
 * through `DECEND` to `TALK`, where a forced dialog opens. When the prompt closes, `PRESENT_STRAW`
 * drops the straw from the top of the screen. Once the straw is caught or passes the player,
 * `HIDE` waits, fades the light and removes the object. A player who already owns the straw is
 * sent straight to `HIDE`.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.PorrigeStrawItem;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class PorrigeGodInteractObject extends InteractObject {

  /**
   * Opacity step per frame in `DECEND` and `HIDE`; fading from 0.75 to 0 at this step takes 15
   * frames.
   */
  private static final float RATE = 0.05f;
  /**
   * Opacity at which the column counts as fully lit; `INIT` and `DECEND` compare against it
   * exactly.
   */
  private static final float TARGET_OPACITY = 0.75f;
  
  private Animation white;
  private Animation face;
  private float opacity;
  private PorrigeState state;
  /**
   * Frames left to wait in `HIDE` before fading starts.
   */
  private int duration;
  /**
   * Starting wait of 150 frames, used when the player already owns the straw and the object goes
   * straight from `INIT` to `HIDE`.
   */
  private int resetDuration;
  private PorrigeStrawItem item;

  public PorrigeGodInteractObject(Position position, Game game) {
    super(position, game, InteractObjectType.PORRIGE_GOD, DialogParameter.PORRIGE_GOD);
    setAnimation();
    setProperties();
  }
  
  @Override
  protected void setAnimation() {
    white = getGame().getAnimation(AnimationType.COLOR_WHITE);
    face = getGame().getAnimation(20, 22, 136, 48, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
  }

  @Override
  protected void setProperties() {
    setWidth(13);
    setHeight(64);
    opacity = 0;
    resetDuration = 150;
    duration = resetDuration;
    state = PorrigeState.INIT;
    // In the level editor the column starts fully lit so it can be seen while placing it.
    if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
      opacity = TARGET_OPACITY;
    }
    item = new PorrigeStrawItem(this, getGame());
  }

  @Override
  public Animation getCorrectAnimation() {
    return white;
  }

  @Override
  public void move() {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    KeyInput keyInput = getGame().getInput().getKeyInput();
    
    // Checked before the switch on every frame, so an object placed after the straw was collected
    // never starts the sequence.
    if (state == PorrigeState.INIT && getGame().getCurrentGame().hasItem(ItemIdentifier.HAS_PORRIGE_STRAW)) {
      state = PorrigeState.HIDE;
    }
    
    switch (state) {
    case INIT:
      // Lighting needs all three each frame: player on the ground, overlapping the column, holding
      // down. It builds by 0.005 but drains by 0.05, so letting go loses progress ten times
      // faster. From 0 it takes about 150 held frames to reach 0.75.
      if (!gamePlayer.isInAir() && Collision.hitCheck(gamePlayer, this) && keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
        opacity = (float) NumberUtil.getCloserTo(TARGET_OPACITY, opacity, 0.005);
        if (opacity == TARGET_OPACITY) {
          state = PorrigeState.DECEND;
          getGame().addSound(SoundEffectParameters.PORRIGE_GOD_CHOIR);
          getGame().addAchievement(AchievementType.PRAISE_THE_PORRIDGE_GOD);
          duration = 60;
        }
      } else {
        opacity = (float) NumberUtil.getCloserTo(0, opacity, 0.05);
      }
      break;
    case DECEND:
      opacity = (float) NumberUtil.getCloserTo(TARGET_OPACITY, opacity, RATE);
      if (opacity == TARGET_OPACITY) {
        state = PorrigeState.TALK;
        // A forced interaction is the only path that opens this dialog (see `interact`).
        interact(gamePlayer, true);
      }
      break;
    case TALK:
      // Waits until the dialog closes, then places the straw on this object and shifts it up by
      // the object's screen Y so it starts at the top of the column.
      if (!getGame().getDialogPrompt().isActive()) {
        state = PorrigeState.PRESENT_STRAW;
        item.setPosition(this);
        item.addMoveScreenY(-getYPosition(getGame().getLevel()));
      }
      break;
    case HIDE:
      if (duration > 0) {
        duration--;
      } else {
        opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
        if (opacity == 0) {
          setRemove(true);
        }
      }
      break;
    case PRESENT_STRAW:
      // The straw falls 1 px per frame while its animation advances.
      item.addMoveScreenY(1);
      item.getCorrectAnimation().step();
      // Either touching the player or falling below the player's Y ends the drop, so the straw
      // cannot fall forever if the player walks off. The light then waits 60 frames before fading.
      if (Collision.hitCheck(item, gamePlayer) || item.getYPosition() > getGame().getGamePlayer().getYPosition()) {
        duration = 60;
        item.itemPickUpEffect();
        state = PorrigeState.HIDE;
      }
      break;
    }
  }
  
  @Override
  public boolean interact(GamePlayer gamePlayer, boolean force) {
    boolean action = false;
    InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
    
    // Unforced calls, such as the player pressing interact, do nothing and return false.
    if (force) {
      activatePrompt(this, getGame());
      action(dialogMap.getDialog().getActions());
      action = true;
    }
    
    return action;
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    
    // The column runs from the top of the screen (y = 0) down to the object's screen Y, 32 px wide
    // and centred 16 px left of its X.
    int height = getYPosition(level);
    int width = 32;
    int y = 0;
    int x = getXPosition(level) - 16;
    
    draw.setOpacity(opacity);
    draw.drawFixedSize(white, x, y, width, height, false);
    draw.setOpacity(1);

    // The straw is drawn only while it is falling; afterwards its pickup effect takes over.
    if (state == PorrigeState.PRESENT_STRAW) {
      item.print();
    }
  }

  @Override
  public void printFace() {
    Draw draw = getGame().getDraw();
    InteractDialogPrompt prompt = getGame().getDialogPrompt();
    
    // Places the face at the prompt's bottom-right, 4 px past the right edge and 18 px above the
    // bottom.
    int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 4;
    int y = prompt.getYStart() + prompt.getHeight() - 18;
    
    draw.setOpacity(1);
    draw.drawImage(face, x, y, false);
    draw.setOpacity(1);
  }

  @Override
  public void action(ArrayList<String> actions) {
    super.standardAction(actions);
    for (int i = 0; i < actions.size(); i++) {
      // Besides the standard handling, any action beginning with "wait" freezes the player in
      // place.
      if (actions.get(i).startsWith("wait")) {
        getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
      }
    }
  }
  
  private enum PorrigeState {
    INIT, DECEND, TALK, HIDE, PRESENT_STRAW;
  }
  
}
