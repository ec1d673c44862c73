/*
 * Holds the translated strings for one language and the list of available languages. On
 * construction it reads language_list.txt into a sorted map from language key to display name,
 * then reads the common, dialog and scene files for the current key. Each non-blank line that does
 * not start with # is split at its first = into a key and a value. setNextLanguage,
 * setPreviousLanguage and setLanguage change only the key, so loadLocalization must be called
 * afterward to reload the strings.
 */
package se.norrodor.localization;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import se.norrodor.io.Load;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.Logger;

public class Localization {
	public static final String DEFAULT_LANGUAGE = "en";

	private LogicSwitch logicSwitch;

	private HashMap<String, String> map;
	/**
	 * A TreeMap, so iteration is sorted by key, which gives a stable order for cycling languages.
	 */
	private TreeMap<String, String> languageMap;
	private String key;
	
	public Localization(String key, LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		map = new HashMap<String, String>();
		languageMap = new TreeMap<String, String>();
		this.key = key;
		loadLanguageList();
		loadLocalization();
	}

	public void loadLocalization() {
		// Clears old strings first; for a key found in several files, the later file wins, so
		// scene overrides dialog, which overrides common.
		map.clear();
		String[] paths = getPath(this.key);
		for (String path : paths) {
			loadLocalization(path);
		}
	}

	private void loadLocalization(String path) {
		InputStream in = logicSwitch.getLoad().getInputStream(path, "");
		ArrayList<String> fileList = Load.loadFileFromInputStream(path, in, "UTF-8");
		setLocalization(fileList);
	}

	public String getString(String key) {
		String string = map.get(key);
		// A missing id returns the id itself, so untranslated text still shows something.
		if (string == null) string = key;
		return string;
	}
	
	public TreeMap<String, String> getLanguageNameMap() {
		return languageMap;
	}
	
	private void setLocalization(ArrayList<String> list) {
		for (String line : list) {
			String temp = line.trim();
			// Only the blank check uses the trimmed text; the # test and the split use the raw
			// line, so keys and values keep their surrounding spaces.
			if (temp.length() >= 1 && !line.startsWith("#")) {
				// With the limit of 2, "a=b=c" gives the key "a" and the value "b=c".
				String[] array = line.split("=", 2);
				if (array.length == 2) {
					this.map.put(array[0], array[1]);
				} else {
					Logger.warning("The localization line: " + line + " is not valid!");
				}
			}
		}					
	}

	private void loadLanguageList() {
		InputStream in = logicSwitch.getLoad().getInputStream("info/localization/common/language_list.txt", "");
		ArrayList<String> list = Load.loadFileFromInputStream("info/localization/common/language_list.txt", in, "UTF-8");			
		for (String line : list) {
			String temp = line.trim();
			if (temp.length() >= 1 && !line.startsWith("#")) {
				String[] array = line.split("=", 2);
				if (array.length == 2) {
					this.languageMap.put(array[0], array[1]);
				} else {
					Logger.warning("The localization line: " + line + " is not valid!");
				}
			}
		}
	}

	private String[] getPath(String key) {
		// E.g. the key "sv" gives info/localization/common/sv.txt, then the dialog and scene files
		// of the same name.
		return new String[] { "info/localization/common/" + key + ".txt", "info/localization/dialog/" + key + ".txt", "info/localization/scene/" + key + ".txt" };
	}

	public String getCurrentLanguage() {
		return key;
	}

	/**
	 * With the keys de, en and sv: en moves to sv, and sv matches last, so check stays 1 and it
	 * wraps to de. A key not in the list leaves check at 0 and changes nothing.
	 */
	public void setNextLanguage() {
		String first = null;
		int check = 0;
		for (Map.Entry<String, String> entry : languageMap.entrySet()) {
			if (first == null) first = entry.getKey();
			if (check == 1) {
				check++;
				this.key = entry.getKey();
				break;
			} else if (entry.getKey().equals(this.key)) {
				check++;
			}
		}
		if (check==1)
			this.key = first;
	}

	/**
	 * With the keys de, en and sv: en moves to de. For de, the first key, setLast makes every
	 * later entry overwrite the key, ending at sv. An unlisted key is left unchanged.
	 */
	public void setPreviousLanguage() {
		String previous = null;
		boolean setLast = false;
		for (Map.Entry<String, String> entry : languageMap.entrySet()) {
			if (setLast) {
				this.key = entry.getKey();
			} else if (entry.getKey().equals(this.key) && previous==null) {
				setLast = true;
			} else if (entry.getKey().equals(this.key)) {
				this.key = previous;
				break;
			} 
			previous = entry.getKey();
		}
	}

	public String getCurrentLanguageName() {
		// Falls back to the raw key when the list has no display name.
		return languageMap.containsKey(this.key) ? languageMap.get(this.key) : this.key;
	}
	
	public void setLanguage(String key) {
		// Keys not in the language list are ignored.
		if (languageMap.containsKey(key))
			this.key = key;
	}

	public boolean hasMultipleLanguages() {
		return languageMap.size() > 1;
	}
}
