/*
 * Keeps one loaded image per ImageParameters entry, read from files under the internal data
 * folder. getImage loads on demand and caches, loadAllImages loads every entry up front, and
 * removeImage disposes the texture and drops the entry so a later getImage loads it again.
 */
package se.norrodor.libgdx.screen;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.ElfColor;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class ImagesImpl extends Images {

	private HashMap<ImageParameters, ElfImage> images = new HashMap<ImageParameters, ElfImage>();

	@Override
	public void loadAllImages() {
		for (ImageParameters parameter: ImageParameters.values()) {
			addImage(parameter);
		}
	}

	@Override
	public ElfImage getImage(ImageParameters parameters) {
		// A missing entry triggers a load; if the entry has no path or no file, null is returned
		// and nothing is cached, so the load is retried on each call.
		ElfImage image = (ElfImageImpl) images.get(parameters);
		if (image == null) {
			addImage(parameters);
			image = images.get(parameters);
		}
		return image;
	}

	@Override
	public void addImage(ImageParameters parameter, ElfColor[] transparentColors, ElfColor toColor) {
		ElfImage image = null;
		// Entries without a path, or whose file does not exist, are never stored.
		if (parameter.getPath() != null)
			image = loadImage(parameter.getPath(), transparentColors, toColor);
		if (image != null)
			images.put(parameter, (ElfImageImpl) image);
	}

	@Override
	public void addImage(ImageParameters parameter, ElfColor[] transparentColors) {
		addImage(parameter, transparentColors, null);
	}

	@Override
	public void addImage(ImageParameters parameter) {
		addImage(parameter, null, null);
	}

	@Override
	public void removeImage(ImageParameters parameter) {
		ElfImageImpl image = (ElfImageImpl) images.get(parameter);
		if (image != null) {
			// Disposing releases the texture's native memory, so the image must not be drawn
			// afterwards.
			if (image.getTexture() != null)
				image.getTexture().dispose();
			images.remove(parameter);
		}
	}

	@Override
	public void cleanImageMap() {}

	private ElfImage loadImage(String location, ElfColor[] transparentColors, ElfColor toColor) {
		// The existence check comes first so a missing file yields null.
		if (!Gdx.files.internal("data/"+location).exists()) {
			return null;
		}
		return new ElfImageImpl("data/"+location);
	}
}
