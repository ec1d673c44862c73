/*
 * A wave of ten gravity-free flyers that bob in a sine pattern while on screen. The two-argument
 * constructor builds a leader, which creates nine followers that share one list. The leader adds
 * them to the game on its first move(). When a member dies it explodes, and it drops a weapon item
 * only if no member of the shared list is alive.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.SpaceWeaponItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy032 extends Enemy {

	private Animation animation;
	/**
	 * True only for the leader; followers get false, so they do not build waves of their own.
	 */
	private boolean addExtra;
	private ArrayList<Enemy> enemyList;
	private boolean init;
	private double rotate;
	private static final double RATE = 0.1;

	public Enemy032(Game game, Position position) {
		super(game, position, EnemyType.ENEMY032);
		addExtra = true;
		setAnimation();
		setProperties();
	}
	
	public Enemy032(Game game, Position position,ArrayList<Enemy> enemyList) {
		super(game, position, EnemyType.ENEMY032);
		this.enemyList = enemyList;
		addExtra = false;
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getGame().getAnimation(22, 18, 417, 230, 4, 0.25, getGame().getImage(ImageParameters.ENEMY_TILE01));
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy032-damage"));
		setMaxHealth(Properties.getDouble("d_enemy032-max-health"));
		setScore(Properties.getInteger("i_enemy032-score"));
		setHealth();
		setGravity(false);
		setWidth(22);
		setHeight(18);
		setMaxXSpeed(4);
		setBloodAmount(0);
		setGoreAmount(0);
		if (addExtra) {
			init = true;
			enemyList = new ArrayList<>();
			enemyList.add(this);
			Position position = new Position();
			position.setPosition(this);
			// The position moves one width (22) before each follower is built, so follower n is
			// set n*22 from the leader.
			for (int i=0; i<9; i++) {
				position.addMoveScreenX(getWidth());
				Enemy032 enemy = new Enemy032(getGame(),position,enemyList);
				enemy.setPosition(position);
				enemyList.add(enemy);
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(animation, this, level);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		setInAir(true);
		// init is set only on the leader, so the followers are added exactly once.
		if (init) {
			init = false;
			for (Enemy enemy:enemyList) {
				if (enemy!=this) {
					getGame().addEnemy(enemy);
				}
			}
		}
		if (isOnScreen(getGame().getLevel())) {
			// The vertical speed is sin(rotate)*maxXSpeed. With rotate stepping 0.1 rad, one bob
			// takes about 63 on-screen frames, and the wrap keeps rotate within 0 to 2π.
			setySpeed(Math.sin(rotate)*getMaxXSpeed(getGame()));
			rotate += RATE;
			if (rotate>2*Math.PI) {
				rotate -= 2*Math.PI;
			}
			move.move(this);
		}
		animation.step();
		enemyHitPlayer();
		bulletHitEnemy();
	}

	@Override
	public void enemyHitPlayer() {
		super.enemyHitPlayer(getPain());
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	@Override
	public void deathAction(Bullet bullet) {
		SoundEffectParameters.addExplosionSound(getGame());
		Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
		getGame().addEffect(effect);
		setRemove(true);
		boolean allDead = true;
		// Checks every member, this one included, so the item drops only once the whole wave
		// reports dead.
		for (Enemy enemy:enemyList){
			if (enemy.isAlive()) {
				allDead = false;
			}
		}
		if (allDead) {
			SpaceWeaponItem item = new SpaceWeaponItem(this, getGame());
			getGame().addItem(item);
		}
	}

}
