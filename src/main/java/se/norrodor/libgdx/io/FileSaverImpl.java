/*
 * Writes a list of strings to a file under data/ in libGDX local storage, one string per line;
 * null or empty input only logs a debug message and writes nothing.
 */
package se.norrodor.libgdx.io;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import se.norrodor.io.FileSaver;
import se.norrodor.util.Logger;

public class FileSaverImpl extends FileSaver {

	@Override
	public void saveFile(String path, ArrayList<String> lines) {
		if(lines == null || path == null || lines.isEmpty()) {
			Logger.debug("Bad data in save file!");
		}
		else {
			path = "data/" + path;
			// The first write has append false, so it replaces any earlier file content; every
			// later write appends.
			Gdx.files.local(path).writeString(lines.get(0), false);
			for(int i = 1; i < lines.size(); i++) {
				byte[] newLine = new byte[1];
				// 10 is the line-feed byte, so lines are separated by a newline with none after
				// the last line.
				newLine[0] = 10;
				Gdx.files.local(path).writeBytes(newLine, true);
				Gdx.files.local(path).writeString(lines.get(i), true);
			}
		}
	}
}
