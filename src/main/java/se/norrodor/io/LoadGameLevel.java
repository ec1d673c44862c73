/*
 * Builds a playable Game for a named level from text files under the base folder. Each kind of
 * content has its own folder holding a file named after the level. loadGameLevel creates the Game
 * and its GamePlayer and reads the player's start values. It then reads the main tile level and
 * the foreground level, returning null if either fails, followed by the water layer and every
 * object list. Last, it links the camera and starts the level's music. Each object loader opens
 * its stream through the shared Load, calls the Game's matching list setter before reading, and
 * adds one object for every line the type's factory turns into a non-null object. restartGameLevel
 * reuses four of these loaders to put enemies, bosses, interact objects and the player back to
 * their start values.
 */
package se.norrodor.io;

import java.io.InputStream;
import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background.Background;
import se.norrodor.game.background.BackgroundType;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.game_end.LevelEnd;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.game_end.NormalLevelEnd;
import se.norrodor.game.game_start.LevelStart;
import se.norrodor.game.game_start.NormalLevelStart;
import se.norrodor.game.position.checkpoint.CheckPoint;
import se.norrodor.game.position.checkpoint.RestartLevelCheckPoint;
import se.norrodor.game.position.effect.level.LevelEffect;
import se.norrodor.game.position.foreground_object.ForegroundObject;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.spawn_point.SpawnPoint;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.next_action.NextAction;
import se.norrodor.next_action.NextActionChooseLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.util.Base36Util;
import se.norrodor.util.Logger;
import se.norrodor.util.PaddingUtil;
import se.norrodor.util.StringCompressorUtil;

/**
 * This will load levels saved as text-file. It will load the following levels and
 * objects to the game:
 * <ul>
 *   <li>level - the main level, where the {@link GamePlayer} moves in.</li>
 *   <li>levelForeground - level in foreground.</li>
 *   <li>levelWater - {@link NewWater}.</li>
 *   <li>all moving object-lists like enemies, items...</li>
 *   <li>user as {@link GamePlayer}</li>
 * </ul>
 * 
 * @see Game
 * @see NewLevel
 * @see Enemy
 * @see LevelEffect
 * @see MovingGround
 * @see GamePlayer
 * @see NewWater
 */
public class LoadGameLevel {
    /**
     * Opens every stream this class reads, for the level files and for each object file.
     */
    private final Load load;
    /**
     * Passed on to the Game, the GamePlayerAccount and NextAction parsing, and used to reach the
     * current game's account and the MIDI player. Several loaders return early without reading
     * when it is null.
     */
    private final LogicSwitch logicSwitch;
    /**
     * Base folder passed as the second argument to every getInputStream call, next to a relative
     * location such as "level/<levelName>.txt".
     */
    private String source;
    
    /**
     * Init LoadGameLevel.
     * @param load to load levels saved as text-file.
     * @param logicSwitch
     */
    public LoadGameLevel(Load load, LogicSwitch logicSwitch) {
        this.load = load;
        this.logicSwitch = logicSwitch;
        
        // Set here and not reassigned anywhere in this class, so every loader reads from the same
        // base folder.
        source = "info/game_info/";
    }   //CLOSE LoadGameLevel
    
