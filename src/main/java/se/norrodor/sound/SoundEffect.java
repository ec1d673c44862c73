/*
 * Defines the contract for a runnable sound-effect player. Subclasses queue sounds, preload them
 * and report exit, while this base class only holds a clamped maximum volume.
 */
package se.norrodor.sound;

import se.norrodor.parameters.SoundEffectParameters;

public abstract class SoundEffect implements Runnable {

    private float maxVolume = 1.0f;

    public SoundEffect() {

    }

    /**
     * Clamps the value into 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
     */
    public final void setMaxVolume(float maxVolume) {
        this.maxVolume = maxVolume;
        if (this.maxVolume > 1.0f) {
            this.maxVolume = 1.0f;
        } else if (this.maxVolume < 0.0f) {
            this.maxVolume = 0.0f;
        }
    }

    public final float getMaxVolume() {
        return maxVolume;
    }

    public abstract void addSound(SoundEffectParameters soundEffectParameters);

    public abstract void addSound(SoundEffectParameters soundEffectParameters, float volume);

    public abstract void exit();

    public abstract boolean isExit();

    public abstract void preloadSound();

    public abstract void run();


}
