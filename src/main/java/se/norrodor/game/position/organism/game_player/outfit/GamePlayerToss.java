/*
 * Runs the player's throwing outfit. Each move() call checks the fire keys and the player's state
 * and action: it creates a pending bullet when a throw starts, holds it during TOSS_HOLD, and
 * hands it to the game when the keys are released. Otherwise it falls back to the bag outfit or
 * the primary weapon, and it always ends with move(true) for animation and shared movement.
 * print() draws the toss animation, or delegates to the bag outfit, and then draws any held
 * bullet. The bullet field is set when a hold starts and cleared after release, after exitLevel,
 * or when the player leaves a throwing state.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.MolotovBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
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

public class GamePlayerToss extends GamePlayerOutfit {
	/**
	 * Pending bullet between the start of a hold and its release; null when nothing is held.
	 */
	private Bullet bullet;
	private Animation toss;
	
	public GamePlayerToss(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.TOSS);
		setAnimation();
	}
	
	private void setAnimation() {
		// Non-looping so the animation stops at its end, which lets move(true) detect the end of a
		// throw with isLastFrame().
		toss = getGame().getAnimation(26, 23, 360, 124, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		toss.setLoop(false);
	}
	
	@Override
	public void print(int yStart) {
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		// The shift comes from getNegatedValue by facing, and facing right adds one more; the
		// result offsets the drawn x position.
		int xShift = (int) NumberUtil.getNegatedValue(1.0, getGamePlayer().isLooksLeft()) ;
		if (! getGamePlayer().isLooksLeft()) {
			xShift = xShift + 1;
		}
		int yShift = 2;
		
		Animation animation = null; 
		
		switch (getGamePlayer().getGamePlayerAction()) {
		case TOSS_HOLD :
		case TOSS : 
			animation = toss;
			break;
		// Any other action draws the bag outfit, so animation stays null and only a held bullet is
		// drawn below.
		default : 
			GamePlayerOutfit nothing = getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG);
			nothing.print(yStart);
			break;
		}
		if (animation != null) {
			int xPosition = getGamePlayer().getXPosition(animation, level) + xShift;
			int yPosition = getGamePlayer().getYPosition(animation, level) + yShift + yStart;
			draw.drawImage(animation, xPosition, yPosition, getGamePlayer().isLooksLeft());
		}
		// A held bullet is drawn here; once released it is handed to the game through
		// addGamePlayerBullet.
		if (bullet != null) {
			bullet.print();
		}
	}
	
	@Override
	public void move() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		Weapon weapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
		
		// Drop a bullet already flagged for removal before it is used again this tick.
		if (bullet != null && bullet.isRemove()) {
			bullet = null;
		}
		
		if (bullet instanceof MolotovBullet && bullet != null) {
			((MolotovBullet)bullet).addFire();
		}
		
		// Act only while the current weapon belongs to this outfit; otherwise switch to the bag
		// and start withdrawing.
		if (weapon != null && weapon.getOutfitType() == getType()) {
			switch (getGamePlayer().getGamePlayerState()) {
			case STAND :
			case RUN :
			case WALK : 
			case JUMP :
			case SLIDE : 
			case DUCK :
				switch (getGamePlayer().getGamePlayerAction() ) {
				case NORMAL : 
					// A non-primary weapon starts the hold without the fire key. A weapon whose
					// max ammo is below 1 passes whatever its ammo count.
					if ((keyInput.isKeyPressed(KeyParameters.KEY_FIRE) || (! weapon.isPrimary())) && weapon.isReady(getGamePlayer()) && (weapon.getAmmo() > 0 || weapon.getMaxAmmo() < 1)) {
						getGamePlayer().setGamePlayerAction(GamePlayerAction.TOSS_HOLD);
						toss.setFirstFrame();
						// The bullet is created once per hold, and ammo is spent now with
						// shoot(1), not at release.
						if (bullet == null) {
							bullet = getBullet(weapon);
							weapon.shoot(1);
						}
					} else {
						// A non-primary weapon that cannot throw hands control back to the
						// account's primary weapon.
						if (! weapon.isPrimary()) {
							toss.setFirstFrame();
							
							Weapon primaryWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerAccount().getPrimaryWeapon());
							getGamePlayer().switchToPrimaryWeapon(primaryWeapon);
						}
					}
					break;
				case TOSS_HOLD :
					// Release needs both fire and extra fire up. The bullet takes the player's x,
					// goes to the game, and the field is cleared.
					if ((!keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) && (!keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE))) { 
						getGamePlayer().setGamePlayerAction(GamePlayerAction.TOSS);
						getGame().addSound(SoundEffectParameters.THROW01);
						bullet.setX(getGamePlayer().getX());
						bullet.setMoveScreenX(getGamePlayer().getMoveScreenX());
						addBullet(bullet, weapon);
						bullet = null;
						toss.setFrame(1);
					}
					break;
				default :
					break;
				}
				break;
			// Any other state discards the held bullet without adding it to the game.
			default : 
				bullet = null;
				getGamePlayer().switchToPrimaryWeapon(weapon);;
				
			}
			move(true);
		} else {
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
	}

	@Override
	public void move(boolean animateOnly) {
		Weapon currentWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
		
		// Swinging and climbing use the shared movement; other states let the bag outfit animate
		// only.
		switch(getGamePlayer().getGamePlayerState()) {
		case SWING :
		case CLIMB_LADDER :
		case CLIMB_POLE :
			getGamePlayer().getGamePlayerCommon().move();
			break;
		default : 
			getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG).move(true);
			break;
		}
		
		switch (getGamePlayer().getGamePlayerAction()) {
		case TOSS: 
			toss.step();
			// When the non-looping toss reaches its end, the player returns to the primary weapon.
			if (toss.isLastFrame()) {
				getGamePlayer().switchToPrimaryWeapon(currentWeapon);
			}
			break;
		case DRAW_WEAPON : 
			getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
			break;
		case WITHDRAW_WEAPON : 
			// Commit the pending weapon change, then let the new outfit begin drawing it.
			getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
			getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
			break;
		default : break;
		}
	}

	/**
	 * Keeps a held bullet attached to the player: it copies position and facing, then offsets it.
	 * For example, height 30 and skip 2 shift moveScreenY by -15, and the x speed's sign follows
	 * the facing.
	 */
	public void setBulletPosition() {
		if (bullet != null) {
			int skip = getGamePlayer().getGamePlayerLeg().getSkip(true);

			bullet.setX(getGamePlayer().getX());
			bullet.setMoveScreenX(getGamePlayer().getMoveScreenX());
			bullet.setY(getGamePlayer().getY());
			bullet.setMoveScreenY(getGamePlayer().getMoveScreenY());
			bullet.setLooksLeft(getGamePlayer().isLooksLeft());
			bullet.addMoveScreenY(-getGamePlayer().getHeight() + 13 + skip);
			bullet.addMoveScreenX(NumberUtil.getNegatedValue(10.0, ! getGamePlayer().isLooksLeft()));
			bullet.setxSpeed(NumberUtil.getNegatedValue(Math.abs(bullet.getxSpeed()), getGamePlayer().isLooksLeft()));
		}
	}
	
	/**
	 * Also stores the new bullet in the field; a null weapon switches to the bag and returns null.
	 */
	private Bullet getBullet(Weapon weapon) {
		Bullet bullet;
		if (weapon == null) {
			getGamePlayer().setGamePlayerWeapon(GamePlayerWeaponType.BAG);
			bullet = null; 
		} else {
			this.bullet = weapon.getBullet(getGamePlayer());
			bullet = this.bullet;
		}
		return bullet;
	}
	
	@Override
	public void resetOutfit() {
		toss.setFirstFrame();
	}
	
	@Override
	public void dropWeapon() {
	}
	
	private void addBullet(Bullet bullet, Weapon weapon) {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		if (bullet != null) {
			// Vertical speed by key: up gives -7, down gives -3, and neither gives -5.
			if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
				bullet.setySpeed(-7.0);
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
				bullet.setySpeed(-3.0);
			} else {
				bullet.setySpeed(-5.0);
			}
			getGame().addGamePlayerBullet(bullet);
		}
	}
	@Override
	public boolean supportsSkip() {
		return true;
	}
	
	@Override
	public void setDrawWeapon() {
		getGame().getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
	};
	
	@Override
	public void setWithDrawWeapon() {
		getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}
	
	@Override
	public void exitLevel() {
		// A throw still held when the level ends is released, so its pending bullet reaches the
		// game.
		if (getGamePlayer().getGamePlayerAction() == GamePlayerAction.TOSS_HOLD) {
			Weapon weapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
			getGamePlayer().setGamePlayerAction(GamePlayerAction.TOSS);
			addBullet(bullet, weapon);
			bullet = null;
		}
	}
}
