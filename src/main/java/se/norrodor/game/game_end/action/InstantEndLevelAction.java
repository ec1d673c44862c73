/*
 * Ends the level the moment move is called, with no fade or animation, and draws nothing.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class InstantEndLevelAction extends EndLevelAction {

    public InstantEndLevelAction(Game game) {
        super(game);
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        // Passes false whatever the level's show-complete setting is, so LevelComplete is always
        // told not to show its complete menu for this ending.
        endLevel(nextAction, false);
        getGame().getController().setVisible(false);
    }

    @Override
    public void print() {}

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.INSTANT;
    }

    @Override
    public void loadAction() {}

    @Override
    public boolean isSkip() {
        return true;
    }

    @Override
    public Logic getNewLogic() {
        return Logic.LEVEL_COMPLETE;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }
}
