/*
 * Translates libGDX game-controller events into the game's abstract key presses, held in the
 * KeyInput that the accessor returns. Button codes are matched against a ControllerMap picked by
 * the controller's name, with an OS-dependent fallback. D-pad (pov) events drive the four
 * direction keys directly. Presses set the key and stamp its last-pressed time, and releases
 * remove it. Analog axes, sliders and the accelerometer are left unhandled and return false.
 */
package se.norrodor.libgdx.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

import java.util.HashMap;

import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.KeyParameters;

public class ControllerListenerImpl implements ControllerListener {
    /**
     * Read once when the class loads and lowercased, so the "mac" test in setControllerMap ignores
     * case.
     */
    private static String OS = System.getProperty("os.name").toLowerCase();
    /**
     * Keyed by the name the controller reports; filled in the constructor and only read after
     * that.
     */
    private HashMap<String, ControllerMap> controllerMap;
    /**
     * Used for any controller whose name has no entry; chosen by OS in setControllerMap.
     */
    private ControllerMap defaultControllerMap;
    private final LogicSwitchAccessor accessor;

    /**
     * Builds the maps here so that every later callback finds controllerMap and
     * defaultControllerMap set.
     */
    public ControllerListenerImpl(final LogicSwitchAccessor accessor) {
        this.accessor = accessor;
        setControllerMap();
    }

    @Override
    public void connected(Controller controller) {

    }

    @Override
    public void disconnected(Controller controller) {

    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        // The KeyInput is fetched again on each event instead of being cached, so the current one
        // from the accessor is used.
        final KeyInput keyInput = accessor.getInput().getKeyInput();
        final ControllerMap controllerMap = getControllerMap(controller);
        // First match wins: if a map gives two actions the same code, only the earlier branch
        // fires. Codes that match nothing are ignored, but true is still returned.
        if( controllerMap.getUpKey() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_UP);
            // Only presses record a timestamp; buttonUp and povMoved leave it untouched.
            KeyParameters.KEY_UP.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getDownKey() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_DOWN);
            KeyParameters.KEY_DOWN.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getLeftKey() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_LEFT);
            KeyParameters.KEY_LEFT.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getRightKey() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_RIGHT);
            KeyParameters.KEY_RIGHT.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getJumpButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_JUMP);
            KeyParameters.KEY_JUMP.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getFireButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_FIRE);
            KeyParameters.KEY_FIRE.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getExtraButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_EXTRA_FIRE);
            KeyParameters.KEY_EXTRA_FIRE.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getInventoryButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_INVENTORY);
            KeyParameters.KEY_INVENTORY.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getPreviousButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_PREVIOUS_WEAPON);
            KeyParameters.KEY_PREVIOUS_WEAPON.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getNextButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_NEXT_WEAPON);
            KeyParameters.KEY_NEXT_WEAPON.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getStartButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_START);
            KeyParameters.KEY_START.setLastPressed( System.currentTimeMillis() );
        } else if( controllerMap.getSelectButton() == buttonCode ) {
            keyInput.setPressed(KeyParameters.KEY_SELECT);
            KeyParameters.KEY_SELECT.setLastPressed( System.currentTimeMillis() );
        }
        // Returning true tells libGDX the event was handled, so later listeners don't receive it.
        return true;
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        final KeyInput keyInput = accessor.getInput().getKeyInput();
        final ControllerMap controllerMap = getControllerMap(controller);
        // Same order as buttonDown, so a code shared by two actions releases the same key it
        // pressed.
        if( controllerMap.getUpKey() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_UP);
        } else if( controllerMap.getDownKey() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_DOWN);
        } else if( controllerMap.getLeftKey() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_LEFT);
        } else if( controllerMap.getRightKey() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_RIGHT);
        } else if( controllerMap.getJumpButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_JUMP);
        } else if( controllerMap.getFireButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_FIRE);
        } else if( controllerMap.getExtraButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_EXTRA_FIRE);
        } else if( controllerMap.getInventoryButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_INVENTORY);
        } else if( controllerMap.getPreviousButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_PREVIOUS_WEAPON);
        } else if( controllerMap.getNextButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_NEXT_WEAPON);
        } else if( controllerMap.getStartButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_START);
        } else if( controllerMap.getSelectButton() == buttonCode ) {
            keyInput.removePressedKey(KeyParameters.KEY_SELECT);
        }
        return true;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {
        // Stick movement is not used; false lets other listeners handle it.
        return false;
    }

    @Override
    public boolean povMoved(Controller controller, int povCode, PovDirection value) {
        final KeyInput keyInput = accessor.getInput().getKeyInput();
        // Release all directions first, then press the ones matching the new pov position
        keyInput.removePressedKey(KeyParameters.KEY_UP);
        // These releases clear the direction keys even when a button press set them, because both
        // paths write to the same KeyInput.
        keyInput.removePressedKey(KeyParameters.KEY_DOWN);
        keyInput.removePressedKey(KeyParameters.KEY_LEFT);
        keyInput.removePressedKey(KeyParameters.KEY_RIGHT);
        // Switches on the PovDirection constant's name. "center" matches no case, so releasing the
        // d-pad leaves all four directions off. For example, moving from northEast to east clears
        // UP and RIGHT, then sets RIGHT again.
        switch( value.name() ) {
            // Diagonals set two keys, one vertical and one horizontal.
            case "southEast":
                keyInput.setPressed(KeyParameters.KEY_DOWN);
                keyInput.setPressed(KeyParameters.KEY_RIGHT);
                break;
            case "southWest":
                keyInput.setPressed(KeyParameters.KEY_DOWN);
                keyInput.setPressed(KeyParameters.KEY_LEFT);
                break;
            case "east":
                keyInput.setPressed(KeyParameters.KEY_RIGHT);
                break;
            case "west":
                keyInput.setPressed(KeyParameters.KEY_LEFT);
                break;
            case "north":
                keyInput.setPressed(KeyParameters.KEY_UP);
                break;
            case "south":
                keyInput.setPressed(KeyParameters.KEY_DOWN);
                break;
            case "northEast":
                keyInput.setPressed(KeyParameters.KEY_UP);
                keyInput.setPressed(KeyParameters.KEY_RIGHT);
                break;
            case "northWest":
                keyInput.setPressed(KeyParameters.KEY_UP);
                keyInput.setPressed(KeyParameters.KEY_LEFT);
                break;
        }
        return true;
    }

    @Override
    public boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
        return false;
    }

    @Override
    public boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
        return false;
    }

    @Override
    public boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
        return false;
    }

    private void setControllerMap() {
        // A substring test, so any os.name containing "mac" selects the Mac layout.
        if( ControllerListenerImpl.OS.indexOf("mac") >= 0 ) {
            defaultControllerMap = new MacXboxOneControllerMap();
        } else {
            defaultControllerMap = new XboxOneControllerMap();
        }
        controllerMap = new HashMap<>();
        // The Xbox entry points to defaultControllerMap, so on a Mac this name also gets the Mac
        // layout.
        controllerMap.put("Controller (Xbox One For Windows)", defaultControllerMap);
        // Exact-name match only. A controller that reports a different name falls back to the
        // default map.
        controllerMap.put("Wireless Controller", new Playstation4ControllerMap() );
    }

    private ControllerMap getControllerMap(final Controller controller) {
        // Looks the name up twice. A missing name, or a null one (HashMap accepts null keys),
        // gives the default map. For example, "Wireless Controller" maps to
        // Playstation4ControllerMap, and "Gamepad X" maps to the default.
        return controllerMap.get(controller.getName()) != null ? controllerMap.get(controller.getName()) : defaultControllerMap;
    }
}
