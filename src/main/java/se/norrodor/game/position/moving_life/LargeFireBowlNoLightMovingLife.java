/*
 * Implements a large fire bowl with the same images and action-string format as
 * `LargeFireBowlMovingLife`, but it keeps its lit state in its own boolean and has no foreground
 * light object. Each `move` animates the flame while lit and lights the bowl when a flamethrower
 * bullet hits it or, for WALK_BY_LEFT, when the player passes the bowl's x. `print` draws the
 * flaming or bare bowl at the object's position.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class LargeFireBowlNoLightMovingLife extends MovingLife {
    private enum FireType {
        NORMAL,
        WALK_BY_LEFT;
    }

    private Animation bowl;
    private Animation fireBowl;

    /**
     * The only lit state. Once it is true, nothing in this class sets it back to false.
     */
    private boolean isLight;
    private FireType type;

    public LargeFireBowlNoLightMovingLife(Position position, Game game, String action) {
        super(position, MovingLifeType.LARGE_FIRE_BOWL_NO_LIGHT, game);
        setAction(action);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        bowl = getGame().getAnimation(32, 11, 397, 137, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
        fireBowl = getGame().getAnimation(32, 47, 159, 211, 5, .5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
    }

    private void setProperties() {
        // The size always comes from the flame animation, so the hitbox is the same whether the
        // bowl is lit or unlit.
        setWidth(fireBowl.getWidth());
        setHeight(fireBowl.getHeight());
        
        // "NORMAL,1" or "NORMAL" start lit, while "NORMAL,0" and "WALK_BY_LEFT" start unlit. A
        // null action gives NORMAL lit. An unknown first field makes `valueOf` throw
        // `IllegalArgumentException`.
        if (getAction() != null) {
            final String[] actionSplit = getAction().split(",");
            if (actionSplit.length > 0) {
                final FireType type = FireType.valueOf(actionSplit[0]);
                switch (type) {
                case WALK_BY_LEFT:
                    this.type = type;
                    isLight = false;
                    break;
                case NORMAL:
                    this.type = type;
                    if (actionSplit.length > 1) {
                        // Only the exact text "1" starts the bowl lit.
                        isLight = "1".equals(actionSplit[1]);
                    } else {
                        isLight = true;
                    }
                    break;
                default:
                    isLight = true;
                    this.type = FireType.NORMAL;
                    break;
                }
            } else {
                isLight = true;
                this.type = FireType.NORMAL;
            }
        } else {
            isLight = true;
            this.type = FireType.NORMAL;
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return isLight ? fireBowl : bowl;
    }
    
    @Override
    public void move() {
        // The flame animation advances only while lit. The bare bowl image is a single frame.
        if (isLight) {
            fireBowl.step();
        }
        for (final Bullet tempBullet : getGame().getGamePlayerBulletList()) {
            // Flamethrower bullets light the bowl.
            if (tempBullet instanceof FlamethrowerBullet) {
                if (Collision.hitCheck(this, tempBullet)) {
                    isLight = true;
                }
            }
        }
        switch (type) {
        case NORMAL:
            break;
        case WALK_BY_LEFT:
            // The threshold is the bowl's left x, not its middle as in the lit-light variant. For
            // example, a bowl at x 100 lights once the player's x exceeds 100. The sound plays
            // only on that change.
            if (!isLight && getGame().getGamePlayer().getXPosition() > getXPosition()) {
                isLight = true;
                getGame().addSound(SoundEffectParameters.FLAME03);
            }
            break;
        }
    }

    @Override
    public void print() {
        final Draw draw = getGame().getDraw();
        final NewLevel level = getGame().getLevel();
        final Animation animation = getCorrectAnimation();

        // Drawn at the object's own position with no centring offset.
        draw.drawImage(animation, this, level);
    }

    @Override
    public int getPrintOrder() {
        return 0;
    }
}
