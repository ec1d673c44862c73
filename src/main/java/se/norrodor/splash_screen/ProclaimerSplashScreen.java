/*
 * Shows a localized proclaimer header and wrapped body text on black, under a dark GameEffect
 * overlay. After 450 move() ticks, or on start, fire, jump or select, the overlay's dark target is
 * set to 1 with a short vibration. Once the overlay is fully dark, the screen registers itself as
 * the LoadAction and moves on to RetroHostaSplashScreen. Unlike the game-over screen, it plays no
 * music and does not map screen touches to a key.
 */
package se.norrodor.splash_screen;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.GameEffect;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class ProclaimerSplashScreen extends SplashScreen implements LoadAction {

    private Animation black;
    private ElfText text;
    private ElfText header;
    private GameEffect effect;

    private int duration;

    public ProclaimerSplashScreen(LogicSwitchAccessor accessor) {
        super(accessor);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        this.black = getAnimation(AnimationType.COLOR_BLACK);
    }

    private void setProperties() {
        this.header = getText(getLocalization("proclaimer-header"), FontType.NORMAL_FONT, -1, true);
        this.text = getText(getLocalization("proclaimer-text"), FontType.NORMAL_FONT, LogicSwitch.GAME_WIDTH - 50, true);
        this.duration = 450;

        this.effect = getNewGameEffect();
        this.effect.setDark();
    }

    public void print() {
        final Draw draw = getDraw();

        draw.drawFixedSize(black, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);

        // The header's y is taken from the body text's height, so it sits 20 px above the body's
        // top however long the body is.
        header.print(LogicSwitch.GAME_WIDTH / 2, LogicSwitch.GAME_HEIGHT / 2 - text.getTotalHeight() / 2 - 20, true);

        text.print(LogicSwitch.GAME_WIDTH / 2, LogicSwitch.GAME_HEIGHT / 2 - text.getTotalHeight() / 2, true);

        this.effect.print();
    }


    public void move() {
        final KeyInput keyInput = getInput().getKeyInput();

        getController().setScreenControllerState(ScreenControllerState.SKIP);

        duration--;

        // Only the first trigger sets the target and vibrates, because later ticks skip this block
        // once the target is 1.
        if (effect.getToDarkOpac() != 1.0d) {
            if (duration <= 0) {
                this.effect.setToDarkOpac(1.0d);
                vibrate(100);
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP, KeyParameters.KEY_SELECT)) {
                this.effect.setToDarkOpac(1.0d);
                vibrate(100);
            }
        }

        effect.move();

        // Unlike the game-over screen, this waits only for the overlay and not for any music
        // volume.
        if (this.effect.getToDarkOpac() == 1.0d && this.effect.getDarkOpac() == 1.0d) {
            setLogic(this);
            setCurrentMovePrintLogic(new RetroHostaSplashScreen(getAccessor()));
            getController().hideController();
        }

    }


    public void reset() {
        setProperties();
    }

    public void loadAction() {

    }

    public boolean isSkip() {
        return true;
    }

    public Logic getNewLogic() {
        return Logic.SPLASH_SCREEN;
    }

    public boolean isPrint() {
        return !isSkip();
    }

}