    /**
     * Load level and game information, as enemies, foreground, items and boss.
     * @param levelName to be loaded.
     * @return Game which is ready to be played, or null if the level couldn't be loaded.
     */
    public Game loadGameLevel(String levelName) {
        // The Game is created first because the GamePlayer, the levels and every loaded object are
        // built against it.
        Game game = new Game(logicSwitch);
        
        GamePlayer gamePlayer;
        // Reuses the account held by the currently running game, so it carries into the new Game.
        // A fresh GamePlayerAccount is made only when that game has none.
        if (logicSwitch.getCurrentGame().getGamePlayerAccount() != null) {
            gamePlayer = new GamePlayer(game, logicSwitch.getCurrentGame().getGamePlayerAccount());
        } else {
            gamePlayer = new GamePlayer(game, new GamePlayerAccount(logicSwitch));
        }
        
        // The player's start values are read before the level because loadLevel hands the same
        // GamePlayer to the level start it builds.
        loadGamePlayer(levelName, gamePlayer);
        game.setGamePlayer(gamePlayer);
        
        // The main level file is named after the level, e.g. "level/<levelName>.txt" under the
        // base folder.
        String levelLocation = "level/" + levelName + ".txt";
        NewLevel level = loadLevel(levelLocation, levelName, gamePlayer, NewTile.TileType.TILE, game);
        // A null level means loadLevel has already logged the reason. The half-built Game is
        // dropped and the caller receives null.
        if (level == null) {
            return null;
        }
        game.setLevel(level);
        // The background can only be chosen after the level is loaded, because its type comes from
        // the LEVEL_BACKGROUND key or its BACKGROUND_ORIGINAL default.
        Background background = Background.getBackground(game, level.getBackgroundType());
        game.setBackground(background);
        
        //Load the foreground-level after level has been loaded.
        String foregroundLocation = "level_foreground/" + levelName + ".txt";
        // The foreground file goes through the same parser with TileType.FOREGROUND. It therefore
        // needs its own name, greeting, width and height, or the whole load returns null.
        NewLevel foreground = loadLevel(foregroundLocation, levelName, gamePlayer, 
                NewTile.TileType.FOREGROUND, game);
        if (foreground == null) {
            return null;
        }
        game.setLevelForeground(foreground);
        
        // Must run after setLevel, because loadWater sizes the water from game.getLevel(). It
        // returns empty water instead of null when no water file exists.
        NewWater water = loadWater(levelName, game);
        game.setWater(water);
        
        // Each loader below fills its own list on the Game. Only loadBossList depends on earlier
        // work, since it takes the level end that loadLevel attached.
        loadEnemyList(levelName, game);
        loadItemList(levelName, game);
        loadMovingGroundList(levelName, game);
        loadLevelEffectList(levelName, game);
        loadBossList(levelName, level.getLevelEnd(), game);
        loadRopeList(levelName, game);
        loadForegroundObject(levelName, game);
        loadBackgroundObject(levelName, game);
        loadInteractdObject(levelName, game);
        loadMovingLife(levelName, game);
        loadSpawnPoint(levelName, game);
        loadCheckPoint(levelName, game);
        // Set after loadCheckPoint has filled the check point list, as the Game's current check
        // point.
        game.setCheckPoint(new RestartLevelCheckPoint(gamePlayer, game));
        //The level-start decides if the "get ready"-text is shown.
        game.getReady().setPrint(game.getLevel().getLevelStart().showGetReady());
        
        // setCamera reads the level, the foreground and the player back from the Game, so all
        // three must be set before this call.
        setCamera(game);
        game.getDialogPrompt().reset();
        
        // The music comes from the last MUSIC_NAME line in the main level's LOAD_MUSIC block, as
        // stored by setMusic.
        logicSwitch.getMidiSound().readMidi(level.getMusic());
        return game;
    }   //CLOSE loadGameLevel

    /**
     * Reload all enemies, bosses, interactObjects and the game-player's start values.
     * @param game
     * @param levelName
     */
    public void restartGameLevel(Game game, String levelName) {
        // Only these four lists are reloaded. Items, moving grounds, ropes, effects and the other
        // lists keep their current state.
        this.loadEnemyList(levelName, game);
        // Uses the level end already attached to the running level, so the reloaded bosses are
        // registered on the same end object.
        this.loadBossList(levelName, game.getLevel().getLevelEnd(), game);
        this.loadInteractdObject(levelName, game);
        this.loadGamePlayer(levelName, game.getGamePlayer());
    }   //CLOSE restartGameLevel
    
