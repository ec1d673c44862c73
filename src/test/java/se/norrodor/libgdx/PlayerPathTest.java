/*
 * Plays the game from end to end under Robolectric through a Launcher, then checks the game's
 * objects, its screens and the files written under the launcher's files directory. Each test gets
 * a new Launcher from start. steps hands each comma-separated step to Launcher.step in order, and
 * until advances one frame at a time until a condition holds. The static helpers are also imported
 * by PlayerRulesTest, TalkTest's neighbours use the same Launcher, and changing a helper changes
 * every test that uses it. The tests cover a new game through level01 to a save, pausing and dying
 * until game over, continuing a hand-written save, and continuing, loading and deleting saves on a
 * second launch.
 */
package se.norrodor.libgdx;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.achivement.AchievementType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.Game;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game_world.GameWorld;
import se.norrodor.level_complete.LevelComplete;
import se.norrodor.main.logic.Logic;
import se.norrodor.menu.DeleteGameMenu;
import se.norrodor.menu.MainMenu2;
import se.norrodor.notification.NotificationType;
import se.norrodor.scene.SceneController;
import se.norrodor.splash_screen.GameOverSplashScreen;

/**
 * The player's path, each run through MainActivity with the
 * launcher's steps.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPathTest {
	/**
	 * The order in which SetNameMenu offers characters, as typeName counts it: index 0 is 'A', so
	 * reaching 'C' takes two Down steps. The space comes last, which is why Up from 'A' wraps to
	 * it in PlayerRulesTest.
	 */
	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZÖ0123456789 ";

	@Test
	public void newGameSceneWorldLevelAndSave() throws Exception {
		// Null storage. The name ABC is accepted later, which would fail with NAME_ALREADY_EXISTS
		// if an ABC save were already there.
		Launcher l = start(null);

		// A name under 3 letters is refused with the code's message; 3 letters start the game.
		steps(l, "until:MAIN_MENU,ENTER,until:SET_NAME");
		// For "AB": no Down, then A adds 'A'; one Down, then A adds 'B'. Two letters are one short
		// of the three the menu needs.
		typeName(l, "AB");
		steps(l, "ENTER,wait:300");
		// The refused name leaves the logic on SET_NAME instead of moving on to the scene.
		assertEquals(Logic.SET_NAME, l.getLogicSwitch().getLogic());
		// errorState is read from the current screen by reflection, and String.valueOf compares it
		// by its text whatever its type.
		assertEquals("NAME_TOO_SHORT", String.valueOf((Object) getField(l.getLogicSwitch().getMovePrintLogic(), "errorState")));
		// The cursor is still on 'B' (index 1), so one Down reaches 'C' and A appends it, which
		// gives ABC.
		steps(l, "DOWN,A,ENTER,until:SCENE");
		assertTrue(screen(l) instanceof SceneController);
		assertEquals("ABC", l.getLogicSwitch().getCurrentGame().getName());

		// The scene shows its text, Enter moves on to the next text, Escape skips the rest,
		// and the next action opens world01 with the player beside the place.
		assertEquals("Far in the north lies a quiet forest.", l.getLogicSwitch().getLocalization("intro_scene_text01"));
		// One Enter on the first text must keep the logic on SCENE. The next text is shown, but
		// the scene is not left.
		steps(l, "wait:300,ENTER,wait:300");
		assertEquals(Logic.SCENE, l.getLogicSwitch().getLogic());
		steps(l, "ESCAPE,until:WORLD_GAME");
		GameWorld world = (GameWorld) screen(l);
		assertEquals("world01", world.getLevel().getName());
		// The same tile, (10, 9), is checked again after level01 is finished, to show the player
		// comes back to where they entered.
		assertEquals(10, world.getWorldPlayer().getX());
		assertEquals(9, world.getWorldPlayer().getY());

		// The notification shows, holds the world still, and a key dismisses it.
		until(l, () -> l.getLogicSwitch().getCurrentGame().hasNotification(NotificationType.FIRST_TIME_IN_WORLD));
		// The exact x is kept so that, with a delta of 0, any movement at all while the
		// notification shows fails the check below.
		double x = world.getWorldPlayer().getXPosition();
		steps(l, "wait:1000,LEFT");
		assertEquals(x, world.getWorldPlayer().getXPosition(), 0);
		// A dismisses the notification. Holding LEFT must then move the player, and until waits
		// for that.
		steps(l, "A,down:LEFT");
		until(l, () -> world.getWorldPlayer().getXPosition() < x);
		steps(l, "up:LEFT");

		// Walking onto the place loads level01.
		steps(l, "down:UP,until:GAME,up:UP");
		// The screen must be a Game after walking onto the place, and the cast fails if it is not.
		Game game = (Game) screen(l);
		assertEquals("level01", game.getLevel().getName());

		// Climb, run, pick up coins, hit the enemy, jump, reach the end.
		GamePlayer player = game.getGamePlayer();
		// Input is only sent once the level's start phase is over.
		until(l, () -> !game.getLevel().getLevelStart().isStart());
		assertEquals(10, player.getX());
		steps(l, "down:UP");
		// The player stands at x 10, where holding UP must start a climb. The next wait ends when
		// they stand on row 9 and are no longer climbing.
		until(l, player::isClimbing);
		until(l, () -> player.getY() == 9 && !player.isInAir());
		assertFalse(player.isClimbing());
		steps(l, "up:UP,down:RIGHT");
		// The first enemy in the list is the one the run meets. Its state is read live from the
		// same object in the conditions below.
		Enemy enemy = game.getEnemyList().get(0);
		// Fires only once the player is on row 13, on the ground, and fewer than 7 tiles behind
		// the enemy. A negative difference also passes.
		until(l, () -> player.getY() == 13 && !player.isInAir() && enemy.getX() - player.getX() < 7);
		steps(l, "S");
		until(l, () -> !enemy.isAlive());
		// A single step of A is enough to leave the ground, so isInAir is true straight away.
		steps(l, "A");
		assertTrue(player.isInAir());
		until(l, () -> l.getLogicSwitch().getLogic() == Logic.LEVEL_COMPLETE);
		steps(l, "up:RIGHT");
		assertTrue(screen(l) instanceof LevelComplete);
		GamePlayerAccount account = l.getLogicSwitch().getCurrentGame().getGamePlayerAccount();
		assertEquals(1, account.getEnemiesKilled());
		// Lower bounds rather than exact values. At least 4 coins, and a level score of at least 4
		// * 10 + 100 = 140.
		assertTrue(account.getLevelCoins() >= 4);
		assertTrue(account.getLevelScore() >= 4 * 10 + 100);
		assertTrue(l.getLogicSwitch().getCurrentGame().isLevelCompleted("level01"));
		// The long wait comes before Enter, which the level-complete screen must accept before the
		// world loads again.
		steps(l, "wait:5000,ENTER,until:WORLD_GAME");
		GameWorld back = (GameWorld) screen(l);
		assertEquals("world01", back.getLevel().getName());
		assertEquals(10, back.getWorldPlayer().getX());
		assertEquals(9, back.getWorldPlayer().getY());

		// The notification shows once per game, so the world keeps moving.
		steps(l, "wait:3000,down:DOWN");
		double y = back.getWorldPlayer().getYPosition();
		l.frames(5);
		assertTrue(back.getWorldPlayer().getYPosition() > y);
		steps(l, "up:DOWN");

		// Pause, Save: the save file, the achievement and its file.
		steps(l, "ENTER,DOWN,ENTER");
		// The save file is named after the game, ABC, under data/info/save_state in the launcher's
		// files directory.
		File save = new File(l.filesDir(), "data/info/save_state/ABC.txt");
		// Waits for the file instead of checking at once, because it may appear only after later
		// frames.
		until(l, save::isFile);
		String saved = read(save);
		assertTrue(saved.contains("WORLD_MAP=world01"));
		// The completed level must be on the line right after the #COMPLETED_LEVELS header.
		assertTrue(saved.contains("#COMPLETED_LEVELS\nlevel01"));
		assertTrue(l.getLogicSwitch().getAchievementHandler().hasAchievement(AchievementType.SAVED_A_GAME));
		File achievements = new File(l.filesDir(), "data/info/achievements/achievements.txt");
		until(l, achievements::isFile);
		assertTrue(read(achievements).contains("ACHIEVEMENT=SAVED_A_GAME"));
		// No path in this test quits the application.
		assertFalse(l.isFinished());
	}

	@Test
	public void pauseInLevelThenPitRestartsUntilGameOver() throws Exception {
		Launcher l = start(null);
		newGameToLevel(l, "ABC");
		Game game = (Game) screen(l);
		GamePlayer player = game.getGamePlayer();

		// START pauses, Continue resumes, Back goes to the main menu.
		double x = player.getXPosition();
		// Enter pauses. Holding RIGHT for 300 ms then must leave x exactly as it was.
		steps(l, "ENTER,down:RIGHT,wait:300");
		assertEquals(x, player.getXPosition(), 0);
		// Enter on the first entry, Continue, resumes, so holding RIGHT now moves the player.
		steps(l, "up:RIGHT,ENTER,down:RIGHT");
		until(l, () -> player.getXPosition() > x);
		// The second pause goes up to Back, which must lead to the main menu.
		steps(l, "up:RIGHT,wait:500,ENTER,UP,ENTER,until:MAIN_MENU");
		assertTrue(screen(l) instanceof MainMenu2);

		// The pit gives the Restart/Back menu, Restart reloads with one life less, and at 0
		// lives the game-over screen leads to the main menu.
		newGameToLevel(l, "ABC");
		GamePlayerAccount account = l.getLogicSwitch().getCurrentGame().getGamePlayerAccount();
		// Counts down from 3 extra lives. Each pass falls in, checks that the count is unchanged
		// while the menu shows, restarts with Enter, and then expects one life fewer and a living
		// player.
		for (int lives = 3; lives > 0; lives--) {
			Game dying = fallIntoThePit(l);
			assertEquals(lives, account.getExtraLife());
			steps(l, "ENTER");
			// A restart builds a new Game, so the wait compares the screen by identity with the
			// one that died.
			until(l, () -> screen(l) != dying && screen(l) instanceof Game);
			assertEquals(lives - 1, account.getExtraLife());
			assertTrue(((Game) screen(l)).getGamePlayer().isAlive());
		}
		// A fourth fall with 0 extra lives leads to the game-over screen instead of the
		// Restart/Back menu.
		fallIntoThePit(l);
		until(l, () -> screen(l) instanceof GameOverSplashScreen);
		steps(l, "wait:500,ENTER");
		until(l, () -> screen(l) instanceof MainMenu2);
		assertFalse(l.isFinished());
	}

	@Test
	public void continueOpensASaveWhoseNameLineIsEmpty() throws Exception {
		// A save written by hand with an empty NAME line. The test passes when Continue still
		// reaches the world and the launcher keeps running.
		File storage = Files.createTempDirectory("storage").toFile();
		File save = new File(storage, "data/info/save_state/tester.txt");
		save.getParentFile().mkdirs();
		Files.writeString(save.toPath(), "#GAME_SAVE\nNAME=\nCREATED=2026-01-01 10:00:00\nMODIFIED=2026-01-01 10:00:00\n"
				+ "#GAME_PLAYER\nGAME_PLAYER_HEALTH=3.0\nGAME_PLAYER_WEAPON=HAT,-1\nGAME_PLAYER_CURRENT_WEAPON=HAT\n"
				+ "#WORLD_PLAYER\nWORLD_MAP=world01\nWORLD_PLAYER_POSITION=16,9,8.0,0.0\n");
		Launcher l = start(storage);
		// With a save present the main menu has Continue, reached here with a single Down.
		steps(l, "until:MAIN_MENU,wait:300,DOWN,ENTER,until:WORLD_GAME");
		assertFalse(l.isFinished());
		assertTrue(screen(l) instanceof GameWorld);
	}

	@Test
	public void nextLaunchContinueLoadAndDelete() throws Exception {
		// Storage for the second launch. The first launch starts with null and hands its files
		// over through stop(storage).
		File storage = Files.createTempDirectory("storage").toFile();
		Launcher first = start(null);
		newGameToWorld(first, "ABC");
		// ABC walks left, pauses, saves, then goes Back to the main menu.
		steps(first, "down:LEFT,wait:300,up:LEFT,ENTER,DOWN,ENTER,wait:500,ENTER,UP,ENTER,until:MAIN_MENU");
		// The save times are kept only to the second, as the hand-written save shows. Waiting over
		// a second makes BCD strictly the newer save.
		Thread.sleep(1100);
		newGameToWorld(first, "BCD");
		// BCD walks right and saves, and this time stays in the world.
		steps(first, "down:RIGHT,wait:300,up:RIGHT,ENTER,DOWN,ENTER,wait:500");
		File saves = new File(first.filesDir(), "data/info/save_state");
		assertEquals(2, saves.list().length);
		first.stop(storage);
		// BCD's saved position, read from the storage the second launch will use.
		String newest = positionIn(new File(storage, "data/info/save_state/BCD.txt"));

		// The main menu shows Continue, which opens the newest save where it was saved.
		Launcher l = start(storage);
		// Continue must open BCD, the newer save, at exactly its saved position.
		steps(l, "until:MAIN_MENU,wait:300,DOWN,ENTER,until:WORLD_GAME");
		assertEquals("BCD", l.getLogicSwitch().getCurrentGame().getName());
		assertEquals(newest, ((GameWorld) screen(l)).getWorldPlayer().getPositionAsString());

		// Load lists the saves and loads the chosen one.
		String firstListed = l.getLogicSwitch().getLoad().getLocalFilesInPath("info/save_state").get(0).replace(".txt", "");
		// Back to the main menu through the pause menu. Two Downs reach Load past Continue.
		steps(l, "wait:500,ENTER,UP,ENTER,until:MAIN_MENU,wait:300,DOWN,DOWN,ENTER,until:SELECT_GAME,wait:300,ENTER,until:WORLD_GAME");
		CurrentGame loaded = l.getLogicSwitch().getCurrentGame();
		assertEquals(firstListed, loaded.getName());
		assertEquals(positionIn(new File(saves, firstListed + ".txt")), ((GameWorld) screen(l)).getWorldPlayer().getPositionAsString());

		// Delete removes one save and the list updates; deleting the last leads to the main
		// menu, which then has no Continue.
		steps(l, "wait:500,ENTER,UP,ENTER,until:MAIN_MENU,wait:300,DOWN,DOWN,ENTER,until:SELECT_GAME,wait:300,RIGHT,ENTER,until:DELETE_GAME,wait:300");
		// The old screen object is kept, so that a rebuilt list can be told apart from it by
		// identity.
		Object list = screen(l);
		steps(l, "DOWN,ENTER");
		until(l, () -> screen(l) != list && screen(l) instanceof DeleteGameMenu);
		assertEquals(1, saves.list().length);
		// Enter deletes the last save and returns to the main menu.
		steps(l, "wait:300,ENTER,until:MAIN_MENU");
		assertEquals(0, saves.list().length);
		// With no saves left, one Down now reaches OPTIONS, which shows Continue is gone from the
		// menu.
		steps(l, "wait:300,DOWN,ENTER,until:OPTIONS");
		assertFalse(l.isFinished());
	}

	/**
	 * Each test here gets its Launcher from this method, with fast set before start is called.
	 */
	static Launcher start(File storage) throws Exception {
		Launcher l = new Launcher();
		l.fast = true;
		l.start(storage);
		return l;
	}

	/**
	 * Splits only on commas and does no trimming, so a step string must have no spaces around its
	 * commas.
	 */
	static void steps(Launcher l, String steps) {
		for (String step : steps.split(",")) {
			l.step(step);
		}
	}

	/**
	 * At most 2000 frames, stopping early when the condition holds or the launcher has finished.
	 * The final assert checks the condition again, so a timeout or an early finish fails the test.
	 */
	static void until(Launcher l, BooleanSupplier condition) {
		for (int i = 0; i < 2000 && !condition.getAsBoolean() && !l.isFinished(); i++) {
			l.frame();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * The screen is whatever LogicSwitch returns as its move-print logic. Tests check it with
	 * instanceof or compare it by identity.
	 */
	static Object screen(Launcher l) {
		return l.getLogicSwitch().getMovePrintLogic();
	}

	/**
	 * A new SetNameMenu stands on "A"; Down moves to the next character and A (jump) adds it.
	 */
	static void typeName(Launcher l, String name) {
		// current persists from one character to the next, so the cursor only moves forward. "ABC"
		// gives A, Down, A, Down, A. A character earlier than the cursor, or one not in CHARACTERS
		// (indexOf -1), adds no Down and repeats the character under the cursor.
		int current = 0;
		for (char character : name.toCharArray()) {
			for (; current < CHARACTERS.indexOf(character); current++) {
				l.step("DOWN");
			}
			l.step("A");
		}
	}

	/**
	 * Must start at or before the main menu. It ends in world01 with the first-time notification
	 * dismissed by A.
	 */
	static void newGameToWorld(Launcher l, String name) {
		steps(l, "until:MAIN_MENU,wait:300,ENTER,until:SET_NAME");
		typeName(l, name);
		// Escape skips the scene's texts, so the name's Enter leads straight on to world01.
		steps(l, "ENTER,until:SCENE,ESCAPE,until:WORLD_GAME");
		until(l, () -> l.getLogicSwitch().getCurrentGame().hasNotification(NotificationType.FIRST_TIME_IN_WORLD));
		steps(l, "wait:1000,A,wait:1000");
	}

	static void newGameToLevel(Launcher l, String name) {
		newGameToWorld(l, name);
		// UP is held until the level opens, then released, so it does not carry into level play.
		steps(l, "down:UP,until:GAME,up:UP");
		Game game = (Game) screen(l);
		until(l, () -> !game.getLevel().getLevelStart().isStart());
	}

	/**
	 * Walks left into the pit and waits for the Restart/Back menu.
	 */
	static Game fallIntoThePit(Launcher l) {
		// Kept so that callers can tell the restarted Game apart from this one.
		Game game = (Game) screen(l);
		steps(l, "down:LEFT");
		until(l, () -> !game.getGamePlayer().isAlive());
		// The long wait lets the death settle, so that the menu or game-over screen is showing
		// before anything is checked.
		steps(l, "up:LEFT,wait:5000");
		// With lives left this must not have fallen back to the main menu. The game-over case
		// relies on this too before its own wait.
		assertNotEquals(Logic.MAIN_MENU, l.getLogicSwitch().getLogic());
		return game;
	}

	/**
	 * Returns the rest of the first WORLD_PLAYER_POSITION line, or null when the file has none. It
	 * splits on newlines only.
	 */
	static String positionIn(File save) throws Exception {
		for (String line : read(save).split("\n")) {
			if (line.startsWith("WORLD_PLAYER_POSITION=")) {
				return line.substring("WORLD_PLAYER_POSITION=".length());
			}
		}
		return null;
	}

	/**
	 * Decodes the whole file as UTF-8, the charset every check here assumes.
	 */
	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
