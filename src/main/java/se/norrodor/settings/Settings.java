/*
 * Holds the game's options in memory, reads them from a key=value text file when built and writes
 * them back on save. The constructor applies the default resolution, then loads the bundled file
 * and then the local one. Each line just assigns, so local values override bundled ones. Each key
 * is matched to a SettingParameter constant. Some values land in fields here, others are pushed
 * into input, sound and localization objects reached through the LogicSwitch. Changing the
 * resolution also writes the static game width and height on LogicSwitch.
 */
package se.norrodor.settings;

import java.io.InputStream;
import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.input.KeyInput;
import se.norrodor.io.Load;
import se.norrodor.localization.Localization;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen_controller.ControllerSizeState;
import se.norrodor.util.Logger;

/**
 * Settings keep all the game specific settings. The settings is saved to files and can be both cheat files or for development.
 */

public class Settings {
	/**
	 * Static, so every Settings instance, the loader and setDebug all read and write the same
	 * class-wide flag.
	 */
	public static boolean DEBUG = false;
	private boolean vibrate = true;
	private boolean useAllWeapons = false;
	private boolean useTilt = true;
	private boolean development = false;
	private float screenControllerOpacity = 0.25f;
	private boolean isDarkMenu = false;
	private boolean useAchievement = true;
	private boolean isProduction = true;
	private Localization localization;
	private String language = "en";
	private Resolution resolution = Resolution._240_16x9;
	private GraphicsType graphicsType = GraphicsType.HIGH;
	private String lastLevelName = "level00";
	private ControllerSizeState dpadSizeState = ControllerSizeState.LARGE;
	private ControllerSizeState buttonSizeState = ControllerSizeState.LARGE;
	
	/**
	 * Source of the loaders, input, sound, achievements and file saver used below; the constructor
	 * dereferences it at once, so it must not be null.
	 */
	private final LogicSwitch logicSwitch;

	public Settings(LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		// Applies the default so LogicSwitch.GAME_WIDTH and GAME_HEIGHT are set even when no file
		// contains GAME_RESOLUTION.
		setResolution(resolution);
		if( logicSwitch.isIOS() ){
			// Set before loading, so a settings file can still turn vibration back on.
			vibrate = false;// No vibration on IOS units... by default
		}
		// The bundled file is read first and the local one second, so local values win. Each call
		// also builds a new Localization, and the one from the second call is kept.
		loadSettings(false);
		loadSettings(true);// Load the local settings if it exists
	}

