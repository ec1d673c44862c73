/*
 * Runs the in-game pause menu as a per-frame state machine driven by move(), with print() drawing
 * the result each frame. In WAIT it watches for the start key; it then turns the music down and
 * fades in three centred entries over a half-dark backdrop. Keys or touches pick Continue, Options
 * or Back. Continue fades the menu out and restores the music. Options hands frames to a
 * TransparentOptionsMenu until it closes. Back fades to full black, switches logic through this
 * object as a LoadAction, resets and stops the MIDI music.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

/**
 * A continue and back menu. When the player pauses the game.
 */
public class ContinueBackMenu implements LoadAction {

    /**
     * Step given to every getCloserTo fade call, so each opacity needs several frames to reach its
     * target.
     */
    private static final double RATE = 0.1;
    /**
     * Rendered localized labels for the three entries, built once with the large font.
     */
    private ElfText continueAnimation;
    private ElfText optionAnimation;
    private ElfText backAnimation;
    /**
     * Hit boxes for touch input, sized from the matching label and recentred by setBasicPosition.
     */
    private BasicPosition continuePosition;
    private BasicPosition optionPosition;
    private BasicPosition backPosition;
    private MenuState state;
    private Animation black;
    private boolean isActive;
    /**
     * Opacity of the entry labels, while backgroundOpacity is the opacity of the black overlay;
     * each is eased toward a target every frame.
     */
    private float opacity;
    private float backgroundOpacity;
    private MenuSelect select;
    private TransparentOptionsMenu optionMenu;
    /**
     * Whether MIDI music was running when the menu opened, so Continue only turns the volume back
     * up if it had been playing.
     */
    private boolean musicAfterUnpause;
    /**
     * Music target volume saved on opening and restored when the menu closes.
     */
    private float toVolume;
    private Game game;

    public ContinueBackMenu(Game game) {
        this.game = game;

        setAnimation();
        setProperties();
    }

    /**
     * Loads the labels and the black overlay; setProperties reads the label sizes, so this must
     * run first.
     */
    private void setAnimation() {
        continueAnimation = game.getText(game.getLocalization("menu-continue"), FontType.LARGE_FONT, -1, true);
        optionAnimation = game.getText(game.getLocalization("menu-options"), FontType.LARGE_FONT, -1, true);
        backAnimation = game.getText(game.getLocalization("menu-backtomenu"), FontType.LARGE_FONT, -1, true);
        black = game.getAnimation(AnimationType.COLOR_BLACK);
    }

    /**
     * Puts the menu back in its closed, invisible starting state and builds a new options submenu;
     * reset() reuses it after Back.
     */
    private void setProperties() {
        state = MenuState.WAIT;
        select = MenuSelect.CONTINUE;
        isActive = false;
        opacity = 0.f;
        backgroundOpacity = 0.f;

        continuePosition = new BasicPosition(0.d, 0.d, continueAnimation.getWidth(), continueAnimation.getHeight());
        optionPosition = new BasicPosition(0.d, 0.d, optionAnimation.getWidth(), optionAnimation.getHeight());
        backPosition = new BasicPosition(0.d, 0.d, backAnimation.getWidth(), backAnimation.getHeight());
        optionMenu = new TransparentOptionsMenu(game);

        setBasicPosition();
    }

