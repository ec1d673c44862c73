/*
 * Restores a saved game from a text file made of '#'-headed sections of KEY=value lines into a
 * fresh CurrentGame on the LogicSwitch, then hands control to the saved world. loadGame reads the
 * file once and passes the same line list to six section loaders. Each loader scans from the top,
 * turns on at its own header and stops at the next '#' line. Order matters: CurrentGame must be
 * set before any loader writes to it. If the line list comes back null, nothing is changed.
 */
package se.norrodor.io;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.item.ItemAccount;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.enter_world.FadeInEnterWorld;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.util.Logger;

public class LoadGame {

	public LoadGame() {}
	
	/**
	 * Load a previously played game.
	 */
	public static void loadGame(String gameName, LogicSwitch logicSwitch) {
		ArrayList<String> list = getListFromGameFile(gameName, logicSwitch);
		
		if(list != null) {
			// A new CurrentGame replaces any previous one before the loaders run, because each of
			// them reads or writes through logicSwitch.getCurrentGame().
			logicSwitch.setCurrentGame(new CurrentGame(logicSwitch));
			loadGamePlayer(list, logicSwitch);
			loadGameInfo(list, logicSwitch);
			loadDialog(list, logicSwitch);
			loadCompletedLevels(list, logicSwitch);
			loadItemIdentifier(list, logicSwitch);
			// World loading goes last because it makes the world the current move/print logic, so
			// the player, dialog, completed levels and item identifiers are already in place when
			// the world takes over.
			loadWorld(list, logicSwitch);
		}
	}
	
	/**
	 * Reads the #WORLD_PLAYER section: WORLD_MAP names the world to load, and
	 * WORLD_PLAYER_POSITION places a new WorldPlayer in that world, so the map line has to come
	 * before the position line; with no map line the logic is forced to ERROR instead of entering
	 * a world.
	 */
	private final static void loadWorld(ArrayList<String> list, LogicSwitch logicSwitch) {
		String[] lines;
		GameWorld gameWorld = null;
		boolean start = false;
		
		// Key lines are matched whether or not the header has been seen; the loop only stops at
		// the first '#' line after the header, and the header line itself never triggers that
		// break.
		for(String line : list) {
			if(line.startsWith("#WORLD_PLAYER")) {
				start = true;
			} else {
				if(start) {
					if(line.startsWith("#")) {
						break;
					}
				}
			}
			
			if(line.startsWith("WORLD_MAP=")) {
				lines = line.split("=");
				gameWorld = logicSwitch.getLoad().loadGameWorld(lines[1], logicSwitch);
			} else if(line.startsWith("WORLD_PLAYER_POSITION=")) {
				lines = line.split("=");
				WorldPlayer worldPlayer = new WorldPlayer(gameWorld);
				worldPlayer.setPositionFromString(lines[1]);
				gameWorld.setWorldPlayer(worldPlayer);
			}
			
		}
		
		if(gameWorld != null) {
			logicSwitch.setCurrentMovePrintLogic(gameWorld);
			gameWorld.setEnterWorld(new FadeInEnterWorld(gameWorld));
			gameWorld.move();
		} else {
			logicSwitch.forceLogic(Logic.ERROR);
		}
	}

	private final static ArrayList<String> getListFromGameFile(String gameName, LogicSwitch logicSwitch) {
		// The save name maps directly to a path, e.g. gameName "slot1" reads
		// info/save_state/slot1.txt.
		return logicSwitch.getLoad().getStringListFromLocalFile("info/save_state/" + gameName + ".txt");
	}
	
