/*
 * A black transition screen that runs a LoadAction given through setLoadAction. move() walks a
 * three-state machine. INIT fades in the localized loading label and disk image, WAIT calls
 * loadAction once and resets the FPS counter, and OUT fades them out, clears key input, hides the
 * on-screen controller and forces the logic that the action's getNewLogic names. Actions that
 * report isSkip jump straight to OUT and leave only the black fill on screen.
 */
package se.norrodor.splash_screen;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.menu.MainMenu2;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class LoadingSplashScreen extends SplashScreen {

    private static final float RATE = 0.1f;

    private Animation black;
    private Animation disk;

    private ElfText loading;

    private LoadAction loadAction;
    private LoadingState state;
    private float opacity;

    public LoadingSplashScreen(LogicSwitch logicSwitch) {
        super(logicSwitch);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        this.black = getAnimation(AnimationType.COLOR_BLACK);
        this.disk = getAnimation(40, 40, 215, 8, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
    }

    private void setProperties() {
        this.loading = getText("", FontType.NORMAL_FONT, -1, true);
        this.loading.setText(getLocalization("common-loading"));
    }

    @Override
    public void print() {
        final Draw draw = getDraw();

        draw.drawFixedSize(black, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);

        // Skipped or non-printing actions get only the black fill.
        if (loadAction.isSkip() || !loadAction.isPrint()) {
            return;
        }

        // The opacity applies only to the label and disk, and it is set back to 1 at the end so
        // the Draw is not left faded.
        draw.setOpacity(opacity);

        final int yShift = 5;

        // The label is printed 15 px below the centre and the disk ends 5 px below the centre, so
        // the disk sits above the text.
        int x = LogicSwitch.GAME_WIDTH / 2 - loading.getWidth() / 2;
        int y = LogicSwitch.GAME_HEIGHT / 2 + 10 + yShift;

        loading.print(x, y);

        x = LogicSwitch.GAME_WIDTH / 2 - disk.getWidth() / 2;
        y = LogicSwitch.GAME_HEIGHT / 2 - disk.getHeight() + yShift;

        draw.drawImage(disk, x, y, false);

        draw.setOpacity(1);
    }

    @Override
    public void move() {
        getController().setVisible(false);
        // setLoadAction must run before the first move(), because until then state is null and
        // switching on it throws a NullPointerException.
        switch (state) {
            case INIT:
                if (loadAction.isSkip()) {
                    state = LoadingState.OUT;
                    break;
                }
                // The check comes before the step, so WAIT begins on the tick after opacity has
                // reached 1.
                if (opacity >= 1) {
                    state = LoadingState.WAIT;
                }
                opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
                break;
            case WAIT:
                loadAction.loadAction();
                resetFPS();
                state = LoadingState.OUT;
                break;
            case OUT:
                // The logic switch happens once opacity is at 0. Input is cleared first so keys
                // pressed during loading are not carried into the next logic.
                if (opacity <= 0) {
                    getInput().getKeyInput().unpressAllKeys();
                    getInput().getKeyInput().emptyTypedKeys();
                    getController().hideController();
                    forceLogic(loadAction.getNewLogic());
                    resetFPS();
                }
                opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
                break;
        }
    }

    @Override
    public void reset() {
        // Without an action there is nothing to load, so reset falls back to the main menu.
        if (loadAction == null) {
            forceLogic(Logic.MAIN_MENU);
            setCurrentMovePrintLogic(new MainMenu2(getAccessor()));
        } else if (loadAction.isSkip()) {
            opacity = 0;
            state = LoadingState.OUT;
        } else {
            state = LoadingState.INIT;
            opacity = 0;
        }
    }

    public void setLoadAction(LoadAction loadAction) {
        this.state = LoadingState.INIT;
        this.opacity = 0;
        this.loadAction = loadAction;
        this.loading.setText(getLocalization("common-loading"));
    }

    private enum LoadingState {
        INIT,
        WAIT,
        OUT
    }

}
