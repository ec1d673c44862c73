/*
 * Stand-in for EGL: AndroidGraphics.checkGL20 asks EGL natives that the test host lacks whether
 * OpenGL ES 2.0 is there. This Robolectric shadow answers yes; the renderer is StandInGL.
 */
package se.norrodor.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