	/**
	 * Load the setting from file.
	 * @param isLocal If we should load the file from the local install folder.
	 */
	private void loadSettings(boolean isLocal) {
		ArrayList<String> settingsMap;
		InputStream inputStream;
		if( isLocal ){
			inputStream = logicSwitch.getLoad().getLocalInputStream("info/settings/settings.txt", "");
		}else{
			inputStream = logicSwitch.getLoad().getInputStream("info/settings/settings.txt", "");
		}
		// A missing file yields an empty list, so the current values stay, but the Localization is
		// still rebuilt at the end.
		if( inputStream != null ){
			settingsMap = Load.loadFileFromInputStream("info/settings/settings.txt", inputStream, "UTF8");
			Load.closeInputStream(inputStream);
		}else{
			settingsMap = new ArrayList<String>();
		}
		for( String settingValue : settingsMap ){
			if( settingValue.trim().startsWith("#") || settingValue.trim().length() < 0 ){
				continue; // Ignore settings that are commented out.
			}
			// Blank lines and lines without '=' split into fewer than two parts and are dropped
			// here. Only the text up to the next '=' is used as the value.
			String[] pairs = settingValue.trim().split("=");
			if( pairs.length >= 2 ){
				String[] pair = settingValue.split("=");				
				if( pair.length > 1 && pair[1].trim().length() > 0 && pair[0].trim().length() > 0 ){
					try{
						// The key is matched untrimmed, so it must equal the constant name
						// exactly. Unknown keys throw IllegalArgumentException, and so does
						// NumberFormatException from the parsers below; both are logged by the
						// catch.
						SettingParameter enumToParse = SettingParameter.valueOf(pair[0]);
						String value = pair[1].trim();
						switch( enumToParse ){
						case ALL_WEAPONS:
							// Case-insensitive match on "TRUE"; any other text gives false.
							useAllWeapons = value.toUpperCase().equals("TRUE");
							break;
						case CONTROLLER_OPACITY:
							screenControllerOpacity = Float.parseFloat(value);
							break;
						case CONTROLLER:
							// Value format is "KEY_NAME,code". For example "KEY_JUMP,62" maps
							// KEY_JUMP to code 62, taking the key before the first comma and the
							// number after it.
							logicSwitch.getInput().getKeyInput().setKeyMapping(KeyParameters.valueOf(value.split(",")[0]), Integer.parseInt(value.substring(value.indexOf(",") + 1)));
							break;
						case USE_VIBRATE:
							vibrate = value.toUpperCase().equals("TRUE");
							break;
						case IS_DEVELOPMENT:
							development = value.toUpperCase().equals("TRUE");
							break;
						case IS_PRODUCTION:
							isProduction = value.toUpperCase().equals("TRUE");
							break;
						case LANGUAGE:
							language = value;
							break;
						case USE_TILT:
								useTilt = value.toUpperCase().equals("TRUE");
							break;
						case IS_DARK_MENU:
								// Boolean.parseBoolean is also case-insensitive and gives false
								// for anything but "true".
								isDarkMenu = Boolean.parseBoolean(value);
							break;
						case USE_ACHIEVEMENT:
							useAchievement = Boolean.parseBoolean(value.trim());
							break;
						case GAME_RESOLUTION:
							// The value is an ordinal into Resolution.values(), matching what
							// saveSettings writes; "0" picks the first constant. Out-of-range
							// numbers are ignored and the resolution is left as it is.
							int resolutionOrdinal = Integer.parseInt(value);
							if( resolutionOrdinal >= 0 && resolutionOrdinal < Resolution.values().length ){
								setResolution(Resolution.values()[resolutionOrdinal]);
							}
							break;
						case MAX_MUSIC_VOLUME:
							logicSwitch.getMidiSound().setMaxVolume(Float.parseFloat(value));
							break;
						case MAX_SOUND_VOLUME:
							logicSwitch.getSoundEffect().setMaxVolume(Float.parseFloat(value));
							break;
						case DEBUG:
							DEBUG = Boolean.parseBoolean(value.trim());
							break;
						case LAST_LEVEL_NAME:
							lastLevelName = value.trim();
							break;
						case GRAPHICS:
							graphicsType = GraphicsType.valueOf(value);
							break;
						case BUTTON_SIZE:
							buttonSizeState = ControllerSizeState.valueOf(value);
							break;
						case DPAD_SIZE:
							dpadSizeState = ControllerSizeState.valueOf(value);
							break;
						default:
							break;
						}
					}catch( IllegalArgumentException e ){
						Logger.error("The enum: "+pair[0]+" does not exist!", e);
					}
				}
			}
		}
		// Built after all lines are read, so the LANGUAGE value from this file is the one used.
		localization = new Localization(language, logicSwitch);
	}
	
