/*
 * Ends the level when the living, grounded player presses up while standing on the last teleporter
 * among the moving grounds. The teleporter lookup repeats each tick until one is found. Once the
 * level has ended, each tick hides the controller and advances the teleporter end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.EnterTeleporterEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_ground.TeleporterMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;

public class EnterTeleporterEndLevel extends LevelEnd {

    private TeleporterMovingGround teleporter;

    public EnterTeleporterEndLevel(Game game) {
        super(new Position(), game, new EnterTeleporterEndLevelAction(game), LevelEndType.ENTER_TELEPORTER);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        KeyInput keyInput = getGame().getInput().getKeyInput();

        // A level without teleporters leaves this null, so the search runs every tick and the
        // level never ends this way.
        if (teleporter == null) {
            teleporter = getLastTeleporter();
        }

        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive() && !gamePlayer.isInAir() && teleporter != null && keyInput.isKeyPressed(KeyParameters.KEY_UP)
                && teleporter.isOnGround(gamePlayer)) {
            setEnd(true);
            // Clears the up press so it is not read again on later ticks.
            keyInput.removePressedKey(KeyParameters.KEY_UP);
            getEndLevelAction().move();
        }
    }

    private TeleporterMovingGround getLastTeleporter() {
        // The last teleporter in list order wins.
        TeleporterMovingGround teleporter = null;
        for (MovingGround movingGround : getGame().getMovingGroundList()) {
            if (movingGround instanceof TeleporterMovingGround) {
                teleporter = (TeleporterMovingGround) movingGround;
            }
        }
        return teleporter;
    }
}
