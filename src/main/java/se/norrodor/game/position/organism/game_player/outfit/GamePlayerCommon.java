/*
 * Picks, steps and draws the animation a player shows while on a ladder or pole, and draws the
 * player's face beside the dialog prompt. The choice comes from the player's state and vertical
 * speed: moving down shows a slide, moving up shows a climb, and standing still on a pole shows a
 * hold. move() advances the chosen animation only while the player moves vertically and rewinds it
 * otherwise. Outfits can hand climbing states to print(int) and move() here.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerCommon {
  private static final float FACE_OPACITY = 1f;
  
  /**
   * Built once in the constructor from the shared player tile sheet; resetOutfit() rewinds all of
   * them except face.
   */
  private Animation climbLadder;
  private Animation climbPole;
  private Animation face;
  private Animation holdPole;
  private Animation slideLadder;
  private Animation slidePole;
  private GamePlayer gamePlayer;
  
  public GamePlayerCommon(GamePlayer gamePlayer) {
    this.gamePlayer = gamePlayer;

    setAnimation();
  }

  public void resetOutfit() {
    climbPole.setFirstFrame();
    climbLadder.setFirstFrame();
    slidePole.setFirstFrame();
    slideLadder.setFirstFrame();
    holdPole.setFirstFrame();
  }
  
  private void setAnimation() {
    Game game = gamePlayer.getGame();
    
    holdPole = game.getAnimation(24, 31, 115, 149, 1, 1.0, game.getImage(ImageParameters.GAME_PLAYER_TILE01));
    
    climbPole = game.getAnimation(24, 31, 115, 149, 5, 0.5, game.getImage(ImageParameters.GAME_PLAYER_TILE01));
    climbLadder = game.getAnimation(19, 32, 343, 65, 6, 0.5, game.getImage(ImageParameters.GAME_PLAYER_TILE01));

    slidePole = game.getAnimation(24, 31, 235, 149, 1, 1.0, game.getImage(ImageParameters.GAME_PLAYER_TILE01));
    slideLadder = game.getAnimation(18, 27, 477, 88, 1, 1.0, game.getImage(ImageParameters.GAME_PLAYER_TILE01));

    // Taken from a separate face sheet; setGamePlayerFace(int) picks its frame by index.
    face = game.getAnimation(90, 60, 0, 0, 4, 1.0, game.getImage(ImageParameters.FACE_TILE01));
  }
  
  public void print(int yStart) {
    NewLevel level = gamePlayer.getGame().getLevel();
    Draw draw = gamePlayer.getGame().getDraw();
    Animation animation = getAnimation();
    int xShift = 0;
    int yShift = 0;
    
    switch (gamePlayer.getGamePlayerState()) {
      case CLIMB_LADDER:
        // Only a downward ladder slide is nudged one pixel sideways; a ladder climb keeps xShift
        // at 0.
        if (gamePlayer.getySpeed() > 0) {
          xShift = 1;
        }
        break;
        
      case CLIMB_POLE:
        // Pole climbing gets a 2-pixel offset whose sign follows the way the player faces.
        xShift = (int) NumberUtil.getNegatedValue(-2, gamePlayer.isLooksLeft());
        break;
    }
    // Null for any state other than the two climbing ones, and then nothing is drawn.
    if (animation != null) {
      int xPosition = gamePlayer.getXPosition(animation, level) + xShift;
      int yPosition = gamePlayer.getYPosition(animation, level) + yShift + yStart;

      draw.drawImage(animation, xPosition, yPosition, gamePlayer.isLooksLeft());
    }
  }
  
  private Animation getAnimation() {
    Animation animation;
    
    switch (gamePlayer.getGamePlayerState()) {
      case CLIMB_LADDER:
        if (gamePlayer.getySpeed() > 0) {
          animation = slideLadder;
        }
        else if (gamePlayer.getySpeed() < 0) {
          animation = climbLadder;
        }
        else {
          animation = climbLadder;
        }
        break;
        
      case CLIMB_POLE:
        if (gamePlayer.getySpeed() > 0) {
          animation = slidePole;
        }
        else if (gamePlayer.getySpeed() < 0) {
          animation = climbPole;
        }
        else {
          animation = holdPole;
        }
        break;
        
      default:
        animation = null;
        break;
    }
    return animation;
  }
  
  public void move() {
    Animation animation = getAnimation();
    
    // getAnimation() returns non-null only for the two climbing states, which are the only cases
    // that touch it here.
    if (gamePlayer.getySpeed() != 0) {
      switch (gamePlayer.getGamePlayerState()) {
        case CLIMB_LADDER:
        case CLIMB_POLE:
          animation.step();
          break;
      }
    }
    else {
      switch (gamePlayer.getGamePlayerState()) {
        case CLIMB_LADDER:
        case CLIMB_POLE:
          animation.setFirstFrame();
          break;
      }
    }
  }
  
  public void setGamePlayerFace(int current) {
    face.setFrame(current);
  }
  
  public void printFace() {
    Draw draw = gamePlayer.getGame().getDraw();
    InteractDialogPrompt prompt = gamePlayer.getGame().getDialogPrompt();
    // The face's right edge lands 20 pixels past the prompt's right edge. For example, with xStart
    // 100, width 400 and a face width of 90, x is 430.
    int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
    int y = prompt.getYStart() + prompt.getHeight() - 40;
    
    draw.setOpacity(FACE_OPACITY);
    draw.drawImage(face, x, y, true);
    // Opacity is put back to full so later draws are unaffected.
    draw.setOpacity(1f);
  }
}
