/*
 * Drives a hidden enemy that creeps toward the player, springs up when close, then runs and throws
 * stars in bursts. A state field picks both the per-frame logic in move() and the animation in
 * getCorrectAnimation. Each state also sets the hitbox size to match its pose. The order is HIDE,
 * then REVEAL, then a loop of STAND, RUN, and either ATTACK or JUMP_ATTACK back to STAND. DIE
 * replaces the state on any frame the enemy is not alive.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.NinjaStarBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy009 extends Enemy {

	private Enemy009State state;
	/**
	 * Frame countdown for STAND; each state that leads into STAND sets it to 10 first.
	 */
	private int duration;
	/**
	 * Limits facing rechecks in RUN to one every 30 frames; it is reduced and clamped at zero
	 * after each switch.
	 */
	private int checkNearDuration;
	/**
	 * Starts at 0, so the first RUN frame attacks at once; after that it counts down only while
	 * the player is within 200.
	 */
	private int attackDuration;
	private Animation hide;
	private Animation reveal;
	private Animation attack;
	private Animation jumpAttack;
	private Animation run;
	private Animation stand;
	private Animation die;

	private enum Enemy009State {HIDE, REVEAL, ATTACK, JUMP_ATTACK, STAND, RUN, DIE};

	public Enemy009(Game game, Position position) {
		super(game, position, EnemyType.ENEMY009);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		hide = getAnimation(12, 3, 394, 390, 7, 0.5, getCorrectImage());
		reveal = getAnimation(19, 36, 0, 351, 13, 0.5, getCorrectImage());
		run = getAnimation(20, 28, 428, 74, 4, 0.5, getCorrectImage());
		attack = getAnimation(20, 26, 446, 23, 3, 0.25, getCorrectImage());
		jumpAttack = getAnimation(18, 23, 446, 50, 3, 0.5, getCorrectImage());
		die = getAnimation(47, 26, 0, 283, 10, 0.5, getCorrectImage());
		stand = getAnimation(18, 25, 435, 103, 1, 1.0, getCorrectImage());
		// These clips play once; their end frames drive the state changes in move().
		reveal.setLoop(false);
		die.setLoop(false);
		jumpAttack.setLoop(false);
		attack.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy009-damage"));
		setMaxHealth(Properties.getDouble("d_enemy009-max-health"));
		setScore(Properties.getInteger("i_enemy009-score"));
		setHealth();
		state = Enemy009State.HIDE;
		setChecksEdge(true);
		duration = 0;
		setMaxXSpeed(1.0);
		setMaxYSpeed(10.0);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		// The reveal pose is drawn one pixel lower than its computed position.
		if (animation == reveal) {
			y++;
		}
		draw.drawImage(animation, x, y, isLooksLeft());
		draw.drawRectangle(this, level);
	}

	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Random random = getGame().getRandom();
		Move move = getGame().getMove();
		// DIE wins over any other state on every frame the enemy is not alive, and horizontal
		// speed decays while it dies.
		if (isAlive() == false) {
			state = Enemy009State.DIE;
			moveSlowerX(getGame());
		}
		switch (state) {
		case HIDE:
			// While hidden the hitbox is 0 by 0.
			setWidth(0);
			setHeight(0);
			// Within 80 it reveals; between 80 and 160 it creeps toward the player with top speed
			// 0.25; farther away it slows down.
			if (NumberUtil.isNear(this, gamePlayer, 80.0)) {
				state = Enemy009State.REVEAL;
			} else if (NumberUtil.isNear(this, gamePlayer, 160.0)) {
				setMaxXSpeed(0.25);
				if (getXPosition() > gamePlayer.getXPosition()) {
					setLooksLeft(true);
				} else {
					setLooksLeft(false);
				}
				moveFasterX(getGame());
			} else {
				moveSlowerX(getGame());
			}
			// The hide clip only plays while the enemy is moving.
			if (getxSpeed() != 0.0) {
				hide.step();
			}
			break;
		case REVEAL:
			duration = 10;
			setWidth(19);
			setHeight(36);
			reveal.step();
			if (reveal.isLastFrame()) {
				state = Enemy009State.STAND;
			}
			break;
		case ATTACK:
			moveSlowerX(getGame());
			setWidth(20);
			setHeight(26);
			// Stars are thrown while the clip is still on its first frame, before this frame's
			// step.
			if (attack.isFirstFrame()) {
				addBullet();
			}
			attack.step();
			// The clip is rewound for the next attack, and STAND waits 10 frames.
			if (attack.isLastFrame()) {
				state = Enemy009State.STAND;
				attack.setFirstFrame();
				duration = 10;
			}
			break;
		case JUMP_ATTACK:
			setWidth(18);
			setHeight(23);
			// Landing ends the jump attack and rewinds the clip.
			if (isInAir() == false) {
				state = Enemy009State.STAND;
				duration = 10;
				jumpAttack.setFirstFrame();
			} else if (getySpeed() >= 0.0) {
				if (jumpAttack.isFirstFrame()) {
					addBullet();
				}
				jumpAttack.step();
			}
			break;
		case STAND:
			setWidth(18);
			setHeight(25);
			setxSpeed(0);
			duration--;
			if (duration <= 0) {
				duration = 10;
				state = Enemy009State.RUN;
			}
			break;
		case RUN:
			setWidth(20);
			setHeight(28);
			run.step();
			// Raises top speed from the 0.25 used while creeping; the value stays in effect
			// through later states.
			setMaxXSpeed(4.0);
			// The facing is only rechecked when the player is within 80, so a far player does not
			// turn the runner.
			if (checkNearDuration <= 0 && NumberUtil.isNear(this, gamePlayer, 80.0)) {
				checkNearDuration = 30;
				if (getXPosition() > gamePlayer.getXPosition()) {
					setLooksLeft(true);
				} else {
					setLooksLeft(false);
				}
			}
			moveFasterX(getGame());
			if (attackDuration <= 0) {
				attackDuration = 30;
				duration = 10;
				if (random.nextInt(2) == 0) {
					state = Enemy009State.JUMP_ATTACK;
					// A coin flip picks the attack; a jump gets a y speed in (-10, -5], for
					// example -5 - 0.4*5 = -7.
					setySpeed(-5 - random.nextDouble() * 5);
					setInAir(true);
				} else {
					state = Enemy009State.ATTACK;
				}
			} else if (NumberUtil.isNear(this, gamePlayer, 200.0)) {
				attackDuration--;
			}
			break;
		case DIE:
			setWidth(47);
			setHeight(26);
			die.step();
			break;
		}
		// Reduced after the switch on every frame, in any state, and held at zero or above.
		checkNearDuration--;
		if (checkNearDuration < 0) {
			checkNearDuration = 0;
		}
		// Unlike Enemy008, this enemy is moved every frame in every state.
		move.move(this);
		enemyHitPlayer();
		bulletHitEnemy();
	}

	/**
	 * Throws three stars from half the body height, all at horizontal speed 7 passed through
	 * NumberUtil.getNegatedValue with the facing, fanned out at y speeds -4, 0 and 4.
	 */
	private void addBullet() {
		NinjaStarBullet bullet1 = new NinjaStarBullet(getGame(), this);
		NinjaStarBullet bullet2 = new NinjaStarBullet(getGame(), this);
		NinjaStarBullet bullet3 = new NinjaStarBullet(getGame(), this);
		bullet1.setInAir(true);
		bullet2.setInAir(true);
		bullet3.setInAir(true);
		bullet1.addMoveScreenY(- getHeight() / 2);
		bullet2.addMoveScreenY(- getHeight() / 2);
		bullet3.addMoveScreenY(- getHeight() / 2);
		bullet1.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
		bullet2.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
		bullet3.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
		bullet1.setySpeed(-4);
		bullet2.setySpeed(0.0);
		bullet3.setySpeed(4);
		getGame().addEnemyBullet(bullet1);
		getGame().addEnemyBullet(bullet2);
		getGame().addEnemyBullet(bullet3);
	}
	
	public void enemyHitPlayer() {
		super.enemyHitPlayer(getPain(), ObjectPain.SMALL_BULLET);
	}

	public Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
		case HIDE:
			animation = hide;
			break;
		case REVEAL:
			animation = reveal;
			break;
		case ATTACK:
			animation = attack;
			break;
		case JUMP_ATTACK:
			animation = jumpAttack;
			break;
		case RUN:
			animation = run;
			break;
		case DIE:
			animation = die;
			break;
		default:
			animation = stand;
		}
		return animation;
	}
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	public EnemyType getEnemyType() {
		return EnemyType.ENEMY009;
	}

	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}

}