    /**
     * Load the level saved as text-file.
     * @param location /level/...
     * @param levelName
     * @param gamePlayer
     * @param tileType
     * @param game
     * @return level, or null if it's failed.
     */
    private NewLevel loadLevel(String location, String levelName, GamePlayer gamePlayer, 
            NewTile.TileType tileType, Game game) {
        // The stream is opened outside the try block so that both the success path and the catch
        // block can close it.
        InputStream in = load.getInputStream(location, source);

        try {
            // The whole file is read into memory first. Any exception thrown while parsing after
            // this point ends in the catch block, and the method returns null.
            ArrayList<String> levelList = Load.loadFileFromInputStream(location, in, "UTF-8");
            
            int levelWidth = 0;
            int levelHeight = 0;
            NewLevel level;
            
            String levelGreeting = null;
            String levelName2 = null;
            BackgroundType backgroundType = null;
            ImageParameters imageParameter = null;
            ArrayList<String> levelStartList = new ArrayList<String>();
            ArrayList<String> levelEndList = new ArrayList<String>();
            ArrayList<String> levelMusicList = new ArrayList<String>();
            ArrayList<NextAction> nextActionList = new ArrayList<NextAction>();
            boolean showCompleteMenu = true;
            boolean backToWorld = false;
            
            // Index of the first tile row. It is set to the line after LEVEL_TILE_INFO.
            int levelLineStart = 0;
            for (int i = 0; i < levelList.size(); i++) {
                String line = levelList.get(i);
                
                // A header line names a LoadType after the "#": for "#LOAD_MUSIC", substring(1)
                // gives "LOAD_MUSIC". An unknown name makes Enum.valueOf throw, so the level fails
                // to load. Known types other than the four below are passed over.
                if (line.startsWith("#")) {
                    LoadType type = LoadType.valueOf(line.substring(1, line.length()));

                    switch(type) {
                        case NEXT_ACTION:
                            // The parsed action reports the index of its last consumed line. The
                            // loop's i++ then moves past it. Several NEXT_ACTION blocks add up in
                            // file order.
                            NextAction nextAction = 
                                    NextAction.getNextActionFromList(levelList, i, logicSwitch);
                            if (nextAction != null) {
                                i = nextAction.getNextLine();
                                nextActionList.add(nextAction);
                            }
                            break;
                        case LOAD_LEVEL_START:
                            // Skips the returned block lines. For example, a header at index 5
                            // with 3 returned lines sets i to 8, and the next iteration reads
                            // index 9.
                            levelStartList = Load.getLoadTypeList(levelList, i);
                            i = i + levelStartList.size();
                            break;
                        case LOAD_LEVEL_END:
                            levelEndList = Load.getLoadTypeList(levelList, i);
                            i = i + levelEndList.size();
                            break;
                        case LOAD_MUSIC:
                            levelMusicList = Load.getLoadTypeList(levelList, i);
                            i = i + levelMusicList.size();
                            break;
                        default:
                            break;
                    }
                } else if (line.startsWith("LEVEL_NAME=")) {
                    levelName2 = line.substring("LEVEL_NAME=".length());
                } else if (line.startsWith("LEVEL_GREETING=")) {
                    levelGreeting = line.substring("LEVEL_GREETING=".length());
                } else if (line.startsWith("LEVEL_IMAGE=")) {
                    String levelImage = line.substring("LEVEL_IMAGE=".length());
                    // An image name that is not an ImageParameters constant throws, which ends in
                    // the catch block and a null level.
                    imageParameter = ImageParameters.valueOf(levelImage);
                } else if (line.startsWith("LEVEL_WIDTH=")) {
                    String levelWidth2 = line.substring("LEVEL_WIDTH=".length());
                    // A non-numeric width throws NumberFormatException and the level fails to
                    // load. A value of zero or less is rejected after the loop instead.
                    levelWidth = Integer.parseInt(levelWidth2);
                } else if (line.startsWith("LEVEL_HEIGHT=")) {
                    String levelHeight2 = line.substring("LEVEL_HEIGHT=".length());
                    levelHeight = Integer.parseInt(levelHeight2);
                } else if (line.startsWith("LEVEL_TILE_INFO")) {
                    // Header parsing stops here. Any key placed after LEVEL_TILE_INFO is never
                    // read, and the tile rows start on the next line.
                    levelLineStart = i + 1;
                    break;
                } else if (line.startsWith("LEVEL_SHOW_COMPLETE_MENU=")) {
                    String completeMenuString = line.substring("LEVEL_SHOW_COMPLETE_MENU=".length());
                    // Only "false", in any letter case, hides the complete menu. Any other value,
                    // including an empty one, keeps it shown.
                    if (completeMenuString != null && completeMenuString.equalsIgnoreCase("FALSE")) {
                        showCompleteMenu = false;
                    } else {
                        showCompleteMenu = true;
                    }
                } else if (line.startsWith("LEVEL_BACKGROUND=")) {
                    String backgroundTypeString = line.substring("LEVEL_BACKGROUND=".length());
                    if (backgroundTypeString != null) {
                        backgroundType = BackgroundType.valueOf(backgroundTypeString);
                    }
                } else if (line.startsWith("LEVEL_BACK_TO_WORLD=")) {
                    String backToWorldString = line.substring("LEVEL_BACK_TO_WORLD=".length());
                    if (backToWorldString != null) {
                        // Boolean.valueOf gives true only for "true" ignoring case. Any other text
                        // gives false.
                        backToWorld = Boolean.valueOf(backToWorldString);
                    }
                }
            }

            // A missing background type is silently defaulted, while greeting, name and a positive
            // width and height are required. Each missing value is logged and makes the method
            // return null.
            if (backgroundType == null) {
                backgroundType = BackgroundType.BACKGROUND_ORIGINAL;
            }
            if (levelGreeting == null) {
                Logger.error("Level Greeting is not loaded...");
                return null;
            }
            if (levelName2 == null) {
                Logger.error("Level name is not loaded...");
                return null;
            }
            if (levelWidth <= 0) {
                Logger.error("Level width is too short...");
                return null;
            }
            if (levelHeight <= 0) {
                Logger.error("Level height is too short...");
                return null;
            }
            // Without any NEXT_ACTION block the level still gets one action, a
            // NextActionChooseLevel, and a warning is logged.
            if (nextActionList.isEmpty()) {
                Logger.warning("NextAction for level: " + levelName2 + " is not set! Use default: CHOOSE_LEVEL");
                NextAction nextAction = new NextActionChooseLevel(logicSwitch);
                nextActionList.add(nextAction);
            }
            
            // The default tile image depends on the layer: the foreground gets
            // LEVEL_FOREGROUND_TILE01 and the main level gets LEVEL_TILE01.
            if (imageParameter == null) {
                if (tileType == NewTile.TileType.FOREGROUND) {
                    imageParameter = ImageParameters.LEVEL_FOREGROUND_TILE01;
                } else {
                    imageParameter = ImageParameters.LEVEL_TILE01;
                }
            }
            
            // The level is built only after validation, so its width and height are at least 1
            // here.
            level = new NewLevel(levelName2, levelWidth, levelHeight,
                    tileType, imageParameter, game);
            level.setGreeting(levelGreeting);
            level.setNextActionList(nextActionList);
            // The level end is built and attached before the level start is created, so the start
            // is built against a level that already has its end.
            LevelEnd levelEnd = this.loadLevelEnd(levelEndList, level, game);
            level.setLevelEnd(levelEnd);
            LevelStart levelStart = this.loadLevelStart(levelStartList, levelName2, level, 
                    gamePlayer, game);
            level.setLevelStart(levelStart);
            level.setShowCompleteMessage(showCompleteMenu);
            level.setBackgroundType(backgroundType);
            level.setBackToWorld(backToWorld);
            
            // Applied to the level inside the try block, so an unknown music name also ends in a
            // null level.
            this.setMusic(levelMusicList, level);
            
            // Reads one compressed text line per tile row, up to the level height, starting at
            // levelLineStart. Each line is decompressed with the argument 2 before decoding.
            for (int y = 0; y < level.getLevelHeight(); y++) {
                String line = levelList.get(y + levelLineStart);
                line = StringCompressorUtil.decompress(line, 2);
                
                //A "#"-line ends the tile data.
                if (line.startsWith("#")) {
                    // Rows not reached keep whatever tiles NewLevel created them with.
                    break;
                }
                
                // j is the character offset in the decompressed row. Tile x uses characters 2x and
                // 2x+1, so a level 20 tiles wide needs 40 characters. A shorter row throws and the
                // level fails to load.
                int j = 0;
                for (int x = 0; x < level.getLevelWidth(); x++) {
                    // The first character of the pair gives the tile image's column and the second
                    // gives its row. Both are decoded by Base36Util and stored as shorts in a
                    // TilePos.
                    short column = (short) Base36Util.getIntFromBase36CharArray(line.substring(j, j + 1).toCharArray());
                    short row = (short) Base36Util.getIntFromBase36CharArray(line.substring(j + 1, j + 2).toCharArray());
                    
                    TilePos tilePos = new TilePos(column, row);
                    level.setTile(tilePos, x, y);
                    
                    j = j + 2;
                }
            }
            
            // Closes the stream on the successful path; the catch block closes it on failure.
            Load.closeInputStream(in);
            return level;
        } catch (Exception e) {
            // Any exception raised while parsing is logged with its cause. The null result makes
            // loadGameLevel return null as well.
            Logger.error("Couldn't load the level...", e);
            
            Load.closeInputStream(in);
            return null;
        }
    }   //CLOSE loadLevel
    
