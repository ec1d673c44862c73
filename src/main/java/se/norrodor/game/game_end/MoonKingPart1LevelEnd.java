/*
 * Has no trigger of its own: move() does nothing until other code calls setEnd(true), then hides
 * the controller and advances the MoonKingPart1EndLevelAction each call.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.MoonKingPart1EndLevelAction;
import se.norrodor.game.position.Position;

public class MoonKingPart1LevelEnd extends LevelEnd {

    public MoonKingPart1LevelEnd(Game game) {
        super(new Position(), game, new MoonKingPart1EndLevelAction(game), LevelEndType.MOON_KING_PART1);
    }

    @Override
    public void move() {
        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }
    }


}
