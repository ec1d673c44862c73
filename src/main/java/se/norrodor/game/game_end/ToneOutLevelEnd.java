/*
 * Waits for other code to call setEnd(true), then advances the ToneOutEndLevelAction on every call
 * without hiding the controller.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.ToneOutEndLevelAction;
import se.norrodor.game.position.Position;

public class ToneOutLevelEnd extends LevelEnd {

    public ToneOutLevelEnd(Game game) {
        super(new Position(), game, new ToneOutEndLevelAction(game), LevelEndType.TONE_OUT);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getEndLevelAction().move();
        }
    }
}
