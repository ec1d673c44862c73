/*
 * Runs a blacksmith shopkeeper who sells a gun, ammunition and an extra life from his own
 * inventory menu, hammers in timed bursts and can hand the player a gun. Each tick, move reads the
 * shared dialog prompt to choose among STAND, TALK, HAMMER and GET_OBJECT. It then moves the dog
 * and the speech bubble, and print draws the scene to match the state. Dialog actions arrive
 * through action: "buy" and "buy_done" switch between the prompt and the buy menu. "get_gun"
 * starts GET_OBJECT, whose animation finishes by calling giveObject, which equips the player with
 * the gun.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.AcidAmmoItem;
import se.norrodor.game.position.item.ExtraLifeItem;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.item.GunItem;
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

/**
 * Talk with Mr Black Smithman
 */
public class MrBlackSmithMan2InteractObject extends InteractObject {
	
	/**
	 * GET_OBJECT plays the fetch animation and keeps the player still until the gun is handed
	 * over; while it lasts, TALK cannot take over.
	 */
	private enum State {
		STAND, TALK, HAMMER, GET_OBJECT
	}
	private Animation table, stand, getItem, hammer, talk, shop, cashRegister, face;
	/**
	 * duration counts last-frame ticks of the fetch animation before the gun is given;
	 * hammerDuration and hammerAmount time and count hammer strikes, and hammerDuration starts at
	 * 0 so hammering begins on the first on-screen STAND tick.
	 */
	private int duration, hammerDuration, hammerAmount;
	private GamePlayerAccount gamePlayerAccount;
	private Inventory inventory;
	private BuyInventoryMenu inventoryMenu;
	private DogMovingLife dog;
	private boolean isLooksLeft;
	private State state;
	
