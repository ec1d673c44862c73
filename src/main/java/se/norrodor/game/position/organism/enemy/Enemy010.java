/*
 * An enemy that turns to face the player when within 200 units and blows apart on touching the
 * player, entering water or dying. Turning is rate-limited by a 30-tick cooldown, and movement and
 * animation run every tick. explode() is guarded by the exploded flag so its burst happens once
 * per enemy. The burst flags the enemy for removal, plays a sound and spawns a hat, two eyes,
 * seven gore pieces, twenty blood drops and a blood effect. It also adds an invisible 32x32 enemy
 * bullet that carries this enemy's pain value as explosion damage.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.EmptyBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Blood01MovingObject;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.moving_object.Enemy010EyeMovingObject;
import se.norrodor.game.position.moving_object.Enemy010HatMovingObject;
import se.norrodor.game.position.moving_object.Gore01MovingObject;
import se.norrodor.game.position.moving_object.Gore02MovingObject;
import se.norrodor.game.position.moving_object.Gore03MovingObject;
import se.norrodor.game.position.moving_object.Gore04MovingObject;
import se.norrodor.game.position.moving_object.Gore05MovingObject;
import se.norrodor.game.position.moving_object.Gore06MovingObject;
import se.norrodor.game.position.moving_object.Gore07MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * Exploding Santa Claus, drops two eyes and a hat when killed.
 * 
 *
 */
public class Enemy010 extends Enemy {

	/**
	 * Ticks left before the next facing check. It is set to 30 after each turn, decremented every
	 * move and clamped at 0, so a new turn can only happen once it reaches 0.
	 */
	private int checkDuration;
	private Animation santa;
	/**
	 * Set by the first explode call, so a later trigger (water, contact or death, even in the same
	 * tick) adds no second burst.
	 */
	private boolean exploded;
	
	public Enemy010(Game game, Position position) {
		super(game, position, EnemyType.ENEMY010);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		santa = getGame().getAnimation(23, 28, 344, 199, 7, 1.0, getCorrectImage());
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy010-damage"));
		setMaxHealth(Properties.getDouble("d_enemy010-max-health"));
		setScore(Properties.getInteger("i_enemy010-score"));
		// Called after setMaxHealth so the configured maximum is already in place when health is
		// set.
		setHealth();
		
		setMaxXSpeed(5);
		
		setWidth(23);
		setHeight(28);
		
		setChecksEdge(true);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(santa, this, level);
	}
	
	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		NewWater water = getGame().getWater();
		
		// A dead enemy is only flagged here; the rest of the tick still runs, including movement
		// and the hit checks.
		if(!isAlive()) {
			setRemove(true);
		} else if(gamePlayer.getXPosition() < getXPosition() && checkDuration <= 0 && NumberUtil.isNear(this, gamePlayer, 200)) {
			setLooksLeft(true);
			checkDuration = 30;
		} else if(checkDuration <= 0 && NumberUtil.isNear(this, gamePlayer, 200)) {
			setLooksLeft(false);
			checkDuration = 30;
		}
		// The decrement comes after the branches, so a freshly set 30 becomes 29 in the same tick;
		// the clamp stops it going negative while the player stays out of range.
		checkDuration--;
		if(checkDuration < 0) {
			checkDuration = 0;
		}
		
		moveFasterX(getGame());
		move.move(this);
		
		// Water detonates it. If contact with the player also fires in this tick, the exploded
		// flag makes that second explode call return at once.
		if(water.isWater(this)) {
			explode();
		}
		
		santa.step();
		
