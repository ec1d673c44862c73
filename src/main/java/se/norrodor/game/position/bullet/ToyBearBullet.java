/*
 * A spinning toy bear thrown as a bullet. Each move() advances it through the shared Move and adds
 * to its angle. When it lands, it is swapped for a ToyBearMovinObject that carries its animation
 * and current angle. At the left or right level edge it causes the same impact as hitting an
 * organism: a STAR_IMPACT effect, a meat impact sound, and removal. print() draws the single frame
 * turned by the stored angle.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.ToyBearMovinObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class ToyBearBullet extends Bullet {

    private Animation bullet;
    /**
     * Starts at 0 and changes only in move(). The same value is handed to drawImageRotate and to
     * the object that replaces the bullet.
     */
    private double rotate;
    private final static double ROTATE_SPEED = 0.4;

    public ToyBearBullet(Game game, Position position){
        super(game, position, ObjectPain.NORMAL_HIT, BulletType.TOY_BEAR);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        bullet = getGame().getAnimation(13, 12, 65, 171, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-toy-damage"));
        setWidth(12);
        setHeight(12);
        setMaxXSpeed(7);
        setMaxYSpeed(11);
    }

    @Override
    public Animation getCorrectAnimation() {
        return bullet;
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();

        // width, height should be based on the un rotated image. 
        final Animation image = getCorrectAnimation();
        final NewLevel level = getGame().getLevel();
        final int x = getXPosition(image, level);
        final int y = getYPosition(image, level);

        // Half the image's width and height go along with the angle, and y is moved down by half
        // the image height before drawing.
        draw.drawImageRotate(image, x, image.getHeight() / 2 + y, image.getWidth() / 2, image.getHeight() / 2, rotate, isLooksLeft());
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();

        move.move(this);

        // The value from addRotate is added to the angle instead of replacing it, so each tick
        // builds on the last.
        rotate += NumberUtil.addRotate(rotate, ROTATE_SPEED);

        // Landing is checked first, so a bear that lands right at the level edge becomes an object
        // instead of making an impact.
        if(!isInAir()){
            turnToObject();
        }else if(getX() <= 0){
            bulletHitAction(null);
        }else if(getX() >= level.getLevelWidth() - 1){
            bulletHitAction(null);
        }
    }

    /**
     * Replaces this bullet with a moving object and removes the bullet.
     */
    private void turnToObject(){
        // The bear does no impact effect or sound on landing. The new object gets this bullet's
        // animation and angle, and the bullet itself is removed.
        ToyBearMovinObject object = new ToyBearMovinObject(this.bullet, this.rotate, getGame(), this);
        getGame().addMovingObject(object);
        setRemove(true);
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);

        Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());

        SoundEffectParameters.addMeatImpactSound(getGame());

        getGame().addEffect(effect);
        setRemove(true);
    }

    @Override
    public void reset() {
        setRemove(false);
    }

}
