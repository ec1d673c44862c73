/*
 * Gives the game libGDX file access. It reads text files into in-memory UTF-8 streams, lists file
 * names in a directory, checks whether files exist and deletes local files, and it passes music
 * parameters on to the MIDI player. Every path gets a data/ prefix; internal means the bundled
 * assets and local means the writable local storage. getInputStream prefers an asset and falls
 * back to the local copy, while fileExists searches local storage and internalFileExists searches
 * the assets. A missing or empty directory yields an empty list, never null.
 */
package se.norrodor.libgdx.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import se.norrodor.io.Load;
import se.norrodor.libgdx.ElfGdx;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.util.Logger;

public class LoadImpl extends Load {
	/**
	 * Source of the logic switch whose MIDI sound loadMusic drives.
	 */
	private ElfGdx elf;

	public LoadImpl(ElfGdx elf) {
		this.elf = elf;
	}
	
	@Override
	/**
	 * NOTE!
	 * Mata ur filmappen
	 */
    public InputStream getInputStream(String file, String location) {
		InputStream returnBis;
		
		// A file missing from the assets is read from local storage, where the editors save; missing
		// there too gives null rather than an exception, so callers must check the result.
		if(!Gdx.files.internal("data/" + location + file).exists()) {
			returnBis = getLocalInputStream(file, location);
		}
		else {
			// The whole file is read as a string and re-encoded as UTF-8 bytes, so the returned
			// stream lives in memory and holds no file open; if encoding fails the result stays
			// null.
			String s = "data/" + location + file;
			FileHandle fh = Gdx.files.internal(s);
			String fileString = fh.readString();
			returnBis = null;
			try {
				returnBis = new ByteArrayInputStream(fileString.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Logger.error("Couldn't get inputstream: " + location + file, e);
			}
		}
	    
	    return returnBis;
	}

	@Override
	/**
	 * NOTE!
	 * Mata ur filmappen
	 */
    public InputStream getLocalInputStream(String file, String location) {
		InputStream returnBis;
		
		// A file missing from local storage gives null rather than an exception.
		if(!Gdx.files.local("data/" + location + file).exists()) {
			returnBis = null;
		}
		else {
			FileHandle fh = Gdx.files.local("data/" + location + file);
			String fileString = fh.readString();
			returnBis = null;
			try {
				returnBis = new ByteArrayInputStream(fileString.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Logger.error("Couldn't get inputstream: " + location + file, e);
			}
		}
	    
	    return returnBis;
	}

	@Override
	public void loadMusic(MusicParameters musicParameters, String location) {
		// Null parameters clear the current MIDI file instead of reading a new one.
		if(musicParameters == null) {
			elf.getLogicSwitch().getMidiSound().setMidiFile(null);
		}
		else {
			elf.getLogicSwitch().getMidiSound().readMidi(musicParameters);
		}
	}
	
	@Override
	public ArrayList<String> getLocalFilesInPath(String path) {
		ArrayList<String> returnList;
		
		path = "data/" + path;
		FileHandle fh = Gdx.files.local(path);
		// The returned names are bare entry names, without data/ or the directory part.
		FileHandle[] files = fh.list();
		if(files != null && files.length >= 1) {
			returnList = new ArrayList<String>();
			for(FileHandle file : files) {
				returnList.add(file.name());
			}
		}
		else {
			returnList =  new ArrayList<String>();
		}
		
		return returnList;
    }

	@Override
	public ArrayList<String> getFilesInPath(String path) {
		ArrayList<String> returnList;
		
		path = "data/" + path;
		FileHandle fh = Gdx.files.internal(path);
		FileHandle[] files = fh.list();
		// Same listing as getLocalFilesInPath but over the bundled assets instead of local
		// storage.
		if(files != null && files.length >= 1) {
			returnList = new ArrayList<String>();
			for(FileHandle file : files) {
				returnList.add(file.name());
			}
		}
		else {
			returnList =  new ArrayList<String>();
		}
		
		return returnList;
    }

	@Override
	public boolean fileExists(String path, String file) {
		boolean returnValue = false;
		
		// Matches by exact, case-sensitive name among the direct entries of data/path in local
		// storage only; an asset of the same name is not found here.
		ArrayList<String> fileList = getLocalFilesInPath(path);
		for(String thisFile : fileList) {
			if(thisFile.equals(file)) {
				returnValue = true;
				break;
			}
		}
	    
	    return returnValue;
	}

	@Override
	public boolean deleteLocalFile(String path) {
		boolean deleted = false;
		
		path = "data/" + path;
		FileHandle fh = Gdx.files.local(path);
		if(fh.exists()) {
			// delete() reports whether removal succeeded; a file that does not exist gives false
			// without a call.
			deleted = fh.delete();
		}
		
		return deleted;
	}

	@Override
	public boolean internalFileExists(String path, String file) {
		boolean returnValue = false;
		
		// Uses the private asset listing, so only bundled files count.
		ArrayList<String> fileList = getInternalFilesInPath(path);
		for(String thisFile : fileList) {
			if(thisFile.equals(file)) {
				returnValue = true;
				break;
			}
		}
	    
	    return returnValue;
	}

	private ArrayList<String> getInternalFilesInPath(String path) {
		ArrayList<String> returnList;
		
		path = "data/" + path;
		FileHandle fh = Gdx.files.internal(path);
		FileHandle[] files = fh.list();
		if(files != null && files.length >= 1) {
			returnList = new ArrayList<String>();
			for(FileHandle file : files) {
				returnList.add(file.name());
			}
		}
		else {
			returnList =  new ArrayList<String>();
		}
		
		return returnList;
    }
}
