/*
 * Runs a floating fairy that wanders around where it spawned, talks to the player and gives a
 * grenade. The gift is split between two methods. action() handles the dialog's "give_grenade"
 * entry only by requesting light opacity 1 and a magic sound. The per-frame move() waits until the
 * opacity actually reads 1 and then calls giveGrenade(). That method equips the player, fades the
 * light out, removes the fairy and ends the level, and removeIfLight keeps the gift to a single
 * time.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.GrenadeBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerToss;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GrenadeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MotherFairy04InteractObject extends InteractObject {

	/**
	 * Single-frame image handed out by getCorrectAnimation(); the on-level sprite drawn in print()
	 * is the two-frame fairy animation.
	 */
	private Animation display;
	private Animation face;
	private Animation fairy;
	/**
	 * Turns true after the grenade is given, so frames where the light opacity still equals 1 do
	 * not repeat the gift.
	 */
	private boolean removeIfLight;

	/**
	 * Centre of the wander range; destPosition holds the target currently flown to and gets a
	 * fresh random value whenever it is reached.
	 */
	private Position originalPosition;
	private Position destPosition;

	public MotherFairy04InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MOTHER_FAIRY04, DialogParameter.MOTHER_FAIRY04);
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
		// Close means within 48. If fairy and player share the same x, neither facing case holds
		// and talking is refused.
		boolean isClose = NumberUtil.isNear(gamePlayer, this, 48);
		return isClose && getXPosition() > gamePlayer.getXPosition() && !gamePlayer.isLooksLeft()
				|| isClose && getXPosition() < gamePlayer.getXPosition() && gamePlayer.isLooksLeft();
	}


	@Override
	protected void setAnimation() {
		fairy = getGame().getAnimation(16, 19, 64, 73, 2, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		face = getGame().getAnimation(92, 60, 0, 159, 1, 1d, getGame().getImage(ImageParameters.FACE_TILE01));
		display = getGame().getAnimation(16, 19, 244, 402, 1, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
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

		//give grenade
		if (!removeIfLight && getGame().getGameEffect().getLightOpac() == 1) {
			giveGrenade();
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

		// Same scheme on y, handled separately from x, so the fairy can fly on both axes in one
		// frame while staying near its spawn point.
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
		// Aligns the face with the prompt's right edge plus 16, and 40 above the prompt's bottom.
		// For example, a prompt starting at 30 that is 300 wide, with a face 92 wide, gives x = 30
		// + 300 - 92 + 16 = 254.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 16;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.drawImage(face, x, y, false);
	}


	@Override
	public void action(ArrayList<String> actions) {
		// Shared actions are handled first. "give_grenade" only raises the light target and plays
		// a sound; move() gives the grenade once the fade completes.
		standardAction(actions);
		for (String s : actions) {
			if (s.equals("give_grenade")) {
				getGame().getGameEffect().setToLightOpac(1);
				getGame().addSound(SoundEffectParameters.MAGIC);
			}
		}
	}

	/**
	 * Add a grenade to the inventory of the game player.
	 */
	private void giveGrenade() {
		Game game = getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		// A toss outfit is added only if the player has none for the grenade, so it is not
		// duplicated here.
		if (gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GRENADE) == null) {
			gamePlayer.getGamePlayerOutfitList().add(new GamePlayerToss(gamePlayer));
		}
		//add to inventory
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		// Shows a grenade bullet over the player as the received object, then stores the weapon,
		// sets it as secondary weapon, lets the outfit draw it and records HAS_GRENADE in the
		// current game.
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new GrenadeBullet(game, gamePlayer));
		gamePlayer.getInventory().addWeapon(new GrenadeWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GRENADE)), gamePlayer.getGamePlayerAccount());
		gamePlayer.setSecondaryWeapon(GamePlayerWeaponType.GRENADE);
		gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_GRENADE);
		getGame().addEffect(new Effect(EffectType.STAR_VANISH, this, getGame()));
		// Sends the light back toward 0. removeIfLight covers the frames where the opacity still
		// reads 1, and then the fairy is removed and the level end is flagged.
		getGame().getGameEffect().setToLightOpac(0);
		setRemove(true);

		getGame().getLevel().getLevelEnd().setEnd(true);
	}


	@Override
	public void executeSound() {
		// Hands the pending sound to the fairy sound table, then resets it to -1.
		SoundEffectParameters.addMotherFairySound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}

}
