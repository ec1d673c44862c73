/*
 * Abstract base for a transition played when leaving a world. It holds the game world, the
 * transition type, the NextAction to run afterwards and an active flag that starts true.
 * Subclasses implement move and print.
 */
package se.norrodor.game_world.leave_world;

import se.norrodor.game_world.GameWorld;
import se.norrodor.next_action.NextAction;

public abstract class LeaveWorld {

	private final GameWorld gameWorld;
	private final NextAction nextAction;
	private LeaveWorldType type;
	private boolean isActive;

	public LeaveWorld(LeaveWorldType type, NextAction nextAction, GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		this.nextAction = nextAction;
		this.type = type;
		this.isActive = true;
	}

	public LeaveWorldType getType() {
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

	public NextAction getNextAction() {
		return nextAction;
	}

	public abstract void move();

	public abstract void print();
}
