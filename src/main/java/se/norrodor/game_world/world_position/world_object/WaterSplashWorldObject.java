/*
 * A one-shot splash effect built from the effect tile sheet. Each move advances its animation one
 * step, and the object flags itself for removal once the last frame is reached. print draws the
 * current frame at the object's position.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WaterSplashWorldObject extends WorldObject {

    private Animation water;

    public WaterSplashWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.WATER_SPLASH, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        water = getGameWorld().getAnimation(32, 69, 0, 0, 16, 1f, getGameWorld().getImage(ImageParameters.EFFECT_TILE01));
        // Looping is turned off so the splash plays once and stops on its last frame, which is
        // what move waits for before flagging removal.
        water.setLoop(false);
    }

    private void setProperties() {
        setRemove(false);
    }

    @Override
    public void move() {
        water.step();
        if (water.isLastFrame()) {
            setRemove(true);
        }
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        draw.drawImage(water, this, getGameWorld().getLevel());
    }

    @Override
    public Animation getCorrectAnimation() {
        return water;
    }
}
