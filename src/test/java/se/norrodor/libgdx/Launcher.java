package se.norrodor.libgdx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import se.norrodor.host.StandInGL;
import se.norrodor.main.logic.LogicSwitch;

/**
 * Starts the game as Android would, and does the host's part that the test host lacks: it calls
 * libGDX's renderer callbacks as the GL thread would, one frame every 30 ms, and delivers keys,
 * touches, Back and gamepad keys through the activity. The app's local storage is kept in a folder
 * between launches. Run it with `mvn -q test -Dtest=Launcher -Dsteps=...`; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public static final int FRAME_MILLIS = 30;

	private MainActivity activity;
	private AndroidGraphics graphics;
	private GL10 gl10;
	private long nextFrame;
	private String shown = "";
	/**
	 * Tests set this to step the logic once after each frame instead of waiting on the clock.
	 */
	public boolean fast;

	@Test
	public void launch() throws IOException {
		File storage = new File(System.getProperty("storage", "local-storage"));
		start(storage);
		for (String step : System.getProperty("steps", "until:MAIN_MENU").split(",")) {
			if (!step.isEmpty() && !isFinished()) {
				step(step.trim());
				System.out.println("after " + step.trim() + ": " + describe());
			}
		}
		stop(storage);
		try (Stream<Path> files = Files.walk(storage.toPath())) {
			files.filter(Files::isRegularFile).forEach(file -> System.out.println("local file: " + storage.toPath().relativize(file)));
		}
	}

	/**
	 * Copies the storage folder, if given, into the app's files and starts MainActivity up to its
	 * first frame.
	 */
	public void start(File storage) throws IOException {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		if (storage != null && storage.isDirectory()) {
			copy(storage.toPath(), filesDir().toPath());
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(StandInGL.gl20());
		gl10 = StandInGL.gl10();
		View view = graphics.getView();
		int width = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
		int height = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
		System.out.println("surface " + width + "x" + height);
		graphics.onSurfaceChanged(gl10, width, height);
		nextFrame = System.currentTimeMillis();
		frame();
	}

	/**
	 * Copies the app's files back into the storage folder, as a device keeps them.
	 */
	public void stop(File storage) throws IOException {
		if (storage != null) {
			delete(storage.toPath());
			copy(filesDir().toPath(), storage.toPath());
		}
	}

	/**
	 * One step: a key name (Android's KEYCODE_ name without the prefix; UP, DOWN, LEFT and RIGHT
	 * are the d-pad), wait:MILLIS, until:LOGIC, type:TEXT, touch:X:Y (surface pixels), back,
	 * pad:KEY (a gamepad's key), or down:KEY / up:KEY (hold a key until it is let go).
	 */
	public void step(String step) {
		String[] parts = step.split(":");
		switch (parts[0]) {
			case "wait":
				frames(Integer.parseInt(parts[1]) / FRAME_MILLIS);
				break;
			case "until":
				for (int i = 0; i < 60000 / FRAME_MILLIS && !isFinished() && !parts[1].equals(String.valueOf(getLogicSwitch().getLogic())); i++) {
					frame();
				}
				break;
			case "type":
				for (char character : parts[1].toCharArray()) {
					press(KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(character)), InputDevice.SOURCE_KEYBOARD);
				}
				break;
			case "touch":
				touch(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
				break;
			case "back":
				press(KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD);
				break;
			case "pad":
				press(keyCode(parts[1]), InputDevice.SOURCE_GAMEPAD);
				break;
			case "down":
			case "up":
				long time = SystemClock.uptimeMillis();
				activity.dispatchKeyEvent(new KeyEvent(time, time, parts[0].equals("down") ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode(parts[1]), 0, 0, -1, 0, 0, InputDevice.SOURCE_KEYBOARD));
				frame();
				break;
			default:
				press(keyCode(parts[0]), InputDevice.SOURCE_KEYBOARD);
		}
	}

	/**
	 * A key held for four frames, so the game's 30 ms logic step sees it, then released.
	 */
	public void press(int keyCode, int source) {
		long time = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0, 0, source == InputDevice.SOURCE_GAMEPAD ? 1 : -1, 0, 0, source));
		frames(4);
		activity.dispatchKeyEvent(new KeyEvent(time, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0, 0, source == InputDevice.SOURCE_GAMEPAD ? 1 : -1, 0, 0, source));
		frames(4);
	}

	public void touch(int x, int y) {
		long time = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(4);
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		frames(4);
	}

	public void frames(int count) {
		for (int i = 0; i < count && !isFinished(); i++) {
			frame();
		}
	}

	/**
	 * One frame at the next 30 ms tick of wall time: runnables, input, render, then the main
	 * looper's tasks. Each change of logic or screen is printed.
	 */
	public void frame() {
		long wait = nextFrame - System.currentTimeMillis();
		if (wait > 0 && !fast) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		nextFrame = Math.max(nextFrame + FRAME_MILLIS, System.currentTimeMillis());
		if (fast) {
			// The game's own clock then moves nothing, however slow the machine, and each frame is
			// one step.
			ReflectionHelpers.setField(activity.getApplicationListener(), "time", System.currentTimeMillis());
		}
		graphics.onDrawFrame(gl10);
		if (fast && !isFinished()) {
			getLogicSwitch().move();
		}
		shadowOf(Looper.getMainLooper()).idle();
		String now = describe();
		if (!now.equals(shown)) {
			shown = now;
			System.out.println("logic " + now);
		}
	}

	public String describe() {
		LogicSwitch logicSwitch = getLogicSwitch();
		return logicSwitch.getLogic() + " " + logicSwitch.getMovePrintLogic().getClass().getSimpleName() + (isFinished() ? " (finished)" : "");
	}

	public boolean isFinished() {
		return activity.isFinishing();
	}

	public MainActivity getActivity() {
		return activity;
	}

	public LogicSwitch getLogicSwitch() {
		return ((ElfGdx) activity.getApplicationListener()).getLogicSwitch();
	}

	public File filesDir() {
		return activity != null ? activity.getFilesDir() : org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
	}

	private static int keyCode(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		return code != KeyEvent.KEYCODE_UNKNOWN ? code : KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name);
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	static void delete(Path path) throws IOException {
		if (Files.exists(path)) {
			try (Stream<Path> files = Files.walk(path)) {
				files.sorted(java.util.Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
	}
}