	/**
	 * Load game info
	 */
	private final static void loadGameInfo(ArrayList<String> list, LogicSwitch logicSwitch) {
		String[] lines;
		// Stored dates must match this year-month-day, 24-hour time with seconds pattern; an
		// unparseable value only logs a warning and leaves that date unset.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean start = false;
		
		for(String line : list) {
			if(line.startsWith("#GAME_SAVE")) {
				start = true;
			} else {
				if(start) {
					if(line.startsWith("#")) {
						break;
					}
				}
			}
			
			if(line.startsWith("NAME=")) {
				lines = line.split("=");
				// An empty value such as "NAME=" splits to a single element, because split drops
				// trailing empty strings, so the name is left unchanged.
				if(lines.length > 1) {
					// replace removes every ".txt" in the value, not just a trailing one.
					String name = lines[1].replace(".txt", ""); //Remove .txt
					logicSwitch.getCurrentGame().setName(name);
				}
			} else if(line.startsWith("CREATED=")) {
				lines = line.split("=");
				try {
				    Date date = sdf.parse(lines[1]);
				    logicSwitch.getCurrentGame().setCreated(date);
				} catch (ParseException e) {
					Logger.warning("LoadGame: The create date is not valid!");
				}
			} else if(line.startsWith("MODIFIED=")) {
				// The limit of 2 keeps any further '=' inside the value instead of splitting it
				// off.
				lines = line.split("=", 2);
				try {
				    Date date = sdf.parse(lines[1]);
				    logicSwitch.getCurrentGame().setModified(date);
				} catch (ParseException e) {
					Logger.warning("LoadGame: The modified date is not valid!");
				}
			}
		}
	}
	
