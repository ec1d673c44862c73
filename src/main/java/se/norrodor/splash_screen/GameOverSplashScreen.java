/*
 * Shows a black screen with a wrapped game-over message under a dark GameEffect overlay, and plays
 * the game-over music once. Each move() counts down from 450 ticks. A timeout or one of four keys
 * sets the overlay's dark target to 1, and a key press also fades the music to 0 at the overlay's
 * dark rate. When the overlay is fully dark and the music volume has reached its target, the
 * screen registers itself as the LoadAction and hands control to MainMenu2.
 */
package se.norrodor.splash_screen;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.GameEffect;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.menu.MainMenu2;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class GameOverSplashScreen extends SplashScreen implements LoadAction {

    private Animation black;
    private ElfText text;
    private GameEffect effect;

    private int duration;
    private boolean init;

    public GameOverSplashScreen(LogicSwitchAccessor accessor) {
        super(accessor);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        this.black = getAnimation(AnimationType.COLOR_BLACK);
    }

    private void setProperties() {
        this.text = getText(getLocalization("game_over_scene_text01"), FontType.NORMAL_FONT, LogicSwitch.GAME_WIDTH - 50, true);
        this.duration = 450;

        this.effect = getNewGameEffect();
        this.effect.setDark();

        // Setting init to true here means reset() also replays the game-over music on the next
        // move().
        this.init = true;
    }

    public void print() {
        final Draw draw = getDraw();

        // The fill is drawn one pixel past each edge so no gap shows at the screen border.
        draw.drawFixedSize(black, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);

        text.print(LogicSwitch.GAME_WIDTH / 2, LogicSwitch.GAME_HEIGHT / 2 - text.getTotalHeight() / 2, true);

        this.effect.print();
    }


    public void move() {
        final KeyInput keyInput = getInput().getKeyInput();

        getController().setScreenControllerState(ScreenControllerState.SKIP);

        duration--;

        // Any screen touch is turned into a fire-key press, so touch input can skip the screen
        // too.
        if (!keyInput.getScreenTouch().isEmpty()) {
            keyInput.setPressed(KeyParameters.KEY_FIRE);
        }

        if (init) {
            init = false;
            playMusic(MusicParameters.GAME_OVER, false);
        }

        if (effect.getToDarkOpac() != 1.0d) {
            if (duration <= 0) {
                this.effect.setToDarkOpac(1.0d);
                vibrate(100);
            } else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP, KeyParameters.KEY_ESC)) {
                this.effect.setToDarkOpac(1.0d);
                getAccessor().getMidiSound().setToVolume(0.0f, this.effect.getDarkRate());
                vibrate(100);
            }
        }

        effect.move();

        // Waits for both the overlay and the music fade, so the menu is not started before the
        // music volume has reached its target.
        if (this.effect.getToDarkOpac() == 1.0d && this.effect.getDarkOpac() == 1.0d
                && getAccessor().getMidiSound().isCorrectVolume()) {
            setLogic(this);
            setCurrentMovePrintLogic(new MainMenu2(getAccessor()));
            getController().hideController();
        }

    }


    public void reset() {
        setProperties();
    }

    public void loadAction() {

    }

    /**
     * As a LoadAction this screen asks to be skipped and not printed, and its loadAction does
     * nothing.
     */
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
