/*
 * Gives glyph regions for a large 16-by-30 pixel font from the shared font tile image. A single
 * row holds the upper-case alphabet and a space. generateCharacter finds the character's index in
 * that row and multiplies it by the cell width to get x. It passes the width from
 * getCharacterWidth to the inherited getAnimation.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class LargeFontGenerator extends FontGenerator {

    private static int CHARACTER_HEIGHT = 30;
    private static int CHARACTER_WIDTH = 16;
    /**
     * Sheet order of the only row; the trailing space sits at index 29, so its x is 29 * 16 = 464.
     */
    private static char[] CHARACTER_LINE_ONE = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖ ".toCharArray();

    public LargeFontGenerator(LogicSwitch logicSwitch) {
        super(logicSwitch,FontType.LARGE_FONT);
    }

    @Override
    public Animation generateCharacter(char character) {
        // The row top is 30 * 4 + 8 = 128 pixels down the sheet.
        int yPos = CHARACTER_HEIGHT*4+8;
        
        // No case folding happens here, so lower-case letters are not found and return null.
        int xPos = getCharPosition(CHARACTER_LINE_ONE, character);
        if(xPos!=-1) {
            return getAnimation(getCharacterWidth(character),xPos*this.getWidth(),yPos);    
        }else {
            return null;
        }
    }

    @Override
    public ElfImage getImage() {
        Images images = this.getLogicSwitch().getImages();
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
        return FontType.LARGE_FONT;
    }

    @Override
    public int getCharacterWidth(char character) {
        // Every letter of the row has a width: 16 for 'M' and 'W', 4 for 'I' and 12 for the rest.
        // The space is 10, and anything else gets 0.
        switch (Character.toUpperCase(character)) { 
        case 'M' :           
        case 'W' : 
            return 16;
            case 'K' : 
            case 'A' : 
            case 'B' : 
            case 'C' : 
            case 'D' : 
            case 'E' : 
            case 'F' : 
            case 'N' : 
            case 'G' : 
            case 'H' : 
            case 'J' : 
            case 'L' : 
            case 'O' : 
            case 'P' : 
            case 'Q' : 
            case 'R' : 
            case 'S' : 
            case 'T' : 
            case 'U' : 
            case 'V' : 
            case 'X' : 
            case 'Y' : 
            case 'Z' : 
            case 'Å' : 
            case 'Ä' : 
            case 'Ö' :
                return 12;
            case 'I' :           
                return 4;
        case ' ':
            return 10;
        default:           
            return 0;
        }
    }

    @Override
    public String getAllowedCharacters() {
        return String.valueOf(CHARACTER_LINE_ONE);
    }


}
