/*
 * Drives an unseen closing scene for the fairy. After a 30-frame wait it forces its dialog on the
 * player once. Then, once the dark opacity has reached 1 and no dialog is open, it waits 120 more
 * frames and ends the level. setProperties() sets both counters and the init flag.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MotherFairyEndInteractObject extends InteractObject {

	private Animation display;
	private int duration;
	private int duration2;
	private Animation face;
	private boolean init;

	public MotherFairyEndInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MOTHER_FAIRY_END, DialogParameter.MOTHER_FAIRY_END);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		face = getGame().getAnimation(92, 60, 72, 309, 1, 1d, getGame().getImage(ImageParameters.FACE_TILE01));
		display = getGame().getAnimation(16, 19, 244, 402, 1, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		duration = 30;
		duration2 = 120;
		init = true;
	}

	@Override
	public Animation getCorrectAnimation() {
		return display;
	}

	@Override
	public void move() {
		// The branch order matters: while init is true, the dark-screen branch cannot run, so the
		// forced dialog always comes first, on the 31st frame after the 30 countdown frames.
		if (duration > 0) {
			duration--;
		}
		else if (!init && getGame().getGameEffect().getDarkOpac() == 1 && !getGame().getDialogPrompt().isActive()) {
			if (duration2 > 0) {
				duration2--;
			}
			else {
				// Clears the level-start flag as well as raising the end flag.
				getGame().getLevel().getLevelStart().setStart(false);
				getGame().getLevel().getLevelEnd().setEnd(true);
			}
		}
		else if (init) {
			init = false;
			interact(getGame().getGamePlayer(), true);
		}
	}

	/**
	 * Draws nothing; this fairy only appears through the face in its dialog.
	 */
	@Override
	public void print() {
	}


	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 16;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.drawImage(face, x, y, false);
	}


	@Override
	public void action(ArrayList<String> actions) {
		// Only the shared actions are handled; this fairy defines no actions of its own.
		super.standardAction(actions);
	}




	/**
	 * Always counted as on screen.
	 */
	@Override
	public boolean isOnScreen(NewLevel level) {
		return true;
	}

	@Override
	public void executeSound() {
		SoundEffectParameters.addMotherFairySound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}

}
