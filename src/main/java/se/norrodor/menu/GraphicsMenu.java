/*
 * Shows the graphics options screen, where the player cycles the resolution (only when it is not
 * automatic) and the graphics type, toggles VR (only where it is supported), and then leaves with
 * Back or Save. move() is called each frame and steps a fade-in/normal/fade-out state machine;
 * print() draws from the positions that move() recomputes each frame. Changes are kept in local
 * copies of the resolution, graphics type and VR flag, and are written to the settings only when
 * Save is chosen and the fade-out has finished. The same BasicPosition rectangles are used both to
 * place the drawing and to hit-test screen touches.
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
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.settings.GraphicsType;
import se.norrodor.settings.Resolution;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * Menu for changing the graphics settings. The aspect ratio can only be chosen
 * when the resolution isn't automatic, and VR can only be toggled when it is supported.
 * The graphics type can always be changed.
 */
public class GraphicsMenu extends Menu implements LoadAction {

    /**
     * INIT fades the screen in and picks the first row, NORMAL takes input, and OUT fades out and
     * then applies any saved changes before handing control back.
     */
    private enum MenuState {
        INIT, NORMAL, OUT
    }

    /**
     * The declaration order is the up/down navigation order used by getNext and getPrevious, which
     * step through the ordinals and wrap around, so reordering these constants changes keyboard
     * navigation.
     */
    private enum GraphicsState {
        ASPECT_RATIO, EFFECTS, USE_VR, BACK, SAVE
    }

    /**
     * Passed to the GameEffect as its dark rate, which controls how fast the fade in and the fade
     * out run.
     */
    private static final float RATE = 0.1f;

    private MenuState menuState;

    private Animation background;
    private Animation arrow;
    private GameEffect gameEffect;

    /**
     * The highlighted row: print() draws it at full opacity, and move() decides which keys apply
     * based on it.
     */
    private GraphicsState graphicsState;

    private ElfText header;
    private ElfText aspectText;
    private ElfText aspectRatio;
    private BasicPosition aspectPosition;
    private BasicPosition aspectTextPosition;
    private BasicPosition aspectLeftPosition;
    private BasicPosition aspectRightPosition;
    private ElfText graphics;
    private ElfText graphicsText;
    private BasicPosition graphicsTextPosition;
    private BasicPosition graphicsPosition;
    private BasicPosition graphicsLeftPosition;
    private BasicPosition graphicsRightPosition;
    private ElfText back;
    private ElfText save;
    private BasicPosition backPosition;
    private BasicPosition savePosition;
    private ElfText useVR;
    private BasicPosition useVRPosition;
    private ElfText on;
    private ElfText off;

    /**
     * Working copy of the resolution that is changed by the aspect arrows; it is written back to
     * the settings only on save.
     */
    private Resolution resolution;

    /**
     * Working copy of the graphics type, cycled by setNextGraphics and written back only on save.
     */
    private GraphicsType graphicsType;

    /**
     * Set only when Save is activated, by touch or key; the OUT state reads it to decide whether
     * to apply the working copies.
     */
    private boolean saveChanges;
    /**
     * Becomes true after any change, touch or key. It makes Save visible and selectable through
     * isChooseable, and it moves Back off centre in setBasicPosition.
     */
    private boolean isSaveActive;

    /**
     * Pending VR choice, taken from isVR() at setup and applied with setVR only when the changes
     * are saved.
     */
    private boolean isUseVR;

    public GraphicsMenu(LogicSwitch logic) {
        super(logic);

        // setAnimation must run first, because setProperties sizes the arrow hit areas from the
        // arrow animation's width and height.
        setAnimation();
        setProperties();
    }

    /**
     * Set animation
     */
    private void setAnimation() {
        background = getAnimation(AnimationType.COLOR_GREY);
        // The arrow animation is cut from a tile image. The same arrow is drawn on both sides of
        // each option row, and its size sets the arrow hit areas.
        arrow = getAnimation(12, 13, 144, 1 * 12 + 9, 1, 1.0, getImage(ImageParameters.OTHER_IMAGES_TILE01));
    }

