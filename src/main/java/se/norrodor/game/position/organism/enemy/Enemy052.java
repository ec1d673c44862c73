/*
 * A stationary vertical electric barrier: a top eye and a bottom eye with a beam running down
 * between them, which burns the player only while the beam is on. move() cycles WAIT, OPEN, SHOCK
 * and CLOSE using duration as a tick counter. It steps the up and down eye animations together and
 * reads only the top one to decide when OPEN and CLOSE finish. The optional extra string sets the
 * beam height in tiles, the phase length and the first delay. The barrier is not a target and
 * reports itself as near the screen regardless of position.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * En elkvidding. Står på samma plats, men skadar spelaren.
 */
public class Enemy052 extends Enemy {

	private Animation eyeLightUp;
	private Animation eyeShockUp;
	private Animation eyeLightDown;
	private Animation eyeShockDown;
	private Animation shockMiddle;
	private Animation shockStart;
	private Animation shockEnd;
	/**
	 * Beam height in 16-pixel tiles. It sets the collision height and the number of beam tiles
	 * drawn.
	 */
	private int height;
	private int duration;
	private int resetDuration;
	private EnemyState state;

	private enum EnemyState {
		WAIT, SHOCK, OPEN, CLOSE;
	}

	/**
	 * Skapar en elkvidding.
	 * @param game
	 * @param pos 
	 */
	public Enemy052(Game game, Position pos, String extra) {
		super(game, pos, EnemyType.ENEMY052, extra);
		setAnimation();
		setProperties();        
	}    

	/**
	 * Animationer.
	 */
	private void setAnimation() {
		eyeLightUp = getGame().getAnimation(16, 16, 386, 385, 4, 0.5, getCorrectImage());
		eyeShockUp = getGame().getAnimation(16, 16, 321, 414, 2, 0.5, getCorrectImage());
		eyeLightDown = getGame().getAnimation(16, 16, 354, 402, 4, 0.5, getCorrectImage());
		eyeShockDown = getGame().getAnimation(16, 16, 354, 419, 2, 0.5, getCorrectImage());
		shockStart = getGame().getAnimation(16, 16, 372, 351, 4, 0.5, getCorrectImage());
		shockEnd = getGame().getAnimation(16, 16, 437, 351, 4, 0.5, getCorrectImage());
		shockMiddle = getGame().getAnimation(16, 16, 386, 368, 4, 0.5, getCorrectImage());
		eyeLightUp.setLoop(false);
		eyeLightDown.setLoop(false);
	}

	/**
	 * Grundegenskaper.
	 */
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy052-damage"));
		setMaxHealth(Properties.getDouble("d_enemy052-max-health"));
		setScore(Properties.getInteger("i_enemy052-score"));
		setHealth();

		state = EnemyState.WAIT;

		if (getExtra() != null) {
			// The extra string is "height,resetDuration,firstDelay". For example "4,30" gives a
			// 64-pixel-tall body with 30-tick shock and wait phases and no initial delay.
			String[] array = getExtra().split(",");
			if (array.length > 0) {
				height = Integer.parseInt(array[0]);
			}
			if (array.length > 1) {
				resetDuration = Integer.parseInt(array[1]);
			} else {
				resetDuration = 60;
			}
			if (array.length > 2) {
				duration = Integer.parseInt(array[2]);
			} else {
				duration = 0;
			}
		} else {
			// Without an extra string, the beam is 3 tiles tall, with 60-tick phases and no first
			// delay.
			height = 3;
			resetDuration = 60;
			duration = 0;
		}

		setHeight(height * 16);
		setWidth(16);

	}

	/**
	 * Ritar elkviddingen.
	 */
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// y is the top of the body. The top eye is drawn one tile above it, outside the collision
		// height.
		int y = getYPosition(level) - getHeight();
		int x = getXPosition(eyeShockUp, level);
		if (state == EnemyState.SHOCK) {
			draw.drawImage(eyeShockUp, x, y-16, false);
		} else {
			draw.drawImage(eyeLightUp, x, y-16, false);
		}
		if (state == EnemyState.SHOCK) {
			draw.drawImage(shockStart, x, y, false);
			y += 16;
			// For a height of 4, the start tile is at y, middle tiles are at y+16 and y+32, and
			// the end tile is at y+48. The bottom eye is at y+64.
			for (int i = 0; i < height-2; i++) {
				draw.drawImage(shockMiddle, x, y, false);
				y += 16;
			}
			draw.drawImage(shockEnd, x, y, false);
			y += 16;
		} else {
			// With the beam off, y still skips the beam so the bottom eye keeps its position.
			y += height * 16;
		}
		if (state == EnemyState.SHOCK) {
			draw.drawImage(eyeShockDown, x, y, false);
		} else {
			draw.drawImage(eyeLightDown, x, y, false);
		}
	}

	/**
	 * Rör på elkviddingen.
	 */
	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		switch(state) {
			case WAIT: 
				if (duration > 0) {
					duration--;
				} else {
					state = EnemyState.OPEN;
				}
				break;
			case SHOCK:
				eyeShockUp.step();
				eyeShockDown.step();
				shockStart.step();
				shockEnd.step();
				shockMiddle.step();
				if (duration > 0) {
					duration--;
				} else {
					state = EnemyState.CLOSE;
				}
				break;					
			case OPEN: 
				eyeLightUp.step();
				eyeLightDown.step();
				// The up and down eye animations are stepped the same number of times, so checking
				// only the top one is enough.
				if (eyeLightUp.isLastFrame()) {
					state = EnemyState.SHOCK;
					duration = resetDuration;
				}
				break;
			case CLOSE:
				eyeLightUp.stepBack();
				eyeLightDown.stepBack();
				if (eyeLightUp.isFirstFrame()) {
					state = EnemyState.WAIT;
					duration = resetDuration;
				}
				break;
			default: break;
		}
		// Only the SHOCK state burns the player, and only when the player overlaps the full beam
		// column.
		if (state == EnemyState.SHOCK) {
			if (Collision.hitCheck(gamePlayer, this)) {
				enemyHitPlayer(getPain(), ObjectPain.BURN);
			}
		}
	}

	@Override
	public boolean isTarget() {
		return false;
	}

	/**
	 * Left empty, so contact damage comes only from the SHOCK check in move().
	 */
	@Override
	public void enemyHitPlayer() {
	}

	/**
	 * Korrekt animation.
	 * @return 
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Always returns the top shock animation, which print() uses only to place the column
		// horizontally.
		return eyeShockUp;
	}

	/**
	 * Korrekt bild.
	 * @return 
	 */
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	@Override
	public boolean isNearScreen(NewLevel level, int length) {
		return true;
	}  

	@Override
	public void deathAction(Bullet bullet) {
	}
}
