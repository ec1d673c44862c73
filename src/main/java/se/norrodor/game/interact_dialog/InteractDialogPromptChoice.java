/*
 * Holds and lays out the answer options of the current dialog and lets the player pick one with
 * the up and down keys, fire or jump, or touch. It draws the options with an arrow beside the
 * selected one. InteractDialogPrompt calls move() each frame once the object's text is ready and
 * print() while drawing. The chosen entry goes back through interactDialogPrompt.executeChoice.
 * The rectangles in choicePosition are rebuilt on every move() and also serve as touch targets.
 */
package se.norrodor.game.interact_dialog;

import java.util.ArrayList;
import java.util.HashMap;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class InteractDialogPromptChoice {

	private final Game game;
	private final InteractDialogPrompt interactDialogPrompt;
	private ArrayList<InteractDialogChoice> choiceList;
	private Animation arrow;
	/**
	 * Index into choiceList that wraps around at both ends.
	 */
	private int selected;
	private float opacity;
	/**
	 * One text object reused for every row, both for measuring and for drawing.
	 */
	private ElfText fontText;
	private ArrayList<BasicPosition> choicePosition;

	
	public InteractDialogPromptChoice(InteractDialogPrompt interactDialogPrompt, Game game) {
		this.game = game;
		this.interactDialogPrompt = interactDialogPrompt;
		fontText = game.getText("", FontType.NORMAL_FONT, -1, true);
		choicePosition = new ArrayList<>();
		setAnimation();
		setChoiceList(new ArrayList<>());
	}
	
	private void setAnimation() {
		this.arrow = game.getAnimation(12, 11, 49, 0, 1, 1, game.getImage(ImageParameters.OTHER_IMAGES_TILE01));
	}

	/**
	 * A new list clears the text and resets opacity, so the choices fade in again.
	 */
	public void setChoiceList(ArrayList<InteractDialogChoice> choiceList) {
		this.choiceList = choiceList;
		fontText.setText("");
		opacity = 0;
	}
	
	public void move(InteractObjectInterface interactObject, boolean useDuration) {
		if(game.getGamePlayer().getGamePlayerSpecialActionState()!=null && game.getGamePlayer().getGamePlayerSpecialActionState().supportSwitchToTalk()) {
			game.getController().setVisible(false);
		}
		KeyInput keyInput = game.getInput().getKeyInput();
		setChoicePositions();
		// Starting from 0, the choices reach full opacity after ten calls.
		opacity += 0.1;
		if(opacity>1) {
			opacity = 1;
		}
		if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			selected--;
			keyInput.removePressedKey(KeyParameters.KEY_UP);
			game.addSound(SoundEffectParameters.STONE_POP);
		}
		else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			selected++;
			keyInput.removePressedKey(KeyParameters.KEY_DOWN);
			game.addSound(SoundEffectParameters.STONE_POP);
		}
		// Wraps the selection: up from the first entry selects the last, and down from the last
		// selects the first. For example, with 3 choices, -1 becomes 2.
		if(selected<0) {
			selected = choiceList.size()-1;
		}
		else if(selected>choiceList.size()-1) {
			selected = 0;
		}
		checkTouch();
		if((keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP))) {
			keyInput.removePressedKey(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP);
			game.vibrate(20);
			// FIRE with no choices closes the prompt. A single choice runs without the SWITCH
			// sound.
			if(choiceList.isEmpty()) {
				interactDialogPrompt.closePrompt();
				game.addSound(SoundEffectParameters.SWITCH);
			}
			else {
				if(choiceList.size()>1) {
					game.addSound(SoundEffectParameters.SWITCH);
				}
				interactDialogPrompt.executeChoice(choiceList.get(selected));
			}
			
		}
	}
	
	private void checkTouch() {
		KeyInput keyInput = game.getInput().getKeyInput();
		HashMap<Integer, BasicPosition> touch = keyInput.getScreenTouch();
		// With more than one choice, or no touch, only a touch inside a choice's rectangle selects
		// it and becomes FIRE. With zero or one choice, a touch anywhere becomes FIRE and selects
		// index 0.
		if(choicePosition.size()>1 || touch.isEmpty()) {
			for(int i=0;i<choicePosition.size();i++) {
				BasicPosition position = choicePosition.get(i);
				if(Collision.hitCheck(position, touch)) {
					keyInput.unpressAllKeys();
					keyInput.setPressed(KeyParameters.KEY_FIRE);
					selected = i;
					break;
				}
			}
		}
		else {
			keyInput.unpressAllKeys();
			keyInput.setPressed(KeyParameters.KEY_FIRE);
			selected = 0;
		}
	}

	private void setChoicePositions() {
		// Trims from the front or appends until there is one rectangle per choice; every rectangle
		// is then fully recomputed.
		while(choiceList.size()<choicePosition.size()) {
			choicePosition.remove(0);
		}
		while(choiceList.size()>choicePosition.size()) {
			choicePosition.add(new BasicPosition(0, 0));
		}
		// Choices stack downward from y 60 at x 20 with a 5 px gap, and each is as wide as its
		// widest row. For example, a two-row choice with font height 10 is 20 high, so the next
		// one starts at 85.
		int y = 60;
		for(int i=0;i<choiceList.size();i++) {
			InteractDialogChoice choice = choiceList.get(i);
			BasicPosition position = choicePosition.get(i);
			position.setX(20);
			position.setY(y);
			position.setHeight(choice.getChoiceRows().size()*fontText.getHeight());
			position.setWidth(0);
			for(String s : choice.getChoiceRows()) {
				if(fontText.getWidth(s)>position.getWidth()) {
					position.setWidth(fontText.getWidth(s));
				}
			}
			y += position.getHeight()+5;
		}
	}
	
	public void print() {
		// A single choice is never drawn; it acts as a plain continue.
		if(choiceList.size()>1) {
			Draw draw = game.getDraw();
			draw.setOpacity(opacity);
			for(int i=0;i<choiceList.size() && i<choicePosition.size();i++) {
				InteractDialogChoice object = choiceList.get(i);
				BasicPosition position = choicePosition.get(i);
				ArrayList<String> strings = object.getChoiceRows();
				if(i==selected && strings.size()>0) {
					// The arrow sits 2 px left of the choice and is centred vertically on its
					// rows.
					draw.drawImage(arrow, (int)position.getX()-arrow.getWidth()-2, (int)position.getY()+position.getHeight()/2-arrow.getHeight()/2, false);
				}
				int row = 0;
				for(String s : strings) {
					fontText.setText(s);
					fontText.print((int)position.getX(), (int)(position.getY()+row*fontText.getHeight()));
					row++;
				}
			}
			draw.setOpacity(1);
		}
	}

	public void setOpacity(float f) {
		this.opacity = f;
	}

	public ArrayList<InteractDialogChoice> getChoiceList() {
		return choiceList;
	}

}
