/*
 * Homing missile for space play. It picks the nearest live, on-screen target enemy, or otherwise a
 * boss target position, and turns toward it by the ROTATE_SPEED step each frame at constant speed
 * SPEED. move asks getAngle for the new heading, converts it into speeds and counts down a
 * 150-frame lifetime. It explodes on timeout, when it is no longer in the air, or when it leaves
 * the screen. getAngle keeps the chosen enemy, boss and boss target in fields across frames, and
 * uses init to mark that no candidate has been taken yet, so a lost target leads to a fresh
 * search. reset restores lifetime, heading and init.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MissileSpaceBullet extends Bullet {
    
    private static final double ROTATE_SPEED = 0.2;
    private static final double SPEED = 6;

    private Animation missile;
    
    private int duration;
    private double rotate;
    /**
     * True until a search has taken a candidate, so the first candidate is accepted with no
     * distance to compare against.
     */
    private boolean init;
    private Enemy enemy;
    private Boss boss;
    private Position bossTarget;
    
    public MissileSpaceBullet(Game game, Position organism) {
        super(game, organism, ObjectPain.EXPLODE, BulletType.MISSILE);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        missile = getGame().getAnimation(6, 6, 85, 153, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
    }
    
    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-missile-space-damage"));
        init = true;
        setWidth(6);
        setHeight(6);
        // Start heading π gives speeds cos π·6 = -6 and sin π·6 ≈ 0, so the missile first flies
        // along negative x.
        rotate = Math.PI;
        setGravity(false);
        duration = 150;
    }
    
    @Override
    public Animation getCorrectAnimation() {
        return missile;
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        
        int x = getXPosition(missile, level);
        int y = getYPosition(missile, level);
        // The draw angle is just rotate negated, pivoting on the sprite's centre, with the last
        // flag passed as true.
        draw.drawImageRotate(missile, x, y, missile.getWidth() / 2, missile.getHeight() / 2, -rotate, true);
    }

    @Override
    public void move() {
        NewLevel level = getGame().getLevel();
        missile.step();
        
        rotate = getAngle();
        setxSpeed(Math.cos(rotate)*SPEED);
        setySpeed(Math.sin(rotate)*SPEED);
        
        duration--;
        // Timeout returns at once, so the missile explodes without moving or checking the screen
        // that frame.
        if (duration <= 0) {
            bulletHitAction(null);
            return;
        }
        
        Move move = getGame().getMove();
        move.move(this);
        
        // Leaving the screen counts as a hit here, so the missile explodes rather than silently
        // disappearing.
        if (!isInAir() || !isOnScreen(level)) {
            bulletHitAction(null);
        }
    }
    
    private double getAngle() {
        NewLevel level = getGame().getLevel();
        // distance starts at 0 on every call and is shared by both searches below. After an enemy
        // is found, a boss target replaces it only if nearer. While init is false, a search
        // compares against the distance recorded in this call.
        double distance = 0;
        
        // The enemy search runs only when no usable enemy is held. A candidate must be live, not
        // removed, on screen and flagged as a target, and the nearest one wins.
        if (enemy == null || enemy.isRemove() || !enemy.isAlive()) {
            enemy = null;
            for (Enemy enemy : getGame().getEnemyList()) {
                if (!enemy.isRemove() && enemy.isAlive()) {
                    if (enemy.isOnScreen(level)) {
                        if (enemy.isTarget()) {
                            if (init) {
                                this.enemy = enemy;
                                distance = NumberUtil.getDistance(this, enemy);
                                init = false;
                            } else if (NumberUtil.getDistance(this, enemy) < distance) {
                                this.enemy = enemy;
                                distance = NumberUtil.getDistance(this, enemy);
                            }
                        }
                    }
                }
            }
        }
        
        // The boss search runs when no boss is held, scanning every target position of each live
        // boss. It does not check whether the position is on screen.
        if (boss == null || boss.isRemove()) {
            for (Boss boss : getGame().getBossList()) {
                if (!boss.isRemove() && boss.isAlive()) {
                    if (boss.getTargetPositions() != null) {
                        for (Position pos : boss.getTargetPositions()) {
                            if (init) {
                                this.boss = boss;
                                this.bossTarget = pos;
                                distance = NumberUtil.getDistance(this, pos);
                                init = false;
                            } else if (NumberUtil.getDistance(this, pos) < distance) {
                                this.boss = boss;
                                this.bossTarget = pos;
                                distance = NumberUtil.getDistance(this, pos);
                            }
                        }
                    }
                }
            }
        }
        
        // Dropping an enemy that has died or left the screen resets init, so the next search can
        // take its first candidate freely.
        if (enemy == null || !enemy.isAlive() || enemy.isRemove() || !enemy.isOnScreen(level)) {
            enemy = null;
            init = true;
        }

        // The boss is also dropped when its held position is no longer one of its targets. init is
        // reset here whenever no boss is held, even if an enemy is still held.
        if (boss == null || !boss.isAlive() || boss.isRemove() || !boss.containsTarget(bossTarget)) {
            boss = null;
            bossTarget = null;
            init = true;
        }
        
        // An enemy takes priority over a boss target. With neither, the heading stays as it was
        // and the missile keeps flying straight.
        double angle = rotate;
        if (enemy != null) {
            angle = NumberUtil.getAngle(this, enemy);
            angle = NumberUtil.rotateCloserTarget(rotate, angle, ROTATE_SPEED);
        } else if (bossTarget != null) {
            angle = NumberUtil.getAngle(this, bossTarget);
            angle = NumberUtil.rotateCloserTarget(rotate, angle, ROTATE_SPEED);
        }
        
        return angle;
    }

    @Override
    public void bulletHitAction(Organism organism) {
        super.bulletHitAction(organism);
        Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
        SoundEffectParameters.addExplosionSound(getGame());
        getGame().addEffect(effect);
        setRemove(true);
    }

    @Override
    public void reset() {
        setRemove(false);
        // Restores damage, init, the 150-frame lifetime and the start heading π. The held enemy
        // and boss fields keep their values.
        setProperties();
    }

    public double getRotate() {
        return rotate;
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }
}
