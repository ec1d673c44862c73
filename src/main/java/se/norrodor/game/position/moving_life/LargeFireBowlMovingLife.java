/*
 * Implements a large fire bowl whose lit state and opacity live in a `LargeLightForegroundObject`,
 * which the `DarknessInterface` methods delegate to. An action string chooses the fire type and
 * whether the bowl starts lit. The first `move` adds the light to the game's foreground objects
 * once. After that, each frame animates the flame while lit and lights the bowl when a
 * flamethrower bullet hits it or, for WALK_BY_LEFT, when the player passes its middle. The bowl's
 * size and on-screen test come from the light object, not from the bowl image.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.LargeLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

public class LargeFireBowlMovingLife extends MovingLife implements DarknessInterface {
    /**
     * Read from the first comma-separated field of the action string. WALK_BY_LEFT starts unlit
     * and lights itself when the player walks past.
     */
    private enum FireType {
        NORMAL,
        WALK_BY_LEFT;
    }

    private Animation bowl;
    private Animation fireBowl;

    /**
     * True until the light has been added as a foreground object, so that it is added only once.
     */
    private boolean init;
    private LargeLightForegroundObject light;
    private FireType type;

    public LargeFireBowlMovingLife(Position position, Game game, String action) {
        super(position, MovingLifeType.LARGE_FIRE_BOWL, game);
        setAction(action);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        bowl = getGame().getAnimation(32, 11, 397, 137, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
        fireBowl = getGame().getAnimation(32, 47, 159, 211, 5, .5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
    }

    private void setProperties() {
        init = true;

        // Screen offsets are zeroed before the light is built from this object. The light is then
        // raised by its own height, and the bowl takes the light's size.
        setMoveScreenX(0);
        setMoveScreenY(0);
        light = new LargeLightForegroundObject(this, getGame());
        light.addMoveScreenY(-light.getHeight());
        setWidth(light.getWidth());
        setHeight(light.getHeight());
        
        // Parsing examples: "NORMAL,1" and "NORMAL" start lit, "NORMAL,0" starts unlit,
        // "WALK_BY_LEFT" starts unlit, and a null action gives NORMAL lit. A first field that is
        // not an enum constant name makes `valueOf` throw `IllegalArgumentException`.
        if (getAction() != null) {
            final String[] actionSplit = getAction().split(",");
            if (actionSplit.length > 0) {
                final FireType type = FireType.valueOf(actionSplit[0]);
                switch (type) {
                case WALK_BY_LEFT:
                    this.type = type;
                    light.setLight(false);
                    break;
                case NORMAL:
                    this.type = type;
                    if (actionSplit.length > 1) {
                        // Only the exact text "1" lights the bowl. Any other second field leaves
                        // it unlit.
                        light.setLight("1".equals(actionSplit[1]));
                    } else {
                        light.setLight(true);
                    }
                    break;
                default:
                    light.setLight(true);
                    this.type = FireType.NORMAL;
                    break;
                }
            } else {
                light.setLight(true);
                this.type = FireType.NORMAL;
            }
        } else {
            light.setLight(true);
            this.type = FireType.NORMAL;
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return isLight() ? fireBowl : bowl;
    }
    
    @Override
    public void move() {
        // The light is registered here on the first frame, not in the constructor.
        if (init) {
            init();
        }
        if (isLight()) {
            fireBowl.step();
        }
        // Any flamethrower bullet overlapping the bowl lights it. Nothing in this class turns it
        // off again.
        for (final Bullet tempBullet : getGame().getGamePlayerBulletList()) {
            // Flamethrower bullets light the bowl.
            if (tempBullet instanceof FlamethrowerBullet) {
                if (Collision.hitCheck(this, tempBullet)) {
                    setLight(true);
                }
            }
        }
        switch (type) {
        case NORMAL:
            break;
        case WALK_BY_LEFT:
            // Lights once the player's x passes the bowl's middle. For example, with x 100 and
            // width 200 the threshold is 200. The `!isLight()` guard makes the sound play only
            // once.
            if (!isLight() && getGame().getGamePlayer().getXPosition() > getXPosition() + getWidth() / 2) {
                setLight(true);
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
        // The light itself is drawn only under the CREATE_LEVEL_EDITOR logic.
        if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
            light.print();
        }
        // The image is centred on the bowl's width and drawn upward from y. For example, a width
        // of 200 and an image width of 32 give an x offset of 84.
        draw.drawImage(animation, getXPosition(level) + getWidth() / 2 - animation.getWidth() / 2, getYPosition(level) - animation.getHeight(), false);
    }

    @Override
    public float getOpacity() {
        return light.getOpacity();
    }

    @Override
    public void setOpacity(float value) {
        light.setOpacity(value);
    }

    @Override
    public void setLight(boolean isLight) {
        light.setLight(isLight);
    }

    @Override
    public boolean isLight() {
        return light.isLight();
    }

    /**
     * Returns a rectangle that reaches one height above the position.
     */
    @Override
    public Rectangle getRectangle() {
        // Reuses the rectangle from `getOldRectangle` and widens it by the speeds. For example, y
        // 500, height 300 and y speed -4 give top 196 and height 304.
        final Rectangle rectangle = super.getOldRectangle();
        rectangle.x = getXPosition();
        rectangle.y = getYPosition() - (int) Math.abs(getySpeed()) - getHeight();
        rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
        rectangle.height = getHeight() + (int) Math.abs(getySpeed());
        return rectangle;
    }

    @Override
    public int getPrintOrder() {
        return 0;
    }

    /**
     * Visibility follows the light's area, not the bowl image.
     */
    @Override
    public boolean isOnScreen(NewLevel level) {
        return light.isOnScreen(level);
    }

    @Override
    public void init() {
        // The flag check means repeated calls add the light only once.
        if (init) {
            init = false;
            getGame().addForegroundObject(light);
        }
    }
}
