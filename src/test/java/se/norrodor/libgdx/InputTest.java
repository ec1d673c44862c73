package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.badlogic.gdx.controllers.Controllers;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import se.norrodor.game.Game;

import se.norrodor.libgdx.input.ControllerListenerImpl;
import se.norrodor.main.logic.Logic;
import se.norrodor.menu.ContinueBackMenu;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
	@Test
	public void backPressesStartTypedTextArrivesAndTouchesChooseMenuLabels() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		launcher.step("until:MAIN_MENU");
		// Back is START on the main menu: New game opens the name menu.
		launcher.step("back");
		launcher.step("until:SET_NAME");
		assertEquals(Logic.SET_NAME, launcher.getLogicSwitch().getLogic());
		launcher.step("type:abc");
		assertEquals("abc", launcher.getLogicSwitch().getInput().getKeyInput().getTypedKeysAsString(true));
		// The name menu's back arrow (game 20..46, 194..220), then the main menu's Quit label.
		launcher.step("touch:40:273");
		launcher.step("until:MAIN_MENU");
		launcher.step("touch:215:240");
		launcher.frames(20);
		assertTrue(launcher.isFinished());
		assertTrue(new File(launcher.filesDir(), "data/info/settings/settings.txt").isFile());
	}

	@Test
	public void inALevelTouchesOnTheScreenControllerPressItsKeys() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		// New game, a name, the intro scene, then up onto the world's camp, which loads level01.
		for (String step : "until:MAIN_MENU,ENTER,until:SET_NAME,A,A,A,ENTER,until:SCENE,wait:1500,ENTER,wait:1500,ENTER,until:WORLD_GAME,UP,UP,UP,UP,UP,UP,UP,UP,until:GAME".split(",")) {
			launcher.step(step);
		}
		Game game = (Game) launcher.getLogicSwitch().getMovePrintLogic();
		while (game.getLevel().getLevelStart().isStart()) {
			launcher.frame();
		}

		// The d-pad's right arm (game 45..90, 180..210) walks right; the jump button lifts the
		// player; the small start button (game 181..196, 215..230) pauses the level.
		int x = game.getGamePlayer().getXPosition();
		int y = game.getGamePlayer().getYPosition();
		launcher.step("touch:90:260");
		assertTrue(game.getGamePlayer().getXPosition() > x);
		launcher.step("touch:440:230");
		assertTrue(game.getGamePlayer().getYPosition() < y);
		launcher.frames(30);
		launcher.step("touch:252:297");
		assertTrue(((ContinueBackMenu) ReflectionHelpers.getField(game, "continueExitMenu")).isActive());
	}

	@Test
	public void aGamepadIsListenedToOnceSeenAndItsButtonsAndHatPressKeys() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		launcher.step("until:MAIN_MENU");
		// The first event makes the pad known; ElfGdx then registers one listener.
		launcher.step("pad:0");
		assertEquals(1, Controllers.getListeners().size);
		assertTrue(Controllers.getListeners().first() instanceof ControllerListenerImpl);
		assertEquals(Logic.MAIN_MENU, launcher.getLogicSwitch().getLogic());
		// Hat up moves from New game to Quit; button 7 (KEYCODE_0) is START on the default map.
		hat(launcher, 0, -1);
		hat(launcher, 0, 0);
		launcher.step("pad:0");
		launcher.frames(20);
		assertTrue(launcher.isFinished());
		assertTrue(new File(launcher.filesDir(), "data/info/settings/settings.txt").isFile());
	}

	/**
	 * A joystick's hat as Android reports it: x -1 left, +1 right; y -1 up, +1 down.
	 */
	static void hat(Launcher launcher, float x, float y) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		coords[0].setAxisValue(MotionEvent.AXIS_HAT_X, x);
		coords[0].setAxisValue(MotionEvent.AXIS_HAT_Y, y);
		long time = SystemClock.uptimeMillis();
		assertTrue(launcher.getActivity().dispatchGenericMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1, 1, 1, 0, InputDevice.SOURCE_JOYSTICK, 0)));
		launcher.frames(4);
	}
}
