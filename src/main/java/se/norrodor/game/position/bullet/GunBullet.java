/*
 * Straight pistol bullet without gravity. It is drawn with a horizontal, up or down sprite
 * depending on which speed component is larger. After each move, both speeds being zero means the
 * bullet was blocked. In that case it restores the speeds it had before the move so the impact
 * logic sees its travel direction, then hits. A bullet that leaves the screen is removed silently.
 * Any hit marks it for removal.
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
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * pistol kula.
 */
public class GunBullet extends Bullet {
	
	private Animation bulletUp;
	private Animation bulletDown;
	private Animation bulletHorizontal;
	
	/**
	 * konstruktor.
	 * @param game game
	 * @param position position
	 */
	public GunBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.SMALL_BULLET, BulletType.GUN_BULLET);
		this.setAnimation();
		this.setProperties();
	}
	
	private void setAnimation() {
		this.bulletHorizontal = this.getGame().getAnimation(6, 2, 90, 51, 1, 1, this.getGame().getImage(ImageParameters.BULLET_TILE01));
		this.bulletUp = this.getGame().getAnimation(2, 6, 102, 51, 1, 1, this.getGame().getImage(ImageParameters.BULLET_TILE01));
		this.bulletDown = this.getGame().getAnimation(2, 6, 105, 51, 1, 1, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	/**
	 * The width and height are 2×2 whatever sprite is used.
	 */
	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-gun-damage"));
		this.setTurnIfWall(false);
		this.setGravity(false);
		this.setWidth(2);
		this.setHeight(2);
	}
	
	@Override
	public void print() {
		Draw d = this.getGame().getDraw();
		NewLevel m = this.getGame().getLevel();
		// When |x| equals |y| the vertical branch is taken. A negative y speed picks the up
		// sprite.
		if (Math.abs(this.getxSpeed()) > Math.abs(this.getySpeed())) {
			d.drawImage(this.getCorrectAnimation(), this, m);
		} else if (this.getySpeed() < 0) {
			d.drawImage(this.bulletUp, this, m);
		} else {
			d.drawImage(this.bulletDown, this, m);
		}
	}
	
	@Override
	public void move() {
		NewLevel level = this.getGame().getLevel();
		Move move = this.getGame().getMove();
		// Saves the speeds before the move, because the move can zero them on a blocked path.
		double x = this.getxSpeed();
		double y = this.getySpeed();
		move.move(this);
		if (this.getxSpeed() == 0 && this.getySpeed() == 0) {
			// Restores the pre-move speeds so bulletHitAction can tell horizontal from vertical
			// travel.
			this.setxSpeed(x);
			this.setySpeed(y);
			this.bulletHitAction(null);
		} else if (!this.isOnScreen(level)) {
			this.setRemove(true);
		}
	}
	
	public ElfImage getCorrectImage() {
		return this.getGame().getImage(ImageParameters.BULLET_TILE01);
	}

	@Override
	public Animation getCorrectAnimation() {
		// Same choice as print, so the two always agree on the sprite.
		return Math.abs(this.getxSpeed()) > Math.abs(this.getySpeed()) ? this.bulletHorizontal :
					this.getySpeed() < 0 ? this.bulletUp : this.bulletDown;
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		// Only terrain hits, where organism is null, get feedback. A mostly vertical hit plays
		// only the sound; any other hit also adds an impact effect.
		if (organism == null) {
			if (Math.abs(this.getxSpeed()) < Math.abs(this.getySpeed())) {
				this.getGame().addSound(SoundEffectParameters.HAMMER_HIT);
			} else {
				Effect effect = new Effect(EffectType.BULLET_IMPACT, this, this.getGame());
				// The effect is shifted down by half its own height, faces the direction of x
				// travel and is shifted 5 pixels horizontally depending on that facing.
				effect.addMoveScreenY(effect.getHeight() / 2);
				effect.setLooksLeft(this.getxSpeed() < 0);
				effect.addMoveScreenX(NumberUtil.getNegatedValue(-5, effect.isLooksLeft()));
				this.getGame().addEffect(effect);
				this.getGame().addSound(SoundEffectParameters.HAMMER_HIT);
			}
		}
		// The bullet is marked removed for every hit, with or without an organism.
		this.setRemove(true);
	}

	@Override
	public void reset() {
		this.setRemove(false);
	}

	
}
