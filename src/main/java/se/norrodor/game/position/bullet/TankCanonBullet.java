/*
 * A cannon shell that explodes at the end of its flight. move() advances it through the shared
 * Move. Every way the flight can end (horizontal speed reaching 0, landing, or reaching the left
 * or right level edge) goes through bulletHitAction(null), so hitting an organism and missing end
 * the same way. Each explosion adds a SPLOSION02 effect and an explosion sound, then marks the
 * shell for removal.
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

public class TankCanonBullet extends Bullet {

    private Animation bullet;

    public TankCanonBullet(Game game, Position position){
        super(game, position, ObjectPain.EXPLODE, BulletType.TANK_CANON);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        bullet = getGame().getAnimation(11, 11, 209, 81, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-tank-canon-damage"));
        // The size is set directly to 11x11 instead of being read from the animation.
        setWidth(11);
        setHeight(11);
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

        draw.drawImage(bullet, this, getGame().getLevel());
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();

        move.move(this);

        // These checks run after move.move. The first match explodes the shell, and null is passed
        // because no organism was struck.
        if(getxSpeed() == 0){
            bulletHitAction(null);
        }else if(!isInAir()){
            bulletHitAction(null);
        }else if(getX() <= 0){
            bulletHitAction(null);
        }else if(getX() >= level.getLevelWidth() - 1){
            bulletHitAction(null);
        }
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);

        Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());

        SoundEffectParameters.addExplosionSound(getGame());

        getGame().addEffect(effect);
        setRemove(true);
    }

    @Override
    public void reset() {
        setRemove(false);
    }
}
