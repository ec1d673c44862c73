/*
 * Moves a camera position each frame toward a target Position according to a mode. move dispatches
 * on the mode: direct centering, proportional following, accelerating travel to the center,
 * scrolling the target for a spaceship stage, or following with a look-ahead offset. cameraChangeX
 * and cameraChangeY hold that extra offset, while speed and onPlace track the accelerating travel
 * and are reset by setCameraMode. FROM_CENTER_TO_OLD switches to OLD once the travel reports
 * arrival, and setPosition keeps the camera inside the level.
 */
package se.norrodor.game.position.tile;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.NumberUtil;

public class Camera extends Position {

    /**
     * CAMERA1 has no case in move, so in that mode the camera does not move.
     */
    public enum CameraMode {
        CAMERA1,
        NORMAL,
        LEVEL_EDIT_MODE,
        OLD,
        GO_TO_CENTER,
        FROM_CENTER_TO_OLD,
        SPACESHIP,
        CENTER
    }
    
    /**
     * Used by goToCenterCamera: travel speed grows by ACCELERATE each frame up to MAX_SPEED, and
     * before travel starts the offset is brought to zero using RESET_SPEED as the step.
     */
    private static final double MAX_SPEED = 30;
    private static final double ACCELERATE = 0.75;
    private static final double RESET_SPEED = 5;
    
    /**
     * Extra view offset added on top of the centered position; notNormalCamera builds it up,
     * center and goToCenterCamera reduce it.
     */
    private double cameraChangeX;
    private double cameraChangeY;
    private CameraMode mode;
    private Position target;
    private double speed;
    /**
     * Set by goToCenterCamera when the camera is within 2 of the centered position on both axes;
     * cleared by setCameraMode.
     */
    private boolean onPlace;
    
    public Camera(Position target, CameraMode mode) {
        this.target = target;
        this.mode = mode;
        setMaxXSpeed(NewTile.TILE_SIZE);
        setMaxYSpeed(NewTile.TILE_SIZE);
        setAccelerateX(0.25d);
        setAccelerateY(0.25d);
        setGravity(false);
        setCheckCollision(false);
    }
    
    /**
     * Move the camera depending on the current mode
     * @param game
     */
    public void move(Game game, Position cursor) {
        switch (mode) {
            case NORMAL:
                normalCamera(game);
                break;
            case CENTER:
                center(game);
                break;
            case GO_TO_CENTER:
                goToCenterCamera(game);
                break;
            case FROM_CENTER_TO_OLD:
                // The check comes before the call, so the mode switches one frame after arrival,
                // and that frame still centers the camera.
                if (onPlace) {
                    mode = CameraMode.OLD;
                }
                goToCenterCamera(game);
                break;
            case LEVEL_EDIT_MODE:
                if (cursor != null) {
                    levelEditCamera(cursor);
                }
                break;
            case OLD:
                notNormalCamera(game);
                break;
            case SPACESHIP:
                spaceshipCamera(game);
                break;
            default:
                break;
        }
    }

    /**
     * Scroll the target to the right until the end of the level and keep the camera centered on it.
     * @param game
     */
    private void spaceshipCamera(Game game) {
        NewLevel level = game.getLevel();
        
        // The target is pushed right by 2 each frame only while the camera's x plus one is below
        // the level width minus the screen width in tiles. With a 100-tile level and a 20-tile
        // screen, it moves while x is at most 78. The camera then stays centered on the target.
        if (level.getCamera().getX() + 1 < level.getLevelWidth() - LogicSwitch.GAME_WIDTH / NewTile.TILE_SIZE) {
            target.addMoveScreenX(2, game.getLevel());
            speed = 0;
        }
        setCameraCenter(game);
    }

    /**
     * The camera follows the character with a speed depending on the distance to it.
     * @param game
     */
    private void normalCamera(Game game) {
        // lx and ly mark the point half a screen right and eight tiles down from the camera, which
        // should line up with the target. Speed is a fraction of the gap, 0.1 across and 0.2 down,
        // so the camera eases in. With lx 100 beyond the target, x speed is -10, then -9 the next
        // frame when the gap is 90.
        int lx = getXPosition() + (LogicSwitch.GAME_WIDTH / 2);
        int ly = getYPosition() + (NewTile.TILE_SIZE * 8);
        int px = target.getXPosition();
        int py = target.getYPosition();
        setxSpeed(-0.1 * (lx - px));
        setySpeed(-0.2 * (ly - py));
        addMoveScreenX(getxSpeed(), game.getLevel());
        addMoveScreenY(getySpeed(), game.getLevel());
    }

