package se.norrodor.main.logic;

/**
 * The states the program switches between. The per-constant comments give the purpose of each
 * state.
 */
public enum Logic {
	GAME, // Current game.
	INIT, //Initialise the game.
	MAIN_MENU, //Main (first) menu.
	CHOOSE_LEVEL_MENU, //Choose level to play.
	CREATE_LEVEL_MENU, //Menu for creating levels in the editor.
	CREATE_LEVEL_EDITOR, //Editor, creating 2D levels.
	EXIT_GAME, //Exit the game.
	ANIMATION_MAPPER, //Editor for animations.
	WORLD_GAME, //A world (3D) level.
	WORLD_CREATOR, //Read from textfile and create a 3D level.
	CREATE_WORLD_MENU, //Menu for creating 3D levels.
	CREATE_WORLD_EDITOR, //A 3D level editor.
	SCENE, // Text - picture scene between levels.
	LEVEL_COMPLETE, //Level completion.
	SET_NAME, //Enter name to file-name.
	SELECT_GAME, //Select a new game.
	DELETE_GAME, //Delete an old game.
	ERROR, //If a error occurs, or a required file does not exist.
	/**
	 * Placeholder state, used while new logic is being created.
	 */
	UNKNOWN, // Temporary logic for creating new logic.
	SPLASH_SCREEN, //Introduction splash screen.
	CONTINUE, // Continue game.
	LOADING, // Loading game.
	OPTIONS, // Menu for options.
	DEVELOPMENT, // Development only logic.
	SCENE_MENU, // Scene menu, create - edit scenes.
	AUDIO_OPTIONS, // Audio options.
	CONTROLLER_MENU, // Controller menu for mapping keys.
	ACHIEVEMENT_MENU, // Achievement menu, showing achievements.
	GRAPHICS_OPTIONS, // Graphics option menu.
	CONTROLLER_MAPPING, // Menu for mapping controller.
	SCREEN_CONTROLLER, // Menu for screen controller.
	/**
	 * Runs when the game first loads.
	 */
	FIRST_LOAD // The load of the game.
}
