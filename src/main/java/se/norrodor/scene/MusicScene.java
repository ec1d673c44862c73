/*
 * Performs one music action on the MIDI player as a scene step: stopping, playing, playing once,
 * fading out or switching the track. The constructor reads "@"-separated lines, skipping those
 * that start with "#"; each remaining line sets the action from its first field, so the last such
 * line decides it, and later fields give the music name or fade rate. move then applies that
 * action, and the scene draws nothing.
 */
package se.norrodor.scene;

import java.util.ArrayList;

import se.norrodor.parameters.MusicParameters;
import se.norrodor.sound.SoundMidi;
import se.norrodor.util.Logger;

public class MusicScene extends Scene {
	private static final float RATE = 0.01f;
	private MusicParameters musicParameter, toMusic;
	private MusicSceneType type;
	private double rate;
	
	public MusicScene(SceneController controller, ArrayList<String> list) {
		super(controller);
		rate = 0.05f;
		setMusicScene(list);
	}
	
	private void setMusicScene(ArrayList<String> list) {
		type = MusicSceneType.NOT_SET;
		for (String line : list) { 
			String[] array = line.split("@");
			if (!line.startsWith("#")) {
				type = MusicSceneType.valueOf(array[0]);
				switch (type) {
					case PLAY_MUSIC:
						try {
							String musicString;
							musicString = array[1];
							musicParameter = MusicParameters.valueOf(musicString);
						} catch (IllegalArgumentException e) {
							musicParameter = null;
							Logger.error("The music parameter: " + array[1] + " is not valid", e);
						}
						break;
					case FADE_MUSIC:
						// The fade rate defaults to 0.01 and may be overridden by
						// "FADE_MUSIC@rate".
						rate = RATE;
						if (array.length > 1) {
							rate = Double.valueOf(array[1]);
						}
						break;
					case PLAY_MUSIC_ONCE:
						try {
							String musicString;
							musicString = array[1];
							musicParameter = MusicParameters.valueOf(musicString);
						} catch (IllegalArgumentException e) {
							musicParameter = null;
							Logger.error("The music parameter: " + array[1] + " is not valid", e);
						}
						break;
					case SWITCH_MUSIC:
						try {
							String musicString;
							musicString = array[1];
							toMusic = MusicParameters.valueOf(musicString);
						} catch (IllegalArgumentException e) {
							toMusic = null;
							Logger.error("The music parameter: " + array[1] + " is not valid", e);
						}
						break;
					default:
						break;
				}
			}
		}
	}


	@Override
	public void print() {
	}


	@Override
	public void move() {
		SoundMidi midi = getSceneController().getMidiSound();
		// Every action except the fade finishes in the call that performs it; NOT_SET, left when
		// no uncommented line exists, just ends the scene.
		switch (type) {
			case STOP_MUSIC:
				midi.stopMIDI();
				setDone(true);
				break;
			case PLAY_MUSIC:
				midi.readMidi(musicParameter);
				midi.continueMidi();
				setDone(true);
				break;
			case FADE_MUSIC:
				// Repeated each frame until the player reports the target volume; then the music
				// is stopped.
				midi.setToVolume(0, (float) rate);
				if (midi.isCorrectVolume()) {
					setDone(true);
					midi.stopMIDI();
				}
				break;
			case PLAY_MUSIC_ONCE:
				midi.readMidi(musicParameter, false);
				midi.continueMidi();
				setDone(true);
				break;
			case SWITCH_MUSIC:
				// Switching uses the fixed RATE, not any rate parsed from the lines.
				midi.setToMusic(toMusic, RATE);
				setDone(true);
				break;
			default:
				setDone(true);
				break;
		}
	}
	
	private enum MusicSceneType {
		STOP_MUSIC, PLAY_MUSIC, FADE_MUSIC, NOT_SET,
		PLAY_MUSIC_ONCE, SWITCH_MUSIC
	}
}
