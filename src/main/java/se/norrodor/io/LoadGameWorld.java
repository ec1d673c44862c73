/*
 * Builds a GameWorld from a set of text resources that share one world name, each opened through
 * the Load helper from its own folder under world/ with a common prefix. loadGameWorld drives the
 * load: it reads the tile grid, the background grid and the random-encounter grid with
 * loadWorldLevel, then the player, places, foreground objects, items, effects, spawn points and
 * objects, storing each on the GameWorld as it goes. Only a missing or bad level or background
 * aborts the load; the other parts fall back to an empty list, a default grid or a default player.
 */
package se.norrodor.io;

import java.io.InputStream;
import java.util.ArrayList;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_effect.WorldEffect;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.world_foreground_object.WorldForegroundObject;
import se.norrodor.game_world.world_position.world_foreground_object.WorldForegroundObjectType;
import se.norrodor.game_world.world_position.world_item.WorldItemObject;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPoint;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.util.Base36Util;
import se.norrodor.util.Logger;
import se.norrodor.util.StringCompressorUtil;

public class LoadGameWorld {

	/**
	 * Loader used to open the resource streams.
	 */
	private final Load load;

	/**
	 * Stores the Load that every method here uses to open its resource stream.
	 */
	public LoadGameWorld(Load load) {
		this.load = load;
	}

	/**
	 * Returns the filled GameWorld, or null when the level or background can't be read; in that
	 * case the setter has already been given that null before the method returns.
	 */
	public GameWorld loadGameWorld(String name, LogicSwitch logicSwitch) {
		GameWorld gameWorld = new GameWorld(logicSwitch);

		String loadGameWorldName = name;
		// Strips the extension so that "forest.txt" and "forest" name the same world; replace
		// drops every ".txt" in the name, not only the trailing one.
		if (loadGameWorldName.endsWith(".txt")) {
			loadGameWorldName = loadGameWorldName.replace(".txt", "");
		}
		String gameInfoPrefix = "info/game_info/";

		// Each resource is found as world/<folder>/<name>.txt with the info/game_info/ prefix
		// passed along, so world "forest" reads world/level/forest.txt here.
		InputStream inputStream = load.getInputStream("world/level/" + loadGameWorldName + ".txt", gameInfoPrefix);
		WorldLevel level = this.loadWorldLevel(inputStream, loadGameWorldName, gameWorld);
		gameWorld.setLevel(level);
		// Level and background are required; if either fails to load, the whole load stops with
		// null.
		if (level == null) {
			Logger.debug("Couldn't load the world level!");
			return null;
		}

		inputStream = load.getInputStream("world/level_background/" + loadGameWorldName + ".txt", gameInfoPrefix);
		WorldLevel levelBackground = this.loadWorldLevel(inputStream, loadGameWorldName, gameWorld);
		gameWorld.setLevelBackground(levelBackground);
		if (levelBackground == null) {
			Logger.debug("Couldn't load the world level background!");
			return null;
		}

		inputStream = load.getInputStream("world/random_encounters/" + loadGameWorldName + ".txt", gameInfoPrefix);
		WorldLevel randomEncounters = this.loadWorldLevel(inputStream, loadGameWorldName, gameWorld);
		// Random encounters are optional: with no file or a bad file, a grid the size of the level
		// is made and filled with the default encounter tile, which is why the level has to be
		// loaded first.
		if (randomEncounters == null) {
			randomEncounters = new WorldLevel(gameWorld);
			randomEncounters.createNewTiles(level.getWidth(), level.getHeight(), loadGameWorldName, ImageParameters.WORLD_RANDOM_ENCOUNTER_TILE01);
		}
		gameWorld.setRandomEncounters(randomEncounters);

		// From here on no part can abort the load, since each loader returns an empty list or a
		// default player when its file is missing or unreadable.
		WorldPlayer worldPlayer = this.loadWorldPlayer(loadGameWorldName, gameInfoPrefix, gameWorld);
		gameWorld.setWorldPlayer(worldPlayer);

		ArrayList<WorldPlace> worldPlaceList = this.loadWorldPlace(loadGameWorldName, gameWorld, gameInfoPrefix);
		gameWorld.setWorldPlaceList(worldPlaceList);

		ArrayList<WorldForegroundObject> worldForegroundObjectList = this.loadWorldForegroundObject(loadGameWorldName, gameWorld, gameInfoPrefix);
		gameWorld.setWorldForegroundObjectList(worldForegroundObjectList);

		ArrayList<WorldItemObject> worldItemObjectList = this.loadWorldItemObject(loadGameWorldName, gameWorld, gameInfoPrefix);
		gameWorld.setWorldItemObjectList(worldItemObjectList);

		ArrayList<WorldEffect> worldEffectList = this.loadWorldEffect(loadGameWorldName, gameWorld, gameInfoPrefix);
		gameWorld.setWorldEffectList(worldEffectList);

		ArrayList<WorldSpawnPoint> worldSpawnPointList = this.loadWorldSpawnPoint(loadGameWorldName, gameWorld, gameInfoPrefix);
		gameWorld.setWorldSpawnPointList(worldSpawnPointList);

		ArrayList<WorldObject> worldObjectList = this.loadWorldObject(loadGameWorldName, gameWorld, gameInfoPrefix);
		gameWorld.setWorldObjectList(worldObjectList);

		// Music comes from the main level only and is null when its file has no WORLD_MUSIC line.
		logicSwitch.getMidiSound().readMidi(level.getWorldMusic());

		return gameWorld;
	}

