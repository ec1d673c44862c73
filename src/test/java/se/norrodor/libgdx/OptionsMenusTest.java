package se.norrodor.libgdx;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import se.norrodor.achivement.AchievementHandler;
import se.norrodor.achivement.AchievementType;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.menu.TransparentOptionsMenu;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen_controller.ControllerSizeState;
import se.norrodor.settings.GraphicsType;
import se.norrodor.settings.Settings;
import se.norrodor.text.ElfText;

/**
 * The options menus from the main menu, each from the start: Options, Audio, Graphics, Controller
 * (with the key table and the on-screen controller), the pause menu's options and Achievements;
 * then the settings file's read and write rules and the achievement file's round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenusTest {
	private static final String SETTINGS = "data/info/settings/settings.txt";

	private Launcher launcher;

	private LogicSwitch start(String settings, String achievements) throws Exception {
		File storage = null;
		if (settings != null || achievements != null) {
			storage = Files.createTempDirectory("options").toFile();
			write(new File(storage, SETTINGS), settings);
			write(new File(storage, "data/info/achievements/achievements.txt"), achievements);
		}
		launcher = new Launcher();
		launcher.fast = true;
		launcher.start(storage);
		steps("until:MAIN_MENU", "wait:500");
		return launcher.getLogicSwitch();
	}

	private static void write(File file, String text) throws Exception {
		if (text != null) {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text);
		}
	}

	private void steps(String... steps) {
		for (String step : steps) {
			launcher.step(step);
		}
		assertFalse("the game ended", launcher.isFinished());
	}

	/** Main menu without saves: New game, Options, Achievements, Quit. */
	private void openOptions() {
		steps("DOWN", "ENTER", "until:OPTIONS", "wait:300");
	}

	private String localSettings() throws Exception {
		Path file = new File(launcher.filesDir(), SETTINGS).toPath();
		return Files.exists(file) ? Files.readString(file) : "";
	}

	@Test
	public void optionsTogglesAchievementsBackKeepsTheFileAndSaveWritesIt() throws Exception {
		LogicSwitch logicSwitch = start(null, null);
		openOptions();
		steps("ENTER", "UP", "ENTER", "until:MAIN_MENU");
		assertTrue(logicSwitch.getSettings().isUseAchievement());
		assertEquals("", localSettings());

		openOptions();
		steps("ENTER", "UP", "LEFT", "ENTER", "wait:600", "until:OPTIONS");
		assertFalse(logicSwitch.getSettings().isUseAchievement());
		assertTrue(localSettings().contains("\nUSE_ACHIEVEMENT=FALSE\n"));

		// Turning them off earns TURNED_OFF_ACHIEVEMENTS; its popup closes and writes the file,
		// which a new handler reads back.
		steps("wait:9000");
		AchievementHandler reread = new AchievementHandler(logicSwitch);
		assertTrue(reread.hasAchievement(AchievementType.TURNED_OFF_ACHIEVEMENTS));
		assertFalse(reread.hasAchievement(AchievementType.SAVED_A_GAME));
	}

	@Test
	public void audioMenuStepsTheVolumesSavesThemAndTheSoundsUseThem() throws Exception {
		LogicSwitch logicSwitch = start(null, null);
		openOptions();
		steps("DOWN", "DOWN", "ENTER", "until:AUDIO_OPTIONS", "wait:300");
		steps("LEFT", "LEFT", "LEFT", "DOWN", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "DOWN", "ENTER", "until:OPTIONS", "wait:300");
		steps("UP", "ENTER", "until:MAIN_MENU", "wait:300");

		assertTrue(localSettings().contains("\nMAX_MUSIC_VOLUME=0.7\nMAX_SOUND_VOLUME=0.5\n"));
		assertEquals(0.7f, logicSwitch.getMidiSound().getMaxVolume(), 0.001f);
		assertEquals(0.5f, logicSwitch.getSoundEffect().getMaxVolume(), 0.001f);
		// Back in the main menu its music plays at the new maximum.
		Music music = (Music) getField(logicSwitch.getMidiSound(), "music");
		assertEquals(0.7f, music.getVolume(), 0.001f);
	}

	@Test
	public void graphicsMenuSavesTheEffectsLevelAndSplitScreenDrawsTwoEyes() throws Exception {
		LogicSwitch logicSwitch = start(null, null);
		openOptions();
		steps("DOWN", "ENTER", "until:GRAPHICS_OPTIONS", "wait:300");
		// Aspect ratio is hidden (automatic resolution), so the menu opens on effects: Left, Down
		// to split screen, toggle, Down to Back, Left to Save.
		steps("LEFT", "DOWN", "ENTER", "DOWN", "LEFT", "ENTER", "until:OPTIONS", "wait:300");

		assertEquals(GraphicsType.MEDIUM, logicSwitch.getSettings().getGraphics());
		assertTrue(localSettings().contains("\nGRAPHICS=MEDIUM\n"));
		assertTrue(logicSwitch.isVR());
		List<Integer> viewportX = new ArrayList<>();
		GL20 gl = Gdx.gl20;
		((AndroidGraphics) launcher.getActivity().getGraphics()).setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
			if (method.getName().equals("glViewport")) {
				viewportX.add((Integer) args[0]);
			}
			return method.invoke(gl, args);
		}));
		launcher.frame();
		int half = Gdx.graphics.getWidth() / 2;
		assertEquals(List.of(10, half + 10, 0), viewportX);
	}

	@Test
	public void controllerMenusShowTheKeysSaveTheScreenControllerAndTheToggles() throws Exception {
		LogicSwitch logicSwitch = start(null, null);
		openOptions();
		steps("DOWN", "DOWN", "DOWN", "ENTER", "until:CONTROLLER_MENU", "wait:300");

		steps("ENTER", "until:CONTROLLER_MAPPING", "wait:300");
		Object mapping = logicSwitch.getMovePrintLogic();
		assertEquals("JUMP", ((ElfText) getField(mapping, "jump")).getText());
		assertEquals("A", ((ElfText) getField(mapping, "jumpKey")).getText());
		assertEquals("ENTER", ((ElfText) getField(mapping, "startKey")).getText());
		steps("ENTER", "until:CONTROLLER_MENU", "wait:300");

		steps("DOWN", "ENTER", "until:SCREEN_CONTROLLER", "wait:300");
		steps("LEFT", "LEFT", "DOWN", "LEFT", "DOWN", "LEFT", "DOWN", "ENTER", "until:CONTROLLER_MENU", "wait:300");
		Settings settings = logicSwitch.getSettings();
		assertEquals(0.05f, settings.getScreenControllerOpacity(), 0.001f);
		assertEquals(ControllerSizeState.MEDIUM, settings.getScreenControllerDpadSize());
		assertEquals(ControllerSizeState.MEDIUM, settings.getScreenControllerButtonSize());
		// NormalScreenController fades to the settings' opacity when touched; the sizes are set on it.
		assertEquals(ControllerSizeState.MEDIUM, logicSwitch.getController().getDpadSize());
		assertEquals(ControllerSizeState.MEDIUM, logicSwitch.getController().getButtonSize());
		assertTrue(localSettings().contains("\nCONTROLLER_OPACITY=0.05"));
		assertTrue(localSettings().contains("\nBUTTON_SIZE=MEDIUM\nDPAD_SIZE=MEDIUM\n"));

		// Vibration and tilt: toggle both, Down to Back, Down to Save.
		steps("DOWN", "DOWN", "ENTER", "DOWN", "ENTER", "DOWN", "DOWN", "ENTER", "until:OPTIONS", "wait:300");
		assertFalse(settings.isVibrate());
		assertFalse(settings.isTilt());
		assertTrue(localSettings().contains("\nUSE_VIBRATE=FALSE\nUSE_TILT=FALSE\n"));
	}

	@Test
	public void pauseMenuOptionsSaveTheControllerAndAudioChoicesOnLeaving() throws Exception {
		LogicSwitch logicSwitch = start(null, null);
		// New game "AAA", through the intro scene to the world map, then its pause menu.
		steps("ENTER", "until:SET_NAME", "wait:300", "A", "A", "A", "ENTER", "until:SCENE", "wait:1000", "ENTER", "wait:1000", "ENTER", "until:WORLD_GAME", "wait:1500");
		Object pause = getField(logicSwitch.getMovePrintLogic(), "saveContinueExitMenu");
		steps("ENTER", "DOWN", "DOWN", "ENTER", "wait:300");
		Object options = getField(pause, "optionMenu");
		assertEquals("OPTION", String.valueOf((Object) getField(pause, "state")));
		assertEquals("NORMAL", String.valueOf((Object) getField(options, "menuState")));

		// Controller: vibration off, tilt off, Down to Back.
		steps("ENTER", "ENTER", "DOWN", "ENTER", "DOWN", "ENTER", "wait:300");
		assertFalse(logicSwitch.getSettings().isVibrate());
		assertFalse(logicSwitch.getSettings().isTilt());
		assertTrue(localSettings().contains("\nUSE_VIBRATE=FALSE\nUSE_TILT=FALSE\n"));

		// Audio: music two steps down, Down to sound, Down to Back.
		steps("DOWN", "ENTER", "LEFT", "LEFT", "DOWN", "DOWN", "ENTER", "wait:300");
		assertEquals(0.8f, logicSwitch.getMidiSound().getMaxVolume(), 0.001f);
		assertTrue(localSettings().contains("\nMAX_MUSIC_VOLUME=0.8\nMAX_SOUND_VOLUME=1.0\n"));

		// Back leaves the options (saving again) for the pause menu.
		steps("DOWN", "ENTER", "wait:1000");
		assertFalse(((TransparentOptionsMenu) options).isActive());
		assertEquals("ACTIVE", String.valueOf((Object) getField(pause, "state")));
		assertEquals(Logic.WORLD_GAME, logicSwitch.getLogic());
	}

	@Test
	public void achievementMenuListsEarnedAndLockedOnesWithTheirTexts() throws Exception {
		LogicSwitch logicSwitch = start(null, "#ACHIEVEMENTS\nACHIEVEMENT=APPARENTLY_DEAF\n");
		steps("DOWN", "DOWN", "ENTER", "until:ACHIEVEMENT_MENU", "wait:300");
		Object menu = logicSwitch.getMovePrintLogic();
		assertEquals("Achievements off", ((ElfText) ((List<?>) getField(menu, "textList")).get(0)).getText());
		assertEquals("", ((ElfText) getField(menu, "achievementHeader")).getText());

		// Left selects the list; the first entry is locked, the second earned.
		steps("LEFT");
		assertEquals("Achievements off", ((ElfText) getField(menu, "achievementHeader")).getText());
		assertEquals("Turn off achievements in the options.", ((ElfText) getField(menu, "achievementDescription")).getText());
		assertFalse(logicSwitch.getAchievementHandler().hasAchievement(AchievementType.TURNED_OFF_ACHIEVEMENTS));
		steps("DOWN");
		assertEquals("Apparently deaf", ((ElfText) getField(menu, "achievementHeader")).getText());
		assertTrue(logicSwitch.getAchievementHandler().hasAchievement(AchievementType.APPARENTLY_DEAF));

		steps("RIGHT", "ENTER", "until:MAIN_MENU");
		assertEquals(Logic.MAIN_MENU, logicSwitch.getLogic());
	}

	@Test
	public void allAchievementsIsEarnedAndSavedOnceEveryOtherTypeIsHeld() throws Exception {
		LogicSwitch logicSwitch = start(null, null);
		// Every other type, earned the way the game earns them.
		for (AchievementType type : AchievementType.values()) {
			if (type != AchievementType.ALL_ACHIEVEMENTS) {
				logicSwitch.addAchievement(type);
			}
		}
		assertTrue(logicSwitch.getAchievementHandler().hasAchievement(AchievementType.ALL_ACHIEVEMENTS));
		// The first popup closes and writes the file.
		steps("wait:7000");
		assertTrue(Files.readString(new File(launcher.filesDir(), "data/info/achievements/achievements.txt").toPath()).contains("ACHIEVEMENT=ALL_ACHIEVEMENTS"));
	}

	@Test
	public void settingsLocalLinesOverrideTheBundledOnesBadLinesAreLoggedAndKeysComeBack() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		LogicSwitch logicSwitch;
		try {
			logicSwitch = start("MAX_MUSIC_VOLUME=0.3\nMAX_SOUND_VOLUME=loud\nNO_SUCH_KEY=1\nGRAPHICS=ULTRA\n"
					+ "CONTROLLER=KEY_JUMP,62\nCONTROLLER=KEY_FIRE,x\n", null);
		} finally {
			System.setErr(err);
		}
		Settings settings = logicSwitch.getSettings();
		// Local over bundled; bad lines, and keys the local file leaves out, keep the bundled values.
		assertEquals(0.3f, logicSwitch.getMidiSound().getMaxVolume(), 0.001f);
		assertEquals(1.0f, logicSwitch.getSoundEffect().getMaxVolume(), 0.001f);
		assertEquals(GraphicsType.HIGH, settings.getGraphics());
		assertEquals(ControllerSizeState.LARGE, settings.getScreenControllerDpadSize());
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("ERROR: The enum: MAX_SOUND_VOLUME"));
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("ERROR: The enum: NO_SUCH_KEY"));
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("ERROR: The enum: GRAPHICS"));
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("ERROR: The enum: CONTROLLER"));

		// A CONTROLLER line maps its key: Space now jumps, and Quit writes the mapping back.
		assertEquals(Integer.valueOf(62), logicSwitch.getInput().getKeyInput().getKeyCode(KeyParameters.KEY_JUMP));
		assertEquals(Integer.valueOf(47), logicSwitch.getInput().getKeyInput().getKeyCode(KeyParameters.KEY_FIRE));
		launcher.step("UP");
		launcher.step("ENTER");
		launcher.frames(20);
		assertTrue(launcher.isFinished());
		assertTrue(localSettings().contains("\nCONTROLLER=KEY_JUMP,62\n"));
		assertTrue(localSettings().contains("\nMAX_MUSIC_VOLUME=0.3\nMAX_SOUND_VOLUME=1.0\n"));
	}
}
