/*
 * A startup screen that fades in a loading label and disk, preloads every sound and image, then
 * fades out and hands control to ProclaimerSplashScreen. Its state machine matches the loading
 * screen's, except that the load work is done by its own loadAction(), which print() calls while
 * the state is WAIT instead of move(). move() keeps WAIT for one tick before switching to OUT.
 */
package se.norrodor.splash_screen;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.GameEffect;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class PreLoadScreenSplashScreen extends SplashScreen implements LoadAction {

    private static final float RATE = 0.1f;

    private Animation black;
    private Animation disk;

    private ElfText loading;

    private LoadingState state;
    private float opacity;

    private GameEffect effect;

    public PreLoadScreenSplashScreen(LogicSwitchAccessor accessor) {
        super(accessor);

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

        this.effect = getNewGameEffect();
        this.effect.setDark();
        this.state = LoadingState.INIT;
    }

    @Override
    public void print() {
        final Draw draw = getDraw();

        draw.drawFixedSize(black, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);

        draw.setOpacity(opacity);

        final int yShift = 5;

        int x = LogicSwitch.GAME_WIDTH / 2 - loading.getWidth() / 2;
        int y = LogicSwitch.GAME_HEIGHT / 2 + 10 + yShift;

        loading.print(x, y);

        x = LogicSwitch.GAME_WIDTH / 2 - disk.getWidth() / 2;
        y = LogicSwitch.GAME_HEIGHT / 2 - disk.getHeight() + yShift;

        draw.drawImage(disk, x, y, false);

        draw.setOpacity(1);

        // Loading from print() means the work happens in the draw pass, after the label and disk
        // have been drawn in the same call.
        if (state == LoadingState.WAIT) {
            loadAction();
        }
    }

    @Override
    public void move() {
        getController().setVisible(false);
        switch (state) {
            case INIT:
                if (opacity >= 1) {
                    state = LoadingState.WAIT;
                }
                opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
                // Flags the screen as changed on each fade-in tick. OUT does not set this flag.
                getAccessor().setScreenChanged(true);
                break;
            case WAIT:
                resetFPS();
                state = LoadingState.OUT;
                break;
            case OUT:
                if (opacity <= 0) {
                    // Registers this object, which reports isSkip as true, as the LoadAction for
                    // the switch before installing the proclaimer screen.
                    setLogic(this);
                    setCurrentMovePrintLogic(new ProclaimerSplashScreen(getAccessor()));
                    getController().hideController();
                }
                opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
                break;
        }
    }

    @Override
    public void reset() {
        setProperties();
    }

    @Override
    public void loadAction() {
        getAccessor().getSoundEffect().preloadSound();
        // Each ImageParameters entry is fetched from the accessor and drawn as a 1x1 animation at
        // the origin, so every image passes through the draw path once.
        for (final ImageParameters image : ImageParameters.values()) {
            final Animation animation = getAnimation(1, 1, 0, 0, 1, 1, getAccessor().getImage(image));
            getDraw().drawImage(animation, 0, 0, false);
        }
    }

    @Override
    public boolean isSkip() {
        return true;
    }

    @Override
    public Logic getNewLogic() {
        return Logic.SPLASH_SCREEN;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    private enum LoadingState {
        INIT,
        WAIT,
        OUT
    }

}
