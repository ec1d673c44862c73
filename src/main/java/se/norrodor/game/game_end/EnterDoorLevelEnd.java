/*
 * Ends the level when the living, grounded player presses up at the last door among the moving
 * grounds and the door allows entry. The door lookup repeats each tick until a door is found.
 * After the end, each tick hides the controller and advances the door end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.EnterDoorEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_ground.DoorMovingGround;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;

public class EnterDoorLevelEnd extends LevelEnd {

    DoorMovingGround door;

    public EnterDoorLevelEnd(Game game) {
        super(new Position(), game, new EnterDoorEndLevelAction(game), LevelEndType.ENTER_DOOR);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        KeyInput keyInput = getGame().getInput().getKeyInput();

        if (door == null) {
            door = getLastDoor();
        }

        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive() && !gamePlayer.isInAir() && door != null && keyInput.isKeyPressed(KeyParameters.KEY_UP)
                && door.canEnter(gamePlayer)) {
            setEnd(true);
            // The up press is cleared so it is not read again as a new press on later ticks.
            keyInput.removePressedKey(KeyParameters.KEY_UP);
            getEndLevelAction().move();
        }

    }

    private DoorMovingGround getLastDoor() {
        // Scans the whole list and keeps the last door found, so when there are several doors only
        // the final one ends the level.
        DoorMovingGround door = null;
        for (MovingGround movingGround : getGame().getMovingGroundList()) {
            if (movingGround instanceof DoorMovingGround) {
                door = (DoorMovingGround) movingGround;
            }
        }
        return door;
    }

}
