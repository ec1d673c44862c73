/*
 * An enemy that floats without gravity and runs a four-state cycle, advanced once per move() call:
 * wait, open its probe, fire aimed bullets at the player, then close. The state, duration and
 * count fields are shared by move(), print(), getCorrectAnimation() and bulletHit(), so the open
 * animation's frame position and the current state decide both what is drawn and whether player
 * bullets hurt it. The enemy takes damage only while in ATTACK. On death it spawns an explosion
 * effect and removes itself.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.ProbeBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

/**
 * En vindog med plasma ögon. Skjuter mot spelaren.
 */
public class Enemy050 extends Enemy {

    private Animation probe;
    private Animation openProbe;
    /**
     * Number of firing steps left in ATTACK; it starts at 5 and counts down before each shot, so
     * only 4 bullets are fired per attack.
     */
    private int count;
    /**
     * Ticks left before the next state change or shot. It starts at 0, so the first WAIT ends on
     * the first tick the enemy is on screen.
     */
    private int duration;
    private EnemyState state;
    
    private enum EnemyState {
    	WAIT, OPEN, ATTACK, CLOSE;
    }
        
    /**
     * Skapar en vindog.
     * @param game
     * @param pos 
     */
    public Enemy050(Game game, Position pos) {
        super(game, pos, EnemyType.ENEMY050);
        setAnimation();
        setProperties();        
    }    
    
    /**
     * Animationer.
     */
    private void setAnimation() {
        // probe loops and is shown only during ATTACK, while openProbe is played forward in OPEN
        // and backward in CLOSE, so it must not loop.
        probe = getGame().getAnimation(31, 40, 103, 380, 7, 0.5, getCorrectImage());
        openProbe = getGame().getAnimation(34, 45, 0, 380, 3, 0.34, getCorrectImage());
        openProbe.setLoop(false);
    }
    
    /**
     * Grundegenskaper.
     */
    private void setProperties() {
        setPain(Properties.getDouble("d_enemy050-damage"));
        setMaxHealth(Properties.getDouble("d_enemy050-max-health"));
        setScore(Properties.getInteger("i_enemy050-score"));
        setHealth();
        
        state = EnemyState.WAIT;
        
        setWidth(31);
        setHeight(40);
        setMaxXSpeed(3);
        setMaxYSpeed(3);
        setAccelerateX(0.5);
        setAccelerateY(0.5);
        setAirXAcceleration(0.5);
        
        setGravity(false);
        setBloodAmount(0);
        setGoreAmount(0);
    }

    /**
     * Ritar vindogen.
     */
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        Animation pic = getCorrectAnimation();
        NewLevel level = getGame().getLevel();
        int x = getXPosition(pic, level);
        int y = getYPosition(pic, level);
        if (pic == openProbe) {
            // The open and close frames are drawn 3 pixels lower than the attack frames.
            y += 3;
        }
        draw.drawImage(pic, x, y, isLooksLeft());
    }

    /**
     * Rör på vindogen.
     */
    @Override
    public void move() {
        NewLevel level = getGame().getLevel();
        switch(state) {
				case WAIT: 
						// Rewinds the open animation on every waiting tick, so OPEN always starts
						// from the first frame.
						openProbe.setFirstFrame();
						// The wait countdown advances only while the enemy is on screen, so an
						// off-screen enemy never starts attacking.
						if (isOnScreen(level)) {
							if (duration > 0) {
								duration--;
							} else {
								state = EnemyState.OPEN;
							}
						}
						break;
				case OPEN: 
						openProbe.step();
						if (openProbe.isLastFrame()) {
								state = EnemyState.ATTACK;
								// The first shot comes 31 ticks after the probe opens: 30 ticks to
								// count duration down, then one tick to decrement count.
								duration = 30;
								count = 5;
						}
						break;
				case ATTACK: 
						probe.step();
						if (duration > 0) {
							duration--;
						} else {
							// With count at 5, count reaches 4, 3, 2 and 1 and a bullet is fired
							// each time, 16 ticks apart. At 0 the enemy closes instead of firing.
							count--;
							if (count > 0) {
								duration = 15;
								addBullet();
							} else {
								state = EnemyState.CLOSE;
								// CLOSE plays openProbe backwards, so it is first set to its last
								// frame.
								openProbe.setLastFrame();
							}
						}
						
						break;
					case CLOSE:
						openProbe.stepBack();
						if (openProbe.isFirstFrame()) {
								state = EnemyState.WAIT;
								// After closing, the enemy waits 90 on-screen ticks before it
								// opens again.
								duration = 90;
						}
						break;
				default: break;
     }
        // Collision checks run every tick in every state. Contact damage applies even while the
        // enemy is closed.
        bulletHit();        
        enemyHitPlayer();    
    }
    
    /**
     * Koll mot spelarens skott.
     * @return 
     */
    @Override
    public ArrayList<Bullet> bulletHit() {
        ArrayList<Bullet> bullets = new ArrayList<Bullet>();
        if (isAlive()) {
            ArrayList<Bullet> bulletList = getGame().getGamePlayerBulletList();
            for (int i = 0; i < bulletList.size(); i++) {
                final Bullet bullet = bulletList.get(i);
                Rectangle rect1 = bullet.getRectangle();
                Rectangle rect2 = getRectangle();
                if (rect1 != null && rect2 != null && !bullet.isRemove() && Collision.hitCheck(rect1, rect2)) {
                    // Checked again for each bullet, because an earlier bullet in the same loop
                    // may already have killed the enemy.
                    if (isAlive()) {
                        bullet.bulletHitAction(this);
                        // Outside ATTACK an overlapping bullet still triggers its hit action and
                        // is returned, but it does no damage, which makes the closed enemy
                        // invulnerable.
                        if (state == EnemyState.ATTACK) {
                        	setHurt(bullet);
                        }
                        bullets.add(bullet);
                    } 
                }
            }            
        }
        return bullets;
    }
    
    private void addBullet() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        ProbeBullet bullet = new ProbeBullet(getGame(), this);
        // Moves the bullet up by half the enemy height plus 2 pixels, so it starts near the probe
        // rather than at the enemy's position.
        bullet.addMoveScreenY(-getHeight() / 2 - 2);
        double angle = NumberUtil.getAngle(this, gamePlayer);
        // The cosine and sine of the same angle give a speed of 5 in the player's direction,
        // whatever the angle.
        bullet.setxSpeed(Math.cos(angle) * 5);
        bullet.setySpeed(Math.sin(angle) * 5);
        getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
        getGame().addEnemyBullet(bullet);        
    }
    
    /**
     * Vindogen skadar spelaren vid beröring.
     */
    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(getPain(), ObjectPain.SMALL_BULLET, this);
    }
    
    /**
     * Korrekt animation.
     * @return 
     */
    @Override
    public Animation getCorrectAnimation() {
    	Animation retAnimation = null;
    	switch (state) {
    		// probe is drawn only while attacking. Every other state shows openProbe at its
    		// current frame.
    		case ATTACK: retAnimation = probe; break;    		
    		default: retAnimation = openProbe; break;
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
    public void deathAction(Bullet bullet) {
        Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
        SoundEffectParameters.addExplosionSound(getGame());
        getGame().addEffect(effect);
        setRemove(true);
    }
}
