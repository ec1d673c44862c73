/*
 * A stationary horizontal electric barrier made of two eyes with a beam between them, which burns
 * the player only while the beam is on. move() cycles WAIT, OPEN, SHOCK and CLOSE using duration
 * as a tick counter. print() draws the eyes, plus the beam only in SHOCK. The optional extra
 * string sets the beam length in 16-pixel tiles, the length of the shock and of the pause, and the
 * first delay. The barrier is not a target, and it reports itself as near the screen regardless of
 * position.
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
public class Enemy051 extends Enemy {

    private Animation eyeLight;
    private Animation eyeShock;
    private Animation shockStart;
    private Animation shockMiddle;
    /**
     * Beam length in 16-pixel tiles. It sets the collision width and the number of tiles drawn.
     */
    private int length;
    private int duration;
    /**
     * Ticks used for both the SHOCK phase and each later WAIT phase, so the beam is on and off for
     * about equal times.
     */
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
    public Enemy051(Game game, Position pos, String extra) {
        super(game, pos, EnemyType.ENEMY051, extra);
        setAnimation();
        setProperties();        
    }    
    
    /**
     * Animationer.
     */
    private void setAnimation() {
        eyeLight = getGame().getAnimation(16, 16, 321, 380, 4, 0.5, getCorrectImage());
        eyeShock = getGame().getAnimation(16, 16, 321, 397, 2, 0.5, getCorrectImage());
        shockStart = getGame().getAnimation(16, 16, 401, 317, 4, 0.5, getCorrectImage());
        shockMiddle = getGame().getAnimation(16, 16, 401, 334, 4, 0.5, getCorrectImage());
        eyeLight.setLoop(false);
    }
    
    /**
     * Grundegenskaper.
     */
    private void setProperties() {
        setPain(Properties.getDouble("d_enemy051-damage"));
        setMaxHealth(Properties.getDouble("d_enemy051-max-health"));
        setScore(Properties.getInteger("i_enemy051-score"));
        setHealth();

        state = EnemyState.WAIT;

        if (getExtra() != null) {
    		// The extra string is "length,resetDuration,firstDelay". For example "5,40,20" gives
    		// an 80-pixel-wide body, shocks and pauses of 40 ticks, and a first wait of 20 ticks.
    		// Missing trailing values fall back to 60 and 0.
    		String[] array = getExtra().split(",");
    		if (array.length > 0) {
    			length = Integer.parseInt(array[0]);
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
    		// Without an extra string, the beam is 3 tiles long, with 60-tick phases and no
    		// initial delay.
    		length = 3;
    		resetDuration = 60;
    		duration = 0;
    	}
        
    	setWidth(length * 16);
        setHeight(16);
        
    }

    /**
     * Ritar elkviddingen.
     */
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        // x is the left edge of the body. The left eye is drawn one tile further left, outside the
        // collision width.
        int x = getXPosition(level) - getWidth() / 2;
        int y = getYPosition(eyeShock, level);
        draw.drawImage(getCorrectAnimation(), x - 16, y, false);
        if (state == EnemyState.SHOCK) {
	        draw.drawImage(shockStart, x, y, false);
	        x += 16;
	        // A beam of length 3 draws a start cap at x, one middle tile at x+16, and a mirrored
	        // cap at x+32. The right eye then sits at x+48.
	        for (int i = 0; i < length - 2; i++) {
	        	draw.drawImage(shockMiddle, x, y, false);
	        	x += 16;
	        }
	        draw.drawImage(shockStart, x, y, true);
	        x += 16;
        } else {
        	// With the beam off, x still skips the whole beam width, so the right eye stays in the
        	// same place.
        	x += length * 16;
        }
        // Both eyes use the same state-dependent animation.
        draw.drawImage(getCorrectAnimation(), x, y, false);
    }

    /**
     * Rör på elkviddingen.
     */
    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        switch(state) {
			case WAIT: 
					// The first WAIT uses the delay from the extra string. Later waits use
					// resetDuration.
					if (duration > 0) {
						duration--;
					} else {
							state = EnemyState.OPEN;
					}
					break;
			case SHOCK:
				eyeShock.step();
				shockStart.step();
				shockMiddle.step();
				if (duration > 0) {
					duration--;
				} else {
						state = EnemyState.CLOSE;
				}
				break;					
			case OPEN: 
					eyeLight.step();
					// eyeLight does not loop, so isLastFrame ends OPEN. CLOSE plays it backwards
					// to its first frame.
					if (eyeLight.isLastFrame()) {
							state = EnemyState.SHOCK;
							duration = resetDuration;
					}
					break;
			case CLOSE:
				eyeLight.stepBack();
				if (eyeLight.isFirstFrame()) {
						state = EnemyState.WAIT;
						duration = resetDuration;
				}
				break;
			default: break;
      }
      // Damage is checked only after the state update. The tick that ends SHOCK switches to CLOSE
      // first and therefore deals no damage.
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
     * Left empty, so the only contact damage is the burn applied in move() during SHOCK.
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
    	Animation retAnimation = null;
    	switch (state) {
    		case SHOCK: retAnimation = eyeShock; break;
    		default: retAnimation = eyeLight; break;
    	}
    	return retAnimation;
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
