/*
 * A gate that blocks horizontal movement while it is closed; its puzzle is read from the action
 * string on the first move(). PUZZLE_ONE keeps it open while a chosen button is pressed.
 * PUZZLE_PASS_CLOSE starts fully open and shuts for good once the player has passed to the right.
 * hasWalls and moveX both read isActivated, so blocking changes at once while the animation moves
 * one frame per tick.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.Logger;
import se.norrodor.util.PaddingUtil;

public class SafePortMovingGround extends MovingGround {

    /**
     * doorPuzzle is not given a value at construction, so it stays null when there is no action
     * string.
     */
    private enum DoorPuzzle {
        PUZZLE_ONE,
        PUZZLE_PASS_CLOSE,
        NOTHING
    }

    private ButtonMovingGround button;
    private Animation animation;
    private DoorPuzzle doorPuzzle;
    private boolean isPuzzleSet;
    /**
     * true means open: no walls, and the inherited horizontal check is skipped.
     */
    private boolean isActivated;

    public SafePortMovingGround(Game game, Position position, String action) {
        super(game, MovingGroundType.SAFE_PORT, position);

        setSpecialAction(action);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(7, 48, 0, 135, 6, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        // With looping off, the gate holds its fully open or fully closed frame.
        animation.setLoop(false);
    }

    private void setProperties() {
        isPuzzleSet = false;
        isActivated = false;

        setWidth(7);
        setHeight(48);
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public boolean hasWalls() {
        // The gate has walls only while it is closed.
        return !isActivated;
    }

    @Override
    public boolean hasGround() {
        // Nothing can stand on the gate.
        return false;
    }

    @Override
    public void move() {
        if(!isPuzzleSet) {
            setPuzzle();
        }

        // Skips everything when no action string was given, since doorPuzzle is then still null.
        if(doorPuzzle != null) {

            switch (doorPuzzle) {

                // The gate follows the button on every tick; if no button was found, it always
                // opens.
                case PUZZLE_ONE:
                    if (button == null) {
                        isActivated = true;
                    } else {
                        if (button.isPressed()) {
                            isActivated = true;
                        } else {
                            isActivated = false;
                        }
                    }

                    if (isActivated) {
                        animation.step();
                    } else {
                        animation.stepBack();
                    }
                    break;

                    // Nothing in this case sets isActivated back to true, so once shut the gate
                    // stays shut. Example: gate at x 400; a player at 431 gives 401 > 400 and the
                    // gate closes, while a player at 430 keeps it open.
                    case PUZZLE_PASS_CLOSE:
                        if(isActivated) {

                            GamePlayer player = getGame().getGamePlayer();

                            if(player.getXPosition()-30 > getXPosition()) {
                                isActivated = false;
                            }
                        }

                        if (isActivated) {
                            animation.step();
                        } else {
                            animation.stepBack();
                        }
                        break;
            }
        }
    }

    private void setPuzzle() {
        if(getSpecialAction() != null) {
            String[] actionList = getSpecialAction().split("-");
            try {
                doorPuzzle = DoorPuzzle.valueOf(actionList[0]);
                switch (doorPuzzle) {
                    case PUZZLE_ONE:
                        setPuzzleOne(actionList);
                        break;
                    case PUZZLE_PASS_CLOSE:
                        // Jumping to the last frame makes this gate start fully open instead of
                        // animating open.
                        isActivated = true;
                        animation.setLastFrame();
                        break;
                    case NOTHING:
                        break;
                    default:
                        doorPuzzle = DoorPuzzle.NOTHING;
                        break;
                }
            } catch (Exception e) {
                doorPuzzle = DoorPuzzle.NOTHING;
                Logger.warning("DoorPuzzle: " + actionList[0] + " does not exist!");
            }
        }

        isPuzzleSet = true;
    }

    /**
     * Selects the button with index startSwitch (counting from 0) among the ButtonMovingGround
     * entries; a bad number is caught in setPuzzle.
     */
    private void setPuzzleOne(String[] actionList) {
        int startSwitch = Integer.parseInt(PaddingUtil.removeStartZeroes(actionList[1]));

        int currentSwitch = 0;
        for(MovingGround ground : getGame().getMovingGroundList()) {
            if(ground instanceof ButtonMovingGround) {
                if(currentSwitch == startSwitch) {
                    button = (ButtonMovingGround) ground;
                    break;
                }
                currentSwitch++;
            }
        }
    }

    /**
     * While open, returns false without running the inherited horizontal check.
     */
    @Override
    public boolean moveX(Position oldPosition, Position position) {
        if(isActivated) {
            return false;
        } else {
            return super.moveX(oldPosition, position);
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(getCorrectAnimation(), this, level);
    }
}
