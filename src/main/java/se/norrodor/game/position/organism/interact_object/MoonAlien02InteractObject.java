/*
 * A second wandering character reuses the walk, stand and talk loop and adds an INIT state. On the
 * first move() call, INIT points the dialog at "knight01" or "warrior01" depending on items
 * already held in the current game, then falls straight into STAND. Later, actions whose names
 * start with "warrior" or "knight" switch the dialog key the same way. Only stand and walk frames
 * are drawn, and printFace draws nothing.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class MoonAlien02InteractObject extends InteractObject {

    /**
     * Walking reach to either side of originalPosition, in position units.
     */
    private static final int MAX_DISTANCE = 50;

    private Animation walk;
    private Animation stand;
    private AlienState state;
    /**
     * Starts at 0, so the first STAND frame ends at once and a walk begins.
     */
    private int duration;
    private Position originalPosition;

    public MoonAlien02InteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.MOON_ALIEN02, DialogParameter.MOON_ALIEN02);
        setAnimation();
        setProperties();
    }

    @Override
    protected void setAnimation() {
        walk = getGame().getAnimation(32, 47, 122, 396, 7, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        stand = getGame().getAnimation(32, 47, 347, 396, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
    }

    @Override
    protected void setProperties() {

        state = AlienState.INIT;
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
            // INIT and TALK show the single stand frame, because there is no talk animation.
            case INIT:
            case STAND:
            case TALK: {
                returnAnimation = stand;
                break;
            }
            case WALK: {
                returnAnimation = walk;
                break;
            }
            default: {
                returnAnimation = walk;
                break;
            }
        }
        return returnAnimation;
    }

    @Override
    public void move() {
        Move move = getGame().getMove();

        // Any state, INIT included, becomes TALK while the prompt belongs to this object, so the
        // INIT dialog check is skipped in that case.
        if (state != AlienState.TALK && getGame().getDialogPrompt().isActive() && getGame().getDialogPrompt().getInteractObject() == this) {
            state = AlienState.TALK;
        }

        switch (state) {
            case INIT: {

                // Handle current status of game
                InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
                // The house extra life takes precedence over the plasma gun; if neither is held,
                // the current key is left as it was.
                if(getGame().getCurrentGame().hasItem(ItemIdentifier.EXTRA_LIFE_MOON_HOUSE)) {
                    dialogMap.setCurrentKey("knight01");
                } else if(getGame().getCurrentGame().hasItem(ItemIdentifier.HAS_PLASMA_GUN)) {
                    dialogMap.setCurrentKey("warrior01");
                }

                // There is no break, so the same frame runs STAND; with duration still 0, a walk
                // in a random direction starts immediately.
                state = AlienState.STAND;
            }
            case STAND: {
                moveSlowerX(getGame());
                if (duration > 0) {
                    duration--;
                } else {
                    setLooksLeft(getGame().getRandom().nextBoolean());
                    state = AlienState.WALK;
                    // Phase length is 30 to 89 frames, from nextInt(60) + 30.
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            }
            case WALK: {
                if (duration > 0) {
                    duration--;
                    moveFasterX(getGame());

                    walk.step();

                    // Crossing an edge reverses direction and leaves at least 30 frames to walk
                    // back; the break skips the opposite-edge test.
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
                    duration = getGame().getRandom().nextInt(60) + 30;
                }
                break;
            }
            case TALK: {
                // Faces the player while talking and slows to a stop.
                setLooksLeft(getGame().getGamePlayer().getXPosition() < getXPosition());
                moveSlowerX(getGame());

                // Returns to STAND with the leftover duration once the prompt is no longer active.
                if(!getGame().getDialogPrompt().isActive()) {
                    state = AlienState.STAND;
                }
            }
        }

        move.move(this);
        moveBubble();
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
    }

    @Override
    public void action(ArrayList<String> actions) {
        // The key changes below run after standardAction; when several matching actions arrive,
        // the last one in the list decides the key.
        standardAction(actions);
        for (String action : actions) {
            if(action.startsWith("warrior")) {
                getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("warrior01");
            } else if(action.startsWith("knight")) {
                getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("knight01");
            }
        }
    }

    private enum AlienState {
        INIT, WALK, STAND, TALK
    }
}
