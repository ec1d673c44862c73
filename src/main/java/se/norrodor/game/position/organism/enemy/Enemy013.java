/*
 * Runs a burrowing biter through three states, advanced by move() each tick. In HUNT the enemy is
 * not drawn, so only the smoke effects it leaves show where it is. Once its cooldown is spent and
 * the player is within range, it enters ATTACK, spawns a hole object and plays a sound. ATTACK
 * plays the bite once and hurts the player through hitRectangle only on frames 3 and 4, then
 * returns to HUNT with a fresh cooldown. Zero health, checked at the end of move(), switches to
 * DEAD and throws out a worm object.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy013HoleMovingObject;
import se.norrodor.game.position.moving_object.WormEnemyMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class Enemy013 extends Enemy {
	/**
	 * Both animations are set non-looping, so each one stops on its last frame until it is
	 * rewound.
	 */
	private Animation bite;
	private Animation dead;
	
	/**
	 * Reused bite hit box. setRectangle() only resizes it while attacking, and print() draws it as
	 * well.
	 */
	private Rectangle hitRectangle;
	
	/**
	 * Ticks before another attack may begin. It is set to 60 both when a bite starts and when it
	 * ends, and it only counts down in HUNT.
	 */
	private int duration;
	/**
	 * Ticks until the next smoke effect. The reset to 4 makes the smoke appear every fifth call.
	 */
	private int durtDuration;
	/**
	 * Ticks until the enemy turns to face the player again. The reset to 60 makes it re-face on
	 * every 61st call, so it can run past the player in between.
	 */
	private int turnDuration;
	
	private EnemyState state;
	
	private enum EnemyState {
		HUNT, ATTACK, DEAD
	}
	
	public Enemy013(Game game, Position position) {
		super(game, position, EnemyType.ENEMY013);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bite = getGame().getAnimation(56, 51, 0, 422, 9, .5, getCorrectImage());
		dead = getGame().getAnimation(46, 13, 289, 197, 4, .5, getCorrectImage());
		
		bite.setLoop(false);
		dead.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy013-damage"));
		setMaxHealth(Properties.getDouble("d_enemy013-max-health"));
		setScore(Properties.getInteger("i_enemy013-score"));
		
		setHealth();
		
		state = EnemyState.HUNT;
		
		setChecksEdge(true);
		setWidth(12);
		setHeight(30);
		
		setMaxXSpeed(4);
		setMaxYSpeed(11);
		
		setAccelerateX(.5);
		setAccelerateY(1.0);
		
		hitRectangle = new Rectangle(0, 0, 0, 0);
	}
	
	@Override
	public void print() {
		// Only ATTACK and DEAD are drawn.
		if (state != EnemyState.HUNT) {
			Draw draw = getGame().getDraw();
		
			Animation animation = getCorrectAnimation();
			NewLevel level = getGame().getLevel();
			
			int x = getXPosition(animation, level);
			int y = getYPosition(animation, level);
			
			if (state != EnemyState.DEAD) {
				// Living frames are shifted by 22 pixels according to facing, the same 22 that
				// setRectangle() uses to place the bite box.
				x += NumberUtil.getNegatedValue(22, isLooksLeft());
			}
		
			draw.drawImage(animation, x, y, isLooksLeft());
			draw.drawRectangle(hitRectangle, level);
		}
	}
	
	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		switch (state) {
			case HUNT:
				moveFasterX(getGame());
				
				if (turnDuration > 0) {
					turnDuration--;
				} else {
					setLooksLeft(gamePlayer.getXPosition() < getXPosition());
					turnDuration = 60;
				}
				
				if (duration > 0) {
					duration--;
				} else {
					// An attack starts only when the cooldown has reached zero and the player is
					// within 50.
					if (NumberUtil.isNear(gamePlayer, this, 50)) {
						setLooksLeft(gamePlayer.getXPosition() >= getXPosition() ? false : true);
						bite.setFirstFrame();
						state = EnemyState.ATTACK;
						
						Enemy013HoleMovingObject object = new Enemy013HoleMovingObject(getGame(), this);
						// The hole object is given no horizontal speed, so it stays where the bite
						// begins.
						object.setxSpeed(0);
						
						getGame().addMovingObject(object);
						
						duration = 60;
						
						getGame().addSound(SoundEffectParameters.WORM_POPUP);
					}
				}
				
				if (durtDuration > 0) {
					durtDuration--;
				} else {
					Effect effect = new Effect(EffectType.WORM_SMOKE, this, getGame());
					getGame().addEffect(effect);
					
					durtDuration = 4;
				}
				
				break;
			case ATTACK:
				bite.step();
				setxSpeed(0);
				
				// Only frames 3 and 4 can hurt the player, and the overlap is tested again on
				// every tick those frames last.
				if (bite.getFrame() == 3 || bite.getFrame() == 4) {
					setRectangle();
					
					if (Collision.hitCheck(hitRectangle, gamePlayer.getRectangle())) {
						gamePlayer.setHurt(getPain(), ObjectPain.BITE, NumberUtil.getNegatedValue(1, isLooksLeft()));
					}
				} else if (bite.isLastFrame()) {
					state = EnemyState.HUNT;
					bite.setFirstFrame();
					duration = 60;
				}
				
				// Bullet hits are checked only here, so the enemy cannot be shot while hunting.
				bulletHitEnemy();
				break;
			case DEAD:
				dead.step();
				setxSpeed(0);
				break;
		}
		
		move.move(this);
		
		// Death is detected here with a null bullet, which gives the worm object no x speed. The
		// DEAD check keeps a second worm object from being spawned.
		if (getHealth() <= 0 && state != EnemyState.DEAD) {
			deathAction(null);
		}
	}
	
	@Override
	public void setHurt(Bullet bullet) {
		// SLICE hits cost health, add blood and leaves, knock the enemy 3 in the bullet's
		// direction and lift it into the air, with gore if the hit kills. All other hit kinds are
		// handled by Enemy.
		if (isAlive()) {
			switch (bullet.getObjectPain()) {
				case SLICE:
					addHealth(-bullet.getDamage());
					addBlood(bullet);
					addLeaf(3);

					double xSpeed = NumberUtil.getNegatedValue(3, bullet.isLooksLeft());

					setxSpeed(getxSpeed() + xSpeed);
					setInAir(true);

					if (!isAlive()) {
						addGore(bullet);
					}

					break;
				default:
					super.setHurt(bullet);
			}
		}
	}
	
	/**
	 * Frames 3 and 4 place a 35x30 box that ends at the feet and starts 22 pixels out on the
	 * facing side. At x=100 facing right it spans 122..157; facing left x becomes 100-57=43, so it
	 * spans 43..78.
	 */
	private void setRectangle() {
		if (state == EnemyState.ATTACK) {
			switch (bite.getFrame()) {
				case 3:
				case 4:
					hitRectangle.width = 35;
					hitRectangle.height = 30;
					hitRectangle.y = getYPosition() - hitRectangle.height;
					hitRectangle.x = getXPosition();
					
					if (isLooksLeft()) {
						hitRectangle.x -= hitRectangle.width + 22;
					} else {
						hitRectangle.x += 22;
					}
					
					break;
				default:
					hitRectangle.height = 0;
					hitRectangle.width = 0;
					hitRectangle.x = 0;
					hitRectangle.y = 0;
			}
		}
	}
	
	/**
	 * Body contact does nothing here. Damage to the player comes only from the bite box in move().
	 */
	@Override
	public void enemyHitPlayer() {
		
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return isAlive() ? bite : dead;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}
	
	@Override
	public void deathAction(Bullet bullet) {
		// The worm object is raised 20, launched with y speed -8, and given x speed 4 signed by
		// the bullet's direction, or 0 without a bullet.
		state = EnemyState.DEAD;

		WormEnemyMovingObject object = new WormEnemyMovingObject(getGame(), this);
		object.addMoveScreenY(-20);
		object.setySpeed(-8);

		if (bullet != null) {
			object.setxSpeed(NumberUtil.getNegatedValue(4, bullet.getxSpeed() < 0));
		} else {
			object.setxSpeed(0);
		}

		getGame().addMovingObject(object);
	}
}
