/*
 * A blacksmith that is never drawn and does nothing each frame, serving only to hold a dialog and
 * show the shared portrait beside the prompt. The constructor builds only the face, and
 * setProperties() is left empty, so no size is set.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MrBlackSmithManTankInteractObject extends InteractObject {

	private Animation face;


	public MrBlackSmithManTankInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_TANK, DialogParameter.MR_BLACKSMITH_MAN_TANK_HIDDEN);
		setAnimation();
	}


	@Override
	protected void setAnimation() {
		// The face is also returned as the correct animation, since there is no body sprite.
		face = getAnimation(87, 97, 0, 61, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
	}


	@Override
	protected void setProperties() {
		return;
	}


	@Override
	public Animation getCorrectAnimation() {
		return face;
	}


	@Override
	public void move() {
		return;
	}


	@Override
	public void print() {
		return;
	}


	@Override
	public void printFace() {
		final Draw draw = getGame().getDraw();
		final InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Right-aligned to the prompt with a 20-pixel overhang, 40 pixels above its bottom, drawn
		// mirrored.
		final int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
		final int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1F);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1F);
	}


	@Override
	public void action(final ArrayList<String> actions) {
		// Only the base-class actions apply to this blacksmith.
		standardAction(actions);
		return;
	}


	@Override
	public void executeSound() {
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}

}
