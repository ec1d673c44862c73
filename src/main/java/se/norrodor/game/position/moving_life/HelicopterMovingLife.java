/*
 * Implements a helicopter the player can board and then steer. `move()` runs the shared physics
 * through `getMove()` and keeps the facing and animation up to date. While parked, it lets a
 * grounded player who overlaps it board by pressing fire, which calls `remote()`. `moveRemote()`
 * reads the keyboard while boarded: fire shoots gun bullets on a cooldown, the arrow keys
 * accelerate, and touching an enemy or water calls `crash()`. `remote()` and `crash()` both change
 * the shared `remote` flag, the player's remote object and the camera target, and both clear all
 * pressed keys.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.RemoteObject;
import se.norrodor.game.position.bullet.GunBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.util.NumberUtil;

public class HelicopterMovingLife extends MovingLife implements RemoteObject {
    private Animation animation;
    /**
     * Fire cooldown. A shot sets it to 1, and each `moveRemote` call subtracts `fireRate` (0.1)
     * and clamps at 0, so the next shot comes after roughly ten calls.
     */
    private double currentRate;
    private double fireRate;
    /**
     * True while the player is steering. It selects the boarded or parked branch of `move()` and
     * blocks boarding a second time.
     */
    private boolean remote;

    public HelicopterMovingLife(Position position, Game g) {
        super(position, MovingLifeType.HELICOPTER, g);
        // `setAnimation` must run before `setProperties`, which takes the hitbox width and height
        // from the animation.
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(43, 10, 291, 49, 2, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    private void setProperties() {
        remote = false;
        setAccelerateX(0.125);
        setAccelerateY(0.125);
        setAirXAcceleration(.125);
        setMaxXSpeed(5);
        setMaxYSpeed(5);
        setWidth(animation.getWidth());
        setHeight(animation.getHeight());
        currentRate = 0;
        fireRate = .1;
        setTurnIfWall(false);
    }

    @Override
    public void moveRemote() {
        final KeyInput in = getGame().getInput().getKeyInput();
        final Game g = getGame();
        final NewWater water = g.getWater();
        // Crashing does not return early, so the fire and steering code below still runs for this
        // call.
        if (hitEnemy()) {
            crash();
        } else if (water.isWater(this)) {
            crash();
        }
        // A shot needs fire held and a cooldown of exactly 0. The bullet's offset of 10 and speed
        // of 6 go through `NumberUtil.getNegatedValue` with the facing flag, and its vertical
        // speed is 0.
        if (in.isKeyPressed(KeyParameters.KEY_FIRE) && currentRate <= 0) {
            final GunBullet b = new GunBullet(this.getGame(), this);
            b.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
            b.addMoveScreenY(-3);
            b.setxSpeed(NumberUtil.getNegatedValue(6, isLooksLeft()));
            b.setySpeed(0);
            g.addGamePlayerBullet(b);
            getGame().addSound(SoundEffectParameters.GUN_BLAST);
            currentRate = 1;
        }
        // The else-if gives left priority over right when both are held, and later gives up
        // priority over down.
        if (in.isKeyPressed(KeyParameters.KEY_LEFT)) {
            addXSpeed(-getAccelerateX(getGame()), g);
        } else if (in.isKeyPressed(KeyParameters.KEY_RIGHT)) {
            addXSpeed(getAccelerateX(getGame()), g);
        }
        if (in.isKeyPressed(KeyParameters.KEY_UP)) {
            moveFasterUp(getGame());
        } else if (in.isKeyPressed(KeyParameters.KEY_DOWN)) {
            moveFasterDown(getGame());
        }
        // The cooldown is decremented on every call, including the one that fired, so a fresh shot
        // leaves it at 0.9.
        currentRate -= fireRate;
        if (currentRate <= 0) {
            currentRate = 0;
        }
    }

    /**
     * Ends the ride. The helicopter is marked for removal, the player's remote object is cleared,
     * the camera is pointed back at the player, and an explosion effect and sound are added.
     */
    private void crash() {
        final Game g = getGame();
        final GamePlayer gp = g.getGamePlayer();
        final KeyInput in = getGame().getInput().getKeyInput();
        final NewLevel level = g.getLevel();

        remote = false;
        setRemove(true);
        gp.setRemoteObject(null);
        level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gp);
        // Clears all pressed keys so that presses held during the ride are not read again after
        // control returns.
        in.unpressAllKeys();
        getGame().addEffect(new Effect(EffectType.SPLOSION01, this, getGame()));
        SoundEffectParameters.addExplosionSound(getGame());
    }

    /**
     * Scans the enemy list and returns true at the first overlap, or false when the list is empty
     * or nothing overlaps.
     */
    private boolean hitEnemy() {
        for (final Enemy e : getGame().getEnemyList()) {
            if (Collision.hitCheck(e, this)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void move() {
        final NewLevel level = getGame().getLevel();
        final GamePlayer gp = getGame().getGamePlayer();
        // Physics runs first, so the ground check, the boarding overlap and the facing below all
        // use this frame's position and speed.
        getGame().getMove().move(this);
        if (level.isGround(this)) {
            moveSlowerX(getGame());
        }
        // Boarding needs four things in the same frame: not already remote, an overlap with the
        // player, a player on the ground, and fire held.
        if (!remote && Collision.hitCheck(this, gp)) {
            if (!gp.isInAir()) {
                if (getGame().getInput().getKeyInput().isKeyPressed(KeyParameters.KEY_FIRE)) {
                    remote();
                }
            }
        }
        // Facing follows the sign of the x speed. At zero speed the previous facing is kept.
        if (getxSpeed() > 0) {
            setLooksLeft(false);
        } else if (getxSpeed() < 0) {
            setLooksLeft(true);
        }
        if (remote) {
            setInAir(true);
            setGravity(false);
            animation.step();
            // While remote, a jump press destroys the vehicle and hands control back; fire shoots.
            if (getGame().getInput().getKeyInput().isKeyPressed(KeyParameters.KEY_JUMP)) {
                crash();
            }
        } else {
            setGravity(true);
            // When parked, the animation plays only while airborne or moving sideways. Otherwise
            // it rests on its first frame.
            if (isInAir() || getxSpeed() != 0) {
                animation.step();
            } else {
                animation.setFirstFrame();
            }
        }
    }

    /**
     * Gives the player control. The player's remote object and special action state point here,
     * and the camera switches its target to the helicopter.
     */
    private void remote() {
        final GamePlayer gp = getGame().getGamePlayer();
        gp.setRemoteObject(this);
        gp.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.REMOTE_OBJECT);
        getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
        remote = true;
        // Clears the fire press used to board, so the same press is not taken as a shot.
        getGame().getInput().getKeyInput().unpressAllKeys();
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }
}
