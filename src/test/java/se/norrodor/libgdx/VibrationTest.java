/*
 * Checks, through Robolectric's shadow vibrator, that the game runs the device vibrator when
 * vibration is on and leaves it idle when the settings file turns it off. Each test calls start,
 * which runs a Launcher to the main menu. It then reads the shadow of the vibrator service that
 * the launcher's activity returns.
 */
package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void withVibrationOnTheSplashScreensVibrateTheDevice() throws Exception {
		// No storage root is passed, so no settings file is written here, and the assertions
		// expect vibration to be on.
		Launcher launcher = start(null);
		// ProclaimerSplashScreen and RetroHostaSplashScreen call vibrate(100).
		assertTrue(vibrator(launcher).isVibrating());
		assertEquals(100, vibrator(launcher).getMilliseconds());
	}

	@Test
	public void withVibrationOffNothingVibrates() throws Exception {
		// The settings file goes under data/info/settings inside the storage root given to start,
		// and mkdirs creates those folders before the write.
		File settings = new File(folder.getRoot(), "data/info/settings/settings.txt");
		settings.getParentFile().mkdirs();
		Files.writeString(settings.toPath(), "USE_VIBRATE=FALSE\n");
		Launcher launcher = start(folder.getRoot());
		// A touch on a main menu label vibrates when vibration is on.
		launcher.step("touch:215:240");
		assertFalse(vibrator(launcher).isVibrating());
		// A vibrator that never ran reports zero milliseconds.
		assertEquals(0, vibrator(launcher).getMilliseconds());
	}

	/**
	 * Sets fast before start, then steps until the MAIN_MENU logic is reached, so both tests begin
	 * on the same screen.
	 */
	private static Launcher start(File storage) throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(storage);
		launcher.step("until:MAIN_MENU");
		return launcher;
	}

	private static ShadowVibrator vibrator(Launcher launcher) {
		return shadowOf((Vibrator) launcher.getActivity().getSystemService(Context.VIBRATOR_SERVICE));
	}
}
