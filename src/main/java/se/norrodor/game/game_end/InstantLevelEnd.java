/*
 * Runs the instant end action on every tick from the first, without checking or setting the end
 * flag and without hiding the controller.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.InstantEndLevelAction;
import se.norrodor.game.position.Position;

public class InstantLevelEnd extends LevelEnd {

    public InstantLevelEnd(Game game) {
        super(new Position(), game, new InstantEndLevelAction(game), LevelEndType.INSTANT);
    }

    @Override
    public void move() {
        getEndLevelAction().move();
    }

}
