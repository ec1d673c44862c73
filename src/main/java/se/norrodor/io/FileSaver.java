/*
 * Abstract target that saves a list of text lines under a file name.
 */
package se.norrodor.io;

import java.util.ArrayList;

public abstract class FileSaver {
	public abstract void saveFile(String file_name, ArrayList<String> text);
}
