/*
 * A horizontal space bullet in three sizes. type 1 gives the medium sprite and damage, 2 the
 * large, and anything else the small, from the same conditional in getCorrectAnimation and
 * setProperties. The hitbox comes from the chosen sprite. Max y speed is 0 and gravity is off, and
 * unlike its sibling space bullets it leaves collision checking on. move removes it only when it
 * is off screen or at the level's last column. A hit removes it, adds an impact effect and plays a
 * sound.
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

public class SpaceBullet extends Bullet {

    private Animation large;
    private Animation medium;
    private Animation small;
    private int type;

    public SpaceBullet(Game game, Position position, int p) {
        super(game, position, ObjectPain.EXPLODE, BulletType.SPACE_BULLET);
        type = p;
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        // Sprites are 18x5, 20x7 and 24x11 from the same sheet; setProperties copies the chosen
        // one's size into the hitbox, so type 2 gets a 24x11 hitbox.
        small = getGame().getAnimation(18, 5, 133, 141, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
        medium = getGame().getAnimation(20, 7, 112, 141, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
        large = getGame().getAnimation(24, 11, 87, 138, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties() {
        if (type == 1) {
            setDamage(Properties.getDouble("d_bullet-space-medium-damage"));
        } else if (type == 2) {
            setDamage(Properties.getDouble("d_bullet-space-large-damage"));
        } else {
            setDamage(Properties.getDouble("d_bullet-space-small-damage"));
        }
        setWidth(getCorrectAnimation().getWidth());
        setHeight(getCorrectAnimation().getHeight());
        setMaxXSpeed(10.0);
        // A zero max y speed, together with no gravity, is set for a shot that travels only along
        // x.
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
        // There is no grounded test here, unlike the other space bullets, so only leaving the
        // screen or reaching the last column ends the shot without a hit.
        if (!isOnScreen(l)) {
            setRemove(true);
        } else if (l.getLevelWidth() - 1 <= getX()) {
            setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(Organism o) {
        super.bulletHitAction(o);
        setRemove(true);
        Effect ef = new Effect(EffectType.IMPACT, this, getGame());
        // The impact effect is placed 10 below the bullet before it is added.
        ef.addMoveScreenY(10.0);
        getGame().addEffect(ef);
        getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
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
