/*
 * Moves a platform up and down between a fixed bottom position and a point elevatorHeight pixels
 * above it, with the behaviour chosen by a private ElevatorType. The optional special action
 * string is read once, on the first move call rather than in the constructor. It can override the
 * travel height, start the platform higher up and pick the type. Each move call sets a vertical
 * speed from the type, lets the game's Move apply it, then clamps the result back into the travel
 * range. The animation steps forward while the platform sinks and backward while it rises.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ElevatorMovingGround extends MovingGround {

    private Animation elevator;

    private Position bottomPosition;

    /**
     * Direction flag used only by the two NORMAL types: true while rising. Only the range clamp at
     * the end of move changes it; the private isUp() check never does.
     */
    private boolean isUp;

    private ElevatorType type;

    private int elevatorHeight;

    private boolean init;

    public ElevatorMovingGround(Game game, Position position, String specialAction) {
        super(game, MovingGroundType.ELEVATOR, position);
        setSpecialAction(specialAction);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        elevator = getGame().getAnimation(48, 34, 270, 190, 4, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        type = ElevatorType.NORMAL;
        setWidth(48);
        setHeight(34);
        setMaxXSpeed(2);
        setMaxYSpeed(2);
        setAccelerateX(0.5);
        setAccelerateY(0.5);
        setAirXAcceleration(0.5);
        // Built before any special-action offset is applied, so it marks the lowest point of
        // travel. Smaller y is higher here, since the top limit is this y minus elevatorHeight.
        bottomPosition = new Position(this);
        setGravity(false);
        setCheckCollision(false);
        elevatorHeight = 128;
        isUp = false;
        init = false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return elevator;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        setInAir(true);
        setxSpeed(0);
        if (!init) {
            init = true;
            // The format is height,offset,type. For example, "96,32,STAND_TO_LIFT" gives 96 pixels
            // of travel, starts the platform 32 pixels above the bottom and selects STAND_TO_LIFT.
            // A non-numeric field throws NumberFormatException, and an unknown type name throws
            // IllegalArgumentException.
            if (getSpecialAction() != null && getSpecialAction().length() > 0) {
                String[] split = getSpecialAction().split(",");
                if (split.length > 0) {
                    elevatorHeight = Integer.parseInt(split[0]);
                }
                if (split.length > 1) {
                    addMoveScreenY(-Integer.parseInt(split[1]));
                }
                if (split.length > 2) {
                    type = ElevatorType.valueOf(split[2]);
                }
            }
        }
        switch (type) {
        case NORMAL:
        case NORMAL_ALWAYS_ON:
            if (isUp) {
                setySpeed(-1);
                elevator.stepBack();
            } else {
                setySpeed(1);
                elevator.step();
            }
            break;
        // Rises while the player stands on it and sinks back otherwise. The animation only steps
        // while the platform has not yet reached the end it is heading to.
        case STAND_TO_LIFT:
            if (isOnGround(gamePlayer)) {
                setySpeed(-1);
                if (!isUp()) {
                    elevator.stepBack();
                }
            } else {
                setySpeed(1);
                if (!isDown()) {
                    elevator.step();
                }
            }
            break;
        case STAND_TO_SINK:
            if (isOnGround(gamePlayer)) {
                setySpeed(1);
                if (!isDown()) {
                    elevator.stepBack();
                }
            } else {
                setySpeed(-1);
                if (!isUp()) {
                    elevator.step();
                }
            }
            break;
        default:
            break;
        }
        move.move(this);
        // Example with bottom y 500 and height 128: going above y 372 snaps the platform to
        // exactly 372 and turns NORMAL travel downward. Going below 500 snaps it to 500 and turns
        // it upward.
        if (getYPosition() < bottomPosition.getYPosition() - elevatorHeight) {
            setPosition(bottomPosition);
            addMoveScreenY(-elevatorHeight);
            isUp = false;
        } else if (getYPosition() > bottomPosition.getYPosition()) {
            setPosition(bottomPosition);
            isUp = true;
        }
    }

    private boolean isUp() {
        return getYPosition() <= bottomPosition.getYPosition() - elevatorHeight;
    }

    private boolean isDown() {
        return bottomPosition.getYPosition() <= getYPosition();
    }

    @Override
    public boolean isNearScreen(NewLevel level, int screenDelimiter) {
        // Reported as near the screen regardless of distance; every other type defers to the base
        // check.
        if (type == ElevatorType.NORMAL_ALWAYS_ON) {
            return true;
        }
        return super.isNearScreen(level, screenDelimiter);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.drawImage(elevator, this, level);
    }

    private enum ElevatorType {
        NORMAL, NORMAL_ALWAYS_ON, STAND_TO_LIFT, STAND_TO_SINK
    }

}
