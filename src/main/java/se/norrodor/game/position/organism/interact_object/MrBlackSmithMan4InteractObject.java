/*
 * Runs a shop keeper that sells ammo, weapons and life items from a buy menu, and draws a shop
 * backdrop, a table, the keeper, a cash register and a dog. Each tick, move() drives a small state
 * machine: STAND waits on a random timer and then starts HAMMER, TALK runs while the dialog prompt
 * shows the keeper's line, and GET_OBJECT ends by handing the player a gun through giveObject().
 * action() reacts to dialog action strings by opening the buy menu, returning from it, ending the
 * level toward a space scene, or showing a key. Once the gorilla-dead item exists, the root dialog
 * choices are swapped a single time.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.StandLevelEnd;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.AcidAmmoItem;
import se.norrodor.game.position.item.ExtraLifeItem;
import se.norrodor.game.position.item.FlamethrowerAmmoItem;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.item.GunItem;
import se.norrodor.game.position.item.HPUPItem;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.KeyItem;
import se.norrodor.game.position.item.KnifeItem;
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
import se.norrodor.next_action.NextAction;
import se.norrodor.next_action.NextActionScene;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * An interact object. The shop keeper.
 * 
 */
public class MrBlackSmithMan4InteractObject extends InteractObject {

	private Animation table;
	private Animation face;
	private Animation stand;
	private Animation talk;
	private Animation hammer;
	private Animation getItem;
	private Animation shop;
	private Animation cashRegister;
	private boolean isLooksLeft;
	/**
	 * Hammer strikes left in the HAMMER state; each finished hammer cycle takes one away.
	 */
	private int hammerAmount;
	private State state;
	/**
	 * Ticks left in STAND before hammering starts. It starts at 0, so the first STAND tick on
	 * screen drops it to -1 and hammering begins at once.
	 */
	private int hammerDuration;
	private BuyInventoryMenu inventoryMenu;
	private Inventory inventory;
	/**
	 * Stays true until the gorilla-dead dialog swap has run, so the swap happens only once.
	 */
	private boolean init;
	private GamePlayerAccount gamePlayerAccount;
	/**
	 * Counts ticks spent on the last getItem frame before the gun is handed over. At 0 it becomes
	 * -1 on the first such tick, so the hand-over happens right away.
	 */
	private int duration;
	private DogMovingLife dog;
	
