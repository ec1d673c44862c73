/*
 * Draws a waterfall column made of a head animation at the start tile plus one animation per free
 * tile below it. move() rescans the column each call, growing or trimming the list of piece
 * animations and stepping all of them. The constructor calls move() once so the list is sized
 * before the first draw. print draws the head and pieces stacked one tile apart at half opacity.
 * isNearScreen always answers true, whatever the distance.
 */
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
 * Starting point for a waterfall that falls to the left.
 */
public class WaterFallFlowLeftMovingLife extends MovingLife {

    private Animation animation;
    /**
     * Holds one animation per free tile in the column; entry 0 belongs to the start row, where the
     * head is drawn instead.
     */
    private ArrayList<Animation> waterList;

    public WaterFallFlowLeftMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WATER_FALL_LEFT, game);
        this.setAnimation();
        // Sizes waterList at creation so the column can be drawn before the game first calls
        // move().
        this.move();
    }

    private void setAnimation() {
        waterList = new ArrayList<>();
        animation = this.getGame().getAnimation(16, 16, 129, 272, 8, 0.5, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void move() {
        NewLevel level = this.getGame().getLevel();
        NewWater water = this.getGame().getWater();
        int x = this.getX();
        int y = this.getY();
        int i = 0;
        animation.step();
        // The scan walks down tile rows from the start until ground, water or the level's bottom.
        // waterList follows the column length, so a column that later shortens drops its extra
        // pieces.
        for (; y < level.getLevelHeight() && !level.isGround(x, y) && !water.isWater(x, y); y++) {
            // New pieces are only created when the column grows, so existing pieces keep their
            // animation phase.
            while (waterList.size() <= i) {
                waterList.add(this.getAnimation());
            }
            (waterList.get(i)).step();
            i++;
        }
        // Removes pieces past the current length; if a column of 6 tiles shrinks to 4, entries 4
        // and 5 are removed.
        waterList.subList(i, waterList.size()).clear();
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();
        if (animation != null) {
            // Turns tile coordinates into screen pixels by multiplying by TILE_SIZE and
            // subtracting the camera position.
            int xPos = this.getX() * NewTile.TILE_SIZE - level.getCamera().getXPosition();
            int yPos = this.getY() * NewTile.TILE_SIZE - level.getCamera().getYPosition();
            draw.setOpacity(0.5f);
            draw.drawImage(animation, xPos, yPos, true);
            yPos += animation.getHeight();
            // Starts at 1 because the head already fills the start row. Each following piece is
            // placed one head height, 16 pixels, lower.
            for (int i = 1; i < waterList.size(); i++) {
                Animation temp = waterList.get(i);
                draw.drawImage(temp, xPos, yPos, true);
                yPos += animation.getHeight();
            }
            draw.setOpacity(1f);
        }
    }

    private Animation getAnimation() {
        // Pieces use a different region of the same sheet than the head, with the same size and
        // timing.
        return this.getGame().getAnimation(16, 16, 258, 272, 8, 0.5, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    @Override
    public int getPrintOrder() {
        // Returns 0 as this object's print order.
        return 0;
    }

    @Override
    public boolean isNearScreen(NewLevel level, int dist) {
        return true;
    }
}
