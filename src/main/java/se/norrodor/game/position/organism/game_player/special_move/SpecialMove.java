/*
 * Defines the base for the player's special moves and a factory that builds one from its type.
 * moveSpecialMoves calls move() on the player's stored instance for each move type the player
 * lists, so every listed type must also have an entry in the map.
 */
package se.norrodor.game.position.organism.game_player.special_move;

import java.util.HashMap;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public abstract class SpecialMove {

	private SpecialMoveType type;
	private Game game;
	
	public SpecialMove(SpecialMoveType type, Game game){
		this.type = type;
		this.game = game;
	}
	
	public static final void moveSpecialMoves(GamePlayer gamePlayer){
		HashMap<SpecialMoveType, SpecialMove> specialMovesMap = gamePlayer.getGamePlayerSpecialMove();
		for(SpecialMoveType type : gamePlayer.getSpecialMovesType()){
			specialMovesMap.get(type).move();
		}
	}
	
	public static final SpecialMove getSpecialMove(SpecialMoveType type, Game game){
		SpecialMove specialMove = null;
		switch(type){
			case DOUBLE_JUMP:
				specialMove = new SpecialMoveDoubleJump(game);
				break;
		}
		// Types without a case leave this null.
		return specialMove;
	}
	
	public abstract void move();

	public SpecialMoveType getType() {
		return type;
	}

	public Game getGame() {
		return game;
	}
	
}
