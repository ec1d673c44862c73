/*
 * Ends the level on the first move call, with no wait, fade or animation. The call hides the
 * controller and passes the level's complete-message flag to endLevel. print draws only the
 * player. isSkip is always true, so isPrint is false and the next logic is LEVEL_COMPLETE.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class MoonKingPart1EndLevelAction extends EndLevelAction {

    public MoonKingPart1EndLevelAction(Game game) {
        super(game);
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        NewLevel level = getGame().getLevel();

        getGame().getController().setVisible(false);

        // There is no countdown or end check, so every call reaches endLevel.
        endLevel(nextAction, level.isShowCompleteMessage());
    }

    @Override
    public void print() {
        getGame().getGamePlayer().print();
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.MOON_KING_PART1;
    }

    @Override
    public void loadAction() {

    }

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
