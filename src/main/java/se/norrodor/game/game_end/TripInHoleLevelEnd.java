/*
 * Ends the level when a living player reaches 25 units before the level width: width 300 puts the
 * trigger at x 275. The TripInHoleEndLevelAction starts on that call; later calls hide the
 * controller and keep advancing it.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.TripInHoleEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;

public class TripInHoleLevelEnd extends LevelEnd {

    private static final int END = 25;

    public TripInHoleLevelEnd(Game game, NewLevel level) {
        super(new Position(level.getLevelWidth() - END, 0, 0.0, 0.0), game, new TripInHoleEndLevelAction(game), LevelEndType.TRIP_IN_HOLE);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive() && (getPosition().getXPosition() <= gamePlayer.getXPosition())) {
            setEnd(true);
            getEndLevelAction().move();
        }
    }

}