    /**
     * Set properties
     */
    private void setProperties() {
        // The screen starts dark; the INIT step of move() then lowers the target darkness to 0 so
        // the menu fades in.
        gameEffect = getNewGameEffect();
        gameEffect.setDark();
        gameEffect.setDarkRate(RATE);

        menuState = MenuState.INIT;
        graphicsState = GraphicsState.BACK;

        // Starting from BACK, getNext tries SAVE and then wraps to the first chooseable row. The
        // result is replaced anyway by the INIT step of move().
        graphicsState = getNext(graphicsState);

        header = getText(getLocalization("menu-graphics")  , FontType.LARGE_FONT , -1, true);
        aspectRatio = getText(getLocalization("menu-aspect")  , FontType.LARGE_FONT , -1, true);
        graphics = getText(getLocalization("menu-graphics")  , FontType.LARGE_FONT , -1, true);
        back = getText(getLocalization("menu-back")  , FontType.LARGE_FONT , -1, true);
        save = getText(getLocalization("menu-save")  , FontType.LARGE_FONT , -1, true);
        // Starts empty; setBasicPosition fills in the localized graphics type name on every call.
        graphicsText = getText("", FontType.NORMAL_FONT , -1, true);
        aspectText = getText("", FontType.NORMAL_FONT, -1, true);
        useVR = getText(getLocalization("menu-vr")  , FontType.LARGE_FONT, -1, true);
        on = getText(getLocalization("menu-on") , FontType.NORMAL_FONT, -1, true);
        off = getText(getLocalization("menu-off") , FontType.NORMAL_FONT, -1, true);

        // Resolution and graphics type are copied from the settings so the player can cancel with
        // Back or Esc without changing anything.
        resolution = getSettings().getResolution();

        graphicsType = getSettings().getGraphics();

        // The x and y values are placeholders until setBasicPosition runs; only the widths and
        // heights set here are kept.
        aspectPosition = new BasicPosition(0, 0, aspectRatio.getWidth(), aspectRatio.getHeight());
        aspectLeftPosition = new BasicPosition(0, 0, arrow.getWidth(), arrow.getHeight());
        aspectRightPosition = new BasicPosition(0, 0, arrow.getWidth(), arrow.getHeight());
        aspectTextPosition = new BasicPosition(0, 0, aspectText.getWidth(), aspectText.getHeight());

        graphicsPosition = new BasicPosition(0, 0, graphics.getWidth(), graphics.getHeight());
        graphicsLeftPosition = new BasicPosition(0, 0, arrow.getWidth(), arrow.getHeight());
        graphicsRightPosition = new BasicPosition(0, 0, arrow.getWidth(), arrow.getHeight());
        graphicsTextPosition = new BasicPosition(0, 0, graphicsText.getWidth(), graphicsText.getHeight());

        useVRPosition = new BasicPosition(0, 0, useVR.getWidth(), useVR.getHeight());

        backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
        savePosition = new BasicPosition(0, 0, save.getWidth(), save.getHeight());

        saveChanges = false;
        isSaveActive = false;

        isUseVR = isVR();

        // Sets up the initial layout so that print() has valid positions even before the first
        // move().
        setBasicPosition();
    }

    /**
     * Set position depending if something is active
     */
    private void setBasicPosition() {
        // Counts the rows placed so far, in 25 px steps, so that rows below a hidden row move up
        // to fill the gap.
        int positionCount = 0;

        // The text is refreshed here because setNextGraphics changes graphicsType, and the new
        // name's width is needed to centre it below.
        graphicsText.setText(getLocalization(graphicsType.getNameKey()));

        // Same test that print() uses for drawing the aspect row, so the layout and the drawing
        // agree on whether the row exists.
        if (isChooseable(GraphicsState.ASPECT_RATIO)) {
            aspectText.setText(getLocalization(resolution.getNameKey()));

            // Aspect label at y 50 with its arrows and value at y 75, which leaves positionCount
            // at 2 so the graphics row starts at 2*25+50 = 100.
            aspectPosition.setX(LogicSwitch.GAME_WIDTH / 2 - aspectPosition.getWidth() / 2);
            aspectPosition.setY(25 * 2);
            positionCount++;

            // The left arrow starts 50 px left of centre and the right arrow ends 50 px right of
            // centre, framing the centred value text.
            aspectLeftPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 50);
            aspectLeftPosition.setY(25 * 3);

            aspectRightPosition.setX(LogicSwitch.GAME_WIDTH / 2 + 50 - arrow.getWidth());
            aspectRightPosition.setY(25 * 3);

            aspectTextPosition.setX(LogicSwitch.GAME_WIDTH / 2 - aspectText.getWidth() / 2);
            aspectTextPosition.setY(25 * 3);

            positionCount++;
        }

