/*
 * A worm made of a head and a chain of six body parts that trail behind it. Once the head comes
 * into view it starts moving with x speed -1, and its y speed follows a sine of a growing angle.
 * Each move the head passes its point to the first part, and every part passes its own point on to
 * its child, so each part follows ten moves behind the one ahead of it. Bullets that hit any part
 * hurt the head's single health pool. After death the parts explode one by one from the tail
 * forward, and the head explodes and is removed only when the first part has exploded.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Point;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

// Worm
public class Enemy047 extends Enemy {

	private Animation head;

	/**
	 * Set once, on the first move the head is on screen; before that no x speed is given here.
	 */
	private boolean isActive;

	private BodyPart bodyPart;

	private double rotate;

	public Enemy047(Game game, Position position) {
		super(game, position, EnemyType.ENEMY047);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		head = getGame().getAnimation(22, 18, 411, 51, 2, 1, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy047-damage"));
		setMaxHealth(Properties.getDouble("d_enemy047-max-health"));
		setScore(Properties.getInteger("i_enemy047-score"));
		setHealth();

		isActive = false;

		// The first part is built at the head's position; each part's trail starts filled with its
		// start point, so the parts begin stacked and spread out as the head moves.
		bodyPart = new BodyPart(this);

		setBloodAmount(0);
		setGoreAmount(0);

		BodyPart temp = bodyPart;
		for (int i = 0; i < 5; i++) {
			// This local shadows the field, and temp walks to the newest tail, so five parts are
			// added after the first, six in all.
			BodyPart bodyPart = new BodyPart(this);
			temp.setChildPart(bodyPart);
			temp = bodyPart;

		}

		setWidth(22);
		setHeight(18);

		setGravity(false);

		setMaxXSpeed(3);
		setMaxYSpeed(3);

		rotate = 0;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		// The parts are drawn first so the head is drawn over them.
		bodyPart.print();
		draw.drawImage(head, this, level);
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		Move move = getGame().getMove();

		if (isOnScreen(level)) {
			if (isActive == false) {
				isActive = true;
				setxSpeed(-1);
			}
		}

		rotate = NumberUtil.addRotate(rotate, 0.1);
		// Sets the vertical speed from the sine of the angle, so it swings between -1 and 1 as the
		// angle grows by 0.1 each move.
		setySpeed(Math.sin(rotate));

		move.move(this);

		bodyPart.addFollow(getPoint());
		bodyPart.move();

		enemyHitPlayer();

		// Death is found here, but deathAction does nothing; the explosion and removal happen in
		// the block below.
		bulletHit();

		if (isAlive() == false && bodyPart.exploded()) {
			Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
			getGame().addEffect(effect);
			
			SoundEffectParameters.addExplosionSound(getGame());
			setRemove(true);
		}
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}

	@Override
	public Animation getCorrectAnimation() {
		return head;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(Bullet bullet) {

	}

	/**
	 * Lets the inner class pass the enemy itself to bullet.bulletHitAction.
	 */
	public Enemy047 getOuter() {
		return this;
	}

	private class BodyPart extends Position {

		/**
		 * Ten past points of the part's leader; the oldest, at index 0, is where the part is drawn
		 * next.
		 */
		private ArrayList<Point> followList;

		private Animation body;

		private BodyPart childPart;

		/**
		 * Moves left in this part's death countdown; at 0 it counts as exploded and is no longer
		 * drawn.
		 */
		private int duration;

		private BodyPart(Position position) {
			super(position);

			setAnimation();
			setProperties();
		}

		private void setAnimation() {
			body = Enemy047.this.getGame().getAnimation(14, 11, 411, 70, 1, 1, Enemy047.this.getCorrectImage());
		}

		private void setProperties() {
			followList = new ArrayList<Point>();
			for (int i = 0; i < 10; ++i) {
				followList.add(new Point(getXPosition(), getYPosition()));
			}

			duration = 5;

			setWidth(14);
			setHeight(11);
		}

		private void setChildPart(BodyPart bodyPart) {
			this.childPart = bodyPart;
		}

		/**
		 * Drops the oldest point and appends the newest, so the list always stays at ten.
		 */
		private void addFollow(Point point) {
			followList.remove(0);
			followList.add(point);
		}

		private void move() {
			// The child is given this part's position before this part moves, so it lags one step
			// behind.
			if (childPart != null) {
				childPart.addFollow(new Point(getXPosition(), getYPosition()));
				childPart.move();
			}

			if (followList.isEmpty() == false) {
				setPosition(followList.get(0));
			}

			if (Enemy047.this.isAlive() == false) {
				if (childPart != null) {
					// A part counts down only after its child has exploded; it starts in the same
					// move the child reaches 0, so it reaches 0 four moves later, e.g. tail at
					// move 5, its parent at move 9.
					if (childPart.exploded() && duration > 0) {
						duration--;
						if (duration <= 0) {
							Effect effect = new Effect(EffectType.SPLOSION01, this, Enemy047.this.getGame());
							Enemy047.this.getGame().addEffect(effect);
							
							SoundEffectParameters.addExplosionSound(Enemy047.this.getGame());
						}
					}
				}
				else if (duration > 0) {
					duration--;
					if (duration <= 0) {
						Effect effect = new Effect(EffectType.SPLOSION01, this, Enemy047.this.getGame());
						Enemy047.this.getGame().addEffect(effect);
						
						SoundEffectParameters.addExplosionSound(Enemy047.this.getGame());
					}
				}
			}
			else {
				// While the head lives, each part takes bullets and hurts the player on its own.
				bulletHitBody();
				
				 if (Collision.hitCheck(this, Enemy047.this.getGame().getGamePlayer())) {
					 Enemy047.this.getGame().getGamePlayer().setHurt(Enemy047.this.getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
				 }
			}
		}

		private void bulletHitBody() {
			ArrayList<Bullet> bullets = new ArrayList<Bullet>();

			ArrayList<Bullet> list = Enemy047.this.getGame().getGamePlayerBulletList();

			for (int i = 0; i < list.size(); i++) {
				Bullet bullet = list.get(i);
				Rectangle rect1 = bullet.getRectangle();
				Rectangle rect2 = getRectangle();
				if (rect1 != null && rect2 != null && bullet.isRemove() == false && Collision.hitCheck(rect1, rect2)) {

					// The part takes no health; every hit goes to the head through setHurt.
					if (Enemy047.this.isAlive()) {
						bullet.bulletHitAction(Enemy047.this.getOuter());
						Enemy047.this.setHurt(bullet);

						bullets.add(bullet);
					}
				}
			}
		}

		private void print() {
			// Once exploded, a part and all parts behind it are no longer drawn.
			if (duration > 0) {
				if (childPart != null) {
					childPart.print();
				}

				Draw draw = Enemy047.this.getGame().getDraw();

				draw.drawImage(body, this, Enemy047.this.getGame().getLevel());
			}
		}

		private boolean exploded() {
			return duration <= 0;
		}

	}

}
