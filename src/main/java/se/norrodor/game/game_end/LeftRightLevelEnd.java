/*
 * Ends the level when the living player comes within 5 units of either side. The side picks one of
 * two normal end actions, index 0 for left and 1 for right, and the level is told the same index
 * as its next action. The index is kept, so each later tick runs that same action with the
 * controller hidden.
 */
package se.norrodor.game.game_end;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.EndLevelAction;
import se.norrodor.game.game_end.action.NormalEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;

public class LeftRightLevelEnd extends LevelEnd {

    private static final int END = 5;
    private int selectedEndAction;

    public LeftRightLevelEnd(Game game) {
        super(new Position(), game, LevelEndType.LEFT_RIGHT);
        ArrayList<EndLevelAction> endLevelActionList = new ArrayList<EndLevelAction>();
        endLevelActionList.add(new NormalEndLevelAction(game, false));
        endLevelActionList.add(new NormalEndLevelAction(game, true));
        setEndLevelActionList(endLevelActionList);
        selectedEndAction = 0;
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelActionList().get(selectedEndAction).move();
        } else if (gamePlayer.isAlive()) {
            // Example: with a level width of 300, the right exit fires once the player's x reaches
            // 295, and the left exit fires at x 5 or less.
            if (gamePlayer.getX() >= level.getLevelWidth() - END) {
                selectedEndAction = 1;
                setEnd(true);
                level.setNextActionIndex(1);
                getEndLevelAction().move();
            } else if (gamePlayer.getX() <= END) {
                setEnd(true);
                selectedEndAction = 0;
                level.setNextActionIndex(0);
                getEndLevelAction().move();
            }
        }
    }

    @Override
    public EndLevelAction getEndLevelAction() {
        // Falls back to the first action when the index is past the end of the list, and returns
        // null when the list is empty.
        return !getEndLevelActionList().isEmpty() ?
                getEndLevelActionList().size() > selectedEndAction ? getEndLevelActionList().get(selectedEndAction) : getEndLevelActionList()
                        .get(0)
                : null;
    }
}
