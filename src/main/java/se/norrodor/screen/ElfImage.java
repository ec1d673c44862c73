/*
 * Pixel access by x and y as packed int colours, plus size and a dispose hook.
 */
package se.norrodor.screen;

public interface ElfImage {
	public int getRGB(int x, int y);
	public void setRGB(int x, int y, int argb);
	public void dispose(Images image);
	public short getWidth();
	public short getHeight();
}
