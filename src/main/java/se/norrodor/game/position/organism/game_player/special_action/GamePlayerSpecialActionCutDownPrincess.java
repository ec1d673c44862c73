/*
 * Runs a scripted sword attack as a small state machine that advances once per move call. INIT
 * readies the sword, CHANGE_WEAPON waits for the draw to finish, JUMP launches the player and
 * waits for the top of the jump, ATTACK swings once, and WAIT stands the player after landing.
 * Every call also moves the player and the outfit. reset must run before the first move, since it
 * is the only place state gets a starting value.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerSword;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;

public class GamePlayerSpecialActionCutDownPrincess extends GamePlayerSpecialAction {
	
	private enum ActionState {
		INIT, JUMP, ATTACK, WAIT, CHANGE_WEAPON
	};
	
	private ActionState state;

	public GamePlayerSpecialActionCutDownPrincess(Game game) {
		super(game);
	}

	@Override
	public boolean move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		switch (state) {
		case INIT:
			// If the sword is already the weapon, only the draw is requested; otherwise the weapon
			// is switched to the sword first.
			if (gamePlayer.getGamePlayerWeapon() == GamePlayerWeaponType.SWORD) {
				gamePlayer.getGamePlayerOutfit().setDrawWeapon();
			} else {
				gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.SWORD);
				gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
			}

			state = ActionState.CHANGE_WEAPON;
			break;

		case JUMP:
			// On the ground the player is launched at upward speed 6. Later ticks wait until the
			// vertical speed is no longer negative, meaning the top of the jump, before attacking.
			// A player who is already airborne goes straight to waiting.
			if (!gamePlayer.isInAir()) {
				gamePlayer.setInAir(true);
				gamePlayer.setySpeed(-6.0);
			} else if (gamePlayer.getySpeed() >= 0) {
				state = ActionState.ATTACK;
			}
			break;

		case ATTACK:
			((GamePlayerSword) gamePlayer.getGamePlayerOutfit()).swordSwing();
			state = ActionState.WAIT;
			break;
			
		case WAIT:
			// WAIT is the final state; landing sets the player state to STAND.
			if (!gamePlayer.isInAir()) {
				gamePlayer.setGamePlayerState(GamePlayerState.STAND);
			}
			break;

		case CHANGE_WEAPON:
			if (gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) {
				state = ActionState.JUMP;
			}
			break;
		}

		move.move(gamePlayer);
		gamePlayer.getGamePlayerOutfit().move(true);

		return false;
	}

	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		GamePlayerOutfit gamePlayerOutfit = gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon());
		int yStart;
		
		// Legs are drawn first and return the y where the outfit for the current weapon starts.
		yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, gamePlayerOutfit.supportsSkip());
		gamePlayerOutfit.print(yStart);
	}

	@Override
	public void moveAnimation() {
	}

	@Override
	public void reset() {
		state = ActionState.INIT;
	}

}
