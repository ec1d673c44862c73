/*
 * A collectible fruit that refills stamina on one of the player's weapons. The constructor uses
 * the item type to pick the sprite, then the size and the stamina fraction. STAMINA_FRUIT_SMALL
 * gets 4x4 and 0.5, and every other type gets 7x7 and 1.0. Each move call slows horizontal drift
 * while grounded, applies the shared Move, and on contact with the player runs the pickup effect
 * and plays a sound. Pickup flags removal, adds stamina, spawns a vanish effect and adds the
 * item's score.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class StaminaFruitItem extends Item {

	private static final String ITEM_DETAILS = "item-stamina-fruit-description";
	private static final String ITEM_NAME = "item-stamina-fruit-name";
	private Animation fruit;
	/**
	 * The fraction passed to Weapon.addStaminaPercentage on pickup. setProperties sets it to 0.5
	 * for the small fruit and 1.0 otherwise.
	 */
	private double staminaPercentage;
	
	public StaminaFruitItem(final Position position, final Game game, final ItemType itemType) {
		super(position, itemType, 1, Properties.getInteger("item-stamina-fruit-score"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		switch (getItemType()) {
			case STAMINA_FRUIT_SMALL:
				fruit = getGame().getAnimation(4, 4, 226, 8, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
				break;
			case STAMINA_FRUIT_LARGE:
			// Any type other than the small fruit falls through to the large sprite. setProperties
			// uses the same fall-through.
			default:
				fruit = getGame().getAnimation(7, 7, 226, 0, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
				break;
		}
	}
	
	private void setProperties() {
		switch (getItemType()) {
			case STAMINA_FRUIT_SMALL:
				setWidth(4);
				setHeight(4);
				staminaPercentage = 0.5;
				break;
			case STAMINA_FRUIT_LARGE:
			default:
				setWidth(7);
				setHeight(7);
				staminaPercentage = 1.0;
				break;
		}
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(fruit, this, getGame().getLevel());
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		if (!isInAir()) {
			moveSlowerX(getGame());
		}
		move.move(this);
		
		if (intersects(gamePlayer)) {
			// itemPickUpEffect sets the remove flag first. If the player is still overlapping on a
			// later move call, this guard skips the score, effect and sound.
			if (!isRemove()) {
				itemPickUpEffect();
				getGame().addSound(SoundEffectParameters.SMASK);
			}
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return fruit;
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
		// Set before anything else so the isRemove guard in move stops a second pickup.
		setRemove(true);

		GamePlayerWeaponType gamePlayerWeaponType = getGame().getGamePlayer().getGamePlayerWeapon();
		// If the player has no weapon type, or the inventory has no weapon of that type, the
		// stamina is dropped. Score and the vanish effect still apply.
		if (gamePlayerWeaponType != null) {
			Weapon weapon = getGame().getGamePlayer().getInventory().getWeapon(gamePlayerWeaponType);
			if (weapon != null) {
				weapon.addStaminaPercentage(staminaPercentage);
			}
		}
		Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());

		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		getGame().addEffect(effect);
	}

	@Override
	public boolean isBuyable() {
		return false;
	}
}
