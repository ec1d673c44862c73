/*
 * A horizontal bullet without gravity that comes in three sizes, chosen by the constructor's type
 * argument. The size sets the damage property and picks which of three animations is drawn and
 * used for the bullet's width and height. Each move() advances the bullet through the game's
 * shared Move. It is flagged for removal once it leaves the screen or reaches the level's last
 * column. A hit on an organism runs the base hit action, removes the bullet and adds an impact
 * effect aligned with it.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class UltraSpaceBullet extends Bullet {
	private Animation large, medium, small;
	/**
	 * Any value other than 1 or 2 falls back to small, so both 0 and 5 give the small damage and
	 * the small sprite.
	 */
	private int type; // 0 = small, 1 = medium, 2 = large
	public UltraSpaceBullet(Game game, Position position, int type) {
		super(game, position, ObjectPain.EXPLODE, BulletType.ULTRA_SPACE_BULLET);
		this.type = type;
		// setAnimation must run first, because setProperties reads the width and height from
		// getCorrectAnimation(), which would still be null.
		setAnimation();
		setProperties();
	}
	private void setAnimation() {
		// All three sizes are built from the same bullet sheet whatever the type, so
		// getCorrectAnimation can switch between them without loading anything.
		small = getGame().getAnimation(17, 17, 67, 153, 1, 1d, getGame().getImage(ImageParameters.BULLET_TILE01));
		medium = getGame().getAnimation(26, 25, 38, 157, 1, 1d, getGame().getImage(ImageParameters.BULLET_TILE01));
		large = getGame().getAnimation(37, 37, 0, 155, 1, 1d, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties() {
		if (type == 1) {
			setDamage(Properties.getDouble("d_bullet-ultra-space-medium-damage"));
		} else if (type == 2) {
			setDamage(Properties.getDouble("d_bullet-ultra-space-large-damage"));
		} else {
			setDamage(Properties.getDouble("d_bullet-ultra-space-small-damage"));
		}
		setWidth(getCorrectAnimation().getWidth());
		setHeight(getCorrectAnimation().getHeight());
		setMaxXSpeed(10);
		// With gravity off and a vertical speed limit of 0, only horizontal motion is allowed,
		// capped at 10.
		setMaxYSpeed(0);
		setGravity(false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return type == 1 ? medium : type == 2 ? large : small;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		move.move(this);
		// Removal also happens at the right border: in a level 100 wide, the bullet is flagged
		// once getX() reaches 99.
		if (!isOnScreen(level)) {
			setRemove(true);
		} else if (level.getLevelWidth() - 1 <= getX()) {
			setRemove(true);
		}
	}

	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
		setRemove(true);
		Effect effect = new Effect(EffectType.IMPACT, this, getGame());
		// The effect is shifted by half the height difference so that both share a vertical
		// centre; with integer division, an effect 40 high and the small bullet of 17 give 23 / 2
		// = 11.
		int heightDiff = effect.getHeight() - getHeight();
		effect.addMoveScreenY(heightDiff / 2);
		getGame().addEffect(effect);
	}

	@Override
	public void reset() {
		// Only the removal flag is cleared, so a reused bullet keeps its type, damage and size.
		setRemove(false);
	}

	@Override
	public int getPrintOrder() {
		return 1;
	}

}
