/*
 * Drives a walking enemy that keeps moving forward and turns to face the player when the player
 * comes close. The constructor builds the walk animation first, then sets health, score, speed and
 * size. Each frame, move() rechecks the facing, moves the enemy, steps the animation and runs both
 * hit tests; print() draws it until it is flagged for removal. On death, deathAction throws six
 * body-part debris objects in the direction of the killing bullet, then hands that bullet to
 * dropItem.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy007AntennaMovingObject;
import se.norrodor.game.position.moving_object.Enemy007ArmMovingObject;
import se.norrodor.game.position.moving_object.Enemy007HeadMovingObject;
import se.norrodor.game.position.moving_object.Enemy007LimbMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy007 extends Enemy {

	/**
	 * Countdown in move() frames before the facing may be rechecked; it is held at zero or above,
	 * and a recheck sets it to 30.
	 */
	private int checkDuration;
	private Animation walk;

	public Enemy007(Game game, Position position) {
		super(game, position, EnemyType.ENEMY007);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		walk = getGame().getAnimation(31, 33, 0, 249, 4, 1.0, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy007-damage"));
		setMaxHealth(Properties.getDouble("d_enemy007-max-health"));
		setScore(Properties.getInteger("i_enemy007-score"));
		setHealth();
		setMaxXSpeed(3.0);
		setWidth(31);
		setHeight(33);
		setRemove(false);
		setChecksEdge(true);
	}

	public void print() {
		// A removed enemy is not drawn; isRemove is set in move() as soon as the enemy is no
		// longer alive.
		if (isRemove() == false) {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			Animation animation = getCorrectAnimation();
			draw.drawImage(animation, this, level);
			printRectangle(draw, level);
		}
	}

	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		if (isAlive() == false) {
			// Removal only flags the enemy; the rest of move() still runs on this frame, including
			// movement and hit checks.
			setRemove(true);
		} else if (NumberUtil.isNear(gamePlayer, this, 50.0) &&
				checkDuration <= 0) {
			// The facing can change at most once every 30 frames, so the enemy does not flip each
			// frame while the player stands close to it.
			checkDuration = 30;
			if (gamePlayer.getXPosition() < getXPosition()) {
				setLooksLeft(true);
			} else {
				setLooksLeft(false);
			}
		}
		// The clamp stops the countdown going negative while the player stays away, so the next
		// close approach is handled at once.
		checkDuration--;
		if (checkDuration < 0) {
			checkDuration = 0;
		}
		// The enemy speeds up toward its facing on every frame; with checksEdge set in
		// setProperties, edge handling is left to the shared move logic.
		moveFasterX(getGame());
		move.move(this);
		getCorrectAnimation().step();
		enemyHitPlayer();
		bulletHitEnemy();
	}

	public void enemyHitPlayer() {
		super.enemyHitPlayer(getPain(), ObjectPain.SLICE);
	}

	public Animation getCorrectAnimation() {
		return walk;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	public EnemyType getEnemyType() {
		return EnemyType.ENEMY007;
	}

	public void deathAction(Bullet bullet) {
		// Deaths with no bullet still need an x speed for the debris and an argument for dropItem,
		// so a flamethrower bullet owned by this enemy stands in.
		if (bullet == null) {
			bullet = new FlamethrowerBullet(getGame(), this, false);
		}
		Random random = getGame().getRandom();
		Enemy007HeadMovingObject head = new Enemy007HeadMovingObject(getGame(), this);
		Enemy007ArmMovingObject arm1 = new Enemy007ArmMovingObject(getGame(), this);
		Enemy007ArmMovingObject arm2 = new Enemy007ArmMovingObject(getGame(), this);	
		Enemy007LimbMovingObject limb1 = new Enemy007LimbMovingObject(getGame(), this);
		Enemy007LimbMovingObject limb2 = new Enemy007LimbMovingObject(getGame(), this);
		Enemy007AntennaMovingObject antenna1 = new Enemy007AntennaMovingObject(getGame(), this);
		// The head starts a full body height up and the other parts half a height up, so the
		// pieces start at roughly their places on the body.
		head.addMoveScreenY(-getHeight());
		// x speed is the bullet's x speed times 0.5 times a random value in [0, 1): a bullet at
		// 8.0 with a draw of 0.5 gives 2.0, so the debris always moves the bullet's way at up to
		// half its speed.
		head.setxSpeed(bullet.getxSpeed() * 0.5 * random.nextDouble());
		// y speed falls in (-5, 0], the same sign used for jump speeds elsewhere in these enemies.
		head.setySpeed(-random.nextDouble() * 5);
		arm1.addMoveScreenY(-getHeight() / 2);
		arm1.setxSpeed(bullet.getxSpeed() * 0.5 * random.nextDouble());
		arm1.setySpeed(-random.nextDouble() * 5);
		arm2.addMoveScreenY(-getHeight() / 2);
		arm2.setxSpeed(bullet.getxSpeed() * 0.5 * random.nextDouble());
		arm2.setySpeed(-random.nextDouble() * 5);
		limb1.addMoveScreenY(-getHeight() / 2);
		limb1.setxSpeed(bullet.getxSpeed() * 0.5 * random.nextDouble());
		limb1.setySpeed(-random.nextDouble() * 5);
		limb2.addMoveScreenY(-getHeight() / 2);
		limb2.setxSpeed(bullet.getxSpeed() * 0.5 * random.nextDouble());
		limb2.setySpeed(-random.nextDouble() * 5);
		antenna1.addMoveScreenY(-getHeight() / 2);
		antenna1.setxSpeed(bullet.getxSpeed() * 0.5 * random.nextDouble());
		antenna1.setySpeed(-random.nextDouble() * 5);
		getGame().addMovingObject(head);
		getGame().addMovingObject(arm1);
		getGame().addMovingObject(arm2);
		getGame().addMovingObject(limb1);
		getGame().addMovingObject(limb2);
		getGame().addMovingObject(antenna1);
		dropItem(bullet);
	}
	
}
