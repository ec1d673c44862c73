/*
 * Runs a sign tied to the porridge monster boss, which can be read only while that boss is present
 * and not active. Each `move` searches the game's boss list for a `PorrigeMonsterBoss` and keeps
 * the reference. `interact` and `print` use that reference to allow reading and show the speech
 * bubble. The sign sprite also serves as its own face in the dialog prompt.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.PorrigeMonsterBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PorrigeSignInteractObject extends InteractObject {

  private Animation sign;
  /**
   * Stays null until a matching boss is found; while null, the sign cannot be read and shows no
   * bubble.
   */
  private PorrigeMonsterBoss boss;
  private boolean init;
  
  public PorrigeSignInteractObject(Position position, Game game) {
    super(position, game, InteractObjectType.PORRIGE_SIGN, DialogParameter.PORRIGE_SIGN);
    setAnimation();
    setProperties();
  }
  
  @Override
  protected void setAnimation() {
    sign = getGame().getAnimation(64, 32, 225, 329, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
  }

  @Override
  protected void setProperties() {
    init = false;
    setWidth(16);
    setHeight(32);
  }

  @Override
  public Animation getCorrectAnimation() {
    return sign;
  }

  @Override
  public void move() {
    // Because `init` stays false, the boss list is scanned on every call. If several matching
    // bosses are listed, the last one wins.
    if (!init) {
      init = false;
      for (Boss boss : getGame().getBossList()) {
        if (boss instanceof PorrigeMonsterBoss) {
          this.boss = (PorrigeMonsterBoss) boss;
        }
      }
    }
    moveBubble();
  }

  @Override
  public boolean interact(GamePlayer gamePlayer, boolean force) {
    // Refuses interaction when no boss was found or the boss fight is active. When allowed, it
    // always passes the game's own player and an unforced flag, whatever was passed in.
    if (boss != null && !boss.isActive()) {
      return super.interact(getGame().getGamePlayer(), false);
    }
    return false;
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    
    draw.drawImage(sign, this, level);
    
    // The bubble follows the same rule as `interact`, so it appears only when the sign can
    // actually be read.
    if (boss != null && !boss.isActive()) {
      printBubble();
    }
  }

  @Override
  public void printFace() {
    Draw draw = getGame().getDraw();
    InteractDialogPrompt prompt = getGame().getDialogPrompt();
    
    // Reuses the sign sprite as the face, placed 10 px past the prompt's right edge and 20 px
    // above its bottom.
    int x = prompt.getXStart() + prompt.getWidth() - sign.getWidth() + 10;
    int y = prompt.getYStart() + prompt.getHeight() - 20;
    
    draw.setOpacity(1);
    draw.drawImage(sign, x, y, true);
    draw.setOpacity(1);
  }

  @Override
  public void action(ArrayList<String> actions) {
    standardAction(actions);
  }
  
}
