/*
 * Keeps the player in place while the inventory menu is open. Each tick the player slows down,
 * moves, and gets a JUMP, SLIDE or STAND state. The action hands back to NOTHING once the menu is
 * empty or the player is dead.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;

public class GamePlayerSpecialActionInventory extends GamePlayerSpecialAction {

	public GamePlayerSpecialActionInventory(Game game) {
		super(game);
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		Move move = this.getGame().getMove();
		// Leaving the action still lets the rest of this tick's slowdown and movement run.
		if(this.getGame().getInventoryMenuHandler().isEmpty() || gamePlayer.isAlive() == false) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}
		gamePlayer.moveSlowerX(this.getGame());
		move.move(gamePlayer);
		if(gamePlayer.isInAir()) {
			gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
		}
		else if(gamePlayer.getxSpeed() != 0.0) {
			gamePlayer.setGamePlayerState(GamePlayerState.SLIDE);
		}
		else {
			gamePlayer.setGamePlayerState(GamePlayerState.STAND);
		}
		return false;
	}

	@Override
	public void print() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		// The outfit is chosen for the current weapon and drawn above the legs, starting at the y
		// that printLegs returns.
		gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).print(yStart);
	}

	@Override
	public void moveAnimation() {
		// Steps the outfit animation with the flag set to true.
		this.getGame().getGamePlayer().getGamePlayerOutfit().move(true);
	}
	@Override
	public void reset() {
		
	}

}
