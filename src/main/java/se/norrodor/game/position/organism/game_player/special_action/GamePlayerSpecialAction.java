/*
 * Picks and runs the player's current special action, with one subclass per
 * GamePlayerSpecialActionState value. A caller gets an instance from getSpecialAction, either from
 * a state directly or from the state the game's player holds, then drives it through move,
 * moveAnimation, print and reset. Subclasses reach the shared game, and through it the player, by
 * getGame and getGamePlayer. The base class itself keeps only the game and an optional
 * MovePrintObject.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public abstract class GamePlayerSpecialAction {
	
	/**
	 * Read and written only through setMovePrintObject and getMovePrintObject, and stays null
	 * until the setter is called.
	 */
	private MovePrintObject object;

	/**
	 * Fixed at construction and handed out by getGame; the actions reach the player, input, level,
	 * mover and drawing through it.
	 */
	private final Game game;
	
	public GamePlayerSpecialAction(Game game) {
		this.game = game;
	}
	
	/**
	 * Reads the state last set on the game's player and delegates to the two-argument overload, so
	 * a state reset to NOTHING, as the air fall does on landing, yields a do-nothing action here.
	 */
	public static final GamePlayerSpecialAction getSpecialAction(Game game) {
		final GamePlayer gamePlayer;
		final GamePlayerSpecialActionState state;
		
		gamePlayer = game.getGamePlayer();
		state = gamePlayer.getGamePlayerSpecialActionState();
		
		return getSpecialAction(state, game);
	}
	
	/**
	 * Builds a new object on every call, so per-action fields such as the airplane's heading start
	 * over each time; a caller that needs them to carry on must keep the returned instance. States
	 * without a case, NOTHING among them, fall to the default do-nothing action, and a null state
	 * throws NullPointerException when the switch reads it.
	 */
	public static final GamePlayerSpecialAction getSpecialAction(GamePlayerSpecialActionState state, Game game) {
		final GamePlayerSpecialAction specialAction;
		
		switch (state) {
			case TALK:						specialAction = new GamePlayerSpecialActionTalk(game);				break;
			case SHOW_OBJECT: 				specialAction = new GamePlayerSpecialActionShowObject(game);		break;
			case REMOTE_OBJECT:				specialAction = new GamePlayerSpecialActionRemote(game);			break;
			case TAKE: 						specialAction = new GamePlayerSpecialActionTake(game);				break;
			case INVENTORY: 				specialAction = new GamePlayerSpecialActionInventory(game);			break;
			case SWORD_SPIN: 				specialAction = new GamePlayerSpecialActionSwordSpin(game); 		break;
			case JUMP_ROLL: 				specialAction = new GamePlayerSpecialActionJumpRoll(game); 			break;
			case PULL_LEVER: 				specialAction = new GamePlayerSpecialActionPullLever(game); 		break;
			case CLIMB_MOVING_OBJECT: 		specialAction = new GamePlayerSpecialActionClimbMovingObject(game); break;
			case ROPE_SWING:				specialAction = new GamePlayerSpecialActionRopeSwing(game);			break;
			case PULL_SWORD_FROM_STONE:		specialAction = new GamePlayerSpecialActionPullSwordFromRock(game); break;
			case CLIMB_POLE_MOVING_OBJECT: 	specialAction = new GamePlayerSpecialActionClimbPoleMovingObject(game);break;
			case INDY: 						specialAction = new GamePlayerSpecialActionIndy(game);break;
			case TRIP_ON_STONE: 			specialAction = new GamePlayerSpecialActionTripOnStone(game);break;
			case PUSH: 						specialAction = new GamePlayerSpecialActionPush(game);break;
			case MOON_LANDER: 				specialAction = new GamePlayerSpecialActionMoonLander(game);break;
			case AIR_FALL:					specialAction = new GamePlayerSpecialActionAirFall(game); break;
			case SCARED_RUN:				specialAction = new GamePlayerSpecialActionScaredRun(game); break;
			case CUT_DOWN_PRINCESS:			specialAction = new GamePlayerSpecialActionCutDownPrincess(game); break;
			case SPACESHIP:					specialAction = new GamePlayerSpecialActionSpaceShip(game); break;
			case ENTER_DOOR:				specialAction = new GamePlayerSpecialActionEnterDoor(game); break;
			case AIRPLANE:					specialAction = new GamePlayerSpecialActionAirplane(game); break;
			case SHOCKED_STAND:				specialAction = new GamePlayerSpecialActionShockedStand(game); break;
			case HAPPY_STAND:				specialAction = new GamePlayerSpecialActionHappyStand(game); break;
			case SHOOT_KING:				specialAction = new GamePlayerSpecialActionShootKing(game); break;
			case TELEPORT:					specialAction = new GamePlayerSpecialActionTeleport(game); break;
			case AIR_FALL_STAND:			specialAction = new GamePlayerSpecialActionFallStand(game); break;
			case TELEPORT_VANISH:			specialAction = new GamePlayerSpecialActionTeleportVanish(game); break;
			case STAND_BAG:					specialAction = new GamePlayerSpecialActionStandBag(game); break;
			case MOON_KING_END:				specialAction = new GamePlayerSpecialActionMoonKingEnd(game); break;
			case JUMP_DEMONSTRATION:		specialAction = new GamePlayerSpecialActionJumpDemonstration(game); break;
			case DOUBLE_JUMP_DEMONSTRATION:	specialAction = new GamePlayerSpecialActionDoubleJumpDemonstration(game); break;
			case RUN_IN_SKELETON:			specialAction = new GamePlayerSpecialActionRunInSkeleton(game); break;
			case PLANET_GETS_DESTROYED:		specialAction = new GamePlayerSpecialActionPlanetGetsDestroyed(game); break;
			case WALK_TO_SPOT:				specialAction = new GamePlayerSpecialActionWalkToSpot(game); break;
			case SHOCKED_DO_NOTHING:		specialAction = new GamePlayerSpecialActionShockedDoNothing(game); break;
			default: 						specialAction = new GamePlayerSpecialActionDoNothing(game);
		}
		
		return specialAction;
	}
	
	// Public methods
	
	public abstract boolean move();
	public abstract void moveAnimation();
	public abstract void print();
	public abstract void reset();
	
	public Game getGame() {
		return game;
	}
		
	/**
	 * Asks the game on every call instead of caching, so it always returns the player the game
	 * holds at that moment.
	 */
	public GamePlayer getGamePlayer() {
		return game.getGamePlayer();
	}
	
	public void setMovePrintObject(MovePrintObject object) {
		this.object = object;
	}
	
	public MovePrintObject getMovePrintObject() {
		return object;
	}
	
}
