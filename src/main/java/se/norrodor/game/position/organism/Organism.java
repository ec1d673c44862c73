/*
 * Organism holds the shared state of living game objects: health kept between 0 and maxHealth,
 * jump speed, blood and gore amounts, an attached rope and a fire bullet. Damage arrives through
 * addHealth(Bullet), which treats a SantaBullet specially before subtracting bullet damage.
 * addBlood picks a splash effect and a particle count from the bullet's pain kind, plays a sound
 * and calls addWallBlood, while addGore spawns random pieces from getGore. The graphics setting
 * scales blood and gore through getBloodAmount and getGoreAmount. splashDuration is set by
 * small-bullet hits and counted down by moveSplash, and while it is positive most splash effects
 * are skipped.
 */
package se.norrodor.game.position.organism;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.ObjectFireBullet;
import se.norrodor.game.position.bullet.SantaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_object.Blood01MovingObject;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.moving_object.Gore01MovingObject;
import se.norrodor.game.position.moving_object.Gore01ZoomMovingObject;
import se.norrodor.game.position.moving_object.Gore02MovingObject;
import se.norrodor.game.position.moving_object.Gore03MovingObject;
import se.norrodor.game.position.moving_object.Gore04MovingObject;
import se.norrodor.game.position.moving_object.Gore05MovingObject;
import se.norrodor.game.position.moving_object.Gore06MovingObject;
import se.norrodor.game.position.moving_object.Gore07MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.moving_object.Teeth01MovingObject;
import se.norrodor.game.position.moving_object.WallBlood01MovingObject;
import se.norrodor.game.position.organism.enemy.Enemy003;
import se.norrodor.game.position.organism.enemy.Enemy004;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.settings.GraphicsType;
import se.norrodor.util.NumberUtil;

public abstract class Organism extends Position {
	

	/**
	 * Used by jump() as an upward, negative y speed.
	 */
	private static final int DEFAULT_JUMP_SPEED = 11;
	
	private double health;
	private double maxHealth;

	private final Game game;
	private double jumpSpeed;
	private double bloodAmount;
	private double goreAmount;
	private ObjectFireBullet objectFire;
	private Rope rope;
	
	/**
	 * Remaining moveSplash calls during which splash effects are skipped; small-bullet hits set it
	 * to 5.
	 */
	private int splashDuration;
	
	/**
	 * Health and maxHealth start at 0, so the organism counts as dead until setMaxHealth and then
	 * setHealth() are called.
	 */
	public Organism(Game game) {
		this.game = game;
		jumpSpeed = DEFAULT_JUMP_SPEED;
		bloodAmount = 1;
		goreAmount = 1;
	}
	

	/**
	 * LOW graphics gives 0 and MEDIUM halves the stored amount, so an amount of 1 becomes 0.5 and
	 * addGore loops 5 times instead of 10; any other setting returns the amount unchanged.
	 */
	public double getGoreAmount() {
		
		switch (getGame().getSettings().getGraphics()) {
			case LOW :
				return 0;
			case MEDIUM:
				return goreAmount * 0.5;
			default :
				break;
		}
		
		return goreAmount;
	}
	/**
	 * Same graphics scaling as getGoreAmount; this value sets blood particle counts and gates
	 * addWallBlood.
	 */
	public double getBloodAmount() {
		
		switch (getGame().getSettings().getGraphics()) {
			case LOW :
				return 0;
			case MEDIUM:
				return bloodAmount * 0.5;
			default :
				break;
		}
		
		return bloodAmount;
	}
	public double getMaxHealth() {
		return maxHealth;
	}
	public double getHealth() {
		return health;
	}
	public double getJumpSpeed() {
		return jumpSpeed;
	}
	
	public Rope getRope() {
		return rope;
	}
	public void setRope(Rope rope) {
		this.rope = rope;
	}

	public void setBloodAmount(double bloodAmount) {
		this.bloodAmount = bloodAmount;
	}

	public void setGoreAmount(double goreAmount) {
		this.goreAmount = goreAmount;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}
	/**
	 * Keeps health from going below 0 but, unlike addHealth(double), does not cap it at maxHealth.
	 */
	public void setHealth(double health) {
		this.health = health;
		if (this.health < 0) {
			this.health = 0;
		}
	}
	/**
	 * Refills health to the current maxHealth, so maxHealth must be set first.
	 */
	public void setHealth() {
		this.health = maxHealth;
	}
	/**
	 * A negative speed is ignored and the previous jump speed is kept.
	 */
	public void setJumpSpeed(double speed) {
		if (speed >= 0) {
			jumpSpeed = speed;
		}
	}

