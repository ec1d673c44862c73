/*
 * Holds one level's tile grid, its tileset image, its music and the camera that views it. Tiles
 * are stored as tiles[x][y], and getTile and setTile ignore coordinates outside width by height.
 * createNewTiles fills a fresh grid with the tileset's last cell, which isEmpty treats as blank.
 * getXPosition and getYPosition turn the camera's tile and pixel values into the pixel scroll used
 * for drawing.
 */
package se.norrodor.game_world.world_position.world_level;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.screen.ElfImage;
import se.norrodor.sound.SoundMidi;

public class WorldLevel {
    private ElfImage image;
    private GameWorld gameWorld;
    private WorldTile[][] tiles;
    private String name;
    private int width;
    private int height;
    private WorldCamera camera;
    private ImageParameters imageParameter;
    private static int BASE = 4;
    private MusicParameters worldMusic;

    public WorldLevel(final GameWorld gameWorld){
        this.gameWorld = gameWorld;
        // The camera is built with this level so that its clamp reads this level's size.
        this.camera = new WorldCamera(new CleanWorldPosition(), this);
    }

    public void move(){

    }

    public void print(final WorldCamera camera, final boolean edit){
        // Drawing is handed to the world's Draw, which gets both this level and the camera to draw
        // through.
        getGameWorld().getDraw().drawTile(this, camera, edit);
    }

    public WorldTile getTile(final int x, final int y) {
        if (x >= 0 && x < width && y >= 0 && y < height) {
            return tiles[x][y];
        }
        // Out-of-range coordinates give null rather than an exception, so callers must check the
        // result.
        return null;
    }

    public WorldTile getTile(final WorldPosition position) {
        return getTile(position.getX(), position.getY());
    }

    /**
     * Width and height are taken as given and must match the array, because the bounds checks use
     * these fields and not the array's length.
     */
    public void setTiles(final WorldTile[][] tiles, final int width, final int height){
        this.tiles = tiles;
        this.width = width;
        this.height = height;
    }

    public void createNewTiles(final int width, final int height, final String name, final ImageParameters imageParameter) {
        this.name = name;
        this.imageParameter = imageParameter;
        this.image = getGameWorld().getImage(imageParameter);
        tiles = new WorldTile[width][height];
        this.width = width;
        this.height = height;

        // the last tile of the image is the empty tile
        short emptyColumn = (short) (image.getWidth() / WorldTile.TILE_SIZE - 1);
        short emptyRow = (short) (image.getHeight() / WorldTile.TILE_SIZE - 1);
        // With a 160 by 96 pixel image, which holds 10 by 6 cells, every tile starts as column 9,
        // row 5, at height 1 with type NORMAL.
        for (short x = 0; x < width; x++) {
            for (short y = 0; y < height; y++) {
                tiles[x][y] = new WorldTile(emptyColumn, emptyRow, x, y, (short) 1, WorldTileType.NORMAL);
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public WorldCamera getWorldCamera() {
        return camera;
    }

    public GameWorld getGameWorld() {
        return gameWorld;
    }

    public ElfImage getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ImageParameters getImageParameter() {
        return imageParameter;
    }

    public double getXPosition() {
        // Camera pixel scroll; e.g. camera X 3 with offset 5 gives 3 * 16 + 5 = 53.
        return this.camera.getX() * WorldTile.TILE_SIZE + this.camera.getMoveScreenX();
    }

    public double getYPosition() {
        // Includes the camera's Z offset, to match how the camera folds a target's height into its
        // Y offset.
        return this.camera.getY() * WorldTile.TILE_SIZE + this.camera.getMoveScreenY() + this.camera.getMoveScreenZ();
    }

    public void setTile(final WorldTile tile, final int x, final int y){
        if(x >= 0 && x < width && y >= 0 && y < height){
            // Writes outside the grid are dropped silently.
            tiles[x][y] = tile;
        }
    }

    public ElfImage getTileTypeImage(){
        return getGameWorld().getImage(ImageParameters.WORLD_DIRECTION_TILE01);
    }

    public int getBase(){
        return BASE;
    }

    public WorldCamera getCamera() {
        return camera;
    }

    /**
     * Copies only the tile position and the X and Y offsets; this camera keeps its own Z offset
     * and type.
     */
    public void setCameraPosition(final WorldCamera camera){
        this.camera.setX(camera.getX());
        this.camera.setY(camera.getY());
        this.camera.setMoveScreenX(camera.getMoveScreenX());
        this.camera.setMoveScreenY(camera.getMoveScreenY());
    }

    public void setWorldMusic(final MusicParameters worldMusic){
        this.worldMusic = worldMusic;
    }

    public MusicParameters getWorldMusic(){
        return this.worldMusic;
    }

    public void playWorldMusic(){
        SoundMidi midi = getGameWorld().getMidiSound();
        // A level with no music stops whatever MIDI is playing instead of leaving the previous
        // track running.
        if(this.worldMusic == null){
            midi.stopMIDI();
            return;
        }
        midi.readMidi(worldMusic);
        midi.continueMidi();
    }

    public boolean isEmpty(final WorldTile currentTile){
        // A null tile counts as empty. Any other tile is empty only when it shows the tileset's
        // last column and row, the cell createNewTiles fills with.
        boolean empty = true;
        if(currentTile != null){
            final int width = getImage().getWidth() / WorldTile.TILE_SIZE - 1;
            final int height = getImage().getHeight() / WorldTile.TILE_SIZE - 1;
            if(currentTile.getColumn() != width || currentTile.getRow() != height){
                empty = false;
            }
        }
        return empty;
    }
}
