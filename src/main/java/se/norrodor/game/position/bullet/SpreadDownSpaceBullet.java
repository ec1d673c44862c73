/*
 * A single 9x9 spread bullet that can travel vertically, with no gravity and collision checking
 * off. All instances use the one spread-up-down damage value. After each move it is flagged for
 * removal when it is grounded, off screen, or at the level's right, top or bottom edge. A hit
 * removes it and adds a star impact effect.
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

public class SpreadDownSpaceBullet extends Bullet {

    private Animation animation;

    public SpreadDownSpaceBullet(Game game, Position position) {
        super(game, position, ObjectPain.EXPLODE, BulletType.SPREAD_DOWN_SPACE_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(9, 9, 77, 138, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties() {
        // Damage comes from one property for every instance; there is no size tier here.
        setDamage(Properties.getDouble("d_bullet-spread-up-down-damage"));
        setWidth(getCorrectAnimation().getWidth());
        setHeight(getCorrectAnimation().getHeight());
        setCheckCollision(false);
        setMaxXSpeed(10.0);
        // Max y speed is 10, matching x, so this bullet may move vertically.
        setMaxYSpeed(10.0);
        setGravity(false);
        setInAir(true);
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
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
        // Only removal is cleared; an airborne flag lost before reuse is not restored here, unlike
        // in the side space bullet.
        setRemove(false);
    }

    @Override
    public int getPrintOrder() {
        return 1;
    }
}
