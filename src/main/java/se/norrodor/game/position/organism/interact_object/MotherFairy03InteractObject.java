/*
 * Runs a floating fairy that drifts at random around its spawn point, talks to the player through
 * its dialog and hands over a knife. The handover takes two steps. action() reacts to the dialog's
 * "give_knife" entry by asking the game effect to raise the light opacity to 1 and playing a magic
 * sound. move(), called each frame, notices once the light opacity has reached 1 and then calls
 * giveKnife(). giveKnife() equips the player, fades the light back to 0, removes the fairy and
 * ends the level, and the removeIfLight flag limits this to one time.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.KnifeItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerToss;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.KnifeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MotherFairy03InteractObject extends InteractObject {

	/**
	 * Single-frame image returned by getCorrectAnimation(); print() draws the two-frame fairy
	 * animation instead.
	 */
	private Animation display;
	private Animation face;
	private Animation fairy;
	/**
	 * Set once the knife has been given, so later frames where the light opacity still reads 1 do
	 * not give it again.
	 */
	private boolean removeIfLight;

	/**
	 * Spawn point that every new wander target is centred on; destPosition is the current target
	 * and is rewritten each time the fairy reaches it.
	 */
	private Position originalPosition;
	private Position destPosition;

	public MotherFairy03InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MOTHER_FAIRY03, DialogParameter.MOTHER_FAIRY03);
		originalPosition = new Position(position);
		destPosition = new Position(position);
		setProperties();
		setAnimation();
	}

	@Override
	protected void setProperties() {
		setAccelerateX(0.1);
		setAccelerateY(0.1);
		setAirXAcceleration(0.1);
		setMaxXSpeed(1);
		setMaxYSpeed(1);
		setGravity(false);
		setCheckCollision(false);

		setWidth(16);
		setHeight(19);

		removeIfLight = false;
	}

	/**
	 * The fairy can be talked to if the player is close enough and looks towards the fairy.
	 */
	@Override
	public boolean isTalkAble() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Near means within 48 of the player. The facing test below also fails when both have
		// exactly the same x, so the fairy cannot be talked to then.
		boolean isClose = NumberUtil.isNear(gamePlayer, this, 48);
		return isClose && getXPosition() > gamePlayer.getXPosition() && !gamePlayer.isLooksLeft()
				|| isClose && getXPosition() < gamePlayer.getXPosition() && gamePlayer.isLooksLeft();
	}


	@Override
	protected void setAnimation() {
		fairy = getGame().getAnimation(16, 19, 64, 73, 2, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		face = getGame().getAnimation(92, 60, 0, 159, 1, 1d, getGame().getImage(ImageParameters.FACE_TILE01));
		display = getGame().getAnimation(16, 19, 226, 402, 1, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
	}

	@Override
	public Animation getCorrectAnimation() {
		return display;
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		fairy.step();

		//give knife
		if (!removeIfLight && getGame().getGameEffect().getLightOpac() == 1) {
			giveKnife();
			removeIfLight = true;
		}

		//move
		if (getXPosition() > destPosition.getXPosition()) {
			addXSpeed(-getAccelerateX(game), game);
			move.move(this);
			if (getXPosition() <= destPosition.getXPosition()) {
				destPosition.setX(originalPosition.getX());
				destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
				destPosition.addMoveScreenX(game.getRandom().nextDouble() * 40 - 20);
			}
		}
		else if (getXPosition() < destPosition.getXPosition()) {
			addXSpeed(getAccelerateX(game), game);
			move.move(this);
			if (getXPosition() >= destPosition.getXPosition()) {
				destPosition.setX(originalPosition.getX());
				destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
				destPosition.addMoveScreenX(game.getRandom().nextDouble() * 40 - 20);
			}
		}
		else {
			//choose new x position
			destPosition.setX(originalPosition.getX());
			destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
			destPosition.addMoveScreenX(game.getRandom().nextDouble() * 40 - 20);
			move.move(this);
		}

		// The y axis follows the same scheme on its own, so each target lies within 20 of the
		// spawn point's screen offset on both axes and the fairy can drift diagonally.
		if (getYPosition() > destPosition.getYPosition()) {
			addYSpeed(-getAccelerateY(game), game);
			move.move(this);
			if (getYPosition() <= destPosition.getYPosition()) {
				destPosition.setY(originalPosition.getY());
				destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
				destPosition.addMoveScreenY(game.getRandom().nextDouble() * 40 - 20);
			}
		}
		else if (getYPosition() < destPosition.getYPosition()) {
			addYSpeed(getAccelerateY(game), game);
			move.move(this);
			if (getYPosition() >= destPosition.getYPosition()) {
				destPosition.setY(originalPosition.getY());
				destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
				destPosition.addMoveScreenY(game.getRandom().nextDouble() * 40 - 20);
			}
		}
		else {
			//choose new y position
			destPosition.setY(originalPosition.getY());
			destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
			destPosition.addMoveScreenY(game.getRandom().nextDouble() * 40 - 20);
			move.move(this);
		}

		//look left
		setLooksLeft(getXPosition() > destPosition.getXPosition());

		moveBubble();
	}

	@Override
	public boolean interact(GamePlayer gamePlayer, boolean force) {
		return super.interact(gamePlayer, force);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(fairy, this, level);
		printBubble();
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Puts the face 16 past the prompt's right edge, minus its own width, and 40 above the
		// prompt's bottom. For example, a prompt at x 20 that is 200 wide, with a face 90 wide,
		// gives x = 20 + 200 - 90 + 16 = 146.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 16;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.drawImage(face, x, y, false);
	}


	@Override
	public void action(ArrayList<String> actions) {
		// Common actions run first. A "give_knife" entry only starts the light fade; the knife
		// itself is given later by move(), once the opacity reaches 1.
		standardAction(actions);
		for (String s : actions) {
			if (s.equals("give_knife")) {
				getGame().getGameEffect().setToLightOpac(1);
				getGame().addSound(SoundEffectParameters.MAGIC);
			}
		}
	}

	/**
	 * Add a knife to the inventory of the game player.
	 */
	private void giveKnife() {
		Game game = getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		// Adds a toss outfit only when the player has none for the knife, so the outfit list never
		// gets a second one from here.
		if (gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.KNIFE) == null) {
			gamePlayer.getGamePlayerOutfitList().add(new GamePlayerToss(gamePlayer));
		}
		//add to inventory
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		// Shows a knife item over the player, then adds the weapon to the inventory, makes it the
		// secondary weapon, switches the outfit to draw it and records HAS_KNIFE for the current
		// game.
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new KnifeItem(gamePlayer, game));
		gamePlayer.getInventory().addWeapon(new KnifeWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.KNIFE)), gamePlayer.getGamePlayerAccount());
		gamePlayer.setSecondaryWeapon(GamePlayerWeaponType.KNIFE);
		gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_KNIFE);
		getGame().addEffect(new Effect(EffectType.STAR_VANISH, this, getGame()));
		// Starts the fade back to 0. removeIfLight still blocks a second gift while the opacity is
		// passing back down from 1; after that the fairy is removed and the level ends.
		getGame().getGameEffect().setToLightOpac(0);
		setRemove(true);

		getGame().getLevel().getLevelEnd().setEnd(true);
	}


	@Override
	public void executeSound() {
		// Plays the pending fairy sound, then clears it to -1.
		SoundEffectParameters.addMotherFairySound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}

}
