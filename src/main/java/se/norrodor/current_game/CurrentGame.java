/*
 * Holds the state of one game: its name, dates, completed levels, collected item identifiers,
 * dialog maps, world position and player account. The constructor and newGame both go through
 * setProperties, which replaces every collection, the dates and the account. A name set before
 * that call is kept, and null becomes "no_name". Lookups such as hasNotification and hasItem read
 * the same item identifier set.
 */
package se.norrodor.current_game;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.DialogParameter;

public class CurrentGame {
  private ArrayList<String> COMPLETED_LEVELS;
  private String NAME;
  private GamePlayerAccount GAME_PLAYER_ACCOUNT;
  private WorldPosition LAST_WORLD_PLACE_POSITION;
  private Date CREATED;
  private Date MODIFIED;

  private HashMap<DialogParameter, InteractDialogMap> DIALOG_MAP;

  private CleanWorldPosition WORLD_PLAYER;

  private HashSet<ItemIdentifier> ITEM_IDENTIFIER_MAP;

  private LogicSwitch LOGIC_SWITCH;

  public CurrentGame(LogicSwitch logicSwitch) {
    LOGIC_SWITCH = logicSwitch;
    setProperties();
  }

  /**
   * Anything set earlier, such as an account from setGamePlayerAccount, is discarded here, so such
   * setters must be called after newGame.
   */
  private void setProperties() {
    if (NAME == null) {
      NAME = "no_name";
    }
    CREATED = new Date();
    MODIFIED = new Date();
    DIALOG_MAP = new HashMap<DialogParameter, InteractDialogMap>();
    COMPLETED_LEVELS = new ArrayList<>();
    WORLD_PLAYER = new CleanWorldPosition();
    ITEM_IDENTIFIER_MAP = new HashSet<ItemIdentifier>();
    GAME_PLAYER_ACCOUNT = new GamePlayerAccount(LOGIC_SWITCH);
  }

  public void setGamePlayerAccount(GamePlayerAccount account) {
    GAME_PLAYER_ACCOUNT = account;
  }

  /**
   * The name is stored before the reset so that setProperties keeps it. Every ".txt" in it is
   * removed, so "save1.txt" becomes "save1". A null name throws NullPointerException.
   */
  public void newGame(String name) {
    NAME = name.replace(".txt", "");
    setProperties();
  }

  public String getName() {
    return NAME;
  }

  public WorldPosition getWorldPlayerPosition() {
    return WORLD_PLAYER;
  }

  public boolean hasItem(ItemIdentifier identifier) {
    return ITEM_IDENTIFIER_MAP .contains(identifier);
  }

  public void addItemIdentifier(ItemIdentifier identifier) {
    // Null identifiers are ignored, and a value already in the set is not added again.
    if (identifier != null && ! ITEM_IDENTIFIER_MAP.contains(identifier)){
      ITEM_IDENTIFIER_MAP .add(identifier);
    }
  }

  /**
   * Order follows HashMap iteration, not insertion.
   */
  public ArrayList<InteractDialogMap> getInteractObjectDialog() {
    ArrayList<InteractDialogMap> list = new ArrayList<InteractDialogMap>();
    for (Map.Entry<DialogParameter, InteractDialogMap> temp : DIALOG_MAP.entrySet()) {
      if (temp.getValue() != null) {
        list.add(temp.getValue());
      }
    }
    return list;
  }

  public void setName(String name) {
    NAME = name.replace(".txt", "");
  }

  public InteractDialogMap getDialogMap(DialogParameter parameter) {
    return DIALOG_MAP .get(parameter);
  }

  /**
   * A null map is ignored, and an existing entry for the same parameter is replaced.
   */
  public void addDialogMap(DialogParameter parameter, InteractDialogMap dialogMap) {
    if (dialogMap != null) {
      DIALOG_MAP .put(parameter, dialogMap);
    }
  }

  public Date getCreated() {
    return CREATED;
  }

  public void setCreated(Date date) {
    CREATED = date;
  }

  public void setModified(Date date) {
    MODIFIED = date;
  }

  public Date getModified() {
    return MODIFIED;
  }

  /**
   * The new position goes into the held object through setPosition, so getWorldPlayerPosition
   * keeps returning the same object.
   */
  public void setWorldPlayerPosition(WorldPosition worldPlayer) {
    WORLD_PLAYER .setPosition(worldPlayer);
  }

  /**
   * Returns the live list, so changes made by callers change this game's state.
   */
  public ArrayList<String> getCompletedLevels() {
    return COMPLETED_LEVELS;
  }

  /**
   * Null or empty names are ignored, and duplicates are found regardless of case: "Level1"
   * followed by "level1" is stored once.
   */
  public void addCompletedLevel(String level) {
    boolean level_exists = false;
    if (level == null || level.length() < 1){
      return;
    }
    for (String completedLevels : COMPLETED_LEVELS) {
      if (completedLevels.equalsIgnoreCase(level)) {
        level_exists = true;
      }
    }
    if (!level_exists) {
      COMPLETED_LEVELS.add(level);
    }
  }

  /**
   * A null level matches nothing, so the result is false.
   */
  public boolean isLevelCompleted(String level) {
    for (String completedLevels : COMPLETED_LEVELS) {
      if (completedLevels.equalsIgnoreCase(level)) {
        return true;
      }
    }
    return false;
  }

  public HashSet<ItemIdentifier> getItemIdentifiers() {
    return ITEM_IDENTIFIER_MAP;
  }

  public GamePlayerAccount getGamePlayerAccount() {
    return GAME_PLAYER_ACCOUNT;
  }

  /**
   * Weapon types are compared by identity.
   */
  public boolean hasWeapon(GamePlayerWeaponType weapon) {
    for (WeaponAccount weaponAccount : GAME_PLAYER_ACCOUNT .getWeaponAccountList()) {
      if (weaponAccount .getType() == weapon) {
        return true;
      }
    }
    return false;
  }

  /**
   * A notification counts as present when its item identifier is in the collected set. A null type
   * or identifier gives false.
   */
  public boolean hasNotification(NotificationType type) {
    if (type == null || type .getItemIdentifier() == null) {
      return false;
    }
    return ITEM_IDENTIFIER_MAP .contains(type .getItemIdentifier());
  }

  public void setLastWorldPlacePosition(WorldPosition position) {
    LAST_WORLD_PLACE_POSITION = position;
  }

  /**
   * Only the x position and the y position without z are compared, with exact equality. With no
   * last place stored, the result is false.
   */
  public boolean isLastPlace(WorldPosition place) {
    if (LAST_WORLD_PLACE_POSITION == null || LAST_WORLD_PLACE_POSITION .getXPosition() != place .getXPosition() || LAST_WORLD_PLACE_POSITION .getYPositionNoZ() != place .getYPositionNoZ()) {
      return false;
    }
    return true;
  }
}
