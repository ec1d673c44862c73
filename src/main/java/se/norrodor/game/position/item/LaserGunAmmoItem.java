/*
 * A laser-gun ammo pickup whose size is taken from its one-frame animation. Like the knife refill,
 * its first move() call removes it when the account lacks the LAZER weapon. Later calls move it,
 * slow it once it is out of the air, collect it on contact and step the animation. Pickup casts
 * the inventory's LAZER weapon to LazerWeapon. If one exists it adds the refill count and plays an
 * impact sound; otherwise it plays a refusal sound. In either case it then scores and flags
 * removal.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.LazerWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class LaserGunAmmoItem extends Item {

	private static String ITEM_NAME    = "item-laser-gun-ammo-name";
	private static String ITEM_DETAILS = "item-laser-gun-ammo-description";

	private Animation ammo;

	public LaserGunAmmoItem(Position position, Game game) {
		super(position, ItemType.LASER_GUN_AMMO, Properties.getInteger("i_item-laser-gun-ammo-refill-count"), Properties.getInteger("i_item-laser-gun-ammo-value"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		ammo = getGame().getAnimation(14, 7, 165,  65, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
	}

	private void setProperties() {
		setGravity(false);
		// Width and height are read from the animation, so this must run after setAnimation;
		// before that, ammo is still null.
		setWidth(ammo.getWidth());
		setHeight(ammo.getHeight());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// Uses the drawImage overload that takes the item and level instead of computing x and y
		// here.
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public void move() {
		if (isInit()) {
			setInit(false);
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.LAZER)) {
				setRemove(true);
				return;
			}
		}

		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);
		if (!isInAir())
			moveSlowerX(getGame());
		// No sound is played here, because itemPickUpEffect chooses one depending on whether a
		// laser is held.
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
		}
		ammo.step();
	}

	@Override
	public Animation getCorrectAnimation() {
		return ammo;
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
		LazerWeapon weapon = (LazerWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.LAZER);
		if (weapon != null) {
			weapon.addAmmo(getRefillCount());
			getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
		} else
			getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		// Buyable only while the first LazerWeapon found is below max ammo: 4 of 20 gives true,
		// and no laser gives false.
		boolean buyable = false;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		for (Weapon weapon: gamePlayer.getInventory().getWeaponList()) {
			if (!(weapon instanceof LazerWeapon)) continue;
			LazerWeapon laser = (LazerWeapon) weapon;
			if (laser.getAmmo() < laser.getMaxAmmo())
				buyable = true;
			break;
		}
		return buyable;
	}
}
