/*
 * Plays background music through libGDX Music, one track at a time. readMidi picks an .m4a file
 * under m4a/ on iOS or an .ogg file under ogg/ otherwise, disposes any previous track and loads
 * the new one without starting it. continueMidi and pauseMidi toggle playback, guarded by
 * isRunning. setVolume pushes the max volume times the current volume to the track. stopMIDI
 * disposes the track and clears it, and run does nothing.
 */
package se.norrodor.libgdx.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.sound.SoundMidi;
import se.norrodor.util.Logger;

public class SoundMidiImpl extends SoundMidi {
	private Music music;
	
	/**
	 * Last volume sent to the track, so setVolume can skip unchanged values; starts at 0.
	 */
	private float currentVolume;
	
	/**
	 * Tracks requested playback even when no track is loaded, since continueMidi sets it before
	 * checking music.
	 */
	private boolean isRunning;
	
	public SoundMidiImpl(LogicSwitch logicSwitch) {
		super(logicSwitch);	
		setProperties();
	}
	
	private void setProperties() {
		currentVolume = 0f;
		isRunning = false;
	}
	
	@Override
	public void run() {
		
	}

	@Override
	public void continueMidi() { 
		if (!isRunning) {
			isRunning = true;
			if (music != null) {
				// Sets the volume with a centre pan before starting playback.
				music.setPan(0f,getVolume() * getMaxVolume());
				music.play();
			}
		}
	}
	
	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void pauseMidi() { 
		if (isRunning) {
			isRunning = false;
			if (music != null) music.pause();
		}
	}

	@Override
	public void readMidi(MusicParameters musicParameters) {
		readMidi( musicParameters, true);
	}

	@Override
	public void readMidi(MusicParameters musicParameters, boolean loop) {
		if (musicParameters != null) {
			setCurrentMusic(musicParameters);
			String checkName;
			String folder;
			if (getLogicSwitch().isIOS()) {
				checkName = getCurrentMusic().getName() + ".m4a";
				folder = "m4a/";
			} else {
				checkName = getCurrentMusic().getName() + ".ogg";
				folder = "ogg/";
			}
			if (music != null) {
				music.stop();
				music.dispose();
			}
			// E.g. the name "theme" off iOS gives data/sound/music/ogg/theme.ogg.
			String path = "data/sound/music/"+folder+checkName;
			if (Gdx.files.internal(path).exists()) {
				music = Gdx.audio.newMusic(Gdx.files.internal(path));
				music.setLooping(loop);
				setToVolume(1f,1f);
				setVolume();
				// A newly loaded track stays paused until continueMidi is called.
				isRunning = false;
			} else {
				Logger.debug("Music: "+checkName+" does not exist!");
				// With no track, the play, pause, stop and volume calls do nothing to audio.
				music = null;
			}
		}
	}

	@Override
	public void stopMIDI() {
		super.stopMIDI();
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
		isRunning = false;
	}

	@Override
	public void exit() {
		stopMIDI();
	}

	@Override
	public void setVolume() {
		float newVolume = getMaxVolume() * getVolume();
		// Only touches the track when the combined value differs from the last one sent.
		if (music != null && currentVolume != newVolume) {
			currentVolume = newVolume;
			music.setVolume(currentVolume);
		}
	}

}
