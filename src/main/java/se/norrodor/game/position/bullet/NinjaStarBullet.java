/*
 * Thrown star that flies in a straight line with gravity off, at up to 5 per axis. It is removed
 * as soon as it leaves the screen, stops being in the air, or touches a wall. Its animation steps
 * after each move and is drawn without rotation.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class NinjaStarBullet extends Bullet {
    
    private Animation animation;
    
    public NinjaStarBullet(Game game, Position organism) {
        super(game, organism, ObjectPain.SMALL_BULLET, BulletType.NINJA_STAR_BULLET);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        animation = getGame().getAnimation(7, 7, 139, 42, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
    }
    
    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-ninja-star-damage"));
        setWidth(7);
        setHeight(7);
        setGravity(false);
        setMaxXSpeed(5);
        setMaxYSpeed(5);
        setBounce(0);
        // Bounce is 0 and turning at walls is off, so a wall ends the star rather than redirecting
        // it.
        setTurnIfWall(false);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.drawImage(animation, this, level);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();
        move.move(this);
        // Any one of the three conditions ends the star in the same frame it moved.
        if (!isOnScreen(level) || !isInAir() || isWall(level)) {
            setRemove(true);
        }
        animation.step();
    }
    
    /**
     * Adds nothing to the base hit, so this class does not mark the star removed on a hit.
     */
    @Override
    public void bulletHitAction(Organism organism) {
        super.bulletHitAction(organism);
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void reset() {
        // Only clears removal. Speeds and the animation frame stay as they were.
        setRemove(false);
    }
}
