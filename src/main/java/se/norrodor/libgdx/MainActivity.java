/*
 * Android entry point. onCreate builds ElfAndroid and ElfGdx, configures the libGDX backend,
 * forces immersive full screen on API 19 and later, registers for accelerometer updates and passes
 * the ElfGdx to initialize, which starts the libGDX lifecycle. ElfAndroid calls back here for
 * vibration, shake, tilt and vibrator support. The sensor listener is removed in onPause and added
 * again in onResume. The back button is turned into a START key press for the game.
 */
package se.norrodor.libgdx;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import se.norrodor.main.Elf;
import se.norrodor.parameters.KeyParameters;

public class MainActivity extends AndroidApplication implements SensorEventListener {
	private ElfGdx 				game;
	private float acceleration;
	private Elf elf;
	/**
	 * Time in ms at which the last started vibration ends; vibrate compares new requests against
	 * it.
	 */
	private long toVibrate;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// At most 10 sounds may play at the same time through the backend.
		config.maxSimultaneousSounds = 10;
		config.useAccelerometer = true;
		config.hideStatusBar = true;
		config.useAccelerometer = true;

		config.useCompass = true;

		Display display = getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		
		int width = size.x; 
		int height = size.y;
		
		elf = new ElfAndroid(width, height, this);
		game = new ElfGdx(elf, null, true);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
		
		// Full Screen
		if (Build.VERSION.SDK_INT >= 19) {
			// The platform action bar container is found by resource name; after each layout pass
			// in which it is still visible, the immersive flags are applied again.
			int actionBarContainerId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
			((ViewGroup) findViewById(actionBarContainerId)).getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							int actionBarContainerId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
							ViewGroup actionBarContainer = (ViewGroup) findViewById(actionBarContainerId);
							if (actionBarContainer.getVisibility() != View.GONE) {
								getWindow().getDecorView().setSystemUiVisibility(
										View.SYSTEM_UI_FLAG_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_IMMERSIVE
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
							}
						}
					});
			// Applies the immersive flags straight away instead of waiting for the first layout
			// pass.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			final View decorView = getWindow().getDecorView();
			// When the system clears the fullscreen bit, for example after a swipe shows the bars,
			// the flags are set again so the game goes back to full screen.
			decorView.setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView.setSystemUiVisibility(
										View.SYSTEM_UI_FLAG_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_IMMERSIVE
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
							}
						}
					});
		}
		
		// End - Full Screen
		
		final SensorManager mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		final Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		// SENSOR_DELAY_UI asks for a rate suited to the user interface rather than the fastest
		// one.
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
		
		
		setContentView(R.layout.main);
		
		
		// Starts the libGDX backend, which then drives create, resize and render on ElfGdx.
		initialize(game, config);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);

	    // On losing focus, a close-system-dialogs broadcast is sent so open system dialogs are
	    // dismissed.
	    if (!hasFocus){
	        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	        sendBroadcast(closeDialog);
	    }
	}
	public int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}
	public void hideActionBar() {
	}
	/**
	 * A request starts only if it would end after the current vibration. Example: 200 ms at t=1000
	 * sets toVibrate to 1200; 100 ms at t=1050 would end at 1150 and is dropped; 100 ms at t=1150
	 * ends at 1250 and starts.
	 */
	public void vibrate(int millis) {
		if (supportsVibration()) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long temp = System.currentTimeMillis() + millis;
			if (temp > toVibrate) {
				v.vibrate(millis);
				toVibrate = temp;
			}
		} 
	}
	@Override 
	public void onBackPressed() {
		// Each link is checked because back can be pressed before ElfGdx.init has given the Elf
		// its input.
		if (elf != null && elf.getInput() != null && elf.getInput().getKeyInput() != null) {
			elf.getInput().getKeyInput().setPressed(KeyParameters.KEY_START);
		}
	}
	@Override
	protected void onPause() {
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
	}	
	public boolean isShake() {
		return acceleration > 10;
	}
	public boolean supportsTilt() {
		return true;
	}
	public boolean supportsVibration() {
        // Queries the vibrator service on each call; nothing is cached.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        return v.hasVibrator();
	}
}
