package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;

@RunWith(RobolectricTestRunner.class)
public class TalkTest {

	@Test
	public void theDialogFileGivesDialogsWithTextsChoicesAndActions() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		launcher.step("until:MAIN_MENU");
		LogicSwitch logicSwitch = launcher.getLogicSwitch();

		InteractDialogMap map = InteractObject.loadDialogMap(DialogParameter.HOBB.getPath(), logicSwitch);
		assertEquals(Set.of("root", "answer", "secret"), map.getMap().keySet());
		assertEquals("root", map.getRootKey());
		assertEquals("root", map.getCurrentKey());

		// The only-once text comes first, then the repeated one.
		InteractDialog root = map.getDialog();
		assertEquals(logicSwitch.getLocalization("hobb-hello"), root.getText());
		root.getNewText();
		assertEquals(logicSwitch.getLocalization("hobb-again"), root.getText());

		// A choice marked locked is left out until an action unlocks it.
		assertEquals(List.of("ask", "bye"), keys(root.getChoiceList()));
		assertEquals(List.of("ask", "secret", "bye"), keys(root.getAllChoiceList()));
		InteractDialogChoice ask = root.getChoice("ask");
		assertEquals("answer", ask.getDestination());
		assertEquals(1, ask.getSoundType());
		assertEquals(logicSwitch.getLocalization("hobb-choice-ask"), ask.getText());
		assertEquals(List.of("unlock-root-secret"), map.getDialog("answer").getActions());

		// No file, no dialog: the object then has nothing to say.
		assertNull(InteractObject.loadDialogMap("dialog/no_such_dialog.txt", logicSwitch));
		assertNull(InteractObject.loadDialogMap(null, logicSwitch));
	}

	private static List<String> keys(ArrayList<InteractDialogChoice> choices) {
		List<String> keys = new ArrayList<>();
		for (InteractDialogChoice choice : choices) {
			keys.add(choice.getKey());
		}
		return keys;
	}
}
