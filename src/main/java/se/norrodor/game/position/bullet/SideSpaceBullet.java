/*
 * A vertical space bullet whose sprite follows its direction: up while ySpeed is negative, down
 * otherwise. type picks the damage tier from properties. The hitbox is taken from the sprite, and
 * collision checking and gravity are off. Each move flags removal on the first of several tests:
 * grounded, off screen, or at the right, top or bottom edge of the level. A hit on an organism
 * removes it and spawns a star impact effect.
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

public class SideSpaceBullet extends Bullet {

    private Animation up;
    private Animation down;
    /**
     * Damage tier: 1 is medium, 2 is large, and any other value falls back to small.
     */
    private int type;

    public SideSpaceBullet(Game game, Position position, int p) {
        super(game, position, ObjectPain.EXPLODE, BulletType.SIDE_SPACE_BULLET);
        type = p;
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        up = getGame().getAnimation(24, 4, 0, 144, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
        down = getGame().getAnimation(24, 4, 0, 149, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties() {
        if (type == 1) {
            setDamage(Properties.getDouble("d_bullet-side-space-medium-damage"));
        } else if (type == 2) {
            setDamage(Properties.getDouble("d_bullet-side-space-large-damage"));
        } else {
            setDamage(Properties.getDouble("d_bullet-side-space-small-damage"));
        }
        // Size is read through getCorrectAnimation before any speed is set here; both sprites are
        // 24x4, so the result is the same whichever one is returned.
        setWidth(getCorrectAnimation().getWidth());
        setHeight(getCorrectAnimation().getHeight());
        setCheckCollision(false);
        setMaxXSpeed(10.0);
        setMaxYSpeed(10.0);
        setGravity(false);
        setInAir(true);
    }

    @Override
    public Animation getCorrectAnimation() {
        return getySpeed() < 0 ? up : down;
    }

    @Override
    public void print() {
        Draw d = getGame().getDraw();
        NewLevel l = getGame().getLevel();
        d.drawImage(getCorrectAnimation(), this, l);

    }

    @Override
    public void move() {
        Move m = getGame().getMove();
        NewLevel l = getGame().getLevel();
        m.move(this);
        if (!isInAir()) {
            setRemove(true);
        } else if (!isOnScreen(l)) {
            setRemove(true);
        } else if (l.getLevelWidth() - 1 <= getX()) {
            setRemove(true);
        } else if (getY() == 0 && getMoveScreenY() == 0) {
            setRemove(true);
        } else if (getY() >= l.getLevelHeight() - 1 && getMoveScreenY() >= NewTile.TILE_SIZE) {
            setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(Organism o) {
        super.bulletHitAction(o);
        setRemove(true);
        Effect b = new Effect(EffectType.STAR_IMPACT, this, getGame());
        getGame().addEffect(b);
    }

    @Override
    public void reset() {
        setRemove(false);
        // move's first test removes any bullet that is not airborne, so reset puts the flag back
        // along with clearing removal.
        setInAir(true);
    }

    @Override
    public int getPrintOrder() {
        return 1;
    }
}
