/*
 * A still item drawn from the item tile sheet that marks itself for removal once it is no longer
 * on screen. setProperties is empty, so only the animation set in the constructor shapes it.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class KeyWorldObject extends WorldObject {

    private Animation key;

    public KeyWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.KEY, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        key = getGameWorld().getAnimation(8, 13, 49, 45, 1, 1f, getGameWorld().getImage(ImageParameters.ITEM_TILE01));
    }

    private void setProperties() {

    }
    @Override
    public void move() {
        // The check uses the key's own animation against the current level, so moving the view
        // away from the key is enough to flag it for removal.
        if (!isOnScreen(key, getGameWorld().getLevel())) {
            setRemove(true);
        }
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        draw.drawImage(key, this, getGameWorld().getLevel());
    }

    @Override
    public Animation getCorrectAnimation() {
        return key;
    }
}
