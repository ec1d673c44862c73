/*
 * Runs a hanging-princess scene as a state machine, advanced once per frame by move() and drawn by
 * print(). On the first frame (INIT), two carrying enemies are dropped to the ground and the
 * level's door is looked up, then she bounces on her rope (WAIT). A close player makes her look up
 * (LOOK_UP), and a dialog with her switches to TALK. The dialog action "cut_down_princess" arms
 * the rope so a player bullet can snap it. She then falls (FALL) until she lands on the first
 * enemy, and is carried (CATCHED) for 120 frames before all three are removed and the door opens.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_ground.ProfileDoorMovingGround;
import se.norrodor.game.position.organism.enemy.Enemy016;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

/**
 * The princess hangs in a rope until it is cut down and she is caught by two enemies.
 */
public class PrincessTree extends InteractObject {
    /**
     * Full rope drop in pixels; ropeList holds ROPE_LENGTH / 2 segments, so ropeLength must never
     * exceed this value or printRope reads past the list.
     */
    private static final int ROPE_LENGTH = 32;
    private State state;
    private Animation bounce;
    private Animation catched;
    private Animation fall;
    private Animation lookUp;
    private Animation face;
    private Animation talk;
    /**
     * Set by the dialog action and cleared on the first rope hit, so only one bullet can cut the
     * rope.
     */
    private boolean cutReady;
    /**
     * Once true, the dialog check at the end of move() can no longer pull her back into TALK
     * during FALL or CATCHED.
     */
    private boolean cutDown;
    /**
     * Frame countdown: 0 from action() so FALL moves at once, then 120 frames of CATCHED.
     */
    private int duration;
    private double ropeLength;
    private Position originalPosition;
    /**
     * Hit box for bullets, 4 wide and 60 tall, repositioned above her every frame in move().
     */
    private Rectangle ropeRect;
    private Enemy016 enemy1;
    private Enemy016 enemy2;
    private ArrayList<Animation> ropeList;
    private ProfileDoorMovingGround door;// this door opens when she is freed.

    public PrincessTree(Position position, Game game) {
        super(position, game, InteractObjectType.PRINCESS_TREE, DialogParameter.PRINCESS_TREE);
        setAnimation();
        setProperties();
    }

    /**
     * set the animation of the object
     */
    @Override
    protected void setAnimation() {
        ElfImage elfImage = getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01);
        ropeList = new ArrayList<Animation>();
        for (int i = 0; i < ROPE_LENGTH / 2; i++) {
            // Each segment is a single 1x2 frame, so printRope stacks them 2 pixels apart.
            ropeList.add(getGame().getAnimation(1, 2, 203, 267, 1, 1.0, elfImage));
        }
        fall = getGame().getAnimation(41, 28, 0, 295, 3, 0.5, elfImage);
        talk = getGame().getAnimation(32, 25, 106, 267, 3, 0.5, elfImage);
        lookUp = getGame().getAnimation(35, 26, 0, 268, 3, 0.25, elfImage);
        catched = getGame().getAnimation(41, 21, 203, 272, 3, 0.5, elfImage);
        bounce = getGame().getAnimation(37, 27, 124, 294, 3, 0.5, elfImage);
        face = getGame().getAnimation(50, 69, 271, 61, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
        // Non-looping animations stop on their last frame; lookUp can also be stepped backwards
        // from there.
        fall.setLoop(false);
        lookUp.setLoop(false);
        bounce.setLoop(false);
        catched.setLoop(false);
    }

