/*
 * Turns the editable game and world state into plain-text line lists and hands each list to the
 * owning Game or GameWorld, whose saveFile writes it to a path built from a fixed folder per kind
 * of data, the level name and ".txt". saveWorldLevel and saveGameLevel drive the process by
 * calling one private writer per kind of data in a fixed order, and saveGamePlayer can also be
 * called on its own. Every writer builds a fresh ArrayList of lines, so writers share no state and
 * each call produces its own file. Tile grids are flattened row by row into strings and passed
 * through StringCompressorUtil.compress, giving one output line per grid row.
 */
package se.norrodor.io;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.checkpoint.CheckPoint;
import se.norrodor.game.position.foreground_object.ForegroundObject;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.spawn_point.SpawnPoint;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_foreground_object.WorldForegroundObject;
import se.norrodor.game_world.world_position.world_item.WorldItemObject;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPoint;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.util.Base36Util;
import se.norrodor.util.Logger;
import se.norrodor.util.StringCompressorUtil;

/**
 * Save the game to a text file.
 * 
 */
public class Save {
	
	public static boolean SAVE_TO_ZIP = false;
	
	// Stop creation.
	private Save() {
		// Throwing here means the class can never be instantiated, even by reflection that
		// bypasses the private modifier; every member is used statically.
		throw new AssertionError();
	}

    /**
     * Save the game world.
     */
    public static final void saveWorldLevel(GameWorld gameWorld, final String levelName) {

        // Level.
        saveGameWorldLevel(gameWorld, gameWorld.getLevel(), "info/game_info/world/level/" + levelName + ".txt");

        // Level background.
        saveGameWorldLevel(gameWorld, gameWorld.getLevelBackground(),
                "info/game_info/world/level_background/" + levelName + ".txt");

        // Random encounter
        saveGameWorldLevel(gameWorld, gameWorld.getRandomEncounters(),
        		"info/game_info/world/random_encounters/" + levelName + ".txt");

        // World player.
        saveGameWorldPlayer(gameWorld, gameWorld.getWorldPlayer(), "info/game_info/world/world_player/"
                + levelName + ".txt");

        // World places.
        saveGameWorldPlace(gameWorld, gameWorld.getWorldPlaceList(), "info/game_info/world/world_place/"
                + levelName + ".txt");

        // World foreground object.
        saveGameWorldForeground(gameWorld, gameWorld.getGameWorldForegroundList(),
                "info/game_info/world/world_foreground_object/" + levelName + ".txt");

        // World item object.
        saveGameWorldItemObject(gameWorld, gameWorld.getWorldItemObjectList(),
                "info/game_info/world/world_item_object/" + levelName + ".txt");

        // World spawn point.
        saveGameWorldSpawnPoint(gameWorld, gameWorld.getWorldSpawnPointList(),
                "info/game_info/world/world_spawn_point/" + levelName + ".txt");

        // World objects.
        saveGameWorldObject(gameWorld, gameWorld.getWorldObjectList(),
                "info/game_info/world/world_object/" + levelName + ".txt");
    }
	