    /**
     * Center the camera on the character and reduce the extra offset
     * @param game
     */
    private void center(Game game) {
        setCameraCenter(game);
        // The offset shrinks toward zero in steps of 3 while the camera stays centered.
        cameraChangeX = NumberUtil.getCloserTo(0, cameraChangeX, 3);
        cameraChangeY = NumberUtil.getCloserTo(0, cameraChangeY, 3);
    }

    /**
     * Reset the extra offset, then move the camera with increasing speed straight towards the center of the target.
     * @param game
     */
    private void goToCenterCamera(Game game) {        
        setxSpeed(0);
        setySpeed(0);
        
        // Travel toward the target starts only after both offsets have reached exactly zero, so
        // the whole travel aims at the plain centered position.
        cameraChangeX = NumberUtil.getCloserTo(0, cameraChangeX, RESET_SPEED);
        cameraChangeY = NumberUtil.getCloserTo(0, cameraChangeY, RESET_SPEED);

        if (cameraChangeX == 0 && cameraChangeY == 0) {        
            if (onPlace) {
                speed = 0;
                setCameraCenter(game);
            } else {
                speed += ACCELERATE;
                if (speed > MAX_SPEED) {
                    speed = MAX_SPEED;
                }
                
                // xDiff and yDiff are the camera's distance from the centered position. Dividing
                // by their absolute sum d splits speed between the axes so the total step equals
                // speed. With xDiff 30, yDiff -10 and speed 4, d is 40, moveX is -3 and moveY is
                // 1.
                double xDiff = getXPosition() - (target.getXPosition() - getCameraCenterX());
                double yDiff = (getYPosition() - (target.getYPosition() - getCameraCenterY()));
                
                double d = Math.abs(xDiff) + Math.abs(yDiff);
                
                double moveX = 0;
                if (xDiff != 0) {
                    moveX = speed * (-xDiff / d);
                }
                
                double moveY = 0;
                if (yDiff != 0) {
                    moveY = speed * (-yDiff / d);
                }

                addMoveScreenX(moveX);
                addMoveScreenY(moveY);
                setPosition(game.getLevel());
                
                double newXDiff = getXPosition() - (target.getXPosition() - getCameraCenterX());
                double newYDiff = (getYPosition() - (target.getYPosition() - getCameraCenterY()));
                
                // If the gap changed sign or reached zero, the step crossed the target, so that
                // axis snaps to the exact centered value instead of swinging back and forth at
                // high speed.
                if (xDiff >= 0 && newXDiff <= 0) {
                    setMoveScreenX(target.getMoveScreenX());
                    setX(target.getX());
                    addMoveScreenX(-getCameraCenterX() + cameraChangeX);
                } else if (xDiff <= 0 && newXDiff >= 0) {
                    setMoveScreenX(target.getMoveScreenX());
                    setX(target.getX());
                    addMoveScreenX(-getCameraCenterX() + cameraChangeX);
                }
                if (yDiff >= 0 && newYDiff <= 0) {
                    setMoveScreenY(target.getMoveScreenY());
                    setY(target.getY());
                    addMoveScreenY(-getCameraCenterY() + cameraChangeY);
                } else if (yDiff <= 0 && newYDiff >= 0) {
                    setMoveScreenY(target.getMoveScreenY());
                    setY(target.getY());
                    addMoveScreenY(-getCameraCenterY() + cameraChangeY);
                }
                // Clamps again, since snapping can place the camera past the level edges.
                setPosition(game.getLevel());
            }
            
            // Arrival counts as within 2 on both axes; once onPlace is set, later frames just
            // center the camera with speed 0.
            if (Math.abs(getYPosition() - (target.getYPosition() - getCameraCenterY())) < 2) {
                if (Math.abs(getXPosition() - (target.getXPosition() - getCameraCenterX())) < 2) {
                    onPlace = true;
                }
            }
        }
    }

    /**
     * Positions the camera in the center
     * @param game
     */
    private void setCameraCenter(Game game) {
        // Copies the target's tile and sub-tile coordinates, shifts by the screen center, adds the
        // extra offset, and clamps to the level.
        setMoveScreenX(target.getMoveScreenX());
        setX(target.getX());
        addMoveScreenX(-getCameraCenterX() + cameraChangeX);
        setMoveScreenY(target.getMoveScreenY());
        setY(target.getY());
        addMoveScreenY(-getCameraCenterY() + cameraChangeY);
        setPosition(game.getLevel());
    }

