/*
 * A blacksmith shop placed in a level: it draws a shop front, a table, the smith, a cash register
 * and a dog, and sells items through a buy inventory menu. Each tick, move() keeps the talk
 * animation in step with the dialog prompt and runs a small state machine. STAND counts down to a
 * bout of HAMMER strikes, and GET_OBJECT hands the player a gun once its animation ends. It also
 * turns the smith toward the player and moves the dog. print() then draws the frame chosen by that
 * state, while action() turns dialog actions into opening the shop menu or resuming the dialog.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.AcidAmmoItem;
import se.norrodor.game.position.item.ExtraLifeItem;
import se.norrodor.game.position.item.FlamethrowerAmmoItem;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.item.GunItem;
import se.norrodor.game.position.item.MachinegunAmmoItem;
import se.norrodor.game.position.item.MachinegunItem;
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

public class MrBlackSmithMan3InteractObject extends InteractObject{

	
	// Objects and animations
	private Animation table;
	private Animation getItem;
	private Animation shop;
	private Animation hammer;
	private Animation cashRegister;
	private Animation talk;
	private Animation stand;
	private Animation face;
	private DogMovingLife dog;
	private Inventory inventory;
	private BuyInventoryMenu inventoryMenu; 

	
	// Other variables
	private GamePlayerAccount gamePlayerAccount;
	/**
	 * True when the player is left of the smith; used as the mirror flag when drawing the talk and
	 * get-item frames.
	 */
	private boolean isLooksLeft;
	private State state;
	/**
	 * Extra ticks the get-item animation holds on its last frame before the gun is given.
	 */
	private int duration; // The duration of getting an object
	/**
	 * Countdown of on-screen STAND ticks before the next hammering bout; it starts at 0, so the
	 * first on-screen STAND tick drops it below zero and hammering begins at once.
	 */
	private int hammerDuration;
	/**
	 * Strikes left in the current bout; each completed hammer animation plays a hit sound and
	 * removes one.
	 */
	private int hammerAmount;

	
	/**
	 * Creates a new MrBlackSmithMan3InteractObject
	 * 
	 * @param position
	 * @param game
	 */
	public MrBlackSmithMan3InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_SHOP3, DialogParameter.MR_BLACKSMITH_MAN_SHOP3);
		
		// Fetched before setProperties, which registers every shop item against this account.
		gamePlayerAccount = getGame().getNewGamePlayerAccount();
		// Must run before setProperties, which reads the table's width to place the dog.
		setAnimation();
		setProperties();
	}
	
	
	protected void setAnimation() {
		ElfImage elfImage = getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01);
		table = getGame().getAnimation(46, 14, 421, 0, 1, 1.0, elfImage);

		stand = getGame().getAnimation(17, 13, 339, 14, 1, 1.0, elfImage);
		getItem = getGame().getAnimation(20, 13, 0, 0, 21, 0.334, elfImage);
		hammer = getGame().getAnimation(21, 13, 173, 14, 4, 0.5, elfImage);
		talk = getGame().getAnimation(16, 13, 258, 14, 5, 0.25, elfImage);
		shop = getGame().getAnimation(63, 40, 324, 28, 1, 1.0, elfImage);
		cashRegister = getGame().getAnimation(14, 9, 401, 15, 2, 1.0, elfImage);
		face = getAnimation(87, 97, 0, 61, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		
		// Without looping these stop on their last frame, which move() checks to count strikes and
		// to time the hand-over.
		hammer.setLoop(false);
		getItem.setLoop(false);
	}
	
	
	protected void setProperties() {
		state = State.STAND;
		
		setHeight(30);
		setWidth(20);
		
		// Inventory
		inventory = new Inventory(gamePlayerAccount);
		inventory.addItem(new GunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new MachinegunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ShotgunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ExtraLifeItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new GunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new MachinegunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ShotgunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new FlamethrowerAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new AcidAmmoItem(this, getGame()), gamePlayerAccount);
		
		// Applies the configured rate to the whole inventory after all items are added.
		setKapitalismRate(Properties.getDouble("d_interact-object-mr-blacksmith-man03-capitalism-rate"), inventory);
		
		// Adds the inventory menu
		inventoryMenu = new BuyInventoryMenu(inventory, this, getGame());
		dog = new DogMovingLife(this, getGame());
		// Shifts the dog left by half the table width plus 4 pixels so it sits beside the table.
		dog.addMoveScreenX(-table.getWidth() / 2 - 4);
		dog.setLeash(dog);
	}
	
	
	
	public Animation getCorrectAnimation() {
		return shop;
	}
	
	
	/**
	 * @see se.norrodor.game.position.organism.interact_object.InteractObject#move()
	 */
	public void move() {
		NewLevel level = getGame().getLevel();
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Animations
		if (!dialogPrompt.isGamePlayerDoneTalking()) {
			talk.setFirstFrame();
		} // if	
		else if (!dialogPrompt.isDoneTalking() && dialogPrompt.isActive() && dialogPrompt.isOpen()) {
			// Forces TALK even mid-hammering or mid-fetch, so the state machine below stops those
			// branches while talking.
			state = State.TALK;
			talk.step();
		} // if	
		else {
			talk.setFirstFrame();
		} // else
		
		
		// The state machine runs only while on screen, so timers and strikes pause off screen.
		if (isOnScreen(level)) {
			if (state == State.STAND) {
				hammerDuration--;
				
				if (hammerDuration < 0) {
					hammerAmount = 4;
					// nextInt(300) gives 0 to 299, so the next bout starts after 60 to 359
					// standing ticks.
					hammerDuration = getGame().getRandom().nextInt(300) + 60;
					state = State.HAMMER;
				} // if
			} // if
			else if (state == State.HAMMER) {
				hammer.step();	
				
				// One strike per full pass: sound, rewind, count down; after four passes the smith
				// stands again.
				if (hammer.isLastFrame()) {
					getGame().addSound(SoundEffectParameters.HAMMER_HIT);
					hammer.setFirstFrame();
					hammerAmount--;
					
					if (hammerAmount <= 0) {
						state = State.STAND;
						hammerAmount = 0;
					} // if
				} // if
			} // if
			else if (state == State.GET_OBJECT) {
				getItem.step();
				
				// With duration 0 or less the gun is given on the first last-frame tick; with 3 it
				// waits three more ticks.
				if (getItem.isLastFrame()) {
					duration--;
					
					if (duration <= 0) {
						giveObject();
						state = State.STAND;
						// Resets the bout and countdown so a hammering bout follows the hand-over.
						hammerAmount = 4;
						hammerDuration = getGame().getRandom().nextInt(300) + 60;
					} // if				
				} // if
			} // if
			else if (!dialogPrompt.isActive() && state == State.TALK) {
				state = State.STAND;
			} // if
		} // if
		
		
		// Moves
		if (gamePlayer.getXPosition() < getXPosition()) {
			isLooksLeft = true;
		} // if
		else {
			isLooksLeft = false;
		} // else
		
		dog.move();
		moveBubble();
	}
	
	
	/**
	 * Gives an object to the player
	 */
	private void giveObject() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		GamePlayerOutfit gamePlayerOutfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		
		// A player without a gun outfit gets one first, and it is looked up again so the gun
		// exists before being equipped.
		if (gamePlayerOutfit == null) {
			gamePlayer.getGamePlayerOutfitList().add(new GamePlayerGun(gamePlayer));
			gamePlayerOutfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		} // if
		
		// Puts the player in the show-object state with a gun item, then adds a gun weapon with a
		// fresh account and equips it.
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new GunItem(gamePlayer, getGame()));
		gamePlayer.getInventory().addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());
		gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
		gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.GUN);
	}


	/**
	 * @see se.norrodor.game.position.organism.interact_object.InteractObject#isTalkAble()
	 */
	public boolean isTalkAble() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		boolean isNear = NumberUtil.isNear(gamePlayer, this, 48);
		
		// Talkable only on the ground, within 48 of the smith, and facing it: left of it looking
		// right, or right of it looking left. At equal x it is never talkable.
		return !gamePlayer.isInAir() && isNear && (gamePlayer.getXPosition() < getXPosition() && !gamePlayer.isLooksLeft() || gamePlayer.getXPosition() > getXPosition() && gamePlayer.isLooksLeft());
	}
	
	
	/**
	 * @see se.norrodor.game.position.organism.interact_object.InteractObject#print()
	 */
	public void print() {
		Game game = getGame();
		Draw draw = getGame().getDraw();
		NewLevel level = game.getLevel();
		// All parts are placed relative to the table's screen position; a y offset of minus an
		// animation's height puts that image's bottom on the table's y.
		int xPosition = getXPosition(table, level);
		int yPosition = getYPosition(table, level);
		int x = -9;
		int y = -shop.getHeight();
		boolean isLooksLeft;
		Animation a;
		
		// Drawing order sets layering: shop front, table, smith, register, dog, then the speech
		// bubble on top.
		draw.drawImage(shop, xPosition + x, yPosition + y, false);
		draw.drawImage(table, xPosition - 4, yPosition, false);
		
		switch(state) {
			case TALK: 
				isLooksLeft = this.isLooksLeft;
				a = talk;
				y = -a.getHeight();
				break;
				
			case HAMMER: 
				// Hammering and standing always face right; talking and fetching face the player.
				isLooksLeft = false; 
				a = hammer; 
				y = -a.getHeight(); 
				break;
			case GET_OBJECT: 
				isLooksLeft = this.isLooksLeft;
				a = getItem; 
				y = -a.getHeight();
				break;
			default: 
				isLooksLeft = false; 
				a = stand;
				y = -a.getHeight(); 
		} // switch
		
		draw.drawImage(a, xPosition + 11, yPosition + y, isLooksLeft);
		x = 26;
		y = -cashRegister.getHeight();
		draw.drawImage(cashRegister, xPosition + x, yPosition + y, false);
		dog.print();
		
		printBubble();
	}
	
	
	/**
	 * @see se.norrodor.game.position.organism.interact_object.InteractObject#printFace()
	 */
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		// Puts the face at the prompt's right edge, overhanging it by 20 pixels, with its top 40
		// pixels above the prompt's bottom, drawn mirrored.
		int x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - face.getWidth() + 20;
		int y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
		
		draw.setOpacity(1F);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1F);
	}
	
	
	/**
	 * @see se.norrodor.game.position.organism.interact_object.InteractObject#action(java.util.ArrayList)
	 */
	public void action(ArrayList<String> actionList) {
		InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Shared handling runs first, then this shop's own actions in list order.
		standardAction(actionList);
		for(String action : actionList) {
			if(action.equalsIgnoreCase("buy")) {
				// Closes the dialog, shows the shop menu and puts the player into the inventory
				// state.
				getGame().getDialogPrompt().closePrompt();
				getGame().addInventoryMenu(inventoryMenu);
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INVENTORY);
			} // if
			else if(action.equalsIgnoreCase("buy_done")) {
				// Rebinds the prompt to this shop and reopens it at the "buy_done" entry, then
				// runs that entry's actions through this method again and plays its sound.
				getGame().getDialogPrompt().setInteractObject(this);
				interactDialogMap.setCurrentKey("buy_done"); 
				activatePrompt(this, getGame());
				action(interactDialogMap.getDialog().getActions());
				executeSound();
			} // else if
		} // for
	}
	
	
	/**
	 * @see se.norrodor.game.position.organism.interact_object.InteractObject#executeSound()
	 */
	public void executeSound() {
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		// Cleared to -1 after playing so the same sound is not replayed.
		setCurrentSound(-1);
	}
	
	
	
	
	
	
	
	/**
	 * Class that represents the state of MrBlackSmithMan
	 *
	 */
	private enum State {
		
		STAND,
		TALK,
		HAMMER,
		GET_OBJECT;
		
		
	}
	
}
