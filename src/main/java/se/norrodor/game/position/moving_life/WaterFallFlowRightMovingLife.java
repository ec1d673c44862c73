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
 * This moving life is a waterfall part that is flowing to the right. It falls down until it hits
 * ground, water or the bottom of the level.
 *
 * <p>It has only animations that are looping.
 *
 */
public class WaterFallFlowRightMovingLife extends MovingLife {
    /**
     * Head piece drawn at the spawn tile. Its height sets the spacing of all pieces below it.
     */
    private Animation animation;
    /**
     * One piece per free tile, counted from the spawn tile downward, so index 0 stands for the
     * spawn tile itself. The list follows the current free run.
     */
    private ArrayList<Animation> waterList;

    /**
     * Create the moving life and sets the properties.
     *
     * @param position
     *            The position to use.
     * @param game
     *            the game instance.
     */
    public WaterFallFlowRightMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WATER_FALL_RIGHT, game);
        setAnimation();
        // Building the list here gives print its pieces before the first regular move.
        move();
    }

    /**
     * Set the animation.
     *
     */
    private void setAnimation() {
        waterList = new ArrayList<Animation>();
        animation = getGame().getAnimation(16, 16, 129, 272, 8, 0.5,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    /**
     * @return the correct animation for the class
     */
    public Animation getCorrectAnimation() {
        return animation;
    }

    /**
     * Step the animations and make sure there is one water piece for every free tile below.
     */
    public void move() {
        NewLevel level = getGame().getLevel();
        NewWater water = getGame().getWater();
        int x = getX();
        int y = getY();
        int i = 0;
        animation.step();
        // Stops at the level bottom, at ground or at water. If the spawn tile is ground or water,
        // no piece is stepped. Pieces beyond a shorter free run are removed.
        while (y < level.getLevelHeight() && !level.isGround(x, y) && !water.isWater(x, y)) {
            y++;
            while (waterList.size() <= i) {
                waterList.add(getAnimation());
            }
            (waterList.get(i)).step();
            i++;
        }
        waterList.subList(i, waterList.size()).clear();
    }

    /**
     * Print the animation with some transparency (0.5) and print the animation.
     */
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        if (animation != null) {
            // Get the screen position.
            int xPos = getX() * NewTile.TILE_SIZE - level.getCamera().getXPosition();
            int yPos = getY() * NewTile.TILE_SIZE - level.getCamera().getYPosition();
            // Draw the image.
            draw.setOpacity(0.5f);
            draw.drawImage(animation, xPos, yPos, false);
            yPos += animation.getHeight();
            // Starts at 1 because piece 0 belongs to the spawn tile, which the head animation
            // already covers. Each later piece goes one head height lower.
            for (int i = 1; i < waterList.size(); i++) {
                Animation temp = waterList.get(i);
                draw.drawImage(temp, xPos, yPos, false);
                yPos += animation.getHeight();
            }
            draw.setOpacity(1.0f);
        }
    }

    private Animation getAnimation() {
        Animation animation = getGame().getAnimation(16, 16, 258, 272, 8, 0.5,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        return animation;
    }

    /**
     * @return 0
     */
    public int getPrintOrder() {
        return 0;
    }

    /**
     * @return always true to make sure that the water is working correct.
     */
    public boolean isNearScreen(NewLevel level, int dist) {
        return true;
    }

}
