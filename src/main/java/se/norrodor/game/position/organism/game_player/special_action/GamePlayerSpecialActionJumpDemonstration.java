/*
 * Makes the player do one jump, then waits for the landing and hands back control. After landing
 * it goes to TALK if a dialog prompt is active, otherwise to NOTHING. hasJumped separates the
 * take-off phase from the landing phase, and reset() clears it.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.SoundEffectParameters;

public class GamePlayerSpecialActionJumpDemonstration extends
		GamePlayerSpecialAction {

	private boolean hasJumped;
	
	public GamePlayerSpecialActionJumpDemonstration(Game game) {
		super(game);
		this.reset();
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		// The jump waits until the player is on the ground, so an action started in the air first
		// lands.
		if(this.hasJumped == false) {
			if(gamePlayer.isInAir() == false) {
				this.getGame().addSound(SoundEffectParameters.JUMP);
				// Takes off with a jump of 7.0, plays the jump sound and marks the jump as done,
				// so it happens only once.
				gamePlayer.jump(7.0);
				this.hasJumped = true;
				gamePlayer.getGamePlayerOutfit().move(true);
			}
		}
		else {
			// Landing puts the weapon away and ends the action.
			if(gamePlayer.isInAir() == false) {
				this.getGamePlayer().getGamePlayerOutfit().setWithDrawWeapon();
				if(this.getGame().getDialogPrompt().isActive()) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
				}
				else {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				}
			}
		}
		// Movement and outfit animation run every tick in both phases.
		this.getGame().getMove().move(this.getGamePlayer());
		gamePlayer.getGamePlayerOutfit().move(true);
		return false;
	}

	@Override
	public void print() {
		this.getGamePlayer().getGamePlayerOutfit().print(this.getGamePlayer().getGamePlayerLeg().printLegs(this.getGamePlayer(), true));
	}

	@Override
	public void moveAnimation() {
		
	}

	@Override
	public void reset() {
		this.hasJumped = false;
		// reset() is also called from the constructor, so the player or outfit may not exist yet;
		// the weapon is drawn only when both are present.
		if(this.getGamePlayer() != null && this.getGamePlayer().getGamePlayerOutfit() != null) {
			this.getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
		}
	}

}
