/*
 * A conveyor belt of variable length whose direction is isLooksLeft, optionally tied to a lever.
 * The constructor parses an action of the form length or length-puzzle. The first move() call
 * resolves the puzzle from the moving-life list. After that, each tick sets the direction from the
 * lever, steps the belt animations and turns the arrow toward the current direction. moveY gives
 * an object that lands on the belt a push of speed 3 in the belt's direction.
 * getStringFromMovingGround writes the belt back out with the same length-action suffix.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.PullLeverMovingLife;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

public class TreadmillMovingGround extends MovingGround {

    /**
     * Radians the arrow turns per tick.
     */
    private static final double RATE = 0.4;

    private enum TreadmillPuzzle {
        PUZZLE_ONE,
        NOTHING
    }

    private TreadmillPuzzle puzzle;
    private boolean isPuzzleSet;
    private PullLeverMovingLife pullLever;
    /**
     * The text after the first '-' in the action, such as "PUZZLE_ONE,0", or null if there is
     * none.
     */
    private String actionString;

    /**
     * The arrow angle in radians, clamped between 0 (looking left) and PI (looking right).
     */
    private double rotate;
    /**
     * The direction at creation, compared each tick against the lever state.
     */
    private boolean originalLooksLeft;
    private Animation arrow;
    private Animation start;
    private Animation end;
    private ArrayList<Animation> millList;
    /**
     * The number of middle segments between the start and end pieces.
     */
    private int length;

    public TreadmillMovingGround(Game game, Position position, String action) {
        super(game, MovingGroundType.TREADMILL, position);

        if (action != null) {
            try {
                // For example, "5-PUZZLE_ONE,2" gives length 5 and actionString "PUZZLE_ONE,2",
                // while "5" gives length 5 and null. A non-numeric length is logged and falls back
                // to length 0.
                String[] array = action.split("-");

                this.length = Integer.parseInt(array[0]);
                if (array.length > 1) {
                    this.actionString = array[1];
                } else {
                    this.actionString = null;
                }
            } catch (NumberFormatException e) {
                Logger.error("TreadmillMovingGround width couldn't be set!", e);

                this.length = 0;
                this.actionString = null;
            }
        } else {
            this.length = 0;
        }

        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.arrow = this.getGame().getAnimation(10, 6, 450, 97, 1, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        this.start = this.getGame().getAnimation(16, 8, 385, 97, 4, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        this.end = this.getGame().getAnimation(16, 8, 385, 115, 4, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));

        this.millList = new ArrayList<Animation>();
        // Each middle segment gets its own animation instance.
        for (int i = 0; i < this.length; i++) {
            this.millList.add(this.getGame().getAnimation(16, 8, 385, 106, 4, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01)));
        }
    }

    private void setProperties() {
        // The width covers two end pieces, the middle pieces and 2 more. With a 16-wide start and
        // length 5, that is 32 + 80 + 2 = 114.
        this.setWidth(this.start.getWidth() * 2 + this.start.getWidth() * this.length + 2);
        this.setHeight(this.start.getHeight());

        this.isPuzzleSet = false;

        this.originalLooksLeft = this.isLooksLeft();
        if (this.isLooksLeft()) {
            // The arrow starts already at its target angle, so it does not turn on the first tick.
            this.rotate = 0;
        } else {
            this.rotate = Math.PI;
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.start;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        // Deferred to the first move() call, when setPuzzle reads the moving-life list.
        if (!this.isPuzzleSet) {
            this.setPuzzle();
        }

        switch(this.puzzle) {
            case PUZZLE_ONE:
                // If the lever state equals the original direction, the belt runs left. For
                // example, a belt created facing right (false) with an inactive lever (false)
                // gives true, so it runs left; activating the lever makes it run right again.
                if (this.pullLever.isActive() == this.originalLooksLeft) {
                    this.setLooksLeft(true);
                } else {
                    this.setLooksLeft(false);
                }
                break;
            default:
                break;
        }

        // Animations play forward when running right and backward when running left.
        if (!this.isLooksLeft()) {
            this.start.step();
            this.end.step();
            for (Animation animation : this.millList) {
                animation.step();
            }
        } else {
            this.start.stepBack();
            this.end.stepBack();
            for (Animation animation : this.millList) {
                animation.stepBack();
            }
        }

        // Steps of 0.4 reach PI from 0 in 8 ticks, because 7 steps give 2.8 and the eighth passes
        // PI and is clamped.
        if (!this.isLooksLeft()) {
            this.rotate += TreadmillMovingGround.RATE;
            if (this.rotate > Math.PI) {
                this.rotate = Math.PI;
            }
        } else {
            this.rotate -= TreadmillMovingGround.RATE;
            if (this.rotate < 0) {
                this.rotate = 0;
            }
        }
    }

    @Override
    public boolean moveX(Position oldPosition, Position position) {
        // The belt never takes part in horizontal movement.
        return false;
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        boolean isMoved;

        if (super.moveY(oldPosition, position)) {
            // The object's own x speed is saved and restored around the push, so the belt only
            // adds one moveX step with 3.0 passed through getNegatedValue with the direction flag.
            double oldXSpeed = position.getxSpeed();
            position.setxSpeed(NumberUtil.getNegatedValue(3.0, this.isLooksLeft()));
            this.getGame().getMove().moveX(position);
            position.setxSpeed(oldXSpeed);
            isMoved = true;
        } else {
            isMoved = false;
        }
        return isMoved;
    }

    @Override
    public void print() {
        NewLevel level = this.getGame().getLevel();
        // The strip is centered on the belt's X and drawn above its Y by one piece height.
        int x = this.getXPosition(level) - this.getWidth() / 2;
        int y = this.getYPosition(level) - this.start.getHeight();

        // Rita löpbandet
        this.getGame().getDraw().drawImage(this.start, x, y, false);
        for (Animation animation : this.millList) {
            // Pieces are placed one start-width apart. With length 2 and a width of 16, the mills
            // sit at x+16 and x+32 and the end piece at x+48.
            x += this.start.getWidth();
            this.getGame().getDraw().drawImage(animation, x, y, false);
        }
        x += this.start.getWidth();
        this.getGame().getDraw().drawImage(this.end, x, y, false);

        // Rita pilen som visar vilken väg löpbandet rör sig
        x = this.getXPosition(level) - this.arrow.getWidth() / 2;
        this.getGame().getDraw().drawImageRotate(
                this.arrow,
                x,
                y + 1,
                this.arrow.getWidth() / 2,
                this.arrow.getHeight() / 2,
                this.rotate,
                false);
    }

    /**
     * Ställer in pusslet utifrån actionString.
     */
    private void setPuzzle() {
        if (this.actionString == null) {
            this.isPuzzleSet = true;
            this.puzzle = TreadmillPuzzle.NOTHING;
        } else {
            String[] array = this.actionString.split(",");

            // The first field must name a TreadmillPuzzle constant exactly, or Enum.valueOf throws
            // IllegalArgumentException.
            this.puzzle = TreadmillPuzzle.valueOf(array[0]);

            switch (this.puzzle) {
                case PUZZLE_ONE:
                    int currentLever = 0;
                    // A zero-based index counting only PullLeverMovingLife entries, in list order.
                    // For example, "PUZZLE_ONE,1" picks the second lever in the list.
                    int targetLever = Integer.parseInt(array[1]);

                    for (MovingLife life : this.getGame().getMovingLifeList()) {
                        if (life instanceof PullLeverMovingLife) {
                            if (currentLever == targetLever) {
                                this.pullLever = ((PullLeverMovingLife)life);
                                break;
                            }

                            currentLever++;
                        }
                    }
                    break;
                default:
                    break;
            }

            // Set once, so this lookup runs only on the first move() call.
            this.isPuzzleSet = true;
        }
    }

    @Override
    public String getStringFromMovingGround() {
        // The fields are separated by '&', for example x&y&msx&msy&0&TREADMILL&5-PUZZLE_ONE,0. The
        // last field uses the length-action form that the constructor parses.
        StringBuilder sb = new StringBuilder();

        sb.append(this.getX());
        sb.append("&");
        sb.append(this.getY());
        sb.append("&");
        sb.append(this.getMoveScreenX());
        sb.append("&");
        sb.append(this.getMoveScreenY());
        sb.append("&");
        if (this.isLooksLeft()) {
            sb.append("1");
        } else {
            sb.append("0");
        }
        sb.append("&");

        sb.append(this.getType().name());
        sb.append("&");

        sb.append(this.length);

        if (this.actionString != null) {
            sb.append("-");
            sb.append(this.actionString);
        }

        return sb.toString();
    }

}
