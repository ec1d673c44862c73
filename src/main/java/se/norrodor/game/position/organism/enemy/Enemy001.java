/*
 * Walking enemy that paces along the ground and, once killed, plays one of three death animations
 * chosen by how it died. The constructor loads the animations and then the stats. The state picks
 * the animation, and getCorrectAnimation also sets the horizontal drawing offset that print
 * subtracts. Each frame, move speeds up while alive or slows once dead, spawns blood pops for the
 * back-hit death and lets the shared mover apply physics. It then either removes an enemy that is
 * below the level or steps its animation and, while alive, checks contact with the player and
 * bullets.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy001 extends Enemy {

	/**
	 * NORMAL uses the walk animation, DEATH_FROM_FRONT uses die02, DEATH_FROM_BACK uses die03, and
	 * DEATH_FLOWER falls through the default case to die01.
	 */
	private enum Enemy001State {
		NORMAL, DEATH_FROM_FRONT, DEATH_FROM_BACK, DEATH_FLOWER 
	}
	
	private Animation walk;
	private Animation die01;
	private Animation die02;
	private Animation die03;
	
	private Enemy001State state;
	
	/**
	 * Horizontal pixel offset that print subtracts; it is set only when a front or back death
	 * animation is chosen, so it stays 0 while walking.
	 */
	private int xShift = 0;
	
	private int yShift = 0;
	
	/**
	 * Frames left until the next blood pop; starting at 0 makes the first pop appear on the first
	 * eligible frame.
	 */
	private int bloodTimer = 0;
	
	/**
	 * Frames during which the back-hit death keeps spurting; counted down on every such frame from
	 * the 300 set in setProperties.
	 */
	private int bloodDuration;
	
	public Enemy001(Position position, Game game) {
		super(game, position, EnemyType.ENEMY001);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		walk = getGame().getAnimation(19, 16, 185, 41, 8, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die01 = getGame().getAnimation(23, 27, 0, 41, 8, 0.34, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die02 = getGame().getAnimation(59, 26, 0, 129, 7, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die03 = getGame().getAnimation(36, 24, 0, 200, 8, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		// Only the death animations are marked non-looping; walk keeps its default.
		die01.setLoop(false);
		die02.setLoop(false);
		die03.setLoop(false);
	}
	
	private void setProperties() {
		setMaxXSpeed(1);
		setMaxYSpeed(10);
		setPain(Properties.getDouble("d_enemy001-damage"));
		setMaxHealth(Properties.getDouble("d_enemy001-max-health"));
		setScore(Properties.getInteger("i_enemy001-score"));
		setHealth();
		setWidth(14);
		setHeight(15);
		setChecksEdge(true);
		setTurnIfWall(true);
		bloodDuration = 300;
		state = Enemy001State.NORMAL;
	}

	@Override
	public void move() {
		Game game = getGame();
		NewLevel level = game.getLevel();
		Move move = game.getMove();
		Random random = game.getRandom();
		if (isAlive()) {
			moveFasterX(game);
		} else {
			moveSlowerX(game);
		}
		// Blood flows only during the back-hit death (die03). The timer is reset to 10..39 frames
		// after each pop, so the 300-frame duration yields several pops at random gaps.
		if (getCorrectAnimation() == die03 && bloodDuration > 0) {
			if (bloodTimer <= 0) {
				bloodTimer = random.nextInt(30) + 10;
				Effect effect = new Effect(EffectType.BLOOD_POP, this, getGame());
				// The horizontal push is 15..19, with the direction flag taken from the facing;
				// the vertical push is 0 to -9.
				effect.addMoveScreenX(NumberUtil.getNegatedValue(random.nextInt(5) + 15, isLooksLeft()));
				effect.addMoveScreenY(-random.nextInt(10));
				getGame().addEffect(effect);
			} else {
				bloodTimer --;
			}
			bloodDuration --;
		}
		move.move(this);
		// Past two units above the level bottom the enemy is flagged for removal, and animation
		// and collisions are skipped for this frame.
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
		// Zero health plus DEATH_FLOWER makes a drowned enemy use die01.
		setHealth(0);
		state = Enemy001State.DEATH_FLOWER;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int xPosition = this.getXPosition(animation, level) - xShift;
		int yPosition = this.getYPosition(animation, level) - yShift;
		draw.drawImage(animation, xPosition, yPosition, isLooksLeft());
		printRectangle(draw, level);
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation retValue;
		switch (state) {
			case NORMAL :
				retValue = walk;
			break;
			case DEATH_FROM_FRONT :
				// The animation and the offset are chosen together, so the call from move already
				// updates xShift before print uses it. Front deaths pass 10 and back deaths pass
				// -10 along with the facing flag.
				xShift = (int)NumberUtil.getNegatedValue(10, isLooksLeft());
				retValue = die02;
			break;
			case DEATH_FROM_BACK :
				xShift = (int)NumberUtil.getNegatedValue(-10, isLooksLeft());
				retValue = die03;
			break;
			default :
				retValue = die01;
			break;
		}
		return retValue;
	}
	
	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}

	@Override
	public void deathAction(Bullet bullet) {
		// With no bullet, or with a FALL, FLOWER or HUMP bullet, the plain die01 death is used.
		// Other bullets compare facings: a bullet facing the other way hit the front (die02), and
		// one facing the same way hit the back (die03).
		if (bullet == null) {
			state = Enemy001State.DEATH_FLOWER;
		} else {
			dropItem(bullet);
			switch (bullet.getObjectPain()) {
				case FALL :
				case FLOWER :
				case HUMP : {
					state = Enemy001State.DEATH_FLOWER;
				} break;
				default :
					if (bullet == null) {
						state = Enemy001State.DEATH_FROM_FRONT;
					} else if (bullet.isLooksLeft() != isLooksLeft()) {
						state = Enemy001State.DEATH_FROM_FRONT;
					} else if (bullet.isLooksLeft() == isLooksLeft()) {
						state = Enemy001State.DEATH_FROM_BACK;
					} else {
						state = Enemy001State.DEATH_FROM_FRONT;
					}
				break;
			}
		}
	}
	
}