	/**
	 * Get game player from a list of lines
	 */
	private final static void loadGamePlayer(ArrayList<String> list, LogicSwitch logicSwitch) {
		String[] lines;
		boolean start = false;
		
		//Reset game player
		GamePlayerAccount gamePlayer = new GamePlayerAccount(logicSwitch);
		// The fresh account is attached to the current game first, then emptied of weapons and
		// items, so only those listed in the file end up on it.
		logicSwitch.getCurrentGame().setGamePlayerAccount(gamePlayer);
		gamePlayer.removeAllWeapons();
		gamePlayer.removeAllItems();
				
		// Numbers are parsed without a catch, so a malformed value throws NumberFormatException
		// out of loadGame after the new CurrentGame is already set, leaving the game partly
		// loaded.
		for(String line : list) {
			if(line.startsWith("#GAME_PLAYER")) {
				start = true;
			} else {
				if(start) {
					if(line.startsWith("#")) {
						break;
					}
				}
			}
			
			if(line.startsWith("GAME_PLAYER_MAX_HEALTH=")) {
				lines = line.split("=");
				gamePlayer.setMaxHealth(Double.parseDouble(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_HEALTH=")) {
				lines = line.split("=");
				gamePlayer.setHealth(Double.parseDouble(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_EXTRA_LIFE=")) {
				lines = line.split("=");
				gamePlayer.setExtraLife(Integer.parseInt(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_CURRENT_WEAPON=")) {
				lines = line.split("=");
				// One saved weapon fills both the current slot and the primary slot.
				gamePlayer.setCurrentWeapon(GamePlayerWeaponType.valueOf(lines[1]));
				gamePlayer.setPrimaryWeapon(GamePlayerWeaponType.valueOf(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_CURRENT_SECONDARY_WEAPON=")) {
				lines = line.split("=");
				gamePlayer.setSecondaryWeapon(GamePlayerWeaponType.valueOf(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_WEAPON=")) {
				lines = line.split("=");
				// The value has the form TYPE,ammo; e.g. "X,12" adds a weapon account of type X
				// with its ammo set to 12, and every such line adds another account.
				GamePlayerWeaponType weaponType = GamePlayerWeaponType.valueOf(lines[1].split(",")[0]);
				if(weaponType != null) {
					WeaponAccount weaponAccount = new WeaponAccount(weaponType);
					weaponAccount.setAmmo(Integer.parseInt(lines[1].split(",")[1]), -1);
					gamePlayer.addWeaponAccount(weaponAccount);
				}
			} else if(line.startsWith("GAME_PLAYER_SPECIAL_MOVE=")) {
				lines = line.split("=");
				gamePlayer.addSpecialMove(SpecialMoveType.valueOf(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_COINS=")) {
				lines = line.split("=");
				gamePlayer.setCoins(Long.parseLong(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_SCORE=")) {
				lines = line.split("=");
				gamePlayer.setScore(Long.parseLong(lines[1]));
			} else if(line.startsWith("GAME_PLAYER_ITEM=")) {
				lines = line.split("=");
				ItemAccount itemAccount = ItemAccount.itemFromString(lines[1]);
				gamePlayer.addItemAccount(itemAccount);
			} else if(line.startsWith("GAME_PLAYER_DEFAULT_STATUS_BAR=")) {
				lines = line.split("=");
				GamePlayerStatusBarType statusBar;
				// Any failure to resolve the stored name falls back to NORMAL_BAR instead of
				// aborting the load.
				try {
					statusBar = GamePlayerStatusBarType.valueOf(lines[1]);
				} catch (Exception e) {
					statusBar = GamePlayerStatusBarType.NORMAL_BAR;
				}
				gamePlayer.setDefaultStatusBar(statusBar);
			} else if(line.startsWith("GAME_PLAYER_ENEMIES_KILLED=")) {
				lines = line.split("=");
				long enemies = Long.parseLong(lines[1]);
				gamePlayer.setTotalEnemiesKilled(enemies);
			}
		}
	}
	
	/**
	 * Load dialog for interact objects
	 * 
	 * @param ArrayList<String> list
	 */
	private final static void loadDialog(ArrayList<String> list, LogicSwitch logicSwitch) {
		// Each INTERACT_DIALOG value starts with a DialogParameter name followed by
		// comma-separated data, and the whole value, name included, is handed to that parameter's
		// dialog map.
		String[] lines;
		String[] s;
		boolean start = false;
		
		for(String line : list) {
			if(line.startsWith("#DIALOG")) {
				start = true;
			} else {
				if(start) {
					if(line.startsWith("#")) {
						break;
					}
				}
			}
			
			if(line.startsWith("INTERACT_DIALOG=")) {
				lines = line.split("=");
				s = lines[1].split(",");
				DialogParameter parameter = DialogParameter.valueOf(s[0]);
				// A null parameter ends the whole dialog scan, so any later dialog lines are not
				// applied.
				if(parameter == null) {
					Logger.warning("Dialog parameter: " + s[0] + " does not exist!");
					break; //Something is wrong... Break it!
				}
				InteractDialogMap interactDialogMap = logicSwitch.getCurrentGame().getDialogMap(parameter);
				// A parameter's dialog map is loaded from its path the first time it appears, then
				// reused for later lines with the same parameter.
				if(interactDialogMap == null) {
					logicSwitch.getCurrentGame().addDialogMap(parameter, InteractObject.loadDialogMap(parameter.getPath(), logicSwitch));
					interactDialogMap = logicSwitch.getCurrentGame().getDialogMap(parameter);
				}
				interactDialogMap.setDialogMapFromString(lines[1], logicSwitch); //Update values for dialog map
			}
		}
	}
	
	/**
	 * Get level completed from a list
	 * @param list
	 */
	private static void loadCompletedLevels(ArrayList<String> list, LogicSwitch logicSwitch) {
		// Each non-blank line between the #COMPLETED_LEVELS header and the next '#' line is a
		// level name, trimmed before it is added.
		boolean start = false;
		
		for(String line : list) {
			if(line.startsWith("#COMPLETED_LEVELS")) {
				start = true;
			} else {
				if(start) {
					if(line.startsWith("#")) {
						break;
					}
				}
			}
			
			if(!line.startsWith("#")) {
				if(start) {
					if(line.trim().length() > 0) {
						logicSwitch.getCurrentGame().addCompletedLevel(line.trim());
					}
				}
			}
		}
	}
	
	/**
	 * Get item identifiers
	 */
	private static void loadItemIdentifier(ArrayList<String> list, LogicSwitch logicSwitch) {
		// Uses the same layout as completed levels, but each trimmed line is resolved to an
		// ItemIdentifier before it is added.
		boolean start = false;
		for(String line : list) {
			if(line.startsWith("#ITEM_IDENTIFIERS")) {
				start = true;
			} else {
				if(start) {
					if(line.startsWith("#")) {
						break;
					}
				}
			}
			
			if(!line.startsWith("#")) {
				if(start) {
					if(line.trim().length() > 0) {
						ItemIdentifier itemIdentifier = ItemIdentifier.valueOf(line.trim());
						if(itemIdentifier != null) {
							logicSwitch.getCurrentGame().addItemIdentifier(itemIdentifier);
						}
					}
				}
			}
		}
	}
	
}
