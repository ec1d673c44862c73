package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.VictoryEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;

public class VictoryLevelEnd extends LevelEnd {

    private static final int END = 10;

    private boolean isEndRight;

    public VictoryLevelEnd(Game game, NewLevel level, boolean isEndRight, LevelEndType type) {
        // Starts at levelWidth - END, e.g. 3190 for a level 3200 pixels wide. A left end is moved
        // to x = END below.
        super(new Position(level.getLevelWidth() - END, 0, 0d, 0d), game, new VictoryEndLevelAction(game, isEndRight), type);
        this.isEndRight = isEndRight;

        // The end is placed END (pixels) from the side of the level the player is heading to.

        if (!isEndRight) {
            getPosition().setX(END);
        }
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        // Once the end is reached, the end action runs every frame, whether or not the player is
        // still alive.
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive()){
            // A check for the end of the level.
            // If the game player passes this position the level ends.

            if (getPosition().getXPosition() <= gamePlayer.getXPosition() && isEndRight) {
                // Reaching the exact x also ends the level, and the end action starts on this same
                // frame.
                setEnd(true);
                getEndLevelAction().move();
            } else if (getPosition().getXPosition() >= gamePlayer.getXPosition() && !isEndRight) {
                setEnd(true);
                getEndLevelAction().move();
            }
        }
    }
}
