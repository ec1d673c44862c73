/*
 * A one-time max-health pickup keyed by an item identifier, so an identifier the player has
 * already collected is never offered again. move removes the item at once if it has no identifier
 * or the player already records it; otherwise it animates, moves and checks for contact. On
 * pickup, max health rises by one, the identifier is recorded, and a vanish effect and sounds are
 * queued.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class HPUPItem extends Item {
	private static String		ITEM_NAME		= "item-hpup-name";
	private static String		ITEM_DETAILS	= "item-hpup-description";
	private Animation			item;

	public HPUPItem(Position position, Game game, String itemIdentifier) {
		// The refill count is fixed at 1, and the score value comes from properties.
		super(position, ItemType.HP_UP, 1, Properties.getInteger("i_item-hp-up-value"), game);
		setProperties(itemIdentifier);
		setAnimation();
	}

	private void setProperties(String itemIdentifier) {
		setItemIdentifierFromString(itemIdentifier);
		// With gravity off, the item stays where it is placed.
		setGravity(false);
		setWidth(27);
		setHeight(16);
		// This runs after setItemIdentifierFromString, so it sees the parsed identifier.
		checkIdentifier();
	}

	private void setAnimation() {
		item = getGame().getAnimation(27, 16, 0, 126, 6, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(item, this, level);
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		// The removal happens before the animation step and movement, so an already-collected item
		// never animates.
		if (getItemIdentifier() == null || gamePlayer.hasItemIdentifier(getItemIdentifier())) {
			setRemove(true);
			return;
		}
		item.step();
		move.move(this);
		if(!isInAir()) {
			moveSlowerX(getGame());
		}
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
			// EXTRA_LIFE is queued in addition to the NEW_ITEM sound that itemPickUpEffect adds,
			// so a pickup during move queues both.
			getGame().addSound(SoundEffectParameters.EXTRA_LIFE);
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return item;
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
		gamePlayer.addMaxHealth(1);
		gamePlayer.setHealth();
		
		// Recording the identifier makes any item carrying it remove itself in move from then on.
		gamePlayer.addItemIdentifier(getItemIdentifier());
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		
		Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
		getGame().addEffect(effect);
		setRemove(true);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}

	@Override
	public boolean isBuyable() {
		boolean returnBoolean = true;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		boolean hasMaxHealth, hasItem;
		
		// Max health counts as reached only when the current maximum is above the limit.
		if (gamePlayer.getMaxHealthLimit() < gamePlayer.getMaxHealth()) {
			hasMaxHealth = true;
		} else {
			hasMaxHealth = false;
		}
		
		// A null identifier counts as already owned, so such an item is never buyable, which
		// matches move discarding it.
		if (getItemIdentifier() != null) {
			hasItem = gamePlayer.hasItemIdentifier(getItemIdentifier());
		} else {
			hasItem = true;
		}
		
		if (hasMaxHealth || hasItem) {
			returnBoolean = false;
		}
		
		return returnBoolean;
	}
}
