/*
 * Homing missile that steers toward the game player, turning its heading a limited step each frame
 * and flying at a fixed speed of 4 with gravity off. move recomputes the heading, turns it into x
 * and y speeds, counts down a 120-frame lifetime and lets Move advance it. It explodes on timeout,
 * when it is no longer in the air, or when level.isAll is true just above it while it has no
 * vertical screen offset. Smoke puffs are spawned every second frame. print draws the sprite
 * rotated from rotate, and reset restores lifetime and heading.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MissileBullet extends Bullet {
    
    private static final double ROTATE_SPEED = 0.05;

    private Animation missile;
    
    private int duration;
    private double rotate;
    private int smokeDuration;
    
    public MissileBullet(Game game, Position organism) {
        super(game, organism, ObjectPain.EXPLODE, BulletType.MISSILE);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        missile = getGame().getAnimation(13, 13, 67, 124, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
    }
    
    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-missile-damage"));
        setWidth(13);
        setHeight(13);
        setGravity(false);
        duration = 120;
        // Start heading is 1.5π, so the first speeds are cos(1.5π)·4 = 0 and sin(1.5π)·4 = -4,
        // straight along negative y until steering turns it.
        rotate = Math.PI + 0.5 * Math.PI;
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
        // The drawn angle is rotate negated and shifted by π, pivoting on the sprite's centre.
        draw.drawImageRotate(missile, x, y, missile.getWidth() / 2, missile.getHeight() / 2, -rotate+Math.PI, false);
    }

    @Override
    public void move() {
        NewLevel level = getGame().getLevel();
        missile.step();
        
        double angle = NumberUtil.getAngle(this, getGame().getGamePlayer());
        // The heading moves toward the player's angle by the ROTATE_SPEED step rather than
        // snapping to it, which gives the curved path.
        rotate = NumberUtil.rotateCloserTarget(rotate, angle, ROTATE_SPEED);
        // Speed magnitude stays 4 for any heading; for example, rotate π gives x -4, y 0.
        setxSpeed(Math.cos(rotate)*4);
        setySpeed(Math.sin(rotate)*4);
        
        // On timeout the explosion is triggered but the frame still moves. The duration > 0 guards
        // below keep a second explosion from firing that same frame.
        duration--;
        if (duration <= 0) {
            bulletHitAction(null);
        }
        
        Move move = getGame().getMove();
        move.move(this);
        
        if (duration > 0 && !isInAir()) {
            bulletHitAction(null);
        } else if (duration > 0 && level.isAll(getX(), getY()-1) && getMoveScreenY() == 0) {
            bulletHitAction(null);
        }

        // smokeDuration starts at 0, so the first frame drops it to -1 and spawns smoke, then
        // resets it to 1. The cycle 1, 0, -1 spawns on every second frame, and each puff starts on
        // a random frame out of 3.
        smokeDuration--;
        if (smokeDuration < 0) {
            smokeDuration = 1;
            Effect effect = new Effect(EffectType.MISSILE_SMOKE, this, getGame());
            effect.addMoveScreenY(-2);
            effect.getAnimation().setFrame(getGame().getRandom().nextInt(3));
            getGame().addEffect(effect);
        }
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
        // Re-running setProperties restores damage, the 120-frame lifetime and the start heading.
        // smokeDuration keeps its last value.
        setProperties();
    }

    public double getRotate() {
        return rotate;
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }
}