	/**
	 * A SantaBullet with no organism that is still in the air is attached to this organism instead
	 * of hurting it, and it only deals damage to the organism it is attached to; hits on any other
	 * organism do nothing. Every other bullet subtracts its damage.
	 */
	public void addHealth(Bullet bullet) {
		if (bullet instanceof SantaBullet) {
			SantaBullet santa = (SantaBullet) bullet;
			if (santa.getOrganism() == null && santa.isInAir()) {
				santa.setEnemy(this);
			} else if (santa.getOrganism() == this) {
				addHealth(-bullet.getDamage());
			}
		} else {
			addHealth(-bullet.getDamage());
		}
	}
	
	/**
	 * Keeps the result between 0 and maxHealth; with health 90 and max 100, adding 20 gives 100
	 * and adding -200 gives 0.
	 */
	public void addHealth(double add) {
		this.health += add;
		if (health > maxHealth) {
			health = maxHealth;
		} else if (health < 0) {
			health = 0;
		}
	}
	
	/**
	 * Must be called each update so that splashDuration reaches 0 and splash effects show again.
	 */
	public void moveSplash() {
		if (splashDuration > 0) {
			splashDuration--;
		}
	}
	
	/**
	 * A health of 0 after clamping counts as dead.
	 */
	public boolean isAlive() {
		return health > 0;
	}
	
