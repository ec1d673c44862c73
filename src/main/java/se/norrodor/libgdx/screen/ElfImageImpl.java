package se.norrodor.libgdx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

/**
 * An image loaded from an internal file as a libGDX texture. The pixels are kept in a pixmap, so
 * they can be read and changed; a change is sent to the texture at once.
 */
public class ElfImageImpl implements ElfImage {
	private final Pixmap pixmap;
	private final Texture texture;

	public ElfImageImpl(String internalPath) {
		pixmap = new Pixmap(Gdx.files.internal(internalPath));
		texture = new Texture(pixmap);
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Packed ARGB, as ElfColor.getColor gives it.
	 */
	@Override
	public int getRGB(int x, int y) {
		int rgba = pixmap.getPixel(x, y);
		return (rgba >>> 8) | (rgba << 24);
	}

	@Override
	public void setRGB(int x, int y, int argb) {
		pixmap.drawPixel(x, y, (argb << 8) | (argb >>> 24));
		texture.draw(pixmap, 0, 0);
	}

	@Override
	public void dispose(Images image) {
		texture.dispose();
		pixmap.dispose();
	}

	@Override
	public short getWidth() {
		return (short) texture.getWidth();
	}

	@Override
	public short getHeight() {
		return (short) texture.getHeight();
	}
}
