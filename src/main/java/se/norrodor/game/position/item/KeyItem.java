/*
 * A key pickup with gravity switched off that goes into the player's inventory at most once.
 * move() advances it, slows its horizontal motion when it is not in the air, and on touching the
 * player calls itemPickUpEffect, then plays a coin sound. Whether or not a key is already held,
 * pickup adds the score and flags the item for removal. isBuyable is false whenever the inventory
 * already holds a KeyItem.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class KeyItem extends Item {

	private static String ITEM_NAME = "item-key-name";
	private static String ITEM_DETAILS = "item-key-description";

	private Animation key;

	public KeyItem(Position position, Game game) {
		super(position, ItemType.KEY_ITEM, 1, 0, game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		key = getGame().getAnimation(8, 13,  49, 45, 1, 1.0, getCorrectImage());
	}

	private void setProperties() {
		setGravity(false);
		setWidth(14);
		setHeight(11);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(getCorrectAnimation(), level);
		// Drawn two pixels below the computed position, so a computed y of 100 is drawn at 102.
		int y = getYPosition(getCorrectAnimation(), level) + 2;
		draw.drawImage(getCorrectAnimation(), x, y, false);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);
		if (!isInAir())
			moveSlowerX(getGame());
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.COIN);
		}
	}

	@Override
	public Animation getCorrectAnimation() {
	    return key;
	}

	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ITEM_TILE01);
	}

	@Override
	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	@Override
	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DETAILS);
	}

	/**
	 * Ignores the amount, so adding keys keeps the count at exactly 1 instead of stacking.
	 */
	@Override
	public void addCount(int add) {
		setCount(1);
	}

	@Override
	public void itemPickUpEffect() {
		boolean add = true;
		// Scans the whole list instead of stopping at the first match; any KeyItem present stops
		// this one from being added.
		for (Item item: getGame().getGamePlayer().getInventory().getItemList()) {
			if (item instanceof KeyItem) {
				add = false;
			}
		}
		if (add)
			getGame().getGamePlayer().getInventory().addItem(this, getGame().getGamePlayer().getGamePlayerAccount());
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		for (Item item: gamePlayer.getInventory().getItemList()) {
			if (item instanceof KeyItem)
				return false;
		}
		return true;
	}
}
