/*
 * Runs the gorilla end action only after something else marks the level ended; if the player is
 * dead by then, the end flag is cleared so the ordinary death handling applies instead.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.GorillaDeathLevelAction;
import se.norrodor.game.position.Position;

public class GorillaDeathLevelEnd extends LevelEnd {

    public GorillaDeathLevelEnd(Game game) {
        super(new Position(), game, new GorillaDeathLevelAction(game), LevelEndType.GORILLA_DEATH_END);
    }

    @Override
    public void move() {
        if (isEnd()) {
            
            if (!getGame().getGamePlayer().isAlive()) {
                // if player dies, natural death
                setEnd(false);
            } else {
                getGame().getController().setVisible(false);
                getEndLevelAction().move();
            }
        }
    }

}
