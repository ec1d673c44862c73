/*
 * Base type for the world player's special actions: each instance holds the shared GameWorld and
 * the state that names it. The static factory turns a state into a new action of the matching
 * subclass. Subclasses supply move for one step of logic, print for drawing and reset to restore
 * their start values.
 */
package se.norrodor.game_world.world_position.world_player.special_action;

import se.norrodor.game_world.GameWorld;

public abstract class WorldPlayerSpecialAction {
	private final GameWorld gameWorld;
	private final WorldPlayerSpecialActionState state;
	
	public WorldPlayerSpecialAction(GameWorld gameWorld, 
			WorldPlayerSpecialActionState state) {
		this.gameWorld = gameWorld;
		this.state = state;
	}
	
	public GameWorld getGameWorld() {
		return gameWorld;
	}
	
	public WorldPlayerSpecialActionState getState() {
		return state;
	}
	
	/**
	 * Each call builds a new action, and its constructor loads its animations, so nothing is
	 * shared between calls. A null state throws at the switch. Every current enum value has its
	 * own case.
	 */
	public static WorldPlayerSpecialAction getWorldPlayerSpecialAction(
			WorldPlayerSpecialActionState state, GameWorld gameWorld) {
		WorldPlayerSpecialAction action;
		
		switch(state) {
			case DROWN: 
				action = new WorldPlayerSpecialActionDrowning(gameWorld);
				break;
			case LEAVE_WORLD: 
				action = new WorldPlayerSpecialActionLeaveWorld(gameWorld);
				break;
			case SHOW_OBJECT:
				action = new WorldPlayerSpecialActionShowObject(gameWorld);
				break;
			case SHOCKED:
				action = new WorldPlayerSpecialActionShocked(gameWorld);
				break;
			case TROUBLE:
				action = new WorldPlayerSpecialActionFight(gameWorld);
				break;
			default:
				action = null;
				break;
		}
		
		return action;
	}
	
	public abstract boolean move();
	
	public abstract void print();
	
	public abstract void reset();
}
