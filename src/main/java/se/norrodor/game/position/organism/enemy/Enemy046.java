/*
 * A floating rock enemy with a smaller 14 by 14 sprite but a 23 by 23 hit box. The constructor
 * sets up its animation and stats, and move() drives each update: it spins the angle, moves the
 * rock through the shared Move object, checks bullets and tiles, hurts the player on contact, and
 * then times the hit flash. The rock is removed when it touches a tile for which level.isAll is
 * true or leaves either side of the level. On death it spawns an explosion effect and sound.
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

public class Enemy046 extends Enemy {

	/**
	 * Counts the moves that frame 1 stays shown after a hit; it is reset to 15 on each hit.
	 */
	private int duration;
	
	private Animation rock;
	
	private double rotate;
	private double rotateSpeed;
	
	/**
	 * Shared probe that move() places one height plus one above the rock to test the tile over it.
	 */
	private Position temp;
	
	public Enemy046(Game game, Position position) {
		super(game, position, EnemyType.ENEMY046);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		rock = getGame().getAnimation(14, 14, 162, 236, 2, 1, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy046-damage"));
		setMaxHealth(Properties.getDouble("d_enemy046-max-health"));
		setScore(Properties.getInteger("i_enemy046-score"));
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
		
		// Only print() uses this angle; the hit box does not turn.
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		
		move.move(this);

		ArrayList<Bullet> list = bulletHit();
		if (list.isEmpty() == false) {
			duration = 15;
			rock.setFrame(1);
		}
		
		temp.setPosition(this);
		temp.addMoveScreenY(-getHeight() -1);
		
		// The order of these checks does not matter, since each one only marks the rock for
		// removal; the first two look sideways only when the rock sits exactly on a tile edge.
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
		
		// Collision with the player is checked after removal is marked, so the rock can still hurt
		// the player on its last move.
		enemyHitPlayer();

		// When the count reaches 0, the frame goes back to 0; while it is already 0, the frame is
		// left as it is.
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
