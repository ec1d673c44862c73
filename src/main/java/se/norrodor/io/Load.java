/*
 * Abstract loader that hands scene, world and level loading to helper loaders and reads text files
 * into lists of lines. Subclasses supply the platform-specific parts: input streams, file
 * listings, existence checks, deletion and music loading. setLogicSwitch must be called before any
 * load method, because it creates the helper loaders and the stored switch provides the Draw whose
 * memory each load clears first.
 */
package se.norrodor.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game_world.GameWorld;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.scene.SceneController;
import se.norrodor.util.Logger;

public abstract class Load {
	public static final boolean LOAD_FROM_ZIP = false;
	
	private LogicSwitch logic;
	private LoadGameScene gamescene_loader;
	private LoadGameLevel level_loader;
	private LoadGameWorld loadGameWorld;

	/**
	 * Each call replaces all three helper loaders, so they always work with the switch passed in
	 * last.
	 */
	public void setLogicSwitch(LogicSwitch logic) {
		this.logic = logic;
		this.level_loader = new LoadGameLevel(this, this.logic);
		this.gamescene_loader = new LoadGameScene(this, this.logic);
		this.loadGameWorld = new LoadGameWorld(this);
	}
	
	public SceneController loadScene(String scene_name, LogicSwitch logic) {
		this.getLogicSwitch().getDraw().clearMemory();
		return gamescene_loader.loadScene(scene_name);
	}
	
	public GameWorld loadGameWorld(String world_name, LogicSwitch logic) {
		// Draw memory is cleared before the world is loaded, so whatever was drawn before is
		// released first.
		this.getLogicSwitch().getDraw().clearMemory();
		return loadGameWorld.loadGameWorld(world_name, logic);
	}
	
	public Game loadGameLevel(String level_name) {
		this.getLogicSwitch().getDraw().clearMemory();
		return level_loader.loadGameLevel(level_name);
	}
	
	public void restartGameLevel(Game game, String level_name) {
		this.getLogicSwitch().getDraw().clearMemory();
		level_loader.restartGameLevel(game, level_name);
	}

	/**
	 * Reads with an empty zip path and UTF-8 decoding; a file with no stream yields an empty list
	 * rather than null.
	 */
	public ArrayList<String> getStringListFromFile(String file_name) {
		InputStream in_stream_from_file = getInputStream(file_name, "");
		return loadFileFromInputStream(file_name, in_stream_from_file, "UTF-8");
	}
	
	public ArrayList<String> getStringListFromLocalFile(String file_name) {
		InputStream in_stream_from_file = getLocalInputStream(file_name, "");
		return loadFileFromInputStream(file_name, in_stream_from_file, "UTF-8");
	}
	
	/**
	 * Each line is read without its terminator, in file order. A null stream logs a warning and
	 * returns an empty list. An IOException, including UnsupportedEncodingException for a bad
	 * encoding name, logs an error and returns an empty list, discarding any lines already read.
	 */
	public static ArrayList<String> loadFileFromInputStream(String file_path, InputStream inputStream, String encoding) {
		BufferedReader input;
		ArrayList<String> item_list;
		if(inputStream == null) {
			Logger.warning("InutStream is null for path: " + file_path);
			item_list = new ArrayList<String>();
		} else {
			try {
				input = new BufferedReader(new InputStreamReader(inputStream, encoding));
				item_list = new ArrayList<String>();
				String line = null;
				while ((line = input.readLine()) != null) {
					item_list.add(line);
				}
				closeInputStreamAndReader(input, inputStream);
			} catch (IOException e) {
				Logger.error("Couldn't read input stream to the ArrayList<String>", e);
				item_list = new ArrayList<String>();
			} 
		}
		return item_list;
	}

	/**
	 * The reader is closed before the stream, and a failure on either is only logged, so the
	 * second close is still attempted.
	 */
	public static void closeInputStreamAndReader(BufferedReader input, InputStream inputStream) {
		if(input != null) {
			try {
				input.close();
			} catch (IOException e) {
				Logger.warning("Couldn't close input!");
			}
		}
		if(inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				Logger.warning("Couldn't close inputStream!");
			}
		}
	}

	public static void closeInputStream(InputStream in_stream_from_file) {
		if(in_stream_from_file != null) {
			try {
				in_stream_from_file.close();
			} catch (IOException e) {
				Logger.error("Couldn't close zip file!", e);
			}
		}
	}

	public LogicSwitch getLogicSwitch() {
		return logic;
	}
	
	/**
	 * Returns the lines after the header at position, up to but not including the next line
	 * starting with "#". For example, with ["#MUSIC", "a", "b", "#IMAGES", "c"] and position 0 the
	 * result is ["a", "b"]; a position at the last index gives an empty list.
	 */
	public static ArrayList<String> getLoadTypeList(ArrayList<String> load_types, int position) {
		ArrayList<String> list = new ArrayList<String>();
		for(int i = position + 1; i < load_types.size(); i++) {
			String string = load_types.get(i);
			if(string.startsWith("#")) {
				//Next section has started
				break;
			}
			list.add(string);
		}
		return list;
	}
	
	public abstract void loadMusic(MusicParameters music_parameter, String path);
	
	public abstract ArrayList<String> getFilesInPath(String path);
	
	public abstract ArrayList<String> getLocalFilesInPath(String path);
	
	/**
	 * Callers shown here pass an empty zip_file_path.
	 */
	public abstract InputStream getInputStream(String filename, String zip_file_path);
	
	public abstract InputStream getLocalInputStream(String filename, String zip_file_path);
	
	public abstract boolean fileExists(String path, String file);
	
	public abstract boolean internalFileExists(String path, String file);
	
	public abstract boolean deleteLocalFile(String filename);
}
