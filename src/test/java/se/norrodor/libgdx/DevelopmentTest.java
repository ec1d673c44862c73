/*
 * Drives the whole game through a Launcher on a fresh temporary storage folder, using key steps,
 * typed text and touches. The tests cover the development menu, level choice, the level and world
 * editors, the scene menu and debug drawing. Every test begins in startInDevelopmentMenu, which
 * writes the settings file, tees standard output and error into log, and walks to the development
 * menu. After each test, noExceptionInTheLog puts the streams back and fails if the log names an
 * exception. The round-trip tests write level files straight into storage and compare describe
 * strings of what was saved with what loads back.
 */
package se.norrodor.libgdx;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.frame_objects.TextField;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_creation.GameCreator;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.io.Save;
import se.norrodor.libgdx.screen.AnimationImpl;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.text.ElfText;

/**
 * The development jobs, each from the start with a local settings file that turns development on.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopmentTest {
	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so saved levels and settings
	 * do not carry over between tests.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Holds everything printed during a test. The tee in startInDevelopmentMenu fills it, the
	 * level-choice test looks for an error line in it, and noExceptionInTheLog scans it.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * The streams in place when the test instance is made; both are put back in
	 * noExceptionInTheLog, and the tee also echoes to out.
	 */
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;

	/**
	 * Opens each of the four entries in menu order and returns with ESCAPE, then takes the fifth
	 * entry back to the main menu.
	 */
	@Test
	public void developmentMenuOpensEachEntryAndBackReturns() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		// Each entry pairs the logic name to wait for with the describe string expected once that
		// screen is open.
		String[] entries = {"CREATE_LEVEL_MENU GameCreatorMenu", "CREATE_WORLD_MENU GameWorldMenu", "CHOOSE_LEVEL_MENU ChooseLevelMenu", "SCENE_MENU ChooseSceneMenu"};
		for (int i = 0; i < entries.length; i++) {
			// Entry i lies i steps down, so the loop relies on the cursor being on the first entry
			// again after each return.
			for (int down = 0; down < i; down++) {
				launcher.step("DOWN");
			}
			launcher.step("ENTER");
			// Only the part before the space, the logic name, goes into the until step.
			launcher.step("until:" + entries[i].split(" ")[0]);
			assertEquals(entries[i], launcher.describe());
			launcher.step("wait:4000");
			launcher.step("ESCAPE");
			launcher.step("until:DEVELOPMENT");
			assertEquals("DEVELOPMENT DevelopmentMenu", launcher.describe());
			launcher.step("wait:600");
		}
		// Four steps down go past all four entries to the fifth, which the test expects to lead to
		// the main menu.
		for (int down = 0; down < 4; down++) {
			launcher.step("DOWN");
		}
		launcher.step("ENTER");
		launcher.step("until:MAIN_MENU");
		assertEquals("MAIN_MENU MainMenu2", launcher.describe());
	}

	/**
	 * A mistyped name keeps the chooser open with an error; a real name starts the game and is
	 * stored as the last level.
	 */
	@Test
	public void chooseLevelPlaysLevel01AndSavesItsNameButLeavesAnUnknownNameInTheMenu() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		launcher.step("DOWN");
		launcher.step("DOWN");
		launcher.step("ENTER");
		launcher.step("until:CHOOSE_LEVEL_MENU");
		// The name field is expected to hold level00, so its seven characters are deleted before
		// the unknown name is typed.
		retype(launcher, "level00".length(), "nolevel");
		launcher.step("ENTER");
		launcher.frames(40);
		// The chooser is still the active screen, the log holds the load error and the name field
		// has been emptied.
		assertEquals("ChooseLevelMenu", launcher.getLogicSwitch().getMovePrintLogic().getClass().getSimpleName());
		assertTrue(log.toString().contains("ERROR: Level Greeting is not loaded..."));
		assertEquals("", textField(launcher.getLogicSwitch().getMovePrintLogic(), "levelNameField").getText());

		launcher.step("type:level01");
		launcher.step("ENTER");
		launcher.step("until:GAME");
		launcher.frames(40);
		assertEquals("GAME Game", launcher.describe());
		assertEquals("level01", ((Game) launcher.getLogicSwitch().getMovePrintLogic()).getLevel().getName());
		// The settings file written at start now also holds the chosen level's name.
		assertTrue(Files.readAllLines(new File(launcher.filesDir(), "data/info/settings/settings.txt").toPath()).contains("LAST_LEVEL_NAME=level01"));
	}

	@Test
	public void levelFormWithAnEmptyWidthShowsAMessageAndStaysOpen() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		launcher.step("ENTER");
		launcher.step("until:CREATE_LEVEL_MENU");
		// Game pixel 17,138 is the width field, the one the editor test reads back as
		// levelWidthField.
		touch(launcher, 17, 138);
		// Three deletes clear a width of up to three digits, leaving the field empty.
		for (int i = 0; i < 3; i++) {
			launcher.step("DEL");
		}
		// This is the button that opens the editor when the form is valid, as the editor test
		// shows.
		touch(launcher, 15, 220);
		launcher.frames(40);
		// The launcher still runs, the form is still active, and its messageButton field is set.
		assertFalse(launcher.isFinished());
		assertEquals("GameCreatorMenu", launcher.getLogicSwitch().getMovePrintLogic().getClass().getSimpleName());
		assertNotNull(getField(launcher.getLogicSwitch().getMovePrintLogic(), "messageButton"));
	}

	/**
	 * Builds a 30 by 12 level named edit01, places tiles and objects, grows it and saves it. It
	 * then reloads the level, shrinks it and finally plays it from the level chooser.
	 */
	@Test
	public void levelEditorMakesResizesSavesAndLoadsALevelThatChooseLevelPlays() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		launcher.step("ENTER");
		launcher.step("until:CREATE_LEVEL_MENU");
		// 17,35 selects the name field, which is expected to hold level00.
		touch(launcher, 17, 35);
		retype(launcher, "level00".length(), "edit01");
		// The size fields take digits only, and an unknown background name falls back.
		touch(launcher, 17, 138);
		// The x is dropped, so the width becomes 30, as the assert below checks.
		retype(launcher, 3, "3x0");
		touch(launcher, 100, 138);
		retype(launcher, 3, "12");
		// The background field gets an x appended, and the text is kept exactly as typed.
		touch(launcher, 17, 112);
		launcher.step("type:x");
		assertEquals("30", textField(launcher.getLogicSwitch().getMovePrintLogic(), "levelWidthField").getText());
		assertEquals("BACKGROUND_ORIGINALx", textField(launcher.getLogicSwitch().getMovePrintLogic(), "levelBackGroundField").getText());
		touch(launcher, 15, 220);
		launcher.step("until:CREATE_LEVEL_EDITOR");
		launcher.frames(10);
		assertEquals("CREATE_LEVEL_EDITOR GameCreator", launcher.describe());

		// The test later finds tile 0,0 in cells 2 to 5 of row 9 and 15,15 in the rest of that
		// row.
		for (int x = 2; x < 6; x++) {
			touchCell(launcher, x, 9);
		}
		// Each group of presses of 2 is followed by a touch that the reload shows has placed
		// something: an enemy at 8,8, then the player at 3,8, then an item at 6,8.
		launcher.step("2");
		launcher.step("2");
		touchCell(launcher, 8, 8);
		launcher.step("2");
		touchCell(launcher, 3, 8);
		launcher.step("2");
		touchCell(launcher, 6, 8);
		// The first resize button adds a column on the right.
		touch(launcher, LogicSwitch.GAME_WIDTH - 10, 44);
		// Together with the next touch, this leads to edit01.txt appearing in the level folder, as
		// asserted right after.
		touch(launcher, LogicSwitch.GAME_WIDTH - 24, 179);
		touch(launcher, LogicSwitch.GAME_WIDTH / 2 - 60, 154);
		assertTrue(new File(launcher.filesDir(), "data/info/game_info/level/edit01.txt").isFile());

		// The top-right touch closes the editor and brings the level form back.
		touch(launcher, LogicSwitch.GAME_WIDTH - 7, 6);
		launcher.step("until:CREATE_LEVEL_MENU");
		// The button at 70,220 opens the editor again, this time with edit01 loaded from its file.
		touch(launcher, 70, 220);
		launcher.step("until:CREATE_LEVEL_EDITOR");
		launcher.frames(10);
		Game game = ((GameCreator) launcher.getLogicSwitch().getMovePrintLogic()).getGame();
		// The 30 typed columns plus the one added by the resize button give 31; the height stays
		// 12.
		assertEquals(31, game.getLevel().getLevelWidth());
		assertEquals(12, game.getLevel().getLevelHeight());
		for (int x = 0; x < 31; x++) {
			TilePos tile = game.getLevel().getTile(x, 9);
			assertEquals(x >= 2 && x < 6 ? "0,0" : "15,15", tile.getColumn() + "," + tile.getRow());
		}
		Enemy enemy = game.getEnemyList().get(0);
		assertEquals("8,8", enemy.getX() + "," + enemy.getY());
		Item item = game.getItemList().get(0);
		assertEquals("6,8", item.getX() + "," + item.getY());
		assertEquals("3,8", game.getGamePlayer().getX() + "," + game.getGamePlayer().getY());
		// The fourth resize button removes the left column; objects pushed out of the level go.
		for (int i = 0; i < 7; i++) {
			touch(launcher, LogicSwitch.GAME_WIDTH - 10, 80);
		}
		// 31 - 7 = 24 columns. The enemy at 8 shifts to 1, while the item at 6 would land on -1
		// and is gone.
		assertEquals(24, game.getLevel().getLevelWidth());
		assertTrue(game.getItemList().isEmpty());
		assertEquals(1, game.getEnemyList().get(0).getX());

		touch(launcher, LogicSwitch.GAME_WIDTH - 7, 6);
		launcher.step("until:CREATE_LEVEL_MENU");
		launcher.step("ESCAPE");
		launcher.step("until:DEVELOPMENT");
		launcher.step("wait:600");
		launcher.step("DOWN");
		launcher.step("DOWN");
		launcher.step("ENTER");
		launcher.step("until:CHOOSE_LEVEL_MENU");
		// The chooser is confirmed without typing, and the test expects edit01 to be the level
		// that starts.
		launcher.step("ENTER");
		launcher.step("until:GAME");
		launcher.frames(40);
		assertEquals("GAME Game", launcher.describe());
		assertEquals("edit01", ((Game) launcher.getLogicSwitch().getMovePrintLogic()).getLevel().getName());
	}

	/**
	 * Alternating left and right removals, six in all, on a two-column level must leave one column
	 * with the editor still open.
	 */
	@Test
	public void levelEditorKeepsOneColumnWhenColumnsAreRemovedAgainAndAgain() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		launcher.step("ENTER");
		launcher.step("until:CREATE_LEVEL_MENU");
		touch(launcher, 17, 138);
		// With a width of 2, the second removal already reaches one column.
		retype(launcher, 3, "2");
		touch(launcher, 15, 220);
		launcher.step("until:CREATE_LEVEL_EDITOR");
		launcher.frames(10);
		Game game = ((GameCreator) launcher.getLogicSwitch().getMovePrintLogic()).getGame();
		assertEquals(2, game.getLevel().getLevelWidth());
		// The fourth resize button removes the left column, the third the right one.
		for (int i = 0; i < 3; i++) {
			touch(launcher, LogicSwitch.GAME_WIDTH - 10, 80);
			touch(launcher, LogicSwitch.GAME_WIDTH - 10, 62);
		}
		assertEquals("CREATE_LEVEL_EDITOR GameCreator", launcher.describe());
		assertEquals(1, game.getLevel().getLevelWidth());
	}

	/**
	 * Builds a 30 by 12 world named wedit, edits tiles and a place, saves it, reloads it and
	 * expects the same describe string.
	 */
	@Test
	public void worldEditorMakesEditsSavesAndLoadsAWorld() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		launcher.step("DOWN");
		launcher.step("ENTER");
		launcher.step("until:CREATE_WORLD_MENU");
		// 20,46 is the world name field, expected to hold world01; 20,70 and 80,70 are the width
		// and height fields.
		touch(launcher, 20, 46);
		retype(launcher, "world01".length(), "wedit");
		touch(launcher, 20, 70);
		retype(launcher, 3, "30");
		touch(launcher, 80, 70);
		retype(launcher, 3, "12");
		// 170,215 creates a new world; 280,215, used further down, loads one by name.
		touch(launcher, 170, 215);
		launcher.step("until:CREATE_WORLD_EDITOR");
		launcher.frames(10);
		assertEquals("CREATE_WORLD_EDITOR WorldCreator", launcher.describe());

		for (int x = 2; x < 6; x++) {
			touchCell(launcher, x, 5);
		}
		launcher.step("2");
		launcher.step("2");
		touchCell(launcher, 3, 4);
		launcher.step("2");
		launcher.step("2");
		launcher.step("2");
		touchCell(launcher, 5, 4);
		String edited = describe(world(launcher));
		// After these edits the tile text is expected to contain 0010 and the world to hold one
		// place; the string doubles as the failure message.
		assertTrue(edited, edited.contains("0010") && edited.contains("places 1"));
		// The same two touches as the level editor's save, here writing into the world level
		// folder.
		touch(launcher, LogicSwitch.GAME_WIDTH - 24, 179);
		touch(launcher, LogicSwitch.GAME_WIDTH / 2 - 60, 154);
		assertTrue(new File(launcher.filesDir(), "data/info/game_info/world/level/wedit.txt").isFile());

		touch(launcher, LogicSwitch.GAME_WIDTH - 7, 6);
		launcher.step("until:CREATE_WORLD_MENU");
		touch(launcher, 20, 46);
		retype(launcher, "world01".length(), "wedit");
		touch(launcher, 280, 215);
		launcher.step("until:CREATE_WORLD_EDITOR");
		launcher.frames(10);
		assertEquals("CREATE_WORLD_EDITOR WorldCreator", launcher.describe());
		// The reloaded world must describe exactly like the edited one.
		assertEquals(edited, describe(world(launcher)));
	}

	@Test
	public void sceneMenuListsTheShippedScenesPlaysOneAndComesBack() throws Exception {
		Launcher launcher = startInDevelopmentMenu("");
		for (int down = 0; down < 3; down++) {
			launcher.step("DOWN");
		}
		launcher.step("ENTER");
		launcher.step("until:SCENE_MENU");
		launcher.step("wait:4000");
		@SuppressWarnings("unchecked")
		List<String> scenes = (List<String>) getField(launcher.getLogicSwitch().getMovePrintLogic(), "allScenes");
		assertTrue(scenes.toString(), scenes.contains("intro_scene"));
		// RIGHT steps through the scenes until the shown name is intro_scene, the one found in the
		// list above.
		while (!((ElfText) getField(launcher.getLogicSwitch().getMovePrintLogic(), "sceneName")).getText().equals("intro_scene")) {
			launcher.step("RIGHT");
		}
		launcher.step("ENTER");
		launcher.step("until:SCENE");
		assertEquals("SCENE SceneController", launcher.describe());
		// ENTER is pressed at most 20 times while the logic is still SCENE; after that the scene
		// menu is expected again.
		for (int i = 0; i < 20 && launcher.getLogicSwitch().getLogic() == Logic.SCENE; i++) {
			launcher.step("ENTER");
		}
		launcher.step("until:SCENE_MENU");
		assertEquals("SCENE_MENU ChooseSceneMenu", launcher.describe());
	}

	/**
	 * A hand-written 22 by 12 level with DEBUG=TRUE must start with 15 debug text lines and an
	 * outline animation in the draw object.
	 */
	@Test
	public void debugShowsTheDebugTextAndHitBoxesInALevel() throws Exception {
		File storage = temp.newFolder();
		// These eleven rows plus the last row appended below make the 12 of LEVEL_HEIGHT; the
		// water file writes all 12 rows itself.
		String rows = "LEVEL_TILE_INFO\n" + "$22FF\n".repeat(11);
		write(storage, "level", "debug01", "#LOAD_LEVEL_START\nLEVEL_START=NORMAL\n#LOAD_LEVEL_END\nLEVEL_END=NORMAL_RIGHT\n#LOAD_MUSIC\nMUSIC_NAME=NOT_SET\n#LOAD_LEVEL\nLEVEL_NAME=debug01\nLEVEL_WIDTH=22\nLEVEL_HEIGHT=12\nLEVEL_IMAGE=LEVEL_TILE01\nLEVEL_GREETING=\n" + rows + "$2204");
		write(storage, "level_foreground", "debug01", "#LOAD_LEVEL\nLEVEL_NAME=debug01\nLEVEL_WIDTH=22\nLEVEL_HEIGHT=12\nLEVEL_IMAGE=LEVEL_FOREGROUND_TILE01\nLEVEL_GREETING=\n" + rows + "$22FF");
		write(storage, "water", "debug01", "WATER_IMAGE=WATER_TILE01\nWATER_TILE_INFO\n" + "$2200\n".repeat(12));
		write(storage, "game_player", "debug01", "X_POSITION=3\nY_POSITION=10");
		// ENEMY054 stands still and outlines its hit box.
		write(storage, "enemies", "debug01", "53&10&10&0.0&0.0&0");
		// The chooser below is confirmed without typing, with LAST_LEVEL_NAME naming the level
		// written above.
		Launcher launcher = startInDevelopmentMenu(storage, "DEBUG=TRUE\nLAST_LEVEL_NAME=debug01\n");
		launcher.step("DOWN");
		launcher.step("DOWN");
		launcher.step("ENTER");
		launcher.step("until:CHOOSE_LEVEL_MENU");
		launcher.step("ENTER");
		launcher.step("until:GAME");
		launcher.frames(20);
		assertEquals("GAME Game", launcher.describe());

		@SuppressWarnings("unchecked")
		List<ElfText> debugText = (List<ElfText>) getField(launcher.getLogicSwitch().getMovePrintLogic(), "debugTextList");
		assertEquals(15, debugText.size());
		assertTrue(debugText.get(0).getText().startsWith("State: "));
		AnimationImpl outline = (AnimationImpl) getField(launcher.getLogicSwitch().getDraw(), "animation");
		assertNotNull(outline);
		// The outline sprite's smaller side is expected to be exactly 1.
		assertEquals(1f, Math.min(outline.getSprite().getWidth(), outline.getSprite().getHeight()), 0f);
	}

	/**
	 * Loading, editing and saving a level and a world under new names must load back to the same
	 * describe string.
	 */
	@Test
	public void savedLevelsAndWorldsLoadBackAsTheyWere() throws Exception {
		File storage = temp.newFolder();
		// A level wider than one run of 99 cells.
		String rows = "LEVEL_TILE_INFO\n" + "$99FF$21FF\n".repeat(3);
		// Width 120 is 99 + 21, the two runs in each row, and height 3 matches the three rows.
		write(storage, "level", "round01", "#LOAD_LEVEL\nLEVEL_NAME=round01\nLEVEL_WIDTH=120\nLEVEL_HEIGHT=3\nLEVEL_GREETING=\n" + rows);
		write(storage, "level_foreground", "round01", "#LOAD_LEVEL\nLEVEL_NAME=round01\nLEVEL_WIDTH=120\nLEVEL_HEIGHT=3\nLEVEL_GREETING=\n" + rows);
		write(storage, "water", "round01", "WATER_TILE_INFO\n" + "$99FF$21FF\n".repeat(3));
		Launcher launcher = startInDevelopmentMenu(storage, "");
		LogicSwitch logicSwitch = launcher.getLogicSwitch();

		// Loaded straight through the logic switch, without any menu.
		Game game = logicSwitch.getLoad().loadGameLevel("round01");
		// x 100 lies past the first run of 99 cells; the foreground edit below uses 119, the last
		// column.
		game.getLevel().setTile(new TilePos((short) 10, (short) 11), 100, 1);
		game.getLevel().setTile(new TilePos((short) 0, (short) 4), 0, 2);
		game.getLevelForeground().setTile(new TilePos((short) 3, (short) 12), 119, 0);
		game.getWater().setTile(new TilePos((short) 1, (short) 0), 50, 2);
		// One position at x 7, y 1, with moveScreenX 3 and looksLeft set, is given to the enemy,
		// the item and the player.
		Position position = new Position();
		position.setX(7);
		position.setY(1);
		position.setMoveScreenX(3);
		position.setLooksLeft(true);
		game.addEnemy(Enemy.getNewEnemy(53, position, null, game));
		game.addItem(Item.getNewItem(ItemType.COIN, position, null, game));
		game.getGamePlayer().setPosition(position);
		// Saved as round02, so the round01 files written above stay untouched.
		Save.saveGameLevel(game, "round02");
		assertEquals(describe(game), describe(logicSwitch.getLoad().loadGameLevel("round02")));

		// A world wider than one run of 99 cells, with letters, heights and tile types.
		GameWorld world = logicSwitch.getNewGameWorld();
		// Three 120 by 2 layers, one per image, become the world's level, background and
		// random-encounter layers.
		WorldLevel[] levels = {new WorldLevel(world), new WorldLevel(world), new WorldLevel(world)};
		levels[0].createNewTiles(120, 2, "wround", ImageParameters.WORLD_LEVEL_TILE01);
		levels[1].createNewTiles(120, 2, "wround", ImageParameters.WORLD_BACKGROUND_TILE01);
		levels[2].createNewTiles(120, 2, "wround", ImageParameters.WORLD_RANDOM_ENCOUNTER_TILE01);
		world.setLevel(levels[0]);
		world.setLevelBackground(levels[1]);
		world.setRandomEncounters(levels[2]);
		// x 110 lies past the first run of 99, and the tile uses the third WorldTileType constant.
		levels[0].setTile(new WorldTile((short) 10, (short) 11, (short) 110, (short) 1, (short) 20, WorldTileType.values()[2]), 110, 1);
		levels[1].setTile(new WorldTile((short) 0, (short) 3, (short) 0, (short) 0, (short) 0, WorldTileType.NORMAL), 0, 0);
		CleanWorldPosition place = new CleanWorldPosition();
		place.setX(4);
		place.setY(1);
		world.getWorldPlayer().setPosition(place);
		world.addWorldPlace(WorldPlace.getNewWorldPlace(place, 0, "level01", null, world));
		Save.saveWorldLevel(world, "wround");
		assertEquals(describe(world), describe(logicSwitch.loadGameWorld("wround")));
	}

	/**
	 * A level with an EXIT_DOOR start and both flags set must keep the two flag lines after it is
	 * loaded and saved under a new name.
	 */
	@Test
	public void savedLevelKeepsTheFlagsOfItsExitDoorStart() throws Exception {
		File storage = temp.newFolder();
		String rows = "LEVEL_TILE_INFO\n" + "$22FF\n".repeat(3);
		write(storage, "level", "door01", "#LOAD_LEVEL_START\nLEVEL_START=EXIT_DOOR\nSHOW_GET_READY=FALSE\nNO_MUSIC=TRUE\n#LOAD_LEVEL\nLEVEL_NAME=door01\nLEVEL_WIDTH=22\nLEVEL_HEIGHT=3\nLEVEL_GREETING=\n" + rows);
		write(storage, "level_foreground", "door01", "#LOAD_LEVEL\nLEVEL_NAME=door01\nLEVEL_WIDTH=22\nLEVEL_HEIGHT=3\nLEVEL_GREETING=\n" + rows);
		write(storage, "water", "door01", "WATER_TILE_INFO\n" + "$22FF\n".repeat(3));
		Launcher launcher = startInDevelopmentMenu(storage, "");
		Save.saveGameLevel(launcher.getLogicSwitch().getLoad().loadGameLevel("door01"), "door02");
		List<String> saved = Files.readAllLines(new File(launcher.filesDir(), "data/info/game_info/level/door02.txt").toPath());
		assertTrue(saved.toString(), saved.contains("SHOW_GET_READY=FALSE") && saved.contains("NO_MUSIC=TRUE"));
	}

	/**
	 * Same as the two-argument form, but with a new temporary folder.
	 */
	private Launcher startInDevelopmentMenu(String settings) throws IOException {
		return startInDevelopmentMenu(temp.newFolder(), settings);
	}

	/**
	 * Starts the game with a local settings file that turns development on, and goes from the main
	 * menu to its Development entry.
	 */
	private Launcher startInDevelopmentMenu(File storage, String settings) throws IOException {
		File file = new File(storage, "data/info/settings/settings.txt");
		file.getParentFile().mkdirs();
		// The development lines come first and the caller's lines follow, so a test can add keys
		// such as DEBUG.
		Files.writeString(file.toPath(), "IS_PRODUCTION=FALSE\nIS_DEVELOPMENT=TRUE\n" + settings);
		// Copies each byte into log and to the original standard output.
		OutputStream tee = new OutputStream() {
			@Override
			public void write(int b) {
				log.write(b);
				out.write(b);
			}
		};
		// Both streams go through the same tee, so error lines also reach log and appear on
		// standard output.
		System.setOut(new PrintStream(tee, true));
		System.setErr(new PrintStream(tee, true));
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(storage);
		// Two steps down from the main menu reach its Development entry.
		launcher.step("until:MAIN_MENU");
		launcher.step("DOWN");
		launcher.step("DOWN");
		launcher.step("ENTER");
		launcher.step("until:DEVELOPMENT");
		launcher.step("wait:600");
		assertEquals("DEVELOPMENT DevelopmentMenu", launcher.describe());
		return launcher;
	}

	@After
	public void noExceptionInTheLog() {
		// The streams are restored first, so they are back even when the check below fails.
		System.setOut(out);
		System.setErr(err);
		// Any occurrence of the word Exception fails the test, and the message shows the text
		// around the first one.
		int exception = log.toString().indexOf("Exception");
		assertFalse(exception < 0 ? "" : log.toString().substring(Math.max(0, exception - 300), exception + 300), exception >= 0);
	}

	/**
	 * A touch at a game pixel, sent in surface pixels.
	 */
	private static void touch(Launcher launcher, int x, int y) {
		// Scales each axis from the game size to the surface size and rounds up. For a surface 2.5
		// times GAME_WIDTH wide, game x 17 becomes ceil(42.5) = 43.
		launcher.touch((int) Math.ceil(x * Gdx.graphics.getWidth() / (double) LogicSwitch.GAME_WIDTH), (int) Math.ceil(y * Gdx.graphics.getHeight() / (double) LogicSwitch.GAME_HEIGHT));
	}

	private static void touchCell(Launcher launcher, int x, int y) {
		// Aims 8 pixels in from a cell's corner; cell 3 goes to 3 * TILE_SIZE + 8.
		touch(launcher, x * NewTile.TILE_SIZE + 8, y * NewTile.TILE_SIZE + 8);
	}

	private static void retype(Launcher launcher, int deletes, String text) {
		for (int i = 0; i < deletes; i++) {
			launcher.step("DEL");
		}
		launcher.step("type:" + text);
	}

	private static void write(File storage, String folder, String name, String content) throws IOException {
		// Files go under data/info/game_info/<folder>/<name>.txt, the folders the tests above load
		// from and find saved files in.
		File file = new File(storage, "data/info/game_info/" + folder + "/" + name + ".txt");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
	}

	private static GameWorld world(Launcher launcher) throws Exception {
		// The active screen's gameWorld field, read by reflection.
		return (GameWorld) getField(launcher.getLogicSwitch().getMovePrintLogic(), "gameWorld");
	}

	/**
	 * Every tile of the three world layers, the player and the places.
	 */
	private static String describe(GameWorld world) {
		StringBuilder builder = new StringBuilder();
		for (WorldLevel level : new WorldLevel[] {world.getLevel(), world.getLevelBackground(), world.getRandomEncounters()}) {
			builder.append(level.getName()).append(' ').append(level.getWidth()).append('x').append(level.getHeight()).append('\n');
			for (int y = 0; y < level.getHeight(); y++) {
				for (int x = 0; x < level.getWidth(); x++) {
					// One getStringTile text per cell and one line per row, so any changed cell
					// changes the string.
					builder.append(level.getTile(x, y).getStringTile());
				}
				builder.append('\n');
			}
		}
		// The player goes in through its string form, followed by the place count and each place's
		// string.
		builder.append("player ").append(world.getWorldPlayer()).append(" places ").append(world.getWorldPlaceList().size());
		for (WorldPlace place : world.getWorldPlaceList()) {
			builder.append(' ').append(place.placeAsString());
		}
		return builder.toString();
	}

	/**
	 * Every tile of the three level layers, the objects and the player.
	 */
	private static String describe(Game game) {
		StringBuilder builder = new StringBuilder();
		for (NewTile level : new NewTile[] {game.getLevel(), game.getLevelForeground(), game.getWater()}) {
			builder.append(level.getLevelWidth()).append('x').append(level.getLevelHeight()).append('\n');
			for (int y = 0; y < level.getLevelHeight(); y++) {
				for (int x = 0; x < level.getLevelWidth(); x++) {
					TilePos tile = level.getTile(x, y);
					// Column and row of each cell, so a single changed tile shows in the string.
					builder.append(tile.getColumn()).append(',').append(tile.getRow()).append(' ');
				}
				builder.append('\n');
			}
		}
		for (Enemy enemy : game.getEnemyList()) {
			// Enemies and items are added as their file strings.
			builder.append(Enemy.getFileString(enemy)).append('\n');
		}
		for (Item item : game.getItemList()) {
			builder.append(Item.getFileString(item)).append('\n');
		}
		GamePlayer player = game.getGamePlayer();
		// Ends with the player's x, y, moveScreenX and facing.
		return builder.append(player.getX()).append(',').append(player.getY()).append(',').append(player.getMoveScreenX()).append(',').append(player.isLooksLeft()).toString();
	}

	private static TextField textField(Object owner, String name) {
		// getField's generic return type yields the TextField without a cast.
		return getField(owner, name);
	}
}
