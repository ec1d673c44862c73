/*
 * A ground enemy run as a per-frame state machine in move(). It walks toward the player, hops up
 * low ledges, and from time to time picks either a hammer-bullet swing or a charged close-range
 * crush. getCorrectAnimation() maps the current state to an animation, and print() draws it,
 * shifting the wider attack frames. Three states share the single non-looping attack animation, so
 * it is rewound before each attack. duration and attackDuration are frame countdowns that the
 * states hand to one another.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.HammerBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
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

public class Enemy030 extends Enemy {

	private EnemyState state;
	private Animation stand;
	private Animation jump;
	private Animation attack;
	private AnimationBatch walk;
	private AnimationBatch die;
	/**
	 * Frames left before another attack may start. It counts down only in WALK, starts at 60 and
	 * is reset to 30 when an attack begins.
	 */
	private int attackDuration;
	/**
	 * General frame countdown, reused per state: the re-check delay in WALK, the pause in STAND
	 * and the wind-up in CHARGE_ATTACK.
	 */
	private int duration;
	/**
	 * Keeps each swing to a single bullet or effect; it is cleared when an attack starts.
	 */
	private boolean bulletAdded;
	private int JUMP_SPEED = 9;

	public Enemy030(Game game, Position position) {
		super(game, position, EnemyType.ENEMY030);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		walk = getGame().getAnimationBatch(41, 32, 0, 297, 12, 13, 0.5, getCorrectImage());
		jump = getGame().getAnimation(35, 30, 402, 266, 1, 1.0, getCorrectImage());
		stand = getGame().getAnimation(35, 30, 366, 266, 1, 1.0, getCorrectImage());
		attack = getGame().getAnimation(69, 41, 42, 330, 5, 0.5, getCorrectImage());
		die = getGame().getAnimationBatch(69, 39, 0, 419, 7, 13, 0.5, getCorrectImage());
		// Attack and death play once. isLastFrame() ends an attack, and the death animation rests
		// on its final frame.
		attack.setLoop(false);
		die.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy030-damage"));
		setMaxHealth(Properties.getDouble("d_enemy030-max-health"));
		setScore(Properties.getInteger("i_enemy030-score"));
		setHealth();
		// duration is still 0 here, so the first move() leaves STAND for WALK. The first attack
		// then waits for 60 WALK frames.
		state = EnemyState.STAND;
		attackDuration = 60;
		setWidth(69);
		setHeight(30);
		setMaxXSpeed(1.5);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int xShift = 0;
		int yShift = 0;
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		// The attack frames are 69 wide against 35 for standing, so they are shifted 8 pixels with
		// the sign set by facing.
		if (animation == attack) {
			xShift += NumberUtil.getNegatedValue(8, isLooksLeft());
		}
		draw.drawImage(animation, x + xShift, y + yShift, isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		move.move(this);
		// Death is checked before the switch so that it overrides whatever state was running.
		if (getHealth() <= 0 && state!=EnemyState.DIE) {
			state = EnemyState.DIE;
		}
		switch (state) {
		case WALK:
			walk.step();
			duration--;
			if (duration<0) {
				duration = 0;
			}
			attackDuration--;
			if (attackDuration<0) {
				attackDuration = 0;
			}
			moveFasterX(game);
			if (isInAir()) {
				state = EnemyState.JUMP;
				break;
			}
			else if (gamePlayer.getYPosition()<getYPosition() && isJumpable()) {
				if (isOnScreen(level)) {
					getGame().addSound(SoundEffectParameters.JUMP);
				}
				state = EnemyState.JUMP;
				setySpeed(-JUMP_SPEED);
				setxSpeed(NumberUtil.getNegatedValue(3, isLooksLeft()));
				setInAir(true);
				break;
			}
			else if (NumberUtil.isNear(this, gamePlayer, 150) && gamePlayer.getYPosition()>getYPosition()) {
				setChecksEdge(false);
			}
			else {
				setChecksEdge(true);
			}
			if (NumberUtil.isNear(this, gamePlayer, 150) && duration<=0) {
				// Turns toward the player only when they are airborne or level with it. For
				// example, a player standing on a lower floor does not turn it.
				if (gamePlayer.isInAir() || gamePlayer.getYPosition()==getYPosition()) {
					if (gamePlayer.getXPosition()<getXPosition()) {
						setLooksLeft(true);
					}
					else {
						setLooksLeft(false);
					}
				}
				// Once the cooldown is spent, a coin flip picks a direct ATTACK01 or a 30-frame
				// CHARGE_ATTACK that leads into ATTACK02. Otherwise this check is retried after 15
				// frames.
				if (attackDuration<=0) {
					attackDuration = 30;
					if (getGame().getRandom().nextBoolean()) {
						state = EnemyState.CHARGE_ATTACK;
					}
					else {
						state = EnemyState.ATTACK01;
					}
					duration = 30;
					bulletAdded = false;
					attack.setFirstFrame();
				}
				else {
					duration = 15;
				}
			}
			break;
		case JUMP:
			if (!isInAir()) {
				state = EnemyState.WALK;
			}
			break;
		case STAND:
			moveSlowerX(getGame());
			duration--;
			if (duration<=0) {
				state = EnemyState.WALK;
			}
			break;
		case ATTACK01:
			moveSlowerX(getGame());
			attack.step();
			// After a swing it stands for 30 frames and then returns to WALK.
			if (attack.isLastFrame()) {
				state = EnemyState.STAND;
				duration = 30;
			}
			// The bullet is spawned once, as soon as the animation has moved past frame 0.
			if (!bulletAdded && attack.getFrame()>0) {
				HammerBullet bullet = new HammerBullet(getGame(), this);
				bullet.setLooksLeft(isLooksLeft());
				bullet.addMoveScreenX(NumberUtil.getNegatedValue(25, isLooksLeft()));
				getGame().addEnemyBullet(bullet);
				bulletAdded = true;
				getGame().addSound(SoundEffectParameters.GROUND_HIT);
			}
			break;
		case ATTACK02:
			moveSlowerX(getGame());
			attack.step();
			if (attack.isLastFrame()) {
				state = EnemyState.STAND;
				duration = 30;
			}
			if (!bulletAdded && attack.getFrame()>0) {
				Effect effect = new Effect(EffectType.HAMMER_POW, this, getGame());
				effect.addMoveScreenX(NumberUtil.getNegatedValue(35, isLooksLeft()));
				getGame().addEffect(effect);
				bulletAdded = true;
				getGame().addSound(SoundEffectParameters.GROUND_HIT);
			}
			// Unlike ATTACK01, this swing damages by direct contact on every frame it overlaps a
			// living, non-immune player.
			if (Collision.hitCheck(gamePlayer, this)) {
				if (gamePlayer.isAlive() && gamePlayer.getImmuneTime()<=0) {
					SoundEffectParameters.addBloodSound(getGame());
					enemyHitPlayer(getPain(),ObjectPain.CRUSH);
				}
			}
			break;
		case CHARGE_ATTACK:
			moveSlowerX(getGame());
			// The attack animation is shown but not stepped here, so it holds on its first frame
			// during the wind-up.
			duration--;
			if (duration<=0) {
				state = EnemyState.ATTACK02;
			}
			break;
		case DIE:
			moveSlowerX(getGame());
			die.step();
			break;
		default:
			break;
		}
		// Runs in every state, DIE included.
		bulletHitEnemy();
	}

	/**
	 * Looks one pixel ahead in the facing direction, at the rows from getY()-1 up to getY()-4.
	 */
	private boolean isJumpable() {
		NewLevel level = getGame().getLevel();
		int y = getY()-1;
		int x = getX()+(int)NumberUtil.getNegatedValue(1, isLooksLeft());
		for (int i=y; i>y-4; i--) {
			if (level.isGround(x, i)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(),ObjectPain.CRUSH);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
		case WALK:
			animation = walk.getAnimation();
			break;
		case JUMP:
			animation = jump;
			break;
		case STAND:
			animation = stand;
			break;
		case ATTACK01:
			animation = attack;
			break;
		case ATTACK02:
			animation = attack;
			break;
		case CHARGE_ATTACK:
			animation = attack;
			break;
		case DIE:
			animation = die.getAnimation();
			break;
		default:
			animation = stand;
			break;
		}
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE03);
	}

	private enum EnemyState {WALK, JUMP, STAND, ATTACK01, ATTACK02, CHARGE_ATTACK, DIE}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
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
			}
		}
	}

}
