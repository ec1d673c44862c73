/*
 * Checks Hobb's dialog two ways. In play on level02, it walks to Hobb, talks, finishes the level,
 * saves in world01 and continues the save, checking that the dialog's state survives. Directly, it
 * loads Hobb's dialog file and checks its dialogs, texts, choices and actions. The dialog state
 * lives in the CurrentGame's InteractDialogMap, and the prompt only shows it. After Continue a new
 * CurrentGame holds a new map, so the map read before saving cannot be used for the checks after
 * loading.
 */
package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;

@RunWith(RobolectricTestRunner.class)
public class TalkTest {

	@Test
	public void fireBesideHobbOpensHisDialogAndTheChoiceTakenIsSavedWithTheGame() throws Exception {
		Launcher launcher = Level02.start(0);
		LogicSwitch logicSwitch = launcher.getLogicSwitch();
		Game game = Level02.game(launcher);
		InteractObject hobb = game.getInteractObjectList().get(0);
		InteractDialogPrompt prompt = game.getDialogPrompt();
		InteractDialogMap map = logicSwitch.getCurrentGame().getDialogMap(DialogParameter.HOBB);
		// The secret choice starts locked.
		assertTrue(map.getDialog().getChoice("secret").isLocked());

		Level02.walkTo(launcher, hobb, "RIGHT");
		// Fire beside Hobb opens the prompt for him, starting with his first text.
		launcher.step("S");
		launcher.frames(20);
		assertTrue(prompt.isActive());
		assertEquals(hobb, prompt.getInteractObject());
		assertEquals(logicSwitch.getLocalization("hobb-hello"), map.getDialog().getText());
		// Fire shows the whole text, then takes the first choice: ask.
		launcher.step("S");
		launcher.step("S");
		launcher.frames(20);
		// Taking ask moves the map to the answer dialog.
		assertEquals("answer", map.getCurrentKey());
		// answer's unlock-root-secret action has already unlocked the secret on root.
		assertFalse(map.getDialog("root").getChoice("secret").isLocked());
		// The player's line, Hobb's answer, then the dialog closes.
		for (int i = 0; i < 6 && prompt.isActive(); i++) {
			launcher.step("S");
			launcher.frames(20);
		}
		assertFalse(prompt.isActive());
		// Closing the dialog returns the map to root.
		assertEquals("root", map.getCurrentKey());

		// Through the level's end to world01, where the pause menu saves the game.
		for (int i = 0; i < 150 && Level02.isRunning(launcher); i++) {
			launcher.step("RIGHT");
		}
		// Each pass waits 60 frames and presses S, up to 10 times, until world01 is showing.
		for (int i = 0; i < 10 && logicSwitch.getLogic() != Logic.WORLD_GAME; i++) {
			launcher.frames(60);
			launcher.step("S");
		}
		launcher.frames(60);
		for (String step : "ENTER,DOWN,ENTER,wait:2000".split(",")) {
			launcher.step(step);
		}
		// Level02.start's game is named tester, so its save is tester.txt.
		List<String> save = Files.readAllLines(new File(launcher.filesDir(), "data/info/save_state/tester.txt").toPath());
		// The whole line must match exactly. A failure prints the entire save.
		assertTrue(save.toString(), save.contains("INTERACT_DIALOG=HOBB,root,root,root,1,secret,0,false"));

		// Back to the main menu, Continue reads the save into a new current game.
		CurrentGame before = logicSwitch.getCurrentGame();
		// Continue replaces the CurrentGame, so the map must be fetched again from the new one.
		for (String step : "ENTER,UP,ENTER,until:MAIN_MENU,DOWN,ENTER,until:WORLD_GAME".split(",")) {
			launcher.step(step);
		}
		assertNotSame(before, logicSwitch.getCurrentGame());
		InteractDialogMap loaded = logicSwitch.getCurrentGame().getDialogMap(DialogParameter.HOBB);
		assertFalse(loaded.getDialog("root").getChoice("secret").isLocked());
		// Text index 1: the only-once hello was shown, so root now gives its repeated text.
		assertEquals(1, loaded.getDialog("root").getTextIndex());
		assertFalse(launcher.isFinished());
	}

	@Test
	public void theDialogFileGivesDialogsWithTextsChoicesAndActions() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		launcher.step("until:MAIN_MENU");
		LogicSwitch logicSwitch = launcher.getLogicSwitch();

		// Read straight from the file, without a game in progress.
		InteractDialogMap map = InteractObject.loadDialogMap(DialogParameter.HOBB.getPath(), logicSwitch);
		assertEquals(Set.of("root", "answer", "secret"), map.getMap().keySet());
		assertEquals("root", map.getRootKey());
		assertEquals("root", map.getCurrentKey());

		// The only-once text comes first, then the repeated one.
		InteractDialog root = map.getDialog();
		assertEquals(logicSwitch.getLocalization("hobb-hello"), root.getText());
		// getNewText moves past the only-once text. The next getText gives hobb-again.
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

	/**
	 * Keeps the choices' order, so the list checks above also check that order.
	 */
	private static List<String> keys(ArrayList<InteractDialogChoice> choices) {
		List<String> keys = new ArrayList<>();
		for (InteractDialogChoice choice : choices) {
			keys.add(choice.getKey());
		}
		return keys;
	}
}
