/*
 * A short one-shot water effect from the effect tile sheet. move steps its non-looping animation
 * once per tick and flags the object for removal when the animation reports its last frame. Until
 * then, print draws the current frame at the object's position.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WaterWorldObject extends WorldObject {

    private Animation water;

    public WaterWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.WATER, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        water = getGameWorld().getAnimation(16, 5, 267, 199, 12, .5f, getGameWorld().getImage(ImageParameters.EFFECT_TILE01));
        // With looping off, the effect runs once, so the last-frame check in move ends the object
        // instead of letting it repeat.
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
