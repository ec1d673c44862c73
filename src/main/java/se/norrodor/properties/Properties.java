package se.norrodor.properties;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import se.norrodor.io.Load;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.Logger;

/**
 * All properties that doesn't change for the client or the release
 * size of the game.
 * 
 *
 */
public abstract class Properties {
	/**
	 * Values are kept in three maps by type. The first character of a key decides which map it is
	 * stored in and which getter can read it.
	 */
	private static HashMap<String, Double> doubleMap;
	private static HashMap<String, Integer> integerMap;
	private static HashMap<String, String> stringMap;
	/**
	 * Set once by init. Later calls only log a warning, so the maps are never rebuilt.
	 */
	private static boolean inited = false;
	
	
	/**
	 * Inits all the properties needed from the information files.
	 * @param logicSwitch
	 */
	public static void init(LogicSwitch logicSwitch) {
		if (!inited) {
			stringMap = new HashMap<>();
			integerMap = new HashMap<>();
			doubleMap = new HashMap<>();

			InputStream in = logicSwitch.getLoad().getInputStream("info/properties/elf.properties", "");
			ArrayList<String> fileList = Load.loadFileFromInputStream("info/properties/elf.properties", in, "UTF-8");
			
			// The maps are filled before the flag is set.
			setProperties(fileList);
			inited = true;
		} else {
			Logger.warning("The properties file has already been inited!");
		}
	}
	
	
	/**
	 * Each line is split at the first '=' only, so a value may itself contain '='. For example,
	 * 'sTitle=a=b' stores 'a=b' under 'sTitle'. Lines starting with a letter other than i, d or s
	 * are dropped without a warning.
	 */
	private static void setProperties(ArrayList<String> list) {
		for (String line : list) { 
			String temp = line.trim();
			// Blank lines and '#' lines are skipped.
			if (temp.length() >= 1 && !line.startsWith("#")) {
				String[] array = line.split("=", 2);
				if (array.length == 2) {
					try {
						if (line.startsWith("i")) {
							int i = Integer.parseInt(array[1]);
							integerMap.put(array[0], Integer.valueOf(i));
						} else if (line.startsWith("d")) {
							double d = Double.parseDouble(array[1]);
							doubleMap.put(array[0], Double.valueOf(d));
						} else if (line.startsWith("s")) {
							stringMap.put(array[0], array[1]);
						} 
					} catch (NumberFormatException e) {
						Logger.error("Couldn't parse line: " + line, e);
					}
				} else {
					Logger.warning("The localization line: " + line + " is not valid!");
				}
			}
		}
	}

	/**
	 * Returns the String value of a given key. A unified key must be given
	 * in order for the Properties class to look for the correct type of value.
	 * 
	 * <p>
	 * What actually happens is that the Properties class looks at the first character,
	 * if it is an 's' the String map is checked for the given key. If it is not
	 * an 's' an empty string is returned. If the key isn't found the key itself is returned.
	 * 
	 * @param key the key to look for.
	 * @return the string value of the entry, the key or an empty string.
	 */

	public static String getString(String key) {
		String string;
		if (!key.startsWith("s")) {
			string = "";
		} else {
			// Before init the map is null, so this lookup throws.
			string = stringMap.get(key);
			if (string == null) {
				string = key;
			}
		}
		return string;
	}
	
	
	/**
	 * Returns the integer value of a given key. A unified key must be given
	 * in order for the Properties class to look for the correct type of value.
	 * 
	 * <p>
	 * What actually happens is that the Properties class looks for the first character,
	 * if it is an 'i' the integer map is checked for the given key.
	 * If the key isn't found -1 is returned.
	 * 
	 * @param key the key to look for.
	 * @return the integer value of the entry or -1.
	 */
	
	public static int getInteger(String key) {
		// -1 also means not found, so a stored -1 can't be told apart from a missing key.
		int n = -1;
		if (key.startsWith("i")) {
			Integer i = integerMap.get(key);
			if (i != null) {
				try {
					n = i.intValue();
				} catch (NumberFormatException e) {
				}
			}
		}
		return n;
	}
	
	/**
	 * Returns the double value of a given key. A unified key must be given
	 * in order for the Properties class to look for the correct type of value.
	 * 
	 * <p>
	 * What actually happens is that the Properties class looks for the first character,
	 * if it is a 'd' the double map is checked for the given key.
	 * If the key isn't found -1.0 is returned.
	 * 
	 * @param key the key to look for.
	 * @return the double value of the entry or -1.0.
	 */

	public static double getDouble(String key) {
		double d = -1;
		if (key.startsWith("d")) {
			Double dO = doubleMap.get(key);
			if (dO != null) {
				try {
					d = dO.doubleValue();
				} catch (NumberFormatException e) {
				}
			}
		}
		return d;
	}
	
}