    /**
     * Only loaded if {@link NewWater} has been
     * saved for the current level. If nothing is loaded,
     * return empty level of water.
     * 
     * @param levelName
     * @param game
     * @return NewWater for all water.
     */
    private NewWater loadWater(String levelName, Game game) {
        // The water file is optional. Its path mirrors the level path under the "water/" folder.
        String location = "water/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        NewLevel level = game.getLevel();
        
        // The size of the main level, read from game.getLevel(), is used both for the empty
        // fallback and for the filled water.
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        // With no readable file, water of the main level's size is returned using the WATER_TILE01
        // image, and no tile is set.
        if (lineList == null) {
            Load.closeInputStream(in);
            return NewWater.getEmptyWaterTiles(level.getName(), level.getLevelWidth(), 
                    level.getLevelHeight(), ImageParameters.WATER_TILE01, game);
        }

        ImageParameters imageParameter = null;
        
        //Read the water-info until the tile data starts.
        int i = 0;
        while (i < lineList.size()) {
            String line = lineList.get(i);
            // Spaces are removed before matching, so "WATER_IMAGE = X" still matches the
            // WATER_IMAGE= key.
            line = PaddingUtil.removeSpaces(line);
            
            if (line.startsWith("#")) {
                //Nothing.
            } else if (line.startsWith("WATER_IMAGE=")) {
                String imageParameterString = line.substring("WATER_IMAGE=".length());
                imageParameter = ImageParameters.valueOf(imageParameterString);
            } else if (line.startsWith("WATER_TILE_INFO")) {
                // Breaking here leaves i at the WATER_TILE_INFO line, so the i + 1 below points at
                // the first water row.
                break;
            }
            
            i++;
        }
        
        //The tile rows start on the line after WATER_TILE_INFO.
        i = i + 1;
        
        // If WATER_TILE_INFO is missing, i ends at lineList.size() + 1. The row loop's second
        // condition then fails at once and the water stays empty.
        if (imageParameter == null) {
            imageParameter = ImageParameters.WATER_TILE01;
        }
        NewWater waterList = NewWater.getEmptyWaterTiles(level.getName(), 
                level.getLevelWidth(), level.getLevelHeight(), imageParameter, game);
        
        // Stops at the level height or at the end of the file, whichever comes first. A file with
        // fewer rows leaves the lower rows empty.
        for (int y = 0; y < waterList.getLevelHeight() && y + i < lineList.size(); y++) {
            String line = lineList.get(y + i);
            line = StringCompressorUtil.decompress(line, 2);
            
            // A "#" row is skipped but y still advances, so that row stays empty and later rows
            // keep their positions. This differs from loadLevel, which stops reading at the first
            // "#" row.
            if (line.startsWith("#")) {
                continue;
            }
            
            int j = 0;
            // Uses the same two-characters-per-tile encoding as the level rows. For example, tile
            // x = 3 reads characters 6 and 7.
            for (int x = 0; x < waterList.getLevelWidth(); x++) {
                short column = (short) Base36Util.getIntFromBase36CharArray(line.substring(j, j + 1).toCharArray());
                short row = (short) Base36Util.getIntFromBase36CharArray(line.substring(j + 1, j + 2).toCharArray());
                
                TilePos tilePos = new TilePos(column, row);
                waterList.setTile(tilePos, x, y);
                
                j = j + 2;
            }
        }
        
        Load.closeInputStream(in);
        return waterList;
    }   //CLOSE loadWater

