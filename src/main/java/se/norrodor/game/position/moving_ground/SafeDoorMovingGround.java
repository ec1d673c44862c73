/*
 * A door whose opening animation is driven by a puzzle that is read from its special-action string
 * on the first move() call. PUZZLE_ONE links the door to a run of pull levers that must be
 * switched on in a given order. PUZZLE_TWO links it to one button, chosen by its index. Once the
 * animation reaches its last frame, a grounded player who overlaps the door and presses up is put
 * into the enter-door state. Puzzle setup reads the game's moving-life and moving-ground lists at
 * the first move(), not at construction.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.PullLeverMovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.Logger;
import se.norrodor.util.PaddingUtil;

public class SafeDoorMovingGround extends DoorMovingGround {

    /**
     * setPuzzle matches these names with valueOf against the first dash-separated token of the
     * action string; with NOTHING, move() leaves the animation alone.
     */
    private enum DoorPuzzle {
        PUZZLE_ONE,
        PUZZLE_TWO,
        NOTHING
    }

    /**
     * Set only by PUZZLE_TWO; it stays null when there are fewer buttons than the requested index,
     * and move() then treats the door as activated.
     */
    private ButtonMovingGround button;
    private Animation animation;
    private DoorPuzzle doorPuzzle;
    /**
     * Ensures that move() parses the action string only once.
     */
    private boolean isPuzzleSet;
    /**
     * For PUZZLE_ONE this latches once every lever is on; for PUZZLE_TWO it is recomputed from the
     * button on every tick.
     */
    private boolean isActivated;

    /**
     * Levers in the order they appear in the game's moving-life list; an index into this list is
     * what switchOrder holds.
     */
    private ArrayList<PullLeverMovingLife> leverList;
    private int[] switchOrder;
    /**
     * Position in switchOrder of the last lever accepted; 0 means only switchOrder[0] is expected
     * so far.
     */
    private int currentSwitch;

    /**
     * The type string is only stored here; it is parsed on the first move().
     */
    public SafeDoorMovingGround(Game game, Position position, String typeString) {
        super(game, MovingGroundType.SAFE_DOOR, position);

        setSpecialAction(typeString);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(32, 48, 0, 15, 7, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        // With looping off, step() and stepBack() settle on the open or closed frame.
        animation.setLoop(false);
    }

    private void setProperties() {
        // This 2 by 32 box is what the collision check in move() tests against the player.
        setWidth(2);
        setHeight(32);

        isPuzzleSet = false;
        isActivated = false;
        doorPuzzle = DoorPuzzle.NOTHING;
    }

    /**
     * Example: "PUZZLE_ONE-1-3-0,2,1" splits into the name and three arguments. A null action
     * leaves NOTHING in place. An unknown name makes valueOf throw, which is caught and logged.
     * The flag is set on every path, so a bad string is never parsed again.
     */
    private void setPuzzle() {
        if(getSpecialAction() != null) {
            String[] actionList = getSpecialAction().split("-");
            try {
                doorPuzzle = DoorPuzzle.valueOf(actionList[0]);
                switch (doorPuzzle) {
                    case PUZZLE_ONE:
                        setPuzzleOne(actionList);
                        break;
                    case PUZZLE_TWO:
                        setPuzzleTwo(actionList);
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
     * Tokens 1 to 3 are the first lever index, the lever count and the comma-separated order. With
     * levers L0..L4 and "PUZZLE_ONE-1-3-0,2,1", the levers skip L0 and collect L1, L2 and L3 as
     * indices 0, 1 and 2, so the order is L1, then L3, then L2.
     */
    private void setPuzzleOne(String[] actionList) {
        try {
            int startSwitch = Integer.parseInt(PaddingUtil.removeStartZeroes(actionList[1]));
            int totalSwitches = Integer.parseInt(PaddingUtil.removeStartZeroes(actionList[2]));

            String[] orderStringList = actionList[3].split(",");
            switchOrder = new int[orderStringList.length];
            for(int i = 0; i < orderStringList.length; i++) {
                switchOrder[i] = Integer.parseInt(orderStringList[i]);
            }

            leverList = new ArrayList<>();

            // This local counter shadows the field and counts levers seen, not the position in the
            // sequence.
            int currentSwitch = 0;
            for(MovingLife movingLife : getGame().getMovingLifeList()) {
                if(movingLife instanceof PullLeverMovingLife) {
                    if(currentSwitch >= startSwitch) {
                        leverList.add((PullLeverMovingLife) movingLife);
                    }
                    if(leverList.size() == totalSwitches) {
                        break;
                    }
                    currentSwitch++;
                }
            }

            // If the level holds too few levers, the puzzle is turned off instead of being left
            // partly linked.
            if(totalSwitches != leverList.size()){
                doorPuzzle = DoorPuzzle.NOTHING;
                leverList.clear();
            }
        } catch (Exception e) {
            // Any missing token or non-numeric value ends up here and turns the puzzle off.
            doorPuzzle = DoorPuzzle.NOTHING;
            Logger.warning("Couldn't parse the SafeDoorPuzzle!");
        }
    }

    /**
     * Picks the button with index startSwitch (counting from 0) among the ButtonMovingGround
     * entries. A parse failure here propagates to the catch in setPuzzle, which sets NOTHING.
     */
    private void setPuzzleTwo(String[] actionList) {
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

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    /**
     * The door never blocks horizontal movement; it only acts through the entry check in move().
     */
    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {

        // Done here, not in the constructor, so that the game's lists are complete when they are
        // scanned.
        if(!isPuzzleSet) {
            setPuzzle();
        }

        // Entry needs the door fully open, the player on the ground and overlapping it, up
        // pressed, and no other special action under way.
        if(animation.isLastFrame()) {
            GamePlayer gamePlayer = getGame().getGamePlayer();
            KeyInput keyInput = getGame().getInput().getKeyInput();
            if(!gamePlayer.isInAir()) {
                if(Collision.hitCheck(this, gamePlayer) &&
                        keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                    if(gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
                        gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.ENTER_DOOR, this);
                        gamePlayer.getGamePlayerSpecialAction().setMovePrintObject(this);
                    }
                }
            }
        }

        switch (doorPuzzle) {
            case NOTHING:
                break;
            case PUZZLE_ONE:
                // This is sampled before the branches; the latched branch below calls
                // isAllActivated again.
                boolean allActivated = isAllActivated();

                // While latched, the door keeps opening as long as every lever stays on; switching
                // any lever off clears the latch and resets every lever.
                if(isActivated) {
                    if(!isAllActivated()) {
                        isActivated = false;
                        resetSwitches();
                    } else {
                        animation.step();
                    }
                } else {
                    // While not latched, the door closes by one frame per tick as the sequence is
                    // checked.
                    animation.stepBack();

                    if (!allActivated && isActivated) {
                        resetSwitches();
                    } else if (allActivated) {
                        isActivated = true;
                    } else {

                        boolean resetSwitches = false;
                        boolean addToCurrent = false;
                        // Lever i counts as expected when it is in switchOrder[0..currentSwitch]. An
                        // expected lever that is off resets everything. An active lever that is
                        // not expected advances the sequence only when i equals
                        // switchOrder[currentSwitch+1]; otherwise everything resets.
                        for(int i = 0; i < leverList.size(); i++) {
                            PullLeverMovingLife lever = leverList.get(i);

                            if(!contains(i, currentSwitch, switchOrder) && lever.isActive()) {
                                if(i == switchOrder[currentSwitch+1]) {
                                    addToCurrent = true;
                                } else {
                                    resetSwitches = true;
                                }
                            } else if(contains(i, currentSwitch, switchOrder) && !lever.isActive()) {
                                resetSwitches = true;
                            }
                        }

                        // A reset wins over an advance. With order {0,2,1}: lever 0 on, then lever
                        // 2 (which equals switchOrder[1]) advances to 1, and lever 1 completes the
                        // set. Pulling lever 1 second instead resets every lever.
                        if(resetSwitches) {
                            resetSwitches();
                        } else if(addToCurrent) {
                            currentSwitch++;
                        }
                    }
                }
                break;
            case PUZZLE_TWO:
                // The door follows the button on every tick; if no button was found, it always
                // opens.
                if(button == null) {
                    isActivated = true;
                } else {
                    if(button.isPressed()) {
                        isActivated = true;
                    } else {
                        isActivated = false;
                    }
                }

                if(isActivated) {
                    animation.step();
                } else {
                    animation.stepBack();
                }
                break;
        }
    }

    /**
     * True when value equals switchOrder[i] for some 0 <= i <= toValue with i < switchOrder.length.
     * For example, contains(2, 1, {0,2,1}) is true and contains(1, 1, {0,2,1}) is
     * false.
     */
    private boolean contains(int value, int toValue, int[] switchOrder) {
        for(int i = 0; i <= toValue; i++) {
            if(i < switchOrder.length && value == switchOrder[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns every lever off and restarts the sequence at switchOrder[0].
     */
    private void resetSwitches() {
        for(PullLeverMovingLife lever : leverList) {
            lever.setActive(false);
        }
        isActivated = false;
        currentSwitch = 0;
    }

    /**
     * Returns true for an empty lever list.
     */
    private boolean isAllActivated() {
        for(PullLeverMovingLife lever : leverList) {
            if(lever.isActive() == false) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(getCorrectAnimation(), this, level);
    }
}