	/**
	 * Reads a world level from input stream. This can be used for reading level,
	 * level background, random encounter, ...
	 * @param inputStream the stream that will be used for loading, null gives no level.
	 * @param levelName the name of the level.
	 * @param gameWorld the game world instance.
	 * @return the loaded world level, or null if it couldn't be loaded.
	 */
	private WorldLevel loadWorldLevel(final InputStream inputStream, final String levelName, final GameWorld gameWorld) {
		WorldLevel level = null;

		if (inputStream != null) {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				int levelWidth = 0;
				int levelHeight = 0;
				int levelTileWidth = 2;
				ImageParameters tileParameter = null;
				MusicParameters levelMusic = null;
				String levelNameLine = null;
				// Header loop: the current line is always removed from the front and index is
				// stepped back, so index stays 0 and each pass reads the new first line. Lines
				// before WORLD_TILE_INFO set the KEY=value settings; the marker line is removed
				// too, so afterwards fileData holds only tile rows, starting at index 0. If the
				// marker never appears, the loop ends when the list is empty.
				for (int index = 0; fileData.size() > 0; index++) {
					String line = fileData.get(index);
					if (!line.startsWith("#")) {
						if (line.startsWith("WORLD_NAME=")) {
							levelNameLine = line.substring("WORLD_NAME=".length());
						} else if (line.startsWith("WORLD_IMAGE=")) {
							// valueOf throws on an unknown constant name and parseInt on a
							// non-number; the catch below turns either into a null level.
							tileParameter = ImageParameters.valueOf(line.substring("WORLD_IMAGE=".length()));
						} else if (line.startsWith("WORLD_WIDTH=")) {
							levelWidth = Integer.parseInt(line.substring("WORLD_WIDTH=".length()));
						} else if (line.startsWith("WORLD_HEIGHT=")) {
							levelHeight = Integer.parseInt(line.substring("WORLD_HEIGHT=".length()));
						} else if (line.startsWith("WORLD_BASE_LENGTH=")) {
							levelTileWidth = Integer.parseInt(line.substring("WORLD_BASE_LENGTH=".length()));
						} else if (line.startsWith("WORLD_MUSIC=")) {
							levelMusic = MusicParameters.valueOf(line.substring("WORLD_MUSIC=".length()));
						}
					}

					if (line.startsWith("WORLD_TILE_INFO")) {
						fileData.remove(0);
						break;
					}
					fileData.remove(0);
					index--;
				}
				// With no WORLD_IMAGE the default tile image is used and name, width and height go
				// unchecked, so a file without sizes gives a 0 by 0 grid and no rows are read.
				// With WORLD_IMAGE set, the name must be present and width and height positive, or
				// null is returned.
				if (tileParameter == null) {
					tileParameter = ImageParameters.WORLD_LEVEL_TILE01;
				} else {
					if (levelNameLine == null) {
						Logger.error("Level name is not loaded...");
						return null;
					} else if (levelWidth <= 0) {
						Logger.error("Level width is too short...");
						return null;
					} else if (levelHeight <= 0) {
						Logger.error("Level height is too short...");
						return null;
					}
				}
				level = new WorldLevel(gameWorld);
				level.createNewTiles(levelWidth, levelHeight, levelNameLine, tileParameter);
				level.setWorldMusic(levelMusic);

				// Row y is the y-th remaining line; a line starting with # still uses up its row
				// number, so that row keeps the tiles made by createNewTiles. Fewer lines than
				// levelHeight make get throw, and the catch returns null.
				for (short y = 0; y < levelHeight; y++) {
					String line = fileData.get(y);
					if (!line.startsWith("#")) {
						// After decompression each tile takes four characters: column, row and z,
						// then the tile type, each a single character converted by Base36Util. A
						// 12-character line gives three tiles at x 0, 1 and 2; a 6-character line
						// gives one tile and then throws on the 2 leftover characters.
						line = StringCompressorUtil.decompress(line, 4);

						short x = 0;
						while (line.length() > 0) {
							if (line.length() < 4) {
								throw new Exception("Can't parse the rest of the world line: " + line);
							}
							String columnChar = line.substring(0, 1);
							String rowChar = line.substring(1, 2);
							String zChar = line.substring(2, 3);
							String tileTypeChar = line.substring(3, 4);

							short column = (short) Base36Util.getIntFromBase36CharArray(columnChar.toCharArray());
							short row = (short) Base36Util.getIntFromBase36CharArray(rowChar.toCharArray());
							short z = (short) Base36Util.getIntFromBase36CharArray(zChar.toCharArray());
							int tileType = Base36Util.getIntFromBase36CharArray(tileTypeChar.toCharArray());
							// The tile type is used as an index into WorldTileType.values(), so a
							// value past the last constant throws and drops the whole level. The
							// grid position comes from the loop's x and y; column, row and z are
							// only stored on the tile.
							WorldTile worldTile = new WorldTile(column, row, x, y, z, WorldTileType.values()[tileType]);
							level.setTile(worldTile, x, y);
							line = line.substring(4);
							x++;
						}
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the level...", e);
				Load.closeInputStream(inputStream);
				level = null;
			}
		}

		return level;
	}

	/**
	 * Loads world effects.
	 * @param levelName name of the world file to load.
	 * @param gameWorld the game world instance.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @return the loaded world effects.
	 */
	public final ArrayList<WorldEffect> loadWorldEffect(final String levelName, final GameWorld gameWorld, final String gameInfoPrefix) {
		ArrayList<WorldEffect> worldEffectList = null;
		InputStream inputStream = load.getInputStream("world/world_effect/" + levelName + ".txt", gameInfoPrefix);

		// A missing file is not an error and gives an empty list.
		if (inputStream == null) {
			worldEffectList = new ArrayList<WorldEffect>();
		} else {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				worldEffectList = new ArrayList<WorldEffect>();
				// Each non-comment line becomes one effect, added whatever the factory returns; an
				// exception on any line replaces the whole list with an empty one rather than
				// keeping the lines read so far.
				for (String line : fileData) {
					if (!line.startsWith("#")) {
						WorldEffect worldEffect = WorldEffect.getNewWorldEffectFromString(line, gameWorld);
						worldEffectList.add(worldEffect);
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the world places!", e);
				Load.closeInputStream(inputStream);
				worldEffectList = new ArrayList<WorldEffect>();
			}
		}

		return worldEffectList;
	}

	/**
	 * Load world spawn points.
	 * @param levelName name of the world file to load.
	 * @param gameWorld the game world instance.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @return the loaded world spawn points.
	 */
	private final ArrayList<WorldSpawnPoint> loadWorldSpawnPoint(final String levelName, final GameWorld gameWorld, final String gameInfoPrefix) {
		ArrayList<WorldSpawnPoint> worldSpawnPointList = null;
		InputStream inputStream = load.getInputStream("world/world_spawn_point/" + levelName + ".txt", gameInfoPrefix);

		if (inputStream == null) {
			worldSpawnPointList = new ArrayList<WorldSpawnPoint>();
		} else {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				worldSpawnPointList = new ArrayList<WorldSpawnPoint>();
				// Same pattern as the effects: one spawn point per non-comment line, and any
				// exception leaves an empty list.
				for (String line : fileData) {
					if (!line.startsWith("#")) {
						WorldSpawnPoint worldSpawnPoint = WorldSpawnPoint.getWorldSpawnPointFromString(line, gameWorld);
						worldSpawnPointList.add(worldSpawnPoint);
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the world spawn point!", e);
				Load.closeInputStream(inputStream);
				worldSpawnPointList = new ArrayList<WorldSpawnPoint>();
			}
		}

		return worldSpawnPointList;
	}

	/**
	 * Load world objects.
	 * @param levelName name of the world file to load.
	 * @param gameWorld the game world instance.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @return the loaded world objects.
	 */
	private final ArrayList<WorldObject> loadWorldObject(final String levelName, final GameWorld gameWorld, final String gameInfoPrefix) {
		ArrayList<WorldObject> worldObjectList = null;
		InputStream inputStream = load.getInputStream("world/world_object/" + levelName + ".txt", gameInfoPrefix);

		if (inputStream == null) {
			worldObjectList = new ArrayList<WorldObject>();
		} else {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				worldObjectList = new ArrayList<WorldObject>();
				for (String line : fileData) {
					if (!line.startsWith("#")) {
						WorldObject worldObject = WorldObject.getWorldObjectFromString(line, gameWorld);
						// Here a null from the parser is skipped instead of being added to the
						// list.
						if (worldObject != null) {
							worldObjectList.add(worldObject);
						}
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the world places!", e);
				Load.closeInputStream(inputStream);
				worldObjectList = new ArrayList<WorldObject>();
			}
		}

		return worldObjectList;
	}

	/**
	 * Load world item objects.
	 * @param levelName name of the world file to load.
	 * @param gameWorld the game world instance.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @return the loaded world item objects.
	 */
	private final ArrayList<WorldItemObject> loadWorldItemObject(final String levelName, final GameWorld gameWorld, final String gameInfoPrefix) {
		ArrayList<WorldItemObject> worldPlaceList = null;
		InputStream inputStream = load.getInputStream("world/world_item_object/" + levelName + ".txt", gameInfoPrefix);

		if (inputStream == null) {
			worldPlaceList = new ArrayList<WorldItemObject>();
		} else {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				worldPlaceList = new ArrayList<WorldItemObject>();
				for (String line : fileData) {
					if (!line.startsWith("#")) {
						// The parser's result is added as returned, with no null check.
						WorldItemObject worldItemObject = WorldItemObject.getWorldItemObjectFromString(line, gameWorld);
						worldPlaceList.add(worldItemObject);
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the world places!", e);
				Load.closeInputStream(inputStream);
				worldPlaceList = new ArrayList<WorldItemObject>();
			}
		}

		return worldPlaceList;
	}

	/**
	 * Load world places.
	 * @param levelName name of the world file to load.
	 * @param gameWorld the game world instance.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @return the loaded world places.
	 */
	private final ArrayList<WorldPlace> loadWorldPlace(final String levelName, final GameWorld gameWorld, final String gameInfoPrefix) {
		ArrayList<WorldPlace> worldPlaceList = null;
		InputStream inputStream = load.getInputStream("world/world_place/" + levelName + ".txt", gameInfoPrefix);

		if (inputStream == null) {
			worldPlaceList = new ArrayList<WorldPlace>();
		} else {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				// Places are appended to the list the GameWorld already holds rather than to a new
				// one, so places present before the load are kept and the same list object is set
				// back on the GameWorld.
				worldPlaceList = gameWorld.getWorldPlaceList();
				for (String line : fileData) {
					// Every line goes to the parser here with no # test; a null result is not
					// added.
					WorldPlace worldPlace = WorldPlace.getWorldPlaceFromString(line, gameWorld);
					if (worldPlace != null) {
						boolean addWorldPlace = true;
						if (addWorldPlace) {
							worldPlaceList.add(worldPlace);
						}
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the world places!", e);
				Load.closeInputStream(inputStream);
				worldPlaceList = new ArrayList<WorldPlace>();
			}
		}

		return worldPlaceList;
	}

	/**
	 * Loads world foreground objects.
	 * @param levelName name of the world file to load.
	 * @param gameWorld the game world instance.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @return the loaded world foreground objects.
	 */
	private ArrayList<WorldForegroundObject> loadWorldForegroundObject(final String levelName, final GameWorld gameWorld, final String gameInfoPrefix) {
		ArrayList<WorldForegroundObject> worldForegroundObjectList = null;
		InputStream inputStream = load.getInputStream("world/world_foreground_object/" + levelName + ".txt", gameInfoPrefix);

		if (inputStream == null) {
			worldForegroundObjectList = new ArrayList<WorldForegroundObject>();
		} else {
			try {
				ArrayList<String> fileData = Load.loadFileFromInputStream(levelName, inputStream, "UTF-8");

				worldForegroundObjectList = new ArrayList<WorldForegroundObject>();
				for (String line : fileData) {
					if (!line.startsWith("#")) {
						// Each line is TYPE&x&y&moveScreenX&moveScreenY, so "<TYPE>&3&5&0.5&0.25"
						// gives a position at x 3, y 5 with move screen values 0.5 and 0.25. Too
						// few fields or a bad number throws, and the whole list becomes empty.
						String[] array = line.split("&");
						CleanWorldPosition position = new CleanWorldPosition();

						WorldForegroundObjectType objectType = WorldForegroundObjectType.valueOf(array[0]);
						position.setX(Integer.parseInt(array[1]));
						position.setY(Integer.parseInt(array[2]));
						position.setMoveScreenX(Double.parseDouble(array[3]));
						position.setMoveScreenY(Double.parseDouble(array[4]));

						// The factory is given the type's ordinal, so its result depends on the
						// order of the WorldForegroundObjectType constants, while the file stores
						// their names.
						WorldForegroundObject object = WorldForegroundObject.getNewWorldForegroundObject(position, objectType.ordinal(), gameWorld);
						worldForegroundObjectList.add(object);
					}
				}

				Load.closeInputStream(inputStream);
			} catch (Exception e) {
				Logger.error("Couldn't load the world places!", e);
				Load.closeInputStream(inputStream);
				worldForegroundObjectList = new ArrayList<WorldForegroundObject>();
			}
		}

		return worldForegroundObjectList;
	}

	/**
	 * Loads the world player.
	 * @param name name of the world file to load.
	 * @param gameInfoPrefix source the stream is looked up in.
	 * @param gameWorld the instance of the game world.
	 * @return the loaded world player.
	 */
	private final WorldPlayer loadWorldPlayer(final String name, final String gameInfoPrefix, final GameWorld gameWorld) {
		WorldPlayer worldPlayer = null;

		InputStream input = load.getInputStream("world/world_player/" + name + ".txt", gameInfoPrefix);
		try {
			ArrayList<String> fileData = Load.loadFileFromInputStream(name, input, "UTF-8");

			// The player is created before parsing, so a file with no usable line still yields a
			// default player.
			worldPlayer = new WorldPlayer(gameWorld);
			if (fileData != null) {
				// Only the first non-comment line is used.
				out: for (String line : fileData) {
					if (!line.startsWith("#")) {
						WorldPlayer.setWorldPlayerFromString(line, worldPlayer);
						break out;
					}
				}
			}

			Load.closeInputStream(input);
		} catch (Exception e) {
			Logger.error("Couldn't load the world player!", e);
			Load.closeInputStream(input);
			// On failure a fresh player replaces the one setWorldPlayerFromString may have partly
			// filled, so this method always returns a player.
			worldPlayer = new WorldPlayer(gameWorld);
		}

		return worldPlayer;
	}
}
