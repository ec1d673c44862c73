/*
 * An axe-throwing enemy run as a per-tick state machine: move() counts down its timers, runs the
 * logic for the current state, lets an open dialog prompt force TALK, moves the body through the
 * game's Move object and then checks hits. Each attack animation spawns two axe bullets on fixed
 * frames. Once health falls below half, a WALK, ATTACK or JUMP enemy switches to the half-body
 * states and spawns a separate leg object. print() and getCorrectAnimation() map the same state to
 * an animation, and print() also offsets the half-body frames.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.AxeBullet;
import se.norrodor.game.position.bullet.AxeSideBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy025LegMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy025 extends Enemy {
	private Animation walk, attack, halfAttack, jump, halfInAir, halfStand, talk;
	private AnimationBatch die;
	/**
	 * duration spaces out the facing and attack checks (reset to 15), attackDuration is the
	 * cooldown between attacks (set to 60 when one ends) and jumpDuration the cooldown between
	 * jumps (60); each counts down once per move() call and is clamped at 0.
	 */
	private int duration, jumpDuration, attackDuration;
	/**
	 * Used both as the upward launch speed and as the Y speed cap, so a jump starts at exactly the
	 * maximum.
	 */
	private static int JUMP_SPEED = 11;
	private Enemy025State state;

	public Enemy025(Game game, Position position) {
		super(game, position, EnemyType.ENEMY025);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		walk = getGame().getAnimation(37, 26, 0, 154, 8, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE03));
		attack = getGame().getAnimation(50, 31, 0, 91, 8, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE03));
		halfAttack = getGame().getAnimation(49, 30, 0, 123, 8, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE03));
		halfInAir = getGame().getAnimation(43, 31, 0, 265, 3, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE03));
		die = getGame().getAnimationBatch(55, 45, 0, 0, 9, 16, 0.5,
				getGame().getImage(ImageParameters.ENEMY_TILE03));
		jump = getGame().getAnimation(39, 27, 386, 46, 1, 1, getGame().getImage(ImageParameters.ENEMY_TILE03));
		halfStand = getGame().getAnimation(43, 31, 129, 265, 3, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE03));
		talk = getGame().getAnimation(30, 26, 297, 154, 6, 0.25, getGame().getImage(ImageParameters.ENEMY_TILE03));

		// These play once, so isLastFrame() can end their states; move() rewinds them with
		// setFirstFrame() when leaving, except die, which is never rewound.
		attack.setLoop(false);
		halfAttack.setLoop(false);
		die.setLoop(false);
		halfInAir.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy025-damage"));
		setMaxHealth(Properties.getDouble("d_enemy025-max-health"));
		setScore(Properties.getInteger("i_enemy025-score"));

		setHealth();

		state = Enemy025State.WALK;
		setMaxXSpeed(2);
		setAccelerateX(0.5);
		setAccelerateY(1);
		setMaxYSpeed(JUMP_SPEED);
		setWidth(17);
		setHeight(25);
		setChecksEdge(true);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = null;
		int addXWidth = 0, addYHeight = 0;

		switch (state) {
		case WALK:
			animation = walk;
			break;

		case ATTACK:
			animation = attack;
			break;

		case HALF_ATTACK:
			animation = halfAttack;
			addYHeight = 4;
			// The half-body attack frames are drawn 2 pixels sideways, with the sign chosen by
			// facing, and 4 pixels lower.
			addXWidth = (int) NumberUtil.getNegatedValue(-2, isLooksLeft());
			break;

		case DIE:
			animation = die.getAnimation();
			break;

		case JUMP:
			animation = jump;
			break;

		case HALF_IN_AIR:
			animation = halfInAir;
			addYHeight = 5;
			break;

		case HALF_STAND:
			animation = halfStand;
			addYHeight = 6;
			break;

		case TALK:
		case STAND:
			animation = talk;
			break;

		default:
			break;
		}

		// Only a state with no case leaves this null, and then nothing is drawn.
		if (animation != null) {
			int x = getXPosition(animation, level) + addXWidth;
			int y = getYPosition(animation, level) + addYHeight;

			draw.drawImage(animation, x, y, isLooksLeft());
		}
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = game.getLevel();
		duration--;
		attackDuration--;

		// Off screen both timers are pinned at 30 and 60, so after coming into view the enemy
		// waits 30 ticks before its first facing check and 60 before it can attack.
		if (!isOnScreen(level)) {
			duration = 30;
			attackDuration = 60;
		}

		if (duration <= 0) {
			duration = 0;
		}

		if (attackDuration <= 0) {
			attackDuration = 0;
		}

		switch (state) {
		case WALK:
			// Off screen it only slows down and its walk animation stays frozen.
			if (isOnScreen(level)) {
				walk.step();
				moveFasterX(game);
			} else {
				moveSlowerX(game);
			}

			if (isInAir()) {
				state = Enemy025State.JUMP;
				break;
			} else if (gamePlayer.getYPosition() < getYPosition() && isJumpable() && jumpDuration <= 0) {
				jumpDuration = 60;
				state = Enemy025State.JUMP;

				setySpeed(-JUMP_SPEED);
				setxSpeed(NumberUtil.getNegatedValue(3, isLooksLeft()));
				setInAir(true);
			} else if (NumberUtil.isNear(this, gamePlayer, 150)
					&& gamePlayer.getYPosition() > getYPosition()) {
				setChecksEdge(false);
			} else {
				setChecksEdge(true);
			}

			// Runs at most once every 15 ticks: it turns toward the player only if they are
			// airborne or level with it, and attacks only when the cooldown allows.
			if (NumberUtil.isNear(this, gamePlayer, 150) && duration <= 0) {
				if (gamePlayer.isInAir() || gamePlayer.getYPosition() == getYPosition()) {
					if (gamePlayer.getXPosition() < getXPosition()) {
						setLooksLeft(true);
					} else {
						setLooksLeft(false);
					}
				}

				if (attackDuration <= 0) {
					state = Enemy025State.ATTACK;
				}

				duration = 15;
			}
			break;

		case ATTACK:
			attack.step();
			moveSlowerX(game);

			// A frame lasts several ticks, so requiring rate 0 spawns each axe once: a lobbed axe
			// on frame 1, raised 25, and a straight faster one on frame 5, raised 13.
			if (attack.getFrame() == 1 && attack.getCurrentRate() == 0) {
				AxeBullet axe = new AxeBullet(getGame(), this);
				axe.setxSpeed(NumberUtil.getNegatedValue(5, isLooksLeft()));
				axe.setySpeed(-4);
				axe.addMoveScreenY(-25, level);

				getGame().addEnemyBullet(axe);
			} else if (attack.getFrame() == 5 && attack.getCurrentRate() == 0) {
				AxeSideBullet axe = new AxeSideBullet(getGame(), this);
				axe.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
				axe.setySpeed(0);
				axe.addMoveScreenY(-13, level);

				getGame().addEnemyBullet(axe);
			}

			if (attack.isLastFrame()) {
				state = Enemy025State.WALK;
				attackDuration = 60;
				// Rewinding here makes the next attack start from the first frame.
				attack.setFirstFrame();
			}
			break;

		case HALF_ATTACK:
			halfAttack.step();
			moveSlowerX(game);

			// Same two throws as ATTACK, but from lower heights (20 and 5) to fit the shorter half
			// body, ending in HALF_STAND.
			if (halfAttack.getFrame() == 1 && halfAttack.getCurrentRate() == 0) {
				AxeBullet axe = new AxeBullet(getGame(), this);
				axe.setxSpeed(NumberUtil.getNegatedValue(5, isLooksLeft()));
				axe.setySpeed(-4);
				axe.addMoveScreenY(-20, level);

				getGame().addEnemyBullet(axe);
			} else if (halfAttack.getFrame() == 5 && halfAttack.getCurrentRate() == 0) {
				AxeSideBullet axe = new AxeSideBullet(getGame(), this);
				axe.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
				axe.setySpeed(0);
				axe.addMoveScreenY(-5, level);

				getGame().addEnemyBullet(axe);
			}

			if (halfAttack.isLastFrame()) {
				state = Enemy025State.HALF_STAND;
				attackDuration = 60;
				halfAttack.setFirstFrame();
			}
			break;

		case DIE:
			moveSlowerX(game);
			die.step();
			break;

		case JUMP:
			moveFasterX(game);

			// On landing it faces a nearby player before it goes back to walking.
			if (!isInAir()) {
				if (NumberUtil.isNear(this, gamePlayer, 150)) {
					if (gamePlayer.getXPosition() < getXPosition()) {
						setLooksLeft(true);
					} else {
						setLooksLeft(false);
					}
				}

				state = Enemy025State.WALK;
			}
			break;

		case HALF_IN_AIR:
			halfInAir.step();

			// HALF_IN_AIR ends only on landing.
			if (!isInAir()) {
				halfInAir.setFirstFrame();
				state = Enemy025State.HALF_STAND;
			}
			break;

		case HALF_STAND:
			moveSlowerX(game);

			if (isInAir()) {
				halfInAir.setFirstFrame();
				state = Enemy025State.HALF_IN_AIR;
			} else if (NumberUtil.isNear(this, gamePlayer, 150) && duration <= 0) {
				if (gamePlayer.isInAir() || gamePlayer.getYPosition() == getYPosition()) {
					if (gamePlayer.getXPosition() < getXPosition()) {
						setLooksLeft(true);
					} else {
						setLooksLeft(false);
					}
				}

				if (attackDuration <= 0) {
					state = Enemy025State.HALF_ATTACK;
				}

				duration = 15;
			}
			break;

		case STAND:
		case TALK:
			moveSlowerX(game);
			break;

		default:
			break;
		}

		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Checked after the state logic, so an open, unfinished prompt overrides this tick's state
		// with TALK; the talk animation is held at its first frame otherwise.
		if (!prompt.isGamePlayerDoneTalking()) {
			talk.setFirstFrame();
		} else if (!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
			state = Enemy025State.TALK;
			talk.step();
		} else {
			talk.setFirstFrame();
		}

		// Wall turning is off in the air, so a jump keeps its direction.
		if (isInAir()) {
			setTurnIfWall(false);
		} else {
			setTurnIfWall(true);
		}

		// Hits are checked after moving, so they use the new position.
		move.move(this);

		bulletHitEnemy();
		enemyHitPlayer();

		// Death takes priority, and DIE is assigned only once.
		if (!isAlive() && state != Enemy025State.DIE) {
			state = Enemy025State.DIE;
		} else if (getHealth() < getMaxHealth() / 2 && isAlive()) {
			// Below half health the enemy loses its legs and continues as the half-body variant
			switch (state) {
			// Only full-body states split, so it happens once; e.g. with max health 10, health 4.9
			// on a walking enemy pops it up 5 pixels at speed -6 and drops a leg object.
			case WALK:
			case ATTACK:
			case JUMP:
				state = Enemy025State.HALF_IN_AIR;

				setInAir(true);
				setySpeed(-6);
				addMoveScreenY(-5);

				Enemy025LegMovingObject leg = new Enemy025LegMovingObject(getGame(), this);
				game.addMovingObject(leg);
				break;

			default:
				break;
			}
		}

		// Unlike the other timers, this one counts down at the end of the tick, after the jump
		// check.
		jumpDuration--;
		if (jumpDuration < 0) {
			jumpDuration = 0;
		}
	}

	/**
	 * Looks at the column one step ahead in the facing direction, in the two rows just above
	 * getY(), and reports true if either holds ground.
	 */
	private boolean isJumpable() {
		NewLevel level = getGame().getLevel();

		int y = getY() - 1;
		int x = getX() + (int) NumberUtil.getNegatedValue(1, isLooksLeft());

		for (int i = y; i > y - 2; i--) {
			if (level.isGround(x, i)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void enemyHitPlayer() {
		// Contact damage uses the configured pain value as a normal hit.
		enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;

		switch (state) {
		case WALK:
			animation = walk;
			break;

		case ATTACK:
			animation = attack;
			break;

		case HALF_ATTACK:
			animation = halfAttack;
			break;

		case DIE:
			animation = die.getAnimation();
			break;

		case JUMP:
			animation = jump;
			break;

		case HALF_IN_AIR:
			animation = halfInAir;
			break;

		case HALF_STAND:
			animation = halfStand;
			break;

		case STAND:
		case TALK:
			animation = talk;
			break;

		default:
			animation = null;
			break;
		}

		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE03);
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}

	/**
	 * These replace the state directly and leave animations and timers as they are.
	 */
	public void setStand() {
		state = Enemy025State.STAND;
	}

	public void setWalk() {
		state = Enemy025State.WALK;
	}

	enum Enemy025State {
		WALK, ATTACK, HALF_ATTACK, DIE, JUMP, HALF_IN_AIR, HALF_STAND, TALK, STAND
	}
}
