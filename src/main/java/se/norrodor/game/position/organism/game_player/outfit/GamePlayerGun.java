/*
 * Picks the body and arm sprite animations for the player while the gun is held, draws them at
 * fixed pixel offsets, and advances them each tick. move() reads the up and fire keys, fires when
 * allowed, and then calls move(true), which moves the draw, withdraw and shoot sequences forward.
 * isUpPressed is set in move() and read by getCorrectAnimation and addBullet. The frame position
 * of playerBodyShoot controls when the next shot is allowed. Firing spawns a bullet, a sound and
 * an ejected shell object.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_object.GunMovingObject;
import se.norrodor.game.position.moving_object.ShellMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerGun extends GamePlayerOutfit {
	/**
	 * Arm sprites; getExtraAnimation chooses one of them from the player's movement state.
	 */
	private Animation playerArmJump;
	private Animation playerArmStand;
	private Animation playerArmWalk;
	private Animation playerBodyDraw;

	/**
	 * Body sprites; getCorrectAnimation chooses one of them from the player's action and
	 * isUpPressed.
	 */
	private Animation playerBodyShoot;
	private Animation playerBodyShootUp;
	private Animation playerBodyStand;
	private Animation playerBodyStandUp;
	// true if up key is pressed
	private boolean isUpPressed = false;

	/**
	 * setAnimation reads the player's leg walk animation, so the player's leg part must already
	 * exist when this constructor runs.
	 */
	public GamePlayerGun(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.GUN);
		setAnimation();
	}

	/**
	 * Every sprite comes from the same tile image. The arm walk and arm jump animations reuse the
	 * leg walk rate, so the arms keep pace with the legs.
	 */
	private void setAnimation() {
		Animation legWalk = getGamePlayer().getGamePlayerLeg().getlegWalk();

		playerBodyDraw = getGame().getAnimation(26, 23, 267, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyStand = getGame().getAnimation(26, 23, 346, 0, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyShoot = getGame().getAnimation(26, 23, 346, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));

		playerBodyStandUp = getGame().getAnimation(19, 27, 209, 0, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyShootUp = getGame().getAnimation(19, 27, 209, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));

		playerArmStand = getGame().getAnimation(5, 9, 198, 103, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerArmWalk = getGame().getAnimation(16, 7, 198, 95, 10, legWalk.getRate(), getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerArmJump = getGame().getAnimation(9, 16, 426, 33, 5, legWalk.getRate(), getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));

		// These two do not loop, so move(boolean) can treat isLastFrame and isFirstFrame as the
		// end and start of a draw or shot.
		playerBodyDraw.setLoop(false);
		playerBodyShoot.setLoop(false);
	}

	@Override
	public void print(int yStart) {
		GamePlayer gamePlayer = getGamePlayer();
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();

		// Body offset: y is 2 and the x base is 5. The up-aiming sprites use an x base of 1
		// instead. Other sprites get one extra pixel when the player faces left.
		int yShift = 2;
		int xShift = (int) NumberUtil.getNegatedValue(5, gamePlayer.isLooksLeft());

		if (animation == playerBodyShootUp || animation == playerBodyStandUp) {
			xShift = (int) NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft());
		}
		else {
			if (gamePlayer.isLooksLeft()) {
				xShift = xShift + 1;
			}
		}

		// While swinging or climbing, the shared printer draws the player instead of the gun body.
		// getExtraAnimation returns null in those states, so no arm is drawn afterwards.
		switch (gamePlayer.getGamePlayerState()) {
		case SWING:
		case CLIMB_LADDER:
		case CLIMB_POLE:
			gamePlayer.getGamePlayerCommon().print(yStart);
			break;
		default:
			if (animation != null) {
				int xPosition = gamePlayer.getXPosition(animation, level) + xShift;
				int yPosition = gamePlayer.getYPosition(animation, level) + yShift + yStart;
				draw.drawImage(animation, xPosition, yPosition, gamePlayer.isLooksLeft());
			}
			break;
		}

		// The arm is hidden while the gun is being drawn or put away, so only the body sequence
		// shows.
		switch (gamePlayer.getGamePlayerAction()) {
		case DRAW_WEAPON:
		case WITHDRAW_WEAPON:
			return;
		default:
			Animation extraAnimation = getExtraAnimation();

			// Arm offsets per state; states not listed keep the body offsets. JUMP uses an x base
			// of -7 and y of 3, and has no one-pixel correction for facing left.
			switch (gamePlayer.getGamePlayerState()) {
			case STAND:
			case DUCK:
				xShift = (int) NumberUtil.getNegatedValue(-5, gamePlayer.isLooksLeft());
				if (gamePlayer.isLooksLeft()) {
					xShift = xShift + 1;
				}
				yShift = 2;
				break;
			case RUN:
				yShift = 2;
				xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
				if (gamePlayer.isLooksLeft()) {
					xShift = xShift + 1;
				}
				break;
			case WALK:
				yShift = 2;
				xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
				if (gamePlayer.isLooksLeft()) {
					xShift = xShift + 1;
				}
				break;
			case JUMP:
				yShift = 3;
				xShift = (int) NumberUtil.getNegatedValue(-7, gamePlayer.isLooksLeft());
				break;
			case SLIDE:
				xShift = (int) NumberUtil.getNegatedValue(-5, gamePlayer.isLooksLeft());
				if (gamePlayer.isLooksLeft()) {
					xShift = xShift + 1;
				}
				yShift = 2;
				break;
			default:
				break;
			}

			if (extraAnimation != null) {
				int xPosition = gamePlayer.getXPosition(extraAnimation, level) + xShift;
				int yPosition = gamePlayer.getYPosition(extraAnimation, level) + yShift + yStart;
				draw.drawImage(extraAnimation, xPosition, yPosition, gamePlayer.isLooksLeft());
			}
			break;
		}
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGamePlayer();
		KeyInput keyInput = gamePlayer.getGame().getInput().getKeyInput();
		GunWeapon weapon = (GunWeapon) gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN);
		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());

		if (weapon == null || weapon.getOutfitType() != getType()) {
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
		else {
			if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
				isUpPressed = true;
			}
			else {
				isUpPressed = false;
			}

			// Input only counts in the NORMAL action. The extra-fire key takes priority over fire.
			// Fire also needs playerBodyShoot back on its first frame, so a shot cannot start
			// until the previous shot sequence has wrapped.
			if (gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) {
				if (keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
					getGamePlayer().switchToSecondaryWeapon();
				}
				else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && weapon.isReady(gamePlayer) && playerBodyShoot.isFirstFrame()) {
					shoot(weapon);
				}
			}
			move(true);
			// Copies frames so the up-aiming sprites stay in step with the level ones. Only
			// playerBodyShoot is stepped each tick.
			playerBodyShootUp.setFrame(playerBodyShoot);
			playerBodyStandUp.setFrame(playerBodyStand);
		}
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
			case NORMAL:
			case TOSS_HOLD:
			case TOSS:
			case RELOAD:
				gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				break;
			case SHOOT:
				if (playerBodyShoot.isLastFrame()) {
					gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case DRAW_WEAPON:
				// Here animation is playerBodyDraw, because getCorrectAnimation returns it for
				// both draw and withdraw.
				animation.step();
				if (animation.isLastFrame()) {
					gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			case WITHDRAW_WEAPON:
				// Withdraw plays the draw sequence backwards. The weapon is swapped only once it
				// reaches frame 0, and then the new weapon starts drawing.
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
		case SWING:
		case CLIMB_LADDER:
		case CLIMB_POLE:
			// When leaving a swing or climb, the gun is drawn again from its first frame. The
			// early return skips the shot and arm updates below.
			playerBodyDraw.setFirstFrame();
			setDrawWeapon();
			gamePlayer.getGamePlayerCommon().move();
			return;
		default:
			break;
		}

		// After shoot() steps playerBodyShoot off frame 0, it advances once per tick until its
		// last frame and then wraps to the first, which allows firing again.
		if (playerBodyShoot.isLastFrame()) {
			playerBodyShoot.setFirstFrame();
		}
		else if (!playerBodyShoot.isFirstFrame()) {
			playerBodyShoot.step();
		}

		// Arm frames are copied from the legs rather than stepped. In a jump, vertical speed picks
		// the frame: below -2 gives 0, -2 up to 0 gives 1, 0 up to 2 gives 2, and 2 or more gives
		// 3.
		Animation extraAnimation = getExtraAnimation();
		switch (gamePlayer.getGamePlayerState()) {
		case RUN:
			extraAnimation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalk().getFrame());
			break;
		case WALK:
			extraAnimation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalkSlow());
			break;
		case JUMP:
			if (gamePlayer.getySpeed() < -2) {
				extraAnimation.setFrame(0);
			}
			else if (gamePlayer.getySpeed() < 0) {
				extraAnimation.setFrame(1);
			}
			else if (gamePlayer.getySpeed() < 2) {
				extraAnimation.setFrame(2);
			}
			else {
				extraAnimation.setFrame(3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Aiming up, the bullet starts 2 px along x and 4 px below the top of the player's height, and
	 * moves straight up at speed 10. Otherwise it starts 12 px along x and 13 px below the top,
	 * and moves horizontally at speed 10 with the sign set by facing.
	 */
	private void addBullet(Weapon weapon) {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Bullet bullet = weapon.getBullet(gamePlayer);

		if (isUpPressed) {
			moveToPlace(bullet, (int) NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()), -gamePlayer.getHeight() + 4);
			bullet.setxSpeed(0);
			bullet.setySpeed(-10);
		}
		else {
			moveToPlace(bullet, (int) NumberUtil.getNegatedValue(12, gamePlayer.isLooksLeft()), -gamePlayer.getHeight() + 13);
			bullet.setxSpeed(NumberUtil.getNegatedValue(10, gamePlayer.isLooksLeft()));
			bullet.setySpeed(0);
		}
		getGame().addGamePlayerBullet(bullet);
	}

	/**
	 * Returns null for any other action. print skips drawing a null body, and move(boolean) only
	 * steps this result during draw and withdraw, where it is never null.
	 */
	private Animation getCorrectAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Animation animation;

		switch (gamePlayer.getGamePlayerAction()) {
		case NORMAL:
		case TOSS_HOLD:
		case TOSS:
		case RELOAD:
			animation = isUpPressed ? playerBodyStandUp : playerBodyStand;
			break;
		case SHOOT:
			animation = isUpPressed ? playerBodyShootUp : playerBodyShoot;
			break;
		case DRAW_WEAPON:
			animation = playerBodyDraw;
			break;
		case WITHDRAW_WEAPON:
			animation = playerBodyDraw;
			break;
		default:
			animation = null;
			break;
		}
		return animation;
	}

	/**
	 * Returns null for states such as swing and climb. print draws no arm for those states.
	 */
	private Animation getExtraAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Animation animation;

		switch (gamePlayer.getGamePlayerState()) {
		case STAND:
		case SLIDE:
		case DUCK:
			animation = playerArmStand;
			break;
		case RUN:
		case WALK:
			animation = playerArmWalk;
			break;
		case JUMP:
			animation = playerArmJump;
			break;
		default:
			animation = null;
			break;
		}
		return animation;
	}

	@Override
	public boolean supportsSkip() {
		return true;
	}

	@Override
	public void resetOutfit() {
		playerBodyDraw.setFirstFrame();
		playerBodyStand.setFirstFrame();
		playerBodyShoot.setFirstFrame();

		playerArmStand.setFirstFrame();
		playerArmJump.setFirstFrame();
		playerArmWalk.setFirstFrame();
	}

	@Override
	public void setDrawWeapon() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		playerBodyDraw.setFirstFrame();
		gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void setWithDrawWeapon() {
		// Starts at the last frame so that stepBack in move(boolean) plays the draw in reverse.
		GamePlayer gamePlayer = getGame().getGamePlayer();
		playerBodyDraw.setLastFrame();
		gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
	}

	@Override
	public void exitLevel() {
		// Clears the aim so the first shot or frame of the next level is not aimed up from old
		// input.
		isUpPressed = false;
	}

	@Override
	public void dropWeapon() {
		getGame().addMovingObject(GunMovingObject.getObject(getGamePlayer()));
	}

	/**
	 * Nothing changes unless weapon.shoot(1) returns true. In that case the action becomes SHOOT
	 * and the first step of the shot animation gates further fire.
	 */
	public void shoot(Weapon weapon) {
		// get rid of the key press
		getGame().getInput().getKeyInput().removePressedKey(KeyParameters.KEY_FIRE);
		boolean addBullet = weapon.shoot(1);
		if (addBullet) {
			getGamePlayer().setGamePlayerAction(GamePlayerAction.SHOOT);
			playerBodyShoot.step();
			getGame().addSound(SoundEffectParameters.GUN_BLAST);
			addBullet(weapon);

			// The shell starts at the player's position, shifted 18 px up and 7 px along x by
			// facing. It gets a random upward speed of 0 to 6 and a horizontal speed between -2
			// and 2.
			Position shellPosition = new Position(getGamePlayer());
			shellPosition.setySpeed(-getGame().getRandom().nextDouble() * 6);
			shellPosition.setxSpeed(getGame().getRandom().nextDouble() * 4 - 2);
			shellPosition.addMoveScreenY(-18);
			shellPosition.addMoveScreenX(NumberUtil.getNegatedValue(7.0, getGamePlayer().isLooksLeft()), getGame().getLevel());

			ShellMovingObject shell = new ShellMovingObject(getGame(), shellPosition);
			getGame().addMovingObject(shell);
		}
	}
}
