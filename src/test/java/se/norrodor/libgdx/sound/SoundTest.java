/*
 * Starts the game with a settings file that sets the sound volume to 0.5 and the music volume to
 * 0.25, then checks sound effects and music through the libGDX Android backend under Robolectric.
 * It uses ReflectionHelpers to read SoundEffectGdx's soundMap, the Music kept in SoundMidi's
 * private music field, and the ShadowSoundPool's list of played sounds. Last, it runs each
 * MusicParameters track through readMidi, continueMidi, pauseMidi and stopMIDI.
 */
package se.norrodor.libgdx.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import se.norrodor.libgdx.Launcher;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.sound.SoundMidi;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void soundsAndMusicPlayOnTheDeviceAtTheSettingsVolume() throws Exception {
		File settings = new File(folder.getRoot(), "data/info/settings/settings.txt");
		settings.getParentFile().mkdirs();
		Files.writeString(settings.toPath(), "MAX_SOUND_VOLUME=0.5\nMAX_MUSIC_VOLUME=0.25\n");
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(folder.getRoot());
		launcher.step("until:MAIN_MENU");
		launcher.frames(2);

		// Every sound was loaded by the preload screen. The main menu plays THEME.
		assertEquals(SoundEffectParameters.values().length, ((SoundEffectGdx) launcher.getLogicSwitch().getSoundEffect()).soundMap.size());
		SoundMidi midi = launcher.getLogicSwitch().getMidiSound();
		Music theme = ReflectionHelpers.getField(midi, "music");
		assertTrue(theme.isPlaying());
		assertEquals(0.25f, theme.getVolume(), 0.0001);

		// Confirming New game queues SWITCH for the sound thread and fades the music out.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf((SoundPool) ReflectionHelpers.getField(Gdx.audio, "soundPool")), "playedSounds");
		launcher.step("ENTER");
		// SWITCH is played from another thread, so the loop polls every 10 ms for at most 2
		// seconds until the last played sound has left volume 0.5. If time runs out, the assertion
		// below fails.
		long end = System.currentTimeMillis() + 2000;
		while (played.get(played.size() - 1).leftVolume != 0.5f && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals(0.5f, played.get(played.size() - 1).leftVolume, 0);
		// A theme volume below the 0.25 setting shows that the fade has begun.
		assertTrue(theme.getVolume() < 0.25f);
		launcher.step("until:SET_NAME");
		// By SET_NAME, SoundMidi has cleared its music field, and the old theme object is no
		// longer playing.
		assertNull(ReflectionHelpers.getField(midi, "music"));
		assertFalse(theme.isPlaying());

		// Each track is read, played, paused and stopped; NOT_SET has no file and gives no music.
		for (MusicParameters parameter : MusicParameters.values()) {
			midi.readMidi(parameter);
			midi.continueMidi();
			Music music = ReflectionHelpers.getField(midi, "music");
			// The parameter name serves as the failure message. The track should be playing for
			// every value except NOT_SET, whose music stays null.
			assertEquals(parameter.name(), parameter != MusicParameters.NOT_SET, music != null && music.isPlaying());
			midi.pauseMidi();
			// A null music, as with NOT_SET, counts as not playing.
			assertFalse(music != null && music.isPlaying());
			midi.stopMIDI();
		}
		assertEquals(Logic.SET_NAME, launcher.getLogicSwitch().getLogic());
	}
}
