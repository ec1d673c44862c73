package se.norrodor.text.generator;

/**
 * Type of font for the texts
 */
public enum FontType {
		
	NORMAL_FONT(0,0,false), 
	DANRIAL_FONT(0,0,false),
	SMALL_NUMBER_FONT(0,0,false), 
	LARGE_NUMBER_FONT(0,0,false), 
	SMALL_FONT(0,0,true),
	GREEN_FONT(0,0,true),
	/**
	 * Adds 2 pixels between glyphs and draws the text 2 pixels higher.
	 */
	LARGE_FONT(2,-2,true);
	
	private int characterSpace;
	private int yShift;
	/**
	 * When true, text looks up every character as uppercase.
	 */
	private boolean isToUpperOnly;

	private FontType(int characterSpace, int yShift, boolean isToUpperOnly){
		this.characterSpace = characterSpace;
		this.yShift = yShift;
		this.isToUpperOnly = isToUpperOnly;
	}
	
	/**
	 * @return space between characters
	 */
	public int getCharacterSpace(){
		return characterSpace;
	}
	
	/**
	 * Extra y shift for different Fonts
	 * 
	 * @return y-shift
	 */
	public int getYShift(){
		return yShift;
	}
	
	/**
	 * @return if text should be printed using only uppercase
	 */
	public boolean isToUpperOnly(){
		return isToUpperOnly;
	}
	
}
