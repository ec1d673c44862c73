/*
 * Stand-in for the renderer: the test host has no OpenGL. It answers what SpriteBatch,
 * ShaderProgram, Mesh and Texture ask of GL20 (non-zero ids, compile and link status 1, empty logs,
 * a version string) and draws nothing.
 */
package se.norrodor.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {
	private static int lastId;

	private StandInGL() {
	}

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
					IntBuffer ids = (IntBuffer) args[1];
					for (int i = 0; i < (Integer) args[0]; i++) {
						ids.put(ids.position() + i, ++lastId);
					}
					return null;
				}
				return ++lastId;
			}
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv") || name.equals("glGetIntegerv")) {
				IntBuffer params = (IntBuffer) args[args.length - 1];
				params.put(params.position(), (Integer) args[args.length - 2] == GL20.GL_ACTIVE_UNIFORMS
						|| (Integer) args[args.length - 2] == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
				return null;
			}
			if (name.equals("glGetString")) {
				return "OpenGL ES 2.0 stand-in";
			}
			Class<?> type = method.getReturnType();
			if (type == String.class) {
				return "";
			}
			if (type == int.class) {
				return name.endsWith("Location") ? 1 : 0;
			}
			if (type == boolean.class) {
				return false;
			}
			return null;
		});
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	}
}
