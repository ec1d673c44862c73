/*
 * Named colours, each holding alpha, red, green and blue parts plus the same colour packed as an
 * ARGB int, which getColor returns. A constant is built from three RGB values with alpha 255, from
 * four ARGB values, or from one packed int that is split into its parts.
 */
package se.norrodor.screen;

public enum ElfColor {
	
	TRANSPARENT 		(0, 	255,	255, 	255),
	BLACK 				(255, 	0,		0,		0),
	WHITE 				(255, 	255, 	255, 	255),
	MURKY_GREEN			(255,	69,		71,		60),
	PORRIGE 			(255, 	252, 	252, 	216),

	GREY				(255,	49,	49,	49),
	
	BROWN				(255, 	171, 	101, 	68),
	
	/**
	 * Packed form: 0xFF302920 splits into alpha 255, red 0x30, green 0x29 and blue 0x20.
	 */
	FIELD_FRAME			(0xFF302920),
	FIELD_BACKGROUND	(0xFF5E5A0B),
	
	BLUE 				(255, 	0, 		0, 		255),
	AMIGA_BLUE 			(255, 0, 85, 170),
	MAGENTA 			(255, 	255, 	0, 		255);
	
	private int alpha;
	private int red;
	private int green;
	private int blue;
	private int argb;

	ElfColor(int red, int green, int blue) {
		this.alpha = 255;
		this.red = red;
		this.green = green;
		this.blue = blue;
		setARGB();
	}
	
	ElfColor(int alpha, int red, int green, int blue) {
		this.alpha = alpha;
		this.red = red;
		this.green = green;
		this.blue = blue;
		setARGB();
	}
	
	ElfColor(int argb) {
		short[] part = getColorFromInt(argb);
		this.alpha = part[0];
		this.red = part[1];
		this.green = part[2];
		this.blue = part[3];
		this.argb = argb;
	}
	
	private void setARGB() {
		long[] newColor = {alpha, red, green, blue};
		this.argb = colorToInt(newColor);
	}
	
	/**
	 * Enum constants are single shared instances, so this changes the colour for every user of the
	 * constant and repacks argb.
	 */
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
		setARGB();
	}

	public final int getColor() {
		return argb;
	}
	
	public static short[] getColorFromInt(int color) {
		// Each byte cast is signed, so 0xFF reads as -1, and the loop below adds 256 to bring it
		// back to 255.
		short[] part = { 
						(byte)(color >>> 24), 
						(byte)(color >>> 16), 
						(byte)(color >>> 8), 
						(byte)color };
		for (int i = 0; i < part.length; i++) {
			if (part[i] < 0) {
				part[i] += 256;
			}
		}
		return part;
	}
	
	/**
	 * Packs the low byte of each value into an int, the first value ending up in the highest byte.
	 */
	public final static int colorToInt(long[] colors) {
		long color12 = 0L;
		// Only the last four values survive the int cast; earlier ones are shifted out.
		for (int i = 0; i < colors.length;i++) {
			color12 = (color12 << 8) + (colors[i] & 0xff);
		}
		return (int)color12;
	}
	
	/**
	 * Packs in red, green, blue, alpha order, so alpha lands in the lowest byte rather than the
	 * highest as in getColor.
	 */
	public final static int colorToInt(short red, short green, short blue, short alpha) {
		long color12 = 0L;
		color12 = (color12 << 8) + (red & 0xff);
		color12 = (color12 << 8) + (green & 0xff);
		color12 = (color12 << 8) + (blue & 0xff);
		color12 = (color12 << 8) + (alpha & 0xff);
		return (int)color12;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
	
	public int getAlpha() {
		return alpha;
	}

}
