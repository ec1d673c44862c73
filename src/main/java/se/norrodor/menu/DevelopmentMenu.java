/*
 * Runs a development menu with five stacked entries (create game, create world, choose game, test
 * scene, back) over a black left half, a grey right half and a centred tile image. move() drives a
 * state machine: INIT starts the fade-in and the theme music, ENTER waits for the fade, NORMAL
 * reads keys or screen touches, and EXIT fades to dark while lowering the music. When both finish,
 * changeLogic stores the chosen target in nextLogic and passes this object to setLogic as a
 * LoadAction. print() draws the entries at the positions move() last computed, with the fade
 * overlay on top.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.Logger;

public class DevelopmentMenu extends Menu implements LoadAction {
    /**
     * Set as the effect's dark rate in setProperties; EXIT reads the rate back from the effect, so
     * the music volume change follows the same value.
     */
    private static final double RATE = 0.1;

    /**
     * Starts as INIT after construction, after reset and after changeLogic, so every entry to the
     * menu replays the fade-in and restarts the music.
     */
    private State state;
    private enum State {
        INIT, ENTER, NORMAL, EXIT
    }

    /**
     * The constant order matches the top-to-bottom order of the labels, which the up and down
     * handling in move steps through.
     */
    private Selected selected;
    private enum Selected {
        CREATE_GAME, CREATE_WORLD, CHOOSE_GAME, TEST_SCENE, BACK
    }

    private Animation leftBackground;
    private Animation rightBackground;
    private Animation centerBackground;
    private ElfText createGame;
    private ElfText createWorld;
    private ElfText chooseGame;
    private ElfText testScene;
    private ElfText back;

    /**
     * Hit boxes for touch input and draw positions for print; width and height come from the text,
     * and x and y stay 0 until the first move calls setBasicPosition.
     */
    private BasicPosition createGamePosition;
    private BasicPosition createWorldPosition;
    private BasicPosition chooseGamePosition;
    private BasicPosition testScenePosition;
    private BasicPosition backPosition;

    private GameEffect gameEffect;

    /**
     * Stays null until changeLogic runs, so getNewLogic returns null before the first exit.
     */
    private Logic nextLogic;

    /**
     * setAnimation must run before setProperties, because the positions read the width and height
     * of the text objects it creates.
     */
    public DevelopmentMenu(LogicSwitch logicSwitch) {
        super(logicSwitch);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        centerBackground = getAnimation(416, 240, 0, 0, 1, 1, getImage(ImageParameters.MENU_TILE07));
        leftBackground = getAnimation(AnimationType.COLOR_BLACK);
        rightBackground = getAnimation(AnimationType.COLOR_GREY);
        createGame = getText(getLocalization("menu-creategame"), FontType.LARGE_FONT, -1, true);
        createWorld = getText(getLocalization("menu-createworld"), FontType.LARGE_FONT, -1, true);
        chooseGame = getText(getLocalization("menu-choosegame"), FontType.LARGE_FONT, -1, true);
        testScene = getText(getLocalization("menu-testscene"), FontType.LARGE_FONT, -1, true);
        back = getText(getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);
    }

    private void setProperties() {
        selected = Selected.CREATE_GAME;
        state = State.INIT;
        gameEffect = getNewGameEffect();
        gameEffect.setDarkRate(RATE);

        createGamePosition = new BasicPosition(0, 0, createGame.getWidth(), createGame.getHeight());
        createWorldPosition = new BasicPosition(0, 0, createWorld.getWidth(), createWorld.getHeight());
        chooseGamePosition = new BasicPosition(0, 0, chooseGame.getWidth(), chooseGame.getHeight());
        testScenePosition = new BasicPosition(0, 0, testScene.getWidth(), testScene.getHeight());
        backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
    }

    /**
     * Places every entry 20 pixels left of the horizontal centre, 16 pixels below the previous
     * one, starting 5 below the vertical centre; with a height of 240 the rows land at y = 125,
     * 141, 157, 173 and 189.
     */
    private void setBasicPosition() {
        int i = 0;
        createGamePosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
        createGamePosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 5 + i * 16);
        i++;
        createWorldPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
        createWorldPosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 5 + i * 16);
        i++;
        chooseGamePosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
        chooseGamePosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 5 + i * 16);
        i++;
        testScenePosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
        testScenePosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 5 + i * 16);
        i++;
        backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
        backPosition.setY(LogicSwitch.GAME_HEIGHT / 2 + 5 + i * 16);
        i++;
    }

    public void print() {
        Draw draw = getDraw();
        // The two backgrounds are stretched to fill the left and right halves of the game area.
        draw.drawFixedSize(leftBackground, 0, 0, LogicSwitch.GAME_WIDTH / 2, LogicSwitch.GAME_HEIGHT, false);
        draw.drawFixedSize(rightBackground, LogicSwitch.GAME_WIDTH / 2, 0, LogicSwitch.GAME_WIDTH / 2, LogicSwitch.GAME_HEIGHT, false);

        // Subtracting half the image width from the screen centre centres the tile horizontally.
        int x = LogicSwitch.GAME_WIDTH / 2 - centerBackground.getWidth() / 2;
        int y = 0;
        draw.drawImage(centerBackground, x, y, false);
        int i = LogicSwitch.GAME_WIDTH / 2 - 20;
        y = LogicSwitch.GAME_HEIGHT / 2 + 5;

        // The selected entry draws at full opacity and all others at half, which is the only
        // visual sign of the selection.
        if (selected == Selected.CREATE_GAME) {
            draw.setOpacity(1f);
        } else {
            draw.setOpacity(0.5f);
        }
        createGame.print((int) createGamePosition.getX(), (int) createGamePosition.getY());

        if (selected == Selected.CREATE_WORLD) {
            draw.setOpacity(1f);
        } else {
            draw.setOpacity(0.5f);
        }
        createWorld.print((int) createWorldPosition.getX(), (int) createWorldPosition.getY());

        if (selected == Selected.CHOOSE_GAME) {
            draw.setOpacity(1f);
        } else {
            draw.setOpacity(0.5f);
        }
        chooseGame.print((int) chooseGamePosition.getX(), (int) chooseGamePosition.getY());

        if (selected == Selected.TEST_SCENE) {
            draw.setOpacity(1f);
        } else {
            draw.setOpacity(0.5f);
        }
        testScene.print((int) testScenePosition.getX(), (int) testScenePosition.getY());

        if (selected == Selected.BACK) {
            draw.setOpacity(1f);
        } else {
            draw.setOpacity(0.5f);
        }
        back.print((int) backPosition.getX(), (int) backPosition.getY());

        // Drawn last so the fade covers the background and all labels.
        gameEffect.print();

    }

    public void move() {
        KeyInput keyInput = getInput().getKeyInput();
        // Disable controller in this menu.
        getController().setVisible(false);
        // Positions are recomputed on every frame before any input is checked, so touch hit tests
        // always use the current layout.
        setBasicPosition();
        gameEffect.move();

        switch(state) {
            case INIT:
                // A dark opacity of 1 moving toward 0 starts the screen black and fades it in;
                // light stays at 0.
                gameEffect.setDarkOpac(1);
                gameEffect.setToDarkOpac(0);
                gameEffect.setLightOpac(0);
                gameEffect.setToLightOpac(0);
                state = State.ENTER;
                // Start MIDI music
                getMidiSound().readMidi(MusicParameters.THEME);
                getMidiSound().continueMidi();
                break;
            case ENTER:
                // The menu ignores input until the fade-in reports ready.
                if (gameEffect.isReady()) {
                    state = State.NORMAL;
                }
                break;
            case NORMAL:
                // Confirm keys keep the current selection; the select key below instead forces
                // BACK before fading out, so it always leads to the main menu.
                if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP, KeyParameters.KEY_START, KeyParameters.KEY_FIRE)) {
                    gameEffect.setDarkOpac(0);
                    gameEffect.setToDarkOpac(1);
                    gameEffect.setLightOpac(0);
                    gameEffect.setToLightOpac(0);
                    state = State.EXIT;
                    addSound(SoundEffectParameters.SWITCH);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
                    gameEffect.setDarkOpac(0);
                    gameEffect.setToDarkOpac(1);
                    gameEffect.setLightOpac(0);
                    gameEffect.setToLightOpac(0);
                    selected = Selected.BACK;
                    state = State.EXIT;
                    addSound(SoundEffectParameters.SWITCH);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                    // BACK has no case here and CREATE_GAME has none in the up switch, so the
                    // selection stops at either end instead of wrapping, and no sound plays there.
                    switch (selected) {
                        case CREATE_GAME:
                            selected = Selected.CREATE_WORLD;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                        case CREATE_WORLD:
                            selected = Selected.CHOOSE_GAME;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                        case CHOOSE_GAME:
                            selected = Selected.TEST_SCENE;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                        case TEST_SCENE:
                            selected = Selected.BACK;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                    } // switch
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                    switch (selected) {
                        case CREATE_WORLD:
                            selected = Selected.CREATE_GAME;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                        case CHOOSE_GAME:
                            selected = Selected.CREATE_WORLD;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                        case TEST_SCENE:
                            selected = Selected.CHOOSE_GAME;
                            addSound(SoundEffectParameters.STONE_POP);
                            break;
                        case BACK:
                            selected = Selected.TEST_SCENE;
                            addSound(SoundEffectParameters.STONE_POP);
                    } // switch
                } else {
                    // Touch is checked only when no key matched and only outside VR; the first box
                    // hit in top-to-bottom order wins, and a touch both selects and confirms, with
                    // a 50 ms vibration.
                    HashMap<Integer, BasicPosition> positions = keyInput.getScreenTouch();
                    boolean pressed = false;
                    if (!getAccessor().isVR()) {
                        if (Collision.hitCheck(createGamePosition, positions)) {
                            selected = Selected.CREATE_GAME;
                            pressed = true;
                        } else if (Collision.hitCheck(createWorldPosition, positions)) {
                            selected = Selected.CREATE_WORLD;
                            pressed = true;
                        } else if (Collision.hitCheck(chooseGamePosition, positions)) {
                            selected = Selected.CHOOSE_GAME;
                            pressed = true;
                        } else if (Collision.hitCheck(testScenePosition, positions)) {
                            selected = Selected.TEST_SCENE;
                            pressed = true;
                        } else if (Collision.hitCheck(backPosition, positions)) {
                            selected = Selected.BACK;
                            pressed = true;
                        }
                    }

                    if (pressed) {
                        gameEffect.setDarkOpac(0);
                        gameEffect.setToDarkOpac(1);
                        gameEffect.setLightOpac(0);
                        gameEffect.setToLightOpac(0);
                        state = State.EXIT;
                        addSound(SoundEffectParameters.SWITCH);
                        vibrate(50);
                    }

                } // if
                // Key state is cleared at the end of every NORMAL frame, whichever branch ran.
                keyInput.unpressAllKeys();
                break;
            case EXIT:
                // The music volume is driven toward 0, and the switch waits until both the dark
                // fade and the volume have finished.
                getMidiSound().setToVolume(0, gameEffect.getDarkRate()); // Game effect is used to calculate midi volume
                if (gameEffect.isReady() && getMidiSound().isCorrectVolume()) {
                    changeLogic();
                }
                break;
        }
    }

    /**
     * Maps the selection to the next Logic. It then resets state and stops the music before
     * setLogic, so the menu starts cleanly if shown again.
     */
    private void changeLogic() {
        switch (selected) {
            case CREATE_GAME:
                nextLogic = Logic.CREATE_LEVEL_MENU;
                break;
            case CREATE_WORLD:
                nextLogic = Logic.CREATE_WORLD_MENU;
                break;
            case CHOOSE_GAME:
                nextLogic = Logic.CHOOSE_LEVEL_MENU;
                break;
            case TEST_SCENE:
                nextLogic = Logic.SCENE_MENU;
                break;
            case BACK:
                nextLogic = Logic.MAIN_MENU;
                break;
            default:
                Logger.debug("No new next logic selected!");
                break;
        }

        state = State.INIT;
        getMidiSound().stopMIDI();
        setLogic(this);
    }

    /**
     * Reset the menu.
     */
    public void reset() {
        // Restores the music volume to 1, which EXIT lowered to 0 before leaving.
        selected = Selected.CREATE_GAME;
        state = State.INIT;
        getMidiSound().setToVolume(1, 1);
    }

    @Override
    public boolean isSkip() {
        // Always true, which makes isPrint always false.
        return true;
    }

    @Override
    public Logic getNewLogic() {
        return nextLogic;
    }

    @Override
    public void loadAction() {
        switch (nextLogic) {
            // Add labels here
        }
    }

    @Override
    public boolean isPrint() {
        // Defined as the negation of isSkip, so the two answers always disagree.
        return !isSkip();
    }
}
