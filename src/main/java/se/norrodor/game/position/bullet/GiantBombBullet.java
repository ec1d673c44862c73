/*
 * Bomb projectile that spins while it flies and, on the first move step where it is no longer in
 * the air, removes itself and sets off an explosion. The explosion consists of a vibration, a
 * prebuilt effect, an explosion sound and six smoke objects released at its spot. The effect and
 * the smoke objects are built once in setProperties, so impact only positions them and hands them
 * to the game. reset does nothing, so none of this is rebuilt when the object is reused.
 */
package se.norrodor.game.position.bullet;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.GreySmokeMovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.moving_object.WhiteSmokeMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * de bomba bullet.
 */
public class GiantBombBullet extends Bullet {
	
	/**
	 * Sprite that is both drawn and used for the bullet's width and height.
	 */
	private Animation bomb;
	/**
	 * Accumulated rotation passed to drawImageRotate; it changes by RATE every move step and is
	 * never wrapped.
	 */
	private double rotate;
	/**
	 * Three white and three grey smoke objects, created up front and handed to the game only at
	 * impact.
	 */
	private ArrayList<MovingObject> list;
	private Effect effect;
	/**
	 * Rotation change per move step.
	 */
	private final static double RATE = 0.05;
	
	/**
	 * Konstruktor.
	 * @param game game
	 * @param position position
	 */
	public GiantBombBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.EXPLODE, BulletType.GIANT_BOMB);
		this.setAnimation();
		// Must run after setAnimation, because setProperties reads the bomb sprite's width and
		// height.
		this.setProperties();
	}
	
	private void setAnimation() {
		this.bomb = this.getGame().getAnimation(
			22, 34, 0, 109, 3, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-giant-bomb-damage"));
		this.list = new ArrayList<>();
		this.effect = new Effect(EffectType.SPLOSION02, new Position(), this.getGame());
		this.setWidth(this.bomb.getWidth());
		this.setHeight(this.bomb.getHeight());
		// Each smoke object gets a random type; nextInt(values().length) always gives a valid
		// index into the enum values.
		for (int i = 0; i < 3; i++) {
			int random = this.getGame().getRandom().nextInt(WhiteSmokeMovingObject.WhiteSmokeType.values().length);
			this.list.add(new WhiteSmokeMovingObject(this.getGame(), this, WhiteSmokeMovingObject.WhiteSmokeType.values()[random]));
		}
		for (int i = 0; i < 3; i++) {
			int random = this.getGame().getRandom().nextInt(GreySmokeMovingObject.GreySmokeType.values().length);
			this.list.add(new GreySmokeMovingObject(this.getGame(), this, GreySmokeMovingObject.GreySmokeType.values()[random]));
		}
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return this.bomb;
	}
	
	@Override
	public void print() {
		Draw d = this.getGame().getDraw();
		NewLevel m = this.getGame().getLevel();
		int x = this.getXPosition(this.getCorrectAnimation(), m);
		int y = this.getYPosition(this.getCorrectAnimation(), m);
		d.drawImageRotate(this.getCorrectAnimation(), x, y, this.getCorrectAnimation().getWidth() / 2,
				this.getCorrectAnimation().getHeight() / 2, this.rotate, this.isLooksLeft());
	}
	
	@Override
	public void move() {
		Move m = this.getGame().getMove();
		this.bomb.step();
		// The sign of the step depends on facing, so the bomb spins in opposite directions for
		// left and right.
		this.rotate += NumberUtil.getNegatedValue(RATE, !this.isLooksLeft());
		m.move(this);
		// Checked after the move, so the explosion fires on the same step the bomb lands.
		if (!this.isInAir()) {
			this.getGame().vibrate(100);
			this.setRemove(true);
			this.effect.setPosition(this);
			this.getGame().addEffect(this.effect);
			SoundEffectParameters.addExplosionSound(this.getGame());
			for (int i = 0; i < this.list.size(); i++) {
				MovingObject o = this.list.get(i);
				o.setPosition(this);
				// Spreads the smoke sideways by nextInt(65) - 32, a value from -32 (draw 0) to +32
				// (draw 64).
				o.addMoveScreenX(this.getGame().getRandom().nextInt(65) - 32);
				this.getGame().addMovingObject(o);
			}

		}
	}

	/**
	 * Only delegates, so hitting an organism does not trigger the explosion that landing does.
	 */
	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
	}

	@Override
	public void reset() {
	}
	
}
