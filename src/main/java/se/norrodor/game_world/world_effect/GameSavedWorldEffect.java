/*
 * Shows the localized game-saved text centered on screen: it fades in, holds, then fades out and
 * flags itself for removal. move drives a two-phase state kept in fadeIn, opacity and duration.
 * print only draws the text at the current opacity.
 */
package se.norrodor.game_world.world_effect;

import se.norrodor.game_world.GameWorld;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class GameSavedWorldEffect extends WorldEffect {
    /**
     * The fade-out step per move is half the fade-in step, so leaving takes about twice as long as
     * arriving.
     */
    private static float RATE = 0.05F, FADE_IN_RATE = 0.1F;

    private ElfText gameSaved;

    private float opacity;
    private boolean fadeIn;
    private int duration;

    public GameSavedWorldEffect(GameWorld gameWorld) {
        super(WorldEffectType.GAME_SAVED, gameWorld);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        gameSaved = getGameWorld().getText(getGameWorld().getLocalization("menu-game-saved"), FontType.LARGE_FONT, -1, true);
    }

    private void setProperties() {
        opacity = 0F;
        fadeIn = true;
        // Counted down only while opacity is clamped at 1, including the tick that first reaches
        // 1, so the text holds at full opacity for 30 moves.
        duration = 30;
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();

        // Centering example: a 100-wide text on a 320-wide screen starts at x 110.
        int x = LogicSwitch.GAME_WIDTH / 2 - gameSaved.getWidth() / 2;
        int y = LogicSwitch.GAME_HEIGHT / 2 - gameSaved.getHeight() / 2;

        draw.setOpacity(opacity);
        gameSaved.print(x, y);

        draw.setOpacity(1);
    }

    @Override
    public void move() {
        if (fadeIn) {
            opacity += FADE_IN_RATE;
            if (opacity >= 1F) {
                opacity = 1F;
                duration--;

                if (duration <= 0) {
                    fadeIn = false;
                }
            }
        } else {
            opacity -= RATE;
            if (opacity <= 0F) {
                opacity = 0F;
                setRemove(true);
            }
        }
    }
}
