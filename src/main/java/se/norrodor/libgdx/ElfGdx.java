/*
 * Runs the game through the libGDX application lifecycle. create calls init, which builds every
 * platform service, registers each with the Elf, wires one LogicSwitch into drawing, input, MIDI
 * and the exit logic, and starts the sound effect object on its own thread; only then is the
 * SpriteBatch made. Each render call refreshes gamepad listeners, sets up the camera on the first
 * frame that has a batch, draws a normal or a side-by-side VR frame, and advances game logic in
 * fixed 30 ms steps. LogicSwitch.GAME_WIDTH and GAME_HEIGHT are shared statics that the print
 * methods rewrite to fit the display.
 */
package se.norrodor.libgdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;

import se.norrodor.io.FileSaver;
import se.norrodor.io.Load;
import se.norrodor.libgdx.input.ControllerListenerImpl;
import se.norrodor.libgdx.input.InputImpl;
import se.norrodor.libgdx.input.KeyInputImpl;
import se.norrodor.libgdx.io.FileSaverImpl;
import se.norrodor.libgdx.io.LoadImpl;
import se.norrodor.libgdx.screen.DrawImpl;
import se.norrodor.libgdx.screen.ImagesImpl;
import se.norrodor.libgdx.screen.ScreenImpl;
import se.norrodor.libgdx.sound.SoundEffectGdx;
import se.norrodor.libgdx.sound.SoundMidiImpl;
import se.norrodor.main.Elf;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.util.Logger;

public class ElfGdx implements ApplicationListener {
	private ImagesImpl 	images;
	private LogicSwitch logicSwitch;
	private ScreenImpl 	screen;
	private DrawImpl		draw;
	private InputImpl 	input;
	private SoundEffectGdx 		sound;
	private SoundMidiImpl 			midi;
	private Load 			load;
	private FileSaver fileSaver;
	private Elf elf;
	
	/**
	 * Set at the end of init, once every service has been registered with the Elf.
	 */
	private boolean ready;
	private boolean isRunning;
	/**
	 * Stays true until render first runs with a batch; that frame builds the camera, restarts the
	 * step clock and flags a screen change.
	 */
	private boolean init;
	
	private SpriteBatch batch;
	private OrthographicCamera camera;
	/**
	 * Baseline in ms for the fixed logic step; it is advanced by 30 per step instead of being set
	 * to now, so logic keeps pace with wall time while frame times vary.
	 */
	private long time;
	private int width, height;
	
	/**
	 * Connected controllers keyed by name, used only to notice a name not seen before.
	 */
	private HashMap<String, Controller> controllerMap;
	private ControllerListenerImpl controllerListener;
	
	public ElfGdx(Elf elf, Load load, boolean shouldWork) {
		this.elf = elf;
		init = true;
		
	}
	/**
	 * The services are registered on the Elf before the LogicSwitch is built from it, and key
	 * input, MIDI and the exit logic are built after it because they take that LogicSwitch.
	 */
	public void init() {
		load = new LoadImpl(this);
		isRunning = true;
		controllerMap = new HashMap<>();
		screen = new ScreenImpl();
		draw = new DrawImpl();
		images = new ImagesImpl();
		sound = new SoundEffectGdx(elf);
		fileSaver = new FileSaverImpl();
		elf.setLoad(load);
		elf.setScreen(screen);
		elf.setDraw(draw);
		elf.setImages(images);
		elf.setSound(sound);
		elf.setFileSaver(fileSaver);
		logicSwitch = new LogicSwitch(elf);
		draw.setLogicSwitch(logicSwitch);
		// Input
		KeyInputImpl 	keyInput;
		keyInput = new KeyInputImpl(logicSwitch);
		input = new InputImpl(keyInput);
		midi = new SoundMidiImpl(logicSwitch);
		elf.setMidi(midi);
		elf.setInput(input);	
		elf.getExitLogic().initiate(logicSwitch);
		time = System.currentTimeMillis();
		
		
		ready = true;
		init = true;
		// SoundEffectGdx is run as a Runnable on a separate thread started here.
		Thread thread = new Thread(sound);
		thread.start();
	}
	
	
	@Override
	public void create() {
		init();
		// Made after init, so render skips drawing and logic until it exists; 1000 is the number
		// of sprites the batch holds before it flushes.
		batch = new SpriteBatch(1000);
	}	
	
