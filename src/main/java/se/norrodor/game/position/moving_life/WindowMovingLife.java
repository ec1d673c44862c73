package se.norrodor.game.position.moving_life;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.ContainerGlassMovingObject;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * This class is a window that can be placed in the background of a level.
 *
 * The window is a background life and can be set to the size that is needed. An action can be
 * used to set the size of the window. The window is built from 16x16 pieces so it works for any
 * size. It can be just add as normal life and it do not have any move.
 *
 */
public class WindowMovingLife extends MovingLife {
    // The glass in the middle of the window
    private Animation glass;
    // The window images
    private Animation top;
    private Animation topLeft;
    private Animation topRight;
    private Animation bottom;
    private Animation bottomLeft;
    private Animation bottomRight;
    private Animation left;
    private Animation right;

    /**
     * Every window has a different size so the action is used. In the action there should be the
     * width and the height that should be used when creating this window.
     *
     * @param position
     *            The position of the window.
     * @param game
     *            The game for the moving life.
     * @param action
     *            The action in the format 'width,height', or null for the default size
     */
    public WindowMovingLife(Position position, Game game, String action) {
        super(position, MovingLifeType.WINDOW, game);
        // Must run before setProperties, which reads the action to get the size.
        setAction(action);
        setAnimation();
        setProperties();
    }

    /**
     * The image is fixed, do not use any animation.
     *
     */
    private void setAnimation() {
        top = getGame().getAnimation(16, 16, 16, 393, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        topLeft = getGame().getAnimation(16, 16, 0, 393, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        topRight = getGame().getAnimation(16, 16, 32, 393, 1, 1,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        bottom = getGame().getAnimation(16, 16, 16, 425, 1, 1,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        bottomLeft = getGame().getAnimation(16, 16, 0, 425, 1, 1,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        bottomRight = getGame().getAnimation(16, 16, 32, 425, 1, 1,
                getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        left = getGame().getAnimation(16, 16, 0, 409, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        right = getGame().getAnimation(16, 16, 32, 409, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
        glass = getGame().getAnimation(AnimationType.COLOR_WHITE);
    }

    /**
     * Get the size of the window from the action, 'width,height' are expected. If the action is
     * null then 48 - 32 are set as default.
     *
     */
    private void setProperties() {
        if (getAction() == null) {
            setWidth(48);
            setHeight(32);
        } else {
            // Get the width and the height.
            String[] array = getAction().split(",");
            // The action must hold two integers separated by a comma. A non-number makes parseInt
            // throw NumberFormatException, and a missing comma makes array[1] throw
            // ArrayIndexOutOfBoundsException.
            setWidth(Integer.parseInt(array[0]));
            setHeight(Integer.parseInt(array[1]));
        }
    }

    /**
     * @return the top left animation.
     */
    @Override
    public Animation getCorrectAnimation() {
        return topLeft;
    }

    @Override
    public void move() {
        // The window cannot move.
    }

    /**
     * Remove the window and generate glass shards in its place.
     *
     */
    public void breakWindow() {
        int startX = 0, startY = 0;
        setRemove(true);
        getGame().addSound(SoundEffectParameters.GLASS_BREAK);
        // One shard per 16x16 cell. The default 48x32 window gives 3 by 2 = 6 shards.
        for (int i = startX; i < getWidth() + startX; i += 16) {
            for (int j = startY; j < getHeight() + startY; j += 16) {
                ContainerGlassMovingObject glass = new ContainerGlassMovingObject(getGame(), this,
                        getGame().getRandom().nextInt(4) + 2);
                glass.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
                glass.setySpeed(-getGame().getRandom().nextDouble() * 6);
                // These offsets place each shard on its own cell, measured from the window's
                // bottom centre, which matches where print draws the cells.
                glass.addMoveScreenX(-getWidth() / 2 + i);
                glass.addMoveScreenY(-getHeight() + j);
                getGame().addMovingObject(glass);
            }
        }
    }

    /**
     * Render the window. Render the glass in the middle first and then the window frame on top of
     * that.
     *
     */
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        // Get the position of the window.
        int x = getXPosition(getGame().getLevel()) - getWidth() / 2;
        int y = getYPosition(getGame().getLevel()) - getHeight();
        draw.setOpacity(0.5f);
        // The glass fills the whole rectangle at half opacity beneath the frame. Opacity is reset
        // before the frame pieces so they draw fully opaque.
        draw.drawFixedSize(glass, x, y, getWidth(), getHeight(), false);
        draw.setOpacity(1.0f);
        // Width and height should be multiples of 16. The corner and side checks compare against
        // getWidth() - 16 and getHeight() - 16, so other sizes leave the right column or bottom
        // row without its pieces. Example: the default 48x32 gives a top row and a bottom row of
        // three pieces each, with no middle rows.
        for (int i = 0; i < getWidth(); i += 16) {
            for (int j = 0; j < getHeight(); j += 16) {
                // Print the correct animation depending if it is top, bottom, left or right.
                if (j == 0) {
                    if (i == 0) {
                        draw.drawImage(topLeft, x + i, y + j, false);
                    } else if (i == getWidth() - 16) {
                        draw.drawImage(topRight, x + i, y + j, false);
                    } else {
                        draw.drawImage(top, x + i, y + j, false);
                    }
                } else if (j == getHeight() - 16) {
                    if (i == 0) {
                        draw.drawImage(bottomLeft, x + i, y + j, false);
                    } else if (i == getWidth() - 16) {
                        draw.drawImage(bottomRight, x + i, y + j, false);
                    } else {
                        draw.drawImage(bottom, x + i, y + j, false);
                    }
                } else {
                    // Inner cells get no piece, so the glass shows through.
                    if (i == 0) {
                        draw.drawImage(left, x + i, y + j, false);
                    } else if (i == getWidth() - 16) {
                        draw.drawImage(right, x + i, y + j, false);
                    }
                }
            }
        }
    }

    /**
     * @return -1 since this should be background.
     */
    @Override
    public int getPrintOrder() {
        return -1;
    }
}
