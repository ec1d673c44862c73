/*
 * Loads libGDX sounds on demand into a map keyed by effect parameter and plays them from a
 * background loop. addSound loads an effect the first time it is asked for, and only queues a play
 * request on later calls. run is meant for its own thread: it takes requests from a bounded queue
 * and plays them until the exit logic reports exit. Callers and the run loop reach the map from
 * different threads, so access to it is synchronized on the map itself. exit disposes the loaded
 * sounds.
 */
package se.norrodor.libgdx.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import se.norrodor.main.Elf;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.sound.SoundEffect;
import se.norrodor.util.Logger;

public class SoundEffectGdx extends SoundEffect implements Runnable {
	private final Elf elf;
	/**
	 * Holds pending play requests, up to 1024; when it is full, add throws IllegalStateException,
	 * which the catch in addSound logs.
	 */
	private volatile ArrayBlockingQueue<SoundEffectObject> list;
	
    /**
     * Maps each effect to its loaded Sound, in insertion order.
     */
    final LinkedHashMap<SoundEffectParameters, Sound> soundMap;

	public SoundEffectGdx(Elf elf) {
		super();
		this.elf = elf;
		list = new ArrayBlockingQueue<SoundEffectObject>(1024);
		soundMap = new LinkedHashMap<SoundEffectParameters, Sound>();
	}
	
	@Override
	public void addSound(SoundEffectParameters sound, float volume) {
		try {
			synchronized (soundMap) {
			// The first call for an effect only loads it and plays it once at volume 0, without
			// queueing a request, so only later calls for that effect are heard.
			if (!soundMap.containsKey(sound)) {
				Sound audio = Gdx.audio.newSound(Gdx.files.internal("data/"+sound.getPath()));
				audio.play(0f);
				soundMap.put(sound, audio);
			} else {
				list.add(new SoundEffectObject(sound, volume));
			}
			}
		} catch (Exception e) {
			Logger.error("couldn't load sound: "+sound.name(), e);
		}
	}

	@Override
	public void run() {
		while (!elf.getExitLogic().isExit()) {
			try {
				// take blocks until a request arrives, so the exit check runs only after a play or
				// an interrupt.
				SoundEffectObject sound = list.take();
				playSound(sound.parameter, sound.volume);
			} catch (InterruptedException e) {
				Logger.error("Sound queue interrupted!", e);
			}
		}
	}
	
	private void playSound(SoundEffectParameters parameter, float soundVolume) {	
		if (parameter != null) {		
			Sound audio;
			synchronized (soundMap) {
				audio = soundMap.get(parameter);
			}
		    // Scales by the max volume and clamps to the range 0 to 1, e.g. 0.8 times 1.5 gives
		    // 1.2, which becomes 1.
		    float volume = soundVolume*getMaxVolume();
		    if (volume>1f) volume = 1f;
		    else if (volume<0f) volume = 0f;
			long id = audio.play(volume);
		    // Uses the instance id that play returned, with pan 0 for centre.
		    audio.setPan(id, 0f, volume);
		}
	}
	
	@Override
	public void exit() {
		for (Map.Entry<SoundEffectParameters, Sound> entry : soundMap.entrySet()) {
			if (entry.getValue() != null) entry.getValue().dispose();
		}
	}

	@Override
	public boolean isExit() {
		return true;
	}
	
	@Override
	public void addSound(SoundEffectParameters new_sound) {
		addSound(new_sound, 1f);
	}
	
	@Override
	public void preloadSound() {
		// Calls addSound for every effect, which loads any not yet in the map and queues a play
		// for those already loaded.
		for (SoundEffectParameters sound : SoundEffectParameters.values()) {
			addSound(sound);
		}
	}

	/**
	 * A queued play request pairing an effect with its relative volume.
	 */
	private class SoundEffectObject {
		private SoundEffectParameters parameter;
		private float volume;

		private SoundEffectObject(SoundEffectParameters parameter, float volume) {
			this.parameter = parameter;
			this.volume = volume;
		}	
	}
}
