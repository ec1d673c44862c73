/*
 * A pickup that gives the player a blowpipe weapon. The constructor fixes the refill count at 1
 * and the score at 0, then sets up a 13 by 13 item with capped speeds. Each move call runs the
 * shared physics, freezes the animation on its first frame while the item is on the ground and
 * steps it while airborne, and applies the pickup once on contact with the player. The pickup adds
 * the weapon, switches to it, records the item on the current game and removes the item; isBuyable
 * keeps it out of every shop.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.BlowpipeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PorrigeStrawItem extends Item {
	private static String ITEM_NAME = "item-name-porrige-straw";
	private static String ITEM_DETAILS = "item-details-porrige-straw";
	
	private Animation animation;
	
	public PorrigeStrawItem(Position position, Game game) {
		super(position, ItemType.PORRIGE_STRAW, 1, 0, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		animation = getGame().getAnimation(13, 13, 0, 102, 4, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
	}
	
	private void setProperties() {
		setWidth(13);
		setHeight(13);
		// Caps the speed the shared move code may reach, limiting how far and fast the item flies
		// or falls.
		setMaxXSpeed(5.0);
		setMaxYSpeed(11.0);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(animation, this, getGame().getLevel());
	}
	
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		Move move = getGame().getMove();
		move.move(this);
		// Resetting to the first frame on each grounded call gives a still picture at rest and
		// animation only in the air.
		if (!isInAir()) {
			moveSlowerX(getGame());
			animation.setFirstFrame();
		} else {
			animation.step();
		}
		// Pickup sets the remove flag, so this guard stops later move calls, while the player
		// still overlaps the item, from adding a second blowpipe or repeating the effect.
		if (intersects(gamePlayer) && !isRemove()) {
			itemPickUpEffect();
		}
	}
	
	public Animation getCorrectAnimation() {
		return animation;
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
		// The weapon gets a directly constructed WeaponAccount, and the identifier is stored on
		// the current game rather than on the player.
		getGame().getGamePlayer().getInventory().addWeapon(new BlowpipeWeapon(getGame().getGamePlayer(), new WeaponAccount(GamePlayerWeaponType.BLOWPIPE)), getGame().getGamePlayer().getGamePlayerAccount());
		getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
		getGame().getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BLOWPIPE);
		getGame().getGamePlayer().getGamePlayerOutfit().setWithDrawWeapon();
		getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_PORRIGE_STRAW);
		setRemove(true);
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}

	@Override
	public boolean isBuyable() {
		// Always false, so a shop never offers this item.
		return false;
	}
}
