/*
 * Wandering elf that paces around its spawn point and switches to a talking body while speaking.
 * move runs a three-state machine. WALK moves left or right for a random number of frames within
 * MAX_DISTANCE of the start x. WAIT brakes for a random pause. TALK is forced whenever the dialog
 * prompt is active for this object and turns the elf toward the player. The idle body animation
 * steps every frame, while the talking body steps only while text is being delivered. print picks
 * leg and body animations by state, and printFace draws the portrait inside the prompt.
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

public class CrazyElf02InteractObject extends InteractObject {

    private static final int MAX_DISTANCE = 50;
    private Animation body;
    /**
     * Body shown only during TALK while the prompt is still delivering text; it is stepped and
     * reset separately from body.
     */
    private Animation bodyTalk;
    private Animation legWalk;
    private Animation legStand;
    private Animation face;
    /**
     * Spawn position copied in setProperties; the walking band is measured from its x.
     */
    private Position originalPosition;
    private CrazyElf02InteractObject.ElfState state;
    /**
     * Frames left in the current WALK or WAIT phase. It starts at 0, so the first move switches
     * WALK to WAIT.
     */
    private int duration;


    public CrazyElf02InteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.CRAZY_ELF02, DialogParameter.CRAZY_ELF02);
        setAnimation();
        setProperties();
    }


    public void setAnimation() {
        body = getGame().getAnimation(19, 21, 43, 418, 4, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        bodyTalk = getGame().getAnimation(19, 21, 120, 418, 4, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        legWalk = getGame().getAnimation(13, 9, 253, 183, 10, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        legStand = getGame().getAnimation(10, 9, 499, 75, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        face = getGame().getAnimation(87, 60, 256, 319, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
    }

    protected void setProperties() {
        originalPosition = new Position(this);
        state = CrazyElf02InteractObject.ElfState.WALK;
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
        if (state != CrazyElf02InteractObject.ElfState.TALK && prompt.isActive() && prompt.getInteractObject() == this) {
            state = CrazyElf02InteractObject.ElfState.TALK;
        }
        switch (state) {
            case WALK:
                if (duration > 0) {
                    duration--;
                    moveFasterX(getGame());
                    legWalk.step();
                    // A turn at the band edge guarantees at least 30 more walking frames, so the
                    // elf walks back inside the band.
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
                    state = CrazyElf02InteractObject.ElfState.WAIT;
                    // Pause of 30 to 89 frames, because nextInt(60) yields 0 to 59.
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            case WAIT:
                moveSlowerX(getGame());
                if (duration > 0) {
                    duration--;
                } else {
                    state = CrazyElf02InteractObject.ElfState.WALK;
                    // The next walk uses a random direction and another 30 to 89 frames.
                    setLooksLeft(getGame().getRandom().nextBoolean());
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            case TALK:
                // Between lines, or once text is done, the talking body rests on its first frame.
                if (!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
                    bodyTalk.step();
                } else {
                    bodyTalk.setFirstFrame();
                }
                setLooksLeft(getGame().getGamePlayer().getXPosition() < getXPosition());
                moveSlowerX(getGame());
                // duration is kept, so the following WAIT continues from the leftover count of the
                // interrupted phase.
                if (!getGame().getDialogPrompt().isActive()) {
                    state = CrazyElf02InteractObject.ElfState.WAIT;
                }
                break;
            default:
                break;
        }
        // Steps in every state, so the idle body keeps animating even while standing or listening.
        body.step();
        // Physics runs after the state has set speed and facing.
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
        // The break sits inside the if. A TALK state without active speech therefore falls through
        // and draws the idle body like WALK and WAIT.
        switch (state) {
            case TALK:
                InteractDialogPrompt prompt = getGame().getDialogPrompt();
                if (!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
                    x = (int)(getXPosition(bodyTalk, level) + NumberUtil.getNegatedValue(1,  isLooksLeft()));
                    y = getYPosition(bodyTalk, level);
                    int x_shift = 0;
                    int y_shift = 0;
                    if (isLooksLeft()) {
                        x_shift = -1;
                    }
                    // Raised by the height of the leg animation just drawn, so the body rests on
                    // top of the legs.
                    draw.drawImage(bodyTalk, x + x_shift, y - animation.getHeight() + y_shift, isLooksLeft());
                    break;
                }
            case WALK:
            case WAIT:
                x = (int)(getXPosition(body, level) + NumberUtil.getNegatedValue(1,  isLooksLeft()));
                y = getYPosition(body, level);
                int x_shift = 0;
                int y_shift = 0;
                if (isLooksLeft()) {
                    x_shift = -1;
                }
                draw.drawImage(body, x + x_shift, y - animation.getHeight() + y_shift, isLooksLeft());
                break;
        }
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
        // Sound numbers 1 to 3 map to the three talk effects; the reset to -1 keeps a request from
        // replaying next frame.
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
