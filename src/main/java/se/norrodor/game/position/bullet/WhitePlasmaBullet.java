/*
 * A tiny burning plasma bullet without gravity, ending as soon as it meets cells where level.isAll
 * holds, leaves the screen, passes a level edge or stops moving. move() advances it, places a
 * reusable probe position offset from it, and runs a chain of exit checks where only the first
 * match is taken. Beyond the bullet's own neighbouring columns, the chain also checks the columns
 * beside the probe when the bullet is flush with a tile boundary. Landing and organism hits share
 * bulletHitAction, which adds a star impact and a flame sound before removal; the other exits end
 * silently.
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
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class WhitePlasmaBullet extends Bullet {
	private Animation bullet;
	/**
	 * A scratch position, rewritten each move() and used only to query the level.
	 */
	private Position temp;
	public WhitePlasmaBullet(Game game, Position position) {
		super(game, position, ObjectPain.BURN, BulletType.PLASMA);
		setAnimation();
		setProperties();
	}
	private void setAnimation() {
		bullet = getGame().getAnimation(6, 5, 198, 160, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-plasma-damage"));
		temp = new Position();
		setWidth(6);
		setHeight(5);
		setGravity(false);
	}
	@Override
	public Animation getCorrectAnimation() {
		return bullet;
	}
	@Override
	public void print() {
		getGame().getDraw().drawImage(bullet, this, getGame().getLevel());
	}
	@Override
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		move.move(this);
		temp.setPosition(this);
		// With a height of 5, the probe is offset by -6 in screen Y.
		temp.addMoveScreenY(-getHeight() - 1);
		// An offset within the tile of exactly 0 or TILE_SIZE means the bullet sits on a column
		// boundary, so the adjacent column on that side is tested.
		if (getMoveScreenX() == 0.0 && level.isAll(getX() - 1, getY())) {
			setRemove(true);
		} else if (getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() + 1, getY())) {
			setRemove(true);
		} else if (level.isAll(temp.getX(), temp.getY())) {
			setRemove(true);
		} else if (level.isAll(temp.getX() - 1, temp.getY()) &&
				   getMoveScreenX() == 0.0) {
			setRemove(true);
		} else if (level.isAll(temp.getX() + 1, temp.getY()) &&
				   getMoveScreenX() == NewTile.TILE_SIZE) {
			setRemove(true);
		} else if (!isOnScreen(level)) {
			setRemove(true);
		} else if (!isInAir()) {
			// Landing reuses the hit path with a null organism, so the impact effect and sound
			// still play.
			bulletHitAction(null);
		} else if (getX() <= 0 && getMoveScreenX() <= 0.0) {
			setRemove(true);
		} else if (level.getLevelWidth() - 1 <= getX()) {
			setRemove(true);
		} else if (getxSpeed() == 0.0 && getySpeed() == 0.0) {
			setRemove(true);
		}
		// The animation advances even in the frame where removal was flagged.
		bullet.step();
	}
	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
		Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
		getGame().addEffect(effect);
		getGame().addSound(SoundEffectParameters.FLAME02);
		setRemove(true);
	};
	
	@Override
	public void reset() {
		// Only the removal flag is reset; the probe position is overwritten on the next move()
		// anyway.
		setRemove(false);
	}
}
