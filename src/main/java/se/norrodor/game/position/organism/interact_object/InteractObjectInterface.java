/*
 * Lists what the dialog system needs from an object that can be talked to: drawing its portrait,
 * running dialog actions, naming its dialog, playing a pending sound code and handling a chosen
 * reply.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.parameters.DialogParameter;

public interface InteractObjectInterface {
	void printFace();
	void action(ArrayList<String> parameters);
	DialogParameter getDialogParameter();
	void executeSound();
	int getCurrentSound();
	void setCurrentSound(int currentSound);
	void executeChoice(InteractDialogChoice interactDialogChoice, InteractDialogPrompt interactDialogPrompt);
}
