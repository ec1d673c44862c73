/*
 * A cage that falls and slides like other moving ground and breaks after four sword hits. Each
 * move scans player bullets of the three sword types; every overlapping, not-yet-removed one is
 * consumed and costs one health. At zero the cage plays sounds and an explosion effect, throws six
 * bar fragments and switches to a flat bottom sprite that has no walls or ground.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.HorizontalSwordBullet;
import se.norrodor.game.position.bullet.SwordSpinBullet;
import se.norrodor.game.position.bullet.VerticalSwordBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.BarMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class CageMovingGround extends MovingGround {

	private Animation bottom;
	private Animation cage;
	/**
	 * Sword hits left before breaking, starting at 4.
	 */
	private int health;
	private boolean isBroken;
	
	public CageMovingGround(Game game, Position position) {
		super(game, MovingGroundType.CAGE, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		this.cage = getGame().getAnimation(27, 26, 381, 124, 1, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.bottom = getGame().getAnimation(27, 2, 381, 151, 1, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	private void setProperties() {
		this.isBroken = false;
		this.health = 4;
		setWidth(this.cage.getWidth());
		setHeight(this.cage.getHeight());
	}
	
	public Animation getCorrectAnimation() {
		return this.isBroken ? this.bottom : this.cage;
	}
	
	public boolean hasWalls() {
		return !this.isBroken;
	}
	
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		move.move(this);
		// Friction applies only when the level reports ground under the cage.
		if (level.isGround(this) == true) {
			moveSlowerX(getGame());
		}
		if (this.isBroken == false) {
			for (Bullet bullet : getGame().getGamePlayerBulletList()) {
				if (bullet instanceof SwordSpinBullet || 
					bullet instanceof HorizontalSwordBullet || 
					bullet instanceof VerticalSwordBullet) {
					// Skipping removed bullets keeps a bullet that is already consumed from
					// counting twice.
					if (Collision.hitCheck(bullet, this) == true && bullet.isRemove() == false) {
						bullet.setRemove(true);
						this.health--;
						getGame().addSound(SoundEffectParameters.GROUND_HIT);
						if (this.health <= 0) {
							getGame().addSound(SoundEffectParameters.POLE_SPLIT);
							getGame().addSound(SoundEffectParameters.EXPLOSION01);
							getGame().addEffect(new Effect(EffectType.SPLOSION02, this, getGame()));
							// Each fragment starts with y speed in (-9, -6], x speed in [-2, 2)
							// and a random rotation in [0, 2π).
							for (int i = 0; i < 6; i++) {
								BarMovingObject object = new BarMovingObject(getGame(), this);
								object.setInAir(true);
								object.setySpeed(-6-getGame().getRandom().nextDouble() * 3);
								object.setxSpeed(-2+getGame().getRandom().nextDouble() * 4);
								object.setRotate(getGame().getRandom().nextDouble() * Math.PI * 2);
								object.setRemove(false);
								getGame().addMovingObject(object);
							}
							this.isBroken = true;
						}
					}
				}
			}
		}
	}
	
	public boolean hasGround() {
		return !isBroken;
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
	
	public boolean isBroken() {
		return this.isBroken;
	}
	
}
