/*
 * A pickup that heals the player by 1.0 and adds score. Gravity is off and move never changes its
 * position; it only steps the animation and runs the pick-up on contact with the player. The
 * pick-up plays its own sound, spawns a vanish effect from this item, adds score and flags the
 * item for removal.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;

public class SpaceshipPartItem extends Item {

	private static final String ITEM_DESCRIPTION = "item-shaceship-part-description";
	private static final String ITEM_NAME = "item-shaceship-part-name";
	
	private Animation part;

	public SpaceshipPartItem(Position position, Game game) {
		// The refill count is set to 1 and the value to 0.
		super(position, ItemType.SPACESHIP_PART, 1, 0, game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		part = getGame().getAnimation(13, 19, 0, 143, 10, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
	}
	
	private void setProperties() {
		setGravity(false);
		setWidth(13);
		setHeight(19);
	}
	
	@Override
	public void print() {
		getGame().getDraw().drawImage(part, this, getGame().getLevel());	
	}

	@Override
	public void move() {
		// No shared movement is applied, so the part stays where it was spawned.
		part.step();
		if(intersects(getGame().getGamePlayer())) {
			itemPickUpEffect();
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return part;
	}

	@Override
	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	@Override
	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DESCRIPTION);
	}

	@Override
	public void itemPickUpEffect() {
		getGame().getGamePlayer().addHealth(1.0);
		getGame().addSound(SoundEffectParameters.HEALTH);
		// The vanish effect is built from this item before the removal flag is set on the last
		// line.
		Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
		getGame().addEffect(effect);
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		return false;
	}
}
