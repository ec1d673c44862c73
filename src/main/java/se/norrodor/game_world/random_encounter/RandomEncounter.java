/*
 * Base for encounters triggered while walking the world map, holding the GameWorld. The static
 * factory builds the subclass matching a RandomEncounterType and returns null for any type it does
 * not handle, so callers must check for null.
 */
package se.norrodor.game_world.random_encounter;

import se.norrodor.game_world.GameWorld;

public abstract class RandomEncounter {

	private final GameWorld gameWorld;

	public RandomEncounter(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}

	public final static RandomEncounter getRandomEncounter(RandomEncounterType type, GameWorld gameWorld) {
		RandomEncounter encounter;

		switch (type) {
		case SWORD_STONE:
			encounter = new SwordStoneRandomEncounter(gameWorld);
			break;
		case CAVE:
			encounter = new CaveRandomEncounter(gameWorld);
			break;
		case MOON:
			encounter = new MoonRandomEncounter(gameWorld);
			break;
		default:
			encounter = null;
			break;

		}

		return encounter;
	}

	public abstract void move();
}
