/*
 * Tracks which kind of object the level editor is placing and draws a row of icons, one per kind.
 * move() steps the choice back or forward through GameCreatorType on the previous and next weapon
 * keys, wrapping at either end, then clears the keys and calls setMaxNotches on the creator's
 * frame. print() draws one menu frame per type from left to right, and only the chosen type is
 * fully opaque.
 */
package se.norrodor.game_creation;

import se.norrodor.game.Game;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GameCreatorChooseObject {
    private Game game;
    private GameCreatorType gameCreatorType;
    private final GameCreator gameCreator;
    private Animation objectMenu;

    public GameCreatorChooseObject(Game game, GameCreator gameCreator) {
        this.game = game;
        gameCreatorType=GameCreatorType.TILE;
        this.gameCreator=gameCreator;
        // print() picks frames by type ordinal, so frame d of this animation must picture type d.
        objectMenu = game.getAnimation(16, 16, 0, 0, 16, 1.0, game.getImage(ImageParameters.GAME_CREATOR_TILE01));
    }

    public void move(){
        KeyInput keyInput = game.getInput().getKeyInput();
        if (keyInput.isKeyPressed(KeyParameters.KEY_PREVIOUS_WEAPON)) {
            gameCreatorType=gameCreatorType.getPrevious();
            // Clearing every key after a step makes one press move the choice by one type.
            keyInput.unpressAllKeys();
            gameCreator.getGameCreatorFrame().setMaxNotches();
        } else
        if (keyInput.isKeyPressed(KeyParameters.KEY_NEXT_WEAPON)) {
            gameCreatorType=gameCreatorType.getNext();
            keyInput.unpressAllKeys();
            gameCreator.getGameCreatorFrame().setMaxNotches();
        }
    }

    public void print() {
        Draw draw = game.getDraw();
        int s = 3;
        int number = GameCreatorType.values().length;
        int value = gameCreatorType.ordinal();
        // Each icon moves x on by its width plus the gap s. If getWidth() returns 16, icons start
        // at x = 3, 22, 41 and so on.
        int width =  objectMenu.getWidth() + s;
        int x=s;
        for (int d = 0; d < number; d++) {
            objectMenu.setFrame(d);
            if (value == d) {
                draw.drawImage(objectMenu, x, s, false);
            } else {
                // Types other than the selected one are drawn half transparent
                draw.setOpacity(0.5f);
                draw.drawImage(objectMenu, x, s, false);
                // Restoring full opacity keeps the next icon, and any later drawing, from staying
                // faded.
                draw.setOpacity(1.0f);
            }
            x += width;
        }
    }

    public GameCreatorType getGameCreatorType() {
        return gameCreatorType;
    }
}