	public void addBlood(Bullet bullet) {
		addBlood(bullet, this);
	}
	/**
	 * The raw bloodAmount gates the whole call, but particle counts use the graphics-scaled
	 * getBloodAmount. On LOW this spawns no particles, yet splash effects and sound still happen.
	 */
	public void addBlood(Bullet bullet, Position position) {
		
		if (bloodAmount <= 0) {
			return;
		}
		
		
		switch(bullet.getObjectPain()) {
			
			case BULLET :
				
				// Skipped while a recent small-bullet hit keeps splashDuration positive.
				if (splashDuration <= 0) {
				
					Effect effect = new Effect(EffectType.BLOOD05, bullet, game);
					// The effect is shifted down by half its height and sideways by its width,
					// with the sign chosen by NumberUtil.getNegatedValue from the bullet's facing.
					effect.addMoveScreenY(effect.getHeight() / 2);
					effect.addMoveScreenX(NumberUtil.getNegatedValue(effect.getWidth(), bullet.isLooksLeft()));
					game.addEffect(effect);
					
				}
				
				// Ten particles per unit of blood amount; with 0.5 the loop runs for i from 0 to
				// 4, giving five particles.
				for (int i=0; i<10 * getBloodAmount(); i++) {

					MovingObject object;
					if (getGame().getRandom().nextBoolean()) {
						object = Blood02MovingObject.getBlood(position, getGame());
					} else {
						object = Blood01MovingObject.getBlood(position, getGame());
					}
					
					// nextDouble is in [0, 1), so the y speed falls in (-6, 0], which is upward or
					// still.
					object.setySpeed(game.getRandom().nextDouble() * -6);
					// Particles spread in the bullet's direction, up to its x speed; a bullet with
					// no x speed scatters them with x speed in [-3, 3).
					if (bullet.getxSpeed() != 0) {
						double xSpeed = game.getRandom().nextDouble() * bullet.getxSpeed();
						object.setxSpeed(xSpeed);
					} else {
						object.setxSpeed(game.getRandom().nextDouble() * 6 - 3);
					}
					game.addMovingObject(object);
					
				}
				
				SoundEffectParameters.addBloodSound(getGame());
				
				
				addWallBlood(bullet);
				
				break;
				
			case BIG_BULLET :
				
				if (splashDuration <= 0) {
				
					Effect effect = new Effect(EffectType.BLOOD02, bullet, game);
					effect.addMoveScreenY(effect.getHeight() / 2);
					effect.addMoveScreenX(NumberUtil.getNegatedValue(effect.getWidth(), bullet.isLooksLeft()));
					game.addEffect(effect);
					
				}
				
				for (int i=0; i<10 * getBloodAmount(); i++) {

					MovingObject object;
					if (getGame().getRandom().nextBoolean()) {
						object = Blood02MovingObject.getBlood(position, getGame());
					} else {
						object = Blood01MovingObject.getBlood(position, getGame());
					}
					object.setySpeed(game.getRandom().nextDouble() * -6);
					// Unlike the plain bullet case, big-bullet particles start marked as in the
					// air.
					object.setInAir(true);
					if (bullet.getxSpeed() != 0) {
						double xSpeed = game.getRandom().nextDouble() * bullet.getxSpeed();
						object.setxSpeed(xSpeed);
					} else {
						object.setxSpeed(game.getRandom().nextDouble() * 6 - 3);
					}
					game.addMovingObject(object);
					
				}
				
				SoundEffectParameters.addBloodSound(getGame());
				
				addWallBlood(bullet);
				
				break;
				
			case SMALL_BULLET :
				
				if (splashDuration <= 0) {
					
					Effect effect = new Effect(EffectType.BLOOD05, bullet, game);
					effect.addMoveScreenY(effect.getHeight() / 2);
					effect.addMoveScreenX(NumberUtil.getNegatedValue(effect.getWidth(), bullet.isLooksLeft()));
					game.addEffect(effect);
					
				}
				// This is set after the check, so a stream of small bullets shows the splash once
				// and then suppresses it until five moveSplash calls pass without another hit.
				splashDuration = 5;
				
				// Only three particles per unit of blood amount for small bullets.
				for (int i=0; i<3 * getBloodAmount(); i++) {

					MovingObject object;
					if (getGame().getRandom().nextBoolean()) {
						object = Blood02MovingObject.getBlood(position, getGame());
					} else {
						object = Blood01MovingObject.getBlood(position, getGame());
					}
					object.setySpeed(game.getRandom().nextDouble() * -6);
					if (bullet.getxSpeed() != 0) {
						double xSpeed = game.getRandom().nextDouble() * bullet.getxSpeed();
						object.setxSpeed(xSpeed);
					} else {
						object.setxSpeed(game.getRandom().nextDouble() * 6 - 3);
					}
					game.addMovingObject(object);
					
				}
				
				SoundEffectParameters.addBloodSound(getGame());
				
				addWallBlood(bullet);
				
				break;
				
			// Explosions add no splash effect, sound or wall blood; they spawn twenty particles
			// per unit, lifted 10 up, with x speed in [-2, 2) whatever the bullet's direction.
			case EXPLODE :
				
				for (int i=0; i<20 * getBloodAmount(); i++) {

					MovingObject object;
					if (getGame().getRandom().nextBoolean()) {
						object = Blood02MovingObject.getBlood(position, getGame());
					} else {
						object = Blood01MovingObject.getBlood(position, getGame());
					}
					object.setySpeed(game.getRandom().nextDouble() * -7);
					object.setxSpeed(game.getRandom().nextDouble() * 4 - 2);
					object.addMoveScreenY(-10);
					object.setInAir(true);
					game.addMovingObject(object);
					
				}
				break;
				
			// Slices use the BLOOD07 effect with no sideways offset, followed by an explosion-like
			// spray of ten particles per unit and no wall blood.
			case SLICE :
				
				if (splashDuration <= 0) {

					Effect effect = new Effect(EffectType.BLOOD07, bullet, game);
					effect.addMoveScreenY(effect.getHeight() / 2);
					game.addEffect(effect);

				}
				
				for (int i=0; i<10 * getBloodAmount(); i++) {
	
					MovingObject object;
					if (getGame().getRandom().nextBoolean()) {
						object = Blood02MovingObject.getBlood(position, getGame());
					} else {
						object = Blood01MovingObject.getBlood(position, getGame());
					}
					object.setySpeed(game.getRandom().nextDouble() * -7);
					object.setxSpeed(game.getRandom().nextDouble() * 4 - 2);
					object.addMoveScreenY(-10);
					object.setInAir(true);
					game.addMovingObject(object);
					
				}
				
				SoundEffectParameters.addBloodSound(getGame());
				
				break;
		}
		
		// A bullet moving right makes Enemy003 and Enemy004 instances look left, toward where it
		// came from.
		if (this instanceof Enemy003 || this instanceof Enemy004) {
			setLooksLeft(bullet.getxSpeed() > 0);
		}

	}
	
