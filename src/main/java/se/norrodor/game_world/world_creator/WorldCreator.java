/*
 * Runs the world map editor: a pass with animate(true) updates state, and animate(false) draws it.
 * Each update turns the mouse pixel plus the camera offset into a 16-pixel grid cell, stored in
 * mousePosition. That cell is then shared with picking and removal on right click, placement on
 * left click and the preview drawn by print. WorldCreatorFrame holds the current tool, selection,
 * tile type and Z, which key shortcuts cycle. An open save dialog takes all input until it reports
 * removal. Both exit paths pass this object to setLogic, and getNewLogic names CREATE_WORLD_MENU.
 */
package se.norrodor.game_world.world_creator;

import java.util.ArrayList;

import se.norrodor.frame_objects.ImageButton;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_foreground_object.WorldForegroundObject;
import se.norrodor.game_world.world_position.world_item.WorldItemObject;
import se.norrodor.game_world.world_position.world_level.WorldCamera;
import se.norrodor.game_world.world_position.world_level.WorldCameraType;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPoint;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * Holds the editor's per-session state; the tool choice lives in frame, while this class routes
 * input to it and to the GameWorld lists and layers.
 */
public class WorldCreator implements MovePrintLogic, LoadAction {

    private GameWorld gameWorld;
    //position
    private WorldPosition mousePosition;
    /**
     * Extra offsets for object tools, kept between 0 and 16 by changeMoveScreen and copied into
     * mousePosition only for non-tile tools.
     */
    private double moveScreenX, moveScreenY;
    //gui
    private ElfText text;
    private WorldCreatorFrame frame;
    /**
     * Null when no save dialog is open; while it is set and not removed, move forwards input only
     * to it.
     */
    private WorldCreatorSaveFrame saveFrame;
    private ImageButton closeButton;
    private TextButton saveButton;
    //animation
    private Animation markerAnimation;
    private Animation pointerAnimation;

    /**
     * setAnimation creates mousePosition and the two animations, and setProperties creates the
     * text, frame and buttons.
     */
    public WorldCreator(GameWorld gameWorld) {
        this.gameWorld = gameWorld;

        setAnimation();
        setProperties();
    }

    /* ********
     * SET
     * *******/

    private void setProperties() {
        //text
        this.text = gameWorld.getText("", FontType.NORMAL_FONT, -1, false);
        this.frame = new WorldCreatorFrame(gameWorld);
        //buttons
        this.closeButton = gameWorld.getImageButton(
                gameWorld.getAnimation(9, 9, 52, 12, 1, 1, gameWorld.getImage(ImageParameters.OTHER_IMAGES_TILE01)),
                0, 0);
        // The close button sits 2 pixels from the top and right edges: x is GAME_WIDTH minus its
        // width minus 2.
        closeButton.setY(2);
        closeButton.setX(LogicSwitch.GAME_WIDTH - closeButton.getWidth() - 2);
        
        saveButton = gameWorld.getTextButton("Save", 0, 0);
        saveButton.setX(LogicSwitch.GAME_WIDTH - saveButton.getWidth() - 2);
        // The save button is right-aligned like the close button and sits above a bottom strip
        // three tiles high, with a 2-pixel margin.
        saveButton.setY(LogicSwitch.GAME_HEIGHT - NewTile.TILE_SIZE * 3 - saveButton.getHeight() - 2);
    }

    private void setAnimation() {
        this.mousePosition = new CleanWorldPosition();
        this.markerAnimation = gameWorld.getAnimation(16, 16, 17, 146, 1, 1,
                gameWorld.getImage(ImageParameters.GAME_CREATOR_TILE01));
        // The pointer image is later drawn shifted 3 pixels up and left of the mouse by
        // drawPointer.
        this.pointerAnimation = gameWorld.getAnimation(7, 7, 17, 34, 1, 1,
                gameWorld.getImage(ImageParameters.GAME_CREATOR_TILE01));
    }

    /* ********
     * PRINT & MOVE
     * *******/

