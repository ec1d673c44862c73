/*
 * Abstract image store keyed by ImageParameters. Images can be added with optional transparent
 * colours and a background, then loaded, looked up, removed or cleared.
 */
package se.norrodor.screen;

import se.norrodor.parameters.ImageParameters;

public abstract class Images {
	
	/**
	 * final fixes only the array reference, so its entries remain writable.
	 */
	public static final ElfColor[] TRANSPARENT_COLORS = { ElfColor.MAGENTA, ElfColor.BLUE };
	
	public abstract ElfImage getImage(ImageParameters parameters);
	public abstract void loadAllImages();
	public abstract void addImage(ImageParameters parameters);
	public abstract void addImage(ImageParameters parameters, ElfColor[] transparentColors);
	public abstract void addImage(ImageParameters parameters, ElfColor[] transparentColors, ElfColor background);
	public abstract void cleanImageMap();
	public abstract void removeImage(ImageParameters parameters);
}
