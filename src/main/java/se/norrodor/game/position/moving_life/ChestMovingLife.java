/*
 * Models a treasure chest that the player opens with the fire key while touching it. Opening
 * spills items into the game, and each item flies out with a random speed and falls under gravity.
 * Each frame, move() may close a weapon chest again, builds a hidden list of 0 to 2 ammo items on
 * its first call, opens the chest on a fire press, then steps the lid animation and moves the
 * chest. addItems() picks the loot by chest type, and weapon chests record their spilled items in
 * untakenItemList so move() can tell when all are gone. The first opening of a weapon chest also
 * starts a thief dialog and a red alert effect.
 */
package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.foreground_effect.ForegroundEffect;
import se.norrodor.game.foreground_effect.ForegroundEffectType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.AcidAmmoItem;
import se.norrodor.game.position.item.AcidGunItem;
import se.norrodor.game.position.item.BazookaAmmoItem;
import se.norrodor.game.position.item.BazookaItem;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.ThiefTrio01InteractObject;
import se.norrodor.game.position.organism.interact_object.ThiefTrio02InteractObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ChestMovingLife extends MovingLife {

  /**
   * Chosen from the action string in setProperties. NORMAL spills coins and gems; the other two
   * spill the matching gun or, if the player already carries it, three of its ammo items.
   */
  private enum ChestType {
    NORMAL,
    ACID_GUN,
    BAZOOKA_GUN
  }

  /**
   * Non-looping lid animation: move() calls step() toward the open frame while isOpen, and
   * stepBack() toward the closed frame otherwise.
   */
  private Animation chest;
  private boolean isOpen;
  private ChestType type;
  /**
   * Ammo items created on the first move() call and null until then; only a NORMAL chest adds them
   * to the game, in addCoins().
   */
  private ArrayList<Item> itemList;
  /**
   * Spilled weapon-chest items still in play; an entry leaves once its isRemove() is true, and an
   * empty list is one condition for the chest to close again.
   */
  private ArrayList<Item> untakenItemList;
  /**
   * Becomes true after the first opening, so the thief dialog and red alert in addItems() run only
   * for that first opening.
   */
  private boolean openedOnce;

  /**
   * action selects the chest type; null or unrecognised text gives a NORMAL chest.
   */
  public ChestMovingLife(Position position, Game game, String action) {
    super(position, MovingLifeType.CHEST, game);
    setAction(action);
    setAnimation();
    setProperties();
  }

  private void setAnimation() {
    // Five frames of 29x17 pixels from the tile image at 358,40. setProperties reads its width and
    // height, so the constructor must call this first.
    chest = getGame().getAnimation(29, 17, 358, 40, 5, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
    chest.setLoop(false);
  }

  private void setProperties() {
    untakenItemList = new ArrayList<>();
    isOpen = false;
    openedOnce = false;
    this.setWidth(chest.getWidth());
    this.setHeight(chest.getHeight());
    // Matching ignores case, e.g. "acid_gun" yields ACID_GUN.
    if (getAction() != null) {
      if (getAction().equalsIgnoreCase("BAZOOKA_GUN")) {
        type = ChestType.BAZOOKA_GUN;
      } else if (getAction().equalsIgnoreCase("ACID_GUN")) {
        type = ChestType.ACID_GUN;
      } else {
        type = ChestType.NORMAL;
      }
    } else {
      type = ChestType.NORMAL;
    }
  }

  @Override
  public Animation getCorrectAnimation() {
    return chest;
  }

  @Override
  public void move() {
    Game game = getGame();
    Move m = game.getMove();
    KeyInput input = getGame().getInput().getKeyInput();
    GamePlayer player = game.getGamePlayer();

    // A weapon chest closes once the player owns its weapon, every spilled item is gone and that
    // weapon's ammo is 0 or below, so it can be reopened for three more ammo items. isOpen is
    // never reset for a NORMAL chest, so it opens only once.
    switch (type) {
      case NORMAL:
        break;
      case ACID_GUN:
        if (isOpen && player.getInventory().hasWeapon(GamePlayerWeaponType.ACID) && untakenItemList.isEmpty()) {
          Weapon weapon = player.getInventory().getWeapon(GamePlayerWeaponType.ACID);
          if (weapon.getAmmo() <= 0) {
            isOpen = false;
          }
        }
        break;
      case BAZOOKA_GUN:
        if (isOpen && player.getInventory().hasWeapon(GamePlayerWeaponType.BAZOOKA) && untakenItemList.isEmpty()) {
          Weapon weapon = player.getInventory().getWeapon(GamePlayerWeaponType.BAZOOKA);
          if (weapon.getAmmo() <= 0) {
            isOpen = false;
          }
        }
        break;
    }

    // Built on the first frame rather than in the constructor; nextInt(3) gives 0, 1 or 2 ammo
    // items.
    if (itemList == null) {
      itemList = new ArrayList<>();
      addAmmo(getGame().getRandom().nextInt(3));
    }

    // Opening needs a fire press, a closed chest, overlap with the player, a living player and no
    // special action in progress.
    if (input.isKeyPressed(KeyParameters.KEY_FIRE)) {
      if (!isOpen) {
        if (Collision.hitCheck(game.getGamePlayer(), this) && player.isAlive()) {
          if (GamePlayerSpecialActionState.NOTHING == player.getGamePlayerSpecialActionState()) {
            isOpen = true;
            getGame().addSound(SoundEffectParameters.CHEST_OPEN);
            // Consumes the fire press so the same input is not handled again.
            input.removePressedKey(KeyParameters.KEY_FIRE);
            addItems();
            // Set after addItems() so that call still sees this as the first opening.
            openedOnce = true;
          }
        }
      }
    }

    if (isOpen) {
      chest.step();
    } else {
      chest.stepBack();
    }
    moveSlowerX(game);

    m.move(this);

    // Drops removed items; i-- keeps the index on the element that shifted into the freed slot.
    // For example, after removing index 1 of three entries, the loop checks the former index 2
    // next.
    for(int i = 0; i < untakenItemList.size(); i++) {
      Item item = untakenItemList.get(i);
      if (item.isRemove()) {
        untakenItemList.remove(i);
        i--;
      }
    }

  }


  /**
   * Picks i ammo types at random, repeats allowed, from the weapons the current game has. If it
   * has none, no items are created even when i > 0.
   */
  private void addAmmo(int i) {
    ArrayList<ItemType> possibleAmmoTypes = new ArrayList<>();
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.ACID)) {
      possibleAmmoTypes.add(ItemType.ACID_AMMO);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.BAZOOKA)) {
      possibleAmmoTypes.add(ItemType.BAZOOKA_AMMO);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.FLAMETHROWER)) {
      possibleAmmoTypes.add(ItemType.FLAMETHROWER_AMMO);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.GUN)) {
      possibleAmmoTypes.add(ItemType.GUN_AMMO_ITEM);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.KNIFE)) {
      possibleAmmoTypes.add(ItemType.KNIFE);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.LAZER)) {
      possibleAmmoTypes.add(ItemType.LASER_GUN_AMMO);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.MACHINE_GUN)) {
      possibleAmmoTypes.add(ItemType.MACHINEGUN_BULLET);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.PLASMA)) {
      possibleAmmoTypes.add(ItemType.PLASMA_AMMO);
    }
    if (getGame().getCurrentGame().hasWeapon(GamePlayerWeaponType.SHOTGUN)) {
      possibleAmmoTypes.add(ItemType.SHOTGUN_BULLET);
    }
    if (!possibleAmmoTypes.isEmpty()) {
      for (int q = 0; q < i; q++) {
        // Each pick is uniform over the collected types, e.g. with only acid and shotgun
        // available, each has a 50% chance.
        ItemType type = possibleAmmoTypes.get(getGame().getRandom().nextInt(possibleAmmoTypes.size()));
        Item item = Item.getNewItem(type, this, null, getGame());
        itemList.add(item);
      }
    }
  }

  /**
   * Runs only when the chest opens and spills loot according to its type.
   */
  private void addItems() {
    switch (type) {
      case NORMAL:
        addCoins();
        break;
      case ACID_GUN:
        addAcidGun();
        if (!openedOnce) { // Only the first time the chest is opened
          for (InteractObject interactObject : getGame().getInteractObjectList()) {
            if (interactObject instanceof ThiefTrio01InteractObject) {
              ThiefTrio01InteractObject thiefObj = (ThiefTrio01InteractObject) interactObject;
              // Only the first ThiefTrio01 object found is used. Its dialog map jumps to key
              // "escape01", it interacts with the player, and a red alert effect is added; the
              // break stops after that one object.
              getGame().getCurrentGame().getDialogMap(thiefObj.getDialogParameter()).setCurrentKey("escape01");
              thiefObj.interact(getGame().getGamePlayer(), true);
              getGame().addForegroundEffect(ForegroundEffect.getForegroundEffect(ForegroundEffectType.RED_ALERT, getGame()));
              break;
            }
          }
        }
        break;
      case BAZOOKA_GUN:
        addBazookaGun();
        if (!openedOnce) {
          for (InteractObject interactObject : getGame().getInteractObjectList()) {
            if (interactObject instanceof ThiefTrio02InteractObject) {
              ThiefTrio02InteractObject thiefObj = (ThiefTrio02InteractObject) interactObject;
              getGame().getCurrentGame().getDialogMap(thiefObj.getDialogParameter()).setCurrentKey("escape01");
              thiefObj.interact(getGame().getGamePlayer(), true);
              getGame().addForegroundEffect(ForegroundEffect.getForegroundEffect(ForegroundEffectType.RED_ALERT, getGame()));
              break;
            }
          }
        }
        break;
    }
  }

  private void addCoins() {
    // Spills 10 to 19 items, since nextInt(10) returns 0 to 9.
    int nbrOfItems = 10 + getGame().getRandom().nextInt(10);
    for (int i = 0; i < nbrOfItems; i++) {
      ItemType itemType;
      // The cumulative cuts give gold 20%, silver 30%, green gem 5%, purple gem 5%, diamond 5% and
      // plain coin 35%; e.g. r = 0.52 gives a green gem.
      double r = getGame().getRandom().nextDouble();
      if (r < 0.2) {
        itemType = ItemType.COIN_GOLD;
      } else if (r < 0.5) {
        itemType = ItemType.COIN_SILVER;
      } else if (r < 0.55) {
        itemType = ItemType.GEM_GREEN;
      } else if (r < 0.6) {
        itemType = ItemType.GEM_PURPLE;
      } else if (r < 0.65){
        itemType = ItemType.DIAMOND;
      } else {
        itemType = ItemType.COIN;
      }
      Item item = Item.getNewItem(itemType, this, null, getGame());
      // nextDouble() is in [0,1), so xSpeed falls in (-1,1] and ySpeed in (-8,-4], scattering
      // items both ways with varied strength.
      double xSpeed = 1 - 2 * getGame().getRandom().nextDouble();
      item.setxSpeed(xSpeed);
      item.setySpeed(-4 - getGame().getRandom().nextDouble() * 4);
      item.setInAir(true);
      item.setGravity(true);
      item.setPickUpDuration(10);
      getGame().addItem(item);
    }
    // The hidden ammo from addAmmo joins the coins. Each item is first placed at the chest's
    // current position, because it was created on an earlier frame.
    for (Item item : itemList) {
      double xSpeed = 1 - 2 * getGame().getRandom().nextDouble();
      item.setPosition(this);
      item.setxSpeed(xSpeed);
      item.setySpeed(-4 - getGame().getRandom().nextDouble() * 4);
      item.setInAir(true);
      item.setGravity(true);
      item.setPickUpDuration(10);
      getGame().addItem(item);
    }
  }

  /**
   * A player without the acid gun gets the gun itself; a player who has it gets three acid ammo
   * items. Each spilled item is tracked in untakenItemList for the closing rule in move().
   */
  private void addAcidGun() {
    if (getGame().getGamePlayer().getInventory().hasWeapon(GamePlayerWeaponType.ACID)) {
      for (int i = 0; i < 3; i++) {
        AcidAmmoItem item = new AcidAmmoItem(this, getGame());
        double xSpeed = 1 - 2 * getGame().getRandom().nextDouble();
        item.setxSpeed(xSpeed);
        item.setySpeed(-4 - getGame().getRandom().nextDouble() * 4);
        item.setInAir(true);
        item.setGravity(true);
        item.setPickUpDuration(10);
        getGame().addItem(item);
        untakenItemList.add(item);
      }
    } else {
      AcidGunItem item = new AcidGunItem(this, getGame());
      double xSpeed = 1 - 2 * getGame().getRandom().nextDouble();
      item.setxSpeed(xSpeed);
      item.setySpeed(-4 - getGame().getRandom().nextDouble() * 4);
      item.setInAir(true);
      item.setGravity(true);
      item.setPickUpDuration(10);
      getGame().addItem(item);
      untakenItemList.add(item);
    }
  }

  /**
   * Same scheme as addAcidGun for the bazooka: the gun if the player lacks it, otherwise three
   * bazooka ammo items, each tracked as untaken.
   */
  private void addBazookaGun() {
    if (getGame().getGamePlayer().getInventory().hasWeapon(GamePlayerWeaponType.BAZOOKA)) {
      for (int i = 0; i < 3; i++) {
        BazookaAmmoItem item = new BazookaAmmoItem(this, getGame());
        double xSpeed = 1 - 2 * getGame().getRandom().nextDouble();
        item.setxSpeed(xSpeed);
        item.setySpeed(-4 - getGame().getRandom().nextDouble() * 4);
        item.setInAir(true);
        item.setGravity(true);
        item.setPickUpDuration(10);
        getGame().addItem(item);
        untakenItemList.add(item);
      }
    } else {
      BazookaItem item = new BazookaItem(this, getGame());
      double xSpeed = 1 - 2 * getGame().getRandom().nextDouble();
      item.setxSpeed(xSpeed);
      item.setySpeed(-4 - getGame().getRandom().nextDouble() * 4);
      item.setInAir(true);
      item.setGravity(true);
      item.setPickUpDuration(10);
      getGame().addItem(item);
      untakenItemList.add(item);
    }
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    draw.drawImage(getCorrectAnimation(), this, level);
  }

  @Override
  public int getPrintOrder() {
    return 1;
  }
}
