/*
 * A shell-shaped piece of moving ground that the player can pick up and carry, or that otherwise
 * moves on its own with a bounce. Each tick, move() does one of three things: it leaves a held
 * shell alone, it registers the shell as the player's pick-up object, or it moves the shell
 * itself. The isTaken flag is shared by move(), isTaken() and setTaken(). Both move() and
 * isTaken() clear it as soon as the player's pick-up object is no longer this shell.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class SnailShellMovingGround extends MovingGround implements PickUpObject {

    private Animation shell;

    private boolean isTaken;    // Sätts till true om en spelare plockar upp den.

    public SnailShellMovingGround(Game game, Position position) {
        super(game, MovingGroundType.SNAIL_SHELL, position);

        // The size in setProperties is read from the animation, so the animation has to be built
        // first.
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        // setBloody switches between frames 0 and 1 of this animation.
        this.shell = this.getGame().getAnimation(19, 13, 239, 199, 2, 1.0, this.getGame().getImage(ImageParameters.ENEMY_TILE02));
    }

    private void setProperties() {
        this.isTaken = false;

        this.setWidth(this.shell.getWidth());
        this.setHeight(this.shell.getHeight());

        this.setAccelerateY(2.0);
        this.setBounce(0.4);
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.shell;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        Game game = this.getGame();
        GamePlayer gamePlayer = game.getGamePlayer();

        // The shell stays held only while the flag is set, the player is alive and the player is
        // in the TAKE state. In this branch the shell does not move itself.
        if (this.isTaken && gamePlayer.isAlive() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.TAKE) {
            // If the player has switched to a different pick-up object, the hold is released here.
            if (gamePlayer.getPickUpObject() != this) {
                this.isTaken = false;
            }
        } else {
            // Outside a valid hold the flag is reset every tick, so setTaken has to set it again.
            this.isTaken = false;

            if (this.isTakeable()) {
                // This only registers the shell with the player. The flag itself is left to
                // setTaken.
                gamePlayer.setPickUpObject(this);
            } else {
                Move move = this.getGame().getMove();

                if (!this.isInAir()) {
                    // Only slows horizontally while on the ground. In the air the shell keeps its
                    // speed.
                    this.moveSlowerX(this.getGame());
                }
                move.move(this);
            }
        }
    }

    public void setBloody(boolean isBloody) {
        if (isBloody) {
            this.shell.setFrame(1);
        } else {
            this.shell.setFrame(0);
        }
    }

    @Override
    public void print() {
        this.getGame().getDraw().drawImage(this.shell, this, this.getGame().getLevel());
    }

    @Override
    public boolean isTaken() {
        GamePlayer gamePlayer = this.getGame().getGamePlayer();

        // This read has a side effect: it clears the flag whenever the player holds something
        // else.
        if (gamePlayer.getPickUpObject() != this) {
            this.isTaken = false;
        }
        return this.isTaken;
    }

    @Override
    public void setTaken(boolean isTaken) {
        this.isTaken = isTaken;
    }

    @Override
    public boolean isTakeable() {
        GamePlayer gamePlayer = this.getGame().getGamePlayer();
        KeyInput keyInput = this.getGame().getInput().getKeyInput();

        // All five conditions must hold: the player's weapon is not HAT, the player overlaps the
        // shell, the player's Y is at most the shell's Y, the pick-up key is pressed, and the
        // player is alive.
        return (gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.HAT &&
                Collision.hitCheck(gamePlayer, this) &&
                gamePlayer.getYPosition() <= this.getYPosition() &&
                keyInput.isPickUpPressed() &&
                gamePlayer.isAlive());
    }

    @Override
    public int getPrintOrder() {
        return 2;
    }

}
