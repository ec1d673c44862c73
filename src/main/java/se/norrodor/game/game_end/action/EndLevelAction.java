package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.level_complete.LevelComplete;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.next_action.NextAction;

/**
 * Base for the ways a level can end. Subclasses call endLevel once their own effect has finished.
 */
public abstract class EndLevelAction implements LoadAction {

    private Game game;

    public EndLevelAction(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }

    public abstract void move();
    public abstract void move(NextAction nextAction);

    public abstract void print();

    public abstract LevelEndType getEndLevelType();

    /**
     * Final, so every ending does the same bookkeeping in the same order.
     */
    public final void endLevel(NextAction nextAction, boolean showCompleteMenu) {

        // Stops sound.

        getGame().getMidiSound().stopMIDI();

        // Creates the level complete logic.

        LevelComplete levelComplete = new LevelComplete(game);

        levelComplete.setNextAction(nextAction);

        // Some levels, show different game options.
        // Thus, we must be able to hide these options.

        levelComplete.setShowCompleteMenu(showCompleteMenu);

        // The level complete logic is fully set up before it becomes the current move and print
        // logic.
        getGame().setCurrentMovePrintLogic(levelComplete);

        // Sets health before going into "LevelComplete".

        getGame().getGamePlayer().setHealth();

        // Remembers which levels have been completed.

        getGame().getCurrentGame().addCompletedLevel(getGame().getLevel().getName());

        // Also remember to set a new logic.

        getGame().setLogic(this);
    }
}
