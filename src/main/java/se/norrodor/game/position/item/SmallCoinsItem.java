/*
 * A coin that is collected on contact, with sprite, value and score chosen by item type: silver,
 * gold, or bronze for any other type. The constructor passes the generic coin value as both refill
 * count and value, and setProperties then overwrites value and score with the per-type settings.
 * Each move applies shared movement, slows horizontal travel once landed, collects the coin on
 * contact unless it is already flagged for removal, steps the animation and ticks its duration.
 * print draws with the item's opacity, then resets it.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class SmallCoinsItem extends Item {

	private Animation animation;
	
	private String ITEM_NAME = "item-small-coin-name";
	private String ITEM_DETAILS = "item-small-coin-description";
	
	public SmallCoinsItem(Position position, Game game, ItemType itemType) {
		// The generic coin value is only a placeholder here; setCoinValue replaces value and score
		// straight after, during setProperties.
		super(position, itemType, Properties.getInteger("i_item-coin-value"), Properties.getInteger("i_item-coin-value"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		switch(getItemType()) {
		case SMALL_COIN_GOLD:
			animation = getGame().getAnimation(6, 6, 0, 59, 8, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
			break;
		case SMALL_COIN_SILVER:
			animation = getGame().getAnimation(6, 6, 0, 52, 8, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
			break;
		// Types other than gold and silver use this sprite, matching the bronze pricing chosen by
		// the default case in setCoinValue.
		default:
			animation = getGame().getAnimation(6, 6, 0, 45, 8, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
			break;
		}
	}

	private void setProperties() {
		setWidth(6);
		setHeight(6);
		setCoinValue();
	}

	@Override
	public void print() {
		getGame().getDraw().setOpacity(this.getOpacity());
		getGame().getDraw().drawImage(animation, this, getGame().getLevel());
		// Opacity is reset to full so that later draws in the same frame are not faded.
		getGame().getDraw().setOpacity(1f);
	}

	@Override
	public void move() {
		getGame().getMove().move(this);
		if(!isInAir()) moveSlowerX(getGame());
		// The removal check means the coin pays out once: after pick-up sets the flag, later ticks
		// that still overlap the player skip it.
		if(intersects(getGame().getGamePlayer()) && !isRemove()) {
			itemPickUpEffect();
			// The coin sound is played here, not in itemPickUpEffect, so calling the pick-up
			// directly credits the coin silently.
			getGame().addSound(SoundEffectParameters.COIN);
		}
		animation.step();
		tickDuration();
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}
	
	private void setCoinValue() {
		switch(getItemType()) {
		case SMALL_COIN_SILVER:
			setValue(Properties.getInteger("i_item-coin-silver-value"));
			setScore(Properties.getInteger("i_item-coin-silver-score"));
			break;
		case SMALL_COIN_GOLD:
			setValue(Properties.getInteger("i_item-coin-gold-value"));
			setScore(Properties.getInteger("i_item-coin-gold-score"));
			break;
		// Any type other than SMALL_COIN_SILVER or SMALL_COIN_GOLD gets the bronze value and score.
		default:
			setValue(Properties.getInteger("i_item-coin-bronze-value"));
			setScore(Properties.getInteger("i_item-coin-bronze-score"));
			break;
		}
	}

	@Override
	public void itemPickUpEffect() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Unlike the other items, value and score are credited to the inventory rather than the
		// player's account.
		setRemove(true);
		gamePlayer.getInventory().addCoins(getValue());
		gamePlayer.getInventory().addScore(getScore());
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
	public boolean isBuyable() {
		return false;
	}
}
