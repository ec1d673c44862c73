/*
 * Tracks the view into a level: in NORMAL mode it centres on a given world position on each call,
 * and in EDIT mode it pans by its own speed. Both paths then clamp it inside the level through
 * setCamera. Its coordinates are a tile index plus a pixel offset within the tile, the pair
 * WorldLevel turns into a pixel scroll position.
 */
package se.norrodor.game_world.world_position.world_level;

import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;

public class WorldCamera extends WorldPosition{

    private final WorldLevel level;
    private WorldCameraType type;

    public WorldCamera(final WorldPosition position, final WorldLevel level){
        super(position);
        this.level = level;
        this.type = WorldCameraType.NORMAL;
        this.setMaxSpeed(10);
    }

    public void move(final WorldPosition worldPosition){
        switch(type){
            case NORMAL:
                normalCameraMove(worldPosition);
                break;
            case EDIT:
                editCameraMove();
                break;
            default:
        }
    }

    private void editCameraMove(){
        // Pans by whatever speed has been set on the camera; with zero speed it stays where it is.
        this.addMoveScreenX(this.getXSpeed());
        this.addMoveScreenY(this.getYSpeed());
        setCamera();
    }

    private void normalCameraMove(final WorldPosition worldPosition){
        this.setX(worldPosition.getX());
        this.setMoveScreenX(worldPosition.getMoveScreenX());
        this.setY(worldPosition.getY());
        // Adding the target's Z offset keeps a jumping target centred as it rises.
        this.setMoveScreenY(worldPosition.getMoveScreenY() + worldPosition.getMoveScreenZ());
        // Subtracting half the game size in pixels puts the target at the screen centre instead of
        // the top-left corner.
        this.addMoveScreenX(-LogicSwitch.GAME_WIDTH/2);
        this.addMoveScreenY(-LogicSwitch.GAME_HEIGHT/2);
        setCamera();
    }

    private void setCamera(){
        if(this.getX() < 0){
            this.setX(0);
            this.setMoveScreenX(0d);
        }
        // GAME_WIDTH/16 is the screen width in tiles; e.g. a 40-tile level and a 320 pixel game
        // width give a largest X of 40 - 20 - 1 = 19.
        if(this.getX() > level.getWidth() - LogicSwitch.GAME_WIDTH/16 - 1){
            this.setX(level.getWidth() - LogicSwitch.GAME_WIDTH/16 - 1);
            this.setMoveScreenX(15.9d); // just short of a full tile
        }
        if(this.getY() < 0){
            this.setY(0);
            this.setMoveScreenY(0d);
        }
        if(this.getY() > level.getHeight() - LogicSwitch.GAME_HEIGHT/16 - 1){
            this.setY(level.getHeight() - LogicSwitch.GAME_HEIGHT/16 - 1);
            this.setMoveScreenY(15.9d);  // just short of a full tile
        }
    }

    public void setWorldCameraType(final WorldCameraType type){
        this.type = type;
    }


    @Override
    public Animation getCorrectAnimation() {
        // The camera itself is never drawn, so it has no animation.
        return null;
    }

    @Override
    public void move() {
    }

    @Override
    public void print() {
    }
}
