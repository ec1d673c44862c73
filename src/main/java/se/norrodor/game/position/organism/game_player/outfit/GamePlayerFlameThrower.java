/*
 * Drives the player's flamethrower outfit: reading fire keys, spawning flame bullets, playing the
 * flame sound and animating and drawing the weapon and its flame. Each tick move() handles input
 * and firing, then calls move(true) to step the animations. print() later draws using the
 * printFlame flag that move() set. If the current weapon is missing or belongs to another outfit,
 * the player withdraws it and switches to BAG. In swing and climb states, drawing and animation go
 * to the player's common outfit instead.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_object.FlamethrowerMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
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

public class GamePlayerFlameThrower extends GamePlayerOutfit {
  /**
   * Set to not loop, so it stops at its ends; move(true) relies on that to detect isLastFrame and
   * isFirstFrame.
   */
  private Animation drawWeapon;
  private Animation flame;
  /**
   * Set by move() and read by print(); reset to false at the start of every tick in the NORMAL
   * action.
   */
  private boolean printFlame;
  /**
   * Cooldown between shots. It is set to 1 on firing and dropped by 1 at the end of the same
   * move(), so it is back to 0 by the next tick.
   */
  private int duration;
  /**
   * Sound cooldown: set to 3 then decremented each tick (3→2→1→0), so while firing, FLAME01 plays
   * once every third tick.
   */
  private int soundDuration;
  
  public GamePlayerFlameThrower(final GamePlayer gamePlayer) {
    super(gamePlayer, GamePlayerOutfitType.FLAMETHROWER);
    setAnimation();
  }
  
  private void setAnimation() {
    this.drawWeapon = getGame().getAnimation(30, 27, 357, 446, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
    this.flame = getGame().getAnimation(5, 8, 96, 259, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
    this.drawWeapon.setLoop(false);
  }

  @Override
  public void print(int yStart) {
    switch (getGamePlayer().getGamePlayerState()) {
      case SWING:
      case CLIMB_LADDER:
      case CLIMB_POLE:
        getGamePlayer().getGamePlayerCommon().print(yStart);
        break;
      default:
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        int x = getGamePlayer().getXPosition(this.drawWeapon, level);
        int y = getGamePlayer().getYPosition(this.drawWeapon, level);
        // The horizontal offset comes from 6 via getNegatedValue depending on facing; when looking
        // left one extra pixel is added.
        int xShift = (int) NumberUtil.getNegatedValue(6.0, getGamePlayer().isLooksLeft());
        int yShift = 6;
        if (getGamePlayer().isLooksLeft()) {
          xShift++;
        }
        draw.drawImage(this.drawWeapon, x + xShift, y + yStart + yShift, getGamePlayer().isLooksLeft());
        // The flame is drawn only in the NORMAL action, not while drawing or withdrawing the
        // weapon.
        if (getGamePlayer().getGamePlayerAction() == GamePlayerAction.NORMAL) {
          if (this.printFlame) {
            x = getGamePlayer().getXPosition(this.flame, level);
            y = getGamePlayer().getYPosition(this.flame, level);
            xShift = (int) NumberUtil.getNegatedValue(21.0, getGamePlayer().isLooksLeft());
            yShift = -4;
            draw.drawImage(this.flame, x + xShift, y + yStart + yShift, getGamePlayer().isLooksLeft());
          }
        }
        break;
    }
  }

  @Override
  public void move() {
    KeyInput keyInput = getGame().getInput().getKeyInput();
    Weapon weapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
    Weapon secondaryWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerSecondaryWeapon());
    // A null weapon or one from another outfit falls to the else branch, which starts withdrawing
    // toward BAG.
    if (weapon != null && weapon.getOutfitType() == getType()) {
      switch (getGamePlayer().getGamePlayerState()) {
        case STAND:
        case RUN:
        case WALK:
        case JUMP:
        case SLIDE:
        case DUCK:
          switch (getGamePlayer().getGamePlayerAction()) {
            case NORMAL:
              this.printFlame = false;
              // The extra-fire key is checked first, so switching to a ready secondary weapon wins
              // over firing in the same tick.
              if (keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
                getGamePlayer().switchToSecondaryWeapon();
              } else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && weapon.isReady(getGamePlayer()) && weapon.getAmmo() > 0 && this.duration <= 0) {
                this.duration = 1;
                // The bullet is created only if shoot(1) succeeds. The cooldown and sound still
                // run either way.
                if (weapon.shoot(1)) {
                  Bullet bullet = weapon.getBullet(getGamePlayer());
                  // The bullet spawns 34 pixels out along the facing side, with a vertical offset
                  // of 25 minus the player height, and flies level at full speed.
                  moveToPlace(bullet, (int) NumberUtil.getNegatedValue(34.0, getGamePlayer().isLooksLeft()), -getGamePlayer().getHeight() + 25);
                  bullet.setxSpeed(NumberUtil.getNegatedValue(bullet.getMaxXSpeed(getGame()), getGamePlayer().isLooksLeft()));
                  bullet.setySpeed(0.0);
                  getGame().addGamePlayerBullet(bullet);
                }
                if (this.soundDuration <= 0) {
                  this.soundDuration = 3;
                  getGame().addSound(SoundEffectParameters.FLAME01);
                }
              } else if (this.duration <= 0 && !keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
                this.printFlame = true;
              }
              break;
          }
          break;
        default:
          // Any other state, such as swing or climb, forces the action back to NORMAL.
          getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
          break;
      }
      move(true);
      this.duration  = this.duration - 1;
      // Both counters are clamped so they never go below zero.
      if (this.duration < 0) {
        this.duration = 0;
      }
      this.soundDuration  = this.soundDuration - 1;
      if (this.soundDuration < 0) {
        this.soundDuration = 0;
      }
    } else {
      getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
      getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
      move(true);
    }
  }

  @Override
  public void move(boolean animateOnly) {
    switch (getGamePlayer().getGamePlayerState()) {
      case SWING:
      case CLIMB_LADDER:
      case CLIMB_POLE:
        // This restarts the draw animation, so the weapon is drawn again after the swing or climb.
        setDrawWeapon();
        getGamePlayer().getGamePlayerCommon().move();
        break;
      default:
        switch (getGamePlayer().getGamePlayerAction()) {
          case DRAW_WEAPON:
            this.drawWeapon.step();
            if (this.drawWeapon.isLastFrame()) {
              getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
            }
            break;
          case WITHDRAW_WEAPON:
            this.drawWeapon.stepBack();
            if (this.drawWeapon.isFirstFrame()) {
              // Once the animation is fully withdrawn, the queued weapon becomes active and that
              // weapon's outfit starts its own draw animation.
              getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
              getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
            }
            break;
          default:
            // In any other action the weapon is held at its last frame, shown fully drawn.
            this.drawWeapon.setLastFrame();
            break;
        }
        // The flame animation keeps cycling in every non-swing, non-climb state, whether or not it
        // is printed.
        this.flame.step();
        break;
    }
  }
  
  @Override
  public boolean supportsSkip() {
    return true;
  }

  @Override
  public void resetOutfit() {
    this.drawWeapon.setFirstFrame();
  }

  @Override
  public void setDrawWeapon() {
    this.drawWeapon.setFirstFrame();
    getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
  }

  @Override
  public void exitLevel() {
  }

  @Override
  public void setWithDrawWeapon() {
    this.drawWeapon.setLastFrame();
    getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
  }

  @Override
  public void dropWeapon() {
    FlamethrowerMovingObject object = new FlamethrowerMovingObject(getGame(), getGame().getGamePlayer());
    // The horizontal speed is random in [-4, 4); the vertical speed is random in (-11, -3]. The
    // object starts half the player's height higher.
    object.setxSpeed(getGame().getRandom().nextDouble() * 8.0 - 4.0);
    object.setySpeed(-getGame().getRandom().nextDouble() * 8.0 - 3.0);
    object.addMoveScreenY(-getGamePlayer().getHeight() / 2);
    object.setInAir(true);
    getGame().addMovingObject(object);
  }

}
