/*
 * Ends a level with no transition: each move call stops the MIDI music, runs endLevel with the
 * level's show-complete flag and hides the controller, while print still draws the game player.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class AirplaneEndLevelAction extends EndLevelAction {

    public AirplaneEndLevelAction(Game game) {
        super(game);
    }

    @Override
    public void move() {
        // Uses the level's own next action, so a caller without a NextAction of its own can drive
        // this ending through the no-argument form.
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        NewLevel level = getGame().getLevel();

        getGame().getMidiSound().stopMIDI();

        endLevel(nextAction, level.isShowCompleteMessage());
        getGame().setLogic(this);

        getGame().getController().setVisible(false);
    }

    @Override
    public void print() {
        getGame().getGamePlayer().print();
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.AIRPLANE;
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
