/*
 * Finishes only when other code calls setEnd(true); the action string goes to the
 * StandEndLevelAction and, through setAction, to the field getAsList writes back.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.StandEndLevelAction;
import se.norrodor.game.position.Position;

public class StandLevelEnd extends LevelEnd {

    public StandLevelEnd(Game game, String action) {
        super(new Position(), game, new StandEndLevelAction(game, action), LevelEndType.STAND);
        super.setAction(action);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }
    }

}
