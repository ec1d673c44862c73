/*
 * Draws a full-screen darkness tile whose opacity rises by a fixed step each tick until it reaches
 * full opacity; lightningEffect drops it back to zero to give a flash. move() changes the opacity,
 * and print() draws the tile with it and then restores full opacity so later drawing is
 * unaffected.
 */
package se.norrodor.game.foreground_effect;

import se.norrodor.game.Game;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class DarknessForegroundEffect extends ForegroundEffect {

    private static double RATE = 0.05;
    private static double DRAK_OPACITY = 1;
    private Animation darkness;
    private float opacity;

    public DarknessForegroundEffect(Game game) {
        super(game, ForegroundEffectType.DARKNESS);
        setAnimation();
    }

    private void setAnimation() {
        this.darkness = getGame()
                .getAnimation(
                        480,
                        240,
                        0,
                        0,
                        1,
                        1.0,
                        getGame().getImage(
                                ImageParameters.FOREGROUND_EFFECT_TILE01));
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        draw.setOpacity(opacity);
        // The tile is drawn from one pixel outside the top-left corner and is two wider and two
        // taller than the game area, so it covers every edge.
        draw.drawFixedSize(darkness, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
        draw.setOpacity(1.0f);
    }

    @Override
    public void move() {
        // Opacity starts at 0, the field default, so at 0.05 per tick it takes about 20 ticks to
        // grow fully dark.
        if (opacity < DRAK_OPACITY) {
            opacity += RATE;
        }
    }

    public void lightningEffect() {
        opacity = 0;
    }

}
