/*
 * Abstract hub that each platform subclass fills in. It gives game code access to input, drawing,
 * images, screen, sound, music, loading, saving, exit logic and device capabilities, mostly
 * through paired getters and setters. Besides the version constant, its only state is a
 * screen-changed flag. isIOS returns false unless a subclass overrides it.
 */
package se.norrodor.main;

import se.norrodor.input.Input;
import se.norrodor.io.FileSaver;
import se.norrodor.io.Load;
import se.norrodor.main.logic.ExitLogic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.platform.Platform;
import se.norrodor.screen.Draw;
import se.norrodor.screen.Images;
import se.norrodor.screen.Screen;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;

public abstract class Elf {
	public static final String VERSION = "1.0";
	/**
	 * Starts true, so the first check reports a change.
	 */
	private boolean screenChanged = true;
	
	public enum ElfStatus {DEMO, NORMAL, DEVELOPMENT};

	public abstract Input getInput();

	public abstract Images getImages();
	
	public abstract Draw getDraw();

	public abstract Screen getScreen();

	/**
	 * SoundEffectGdx.run polls isExit on this object to end its loop.
	 */
	public abstract ExitLogic getExitLogic();

	public void setScreenChanged(boolean screenChanged) {
		this.screenChanged = screenChanged;
	}
	
	public boolean isScreenChanged() {
		return screenChanged;
	}

	public abstract SoundMidi getMidiSound();

	public abstract SoundEffect getSoundEffect();
	
	public abstract LogicSwitch getLogicSwitch();

	public abstract boolean isResetFPS();

	public abstract void resetFPS(boolean reset);
		
	public abstract void vibrate(int milliSeconds);
	
	public abstract boolean supportsTilt();
	
	public abstract boolean supportsScreenController();

	public abstract boolean supportsVR();
	
	public abstract boolean supportsVibration();

	public abstract boolean isShake();
	
	public abstract FileSaver getFileSaver();
	
	public abstract void setFileSaver(FileSaver fileSaver);

	/**
	 * Supplies the object that getSoundEffect returns.
	 */
	public abstract void setSound(SoundEffect sound);
	
	public abstract void setImages(Images images);
	
	public abstract void setDraw(Draw draw);
	
	public abstract void setLoad(Load load);
	
	public abstract void setScreen(Screen s);
	
	/**
	 * Supplies the object that getMidiSound returns.
	 */
	public abstract void setMidi(SoundMidi sound);
	
	public abstract void showKeyboard();
	
	public abstract boolean isAutoResolution();

	public abstract boolean isWindowed();
	
	public abstract void setWindowed(boolean windowed);
	
	public abstract Load getLoad();

	public abstract double getMicrophoneVolume();

	public abstract Platform getPlatForm();
	
	public boolean isIOS() {
		return false;
	}

	public abstract void setInput(Input input);

	public abstract void hideActionBar();
}