        graphicsPosition.setX(LogicSwitch.GAME_WIDTH / 2 - graphicsPosition.getWidth() / 2);
        // With aspect shown, the graphics label lands at y 100 and its arrows at y 125. With auto
        // resolution these are y 50 and y 75, and the VR row moves from 150 up to 100.
        graphicsPosition.setY(positionCount * 25 + 50);
        positionCount++;

        graphicsLeftPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 50);
        graphicsLeftPosition.setY(positionCount * 25 + 50);
        graphicsRightPosition.setX(LogicSwitch.GAME_WIDTH / 2 + 50 - arrow.getWidth());
        graphicsRightPosition.setY(positionCount * 25 + 50);

        graphicsTextPosition.setX(LogicSwitch.GAME_WIDTH / 2 - graphicsText.getWidth() / 2);
        graphicsTextPosition.setY(positionCount * 25 + 50);

        positionCount++;

        // The VR label gets a single row; the on/off text is placed beside it in print() rather
        // than on a row of its own.
        if (isChooseable(GraphicsState.USE_VR)) {
            useVRPosition.setX(LogicSwitch.GAME_WIDTH / 2 - useVR.getWidth() / 2);
            useVRPosition.setY(positionCount * 25 + 50);
            positionCount++;
        }

        // Once something has changed, Back and Save share the bottom line: Save ends 30 px left of
        // centre and Back starts 30 px right of it. Both use Back's height for y.
        if (isSaveActive) {
            backPosition.setX(LogicSwitch.GAME_WIDTH / 2 + 30);
            backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);

            savePosition.setX(LogicSwitch.GAME_WIDTH / 2 - savePosition.getWidth() - 30);
            savePosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);
        } else {
            // Without changes Back is centred alone. savePosition keeps its last value, but Save
            // is neither drawn nor hit-testable while isSaveActive is false.
            backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2);
            backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);
        }
    }

    @Override
    public void print() {
        Draw draw = getDraw();

        // Full opacity for the background and the header; each row below sets 1.0 when it is
        // highlighted and 0.5 otherwise.
        draw.setOpacity(1.0f);
        draw.drawFixedSize(background, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);

        header.print(LogicSwitch.GAME_WIDTH / 2 - header.getWidth() / 2,10 );

        // Same condition as isChooseable(ASPECT_RATIO), so the row is drawn exactly when it can be
        // chosen.
        if (!isAutoResolution()) {
            draw.setOpacity(graphicsState == GraphicsState.ASPECT_RATIO ? 1.0f : 0.5f);
            aspectRatio.print((int) aspectPosition.getX(), (int) aspectPosition.getY());
            // The one arrow image is drawn with the flag true on the left and false on the right
            // of the row.
            draw.drawImage(arrow, (int) aspectLeftPosition.getX(), (int) aspectLeftPosition.getY(), true);
            draw.drawImage(arrow, (int) aspectRightPosition.getX(), (int) aspectRightPosition.getY(), false);

            aspectText.print((int) aspectTextPosition.getX(), (int) aspectTextPosition.getY());
        }

        draw.setOpacity(graphicsState == GraphicsState.EFFECTS ? 1.0f : 0.5f);
        graphics.print((int) graphicsPosition.getX(), (int) graphicsPosition.getY());
        draw.drawImage(arrow, (int) graphicsLeftPosition.getX(), (int) graphicsLeftPosition.getY(), true);
        draw.drawImage(arrow, (int) graphicsRightPosition.getX(), (int) graphicsRightPosition.getY(), false);
        graphicsText.print((int) graphicsTextPosition.getX(), (int) graphicsTextPosition.getY());

        if (isChooseable(GraphicsState.USE_VR)) {
            draw.setOpacity(graphicsState == GraphicsState.USE_VR ? 1.0f : 0.5f);
            useVR.print((int) useVRPosition.getX(), (int) useVRPosition.getY());

            // The on/off text sits 5 px right of the VR label and 1 px higher, and shows the
            // pending choice rather than the current VR state.
            if (isUseVR) {
                on.print((int) useVRPosition.getX() + useVR.getWidth() + 5, (int) useVRPosition.getY() - 1);
            } else {
                off.print((int) useVRPosition.getX() + useVR.getWidth() + 5, (int) useVRPosition.getY() - 1);
            }
        }

        draw.setOpacity(graphicsState == GraphicsState.BACK ? 1.0f : 0.5f);
        back.print((int) backPosition.getX(), (int) backPosition.getY());

        if (isSaveActive) {
            draw.setOpacity(graphicsState == GraphicsState.SAVE ? 1.0f : 0.5f);
            save.print((int) savePosition.getX(), (int) savePosition.getY());
        }

        // Drawn last so the fade overlay covers everything else.
        gameEffect.print();
    }

    @Override
    public void move() {
        KeyInput keyInput = getInput().getKeyInput();

        // The on-screen controller is hidden on every frame while this menu runs.
        getController().setVisible(false);

        if (menuState == MenuState.NORMAL) {
            HashMap<Integer, BasicPosition> screenTouch = keyInput.getScreenTouch();

            // Touch handling runs only in NORMAL and not in VR; the else-if chain makes the first
            // hit area matched win, so Back takes priority over the others.
            if (!getAccessor().isVR()) {
                // Back leaves without setting saveChanges, so the working copies are discarded.
                if (Collision.hitCheck(backPosition, screenTouch)) {
                    keyInput.unpressAllKeys();

                    menuState = MenuState.OUT;
                    graphicsState = GraphicsState.BACK;
                    getSoundEffect().addSound(SoundEffectParameters.SWITCH);

                    vibrate(50);
                } else if (Collision.hitCheck(graphicsLeftPosition, screenTouch) && isChooseable(GraphicsState.EFFECTS)) {
                    setNextGraphics(false);
                    getSoundEffect().addSound(SoundEffectParameters.STONE_POP);

                    vibrate(50);
                    graphicsState = GraphicsState.EFFECTS;
                    isSaveActive = true;
                } else if (Collision.hitCheck(graphicsRightPosition, screenTouch) && isChooseable(GraphicsState.EFFECTS)) {
                    setNextGraphics(true);
                    getSoundEffect().addSound(SoundEffectParameters.STONE_POP);

                    vibrate(50);
                    graphicsState = GraphicsState.EFFECTS;
                    isSaveActive = true;
                } else if (Collision.hitCheck(graphicsPosition, screenTouch) && isChooseable(GraphicsState.EFFECTS)) {
                    // Touching the label only selects the row; the sound plays only when the
                    // highlight actually moves.
                    if (graphicsState != GraphicsState.EFFECTS) {
                        getSoundEffect().addSound(SoundEffectParameters.SWITCH);
                    }

                    vibrate(50);
                    graphicsState = GraphicsState.EFFECTS;
                    isSaveActive = true;
                } else if (Collision.hitCheck(aspectLeftPosition, screenTouch) && isChooseable(GraphicsState.ASPECT_RATIO)) {
                    setNextAspect(false);
                    getSoundEffect().addSound(SoundEffectParameters.STONE_POP);

                    vibrate(50);
                    graphicsState = GraphicsState.ASPECT_RATIO;
                    isSaveActive = true;
                } else if (Collision.hitCheck(aspectRightPosition, screenTouch) && isChooseable(GraphicsState.ASPECT_RATIO)) {
                    setNextAspect(true);
                    getSoundEffect().addSound(SoundEffectParameters.STONE_POP);

                    vibrate(50);
                    graphicsState = GraphicsState.ASPECT_RATIO;
                    isSaveActive = true;
                } else if (Collision.hitCheck(savePosition, screenTouch) && isSaveActive) {
                    saveChanges = true;
                    keyInput.unpressAllKeys();

                    menuState = MenuState.OUT;
                    graphicsState = GraphicsState.SAVE;
                    getSoundEffect().addSound(SoundEffectParameters.MAGIC);

                    vibrate(50);
                } else if (Collision.hitCheck(useVRPosition, screenTouch) && isChooseable(GraphicsState.USE_VR)) {
                    vibrate(50);
                    addSound(SoundEffectParameters.SWITCH);
                    graphicsState = GraphicsState.USE_VR;
                    // Keys are cleared after the toggle so the same frame's key input is not
                    // processed again below.
                    isUseVR = !isUseVR;
                    keyInput.unpressAllKeys();
                    isSaveActive = true;
                }
            }
        }

        // Runs after touch handling on every frame, so a touch that set OUT starts the fade-out in
        // the same frame.
        switch (menuState) {
            case INIT:
                // Target darkness 0 fades the menu in; the state moves to NORMAL at once, without
                // waiting for the fade to finish.
                if (gameEffect.getToDarkOpac() != 0.0D) {
                    gameEffect.setToDarkOpac(0.0D);
                }

                // Highlights the first row that exists: the aspect row when resolution is manual,
                // otherwise the graphics type row, which is always chooseable.
                graphicsState = isChooseable(GraphicsState.ASPECT_RATIO) ? GraphicsState.ASPECT_RATIO : GraphicsState.EFFECTS;
                menuState = MenuState.NORMAL;
                break;
            case NORMAL:
                // Esc leaves without saving, the same as Back.
                if (keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {
                    menuState = MenuState.OUT;
                    getSoundEffect().addSound(SoundEffectParameters.SWITCH);

                    keyInput.unpressAllKeys();
                    break;
                }

                // Every branch clears all keys afterwards, so a held key acts once, not on every
                // frame.
                switch (graphicsState) {
                    case ASPECT_RATIO:
                        // There is no up handling here; the aspect row is the top row, so Up does
                        // nothing while it is selected.
                        if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = getNext(graphicsState);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                            isSaveActive = true;

                            setNextAspect(false);
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
                            isSaveActive = true;

                            setNextAspect(true);
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                        }

                        keyInput.unpressAllKeys();
                        break;
                    case EFFECTS:
                        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = getPrevious(graphicsState);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = getNext(graphicsState);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                            isSaveActive = true;

                            setNextGraphics(false);
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
                            isSaveActive = true;

                            setNextGraphics(true);
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                        }

                        keyInput.unpressAllKeys();
                        break;
                    case USE_VR:
                        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = getPrevious(graphicsState);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = getNext(graphicsState);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP, KeyParameters.KEY_START)) {
                            isSaveActive = true;

                            getSoundEffect().addSound(SoundEffectParameters.SWITCH);
                            // Flips the pending VR flag.
                            isUseVR = !isUseVR ? true : false;
                        }

                        keyInput.unpressAllKeys();
                        break;
                    case BACK:
                        // Left moves to Save only once something has changed. Up goes to the row
                        // above the buttons: VR if supported, otherwise the graphics type row.
                        if (isChooseable(GraphicsState.SAVE) && keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = GraphicsState.SAVE;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = getPrevious(GraphicsState.BACK);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP, KeyParameters.KEY_START)) {
                            // Confirming on Back leaves without setting saveChanges.
                            menuState = MenuState.OUT;
                            getSoundEffect().addSound(SoundEffectParameters.SWITCH);
                        } else if (isSaveActive && keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                            graphicsState = GraphicsState.SAVE;
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                        }

                        keyInput.unpressAllKeys();
                        break;
                    case SAVE:
                        // The guard always holds while SAVE is highlighted, because SAVE can only
                        // be reached when isSaveActive is true.
                        if (isChooseable(GraphicsState.SAVE) && keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            graphicsState = GraphicsState.BACK;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP, KeyParameters.KEY_START)) {
                            saveChanges = true;
                            menuState = MenuState.OUT;
                            getSoundEffect().addSound(SoundEffectParameters.MAGIC);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) ) {
                            graphicsState = GraphicsState.BACK;
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
                            // Up from Save is computed from BACK, so it lands on the same row as
                            // Up from Back.
                            graphicsState = getPrevious(GraphicsState.BACK);
                        }

                        keyInput.unpressAllKeys();
                        break;
                }
                break;
            case OUT:
                // Target darkness 1 fades the menu out; the changes are applied and control is
                // handed back only after the fade reports ready.
                if (gameEffect.getToDarkOpac() != 1.0D) {
                    gameEffect.setToDarkOpac(1.0D);
                }

                if (gameEffect.isReady()) {
                    // The resolution and graphics type are saved to the settings first; VR is then
                    // applied through setVR, and the screen is marked as changed.
                    if (saveChanges) {
                        getSettings().setResolution(resolution);
                        getSettings().setGraphics(graphicsType);
                        getSettings().saveSettings();

                        setVR(isUseVR);

                        setScreenChanged(true);
                    }

                    // Hands control onward with this object as the LoadAction, whose getNewLogic
                    // names the options screen.
                    setLogic(this);
                }
                break;
        }

        // Recomputed every frame because value changes alter text widths, and isSaveActive moves
        // Back and shows Save.
        setBasicPosition();

        // Advances the fade toward the target darkness set above.
        gameEffect.move();
    }

    /**
     * Cycles through the graphics types, wrapping around at both ends
     * @param forward true=forward, false=back
     */
    private void setNextGraphics(boolean forward) {
        // Steps by enum ordinal, so the cycle order is the declaration order of GraphicsType.
        int graphicsTypeInt = graphicsType.ordinal();

        if (forward) {
            graphicsTypeInt++;

            // Wraps so that forward from the last type goes to ordinal 0, and back from ordinal 0
            // goes to the last type.
            if (graphicsTypeInt >= GraphicsType.values().length) {
                graphicsTypeInt = 0;
            }
        } else {
            graphicsTypeInt--;

            if (graphicsTypeInt < 0) {
                graphicsTypeInt = GraphicsType.values().length - 1;
            }
        }

        graphicsType = GraphicsType.values()[graphicsTypeInt];
    }

    /**
     * Next aspect ratio
     * @param forward aspect forward or back
     */
    private void setNextAspect(boolean forward) {
        // The cycling order and wrapping of resolutions are decided by Resolution itself, not by
        // this menu.
        if (forward) {
            resolution = resolution.getNext(true);
        } else {
            resolution = resolution.getPrevious(true);
        }
    }

    @Override
    public void reset() {
        // Rebuilds the animations and all state, including setting isSaveActive, saveChanges and
        // the pending VR flag back to their initial values.
        setAnimation();
        setProperties();
    }

    @Override
    public void loadAction() {
        // Nothing to load
    }

    @Override
    public boolean isSkip() {
        // Fixed value; isPrint below is derived from it, so the two always return opposite values.
        return true;
    }

    @Override
    public Logic getNewLogic() {
        // The logic reached after this menu closes.
        return Logic.OPTIONS;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    /**
     * If the state is chooseable
     * @param graphicsState graphics state
     * @return true=it can be chosen, false=not available
     */
    private boolean isChooseable(GraphicsState graphicsState) {
        // EFFECTS and BACK fall through the switch and stay true, so both are always chooseable;
        // this keeps the search loops in getNext and getPrevious finite.
        boolean isChooseable = true;

        switch (graphicsState) {
            case ASPECT_RATIO:
                if (isAutoResolution()) {
                    isChooseable = false;
                }
                break;
            case USE_VR:
                isChooseable = supportsVR();
                break;
            case SAVE:
                isChooseable = isSaveActive;
                break;
        }

        return isChooseable;
    }

    /**
     * Get next
     * @param current current
     * @return next
     */
    private GraphicsState getNext(GraphicsState current) {
        // Returns the next chooseable state after current in declaration order, wrapping around.
        // For example, from EFFECTS with VR unsupported it skips USE_VR and returns BACK.
        GraphicsState next;

        // ASPECT_RATIO, EFFECTS, USE_VR, BACK, SAVE

        if (current != null) {
            int position = current.ordinal();

            position++;
            if (position >= GraphicsState.values().length) {
                position = 0;
            }

            // Ends within one full cycle because EFFECTS and BACK are always chooseable.
            while (true) {
                next = GraphicsState.values()[position];

                if (isChooseable(next)) {
                    return next;
                }

                position++;
                if (position >= GraphicsState.values().length) {
                    position = 0;
                }
            }
        } else {
            // A null current gives BACK, the one state that is always available.
            next = GraphicsState.BACK;
        }

        return next;
    }

    /**
     * Get previous
     * @param current current
     * @return previous
     */
    private GraphicsState getPrevious(GraphicsState current) {
        // Mirror of getNext going backwards. For example, from BACK with VR unsupported it skips
        // USE_VR and returns EFFECTS.
        GraphicsState previous;

        // ASPECT_RATIO, EFFECTS, USE_VR, BACK, SAVE

        if (current != null) {
            int position = current.ordinal();

            position--;
            if (position < 0) {
                position = GraphicsState.values().length - 1;
            }

            // Ends within one full cycle, for the same reason as in getNext.
            while (true) {
                previous = GraphicsState.values()[position];

                if (isChooseable(previous)) {
                    return previous;
                }

                position--;
                if (position < 0) {
                    position = GraphicsState.values().length - 1;
                }
            }
        } else {
            previous = GraphicsState.BACK;
        }

        return previous;
    }
}
