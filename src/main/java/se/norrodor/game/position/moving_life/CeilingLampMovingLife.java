/*
 * A ceiling lamp that owns a light foreground object and hands all darkness and opacity calls on
 * to it. The lamp's size is copied from the light, so the lamp counts as on screen whenever its
 * light does. On its first move the light is registered once with the game's foreground objects.
 * The lamp image is drawn centred across that width, and the light itself is drawn here only in
 * the level editor.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.foreground_object.CeilingLampLightForegroundObject;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

public class CeilingLampMovingLife
    extends MovingLife
    implements DarknessInterface
{

    private Animation lamp;
    private CeilingLampLightForegroundObject light;

    /**
     * True until init has added the light to the game, which keeps it from being added twice.
     */
    private boolean init;

    public CeilingLampMovingLife(Position position, Game game)
    {
        super(position, MovingLifeType.CEILING_LAMP, game);
        setAnimation();
        setProperties();
    }

    private void setAnimation()
    {
        lamp = getGame().getAnimation(17, 12, 178, 259, 2, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
    }

    private void setProperties()
    {
        init = true;
        setMoveScreenX(0);
        setMoveScreenY(0);

        // The light is built with this lamp, so the lamp's position must be set before this line.
        light = new CeilingLampLightForegroundObject(this, getGame());

        light.addMoveScreenY(0);

        // The lamp takes the light's size, so its box is as large as the lit area, not the small
        // lamp image.
        setWidth(light.getWidth());
        setHeight(light.getHeight());

        light.setLight(true);
    }

    @Override
    public Animation getCorrectAnimation()
    {
        return this.lamp;
    }

    @Override
    public void move()
    {
        if (init)
        {
            init();
        }
    }

    @Override
    public void print()
    {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        Animation animation = getCorrectAnimation();

        if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR))
        {
            // Outside the editor, the light is drawn as a registered foreground object, not from
            // here.
            light.print();
        }
        // The lamp image is centred across the light's width. For example, width 60 and image
        // width 16 give x + 30 - 8 = x + 22.
        draw.drawImage(animation, getXPosition(level) + getWidth() / 2 - animation.getWidth() / 2, getYPosition(level), false);
    }

    @Override
    public float getOpacity()
    {
        return light.getOpacity();
    }

    @Override
    public void setOpacity(float opacity)
    {
        light.setOpacity(opacity);
    }

    @Override
    public void setLight(boolean light)
    {
        this.light.setLight(light);
    }

    @Override
    public boolean isLight()
    {
        return this.light.isLight();
    }

    @Override
    public Rectangle getRectangle()
    {
        // Reuses the rectangle object from getOldRectangle instead of creating a new one, then
        // grows it by the absolute speed on each axis, reaching upward on y.
        Rectangle rectangle = super.getOldRectangle();

        rectangle.x = this.getXPosition();
        rectangle.y = this.getYPosition() - (int) Math.abs(this.getySpeed());
        rectangle.width = this.getWidth() + (int) Math.abs(this.getxSpeed());
        rectangle.height = this.getHeight() + (int) Math.abs(this.getySpeed());
        return rectangle;
    }

    @Override
    public int getPrintOrder()
    {
        return 0;
    }

    @Override
    public boolean isOnScreen(NewLevel level)
    {
        // On-screen status follows the light, so the lamp stays active while any part of its light
        // is visible.
        return light.isOnScreen(level);
    }

    @Override
    public void init()
    {
        // Called every move until it runs once; afterwards the flag makes each call do nothing.
        if (init)
        {
            init = false;
            getGame().addForegroundObject(light);
        }
    }
}
