/*
 * A spinning, gravity-free rock that hurts the player on contact. It is removed once it touches
 * level tiles beside or above it, or leaves the level horizontally. Each move() advances the
 * rotation angle, applies movement, shows frame 1 for 15 frames after a bullet hit, runs the
 * removal checks and then the contact check. print() rotates the sprite around its centre by that
 * same angle, and death spawns an explosion and removes the rock.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy044 extends Enemy {

	private Animation rock;
	private int duration;
	/**
	 * Radians added to rotate every frame.
	 */
	private double rotateSpeed;
	private double rotate;
	/**
	 * Scratch position that is reused each frame to probe the tile just above the rock.
	 */
	private Position temp;
	
	public Enemy044(Game game, Position position) {
		super(game, position, EnemyType.ENEMY044);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		rock = getGame().getAnimation(51, 33, 0, 236, 2, 1.0, getCorrectImage());
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy044-damage"));
		setMaxHealth(Properties.getDouble("d_enemy044-max-health"));
		setScore(Properties.getInteger("i_enemy044-score"));
		setHealth();
		temp = new Position();
		rotateSpeed = 0.1;
		duration = 0;
		setWidth(33);
		setHeight(33);
		setGravity(false);
		setAccelerateX(0.5);
		setAirXAcceleration(0.5);
		setAccelerateY(0.5);
		setMaxXSpeed(3.0);
		setMaxYSpeed(3.0);
		setBloodAmount(0);
		setGoreAmount(0);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(rock, level);
		int y = getYPosition(rock, level);
		draw.drawImageRotate(rock, x, y, rock.getWidth() / 2, rock.getHeight() / 2, rotate, isLooksLeft());
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		move.move(this);
		ArrayList<Bullet> list = bulletHit();
		if (!list.isEmpty()) {
			// A hit switches to frame 1 for 15 frames; the countdown at the end of move() restores
			// frame 0.
			duration = 15;
			rock.setFrame(1);
		}
		// The probe is placed height + 1 pixels up (34 for a height of 33), so a solid tile there
		// means the rock has struck a ceiling.
		temp.setPosition(this);
		temp.addMoveScreenY(-getHeight() - 1);
		// An offset of 0 means the rock sits at the left edge of its tile, and TILE_SIZE at the
		// right edge. A solid neighbouring tile on that side removes it.
		if (getMoveScreenX() == 0 && level.isAll(getX() - 1, getY())) {
			setRemove(true);
		} else if (getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() + 1, getY())) {
			setRemove(true);
		} else if (level.isAll(temp.getX(), temp.getY())) {
			setRemove(true);
		} else if (getX() <= 0 && getMoveScreenX() <= 0) {
			setRemove(true);
		} else if (level.getLevelWidth() - 1 <= getX()) {
			setRemove(true);
		}
		enemyHitPlayer();
		// The countdown only runs while positive, so frame 0 is set just once, when it reaches 0.
		if (duration > 0) {
			duration--;
			if (duration <= 0) {
				rock.setFrame(0);
			}
		}
	}
	
	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}

	@Override
	public Animation getCorrectAnimation() {
		return rock;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(Bullet bullet) {
		Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
		getGame().addEffect(effect);
		SoundEffectParameters.addExplosionSound(getGame());
		setRemove(true);
	}
}