    public void animate(boolean move) {
        // The caller picks the phase: true runs one update step, false draws one frame.
        if (move) {
            move();
        } else {
            print();
        }
    }

    @Override
    public void move() {
        WorldCamera camera = gameWorld.getCamera();
        KeyInput keyInput = gameWorld.getInput().getKeyInput();
        MouseInput mouseInput = gameWorld.getInput().getMouseInput();

        // Computed first so that picking, placing and the later preview in this pass all use the
        // current cell.
        setMousePosition();

        // The O toggle runs before the save dialog check, so it works even while saving; clearing
        // all keys makes one press toggle once.
        if (keyInput.isKeyPressed(KeyParameters.KEY_O)) {
            gameWorld.setEdit(!gameWorld.getEdit());
            keyInput.unpressAllKeys();
        }

        // The save dialog is modal: while it is open, the rest of the editor logic is skipped for
        // this pass.
        if (saveFrame != null) {
            if (!saveFrame.isRemove()) {
                saveFrame.move();
                return;
            } else {
                // Once the dialog reports removal it is dropped, and this same pass goes on with
                // normal handling.
                saveFrame = null;
            }
        }

        // The close button is tested before the save button, and releasing the mouse keeps the
        // click from acting again next pass.
        if (mouseInput.leftMousePressed() && closeButton.objectHit(mouseInput)) {
            //Exit
            gameWorld.getMidiSound().stopMIDI();
            mouseInput.unPressMouse();
            gameWorld.setLogic(this);
        } else if (mouseInput.leftMousePressed() && saveButton.objectHit(mouseInput)) {
            //Save
            saveFrame = new WorldCreatorSaveFrame(gameWorld);
            mouseInput.unPressMouse();
            // Pending key input is flushed so keys held when the dialog opens are not read by it.
            keyInput.flush();
        }
        else {
            //Mouse action
            if (mouseInput.rightMousePressed()) {
                // Right click copies values from the clicked tile into the frame, or removes
                // objects at that cell.
                rightMouseAction();
            }

            //Select
            if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
                //Exit
                keyInput.unpressAllKeys();
                // The select key hands over the logic but does not return, so the rest of this
                // branch still runs for this pass.
                gameWorld.setLogic(this);
            }

            // Records whether any arrow key was held; if none was, setCamera zeroes the camera
            // speed so scrolling stops at once.
            boolean changed = false;
            if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                //up
                camera.addYSpeed(-0.5);
                // Each held arrow key calls addYSpeed or addXSpeed with 0.5 on every pass it stays
                // held.
                changed = true;
            }
            if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                //down
                camera.addYSpeed(+0.5);
                changed = true;
            }
            if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                //left
                camera.addXSpeed(-0.5);
                changed = true;
            }
            if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
                //right
                camera.addXSpeed(+0.5);
                changed = true;
            }

            //camera settings
            setCamera(changed);
            
            //frame
            frame.move();
            //add
            addObject();
            // Runs after addObject, and mousePosition was already set at the start of move, so an
            // offset change shows up from the next pass.
            changeMoveScreen();
            
            //set input
            if (keyInput.isKeyPressed(KeyParameters.KEY_E)) {
                // Only the first matching key in this chain acts per pass; E only clears the keys.
                // Clearing all keys makes each tool or Z change happen once per press, not once
                // per frame.
                keyInput.unpressAllKeys();
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_PREVIOUS_WEAPON)) {
                frame.previousType();
                keyInput.unpressAllKeys();
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_NEXT_WEAPON)) {
                frame.nextType();
                keyInput.unpressAllKeys();
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_Q)) {
                frame.previousTileType();
                keyInput.unpressAllKeys();
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_W)) {
                frame.nextTileType();
                keyInput.unpressAllKeys();
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_A)) {
                frame.decreaseZ();
                keyInput.unpressAllKeys();
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_S)) {
                frame.increaseZ();
                keyInput.unpressAllKeys();
            }
            
            //set all list to be print
            gameWorld.setPrintList();
        }
    }
    
    /**
     * Moves the object offset one unit per pass for the first of I, K, J or L that is held. The
     * keys are not cleared, so holding one keeps stepping.
     */
    private void changeMoveScreen() {
        KeyInput keyInput = gameWorld.getInput().getKeyInput();
        if (keyInput.isKeyPressed(KeyParameters.KEY_I)) {
            moveScreenY -= 1.0d;
        } else if (keyInput.isKeyPressed(KeyParameters.KEY_K)) {
            moveScreenY += 1.0d;
        } else if (keyInput.isKeyPressed(KeyParameters.KEY_J)) {
            moveScreenX -= 1.0d;
        } else if (keyInput.isKeyPressed(KeyParameters.KEY_L)) {
            moveScreenX += 1.0d;
        }
        
        //correct move screen so that it is not to far away
        if (moveScreenX < 0d) {
            // Both offsets are clamped to 0 through 16. For example, at 16 a held L yields 17,
            // which is set back to 16.
            moveScreenX = 0d;
        } else if (moveScreenX > 16d) {
            moveScreenX = 16d;
        }
        if (moveScreenY < 0d) {
            moveScreenY = 0d;
        } else if (moveScreenY > 16d) {
            moveScreenY = 16d;
        }
    }
    
    /**
     * Each case works on the cell under the mouse: tile layers act as an eyedropper, and object
     * lists lose every entry at that cell. GAME_PLAYER has no case, so it only releases the mouse.
     */
    private void rightMouseAction() {
        MouseInput mouseInput = gameWorld.getInput().getMouseInput();
        if (mouseInput.rightMousePressed()) {
            WorldTile tile;
            switch (frame.getType()) {
                case TILES:
                    //set selected tile
                    tile = gameWorld.getLevel().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        // Only when a tile exists: it copies the tile's selection number, derived
                        // against the level image, plus its type and Z, into the frame.
                        frame.setSelected(tile.getIntTile(gameWorld.getLevel().getImage()));
                        frame.setTileType(tile.getTileType());
                        frame.setZ(tile.getZ());
                    }
                    break;
                case BACKGROUND:
                    //Set selected
                    tile = gameWorld.getLevelBackground().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        // The background layer copies only the selection number, since its tiles
                        // are always placed with Z 0 and NORMAL type.
                        frame.setSelected(tile.getIntTile(gameWorld.getLevelBackground().getImage()));
                    }
                    break;
                case DIRECTION:
                    //Set Z
                    tile = gameWorld.getLevel().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        frame.setZ(tile.getZ());
                    }
                    break;
                case TYPE:
                    //Set type
                    tile = gameWorld.getLevel().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        frame.setTileType(tile.getTileType());
                    }
                    break;
                case WORLD_PLACE:
                    //Remove
                    removeObject(mousePosition, gameWorld.getWorldPlaceList());
                    break;
                case WORLD_FOREGROUND_OBJECT:
                    //Remove
                    removeObject(mousePosition, gameWorld.getGameWorldForegroundList());
                    break;
                case WORLD_ITEM_OBJECT:
                    //Remove
                    removeObject(mousePosition, gameWorld.getWorldItemObjectList());
                    break;
                case WORLD_SPAWN_POINT:
                    removeObject(mousePosition, gameWorld.getWorldSpawnPointList());
                    break;
                case RANDOM_ENCOUNTER:
                    //set selected tile
                    tile = gameWorld.getRandomEncounters().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        frame.setSelected(tile.getIntTile(gameWorld.getRandomEncounters().getImage()));
                    }
                    break;
                case WORLD_OBJECT:
                    //Remove
                    removeObject(mousePosition, gameWorld.getWorldObjectList());
                    break;
            }
            // Releasing the mouse makes one right click perform one pick or removal.
            mouseInput.unPressMouse();
        }
    }

    /**
     * Tile cases leave the left button pressed, so dragging paints across cells. Object cases
     * release it, so each click adds exactly one object.
     */
    private void addObject() {
        MouseInput mouseInput = gameWorld.getInput().getMouseInput();
        if (mouseInput.leftMousePressed()) {
            WorldTile tile;
            switch (frame.getType()) {
                case TILES:
                    // The new tile takes the frame's selection, Z and tile type. Coordinates and Z
                    // are narrowed to short, so values outside the short range wrap.
                    tile = new WorldTile(frame.getSelected(), gameWorld.getLevel().getImage(), 
                            (short)mousePosition.getX(), (short)mousePosition.getY(), (short)frame.getZ(), frame.getTileType());
                    gameWorld.getLevel().setTile(tile, mousePosition.getX(), mousePosition.getY());
                    break;
                // Background tiles are always built with Z 0 and NORMAL type, whatever the frame
                // shows.
                case BACKGROUND:
                    //Set tile
                    tile = new WorldTile(frame.getSelected(), gameWorld.getLevelBackground().getImage(),
                            (short)mousePosition.getX(), (short)mousePosition.getY(), (short)0, WorldTileType.NORMAL);
                    gameWorld.getLevelBackground().setTile(tile, mousePosition.getX(), mousePosition.getY());
                    break;
                case GAME_PLAYER:
                    gameWorld.getWorldPlayer().setPosition(mousePosition);
                    break;
                case DIRECTION:
                    //Set Z
                    tile = gameWorld.getLevel().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        // Changes Z on an existing level tile only; an empty cell gives null and
                        // nothing is set.
                        tile.setZ((short)frame.getZ());
                    }
                    break;
                case TYPE:
                    //Set Type
                    tile = gameWorld.getLevel().getTile(mousePosition.getX(), mousePosition.getY());
                    if (tile != null) {
                        tile.setTileType(frame.getTileType());
                    }
                    break;
                case WORLD_PLACE:
                    // Places carry the frame's level name along with the selection.
                    WorldPlace place = WorldPlace.getNewWorldPlace(mousePosition, frame.getSelected(),
                            frame.getLevelName(), null, gameWorld);
                    gameWorld.addWorldPlace(place);
                    mouseInput.unPressMouse();
                    break;
                case WORLD_FOREGROUND_OBJECT:
                    WorldForegroundObject object = WorldForegroundObject.getNewWorldForegroundObject(mousePosition, 
                            frame.getSelected(), gameWorld);
                    gameWorld.addWorldForegroundObject(object);
                    mouseInput.unPressMouse();
                    break;
                case WORLD_ITEM_OBJECT:
                    WorldItemObject item = WorldItemObject.getWorldItemObject(mousePosition, 
                            frame.getSelected(), gameWorld);
                    gameWorld.addWorldItemObject(item);
                    mouseInput.unPressMouse();
                    break;
                case WORLD_SPAWN_POINT:
                    WorldSpawnPoint worldSpawnPoint = WorldSpawnPoint.getNewWorldSpawnPoint(mousePosition, 
                            frame.getSelected(), gameWorld);
                    gameWorld.addWorldSpawnPoint(worldSpawnPoint);
                    mouseInput.unPressMouse();
                    break;
                case RANDOM_ENCOUNTER:
                    // Random encounter tiles are a separate layer, but they are built like level
                    // tiles, with the frame's Z and type.
                    tile = new WorldTile(frame.getSelected(), gameWorld.getRandomEncounters().getImage(), 
                            (short)mousePosition.getX(), (short)mousePosition.getY(), (short)frame.getZ(), frame.getTileType());
                    gameWorld.getRandomEncounters().setTile(tile, mousePosition.getX(), mousePosition.getY());
                    break;
                case WORLD_OBJECT:
                    WorldObject worldObject = WorldObject.getNewWorldObject(mousePosition, 
                            frame.getSelected(), gameWorld);
                    gameWorld.addWorldObject(worldObject);
                    mouseInput.unPressMouse();
                    break;
            }
        }
    }

    /**
     * The list is read through an unchecked cast, so its elements must be WorldPosition instances.
     * Each entry whose grid X and Y match is removed.
     */
    private void removeObject(WorldPosition position, ArrayList list) {
        ArrayList<WorldPosition> worldPositionList = (ArrayList<WorldPosition>) list;
        //Go through world place & object
        for (int i = 0; i < list.size(); i++) {
            WorldPosition temp = worldPositionList.get(i);

            //check if they are at the same position
            if (position.getX() == temp.getX() && position.getY() == temp.getY()) {
                //remove
                list.remove(temp);
                // After a removal the next element shifts into index i, so i is stepped back to
                // test it too. Example: matches at indexes 2 and 3; removing 2 moves the other to
                // 2, and it is checked next.
                i--;
            }
        }
    }

    /**
     * With no arrow key held, both speeds are zeroed. Each pass also forces the EDIT camera type
     * before moving the camera.
     */
    private void setCamera(boolean changed) {
        WorldCamera camera = gameWorld.getCamera();
        if (!changed) {
            //game is not moved
            camera.setXSpeed(0d);
            camera.setYSpeed(0d);
        }
        gameWorld.getCamera().setWorldCameraType(WorldCameraType.EDIT);
        gameWorld.getCamera().move(null);
    }

    private void setMousePosition() {
        WorldCamera camera = gameWorld.getCamera();
        MouseInput mouseInput = gameWorld.getInput().getMouseInput();

        // Screen pixel plus camera position gives a world pixel, and integer division by 16 gives
        // the cell. Example: camera x 100 and mouse x 37 give 137, which is cell 8.
        int x = (int) (camera.getXPosition() + mouseInput.getMousePositionX());
        int y = (int) (camera.getYPosition() + mouseInput.getMousePositionY());

        // Division truncates toward zero, so world pixels -15 through 15 all fall in cell 0.
        mousePosition.setX(x / 16);
        mousePosition.setY(y / 16);

        // Tile tools snap exactly to the grid with no offset; every other tool carries the
        // moveScreen offsets.
        switch (frame.getType()) {
            case TILES:
            case BACKGROUND:
            case DIRECTION:
            case TYPE:
                mousePosition.setMoveScreenX(0d);
                mousePosition.setMoveScreenY(0d);
                break;
            default:
                mousePosition.setMoveScreenX(moveScreenX);
                mousePosition.setMoveScreenY(moveScreenY);
        }
    }

    @Override
    public void print() {
        // Draw order sets the layering: world first, then preview and marker, frame, texts and
        // palette, buttons, save dialog, and the pointer on top.
        gameWorld.print();
        
        drawMarker();
        frame.print();
        drawDescription();
        drawSelectedWorldObjectType();
        
        saveButton.print();
        closeButton.print();
        
        //save
        if (saveFrame != null) {
            saveFrame.print();
        }

        //Pointer
        drawPointer();
    }

    /**
     * Draws one 16-pixel icon per WorldCreatorFrameObject value, taken from sheet column i*16.
     * Icons go 17 pixels apart from x 10, and all but the current tool are half transparent.
     * Example: the value with ordinal 2 comes from x 32 and is drawn at x 44.
     */
    private void drawSelectedWorldObjectType() {
        Draw draw = gameWorld.getDraw();
        int x = 10;
        for (int i = 0; i < WorldCreatorFrameObject.values().length; i++) {
            // Relies on the enum's ordinal order matching the icon order on the sheet.
            if (frame.getType().ordinal() != i) {
                //Change opacity
                draw.setOpacity(0.5f);
            }
            //print
            Animation picture = gameWorld.getAnimation(16, 16, i * 16, 17, 1, 1,
                gameWorld.getImage(ImageParameters.GAME_CREATOR_TILE01));
            draw.drawImage(picture, x, 10, false);
            x += 17;
            //set opacity back
            draw.setOpacity(1f);
        }
    }
    
    private void drawDescription() {
        // Shows the frame's selection number, tile type name and Z at pixel 5, 190.
        text.setText("Selected: "+frame.getSelected()+" Type: "+ frame.getTileType().name()+ " Z: " + frame.getZ());
        text.print(5, 190);
    }

    private void drawMarker() {
        Draw draw = gameWorld.getDraw();
        WorldLevel level = gameWorld.getLevel();
        WorldLevel background = gameWorld.getLevelBackground();
        WorldLevel randomEncounters = gameWorld.getRandomEncounters();
        MouseInput mouseInput = gameWorld.getInput().getMouseInput();

        //update background position
        background.setCameraPosition(level.getCamera());
        randomEncounters.setCameraPosition(level.getCamera());

        // Nothing is previewed while the mouse is in the bottom 48 pixels.
        if (mouseInput.getMousePositionY() < LogicSwitch.GAME_HEIGHT - 48) {
            switch (frame.getType()) {
                case TILES:
                    draw.drawWorldTile(frame.getSelected(), mousePosition, level);
                    break;
                case BACKGROUND:
                    draw.drawWorldTile(frame.getSelected(), mousePosition, background);
                    break;
                case GAME_PLAYER:
                    // The preview builds a temporary player or object each frame just for drawing;
                    // it is never added to the world lists.
                    WorldPlayer player = new WorldPlayer(gameWorld);
                    player.setPosition(mousePosition);
                    player.print();
                    break;
                case WORLD_PLACE:
                    WorldPlace place = WorldPlace.getNewWorldPlace(mousePosition, frame.getSelected(),
                            frame.getLevelName(), null, gameWorld);
                    if (place != null) {
                        place.print();
                    }
                    break;
                case WORLD_FOREGROUND_OBJECT:
                    WorldForegroundObject object = WorldForegroundObject.getNewWorldForegroundObject(mousePosition, 
                            frame.getSelected(), gameWorld);
                    if (object != null) {
                        object.print();
                    }
                    break;
                case WORLD_ITEM_OBJECT:
                    WorldItemObject item = WorldItemObject.getWorldItemObject(mousePosition, 
                            frame.getSelected(), gameWorld);
                    if (item != null) {
                        item.print();
                    }
                    break;
                case WORLD_SPAWN_POINT:
                    WorldSpawnPoint point = WorldSpawnPoint.getNewWorldSpawnPoint(mousePosition, 
                            frame.getSelected(), gameWorld);
                    if (point != null) {
                        point.print();
                    }
                    break;
                case RANDOM_ENCOUNTER:
                    //draw tile
                    draw.drawWorldTile(frame.getSelected(), mousePosition, randomEncounters);
                    break;
                case WORLD_OBJECT:
                    WorldObject worldObject = WorldObject.getNewWorldObject(mousePosition, 
                            frame.getSelected(), gameWorld);
                    if (worldObject != null) {
                        worldObject.print();
                    }
                    break;
            }

            //Create Marker
            draw.setOpacity(0.2f);
            // The marker is drawn at 0.2 opacity at the cell's pixel position in the level, and
            // opacity is restored right after.
            draw.drawImage(markerAnimation, (int) mousePosition.getXPosition(level), (int) mousePosition.getYPosition(level), false);
            draw.setOpacity(1f);
        }
    }

    private void drawPointer() {
        Draw draw = gameWorld.getDraw();
        MouseInput mouseInput = gameWorld.getInput().getMouseInput();
        // The 7-pixel pointer is shifted by 3 so its middle pixel is under the mouse.
        draw.drawImage(pointerAnimation, mouseInput.getMousePositionX() - 3, mouseInput.getMousePositionY() - 3,
                    false);
    }

    /**
     * The editor keeps nothing to reset and does no load work.
     */
    @Override
    public void reset() {
    }

    @Override
    public void loadAction() {
    }

    @Override
    public boolean isSkip() {
        // Reports true, and isPrint returns the opposite, so isPrint is false.
        return true;
    }

    @Override
    public Logic getNewLogic() {
        // Names the create-world menu as the logic to switch to.
        return Logic.CREATE_WORLD_MENU;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }
}
