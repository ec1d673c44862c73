/*
 * Base for bitmap fonts. Subclasses supply the sheet image, cell sizes, per-character widths and
 * glyph lookup, while this class cuts single-frame regions and measures text. A static factory
 * maps each FontType to its subclass.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public abstract class FontGenerator {
	
	private final LogicSwitch logicSwitch;
	private FontType fontType;

	public FontGenerator(LogicSwitch logicSwitch, FontType fontType){
		this.logicSwitch = logicSwitch;
		this.fontType = fontType;
	}
	
	/**
	 * Cuts a one-frame animation with rate 1.0. The height is always the font's getHeight, and
	 * only the width varies per glyph.
	 */
	public Animation getAnimation(int width, int x, int y){
		return logicSwitch.getAnimation(width, getHeight(), x, y, 1, 1.0, getImage());
	}
	
	/**
	 * Linear scan that returns the first matching index, or -1 when the character is absent.
	 */
	public int getCharPosition(char[] characters, char toFind){
		for (int i = 0; i < characters.length; i++){
			if (characters[i] == toFind){
				return i;
			}
		}
		
		return -1;
	}
	
	public abstract Animation generateCharacter(char character);
	
	public abstract int getWidth();
	 
	public abstract int getHeight();
	
	public abstract FontType getFontType();

	public abstract int getCharacterWidth(char character);
	
	public abstract String getAllowedCharacters();

	public abstract ElfImage getImage();
	
	public LogicSwitch getLogicSwitch(){
		return logicSwitch;
	}

	/**
	 * Reuses the generator that logicSwitch holds for the type, rather than building a new one.
	 */
	public static Animation generateCharacter(char character, FontType type, LogicSwitch logicSwitch) {
		FontGenerator normalFont = logicSwitch.getFontGenerator(type);
		return normalFont.generateCharacter(character);
	}

	/**
	 * Builds a new instance on every call. Every FontType constant has a case, and a null type
	 * throws NullPointerException at the switch.
	 */
	public static FontGenerator getFontGenerator(FontType type, LogicSwitch logicSwitch) {
		FontGenerator generator = null;
		
		switch (type) {
			case NORMAL_FONT:{
				generator = new NormalFontGenerator(logicSwitch);
				break;
			}
			case LARGE_FONT:{
				generator = new LargeFontGenerator(logicSwitch);
				break;
			}
			case SMALL_FONT:{
				generator = new SmallFontGenerator(logicSwitch);
				break;
			}
			case SMALL_NUMBER_FONT:{
				generator = new SmallNumberFontGenerator(logicSwitch);
				break;
			}
			case LARGE_NUMBER_FONT:{
				generator = new LargeNumberFontGenerator(logicSwitch);
				break;
			}
			case DANRIAL_FONT:{
				generator = new DanrialFontGenerator(logicSwitch);
				break;
			}
			case GREEN_FONT:{
				generator = new GreenFontGenerator(logicSwitch);
				break;
			}
		}
		
		return generator;
	}
	
	/**
	 * Adds the font's character space after every character, including the last. For example, "Ab"
	 * in DANRIAL_FONT gives 10 + 0 + 6 + 0 = 16.
	 */
	public int getTextWidth(String text){
		int width = 0;
		
		for (char character : text.toCharArray()) {
			width += getCharacterWidth(character);
			width += fontType.getCharacterSpace();
		}
		
		return width;
	}


}
