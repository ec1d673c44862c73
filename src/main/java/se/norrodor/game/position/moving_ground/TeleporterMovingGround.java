/*
 * Teleporter pads that pair up as they are created and let the player teleport while standing on
 * one. In the constructor, a new pad counts the other non-removed teleporters in the moving-ground
 * list. If that count is odd, it links both ways with the last one found. In move(), the pad shows
 * frame 1 while the player is on it and starts the player's TELEPORT special action when up is
 * pressed. exitTeleporterAction then places an object on this pad.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class TeleporterMovingGround extends MovingGround {

    private Animation teleporter;
    private TeleporterMovingGround connectedTeleporter;     // Den kopplade teleportern.

    /**
     * This constructor runs only the pairing. It skips setAnimation and setProperties, so the
     * teleporter animation and the size are not set here.
     */
    public TeleporterMovingGround(Game game, MovingGroundType type, Position position) {
        super(game, type, position);

        this.setConnectedTeleporter();
    }

    public TeleporterMovingGround(Game game, Position position) {
        super(game, MovingGroundType.TELEPORTER, position);

        this.setAnimation();
        this.setProperties();
        this.setConnectedTeleporter();
    }

    /**
     * Kontrollerar om det finns många teleportermovingobjects på banan. Väljer en då de parar ihop.
     */
    private void setConnectedTeleporter() {
        TeleporterMovingGround teleporter = null;
        int doorAmount = 0;

        for (MovingGround temp : this.getGame().getMovingGroundList()) {
            // The temp != this check keeps the new pad from counting or pairing with itself, even
            // if it is already in the list.
            if (temp instanceof TeleporterMovingGround && temp != this && !temp.isRemove()) {
                teleporter = (TeleporterMovingGround)temp;
                doorAmount++;
            }
        }
        // The odd count links each new pad to an unpaired one. For example, 0 others gives no
        // link, 1 pairs with it, 2 already-paired pads leave the new one waiting, and 3 pairs with
        // the last one in list order.
        if (teleporter != null && doorAmount % 2 == 1) {
            this.connectedTeleporter = teleporter;
            // The back link uses the public setter, which only assigns, so the pairing does not
            // recurse.
            this.connectedTeleporter.setConnectedTeleporter(this);
        }
    }

    public void setConnectedTeleporter(TeleporterMovingGround connectedTeleporter) {
        this.connectedTeleporter = connectedTeleporter;
    }

    private void setAnimation() {
        this.teleporter = this.getGame().getAnimation(64, 64, 70, 203, 2, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        this.setWidth(66);
        this.setHeight(16);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = this.getGame().getGamePlayer();
        KeyInput keyInput = this.getGame().getInput().getKeyInput();

        if (this.isOnGround(gamePlayer)) {
            // Frame 1 is shown while the player stands on the pad.
            this.teleporter.setFrame(1);

            // Teleporting needs the player on the ground, up pressed, and no other special action
            // running.
            if (!gamePlayer.isInAir() && keyInput.isKeyPressed(KeyParameters.KEY_UP) &&
                    gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TELEPORT, this);
                // The pad is handed to the special action as its move-print object along with the
                // TELEPORT state.
                gamePlayer.getGamePlayerSpecialAction().setMovePrintObject(this);
            }
        } else {
            // Falls back to the first frame once the player leaves the pad.
            this.teleporter.setFirstFrame();
        }
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();

        int x = this.getXPosition(teleporter, level);
        int y = this.getYPosition(teleporter, level);
        // Drawn mirrored according to isLooksLeft.
        draw.drawImage(teleporter, x, y, this.isLooksLeft());
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.teleporter;
    }

    @Override
    public boolean hasWalls() {
        return true;
    }

    public TeleporterMovingGround getConnectedTeleporter() {
        return this.connectedTeleporter;
    }

    /**
     * Ändrar positionen på rörelseobjektet till den som teleporterdörren ligger på, vilket lägger rörelseobjektet vid exitdörren.
     * @param position
     */
    public void exitTeleporterAction(Position position) {
        // The object is first placed on this pad, then moveScreenY is lowered by the pad's height
        // (16). Its moving ground is cleared before addToGround attaches it to this pad.
        position.changePosition(this);

        position.addMoveScreenY(-this.getHeight());
        position.setMovingGround(null);
        this.addToGround(position);
    }
}
