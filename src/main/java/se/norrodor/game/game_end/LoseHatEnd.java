/*
 * Ends the level when a living player has walked back to x 15 or less while an activated
 * IndyStoneMovingLife is in the game's moving-life list, then plays a LoseHatLevelAction. The list
 * is rescanned on each move() call.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.LoseHatLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_life.IndyStoneMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class LoseHatEnd extends LevelEnd {

    /**
     * Trigger x: player x 12 ends the level, x 16 does not.
     */
    private static int END = 15;

    public LoseHatEnd(Game game) {
        super(new Position(END, 0, 0.0, 0.0), game, new LoseHatLevelAction(game), LevelEndType.LOSE_HAT_ENDING);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        IndyStoneMovingLife pillar = null;
        // Keeps the last match, so with several stones only the final one's activation counts.
        for (MovingLife object : getGame().getMovingLifeList()) {
            if (object instanceof IndyStoneMovingLife) {
                pillar = (IndyStoneMovingLife) object;
            }
        }

        if (isEnd()) {
            // Once ended, each call hides the controller and advances the action.
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (((getPosition().getXPosition() >= gamePlayer.getXPosition()) && gamePlayer.isAlive()) && pillar != null && pillar.isActivated()) {
            setEnd(true);
            getEndLevelAction().move();
        }
    }
}
