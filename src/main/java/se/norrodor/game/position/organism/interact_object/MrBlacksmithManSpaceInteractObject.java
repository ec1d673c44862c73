/*
 * Runs a scripted character that posts a one-off notification on its first update and later starts
 * its own dialog with the player. On the first `move` call it only posts the notification. On
 * later calls it forces a single conversation once the level-start phase is over and the object is
 * on screen. Its sprite is drawn only in the level editor, so in play it appears only as a face
 * inside the dialog prompt.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.main.logic.Logic;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MrBlacksmithManSpaceInteractObject extends InteractObject {

  private Animation face;
  /**
   * Set once the forced dialog has been opened, so the conversation is never restarted by later
   * `move` calls.
   */
  private boolean hasSpoken;
  /**
   * Set on the first `move` call, which keeps the notification from being posted again and delays
   * the dialog check by at least one frame.
   */
  private boolean shownNotification;
  
  public MrBlacksmithManSpaceInteractObject(Position position, Game game) {
    super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_SPACE, DialogParameter.MR_BLACKSMITH_MAN_SPACE);
    setAnimation();
    setProperties();
  }
  
  @Override
  protected void setAnimation() {
    face = getAnimation(87, 97, 0, 61, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
  }

  @Override
  protected void setProperties() {
    hasSpoken = false;
    shownNotification = false;
  }

  @Override
  public Animation getCorrectAnimation() {
    return face;
  }

  @Override
  public void move() {
    if (!shownNotification) {
      shownNotification = true;
      getGame().addNotification(NotificationType.SPACE_CONTROLLER_EXPLAINED);
    } else if (!hasSpoken && !getGame().getLevel().getLevelStart().isStart() && isOnScreen(getGame().getLevel()) && shownNotification) {
      hasSpoken = true;
      interact(getGame().getGamePlayer(), true);
    }
  }

  @Override
  public void print() {
    // Outside the level editor nothing is drawn here, so the character is visible to the player
    // only through `printFace`.
    if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
      getGame().getDraw().drawImage(face, this, getGame().getLevel());
    }
  }

  @Override
  public void printFace() {
    Draw draw = getGame().getDraw();
    InteractDialogPrompt prompt = getGame().getDialogPrompt();
    
    // Anchors the face to the prompt's bottom-right corner, letting it stick out 20 px past the
    // right edge and sit 40 px above the bottom.
    int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
    int y = prompt.getYStart() + prompt.getHeight() - 40;
    
    draw.setOpacity(1);
    draw.drawImage(face, x, y, true);
    draw.setOpacity(1);
  }

  @Override
  public void action(ArrayList<String> actions) {
    super.standardAction(actions);
  }
  
  @Override
  public void executeSound() {
    SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
    // -1 clears the pending sound so the same effect is not queued again on the next call.
    setCurrentSound(-1);
  }
  
}