	/**
	 * Looks for a solid level cell beside the organism in the bullet's direction, up to three
	 * cells away at the body's middle height; it does nothing when scaled blood is 0.
	 */
	public void addWallBlood(Bullet bullet) {
		
		if (getBloodAmount() <= 0) {
			return;
		}
		
		NewLevel level = getGame().getLevel();
		// A copy of this position raised by half the height, so the tile check is made at
		// mid-body.
		Position position = new Position(this);
		position.setHeight(getHeight());
		position.setWidth(getWidth());
		position.addMoveScreenY(-getHeight() / 2);
		
		// Signed offset to the first solid cell found, with 0 meaning none; a bullet moving right
		// with a wall at x+2 gives 2.
		int check = 0;
		if (bullet.getxSpeed() > 0) {
			
			for (int i=0; i<3; i++) {
				if (level.isAll(position.getX() + 1 + i, position.getY())) {
					check = i + 1;
					break;
				}
			}

		} else {

			for (int i=0; i<3; i++) {
				if (level.isAll(position.getX() - 1 - i, position.getY())) {
					check = -i - 1;
					break;
				}
			}

		}
		
		// A random wall-blood type is moved check cells, offset by half its width toward the wall,
		// moved one more cell for walls on the left, and raised to mid-body.
		if (check != 0) {
	
			WallBlood01MovingObject blood = new WallBlood01MovingObject(getGame(), this, WallBlood01MovingObject.WallBloodType.values()[getGame().getRandom().nextInt(WallBlood01MovingObject.WallBloodType.values().length)]);
			blood.setLooksLeft(check < 0);
			blood.addX(check);
			double d = blood.getWidth() / 2;
			blood.setMoveScreenX(NumberUtil.getNegatedValue(1, check < 0) * d);

			if (check < 0) {
				blood.addX(1);
			}
			blood.addMoveScreenY(-getHeight() / 2 + blood.getHeight() / 2);
			
	
			getGame().addMovingObject(blood);
			
		}
		
	}
	
	
	/**
	 * Each of nine cases has equal chance, but cases 7 and 8 produce a piece only one time in ten.
	 * That gives null in 2/9 × 9/10 = 20% of calls.
	 */
	public MovingObject getGore(Position position) {
		
		MovingObject object = null;
		
		switch (getGame().getRandom().nextInt(9)) {

			case 0 :
				object = Gore01MovingObject.getBlood(position, getGame());
				break;
			case 1 :

				object = Gore02MovingObject.getBlood(position, getGame());
				break;
			case 2 :
	
				object = Gore03MovingObject.getBlood(position, getGame());
				break;
			case 3 :

				object = Gore04MovingObject.getBlood(position, getGame());
				break;
			case 4 :

				object = Gore05MovingObject.getBlood(position, getGame());
				break;
			case 5 :
				// Gore06 only for a position moving sideways.
				if (position.getxSpeed() != 0) {
					object = Gore06MovingObject.getBlood(position, getGame());
					break;
				}
				// not moving sideways: fall through to Gore07
			case 6 :
				object = Gore07MovingObject.getBlood(position, getGame());
				break;
			case 7 :
				
				if (getGame().getRandom().nextInt(10) == 0) {
					object = Gore01ZoomMovingObject.getBlood(position, getGame());
				}
				break;
			case 8 :
				
				if (getGame().getRandom().nextInt(10) == 0) {
					object = Teeth01MovingObject.getBlood(position, getGame());
				}
				break;
		}
		
		return object;
		
	}
	

	public void addGore(Bullet bullet) {
		addGore(bullet, this);
	}
	
	/**
	 * Does nothing in this class; subclasses may override it.
	 */
	public void bloodMove() {
		
	}
	/**
	 * Ten tries per unit of the scaled gore amount. Null results from getGore are dropped, so
	 * fewer pieces may appear, and each piece is set from the position and bullet before it is
	 * added.
	 */
	public void addGore(Bullet bullet, Position position) {

		for (int i=0; i<10 * getGoreAmount(); i++) {

			MovingObject object = getGore(position);
			
			if (object != null) {
				MovingObject.setMovingObject(object, position, bullet, game);
				getGame().addMovingObject(object);
			}

		}
		

	}

	public Game getGame() {
		return game;
	}

	/**
	 * Launches upward with the stored jump speed and leaves any moving ground.
	 */
	public void jump() {
		setySpeed(-jumpSpeed);
		setInAir(true);
		setMovingGround(null);
	}

	/**
	 * Same as jump() but with the given speed; the stored jumpSpeed is not changed.
	 */
	public void jump(double jumpSpeed) {
		setySpeed(-jumpSpeed);
		setInAir(true);
		setMovingGround(null);
	}


	public void setObjectFire(ObjectFireBullet objectFire) {
		this.objectFire = objectFire;
	}


	public ObjectFireBullet getObjectFire() {
		return objectFire;
	}
	
	
}
