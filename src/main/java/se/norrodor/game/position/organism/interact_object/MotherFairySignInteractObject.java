/*
 * Shows a readable sign tied to the first fairy. On its first frame it finds that fairy in the
 * game's interact object list. From then on it removes itself as soon as that fairy is active or
 * the player carries a gun. While it stays, it moves its speech bubble each frame and opens its
 * dialog through the usual interact path.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MotherFairySignInteractObject extends InteractObject {

	/**
	 * Set by the one-time scan in the first move(), so the MotherFairy01InteractObject must
	 * already be in the list by then. If there are several, the last one found is kept.
	 */
	private MotherFairy01InteractObject fairy;
	private boolean init;
	private Animation sign;

	public MotherFairySignInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MOTHER_FAIRY_SIGN, DialogParameter.MOTHER_FAIRY_SIGN);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		sign = getGame().getAnimation(66, 34, 236, 294, 1, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		init = true;
		setWidth(16);
		setHeight(32);
	}

	@Override
	public Animation getCorrectAnimation() {
		return sign;
	}

	@Override
	public void move() {
		if (init) {
			init = false;
			for (InteractObject object : getGame().getInteractObjectList()) {
				if (object instanceof MotherFairy01InteractObject) {
					fairy = (MotherFairy01InteractObject) object;
				}
			}
		}

		//remove the object if the fairy is already active
		if (fairy.isActive()) {
			setRemove(true);
		}

		//remove the object if gun is acquired
		else if (getGame().getGamePlayer().getInventory().hasWeapon(GamePlayerWeaponType.GUN)) {
			setRemove(true);
		}
		else {
			//move bubble
			moveBubble();
		}
	}

	/**
	 * The sign can only be read while it is not removed; the interaction is never forced.
	 */
	@Override
	public boolean interact(GamePlayer gamePlayer, boolean force) {
		// The passed player is ignored and the game's own player is used.
		return !isRemove() ? super.interact(getGame().getGamePlayer(), false) : false;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(sign, this, level);
		printBubble();
	}


	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Places the sign 10 past the prompt's right edge minus the sign's width, and 20 above the
		// prompt's bottom. Opacity is 1 for the draw and is set to 1 again afterwards, so later
		// drawing also starts from full opacity.
		int x = prompt.getXStart() + prompt.getWidth() - sign.getWidth() + 10;
		int y = prompt.getYStart() + prompt.getHeight() - 20;
		draw.setOpacity(1);
		draw.drawImage(sign, x, y, true);
		draw.setOpacity(1);
	}


	@Override
	public void action(ArrayList<String> actions) {
		standardAction(actions);
	}




}
