/*
 * Advances one WorldPosition by a step through the level's tile grid, handling the height offset
 * first, then the horizontal axis, then the vertical axis. Each axis step adds the speed to the
 * pixel offset, clamps the cell to the level bounds, and then compares the tile under the position
 * before and after the step. A step onto a higher tile, or onto a DOWN tile, is blocked and
 * snapped back, and may reverse the facing. A step onto a lower tile keeps the same screen spot by
 * trading cell rows for a negative height offset, which gravity then returns to zero as a fall.
 * The level is fetched from the GameWorld again on every call.
 */
package se.norrodor.game_world.world_position;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;

public class WorldMove {

	private GameWorld gameWorld;

	public WorldMove(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

	public void move(WorldPosition worldPosition) {

		// The height runs first, so the fall offsets that the X and Y steps add only start to drop
		// on the next call.
		moveZ(worldPosition);
		moveX(worldPosition);
		moveY(worldPosition);

	}

	private void moveX(WorldPosition worldPosition) {
		WorldLevel worldLevel = gameWorld.getLevel();
		WorldTile worldTile1 = worldLevel.getTile(worldPosition);

		// The X offset is renormalised inside this call, so getX already reflects any whole tile
		// crossed.
		worldPosition.addMoveScreenX(worldPosition.getXSpeed());

		if (worldPosition.getX() < 0) {
			worldPosition.setX(0);
			worldPosition.setMoveScreenX(0);
		} else if (worldPosition.getX() >= worldLevel.getWidth()) {
			worldPosition.setX(worldLevel.getWidth() - 1);
			worldPosition.setMoveScreenX(16);
		}

		WorldTile worldTile2 = worldLevel.getTile(worldPosition);

		if (!worldPosition.ignoreCollision()) {
			// Stepping down onto a lower tile: the Y cell moves south by the height difference
			// while the height offset drops by 16 per level, so the screen Y is unchanged. For
			// example, a difference of 2 adds 32 pixels through y and removes 32 through the
			// offset.
			if (worldTile1.getZ() > worldTile2.getZ()) {
				if (worldTile1.getTileType() != WorldTileType.LEFT_RIGHT &&
						worldTile2.getTileType() != WorldTileType.LEFT_RIGHT) {
					worldPosition.addY(worldTile1.getZ() - worldTile2.getZ());
					worldPosition.addMoveScreenZ((worldTile1.getZ() - worldTile2.getZ()) * -16);

					// A grounded position gets a speed of -4, which pushes the offset further
					// negative before gravity pulls it back.
					if (worldPosition.getZSpeed() == 0.0) {
						worldPosition.setZSpeed(-4.0);
					}
				}
			} else if (worldTile1.getZ() < worldTile2.getZ()) {
				if (worldTile1.getTileType() != WorldTileType.LEFT_RIGHT &&
						worldTile2.getTileType() != WorldTileType.LEFT_RIGHT) {
					// A higher tile acts as a wall: the position returns to the previous column,
					// and the offset is pinned to the edge it was moving toward.
					worldPosition.setX(worldTile1.getX());

					if (worldPosition.getXSpeed() > 0) {
						worldPosition.setMoveScreenX(16);
						if (worldPosition.turnIfWall() && 
								worldPosition.getDirection() == WorldDirection.EAST) {
							worldPosition.setDirection(WorldDirection.WEST);
						}
					} else {
						worldPosition.setMoveScreenX(0);
						if (worldPosition.turnIfWall() && 
								worldPosition.getDirection() == WorldDirection.WEST) {
							worldPosition.setDirection(WorldDirection.EAST);
						}
					}
				}
			} else if (worldTile1.getTileType() != worldTile2.getTileType() &&
					worldTile2.getTileType() == WorldTileType.DOWN) {
				worldPosition.setX(worldTile1.getX());

				if (worldPosition.getXSpeed() > 0) {
					worldPosition.setMoveScreenX(16);
					if (worldPosition.turnIfWall() && 
							worldPosition.getDirection() == WorldDirection.EAST) {
						worldPosition.setDirection(WorldDirection.WEST);
					}
				} else {
					worldPosition.setMoveScreenX(0);
					if (worldPosition.turnIfWall() && 
							worldPosition.getDirection() == WorldDirection.WEST) {
						worldPosition.setDirection(WorldDirection.EAST);
					}
				}
			}
		}
	}

	private void moveY(WorldPosition worldPosition) {
		WorldLevel worldLevel = gameWorld.getLevel();
		WorldTile worldTile1 = worldLevel.getTile(worldPosition);

		// Same pattern as moveX, but on the vertical axis, and UP_DOWN tiles are exempt instead of
		// LEFT_RIGHT ones.
		worldPosition.addMoveScreenY(worldPosition.getYSpeed());

		if (worldPosition.getY() < 0) {
			worldPosition.setY(0);
			worldPosition.setMoveScreenY(0);
		} else if (worldPosition.getY() >= worldLevel.getHeight()) {
			worldPosition.setY(worldLevel.getHeight() - 1);
			worldPosition.setMoveScreenY(16);
		}

		WorldTile worldTile2 = worldLevel.getTile(worldPosition);

		if (!worldPosition.ignoreCollision()) {
			if (worldTile1.getZ() < worldTile2.getZ()) {
				if (worldTile1.getTileType() != WorldTileType.UP_DOWN && 
						worldTile2.getTileType() != WorldTileType.UP_DOWN) {
					// Blocked moving up onto a higher tile: the position returns to the previous
					// row, resting just short of the lower edge (15.9) when moving down, or at 0
					// when moving up.
					worldPosition.setY(worldTile1.getY());

					if (worldPosition.getYSpeed() > 0) {
						worldPosition.setMoveScreenY(15.9);
					} else {
						worldPosition.setMoveScreenY(0);
					}
				}
			} else if (worldTile1.getZ() > worldTile2.getZ()) {
				if (worldTile1.getTileType() != WorldTileType.UP_DOWN && 
						worldTile2.getTileType() != WorldTileType.UP_DOWN) {
					// Moving north onto a lower tile is blocked. Moving south instead drops the
					// position row by row through consecutive DOWN tiles.
					if (worldPosition.getYSpeed() < 0) {
						worldPosition.setY(worldTile1.getY());
						worldPosition.setMoveScreenY(0);
					} else {
						// Each row moved south is matched by a 16-pixel rise in the height offset,
						// so the screen Y holds. The loop ends at the first tile below that is not
						// DOWN.
						while (worldTile2.getTileType() == WorldTileType.DOWN) {
							worldPosition.addY(1);
							worldPosition.addMoveScreenZ(-16);
							worldTile2 = worldLevel.getTile(worldPosition);
							worldPosition.setZSpeed(-4);
						}
					}
				}
			} else if (worldTile1.getTileType() != worldTile2.getTileType() &&
					worldTile2.getTileType() == WorldTileType.DOWN) {
				if (worldPosition.getYSpeed() < 0) {
					worldPosition.setY(worldTile1.getY());
					worldPosition.setMoveScreenY(0);
				} else {
					while (worldTile2.getTileType() == WorldTileType.DOWN) {
						worldPosition.addY(1);
						worldPosition.addMoveScreenZ(-16);
						worldTile2 = worldLevel.getTile(worldPosition);
						worldPosition.setZSpeed(-4);
					}
				}
			}
		}
	}

	private static void moveZ(WorldPosition worldPosition) {
		// The offset is capped at 0, which also zeroes zSpeed. Gravity is then added, for example
		// offset -10 at speed -4 with gravity 0.5 becomes offset -14 at speed -3.5.
		worldPosition.addMoveScreenZ(worldPosition.getZSpeed());

		worldPosition.addZSpeed(worldPosition.getJumpAcceleration());
	}

}
