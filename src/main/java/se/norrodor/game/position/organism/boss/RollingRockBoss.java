/*
 * Runs a rolling-rock boss that speeds up along the ground, stops when the level reports a blocker
 * half its width ahead, and crushes what its circle touches. move() advances physics and keeps the
 * collision circle on the boss position. While the rock rolls fast, it shakes the screen, vibrates
 * and scares the player into running; once it slows, it later calms the player and restores the
 * swamp music. It then runs the player, pole and enemy hit checks, all of which test the circle
 * rather than the rectangle. Bullets have no effect because setHurt is empty.
 */
package se.norrodor.game.position.organism.boss;

import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.CrushBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.PoleSplitMovingObject;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Circle;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

/**
 * Stone boss.
 */
public class RollingRockBoss extends Boss {
	/**
	 * Circle for the rock position.
	 */
	private Circle circle;
	/**
	 * Duration counter for the scared state.
	 */
	private int duration;
	/**
	 * Animation for the stone.
	 */
	private AnimationBatch rock;
	/**
	 * The temporary position.
	 */
	private Position temp;
	/**
	 * vibrate duration.
	 */
	private int vibrateDuration;
	
	/**
	 * Constructor.
	 * 
	 * @param game Game instance.
	 * @param position Position.
	 */
	public RollingRockBoss(final Game game, final Position position) {
		super(game, position, BossType.ROCK);
		this.setAnimation();
		this.setProperties();
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
		this.setPain(Properties.getDouble("d_boss-rolling-rock-damage"));
		this.setMaxHealth(Properties.getDouble("d_boss-rolling-rock-max-health"));
		this.setHealth();
		this.setMaxXSpeed(5.0);
		this.temp = new Position();
		// Frames the player stays scared after the rock's x speed drops below 1; move() resets it
		// to 10 when the scare begins.
		this.duration = 30;
		// Collision circle of radius 38, re-centered on the boss every frame after moving.
		this.circle = new Circle(this.getXPosition(), this.getYPosition(), 38.0);
		this.setMaxWaterYSpeed(10.0);
		this.setTurnIfWall(false);
		this.setChecksEdge(false);
		this.setBounce(0.7);
		this.setWidth(58);
		this.setHeight(57);
	}
	
	/**
	 * Set animation.
	 */
	private void setAnimation() {
		this.rock = this.getGame().getAnimationBatch(58, 57, 0, 0, 8, 25, 0.5, this.getGame().getImage(ImageParameters.BOSS_ROLLING_ROCK_TILE01));
	}
	
