/*
 * A floating pickup that upgrades the player's spaceship. While on screen it bobs: each tick the
 * sine of a phase angle is added to its screen Y, and the phase then advances by RATE. On contact
 * with the player, once, it spawns a star-vanish effect, upgrades the spaceship, adds score, flags
 * itself for removal and plays a sound.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class SpaceWeaponItem extends Item {
	
	/**
	 * Phase step in radians per tick; at 0.1 a full bob cycle takes about 63 ticks, since 2π / 0.1
	 * ≈ 62.8.
	 */
	private static final double RATE = 0.1;

	private static String ITEM_NAME = "item-space-weapon-name";
	private static String ITEM_DETAILS = "item-space-weapon-description";
	
	private Animation animation;
	
	private double rotate;

	public SpaceWeaponItem(Position position, Game game) {
		super(position, ItemType.SPACE_ITEM, 0, 0, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		animation = getGame().getAnimation(19, 19, 0, 66, 2, 0.125, getGame().getImage(ImageParameters.ITEM_TILE01));
	}
	
	private void setProperties() {
		setWidth(19);
		setHeight(19);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(animation, this, getGame().getLevel());
	}

	@Override
	public void move() {
		// Off screen the phase and position are frozen, so the bob resumes where it stopped.
		if(isOnScreen(getGame().getLevel())) {
			// The offset per tick stays between -1 and 1, e.g. rotate = π/2 gives +1 and rotate =
			// 3π/2 gives -1.
			addMoveScreenY(Math.sin(rotate) * 1);
			rotate += RATE;
			// Subtracting 2π keeps the angle small without changing its sine, so the motion is
			// continuous across the wrap.
			if(rotate > Math.PI * 2) rotate -= Math.PI * 2;
		}
		if(intersects(getGame().getGamePlayer()) && !isRemove()) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.HEALTH);
		}
		animation.step();
	}

	@Override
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
		Effect effect = new Effect(EffectType.STAR_VANISH, this, getGame());
		getGame().addEffect(effect);
		getGame().getGamePlayer().getSpaceship().itemUpgrade();
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		return false;
	}
}
