/*
 * The machine-gun weapon pickup: a bouncing item with an in-air animation and a landing animation,
 * both cut from the moving-object sheet. move only runs the shared physics, slows the item on the
 * ground and steps whichever animation matches the air state; contact with the player is not
 * checked here. On pickup the player either receives a new machine gun and switches to it, or, if
 * one is already owned, gets the refill count added as ammo, and the score is added in both cases.
 * isBuyable offers it only to players who carry no machine gun.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.MachineGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MachinegunItem extends Item {
	private static String ITEM_NAME = "item-machinegun-name";
	private static String ITEM_DETAILS = "item-machinegun-description";
	
	private Animation inAir;
	private Animation onGround;
	
	public MachinegunItem(Position position, Game game) {
		super(position, ItemType.MACHINE_GUN, Properties.getInteger("i_item-machinegun-refill-count"), Properties.getInteger("i_item-machinegun-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		inAir = getGame().getAnimation(28, 29, 0, 186, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		onGround = getGame().getAnimation(28, 8, 201, 175, 3, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		// The landing animation is set not to loop, so it plays through as a one-off when the item
		// comes to rest.
		onGround.setLoop(false);
	}
	
	private void setProperties() {
		setBounce(0.5);
		setWidth(28);
		setHeight(10);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
	
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		if (!isInAir()) {
			moveSlowerX(getGame());
		}
		getCorrectAnimation().step();
	}
	
	/**
	 * Picked again on every call, so print and move always work on the animation for the current
	 * state; the landing animation advances only while the item is on the ground.
	 */
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : onGround;
	}

	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DETAILS);
	}

	public void itemPickUpEffect() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// A first pickup builds the gun with a fresh account, shows the item on the player, plays
		// the new-item sound and makes the gun the active, drawn weapon; a second gun is never
		// added, an owned one only gains the refill count as ammo.
		if (gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.MACHINE_GUN) == null) {
			gamePlayer.getInventory().addWeapon(new MachineGunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.MACHINE_GUN)), gamePlayer.getGamePlayerAccount());
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
			gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.MACHINE_GUN);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		} else {
			gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.MACHINE_GUN).addAmmo(getRefillCount());
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}
	
	public boolean isBuyable() {
		boolean value = true;
		GamePlayer player = getGame().getGamePlayer();
		// Any machine gun in the list, whatever its ammo, makes the item unbuyable; an empty
		// weapon list leaves it buyable.
		for (Weapon weapon : player.getInventory().getWeaponList()) {
			if (weapon instanceof MachineGunWeapon) {
				value = false;
				break;
			}
		}
		return value;
	}
}