    /**
     * Centres each label horizontally and stacks them from y 100, adding 10 more per row. With a
     * 320 wide screen and a 120 wide label, x is 160 - 60 = 100; with 40 high labels the rows sit
     * at 100, 150 and 200.
     */
    private void setBasicPosition() {
        int yShift = 100;
        int index = 0;
        continuePosition.setX(LogicSwitch.GAME_WIDTH / 2 - continueAnimation.getWidth() / 2);
        continuePosition.setY(continueAnimation.getHeight() * index++ + yShift + 0);

        optionPosition.setX(LogicSwitch.GAME_WIDTH / 2 - optionAnimation.getWidth() / 2);
        optionPosition.setY(optionPosition.getHeight() * index++ + yShift + 10);

        backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - backAnimation.getWidth() / 2);
        backPosition.setY(backPosition.getHeight() * index++ + yShift + 20);
    }

    /**
     * Reset the menu.
     */
    public void reset() {
        setProperties();
    }

    /**
     * Move the menu.
     *
     * <p>Switch on the logic state. And switch the menu on select. More options in each menu.</p>
     */
    public void move() {
        // Positions are recomputed every frame before the touch hit tests use them.
        GamePlayer gamePlayer = game.getGamePlayer();
        KeyInput keyInput = game.getInput().getKeyInput();
        NewLevel level = game.getLevel();
        setBasicPosition();

        // Touch only acts while the menu is fully selectable and not in VR mode. It jumps straight
        // to EXIT or OPTION, skipping the highlight step used by keys.
        if (state == MenuState.ACTIVE) {
            HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();

            if (!game.isVR()) {
                if (Collision.hitCheck(continuePosition, map)) {
                    keyInput.unpressAllKeys();
                    game.addSound(SoundEffectParameters.SWITCH);
                    select = MenuSelect.CONTINUE;
                    state = MenuState.EXIT;
                    game.vibrate(50);
                } else if (Collision.hitCheck(optionPosition, map)) {
                    keyInput.unpressAllKeys();
                    game.addSound(SoundEffectParameters.SWITCH);
                    optionMenu.activate();
                    select = MenuSelect.OPTIONS;
                    state = MenuState.OPTION;
                    game.vibrate(50);
                } else if (Collision.hitCheck(backPosition, map)) {
                    keyInput.unpressAllKeys();
                    game.addSound(SoundEffectParameters.SWITCH);
                    select = MenuSelect.BACK;
                    state = MenuState.EXIT;
                    game.vibrate(50);
                }
            }
        }

        switch (state) {
            case WAIT:
                // While closed, any leftover fade from a previous close keeps easing to zero so
                // print() stops drawing it.
                opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
                backgroundOpacity = (float) NumberUtil.getCloserTo(0, backgroundOpacity, RATE);
                // Open the menu when start is pressed, the player is alive, the level is neither starting nor ending and no dialog prompt is active.
                if (keyInput.isKeyPressed(KeyParameters.KEY_START) && gamePlayer.isAlive() && !level.getLevelEnd().isEnd() && !level.getLevelStart().isStart() && !game.getDialogPrompt().isActive()) {
                    game.vibrate(50);

                    // The running state and volume are saved before the music is turned down, so
                    // the later EXIT branch can restore them.
                    if (game.getMidiSound().isRunning()) {
                        musicAfterUnpause = true;
                    } else {
                        musicAfterUnpause = false;
                    }
                    toVolume = game.getMidiSound().getToVolume();
                    game.getMidiSound().setToVolume(0.1f, 0.05f);
                    state = MenuState.ACTIVE;
                    // Clearing keys here keeps the same start press from being read as a confirm
                    // in ACTIVE on the next frame.
                    keyInput.unpressAllKeys();
                    isActive = true;
                }
                break;

            // The on-screen controller is hidden while the menu is open, and the labels fade
            // toward full opacity over a half-dark background.
            case ACTIVE:
                game.getController().setVisible(false);
                opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
                backgroundOpacity = (float) NumberUtil.getCloserTo(0.5, backgroundOpacity, RATE);

                switch (select) {
                    // Up and down cycle through the three entries with wraparound, in screen order
                    // Continue, Options, Back. Start, fire or jump confirms the highlighted entry.
                    case CONTINUE:
                        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            game.addSound(SoundEffectParameters.STONE_POP);
                            select = MenuSelect.BACK;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                            game.addSound(SoundEffectParameters.STONE_POP);
                            select = MenuSelect.OPTIONS;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
                            game.addSound(SoundEffectParameters.SWITCH);
                            state = MenuState.EXIT;
                        }
                        // Keys are cleared after every frame in ACTIVE, so a press handled now is
                        // not handled again on the next frame.
                        keyInput.unpressAllKeys();
                        break;

                    case OPTIONS:
                        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            game.addSound(SoundEffectParameters.STONE_POP);
                            select = MenuSelect.CONTINUE;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                            game.addSound(SoundEffectParameters.STONE_POP);
                            select = MenuSelect.BACK;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
                            game.addSound(SoundEffectParameters.SWITCH);
                            optionMenu.activate();
                            state = MenuState.OPTION;
                        }
                        keyInput.unpressAllKeys();
                        break;

                    case BACK:
                        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                            game.addSound(SoundEffectParameters.STONE_POP);
                            select = MenuSelect.OPTIONS;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                            game.addSound(SoundEffectParameters.STONE_POP);
                            select = MenuSelect.CONTINUE;
                        } else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
                            game.addSound(SoundEffectParameters.SWITCH);
                            state = MenuState.EXIT;
                        }
                        keyInput.unpressAllKeys();
                        break;

                    default:
                        break;
                }
                break;


            // The exit checks compare for exact equality, so they depend on getCloserTo landing
            // exactly on 0 or 1.
            case EXIT:
                game.getController().setVisible(false);
                if (select == MenuSelect.BACK) {
                    // Back fades the screen to full black before leaving. Continue fades
                    // everything away and returns to the game.
                    backgroundOpacity = (float) NumberUtil.getCloserTo(1, backgroundOpacity, RATE);
                    opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
                } else {
                    backgroundOpacity = (float) NumberUtil.getCloserTo(0, backgroundOpacity, RATE);
                    opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
                }
                if (backgroundOpacity == 1 && opacity == 0 && select == MenuSelect.BACK) {
                    // Hands this object to the game as the load action, whose getNewLogic gives
                    // MAIN_MENU. reset() then clears the menu for the next pause.
                    game.setLogic(this);
                    reset();
                    game.getMidiSound().stopMIDI();
                } else if (opacity == 0 && backgroundOpacity == 0 && select != MenuSelect.BACK) {
                    // Returning to WAIT and clearing isActive ends the pause once both fades reach
                    // zero.
                    state = MenuState.WAIT;
                    isActive = false;

                    switch (select) {
                        case CONTINUE:
                            if (musicAfterUnpause) {
                                game.getMidiSound().setToVolume(toVolume, 0.05f);
                            }
                            break;

                        case OPTIONS:
                            if (!optionMenu.isActive()) {
                                game.getMidiSound().setToVolume(toVolume, 0.05f);
                            }
                            break;

                        case BACK:
                            game.setLogic(this);
                            reset();
                            game.getMidiSound().stopMIDI();
                            break;

                        default:
                            break;
                    }
                }
                break;


            // Holds the backdrop at half dark. While the submenu runs it receives the move() calls
            // and these labels fade out. Once it closes they fade back in, and ACTIVE resumes at
            // full opacity with Options still highlighted.
            case OPTION:
                backgroundOpacity = (float) NumberUtil.getCloserTo(0.5, backgroundOpacity, RATE);
                if (optionMenu.isActive()) {
                    optionMenu.move();
                    opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
                } else {
                    opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
                    if (opacity >= 1.f) {
                        state = MenuState.ACTIVE;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Print the menu.
     */
    public void print() {
        Draw draw = game.getDraw();
        // The overlay is drawn one unit past every edge so it covers the whole screen.
        if (backgroundOpacity > 0) {
            draw.setOpacity(backgroundOpacity);
            draw.drawFixedSize(black, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
        }


        draw.setOpacity(opacity);
        int x = (int) continuePosition.getX();
        int y = (int) continuePosition.getY();
        // The highlighted entry uses the full menu opacity and the others half of it, so at
        // opacity 0.8 they draw at 0.4.
        if (select == MenuSelect.CONTINUE) {
            draw.setOpacity(opacity);
        } else {
            draw.setOpacity(opacity * 0.5f);
        }
        continueAnimation.print(x, y);


        x = (int) optionPosition.getX();
        y = (int) optionPosition.getY();
        if (select == MenuSelect.OPTIONS) {
            draw.setOpacity(opacity);
        } else {
            draw.setOpacity(opacity * 0.5f);
        }
        optionAnimation.print(x, y);

        x = (int) backPosition.getX();
        y = (int) backPosition.getY();
        if (select == MenuSelect.BACK) {
            draw.setOpacity(opacity);
        } else {
            draw.setOpacity(opacity * 0.5f);
        }
        backAnimation.print(x, y);


        // Restores full opacity so drawing done after this menu is not faded.
        draw.setOpacity(1);

        // The options submenu is drawn on top of this menu's labels.
        if (optionMenu.isActive()) {
            optionMenu.print();
        }
    }


    /**
     * This menu does not have a loadAction.
     */
    public void loadAction() {

    }

    /**
     * isPrint returns the opposite of this, so it is false for this menu.
     */
    public boolean isSkip() {
        return true;
    }

    public boolean isPrint() {
        return !isSkip();
    }

    /**
     * Get the new Logic.
     *
     * @return The new Logic.
     * @see Logic
     */
    public Logic getNewLogic() {
        return Logic.MAIN_MENU;
    }

    /**
     * True from the moment the menu opens until it closes back to WAIT or is reset after Back.
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * The menu state.
     */
    private enum MenuState {
        WAIT, ACTIVE, EXIT, OPTION
    }

    /**
     * Selected menu.
     */
    private enum MenuSelect {
        CONTINUE, OPTIONS, BACK
    }
}