    /**
     * initialize the parameters of the object
     */
    @Override
    protected void setProperties() {
        cutReady = false;
        cutDown = false;
        setWidth(38);
        setHeight(13);
        setGravity(true);
        state = State.INIT;
        // Anchor for DROP, which measures how far she has dropped below this point.
        originalPosition = new Position(this);
        ropeLength = ROPE_LENGTH;
        ropeRect = new Rectangle(0, 0, 4, 60);

        // create the enemies that start in the air
        enemy1 = new Enemy016(getGame(), this);
        enemy2 = new Enemy016(getGame(), this);
        enemy1.setInAir(true);
        enemy2.setInAir(true);
        // The enemies stand 15 pixels to the left and 18 to the right of her, and are only added
        // to the game's enemy list when the rope is cut.
        enemy1.addMoveScreenX(-15.0);
        enemy2.addMoveScreenX(18.0);
        enemy1.setLooksLeft(false);
        enemy2.setLooksLeft(false);

        // let the enemies carry the princess
        enemy1.setCarry();
        enemy2.setCarry();
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation animation;
        // WAIT, DROP and INIT share the bounce sprite, while HIDE falls to null, so print() draws
        // neither her nor the rope.
        switch (this.state) {
            case TALK:
                animation = this.talk;
                break;
            case FALL:
                animation = this.fall;
                break;
            case LOOK_UP:
                animation = this.lookUp;
                break;
            case CATCHED:
                animation = this.catched;
                break;

            case WAIT:
            case DROP:
            case INIT:
                animation = this.bounce;
                break;

            default:
                // hide
                animation = null;
                break;
        }
        return animation;
    }

    /**
     * the algorithm for a interactive object.
     */
    @Override
    public void move() {
        Move move = this.getGame().getMove();
        GamePlayer player = this.getGame().getGamePlayer();
        InteractDialogPrompt dialog = this.getGame().getDialogPrompt();
        NewLevel level = this.getGame().getLevel();

        if (this.state == State.INIT) {
            // let the enemies drop down until they stand on the ground
            while (this.enemy1.isInAir() || this.enemy2.isInAir()) {
                move.move(this.enemy1);
                move.move(this.enemy2);
            }

            // retrieve the door for this level
            for (MovingGround movingGround : this.getGame().getMovingGroundList()) {
                if (movingGround instanceof ProfileDoorMovingGround) {
                    this.door = (ProfileDoorMovingGround) movingGround;
                }
            }

            this.state = State.WAIT;
        }

        // create rope rectangle
        this.ropeRect.x = this.getXPosition();
        // The rectangle's bottom edge sits on her top edge, so it covers the 60 pixels of rope
        // above her.
        this.ropeRect.y = this.getYPosition() - this.ropeRect.height;

        if (this.cutReady) {
            // check if rope is hit.
            for (Bullet bullet : this.getGame().getGamePlayerBulletList()) {
                if (Collision.hitCheck(this.ropeRect, bullet.getRectangle())) {
                    this.getGame().addSound(SoundEffectParameters.PRINCESS_SCREAM01);
                    this.state = State.FALL;
                    this.cutReady = false;
                    this.cutDown = true;
                    this.getGame().addSound(SoundEffectParameters.ROPE_SNAP);
                    level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
                    this.getGame().addEnemy(this.enemy1);
                    this.getGame().addEnemy(this.enemy2);
                    // Stops after the first hit so the snap sounds and the enemy additions happen
                    // once.
                    break;
                }
            }
        }

        switch (this.state) {
            case HIDE:
                // start dropping when the player is close
                if (NumberUtil.isNear(this, player, 150)) {
                    this.state = State.DROP;
                }
                break;
            case WAIT:
                this.bounce.step();

                // look if the player is near
                if (NumberUtil.isNear(player, this, 100)) {
                    this.state = State.LOOK_UP;
                }
                break;
            case LOOK_UP:

                // Steps forward only while the player is within 80 and on the side she faces;
                // otherwise the look-up animation rewinds frame by frame.
                boolean isLookingAtNear = NumberUtil.isNear(this, player, 80);
                isLookingAtNear = isLookingAtNear && ((this.getXPosition() > player.getXPosition() && this.isLooksLeft())
                        || (this.getXPosition() < player.getXPosition() && !this.isLooksLeft()));

                if (isLookingAtNear) {
                    this.lookUp.step();
                } else {
                    this.lookUp.stepBack();
                }
                break;
            case TALK:
                // Mouth moves only while a line is still being typed into an open dialog; between
                // sentences it holds the first frame.
                if (!dialog.isDoneTalking() && dialog.isActive() && dialog.isOpen()) {
                    this.talk.step();
                } else if (!dialog.isActive()) {
                    // change state to none talking
                    this.state = State.LOOK_UP;
                } else {
                    // don't speak a new sentence yet.
                    this.talk.setFirstFrame();
                }
                break;
            case DROP:
                move.move(this);

                // stop dropping when the full rope length is reached
                if (this.getYPosition() > this.originalPosition.getYPosition() + ROPE_LENGTH) {
                    this.setY(this.originalPosition.getY());
                    this.setMoveScreenY(this.originalPosition.getMoveScreenY());
                    this.addMoveScreenY(ROPE_LENGTH);
                    this.ropeLength = ROPE_LENGTH;
                    this.state = State.WAIT;
                }

                // Rope length follows her distance below the anchor each frame, so printRope draws
                // ropeLength / 2 segments as she drops.
                this.ropeLength = this.getYPosition() - this.originalPosition.getYPosition();
                break;
            case FALL:
                // take a moment before start falling
                this.duration--;
                // duration starts at 0, so the first FALL frame already steps the fall animation
                // and applies movement.
                if (this.duration <= 0) {
                    this.fall.step();
                    move.move(this);
                }

                // check if she lands on the enemy
                if (Collision.hitCheck(this, this.enemy1)) {
                    this.getGame().addSound(SoundEffectParameters.MEAT_IMPACT01);
                    this.state = State.CATCHED;
                    this.enemy1.setCarryRun();
                    this.enemy2.setCarryRun();
                    this.duration = 120;
                    this.getGame().getLevel().getCamera()
                            .setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, new Position(this));
                }
                break;
            case CATCHED:
                this.duration--;
                this.catched.step();

                // She is pinned to the first enemy each frame, facing the opposite way and shifted
                // 15 pixels right, so she rides along as it runs.
                this.setPosition(this.enemy1);
                this.setLooksLeft(!this.enemy1.isLooksLeft());
                this.addMoveScreenX(+15);

                if (this.duration <= 0) {
                    // animation is done, now remove this object and the enemies
                    this.setRemove(true);
                    this.enemy1.setRemove(true);
                    this.enemy2.setRemove(true);

                    // open the door
                    if (this.door != null) {
                        this.door.openDoor();
                    }

                    // set camera back
                    level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, player);
                    // Hands control back to the player, who was put into CUT_DOWN_PRINCESS by
                    // action().
                    player.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);