    /**
     * Loading X-, Y- and MoveScreen-position.
     * @param levelName
     * @param gamePlayer
     */
    private void loadGamePlayer(String levelName, GamePlayer gamePlayer) {
        // Player start values are optional per level. Without the file, only the reset below takes
        // effect.
        String location = "game_player/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        // Reset before reading, so values from an earlier attempt of the level do not survive into
        // a restart.
        gamePlayer.resetPlayer();
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        // A missing file returns here, which also skips setting the status bar from the default
        // type.
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Read the game-player's start values.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            // Spaces are removed so keys and values may be written with spaces around the "=".
            line = PaddingUtil.removeSpaces(line);
            
            if (line.startsWith("#")) {
                //Nothing.
            } else if (line.startsWith("X_POSITION=")) {
                String xString = line.substring("X_POSITION=".length());
                gamePlayer.setX(Integer.parseInt(xString));
            } else if (line.startsWith("Y_POSITION=")) {
                String yString = line.substring("Y_POSITION=".length());
                gamePlayer.setY(Integer.parseInt(yString));
            } else if (line.startsWith("MOVE_SCREEN_X_POSITION=")) {
                String moveScreenXString = line.substring("MOVE_SCREEN_X_POSITION=".length());
                // The move-screen offsets are parsed as doubles, while the X and Y positions are
                // parsed as ints.
                gamePlayer.setMoveScreenX(Double.parseDouble(moveScreenXString));
            } else if (line.startsWith("MOVE_SCREEN_Y_POSITION=")) {
                String moveScreenYString = line.substring("MOVE_SCREEN_Y_POSITION=".length());
                gamePlayer.setMoveScreenY(Double.parseDouble(moveScreenYString));
            } else if (line.startsWith("LOOKS_LEFT=")) {
                String[] oldData = line.split("=");
                // The player looks left only when the text after "=" is "true" in any letter case.
                gamePlayer.setLooksLeft(oldData[1].equalsIgnoreCase("TRUE"));
            } else if (line.startsWith("GAME_PLAYER_DEFAULT_STATUS_BAR=")) {
                String[] oldData = line.split("=");
                String string = oldData[1];
                
                // The name must match a GamePlayerStatusBarType constant exactly.
                GamePlayerStatusBarType type = GamePlayerStatusBarType.valueOf(string);
                gamePlayer.setDefaultStatusBar(type);
            }
        }
        // Applied once after the loop, so the position of the GAME_PLAYER_DEFAULT_STATUS_BAR line
        // in the file does not matter.
        gamePlayer.setStatusBar(gamePlayer.getDefaultStatusBarType());
        
