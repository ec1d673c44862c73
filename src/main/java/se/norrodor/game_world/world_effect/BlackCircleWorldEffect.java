/*
 * Draws a black circle around the player during world play and fills the screen around it with
 * four bands cut from the same tile image. It sets no opacity of its own before drawing, so every
 * piece uses the Draw object's current opacity. At the end it resets opacity to full. move steps
 * the circle animation and re-applies the player's position, which print then reads to place the
 * circle over the player.
 */
package se.norrodor.game_world.world_effect;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BlackCircleWorldEffect extends WorldEffect {
    /**
     * blackCircle is the only animation advanced in move. The four band animations stay fixed and
     * are stretched into place by drawFixedSize.
     */
    private Animation blackCircle, left, right, up, down;

    public BlackCircleWorldEffect(GameWorld gameWorld) {
        super(WorldEffectType.BLACK_CIRCLE, gameWorld);

        setAnimation();
    }

    private void setAnimation() {
        blackCircle = getGameWorld().getAnimation(64, 64, 0, 0, 6, 0.25, getGameWorld().getImage(ImageParameters.WORLD_EFFECT_TILE01));
        left = getGameWorld().getAnimation(1, 1, 0, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_EFFECT_TILE01));
        right = getGameWorld().getAnimation(1, 1, 0, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_EFFECT_TILE01));
        up = getGameWorld().getAnimation(1, 1, 0, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_EFFECT_TILE01));
        down = getGameWorld().getAnimation(1, 1, 0, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_EFFECT_TILE01));
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        WorldLevel level = getGameWorld().getLevel();
        WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

        if (getGameWorld().isLogic(Logic.WORLD_GAME)) {
            int x = (int) worldPlayer.getXPosition(getCorrectAnimation(), level);
            // An example of the vertical offset: a reported y of 100, a 32-high player and a
            // 64-high circle give 100 - 16 + 32 = 116.
            double y = (int) worldPlayer.getYPosition(getCorrectAnimation(), level) - worldPlayer.getHeight() / 2;
            y = y + (blackCircle.getHeight() / 2);

            draw.drawImage(blackCircle, x, (int) y, false);

            // Left and right bands cover the circle's own rows, from the screen edge to the circle
            // and from the circle's right side onward.
            draw.drawFixedSize(left, 0, (int) y, x, blackCircle.getHeight(), false);
            draw.drawFixedSize(right, x + blackCircle.getWidth(), (int) y, LogicSwitch.GAME_WIDTH - x + blackCircle.getWidth(), blackCircle.getHeight(), false);

            // Top band begins one pixel above the screen to meet y. Bottom band begins below the
            // circle and reaches one pixel past the screen's bottom, closing the frame.
            draw.drawFixedSize(up, 0, -1, LogicSwitch.GAME_WIDTH, (int) y + 1, false);
            draw.drawFixedSize(down, 0, (int) (blackCircle.getHeight() + y), LogicSwitch.GAME_WIDTH, (int) (LogicSwitch.GAME_HEIGHT - (blackCircle.getHeight() + y) + 1), false);

            draw.setOpacity(1);
        }
    }

    /**
     * Always the circle animation; the player's x and y are computed against it.
     */
    private Animation getCorrectAnimation() {
        return blackCircle;
    }

    @Override
    public void move() {
        blackCircle.step();

        getGameWorld().getWorldPlayer().setPosition(getGameWorld().getWorldPlayer());
    }
}
