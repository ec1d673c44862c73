/*
 * A ground walker that cycles from breathing to walking. From walking it either jumps, when the
 * player is close and above or a step lies ahead, or fires a burst of six laser bullets once its
 * fire cooldown is spent and the player is on screen. move() drives the state machine, then sets
 * wall turning and edge checking, counts the cooldown down, and applies movement, contact, bullet
 * hits and water. Death does not remove the enemy: deathAction only switches to DIE, which plays a
 * non-looping animation batch. getCorrectAnimation() maps each state to its animation, and print()
 * shifts the wider attack sprite by 15 pixels.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.Enemy043LazerBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy043 extends Enemy {

	private Animation breathe;
	private Animation walk;
	private Animation attack;
	private Animation jump;
	private AnimationBatch die;
	private EnemyState state;
	private int duration;
	/**
	 * Cooldown in frames before another attack. It is set to 200 on each attack and moved one step
	 * toward 0 every frame in move().
	 */
	private int fireDuration;
	/**
	 * Shots left in the current burst.
	 */
	private int count;
	
	public Enemy043(Game game, Position position) {
		super(game, position, EnemyType.ENEMY043);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		die = getGame().getAnimationBatch(70, 50, 0, 0, 7, 12, 0.5, getCorrectImage());
		breathe = getGame().getAnimation(38, 40, 305, 148, 4, 0.25, getCorrectImage());
		walk = getGame().getAnimation(38, 42, 0, 148, 8, 0.5, getCorrectImage());
		attack = getGame().getAnimation(75, 46, 0, 101, 5, 0.5, getCorrectImage());
		jump = getGame().getAnimation(21, 43, 351, 51, 1, 1, getCorrectImage());
		attack.setLoop(false);
		die.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy043-damage"));
		setMaxHealth(Properties.getDouble("d_enemy043-max-health"));
		setScore(Properties.getInteger("i_enemy043-score"));
		setHealth();
		state = EnemyState.BREATHE;
		duration = 100;
		setFriction(1.0);
		setAccelerateX(1.0);
		setMaxXSpeed(3.0);
		setWidth(35);
		setHeight(40);
		setChecksEdge(true);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		if (animation == attack) {
			// Attack frames are 75 wide against 38 for walking, so the sprite is moved 15 pixels
			// toward the facing side: -15 when looking left.
			x += NumberUtil.getNegatedValue(15, isLooksLeft());
		}
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		
		switch (state) {
		case BREATHE:
			breathe.step();
			moveSlowerX(game);
			duration--;
			if (duration <= 0) {
				state = EnemyState.WALK;
				duration = 100;
			}
			break;
		case DIE:
			moveSlowerX(game);
			die.step();
			break;
		case WALK:
			walk.step();
			moveFasterX(game);
			// The enemy only turns toward the player within 100 units; otherwise it keeps its
			// walking direction.
			if (NumberUtil.isNear(this, gamePlayer, 100)) {
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
			}
			// A smaller y means the player is higher. This check comes before firing, so a close
			// player above triggers a leap rather than an attack.
			if (NumberUtil.isNear(this, gamePlayer, 64.0) && gamePlayer.getYPosition() < getYPosition()) {
				state = EnemyState.JUMP;
				// Leap with an upward speed of 11 and 4 horizontally in the facing direction.
				setySpeed(-11);
				setInAir(true);
				setxSpeed(NumberUtil.getNegatedValue(4.0, isLooksLeft()));
				break;
			}
			if (fireDuration <= 0 && gamePlayer.isOnScreen(level)) {
				state = EnemyState.ATTACK;
				// duration starts at 0, so the decrement in ATTACK makes it -1 and the first shot
				// fires on the first attack frame.
				duration = 0;
				fireDuration = 200;
				count = 6;
				break;
			} else if (isJumpable() && isOnScreen(level)) {
				state = EnemyState.JUMP;
				setySpeed(-11);
				setInAir(true);
				setxSpeed(NumberUtil.getNegatedValue(4.0, isLooksLeft()));
			}
			break;
		case ATTACK:
			duration--;
			if (NumberUtil.isNear(this, gamePlayer, 100)) {
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
			}
			// Each animation cycle fires one shot. At the last frame, duration is set to 5 and the
			// animation rewinds, so the next shot waits 5 frames. Six cycles use up count = 6,
			// giving six bullets per burst.
			if (attack.isFirstFrame() && duration <= 0) {
				Enemy043LazerBullet bullet = new Enemy043LazerBullet(getGame(), this);
				bullet.addMoveScreenY(-37);
				bullet.addMoveScreenX(NumberUtil.getNegatedValue(35, isLooksLeft()));
				bullet.setySpeed(0);
				bullet.setxSpeed(NumberUtil.getNegatedValue(6.0, isLooksLeft()));
				game.addEnemyBullet(bullet);
				getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
			}
			moveSlowerX(game);
			// The animation only advances once the pause has elapsed. duration is clamped at 0 so
			// it does not keep running negative.
			if (duration <= 0) {
				attack.step();
				duration = 0;
			}
			if (attack.isLastFrame()) {
				duration = 5;
				attack.setFirstFrame();
				count--;
				if (count <= 0) {
					state = EnemyState.BREATHE;
					duration = 60;
				}
			}
			break;
		case JUMP:
			moveFasterX(game);
			if (!isInAir()) {
				state = EnemyState.BREATHE;
				duration = 60;
			}
			break;
		}
		
		// Walls turn the enemy only on the ground, so a jump keeps its heading.
		setTurnIfWall(!isInAir());
		
		// When the player is below and the enemy is on screen, edge checking is turned off so the
		// enemy can walk off ledges and drop toward them.
		if (gamePlayer.getYPosition() > getYPosition() && isOnScreen(level)) {
			setChecksEdge(false);
		} else {
			setChecksEdge(true);
		}
		
		fireDuration = (int)NumberUtil.getCloserTo(0, fireDuration, 1.0);
		move.move(this);
		enemyHitPlayer();
		bulletHitEnemy();
		if (getGame().getWater().isWater(this)) {
			// Water forces DIE directly without calling deathAction, so no item is dropped this
			// way.
			state = EnemyState.DIE;
		}
	}
	
	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
		case DIE:
			animation = die.getAnimation();
			break;
		case WALK:
			animation = walk;
			break;
		case ATTACK:
			animation = attack;
			break;
		case JUMP:
			animation = jump;
			break;
		default:
			animation = breathe;
			break;
		}
		return animation;
	}
	
	/**
	 * Probes the column one tile ahead in the facing direction at rows getY()-1 and getY()-2.
	 * Ground there means a low step worth hopping. The check is only made while on the ground, and
	 * the result is false otherwise.
	 */
	private boolean isJumpable() {
		boolean jumpable = false;
		NewLevel level = getGame().getLevel();
		if (!isInAir()) {
			int yPosition = getY() - 1;
			int xPosition = getX() + (int)NumberUtil.getNegatedValue(1.0, isLooksLeft());
			for (int y = yPosition; y > yPosition - 2; y--) {
				if (level.isGround(xPosition, y)) {
					return true;
				}
			}
		}
		return jumpable;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(Bullet bullet) {
		// The enemy stays in the level while the DIE animation plays.
		dropItem(bullet);
		state = EnemyState.DIE;
	}
	
	@Override
	public void setHurt(Bullet bullet) {
		if (isAlive()) {
			switch (bullet.getObjectPain()) {
			case SLICE:
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				addLeaf(3);
				setInAir(true);
				if (!isAlive()) {
					addGore(bullet);
				}
				if (!isAlive()) {
					deathAction(bullet);
				}
				break;
				default:
					super.setHurt(bullet);
					break;
			}
		}
	}

	private enum EnemyState {
		BREATHE, DIE, WALK, ATTACK, JUMP;
	}
}
