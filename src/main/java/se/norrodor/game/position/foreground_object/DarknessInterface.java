/*
 * Contract for darkness overlays: a shared opacity, an on/off light flag, an init hook and a
 * screen test.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.game.position.tile.NewLevel;

public interface DarknessInterface {
	public float getOpacity();
	public void setOpacity(float value);
	public boolean isLight();
	public void setLight(boolean light);
	public void init();
	public boolean isOnScreen(NewLevel level);
}
