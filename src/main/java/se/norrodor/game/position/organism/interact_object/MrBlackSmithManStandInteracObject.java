/*
 * A standing blacksmith whose dialog can hand the player a bag. Each frame, move() keeps the talk
 * animation in step with the dialog prompt, switches to the talking state while the keeper's lines
 * show, and turns to face the player. print() draws the animation chosen by getCorrectAnimation()
 * from the current state, then the speech bubble. action() answers "get-bag" by replacing the
 * player's weapons with the bag.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.BagItem;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.organism.game_player.weapon.BagWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MrBlackSmithManStandInteracObject extends InteractObject {

	private Animation stand;
	private Animation talk;
	private Animation give;

	private Animation face;

	private MrBlackSmithManState state;


	public MrBlackSmithManStandInteracObject(Position position, Game game) {
		super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_STAND, DialogParameter.MR_BLACKSMITH_MAN);
		setAnimation();
		setProperties();
	}


	@Override
	protected void setProperties() {
		state = MrBlackSmithManState.STAND;
		setWidth(19);
		setHeight(24);
	}


	@Override
	protected void setAnimation() {
		// The three body animations are cut from the interact-object sheet at one shared size. The
		// portrait comes from the face sheet.
		stand = getAnimation(19, 24, 0, 14, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		talk = getAnimation(19, 24, 0, 14, 5, 0.25d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		give = getAnimation(19, 24, 96, 14, 4, 0.5d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		face = getAnimation(87, 97, 0, 61, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
	}


	@Override
	public void action(final ArrayList<String> actionList) {
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		// Base-class handling runs first. The match below is case-sensitive, so only the exact
		// text "get-bag" triggers the bag.
		standardAction(actionList);

		for(final String s : actionList) {
			if(s.equals("get-bag")) {
				getGame().addSound(SoundEffectParameters.NEW_ITEM);
				// Every weapon is removed before the bag is added, so afterwards the bag is the
				// player's weapon and is selected. The NOTHING weapon type is removed last, after
				// the bag is already chosen.
				gamePlayer.getInventory().removeAllWeapons(gamePlayer.getGamePlayerAccount());
				gamePlayer.getInventory().addWeapon(new BagWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.BAG)), gamePlayer.getGamePlayerAccount());
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new BagItem(gamePlayer, getGame()));
				gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.BAG);
				gamePlayer.getInventory().removeWeapon(GamePlayerWeaponType.NOTHING, gamePlayer.getGamePlayerAccount());

				// The status bar is switched to the normal bar only when it differs. Both the
				// default and the current bar are set, so later resets of the default also land on
				// the normal bar.
				if(gamePlayer.getStatusBar().getType() != GamePlayerStatusBarType.NORMAL_BAR) {
					gamePlayer.setDefaultStatusBar(GamePlayerStatusBarType.NORMAL_BAR);
					gamePlayer.setStatusBar(GamePlayerStatusBarType.NORMAL_BAR);
				}
			}
		}
	}


	@Override
	public void move() {
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		final InteractDialogPrompt prompt = getGame().getDialogPrompt();

		// The talk animation steps only while the keeper's lines are showing, and rests on its
		// first frame otherwise.
		if(!prompt.isGamePlayerDoneTalking()) {
			talk.setFirstFrame();
		}
		else if(!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
			state = MrBlackSmithManState.TALKING;
			talk.step();
		}
		else {
			talk.setFirstFrame();
		}

		// The keeper looks left only when the player is strictly to his left.
		setLooksLeft(gamePlayer.getXPosition() < getXPosition());
		moveBubble();
	}


	@Override
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
		printBubble();
	}


	@Override
	public void printFace() {
		final Draw draw = getGame().getDraw();
		final InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// The portrait is right-aligned to the prompt with a 20-pixel overhang and sits 40 pixels
		// above its bottom edge, drawn mirrored.
		final int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
		final int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1F);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1F);
	}


	@Override
	public Animation getCorrectAnimation() {
		final Animation animation;

		// Any state other than TALKING or GIVING falls back to the standing frame.
		switch (state) {
			case TALKING :
				animation = talk;
				break;

			case GIVING :
				animation = give;
				break;

			default :
				animation = stand;
				break;
		}

		return animation;
	}


	@Override
	public void executeSound() {
		// Plays the current dialog sound with the blacksmith's voice set, then clears it to -1.
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}


	/* *****************************************************************************
	 *                                                                             *
	 *   Private enums                                                             *
	 *                                                                             *
	 ***************************************************************************** */
	private enum MrBlackSmithManState {
		STAND, TALKING, GIVING;
	}

}
