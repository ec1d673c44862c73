/*
 * Names the player's special actions, each paired with a fixed flag, read through
 * supportSwitchToTalk, that says whether the action allows switching to talking. Only NOTHING,
 * STAND_DO_NOT_MOVE, TALK, INVENTORY, PULL_SWORD_FROM_STONE and SHOOT_KING set the flag to true;
 * every other constant sets it to false.
 */
package se.norrodor.game.position.organism.game_player.special_action;

public enum GamePlayerSpecialActionState {
	
	NOTHING(true), STAND_DO_NOT_MOVE(true), TALK(true), SHOW_OBJECT(false), REMOTE_OBJECT(false), TAKE(false), INVENTORY(true), SWORD_SPIN(false), JUMP_ROLL(false), 
	PULL_LEVER(false), CLIMB_MOVING_OBJECT(false), ROPE_SWING(false), PULL_SWORD_FROM_STONE(true), CLIMB_POLE_MOVING_OBJECT(false), INDY(false), TRIP_ON_STONE(false), 
	PUSH(false), MOON_LANDER(false), AIR_FALL(false), SCARED_RUN(false), CUT_DOWN_PRINCESS(false), SPACESHIP(false), ENTER_DOOR(false), AIRPLANE(false), SHOCKED_STAND(false), 
	HAPPY_STAND(false), SHOOT_KING(true), TELEPORT(false), AIR_FALL_STAND(false), TELEPORT_VANISH(false), STAND_BAG(false), MOON_KING_END(false), JUMP_DEMONSTRATION(false), 
	DOUBLE_JUMP_DEMONSTRATION(false), RUN_IN_SKELETON(false), PLANET_GETS_DESTROYED(false), WALK_TO_SPOT(false), SHOCKED_DO_NOTHING(false);

	boolean supportSwitchToTalk;
	
	private GamePlayerSpecialActionState(boolean supportSwitchToTalk){
		this.supportSwitchToTalk = supportSwitchToTalk;
	}
	
	public boolean supportSwitchToTalk(){
		return supportSwitchToTalk;
	}
}
