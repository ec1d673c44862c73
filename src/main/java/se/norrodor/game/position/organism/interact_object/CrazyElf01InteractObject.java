/*
 * Wandering elf that paces around its spawn point and faces the player while talking. move runs a
 * three-state machine. WALK moves left or right for a random number of frames within MAX_DISTANCE
 * of the starting x. WAIT brakes for a random pause. TALK takes over whenever the dialog prompt is
 * active for this object. print draws the legs for the current state and stacks the body above
 * them. printFace places the portrait inside the dialog prompt. executeSound turns a pending sound
 * number into one of three talk effects.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class CrazyElf01InteractObject extends InteractObject {

    /**
     * Half-width in pixels of the band around originalPosition that the elf may walk in before it
     * turns.
     */
    private static final int MAX_DISTANCE = 50;
    private Animation body;
    private Animation legWalk;
    private Animation legStand;
    private Animation face;
    /**
     * Copy of the spawn position taken in setProperties; the walking band is measured from its x.
     */
    private Position originalPosition;
    private CrazyElf01InteractObject.ElfState state;
    /**
     * Frames left in the current WALK or WAIT phase. It starts at 0, so the first move call
     * switches WALK straight to WAIT.
     */
    private int duration;


    public CrazyElf01InteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.CRAZY_ELF01, DialogParameter.CRAZY_ELF01);
        setAnimation();
        setProperties();
    }


    public void setAnimation() {
        body = getGame().getAnimation(21, 24, 0, 418, 2, 0.125, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        legWalk = getGame().getAnimation(13, 9, 253, 183, 10, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        legStand = getGame().getAnimation(10, 9, 499, 75, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        face = getGame().getAnimation(87, 60, 165, 333, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
    }

    protected void setProperties() {
        // Runs after the super constructor has placed the object, so the copy fixes the centre of
        // the walking band.
        originalPosition = new Position(this);
        state = CrazyElf01InteractObject.ElfState.WALK;
        setHeight(28);
        setWidth(20);
        setMaxXSpeed(1);
        setMaxYSpeed(10);
        setFriction(0.1);
        setAccelerateX(0.25);
        setAccelerateY(1);
        setAirXAcceleration(0.25);
        setTurnIfWall(true);
        setChecksEdge(false);
    }

    public Animation getCorrectAnimation() {
        return body;
    }

    public void move() {
        Move move = getGame().getMove();
        InteractDialogPrompt prompt = getGame().getDialogPrompt();
        // Enters TALK from any state as soon as the prompt is active and belongs to this elf.
        if (state != CrazyElf01InteractObject.ElfState.TALK && prompt.isActive() && prompt.getInteractObject() == this) {
            state = CrazyElf01InteractObject.ElfState.TALK;
        }
        switch (state) {
            case WALK:
                body.setFirstFrame();
                if (duration > 0) {
                    duration--;
                    moveFasterX(getGame());
                    legWalk.step();
                    // After a turn at the band edge, at least 30 more walking frames are
                    // guaranteed, so the elf heads back inside the band instead of pausing at its
                    // edge.
                    if (isLooksLeft() && getXPosition() < originalPosition.getXPosition() - MAX_DISTANCE) {
                        setLooksLeft(false);
                        if (duration < 30) {
                            duration = 30;
                        }
                    } else if (!isLooksLeft() && getXPosition() > originalPosition.getXPosition() + MAX_DISTANCE) {
                        setLooksLeft(true);
                        if (duration < 30) {
                            duration = 30;
                        }
                    }
                } else {
                    state = CrazyElf01InteractObject.ElfState.WAIT;
                    // Pause of 30 to 89 frames, since nextInt(60) yields 0 to 59.
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            case WAIT:
                body.setFirstFrame();
                moveSlowerX(getGame());
                if (duration > 0) {
                    duration--;
                } else {
                    state = CrazyElf01InteractObject.ElfState.WALK;
                    // A new walk starts in a random direction for another 30 to 89 frames.
                    setLooksLeft(getGame().getRandom().nextBoolean());
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            case TALK:
                // The body animates only while the prompt is open, active and still delivering
                // text; otherwise it holds its first frame.
                if (!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
                    body.step();
                } else {
                    body.setFirstFrame();
                }
                // Keeps facing the player for the whole conversation.
                setLooksLeft(getGame().getGamePlayer().getXPosition() < getXPosition());
                moveSlowerX(getGame());
                // duration is not reset here, so the following WAIT uses whatever was left from
                // the interrupted phase.
                if (!getGame().getDialogPrompt().isActive()) {
                    state = CrazyElf01InteractObject.ElfState.WAIT;
                }
                break;
            default:
                break;
        }
        // Physics is applied after the state has set speed and facing for this frame.
        move.move(this);
        moveBubble();
    }

    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        Animation animation = null;
        int x;
        int y;
        switch (state) {
            case WALK:
                animation = legWalk;
                x = (int)(getXPosition(animation, level) + NumberUtil.getNegatedValue(1,  isLooksLeft()));
                y = getYPosition(animation, level);
                if (isLooksLeft()) {
                    x--;
                }
                draw.drawImage(animation, x, y, isLooksLeft());
                break;
            case TALK:
            case WAIT:
                animation = legStand;
                x = getXPosition(animation, level);
                y = getYPosition(animation, level);
                draw.drawImage(animation, x, y, isLooksLeft());
                break;
        }
        x = getXPosition(body, level);
        y = getYPosition(body, level);
        // The body is drawn above the legs, raised by the height of whichever leg animation was
        // just drawn minus y_shift, so the two parts overlap by 3 pixels.
        int x_shift = (int)(NumberUtil.getNegatedValue(5,  isLooksLeft()));
        int y_shift = 3;
        if (isLooksLeft()) {
            x_shift--;
        }
        draw.drawImage(body, x + x_shift, y - animation.getHeight() + y_shift, isLooksLeft());
        printBubble(0, 0);
    }

    public void printFace() {
        Draw draw = getGame().getDraw();
        InteractDialogPrompt prompt = getGame().getDialogPrompt();
        // The portrait sits 20 pixels past the prompt's right edge, with its top 38 pixels above
        // the prompt's bottom.
        int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
        int y = prompt.getYStart() + prompt.getHeight() - 38;
        draw.setOpacity(1);
        draw.drawImage(face, x, y, true);
        draw.setOpacity(1);
    }

    public void action(ArrayList<String> actions) {
        super.standardAction(actions);
    }

    private enum ElfState {
        WALK,
        WAIT,
        TALK
    }

    @Override
    public void executeSound() {
        // Values 1 to 3 choose a talk effect, and any other value plays nothing. Resetting to -1
        // afterwards makes each request play only once.
        switch (getCurrentSound()) {
            case 1:
                getGame().addSound(SoundEffectParameters.CRAZY_ELF_TALK01);
                break;
            case 2:
                getGame().addSound(SoundEffectParameters.CRAZY_ELF_TALK02);
                break;
            case 3:
                getGame().addSound(SoundEffectParameters.CRAZY_ELF_TALK03);
                break;
        }
        setCurrentSound(-1);
    }

}
