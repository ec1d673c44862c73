/*
 * Describes one cell of a level grid: its grid position x and y, a height z, a movement type, and
 * the column and row of the tileset image it shows. A tile converts to and from a flat tileset
 * index (row times tiles per image row, plus column). It also converts to and from a string of
 * base-36 digits, one each for column, row, z and type ordinal.
 */
package se.norrodor.game_world.world_position.world_level.tile;

import se.norrodor.screen.ElfImage;
import se.norrodor.util.Base36Util;

public class WorldTile {

    private short z;
    private short x;
    private short y;
    private WorldTileType type;
    private short column;
    private short row;
    /**
     * Edge length in pixels, used both for grid cells and for tileset cells.
     */
    public static final byte TILE_SIZE = 16;
    public static final short EMPTY_TILE = 299;

    public WorldTile(final short column, final short row, final short x, final short y, final short z, final WorldTileType type) {
        this.z = z;
        this.x = x;
        this.y = y;
        this.type = type;
        this.column = column;
        this.row = row;
    }

    public WorldTile(final int tile, final ElfImage image, final short x, final short y, final short z, final WorldTileType tileType){
        this.z = z;
        this.x = x;
        this.y = y;
        this.type = tileType;
        // Splits a flat index by the image width in tiles; e.g. a 160 pixel wide image has 10 per
        // row, so index 23 gives column 3, row 2.
        column = (short)(tile % (image.getWidth() / TILE_SIZE));
        row = (short)(tile / (image.getWidth() / TILE_SIZE));
    }

    public String getStringTile() {
        // Grid x and y are not encoded; getWorldTile takes them from its caller.
        return (new String(Base36Util.getBase36Value(column, 1))
                + new String(Base36Util.getBase36Value(row, 1))
                + new String(Base36Util.getBase36Value(z, 1))
                + new String(Base36Util.getBase36Value(type.ordinal(), 1)));
    }

    public int getIntTile(final ElfImage image){
        // Inverse of the index constructor: with 10 tiles per row, row 2 and column 3 give 23.
        return image.getWidth() / TILE_SIZE * getRow() + getColumn();
    }

    public short getColumn() {
        return column;
    }

    public short getRow() {
        return row;
    }

    public short getZ() {
        return z;
    }

    public short getX() {
        return x;
    }

    public short getY() {
        return y;
    }

    public WorldTileType getTileType() {
        return type;
    }

    public void setColumn(final short column) {
        this.column = column;
    }

    public void setRow(final short row) {
        this.row = row;
    }

    public void setZ(final short z) {
        this.z = z;
    }

    public void setX(final short x) {
        this.x = x;
    }

    public void setY(final short y) {
        this.y = y;
    }

    public void setTileType(final WorldTileType type) {
        this.type = type;
    }

    public static WorldTile getWorldTile(final String worldTile, final short x, final short y) {
        WorldTile tile = null;
        // Any string that is not exactly four characters long yields null.
        if(worldTile.length() == 4){
            final short column = (short)Base36Util.getIntFromBase36CharArray(worldTile.substring(0, 1).toCharArray());
            final short row = (short)Base36Util.getIntFromBase36CharArray(worldTile.substring(1, 2).toCharArray());
            final short z = (short)Base36Util.getIntFromBase36CharArray(new char[]{worldTile.charAt(2)});
            final int typeOrdinal = Base36Util.getIntFromBase36CharArray(new char[]{worldTile.charAt(3)});
            // An ordinal past the last constant throws ArrayIndexOutOfBoundsException.
            final WorldTileType type = WorldTileType.values()[typeOrdinal];
            tile = new WorldTile(column, row, x, y, z, type);
        }
        return tile;
    }
}
