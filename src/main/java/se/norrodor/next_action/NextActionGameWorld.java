/*
 * Action that loads a named game world and places the world player according to a placement type.
 * getNextAction fills the world name, place name, placement type and optional spawn point from
 * key=value lines, asString writes them back, and action registers the object with the LogicSwitch
 * as its LoadAction. loadAction loads the world, resets the player, positions it by the placement
 * type, and installs the world as the current move-print logic.
 */
package se.norrodor.next_action;

import java.util.ArrayList;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.enter_world.FadeInEnterWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPoint;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPointType;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.Logger;

public class NextActionGameWorld extends NextAction implements LoadAction {
	/**
	 * Name of the WorldPlace the player is put at, read from the PLACE_NAME line.
	 */
	private String levelName;
	private String worldName;
	private GamePlaceType type;
	private WorldSpawnPointType spawnPointType;
	
	public NextActionGameWorld(LogicSwitch logicSwitch) {
		super(logicSwitch, NextActionType.GO_TO_WORLD);
	}
	
	@Override
	public void action() {
		getLogicSwitch().setLogic(this);
	}
	
	@Override
	public ArrayList<String> asString() {
		ArrayList<String> retur = new ArrayList<String>();
		addStandard(retur);
		retur.add("TYPE=" + type.name());
		retur.add("PLACE_NAME=" + levelName);
		retur.add("WORLD_NAME=" + worldName);
		// SPAWN_POINT is written only when set, so a block without it reads back with a null spawn
		// point type.
		if (spawnPointType != null) {
			retur.add("SPAWN_POINT=" + spawnPointType.name());			
		}
		return retur;
	}
	
	public static NextActionGameWorld getNextAction(ArrayList<String> data, LogicSwitch logicSwitch) {
		NextActionGameWorld gameWorldAction = new NextActionGameWorld(logicSwitch);
		for (String line : data) {
			if (!gameWorldAction.parseStandard(line)) {
				if (line.startsWith("TYPE=")) {
					// Each value is the text between the first and second "=", and valueOf throws
					// IllegalArgumentException for a name not in the enum; lines with other keys
					// are ignored.
					String[] split = line.split("=");
					String typeName = split[1];
					GamePlaceType type = GamePlaceType.valueOf(typeName);
					gameWorldAction.setTypeName(type);
				} else if (line.startsWith("PLACE_NAME=")) {
					String[] split = line.split("=");
					String levelName = split[1];
					gameWorldAction.setPlaceName(levelName);
				} else if (line.startsWith("WORLD_NAME=")) {
					String[] split = line.split("=");
					String levelName = split[1];
					gameWorldAction.setWorldName(levelName);
				} else if (line.startsWith("SPAWN_POINT=")) {
					String[] split = line.split("=");
					String worldSpawnPointString = split[1];
					WorldSpawnPointType type = null;
					if (worldSpawnPointString != null) {
						type = WorldSpawnPointType.valueOf(worldSpawnPointString);
					}
					gameWorldAction.setSpawnPointType(type);
				}
			}
		}
		return gameWorldAction;
	}
	
	
	private void setWorldName(String worldName) {
		this.worldName = worldName;
	}

	private void setPlaceName(String levelName) {
		this.levelName = levelName;
	}

	private void setSpawnPointType(WorldSpawnPointType spawnPointType) {
		this.spawnPointType = spawnPointType;
	}

	private void setTypeName(GamePlaceType typeName) {
		this.type = typeName;
	}
	

	@Override
	public void loadAction() {
		GameWorld gameWorld = getLogicSwitch().getLoad().loadGameWorld(worldName, getLogicSwitch());
		// Each load sets a fade-in entry and clears the leave transition, then resets the player's
		// facing to south and clears its special action state before placement.
		gameWorld.setEnterWorld(new FadeInEnterWorld(gameWorld));
		gameWorld.setLeaveWorld(null);
		WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		worldPlayer.setDirection(WorldDirection.SOUTH);
		worldPlayer.setSpecialActionState(null);
		// The place may be null; the cases that use it only log the error, and loading still goes
		// on to move() and the logic switch.
		WorldPlace worldPlace = WorldPlace.getWorldPlace(levelName, gameWorld.getWorldPlaceList());
		switch (type) {
		case SINGLE_ENTRANCE:
			if (worldPlace != null) {
				worldPlayer.setPlacement(worldPlace);
			} else {
				Logger.error("Placement can't be null! " + levelName);
			}
			worldPlayer.addY(1);
			worldPlayer.setDirection(WorldDirection.SOUTH);
			break;
		case TO_THE_LEFT:
			if (worldPlace != null) {
				worldPlayer.setPlacement(worldPlace);
				// Screen offsets follow the place's size; e.g. a place 32 wide and 15 high gives X
				// -32 and Y -7 by integer division, and TO_THE_RIGHT gives X +32 with the same Y.
				worldPlayer.addMoveScreenX(-worldPlace.getWidth());
				worldPlayer.addMoveScreenY(-worldPlace.getHeight()/2);
			} else {
				Logger.error("Placement can't be null! " + levelName);
			}
			break;
		case TO_THE_RIGHT:
			if (worldPlace != null) {
				worldPlayer.setPlacement(worldPlace);
				worldPlayer.addMoveScreenX(worldPlace.getWidth());
				worldPlayer.addMoveScreenY(-worldPlace.getHeight()/2);
			} else {
				Logger.error("Placement can't be null! " + levelName);
			}
			break;
		case SPAWN_ENTRENCE:
			if (spawnPointType != null) {
				// This placement comes from the world's spawn point list and does not use the
				// place name.
				WorldSpawnPoint.spawn(worldPlayer, gameWorld.getWorldSpawnPointList(), spawnPointType);
			} else {
				Logger.error("Placement can't be null! " + levelName);
			}
			break;
		case DESTROY:
			if (worldPlace != null) {
				worldPlayer.setPlacement(worldPlace);
				worldPlace.setDestroyed(true);
			} else {
				Logger.error("Placement can't be null! " + levelName);
			}
			break;
		case WHERE_LEFT_OF:
			// Restores the position stored on the current game; the place name is not used.
			worldPlayer.setPosition(gameWorld.getCurrentGame().getWorldPlayerPosition());
			break;
		case NORTH:
			if (worldPlace != null) {
				worldPlayer.setPlacement(worldPlace);
				worldPlayer.addMoveScreenY(-worldPlace.getHeight());
			} else {
				Logger.error("Placement can't be null! " + levelName);
			}
			worldPlayer.setDirection(WorldDirection.NORTH);
			break;
		// NORTH_EXIT reaches this branch, so the player gets only the reset facing and special
		// action state.
		default:
			break;
		}
		gameWorld.move();
		gameWorld.setCurrentMovePrintLogic(gameWorld);
	}
	
	/**
	 * How loadAction places the player in the loaded world, named by the TYPE line.
	 */
	public enum GamePlaceType {
		SINGLE_ENTRANCE,
		TO_THE_LEFT,
		TO_THE_RIGHT,
		SPAWN_ENTRENCE,
		DESTROY,
		WHERE_LEFT_OF,
		NORTH_EXIT,
		/**
		 * Börja norr.
		 */
		NORTH
	}

	@Override
	public boolean isSkip() {
		return false;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.WORLD_GAME;
	}

	@Override
	public boolean isPrint() {
		return isSkipLoadScreen();
	}

}
