/*
 * Continues the most recently modified saved game while a full-screen black frame is drawn. move()
 * passes this object to setLogic on each call. loadAction reads every file under info/save_state/,
 * takes a name and modification time from each, picks the newest and calls loadGame with its name.
 * nextLogic becomes WORLD_GAME when a save was found and MAIN_MENU when none was.
 */
package se.norrodor.menu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.Logger;

public class ContinueMenu extends Menu implements LoadAction {

    private Logic nextLogic;
    private Animation black;

    public ContinueMenu(LogicSwitch logicSwitch) {
        super(logicSwitch);
        nextLogic = Logic.WORLD_GAME;

        black = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, logicSwitch);
    }

    public void reset() {

    }

    public void print() {
        Draw draw = getDraw();
        draw.drawFixedSize(black, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
    }

    public void move() {
        setLogic(this);
    }

    /**
     * Static, so callers can test for any save file before building the menu. An empty folder
     * gives false.
     */
    public static boolean gamesExists(LogicSwitch logicSwitch) {
        String path = "info/save_state/";
        ArrayList<String> fileList = logicSwitch.getLoad().getLocalFilesInPath(path);
        return !fileList.isEmpty();
    }

    public boolean isSkip() {
        return false;
    }

    public boolean isPrint() {
        return !isSkip();
    }

    public Logic getNewLogic() {
        return nextLogic;
    }

    public void loadAction() {
        // Pattern the MODIFIED values are expected to follow; values that fail to parse are logged
        // and skipped in the comparison below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ArrayList<String[]> gameStateList = new ArrayList<String[]>();
        String path = "info/save_state/";
        String[] latestGame = new String[2];
        ArrayList<String> fileList = getLoad().getLocalFilesInPath(path);
        for (String file : fileList) {
            // Open file.
            ArrayList<String> list = getLoad().getStringListFromLocalFile("info/save_state/" + file);
            String[] gameFile = new String[2];

            // Defaults are the file name without ".txt" and the marker "no date", overridden by
            // NAME= and MODIFIED= lines. split("=") keeps only the text up to any second "=".
            gameFile[0] = file.replace(".txt", "");
            gameFile[1] = "no date";
            for (String line : list) {
                if (line.startsWith("NAME=")) {
                    String[] unit = line.split("=");
                    if (unit.length > 1) {
                        gameFile[0] = unit[1];
                    }
                } else if (line.startsWith("MODIFIED=")) {
                    String[] unit = line.split("=");
                    if (unit.length > 1) {
                        gameFile[1] = unit[1];
                    }
                }
            }
            gameStateList.add(gameFile);
        }

        // The first entry is taken as it is. A later entry replaces it when the current pick is
        // "no date" or parses to an earlier time. For example, a "no date" first file is replaced
        // by any dated file, while a "no date" file after a dated one throws ParseException and
        // the dated pick stays.
        for (String[] gameFile : gameStateList) {
            if (latestGame[0] == null || latestGame[1] == null) {
                latestGame[0] = gameFile[0];
                latestGame[1] = gameFile[1];
            } else {
                try {
                    Date game = format.parse(gameFile[1]);
                    if ("no date".equals(latestGame[1]) || format.parse(latestGame[1]).before(game)) {
                        latestGame[0] = gameFile[0];
                        latestGame[1] = gameFile[1];
                    }
                } catch (ParseException e) {
                    Logger.error("Couldn't parse the save files!", e);
                }
            }
        }

        // Both fields are only null when the folder held no files, since every entry has a name
        // and a date string.
        if (latestGame[0] != null && latestGame[1] != null) {
            nextLogic = Logic.WORLD_GAME;
        } else {
            nextLogic = Logic.MAIN_MENU;
            Logger.error("No games exist!");
        }

        // loadGame is called in both cases, so it receives null when no save exists.
        loadGame(latestGame[0]);
    }
}
