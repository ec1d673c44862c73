/*
 * The knife weapon pickup, drawn and moved exactly like the knife ammo refill, with the same bob,
 * size and property keys. Its first move() call removes it unless the account already has the
 * knife. After that it travels through Move, is collected on contact with a metal sound, and steps
 * its animation and bob angle. If the inventory already has a knife, pickup refills its ammo.
 * Otherwise it creates a new KnifeWeapon with a fresh account, shows the item through the
 * SHOW_OBJECT action and plays the new-item sound. Score and removal follow in both cases.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.KnifeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class KnifeWeaponItem extends Item {

	private static String ITEM_NAME    = "item-knife-name";
	private static String ITEM_DETAILS = "item-knife-description";

	private Animation bullet;
	private double rotate;

	public KnifeWeaponItem(Position position, Game game) {
		super(position, ItemType.KNIFE, Properties.getInteger("i_item-knife-refill-count"), Properties.getInteger("i_item-knife-value"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bullet = getGame().getAnimation(12, 12,  38, 184, 8, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setGravity(false);
		setWidth(7);
		setHeight(12);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(bullet, level);
		int y = getYPosition(bullet, level);
		draw.drawImage(bullet, x, (int)(y + Math.sin(rotate) * 3.0), isLooksLeft());
	}

	@Override
	public void move() {
		// Runs once; an account without the knife removes the item before it ever moves or can be
		// collected.
		if (isInit()) {
			setInit(false);
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.KNIFE)) {
				setRemove(true);
				return;
			}
		}
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.METAL01);
		}
		bullet.step();
		rotate = NumberUtil.addRotate(rotate, 0.05);
	}

	@Override
	public Animation getCorrectAnimation() {
		return bullet;
	}

	@Override
	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	@Override
	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DETAILS);
	}

	@Override
	public void itemPickUpEffect() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Weapon weapon = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.KNIFE);
		if (weapon != null)
			weapon.addAmmo(getRefillCount());
		else {
			// The new weapon gets a fresh WeaponAccount from WeaponAccount.getNew, so this branch
			// does not apply this item's refill count.
			gamePlayer.getInventory().addWeapon(new KnifeWeapon(getGame().getGamePlayer(), WeaponAccount.getNew(GamePlayerWeaponType.KNIFE)), gamePlayer.getGamePlayerAccount());
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Any KnifeWeapon in the list makes the weapon unbuyable whatever its ammo; an empty list
		// makes it buyable.
		for (Weapon weapon: gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof KnifeWeapon)
				return false;
		}
		return true;
	}
}
