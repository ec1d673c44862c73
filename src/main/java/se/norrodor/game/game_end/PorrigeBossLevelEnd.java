/*
 * Waits for other code to call setEnd(true), then hides the controller and advances the
 * PorrigeBossEndLevelAction on each call.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.PorrigeBossEndLevelAction;
import se.norrodor.game.position.Position;

public class PorrigeBossLevelEnd extends LevelEnd {

    public PorrigeBossLevelEnd(Game game) {
        super(new Position(), game, new PorrigeBossEndLevelAction(game), LevelEndType.PORRIGE_BOSS_END);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }
    }


}
