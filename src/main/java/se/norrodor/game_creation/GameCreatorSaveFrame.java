/*
 * A dialog for naming and saving the level being edited. It holds a frame centred on the game
 * area, a label, a text field filled with the level's current name, and Save and Cancel buttons in
 * the frame's bottom corners. Each move() call handles clicks first. Cancel or Save sets remove
 * and returns early, and Save also writes the level under the field's text. A click anywhere else
 * focuses or unfocuses the field. Typed text is added only while the field is focused, and
 * isRemove() reports when the dialog is finished.
 */
package se.norrodor.game_creation;

import se.norrodor.frame_objects.ElfFrame;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.Game;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.io.Save;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;

public class GameCreatorSaveFrame {
    private boolean remove;
    private final Game game;
    private final ElfFrame elfFrame;
    private final TextButton saveButton;
    private final TextButton cancelButton;
    private final TextLabel textLabel;
    private final TextField textField;

    public GameCreatorSaveFrame(Game game) {
        this.game = game;
        elfFrame = game.getElfFrame(0, 0, 150, 100);
        // Centring subtracts half the frame size from half the game size. If getWidth() returns
        // 150 and GAME_WIDTH were 640, x would be 320 - 75 = 245.
        elfFrame.setX((LogicSwitch.GAME_WIDTH / 2) - (elfFrame.getWidth() / 2));
        elfFrame.setY((LogicSwitch.GAME_HEIGHT / 2) - (elfFrame.getHeight() / 2));
        saveButton = game.getTextButton("Save", 0, 0);
        saveButton.setX(elfFrame.getX() + 5);
        // Both buttons sit 5 pixels above the frame's bottom edge, Save at the left and Cancel at
        // the right.
        saveButton.setY(elfFrame.getY() + elfFrame.getHeight() - saveButton.getHeight() - 5);
        cancelButton = game.getTextButton("Cancel", 0, 0);
        cancelButton.setX(elfFrame.getX() + elfFrame.getWidth() - cancelButton.getWidth() - 5);
        cancelButton.setY(elfFrame.getY() + elfFrame.getHeight() - cancelButton.getHeight() - 5);
        textLabel = game.getTextLabel(0, 0, "Game Level Name");
        textLabel.setX(elfFrame.getX() + 5);
        textLabel.setY(elfFrame.getY() + textLabel.getHeight() + 5);
        // The field starts at the label's x, 5 pixels inside the frame, and is 14 narrower than
        // the frame.
        textField = game.getTextField(0, 0, elfFrame.getWidth()-14);
        textField.setX(textLabel.getX());
        textField.setY(textLabel.getY() + textLabel.getHeight() + 5);
        textField.setText(game.getLevel().getName());
    }

    public void move() {
        MouseInput mouseInput = game.getInput().getMouseInput();
        KeyInput keyInput = game.getInput().getKeyInput();
        if (mouseInput.leftMousePressed()) {
            if (cancelButton.objectHit(mouseInput)) {
                remove = true;
                mouseInput.unPressMouse();
                // Returning here skips typing and the key clearing at the end of this method.
                return;
            } else if (saveButton.objectHit(mouseInput)) {
                remove = true;
                mouseInput.unPressMouse();
                saveGameLevel();
                return;
            } else if (mouseInput.leftMousePressed() && textField.objectHit(mouseInput)) {
                textField.setChecked(true);
            } else {
                textField.setChecked(false);
            }
        }
        // Backspace trims the field even while it is not focused.
        if (keyInput.isKeyPressed(KeyParameters.KEY_BACKSPACE)) {
            textField.removeLastCharacter();
        }
        if (textField.isChecked()) {
            String s = keyInput.getTypedKeysAsString(true);
            textField.appendText(s);
        }
        // Clearing mouse and keys at the end makes each click or key act once.
        mouseInput.unPressMouse();
        keyInput.unpressAllKeys();
    }

    private void saveGameLevel() {
        Save.saveGameLevel(game, textField.getText());
    }

    public void print() {
        elfFrame.print();
        saveButton.print();
        cancelButton.print();
        textField.print();
        textLabel.print();
    }

    public boolean isRemove() {
        return remove;
    }
}
