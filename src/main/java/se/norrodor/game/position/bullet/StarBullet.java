/*
 * A bouncing star that leaves a trail and does damage only on its first hit. Each move() first
 * adds a STAR_TAIL effect, then moves the star through the shared Move and slows it on the ground
 * or in water. The star is removed once it is grounded and slow, or off screen. Its animation is
 * stepped once per move, and print() draws both the star and its hit rectangle. An organism hit
 * plays a sound, adds a star impact and removes the star.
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
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class StarBullet extends Bullet {

    private Animation animation;

    public StarBullet(Position position, Game game){
        super(game, position, ObjectPain.FLOWER, BulletType.STAR);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        animation = getGame().getAnimation(9, 8, 79, 42, 5, 0.5, getCorrectImage());
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-star-damage"));
        setMaxXSpeed(11);
        setBounce(0.9);

        setWidth(animation.getWidth());
        setHeight(animation.getHeight());
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(animation, this, level);

        this.printRectangle(draw, level);
    }

    @Override
    public void move() {
        Game game = getGame();
        NewLevel level = game.getLevel();
        Move move = game.getMove();
        NewWater water = game.getWater();

        // The tail position is built before move.move, from where the star stood at the start of
        // this tick.
        Position newPosition = new Position(this);
        Effect effect = new Effect(EffectType.STAR_TAIL, newPosition, getGame());
        game.addEffect(effect);

        move.move(this);
        // && binds tighter than ||. A grounded star with xSpeed 0.3 is removed and one with xSpeed
        // -2.0 is slowed instead. Any star that is off screen is removed, whatever its speed.
        if(!isInAir() && Math.abs(getxSpeed()) < 0.5 || !isOnScreen(level)){
            setRemove(true);
        }else if(!isInAir()){
            moveSlowerX(game);
        }else if(water.isInWater(this)){
            moveSlowerX(game);
        }

        animation.step();
    }

    @Override
    public double getDamage() {
        // Once any hit has been recorded, the damage reported drops to 0, so later contact in the
        // same life does no harm.
        if(getHitAmount() != 0)
            return 0;
        return super.getDamage();
    }

    public ElfImage getCorrectImage(){
        return getGame().getImage(ImageParameters.BULLET_TILE01);
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);

        getGame().addSound(SoundEffectParameters.STAR_IMPACT);

        Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
        getGame().addEffect(effect);

        setRemove(true);
    }

    @Override
    public void reset() {
        setRemove(false);
    }

}
