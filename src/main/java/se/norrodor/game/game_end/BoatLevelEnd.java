/*
 * Ends the level when the living player stands on a boat ground that is on water. The first tick
 * collects the boat grounds from the game's moving grounds, and later ticks check the player's
 * ground against them. When the check passes, the matched boat goes to the end action, which then
 * runs every tick with the controller hidden.
 */
package se.norrodor.game.game_end;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.BoatEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_ground.BoatMovingGround;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class BoatLevelEnd extends LevelEnd {

    private ArrayList<BoatMovingGround> list;

    public BoatLevelEnd(Game game) {
        super(new Position(), game, new BoatEndLevelAction(game), LevelEndType.BOAT);
        list = new ArrayList<BoatMovingGround>();
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (list.isEmpty()) {
            for (MovingGround ground : getGame().getMovingGroundList()) {
                if (ground instanceof BoatMovingGround) {
                    list.add((BoatMovingGround) ground);
                }
            }
        } else if (list.contains(gamePlayer.getMovingGround()) && getGame().getWater().isWater(gamePlayer.getMovingGround())
                && gamePlayer.isAlive()) {
            ((BoatEndLevelAction) getEndLevelAction()).setBoatMovingGround((BoatMovingGround) gamePlayer.getMovingGround());
            setEnd(true);
            getEndLevelAction().move();
        }

    }
}
