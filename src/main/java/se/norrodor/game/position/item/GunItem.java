/*
 * A collectible gun that animates, slows to a stop on the ground and, when the game player touches
 * it, gives a gun, upgrades a held gun to a double gun, or adds ammo. Each move steps the
 * animation that matches the air or ground state, applies the game's Move physics and then tests
 * overlap with the player to run itemPickUpEffect. isBuyable refuses the gun while the inventory
 * already holds a double gun.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.DoubleGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.inventory.Inventory;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GunItem extends Item {
	private static String		ITEM_NAME		= "item-gun-name";
	private static String		ITEM_DETAILS	= "item-gun-description";
	private Animation			inAir;
	private Animation			onGround;

	public GunItem(Position position, Game game) {
		// The refill count (ammo handed out) and the score value both come from properties.
		super(position, ItemType.GUN_ITEM, Properties.getInteger("i_item-gun-refill-count"), Properties
				.getInteger("i_item-gun-value"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// The in-air animation loops over 8 frames. The ground animation plays its 4 frames once,
		// because of setLoop(false), and then rests on its last frame.
		inAir = getGame().getAnimation(13, 14, 365, 171, 8, 0.5, getCorrectImage());
		onGround = getGame().getAnimation(12, 8, 346, 186, 4, 0.5, getCorrectImage());
		onGround.setLoop(false);
	}

	private void setProperties() {
		// The collision box matches the 13x14 in-air frame.
		setWidth(13);
		setHeight(14);
		setBounce(0.5);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// The step runs before movement, so it advances the animation for the state the item had
		// at the start of this frame.
		getCorrectAnimation().step();
		
		if (!isInAir()) {
			moveSlowerX(getGame());
		}
		move.move(this);
		// Overlap is tested after movement, so it uses the updated position.
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation returnAnimation;
		if (isInAir()) {
			returnAnimation = inAir;
		} else {
			returnAnimation = onGround;
		}
		return returnAnimation;
	}

	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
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
		Inventory inventory = gamePlayer.getInventory();
		
		setRemove(true);
		// This runs on every pickup; the upgrade and new-gun branches then set the weapon again. A
		// held double gun is drawn in place of the gun.
		gamePlayer.setGamePlayerToWeapon(inventory.hasWeapon(GamePlayerWeaponType.DOUBLE_GUN) ? GamePlayerWeaponType.DOUBLE_GUN : GamePlayerWeaponType.GUN);
		
		gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
		
		// Score is added in every branch, including a plain ammo refill.
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		
		// Upgrade case: only a plain gun is held. For example, a gun with 5 ammo and a refill
		// count of 10 becomes a double gun with 15 ammo.
		if (!inventory.hasWeapon(GamePlayerWeaponType.DOUBLE_GUN) && inventory.hasWeapon(GamePlayerWeaponType.GUN) ) {
			//Upgrade gun to double gun
			int ammo = inventory.getWeapon(GamePlayerWeaponType.GUN).getAmmo();
			inventory.removeWeapon(GamePlayerWeaponType.GUN, gamePlayer.getGamePlayerAccount());
			inventory.addWeapon(new DoubleGunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.DOUBLE_GUN)), gamePlayer.getGamePlayerAccount());
			inventory.getWeapon(GamePlayerWeaponType.DOUBLE_GUN).setAmmo(getRefillCount()+ammo);
			gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.DOUBLE_GUN);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
			
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
		} else {
			// No gun of either kind is held, so a fresh gun is added and drawn.
			if (!inventory.hasWeapon(GamePlayerWeaponType.GUN) && !inventory.hasWeapon(GamePlayerWeaponType.DOUBLE_GUN) ) {
				gamePlayer.getInventory().addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());
				gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
				gamePlayer.getGamePlayerOutfit().setDrawWeapon();
				
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
				getGame().addSound(SoundEffectParameters.NEW_ITEM);
			} else {
				// This point is reached only when a double gun is held, so the refill goes to the
				// double gun.
				if (inventory.hasWeapon(GamePlayerWeaponType.DOUBLE_GUN)) {
					inventory.getWeapon(GamePlayerWeaponType.DOUBLE_GUN).addAmmo(getRefillCount());
				} else {
					if (inventory.hasWeapon(GamePlayerWeaponType.GUN)) {
						inventory.getWeapon(GamePlayerWeaponType.GUN).addAmmo(getRefillCount());
					} 
				}
			}
		}
	}

	@Override
	public boolean isBuyable() {
		boolean returnBoolean = true;
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// The scan checks the weapon list by class; one double gun is enough to make the item
		// unbuyable.
		for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof DoubleGunWeapon) {
				returnBoolean = false;
				break;
			}
		}
		
		return returnBoolean;
	}
}
