/*
 * Plays the scripted freeing of a caged princess that is then snatched by a gorilla, as a state
 * machine in `move`. When the player comes within 150 units, the player is frozen, switched to the
 * bag weapon and the music is lowered. The cage then shakes for 60 frames and breaks, releasing
 * two bars. After another 60 frames the gorilla is activated and the player cheers. `move` never
 * sets `TAKEN` or `IN_HAND` itself; they are entered only through `setTaken` and `setInHand`, and
 * both shake the screen. This object owns the cage and gorilla and moves and prints them every
 * frame. `restart` rewinds the whole scene.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.CageBarMovingObject;
import se.norrodor.game.position.moving_object.CageMovingObject;
import se.norrodor.game.position.moving_object.GorillaGrabMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class PrincessCageInteractObject extends InteractObject {

  private Animation cageShake;
  private Animation cageStand;
  private Animation cageDestroyed;
  private Animation princessTaken;
  private Animation princessInHand;
  private Animation princessStand;
  private PrincessState state;
  private int duration;
  /**
   * Created one full screen height above the princess so it starts out of view until activated.
   */
  private GorillaGrabMovingObject gorilla;
  /**
   * The bars are handed to the game's moving-object list only when the cage breaks; before that
   * they are not updated or drawn.
   */
  private CageBarMovingObject bar1;
  private CageBarMovingObject bar2;
  private CageMovingObject cage;
  
  public PrincessCageInteractObject(Position position, Game game) {
    super(position, game, InteractObjectType.PRINCESS_CAGE, DialogParameter.PRINCESS_CAGE);
    setAnimation();
    setProperties();
  }

  @Override
  protected void setAnimation() {
    cageShake = getGame().getAnimation(20, 41, 195, 375, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
    cageStand = getGame().getAnimation(20, 41, 317, 375, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
    cageDestroyed = getGame().getAnimation(20, 41, 276, 375, 2, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
    princessTaken = getGame().getAnimation(20, 32, 332, 173, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
    princessInHand = getGame().getAnimation(16, 25, 283, 173, 3, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
    princessStand = getGame().getAnimation(17, 38, 0, 375, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
    
    // These two play once and hold their last frame; `restart` rewinds them with `setFirstFrame`.
    princessInHand.setLoop(false);
    cageDestroyed.setLoop(false);
  }

  @Override
  protected void setProperties() {
    state = PrincessState.CAGE_WAIT;
    setWidth(20);
    setHeight(38);
    
    cage = new CageMovingObject(getGame(), this);
    cage.addMoveScreenY(2.0);
    // The X offset is passed through `getNegatedValue` with the facing flag, so the cage's offset
    // follows the princess's facing; the bars below use the same pattern.
    cage.addMoveScreenX(NumberUtil.getNegatedValue(-5.0, isLooksLeft()));
    
    gorilla = new GorillaGrabMovingObject(getGame(), this);
    gorilla.addMoveScreenY(-LogicSwitch.GAME_HEIGHT);
    gorilla.setPrincess(this);
    
    bar1 = new CageBarMovingObject(getGame(), this);
    bar2 = new CageBarMovingObject(getGame(), this);
    
    bar1.addMoveScreenX(NumberUtil.getNegatedValue(23.0, isLooksLeft()));
    bar2.addMoveScreenX(NumberUtil.getNegatedValue(29.0, isLooksLeft()));
  }

  @Override
  public Animation getCorrectAnimation() {
    Animation animation = princessStand;
    
    switch (state) {
    case CAGE_WAIT:
      animation = cageStand;
      break;
    case CAGE_SHAKE:
      animation = cageShake;
      break;
    case CAGE_DESTROYED:
    // Both states use the non-looping broken-cage animation. It advances only in `CAGE_DESTROYED`,
    // so `CAGE_STAND` keeps showing the frame it had reached.
    case CAGE_STAND:
      animation = cageDestroyed;
      break;
    case TAKEN:
      animation = princessTaken;
      break;
    case IN_HAND:
      animation = princessInHand;
      break;
    default:
      break;
    }
    
    return animation;
  }

  @Override
  public void move() {
    Game game = getGame();
    GamePlayer gamePlayer = game.getGamePlayer();
    
    switch (state) {
    case CAGE_WAIT:
      // Triggers once the player is within 150 units. Everything in this branch happens in a
      // single frame before the state changes.
      if (NumberUtil.isNear(gamePlayer, this, 150.0)) {
        gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
        gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
        gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
        duration = 60;
        state = PrincessState.CAGE_SHAKE;
        getGame().getMidiSound().setToVolume(0.25f, 0.05f);
      }
      break;
    case CAGE_SHAKE:
      cageShake.step();
      duration--;
      // After 60 frames of shaking the cage breaks. The bars are added and the metal sound plays,
      // then the broken state gets its own 60 frames.
      if (duration <= 0) {
        duration = 60;
        state = PrincessState.CAGE_DESTROYED;
        getGame().addMovingObject(bar1);
        getGame().addMovingObject(bar2);
        getGame().addSound(SoundEffectParameters.METAL04);
      }
      break;
    case CAGE_DESTROYED:
      cageDestroyed.step();
      duration--;
      if (duration <= 0) {
        // After the gorilla is activated, this object stays in `CAGE_STAND` until `setTaken` or
        // `setInHand` is called.
        gorilla.activateGorilla();
        state = PrincessState.CAGE_STAND;
        gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.HAPPY_STAND);
        game.addSound(SoundEffectParameters.GAME_PLAYER_HAPPY);
      }
      break;
    case TAKEN:
      // `nextInt(5) - 2` gives a new shift between -2 and 2 on each axis every frame, producing
      // the shake.
      getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2, getGame().getRandom().nextInt(5) - 2);
      break;
    case IN_HAND:
      getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2, getGame().getRandom().nextInt(5) - 2);
      princessInHand.step();
      break;
    default:
      break;
    }
    
    // The gorilla and cage are updated every frame in every state, independent of the switch
    // above.
    gorilla.move();
    cage.move();
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    Animation animation = getCorrectAnimation();
    NewLevel level = getGame().getLevel();
    int x = getXPosition(animation, level);
    int y = getYPosition(animation, level);
    
    // Draw order puts the cage behind the princess and the gorilla in front of her.
    cage.print();
    draw.drawImage(animation, x, y, isLooksLeft());
    gorilla.print();
  }

  @Override
  public void printFace() {
    // Nothing
  }

  @Override
  public void action(ArrayList<String> actions) {
    // Nothing
  }

  public void setTaken() {
    // Scream and swing sounds play only on entering `TAKEN`, so repeated calls do not stack them.
    if (state != PrincessState.TAKEN) {
      getGame().addSound(SoundEffectParameters.PRINCESS_SCREAM01);
      getGame().addSound(SoundEffectParameters.SWING01);
    }
    state = PrincessState.TAKEN;
  }
  
  public void setInHand() {
    // Unlike `setTaken`, this plays no sound and switches the player to a shocked pose.
    state = PrincessState.IN_HAND;
    getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOCKED_STAND);
  }
  
  @Override
  public void restart() {
    state = PrincessState.CAGE_WAIT;
    princessInHand.setFirstFrame();
    cageDestroyed.setFirstFrame();
    // Clears removal and runs `setProperties` again, which builds a new cage, gorilla and pair of
    // bars at their starting offsets.
    setRemove(false);
    setProperties();
  }
  
  @Override
  public int getPrintOrder() {
    return 8;
  }
  
  @Override
  public void executeSound() {
    SoundEffectParameters.addPrincessSound(getCurrentSound(), getGame());
    // -1 clears the pending sound so the same effect is not queued again on the next call.
    setCurrentSound(-1);
  }

  private enum PrincessState {
    CAGE_WAIT, CAGE_SHAKE, CAGE_STAND, CAGE_DESTROYED, TAKEN, IN_HAND;
  }
  
}
