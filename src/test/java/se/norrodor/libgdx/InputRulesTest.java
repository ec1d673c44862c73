/*
 * Checks the input rules on a freshly started game. Each test starts its own Launcher in fast
 * mode, up to the first frame only. The controller test feeds a ControllerListenerImpl with proxy
 * pads and reads the pressed keys back from the logic switch's KeyInput. The key test calls
 * KeyInputImpl's keyboard and touch callbacks directly. The vibration test reads the Robolectric
 * shadow of the system vibrator after MainActivity.vibrate calls. Pressed keys are compared as
 * lists, so press order matters as well as membership.
 */
package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.libgdx.input.ControllerListenerImpl;
import se.norrodor.libgdx.input.KeyInputImpl;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;

/**
 * The rules of the input classes, on a started game (first frame only).
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
	@Test
	public void controllerListenerMapsButtonsByPadNameAndTheHatToDirections() throws Exception {
		Launcher launcher = start();
		KeyInput keys = launcher.getLogicSwitch().getInput().getKeyInput();
		ControllerListenerImpl listener = new ControllerListenerImpl(launcher.getLogicSwitch());
		// The two pads differ only in the name the proxy reports, so the name alone picks the
		// button map.
		Controller playstation = pad("Wireless Controller");
		Controller other = pad("Gamepad 1");

		// Button 0 is fire on a PlayStation 4 pad, jump on the default map (Xbox One, off macOS).
		listener.buttonDown(playstation, 0);
		assertEquals(List.of(KeyParameters.KEY_FIRE), keys.getPressedKeys());
		// Button 0 is released before the other pad is used; otherwise fire would stay pressed and
		// the list check two steps on would fail.
		listener.buttonUp(playstation, 0);
		listener.buttonDown(other, 0);
		listener.buttonDown(other, 7);
		// The expected order is the press order: button 0 went down before button 7.
		assertEquals(List.of(KeyParameters.KEY_JUMP, KeyParameters.KEY_START), keys.getPressedKeys());
		listener.buttonUp(other, 0);
		listener.buttonUp(other, 7);
		assertTrue(keys.getPressedKeys().isEmpty());

		// A diagonal presses two directions; the next position releases the previous ones.
		listener.povMoved(other, 0, PovDirection.northEast);
		assertEquals(List.of(KeyParameters.KEY_UP, KeyParameters.KEY_RIGHT), keys.getPressedKeys());
		// South alone replaces both arms of the diagonal instead of adding to them.
		listener.povMoved(other, 0, PovDirection.south);
		assertEquals(List.of(KeyParameters.KEY_DOWN), keys.getPressedKeys());
		// The centre position presses nothing, so it only releases whatever was held.
		listener.povMoved(other, 0, PovDirection.center);
		assertTrue(keys.getPressedKeys().isEmpty());
	}

	@Test
	public void keyInputMapsKeycodesToParametersAndScalesTouchesToTheGame() throws Exception {
		Launcher launcher = start();
		KeyInputImpl keys = (KeyInputImpl) launcher.getLogicSwitch().getInput().getKeyInput();

		// A is both the letter and jump; a repeated down does not press again what the game
		// released, until the key comes up.
		keys.keyDown(Keys.A);
		assertTrue(keys.isKeyPressed(KeyParameters.KEY_A) && keys.isKeyPressed(KeyParameters.KEY_JUMP));
		keys.removePressedKey(KeyParameters.KEY_JUMP);
		keys.keyDown(Keys.A);
		assertFalse(keys.isKeyPressed(KeyParameters.KEY_JUMP));
		keys.keyUp(Keys.A);
		assertFalse(keys.isKeyPressed(KeyParameters.KEY_A));
		// After keyUp, a fresh keyDown presses both parameters of A again, including the jump that
		// the game released.
		keys.keyDown(Keys.A);
		assertTrue(keys.isKeyPressed(KeyParameters.KEY_JUMP));
		keys.keyUp(Keys.A);

		// A new mapping moves jump to one keycode only.
		keys.setKeyMapping(KeyParameters.KEY_JUMP, Keys.SPACE);
		// getKeyCode gives the single keycode now mapped, which is why A no longer presses jump
		// below.
		assertEquals(Integer.valueOf(Keys.SPACE), keys.getKeyCode(KeyParameters.KEY_JUMP));
		keys.keyDown(Keys.A);
		assertFalse(keys.isKeyPressed(KeyParameters.KEY_JUMP));
		keys.keyDown(Keys.SPACE);
		assertTrue(keys.isKeyPressed(KeyParameters.KEY_JUMP));

		// Surface pixels (470x320) become game units; a drag moves the pointer, up removes it.
		keys.touchDown(235, 160, 0, Buttons.LEFT);
		// 235 is half of the 470-pixel width and 160 is half of 320, so the touch lands on the
		// game's centre.
		assertPosition(LogicSwitch.GAME_WIDTH / 2, LogicSwitch.GAME_HEIGHT / 2, keys.getScreenTouch().get(0));
		assertTrue(keys.leftMousePressed());
		keys.touchDragged(470, 320, 0);
		assertPosition(LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, keys.getScreenTouch().get(0));
		keys.touchUp(470, 320, 0, Buttons.LEFT);
		// The touch list keeps the pointer's slot but holds null there once the pointer is up.
		assertNull(keys.getScreenTouch().get(0));
		assertFalse(keys.leftMousePressed());
		// A negative pointer index is refused: touchDown returns false and no slot is added.
		assertFalse(keys.touchDown(10, 10, -1, Buttons.LEFT));
		assertTrue(keys.getScreenTouch().isEmpty());
	}

	@Test
	public void vibrateStartsOnlyWhatEndsAfterTheRunningVibration() throws Exception {
		Launcher launcher = start();
		ShadowVibrator vibrator = shadowOf((Vibrator) launcher.getActivity().getSystemService(Context.VIBRATOR_SERVICE));
		launcher.getActivity().vibrate(200);
		assertEquals(200, vibrator.getMilliseconds());
		launcher.getActivity().vibrate(100);
		// The 100 ms request would end before the running 200 ms one, so the shadow still reports
		// 200.
		assertEquals(200, vibrator.getMilliseconds());
		launcher.getActivity().vibrate(300);
		assertEquals(300, vibrator.getMilliseconds());
		// A device without a vibrator is never asked.
		vibrator.setHasVibrator(false);
		launcher.getActivity().vibrate(1000);
		assertEquals(300, vibrator.getMilliseconds());
	}

	/**
	 * Passing null storage copies no saved files in, so each test starts from the bundled data.
	 */
	private static Launcher start() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		return launcher;
	}

	private static Controller pad(String name) {
		// Every method except getName answers null, so the name is the only value a listener can
		// read from these pads.
		return (Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(), new Class<?>[] { Controller.class },
				(proxy, method, args) -> method.getName().equals("getName") ? name : null);
	}

	private static void assertPosition(int x, int y, BasicPosition position) {
		// A delta of 0 demands an exact match for the float coordinates.
		assertEquals(x, position.getX(), 0);
		assertEquals(y, position.getY(), 0);
	}
}
