package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * This is a piece of water that are running to the left. It follows the ground and only the ground.
 * When the ground is not continuing it will stop.
 *
 * The water is only images.
 *
 */
public class WaterGroundFlowLeftMovingLife extends MovingLife {
    // The animation to use for the whole piece.
    private Animation animation;
    // A list of animation so that it is possible to run all the water drops one after another.
    private ArrayList<Animation> waterList;

    /**
     * Create the moving life and sets the properties.
     *
     * @param position
     *            The position to use.
     * @param game
     *            the game instance.
     */
    public WaterGroundFlowLeftMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WATER_GROUND_LEFT, game);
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
        // Only its width and the null check are used when printing. Each piece is its own
        // instance, so each one steps separately.
        animation = getGame().getAnimation(16, 3, 31, 344, 8, 0.5,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    /**
     * @return the correct animation for the class
     */
    public Animation getCorrectAnimation() {
        return animation;
    }

    /**
     * Make sure there is one water piece for every ground tile to the left and step them all.
     */
    public void move() {
        NewLevel level = getGame().getLevel();
        int x = getX();
        int y = getY();
        int i = 0;
        // Each step needs ground at the current tile, x not below zero, and isAll false for the
        // tile one up and one to the left. Piece 0 stands for the spawn tile. The list only grows,
        // so pieces beyond a shorter run stay in it and are still drawn.
        while (level.isGround(x, y) && x >= 0 && !level.isAll(x - 1, y - 1)) {
            x--;
            while (waterList.size() <= i) {
                waterList.add(getAnimation());
            }
            (waterList.get(i)).step();
            i++;
        }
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
            int yPos = getYPosition(animation, level);
            // Draw the image.
            draw.setOpacity(0.5f);
            // Pieces are drawn mirrored at the spawn row, starting at the spawn column and going
            // left one animation width (16) at a time.
            for (Animation temp : waterList) {
                draw.drawImage(temp, xPos, yPos, true);
                xPos -= animation.getWidth();
            }
            draw.setOpacity(1.0f);
        }
    }

    private Animation getAnimation() {
        Animation animation = getGame().getAnimation(16, 3, 31, 344, 8, 0.5,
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
