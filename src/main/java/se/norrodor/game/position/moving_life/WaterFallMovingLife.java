package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * This is a water fall that falls down from a spawn point until it hits ground, water or the
 * bottom of the level.
 *
 */
public class WaterFallMovingLife extends MovingLife {
    // The animation for the water fall on the ground.
    private Animation waterfallBottom;
    // The animation for the start of the water fall.
    private Animation waterfallStart;
    // The falling pieces of the water fall, one for every free tile below the start.
    private ArrayList<Animation> waterFallList;

    /**
     * Create the moving object and set all parameters.
     *
     * @param position
     *            The position of the class.
     * @param game
     *            The game to use.
     */
    public WaterFallMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WATER_FALL, game);
        setAnimation();
        // setProperties ends with a call to move, so the fall pieces exist before the first print.
        setProperties();
    }

    /**
     * Set the animation for the class using the image sheet.
     *
     */
    private void setAnimation() {
        waterfallBottom = getGame().getAnimation(48, 16, 0, 255, 8, 0.5,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        waterfallStart = getGame().getAnimation(16, 2, 31, 348, 8, 0.5,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        waterFallList = new ArrayList<Animation>();
    }

    /**
     * Set some properties.
     *
     */
    private void setProperties() {
        setMaxYSpeed(11);
        setAccelerateY(1);
        setGravity(true);
        move();
    }

    /**
     * Get the correct animation at the moment.
     *
     * @return the animation that is used at specific time.
     */
    public Animation getCorrectAnimation() {
        return waterfallStart;
    }

    /**
     * Make sure that the current animation is played and the number of fall pieces matches the
     * distance down to the first obstacle. All fall pieces get the frame of the bottom animation.
     */
    public void move() {
        NewLevel level = getGame().getLevel();
        NewWater water = getGame().getWater();
        // Only these two are stepped. The fall pieces copy the bottom's frame at the end of move,
        // which keeps them in step with it.
        waterfallBottom.step();
        waterfallStart.step();
        int x = getX();
        int y = getY();
        int i = 0;
        // i counts tiles below the start. Both y and i are raised before the check, so the start
        // tile itself is never tested.
        while (y < level.getLevelHeight()) {
            y++;
            i++;
            if (level.isGround(x, y) || water.isWater(x, y)) {
                // Change to the correct size since it can be within a ground.
                while (waterFallList.size() >= i && waterFallList.size() > 0) {
                    waterFallList.remove(waterFallList.size() - 1);
                }
                break;
            }
            // Adds at most one piece per tile, so a gap that has grown is filled in the same call.
            if (i >= waterFallList.size()) {
                waterFallList.add(getNewWaterFallAnimation());
            }
        }
        for (Animation animation : waterFallList) {
            animation.setFrame(waterfallBottom);
        }
    }

    /**
     * Create a new water fall animation and return it.
     *
     * @return the new animation.
     */
    public Animation getNewWaterFallAnimation() {
        Animation animation = getGame().getAnimation(16, 16, 0, 272, 8, 0.5,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        return animation;
    }

    /**
     * Print the whole water fall using all the animation.
     */
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.setOpacity(0.5f);
        int x = getX() * NewTile.TILE_SIZE - level.getCamera().getXPosition();
        int y = getYPosition(waterfallStart, level);
        // Print the start.
        draw.drawImage(waterfallStart, x, y, false);
        y += waterfallStart.getHeight();
        // Print all the fall pieces.
        for (Animation animation : waterFallList) {
            draw.drawImage(animation, x, y, false);
            y += animation.getHeight();
        }
        // The bottom is 48 wide and the pieces are 16 wide. Moving it 16 to the left centres it
        // under the fall, overhanging one tile on each side.
        x -= 16;
        // Print the bottom.
        draw.drawImage(waterfallBottom, x, y, false);
        draw.setOpacity(1.0f);
    }

    /**
     * @return 0
     */
    public int getPrintOrder() {
        return 0;
    }

    /**
     * @return always true to make sure that the water spawns works correct.
     */
    public boolean isNearScreen(NewLevel level, int dist) {
        return true;
    }

}
