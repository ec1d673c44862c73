/*
 * A floating knife-ammo refill that exists only for players who already own the knife weapon. On
 * the first move() call it checks the account and removes itself if no knife is owned. After that,
 * each call moves it, collects it on contact with a metal sound, steps its eight-frame animation
 * and advances the bob angle that print uses. Pickup adds the configured refill count to the
 * inventory's knife, if there is one, then adds the score and flags removal.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.KnifeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class KnifeItem extends Item {

	private static String ITEM_NAME    = "item-knife-ammo-name";
	private static String ITEM_DETAILS = "item-knife-ammo-description";

	private Animation bullet;
	private double rotate;

	public KnifeItem(Position position, Game game) {
		// The refill count and value come from the same property keys that KnifeWeaponItem uses.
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
		// The sine bob moves the sprite up to three pixels either way; at rotate = π/2 the offset
		// is +3 before the cast to int.
		draw.drawImage(bullet, x, (int)(y + Math.sin(rotate) * 3.0), isLooksLeft());
	}

	@Override
	public void move() {
		// The init check runs once: the flag is cleared before the ownership test, so later calls
		// skip it even when the item stays.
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
		if (weapon != null) {
			weapon.addAmmo(getRefillCount());
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		// Only the first KnifeWeapon decides: ammo 3 of max 10 gives true, 10 of 10 gives false,
		// and no knife at all leaves false.
		boolean buyable = false;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		for (Weapon weapon: gamePlayer.getInventory().getWeaponList()) {
			if (!(weapon instanceof KnifeWeapon)) continue;
			KnifeWeapon knife = (KnifeWeapon) weapon;
			if (knife.getAmmo() < knife.getMaxAmmo())
				buyable = true;
			break;
		}
		return buyable;
	}
}
