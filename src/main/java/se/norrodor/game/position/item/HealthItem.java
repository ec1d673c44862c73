/*
 * A health pickup in three sizes that floats, heals the game player on contact and gives score.
 * The item type chooses the sprite and multiplies the base refill count; the collision size is
 * taken from the chosen sprite. Each move applies physics, heals at most once thanks to the
 * isRemove guard, and counts down a random timer that spawns a vanish effect before calling
 * tickDuration. isBuyable allows a purchase only while health is below maximum.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class HealthItem extends Item {
	private static String	ITEM_NAME		= "item-health-name";
	private static String	ITEM_DETAILS	= "item-health-description";
	private Animation		healthItem;
	private Animation		sparkels;
	private int				duration;

	public HealthItem(Position position, Game game, ItemType itemType) {
		super(position, itemType, Properties.getInteger("i_item-health-refill-count"), Properties.getInteger("i_item-health-value"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// The default branch covers HEALTH_LARGE and any other type, and uses the 10x10 sprite.
		switch (getItemType()) {
			case HEALTH_SMALL:
				healthItem = getGame().getAnimation(4, 4, 197, 31, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
				break;
			case HEALTH_MEDIUM:
				healthItem = getGame().getAnimation(7, 7, 189, 31, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
				break;
			default:
				healthItem = getGame().getAnimation(10, 10, 178, 31, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
				break;

		}
		sparkels = getGame().getAnimation(7, 9, 413, 104, 4, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
	}

	private void setProperties() {
		// The width and height come from the chosen sprite: 4, 7 or 10 pixels square.
		setWidth(healthItem.getWidth());
		setHeight(healthItem.getHeight());
		setGravity(false);
		setMaxYSpeed(11);
		setBounce(0.5);

		// nextInt(100) + 60 gives a timer from 60 to 159 move calls.
		duration = getGame().getRandom().nextInt(100) + 60;
		switch (getItemType()) {
			case HEALTH_SMALL:
				// With a base refill of 10, a small item heals 10, a medium 20 and a large 30. Any
				// other type keeps the base value.
				setRefillCount(getRefillCount() * 1);
				break;
			case HEALTH_MEDIUM:
				setRefillCount(getRefillCount() * 2);
				break;
			case HEALTH_LARGE:
				setRefillCount(getRefillCount() * 3);
				break;
			default:
				break;
		}

	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The screen position is computed from the sprite and the level.
		int x = getXPosition(healthItem, level);
		int y = getYPosition(healthItem, level);
		draw.setOpacity(getOpacity());
		draw.drawImage(healthItem, x, y, false);
		// Opacity is reset to 1.0 after drawing, so later drawing is not faded.
		draw.setOpacity(1.0f);
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		move.move(this);
		if (!isInAir()) {
			moveSlowerX(getGame());
		}
		sparkels.step();

		// The isRemove check stops a second heal if move runs again before the item is taken out.
		if (intersects(gamePlayer) && !isRemove()) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.HEALTH);
		}

		// After the counter drops below zero it is refilled with a new random value and a vanish
		// effect is spawned, while the item itself stays in play.
		duration--;
		if (duration < 0) {
			duration = getGame().getRandom().nextInt(100) + 60;
			Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
			getGame().addEffect(effect);
		}
		tickDuration();
	}

	@Override
	public Animation getCorrectAnimation() {
		return healthItem;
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
		setRemove(true);
		// The heal amount is the refill count after the size multiplier from setProperties has
		// been applied.
		getGame().getGamePlayer().addHealth(getRefillCount());
		Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
		getGame().addEffect(effect);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// The check is strict, so a player at full health cannot buy it.
		return gamePlayer.getHealth() < gamePlayer.getMaxHealth();
	}
}
