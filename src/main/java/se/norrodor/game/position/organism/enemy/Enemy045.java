/*
 * A spinning rock that floats without gravity, flashes a hit frame when bullets strike it, and
 * removes itself when it meets a tile that level.isAll reports or the edge of the level. The
 * constructor builds the animation first, then reads damage, health and score from Properties and
 * sets the movement limits. Each move() turns the angle, lets the shared Move object move the
 * rock, checks bullet hits and the tiles around it, hurts the player on contact, then counts down
 * the flash. print() draws the current frame rotated about its centre by the angle that move()
 * keeps.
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

public class Enemy045 extends Enemy {

	/**
	 * Moves left before the animation goes back from frame 1 to frame 0; 0 means no flash is
	 * running.
	 */
	private int duration;
	
	private Animation rock;
	
	private double rotate;
	private double rotateSpeed;
	
	/**
	 * Probe position that is reused on every move to test the tile just above the rock, so no new
	 * Position is made each move.
	 */
	private Position temp;
	
	public Enemy045(Game game, Position position) {
		super(game, position, EnemyType.ENEMY045);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		rock = getGame().getAnimation(29, 29, 103, 236, 2, 1, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy045-damage"));
		setMaxHealth(Properties.getDouble("d_enemy045-max-health"));
		setScore(Properties.getInteger("i_enemy045-score"));
		setHealth();
		
		temp = new Position();
		
		rotateSpeed = 0.1;
		duration = 0;
		
		setWidth(23);
		setHeight(23);
		
		setGravity(false);
		
		setAccelerateX(0.5);
		setAirXAcceleration(0.5);
		setAccelerateY(0.5);
		setMaxXSpeed(3);
		setMaxYSpeed(3);
		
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
		
		// The angle grows by 0.1 each move and only print reads it, so spinning has no effect on
		// collision.
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		
		move.move(this);

		ArrayList<Bullet> list = bulletHit();
		// Any hit resets the flash to 15, so steady fire keeps frame 1 showing.
		if (list.isEmpty() == false) {
			duration = 15;
			rock.setFrame(1);
		}
		
		temp.setPosition(this);
		// Lifts the probe by the height plus one, 23 + 1 = 24, so it samples the point just above
		// the rock's top edge.
		temp.addMoveScreenY(-getHeight() -1);
		
		// The two sideways tests only apply when the rock sits exactly on a tile boundary (offset
		// 0 or TILE_SIZE), where the neighbouring column is flush against it.
		if (getMoveScreenX() == 0 && level.isAll(getX() -1, getY())) {
			setRemove(true);
		}
		else if (getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() +1, getY())) {
			setRemove(true);
		}
		else if (level.isAll(temp.getX(), temp.getY())) {
			setRemove(true);
		}
		else if (getX() <= 0 && getMoveScreenX() <= 0){
			setRemove(true);
		}
		else if (level.getLevelWidth() -1 <= getX()){
			setRemove(true);
		}
		
		// Contact damage is still applied on the move that marks the rock for removal.
		enemyHitPlayer();

		// The countdown runs after the hit check, so a hit on this move keeps frame 1 for the full
		// 15 moves.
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