                    this.getGame().addSound(SoundEffectParameters.DOOR_SLAM);
                }

                break;
            default:
                break;
        }

        // talk while the dialog is with this object
        if (dialog.isActive() && dialog.isInteractiveObjectTalking(this) && !this.cutDown) {
            this.state = State.TALK;
        }

        // Bubble position is updated in every state, including after removal has been requested.
        moveBubble();
    }

    /**
     * Will print the object to the matrix.
     */
    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        Animation animation = this.getCorrectAnimation();
        NewLevel level = this.getGame().getLevel();

        if (animation != null) {
            // print the rope while she is hanging
            switch (this.state) {
                case DROP:
                case WAIT:
                case LOOK_UP:
                case TALK:
                    printRope();
                    break;
                default:
                    break;
            }

            // print the girl, shifted depending on the animation
            int x = this.getXPosition(animation, level);
            int y = this.getYPosition(animation, level);

            // Each sprite gets a small horizontal nudge from NumberUtil.getNegatedValue based on
            // facing; talk is also raised one pixel.
            if (animation == this.lookUp) {
                x += NumberUtil.getNegatedValue(-1.0, this.isLooksLeft());
            } else if (animation == this.bounce) {
                x += NumberUtil.getNegatedValue(-2.0, this.isLooksLeft());
            } else if (animation == this.talk) {
                x += NumberUtil.getNegatedValue(-2.0, this.isLooksLeft());
                y -= 1;
            }

            draw.drawImage(animation, x, y, this.isLooksLeft());
        }
        printBubble(0, -11);
        // The hit rectangle is drawn every frame, even when the sprite is null.
        draw.drawRectangle(this, level);
    }

    /**
     * Print the rope above the princess.
     */
    private void printRope() {
        NewLevel level = this.getGame().getLevel();
        Draw draw = this.getGame().getDraw();

        int x = this.getXPosition(level);
        x += (int) NumberUtil.getNegatedValue(-1.0, this.isLooksLeft());
        // Rope starts 28 pixels above her y and grows upward, each segment placed one segment
        // height higher than the last; e.g. ropeLength 10 draws segments 0 to 4.
        int y = this.getYPosition(level) - 28;

        for (int i = 0; i < this.ropeLength / 2; i++) {
            Animation rope = this.ropeList.get(i);
            draw.drawImage(rope, x, y - (rope.getHeight() * i), false);
        }
    }

    /**
     * check if dialog should be possible if the player is facing the this
     */
    @Override
    public boolean isTalkAble() {
        boolean result = false;
        GamePlayer player = this.getGame().getGamePlayer();
        // Talking opens only in LOOK_UP, within 48 pixels, with player and princess facing each
        // other: she looks left with the player on her left looking right, or the mirror case.
        if (this.state == State.LOOK_UP) {
            boolean isClose = NumberUtil.isNear(player, this, 48);
            if (isClose && this.isLooksLeft() && !player.isLooksLeft() && player.getXPosition() < this.getXPosition()) {
                result = true;
            } else if (isClose && !this.isLooksLeft() && player.isLooksLeft()
                    && player.getXPosition() > this.getXPosition()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * draw the face at the right side of the dialog
     */
    @Override
    public void printFace() {
        Draw draw = this.getGame().getDraw();
        InteractDialogPrompt dialog = this.getGame().getDialogPrompt();
        // Anchors the portrait to the dialog's right edge, 40 pixels above its bottom, drawn
        // mirrored.
        int x = dialog.getXStart() + dialog.getWidth() - this.face.getWidth();
        int y = dialog.getYStart() + dialog.getHeight() - 40;

        draw.setOpacity(1.0f);
        draw.drawImage(this.face, x, y, true);
        draw.setOpacity(1.0f);
    }

    /**
     * Execute a command after end of dialog
     */
    @Override
    public void action(ArrayList<String> actions) {
        for (String action : actions) {
            // Arms the rope for bullets and locks the player into the cut-down special action
            // until CATCHED ends.
            if ("cut_down_princess".equals(action)) {
                this.cutReady = true;
                this.duration = 0;
                this.getGame().getGamePlayer()
                        .setGamePlayerSpecialActionState(GamePlayerSpecialActionState.CUT_DOWN_PRINCESS);
            }
        }
        // Remaining shared actions are handled by the base class after the princess-specific one.
        standardAction(actions);
    }

    /**
     * do a restart of the object which is making it similar to a new object.
     */
    @Override
    public void restart() {
        // Rewinds her dialog to its root so a restarted level replays the conversation from the
        // start.
        InteractDialogMap dialogMap = this.getGame().getCurrentGame().getDialogMap(this.getDialogParameter());

        if (dialogMap != null) {
            dialogMap.setCurrentKey(dialogMap.getRootKey());
        }

        this.fall.setFirstFrame();
        this.talk.setFirstFrame();
        this.lookUp.setFirstFrame();
        this.catched.setFirstFrame();
        this.bounce.setFirstFrame();
        // setProperties builds two new enemies and returns to INIT, so the next move() drops them
        // and looks up the door again.
        this.setProperties();
        this.setRemove(false);
    }

    /**
     * Play the current princess sound.
     */
    @Override
    public void executeSound() {
        SoundEffectParameters.addPrincessSound(this.getCurrentSound(), this.getGame());
        // Clearing the sound index to -1 makes each queued sound play once.
        this.setCurrentSound(-1);
    }

    /**
     * HIDE is entered by no transition in this class; from it the states run DROP to WAIT, or
     * LOOK_UP to TALK and back, then FALL to CATCHED.
     */
    private enum State {
        INIT, HIDE, DROP, WAIT, LOOK_UP, TALK, FALL, CATCHED;
    }
}
