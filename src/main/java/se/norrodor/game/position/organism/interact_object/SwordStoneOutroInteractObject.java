/*
 * Runs a stationary talking sword stone for an outro. While the dialog prompt is active, its
 * talking animation moves only as long as the prompt is still talking. An "end" action flags the
 * level's end. setTalk lets other code open its dialog with the player directly. State starts as
 * WAIT and, in this class, is set only to TALK after that.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class SwordStoneOutroInteractObject extends InteractObject {
	private enum SwordStoneState {
		WAIT,
		TALK
	}
	private Animation talk;
	private SwordStoneState state;
	private Animation face;
	
	public SwordStoneOutroInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.SWORD_STONE_OUTRO, DialogParameter.SWORD_STONE_OUTRO);
		setAnimation();
		setProperties();
	}
	@Override
	protected void setAnimation() {
		this.talk = getGame().getAnimation(32, 39, 0, 324, 7, 0.25, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.face = getGame().getAnimation(66, 55, 0, 220, 1, 1.0, 
				getGame().getImage(ImageParameters.FACE_TILE01));
	}
	@Override
	protected void setProperties() {
		this.state = SwordStoneState.WAIT;
		// Uses a fixed 33 by 33 size, which differs from the 32 by 39 frame of the talk animation.
		setWidth(33);
		setHeight(33);
	}
	@Override
	public Animation getCorrectAnimation() {
		return this.talk;
	}
	@Override
	public void move() {
		Move move = getGame().getMove();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		//Talk
		if(prompt.isActive()) {
			this.state = SwordStoneState.TALK;
			if(!prompt.isDoneTalking()) {
				talk.step();
			} else {
				talk.setFirstFrame();
			}
		}
		
		switch(state) {
		case TALK:
			// Once in TALK, the state stays there. After the prompt finishes or closes, the
			// animation holds its first frame instead of stepping.
			if(prompt.isDoneTalking() || !prompt.isOpen()) {
				talk.setFirstFrame();
			} else {
				talk.step();
			}
			break;
		}
		
		// Slows any horizontal speed each tick before the shared Move applies motion.
		moveSlowerX(getGame());
		move.move(this);
	}
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int x = this.getXPosition(animation, level);
		int y = this.getYPosition(animation, level);
		int xShift = 0;
		draw.drawImage(animation, x + xShift, y, isLooksLeft());
	}
	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth();
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1f);
		draw.drawImage(face, x, y, false);
		draw.setOpacity(1f);
	}
	@Override
	public void action(ArrayList<String> actions) {
		for(String action : actions) {
			// Matches by case-sensitive prefix, so any action beginning with "end" sets the level
			// end. This happens before the standard actions are handled.
			if(action.startsWith("end")) {
				getGame().getLevel().getLevelEnd().setEnd(true);
			}
		}
		super.standardAction(actions);
	}
	public void setTalk() {
		interact(getGame().getGamePlayer(), true);
		this.state = SwordStoneState.TALK;
	}
	@Override
	public void executeSound() {
		// Passes the pending sound to the shared sword-stone helper and resets it to -1.
		SoundEffectParameters.addSwordStoneSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}
}
