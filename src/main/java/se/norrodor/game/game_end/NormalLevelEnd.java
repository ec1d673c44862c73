/*
 * Ends the level when a living player crosses a fixed x, five units before the level width for a
 * right-hand end or x 5 for a left-hand one, then advances a NormalEndLevelAction each call.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.NormalEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;

public class NormalLevelEnd extends LevelEnd {

    private static final int END = 5;

    private boolean isEndRight;

    public NormalLevelEnd(Game game, NewLevel level, boolean isEndRight, LevelEndType type) {
        // The right-hand position is built first and moved to END for a left end; width 200 gives
        // a trigger at player x >= 195, or at player x <= 5.
        super(new Position(level.getLevelWidth() - END, 0, 0.0, 0.0), game, new NormalEndLevelAction(game, isEndRight), type);
        this.isEndRight = isEndRight;
        if (!isEndRight) {
            getPosition().setX(END);
        }
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive()) {
            if ((getPosition().getXPosition() <= gamePlayer.getXPosition()) && isEndRight) {
                setEnd(true);
                // The action advances on the triggering call, but the controller is hidden only
                // from the next call on.
                getEndLevelAction().move();
            } else if ((getPosition().getXPosition() >= gamePlayer.getXPosition()) && !isEndRight) {
                setEnd(true);
                getEndLevelAction().move();
            }
        }
    }

}
