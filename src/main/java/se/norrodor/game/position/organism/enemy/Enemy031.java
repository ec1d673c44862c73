/*
 * A spike that hangs still in WAIT until outside code calls setFall(). It then moves each frame,
 * crushes the player while airborne and removes itself on landing. It is not a target, and its
 * no-argument enemyHitPlayer() does nothing.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy031 extends Enemy {

	private EnemyState state;
	private Animation spike;

	public Enemy031(Game game, Position position) {
		super(game, position, EnemyType.ENEMY031);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		spike = getGame().getAnimation(31, 60, 414, 129, 1, 1.0, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy031-damage"));
		setMaxHealth(Properties.getDouble("d_enemy031-max-health"));
		setScore(Properties.getInteger("i_enemy031-score"));
		setHealth();
		setWidth(31);
		setHeight(60);
		
		state = EnemyState.WAIT;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(spike, this, getGame().getLevel());
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		switch (state) {
		case FALL:
			// Movement runs only while falling, so a waiting spike stays put.
			move.move(this);
			if (!isInAir()) {
				setRemove(true);
			}
			else {
				// Calls the pain overload directly because the no-argument override is empty.
				enemyHitPlayer(getPain(),ObjectPain.CRUSH);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void enemyHitPlayer() {
		// Does nothing
	}

	@Override
	public Animation getCorrectAnimation() {
		return spike;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}
	
	@Override
	public boolean isTarget() {
		return false;
	}

	private enum EnemyState {WAIT, FALL}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}
	
	/**
	 * The only way out of WAIT; nothing in this class calls it.
	 */
	public void setFall() {
		state = EnemyState.FALL;
	}

}