    /**
     * Save world spawn point.
     */
    private static void saveGameWorldSpawnPoint(GameWorld gameWorld, ArrayList<WorldSpawnPoint> worldSpawnPointList, String resourceName) {
        // The world-side files share one layout: a three-line banner, one line per entry taken
        // from the entry's own string form, then a closing "# END" line; an empty list still
        // produces the banner and END.
        ArrayList<String> content = new ArrayList<String>();
        content.add("#####################");
        content.add("# WORLD SPAWN POINT #");
        content.add("#####################");

        // Spawn points are written in list order, one line each, with no filtering.
        for (WorldSpawnPoint worldSpawnPoint : worldSpawnPointList) {
            content.add(worldSpawnPoint.getSpawnPointAsString());
        }

        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

    /**
     * Save world item object.
     */
    private static void saveGameWorldItemObject(GameWorld gameWorld, ArrayList<WorldItemObject> worldItemObjectList,
            String resourceName) {
        ArrayList<String> content = new ArrayList<String>();
        content.add("#####################");
        content.add("# WORLD ITEM OBJECT #");
        content.add("#####################");

        for (WorldItemObject worldItemObject : worldItemObjectList) {
            // Each item contributes exactly one line, and nothing here filters entries, unlike the
            // level-side writers that skip removed objects.
            content.add(worldItemObject.itemAsString());
        }

        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

    /**
     * Save world object.
     */
    private static void saveGameWorldObject(GameWorld gameWorld, ArrayList<WorldObject> worldObjectList,
            String resourceName) {
        // World objects and foreground objects use the same banner, one-line-per-entry and END
        // layout, and every list entry is written.
        ArrayList<String> content = new ArrayList<String>();
        content.add("################");
        content.add("# WORLD OBJECT #");
        content.add("################");

        for (WorldObject worldObject : worldObjectList) {
            content.add(worldObject.objectAsString());
        }

        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

    /**
     * Save world foreground object.
     */
    private static void saveGameWorldForeground(GameWorld gameWorld,
            ArrayList<WorldForegroundObject> worldForegroundObject, String resourceName) {
        ArrayList<String> content = new ArrayList<String>();
        content.add("###########################");
        content.add("# WORLD FOREGROUND OBJECT #");
        content.add("###########################");

        for (WorldForegroundObject foregroundObject : worldForegroundObject) {
            content.add(foregroundObject.objectAsString());
        }

        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

    /**
     * Save world place.
     */
    private static void saveGameWorldPlace(GameWorld gameWorld, ArrayList<WorldPlace> worldPlaceList, String resourceName) {
        ArrayList<String> content = new ArrayList<String>();
        content.add("###############");
        content.add("# WORLD PLACE #");
        content.add("###############");

        for (WorldPlace worldPlace : worldPlaceList) {
            // Places whose string form is null are left out so no "null" line reaches the file;
            // placeAsString is called twice, once for the test and once for the value, so the
            // check relies on it returning the same result both times.
            if (worldPlace.placeAsString() != null) {
                content.add(worldPlace.placeAsString());
            }
        }
        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

    /**
     * Save the players position.
     */
    private static void saveGameWorldPlayer(GameWorld gameWorld, WorldPlayer worldPlayer, String resourceName) {
        ArrayList<String> content = new ArrayList<String>();
        content.add("###########################");
        content.add("# WORLD LEVEL INFORMATION #");
        content.add("###########################");

        // The player becomes a single line from its toString form, so any change to
        // WorldPlayer.toString changes this file's format.
        content.add(worldPlayer.toString());

        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

    /**
     * Save level. Save level information to single level.
     */
    private static void saveGameWorldLevel(GameWorld gameWorld, WorldLevel worldLevel, String resourceName) {
        // Shared by the level, its background and the random encounter grid: key=value header
        // lines, a separator, the WORLD_TILE_INFO marker, then one compressed line per tile row
        // and "# END".
        ArrayList<String> content = new ArrayList<String>();
        content.add("###########################");
        content.add("# WORLD LEVEL INFORMATION #");
        content.add("###########################");

        content.add("WORLD_NAME=" + worldLevel.getName());
        content.add("WORLD_WIDTH=" + worldLevel.getWidth());
        content.add("WORLD_HEIGHT=" + worldLevel.getHeight());
        content.add("WORLD_IMAGE=" + worldLevel.getImageParameter().name());
        content.add("WORLD_BASE_LENGTH=" + worldLevel.getBase());

        // WORLD_MUSIC is optional and the line is omitted when no music is set.
        if (worldLevel.getWorldMusic() != null) {
            content.add("WORLD_MUSIC=" + worldLevel.getWorldMusic());
        }

        content.add("###########################");

        content.add("WORLD_TILE_INFO");

        // The outer loop walks rows (y) and the inner loop columns (x), matching getTile(x, y); a
        // world 3 wide and 2 high yields two row lines, each built from three tile strings.
        for (int i = 0; i < worldLevel.getHeight(); i++) {
            StringBuilder levelRow = new StringBuilder();
            for (int ii = 0; ii < worldLevel.getWidth(); ii++) {
                WorldTile worldTile = worldLevel.getTile(ii, i);

                if (worldTile == null) {
                    // A missing tile logs its coordinates and the grid size, then abandons the
                    // whole file: returning before saveFile means nothing is written for this
                    // grid, while saveWorldLevel still goes on to its remaining files.
                    Logger.error(ii + " : " + i + " : " + worldLevel.getWidth() + " : " + worldLevel.getHeight());
                    return;
                }

                String tileString = worldTile.getStringTile();

                levelRow.append(tileString);
            }

            // The second argument is 4 here but 2 for the level and water grids, where each tile
            // is written as exactly two characters.
            String base38Tiles = StringCompressorUtil.compress(levelRow.toString(), 4);

            content.add(base38Tiles);
        }

        content.add("# END");

        gameWorld.saveFile(resourceName, content);
    }

	/**
	 * Save the current game.
	 * 
	 * @param game
	 */
	public static final void saveGameLevel(final Game game, final String levelName) {

		// The level and foreground layers share saveLevel and its format, differing only in the
		// target folder.
		saveLevel(game, levelName, game.getLevel(), "info/game_info/level/"
				+ levelName + ".txt");
		saveLevel(game, levelName, game.getLevelForeground(), "info/game_info/level_foreground/"
				+ levelName + ".txt");

		saveWater(game, levelName, game.getWater(), "info/game_info/water/" + levelName + ".txt");
		
		// The player file holds only position, screen offsets and facing, written by the public
		// saveGamePlayer.
		saveGamePlayer(game, levelName, game.getGamePlayer(), "info/game_info/game_player/" + levelName + ".txt");
        
		// The object lists below all follow one pattern: a '#' line naming the level, then one
		// line per object whose isRemove flag is false, so removed objects disappear from the
		// saved level.
		saveItem(game, levelName, game.getItemList(), "info/game_info/item/" + levelName + ".txt");
        saveEnemy(game, levelName, game.getEnemyList(), "info/game_info/enemies/" + levelName + ".txt");
        saveBoss(game, levelName, game.getBossList(), "info/game_info/boss/" + levelName + ".txt");
        saveRope(game, levelName, game.getRopeList(), "info/game_info/rope/" + levelName + ".txt");
        saveMovingGround(game, levelName, game.getMovingGroundList(), "info/game_info/moving_ground/" + levelName + ".txt");
        saveForegroundObject(game, levelName, game.getForegroundObjectList(), "info/game_info/foreground_object/" + levelName + ".txt");
        saveBackgroundObject(game, levelName, game.getBackgroundObjectList(), "info/game_info/background_object/" + levelName + ".txt");
        saveInteractObject(game, levelName, game.getInteractObjectList(), "info/game_info/interact_object/" + levelName + ".txt");
        saveMovingLife(game, levelName, game.getMovingLifeList(), "info/game_info/moving_life/" + levelName + ".txt");
        saveSpawnPoint(game, levelName, game.getSpawnPointList(), "info/game_info/spawn_point/" + levelName + ".txt");
        saveCheckPoint(game, levelName, game.getCheckPointList(), "info/game_info/check_point/" + levelName + ".txt");
        // Logged only after every file call has returned.
        Logger.debug("GAME SAVED: " + levelName);
	}

	private static final void saveMovingGround(final Game game, final String levelName,
            final ArrayList<MovingGround> movingGroundList, final String fileName) {
        ArrayList<String> movingGroundStringList = new ArrayList<String>();

        movingGroundStringList.add("# Item file for " + levelName);

        // Save all moving grounds that are not removed.
        for (MovingGround movingGround : movingGroundList) {

            // An empty list, or one where every moving ground is removed, yields a file containing
            // just the header line.
            if (!movingGround.isRemove()) {
                String ropeString = movingGround.getStringFromMovingGround();

                movingGroundStringList.add(ropeString);
            }

        }

        game.saveFile(fileName, movingGroundStringList);
    }

    private static final void saveInteractObject(final Game game, final String levelName,
            final ArrayList<InteractObject> interactObjectList, final String fileName) {
        ArrayList<String> interactObjectStringList = new ArrayList<String>();

        interactObjectStringList.add("# Interact object file for " + levelName);

        // Save all interact objects
        for (InteractObject interactObject : interactObjectList) {
            if (!interactObject.isRemove()) {
                // Serialization goes through a static helper on InteractObject that takes the
                // object; each object gives one line.
                String interactObjectString = InteractObject.getFileString(interactObject);

                interactObjectStringList.add(interactObjectString);
            }
        }

        game.saveFile(fileName, interactObjectStringList);
    }

    private static final void saveCheckPoint(final Game game, final String levelName, final ArrayList<CheckPoint> checkPointList,
            final String fileName) {
        ArrayList<String> checkPointStringList = new ArrayList<String>();

        checkPointStringList.add("# Check point file for " + levelName);

        // Save all check points
        for (CheckPoint checkPoint : checkPointList) {
            if (!checkPoint.isRemove()) {
                String interactObjectString = CheckPoint.getCheckPointAsString(checkPoint);

                checkPointStringList.add(interactObjectString);
            }
        }

        game.saveFile(fileName, checkPointStringList);
    }

    private static final void saveSpawnPoint(final Game game, final String levelName,
            final ArrayList<SpawnPoint> spawnPointList, final String fileName) {
        ArrayList<String> spawnPointStringList = new ArrayList<String>();

        spawnPointStringList.add("# Spawn point file for " + levelName);

        // Save all spawn points.
        for (SpawnPoint spawnPoint : spawnPointList) {
            // Spawn points, like check points, are serialized by a static helper that takes the
            // object as its argument.
            if (!spawnPoint.isRemove()) {
                String interactObjectString = SpawnPoint.getSpawnPointAsString(spawnPoint);

                spawnPointStringList.add(interactObjectString);
            }
        }

        game.saveFile(fileName, spawnPointStringList);

    }

    private static final void saveMovingLife(final Game game, final String levelName,
            final ArrayList<MovingLife> movingLifeList, final String fileName) {
        ArrayList<String> interactObjectStringList = new ArrayList<String>();

        interactObjectStringList.add("# Interact object file for " + levelName);

        // Save all moving lives.
        for (MovingLife movingLife : movingLifeList) {
            if (!movingLife.isRemove()) {
                String interactObjectString = MovingLife.getFileString(movingLife);

                interactObjectStringList.add(interactObjectString);
            }
        }

        game.saveFile(fileName, interactObjectStringList);
    }

    private static final void saveForegroundObject(final Game game, final String levelName,
            final ArrayList<ForegroundObject> foregroundObjectList, final String fileName) {
        ArrayList<String> foregroundObjectStringList = new ArrayList<String>();

        foregroundObjectStringList.add("# Foreground object file for " + levelName);

        // Save all foreground objects that are not removed.
        for (ForegroundObject foregroundObject : foregroundObjectList) {
            // Foreground and background objects are filtered the same way, each through its own
            // static string helper.
            if (!foregroundObject.isRemove()) {
                String foregroundObjectString = ForegroundObject.getFileString(foregroundObject);

                foregroundObjectStringList.add(foregroundObjectString);
            }
        }

        game.saveFile(fileName, foregroundObjectStringList);
    }

    private static final void saveBackgroundObject(final Game game, final String levelName,
            final ArrayList<BackgroundObject> backgroundObjectList, final String fileName) {
        ArrayList<String> backgroundObjectStringList = new ArrayList<String>();

        backgroundObjectStringList.add("# Background object file for " + levelName);

        // Save all background objects that are not removed.
        for (BackgroundObject backgroundObject : backgroundObjectList) {
            if (!backgroundObject.isRemove()) {
                String backgroundObjectString = BackgroundObject.getBackgroundString(backgroundObject);

                backgroundObjectStringList.add(backgroundObjectString);
            }
        }

        game.saveFile(fileName, backgroundObjectStringList);

    }

    private static final void saveRope(final Game game, final String levelName, final ArrayList<Rope> ropeList,
            final String fileName) {
        ArrayList<String> ropeStringList = new ArrayList<String>();

        ropeStringList.add("# Item file for " + levelName);

        // Save all ropes that are not removed.
        for (Rope rope : ropeList) {
            // Ropes flagged removed are skipped, and the rest are written in list order.
            if (!rope.isRemove()) {
                String ropeString = Rope.getStringFromRope(rope);

                ropeStringList.add(ropeString);
            }
        }

        game.saveFile(fileName, ropeStringList);
    }

    private static final void saveItem(final Game game, final String levelName, final ArrayList<Item> itemList,
            final String fileName) {
        ArrayList<String> itemStringList = new ArrayList<String>();

        itemStringList.add("# Item file for " + levelName);

        // Save all items that are not collected by the player.
        for (int i = 0; i < itemList.size(); i++) {
            Item item = itemList.get(i);
            if (!item.isRemove()) {
                String itemString = Item.getFileString(item);

                itemStringList.add(itemString);
            }
        }

        game.saveFile(fileName, itemStringList);
    }

    /**
     * Writes the sections in a fixed order: start, end, next actions, music, level properties,
     * then the tile grid; unlike the world-level files, no "# END" line follows the last row.
     */
    private static final void saveLevel(final Game game, final String levelName, final NewLevel level,
            final String fileName) {
        ArrayList<String> levelStringList = new ArrayList<String>();

        levelStringList.add("#LOAD_LEVEL_START");
        // A missing level start is written as the default LEVEL_START=NORMAL so the start section
        // always has content; otherwise the start object supplies its own lines.
        if (level.getLevelStart() == null) {
            levelStringList.add("LEVEL_START=NORMAL");
        } else {
            for (String str : level.getLevelStart().getAsList()) {
                levelStringList.add(str);
            }
        }

        levelStringList.add("#LOAD_LEVEL_END");
        // Likewise a missing end falls back to LEVEL_END=NORMAL_RIGHT.
        if (level.getLevelEnd() == null) {
            levelStringList.add("LEVEL_END=NORMAL_RIGHT");
        } else {
            for (String str : level.getLevelEnd().getAsList()) {
                levelStringList.add(str);
            }
        }

        // Save next action
        for (NextAction nextAction : level.getNextActionList()) {
        	// Each list entry gets its own #NEXT_ACTION block, so two actions give two blocks; an
        	// empty list writes none, and a null entry is written as ACTION=CHOOSE_LEVEL.
        	levelStringList.add("#NEXT_ACTION");
        	if (nextAction == null) {
        		levelStringList.add("ACTION=CHOOSE_LEVEL");
        	} else {
        		for (String str : nextAction.asString()) {
        			levelStringList.add(str);
        		}
        	}
        }

        levelStringList.add("#LOAD_MUSIC");
        if (level.getMusic() != null) {
            levelStringList.add("MUSIC_NAME=" + level.getMusic().name());
        } else {
            // Without music, MusicParameters.NOT_SET is written so that MUSIC_NAME is always
            // present.
            levelStringList.add("MUSIC_NAME=" + MusicParameters.NOT_SET);
        }

        levelStringList.add("#LOAD_LEVEL");

        levelStringList.add("LEVEL_NAME=" + levelName);
        levelStringList.add("LEVEL_WIDTH=" + level.getLevelWidth());
        levelStringList.add("LEVEL_HEIGHT=" + level.getLevelHeight());
        levelStringList.add("LEVEL_IMAGE=" + level.getImageParameters().name());
        levelStringList.add("LEVEL_GREETING=" + level.getGreetingLocalization());
        // String.valueOf gives "true" or "false", upper-cased here to TRUE or FALSE.
        levelStringList.add("LEVEL_SHOW_COMPLETE_MENU=" + String.valueOf(level.isShowCompleteMessage()).toUpperCase());
        levelStringList.add("LEVEL_BACK_TO_WORLD=" + String.valueOf(level.isBackToWorld()).toUpperCase());

        // LEVEL_BACKGROUND is optional and omitted when no background type is set.
        if (level.getBackgroundType() != null) {
            levelStringList.add("LEVEL_BACKGROUND=" + level.getBackgroundType().name());
        }

        levelStringList.add("LEVEL_TILE_INFO");

        // Rows are y and columns x, as getTile(x, y) expects; each row becomes one compressed
        // line.
        for (int i = 0; i < level.getLevelHeight(); i++) {
            StringBuilder levelRow = new StringBuilder();
            for (int ii = 0; ii < level.getLevelWidth(); ii++) {

                TilePos tile = level.getTile(ii, i);

                // Each tile is written as a base 36 column and row character, empty tiles as "00".
                if (tile != null) {
                    // Each coordinate becomes a single base 36 digit, so only values 0 to 35 fit.
                    // For example, a row holding a tile at column 1 row 2, an empty cell, and a
                    // tile at column 0 row 5 builds "12" + "00" + "05" = "120005" before
                    // compression.
                    String column = new String(Base36Util.getBase36Value(tile.getColumn(), 1));
                    String row = new String(Base36Util.getBase36Value(tile.getRow(), 1));

                    levelRow.append(column + row);
                } else {
                    levelRow.append("00");
                }
            }

            // The 2 matches the two characters each cell contributes.
            String base38Tiles = StringCompressorUtil.compress(levelRow.toString(), 2);

            levelStringList.add(base38Tiles);
        }

        game.saveFile(fileName, levelStringList);
    }
    
    /**
     * Uses the same grid encoding as saveLevel but only an image header before the tiles; the
     * water layer is dereferenced directly, so it must not be null.
     */
    private static final void saveWater(final Game game, final String levelName, final NewWater water,
    	final String fileName) {
    	ArrayList<String> waterStringList = new ArrayList<String>();
    	waterStringList.add("#####################");
        waterStringList.add("# WATER INFORMATION #");
        waterStringList.add("#####################");
        waterStringList.add("WATER_IMAGE=" + water.getImageParameters().name());
        waterStringList.add("#####################");
        waterStringList.add("WATER_TILE_INFO");
        
        for (int i = 0; i < water.getLevelHeight(); i++) {
            StringBuilder levelRow = new StringBuilder();
            for (int ii = 0; ii < water.getLevelWidth(); ii++) {

                TilePos tile = water.getTile(ii, i);

                // Empty water cells are written as "00", the same as in level grids.
                if (tile != null) {
                    String column = new String(Base36Util.getBase36Value(tile.getColumn(), 1));
                    String row = new String(Base36Util.getBase36Value(tile.getRow(), 1));

                    levelRow.append(column + row);
                } else {
                    levelRow.append("00");
                }
            }

            String base38Tiles = StringCompressorUtil.compress(levelRow.toString(), 2);

            waterStringList.add(base38Tiles);
        }

        game.saveFile(fileName, waterStringList);
        
    }

    private static final void saveEnemy(final Game game, final String levelName, final ArrayList<Enemy> enemyList,
            final String fileName) {
        ArrayList<String> enemyStringList = new ArrayList<String>();

        enemyStringList.add("# Enemy file for " + levelName);

        // Save all enemies that are not removed.
        for (Enemy enemy : enemyList) {
            if (!enemy.isRemove()) {
                String enemyString = Enemy.getFileString( enemy);

                enemyStringList.add(enemyString);
            }
        }

        game.saveFile(fileName, enemyStringList);
    }

    private static final void saveBoss(final Game game, final String levelName, final ArrayList<Boss> bossList,
            final String fileName) {
        ArrayList<String> bossStringList = new ArrayList<String>();

        bossStringList.add("# Boss file for " + levelName);

        // Save all bosses that are not removed.
        for (Boss boss : bossList) {
            if (!boss.isRemove()) {
                // Boss serializes through an instance method rather than a static helper taking
                // the object.
                String enemyString = boss.getFileString();

                bossStringList.add(enemyString);
            }
        }

        game.saveFile(fileName, bossStringList);
    }

    /**
     * Public, so the player file can be written without saving the whole level; it holds raw
     * coordinates, screen offsets and facing.
     */
    public static final void saveGamePlayer(final Game game, final String levelName, final GamePlayer gamePlayer, final String fileName) {
        ArrayList<String> levelStringList = new ArrayList<String>();

        levelStringList.add("# GamePlayer file for " + levelName);

        levelStringList.add("X_POSITION=" + gamePlayer.getX());
        levelStringList.add("Y_POSITION=" + gamePlayer.getY());

        levelStringList.add("MOVE_SCREEN_X_POSITION=" + gamePlayer.getMoveScreenX());
        levelStringList.add("MOVE_SCREEN_Y_POSITION=" + gamePlayer.getMoveScreenY());
        // String concatenation writes a lowercase true or false here, unlike the upper-cased
        // booleans in level files.
        levelStringList.add("LOOKS_LEFT=" + gamePlayer.isLooksLeft());

        game.saveFile(fileName, levelStringList);
    }
	
}
