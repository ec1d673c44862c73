/*
 * Supplies glyph regions for an 8-by-16 digit font from the shared font tile image. Its single row
 * starts 262 pixels in and 29 pixels down. generateCharacter turns a character's index in
 * CHARACTER_LINE into x. It hands the fixed width from getCharacterWidth to the inherited
 * getAnimation.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class LargeNumberFontGenerator  extends FontGenerator {

    private static  int NUMBER_HEIGHT = 16;
    private static  int NUMBER_WIDTH = 8;
    private static char[] CHARACTER_LINE = "x0123456789 ".toCharArray();

    public LargeNumberFontGenerator(LogicSwitch logicSwitch) {
        super(logicSwitch,FontType.LARGE_NUMBER_FONT);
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
        int yPos = 29;
        
        int xPos = getCharPosition(CHARACTER_LINE, character);
        if(xPos!=-1) {
            // For example, '5' is index 6, so x = 6 * 8 + 262 = 310.
            return getAnimation(getCharacterWidth(character),(xPos*this.getWidth())+262,yPos);     
        }
        else {
            return null;
        }
    }

    @Override
    public FontType getFontType() {
        return FontType.LARGE_NUMBER_FONT;
    }

    @Override
    public int getCharacterWidth(char number) {
        // Every character reports 9 pixels, one more than the cell width, including characters
        // outside CHARACTER_LINE.
        return 9;
    }

    @Override
    public String getAllowedCharacters() {
        return String.valueOf(CHARACTER_LINE);
    }
}
