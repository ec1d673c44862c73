/*
 * Builds and runs the opening sequence of a level. The static getLevelStart reads key=value rows,
 * picks a LevelStartType and constructs the matching subclass, and each subclass pairs itself with
 * one StartLevelAction. On each tick, move hands control to that action while the isStart flag
 * holds, and reset rearms both. getAsList writes the type and flags back as rows that the parser
 * accepts.
 */
package se.norrodor.game.game_start;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.action.StartLevelAction;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.util.Logger;

public abstract class LevelStart {

	private boolean isStart = true;
	private boolean noMusic = false;
	/**
	 * Stays 0 unless a subclass sets it; only WalkInLevelStart does, so other starts save
	 * DURATION=0 even though the parser default is 60.
	 */
	private int duration = 0;
	private boolean showGetReady = true;
	private StartLevelAction action;
	private final Game game;
	private LevelStartType type;

	public LevelStart(StartLevelAction action, Game game, LevelStartType type) {
		this.action = action;
		this.game = game;
		this.type = type;
	}

	public abstract boolean isGetReady();

	/**
	 * While started, each call hides the controller and advances the action. Once the action's own
	 * isStart turns false, this flag follows and later calls do nothing until reset.
	 */
	public void move() {
		if (this.isStart()) {
			game.getController().setVisible(false);
			this.getStartLevelAction().move();

			if (!this.getStartLevelAction().isStart()) {
				this.setStart(false);
			}
		}
	}

	public StartLevelAction getStartLevelAction() {
		return action;
	}

	public Game getGame() {
		return game;
	}

	public boolean isStart() {
		return isStart;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public void setNoMusic(boolean noMusic) {
		this.noMusic = noMusic;
	}

	public boolean isNoMusic() {
		return noMusic;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Rows starting with # and unknown keys are ignored, and a later row replaces an earlier one
	 * for the same key. Example: LEVEL_START=WALK_IN_FROM_RIGHT with DURATION=90 gives a
	 * right-side WalkInLevelStart with duration 90 and get-ready shown.
	 */
	public static LevelStart getLevelStart(ArrayList<String> rows, NewLevel level, Game game, GamePlayer gamePlayer) {
		String levelStartString = LevelStartType.NORMAL.name();
		boolean noMusic = false;
		boolean showGetReady = true;
		int duration = 60;
		for (String row : rows) {
			if (!row.startsWith("#")) {
				if (row.startsWith("LEVEL_START=")) {
					// Only the text between the first and second '=' is kept. A key with nothing
					// after '=' leaves split with one element, so index 1 throws.
					levelStartString = row.split("=")[1];
				} else if (row.startsWith("NO_MUSIC=")) {
					noMusic = row.split("=")[1].toUpperCase().equals("TRUE");
				} else if (row.startsWith("DURATION=")) {
					// A non-numeric value makes parseInt throw NumberFormatException, and nothing
					// here catches it.
					duration = Integer.parseInt(row.split("=")[1]);
				} else if (row.startsWith("SHOW_GET_READY=")) {
					showGetReady = row.split("=")[1].toUpperCase().equals("TRUE");
				}
			}
		}

		LevelStartType levelStartType = null;
		try {
			// valueOf needs an exact, case-sensitive constant name. Any other name falls back to
			// NORMAL and is logged.
			levelStartType = LevelStartType.valueOf(levelStartString);
		} catch (IllegalArgumentException e) {
			levelStartType = LevelStartType.NORMAL;
			Logger.error("The level end: " + levelStartString + " does not exist!", e);
		}
		switch (levelStartType) {
		case NORMAL:
			return new NormalLevelStart(game, showGetReady, level);
		case WALK_IN_FROM_LEFT:
			return new WalkInLevelStart(game, level, true, noMusic, showGetReady, duration, LevelStartType.WALK_IN_FROM_LEFT);
		case WALK_IN_FROM_RIGHT:
			return new WalkInLevelStart(game, level, false, noMusic, showGetReady, duration, LevelStartType.WALK_IN_FROM_RIGHT);
		case MOON_LANDER:
			return new MoonLanderLevelStart(game);
		case PORRIGE_FLOOD:
			return new PorrigefloodLevelStart(game);
		case FLY_IN_FROM_LEFT_HAT:
			return new FlyInHatLevelStart(game, gamePlayer);
		case BOAT:
			return new BoatLevelStart(game);
		case EXIT_DOOR:
			LevelStart exitDoorStart = new ExitDoorLevelStart(game, showGetReady, noMusic);
			exitDoorStart.setShowGetReady(showGetReady);
			exitDoorStart.setNoMusic(noMusic);
			return exitDoorStart;
		case SPACE:
			return new SpaceshipLevelStart(game);
		case AIRPLANE:
			return new AirplaneLevelStart(game);
		case MOON_LANDER_CRASH:
			return new MoonLanderCrashLevelStart(game);
		case DWARF_TANK:
			return new DwarfTankLevelStart(game);
		case EXIT_TELEPORTER:
			return new TeleportInLevelStart(game, showGetReady, noMusic);
		case START_NO_MUSIC:
			return new StartNoMusicLevelStart(game, showGetReady);
		case OUTRO_BOAT:
			return new OutroBoatLevelStart(game);
		case OUTRO_STEAL_BOAT:
			return new OutroStealBoatLevelStart(game);
		}

		// Every current constant has a case, so this line runs only if a constant is added without
		// one. The switch has no default, so the compiler requires this return.
		return new NormalLevelStart(game, showGetReady, level);
	}

	public LevelStartType getType() {
		return type;
	}

	public void setShowGetReady(boolean getReady) {
		this.showGetReady = getReady;
	}

	public boolean showGetReady() {
		return showGetReady;
	}

	public ArrayList<String> getAsList() {
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("LEVEL_START=" + this.getType().name());
		rows.add("DURATION=" + this.duration);
		// Upper-casing the row turns true into TRUE, the form the parser compares against.
		rows.add(("SHOW_GET_READY=" + this.showGetReady).toUpperCase());
		rows.add(("NO_MUSIC=" + this.noMusic).toUpperCase());
		return rows;
	}

	/**
	 * Rearms both this start and its action so that move plays the sequence again.
	 */
	public void reset() {
		this.setStart(true);
		this.getStartLevelAction().reset();
	}
}
