/*
 * Runs a rabbit that stands facing the player until the dialog action "remote_object" hands it
 * player control. While controlled, moveRemote turns key presses into hops, high jumps and air
 * steering, and resets the rabbit to its start on touching an enemy or water. The fire key
 * teleports it home and clears the player's link to it. move() picks the jump frame from vertical
 * speed, fades the sprite back in after a teleport, and drops remote mode once the player no
 * longer points at this rabbit or has died.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.RemoteObject;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * The rabbit can be remote controlled by the player.
 */
public class RabbitInteractObject extends InteractObject implements RemoteObject {
    /**
     * Full opacity, used both as the fade-in target and to restore the draw opacity after drawing.
     */
    private static final float FACE_OPACITY = 1.0f;
    private static final float FADE_RATE = 0.1f;
    /**
     * Upward speed of the jump key, stronger than the 8 used for the hop that left or right
     * starts.
     */
    private static final int HIGH_JUMP = 11;
    /**
     * Frames during which left or right only steer instead of starting a new hop, reloaded each
     * airborne frame.
     */
    private static final int JUMP_DURATION = 4;
    private static final int JUMP_SPEED = 8;
    private Animation stand;
    private Animation jump;
    private Animation face;
    private Position originalPosition;
    /**
     * Dropped to 0 on every teleport and raised by FADE_RATE each move(), so the rabbit reappears
     * over about ten frames.
     */
    private float opacity = FACE_OPACITY;
    /**
     * Set while the player controls the rabbit; move() chooses between the controlled and the idle
     * path by it.
     */
    private boolean remote;
    private int jumpDuration;

