/*
 * Builds glyph animations for the Danrial font from the FONT_TILE01 sheet. The sheet holds three
 * rows of 20-pixel-high cells starting at y 67, with cells 10 pixels apart. A character's row and
 * its index in that row's array give the cell's position. The width cut from the cell comes from a
 * per-character table, so narrow glyphs take less room than the 10-pixel slot. Characters in none
 * of the rows get a null animation.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class DanrialFontGenerator extends FontGenerator{

	/**
	 * Height of one row, used both as the cut height and as the step from one row to the next.
	 */
	private static int CHARACTER_HEIGHT = 20;
	/**
	 * Horizontal distance between cells, returned by getWidth and multiplied by a character's
	 * index to find its x.
	 */
	private static int CHARACTER_WIDTH = 10;
	
	/**
	 * The array order must match the sheet's first row, because index i maps to x = 10 * i. For
	 * example, 'C' at index 2 starts at x 20.
	 */
	private static char[] CHARACTER_LINE_ONE = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '\u00c5', '\u00c4', '\u00d6', ':', ';', '!', '_', '\\', '\''};
	private static char[] CHARACTER_LINE_TWO = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '\u00e5', '\u00e4', '\u00f6', '.', ',', '|', '-', '/', '?'};
	/**
	 * Third row, at y 107; the space character is its last cell, at x 120.
	 */
	private static char[] CHARACTER_LINE_THREE = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '\u2122', '\"', ' '};
	
	public DanrialFontGenerator(LogicSwitch logicSwitch) {
		super(logicSwitch, FontType.DANRIAL_FONT);
	}

	@Override
	public Animation generateCharacter(char character) {
		// Searches row one, then two, then three, adding 20 to y each time a row misses. For
		// example, 'b' is missing from row one and found at index 1 in row two, giving x 10, y 87
		// and width 6.
		Animation animationCharacter = null;
				
		int yStart = 67;
		int xStart;
		
		if ((xStart = getCharPosition(CHARACTER_LINE_ONE, character)) != -1){
			animationCharacter = getAnimation(getCharacterWidth(character), getWidth() * xStart, yStart);
		}else{
			yStart += CHARACTER_HEIGHT;
			if ((xStart = getCharPosition(CHARACTER_LINE_TWO, character)) != -1){
				animationCharacter = getAnimation(getCharacterWidth(character), getWidth() * xStart, yStart);
			}else{
				yStart += CHARACTER_HEIGHT;
				if ((xStart = getCharPosition(CHARACTER_LINE_THREE, character)) != -1){
					animationCharacter = getAnimation(getCharacterWidth(character), getWidth() * xStart, yStart);
				}else{
					// A character found in no row gives null, and the caller has to handle that.
					animationCharacter = null;
				}
			}
		}
		
		return animationCharacter;
	}

	@Override
	public ElfImage getImage() {
		Images images = getLogicSwitch().getImages();
		return images.getImage(ImageParameters.FONT_TILE01);
	}

	@Override
	public int getWidth() {
		return CHARACTER_WIDTH;
	}

	@Override
	public int getHeight() {
		return CHARACTER_HEIGHT;
	}

	@Override
	public FontType getFontType() {
		return FontType.DANRIAL_FONT;
	}

	/**
	 * Returns the pixel width to cut and to advance by. Every character in the three rows has a
	 * case here; any other character reaches the default and gets 0.
	 */
	@Override
	public int getCharacterWidth(char character){
		int width = 10;
		
		switch (character) {
		
			// Full-width glyphs that use the whole 10-pixel cell.
			case 'A' :
			case 'H' :
			case 'V' :
			case 'R' :
			case 'K' :
			case 'N' :
			case 'M' :
			case 'U' :
			case 'X' :
			case 'W' :
			case '\u00c5' :
			case '\u00c4' :
			case '\u2122' :{
				width = 10;
				break;	
			}						
			case 'B' :{
				width = 8;
				break;	
			}
			case 'C' :{
				width = 6;
				break;	
			}
			case 'D' :{
				width = 8;
				break;	
			}
			case 'E' :{
				width = 7;
				break;	
			}
			case 'F' :{
				width = 9;
				break;	
			}
			case 'G' :{
				width = 9;
				break;	
			}
			case 'I' :{
				width = 4;
				break;	
			}
			case 'J' :{
				width = 8;
				break;	
			}
			case 'L' :{
				width = 8;
				break;	
			}
			case 'O' :{
				width = 7;
				break;	
			}
			case 'P' :{
				width = 7;
				break;	
			}
			case 'Q' :{
				width = 9;
				break;	
			}
			case 'S' :{
				width = 9;
				break;	
			}
			case 'T' :{
				width = 8;
				break;	
			}
			case 'Y' :{
				width = 8;
				break;	
			}
			case 'Z' :{
				width = 7;
				break;	
			}	
			case 'a' :{
				width = 7;
				break;	
			}	
			case 'b' :{
				width = 6;
				break;	
			}
			case 'c' :{
				width = 5;
				break;	
			}
			case 'd' :{
				width = 6;
				break;	
			}
			case 'e' :{
				width = 6;
				break;	
			}
			case 'f' :{
				width = 6;
				break;	
			}
			case 'g' :{
				width = 6;
				break;	
			}
			case 'h' :{
				width = 6;
				break;	
			}
			case 'i' :{
				width = 4;
				break;	
			}
			case 'j' :{
				width = 6;
				break;	
			}
			case 'k' :{
				width = 7;
				break;	
			}
			case 'l' :{
				width = 4;
				break;	
			}
			case 'm' :{
				width = 8;
				break;	
			}
			case 'n' :{
				width = 7;
				break;	
			}
			case 'o' :{
				width = 5;
				break;	
			}
			case 'p' :{
				width = 6;
				break;	
			}
			case 'q' :{
				width = 5;
				break;	
			}
			case 'r' :{
				width = 4;
				break;	
			}
			case 's' :{
				width = 6;
				break;	
			}
			case 't' :{
				width = 7;
				break;	
			}
			case 'u' :{
				width = 6;
				break;	
			}
			case 'v' :{
				width = 6;
				break;	
			}
			case 'w' :{
				width = 7;
				break;	
			}
			case 'x' :{
				width = 6;
				break;	
			}
			case 'y' :{
				width = 5;
				break;	
			}
			case 'z' :{
				width = 5;
				break;	
			}
			case '\u00d6' :{
				width = 7;
				break;	
			}	
			case '\u00e4' :{
				width = 7;
				break;	
			}	
			case '\u00e5' :{
				width = 7;
				break;	
			}	
			case '\u00f6' :{
				width = 5;
				break;	
			}		
			case '-' :{
				width = 4;
				break;	
			}
			case '_' :{
				width = 7;
				break;	
			}
			case '1' :{
				width = 5;
				break;	
			}
			case '4' :{
				width = 6;
				break;	
			}
			case '7' :{
				width = 7;
				break;	
			}
			case '?' :{
				width = 6;
				break;	
			}
			case ':' :{
				width = 3;
				break;	
			}
			case '.' :{
				width = 2;
				break;	
			}
			case '!' :{
				width = 3;
				break;	
			}
			case '9' :{
				width = 6;
				break;	
			}
			case '\\' :{
				width = 4;
				break;	
			}
			case '2' :
			case '3' :
			case '5' :{
				width = 7;
				break;	
			}
			case '6' :
			case '8' :
			case '0' :{
				width = 6;
				break;	
			}
			
			case '/' :{
				width = 4;
				break;	
			}
			case '|' :{
				width = 2;
				break;	
			}
			case '\"' :{
				width = 5;
				break;	
			}
			case ',' :{
				width = 3;
				break;	
			}
			case ';' :{
				width = 3;
				break;	
			}
			case '\'' :{
				width = 3;
				break;	
			}
	
			case ' ' :{
				width = 5;
				break;	
			}
			
			// Only characters outside the allowed set land here, so they add no width to measured
			// text.
			default:
				width = 0;
				break;
		
		}
		
		return width;
	}

	@Override
	public String getAllowedCharacters() {
		// Joins the rows in search order, giving 35 + 35 + 13 = 83 characters.
		return String.valueOf(CHARACTER_LINE_ONE) + String.valueOf(CHARACTER_LINE_TWO) + String.valueOf(CHARACTER_LINE_THREE);
	}

}
