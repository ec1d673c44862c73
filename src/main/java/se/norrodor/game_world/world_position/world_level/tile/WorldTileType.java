/*
 * Lists the movement types a tile can have and steps through them cyclically, wrapping at both
 * ends.
 */
package se.norrodor.game_world.world_position.world_level.tile;

public enum WorldTileType {

    /**
     * WorldTile encodes the ordinal, so reordering these changes how encoded tiles read back.
     */
    NORMAL, UP, DOWN, LEFT, RIGHT, UP_DOWN, LEFT_RIGHT, UP_DOWN_LEFT_RIGHT, WATER, NOTHING;

    /**
     * e.g. NOTHING.next() wraps to NORMAL, and NORMAL.previous() wraps to NOTHING.
     */
    public WorldTileType next(){
        int ordinal = ordinal() + 1;
        if(ordinal >= values().length){
            ordinal = 0;
        }
        return WorldTileType.values()[ordinal];
    }

    public WorldTileType previous(){
        int ordinal = ordinal() - 1;
        if(ordinal < 0){
            ordinal = values().length - 1;
        }
        return WorldTileType.values()[ordinal];
    }
}
