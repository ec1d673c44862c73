/*
 * Shows the player's current key bindings as a striped two-column table, with action names on the
 * left and the keys bound to them on the right, plus a Back button at the bottom. The constructor
 * builds every text once, so the table shows the mapping as it was when the menu was created. Each
 * frame, move() steps a state machine: it fades in from dark, then waits for Esc, Start/Jump/Fire
 * on Back, or a touch on Back. It then fades to dark and calls setLogic(this); getNewLogic()
 * supplies Logic.CONTROLLER_MENU for that switch.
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
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class ControllerMappingMenu extends Menu implements LoadAction {
    /**
     * Fade step handed to the GameEffect's dark rate, so it sets how fast the fade-in and fade-out
     * overlays change.
     */
    private static final float RATE = 0.1f;
    private ElfText controllerMapping;
    private ElfText back;
    private Animation grey;
    private Animation green;
    private BasicPosition backPosition;
    private ElfText up;
    private ElfText upKey;
    private ElfText down;
    private ElfText downKey;
    private ElfText left;
    private ElfText leftKey;
    private ElfText right;
    private ElfText rightKey;
    private ElfText jump;
    private ElfText jumpKey;
    private ElfText fire;
    private ElfText fireKey;
    private ElfText inventory;
    private ElfText inventoryKey;
    private ElfText extraFire;
    private ElfText extraFireKey;
    private ElfText nextWeapon;
    private ElfText nextWeaponKey;
    private ElfText previousWeapon;
    private ElfText previousWeaponKey;
    private ElfText start;
    private ElfText startKey;
    private ElfText select;
    private ElfText selectKey;

    private GameEffect gameEffect;
    private MenuState menuState;
    private ControllerState state;

    public ControllerMappingMenu(LogicSwitchAccessor accessor) {
        super(accessor);
        // setAnimation must run first, because setProperties reads back.getWidth() and
        // back.getHeight() to size the Back hit box.
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        up = getText(getParameterString(KeyParameters.KEY_UP), FontType.NORMAL_FONT, -1, true);
        down = getText(getParameterString(KeyParameters.KEY_DOWN), FontType.NORMAL_FONT, -1, true);
        left = getText(getParameterString(KeyParameters.KEY_LEFT), FontType.NORMAL_FONT, -1, true);
        right = getText(getParameterString(KeyParameters.KEY_RIGHT), FontType.NORMAL_FONT, -1, true);
        jump = getText(getParameterString(KeyParameters.KEY_JUMP), FontType.NORMAL_FONT, -1, true);
        fire = getText(getParameterString(KeyParameters.KEY_FIRE), FontType.NORMAL_FONT, -1, true);
        inventory = getText(getParameterString(KeyParameters.KEY_INVENTORY), FontType.NORMAL_FONT, -1, true);
        extraFire = getText(getParameterString(KeyParameters.KEY_EXTRA_FIRE), FontType.NORMAL_FONT, -1, true);
        nextWeapon = getText(getParameterString(KeyParameters.KEY_NEXT_WEAPON), FontType.NORMAL_FONT, -1, true);
        previousWeapon = getText(getParameterString(KeyParameters.KEY_PREVIOUS_WEAPON), FontType.NORMAL_FONT, -1, true);
        start = getText(getParameterString(KeyParameters.KEY_START), FontType.NORMAL_FONT, -1, true);
        select = getText(getParameterString(KeyParameters.KEY_SELECT), FontType.NORMAL_FONT, -1, true);

        upKey = getText(getParameterValueString(KeyParameters.KEY_UP), FontType.NORMAL_FONT, -1, true);
        downKey = getText(getParameterValueString(KeyParameters.KEY_DOWN), FontType.NORMAL_FONT, -1, true);
        leftKey = getText(getParameterValueString(KeyParameters.KEY_LEFT), FontType.NORMAL_FONT, -1, true);
        rightKey = getText(getParameterValueString(KeyParameters.KEY_RIGHT), FontType.NORMAL_FONT, -1, true);
        jumpKey = getText(getParameterValueString(KeyParameters.KEY_JUMP), FontType.NORMAL_FONT, -1, true);
        fireKey = getText(getParameterValueString(KeyParameters.KEY_FIRE), FontType.NORMAL_FONT, -1, true);
        inventoryKey = getText(getParameterValueString(KeyParameters.KEY_INVENTORY), FontType.NORMAL_FONT, -1, true);
        extraFireKey = getText(getParameterValueString(KeyParameters.KEY_EXTRA_FIRE), FontType.NORMAL_FONT, -1, true);
        nextWeaponKey = getText(getParameterValueString(KeyParameters.KEY_NEXT_WEAPON), FontType.NORMAL_FONT, -1, true);
        previousWeaponKey = getText(getParameterValueString(KeyParameters.KEY_PREVIOUS_WEAPON), FontType.NORMAL_FONT, -1, true);
        startKey = getText(getParameterValueString(KeyParameters.KEY_START), FontType.NORMAL_FONT, -1, true);
        selectKey = getText(getParameterValueString(KeyParameters.KEY_SELECT), FontType.NORMAL_FONT, -1, true);

        controllerMapping = getText(getLocalization("menu-controller-mapping"), FontType.LARGE_FONT, -1, true);
        back = getText(getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);
        grey = getAnimation(AnimationType.COLOR_GREY);
        green = getAnimation(AnimationType.COLOR_MURKY_GREEN);
    }

    private String getParameterString(KeyParameters parameter) {
        // Turns an enum constant into a display label by stripping the prefix and spacing the
        // words, e.g. KEY_NEXT_WEAPON becomes "NEXT WEAPON". A null parameter shows the localized
        // unknown text instead.
        return parameter == null ? getLocalization("common-unknown") : parameter.name().replace("KEY_", "").replace("_", " ");
    }

    /**
     * Asks KeyInput which parameter is mapped to the given action and formats that with the same
     * rule as the action label. A null result therefore renders as the localized unknown text.
     */
    private String getParameterValueString(KeyParameters parameter) {
        KeyInput keyInput = getInput().getKeyInput();
        KeyParameters valueParameter = keyInput.getValueFromMappedKey(parameter);
        return getParameterString(valueParameter);
    }

    private void setProperties() {
        // INIT makes the first move() start the fade-in; BACK is the only ControllerState, so Back
        // is the selected entry throughout.
        menuState = MenuState.INIT;
        state = ControllerState.BACK;
        backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
        gameEffect = getNewGameEffect();
        // The screen starts fully dark, so the first frames are covered until move() lowers the
        // target opacity.
        gameEffect.setDark();
        gameEffect.setDarkRate(RATE);
        setBasicPosition();
    }

    private void setBasicPosition() {
        // Centers Back horizontally and keeps it 10 pixels above the bottom edge; e.g. a 60-wide
        // button on a 320-wide screen gets x = 160 - 30 = 130. move() calls this every frame, so
        // the touch box follows any change in the text size.
        backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2);
        backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 10);
    }

    @Override
    public void print() {
        Draw draw = getDraw();
        // Fills the whole game area with grey first, so everything after is drawn over it.
        draw.drawFixedSize(grey, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
        controllerMapping.print((LogicSwitch.GAME_WIDTH / 2 - controllerMapping.getWidth() / 2), 10);

        int x = LogicSwitch.GAME_WIDTH / 2;
        int y = 30;
        int xShift = 100;
        int i = 0;
        int yShift = 15;
        draw.setOpacity(0.25f);
        // One translucent green band covers all 12 rows: it spans 210 pixels from x-105 and is 180
        // pixels tall, starting 2 pixels above the first row. The loop then draws even rows a
        // second time, which makes them darker and gives the striped look.
        draw.drawFixedSize(green, x - xShift - 5, yShift * i + y - 2, 210, yShift * 12, false);
        for (int j = 0; j < 12; j++) {
            if (j % 2 == 0) {
                draw.drawFixedSize(green, x - xShift - 5, yShift * j + y - 2, 210, yShift, false);
            }
        }
        // Opacity is shared Draw state, so it must go back to 1 before the texts or they would
        // print at a quarter strength.
        draw.setOpacity(1.0f);

        up.print(x - xShift, y + yShift * i);
        // Labels start at x-100, and keys are right-aligned to end at x+100. The post-increment
        // sits on the key line, so each label and its key share row y + 15*i; with y = 30 the rows
        // fall at 30, 45, ... 195.
        upKey.print(x + xShift - upKey.getWidth(), y + yShift * i++);
        down.print(x - xShift, y + yShift * i);
        downKey.print(x + xShift - downKey.getWidth(), y + yShift * i++);
        left.print(x - xShift, y + yShift * i);
        leftKey.print(x + xShift - leftKey.getWidth(), y + yShift * i++);
        right.print(x - xShift, y + yShift * i);
        rightKey.print(x + xShift - rightKey.getWidth(), y + yShift * i++);
        jump.print(x - xShift, y + yShift * i);
        jumpKey.print(x + xShift - jumpKey.getWidth(), y + yShift * i++);
        fire.print(x - xShift, y + yShift * i);
        fireKey.print(x + xShift - fireKey.getWidth(), y + yShift * i++);
        inventory.print(x - xShift, y + yShift * i);
        inventoryKey.print(x + xShift - inventoryKey.getWidth(), y + yShift * i++);
        extraFire.print(x - xShift, y + yShift * i);
        extraFireKey.print(x + xShift - extraFireKey.getWidth(), y + yShift * i++);
        nextWeapon.print(x - xShift, y + yShift * i);
        nextWeaponKey.print(x + xShift - nextWeaponKey.getWidth(), y + yShift * i++);
        previousWeapon.print(x - xShift, y + yShift * i);
        previousWeaponKey.print(x + xShift - previousWeaponKey.getWidth(), y + yShift * i++);
        start.print(x - xShift, y + yShift * i);
        startKey.print(x + xShift - startKey.getWidth(), y + yShift * i++);
        select.print(x - xShift, y + yShift * i);
        selectKey.print(x + xShift - selectKey.getWidth(), y + yShift * i++);

        if (state != ControllerState.BACK) {
            draw.setOpacity(0.5f);
        }
        x = (int) backPosition.getX();
        y = (int) backPosition.getY();
        back.print(x, y);
        // Restores full opacity after Back so the dimming does not leak into later drawing.
        draw.setOpacity(1.0f);

        // Drawn last so the dark fade overlay covers the whole menu.
        gameEffect.print();
    }

    @Override
    public void reset() {}

    @Override
    public void move() {
        KeyInput keyInput = getInput().getKeyInput();
        // Hides the controller overlay on every frame this menu is active.
        getController().setVisible(false);
        switch (menuState) {
            case INIT:
                menuState = MenuState.IN;
                gameEffect.setToDarkOpac(0);
                // falls through
            case IN:
                menuState = MenuState.NORMAL;
                break;
            case NORMAL:
                if (keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {
                    menuState = MenuState.OUT;
                    // Clears the held keys so the press that closes this menu does not also act on
                    // the next screen. The break also skips the touch check for this frame.
                    keyInput.unpressAllKeys();
                    addSound(SoundEffectParameters.SWITCH);
                    break;
                }
                switch (state) {
                    case BACK:
                        if (keyInput.isKeyPressed(KeyParameters.KEY_START,
                                KeyParameters.KEY_JUMP,
                                KeyParameters.KEY_FIRE)) {
                            menuState = MenuState.OUT;
                            keyInput.unpressAllKeys();
                            addSound(SoundEffectParameters.SWITCH);
                        }
                        break;
                }
                // Touch handling is separate from keys and is ignored in VR mode. A hit on Back's
                // box leaves the menu after a 50 ms vibration.
                HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
                if (!getAccessor().isVR() && Collision.hitCheck(backPosition, map)) {
                    vibrate(50);
                    menuState = MenuState.OUT;
                    addSound(SoundEffectParameters.SWITCH);
                    keyInput.unpressAllKeys();
                }
                break;
            case OUT:
                // Starts the fade to dark once, then keeps waiting in OUT until the effect reports
                // it is ready before switching logic.
                if (gameEffect.getToDarkOpac() != 1) {
                    gameEffect.setToDarkOpac(1);
                }
                if (gameEffect.isReady()) {
                    setLogic(this);
                }
                break;
        }
        // Advances the fade on every frame in every state; without it the fade would never finish
        // and OUT would never switch logic.
        gameEffect.move();
        setBasicPosition();
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    @Override
    public boolean isSkip() {
        return true;
    }

    @Override
    public void loadAction() {}

    @Override
    public Logic getNewLogic() {
        return Logic.CONTROLLER_MENU;
    }

    /**
     * Lifecycle of the menu: INIT fades in, IN passes through, NORMAL accepts input, and OUT fades
     * out and then switches.
     */
    private enum MenuState {
        INIT,
        IN,
        NORMAL,
        OUT
    }

    private enum ControllerState {
        BACK
    }
}