	/**
	 * Create
	 * @param position
	 * @param game
	 */
	public MrBlackSmithMan4InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.MR_BLACKSMITH_MAN_SHOP4, DialogParameter.MR_BLACKSMITH_MAN_SHOP4);
		// The account is fetched before setProperties() because the inventory is built with it.
		this.gamePlayerAccount = game.getNewGamePlayerAccount();
		// Animations must exist before setProperties(), which reads the table width to place the
		// dog.
		setAnimation();
		setProperties();
	}

	@Override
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
		// These two do not loop, so move() can detect completion through isLastFrame(), and it
		// rewinds hammer itself for each strike.
		hammer.setLoop(false);
		getItem.setLoop(false);
	}

	@Override
	protected void setProperties() {
		this.state = State.STAND;
		this.setHeight(30);
		this.setWidth(20);
		this.init = true;
		this.inventory = new Inventory(gamePlayerAccount);
		inventory.addItem(new GunAmmoItem(this,getGame()), gamePlayerAccount);
		inventory.addItem(new MachinegunAmmoItem(this,getGame()), gamePlayerAccount);
		inventory.addItem(new ShotgunAmmoItem(this,getGame()), gamePlayerAccount);
		inventory.addItem(new FlamethrowerAmmoItem(this,getGame()), gamePlayerAccount);
		inventory.addItem(new AcidAmmoItem(this,getGame()), gamePlayerAccount);
		inventory.addItem(new KnifeItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new GunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new MachinegunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ShotgunItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new ExtraLifeItem(this, getGame()), gamePlayerAccount);
		inventory.addItem(new HPUPItem(this, getGame(), ItemIdentifier.EXTRA_LIFE_BLACKSMITH.name()), gamePlayerAccount);
		// The price rate is read from properties and set only after the whole stock has been
		// added.
		setKapitalismRate(Properties.getDouble("d_interact-object-mr-blacksmith-man04-capitalism-rate"), inventory);
	
		this.inventoryMenu = new BuyInventoryMenu(inventory, this, getGame());
		this.dog = new DogMovingLife(this, getGame());
		// Shifts the dog left by half the table width plus 4; with the table width of 46 that is
		// -27.
		dog.addMoveScreenX(-(table.getWidth()/2) - 4);
		dog.setLeash(dog);
	}


	@Override
	public Animation getCorrectAnimation() {
		return shop;
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		//Once the gorilla is dead, unlock dialog choice 2 and lock choice 1.
		if(getGame().getCurrentGame().hasItem(ItemIdentifier.GORILLA_DEAD) && init) {
			// Clearing the flag keeps the lock swap from repeating on every tick while the gorilla
			// item stays present.
			init = false;
			InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
			InteractDialogChoice choice = dialogMap.getDialog(dialogMap.getRootKey()).getChoice("2");
			choice.setLocked(false);
			InteractDialogChoice choice2 = dialogMap.getDialog(dialogMap.getRootKey()).getChoice("1");
			choice2.setLocked(true);
		}
		
		// The talk animation stays on its first frame while the player is still speaking, and
		// steps only while the keeper's own open, active line is unfinished; that case forces TALK
		// whatever the current state.
		if(!prompt.isGamePlayerDoneTalking()) {
			talk.setFirstFrame();
		} else {
			if(!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
				this.state = State.TALK;
				talk.step();
			} else {
				talk.setFirstFrame();
			}
		}

		// States and timers advance only while the keeper is on screen, so off screen they freeze.
		if(isOnScreen(level)) {
			if(state == State.STAND) {
				hammerDuration--;
				if(hammerDuration < 0) {
					this.hammerAmount = 4;
					// The next pause before hammering is 60 to 359 ticks.
					this.hammerDuration = getGame().getRandom().nextInt(300)+60;
					state = State.HAMMER;
				}
			} else if(state == State.HAMMER) {
				hammer.step();
				// Each time the hammer reaches its last frame, one strike is counted with a sound;
				// starting from 4, the fourth strike returns to STAND.
				if(hammer.isLastFrame()) {
					getGame().addSound(SoundEffectParameters.HAMMER_HIT);
					hammer.setFirstFrame();
					hammerAmount--;
					if(hammerAmount <= 0) {
						state = State.STAND;
						hammerAmount = 0;
					}
				}
			} else if(state == State.GET_OBJECT) {
				getItem.step();
				if(getItem.isLastFrame()) {
					duration--;
					if(duration <= 0) {
						giveObject();
						
						state = State.STAND;
						hammerAmount = 4;
						hammerDuration = getGame().getRandom().nextInt(300)+60;
					}
				}
			} else {
				// Only TALK reaches this branch; it falls back to STAND once the prompt is no
				// longer active.
				if(!prompt.isActive() && state == State.TALK) {
					this.state = State.STAND;
				}
			}
		}

		// The keeper faces the player; an equal x position counts as facing right.
		if(gamePlayer.getXPosition() < this.getXPosition()) {
			this.isLooksLeft = true;
		} else {
			this.isLooksLeft = false;
		}
		dog.move();
		
		moveBubble();
	}
	
	/**
	 * Makes sure a gun outfit exists before switching the player to the gun, shows a gun item, and
	 * adds a fresh gun weapon to the player's inventory.
	 */
	private void giveObject() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		GamePlayerOutfit outfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		if(outfit == null) {
			gamePlayer.getGamePlayerOutfitList().add(new GamePlayerGun(gamePlayer));
			outfit = gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.GUN);
		}
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new GunItem(gamePlayer, getGame()));
		gamePlayer.getInventory().addWeapon(
				new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());
		gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
		gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.GUN);
	}

	@Override
	public boolean isTalkAble() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Talking needs the player on the ground, within 48 of the keeper, and facing toward him
		// from either side.
		boolean isClose = NumberUtil.isNear(gamePlayer, this, 48.0);
		return !gamePlayer.isInAir() && isClose && 
				(gamePlayer.getXPosition() < this.getXPosition() && !gamePlayer.isLooksLeft() ||  
				 gamePlayer.getXPosition() > this.getXPosition() && gamePlayer.isLooksLeft());
	}

	@Override
	public void print() {
		Game game = getGame();
		Draw draw = getGame().getDraw();
		NewLevel level = game.getLevel();
	
		// Every part is placed from the table's screen position, and parts are lifted by their own
		// height so their bottoms line up with the table's top.
		int x = getXPosition(table, level);
		int y = getYPosition(table, level);
		
		int xShift;
		int yShift;

		boolean xFlip;
		Animation animation;

		xShift = -9;
		yShift = -shop.getHeight();
		draw.drawImage(shop, x + xShift, y + yShift, false);
		
		draw.drawImage(table, x - 4, y, false);

		switch(state) {
			case HAMMER:
				xFlip = false;
				animation = hammer;
				yShift = -animation.getHeight();
			break;
			case TALK:
				xFlip = isLooksLeft;
				animation = talk;
				yShift = -animation.getHeight();
			break;
			case GET_OBJECT:
				xFlip = isLooksLeft;
				animation = getItem;
				yShift = -animation.getHeight();
			break;
			case STAND:
			default:
				xFlip = false;
				animation = stand;
				yShift = -animation.getHeight();
			break;
		}
		// The keeper is drawn 11 to the right of the table; only TALK and GET_OBJECT mirror him
		// toward the player.
		draw.drawImage(animation, x + 11, y + yShift, xFlip);
		
		xShift = 26;
		yShift = -cashRegister.getHeight();
		draw.drawImage(cashRegister, x + xShift, y + yShift, false);
		
		dog.print();
		
		printBubble();
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// The face sticks out 20 past the prompt's right edge and sits 40 above its bottom; with a
		// face width of 87, x is the prompt start plus its width minus 67.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1f);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1f);
	}
	
	private enum State {
		STAND, TALK, HAMMER, GET_OBJECT;
	};

	@Override
	public void action(ArrayList<String> actionList) {
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		GamePlayer gamePlayer = getGame().getGamePlayer();

		// Shared actions run first, and then each string is checked against this shop's own
		// actions.
		standardAction(actionList);

		for(String action : actionList) {
			if(action.equalsIgnoreCase("buy")) {
				// The prompt is closed before the buy menu opens, and the player is put in the
				// inventory state so the menu takes the input.
				getGame().getDialogPrompt().closePrompt();
				getGame().addInventoryMenu(inventoryMenu);
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INVENTORY);
			} else if(action.equalsIgnoreCase("buy_done")) {
				// Coming back from the menu reopens the prompt at the buy_done node and at once
				// runs that node's own actions and sound.
				getGame().getDialogPrompt().setInteractObject(this);
				dialogMap.setCurrentKey("buy_done");
				activatePrompt(this, getGame());
				action(dialogMap.getDialog().getActions());
				executeSound();
			} else if(action.equals("to_space")) {
				// The space scene is queued as the level's next action before the level end is set
				// and marked finished.
				NextActionScene nextAction = getGame().getNextActionScene("space_scene");
				ArrayList<NextAction> list = new ArrayList<NextAction>();
				list.add(nextAction);						
				getGame().getLevel().setNextActionList(list);
				getGame().getLevel().setLevelEnd(new StandLevelEnd(getGame(), "60"));
				getGame().getLevel().getLevelEnd().setEnd(true);
			} else if(action.equals("show_key")) {
				// The key is only shown, built at a new Position; nothing here adds it to the
				// player's inventory.
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new KeyItem(new Position(),getGame()));
				getGame().addSound(SoundEffectParameters.NEW_ITEM);
			}	
		}
	}

	@Override
	public void executeSound() {
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		// Resetting to -1 after playing keeps the same sound from being added again.
		setCurrentSound(-1);
	}


}
