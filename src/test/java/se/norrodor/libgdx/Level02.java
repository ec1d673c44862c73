package se.norrodor.libgdx;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.main.logic.Logic;

/**
 * Starts the game from a saved game that stands on world01 just below the level02 place, as a
 * player who finished level01 would: Continue, then UP into level02.
 */
public class Level02 {

	public static Launcher start(long coins) throws IOException {
		return start(coins, "GAME_PLAYER_WEAPON=HAT,-1");
	}

	/**
	 * As start(coins), with the given GAME_PLAYER_WEAPON lines in the save in place of the hat alone.
	 */
	public static Launcher start(long coins, String... weapons) throws IOException {
		File storage = Files.createTempDirectory("level02").toFile();
		File saves = new File(storage, "data/info/save_state");
		saves.mkdirs();
		List<String> save = new ArrayList<>(List.of(
				"#GAME_SAVE", "NAME=tester", "CREATED=2026-01-01 10:00:00", "MODIFIED=2026-01-01 10:00:00",
				"#GAME_PLAYER", "GAME_PLAYER_HEALTH=3.0", "GAME_PLAYER_EXTRA_LIFE=3", "GAME_PLAYER_COINS=" + coins,
				"GAME_PLAYER_SCORE=0", "GAME_PLAYER_MAX_HEALTH=3.0", "GAME_PLAYER_ENEMIES_KILLED=0",
				"GAME_PLAYER_CURRENT_WEAPON=HAT", "GAME_PLAYER_DEFAULT_STATUS_BAR=LIGHT_BAR",
				"#WORLD_PLAYER", "WORLD_MAP=world01", "WORLD_PLAYER_POSITION=16,9,8.0,0.0",
				"#INTERACT_DIALOG", "#COMPLETED_LEVELS", "level01", "#ITEM_IDENTIFIERS", "NOTIFICATION_FIRST_TIME_IN_WORLD"));
		save.addAll(save.indexOf("GAME_PLAYER_CURRENT_WEAPON=HAT"), List.of(weapons));
		Files.write(new File(saves, "tester.txt").toPath(), save);
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(storage);
		Launcher.delete(storage.toPath());
		for (String step : "until:MAIN_MENU,DOWN,ENTER,until:WORLD_GAME,wait:1000,UP,UP,UP,until:GAME,wait:3000".split(",")) {
			launcher.step(step);
		}
		return launcher;
	}

	public static Game game(Launcher launcher) {
		return (Game) launcher.getLogicSwitch().getMovePrintLogic();
	}

	/**
	 * Walks the given way until the object can be talked to.
	 */
	public static void walkTo(Launcher launcher, InteractObject object, String way) {
		for (int i = 0; i < 100 && !object.isTalkAble(); i++) {
			launcher.step(way);
		}
	}

	public static boolean isRunning(Launcher launcher) {
		return launcher.getLogicSwitch().getLogic() == Logic.GAME && !launcher.isFinished();
	}
}
