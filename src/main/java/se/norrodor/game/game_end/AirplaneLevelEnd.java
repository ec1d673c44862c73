/*
 * Has no trigger of its own: once something else marks the level ended, each tick hides the
 * controller and advances the airplane end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.AirplaneEndLevelAction;
import se.norrodor.game.position.Position;

public class AirplaneLevelEnd extends LevelEnd {

    public AirplaneLevelEnd(Game game) {
        super(new Position(), game, new AirplaneEndLevelAction(game),
                LevelEndType.AIRPLANE);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }
    }

}
