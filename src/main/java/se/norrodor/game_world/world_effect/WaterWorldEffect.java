/*
 * Makes water tiles in view occasionally spawn water world objects. print draws nothing, so
 * anything visible comes from the spawned objects. Each move scans the tiles around the camera and
 * rolls a random chance for each water tile. On a hit it adds a new water object at that tile,
 * unless a horizontal neighbour is non-water. In that case the rest of the tile's column is
 * skipped instead.
 */
package se.norrodor.game_world.world_effect;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldCamera;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_object.WaterWorldObject;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_object.WorldObjectType;
import se.norrodor.main.logic.LogicSwitch;

public class WaterWorldEffect extends WorldEffect {
    /**
     * Odds of one in RANDOM: nextInt(800) returns 0 with probability 1/800, so an eligible water
     * tile in view spawns on average once every 800 moves.
     */
    private int RANDOM = 800;

    public WaterWorldEffect(GameWorld gameWorld) {
        super(WorldEffectType.WATER, gameWorld);
    }

    @Override
    public void print() {
    }

    @Override
    public void move() {
        WorldLevel worldLevel = getGameWorld().getLevel();
        WorldCamera camera = worldLevel.getCamera();

        // The camera coordinates are added directly to the loop counters as tile indices for
        // getTile.
        int xPos = camera.getX();
        int yPos = camera.getY();

        // The scan runs one column and row before the view and up to two beyond GAME_WIDTH/16 and
        // GAME_HEIGHT/16, giving a margin on every side.
        for (int i = -1; i < LogicSwitch.GAME_WIDTH / 16 + 2; i++) {
            for (int j = -1; j < LogicSwitch.GAME_HEIGHT / 16 + 2; j++) {
                WorldTile currentTile = worldLevel.getTile(i + xPos, j + yPos);

                // The random draw comes last, so it is consumed only for water tiles. A null tile
                // or tile type skips the cell.
                if (currentTile != null && currentTile.getTileType() != null && currentTile.getTileType() == WorldTileType.WATER
                        && getGameWorld().getRandom().nextInt(RANDOM) == 0) {
                    // A null neighbour does not count as non-water, so only an existing non-water
                    // neighbour ends the column.
                    WorldTile left = worldLevel.getTile(currentTile.getX() - 1, currentTile.getY());
                    WorldTile right = worldLevel.getTile(currentTile.getX() + 1, currentTile.getY());

                    // Stop scanning this column when the water tile borders a non-water tile
                    if ((left != null && left.getTileType() != WorldTileType.WATER) || (right != null && right.getTileType() != WorldTileType.WATER)) {
                        break;
                    }

                    CleanWorldPosition position = new CleanWorldPosition();
                    position.setX(currentTile.getX());
                    position.setY(currentTile.getY());

                    // The cast requires WorldObject.getNewWorldObject to return a WaterWorldObject
                    // for WorldObjectType.WATER; anything else throws ClassCastException.
                    WaterWorldObject object = (WaterWorldObject) WorldObject.getNewWorldObject(position, WorldObjectType.WATER, getGameWorld());
                    getGameWorld().addWorldObject(object);
                }
            }
        }
    }
}
