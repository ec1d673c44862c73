/*
 * Has no trigger of its own: once something else marks the level ended, each tick hides the
 * controller and advances the lava boss end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.LavaBossEndLevelAction;
import se.norrodor.game.position.Position;

public class LavaBossEnd extends LevelEnd {

    public LavaBossEnd(Game game) {
        super(new Position(), game, new LavaBossEndLevelAction(game), LevelEndType.LAVA_BOSS_END);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }
    }
}
