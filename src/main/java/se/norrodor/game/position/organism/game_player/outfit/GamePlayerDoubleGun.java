/*
 * Runs the double-gun outfit: it draws a body layer plus a separate arm layer and fires from
 * alternating hands. move() reads the up key for aim, may switch to the secondary weapon, fires,
 * and then calls move(boolean), which advances the animations and settles the player's action.
 * Firing steps one hand's animation off its first frame, and move(boolean) carries it on to the
 * end and back. The up-aim animations never step by themselves. During SHOOT they copy frames from
 * the forward ones. Ladder, pole and swing states are handed to GamePlayerCommon.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_object.GunMovingObject;
import se.norrodor.game.position.moving_object.ShellMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.DoubleGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerDoubleGun extends GamePlayerOutfit {
  private Animation playerBodyDraw;
  private Animation playerBodyStand;
  private Animation playerArmForward;
  private Animation playerBodyShoot;

  /**
   * These upward-aim animations are driven only through setFrame/setFirstFrame in move(). shoot()
   * steps just the forward ones.
   */
  private Animation playerBodyStandUp;
  private Animation playerBodyShootUp;
  private Animation playerArmUp;
  
  // This handles if up is pressed
  private boolean isUpPressed = false;
  
  // Alternate between left and right hand shooting.
  private boolean isRightHand = false;

  public GamePlayerDoubleGun(GamePlayer gamePlayer) {
    super(gamePlayer, GamePlayerOutfitType.DOUBLE_GUN);
    
    setAnimation();
  }
  
  private void setAnimation() {
    playerBodyDraw = getGame().getAnimation(26, 23, 267, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    playerBodyStand = getGame().getAnimation(26, 23, 346, 0, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    playerBodyShoot = getGame().getAnimation(26, 23, 346, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    
    playerBodyStandUp = getGame().getAnimation(19, 27, 209, 0, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    playerBodyShootUp = getGame().getAnimation(19, 27, 209, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    
    playerArmForward = getGame().getAnimation(17, 14, 425, 18, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    playerArmUp = getGame().getAnimation(16, 17, 425, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    
    // move(boolean) checks these three with isLastFrame/isFirstFrame and rewinds the two shooting
    // ones by hand.
    playerBodyDraw.setLoop(false);
    playerArmForward.setLoop(false);
    playerBodyShoot.setLoop(false);
  }
  
  @Override
  public void print(int yStart) {
    GamePlayer gamePlayer = getGamePlayer();
    NewLevel level = getGame().getLevel();
    Draw draw = getGame().getDraw();
    Animation animation = getCorrectAnimation();
    int yShift = 2;
    // The body is drawn 5 pixels toward the facing side, or 1 when aiming up. When facing left
    // without up-aim, one more pixel is added.
    int xShift = (int) NumberUtil.getNegatedValue(5, gamePlayer.isLooksLeft());
    
    if (animation == playerBodyShootUp || animation == playerBodyStandUp) {
      xShift = (int) NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft());
    }
    else if (gamePlayer.isLooksLeft()) {
      xShift++;
    }
    switch (gamePlayer.getGamePlayerState()) {
      case CLIMB_LADDER:
      case CLIMB_POLE:
      case SWING:
        gamePlayer.getGamePlayerCommon().print(yStart);
        break;
        
      default:
        if (animation != null) {
          int xPosition = gamePlayer.getXPosition(animation, level) + xShift;
          int yPosition = gamePlayer.getYPosition(animation, level) + yShift + yStart;

          draw.drawImage(animation, xPosition, yPosition, gamePlayer.isLooksLeft());
        }
        
        // No arm
        switch (gamePlayer.getGamePlayerAction()) {
          case DRAW_WEAPON:
          case WITHDRAW_WEAPON:
            return;
        }
        
        // The arm is drawn over the body and gets its own offsets. Both the arm choice and these
        // offsets cover the same six ground states.
        Animation extraAnimation = getExtraAnimation();
        
        switch (gamePlayer.getGamePlayerState()) {
          case STAND:
          case RUN:
          case WALK:
          case JUMP:
          case SLIDE:
          case DUCK:
            // Up-aim moves the arm 5 pixels the other way and 5 pixels higher. A forward arm sits
            // 5 pixels forward and 1 higher.
            if (isUpPressed) {
              xShift = (int) NumberUtil.getNegatedValue(-5, gamePlayer.isLooksLeft());
              yShift = -5;
            }
            else {
              xShift = (int) NumberUtil.getNegatedValue(5, gamePlayer.isLooksLeft());
              yShift = -1;
            }
            break;
        }
        if (extraAnimation != null) {
          int xPosition = gamePlayer.getXPosition(extraAnimation, level) + xShift;
          int yPosition = gamePlayer.getYPosition(extraAnimation, level) + yShift + yStart;

          draw.drawImage(extraAnimation, xPosition, yPosition, gamePlayer.isLooksLeft());
        }
        break;
    }
  }
  
  @Override
  public void move() {
    GamePlayer gamePlayer = getGamePlayer();
    KeyInput keyInput = gamePlayer.getGame().getInput().getKeyInput();
    DoubleGunWeapon weapon = (DoubleGunWeapon) gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.DOUBLE_GUN);
    Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());
    
    // Without a double gun in the inventory, or when its outfit type is not this one, the player
    // changes to the bag. The player starts withdrawing, and move(true) runs the first withdraw
    // step at once.
    if ((weapon == null) || (weapon.getOutfitType() != getType())) {
      getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
      getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
      move(true);
      return;
    }
    if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
      isUpPressed = true;
    }
    else {
      isUpPressed = false;
    }

    // Switching to the secondary weapon needs the NORMAL action and a ready secondary weapon, and
    // it takes priority over firing.
    if ((gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) && keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
      getGamePlayer().switchToSecondaryWeapon();
    }
    else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && weapon.isReady(gamePlayer)) {
        // Only shoot with the current hand once its shooting animation is back at the start.
        if ((isRightHand && playerBodyShoot.isFirstFrame()) || ((isRightHand == false) && playerArmForward.isFirstFrame())) {
      shoot(weapon);
    }
    }
    // Animations are advanced first, so the check below sees the action as move(boolean) left it.
    move(true);
    if (gamePlayer.getGamePlayerAction() == GamePlayerAction.SHOOT) {
      // While shooting, the up-aim animations mirror the forward ones' frames, so changing aim
      // mid-shot keeps the same frame.
      playerBodyStandUp.setFrame(playerBodyStand);
      playerBodyShootUp.setFrame(playerBodyShoot);
      playerArmUp.setFrame(playerArmForward);
    }
    else {
      // Outside SHOOT, every shooting animation is rewound, so the next shot starts from the first
      // frame.
      playerBodyShootUp.setFirstFrame();
      playerBodyShoot.setFirstFrame();
      playerArmForward.setFirstFrame();
      playerArmUp.setFirstFrame();
    }
  }
  
  @Override
  public void move(boolean animateOnly) {
    GamePlayer gamePlayer = getGamePlayer();
    Animation animation = getCorrectAnimation();
    
    switch (gamePlayer.getGamePlayerState()) {
      case STAND:
      case RUN:
      case WALK:
      case JUMP:
      case SLIDE:
      case DUCK:
        // For ground states, RELOAD, TOSS and TOSS_HOLD all fall back to NORMAL.
        switch (gamePlayer.getGamePlayerAction()) {
          case NORMAL:
          case RELOAD:
          case TOSS:
          case TOSS_HOLD:
            gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
            break;
            
          case SHOOT:
            // SHOOT ends only when both hands' animations are back at their first frame.
            if (playerBodyShoot.isFirstFrame() && playerArmForward.isFirstFrame()) {
              gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
            }
            break;
            
          case DRAW_WEAPON:
            // Here the animation is playerBodyDraw, stepped forward until the gun is fully drawn.
            animation.step();
            if (animation.isLastFrame()) {
              gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
            }
            break;
            
          case WITHDRAW_WEAPON:
            // Withdrawing plays playerBodyDraw backwards. At its first frame, the player takes up
            // getChangeToWeapon() and starts drawing it.
            animation.stepBack();
            if (animation.isFirstFrame()) {
              gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
              gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
            }
        }
        break;

      case CLIMB_LADDER:
      case CLIMB_POLE:
      case SWING:
        // Climbing or swinging rewinds the draw and sets DRAW_WEAPON, so the gun is drawn again
        // once the player is back on the ground.
        playerBodyDraw.setFirstFrame();
        gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
        gamePlayer.getGamePlayerCommon().move();
        return;
    }
    // A hand that shoot() moved off its first frame advances one frame per call. At its last frame
    // it snaps back to the first, which lets SHOOT end and lets that hand fire again.
    if (playerBodyShoot.isLastFrame()) {
      playerBodyShoot.setFirstFrame();
    }
    else if (playerBodyShoot.isFirstFrame() == false) {
      playerBodyShoot.step();
    }
    
    if (playerArmForward.isLastFrame()) {
      playerArmForward.setFirstFrame();
    }
    else if (playerArmForward.isFirstFrame() == false) {
      playerArmForward.step();
    }
  }
  
  private void addBullet(Weapon weapon) {
    GamePlayer gamePlayer = getGame().getGamePlayer();
    Bullet bullet = weapon.getBullet(getGamePlayer());
    
    // Up shots start above the head with an x offset of 2 toward the facing side. When the flag
    // now says right hand, 6 pixels come off that offset, and the bullet flies straight up at
    // speed 10.
    if (isUpPressed) {
      int xShift = (int) NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
      
      if (isRightHand) {
        xShift += NumberUtil.getNegatedValue(-6, gamePlayer.isLooksLeft());
      }
      
      moveToPlace(bullet, xShift, -gamePlayer.getHeight() + 4);

      bullet.setxSpeed(0);
      bullet.setySpeed(-10);
    }
    else {
      // Forward shots start 13 pixels below the top of the player, or 11 when the flag now says
      // right hand. They start 12 pixels ahead and fly at speed 10 toward the facing side.
      int yShift = -gamePlayer.getHeight() + 13;
      
      if (isRightHand) {
        yShift += 2;
      }
      moveToPlace(bullet, (int) NumberUtil.getNegatedValue(12, gamePlayer.isLooksLeft()), yShift);
      
      bullet.setxSpeed(NumberUtil.getNegatedValue(10, gamePlayer.isLooksLeft()));
      bullet.setySpeed(0);
    }
    getGame().addGamePlayerBullet(bullet);
  }

  private Animation getCorrectAnimation() {
    Game game = getGame();
    GamePlayer gamePlayer = game.getGamePlayer();
    Animation animation;
    
    switch (gamePlayer.getGamePlayerAction()) {
      case DRAW_WEAPON:
        animation = playerBodyDraw;
        break;
        
      case WITHDRAW_WEAPON:
        // Withdrawing reuses the draw animation played backwards, not a separate one.
        animation = playerBodyDraw;
        break;
        
      case NORMAL:
      case RELOAD:
      case TOSS:
      case TOSS_HOLD:
        if (isUpPressed) {
          animation = playerBodyStandUp;
        }
        else {
          animation = playerBodyStand;
        }        
        break;
        
      case SHOOT:
        if (isUpPressed) {
          animation = playerBodyShootUp;
        }
        else {
          animation = playerBodyShoot;
        }        
        break;
        
      // Other actions have no body animation, and print() then draws no body.
      default:
        animation = null;
        break;
    }
    return animation;
  }
  
  private Animation getExtraAnimation() {
    Game game = getGame();
    GamePlayer gamePlayer = game.getGamePlayer();
    Animation animation;
    
    switch (gamePlayer.getGamePlayerState()) {
      case STAND:
      case RUN:
      case WALK:
      case JUMP:
      case SLIDE:
      case DUCK:
        if (isUpPressed) {
          animation = playerArmUp;
        }
        else {
          animation = playerArmForward;
        }
        break;

      default:
        animation = null;
        break;
    }
    return animation;
  }
  
  @Override
  public boolean supportsSkip() {
    return true;
  }

  @Override
  public void resetOutfit() {
    playerBodyDraw.setFirstFrame();
    playerBodyStand.setFirstFrame();
    playerBodyShoot.setFirstFrame();
    playerArmForward.setFirstFrame();
    playerArmUp.setFirstFrame();
  }

  @Override
  public void setDrawWeapon() {
    GamePlayer gamePlayer = getGame().getGamePlayer();

    // The draw plays forward from the first frame.
    playerBodyDraw.setFirstFrame();
    gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
  }

  @Override
  public void setWithDrawWeapon() {
    GamePlayer gamePlayer = getGame().getGamePlayer();

    // The withdraw starts at the last frame because move(boolean) steps it back to the first.
    playerBodyDraw.setLastFrame();
    gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
  }

  @Override
  public void exitLevel() {
    // Up-aim is cleared so a new level does not begin aiming upward.
    isUpPressed = false;
  }

  @Override
  public void dropWeapon() {
    // One gun object is added for each of the two guns.
    getGame().addMovingObject(GunMovingObject.getObject(getGamePlayer()));
    getGame().addMovingObject(GunMovingObject.getObject(getGamePlayer()));
  }

  public void shoot(Weapon weapon) {
    // This steps the shooting hand's animation off its first frame, and move(boolean) carries it
    // through. It then hands the next shot to the other hand.
    if (isRightHand) {
      playerBodyShoot.step();
      isRightHand = false;
    }
    else {
      playerArmForward.step();
      isRightHand = true;
    }
    // The animation has already been stepped, so the hand animates even when no bullet leaves.
    // When the action is not SHOOT, move() rewinds it again.
    boolean addBullet = weapon.shoot(1);
    // Clearing the fire key means a single press yields at most one shot.
    getGame().getInput().getKeyInput().removePressedKey(KeyParameters.KEY_FIRE);

    if (addBullet) {
      getGamePlayer().setGamePlayerAction(GamePlayerAction.SHOOT);
      
      getGame().addSound(SoundEffectParameters.GUN_BLAST);
      addBullet(weapon);
      
      Position shellPosition = new Position(getGamePlayer());
      
      // The shell gets a random upward speed in the range 0 to 6 and a sideways speed in the range
      // -2 to 2. It starts 18 pixels up and 7 toward the facing side.
      shellPosition.setySpeed(-getGame().getRandom().nextDouble() * 6);
      shellPosition.setxSpeed(getGame().getRandom().nextDouble() * 4 - 2);
      shellPosition.addMoveScreenY(-18);
      shellPosition.addMoveScreenX(NumberUtil.getNegatedValue(7, getGamePlayer().isLooksLeft()), getGame().getLevel());
      
      ShellMovingObject shell = new ShellMovingObject(getGame(), shellPosition);
      
      getGame().addMovingObject(shell);
    }
  }

}
