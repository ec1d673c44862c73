/*
 * Provides glyph regions for a 9-by-22 pixel font from the shared font tile image. The sheet has a
 * row each for upper case, lower case, and digits with punctuation. generateCharacter tries the
 * three rows in order, each CHARACTER_HEIGHT further down, and converts the index found into an x
 * position. The width from getCharacterWidth is passed with both coordinates to the inherited
 * getAnimation. Case is kept, so 'a' and 'A' use different glyphs.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class NormalFontGenerator extends FontGenerator {

    private static  int CHARACTER_HEIGHT = 22;
    private static  int CHARACTER_WIDTH = 9;
    /**
     * Rows are listed in sheet order; a glyph's x is its index times 9, so each string must match
     * the image exactly.
     */
    private static char[] CHARACTER_LINE_ONE = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖ".toCharArray();
    private static char[] CHARACTER_LINE_TWO = "abcdefghijklmnopqrstuvwxyzåäö".toCharArray();
    private static char[] CHARACTER_LINE_THREE = "0123456789.,:?!'|/\\*\" _()-".toCharArray();

    public NormalFontGenerator(LogicSwitch logicSwitch) {
        super(logicSwitch,FontType.NORMAL_FONT);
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
    public Animation generateCharacter(char character) {
        // The three rows sit at y = 0, 22 and 44.
        int yPos = 0;
        
        int xPos = getCharPosition(CHARACTER_LINE_ONE, character);
        if(xPos!=-1) {
            return getAnimation(getCharacterWidth(character),xPos*this.getWidth(),yPos);    
        }
        else {
            yPos+=CHARACTER_HEIGHT;
            xPos = this.getCharPosition(CHARACTER_LINE_TWO, character);
            // For example, 'b' is index 1 here, giving x = 9, y = 22 and width 6.
            if(xPos!=-1) {
                return getAnimation(getCharacterWidth(character),xPos*this.getWidth(),yPos);    
            }
            else {
                yPos+=CHARACTER_HEIGHT;
                xPos = this.getCharPosition(CHARACTER_LINE_THREE, character);
                // For example, '!' is index 14 in the third row, giving x = 126, y = 44 and width
                // 3.
                if(xPos!=-1) {
                    return getAnimation(getCharacterWidth(character),xPos*this.getWidth(),yPos);    
                }
                else {
                    // Characters missing from all three rows produce null.
                    return null;
                }
            }
        }
    }

    @Override
    public FontType getFontType() {
        return FontType.NORMAL_FONT;
    }

    @Override
    public int getCharacterWidth(char character) {
        // Matching is case-sensitive, since the sheet has separate lower-case glyphs with their
        // own widths.
        switch (character) { 
            case 'm' :           
            case 'V' : 
            case '_' : 
                return 9;
            case 'B' : 
            case 'D' : 
            case 'G' : 
            case 'H' : 
            case 'K' : 
            case 'N' : 
            case 'P' : 
            case 'T' : 
            case 'U' : 
            case 'X' : 
            case 'Y' : 
            case '4' : 
            case '-' : 
            case '/' : 
            case '\\' : 
                return 7;
            case '0' : 
            case '2' : 
            case '3' : 
            case '5' : 
            case '6' : 
            case '7' : 
            case '8' : 
            case '9' : 
            case '?' : 
            case 'a' : 
            case 'b' : 
            case 'd' : 
            case 'e' : 
            case 'f' : 
            case 'g' : 
            case 'h' : 
            case 'k' : 
            case 'n' : 
            case 'o' : 
            case 'p' : 
            case 'q' : 
            case 't' : 
            case 'u' : 
            case 'v' : 
            case 'x' : 
            case 'y' : 
            case 'ä' :
            case 'å' :
            case 'ö' :
            case 'C' : 
            case 'E' : 
            case 'F' : 
            case 'L' : 
            case 'S' : 
            case 'Z' : 
                return 6;
            case 'J' : 
            case '1' : 
            case 'I' : 
            case 's' : 
            case 'r' : 
            case 'c' : 
            case 'z' : 
                return 5;            
            case '\'' : 
            case ':' : 
            case ',' : 
            case '!' : 
            case '|' : 
            case 'i' : 
            case 'l' : 
            case '.' : 
                return 3;   
            case '(' : 
            case ')' : 
            case '*' : 
            case 'j' : 
                return 4;   
            
        case ' ':
            return 5;
        case '"':
            return 5;
        // Every character not listed gets 8 pixels, one less than the full cell. This includes
        // upper-case 'A', 'M', 'O', 'Q', 'R' and 'W' and lower-case 'w'.
        default:           
            return 8;
        }
    }

    @Override
    public String getAllowedCharacters() {
        // All three rows joined in sheet order, which are the same rows generateCharacter
        // searches.
        return String.valueOf(CHARACTER_LINE_ONE)+String.valueOf(CHARACTER_LINE_TWO)+String.valueOf(CHARACTER_LINE_THREE);
    }

}
