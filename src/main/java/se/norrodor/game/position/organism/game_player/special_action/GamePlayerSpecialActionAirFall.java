/*
 * Plays the player's fall through the air. Each move step lets the shared mover carry the player.
 * Once the player has died or is no longer in the air, the state goes back to NOTHING, so the next
 * factory lookup yields a do-nothing action. The fall image is drawn on one frame only, because
 * moveAnimation never steps it.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionAirFall extends GamePlayerSpecialAction {
	
	// Properties
	
	private Animation fall;
	
	public GamePlayerSpecialActionAirFall(Game game) {
		super(game);
		
		setAnimation();
	}
	
	private void setAnimation() {
		fall = getGame().getAnimation(19, 26, 1, 78, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}

	@Override
	public boolean move() {
		final Move move;
		final GamePlayer gamePlayer;
		
		move = getGame().getMove();
		gamePlayer = getGame().getGamePlayer();
		
		move.move(gamePlayer);
		
		// Death is checked first, so only a player who lands alive gets setDrawWeapon on the
		// outfit.
		if (!gamePlayer.isAlive()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}
		else if (!gamePlayer.isInAir()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		}
		
		return false;
	}

	@Override
	public void moveAnimation() {
		// Do not animate
	}

	@Override
	public void print() {
		final Draw draw;
		final GamePlayer gamePlayer;
		final NewLevel level;
		
		draw = getGame().getDraw();
		gamePlayer = getGame().getGamePlayer();
		level = getGame().getLevel();
		
		draw.drawImage(fall, gamePlayer, level);
	}

	@Override
	public void reset() {
		// Do nothing
	}

}
