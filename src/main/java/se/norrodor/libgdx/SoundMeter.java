/*
 * Measures microphone loudness on its own thread. run opens an 8 kHz mono 16-bit recording, then
 * until the exit logic reports exit it reads one buffer at a time, takes the peak absolute sample
 * and stores it as a fraction of Short.MAX_VALUE, e.g. a peak of 16384 gives about 0.5. The
 * recorder is stopped and released after the loop.
 */
package se.norrodor.libgdx;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class SoundMeter implements Runnable {

	private AudioRecord		ar = null;
	private int				minSize;
	private ElfAndroid elf;
	private double volume;

	public SoundMeter(ElfAndroid elf) {
		this.elf = elf;
	}

	@Override
	public void run() {
		minSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);        
		ar = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize);
		ar.startRecording();
		while(!elf.getExitLogic().isExit()) {
			short[] buffer = new short[minSize];
			ar.read(buffer, 0, minSize);
			int max = 0;
			for (short s : buffer) {
				if (Math.abs(s) > max) {
					max = Math.abs(s);
				}
			}
			volume = (double) max / (double) Short.MAX_VALUE; 
		}
		if (ar != null) {
			ar.stop();
			ar.release();
		}
	}
	
	public double getVolume() {
		return volume;
	}
	
	
}
