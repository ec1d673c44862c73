/*
 * Maps single characters to glyph regions of the shared font tile image for a 6-by-14 pixel font.
 * generateCharacter folds the character to upper case and looks it up in two rows of the sheet.
 * The index found gives the pixel x and the row gives the y. getCharacterWidth supplies the
 * visible width, which is passed with those coordinates to the inherited getAnimation. getWidth
 * and getHeight return the fixed cell size used to step along a row.
 */
package se.norrodor.text.generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen.Images;

public class GreenFontGenerator extends FontGenerator {

    private static  int CHARACTER_WIDTH = 6;
    private static  int CHARACTER_HEIGHT = 14;
    /**
     * Glyph order of the first row in the sheet; a character's index here times CHARACTER_WIDTH
     * gives its x, so the order must match the image.
     */
    private static char[] CHARACTER_LINE_ONE = "ABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖ".toCharArray();
    /**
     * Second row, drawn CHARACTER_HEIGHT pixels below the first; the space is last, at index 28,
     * so its x is 168.
     */
    private static char[] CHARACTER_LINE_TWO = ".,:!\"'#&?()\\/%+-_*1234567890 ".toCharArray();
    

    public GreenFontGenerator(LogicSwitch logicSwitch) {
        super(logicSwitch,FontType.GREEN_FONT);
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
        // Top of this font's first row in the sheet; the second row sits at 190 + 14 = 204.
        int yPos = 190;
        
        // Lower-case input is matched through its upper-case glyph, so 'b' becomes 'B', index 1,
        // giving x = 6 at y = 190 with width 4.
        char character1 =  String.valueOf(character).toUpperCase().charAt(0);
        int xPos = getCharPosition(CHARACTER_LINE_ONE, character1);
        if(xPos!=-1) {
            return getAnimation(getCharacterWidth(character1),xPos*this.getWidth(),yPos);    
        }
        else {
            // Not a letter, so move to the second row; for example '?' is index 8 there, so x = 48
            // and y = 204.
            yPos+=CHARACTER_HEIGHT;
            xPos = this.getCharPosition(CHARACTER_LINE_TWO, character1);
            if(xPos!=-1) {
                return getAnimation(getCharacterWidth(character1),xPos*this.getWidth(),yPos);    
            }
        }        
        // Characters found in neither row yield null, so callers must handle a missing glyph.
        return null;
    }

    @Override
    public FontType getFontType() {
        return FontType.GREEN_FONT;
    }

    @Override
    public int getCharacterWidth(char character) {
        int width = 4;
        // Widths are looked up on the upper-case form, matching the lookup in generateCharacter;
        // anything outside the table, such as '@', gets 0.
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
        case 'J':
            return 4;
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
            // Most glyphs, including the space, occupy 4 of the 6 pixels in their cell; only 'M',
            // 'W' and '#' use the full cell.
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
        // Both rows joined in sheet order; the string holds only the upper-case letters, while
        // generateCharacter also accepts lower case by folding it.
        return String.valueOf(CHARACTER_LINE_ONE)+String.valueOf(CHARACTER_LINE_TWO);
    }
}
