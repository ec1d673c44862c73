/*
 * Machine-gun round that flies straight with gravity off. It draws a horizontal, up or down
 * sprite, chosen by whichever speed component is larger. move hands the bullet to the game's Move.
 * If that leaves both speeds at zero, move restores the speeds it had and calls bulletHitAction,
 * which reads them to choose between the hammer sound alone and an impact effect plus the sound.
 * If the bullet is still moving but has left the screen, it is only marked for removal. The three
 * sprites are built once in the constructor and shared by print and getCorrectAnimation.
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
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class MachineGunBullet extends Bullet {
    
    private Animation bulletHorizontal;
    private Animation bulletUp;
    private Animation bulletDown;
    
    public MachineGunBullet(Game game, Position organism) {
        super(game, organism, ObjectPain.SMALL_BULLET, BulletType.GUN_BULLET);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        bulletHorizontal = getGame().getAnimation(10, 3, 79, 51, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
        bulletUp = getGame().getAnimation(3, 10, 200, 61, 6, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
        bulletDown = getGame().getAnimation(3, 10, 204, 61, 6, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
    }
    
    /**
     * Hitbox is 3 by 3 and each speed axis is capped at 9. Damage is read from the properties
     * file.
     */
    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-machinegun-damage"));
        setTurnIfWall(false);
        setGravity(false);
        setWidth(3);
        setHeight(3);
        setMaxXSpeed(9);
        setMaxYSpeed(9);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        // The horizontal sprite is used only when |x| is strictly larger than |y|. A tie such as x
        // 4, y -4 falls to the vertical branches: here the down sprite, because y is not above
        // zero.
        if (Math.abs(getxSpeed()) > Math.abs(getySpeed())) {
            draw.drawImage(getCorrectAnimation(), this, level);
        } else if (getySpeed() > 0) {
            draw.drawImage(bulletUp, this, level);
        } else {
            draw.drawImage(bulletDown, this, level);
        }
    }

    @Override
    public void move() {
        NewLevel level = getGame().getLevel();
        Move move = getGame().getMove();
        
        // Speeds are saved first because the zero check below treats a move that leaves both at
        // zero as a hit. Restoring them lets bulletHitAction see the travel direction: 9 and 0
        // picks the impact effect, while 0 and 0 would always land in that branch too and lose the
        // vertical case.
        final double xSpeed = getxSpeed();
        final double ySpeed = getySpeed();
        
        move.move(this);
        
        if (getxSpeed() == 0 && getySpeed() == 0) {
            setxSpeed(xSpeed);
            setySpeed(ySpeed);
            bulletHitAction(null);
        } else if (!isOnScreen(level)) {
            setRemove(true);
        }
    }

    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.BULLET_TILE01);
    }

    @Override
    public Animation getCorrectAnimation() {
        // Same choice as print, so callers get the sprite that would be drawn for the current
        // speeds.
        return (Math.abs(getxSpeed()) > Math.abs(getySpeed())) ? 
                bulletHorizontal : 
                (getySpeed() > 0) ? 
                        bulletUp : 
                        bulletDown;
    }

    
    @Override
    public void bulletHitAction(Organism organism) {
        super.bulletHitAction(organism);
        // Only a null organism, as passed by move, adds effects here. Hits on an organism rely on
        // the base class and then removal.
        if (organism == null) {
            // A mostly vertical flight only plays the sound. Equal speeds take the else branch,
            // unlike print, where a tie uses a vertical sprite.
            if (Math.abs(getxSpeed()) < Math.abs(getySpeed())) {
                getGame().addSound(SoundEffectParameters.HAMMER_HIT);
            } else {
                Effect effect = new Effect(EffectType.BULLET_IMPACT, this, getGame());
                // The impact effect is offset by half its height on Y and faces the way the bullet
                // travelled. Its X offset of 5 is signed by NumberUtil.getNegatedValue from that
                // facing.
                effect.addMoveScreenY(effect.getHeight() / 2);
                effect.setLooksLeft(getxSpeed() < 0);
                effect.addMoveScreenX(NumberUtil.getNegatedValue(-5, effect.isLooksLeft()));
                getGame().addEffect(effect);
                getGame().addSound(SoundEffectParameters.HAMMER_HIT);
            }
        }
        // Every hit, with or without an organism, marks the bullet for removal. reset clears only
        // this flag and leaves speeds and sprites as they were.
        setRemove(true);
    }

    @Override
    public void reset() {
        setRemove(false);
    }
}
