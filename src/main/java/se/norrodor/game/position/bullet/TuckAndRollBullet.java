/*
 * A small exploding pellet that flies until it touches terrain. move() advances it through the
 * shared Move, steps its animation, and turns gravity on once it touches a wall. It then checks
 * side walls, ceiling, screen, ground and level edges in that order. Touching a wall, the ceiling
 * or the ground explodes it through bulletHitAction(null). Leaving the screen or the level only
 * removes it. An explosion adds a SPLOSION03 effect and plays a sound only when that effect is on
 * screen.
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

public class TuckAndRollBullet extends Bullet {

    private Animation bullet;
    /**
     * A probe point used for the ceiling check. It is created once in setProperties and moved onto
     * the bullet on every tick.
     */
    private Position temp;

    public TuckAndRollBullet(Game game, Position position){
        super(game, position, ObjectPain.EXPLODE, BulletType.SEED_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        ElfImage image = getGame().getImage(ImageParameters.BULLET_TILE01);
        bullet = getGame().getAnimation(4, 4, 168, 42, 4, 0.5, image);
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-tuck-and-roll-damage"));
        temp = new Position();
        setWidth(4);
        setHeight(4);
    }

    @Override
    public void print() {
        final Draw draw = getGame().getDraw();
        final NewLevel level = getGame().getLevel();

        draw.drawImage(bullet, this, level);
    }

    @Override
    public void move() {
        final NewLevel level = getGame().getLevel();
        final Move move = getGame().getMove();

        move.move(this);
        bullet.step();

        if(isWall(getGame().getLevel()))
            setGravity(true);

        // Point just above the bullet, used to detect a ceiling hit
        temp.setPosition(this);
        temp.addMoveScreenY(-getHeight() - 1);

        // The side checks apply only when the bullet sits at offset 0 or offset TILE_SIZE within
        // its tile. In that case they ask level.isAll about the neighbouring column.
        if(getMoveScreenX() == 0 && level.isAll(getX() - 1, getY())){
            bulletHitAction(null);
        }else if(getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() + 1, getY())){
            bulletHitAction(null);
        }else if(level.isAll(temp.getX(), temp.getY())){
            // Terrain contact is tested before the off-screen check, so a pellet hitting the
            // ceiling outside the view still explodes, and the sound check below then decides
            // whether it is heard.
            bulletHitAction(null);
        }else if(!isOnScreen(level)){
            setRemove(true);
        }else if(!isInAir()){
            bulletHitAction(null);
        }else if(getX() <= 0 && getMoveScreenX() <= 0){
            setRemove(true);
        }else if(level.getLevelWidth() - 1 <= getX()){
            setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);
        setRemove(true);

        final Effect effect = new Effect(EffectType.SPLOSION03, this, getGame());
        getGame().addEffect(effect);

        // The explosion sound plays only if the new effect is on screen; off-screen explosions
        // stay silent.
        if(effect.isOnScreen(getGame().getLevel()))
            SoundEffectParameters.addExplosionSound(getGame());
    }

    @Override
    public Animation getCorrectAnimation() {
        return bullet;
    }

    @Override
    public void reset() {
        setRemove(false);
    }
}
