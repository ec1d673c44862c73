/*
 * Pulses a red full-screen overlay between a light opacity and a dark one, and plays a sound each
 * time the light end is reached. Once the level end reports the level as ended, the overlay fades
 * to zero instead.
 */
package se.norrodor.game.foreground_effect;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class RedAlertForegroundEffect extends ForegroundEffect {

    private static float RATE = 0.01f;
    private static float DARK_RED = 0.4f;
    private static float LIGHT_RED = 0.1f;
    private Animation red;
    private float opacity;
    private boolean toDark;

    public RedAlertForegroundEffect(Game game) {
        super(game, ForegroundEffectType.RED_ALERT);
        setAnimation();
    }

    private void setAnimation() {
        this.red = getGame().getAnimation(AnimationType.COLOR_RED);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        draw.setOpacity(opacity);
        draw.drawFixedSize(red, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
        draw.setOpacity(1.0f);
    }

    @Override
    public void move() {
        // Ending takes priority over pulsing; at 0.01 a tick, a fade from 0.4 takes about 40
        // ticks.
        if (getGame().getLevel().getLevelEnd().isEnd()) {
            opacity = (float) NumberUtil.getCloserTo(0.0, opacity, RATE);
        } else if (toDark) {
            opacity = (float) NumberUtil.getCloserTo(DARK_RED, opacity, RATE);
            // Opacity starts at 0 with toDark false, so the first ticks move it toward 0.1; after
            // that the pulse turns toward 0.4.
            if (opacity == DARK_RED) {
                toDark = false;
            }
        } else {
            opacity = (float) NumberUtil.getCloserTo(LIGHT_RED, opacity, RATE);
            if (opacity == LIGHT_RED) {
                toDark = true;
                getGame().addSound(SoundEffectParameters.CHECKPOINT);
            }
        }
    }

}