	@Override
	public void dispose() {
		batch.dispose();
	}
	
	public void move() {
		if (batch == null);
	}
	@Override
	/**
	 * The OpenGL draw sequence is used to draw to the canvas
	 */
	public void render() {
		// Called outside the try block, so an exception here does not reach the exit handling
		// below.
		controllerListener();
		try {
			// First frame with a batch: the clock is restarted so time spent loading is not
			// replayed as a burst of logic steps, and the screen-changed flag makes the print
			// methods recompute sizes.
			if (init) {
				if (batch == null) {
					return;
				}
				camera = new OrthographicCamera(LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT);   
		        batch.setProjectionMatrix(camera.combined);
				init = false;
				time = System.currentTimeMillis();
				elf.setScreenChanged(true);
			}
			if (batch != null) {
				// The size comes from resize and stays 0 until resize has been called.
				elf.getScreen().setScreenWidth(width);
				elf.getScreen().setScreenHeight(height);
				batch.begin();
				draw.setBatch(batch);
				
	        	if (logicSwitch.isVR()) {
	        		printVR();
	        	} else {
	        		printNormal();
	        	}
				batch.end();
			}
			// At most one 30 ms logic step runs per frame. Example: time 1000, now 1045 moves and
			// sets time 1030. If time is still over 90 ms behind, or the Elf asked for a reset,
			// the clock jumps to now instead of catching up: time 1000, now 1200 moves once, 1030
			// is below 1110, so time becomes 1200.
			if (System.currentTimeMillis() > time + 30 && batch != null) {
				logicSwitch.move();
				time = time + 30;
				if (elf.isResetFPS() || time < System.currentTimeMillis() - 90) {
					time = System.currentTimeMillis();
					elf.resetFPS(false);
				} 
			} else if (batch == null){
				time = System.currentTimeMillis();
				elf.resetFPS(false);
			}
			elf.hideActionBar();
		} catch (Exception e) {
			Logger.error("An uncaught exception was thrown!", e);
			elf.getExitLogic().move();
		}
		
	}	
	/**
	 * When any connected controller has a name not in the map, the map is rebuilt from all
	 * controllers and the old listener is swapped for a new one, so one listener at most stays
	 * registered. Nothing changes until init has made the LogicSwitch. A controller that only
	 * disconnects does not trigger a rebuild, since only unknown names are checked.
	 */
	private void controllerListener() {
		boolean newController = false;
		for (Controller controller : Controllers.getControllers()) {
			if (!controllerMap.containsKey(controller.getName())) {
				newController = true;
			}
		}
		
		if (newController && logicSwitch != null) {
			controllerMap.clear();
			for (Controller controller : Controllers.getControllers()) {
				controllerMap.put(controller.getName(), controller);
			}
			if (controllerListener != null) {
				Controllers.removeListener(controllerListener);
			}
			controllerListener = new ControllerListenerImpl(logicSwitch);
			Controllers.addListener(controllerListener);
		}
		
	}
	private void printNormal() {
		int columns;
		if (elf.isScreenChanged()) {
			camera = new OrthographicCamera(LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT);   
	        batch.setProjectionMatrix(camera.combined);
	        // Auto resolution fixes the height at 240 and sets the width to the display ratio
	        // rounded down to a multiple of 16. Example: 1920x1080 gives 240 * 1.777 = 426, 426 /
	        // 16 = 26, so width 416.
	        if (logicSwitch.isAutoResolution()) {
	        	// TODO - Ska all skalning ske utan aspectratio?
	        	LogicSwitch.GAME_HEIGHT = 240;
	        	columns = (int) ((double) LogicSwitch.GAME_HEIGHT * ((double) Gdx.graphics.getWidth() / Gdx.graphics.getHeight()));
	        	columns = columns / 16;
	        	LogicSwitch.GAME_WIDTH = columns * 16;
	        	elf.setScreenChanged(false);
	        }
		}
        Gdx.gl.glClearColor(0, 0, 0, 1);
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	if (logicSwitch.isAutoResolution()) {
    		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	} else {
    		// Letterbox the game area to keep its aspect ratio
    		double gameSC = (double) LogicSwitch.GAME_WIDTH / (double) LogicSwitch.GAME_HEIGHT;
    		double realSC = (double) Gdx.graphics.getWidth() / (double) Gdx.graphics.getHeight();
    		// Display wider than the game: use the full height and center a narrower viewport.
    		// Example: 320x240 (ratio 1.33) on 1920x1080 gives width 1440 and xShift (1920 - 1440)
    		// / 2 = 240.
    		if (gameSC < realSC) {
    			int newWidth = (int) ((double) Gdx.graphics.getHeight() * gameSC);
    			int newHeight = Gdx.graphics.getHeight();
    			int xShift = (Gdx.graphics.getWidth() - newWidth) / 2;
    			Gdx.gl.glViewport(xShift, 0, newWidth, newHeight);
    		} else {
    			// Display taller or equal: use the full width, the inverse ratio for the height,
    			// and center the viewport vertically.
    			gameSC = (double) LogicSwitch.GAME_HEIGHT / (double) LogicSwitch.GAME_WIDTH;
    			int newWidth = Gdx.graphics.getWidth();
    			int newHeight = (int) ((double) Gdx.graphics.getWidth() * gameSC);
    			int yShift = (Gdx.graphics.getHeight() - newHeight) / 2;
    			Gdx.gl.glViewport(0, yShift, newWidth, newHeight);
    		}
    	}
    	// The controller overlay shares the game viewport set above, whereas printVR gives it the
    	// full screen.
    	logicSwitch.print();
    	logicSwitch.printController();

	}
	/**
	 * Each eye gets the left or right half of the width and a band half the screen high, centered
	 * vertically with a 10 pixel margin. Example: on 1920x1080 the halves are 960x540, so the left
	 * eye is at (10, 280) sized 940x520 and the right eye at (970, 280). The game size is
	 * recomputed from the half-screen ratio the same way as auto resolution, and the full viewport
	 * is restored before the controller overlay.
	 */
	private void printVR() {
		int columns;
		if (elf.isScreenChanged()) {
			camera = new OrthographicCamera(LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT);   
	        batch.setProjectionMatrix(camera.combined);
		}
		
        Gdx.gl.glClearColor(0, 0, 0, 1);
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	int width = Gdx.graphics.getWidth() / 2;
    	int height = Gdx.graphics.getHeight() / 2;
    	LogicSwitch.GAME_HEIGHT = 240;
    	columns = (int) ((double) LogicSwitch.GAME_HEIGHT * ((double) width / height));
    	columns = columns / 16;
    	LogicSwitch.GAME_WIDTH = columns * 16;
    	
		Gdx.gl.glViewport(10, height / 2 + 10, width - 20, height - 20);
		// LogicSwitch is told which eye the following print is for before each pass.
		logicSwitch.setLeftEye(true);
    	logicSwitch.print();

		Gdx.gl.glViewport(width + 10, height / 2 + 10, width - 20, height - 20);
		logicSwitch.setLeftEye(false);
    	logicSwitch.print();
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	logicSwitch.printController();
	}
	@Override
	public void pause() {
	}
	/**
	 * Stores the size for render and rebuilds the camera from the current game size; the batch is
	 * updated only if create has already made it.
	 */
	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		camera = new OrthographicCamera(LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT);
		if (batch != null) {	
	        batch.setProjectionMatrix(camera.combined);
		}
	}
	@Override
	public void resume() {
		
	}
	public boolean isReady() {
		return ready;
	}
	public boolean isRunning() {
		return isRunning;
	}
	public LogicSwitch getLogicSwitch() {
		return logicSwitch;
	}


	
}
