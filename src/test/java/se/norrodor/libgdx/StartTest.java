/*
 * Starts the launcher and runs frames up to the main menu, recording each distinct screen class
 * name in first-seen order except LoadingSplashScreen, which may appear between the others. It
 * then quits from the menu and checks that the launcher finished on ExitLogicImpl and that a
 * settings file exists under its files directory.
 */
package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.main.logic.Logic;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startPassesTheSplashScreensToTheMainMenuAndQuitSavesTheSettings() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		List<String> screens = new ArrayList<>();
		// The names are simple class names, so a renamed screen class changes the expected list.
		while (launcher.getLogicSwitch().getLogic() != Logic.MAIN_MENU && screens.size() < 2000) {
			String screen = launcher.getLogicSwitch().getMovePrintLogic().getClass().getSimpleName();
			if (!screens.contains(screen) && !screen.equals("LoadingSplashScreen")) {
				screens.add(screen);
			}
			launcher.frame();
		}
		screens.add(launcher.getLogicSwitch().getMovePrintLogic().getClass().getSimpleName());
		assertEquals(List.of("PreLoadScreenSplashScreen", "ProclaimerSplashScreen", "RetroHostaSplashScreen", "MainMenu2"), screens);

		launcher.step("UP");
		// Up then Enter quits, as the finished launcher and ExitLogicImpl show.
		launcher.step("ENTER");
		launcher.frames(20);
		assertTrue(launcher.isFinished());
		assertTrue(launcher.getLogicSwitch().getMovePrintLogic() instanceof ExitLogicImpl);
		// Quitting must leave settings.txt behind.
		assertTrue(new File(launcher.filesDir(), "data/info/settings/settings.txt").isFile());
	}
}
