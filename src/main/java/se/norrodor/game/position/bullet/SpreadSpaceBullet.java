/*
 * A horizontal spread bullet in three sizes, whose tier sets both sprite and damage. The hitbox
 * comes from the chosen sprite. It has no gravity, a max y speed of 0, and collision checking off.
 * move removes it when it is grounded, off screen, or at the level's last column. A hit removes it
 * and spawns a star impact effect, and reset clears only the removal flag.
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
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class SpreadSpaceBullet extends Bullet {

    private Animation large;
    private Animation medium;
    private Animation small;
    /**
     * Set once in the constructor before setAnimation and setProperties run, since both damage and
     * size read it.
     */
    private int type;

    public SpreadSpaceBullet(Game game, Position position, int p) {
        super(game, position, ObjectPain.EXPLODE, BulletType.SPREAD_SPACE_BULLET);
        type = p;
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        // Sprites are 8x10, 12x10 and 19x12; for type 1 the hitbox becomes 12x10.
        small = getGame().getAnimation(8, 10, 25, 144, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
        medium = getGame().getAnimation(12, 10, 34, 144, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
        large = getGame().getAnimation(19, 12, 47, 144, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties() {
        // Damage uses type 1 for medium and 2 for large, with anything else small. The sprite
        // choice in getCorrectAnimation uses the same types.
        if (type == 1) {
            setDamage(Properties.getDouble("d_bullet-spread-medium-damage"));
        } else if (type == 2) {
            setDamage(Properties.getDouble("d_bullet-spread-large-damage"));
        } else {
            setDamage(Properties.getDouble("d_bullet-spread-small-damage"));
        }
        // Width and height must be set after setAnimation; otherwise getCorrectAnimation would
        // return a null sprite.
        setWidth(getCorrectAnimation().getWidth());
        setHeight(getCorrectAnimation().getHeight());
        setCheckCollision(false);
        setMaxXSpeed(10.0);
        setMaxYSpeed(0.0);
        setGravity(false);
        setInAir(true);
    }

    @Override
    public Animation getCorrectAnimation() {
        return type == 1 ? medium : (type == 2 ? large : small);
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
        // Being grounded counts as the end of the shot, then the screen and right-edge tests
        // follow; there is no top or bottom edge test, since the bullet is set up for horizontal
        // travel.
        if (!isInAir()) {
            setRemove(true);
        } else if (!isOnScreen(l)) {
            setRemove(true);
        } else if (l.getLevelWidth() - 1 <= getX()) {
            setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(Organism o) {
        super.bulletHitAction(o);
        // Removal comes before the effect is built from this bullet, so the impact uses its
        // position at the moment of the hit.
        setRemove(true);
        Effect ef = new Effect(EffectType.STAR_IMPACT, this, getGame());
        getGame().addEffect(ef);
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
