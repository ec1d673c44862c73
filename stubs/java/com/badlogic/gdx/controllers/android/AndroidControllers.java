// Stand-in: replaces the gdx-controllers Android backend, which can't be had for this libGDX
// version (the served gdx-controllers-android 1.9.3 breaks against backend 1.9.14, where
// AndroidInput became an interface). A small working replacement written for this project.
package com.badlogic.gdx.controllers.android;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;

/**
 * Reports the gamepads and joysticks it sees through AndroidInput's key and generic motion
 * listeners. Events arrive on the UI thread; their values are read there and everything else
 * (known controllers, pressed state, listener calls) happens in a runnable posted to the render
 * thread, so getControllers() and the listeners are only touched on the render thread.
 */
public class AndroidControllers implements ControllerManager, View.OnKeyListener, View.OnGenericMotionListener {
	/** Motion axes kept for getAxis, in axis-code order 0..3. */
	private static final int[] AXES = { MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ };

	private final Array<Controller> controllers = new Array<Controller>();
	private final IntMap<AndroidController> byDevice = new IntMap<AndroidController>();
	private final Array<ControllerListener> listeners = new Array<ControllerListener>();

	public AndroidControllers () {
		if (Gdx.input instanceof AndroidInput) {
			((AndroidInput)Gdx.input).addKeyListener(this);
			((AndroidInput)Gdx.input).addGenericMotionListener(this);
		} else {
			Gdx.app.log("AndroidControllers", "Gdx.input is not an AndroidInput; no gamepad events");
		}
	}

	private static boolean has (int sources, int source) {
		return (sources & source) == source;
	}

	private static boolean isPad (int sources) {
		return has(sources, InputDevice.SOURCE_GAMEPAD) || has(sources, InputDevice.SOURCE_JOYSTICK);
	}

	private static boolean isPad (int source, InputDevice device) {
		return isPad(source) || (device != null && isPad(device.getSources()));
	}

	/** The event's InputDevice, or null when there is none (as under Robolectric). */
	private static InputDevice deviceOf (int deviceId) {
		try {
			return InputDevice.getDevice(deviceId);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String nameOf (InputDevice device, int deviceId) {
		String name = device == null ? null : device.getName();
		return name == null ? "Gamepad " + deviceId : name;
	}

	@Override
	public boolean onKey (View view, final int keyCode, KeyEvent event) {
		InputDevice device = deviceOf(event.getDeviceId());
		if (!isPad(event.getSource(), device)) return false;
		final int deviceId = event.getDeviceId();
		final String name = nameOf(device, deviceId);
		final int action = event.getAction();
		final boolean firstDown = action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;
		Gdx.app.postRunnable(new Runnable() {
			public void run () {
				AndroidController controller = controllerFor(deviceId, name);
				if (firstDown) {
					controller.pressed.add(keyCode);
					for (ControllerListener l : listenersOf(controller))
						l.buttonDown(controller, keyCode);
				} else if (action == KeyEvent.ACTION_UP) {
					controller.pressed.remove(keyCode);
					for (ControllerListener l : listenersOf(controller))
						l.buttonUp(controller, keyCode);
				}
			}
		});
		return true;
	}

	@Override
	public boolean onGenericMotion (View view, MotionEvent event) {
		if (!has(event.getSource(), InputDevice.SOURCE_JOYSTICK)) return false;
		final int deviceId = event.getDeviceId();
		final String name = nameOf(deviceOf(deviceId), deviceId);
		final PovDirection pov = hatDirection(event.getAxisValue(MotionEvent.AXIS_HAT_X),
			event.getAxisValue(MotionEvent.AXIS_HAT_Y));
		final float[] axes = new float[AXES.length];
		for (int i = 0; i < AXES.length; i++)
			axes[i] = event.getAxisValue(AXES[i]);
		Gdx.app.postRunnable(new Runnable() {
			public void run () {
				AndroidController controller = controllerFor(deviceId, name);
				for (int i = 0; i < axes.length; i++) {
					if (controller.axes[i] == axes[i]) continue;
					controller.axes[i] = axes[i];
					for (ControllerListener l : listenersOf(controller))
						l.axisMoved(controller, i, axes[i]);
				}
				if (controller.pov != pov) {
					controller.pov = pov;
					for (ControllerListener l : listenersOf(controller))
						l.povMoved(controller, 0, pov);
				}
			}
		});
		return true;
	}

	/** Android's hat: x -1 left, +1 right; y -1 up, +1 down. */
	static PovDirection hatDirection (float x, float y) {
		boolean west = x < -0.5f, east = x > 0.5f, north = y < -0.5f, south = y > 0.5f;
		if (north) return west ? PovDirection.northWest : east ? PovDirection.northEast : PovDirection.north;
		if (south) return west ? PovDirection.southWest : east ? PovDirection.southEast : PovDirection.south;
		return west ? PovDirection.west : east ? PovDirection.east : PovDirection.center;
	}

	/** Render thread only. The first event from a device makes it known and tells the listeners. */
	private AndroidController controllerFor (int deviceId, String name) {
		AndroidController controller = byDevice.get(deviceId);
		if (controller == null) {
			controller = new AndroidController(name);
			byDevice.put(deviceId, controller);
			controllers.add(controller);
			for (ControllerListener l : new Array<ControllerListener>(listeners))
				l.connected(controller);
		}
		return controller;
	}

	/** A copy of the global listeners followed by the controller's own, safe to iterate while they change. */
	private Array<ControllerListener> listenersOf (AndroidController controller) {
		Array<ControllerListener> all = new Array<ControllerListener>(listeners);
		all.addAll(controller.listeners);
		return all;
	}

	@Override
	public Array<Controller> getControllers () {
		return controllers;
	}

	@Override
	public void addListener (ControllerListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener (ControllerListener listener) {
		listeners.removeValue(listener, true);
	}

	@Override
	public Array<ControllerListener> getListeners () {
		return listeners;
	}

	@Override
	public void clearListeners () {
		listeners.clear();
	}

	static class AndroidController implements Controller {
		final String name;
		final IntSet pressed = new IntSet();
		final float[] axes = new float[AXES.length];
		final Array<ControllerListener> listeners = new Array<ControllerListener>();
		PovDirection pov = PovDirection.center;

		AndroidController (String name) {
			this.name = name;
		}

		public boolean getButton (int buttonCode) {
			return pressed.contains(buttonCode);
		}

		public float getAxis (int axisCode) {
			return axisCode >= 0 && axisCode < axes.length ? axes[axisCode] : 0;
		}

		public PovDirection getPov (int povCode) {
			return povCode == 0 ? pov : PovDirection.center;
		}

		public boolean getSliderX (int sliderCode) {
			return false;
		}

		public boolean getSliderY (int sliderCode) {
			return false;
		}

		public Vector3 getAccelerometer (int accelerometerCode) {
			return new Vector3();
		}

		public void setAccelerometerSensitivity (float sensitivity) {
		}

		public String getName () {
			return name;
		}

		public void addListener (ControllerListener listener) {
			listeners.add(listener);
		}

		public void removeListener (ControllerListener listener) {
			listeners.removeValue(listener, true);
		}

		public String toString () {
			return name;
		}
	}
}
