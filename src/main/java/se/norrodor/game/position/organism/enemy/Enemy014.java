/*
 * Drives a rolling enemy that turns toward the player, jumps straight up when close, and on its
 * way down throws one aimed bullet at the player. tossReady allows one throw per airborne stretch
 * and is reset on landing. checkDuration and jumpDuration are cooldowns counted down and clamped
 * at zero after each move. Death breaks the enemy into six body-part moving objects and drops an
 * item.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GunBullet;
import se.norrodor.game.position.bullet.TuckAndRollBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy014ArmMovingObject;
import se.norrodor.game.position.moving_object.Enemy014ChestMovingObject;
import se.norrodor.game.position.moving_object.Enemy014HeadMovingObject;
import se.norrodor.game.position.moving_object.Enemy014LegMovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy014 extends Enemy {
	private Animation roll;
	private Animation jump;
	private Animation die;
	
	/**
	 * Ticks before the next jump is allowed. A jump sets it to 60.
	 */
	private int jumpDuration;
	/**
	 * Ticks before the next facing check. A check sets it to 30.
	 */
	private int checkDuration;
	
	/**
	 * Reset on every grounded tick and cleared after a throw, which limits the enemy to one throw
	 * per jump.
	 */
	private boolean tossReady;
	
	public Enemy014(Game game, Position position) {
		super(game, position, EnemyType.ENEMY014);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		roll = getAnimation(16, 14, 366, 0, 7, .5, getCorrectImage());
		jump = getAnimation(20, 20, 305, 0, 3, .5, getCorrectImage());
		die = getAnimation(38, 19, 0, 0, 8, .5, getCorrectImage());
		
		jump.setLoop(false);
		die.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy014-damage"));
		setMaxHealth(Properties.getDouble("d_enemy014-max-health"));
		setScore(Properties.getInteger("i_enemy014-score"));
		
		setHealth();

		setWidth(16);
		setHeight(14);
		setChecksEdge(true);
		
		setStandardProperties();
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation animation = getCorrectAnimation();
		
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		
		if (animation == die) {
			// The die animation is drawn 5 pixels lower than the others.
			y += 5;
		}
		
		draw.drawImage(animation, x, y, isLooksLeft());
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		if (!isInAir()) {
			tossReady = true;
		}
		
		if (!isAlive()) {
			die.step();
			moveSlowerX(getGame());
		} else {
			// This is an else-if chain: on a tick where the facing check runs, the throw branch is
			// skipped even if the enemy is falling.
			if (checkDuration <= 0 && NumberUtil.isNear(this, gamePlayer, 200)) {
				checkDuration = 30;
				
				if (getXPosition() > gamePlayer.getXPosition()) {
					setLooksLeft(true);	
				} else {
					setLooksLeft(false);	
				}
			} else if (isInAir() && getySpeed() > 0 && tossReady) {
				if (jump.isFirstFrame()) {
					setLooksLeft(getXPosition() > gamePlayer.getXPosition());
					addBullet();
					tossReady = false;
				}
				
				jump.step();
			}
			
			if (isInAir()) {
				// Horizontal speed is zeroed in the air, so jumps go straight up.
				setxSpeed(0);
			} else {			
				roll.step();
				// The jump animation is rewound on every grounded tick, so the next jump starts on
				// the first frame the throw needs.
				jump.setFirstFrame();
				moveFasterX(getGame());
				
				// A jump needs the player within 100 and an expired jump cooldown, and uses y
				// speed -11.
				if (jumpDuration <= 0 && NumberUtil.isNear(this, gamePlayer, 100)) {
					jumpDuration = 60;
					setySpeed(-11);
					setInAir(true);
					setxSpeed(0);
				}
			}
		}
		
		move.move(this);
		
		// Both cooldowns are decremented after movement and never drop below 0.
		checkDuration--;
		
		if (checkDuration < 0) {
			checkDuration = 0;
		}
		
		jumpDuration--;
		
		if (jumpDuration < 0) {
			jumpDuration = 0;
		}
		
		enemyHitPlayer();
		bulletHitEnemy();
	}
	
	/**
	 * The bullet starts half the enemy's height up and has gravity off. It flies from its own
	 * centre toward the player's centre at speed 10. Example: with the target 30 right and 40 up,
	 * atan2(-40,30) gives cos 0.6 and sin -0.8, so the speeds are 6 and -8.
	 */
	private void addBullet() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		TuckAndRollBullet bullet = new TuckAndRollBullet(getGame(), this);

		bullet.setGravity(false);
		bullet.addMoveScreenY(-(getHeight() / 2));
		bullet.setInAir(true);

		double x1 = bullet.getXPosition();
		double y1 = bullet.getYPosition() - (bullet.getHeight() / 2);
		double x2 = gamePlayer.getXPosition();
		double y2 = gamePlayer.getYPosition() - (gamePlayer.getHeight() / 2);

		double angle = Math.atan2(y2 - y1, x2 - x1);

		bullet.setxSpeed(10 * Math.cos(angle));
		bullet.setySpeed(10 * Math.sin(angle));

		getGame().addEnemyBullet(bullet);
	}
	
	@Override
	public void enemyHitPlayer() {
		super.enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		// A dead enemy shows die, an airborne one shows jump, and otherwise roll is shown.
		return !isAlive() ? die : isInAir() ? jump : roll;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}
	
	@Override
	public void deathAction(Bullet bullet) {
		Enemy014HeadMovingObject head = new Enemy014HeadMovingObject(getGame(), this);
		Enemy014ChestMovingObject chest = new Enemy014ChestMovingObject(getGame(), this);
		Enemy014ArmMovingObject arm01 = new Enemy014ArmMovingObject(getGame(), this);
		Enemy014ArmMovingObject arm02 = new Enemy014ArmMovingObject(getGame(), this);
		Enemy014LegMovingObject leg01 = new Enemy014LegMovingObject(getGame(), this);
		Enemy014LegMovingObject leg02 = new Enemy014LegMovingObject(getGame(), this);
		
		// Without a killing bullet, a GunBullet from this enemy is created so that setMovingObject
		// and dropItem always receive a bullet.
		if (bullet == null) {
			bullet = new GunBullet(getGame(), this);
		}
		
		MovingObject.setMovingObject(chest, this, bullet, getGame());
		MovingObject.setMovingObject(head, this, bullet, getGame());
		MovingObject.setMovingObject(arm01, this, bullet, getGame());
		MovingObject.setMovingObject(arm02, this, bullet, getGame());
		MovingObject.setMovingObject(leg01, this, bullet, getGame());
		MovingObject.setMovingObject(leg02, this, bullet, getGame());
		
		getGame().addMovingObject(chest);
		getGame().addMovingObject(head);
		getGame().addMovingObject(arm01);
		getGame().addMovingObject(arm02);
		getGame().addMovingObject(leg01);
		getGame().addMovingObject(leg02);
		
		dropItem(bullet);
	}
}
