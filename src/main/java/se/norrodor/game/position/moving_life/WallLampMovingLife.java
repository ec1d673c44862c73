/*
 * A small lamp sprite paired with a WallLampLightForegroundObject that carries its light. The
 * darkness methods pass opacity and the light flag through to that object. The lamp takes the
 * light's size and uses the light for its on-screen test. The first move() or init() call adds the
 * light to the game's foreground objects, once. print draws the light itself only while the level
 * editor logic is active.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.WallLampLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

/**
 * Wall lamp that lights the room.
 */
public class WallLampMovingLife extends MovingLife implements DarknessInterface {

    /**
     * Guards the single registration of the light as a foreground object.
     */
    private boolean init;
    private Animation lightSource;
    private WallLampLightForegroundObject light;

    public WallLampMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WALL_LAMP, game);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        lightSource = this.getGame().getAnimation(9, 14, 159, 259, 2, 1, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
    }

    private void setProperties() {
        init = true;
        this.setMoveScreenX(0);
        this.setMoveScreenY(0);
        light = new WallLampLightForegroundObject(this, this.getGame());
        // The light is raised by half its height so that it is centred vertically on the lamp.
        light.addMoveScreenY(-light.getHeight() / 2);
        // The lamp takes the light's size, so its bounds cover the whole lit area rather than the
        // small sprite.
        this.setWidth(light.getWidth());
        this.setHeight(light.getHeight());
        light.setLight(true);
    }

    @Override
    public Animation getCorrectAnimation() {
        return lightSource;
    }

    @Override
    public void move() {
        if (init) {
            this.init();
        }
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();
        Animation animation = this.getCorrectAnimation();
        if (this.getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
            light.print();
        }
        // The sprite is centred horizontally within the light's width and vertically on the lamp's
        // y position.
        draw.drawImage(animation, this.getXPosition(level) + this.getWidth() / 2 - animation.getWidth() / 2, this.getYPosition(level) - animation.getHeight() / 2, false);
    }

    @Override
    public float getOpacity() {
        return light.getOpacity();
    }

    @Override
    public void setOpacity(float opacity) {
        light.setOpacity(opacity);
    }

    @Override
    public void setLight(boolean light) {
        this.light.setLight(light);
    }

    @Override
    public boolean isLight() {
        return light.isLight();
    }

    @Override
    public Rectangle getRectangle() {
        // Reuses the object from getOldRectangle and widens it by the current speeds. y is moved
        // up by half the height to match the light's offset; with height 100 and no speed, the
        // rectangle starts 50 above the y position and is 100 tall.
        Rectangle rectangle = super.getOldRectangle();
        rectangle.x = this.getXPosition();
        rectangle.y = this.getYPosition() - (int) Math.abs(this.getySpeed()) - this.getHeight() / 2;
        rectangle.width = this.getWidth() + (int) Math.abs(this.getxSpeed());
        rectangle.height = this.getHeight() + (int) Math.abs(this.getySpeed());
        return rectangle;
    }

    @Override
    public int getPrintOrder() {
        // Returns 0 as this object's print order.
        return 0;
    }

    @Override
    public boolean isOnScreen(NewLevel level) {
        // Visibility follows the light, so the lamp counts as on screen whenever any of its lit
        // area is.
        return light.isOnScreen(level);
    }

    @Override
    public void init() {
        // The flag makes repeated calls harmless, whether they come from move() or from outside.
        if (init) {
            init = false;
            this.getGame().addForegroundObject(light);
        }
    }
}
