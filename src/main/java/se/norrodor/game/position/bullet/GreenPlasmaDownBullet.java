/*
 * Green plasma shot launched at 45 degrees with a positive y speed. It uses the same per-step
 * collision and bounds checks as the straight plasma shot, plus one more: it ends as soon as its y
 * speed is no longer positive. Speed and direction come from setSpeed. Every collision goes
 * through bulletHitAction, which adds an impact effect and sound and marks the bullet for removal.
 * reset clears the removal mark and rewinds the animation for reuse.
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
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.util.NumberUtil;

/**
 * bulletpatron.
 */
public class GreenPlasmaDownBullet extends Bullet {
	
	private Animation plasma;
	/**
	 * Scratch position reused each step to probe the tile above the bullet.
	 */
	private Position temp;
	
	/**
	 * konstruktor.
	 * @param game game
	 * @param position position
	 */
	public GreenPlasmaDownBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.BURN, BulletType.PLASMA);
		this.setAnimation();
		this.setProperties();
	}
	
	private void setAnimation() {
		this.plasma = this.getGame().getAnimation(12, 12, 146, 28, 6, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE02));
	}
	
	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-green-plasma-damage"));
		this.temp = new Position();
		this.setMaxXSpeed(10);
		this.setMaxYSpeed(10);
		// Water speed caps match the normal ones, so the shot keeps its speed in water.
		this.setMaxWaterXSpeed(10);
		this.setMaxWaterYSpeed(10);
		this.setWidth(12);
		this.setHeight(12);
		// No gravity, so the y speed set by setSpeed stays constant until something stops it.
		this.setGravity(false);
		this.setTurnIfWall(false);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return this.plasma;
	}
	
	@Override
	public void print() {
		this.getGame().getDraw().drawImage(this.plasma, this, this.getGame().getLevel());
	}
	
	@Override
	public void move() {
		Move m = this.getGame().getMove();
		NewLevel map = this.getGame().getLevel();
		this.plasma.step();
		m.move(this);
		this.temp.setPosition(this);
		// With height 12 the probe is moved by -13, just past the top edge.
		this.temp.addMoveScreenY(- this.getHeight() - 1);
		// The first matching branch wins: side walls, then the tile above, then the screen, ground
		// and level edges, and last the y speed.
		if (this.getMoveScreenX() == 0 && map.isAll(this.getX() - 1, this.getY())) {
			this.bulletHitAction(null);
		} else if (this.getMoveScreenX() == NewLevel.TILE_SIZE && map.isAll(this.getX() + 1, this.getY())) {
			this.bulletHitAction(null);
		} else if (map.isAll(this.temp.getX(), this.temp.getY())) {
			this.bulletHitAction(null);
		} else if (!this.isOnScreen(map)) {
			this.setRemove(true);
		} else if (!this.isInAir()) {
			this.bulletHitAction(null);
		} else if (this.getX() <= 0 && this.getMoveScreenX() <= 0) {
			this.setRemove(true);			
		} else if (map.getLevelWidth() - 1 <= this.getX()) {
			this.setRemove(true);
		} else if (this.getySpeed() <= 0) {
			this.bulletHitAction(null);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		Effect e = new Effect(EffectType.PLASMA_IMPACT, this, this.getGame());
		e.addMoveScreenY(8);
		this.getGame().addEffect(e);
		this.getGame().addSound(SoundEffectParameters.PLASMA_IMPACT);
		// Marks the bullet removed for organism and terrain hits alike.
		this.setRemove(true);
	}

	@Override
	public void reset() {
		this.setRemove(false);
		// Rewinds the animation so a reused bullet starts from its first frame.
		this.plasma.setFirstFrame();
	}
	
	/**
	 * sätter hastigheten.
	 * @param speed speed
	 * @param looksLeft riktning
	 */
	public void setSpeed(final double speed, final boolean looksLeft) {
		// Splits speed at 45 degrees; for speed 10 both components are about 7.07. Only the x part
		// is then sign-adjusted by looksLeft.
		this.setxSpeed(Math.cos((Math.PI / 4)) * speed);
		this.setySpeed(Math.sin((Math.PI / 4)) * speed);
		this.setxSpeed(NumberUtil.getNegatedValue(this.getxSpeed(), looksLeft));
		// Facing is stored along with the speed.
		this.setLooksLeft(looksLeft);
	}

	@Override
	public boolean ignoreMovingGround() {
		return false;
	}

}
