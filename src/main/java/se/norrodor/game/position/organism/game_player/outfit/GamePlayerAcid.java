/*
 * Draws and animates the player while the acid gun outfit is active, and fires its bullets. move()
 * reads the up key into isUpPressed and fires when the action is NORMAL. It then calls move(true),
 * which advances the animation for the current action and sets the action back to NORMAL once a
 * one-shot animation finishes. print() picks the animation from that same action and isUpPressed.
 * While swinging or climbing, drawing and animating go to the player's common part, and the
 * draw-weapon animation is rewound so the gun is drawn again afterwards. If the inventory has no
 * acid weapon for this outfit, the player is switched to the bag.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_object.AcidGunMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.AcidWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * Takes care of printing the acid gun character.
 */
public class GamePlayerAcid extends GamePlayerOutfit {

	private Animation	stand;
	private Animation	standUp;
	private Animation	shoot;
	private Animation	shootUp;
	private Animation	drawWeapon;
	/**
	 * Set on every move() tick and true only while the up key is held; it selects the aimed-up
	 * animations in print() and the upward bullet path when firing.
	 */
	private boolean		isUpPressed;

	/**
	 * @param gamePlayer
	 *            the game player to apply the character to
	 */
	public GamePlayerAcid(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.ACID);
		setAnimation();
	}

	/**
	 * Set the animation for the acid gun.
	 */
	private void setAnimation() {
		drawWeapon = getGame().getAnimation(25, 29 , 256, 446, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		stand = getGame().getAnimation(25, 29, 105, 446, 6, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		standUp = getGame().getAnimation(25, 35, 0, 446, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		shoot = getGame().getAnimation(38, 24, 278, 365, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		shootUp = getGame().getAnimation(26, 35, 26, 446, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));

		// These three play once and stop, so move(boolean) can see their last frame and end the
		// action; drawWeapon is also played backwards when withdrawing.
		drawWeapon.setLoop(false);
		shoot.setLoop(false);
		shootUp.setLoop(false);
	}

	@Override
	public void print (int yStart) {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		switch (getGamePlayer().getGamePlayerState()) {
			case SWING :
			case CLIMB_LADDER :
			case CLIMB_POLE :
				// The common is the body, head, arm and torso. No weapon
				getGamePlayer().getGamePlayerCommon().print(yStart);
				break;
			default :
				int xShift;
				int yShift;
				Animation animation;

				switch (getGamePlayer().getGamePlayerAction()) {
					case SHOOT :
						if (isUpPressed) {
							// Offsets are relative to the player's position, with x taken from
							// getNegatedValue by facing and one more pixel added when facing left;
							// aiming up gives yShift 2 and shooting forward gives yShift 3.
							xShift = (int)NumberUtil.getNegatedValue(5, getGamePlayer().isLooksLeft());
							yShift = -3 + 5;
							if (getGamePlayer().isLooksLeft()) {
								xShift++;
							}
							animation = shootUp;
						}
						else {
							xShift = (int)NumberUtil.getNegatedValue(11, getGamePlayer().isLooksLeft());
							yShift = 0 + 3;
							if (getGamePlayer().isLooksLeft()) {
								xShift++;
							}
							animation = shoot;
						}
						break;
					case DRAW_WEAPON :
					case WITHDRAW_WEAPON:
						xShift = (int)NumberUtil.getNegatedValue(4, getGamePlayer().isLooksLeft());
						// Drawing, withdrawing and standing forward share yShift 8, while standing
						// aimed up uses 2.
						yShift = -3 + 11;
						animation = drawWeapon;
						break;
					default :
						if (isUpPressed) {
							xShift = (int)NumberUtil.getNegatedValue(4, getGamePlayer().isLooksLeft());
							yShift = -3 + 5;
							animation = standUp;
						}
						else {
							xShift = (int)NumberUtil.getNegatedValue(4, getGamePlayer().isLooksLeft());
							yShift = -3 + 11;
							animation = stand;
						}
						break;
				}
				int x = getGamePlayer().getXPosition(animation, level);
				int y = getGamePlayer().getYPosition(animation, level);

				// yStart is the caller's vertical offset, added on top of the player position and
				// the per-animation shift.
				draw.drawImage(animation, x + xShift, y + yStart + yShift, getGamePlayer().isLooksLeft());
		}
	}

	@Override
	public void move () {
		GamePlayer gamePlayer = getGamePlayer();
		KeyInput keys = gamePlayer.getGame().getInput().getKeyInput();

		// Down and no key both clear the flag, so aiming up lasts only while up is held.
		if (keys.isKeyPressed(KeyParameters.KEY_UP)) {
			isUpPressed = true;
		}
		else if (keys.isKeyPressed(KeyParameters.KEY_DOWN)) {
			isUpPressed = false;
		}
		else {
			isUpPressed = false;
		}
		AcidWeapon weapon = (AcidWeapon)gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.ACID);   
		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());

		// The acid gun is used only if it is in the inventory and belongs to this outfit type;
		// otherwise the player switches to the bag and starts withdrawing.
		if ((weapon != null) && (weapon.getOutfitType() == getType())) {
			if (gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) {
				// Firing can start only in the NORMAL action, so no shot begins while drawing,
				// withdrawing or already shooting; the extra fire key is checked first and takes
				// precedence.
				if (keys.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, gamePlayer)) {
					gamePlayer.switchToSecondaryWeapon();
				}
				else if (keys.isKeyPressed(KeyParameters.KEY_FIRE) && Weapon.isReady(weapon, gamePlayer)) {
					// Nothing is launched unless shoot(1) returns true.
					if (weapon.shoot(1)) {
						getGame().addSound(SoundEffectParameters.BULLET_LAUNCH);
						gamePlayer.setGamePlayerAction(GamePlayerAction.SHOOT);
						// Both shoot animations restart because move(true) steps both and ends
						// SHOOT only when both reach their last frame, whichever one print()
						// shows.
						shoot.setFirstFrame();
						shootUp.setFirstFrame();
						Bullet bullet = weapon.getBullet(getGamePlayer());
						
						if (isUpPressed) {
							// Aimed up, the bullet starts 30 above the position and 8 forward,
							// with y speed -10 and x speed 5; shooting forward, it starts 15
							// forward at player height minus 15, with speeds -4 and 8.
							moveToPlace(bullet, (int)NumberUtil.getNegatedValue( 8, gamePlayer.isLooksLeft()), -30);
							bullet.setySpeed(-10);
							bullet.setxSpeed(NumberUtil.getNegatedValue(5, getGamePlayer().isLooksLeft()));
						}
						else {
							moveToPlace(bullet, (int)NumberUtil.getNegatedValue(15, gamePlayer.isLooksLeft()), -gamePlayer.getHeight() + 15);
							bullet.setySpeed(-4);
							bullet.setxSpeed(NumberUtil.getNegatedValue(8, getGamePlayer().isLooksLeft()));
						}
						getGame().addGamePlayerBullet(bullet);
					}
				}
			}
			// The animation advances every tick, whether or not a shot was fired.
			move(true);
		}
		else {
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
	}

	@Override
	public void move (boolean animateOnly) {
		switch (getGamePlayer().getGamePlayerState()) {
			case SWING :
			case CLIMB_LADDER :
			case CLIMB_POLE :
				// Rewinding here and setting DRAW_WEAPON means the gun is drawn again once the
				// climb or swing ends.
				setDrawWeapon();
				getGamePlayer().getGamePlayerCommon().move();
				break;
			default :
				switch (getGamePlayer().getGamePlayerAction()) {
					case NORMAL :
						// Standing still or being in the air holds the first stand frame, so stand
						// only steps while moving along the ground.
						if ((getGamePlayer().getxSpeed() == 0) || getGamePlayer().isInAir()) {
							stand.setFirstFrame();
						}
						else {
							stand.step();
						}
						break;
					case SHOOT :
						shoot.step();
						shootUp.step();
						if (shoot.isLastFrame() && shootUp.isLastFrame()) {
							getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
						}
						break;
	    			case DRAW_WEAPON:
						drawWeapon.step();
						if (drawWeapon.isLastFrame()) {
							getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
						}
						break;
	    			case WITHDRAW_WEAPON:
						// Withdrawing plays the draw animation backwards from the last frame set
						// by setWithDrawWeapon; at the first frame the weapon changes to
						// getChangeToWeapon and the outfit returned after that change starts its
						// own draw.
						drawWeapon.stepBack();
						if (drawWeapon.isFirstFrame()) {
							getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
							getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
						}
						break;
					default :
				}
				break;
		}
	}

	@Override
	public boolean supportsSkip () {
		return true;
	}

	@Override
	public void resetOutfit () {
		isUpPressed = false;
		shoot.setFirstFrame();
		shootUp.setFirstFrame();
		drawWeapon.setFirstFrame();
	}

	@Override
	public void setDrawWeapon() {
		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
		drawWeapon.setFirstFrame();
	}

	@Override
	public void exitLevel() {
		isUpPressed = false;
	}

	@Override
	public void setWithDrawWeapon () {
		getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
		drawWeapon.setLastFrame();
	}

	@Override
	public void dropWeapon () {
		AcidGunMovingObject gun = new AcidGunMovingObject(getGame(), getGame().getGamePlayer());

		// nextDouble is in [0,1), so x speed lies in [-4,4) and y speed in (-11,-3]; the gun
		// starts half the player height higher and in the air.
		gun.setxSpeed(getGame().getRandom().nextDouble() * 8 - 4);
		gun.setySpeed( - getGame().getRandom().nextDouble() * 8 - 3);
		gun.addMoveScreenY( - getGamePlayer().getHeight() / 2);
		gun.setInAir(true);
		getGame().addMovingObject(gun);
	}

}
