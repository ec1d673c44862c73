/*
 * Handles the player's sword outfit: it picks the animation that fits the player's state and
 * action, draws it with an offset for each animation, and moves it on every tick. `move` reads the
 * up/down keys to choose an upward, downward or level swing, spends stamina and adds a sword
 * bullet. `move(true)` then steps the swing until its last frame sets the action back to NORMAL.
 * Drawing and withdrawing the weapon use one animation, played forward to draw and backward to
 * withdraw. States outside the six handled ground and air states are drawn by the common outfit.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.HorizontalSwordBullet;
import se.norrodor.game.position.bullet.VerticalSwordBullet;
import se.norrodor.game.position.moving_object.SwordMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.SwordWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSword extends GamePlayerOutfit {
	/**
	 * Shared by the DRAW_WEAPON and WITHDRAW_WEAPON actions; a withdraw starts at its last frame
	 * and steps back to the first.
	 */
	private Animation drawWeapon;

	private Animation stand;
	private Animation attack01;
	private Animation downAttack;
	private Animation upAttack;

	/**
	 * Assigned by `move` or `swordSwing` just before the action becomes SHOOT; the SHOOT branches
	 * of `print` and `move(boolean)` read it.
	 */
	private Animation currentAttack;
	
	/**
	 * Set again on every `move` call from the keys held at that moment; at most one of the two is
	 * true.
	 */
	private boolean isUpPressed = false;
	private boolean isDownPressed = false;
	
	public GamePlayerSword(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.SWORD);
		setAnimation();
	}

	private void setAnimation() {
		drawWeapon = getGame().getAnimation(65, 30, 0, 234, 7, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		
		stand = getGame().getAnimation(70, 34, 184, 265, 1, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		attack01 = getGame().getAnimation(70, 34, 184, 265, 3, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));

		downAttack = getGame().getAnimation(61, 55, 0, 265, 3, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		upAttack = getGame().getAnimation(63, 51, 0, 182, 4, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));

		// The draw and attack animations stop at their end; `move(boolean)` depends on reaching
		// the last or first frame to change the action.
		drawWeapon.setLoop(false);
		attack01.setLoop(false);
		downAttack.setLoop(false);
		upAttack.setLoop(false);
	}
	
	@Override
	public void print(int yStart) {
		GamePlayer gamePlayer = getGamePlayer();
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		Animation animation = getCorrectAnimation();

		boolean looksLeft = gamePlayer.isLooksLeft();

		// Pixel offsets that line each sprite up with the player's body; they stay 0 for actions
		// not listed below.
		int xShift = 0;
		int yShift = 0;

		switch (gamePlayer.getGamePlayerState()) {
		case STAND:
		case RUN:
		case WALK:
		case JUMP:
		case SLIDE:
		case DUCK:
			switch (gamePlayer.getGamePlayerAction()) {
			case NORMAL:
			case TOSS_HOLD:
			case TOSS:
			case RELOAD:
				yShift = 13;
				// Mirrored by facing direction; when facing left, one more pixel is then added to
				// the mirrored value.
				xShift = (int) NumberUtil.getNegatedValue(2.0, gamePlayer.isLooksLeft());
				if (gamePlayer.isLooksLeft()) {
					xShift++;
				}
				break;
			case SHOOT:
				if (animation == attack01) {
					yShift = 13;
					xShift = (int) NumberUtil.getNegatedValue(2.0, gamePlayer.isLooksLeft());
					if (gamePlayer.isLooksLeft()) {
						xShift++;
					}
				} else if (animation == downAttack) {
					yShift = 19;
					xShift = (int) NumberUtil.getNegatedValue(6.0, gamePlayer.isLooksLeft());
				} else if (animation == upAttack) {
					yShift = 11;
					xShift = (int) NumberUtil.getNegatedValue(-7.0, gamePlayer.isLooksLeft());
				}
				break;
			case DRAW_WEAPON:
				yShift = 9;
				xShift = (int) NumberUtil.getNegatedValue(-1.0, gamePlayer.isLooksLeft());
				break;
			case WITHDRAW_WEAPON:
				yShift = 9;
				xShift = (int) NumberUtil.getNegatedValue(-1.0, gamePlayer.isLooksLeft());
				break;
			default:
				break;
			}
			// The animation is null for actions that `getCorrectAnimation` does not cover, and
			// then nothing is drawn.
			if (animation != null) {
				int xPosition = gamePlayer.getXPosition(animation, level) + xShift;
				int yPosition = gamePlayer.getYPosition(animation, level) + yShift + yStart;
				draw.drawImage(animation, xPosition, yPosition, looksLeft);
			}
			break;
		// Climbing, swinging and other states are drawn by the common outfit, not with sword
		// sprites.
		default:
			gamePlayer.getGamePlayerCommon().print(yStart);
			break;
		}
	}

	/**
	 * Returns null for any state or action outside the listed cases. Both weapon-change actions
	 * map to the same draw animation.
	 */
	private Animation getCorrectAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();

		switch (gamePlayer.getGamePlayerState()) {
		case STAND:
		case RUN:
		case WALK:
		case JUMP:
		case SLIDE:
		case DUCK:
			switch (gamePlayer.getGamePlayerAction()) {
			case NORMAL:
			case TOSS_HOLD:
			case TOSS:
			case RELOAD:
				return stand;
			case SHOOT:
				return currentAttack;
			case DRAW_WEAPON:
				return drawWeapon;
			case WITHDRAW_WEAPON:
				return drawWeapon;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGamePlayer();
		KeyInput keyInput = gamePlayer.getGame().getInput().getKeyInput();
		
		// Up is checked first, so holding up and down together counts as up only.
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			isUpPressed = true;
			isDownPressed = false;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			isDownPressed = true;
			isUpPressed = false;
		} else {
			isUpPressed = false;
			isDownPressed = false;
		}

		SwordWeapon weapon = (SwordWeapon) gamePlayer.getInventory().getWeapon(
				GamePlayerWeaponType.SWORD);
		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(
				gamePlayer.getGamePlayerSecondaryWeapon());
		// The sword must be in the inventory and belong to this outfit type; otherwise the player
		// switches to the bag and starts withdrawing.
		if (weapon != null && weapon.getOutfitType() == getType()) {
			if (gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) {
				// A new attack can only start from NORMAL, so a swing in progress can't be
				// restarted. The secondary weapon is checked before the sword, so it wins when
				// both fire keys are held.
				if (keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE)
						&& Weapon.isReady(secondaryWeapon, gamePlayer)) {
					getGamePlayer().switchToSecondaryWeapon();
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE)
						&& weapon.isReady(gamePlayer)
						&& gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
					
					gamePlayer.setGamePlayerAction(GamePlayerAction.SHOOT);
					weapon.drawStamina();
					
					if (isUpPressed) {
						currentAttack = upAttack;
						getGame().addSound(SoundEffectParameters.SWING02);
					} else if (isDownPressed) {
						currentAttack = downAttack;
						SoundEffectParameters.addSwingSound(getGame());
					} else {
						currentAttack = attack01;
						SoundEffectParameters.addSwingSound(getGame());
					}
					// Restarts the chosen swing even if it was last left partway through.
					currentAttack.setFirstFrame();
					// Only an upward swing makes a vertical bullet; downward and level swings both
					// make a horizontal one.
					if (isUpPressed) {
						VerticalSwordBullet bullet = VerticalSwordBullet
								.getBullet(gamePlayer, gamePlayer.getGame());
						gamePlayer.getGame().addGamePlayerBullet(bullet);
					} else {
						HorizontalSwordBullet bullet = HorizontalSwordBullet
								.getBullet(gamePlayer, gamePlayer.getGame());
						gamePlayer.getGame().addGamePlayerBullet(bullet);
					}
				}
			}
			// Steps the animation in the same tick, so a swing that just started moves past its
			// first frame at once.
			move(true);
		} else {
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
	}

	/**
	 * Starts a level swing directly, without the key checks, the stamina cost or the frame reset
	 * that `move` performs.
	 */
	public void swordSwing() {
		GamePlayer gamePlayer = getGamePlayer();
		currentAttack = attack01;
		SoundEffectParameters.addSwingSound(getGame());
		gamePlayer.setGamePlayerAction(GamePlayerAction.SHOOT);
		HorizontalSwordBullet bullet = HorizontalSwordBullet
				.getBullet(gamePlayer, gamePlayer.getGame());
		gamePlayer.getGame().addGamePlayerBullet(bullet);
	}

	@Override
	public void move(boolean animateOnly) {
		GamePlayer gamePlayer = getGamePlayer();

		Animation animation = getCorrectAnimation();

		switch (gamePlayer.getGamePlayerState()) {
		case STAND:
		case RUN:
		case WALK:
		case JUMP:
		case SLIDE:
		case DUCK:
			switch (gamePlayer.getGamePlayerAction()) {
			case NORMAL :
			case TOSS_HOLD :
			case TOSS :
			case RELOAD :
				// Actions that belong to other outfits fall back to NORMAL while the sword is
				// held.
				gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				break;
			case SHOOT:
				currentAttack.step();
				// Returning to the first frame makes the next use of this swing start fresh. The
				// action then goes back to NORMAL so a new attack can begin.
				if (currentAttack.isLastFrame()) {
					currentAttack.setFirstFrame();
					gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case DRAW_WEAPON:
				animation.step();
				if (animation.isLastFrame()) {
					gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case WITHDRAW_WEAPON:
				// A withdraw plays the draw animation in reverse. On reaching the first frame it
				// swaps to the weapon queued by `getChangeToWeapon` and starts drawing that one.
				animation.stepBack();
				if (animation.isFirstFrame()) {
					gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
					gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
				}
				break;
			default:
				break;
			}
			break;
		// Climbing puts the sword away, so the draw is rewound and DRAW_WEAPON is set to redraw
		// the sword after the climb ends. It then falls through to common movement like SWING.
		case CLIMB_LADDER:
		case CLIMB_POLE:
			drawWeapon.setFirstFrame();
			gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
			// falls through to the common movement
		case SWING:
			gamePlayer.getGamePlayerCommon().move();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean supportsSkip() {
		return true;
	}

	@Override
	public void resetOutfit() {
		// Rewinds every animation so the outfit starts clean when it is reused.
		drawWeapon.setFirstFrame();
		attack01.setFirstFrame();
		downAttack.setFirstFrame();
		upAttack.setFirstFrame();
		stand.setFirstFrame();
	}

	@Override
	public void setDrawWeapon() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		drawWeapon.setFirstFrame();
		gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void setWithDrawWeapon() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
		// Set to the last frame because a withdraw steps backward toward the first frame.
		drawWeapon.setLastFrame();
	}

	@Override
	public void exitLevel() {
		// Clears the latched direction keys so no up or down swing carries over into the next
		// level.
		isUpPressed = false;
		isDownPressed = false;
	}

	@Override
	public void dropWeapon() {
		// Leaves a sword object in the level for the dropped weapon.
		getGame().addMovingObject(SwordMovingObject.getObject(getGamePlayer()));
	}
}
