/*
 * Abstract base for a transition played when entering a world. It keeps the game world, the
 * transition type and an active flag that starts true, while subclasses supply move, which
 * advances the transition, and print.
 */
package se.norrodor.game_world.enter_world;

import se.norrodor.game_world.GameWorld;

public abstract class EnterWorld {

	private final GameWorld gameWorld;
	private EnterWorldType type;
	private boolean isActive;

	public EnterWorld(EnterWorldType type, GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		this.type = type;
		this.isActive = true;
	}

	public EnterWorldType getType() {
		return type;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public abstract void move();

	public abstract void print();
}
