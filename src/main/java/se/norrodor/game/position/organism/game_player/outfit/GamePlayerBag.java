/*
 * Draws and animates the player's body when no weapon is held. getAnimation() maps the player
 * state to a body animation, or to null for swinging and climbing, where the player's common part
 * draws and moves instead. move(boolean) handles the weapon action and lets the extra fire key
 * switch to the secondary weapon. It then sets the body frame: jump frames follow vertical speed
 * and walking frames copy the leg frame. print() draws that animation with per-state offsets.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * The bag class, in here we handle the body itself.
 */
public class GamePlayerBag extends GamePlayerOutfit {

	private Animation bodyWalk;
	private Animation bodyWalkSlow;
	private Animation bodyJump;
	private Animation bodyStand;
	private Animation bodySlide;
	private Animation bodyFoundItem;
	/**
	 * Rises by 0.5 each move tick and wraps below 2, giving 0, 0.5, 1, 1.5; as an int that is 0,
	 * 0, 1, 1, which alternates the two jump frames used when rising or falling fast.
	 */
	private double armFrame;

	/**
	 * @param gamePlayer
	 *            the game player to apply the bag to
	 */
	public GamePlayerBag(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.BAG);
		setAnimaiton();
		armFrame = 0;
	}

	/**
	 * Set the frames.
	 */
	private void setAnimaiton() {
		bodyWalk = getGame().getAnimation(27, 24, 0, 98, 10, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		bodyJump = getGame().getAnimation(26, 25, 271, 98, 7, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		bodyStand = getGame().getAnimation(21, 23, 454, 98, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		bodySlide = getGame().getAnimation(21, 22, 477, 65, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		bodyFoundItem = getGame().getAnimation(18, 32, 458, 65, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		bodyWalkSlow = getGame().getAnimation(19, 24, 169, 124, 10, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
	}

	@Override
	public void print(int yStart) {
		GamePlayer gamePlayer = getGamePlayer();
		Game game = gamePlayer.getGame();
        Draw draw = game.getDraw();
        NewLevel level = game.getLevel();
		Animation animation = getAnimation();
		boolean looksLeft = gamePlayer.isLooksLeft();
		int xShift = 0;
		// Default offsets are x 0 and y 2; JUMP raises y to 5, RUN and WALK set y to 3, and SLIDE
		// facing left takes one more pixel off the x shift from getNegatedValue.
		int yShift = 2;

		switch (gamePlayer.getGamePlayerState()) {
			case STAND:
			case DUCK:
				xShift = (int)NumberUtil.getNegatedValue( 2, gamePlayer.isLooksLeft());
				break;
			case RUN:
				yShift = 3;
				xShift = (int)NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft());
				break;
			case WALK:
				yShift = 3;
				xShift = (int)NumberUtil.getNegatedValue(4, gamePlayer.isLooksLeft());
				break;
			case JUMP:
				yShift += 3;
				break;
			case SLIDE:
				xShift = (int)NumberUtil.getNegatedValue( 3, gamePlayer.isLooksLeft());
				if (gamePlayer.isLooksLeft()) {
					xShift--;
				}
				break;
			case SWING:
			case CLIMB_LADDER:
			case CLIMB_POLE:
				// getAnimation returns null for these states, so only the common part is drawn.
				gamePlayer.getGamePlayerCommon().print(yStart);
				break;
			default:
				break;
		}

		if (animation != null) {
        	int xPosition = gamePlayer.getXPosition(animation, level) + xShift;
        	int yPosition = gamePlayer.getYPosition(animation, level) + yShift + yStart;

			draw.drawImage(animation, xPosition, yPosition, looksLeft);
		}
	}

	/**
	 * Gets the body animation for the current state.
	 *
	 * @return the body animation, or null when the common part handles the state
	 */
	private Animation getAnimation () {
		Animation animation;
		GamePlayer gamePlayer = getGame().getGamePlayer();

		switch (gamePlayer.getGamePlayerState()) {
			case STAND:
			case DUCK:
				animation = bodyStand;
				break;
			case RUN:
				animation = bodyWalk;
				break;
			case JUMP:
				animation = bodyJump;
				break;
			case SLIDE:
				animation = bodySlide;
				break;
			case WALK:
				animation = bodyWalkSlow;
				break;
			default:
				animation = null;
				break;
		}
		return animation;
	}

	@Override
	public void move() {
		// Shares the per-tick logic with move(boolean), since the bag has no firing of its own.
		move(true);
	}

	@Override
	public void move(boolean animateOnly) {
		KeyInput keys = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer =	getGamePlayer();
		Animation animation = getAnimation();

		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());

		switch (gamePlayer.getGamePlayerAction()) {
			case WITHDRAW_WEAPON :
				// There is no withdraw animation: the weapon switches at once, the action becomes
				// DRAW_WEAPON and, with no break, control falls into NORMAL so the extra fire key
				// is still checked this tick.
				gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
				gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
			case NORMAL :
				if (keys.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, gamePlayer)) {
					gamePlayer.switchToSecondaryWeapon();
				}
				break;
			case DRAW_WEAPON :
				// The bag has no draw animation, so DRAW_WEAPON ends on the next tick.
				gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				break;
			default :
		}

		if (animation == bodyJump) {
			// Jump frame by y speed: below -2 gives frame 0 or 1 from armFrame, below -1 gives 2,
			// below 1 gives 3, below 2 gives 4, and anything else gives 5 or 6; for example, a
			// ySpeed of 0.5 gives frame 3.
			if (gamePlayer.getySpeed() < -2) {
				bodyJump.setFrame((int) armFrame);
			}
			else if (gamePlayer.getySpeed() < -1) {
				bodyJump.setFrame(2);
			}
			else if (gamePlayer.getySpeed() < 1) {
				bodyJump.setFrame(3);
			}
			else if (gamePlayer.getySpeed() < 2) {
				bodyJump.setFrame(4);
			}
			else {
				bodyJump.setFrame((int) armFrame + 5);
			}
		}
		else if (animation == bodyWalkSlow) {
			// Walking frames are copied from the leg so that body and legs stay in step.
			animation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalkSlow());
		}
		else if (animation == bodyWalk) {
			animation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalk());
		}
		else if (animation == null) {
			gamePlayer.getGamePlayerCommon().move();
		}

		// Subtracting 2 instead of resetting to 0 keeps the cycle at 0, 0.5, 1, 1.5.
		armFrame += 0.5;
		if (armFrame >= 2) {
			armFrame = armFrame - 2;
		}
	}

	@Override
	public boolean supportsSkip() {
		return true;
	}

	@Override
	public void resetOutfit() {
		bodyWalk.setFirstFrame();
		bodyJump.setFirstFrame();
		bodyStand.setFirstFrame();
		bodySlide.setFirstFrame();
		bodyFoundItem.setFirstFrame();
	}

	@Override
	public void setDrawWeapon () {
		// With nothing to draw, the player returns to NORMAL at once.
		getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
	}

	@Override
	public void setWithDrawWeapon () {
		// Withdrawing the bag changes the weapon immediately, and the DRAW_WEAPON set here ends on
		// the next move tick.
		getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void exitLevel() {
	}

	@Override
	public void dropWeapon () {
	}
}
