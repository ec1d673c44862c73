/*
 * Green plasma shot that flies without gravity. After each move it checks for a wall on either
 * side, a solid tile above, leaving the screen or leaving the level. The checks run in a fixed
 * order and only the first one that matches acts. A collision goes through bulletHitAction, which
 * shows an impact effect, plays a sound and marks the bullet for removal. reset clears that mark
 * so the object can be reused.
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

/**
 * grön plasmakula.
 */
public class GreenPlasmaBullet extends Bullet {
	
	private Animation plasma;
	/**
	 * Scratch position, reused every step to probe the tile above the bullet instead of allocating
	 * a new one.
	 */
	private Position temp;
	
	/**
	 * konstruktor.
	 * @param game game
	 * @param position position
	 */
	public GreenPlasmaBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.BURN, BulletType.GREEN_PLASMA);
		this.setAnimation();
		this.setProperties();
	}
	
	private void setAnimation() {
		this.plasma = this.getGame().getAnimation(15, 8, 135, 185, 6, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-green-plasma-damage"));
		this.temp = new Position();
		this.setMaxXSpeed(10);
		this.setMaxYSpeed(10);;
		this.setWidth(6);
		this.setHeight(5);
		// No gravity and no turning at walls, so the shot travels straight until a check in move
		// ends it.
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
		// Shifts the probe by -(height + 1); with height 5 that is -6, just past the bullet's top
		// edge.
		this.temp.addMoveScreenY(- this.getHeight() - 1);
		// A moveScreenX of 0 means the bullet sits at the left edge of its tile, so the tile to
		// the left is tested; TILE_SIZE means the right edge.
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
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		Effect e = new Effect(EffectType.PLASMA_IMPACT, this, this.getGame());
		// Shifts the impact effect 8 pixels down in screen y relative to the bullet's position.
		e.addMoveScreenY(8);
		this.getGame().addEffect(e);
		this.getGame().addSound(SoundEffectParameters.PLASMA_IMPACT);
		// Removal is set after the base hit handling, for hits on organisms and on terrain alike.
		this.setRemove(true);
	}

	@Override
	public void reset() {
		this.setRemove(false);
	}

	@Override
	public boolean ignoreMovingGround() {
		return false;
	}

}
