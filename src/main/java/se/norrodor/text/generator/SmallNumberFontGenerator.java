/*
 * Supplies glyph regions for a 7-by-12 pixel digit font from the shared font tile image. The
 * glyphs are laid out in one row starting at x = 262, y = 46. generateCharacter converts a
 * character's index in CHARACTER_LINE into x. It passes the per-glyph width from getCharacterWidth
 * to the inherited getAnimation.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class SmallNumberFontGenerator extends FontGenerator {

    private static  int NUMBER_HEIGHT = 12;
    private static  int NUMBER_WIDTH = 7;
    /**
     * Sheet order of the row; for example '/' is index 10, giving x = 10 * 7 + 262 = 332.
     */
    private static char[] CHARACTER_LINE = "0123456789/I ".toCharArray();

    public SmallNumberFontGenerator(LogicSwitch logicSwitch) {
        super(logicSwitch,FontType.SMALL_NUMBER_FONT);
    }

    

    @Override
    public ElfImage getImage() {
        Images images = this.getLogicSwitch().getImages();
        return images.getImage(ImageParameters.FONT_TILE01);
    }

    

    @Override
    public int getWidth() {
        return NUMBER_WIDTH;
    }

    @Override
    public int getHeight() {
        return NUMBER_HEIGHT;
    }

    @Override
    public Animation generateCharacter(char character) {
        int yPos = 46;
        // No case folding happens, so only the upper-case 'I' is found.
        int xPos = getCharPosition(CHARACTER_LINE, character);
        if(xPos!=-1) {
            return getAnimation(getCharacterWidth(character),(xPos*this.getWidth())+262,yPos);
        }
        else {
            return null;
        }
    }

    

    @Override
    public FontType getFontType() {
        return FontType.SMALL_NUMBER_FONT;
    }

    @Override
    public int getCharacterWidth(char number) {
        int width;
        // Widths are case-sensitive. 'I' reports 8, one pixel wider than the 7-pixel cell, and
        // characters outside the row get 0.
        switch (number) {
        case 'I':
            width = 8;
            break;
        case '0':
        case '6':
        case '8':
        case '9':
            width = 5;
            break;
        case '1':
            width = 3;
            break;
        case '2':
        case '3':
        case '4':
        case '5':
        case '7':
            width = 4;
            break;
        case '/':
            width = 3;
            break;
        case ' ':
            width = 4;
            break;
        default:
            width = 0;
            break;
        }
        return width;
    }

    @Override
    public String getAllowedCharacters() {
        return String.valueOf(CHARACTER_LINE);
    }

}
