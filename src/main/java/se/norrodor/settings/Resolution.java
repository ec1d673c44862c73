/*
 * Lists selectable screen resolutions, each with a height, aspect format, name key and
 * real-resolution flag. Width is derived from height and aspect, then rounded down to whole tiles.
 * getNext and getPrevious cycle through entries in declaration order, wrapping at both ends, and
 * can skip entries not marked real.
 */
package se.norrodor.settings;

import se.norrodor.game.position.tile.NewTile;

public enum Resolution {

	_768_16x9(768, PictureFormat.FORMAT_16x9, "aspect-16x9", false),
	_480_16x9(480, PictureFormat.FORMAT_16x9, "aspect-16x9", false),
	_240_16x9(240, PictureFormat.FORMAT_16x9, "aspect-16x9", true),
	_240_4x3(240, PictureFormat.FORMAT_4x3, "aspect-4x3", true),
	_240_16x10(240, PictureFormat.FORMAT_16x10, "aspect-16x10", true);
	
	private int width, height;
	private boolean realResolution;
	private String name;
	
	Resolution(int height, PictureFormat format, String name, boolean realResolution) {
		this.height = height;
		this.name = name;
		this.realResolution = realResolution;
		// Dividing by the tile size, truncating, then multiplying back makes the width a whole
		// number of tiles; 240 at 16:9 gives 426.67 before this rounding.
		int width = (int)(format.getScreenCondition() * height / NewTile.TILE_SIZE);
		width *= NewTile.TILE_SIZE;
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Resolution getNext(boolean useRealOnly) {
		int index = this.ordinal();
		Resolution resolution = values()[index];
		do {
			index++;
			if (index >= values().length) {
				index = 0;
			}
			resolution = values()[index];
		} while(useRealOnly && !resolution.isRealResolution());
		return resolution;
	}
	
	public Resolution getPrevious(boolean useRealOnly) {
		int index = this.ordinal();
		Resolution resolution = values()[index];
		do {
			index--;
			if (index < 0) {
				index = values().length - 1;
			}
			resolution = values()[index];
		} while(useRealOnly && !resolution.isRealResolution());
		return resolution;
	}
	
	public enum PictureFormat {

		FORMAT_4x3(4, 3), FORMAT_16x9(16, 9), FORMAT_16x10(16, 10), FORMAT_8x5(8, 5), FORMAT_1x1(1, 1);
		
		private double screenCondition;
		
		private PictureFormat(double width, double height) {
			// Stored as a double ratio, e.g. 16 and 9 give about 1.778.
			this.screenCondition = width / height;
		}

		public double getScreenCondition() {
			return screenCondition;
		}
		
	}

	public String getNameKey() {
		return name;
	}

	public boolean isRealResolution() {
		return realResolution;
	}
	
}
