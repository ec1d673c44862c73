/*
 * Drives a flying enemy that clings to walls, hops along the ground, and spits a projectile when
 * it flies over the player. Each frame, move() chooses one of four modes: dying, clinging to a
 * wall, flying, or on the ground. A shared countdown then fires a jump toward the player.
 * getCorrectAnimation repeats the same cling tests that move() uses, so the body drawn by print()
 * matches the mode. A separate head animation, which switches to a spitting clip for one play, is
 * drawn over the body.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.Enemy008Puke;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy008 extends Enemy {

	/**
	 * Static, so every Enemy008 instance shares this flag: any of them touching the ground re-arms
	 * it, and one spit disarms it for all of them.
	 */
	private static boolean readyForPuke;
	private Animation fly;
	private Animation grabWall;
	private Animation grabGround;
	private Animation head;
	private Animation headPuke;
	private Animation explode;
	/**
	 * Frames left until the next jump; it only counts down while the enemy is clinging or on the
	 * ground and within a game width of the player.
	 */
	private int duration;
	
	private static int DURATION = 30;
	
	public Enemy008(Game game, Position position) {
		super(game, position, EnemyType.ENEMY008);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		explode = getGame().getAnimation(35, 32, 125, 249, 6, 0.5, getCorrectImage());
		fly = getGame().getAnimation(33, 19, 248, 351, 5, 0.5, getCorrectImage());
		grabWall = getGame().getAnimation(16, 21, 318, 81, 1, 1.0, getCorrectImage());
		grabGround = getGame().getAnimation(30, 10, 414, 360, 1, 1.0, getCorrectImage());
		head = getGame().getAnimation(12, 13, 394, 371, 2, 0.5, getCorrectImage());
		headPuke = getGame().getAnimation(12, 13, 419, 371, 2, 0.25, getCorrectImage());
		explode.setLoop(false);
		headPuke.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy008-damage"));
		setMaxHealth(Properties.getDouble("d_enemy008-max-health"));
		setScore(Properties.getInteger("i_enemy008-score"));
		setHealth();
		setWidth(33);
		setHeight(19);
		setAccelerateY(0.05);
		setAccelerateX(0.05);
		setMaxYSpeed(4.0);
		setMaxXSpeed(6.0);
		setGravity(true);
		// A zero start means the first call to move() jumps at once.
		duration = 0;
	}
	
	public void print() {
		boolean looksLeft;
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);
		// A moving enemy faces the way it travels; a still one, such as when clinging, keeps its
		// stored facing.
		if (getxSpeed() != 0.0) {
			if (getxSpeed() < 0.0) {
				looksLeft = true;
			} else {
				looksLeft = false;
			}
		} else {
			looksLeft = isLooksLeft();
		}
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, x, y, looksLeft);
		x = getXPosition(getHeadAnimation(), level);
		y = getYPosition(getHeadAnimation(), level);
		// The head sits at a different offset for each body pose; each x offset goes through
		// NumberUtil.getNegatedValue with the facing, so it follows the body's direction.
		if (animation == fly) {
			x += NumberUtil.getNegatedValue(8, looksLeft);
			y -= 5;
		} else if (animation == grabGround) {
			x += NumberUtil.getNegatedValue(9, looksLeft);
		} else if (animation == grabWall) {
			x += NumberUtil.getNegatedValue(-1, looksLeft);
			y -= 11;
		}
		if (isAlive()) {
			// The head is drawn facing the player whatever way the body faces, and it is not drawn
			// during the explosion.
			draw.drawImage(getHeadAnimation(), x, y, (gamePlayer.getXPosition() < getXPosition()) ? true : false);
		}
	}

	public void move() {
		boolean doMove = false;
		NewLevel level = getGame().getLevel();
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Once the spit clip has been started by a step in the flying branch, this keeps it
		// playing; on its last frame it is reset to the first, so getHeadAnimation goes back to
		// the normal head.
		if (headPuke.isFirstFrame() == false) {
			headPuke.step();
			if (headPuke.isLastFrame()) {
				headPuke.setFirstFrame();
			}
		}
		if (!isAlive()) {
			// The dying enemy falls much harder (acceleration 1.0, top speed 11) while the
			// non-looping explode clip plays, and it is removed on the clip's last frame.
			setAccelerateY(1.0);
			setMaxYSpeed(11.0);
			gravity(getGame(), true);
			doMove = true;
			getCorrectAnimation().step();
			if (getCorrectAnimation().isLastFrame()) {
				setRemove(true);
			}
		} else if (isInAir()) {
			// Wall cling on the left: the cell at x-1 passes level.isAll and the screen offset is
			// 0; both speeds are zeroed so it hangs there, and doMove stays false.
			if (level.isAll(getX() - 1, getY()) && getMoveScreenX() == 0.0) {
				setLooksLeft(true);
				setxSpeed(0.0);
				setySpeed(0.0);
				if (NumberUtil.isNear(this, gamePlayer, LogicSwitch.GAME_WIDTH)) {
					duration--;
				}
			} else if (level.isAll(getX() + 1, getY()) && getMoveScreenX() == NewTile.TILE_SIZE) {
				setLooksLeft(false);
				setxSpeed(0.0);
				setySpeed(0.0);
				if (NumberUtil.isNear(this, gamePlayer, LogicSwitch.GAME_WIDTH)) {
					duration--;
				}
			} else {
				fly.step();
				doMove = true;
				gravity(getGame(), true);
				if (getXPosition() < gamePlayer.getXPosition()) {
					setLooksLeft(false);
				} else {
					setLooksLeft(true);
				}
				// Spits only when its x is within 5 of the player's, and only if the flag was
				// re-armed by a landing since the last spit.
				if (Math.abs(Math.abs(getXPosition()) - Math.abs(gamePlayer.getXPosition())) < 5 &&
						readyForPuke) {
					headPuke.step();
					readyForPuke = false;
					Enemy008Puke puke = new Enemy008Puke(getGame(), this);
					// The spit starts 8 pixels out on the facing side and 5 up, with no x speed of
					// its own.
					puke.addMoveScreenX(NumberUtil.getNegatedValue(8, isLooksLeft()));
					puke.addMoveScreenY(-5);
					puke.setxSpeed(0.0);
					getGame().addEnemyBullet(puke);
				}
				moveFasterX(getGame());
			}
		} else {
			// Landing re-arms the spit, slows the enemy and counts down toward the next hop.
			readyForPuke = true;
			doMove = true;
			gravity(getGame(), true);
			moveSlowerX(getGame());
			if (NumberUtil.isNear(this, gamePlayer, LogicSwitch.GAME_WIDTH)) {
				duration--;
			}
		}		
		// When the countdown runs out it is reset to 30 frames; a grounded enemy gets an upward
		// speed of -4 to start the jump.
		if (duration <= 0) {
			duration = DURATION;
			setySpeed(0.0);
			if (isInAir() == false) {
				setySpeed(-4.0);
				setInAir(true);
			}
			// Heads right at top speed if the player is to the right and the right side does not
			// pass level.isAll; otherwise it tries the left, even when the player is to the right.
			if (getXPosition() < gamePlayer.getXPosition() &&
					level.isAll(getX() + 1, getY()) == false) {
				setxSpeed(getMaxXSpeed(getGame()));
				setLooksLeft(false);
				doMove = true;
			} else if (level.isAll(getX() - 1, getY()) == false) {
				setxSpeed(-getMaxXSpeed(getGame()));
				setLooksLeft(true);
				doMove = true;
			} else {
				// With neither side open, the y speed is zeroed again, which cancels the -4 set
				// above.
				setySpeed(0.0);				
			}
		}
		// A clinging enemy skips move.move, so it stays where it is until the countdown sends it
		// off.
		if (doMove) {
			move.move(this);
		}
		enemyHitPlayer();
		bulletHitEnemy();
		if (isAlive()) {
			head.step();
		}
	}

	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.SMALL_BULLET);
	}

	public Animation getCorrectAnimation() {
		NewLevel level = getGame().getLevel();
		// The cling conditions must stay the same as those in move(); otherwise a clinging enemy
		// would be drawn with the fly pose.
		return (!isAlive()) ? explode :
			(isInAir()) ? 
					(level.isAll(getX() - 1, getY()) && getMoveScreenX() == 0.0) ?
						grabWall :
					(level.isAll(getX() + 1, getY()) && getMoveScreenX() == NewTile.TILE_SIZE) ?
						grabWall :
					fly :
			grabGround;
	}
	
	public Animation getHeadAnimation() {
		// headPuke counts as playing whenever it is off its first frame.
		return (!headPuke.isFirstFrame()) ? headPuke : head;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	public EnemyType getEnemyType() {
		return EnemyType.ENEMY008;
	}

	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}
	
}
