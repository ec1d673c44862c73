/*
 * Jumping enemy that crouches in place while on screen and leaps toward the player when its jump
 * animation reaches frame 4. The jump animation does double duty: while grounded it is stepped as
 * a wind-up, while airborne its frame is set from vertical speed, and on landing it is reset to
 * the first frame. Water kills it with the FLOWER cause. Both kill and deathAction map the cause
 * of death to one of two death animations, which move steps while the enemy slows to a stop.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy003 extends Enemy {

	/**
	 * NORMAL uses jump, DEATH_FLOWER uses die01 and DEATH uses die02.
	 */
	private enum Enemy003State {
		NORMAL, DEATH_FLOWER, DEATH
	}
	
	private Animation jump;
	private Animation die01;
	private Animation die02;
	
	private Enemy003State state;
	
	public Enemy003(Position position, Game game) {
		super(game, position, EnemyType.ENEMY003);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		jump = getGame().getAnimation(20, 22, 193, 58, 7, .3333333333333333, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die01 = getGame().getAnimation(20, 22, 361, 0, 7, .3333333333333333, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die02 = getGame().getAnimation(62, 25, 0, 103, 7, .5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die01.setLoop(false);
		die02.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy003-damage"));
		setMaxHealth(Properties.getDouble("d_enemy003-max-health"));
		setScore(Properties.getInteger("i_enemy003-score"));
		setHealth();
		state = Enemy003State.NORMAL;
		setMaxXSpeed(1);
		setMaxYSpeed(10);
		setWidth(16);
		setHeight(14);
		setJumpSpeed(-15);
	}

	@Override
	public void print() {
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		Draw draw = getGame().getDraw();
		draw.drawImage(animation, this, level);
		draw.drawImage(animation, this, level);
		printRectangle(draw, level);
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		NewWater water = getGame().getWater();
		NewLevel level = getGame().getLevel();
		// When dead, the enemy only slows down and advances the death animation that matches its
		// state.
		if (! isAlive()) {
			moveSlowerX(getGame());
			switch (state) {
				case DEATH :
					die02.step();
				break;
				default :
					die01.step();
				break;
			}
		} else if (! isInAir()) {
			// Grounded and on screen, it stands still and advances the wind-up. Off screen, the
			// animation is held at the first frame, so it never leaps from outside the view.
			if (isOnScreen(level)) {
				setxSpeed(0);
				jump.step();
				// Frame 4 is the launch: upward speed -11 and full horizontal speed, with the
				// direction flag set when the player is to the left of the enemy.
				if (jump.getFrame() == 4) {
					setySpeed(-11);
					setInAir(true);
					setxSpeed(NumberUtil.getNegatedValue(getMaxXSpeed(getGame()), 
							(gamePlayer.getXPosition() < getXPosition())));
				}	
			} else {
				jump.setFirstFrame();
			}
		} else {
			// The airborne frame comes from vertical speed; for example, -11 gives frame 4, 0
			// gives frame 5 and 5 gives frame 6.
			if (getySpeed() < -2) {
				jump.setFrame(4);
			} else if (getySpeed() < 2) {
				jump.setFrame(5);
			} else {
				jump.setFrame(6);
			}
		}
		// The in-air flag is captured before the mover runs, so a landing during this move is
		// detected and the wind-up restarts from the first frame.
		boolean inAir = isInAir();
		move.move(this);
		if (isInAir() == false && inAir == true) {
			jump.setFirstFrame();
		}
		// Touching water kills it with FLOWER, giving the die01 death; the isAlive check below
		// then skips collisions in the same frame.
		if (water.isInWater(this)) {
			kill(ObjectPain.FLOWER);
		}
		if (isAlive()) {
			enemyHitPlayer();
			bulletHitEnemy();
		}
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
				retValue = jump;
			break;
			case DEATH_FLOWER :
				retValue = die01;
			break;
			default :
				retValue = die02;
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
		return EnemyType.ENEMY003;
	}

	@Override
	public void deathAction(Bullet bullet) {
		// A FLOWER bullet gives die01; any other bullet, or no bullet, gives die02.
		if (bullet != null) {
			dropItem(bullet);
			switch (bullet.getObjectPain()) {
				case FLOWER : {
					state = Enemy003State.DEATH_FLOWER;
				} break;
				default :
					state = Enemy003State.DEATH;
				break;
			}
		} else {
			state = Enemy003State.DEATH;
		}
	}

	@Override
	public void kill(ObjectPain objectPain) {
		// Health is zeroed directly here. FLOWER and DROWN causes map to DEATH_FLOWER, and every
		// other cause maps to DEATH.
		setHealth(0);
		switch (objectPain) {
			case FLOWER :
			case DROWN :
				state = Enemy003State.DEATH_FLOWER;
			break;
			default :
				state = Enemy003State.DEATH;
			break;
		}
	}

}
