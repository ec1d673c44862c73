/*
 * Maps single characters to glyph regions of the shared font tile image for a 6-by-14 pixel font.
 * Its two rows begin 262 pixels from the left edge. generateCharacter folds the character to upper
 * case, then searches the letter row and after it the punctuation-and-digit row. The index found
 * becomes x and the row becomes y. getCharacterWidth supplies the visible width, which is passed
 * with them to the inherited getAnimation.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class SmallFontGenerator extends FontGenerator {

    private static  int CHARACTER_WIDTH = 6;
    private static  int CHARACTER_HEIGHT = 14;
    /**
     * Row order must match the sheet, since index times 6 plus 262 is the glyph's x.
     */
    private static char[] CHARACTER_LINE_ONE = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖ".toCharArray();
    /**
     * Second row, 14 pixels below the first; digits run from '1' to '0' at indices 18 to 27, and
     * the space is last at 28.
     */
    private static char[] CHARACTER_LINE_TWO = ".,:!\"'#&?()\\/%+-_*1234567890 ".toCharArray();
    

    public SmallFontGenerator(LogicSwitch logicSwitch) {
        super(logicSwitch,FontType.SMALL_FONT);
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
        // The first row is at the top of the sheet and the second at y = 14.
        int yPos = 0;
        
        // Folding to upper case lets 'b' reuse 'B': index 1, so x = 1 * 6 + 262 = 268, y = 0 and
        // width 4.
        char character1 =  String.valueOf(character).toUpperCase().charAt(0);
        int xPos = getCharPosition(CHARACTER_LINE_ONE, character1);
        if(xPos!=-1) {
            return getAnimation(getCharacterWidth(character1),(xPos*this.getWidth())+262,yPos);    
        }
        else {
            // Not a letter, so search the second row; for example '%' is index 13, giving x = 340,
            // y = 14 and width 5.
            yPos+=CHARACTER_HEIGHT;
            xPos = this.getCharPosition(CHARACTER_LINE_TWO, character1);
            if(xPos!=-1) {
                return getAnimation(getCharacterWidth(character1),(xPos*this.getWidth())+262,yPos);    
            }
        }        
        // Characters found in neither row give null.
        return null;
    }

    @Override
    public FontType getFontType() {
        return FontType.SMALL_FONT;
    }

    @Override
    public int getCharacterWidth(char character) {
        int width = 4;
        // Width is taken on the upper-case form, matching the lookup in generateCharacter;
        // unlisted characters such as '@' get 0.
        switch (Character.toUpperCase(character)) {
        case 'M': 
            return 6;
        case 'W': 
            return 6;
        case 'I':
            return 2;
        case '!':
            return 2;
        case '\'':
            return 2;
        case '.':
            return 2;
        case ':':
            return 2;
        case '1':
            return 3;
        case 'N':
            return 5;
        case 'Q':
            return 5;
        case '%':
            return 5;
        case '&':
            return 5;
        case '#':
            return 6;
        case '(':
            return 3;
        case ')':
            return 3;
        case ',':
            return 3;
        case '-':
            return 3;
        case ' ':
        case '0':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
        case 'A':
        case 'C':
        case 'U':
        case 'V':
        case 'B':
        case 'D':
        case 'E':
        case 'F':
        case 'G':
        case 'H':
        case 'J':
        case 'K':
        case 'L':
        case 'O':
        case 'P':
        case 'R':
        case 'S':
        case 'T':
        case 'X':
        case 'Y':
        case 'Z':
        case 'Å':
        case 'Ä':
        case 'Ö':
        case '*':
        case '+':
        case '/':
        case '?':
        case '\\':
        case '_':
        case '"':
            // The common width of 4 covers the space and most letters and digits; only 'M', 'W'
            // and '#' fill the 6-pixel cell.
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
        // Both rows joined in sheet order; lower-case letters are absent from this string although
        // generateCharacter accepts them by folding to upper case.
        return String.valueOf(CHARACTER_LINE_ONE)+String.valueOf(CHARACTER_LINE_TWO);
    }
}
