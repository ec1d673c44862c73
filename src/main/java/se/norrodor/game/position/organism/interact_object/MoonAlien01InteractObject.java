/*
 * A wandering character runs a three-state machine once per move() call. It walks back and forth
 * within a fixed range of where it was placed, pauses for random spans, and switches to talking
 * while the dialog prompt belongs to it. After more than ten accepted interactions its dialog is
 * pointed at the "health01" key, and the "get-health" action grants an extra-life item and an
 * achievement. isTalkAble reports false once the player holds that item. move() sets state and
 * speed before the shared Move applies them, and print() draws the animation picked by the current
 * state.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.HPUPItem;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MoonAlien01InteractObject extends InteractObject {

    /**
     * Horizontal reach, in position units, to either side of originalPosition; a walk turns around
     * once x passes originalX - 50 or originalX + 50.
     */
    private static final int MAX_DISTANCE = 50;
    /**
     * The player holding this item makes isTalkAble false; it is also the identifier of the health
     * item created by "get-health".
     */
    private static final ItemIdentifier HEALTH_IDENTIFIER = ItemIdentifier.EXTRA_LIFE_MOON_ALIEN;

    private Animation walk;
    private Animation stand;
    private Animation talk;
    private Animation face;
    private AlienState state;
    /**
     * Frames left in the current WALK or STAND phase, counted down once per move() call.
     */
    private int duration;
    /**
     * Centre of the walking range, recorded in setProperties during construction.
     */
    private Position originalPosition;
    /**
     * Counts accepted interactions and is never reset here, so the "health01" switch stays in
     * effect.
     */
    private int talkCount;

    public MoonAlien01InteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.MOON_ALIEN01, DialogParameter.MOON_ALIEN01);
        setAnimation();
        setProperties();
    }

    @Override
    protected void setAnimation() {
        walk = getGame().getAnimation(27, 44, 122, 351, 9, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        stand = getGame().getAnimation(26, 44, 366, 320, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        talk = getGame().getAnimation(24, 44, 393, 320, 4, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        face = getGame().getAnimation(56, 81, 236, 133, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
    }

    @Override
    protected void setProperties() {

        state = AlienState.STAND;
        originalPosition = new Position(this);

        // Properties
        setMaxXSpeed(2.0);
        setMaxYSpeed(11.0);
        setAccelerateX(0.5);
        setFriction(0.25);
        setAccelerateY(1.0);

        setWidth(26);
        setHeight(44);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation returnAnimation;
        switch (state) {
            case WALK -> returnAnimation = walk;
            case STAND -> returnAnimation = stand;
            case TALK -> returnAnimation = talk;
            default -> returnAnimation = walk;
        }
        return returnAnimation;
    }

    @Override
    public void move() {
        Move move = getGame().getMove();

        // Any state becomes TALK while the active prompt belongs to this object; checking before
        // the switch lets the same frame already run the TALK branch.
        if (state != AlienState.TALK && getGame().getDialogPrompt().isActive() && getGame().getDialogPrompt().getInteractObject() == this) {
            state = AlienState.TALK;
        }

        switch (state) {
            case WALK: {
                if (duration > 0) {
                    duration--;
                    moveFasterX(getGame());

                    walk.step();

                    // Walking left past the range flips the facing to right and raises duration to
                    // at least 30, e.g. 5 frames left becomes 30, so the walk back is long enough
                    // to re-enter the range. The break skips the right-edge test, which could not
                    // match right after the flip.
                    if (isLooksLeft() && getXPosition() < originalPosition.getXPosition() - MAX_DISTANCE) {
                        setLooksLeft(false);
                        if(duration < 30) {
                            duration = 30;
                        }
                        break;
                    }

                    if (!isLooksLeft() && getXPosition() > originalPosition.getXPosition() + MAX_DISTANCE) {
                        setLooksLeft(true);
                        if(duration < 30) {
                            duration = 30;
                        }
                    }
                } else {
                    state = AlienState.STAND;
                    // The next phase lasts 30 to 89 frames, since nextInt(60) yields 0 to 59.
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            }
            case STAND: {
                // Speed is reduced every STAND frame, including the frame that starts a walk.
                moveSlowerX(getGame());
                if (duration > 0) {
                    duration--;
                } else {
                    state = AlienState.WALK;
                    // Each new walk picks its direction at random.
                    setLooksLeft(getGame().getRandom().nextBoolean());
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            }
            case TALK: {
                // Check if talk has reached the end of the dialog
                InteractDialogPrompt prompt = getGame().getDialogPrompt();
                // The talk animation only advances while the prompt is open, active and still
                // showing text; otherwise it rests on its first frame.
                if (!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
                    talk.step();
                } else {
                    talk.setFirstFrame();
                }

                // Keeps facing the player throughout the conversation.
                setLooksLeft(getGame().getGamePlayer().getXPosition() < getXPosition());
                moveSlowerX(getGame());

                // On closing, STAND resumes with whatever duration was left, so a spent count
                // starts a new walk on the next frame.
                if(!getGame().getDialogPrompt().isActive()) {
                    state = AlienState.STAND;
                }
            }
        }

        // Move applies the speeds set above; the bubble is then moved after the body.
        move.move(this);
        moveBubble();
    }

    @Override
    public boolean interact(GamePlayer player, boolean talkAbleGameState) {
        Game game = player.getGame();

        InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
        // Talking starts if the prompt is idle and isTalkAble holds, or the game state forces
        // talk; the dialog map must exist with text, and the player's special action state must be
        // null or allow a switch to talk unless talk is forced.
        if (((!game.getDialogPrompt().isActive() && isTalkAble()) || talkAbleGameState) && (interactDialogMap != null &&
                interactDialogMap.getDialog().getText() != null) &&
                (player.getGamePlayerSpecialActionState() == null || player.getGamePlayerSpecialActionState().supportSwitchToTalk() || talkAbleGameState)) {

            talkCount++;
            // The eleventh interaction is the first with talkCount 11 > 10; every later one sets
            // "health01" again before the prompt opens.
            if (talkCount > 10) {
                interactDialogMap.setCurrentKey("health01");
            }

            activatePrompt(this, getGame());
            return true;
        }
        return false;
    }

    @Override
    public boolean isTalkAble() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        if (gamePlayer.hasItemIdentifier(HEALTH_IDENTIFIER)) {
            return false;
        }
        return super.isTalkAble();
    }

    @Override
    public void print() {
        // Draw
        getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());

        // Bubble
        printBubble(0, 0);
    }

    @Override
    public void printFace() {
        Draw draw = getGame().getDraw();
        InteractDialogPrompt prompt = getGame().getDialogPrompt();
        // "- +" parses as minus followed by unary plus, so x = prompt x + prompt width - face
        // width + 10.
        int x = prompt.getXStart() + prompt.getWidth() -  + face.getWidth() + 10;
        int y = prompt.getYStart() + prompt.getHeight() - 40;

        draw.setOpacity(1.0f);
        draw.drawImage(face, x, y, true);
        draw.setOpacity(1.0f);
    }

    @Override
    public void action(ArrayList<String> actions) {
        for (String action : actions) {
            // The health item is not placed in the level; its pick-up effect is applied at once,
            // then the achievement is added.
            if (action.equals("get-health")) {
                HPUPItem item = new HPUPItem(new Position(), getGame(), HEALTH_IDENTIFIER.name());
                item.itemPickUpEffect();
                getGame().addAchievement(AchievementType.TALK_TOO_MUCH);
            }
        }
        // Every action list, with or without "get-health", is also passed to standardAction.
        super.standardAction(actions);
    }

    @Override
    public void executeSound() {
        // For sound codes 1 to 3, nextInt(3) gives 0, 1 or 2, and 0 falls to default, so each of
        // the three clips has a one-in-three chance. Every path resets the code to -1 so the sound
        // plays once.
        switch (getCurrentSound()) {
            case 1, 2, 3 -> {
                switch (getGame().getRandom().nextInt(3)) {
                    case 1 -> {
                        getGame().addSound(SoundEffectParameters.SPACE_ALIEN01);
                        setCurrentSound(-1);
                    }
                    case 2 -> {
                        getGame().addSound(SoundEffectParameters.SPACE_ALIEN02);
                        setCurrentSound(-1);
                    }
                    default -> {
                        getGame().addSound(SoundEffectParameters.SPACE_ALIEN03);
                        setCurrentSound(-1);
                    }
                }
                return;
            }
            default -> {
            }
        }
        setCurrentSound(-1);
    }

    private enum AlienState {
        WALK, STAND, TALK
    }
}
