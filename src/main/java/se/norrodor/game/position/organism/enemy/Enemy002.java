/*
 * Slow, leaf-covered walker with a single death: when killed it scatters leaves, drops an item,
 * plays a non-looping death animation and a leaf sound. The state alone selects both the
 * horizontal speed behaviour in move and the animation, so NORMAL means walking and DEATH_FLOWER
 * means dying. Each frame, move lets the shared mover apply physics. It then removes the enemy
 * once it is below the level, or else steps the animation and, while alive, checks contact with
 * the player and bullets.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy002 extends Enemy {

	/**
	 * Only two states exist, and both drowning and deathAction end in DEATH_FLOWER.
	 */
	private enum Enemy002State {
		NORMAL, DEATH_FLOWER 
	}
	
	private Enemy002State state;
	
	private Animation walk;
	private Animation die01;
	
	public Enemy002(Position position, Game game) {
		super(game, position, EnemyType.ENEMY002);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		walk = getGame().getAnimation(24, 33, 0, 69, 8, 0.33333333333333333333333333, getCorrectImage());
		die01 = getGame().getAnimation(45, 40, 0, 0, 8, 0.33333333333333333333333333, getCorrectImage());
		die01.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy002-damage"));
		setMaxHealth(Properties.getDouble("d_enemy002-max-health"));
		setScore(Properties.getInteger("i_enemy002-score"));
		setHealth();
		setMaxXSpeed(.5);
		setMaxYSpeed(10);
		setWidth(11);
		setHeight(31);
		// The leaf flag is set and the gore and blood amounts are zeroed; deathAction adds its
		// leaves itself.
		setLeaf(true);
		setGoreAmount(0);
		setBloodAmount(0);
		setChecksEdge(true);
		state = Enemy002State.NORMAL;
	}
	
	@Override
	public void move() {
		Game game = getGame();
		NewLevel level = game.getLevel();
		Move move = game.getMove();
		// Speed follows the state rather than isAlive: walking speeds up, and the death state
		// slows it down.
		switch (state) {
			case NORMAL : 
				moveFasterX(game);
			break;
			default :
				moveSlowerX(game);
			break;	
		}
		move.move(this);
		// Past two units above the level bottom the enemy is removed, and animation and collisions
		// are skipped for the frame.
		if (getY() > level.getLevelHeight() - 2) {
			setRemove(true);
		} else {
			getCorrectAnimation().step();
			if (isAlive()) {
				enemyHitPlayer();
				bulletHitEnemy();
			}
		}
	}

	@Override
	public void setDrown() {
		// Zero health together with DEATH_FLOWER switches the drawing to die01 and the movement to
		// slowing down.
		setHealth(0);
		state = Enemy002State.DEATH_FLOWER;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int xPos = this.getXPosition(animation, level);
		int yPos = this.getYPosition(animation, level);
		draw.drawImage(animation, xPos, yPos, isLooksLeft());
		printRectangle(draw, level);
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}
	
	@Override
	public Animation getCorrectAnimation() {
		Animation retValue;
		switch (state) {
			case NORMAL :
				retValue = walk;
			break;
			default :
				retValue = die01;
			break;
		}
		return retValue;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	@Override
	public EnemyType getEnemyType() {
		return EnemyType.ENEMY002;
	}

	@Override
	public void deathAction(Bullet bullet) {
		// The kind of bullet is not consulted: every death scatters 10 leaves, passes the bullet
		// to dropItem and plays the shaking-leaves sound.
		addLeaf(10);
		dropItem(bullet);
		state = Enemy002State.DEATH_FLOWER;
		getGame().addSound(SoundEffectParameters.SHAKING_LEAVES);
	}
	
}