    public RabbitInteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.RABBIT, DialogParameter.RABBIT);
        // Start point to which resetObject and switchBack teleport the rabbit.
        this.originalPosition = new Position(position);
        setAnimation();
        setProperties();
    }

    /**
     * Control the rabbit.
     */
    @Override
    public void moveRemote() {
        KeyInput keyInput = this.getGame().getInput().getKeyInput();
        Game game = this.getGame();
        NewWater newWater = game.getWater();

        if (isInAir()) {
            // Reloaded every airborne frame and decremented at the end of this method. After
            // landing, the counter goes 3, 2, 1, so the next three arrow presses still steer, and
            // the fourth starts a hop.
            this.jumpDuration = JUMP_DURATION;
        }

        // An enemy or water contact sends the rabbit home but keeps it under remote control.
        if (hitEnemy()) {
            resetObject();
        } else if (newWater.isWater(this)) {
            resetObject();
        }

        // Fire ends control; switchBack leaves remote true so move() performs the hand-back on its
        // next call.
        if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
            // switch back
            switchBack();
        }

        // A jump is allowed only from the ground; a left or right press in the same frame moves
        // the rabbit further, since it is then in the air.
        if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && !isInAir()) {
            this.setySpeed(-HIGH_JUMP);
            this.setInAir(true);
        }

        if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
            this.setLooksLeft(true);
            // In the air, or within the landing counter, an arrow speeds the rabbit up
            // horizontally; on the ground it launches a new hop at the maximum x speed.
            if (this.isInAir() || this.jumpDuration > 0) {
                moveFasterX(game);
            } else {
                // jump to the left
                this.setInAir(true);
                this.setySpeed(-JUMP_SPEED);
                this.setxSpeed(-getMaxXSpeed(game));
            }
        } else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
            this.setLooksLeft(false);
            if (this.isInAir() || this.jumpDuration > 0) {
                moveFasterX(game);
            } else {
                // jump to the right
                this.setInAir(true);
                this.setySpeed(-JUMP_SPEED);
                this.setxSpeed(getMaxXSpeed(game));
            }
        }

        // Gravity is applied here only while the jump key is released and the rabbit is out of
        // water, so holding jump lengthens the rise.
        if (isInAir() && !newWater.isWater(this) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
            // add gravity to mid air
            gravity(this.getGame());
        }

        // On the ground the rabbit slows down horizontally each frame.
        if (!isInAir()) {
            moveSlowerX(game);
        }

        this.jumpDuration--;
        // Clamped so the counter never drops below 0 while the rabbit stays grounded.
        if (this.jumpDuration < 0) {
            this.jumpDuration = 0;
        }
    }

    /**
     * check if dialog should be possible if the player is facing the this
     */
    @Override
    public boolean isTalkAble() {
        // The rabbit cannot be talked to while it is being controlled.
        return this.remote ? false : super.isTalkAble();
    }

    /**
     * Go back to the original position.
     */
    private void resetObject() {
        Game game = this.getGame();
        NewLevel newLevel = game.getLevel();
        // One star effect is placed at the spot it leaves, and a second at the start point after
        // the teleport.
        Effect effect = new Effect(EffectType.STAR_VANISH, this, this.getGame());
        game.addEffect(effect);
        this.setPosition(this.originalPosition);
        Effect effect2 = new Effect(EffectType.STAR_VANISH, this, this.getGame());
        game.addEffect(effect2);
        newLevel.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
        // Horizontal speed is cleared so the rabbit does not keep sliding from its start point.
        this.opacity = 0;
        this.setxSpeed(0);
    }

    /**
     * switch from this to the original player.
     */
    private void switchBack() {
        Game game = this.getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
        KeyInput keyInput = this.getGame().getInput().getKeyInput();
        NewLevel newLevel = game.getLevel();
        Effect effect = new Effect(EffectType.STAR_VANISH, this, this.getGame());
        game.addEffect(effect);
        this.setPosition(this.originalPosition);
        Effect effect2 = new Effect(EffectType.STAR_VANISH, this, this.getGame());
        game.addEffect(effect2);
        this.opacity = 0;
        // The player stops pointing at the rabbit, so move() sees the mismatch and returns the
        // camera to the player.
        gamePlayer.setRemoteObject(null);
        newLevel.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
        this.remote = true;
        // Keys are released so the fire press is not also read by the player.
        keyInput.unpressAllKeys();
    }

    /**
     * check if the rabbit touches an enemy.
     *
     * @return true if an enemy is hit
     */
    private boolean hitEnemy() {
        boolean result = false;
        // Stops at the first enemy whose box overlaps the rabbit.
        for (Enemy enemy : this.getGame().getEnemyList()) {
            if (Collision.hitCheck(enemy, this)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * initialize the parameters of the object.
     */
    @Override
    protected void setProperties() {
        setWidth(14);
        setHeight(16);
        // Speed limits for air, ground and water movement, which the hop and jump speeds above
        // rely on.
        setMaxYSpeed(11.0);
        setMaxXSpeed(6.0);
        setMaxWaterYSpeed(2.0);
        setTurnIfWall(false);
        // Restarts in the idle, non-controlled mode.
        this.remote = false;
    }

    /**
     * set the animation of the object.
     */
    @Override
    protected void setAnimation() {
        this.jump = getGame().getAnimation(27, 22, 173, 28, 5, 1.0,
                getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
        this.stand = getGame().getAnimation(14, 16, 309, 28, 1, 1.0,
                getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
        this.face = getGame().getAnimation(52, 60, 0, 318, 1, 1.0,
                getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
    }

    @Override
    public Animation getCorrectAnimation() {
        return isInAir() ? this.jump : this.stand;
    }

    /**
     * the algorithm for a interactive object.
     */
    @Override
    public void move() {
        Game game = this.getGame();
        Move move = game.getMove();
        GamePlayer player = this.getGame().getGamePlayer();
        NewLevel level = game.getLevel();

        // jump animation
        if (getySpeed() < -5) {
            this.jump.setFrame(0);
        } else if (getySpeed() < -3) {
            this.jump.setFrame(1);
        } else if (getySpeed() < -1) {
            this.jump.setFrame(2);
        } else if (getySpeed() < 1) {
            this.jump.setFrame(3);
        } else if (getySpeed() < 3) {
            this.jump.setFrame(4);
        }

        this.opacity += FADE_RATE;
        if (this.opacity > FACE_OPACITY) {
            this.opacity = FACE_OPACITY;
        }

        // Also runs the frame after switchBack, which cleared the player's link but left remote
        // true.
        if (this.remote && (player.getRemoteObject() != this || !player.isAlive())) {
            // stop controlling if the player is dead or has switched back
            this.remote = false;
            player.setRemoteObject(null);
            level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, player);
        }

        if (this.remote) {
            // stand still while a dialog is shown
            if (game.getDialogPrompt().isActive()) {
                this.setxSpeed(0);
            }
            move.move(this);
        } else {
            // look at game player
            this.setLooksLeft(player.getXPosition() < this.getXPosition());
            moveBubble();
            if (!isInAir()) {
                moveSlowerX(game);
            }
            move.move(this);
        }
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();

        Animation correctAnimation = this.getCorrectAnimation();

        // The sprite is drawn at the fading opacity, which is then restored to full before the
        // bubble is drawn.
        draw.setOpacity(this.opacity);
        draw.drawImage(correctAnimation, this, level);
        draw.setOpacity(FACE_OPACITY);
        printBubble();
    }

    /**
     * draw the face at the right side of the dialog.
     */
    @Override
    public void printFace() {
        Draw draw = this.getGame().getDraw();
        InteractDialogPrompt dialog = this.getGame().getDialogPrompt();
        // The portrait is drawn 20 pixels further right than a right-aligned position, and not
        // mirrored.
        int x = dialog.getXStart() + dialog.getWidth() - this.face.getWidth() + 20;
        int y = dialog.getYStart() + dialog.getHeight() - 40;

        draw.setOpacity(FACE_OPACITY);
        draw.drawImage(this.face, x, y, false);
        draw.setOpacity(FACE_OPACITY);
    }

    /**
     * Execute a command received from the perform dialog
     */
    @Override
    public void action(ArrayList<String> actions) {
        Game game = this.getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
        NewLevel newLevel = game.getLevel();
        KeyInput keyInput = this.getGame().getInput().getKeyInput();
        // Shared actions run first, then the remote handover.
        standardAction(actions);

        for (String action : actions) {
            if (action.equals("remote_object")) {
                // set remote
                gamePlayer.setRemoteObject(this);
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.REMOTE_OBJECT);
                newLevel.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
                this.remote = true;
                keyInput.unpressAllKeys();
            }
        }
    }
}
