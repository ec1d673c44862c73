/*
 * An enemy driven by a per-frame state machine. move() first forces DIE once health is gone, then
 * advances the current state's animation, countdown and speed. After that it checks contact with
 * the player and hits from player bullets, and hands motion to the shared Move. The state field
 * selects both the behaviour in move() and the frame set that getCorrectAnimation() returns for
 * print(). The duration field is a frame countdown shared by several states, and each state resets
 * it on entry.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy024 extends Enemy {

	enum Enemy024State {
		WALK, STAND, KNEEL, DIE, ATTACK, CHARGE, UP, DUCK, UN_DUCK
	}

	private Enemy024State state;
	/**
	 * Starts at 0, so a walking enemy may charge on its very first frame if the player is within
	 * 200.
	 */
	private int duration;
	private Animation walk;
	private Animation kneel;
	private Animation up;
	private Animation die;
	private Animation attack;
	private Animation charge;
	private Animation stand;

	public Enemy024(Game game, Position position, String extra) {
		super(game, position, EnemyType.ENEMY024, extra);
		setAnimation();
		setProperties();
	}

	/**
	 * All seven animations come from one sheet. Those set not to loop let isFirstFrame and
	 * isLastFrame mark the ends of ATTACK, UP and UN_DUCK.
	 */
	private void setAnimation() {
		walk = getGame().getAnimation(15, 30, 136, 349, 8, 0.5,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		kneel = getGame().getAnimation(27, 30, 0, 349, 3, 0.5,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		up = getGame().getAnimation(27, 30, 81, 349, 2, 0.5,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		die = getGame().getAnimation(50, 31, 0, 317, 8, 0.5,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		attack = getGame().getAnimation(20, 30, 317, 349, 2, 0.5,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		charge = getGame().getAnimation(20, 30, 257, 349, 3, 0.5,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		stand = getGame().getAnimation(13, 30, 358, 349, 1, 1.0,
			getGame().getImage(ImageParameters.ENEMY_TILE02));
		kneel.setLoop(false);
		up.setLoop(false);
		charge.setLoop(false);
		attack.setLoop(false);
		die.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy024-damage"));
		setMaxHealth(Properties.getDouble("d_enemy024-max-health"));
		setScore(Properties.getInteger("i_enemy024-score"));
		setHealth();
		setWidth(13);
		setHeight(30);
		setMaxXSpeed(2);
		setMaxYSpeed(11);
		// A PRAY enemy cycles KNEEL, UP, KNEEL with no bullet or player checks, so only losing its
		// health takes it out of that loop.
		if ("PRAY".equals(getExtra()))
			state = Enemy024State.KNEEL;
		else
			state = Enemy024State.WALK;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, this, getGame().getLevel());
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// This runs before the switch, so it overrides every state, and no case ever leaves DIE.
		if (getHealth() <= 0 && state != Enemy024State.DIE)
			state = Enemy024State.DIE;

		switch (state) {

		case WALK:
			if (isOnScreen(getGame().getLevel()))
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
			if (isBulletNear()) {
				state = Enemy024State.DUCK;
				kneel.setFirstFrame();
				duration = 30;
				// A height of 11 shrinks the hit box while ducking. DUCK restores it to 30 when
				// its 30 frames end.
				setHeight(11);
			} else {
				walk.step();
				moveFasterX(getGame());
				duration--;
				// A charge needs both an expired countdown and the player within 200. Entering
				// WALK from STAND sets 60, so the enemy walks at least 60 frames first. The clamp
				// below keeps the count at 0, so a charge starts as soon as the player comes near.
				if (duration <= 0 && NumberUtil.isNear(this, gamePlayer, 200)) {
					state = Enemy024State.CHARGE;
					charge.setFirstFrame();
					duration = 60;
				}
				if (duration < 0)
					duration = 0;
			}
			break;

		case STAND:
			if (isOnScreen(getGame().getLevel()))
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
			if (isBulletNear()) {
				state = Enemy024State.DUCK;
				kneel.setFirstFrame();
				duration = 30;
				setHeight(11);
			} else {
				moveSlowerX(getGame());
				duration--;
				if (duration <= 0) {
					duration = 60;
					state = Enemy024State.WALK;
				}
			}
			break;

		case KNEEL:
			moveSlowerX(getGame());
			kneel.step();
			duration--;
			if (duration <= 0) {
				state = Enemy024State.UP;
				up.setFirstFrame();
			}
			break;

		case DIE:
			moveSlowerX(getGame());
			die.step();
			break;

		case ATTACK:
			if (isOnScreen(getGame().getLevel()))
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
			// The 30 set on the first frame is not used by ATTACK itself. It becomes the countdown
			// STAND runs after the attack. On the last frame, the break skips step() and the
			// slowdown.
			if (attack.isFirstFrame())
				duration = 30;
			else if (attack.isLastFrame()) {
				attack.setFirstFrame();
				state = Enemy024State.STAND;
				break;
			}
			attack.step();
			moveSlowerX(getGame());
			break;

		case CHARGE:
			if (isOnScreen(getGame().getLevel()))
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
			moveSlowerX(getGame());
			charge.step();
			duration--;
			if (duration <= 0) {
				state = Enemy024State.ATTACK;
				attack.setFirstFrame();
			}
			break;

		case UP:
			up.step();
			if (up.isLastFrame()) {
				state = Enemy024State.KNEEL;
				// Each kneel lasts 30 frames before standing up again.
				duration = 30;
				kneel.setFirstFrame();
			}
			break;

		case DUCK:
			moveSlowerX(getGame());
			kneel.step();
			duration--;
			if (duration <= 0) {
				setHeight(30);
				state = Enemy024State.UN_DUCK;
				up.setFirstFrame();
			}
			break;

		case UN_DUCK:
			up.step();
			if (up.isLastFrame()) {
				setHeight(30);
				state = Enemy024State.STAND;
				// After a dodge the enemy stands for 15 frames, then walks with a countdown of 60.
				duration = 15;
			}
			break;
		}
		enemyHitPlayer();
		bulletHitEnemy();
		move.move(this);
	}

	@Override
	public void setHurt(Bullet bullet) {
		// SLICE hits are handled here: damage is subtracted, blood is added, and gore is added
		// only if the hit kills. Every other pain type falls back to Enemy's handling.
		switch (bullet.getObjectPain()) {

		case SLICE:
			addHealth(-bullet.getDamage());
			addBlood(bullet);
			if (!isAlive())
				addGore(bullet);

			break;
		default:
			super.setHurt(bullet);
		}
	}

	/**
	 * Returns true as soon as any player bullet is within 200. It returns false for an empty list.
	 */
	private boolean isBulletNear() {
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (NumberUtil.isNear(this, bullet, 200)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}

	@Override
	public Animation getCorrectAnimation() {
		switch (state) {
		case ATTACK:
			return attack;
		case CHARGE:
			return charge;
		case DIE:
			return die;
		case KNEEL:
		case DUCK:
			return kneel;
		case STAND:
			return stand;
		case UP:
		case UN_DUCK:
			return up;
		case WALK:
			return walk;
		default:
			return null;
		}
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}
}
