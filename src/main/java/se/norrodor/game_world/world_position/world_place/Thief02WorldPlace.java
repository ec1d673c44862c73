/*
 * Shows a chest place and only calls action() while the chest is on its first frame. The chest
 * starts on its last frame when the current game has the HAS_BAZOOKA_GUN item. That last frame
 * also hides the place name in print().
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Thief02WorldPlace extends WorldPlace {

    // statics
    private static String PLACE_NAME = "place-name-thief02";

    // animation
    private Animation chest;

    public Thief02WorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
        super(levelName, PLACE_NAME, WorldPlaceType.THIEF02, position, null, gameWorld);
        setAnimation();
        // setProperties() reads the chest animation, so setAnimation() must run first or the chest
        // would still be null.
        setProperties();
    }

    // property methods
    private void setProperties() {
        setWidth(24);
        setHeight(12);
        if (getGameWorld().getCurrentGame().hasItem(ItemIdentifier.HAS_BAZOOKA_GUN)) {
            // If the item is already owned, starting on the last frame means move() never calls
            // action() again.
            chest.setLastFrame();
        }
    }

    // animation methods
    private void setAnimation() {
        chest = getGameWorld().getAnimation(24, 12, 113, 0, 2, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01));
    }

    @Override
    public void move() {
        // Once the chest leaves its first frame, action() stops firing and only the place name
        // keeps moving.
        if (chest.isFirstFrame()) {
            action();
        }
        movePlaceName();
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        WorldLevel level = getGameWorld().getLevel();
        int x = (int) getXPosition(chest, level);
        int y = (int) getYPosition(chest, level);
        draw.drawImage(chest, x, y, false);
        // The place name is drawn only until the chest reaches its last frame.
        if (!chest.isLastFrame()) {
            printPlaceName();
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return chest;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE01);
    }

}