    /**
     * Follow the target and shift the view in the direction it moves, up to a limit.
     * @param game
     */
    public void notNormalCamera(Game game) {
        changePosition(target, game);
        
        // Each frame the target moves at speed 2 or more along an axis, the offset grows by 1 in
        // that direction, capped at 40 either way. Otherwise it decays by 3 percent and snaps to 0
        // below 1; an offset of 10 takes 76 slow frames to reach 0.
        int max = 40;
        double cx = cameraChangeX;
        double cy = cameraChangeY;
        double decreaseSpeed = 0.97;
        double speedLimit = 2;
        if (target.getxSpeed() >= speedLimit) {
            cx++;
        } else if (target.getxSpeed() <= -speedLimit) {
            cx--;
        } else {
            cx *= decreaseSpeed;
            if (Math.abs(cx) < 1) {
                cx = 0;
            }
        }
        if (target.getySpeed() >= speedLimit) {
            cy++;
        } else if (target.getySpeed() <= -speedLimit) {
            cy--;
        } else {
            cy *= decreaseSpeed;
            if (Math.abs(cy) < 1) {
                cy = 0;
            }
        }
        
        if (cx > max) {
            cx = max;
        } else if (cx < -max) {
            cx = -max;
        }
        if (cy > max) {
            cy = max;
        } else if (cy < -max) {
            cy = -max;
        }
        
        cameraChangeX = cx;
        cameraChangeY = cy;

        // changePosition resets the base position first each frame, so the offset is applied once
        // rather than adding up over frames.
        addMoveScreenX(cameraChangeX, game.getLevel());
        addMoveScreenY(cameraChangeY, game.getLevel());
    }
    
    /**
     * Does nothing
     * @param cursor
     */
    public void levelEditCamera(Position cursor) {
    }
    
    @Override
    public void setPosition(NewLevel level) {
        // width and height are the screen size in tiles plus one. The right and bottom limits are
        // the level size minus these, with the sub-tile part set to TILE_SIZE. A level smaller
        // than the screen pins that axis at 0; with a 50-tile level and width 21, x stops at 29.
        int width = LogicSwitch.GAME_WIDTH / NewTile.TILE_SIZE + 1;
        int height = LogicSwitch.GAME_HEIGHT / NewTile.TILE_SIZE + 1;
        if (getX() < 0) {
            setX(0);
            setMoveScreenX(0);
            if (isTurnIfWall()) {
                setLooksLeft(true);
            }
        } else if (getX() > level.getLevelWidth() - width) {
            //If the level is wider than the screen
            if (level.getLevelWidth() - width >= 0) {
                setX(level.getLevelWidth() - width);
                setMoveScreenX(NewTile.TILE_SIZE);
                if (isTurnIfWall()) {
                    setLooksLeft(true);
                }
            } else {
                setX(0);
                setMoveScreenX(0);
            }
        }
        if (getY() < 0) {
            setY(0);
            setMoveScreenY(0);
        } else if (getY() > level.getLevelHeight() - height) {
            if (level.getLevelHeight() - height >= 0) {
                setY(level.getLevelHeight() - height);
                setMoveScreenY(NewTile.TILE_SIZE);
            } else {
                setY(0);
                setMoveScreenY(0);
            }
        }
    }
    
    public void changePosition(Position position, Game game) {
        setPosition(position);
        // Places the target half a screen from the left edge and about 60 percent of the screen
        // height from the top, with the cast truncating toward zero.
        addX(-(LogicSwitch.GAME_WIDTH / NewTile.TILE_SIZE / 2));
        addY((int) (-(LogicSwitch.GAME_HEIGHT / NewTile.TILE_SIZE) * 0.6));
    }
    
    /**
     * Set the mode the camera should run
     * @param cameraMode
     * @param target
     */
    public void setCameraMode(CameraMode cameraMode, Position target) {
        // Clearing onPlace and speed makes a new travel start from rest; call setCameraMaxSpeed
        // after this, not before, or its value is lost.
        mode = cameraMode;
        this.target = target;
        onPlace = false;
        speed = 0;
    }

    public CameraMode getCameraMode() {
        return mode;
    }

    public boolean onPlace() {
        return onPlace;
    }

    /**
     * 
     * @return the target player of the camera
     */
    public Position getTarget() {
        return target;
    }
    
    private int getCameraCenterX() {
        return LogicSwitch.GAME_WIDTH / 2;
    }
    
    private int getCameraCenterY() {
        // The vertical center sits 24 below the middle of the screen.
        return LogicSwitch.GAME_HEIGHT / 2 + 24;
    }
    
    /**
     * The movement to the center of the character camera will increase speed, some cases can be done faster if this method is invoked.
     */
    public void setCameraMaxSpeed() {
        // Gives goToCenterCamera a starting speed of 5, so travel skips its slow first frames.
        speed = 5;
    }

    /**
     * Reset the extra offset of the camera
     */
    public void zeroPosition() {
        // With no offset, the next centering lands exactly on the target.
        cameraChangeX = 0;
        cameraChangeY = 0;
    }
    
}
