/*
 * Holds the Android-side services the game core reads back through its getters. ElfGdx.init
 * creates screen, drawing, images, input, sound, MIDI, file saving and loading and passes each in
 * through the setters. Vibration, shake, tilt, vibrator support and hiding the action bar are
 * forwarded to the activity given to the constructor. The exit logic is created in the constructor
 * and initiated later by ElfGdx.init. A reset-FPS flag is kept for the render loop to read and
 * clear. Fixed answers report support for VR, the screen controller and auto resolution, and a
 * non-windowed display.
 */
package se.norrodor.libgdx;

import se.norrodor.input.Input;
import se.norrodor.io.FileSaver;
import se.norrodor.io.Load;
import se.norrodor.main.Elf;
import se.norrodor.main.logic.ExitLogic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.platform.Platform;
import se.norrodor.screen.Draw;
import se.norrodor.screen.Images;
import se.norrodor.screen.Screen;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;

public class ElfAndroid extends Elf {
	private Screen	screen;
	private Draw		draw;
	private Images	images;
	private Input 	input;
	private SoundEffect sound;
	private SoundMidi midi;
	private ExitLogic exit;
	private LogicSwitch logicSwitch;
	private FileSaver fileSaver;
	private Load load;
	/**
	 * Set by game code to ask the render loop to restart its step clock; ElfGdx.render reads it
	 * and clears it with resetFPS(false).
	 */
	private boolean resetFPS;
	private MainActivity mainActivity;
	
	/**
	 * Only the activity is stored. The exit logic is built here so that getExitLogic returns an
	 * object before ElfGdx.init calls initiate on it with the LogicSwitch.
	 */
	public ElfAndroid(int width, int height, MainActivity activity) {
		exit = new ExitLogicImpl();
		mainActivity = activity;
	}
	@Override
	public Screen getScreen() {
		return screen;
	}
	@Override
	public Images getImages() {
		return images;
	}
	@Override
	public Draw getDraw() {
		return draw;
	}
	@Override
	public Input getInput() {
		return input;
	}
	@Override
	public LogicSwitch getLogicSwitch() {
		return logicSwitch;	
	}
	@Override
	public SoundMidi getMidiSound() {
		return midi;
	}
	@Override
	public SoundEffect getSoundEffect() {
		return sound;
	}
	@Override
	public Platform getPlatForm() {
		return Platform.PC;
	}

	@Override
	public void setScreen(Screen screen) {
		this.screen = screen;
	}
	@Override
	public void setDraw(Draw draw) {
		this.draw = draw;
	}
	@Override
	public void setImages(Images images) {
		this.images = images;
	}
	@Override
	public void setInput(Input input) {
		this.input = input;
	}
	@Override
	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}
	@Override
	public void setMidi(SoundMidi midi) {
		this.midi = midi;
	}

	@Override
	public ExitLogic getExitLogic() {
		return exit;
	}
	@Override
	public void setFileSaver(FileSaver fileSaver) {
		this.fileSaver = fileSaver;
	}
	
	@Override
	public FileSaver getFileSaver() {
		return fileSaver;
	}
	@Override
	public void vibrate(int millis) {
		// The activity ignores a request whose end time falls before the end of the vibration
		// already running.
		mainActivity.vibrate(millis);
	}
	@Override
	public void hideActionBar() {
		mainActivity.hideActionBar();
	}
	@Override
	public void resetFPS(boolean reset) {
		resetFPS = reset;
	}
	@Override
	public boolean isResetFPS() {
		return resetFPS;
	}
	@Override
	public void showKeyboard() {
		// TODO - ElfAndroid.showKeyboard
		
	}
	@Override
	public double getMicrophoneVolume() {
		return 0;
	}
	@Override
	public boolean isShake() {
		return mainActivity.isShake();
	}
	@Override
	public boolean supportsTilt() {
		return mainActivity.supportsTilt();
	}
	@Override
	public boolean supportsScreenController() {
		return true;
	}
	@Override
	public boolean supportsVibration() {
		return mainActivity.supportsVibration();
	}
	@Override
	public Load getLoad() {
		return load;
	}
	@Override
	public void setLoad(Load load) {
		this.load = load;
	}
	@Override
	public boolean supportsVR() {
		return true;
	}
	@Override
	public boolean isAutoResolution() {
		return true;
	}
	@Override
	public boolean isWindowed() {
		return false;
	}
	/**
	 * isWindowed reports false whatever is passed here, so the request has no effect.
	 */
	@Override
	public void setWindowed(boolean isWindowed) {
	}	
}
