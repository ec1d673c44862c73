package se.norrodor.input;

public interface MouseInput {
	/**
	 * Fields declared in an interface are implicitly public static final, so these two are
	 * constants even without static.
	 */
	public final int RIGHT_MOUSE_CLICK = 2;
	public final int LEFT_MOUSE_CLICK = 1;
	public static final int MAX_NOTCHES = 10;
	
	int getMousePositionX();
	int getMousePositionY();
	boolean rightMousePressed();
	boolean leftMousePressed();
	void resetAllKeys();
	void unPressMouse();
	int getNotch();
	void setNotch(int notch);
}
