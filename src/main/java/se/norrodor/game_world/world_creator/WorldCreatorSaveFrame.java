/*
 * Shows a 150x100 save dialog centred on the screen, holding a labelled name field filled with the
 * current level's name and Save and Cancel buttons in its bottom corners. Each frame, move routes
 * clicks and typed keys to the widgets and print draws them. Once Save or Cancel is clicked,
 * isRemove reports true, and Save also writes the current world level under the typed name.
 */
package se.norrodor.game_world.world_creator;

import se.norrodor.frame_objects.ElfFrame;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game_world.GameWorld;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.io.Save;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;

public class WorldCreatorSaveFrame {

	/**
	 * Set by either button and never reset.
	 */
	private boolean remove;
	private final GameWorld gameWorld;
	private final ElfFrame elfFrame;
	private final TextButton saveButton;
	private final TextButton cancelButton;
	private final TextLabel textLabel;
	private final TextField textField;

	/**
	 * Each widget is created at 0,0 and then placed relative to the already-positioned frame with
	 * 5-pixel margins, so the frame must be centred first.
	 */
	public WorldCreatorSaveFrame(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		elfFrame = gameWorld.getElfFrame(0, 0, 150, 100);
		elfFrame.setX(LogicSwitch.GAME_WIDTH / 2 - elfFrame.getWidth() / 2);
		elfFrame.setY(LogicSwitch.GAME_HEIGHT / 2 - elfFrame.getHeight() / 2);
		
		saveButton = gameWorld.getTextButton("Save", 0, 0);
		saveButton.setX(elfFrame.getX() + 5);
		saveButton.setY(elfFrame.getY() + elfFrame.getHeight() - saveButton.getHeight() - 5);
		
		cancelButton = gameWorld.getTextButton("Cancel", 0, 0);
		cancelButton.setX(elfFrame.getX() + elfFrame.getWidth() - cancelButton.getWidth() - 5);
		cancelButton.setY(elfFrame.getY() + elfFrame.getHeight() - cancelButton.getHeight() - 5);
		
		textLabel = gameWorld.getTextLabel(0, 0, "Game Level Name");
		textLabel.setX(elfFrame.getX() + 5);
		textLabel.setY(elfFrame.getY() + textLabel.getHeight() + 5);
		
		// The field is 14 pixels narrower than the frame.
		textField = gameWorld.getTextField(0, 0, elfFrame.getWidth() - 14);
		textField.setX(textLabel.getX()); 
		textField.setY(textLabel.getY() + textLabel.getHeight() + 5);
		textField.setText(gameWorld.getLevel().getName());
	}
	
	public void move() {
		final MouseInput mouseInput = gameWorld.getInput().getMouseInput();
		final KeyInput keyInput = gameWorld.getInput().getKeyInput();
		
		if (mouseInput.leftMousePressed()) {
			// Both buttons set remove and return early, which skips the clearing of key state at
			// the end of move.
			if (cancelButton.objectHit(mouseInput)) {
				remove = true;
				mouseInput.unPressMouse();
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
		
		// Backspace edits the field even when it has no focus.
		if(keyInput.isKeyPressed(KeyParameters.KEY_BACKSPACE)) {
			textField.removeLastCharacter();
		}
		
		if(textField.isChecked()) {
			final String typedString = keyInput.getTypedKeysAsString(true);
			textField.appendText(typedString);
		} 
		
		// All mouse and key state is cleared every frame, so each keystroke or click is applied
		// once and does not also reach the editor.
		mouseInput.unPressMouse();
		keyInput.unpressAllKeys();
		keyInput.flush();
	}

	private void saveGameLevel() {
		Save.saveWorldLevel(gameWorld, textField.getText());
	}

	/**
	 * The frame is drawn first as the backdrop, then the widgets on top.
	 */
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