	@Override
	public void move() {
		Move move = this.getGame().getMove();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		boolean isDown;
		// Records whether the rock was falling before this frame's move. A fall followed by a y
		// speed at or below zero counts as a landing and plays the impact sound at the end.
		if (this.getySpeed() > 0) {
			isDown = true;
		} else {
			isDown = false;
		}
		// Probes a point half the width ahead in the facing direction, shifted -1 in y. If the
		// level reports isAll there, x speed is zeroed, with a hit sound only if the rock was
		// moving. Otherwise the rock speeds up and its animation steps backward.
		this.temp.setPosition(this);
		this.temp.addMoveScreenX(NumberUtil.getNegatedValue(this.getWidth() / 2, this.isLooksLeft()));
		this.temp.addY(-1);
		if (level.isAll(this.temp)) {
			if (this.getxSpeed() != 0) {
				this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
			}
			this.setxSpeed(0.0);
		} else {
			this.moveFasterX(this.getGame());
			this.rock.stepBack();
		}
		move.move(this);
		this.circle.setPosition(this);
		if (Math.abs(this.getxSpeed()) >= 1) {
			// At an x speed of 1 or more, each axis of the screen shift is random in -2..2 and a
			// calm player is set to SCARED_RUN. Vibration fires every 15 frames, and because
			// vibrateDuration starts at 0, the first fast frame vibrates at once.
			this.getGame().setScreenShift(this.getGame().getRandom().nextInt(5) - 2, this.getGame().getRandom().nextInt(5) - 2);
			if (gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SCARED_RUN);
				this.duration = 10;
			}
			this.vibrateDuration--;
			if (this.vibrateDuration <= 0) {
				this.vibrateDuration = 15;
				this.getGame().vibrate(500);
			}
		} else {
			this.getGame().setScreenShift(0, 0);
			// Once the rock is slow, a scared player counts down duration, then is calmed and the
			// swamp music returns.
			if (gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.SCARED_RUN) {
				this.duration--;
				if (this.duration <= 0) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
					this.getGame().getMidiSound().setToMusic(MusicParameters.SWAMP, 0.05F);
				}
			}
		}
		this.bossHitGamePlayer(this.getPain(), ObjectPain.CRUSH);
		this.bossHitObjects();
		this.bossHitEnemy();
		if (isDown && this.getySpeed() <= 0 && this.isOnScreen(level)) {
			this.getGame().addSound(SoundEffectParameters.MEAT_IMPACT01);
		}
	}
	
	/**
	 * Splits the poles that the rock rolls into.
	 */
	private void bossHitObjects() {
		NewLevel level = this.getGame().getLevel();
		Position temp = new Position(this);
		// Sets how many tiles to scan per axis: width divided by tile size, rounded to nearest by
		// adding 0.5 before truncating. The scan starts half the width to the left and the full
		// height up from the position.
		int cover = (int) ((double) this.getWidth() / NewTile.TILE_SIZE + 0.5);
		temp.addMoveScreenX(-(this.getWidth() / 2), level);
		temp.addMoveScreenY(-this.getHeight(), level);
		for (int x = 0; x < cover; x++) {
			for (int y = 0; y < cover; y++) {
				if (level.isPole(temp.getX() + x, temp.getY() + y)) {
					final Rectangle rectangle = level.getRectangle(temp.getX() + x, temp.getY() + y);
					boolean hit = Collision.hitCheck(rectangle, this.circle);
					if (hit) {
						// From each pole tile the circle touches, the column is walked through
						// decreasing tile y (i = 0, -1, -2 ...) until a non-pole tile. Emptying
						// each tile ends the walk, and each tile becomes a split piece with y
						// speed in (-7, 0] and x speed in [-6, -3).
						int i = 0;
						while (level.isPole(temp.getX() + x, temp.getY() + y + i)) {
							int poleX = temp.getX() + x;
							int poleY = temp.getY() + y + i;
							Position tilePosition = level.getTilePosition(poleX, poleY);
							// Only the touched tile plays the split sound, and only when it is on
							// screen.
							if (i == 0 && tilePosition.isOnScreen(level)) {
								this.getGame().addSound(SoundEffectParameters.POLE_SPLIT);
							}
							Random random = this.getGame().getRandom();
							PoleSplitMovingObject object = new PoleSplitMovingObject(this.getGame(), tilePosition);
							object.setySpeed(random.nextDouble() * -7);
							object.setxSpeed(random.nextDouble() * 3 - 6);
							this.getGame().addMovingObject(object);
							level.setEmptyTile(poleX, poleY);
							i--;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void bossHitGamePlayer(final double pain, final ObjectPain objectPain) {
		// The circle is used instead of the rectangle, and the rock's x speed is passed to the
		// player's setHurt.
		if (this.isAlive()) {
			GamePlayer gamePlayer = this.getGame().getGamePlayer();
			Rectangle rect = gamePlayer.getRectangle();
			boolean hit = Collision.hitCheck(rect, this.circle);
			if (hit) {
				gamePlayer.setHurt(pain, objectPain, this.getxSpeed());
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = this.getGame().getDraw();
		NewLevel level = this.getGame().getLevel();
		draw.drawImage(this.rock.getAnimation(), this, level);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return this.rock.getAnimation();
	}

	@Override
	public ObjectPain getObjectPain() {
		return ObjectPain.CRUSH;
	}

	/**
	 * Empty, so bullets routed here do nothing to the rock.
	 */
	@Override
	public void setHurt(Bullet bullet) {}
	
	/**
	 * Boss hit enemies.
	 */
	private void bossHitEnemy() {
		// Every living enemy the circle touches gets a blood sound and is made to look left when
		// the rock's x speed is zero or negative. It is then hurt by a CrushBullet of 99999.0 that
		// carries this boss.
		for (Enemy enemy : this.getGame().getEnemyList()) {
			if (Collision.hitCheck(enemy.getRectangle(), this.circle) && enemy.isAlive()) {
				SoundEffectParameters.addBloodSound(this.getGame());
				enemy.setLooksLeft(this.getxSpeed() <= 0);
				enemy.setHurt(new CrushBullet(this.getGame(), this, 99999.0));
			}
		}
	}
}