	public MrBlackSmithMan2InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_SHOP2, DialogParameter.MR_BLACKSMITH_MAN_SHOP2);
		
		// The account has to be created before setProperties, because the inventory and every
		// stocked item are tied to it.
		gamePlayerAccount = game.getNewGamePlayerAccount();
		setAnimation();
		setProperties();
	}

	protected void setAnimation() {
		ElfImage image = getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01);
		table = getGame().getAnimation(46, 14, 421, 0, 1, 1.0, image);
		stand = getGame().getAnimation(17, 13, 339, 14, 1, 1.0, image);
		getItem = getGame().getAnimation(20, 13, 0, 0, 21, 0.334, image);
		hammer = getGame().getAnimation(21, 13, 173, 14, 4, 0.5, image);
		talk = getGame().getAnimation(16, 13, 258, 14, 5, 0.25, image);
		shop = getGame().getAnimation(63, 40, 324, 28, 1, 1.0, image);
		cashRegister = getGame().getAnimation(14, 9, 401, 15, 2, 1.0, image);
		face = getAnimation(87, 97, 0, 61, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		hammer.setLoop(false);
		// Both one-shot animations do not loop, so move can test isLastFrame to count a strike or
		// to end the fetch.
		getItem.setLoop(false);
	}

	protected void setProperties() {		
		state = State.STAND;
		
		setHeight(30);
		setWidth(20);
		
		inventory = new Inventory(gamePlayerAccount);
		inventory.addItem(new GunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new GunAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new AcidAmmoItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ExtraLifeItem(this, getGame()), gamePlayerAccount);
		// The configured capitalism rate is applied to the four stocked items before the buy menu
		// wraps the same inventory.
		setKapitalismRate(Properties.getDouble("d_interact-object-mr-blacksmith-man02-capitalism-rate"), inventory);
		inventoryMenu = new BuyInventoryMenu(inventory, this, getGame());
		
		dog = new DogMovingLife(this, getGame());
		// Puts the dog left of the counter by half the table width plus 4, so the table animation
		// must already be loaded.
		dog.addMoveScreenX(-table.getWidth() / 2 - 4);
		dog.setLeash(dog);
	}

	@Override
	public Animation getCorrectAnimation() {
		return shop;
	}

	@Override
	public void move() {
		InteractDialogPrompt dialogPromt;
		GamePlayer gamePlayer;
		NewLevel level;

		level = getGame().getLevel();
		dialogPromt = getGame().getDialogPrompt();
		gamePlayer = getGame().getGamePlayer();
		
		if(!dialogPromt.isGamePlayerDoneTalking()) {
			talk.setFirstFrame();
		}
		else if(!dialogPromt.isDoneTalking() && dialogPromt.isActive() && dialogPromt.isOpen() && state != State.GET_OBJECT) {
			state = State.TALK;
			talk.step();
		}
		else {
			talk.setFirstFrame();
		}
		
		// Nothing below runs off screen, so timers, the fetch countdown and the gun hand-over all
		// wait until the shop is visible.
		if(isOnScreen(level)) {
			switch(state) {
				case STAND:
					hammerDuration--;
					if(hammerDuration < 0) {
						hammerAmount = 4;
						// Waits 60 to 359 STAND ticks before the next burst of strikes.
						hammerDuration = getGame().getRandom().nextInt(300) + 60;
						state = State.HAMMER;
					}
					break;
				case TALK:
					if(!dialogPromt.isActive()) {
						state = State.STAND;
					}
					break;
				case HAMMER:
					hammer.step();
					// Every time the hammer reaches its last frame, one strike sounds and the
					// animation rewinds; after 4 strikes the smith returns to STAND.
					if(hammer.isLastFrame()) {
						getGame().addSound(SoundEffectParameters.HAMMER_HIT);
						hammer.setFirstFrame();
						hammerAmount--;
						if(hammerAmount <= 0) {
							state = State.STAND;
							hammerAmount = 0;
						}
					}
					break;
				case GET_OBJECT:
					// Holds the player in TALK while the prompt is open and in STAND_DO_NOT_MOVE
					// once it closes. Each state is set only when it differs from the current one,
					// so the player cannot walk off during the fetch.
					if(dialogPromt.isActive() && gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.TALK) {
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
					}
					else if(!dialogPromt.isActive() && gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.STAND_DO_NOT_MOVE) {
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
					}
					getItem.step();
					// Each tick on which getItem reports its last frame takes 1 from duration.
					// With the 15 set by "get_gun", the gun is handed over on the 15th such tick,
					// and the smith then waits a fresh 60 to 359 ticks before hammering.
					if(getItem.isLastFrame()) {
						duration--;
						if(duration <= 0) {
							giveObject();
							state = State.STAND;
							hammerAmount = 4;
							hammerDuration = getGame().getRandom().nextInt(300) + 60;
						}
					}
					break;
			}
		}
		
		dog.move();
		
		if(gamePlayer.getXPosition() < getXPosition()) {
			isLooksLeft = true;
		}
		else {
			isLooksLeft = false;
		}
		
		moveBubble();
	}

	/**
	 * Plays the new-item sound and adds a gun outfit if the player lacks one, looking it up again
	 * afterward. It then shows a GunItem in SHOW_OBJECT, adds a GunWeapon with a new weapon
	 * account to the player's inventory, and selects the gun as both the current weapon and the
	 * weapon to switch to.
	 */
	private void giveObject() {
		GamePlayer gamePlayer;
		GamePlayerOutfit outfit;
		
		gamePlayer = getGame().getGamePlayer();
		outfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		
		if(outfit == null) {
			gamePlayer.getGamePlayerOutfitList().add(new GamePlayerGun(gamePlayer));
			outfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		}
		
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new GunItem(gamePlayer, getGame()));
		gamePlayer.getInventory().addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());
		gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
		gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.GUN);
	}

	@Override
	public boolean isTalkAble() {
		GamePlayer gamePlayer;
		boolean isClose;
		
		gamePlayer = getGame().getGamePlayer();
		isClose = NumberUtil.isNear(gamePlayer, this, 48);
		
		// Talking needs the player on the ground, within 48 by NumberUtil.isNear and turned toward
		// the smith: facing right when left of him, facing left when right of him. Identical x
		// positions never pass.
		return !gamePlayer.isInAir() && isClose && ((gamePlayer.getXPosition() < getXPosition() && !gamePlayer.isLooksLeft()) ||
				(gamePlayer.getXPosition() > getXPosition() && gamePlayer.isLooksLeft()));
	}

	@Override
	public void print() {
		Game game;
		Draw draw;
		NewLevel level;
		int x, y, xShift, yShift;
		Animation currentAnimation;
		boolean isLooksLeft;
		
		game = getGame();
		draw = getGame().getDraw();
		level = game.getLevel();
		// Parts are laid out from the table's screen position, and each upright sprite is raised
		// by its own height so its bottom meets y.
		x = getXPosition(table, level);
		y = getYPosition(table, level);
		xShift = -9;
		yShift = -shop.getHeight();
		
		// Later draws cover earlier ones: the backdrop first, then the table, the smith, the
		// register, the dog and the bubble.
		draw.drawImage(shop, x + xShift, y + yShift, false);
		
		draw.drawImage(table, x - 4, y, false);
		
		currentAnimation = null;
		isLooksLeft = false;
		switch(state) {
			case STAND:
				currentAnimation = stand;
				yShift = -currentAnimation.getHeight();
				break;
			case TALK:
				isLooksLeft = this.isLooksLeft;
				currentAnimation = talk;
				yShift = -currentAnimation.getHeight();
				break;
			case HAMMER:
				isLooksLeft = false;
				currentAnimation = hammer;
				yShift = -currentAnimation.getHeight();
				break;
			case GET_OBJECT:
				// TALK and GET_OBJECT turn the smith toward the player; STAND and HAMMER keep a
				// fixed orientation.
				isLooksLeft = this.isLooksLeft;
				currentAnimation = getItem;
				yShift = -currentAnimation.getHeight();
				break;
			default:
				break;
		}
		
		draw.drawImage(currentAnimation, x + 11, y + yShift, isLooksLeft);

		xShift = 26;
		yShift = -cashRegister.getHeight();
		
		draw.drawImage(cashRegister, x + xShift, y + yShift, false);
		
		dog.print();
		
		printBubble();
	}

	public void printFace() {
		Draw draw;
		InteractDialogPrompt dialogPromt;
		int x, y;
		
		draw = getGame().getDraw();
		dialogPromt = getGame().getDialogPrompt();
		// The face ends 20 to the right of the prompt's right edge and starts 40 above its bottom
		// edge.
		x = dialogPromt.getXStart() + dialogPromt.getWidth() - face.getWidth() + 20;
		y = dialogPromt.getYStart() + dialogPromt.getHeight() - 40;
		
		draw.setOpacity(1.0f);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1.0f);
	}

	@Override
	public void action(ArrayList<String> actionList) {
		GamePlayer gamePlayer;
		InteractDialogMap dialogMap;
		
		dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		gamePlayer = getGame().getGamePlayer();
		// Shared actions run first, then each entry is checked against this shop's own keys.
		standardAction(actionList);
		
		for(String action : actionList) {
			if(action.equalsIgnoreCase("buy")) {
				getGame().getDialogPrompt().closePrompt();
				getGame().addInventoryMenu(inventoryMenu);
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INVENTORY);
			}
			else if(action.equalsIgnoreCase("buy_done")) {
				// The prompt is rebound to this object because "buy" closed it to show the menu.
				getGame().getDialogPrompt().setInteractObject(this);
				
				dialogMap.setCurrentKey("buy_done");
				activatePrompt(this, getGame());
				// Runs the "buy_done" dialog's actions through this method again, including
				// standardAction, and then plays the dialog's sound.
				action(dialogMap.getDialog().getActions());
				executeSound();
			}
			else if(action.equals("get_gun")) {
				state = State.GET_OBJECT;
				duration = 15;
			}
		}
	}

	@Override
	public void executeSound() {
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		// Setting -1 after playing stops the same sound from being queued twice.
		setCurrentSound(-1);
	}
	
}
