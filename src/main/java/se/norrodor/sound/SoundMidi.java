/*
 * Base class for a music player whose volume move() eases every tick, and which the abstract
 * setVolume pushes to the backend. setToVolume starts a fade. setToMusic starts a track change:
 * the current music fades to 0, then it is stopped, the queued track is loaded and the saved
 * target volume is restored. Subclasses supply loading, pausing, resuming and the actual volume
 * output.
 */
package se.norrodor.sound;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.util.NumberUtil;

public abstract class SoundMidi implements Runnable {

    private final LogicSwitch logicSwitch;

    private MusicParameters currentMusic;
    private MusicParameters toMusic;

    /**
     * toVolume is the fade target and volume is the current level. originalToVolume keeps the
     * target across a track change, because stopMIDI zeroes toVolume.
     */
    private float toVolume;
    private float volume;
    private float originalToVolume;
    private float maxVolume;
    private float rate;

    public SoundMidi(LogicSwitch logicSwitch) {
        this.logicSwitch = logicSwitch;
        maxVolume = 1.0f;
        volume = 1.0f;
    }

    public abstract boolean isRunning();

    public abstract void readMidi(MusicParameters musicParameters, boolean loop);

    public abstract void readMidi(MusicParameters musicParameters);

    public abstract void pauseMidi();

    public abstract void continueMidi();

    public void stopMIDI() {
        this.toVolume = 0.0f;
        this.volume = 0.0f;
        setCurrentMusic(null);
        setVolume();
    }

    public final void setMidiFile(MusicParameters musicParameter) {
        this.currentMusic = musicParameter;
    }

    /**
     * A rate of 1 or more jumps straight to the target instead of easing toward it in move().
     */
    public final void setToVolume(float toVolume, float rate) {
        this.toVolume = toVolume;
        this.rate = rate;

        if (rate >= 1) {
            this.volume = toVolume;
        }
    }

    /**
     * Uses exact float equality, so a fade counts as finished only once move() lands exactly on
     * toVolume.
     */
    public final boolean isCorrectVolume() {
        if (volume == toVolume) {
            return true;
        } else {
            return false;
        }
    }

    public final float getToVolume() {
        return toVolume;
    }

    public final float getVolume() {
        return volume;
    }

    public final float getMaxVolume() {
        return maxVolume;
    }

    public final void setMaxVolume(float maxVolume) {
        this.maxVolume = maxVolume;
        if (this.maxVolume > 1.0f) {
            this.maxVolume = 1.0f;
        } else if (this.maxVolume < 0.0f) {
            this.maxVolume = 0.0f;
        }
    }

    /**
     * Passing null clears any pending switch, and move() then eases toward toVolume again. A
     * non-null track saves the current target so it can be restored after the switch.
     */
    public final void setToMusic(MusicParameters musicParameters, float rate) {
        this.toMusic = musicParameters;
        this.rate = rate;

        if (toMusic != null) {
            originalToVolume = this.toVolume;
        }
    }

    public final MusicParameters getCurrentMusic() {
        return currentMusic;
    }

    public final void setCurrentMusic(MusicParameters currentMusic) {
        this.currentMusic = currentMusic;
    }

    public final float getRate() {
        return rate;
    }

    public final void move() {
        if (toMusic != null) {
            this.volume = (float) NumberUtil.getCloserTo(0.0f, volume, rate);
            // Once the volume is silent, the queued track replaces the old one. toVolume is
            // restored after stopMIDI because stopMIDI set it to 0.
            if (volume == 0.0f) {
                stopMIDI();
                readMidi(toMusic);
                toMusic = null;
                toVolume = originalToVolume;
                continueMidi();
            }
        } else {
            this.volume = (float) NumberUtil.getCloserTo(toVolume, volume, rate);
        }

        setVolume();
    }

    public LogicSwitch getLogicSwitch() {
        return logicSwitch;
    }

    public abstract void setVolume();

    public abstract void exit();
}
