/*
 * The plasma gun pickup: a bouncing item with an in-air animation and a landing animation taken
 * from the moving-object sheet. Each move call runs the shared physics, slows it on the ground,
 * steps the animation for the current air state and then applies the pickup if it touches the
 * player. Picking it up either hands over a new plasma gun and switches to it, or adds the refill
 * count to an owned one; both ways mark the player with the plasma-gun identifier, add the score
 * and flag the item for removal. isBuyable offers it only to players without a plasma gun.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.PlasmaWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PlasmaGunItem extends Item {
	private static String ITEM_NAME = "item-plasma-gun-name";
	private static String ITEM_DETAILS = "item-plasma-gun-description";
	
	private Animation inAir;
	private Animation onGround;
	
	public PlasmaGunItem(Position position, Game game) {
		super(position, ItemType.PLASMA_GUN, Properties.getInteger("i_item-plasma-refill-count"), Properties.getInteger("i_item-plasma-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		inAir = getGame().getAnimation(16, 16, 144, 436, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		onGround = getGame().getAnimation(16, 11, 70, 399, 4, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		// The landing animation is set not to loop, so it plays as a one-off when the item comes
		// to rest.
		onGround.setLoop(false);
	}
	
	private void setProperties() {
		setBounce(0.5);
		setWidth(16);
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
		// Contact is tested after the animation step, so the pickup happens in the same frame the
		// player first touches the item.
		if (intersects(getGame().getGamePlayer())) {
			itemPickUpEffect();
		}
	}
	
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
		// A first pickup creates the gun with a fresh account, shows the item on the player, plays
		// the new-item sound and draws the gun as the active weapon; the identifier is added in
		// the else branch too, so it is set even when only ammo is given.
		if (gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.PLASMA) == null) {
			gamePlayer.getInventory().addWeapon(new PlasmaWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.PLASMA)), gamePlayer.getGamePlayerAccount());
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
			gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.PLASMA);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
			gamePlayer.addItemIdentifier(ItemIdentifier.HAS_PLASMA_GUN);
		} else {
			gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.PLASMA).addAmmo(getRefillCount());
			gamePlayer.addItemIdentifier(ItemIdentifier.HAS_PLASMA_GUN);
		}
		// Removal and score follow either branch, so the item counts once per pickup whether it
		// gave a gun or ammo.
		setRemove(true);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}
	
	public boolean isBuyable() {
		boolean value = true;
		GamePlayer player = getGame().getGamePlayer();
		// Any plasma gun in the list makes the item unbuyable; an empty list leaves it buyable.
		for (Weapon weapon : player.getInventory().getWeaponList()) {
			if (weapon instanceof PlasmaWeapon) {
				value = false;
				break;
			}
		}
		return value;
	}
}
