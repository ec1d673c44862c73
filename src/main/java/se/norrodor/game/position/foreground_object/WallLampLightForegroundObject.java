/*
 * Draws a lamp's light on a wall as a foreground overlay that switches between a lit sprite and a
 * black fill, both at the lit sprite's size. It is drawn at the opacity the darkness base class
 * supplies. The constructor builds both animations and then sizes the object from the light
 * animation; move and init do nothing, so the object stays fixed. print, getCorrectAnimation and
 * getCorrectImage all choose lit or dark through isLight.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class WallLampLightForegroundObject extends AbstractDarknessForegroundObject {
    
    private Animation darkness;
    private Animation light;
    
    public WallLampLightForegroundObject(Position position, Game game) {
        super(position, game);

        // Must run before setProperties, which reads the light animation's size.
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        light = getGame().getAnimation(96, 128, 160, 0, 1, 1.0, getGame().getImage(ImageParameters.SHADER_TILE01));
        darkness = getGame().getAnimation(AnimationType.COLOR_BLACK);
    }

    private void setProperties() {
        setWidth(light.getWidth());
        setHeight(light.getHeight());
    }

    @Override
    public void move() {

    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        
        draw.setOpacity(getOpacity());
        if (isLight()) {
            draw.drawImage(light, getXPosition(level), getYPosition(level), false);
        } else {
            // The black animation is stretched to the light's width and height, so the dark patch
            // covers exactly the area the light would.
            draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), light.getWidth(), light.getHeight(), false);
        }
        // Restores full opacity so later draws on the shared Draw are not faded.
        draw.setOpacity(1.0f);
    }

    @Override
    public Animation getCorrectAnimation() {
        return isLight() ? light : darkness;
    }

    @Override
    public ElfImage getCorrectImage() {
        return isLight() ?
                getGame().getImage(ImageParameters.SHADER_TILE01) : 
                getGame().getImage(ImageParameters.COLOR_MAP);
    }

    @Override
    public ForegroundObjectType getType() {
        return ForegroundObjectType.LARGE_LIGHT;
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isOnScreen(NewLevel level) {
        return isLightOnScreen(this, level);
    }


}
