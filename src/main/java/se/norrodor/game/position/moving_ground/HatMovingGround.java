/*
 * A hat lies in the level and the player can pick it up through the PickUpObject interface. While
 * the hat is taken, the player is alive and in the TAKE special-action state, move only checks
 * that the player still holds this object. Otherwise the hat counts as not taken. If isTakeable
 * passes, it registers itself as the player's pick-up object; if not, it falls with the game's
 * Move and slows horizontally while on the ground. isTaken becomes true only through setTaken.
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
import se.norrodor.util.NumberUtil;

public class HatMovingGround extends MovingGround implements PickUpObject {

    private boolean isTaken;

    private Animation hat;

    public HatMovingGround(Game game, Position created) {
        super(game, MovingGroundType.HAT, created);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        hat = getGame().getAnimation(21, 10, 452, 0, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        isTaken = false;
        setWidth(21);
        setHeight(10);
        setAccelerateY(2);
        setBounce(0.4);
    }

    @Override
    public Animation getCorrectAnimation() {
        return hat;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        Game game = getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
        if (isTaken && gamePlayer.isAlive() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.TAKE) {
            if (gamePlayer.getPickUpObject() != this) {
                isTaken = false;
            }
        } else {
            isTaken = false;
            // Registering does not set isTaken: the hat waits for setTaken and does not move on
            // this frame.
            if (isTakeable()) {
                gamePlayer.setPickUpObject(this);
            } else {
                Move move = getGame().getMove();
                if (!isInAir()) {
                    moveSlowerX(getGame());
                }
                move.move(this);
            }
        }
    }

    @Override
    public void print() {
        // Drawn 5 pixels sideways, with the sign set by the facing direction.
        int x = (int) (getXPosition(getCorrectAnimation(), getGame().getLevel()) + NumberUtil.getNegatedValue(5, isLooksLeft()));
        int y = getYPosition(getCorrectAnimation(), getGame().getLevel());
        getGame().getDraw().drawImage(getCorrectAnimation(), x, y, isLooksLeft());
    }

    @Override
    public boolean isTaken() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // Clears the flag whenever the player holds a different object, so a stale taken state is
        // never reported.
        if (gamePlayer.getPickUpObject() != this) {
            isTaken = false;
        }
        return isTaken;
    }

    @Override
    public void setTaken(boolean taken) {
        this.isTaken = taken;
    }

    @Override
    public boolean isTakeable() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        KeyInput keyInput = getGame().getInput().getKeyInput();
        // All conditions must hold: the player's weapon is not HAT, the two overlap, the player's
        // y is not greater than the hat's, pick-up is pressed and the player is alive.
        return gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.HAT && Collision.hitCheck(gamePlayer, this) && gamePlayer.getYPosition() <= getYPosition() && keyInput.isPickUpPressed() && gamePlayer.isAlive();
    }

    @Override
    public int getPrintOrder() {
        return 4;
    }

}