        Load.closeInputStream(in);
    }   //CLOSE loadGamePlayer
    
    /**
     * Reads one enemy per line from "enemies/<levelName>.txt". The enemy list is set before
     * reading, so a restart replaces the old enemies rather than adding to them.
     */
    private void loadEnemyList(String levelName, Game game) {
        String location = "enemies/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setEnemyList();
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all enemy-info and create all enemies.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            // The whole raw line goes to the factory. Lines for which it returns null are dropped
            // without any log.
            Enemy enemy = Enemy.getEnemyFromString(line, game);
            
            if (enemy != null) {
                game.addEnemy(enemy);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadEnemyList

    /**
     * Reads one item per line. It returns after setting the empty item list when no stream was
     * opened.
     */
    private void loadItemList(String levelName, Game game) {
        String location = "item/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setItemList();
        
        if (in == null) {
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all item-info and create all items.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            Item item = Item.getItemFromString(line, game);
            
            if (item != null) {
                game.addItem(item);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadItemList

    /**
     * Reads one moving ground per line. It logs at debug level and returns after setting the list
     * when there is no stream or no LogicSwitch.
     */
    private void loadMovingGroundList(String levelName, Game game) {
        String location = "moving_ground/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        game.setMovingGroundList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No movingGround saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all movingGround-info and create all moving grounds.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            MovingGround movingGround = MovingGround.getMovingGroundFromString(line, game);
            
            if (movingGround != null) {
                game.addMovingGround(movingGround);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadMovingGroundList
    
    /**
     * Reads level effects from lines of the form TYPE=X and ignores all other lines. The effect
     * list is set before the file is checked.
     */
    private void loadLevelEffectList(String levelName, Game game) {
        String location = "level_effect/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        game.setLevelEffectList();
        
        if (in == null) {
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Create a level effect for each TYPE-line.
        for (String line : lineList) {
            if (line.startsWith("#")) {
                //Nothing.
            } else if (line.startsWith("TYPE=")) {
                // split("=") gives the text between the first and the second "=", so "TYPE=X"
                // passes "X" to the factory.
                String oldData[] = line.split("=");
                String type = oldData[1];
                
                LevelEffect levelEffect = LevelEffect.getLevelEffectFromString(type, game);
                
                if (levelEffect != null) {
                    game.addLevelEffect(levelEffect);
                }
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadLevelEffectList
    
    /**
     * Reads one boss per line and registers each boss in two places, on the given level end and in
     * the Game's boss list.
     */
    private void loadBossList(String levelName, LevelEnd end, Game game) {
        String location = "boss/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setBossList();
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all boss-info and create all boss.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            Boss boss = Boss.getBossFromString(line, game);
            
            if (boss != null) {
                end.addBoss(boss);
                game.addBoss(boss);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadBossList
    
    /**
     * If no LEVEL_END has been loaded from file, return default
     * end-level.
     * 
     * @param lineList
     * @param level
     * @param game
     * @return levelEnd, or default NormalLevelEnd.
     */
    private LevelEnd loadLevelEnd(ArrayList<String> lineList, NewLevel level, Game game) {
        // Parses the LOAD_LEVEL_END block. When LevelEnd.getLevelEnd returns null, for example for
        // an empty block, a NormalLevelEnd of type NORMAL_RIGHT is used.
        LevelEnd levelEnd = LevelEnd.getLevelEnd(lineList, level, game);
        
        if (levelEnd == null) {
            levelEnd = new NormalLevelEnd(game, level, true, LevelEndType.NORMAL_RIGHT);
        }
        
        return levelEnd;
    }   //CLOSE loadLevelEnd
    
    /**
     * Get music-type for the current level.
     * @param list
     * @param level
     */
    private void setMusic(ArrayList<String> list, NewLevel level) {
        // Each MUSIC_NAME line replaces the level's music, so the last one in the block wins. An
        // unknown name throws out to loadLevel's catch block.
        for (String line : list) {
            if (line.startsWith("#")) {
                //Nothing.
            } else if (line.startsWith("MUSIC_NAME=")) {
                String oldData[] = line.split("=");
                String musicName = oldData[1];
                MusicParameters music = MusicParameters.valueOf(musicName);
                
                level.setMusic(music);
            }
        }
    }   //CLOSE setMusic
    
    /**
     * If no levelStart has been loaded from file, return default
     * levelStart.
     * 
     * @param lineList
     * @param levelName
     * @param level
     * @param gamePlayer
     * @param game
     * @return levelStart, or default NormalLevelStart if it's failed to load.
     */
    private LevelStart loadLevelStart(ArrayList<String> lineList, String levelName, NewLevel level, 
            GamePlayer gamePlayer, Game game) {
        // Parses the LOAD_LEVEL_START block with the already loaded player. When
        // LevelStart.getLevelStart returns null, a NormalLevelStart is built instead.
        LevelStart levelStart = LevelStart.getLevelStart(lineList, level, game, gamePlayer);
        
        if (levelStart == null) {
            levelStart = new NormalLevelStart(game, true, level);
        }
        
        return levelStart;
    }   //CLOSE loadLevelStart
    
    /**
     * Reads one rope per line. It returns after setting the list when there is no stream or no
     * LogicSwitch.
     */
    private void loadRopeList(String levelName, Game game) {
        String location = "rope/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setRopeList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No rope saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all rope-info and create all ropes.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            Rope rope = Rope.getRopeFromString(line, game);
            
            if (rope != null) {
                game.addRope(rope);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadRopeList
    
    /**
     * Reads one interact object per line. restartGameLevel also calls it, and the list is set
     * before reading so a restart starts from an empty set.
     */
    private void loadInteractdObject(String levelName, Game game) {
        String location = "interact_object/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setInteractObjectList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No InteractObject saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all interactObject-info and create all interact objects.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            InteractObject interactObject = InteractObject.getInteractObjectFromString(line, game);
            
            if (interactObject != null) {
                game.addInteractObject(interactObject);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadInteractdObject
    
    /**
     * Reads one check point per line. It must run before loadGameLevel sets the
     * RestartLevelCheckPoint.
     */
    private void loadCheckPoint(String levelName, Game game) {
        String location = "check_point/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setCheckPointList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No MovingLife saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all checkPoint-info and create all check points.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            CheckPoint checkPoint = CheckPoint.getCheckPointFromString(line, game);
            
            if (checkPoint != null) {
                game.addCheckPoint(checkPoint);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadCheckPoint
    
    /**
     * Reads one spawn point per line. It returns after setting the list when there is no stream or
     * no LogicSwitch.
     */
    private void loadSpawnPoint(String levelName, Game game) {
        String location = "spawn_point/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setSpawnPointList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No MovingLife saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all spawnPoint-info and create all spawn points.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            SpawnPoint spawnPoint = SpawnPoint.getSpawnPointFromString(line, game);
            
            if (spawnPoint != null) {
                game.addSpawnPoint(spawnPoint);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadSpawnPoint
    
    /**
     * Reads one moving life per line, using the MovingLife factory named getObjectFromString.
     */
    private void loadMovingLife(String levelName, Game game) {
        String location = "moving_life/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setMovingLifeList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No MovingLife saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all movingLife-info and create all moving lives.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            MovingLife movingLife = MovingLife.getObjectFromString(line, game);
            
            if (movingLife != null) {
                game.addMovingLife(movingLife);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadMovingLife
    
    /**
     * Reads one foreground object per line. These objects are separate from the foreground tile
     * level loaded in loadLevel.
     */
    private void loadForegroundObject(String levelName, Game game) {
        String location = "foreground_object/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setForegroundObjectList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No ForegroundObject saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all foregroundObject-info and create all foreground objects.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            ForegroundObject foregroundObject = ForegroundObject.getObjectFromString(line, game);
            
            if (foregroundObject != null) {
                game.addForegroundObject(foregroundObject);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadForegroundObject
    
    /**
     * Reads one background object per line. These objects are separate from the Background that
     * loadGameLevel picks from the level's background type.
     */
    private void loadBackgroundObject(String levelName, Game game) {
        String location = "background_object/" + levelName + ".txt";
        InputStream in = load.getInputStream(location, source);
        
        game.setBackgroundObjectList();
        
        if (in == null || logicSwitch == null) {
            Logger.debug("No BackgroundObject saved for level: " + levelName);
            Load.closeInputStream(in);
            return;
        }
        
        ArrayList<String> lineList = Load.loadFileFromInputStream(location, in, "UTF-8");
        
        if (lineList == null) {
            Load.closeInputStream(in);
            return;
        }

        //Get all backgroundObject-info and create all background objects.
        for (int i = 0; i < lineList.size(); i++) {
            String line = lineList.get(i);
            
            BackgroundObject backgroundObject = BackgroundObject.getBackgroundFromString(line, game);
            
            if (backgroundObject != null) {
                game.addBackgroundObject(backgroundObject);
            }
        }
        
        Load.closeInputStream(in);
    }   //CLOSE loadBackgroundObject

    /**
     * Camera should be initated after game, level 
     * and player/character has been loaded.
     */
    private void setCamera(Game game) {
        // All three values are read back from the Game, so setLevel, setLevelForeground and
        // setGamePlayer must already have been called.
        NewLevel level = game.getLevel();
        NewLevel levelForeground = game.getLevelForeground();
        GamePlayer gamePlayer = game.getGamePlayer();
        
        // The camera starts positioned from the player's loaded start values.
        level.getCamera().setPosition(gamePlayer);
        // Both the x and y speed limits are set to NewTile.TILE_SIZE.
        level.getCamera().setMaxXSpeed(NewTile.TILE_SIZE);
        level.getCamera().setMaxYSpeed(NewTile.TILE_SIZE);
        
        //The foreground shares the level's camera.
        levelForeground.setCamera(level.getCamera());
    }   //CLOSE setCamera
    
}   //CLOSE LoadGameLevel class