	/**
	 * Null is ignored; otherwise the static game dimensions are updated along with the field.
	 */
	public void setResolution( Resolution resolution ){
		if( resolution != null ){
			this.resolution = resolution;
			LogicSwitch.GAME_HEIGHT = resolution.getHeight();
			LogicSwitch.GAME_WIDTH = resolution.getWidth();
		}
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public boolean isAllWeapons() {
		// Reports true only when the development mode is also active.
		return useAllWeapons && this.isDevelopment();
	}

	public boolean isTilt() {
		// The stored preference counts only on platforms that support tilt; otherwise false is
		// returned without changing it.
		if( logicSwitch.supportsTilt() ){
			return useTilt;
		}else{ 
			return false;
		}
	}

	public boolean isUseAchievement() {
		return useAchievement;
	}

	public void setAllWeapons(boolean useAllWeapons) {
		this.useAllWeapons = useAllWeapons;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
	
	public void setTilt(boolean useTilt) {
		this.useTilt = useTilt;
	}
	
	public void setDevelopment(boolean development) {
		this.development = development;
	}

	public void setAchievement(boolean useAchievement) {
		this.useAchievement = useAchievement;
	}

	/**
	 * Save the current state of the settings.
	 */
	public void saveSettings() {
		// The #Settings header line is skipped as a comment on load, and the keys follow in
		// SettingParameter declaration order.
		ArrayList<String> settings = new ArrayList<String>();
		settings.add("#Settings");
		for( SettingParameter key : SettingParameter.values() ){
			String value = null;
			switch( key ){
			case ALL_WEAPONS:
				// The effective value is written, so outside development mode the file records
				// FALSE even if the flag was set; USE_TILT behaves the same way.
				value = String.valueOf(this.isAllWeapons()).toUpperCase();
				break;
			case CONTROLLER:
				// Value stays null, so no line is written here; the key mappings are appended one
				// per key by setController.
				break;
			case CONTROLLER_OPACITY:
				value = String.valueOf(screenControllerOpacity);
				break;
			case USE_VIBRATE:
				value = String.valueOf(this.isVibrate()).toUpperCase();
				break;
			case IS_DEVELOPMENT:
				value = String.valueOf(this.isDevelopment()).toUpperCase();
				break;
			case IS_PRODUCTION:
				value = String.valueOf(this.isProduction()).toUpperCase();
				break;
			case USE_TILT:
				value = String.valueOf(this.isTilt()).toUpperCase();
				break;
			case IS_DARK_MENU:
				value = String.valueOf(this.isDarkMenu()).toUpperCase();
				break;
			case USE_ACHIEVEMENT:
				value = String.valueOf(this.isUseAchievement()).toUpperCase();
				break;
			case LANGUAGE:
				// Taken from the Localization, so changes made through setNextLanguage or
				// setPreviousLanguage are saved.
				value = localization.getCurrentLanguage();
				break;
			case GAME_RESOLUTION:
				value = String.valueOf(resolution.ordinal());
				break;
			case MAX_MUSIC_VOLUME:
				value = String.valueOf(logicSwitch.getMidiSound().getMaxVolume());
				// Saving with a music volume of exactly 0 also grants this achievement as a side
				// effect.
				if( 0.0f == logicSwitch.getMidiSound().getMaxVolume() ){
					logicSwitch.addAchievement(AchievementType.APPARENTLY_DEAF);
				}
				break;
			case MAX_SOUND_VOLUME:
				value = String.valueOf(logicSwitch.getSoundEffect().getMaxVolume());
				break;
			case DEBUG:
				value = String.valueOf(DEBUG).toUpperCase();
				break;
			case LAST_LEVEL_NAME:
				value = String.valueOf(lastLevelName);
				break;
			case GRAPHICS:
				value = String.valueOf(graphicsType.name());
				break;
			case BUTTON_SIZE:
				value = String.valueOf(buttonSizeState.name());
				break;
			case DPAD_SIZE:
				value = String.valueOf(dpadSizeState.name());
				break;
			default:
				break;
			}
			// Keys left null, currently only CONTROLLER, produce no line.
			if( value != null ){
				settings.add(key.name() + "=" + value);
			}
		}
		setController(settings);
		logicSwitch.getFileSaver().saveFile("info/settings/settings.txt", settings);
	}
	
	/**
	 * Appends a comment header and one line for each of eleven fixed keys, in the order listed.
	 */
	private void setController( ArrayList<String> settings ){
		settings.add("#CONTROLLER SETTINGS");
		settings.add(getControllerString(KeyParameters.KEY_UP));
		settings.add(getControllerString(KeyParameters.KEY_DOWN));
		settings.add(getControllerString(KeyParameters.KEY_LEFT));
		settings.add(getControllerString(KeyParameters.KEY_RIGHT));
		settings.add(getControllerString(KeyParameters.KEY_JUMP));
		settings.add(getControllerString(KeyParameters.KEY_FIRE));
		settings.add(getControllerString(KeyParameters.KEY_INVENTORY));
		settings.add(getControllerString(KeyParameters.KEY_SELECT));
		settings.add(getControllerString(KeyParameters.KEY_START));
		settings.add(getControllerString(KeyParameters.KEY_NEXT_WEAPON));
		settings.add(getControllerString(KeyParameters.KEY_PREVIOUS_WEAPON));
	}
	
	private String getControllerString( KeyParameters key ){
		KeyInput keyInput = logicSwitch.getInput().getKeyInput();
		// Produces lines such as "CONTROLLER=KEY_UP,19", the format the CONTROLLER case in
		// loadSettings parses.
		return SettingParameter.CONTROLLER+"="+key.name()+","+keyInput.getKeyCode(key);
	}
	

	/**
	 * Get our development status. Development is only active when it is enabled and production is not defined.<br>
	 * @return Development status of the game.
	 */
	public boolean isDevelopment() {
		// For example, development=true with isProduction at its default of true gives false, so a
		// file must also set IS_PRODUCTION=FALSE.
		return development && !isProduction;
	}
	
	public float getScreenControllerOpacity() {
		return screenControllerOpacity;
	}

	public void setScreenControllerOpacity(float screenControllerOpacity) {
		this.screenControllerOpacity = screenControllerOpacity;
	}

	/**
	 * Clamps the result to 0..1; for example 0.9 + 0.25 gives 1.0, and 0.1 - 0.25 gives 0.0.
	 */
	public void addControllerOpacity( float value ){
		screenControllerOpacity += value;
		if( screenControllerOpacity < 0.0f ){
			screenControllerOpacity = 0.0f;			
		}else if( screenControllerOpacity > 1.0f ){
			screenControllerOpacity = 1.0f;
		}
	}

	/**
	 * If the menu should use a darker style.
	 * @param isDarkMenu If the menu should be dark.
	 */
	public void setDarkMenu( boolean isDarkMenu ){
		this.isDarkMenu = isDarkMenu;
	}
	
	/**
	 * @return If the menu is darker.
	 */
	public boolean isDarkMenu(){
		return isDarkMenu;
	}

	public Localization getLocalization() {
		return localization;
	}
	
	/**
	 * If the game should use the production settings or enabled the development.
	 * @return If production is defined in the settings.
	 */
	public boolean isProduction() {
		return isProduction;
	}
	
	/**
	 * Sets whatever the game should use production settings or development.
	 * @param isProduction If production is defined in the settings.
	 */
	public void setProduction(boolean isProduction) {
		this.isProduction = isProduction;
	}
	
	/**
	 * Cycles the language inside the Localization; saveSettings writes whatever language it ends
	 * on.
	 */
	public void setPreviousLanguage(){
		localization.setPreviousLanguage();
	}
	
	public void setNextLanguage(){
		localization.setNextLanguage();
	}
	
	/**
	 * Reads the static flag shared by all instances.
	 */
	public boolean isDebug(){
		return DEBUG;
	}
	
	public void setDebug( boolean isDebug ){
		DEBUG = isDebug;
	}

	public String getLastLevelName() {
		return lastLevelName;
	}

	public void setLastLevelName(String lastLevelName) {
		this.lastLevelName = lastLevelName;
	}


	public Resolution getResolution() {
		return resolution;
	}
	
	public GraphicsType getGraphics() {
		return graphicsType;
	}
	
	public void setGraphics( GraphicsType graphicsType ){
		this.graphicsType = graphicsType;
	}

	public ControllerSizeState getScreenControllerDpadSize() {
		return dpadSizeState;
	}

	public void setScreenControllerDpadSize(ControllerSizeState dpadSizeState) {
		this.dpadSizeState = dpadSizeState;
	}

	public ControllerSizeState getScreenControllerButtonSize() {
		return buttonSizeState;
	}

	public void setScreenControllerButtonSize(ControllerSizeState buttonSizeState) {
		this.buttonSizeState = buttonSizeState;
	}
	
	/**
	 * The constant names are the keys in the settings file, and their declaration order sets the
	 * order of saved lines. Renaming a constant makes existing files' lines for it fail to parse.
	 */
	private enum SettingParameter{
		ALL_WEAPONS,
		IS_DEVELOPMENT,
		IS_PRODUCTION,
		USE_VIBRATE,
		USE_TILT,
		CONTROLLER_OPACITY,
		IS_DARK_MENU,
		USE_ACHIEVEMENT,
		LANGUAGE,
		CONTROLLER,
		GAME_RESOLUTION,
		MAX_MUSIC_VOLUME,
		MAX_SOUND_VOLUME,
		DEBUG,
		LAST_LEVEL_NAME,
		GRAPHICS,
		BUTTON_SIZE,
		DPAD_SIZE
	}

}
