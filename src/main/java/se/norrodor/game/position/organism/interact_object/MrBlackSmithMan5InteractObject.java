/*
 * A blacksmith shopkeeper standing behind a table, drawn with a shop sign, a cash register and a
 * dog, who sells a fixed stock through a buy menu. Each frame, move() first keeps the talk
 * animation in step with the dialog prompt. While the keeper is on screen, it then runs a small
 * state machine that moves between standing, hammer bursts and talking. It also turns the keeper
 * toward the player and moves the dog. print() draws every part relative to the table's position.
 * action() answers "buy" by swapping the dialog for the inventory menu, and "buy_done" by
 * reopening the dialog at that key.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.AcidAmmoItem;
import se.norrodor.game.position.item.BazookaAmmoItem;
import se.norrodor.game.position.item.ExtraLifeItem;
import se.norrodor.game.position.item.FlamethrowerAmmoItem;
import se.norrodor.game.position.item.GrenadeAmmoItem;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.item.GunItem;
import se.norrodor.game.position.item.HPUPItem;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.KnifeItem;
import se.norrodor.game.position.item.KnifeWeaponItem;
import se.norrodor.game.position.item.LaserGunAmmoItem;
import se.norrodor.game.position.item.MachinegunAmmoItem;
import se.norrodor.game.position.item.MachinegunItem;
import se.norrodor.game.position.item.PlasmaAmmoItem;
import se.norrodor.game.position.item.ShotgunAmmoItem;
import se.norrodor.game.position.item.ShotgunItem;
import se.norrodor.game.position.moving_life.DogMovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerGun;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.inventory.BuyInventoryMenu;
import se.norrodor.game.position.organism.inventory.Inventory;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class MrBlackSmithMan5InteractObject extends InteractObject {

	private Animation table;
	private Animation stand;
	private Animation getItem;
	private Animation hammer;
	private Animation talk;
	private Animation shop;
	private Animation cashRegister;

	private DogMovingLife dog;

	private State state;
	/**
	 * hammerDuration counts down frames spent in STAND before the next hammer burst; hammerAmount
	 * counts the hits left in the current burst.
	 */
	private int hammerDuration, duration, hammerAmount;
	private boolean isLooksLeft;

	private Animation face;

	private Inventory inventory;
	private BuyInventoryMenu inventoryMenu;

	private GamePlayerAccount gamePlayerAccount;


	public MrBlackSmithMan5InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_SHOP5, DialogParameter.MR_BLACKSMITH_MAN_SHOP5);
		// The account must be set before setProperties() runs, because the inventory and every
		// item added to it are built against it; setAnimation() must also run first, since the
		// dog's offset is taken from the table's width.
		gamePlayerAccount = game.getNewGamePlayerAccount();
		setAnimation();
		setProperties();
	}


	@Override
	protected void setAnimation() {
		final ElfImage image = getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01);
		table = getGame().getAnimation(46, 14, 421, 0, 1, 1, image);
		stand = getGame().getAnimation(17, 13, 339, 14, 1, 1, image);
		getItem = getGame().getAnimation(20, 13, 0, 0, 21, 0.334d, image);
		hammer = getGame().getAnimation(21, 13, 173, 14, 4, 0.5d, image);
		talk = getGame().getAnimation(16, 13, 258, 14, 5, 0.25d, image);
		shop = getGame().getAnimation(63, 40, 324, 28, 1, 1, image);
		cashRegister = getGame().getAnimation(14, 9, 401, 15, 2, 1, image);
		face = getAnimation(87, 97, 0, 61, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));

		// Hammer and getItem do not loop, so move() decides when they restart, by testing
		// isLastFrame and calling setFirstFrame.
		hammer.setLoop(false);
		getItem.setLoop(false);
	}


	@Override
	protected void setProperties() {
		state = State.STAND;
		setHeight(30);
		setWidth(20);
		inventory = new Inventory(gamePlayerAccount);
		inventory.addItem(new ExtraLifeItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new GunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new MachinegunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ShotgunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new KnifeWeaponItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new BazookaAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new LaserGunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new PlasmaAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new FlamethrowerAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new GunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new MachinegunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ShotgunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new AcidAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new KnifeItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new GrenadeAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new HPUPItem(this, getGame(), ItemIdentifier.EXTRA_LIFE_BLACKSMITH.name()), gamePlayerAccount);
		// The price rate is read from the properties entry and applied to the filled inventory
		// before the buy menu is built around it.
		setKapitalismRate(Properties.getDouble("d_interact-object-mr-blacksmith-man05-capitalism-rate"), inventory);
		inventoryMenu = new BuyInventoryMenu(inventory, this, getGame());

		dog = new DogMovingLife(this, getGame());
		// The dog is shifted left by half the table width plus 4; with a table width of 46, that
		// is -46/2 - 4 = -27.
		dog.addMoveScreenX(-table.getWidth() / 2 - 4);
		dog.setLeash(dog);
		dog.setDead();
	}


	@Override
	public Animation getCorrectAnimation() {
		return shop;
	}


	@Override
	public void move() {
		final NewLevel level = getGame().getLevel();
		final InteractDialogPrompt prompt = getGame().getDialogPrompt();
		final GamePlayer gamePlayer = getGame().getGamePlayer();

		// The talk animation only advances while the keeper's own lines are showing. It is held on
		// its first frame while the player is still talking, or once the prompt is done, inactive
		// or closed. Entering TALK here also cuts off any hammer burst in progress.
		if(!prompt.isGamePlayerDoneTalking()) {
			talk.setFirstFrame();
		}
		else if(!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
			state = State.TALK;
			talk.step();
		}
		else {
			talk.setFirstFrame();
		}

		// Animation
		if(isOnScreen(level)) {
			if(state == State.STAND) {
				// hammerDuration starts at 0, so the first on-screen frame in STAND drops it to -1
				// and starts a burst at once. After that, each wait is nextInt(300) + 60, which
				// gives 60 to 359 frames.
				hammerDuration--;

				if(hammerDuration < 0) {
					// Each time the hammer reaches its last frame, one hit sound plays, the
					// animation rewinds and hammerAmount drops. With 4 hits, the fourth one
					// returns the keeper to STAND.
					hammerAmount = 4;
					hammerDuration = getGame().getRandom().nextInt(5 * 60) + 60;
					state = State.HAMMER;
				}
			}
			else if(state == State.HAMMER) {
				hammer.step();

				if(hammer.isLastFrame()) {
					getGame().addSound(SoundEffectParameters.HAMMER_HIT);
					hammer.setFirstFrame();
					hammerAmount--;

					if(hammerAmount <= 0) {
						state = State.STAND;
						hammerAmount = 0;
					}
				}
			}
			else if(state == State.GET_OBJECT) {
				getItem.step();

				if(getItem.isLastFrame()) {
					duration--;

					if(duration <= 0) {
						giveObject();
						state = State.STAND;
						hammerAmount = 4;
						hammerDuration = getGame().getRandom().nextInt(5 * 60) + 60;
					}
				}
			}

			// Switch animation to stand when dialog is done
			else if(!prompt.isActive() && state == State.TALK) {
				state = State.STAND;
			}
		}

		// Set left/right
		if(gamePlayer.getXPosition() < getXPosition()) {
			isLooksLeft = true;
		}
		else {
			isLooksLeft = false;
		}

		dog.move();

		moveBubble();
	}


	private void giveObject() {
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		final GamePlayerOutfit outfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		getGame().addSound(SoundEffectParameters.NEW_ITEM);

		if(outfit == null) {
			gamePlayer.getGamePlayerOutfitList().add(new GamePlayerGun(gamePlayer));
			gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		}

		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new GunItem(gamePlayer, getGame()));
		gamePlayer.getInventory().addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());
		gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
		gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.GUN);
	}


	@Override
	public boolean isTalkAble() {
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		final boolean isClose = NumberUtil.isNear(gamePlayer, this, 48.0d);

		return !gamePlayer.isInAir() && isClose &&
				(((gamePlayer.getXPosition() < getXPosition()) && !gamePlayer.isLooksLeft()) ||
				 ((gamePlayer.getXPosition() > getXPosition()) && gamePlayer.isLooksLeft()));
	}


	@Override
	public void print() {
		final Game game = getGame();
		final Draw draw = getGame().getDraw();
		final NewLevel level = game.getLevel();

		// Every part is placed relative to the table's screen position, and each is drawn with its
		// bottom edge on y by subtracting its own height. Draw order sets the layering: sign,
		// table, keeper, register, dog, then the speech bubble on top.
		final int x = getXPosition(table, level);
		final int y = getYPosition(table, level);
		int xShift = -9;
		// With the sign 40 pixels high, it is drawn at y - 40, 9 pixels left of the table anchor.
		int yShift = -shop.getHeight();
		draw.drawImage(shop, x + xShift, y + yShift, false);

		draw.drawImage(table, x - 4, y, false);

		final boolean looksLeft;
		final Animation animation;

		switch (state) {
			case TALK :
				looksLeft = isLooksLeft;
				animation = talk;
				yShift = -animation.getHeight();
				break;

			case HAMMER :
				looksLeft = false;
				animation = hammer;
				yShift = -animation.getHeight();
				break;

			case GET_OBJECT :
				looksLeft = isLooksLeft;
				animation = getItem;
				yShift = -animation.getHeight();
				break;

			default :
				looksLeft = false;
				animation = stand;
				yShift = -animation.getHeight();
				break;
		}

		// The keeper is drawn 11 pixels right of the table anchor, and the register 26 pixels
		// right of it.
		draw.drawImage(animation, x + 11, y + yShift, looksLeft);

		xShift = 26;
		yShift = -cashRegister.getHeight();
		draw.drawImage(cashRegister, x + xShift, y + yShift, false);

		dog.print();

		printBubble();
	}


	@Override
	public void printFace() {
		final Draw draw = getGame().getDraw();
		final InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// The portrait is right-aligned to the prompt and sticks out 20 pixels past its right
		// edge. With a face width of 87, x = xStart + width - 67. It is placed 40 pixels above the
		// prompt's bottom and drawn mirrored.
		final int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
		final int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1F);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1F);
	}


	@Override
	public void action(final ArrayList<String> actionList) {
		final InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		final GamePlayer gamePlayer = getGame().getGamePlayer();

		// The shared handling from the base class runs first. After that, each action is matched
		// here regardless of case.
		standardAction(actionList);

		for(final String action : actionList) {
			if(action.equalsIgnoreCase("buy")) {
				// Buying closes the dialog before the inventory menu is added and puts the player
				// into the INVENTORY special state, so the menu takes over from the prompt.
				getGame().getDialogPrompt().closePrompt();
				getGame().addInventoryMenu(inventoryMenu);
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INVENTORY);
			}
			else if(action.equalsIgnoreCase("buy_done")) {
				// After a purchase, the dialog is pointed back at this keeper and set to the
				// "buy_done" entry, then reactivated. That entry's own actions run through this
				// same method, and its sound plays last.
				getGame().getDialogPrompt().setInteractObject(this);
				dialogMap.setCurrentKey("buy_done");
				activatePrompt(this, getGame());
				action(dialogMap.getDialog().getActions());
				executeSound();
			}
		}
	}


	@Override
	public void executeSound() {
		// Plays the current dialog sound with the blacksmith's voice set, then resets the current
		// sound to -1.
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}


	/* *****************************************************************************
	 *                                                                             *
	 *   Private enums                                                             *
	 *                                                                             *
	 ***************************************************************************** */
	private enum State {
		/**
		 * STAND waits for the next hammer burst, HAMMER plays its hits, and TALK follows the
		 * dialog prompt.
		 */
		STAND, TALK, HAMMER, GET_OBJECT;
	}

}