		enemyHitPlayer();
		bulletHitEnemy();
	}
	
	@Override
	public void enemyHitPlayer() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		boolean hit = Collision.hitCheck(this, gamePlayer);
		// Contact does not deal damage here; the damage comes from the enemy bullet that explode
		// spawns.
		if(hit) {
			explode();
		}
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return santa;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}
	
	@Override
	public EnemyType getEnemyType() {
		return EnemyType.ENEMY010;
	}

	@Override
	public void deathAction(Bullet bullet) {
		// explode runs before dropItem; if the enemy had already exploded, explode returns
		// immediately and only the drop happens.
		explode();
		dropItem(bullet);
	}
	
	private void explode() {
		if(exploded) {
			return;
		}
		exploded = true;
		setRemove(true);
		SoundEffectParameters.addExplosionSound(getGame());
		Random random = getGame().getRandom();
		
		// Gory shit
		Enemy010HatMovingObject hat = new Enemy010HatMovingObject(getGame(), this);
		Enemy010EyeMovingObject eye1 = new Enemy010EyeMovingObject(getGame(), this);
		Enemy010EyeMovingObject eye2 = new Enemy010EyeMovingObject(getGame(), this);
		
		// Hat y speed is in [-4, 0) and x speed in [-6, -2), so it always heads left. Example:
		// nextDouble 0.5 gives y -2, x -4.
		hat.setySpeed(random.nextDouble() * 4 - 4);
		hat.setxSpeed(-random.nextDouble() * 4 - 2);
		hat.addMoveScreenY(-getHeight());
		
		// Each eye gets x speed in [-3, 3) and y speed in [-8, -4), both starting one enemy height
		// up.
		eye1.setxSpeed(random.nextDouble() * 6 - 3);
		eye1.setySpeed(-random.nextDouble() * 4 - 4);
		eye1.addMoveScreenY(-getHeight());
		
		eye2.setxSpeed(random.nextDouble() * 6 - 3);
		eye2.setySpeed(-random.nextDouble() * 4 - 4);
		eye2.addMoveScreenY(-getHeight());
		
		getGame().addMovingObject(hat);
		getGame().addMovingObject(eye1);
		getGame().addMovingObject(eye2);
		
		Effect bloodSplosion = new Effect(EffectType.BLOOD_EXPLOSION01, this, getGame());
		// Offsets the effect by half its own height.
		bloodSplosion.addMoveScreenY(bloodSplosion.getHeight() / 2);
		getGame().addEffect(bloodSplosion);
		
		// The explosion hurts through the enemy bullet list: an EXPLODE-type bullet with this
		// enemy's pain value and a 32x32 area, offset by half its height like the effect.
		EmptyBullet bullet = new EmptyBullet(getGame(), this, ObjectPain.EXPLODE, getPain());
		bullet.setWidth(32);
		bullet.setHeight(32);
		bullet.addMoveScreenY(bullet.getHeight() / 2);
		getGame().addEnemyBullet(bullet);
		
		Gore01MovingObject gore01 = Gore01MovingObject.getBlood(this, getGame());
		Gore02MovingObject gore02 = Gore02MovingObject.getBlood(this, getGame());
		Gore03MovingObject gore03 = Gore03MovingObject.getBlood(this, getGame());
		Gore04MovingObject gore04 = Gore04MovingObject.getBlood(this, getGame());
		Gore05MovingObject gore05 = Gore05MovingObject.getBlood(this, getGame());
		Gore06MovingObject gore06 = Gore06MovingObject.getBlood(this, getGame());
		Gore07MovingObject gore07 = Gore07MovingObject.getBlood(this, getGame());
		
		// gore01 gets the shared random launch, but its y speed is then overwritten with -2.
		setObjectProperty(gore01, random);
		gore01.setySpeed(-2);
		setObjectProperty(gore02, random);
		setObjectProperty(gore03, random);
		setObjectProperty(gore04, random);
		setObjectProperty(gore05, random);
		
		// gore06 skips setObjectProperty. It is lifted by the enemy height, has zero y speed, and
		// its x speed is its own max x speed with a sign picked at random through getNegatedValue.
		gore06.addMoveScreenY(-getHeight());
		gore06.setySpeed(0);
		gore06.setxSpeed(NumberUtil.getNegatedValue(gore06.getMaxXSpeed(getGame()), random.nextBoolean()));
		
		setObjectProperty(gore07, random);
		
		getGame().addMovingObject(gore01);
		getGame().addMovingObject(gore02);
		getGame().addMovingObject(gore03);
		getGame().addMovingObject(gore04);
		getGame().addMovingObject(gore05);
		getGame().addMovingObject(gore06);
		getGame().addMovingObject(gore07);
		
		// Twenty drops, each a coin flip between the two blood types.
		for (int i = 0;i < 20;i+=1) {
			if (random.nextInt(2) == 0) {
				Blood01MovingObject object = Blood01MovingObject.getBlood(this, getGame());
				setObjectProperty(object, random);
				getGame().addMovingObject(object);
			} else {
				Blood02MovingObject object = Blood02MovingObject.getBlood(this, getGame());
				setObjectProperty(object, random);
				getGame().addMovingObject(object);
			}
		}
	}
	
	/**
	 * Shared launch for debris: lift by the enemy height, x speed in [-3, 3), y speed in [-4, 2).
	 * The y range lets a piece start moving downward; for example nextDouble 0.9 gives y 1.4.
	 */
	private void setObjectProperty(MovingObject object, Random random) {
		object.addMoveScreenY(-getHeight());
		object.setxSpeed(random.nextDouble() * 6 - 3);
		object.setySpeed(random.nextDouble() * 6 - 4);
	}

}
