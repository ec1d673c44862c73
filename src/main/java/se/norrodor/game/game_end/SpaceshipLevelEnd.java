/*
 * Places its end 25 units before the level width, but move() never compares it with the player:
 * the level finishes only after other code calls setEnd(true), then each call hides the controller
 * and advances the SpaceEndLevelAction.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.SpaceEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;

public class SpaceshipLevelEnd extends LevelEnd {

    private static final int END = 25;

    public SpaceshipLevelEnd(Game game, NewLevel level) {
        super(new Position(level.getLevelWidth() - END, 0, 0.0, 0.0), game, new SpaceEndLevelAction(game), LevelEndType.SPACE);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }
    }

}
