/*
 * Builds one encounter per RandomEncounterType at construction. On each move, it computes an index
 * for the tile under the player in the random-encounter level and forwards the call to the
 * encounter stored under that index, if any.
 */
package se.norrodor.game_world.random_encounter;

import java.util.HashMap;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;

public class RandomEncounterHandler {

	private HashMap<Integer, RandomEncounter> randomEncounterMap;
	private final GameWorld gameWorld;

	public RandomEncounterHandler(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		generateRandomEncounterList();
	}

	public void move() {
		WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		WorldLevel level = gameWorld.getRandomEncounters();

		// The level image width divided by 16 is used as the row length. For example, a 320-pixel
		// image gives 20, so column 3, row 2 yields index 43.
		int width = level.getImage().getWidth() / 16;
		WorldTile worldTile = level.getTile(worldPlayer);

		int tile = worldTile.getColumn() + worldTile.getRow() * width;

		// Keys are type ordinals, so only indices 0, 1 and 2 find an encounter; any other tile
		// does nothing.
		RandomEncounter randomEncounter = randomEncounterMap.get(tile);

		if (randomEncounter != null) {
			randomEncounter.move();
		}

	}

	private void generateRandomEncounterList() {
		randomEncounterMap = new HashMap<>();

		for (RandomEncounterType type : RandomEncounterType.values()) {
			RandomEncounter randomEncounter = RandomEncounter.getRandomEncounter(type, gameWorld);

			if (randomEncounter != null) {
				// Types for which the factory returns null get no entry.
				randomEncounterMap.put(type.ordinal(), randomEncounter);
			}

		}

	}

}
