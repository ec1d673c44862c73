/*
 * Plays a one-shot lever-pulling animation while holding the player still. Each move call zeroes
 * the player's horizontal speed and steps the animation. When the last frame is reached,
 * moveAnimation ends the special action by setting the player's special action state to NOTHING
 * and has the outfit draw its weapon again. print draws the current frame beside the player,
 * mirrored by facing.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionPullLever extends GamePlayerSpecialAction {
	private Animation pull;

	public GamePlayerSpecialActionPullLever(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		pull = getGame().getAnimation(20, 30, 0, 387, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		pull.setLoop(false);
	}

	private void setProperties() {
	}

	@Override
	public boolean move() {
		// This is applied on every frame, so the player cannot slide while pulling.
		getGame().getGamePlayer().setxSpeed(0);
		moveAnimation();

		return false;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// The x position gets a 2-pixel offset whose sign depends on facing, from NumberUtil, and
		// one more pixel when facing right, so the sprite lines up in both directions.
		int x = gamePlayer.getXPosition(pull, level) + (int)NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
		int y = gamePlayer.getYPosition(pull, level);
		if (!gamePlayer.isLooksLeft()) {
			x++;
		}

		draw.drawImage(pull, x, y, gamePlayer.isLooksLeft());
	}

	@Override
	public void moveAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();

		pull.step();

		// The animation does not loop, so this check becomes true once and ends the special
		// action.
		if (pull.isLastFrame()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		}
	}

	@Override
	public void reset() {
		// Rewinds to the first frame so the next pull starts from the beginning.
		pull.setFirstFrame();
	}
}
