/*
 * A bullet without gravity that draws one fixed animation, hurts an organism it touches and
 * otherwise disappears without a trace. The constructor has to load the animation before
 * setProperties, because width and height are copied from it. Each tick, move() advances the
 * bullet through the shared Move and removes it once it has landed, left the screen, or reached
 * the right, top or bottom edge of the level. A hit on an organism removes it and adds a star
 * impact effect.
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
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Bullet without gravity that is removed when it lands, leaves the screen
 * or reaches the edge of the level.
 */
public class SpreadUpSpaceBullet extends Bullet {

    private Animation animation;

    public SpreadUpSpaceBullet(Game game, Position position){
        super(game, position, ObjectPain.EXPLODE, BulletType.SPREAD_UP_SPACE_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        animation = getGame().getAnimation(9, 9, 67, 138, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-spread-up-down-damage"));
        setWidth(getCorrectAnimation().getWidth());
        setHeight(getCorrectAnimation().getHeight());
        setCheckCollision(false);
        setInAir(true);

        setMaxXSpeed(10);
        setMaxYSpeed(10);
        setGravity(false);
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(getCorrectAnimation(), this, level);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();

        move.move(this);

        // These checks run after move.move, so they see the new position. The first one that
        // matches removes the bullet, and none of them plays an effect or a sound.
        if(!isInAir()){
            setRemove(true);
        }else if(!isOnScreen(level)){
            setRemove(true);
        }else if(level.getLevelWidth() - 1 <= getX()){
            setRemove(true);
        }else if(getY() == 0 && getMoveScreenY() == 0){
            setRemove(true);
        }else if(getY() >= (level.getLevelHeight() - 1) && getMoveScreenY() >= NewTile.TILE_SIZE){
            setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);

        setRemove(true);

        Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
        getGame().addEffect(effect);
    }

    @Override
    public void reset() {
        setRemove(false);
    }

    @Override
    public int getPrintOrder() {
        return 1;
    }
}
