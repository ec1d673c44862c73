/*
 * Checks single rules directly on the game's objects under Robolectric, reusing PlayerPathTest's
 * start, steps, until and screen helpers instead of a full playthrough. Some tests reach past the
 * menus to call LogicSwitch, CurrentGame and LoadGameLevel directly, to save a game, load it back
 * and compare fields. The loader test feeds LoadGameLevel through FilesLoad, a Load whose files
 * come from a map, so each missing file or bad line can be tried in turn. Level02 supplies a
 * running level02 for the drop test.
 */
package se.norrodor.libgdx;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.norrodor.libgdx.PlayerPathTest.newGameToLevel;
import static se.norrodor.libgdx.PlayerPathTest.screen;
import static se.norrodor.libgdx.PlayerPathTest.start;
import static se.norrodor.libgdx.PlayerPathTest.steps;
import static se.norrodor.libgdx.PlayerPathTest.until;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.Game;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.enemy.EnemyType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.GameWorld;
import se.norrodor.io.Load;
import se.norrodor.io.LoadGameLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.screen.Animation;

/**
 * The rules the player's path rests on: SetNameMenu's name checks, a saved CurrentGame loaded back,
 * CurrentGame.addCompletedLevel, the level loader's required files and bad lines, NewLevel's
 * tile kinds on level01, the climbing hat on level01's ladder, and the items an enemy drops.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

	@Test
	public void setNameTrimsTheNameAndRefusesShortAndTakenNames() throws Exception {
		// A save holding only its header and NAME=ABC is enough for ABC to count as taken.
		File storage = Files.createTempDirectory("storage").toFile();
		File save = new File(storage, "data/info/save_state/ABC.txt");
		save.getParentFile().mkdirs();
		Files.write(save.toPath(), "#GAME_SAVE\nNAME=ABC".getBytes(StandardCharsets.UTF_8));
		Launcher l = start(storage);
		steps(l, "until:MAIN_MENU,wait:300,ENTER,until:SET_NAME");

		// " AB": Up wraps to the space, Down back to A; the trimmed name is too short.
		steps(l, "UP,A,DOWN,A,DOWN,A,ENTER,wait:100");
		assertEquals("NAME_TOO_SHORT", String.valueOf((Object) getField(screen(l), "errorState")));
		// S takes the last character away; "ABC" is the name of a save.
		steps(l, "S,S,S,UP,A,DOWN,A,DOWN,A,ENTER,wait:100");
		assertEquals(Logic.SET_NAME, l.getLogicSwitch().getLogic());
		assertEquals("NAME_ALREADY_EXISTS", String.valueOf((Object) getField(screen(l), "errorState")));
		// The cursor is on 'C', so one Down and A make ABCD, which is not taken.
		steps(l, "DOWN,A,ENTER,until:SCENE");
		assertEquals("ABCD", l.getLogicSwitch().getCurrentGame().getName());
	}

	@Test
	public void aSavedGameLoadsBackAndCompletedLevelsAreKeptOnce() throws Exception {
		Launcher l = start(null);
		steps(l, "until:MAIN_MENU");
		LogicSwitch logicSwitch = l.getLogicSwitch();
		CurrentGame game = logicSwitch.getCurrentGame();
		// The file name includes .txt, yet the loaded game's name is RTR, as checked below.
		game.newGame("RTR.txt");
		game.addCompletedLevel("level01");
		// A different case, an empty string and null all leave the list at the single level01.
		// isLevelCompleted ignores case as well.
		game.addCompletedLevel("LEVEL01");
		game.addCompletedLevel("");
		game.addCompletedLevel(null);
		assertEquals(List.of("level01"), game.getCompletedLevels());
		assertTrue(game.isLevelCompleted("Level01"));
		// This item identifier is what makes hasNotification(FIRST_TIME_IN_WORLD) true on the
		// loaded game.
		game.addItemIdentifier(ItemIdentifier.NOTIFICATION_FIRST_TIME_IN_WORLD);
		GamePlayerAccount account = game.getGamePlayerAccount();
		account.setCoins(12);
		account.setScore(340);
		account.setExtraLife(5);
		account.setHealth(2.0);
		account.setTotalEnemiesKilled(7);
		GameWorld world = logicSwitch.loadGameWorld("world01");
		// Same four-value text as a save's WORLD_PLAYER_POSITION line. It must come back unchanged
		// after loading.
		world.getWorldPlayer().setPositionFromString("7,11,3.0,2.0");
		world.getSaveGame().saveGame();

		// Loads by name without .txt. The loaded world becomes the screen that is checked at the
		// end.
		logicSwitch.loadGame("RTR");
		CurrentGame loaded = logicSwitch.getCurrentGame();
		assertNotSame(game, loaded);
		assertEquals("RTR", loaded.getName());
		// The created time is compared only to the second, the resolution a save keeps.
		SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals(seconds.format(game.getCreated()), seconds.format(loaded.getCreated()));
		assertEquals(List.of("level01"), loaded.getCompletedLevels());
		assertTrue(loaded.hasNotification(NotificationType.FIRST_TIME_IN_WORLD));
		GamePlayerAccount back = loaded.getGamePlayerAccount();
		assertEquals(12, back.getCoins());
		assertEquals(340, back.getScore());
		assertEquals(5, back.getExtraLife());
		assertEquals(2.0, back.getHealth(), 0);
		assertEquals(7, back.getTotalEnemiesKilled());
		// HAT is never set in this test, yet it comes back from the save as the primary weapon.
		assertEquals(GamePlayerWeaponType.HAT, back.getPrimaryWeapon());
		assertTrue(loaded.hasWeapon(GamePlayerWeaponType.HAT));
		GameWorld loadedWorld = (GameWorld) screen(l);
		assertEquals("world01", loadedWorld.getLevel().getName());
		assertEquals("7,11,3.0,2.0", loadedWorld.getWorldPlayer().getPositionAsString());
	}

	@Test
	public void levelLoaderNeedsItsFilesAndLevel01TilesHaveTheirKinds() throws Exception {
		Launcher l = start(null);
		steps(l, "until:MAIN_MENU");
		LogicSwitch logicSwitch = l.getLogicSwitch();
		Map<String, String> files = new HashMap<>();
		// FilesLoad finds a file by the name alone, such as level/t.txt, so files put into the map
		// later are seen by the same loader.
		LoadGameLevel loader = new LoadGameLevel(new FilesLoad(files), logicSwitch);
		// Shared header: music NOT_SET and a level 3 tiles wide and 2 high. Each tile row below
		// has six characters.
		String header = "#LOAD_MUSIC\nMUSIC_NAME=NOT_SET\n#LOAD_LEVEL\nLEVEL_NAME=t\nLEVEL_WIDTH=3\nLEVEL_HEIGHT=2\n";

		// With no files at all the loader returns null instead of throwing.
		assertNull(loader.loadGameLevel("t"));
		files.put("level/t.txt", header + "LEVEL_GREETING=g\nLEVEL_TILE_INFO\nFFFFFF\n040404");
		// The level file alone is not enough. The foreground, water and enemy files are added
		// before loading succeeds.
		assertNull(loader.loadGameLevel("t"));
		files.put("level_foreground/t.txt", header + "LEVEL_GREETING=g\nLEVEL_TILE_INFO\nFFFFFF\nFFFFFF");
		files.put("water/t.txt", "WATER_TILE_INFO\n000000\n000000");
		// The first enemy line does not parse and is skipped. Only the second gives an enemy,
		// hence the count of 1.
		files.put("enemies/t.txt", "not an enemy\n0&1&1&0.0&0.0&1");
		Game game = loader.loadGameLevel("t");
		assertNotNull(game);
		assertEquals(1, game.getEnemyList().size());
		// Tile (2, 1) lies in the second row of the level file.
		assertTrue(game.getLevel().isAll(2, 1));

		// Without LEVEL_GREETING the level is refused.
		files.put("level/t.txt", header + "LEVEL_TILE_INFO\nFFFFFF\n040404");
		assertNull(loader.loadGameLevel("t"));
		// A row of four characters against LEVEL_WIDTH=3 is refused.
		files.put("level/t.txt", header + "LEVEL_GREETING=g\nLEVEL_TILE_INFO\nFFFFFF\n0404");
		assertNull(loader.loadGameLevel("t"));

		// level01 from the real assets, through the launcher's own Load.
		NewLevel level = logicSwitch.getLoad().loadGameLevel("level01").getLevel();
		assertEquals(MusicParameters.NOT_SET, level.getMusic());
		assertTrue(level.isGround(20, 13) && level.isAll(20, 13));
		assertTrue(level.isGround(12, 9) && !level.isAll(12, 9));
		assertTrue(level.isLadder(10, 9) && level.isGround(10, 9));
		assertTrue(level.isLadder(10, 11) && !level.isGround(10, 11));
		assertFalse(level.isGround(0, 13) || level.isGround(20, 5) || level.isLadder(20, 5));
		// Coordinates outside the level give false from every check instead of failing.
		assertFalse(level.isGround(-1, 13) || level.isGround(40, 13) || level.isLadder(-1, 13) || level.isPole(40, 13));
		// The checks after this show that the tile given for (20, 12) reads as a pole only, and
		// that (10, 11) is unchanged.
		level.setTile(new TilePos((short) 3, (short) 13), 20, 12);
		assertTrue(level.isPole(20, 12));
		assertFalse(level.isLadder(20, 12) || level.isGround(20, 12) || level.isPole(10, 11));
	}

	@Test
	public void enemiesDropGoldCoinsToo() throws Exception {
		Launcher launcher = Level02.start(0);
		Game game = Level02.game(launcher);
		// 200 enemies drop at least 400 items; each is a gold coin one time in twenty.
		for (int i = 0; i < 200; i++) {
			// Each new enemy drops into the running game's item list. Enough drops make a gold
			// coin all but certain.
			Enemy.getNewEnemy(EnemyType.ENEMY001, game.getGamePlayer(), game, null).dropItem(null);
		}
		assertTrue(game.getItemList().stream().anyMatch(item -> item.getItemType() == ItemType.SMALL_COIN_GOLD));
		assertFalse(launcher.isFinished());
	}

	@Test
	public void theClimbingHatStepsBackToItsFirstFrameWhenHeldStill() throws Exception {
		Launcher l = start(null);
		newGameToLevel(l, "ABC");
		GamePlayer player = ((Game) screen(l)).getGamePlayer();
		// The hat's climbing animation is reached by reflection on the outfit for HAT.
		Animation hat = getField(player.getGamePlayerOutfit(GamePlayerWeaponType.HAT), "playerClimbUpHat");

		// Climbing up the ladder advances the hat; held still, it steps back a frame at a time to 0.
		steps(l, "down:UP,wait:90,up:UP");
		// Waits until UP's release has stopped the climb, so that the frame checks start while the
		// player is held still.
		until(l, () -> player.getySpeed() == 0);
		int frame = hat.getFrame();
		assertTrue(player.isClimbing() && frame > 0);
		// At most 40 frames. Each frame the hat either stays on its frame or goes back exactly
		// one.
		for (int i = 0; i < 40 && frame > 0; i++) {
			l.frame();
			assertTrue(hat.getFrame() == frame || hat.getFrame() == frame - 1);
			frame = hat.getFrame();
		}
		assertEquals(0, frame);
	}

	/**
	 * Serves level files from a map, as the assets would.
	 */
	private static class FilesLoad extends Load {
		/**
		 * The map is not copied: the test keeps adding files to the same map between loads.
		 */
		private final Map<String, String> files;

		FilesLoad(Map<String, String> files) {
			this.files = files;
		}

		@Override
		public InputStream getInputStream(String filename, String location) {
			// location is ignored. A name missing from the map gives null, as a missing asset
			// would.
			String file = files.get(filename);
			return file == null ? null : new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public InputStream getLocalInputStream(String filename, String location) {
			// No local files. The loader test only uses getInputStream.
			return null;
		}

		/**
		 * Does nothing. This and the methods below report no files and no music, so only
		 * getInputStream serves data.
		 */
		@Override
		public void loadMusic(MusicParameters music, String path) {
		}

		@Override
		public ArrayList<String> getFilesInPath(String path) {
			return new ArrayList<>();
		}

		@Override
		public ArrayList<String> getLocalFilesInPath(String path) {
			return new ArrayList<>();
		}

		@Override
		public boolean fileExists(String file, String path) {
			return false;
		}

		@Override
		public boolean internalFileExists(String file, String path) {
			return false;
		}

		@Override
		public boolean deleteLocalFile(String file) {
			return false;
		}
	}
}
