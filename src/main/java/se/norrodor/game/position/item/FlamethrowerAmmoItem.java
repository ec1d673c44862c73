/*
 * Floating flamethrower ammo pickup that only stays in the level for players who own a
 * flamethrower. On its first move() it checks the player account and removes itself if the weapon
 * is missing. Otherwise, each frame it moves, slows horizontally while grounded, checks for
 * contact with the player and advances its single animation. On pickup the refill count goes into
 * the inventory's flamethrower if there is one, a sound reports success or failure, and score is
 * added either way. isBuyable() offers it in a shop only while the owned flamethrower is below its
 * maximum ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.FlamethrowerWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class FlamethrowerAmmoItem extends Item {

	private static String ITEM_NAME = "item-flame-thrower-ammo-name";
	private static String ITEM_DETAILS = "item-flame-thrower-ammo-description";
	
	private Animation ammo;

	public FlamethrowerAmmoItem(Position position, Game game) {
		
		super(position, ItemType.FLAMETHROWER_AMMO,
				Properties.getInteger("i_item-flamethrower-ammo-refill-count"), 
				Properties.getInteger("i_item-flamethrower-ammo-value"), 
				game);

		setAnimation();
		// Must follow setAnimation(), since width and height are read from the ammo animation.
		setProperties();

	}

	private void setAnimation() {

		ammo = getGame().getAnimation(8, 12, 58, 57, 12, 1, getGame().getImage(ImageParameters.ITEM_TILE01));

	}

	private void setProperties() {

		setGravity(false);
		setWidth(ammo.getWidth());
		setHeight(ammo.getHeight());

	}

	@Override
	public void print() {

		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);

	}

	@Override
	public void move() {

		// The ownership check runs only on the first frame; setInit(false) keeps it from
		// repeating.
		if (isInit()) {

			setInit(false);

			// Ownership is read from the account here, while pickup reads the inventory, so the
			// pickup branch still handles a missing weapon.
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.FLAMETHROWER)) {

				setRemove(true);
				return;

			}
		}

		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);

		if (!isInAir()) {

			moveSlowerX(getGame());

		}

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

		FlamethrowerWeapon weapon = (FlamethrowerWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.FLAMETHROWER);

		if (weapon != null) {

			weapon.addAmmo(getRefillCount());
			
			getGame().addSound(SoundEffectParameters.FLAME01);

		} else {
			
			getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
			
		}

		// Score is added and the item removed whether or not ammo could be given.
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);

	}

	@Override
	public boolean isBuyable() {
		boolean buyable = false;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof FlamethrowerWeapon) {
				FlamethrowerWeapon gun = (FlamethrowerWeapon) weapon;
				// Only the first FlamethrowerWeapon found decides. For example, 40 of 50 ammo
				// makes it buyable and 50 of 50 does not; with no flamethrower it stays false.
				if (gun.getAmmo() < gun.getMaxAmmo()) {
					buyable = true;
				}
				break;
			}
		}
		return buyable;
	}

}
