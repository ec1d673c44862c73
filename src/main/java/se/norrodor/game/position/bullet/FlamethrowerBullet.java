/*
 * A flamethrower puff whose life is tied to a non-looping eight-frame animation. move steps the
 * animation first, marks the puff for removal on its last frame, then moves it and slows it in x
 * through moveSlowerX. Each hit on a live organism does one of two things. It renews an active
 * fire to a duration of 120, or it creates an ObjectFireBullet, attaches it to the target,
 * registers it as an enemy bullet and passes it to an Enemy or Boss through setHurt. The flame
 * sound plays at most once per puff until reset.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class FlamethrowerBullet extends Bullet {
	
	private Animation flame;
	/**
	 * Limits the flame sound to one play per puff, however many targets it touches, until reset
	 * clears it.
	 */
	private boolean soundAdded;

	public FlamethrowerBullet(Game game, Position position, boolean useFlame01) {
		super(game, position, ObjectPain.BURN, BulletType.FLAMETHROWER);
		setAnimation(useFlame01);
		setProperties();
	}
	
	private void setAnimation(boolean useFlame01) {
		if (useFlame01) {
			flame = getGame().getAnimation(26, 34, 0, 197, 8, 0.25, getGame().getImage(ImageParameters.BULLET_TILE01));
		}
		else {
			flame = getGame().getAnimation(23, 27, 0, 0, 8, 0.25, getGame().getImage(ImageParameters.BULLET_TILE02));
		}
		// With looping off, the animation stops at its end and move uses its last frame to remove
		// the puff.
		flame.setLoop(false);
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-flamethrower-damage"));
		setAccelerateX(0.50);
		setAirXAcceleration(0.25);
		setFriction(0.25);
		setAccelerateY(-0.1);
		setWaterAcceleration(-0.10);
		setMaxXSpeed(8);
		setMaxYSpeed(2);
		setWidth(15);
		setHeight(15);
		setTurnIfWall(false);
		setMaxHit(-1);
		soundAdded = false;
	}
	
	public Animation getCorrectAnimation() {
		return flame;
	}
	
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
	
	public void move() {
		Move move = getGame().getMove();
		
		flame.step();
		// The puff still moves on the call that marks it for removal, since the move below runs
		// either way.
		if (flame.isLastFrame()) {
			setRemove(true);
		}
		move.move(this);
		moveSlowerX(getGame());
	}
	
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
		// target must be non-null here, because isAlive is called on it directly.
		if (target.isAlive()) {
			// An existing fire that is not yet removed is refreshed rather than replaced, so this
			// path keeps one ObjectFireBullet per target.
			if (target.getObjectFire() != null && !target.getObjectFire().isRemove()) {
				target.getObjectFire().setDuration(120);
				target.getObjectFire().setRemove(false);
			}
			else {
				ObjectFireBullet objectFireBullet = new ObjectFireBullet(getGame(), target);
				objectFireBullet.setOrganism(target);
				target.setObjectFire(objectFireBullet);
				getGame().addEnemyBullet(objectFireBullet);
				
				// Targets that are neither Enemy nor Boss still get the fire attached, but without
				// a setHurt call.
				if (target instanceof Enemy) {
					Enemy targetEnemy = (Enemy)target;
					targetEnemy.setHurt(objectFireBullet);
				}
				else if (target instanceof Boss) {
					Boss targetBoss = (Boss)target;
					targetBoss.setHurt(objectFireBullet);
				}
			}
			if (!soundAdded) {
				soundAdded = true;
				getGame().addSound(SoundEffectParameters.FLAME02);
			}
		}
	}
	
	/**
	 * Rewinding to the first frame gives the puff its full animation length again; otherwise the
	 * next move would begin at the last frame and remove it.
	 */
	public void reset() {
		setRemove(false);
		flame.setFirstFrame();
		soundAdded = false;
	}
}
