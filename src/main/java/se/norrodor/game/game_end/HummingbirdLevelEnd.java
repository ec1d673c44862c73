/*
 * Ends the level when the hummingbird's mission has ended and the living player, with no special
 * action running, crosses an end line near one side of the level. The hummingbird is looked up
 * among the interact objects each tick until found. Once the level has ended, each tick hides the
 * controller and advances the hummingbird end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.HummingBirdEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.HummingbirdInteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.tile.NewLevel;

public class HummingbirdLevelEnd extends LevelEnd {

    private static final int END = 10;
    private HummingbirdInteractObject object;
    private boolean isEndRight;

    public HummingbirdLevelEnd(NewLevel level, boolean isEndRight, Game game) {
        // The line starts 10 units in from the right edge; for a left end the constructor moves it
        // to x 10. Example: for a level width of 200, the right-end line is at x 190.
        super(new Position(level.getLevelWidth() - END, 0, 0.0, 0.0), game, new HummingBirdEndLevelAction(game,
                isEndRight), LevelEndType.HUMMINGBIRD);
        this.isEndRight = isEndRight;
        if (!isEndRight) {
            getPosition().setX(END);
        }
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        if (object == null) {
            for (InteractObject interactObject : getGame().getInteractObjectList()) {
                if (interactObject instanceof HummingbirdInteractObject) {
                    object = (HummingbirdInteractObject) interactObject;
                }
            }
        }

        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive() && object != null
                && object.getMission() == HummingbirdInteractObject.HummingbirdMission.MISSION_ENDED
                && (gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING
                        || gamePlayer.getGamePlayerSpecialActionState() == null)) {

            // The player must be at or past the line on the end's side: to its right for a right
            // end, to its left for a left end.
            if (getPosition().getXPosition() <= gamePlayer.getXPosition() && isEndRight) {
                setEnd(true);
                getEndLevelAction().move();
            } else if (getPosition().getXPosition() >= gamePlayer.getXPosition() && !isEndRight) {
                setEnd(true);
                getEndLevelAction().move();
            }
        }

    }

}
