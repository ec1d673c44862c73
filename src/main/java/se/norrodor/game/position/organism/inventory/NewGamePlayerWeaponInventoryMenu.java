/*
 * Draws a fading overlay with the player's primary weapons in a 12-slot grid of 3 columns by 4
 * rows, extra weapons in a 4-slot column, and a back button. Each frame, move repositions every
 * rectangle, eases opacity toward its target and runs the state machine: IN sets the fade-in
 * target, NORMAL reads touch and keys, and OUT fades to zero before flagging removal. In NORMAL,
 * input changes menuOption and selected. setCurrentPosition then moves the cursor tile and
 * refreshes the name and description text, and setWeapon equips whatever sits in the selected
 * slot. Overriding setRemove makes removal a fade-out and makes re-adding a reset.
 */
package se.norrodor.game.position.organism.inventory;

import java.util.ArrayList;
import java.util.HashMap;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class NewGamePlayerWeaponInventoryMenu extends InventoryMenu {

	/**
	 * Step passed to NumberUtil.getCloserTo on every move call, pulling opacity toward toOpacity a
	 * little each frame.
	 */
	private static float RATE = 0.2f;
	
	/**
	 * Applied to the whole menu in print; toOpacity is 1 while open and 0 while closing, and OUT
	 * waits for opacity to equal exactly 0.
	 */
	private float opacity;
	private float toOpacity;

	private MenuState menuState;
	private MenuOption menuOption;

	/**
	 * Index into primaryWeaponPosition or secondaryWeaponPosition, depending on menuOption;
	 * setCurrentPosition forces it to 0 whenever menuOption is BACK.
	 */
	private int selected;

	/**
	 * One hit and draw rectangle per slot; weapons past these slot counts are never drawn or
	 * selectable.
	 */
	private ArrayList<BasicPosition> primaryWeaponPosition;
	private ArrayList<BasicPosition> secondaryWeaponPosition;

	private BasicPosition bagPosition;
	private BasicPosition backPosition;
	private BasicPosition currentTilePosition;
	private Animation bag;
	private Animation selectedTile;
	private Animation currentTile;
	private Animation back;

	private ElfText inventory;
	private ElfText header;
	private ElfText description;
	
	public NewGamePlayerWeaponInventoryMenu(Inventory inventory, Game game) {
		super(inventory, InventoryMenuType.GAME_PLAYER_NEW_WEAPON_INVENTORY, game);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bag = getGame().getAnimation(
				185,
				221,
				0,
				0,
				1,
				1.0,
				getGame().getImage(ImageParameters.INVENTORY_TILE02));
		
		selectedTile = getGame().getAnimation(
				29,
				28,
				186,
				21,
				1,
				1.0,
				getGame().getImage(ImageParameters.INVENTORY_TILE02));

		currentTile = getGame().getAnimation(
				29,
				28,
				186,
				50,
				1,
				1.0,
				getGame().getImage(ImageParameters.INVENTORY_TILE02));

		back = getGame().getAnimation(
				17,
				20,
				186,
				0,
				2,
				1.0,
				getGame().getImage(ImageParameters.INVENTORY_TILE02));
	}

	/**
	 * The slot lists must exist before setBasicPosition, which reads them by index, and before the
	 * cursor is placed on primary slot 0.
	 */
	private void setProperties() {
		inventory = getGame().getText(getGame().getLocalization("menu-inventory"), FontType.NORMAL_FONT, -1, true);
		header = getGame().getText("", FontType.SMALL_FONT, -1, true);
		description = getGame().getText("", FontType.SMALL_FONT, 120, true);
		
		primaryWeaponPosition = new ArrayList<>();
		secondaryWeaponPosition = new ArrayList<>();
		
		for(int i = 0; i < 12; i++) {
			BasicPosition position = new BasicPosition(0, 0, 25, 24); 
			primaryWeaponPosition.add(position);
		}

		for(int i = 0; i < 4; i++) {
			BasicPosition position = new BasicPosition(0, 0, 25, 24); 
			secondaryWeaponPosition.add(position);
		}

		bagPosition = new BasicPosition(0, 0, 185, 221);
		currentTilePosition = new BasicPosition(0, 0, 29, 28);
		backPosition = new BasicPosition(0, 0, 17, 20);
		
		setBasicPosition();
		
		currentTilePosition.setX(primaryWeaponPosition.get(0).getX());
		currentTilePosition.setY(primaryWeaponPosition.get(0).getY());

		menuState = MenuState.IN;
		menuOption = MenuOption.PRIMARY_WEAPON;
		selected = 0;
	}

	/**
	 * Recomputes every rectangle from the centred bag, so calling it each frame keeps the layout
	 * correct if the game size changes. Slot i sits at column i%3 and row i/3; for example, slot 7
	 * is column 1, row 2, giving x = bagX+67+29 and y = bagY+39+56.
	 */
	private void setBasicPosition() {
		// primary weapons in a 3-wide grid, secondary weapons in a single column
		bagPosition.setX(LogicSwitch.GAME_WIDTH / 2 - bagPosition.getWidth() / 2);
		bagPosition.setY(LogicSwitch.GAME_HEIGHT / 2 - bagPosition.getHeight() / 2);
		
		int x = (int) bagPosition.getX();
		int y = (int) bagPosition.getY();

		int startX = x + 67;
		int startY = y + 39;
		int widthShift = 29;
		int heightShift = 28;

		for(int i = 0;i < 12; i++) {
			BasicPosition position = primaryWeaponPosition.get(i);
			position.setX(i%3 * widthShift + startX);
			position.setY(i/3 * heightShift + startY);
		}

		// Secondary slots share one x left of the grid and use the same row spacing, so secondary
		// row r lines up with primary row r.
		startX = x + 29;
		startY = y + 39;
		heightShift = 28;

		for(int i = 0;i < 4; i++) {
			BasicPosition position = secondaryWeaponPosition.get(i);
			position.setX(startX);
			position.setY(i * heightShift + startY);
		}

		backPosition.setX(x + 155);
		backPosition.setY(y + 200);
	}

	/**
	 * Draws the bag, title, filled slots, equipped markers, cursor, text and back button at the
	 * current fade level.
	 */
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		ArrayList<Weapon> primaryWeaponList = gamePlayer.getInventory().getWeaponList();
		ArrayList<Weapon> secondaryWeaponList = gamePlayer.getInventory().getExtraWeaponList();

		draw.setOpacity(opacity);
		
		int x = (int) bagPosition.getX();
		int y = (int) bagPosition.getY();

		draw.drawImage(bag, x, y, false);
		inventory.print(bag.getWidth() / 2 + x - inventory.getWidth() / 2, y + 10);
		
		// Bounded by both the weapon list and the slot count, so empty slots and surplus weapons
		// are both skipped.
		for(int i = 0; i < primaryWeaponList.size() && i < primaryWeaponPosition.size(); i++) {
			Weapon weapon = primaryWeaponList.get(i);
			BasicPosition position = primaryWeaponPosition.get(i);

			draw.drawImage(weapon.getDisplayAnimation(), (int) position.getX(), (int) position.getY(), false);
			// The selected tile marks the equipped weapon by comparing getGamePlayerWeapon values
			// with ==, not the cursor position.
			if(gamePlayer.getGamePlayerPrimaryWeapon() == weapon.getGamePlayerWeapon()) {
				draw.drawImage(selectedTile, (int) position.getX()-2, (int) position.getY()-2, false);
			}
		}

		for(int i = 0; i < secondaryWeaponList.size() && i < secondaryWeaponPosition.size(); i++) {
			Weapon weapon = secondaryWeaponList.get(i);
			BasicPosition position = secondaryWeaponPosition.get(i);

			draw.drawImage(weapon.getDisplayAnimation(), (int) position.getX(), (int) position.getY(), false);
			if(gamePlayer.getGamePlayerSecondaryWeapon() == weapon.getGamePlayerWeapon()) {
				draw.drawImage(selectedTile, (int) position.getX()-2, (int) position.getY()-2, false);
			}
		}
		
		// On BACK the cursor tile is hidden; the back button shows selection through its last
		// frame instead.
		if(menuOption != MenuOption.BACK) {
			draw.drawImage(currentTile, (int) currentTilePosition.getX()-2, (int) currentTilePosition.getY()-2, false);
		}
		header.print(x + 90 - header.getWidth()/2, y + 151);
		description.print(x + 31, y + 161);

		draw.drawImage(back, (int) backPosition.getX()-2, (int) backPosition.getY()-2, false);
	}

	/**
	 * Runs once per frame: it hides the controller, updates the fade, handles the inventory key,
	 * then runs the current state. In NORMAL, touch input comes first and key navigation second.
	 */
	@Override
	public void move() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		getGame().getController().setVisible(false);
		setBasicPosition();

		opacity = (float) NumberUtil.getCloserTo(toOpacity, opacity, RATE);

		// The inventory key closes the menu from any state, and it is consumed so the same press
		// does not reopen anything.
		if(keyInput.isKeyPressed(KeyParameters.KEY_INVENTORY)) {
			getGame().addSound(SoundEffectParameters.SWITCH);
			keyInput.removePressedKey(KeyParameters.KEY_INVENTORY);

			menuState = MenuState.OUT;
			menuOption = MenuOption.BACK;
		}

		switch (menuState) {
			// IN lasts only one frame; it just sets the fade-in target before input is accepted.
			case IN:
				toOpacity = 1;
				menuState = MenuState.NORMAL;
				break;
			case NORMAL:
				
				HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
				// A touch on back wins over slots, and primary slots are checked before secondary
				// ones. Touching a slot selects and equips it in one step, and unpressAllKeys
				// stops the same frame's keys from also moving the cursor.
				if(!Collision.hitCheck(backPosition, map)) {
					boolean found = false;

					for(int i = 0;i < primaryWeaponPosition.size();i++) {
						BasicPosition position = primaryWeaponPosition.get(i);
						if(Collision.hitCheck(position, map)) {
							
							getGame().addSound(SoundEffectParameters.SWITCH);
							menuOption = MenuOption.PRIMARY_WEAPON;
							selected = i;
							found = true;
							setWeapon();
							setCurrentPosition();
							keyInput.unpressAllKeys();
							break;
						}
					}
					
					if(!found) {
						for(int i = 0;i < secondaryWeaponPosition.size();i++) {
							BasicPosition position  = secondaryWeaponPosition.get(i);
							if(Collision.hitCheck(position, map)) {
								getGame().addSound(SoundEffectParameters.SWITCH);
								menuOption = MenuOption.SECONDARY_WEAPON;
								selected = i;
								setWeapon();
								setCurrentPosition();
								keyInput.unpressAllKeys();
								break;
							}
						}
					}
				}
				else {
					getGame().addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
					menuState = MenuState.OUT;
					menuOption = MenuOption.BACK;
					back.setLastFrame();
					setCurrentPosition();
					keyInput.unpressAllKeys();
				}
				
				// After a back touch, menuOption is already BACK, so this switch runs the BACK
				// branch in the same frame.
				switch (menuOption) {
					case PRIMARY_WEAPON:
						
						back.setFirstFrame();
						
						if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP) || keyInput.isKeyPressed(KeyParameters.KEY_START)) {
							getGame().addSound(SoundEffectParameters.SWITCH);
							setWeapon();
							keyInput.unpressAllKeys();
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
							getGame().addSound(SoundEffectParameters.STONE_POP);
							// Leaving the left column jumps to the secondary row matching the grid
							// row; for example, slot 9 (row 3) goes to secondary slot 3.
							if(selected % 3 != 0) {
								selected--;
							}
							else {
								menuOption = MenuOption.SECONDARY_WEAPON;
								selected = selected/3;
							}
							setCurrentPosition();
							keyInput.unpressAllKeys();
							break;
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
							// Right stops at column 2 (selected%3 == 2); the cursor is refreshed
							// either way.
							if(selected % 3 != 2) {
								getGame().addSound(SoundEffectParameters.STONE_POP);
								selected++;
							}
							setCurrentPosition();
							keyInput.unpressAllKeys();
							break;
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
							// Only rows 1 to 3 (selected > 2) can move up; the top row stays put.
							if(selected > 2) {
								getGame().addSound(SoundEffectParameters.STONE_POP);
								selected-=3;
							}
							setCurrentPosition();
							keyInput.unpressAllKeys();
							break;
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
							// Moving down from the last row overflows the grid; for example, 10
							// becomes 13, which is clamped to 11 and switched to BACK, after which
							// setCurrentPosition resets selected to 0.
							getGame().addSound(SoundEffectParameters.STONE_POP);
							selected+=3;
							
							if(selected >= primaryWeaponPosition.size()) {
								selected = primaryWeaponPosition.size() - 1;
								getGame().addSound(SoundEffectParameters.STONE_POP);
								menuOption = MenuOption.BACK;
							}
							setCurrentPosition();
							keyInput.unpressAllKeys();
						}

						break;
					case SECONDARY_WEAPON:
						
						back.setFirstFrame();
							
						if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP) || keyInput.isKeyPressed(KeyParameters.KEY_START)) {
							getGame().addSound(SoundEffectParameters.SWITCH);
							setWeapon();
							keyInput.unpressAllKeys();
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
							getGame().addSound(SoundEffectParameters.STONE_POP);
							menuOption = MenuOption.PRIMARY_WEAPON;
							// Secondary row r maps to the left-column grid slot 3r; for example,
							// row 2 goes to slot 6.
							selected = selected*3;
							setCurrentPosition();
							keyInput.unpressAllKeys();
							break;
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
							getGame().addSound(SoundEffectParameters.STONE_POP);
							// Steps selected toward 0 by 1 through NumberUtil.getCloserToInteger.
							selected = NumberUtil.getCloserToInteger(0, selected, 1);
							setCurrentPosition();
							keyInput.unpressAllKeys();
							break;
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
							getGame().addSound(SoundEffectParameters.STONE_POP);
							// When selected reaches the slot count (4), menuOption becomes BACK
							// before setCurrentPosition runs. That branch never indexes the slot
							// list, so the out-of-range value is never used.
							selected = NumberUtil.getCloserToInteger(secondaryWeaponPosition.size(), selected, 1);
							
							if(selected >= secondaryWeaponPosition.size()) {
								menuOption = MenuOption.BACK;
							}
							setCurrentPosition();
							keyInput.unpressAllKeys();
						}
						
						break;
					case BACK:
						// Confirm starts the fade-out; up returns to slot 11, the bottom-right
						// grid cell.
						back.setLastFrame();
						
						if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP) || keyInput.isKeyPressed(KeyParameters.KEY_START)) {
							menuState = MenuState.OUT;
							getGame().addSound(SoundEffectParameters.SWITCH);
							keyInput.unpressAllKeys();
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
							getGame().addSound(SoundEffectParameters.STONE_POP);
							menuOption = MenuOption.PRIMARY_WEAPON;
							selected = 11;
							setCurrentPosition();
							keyInput.unpressAllKeys();
						}
						
						break;
				}
				break;
			case OUT:
				toOpacity = 0;
				
				// This calls the base setRemove directly, because the override would only restart
				// the fade instead of flagging removal.
				if(opacity == 0) {
					super.setRemove(true);
				}
				break;
		}
		setBasicPosition();
	}
	
	/**
	 * Equips the weapon under the cursor; an empty slot (index at or beyond the list size) does
	 * nothing. A primary weapon becomes the player's weapon and resets the outfit, while a
	 * secondary one is stored on the account.
	 */
	private void setWeapon() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// get weapon
		switch (menuOption) {
		case PRIMARY_WEAPON:
			
			ArrayList<Weapon> weaponList = gamePlayer.getInventory().getWeaponList();
			
			if(selected < weaponList.size()) {
				Weapon weapon = weaponList.get(selected); 

				gamePlayer.setGamePlayerWeapon(weapon.getGamePlayerWeapon());
				gamePlayer.getGamePlayerOutfit().resetOutfit();
			}
			
			break;
		case SECONDARY_WEAPON:
			ArrayList<Weapon> secondaryWeaponList = gamePlayer.getInventory().getExtraWeaponList();
			
			if(selected < secondaryWeaponList.size()) {
				Weapon secondaryWeapon = secondaryWeaponList.get(selected); 
				
				gamePlayer.getGamePlayerAccount().setSecondaryWeapon(secondaryWeapon.getGamePlayerWeapon());
			}
			
			break;
		}
	}
	
	/**
	 * Places the cursor on the selected slot and shows that weapon's name and details, or clears
	 * the text for an empty slot or BACK.
	 */
	private void setCurrentPosition() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		switch (menuOption) {
			case PRIMARY_WEAPON:
				currentTilePosition.setX(primaryWeaponPosition.get(selected).getX());
				currentTilePosition.setY(primaryWeaponPosition.get(selected).getY());
				
				ArrayList<Weapon> weaponList = gamePlayer.getInventory().getWeaponList();
				
				if(selected < weaponList.size()) {
					Weapon weapon = weaponList.get(selected); 
					header.setText(weapon.getName());
					description.setText(weapon.getWeaponDetails());
				}
				else {
					header.setText("");
					description.setText("");
				}
				break;
			case SECONDARY_WEAPON:
				currentTilePosition.setX(secondaryWeaponPosition.get(selected).getX());
				currentTilePosition.setY(secondaryWeaponPosition.get(selected).getY());

				ArrayList<Weapon> secondaryWeaponList = gamePlayer.getInventory().getExtraWeaponList();
				
				if(selected < secondaryWeaponList.size()) {
					Weapon weapon = secondaryWeaponList.get(selected); 
					header.setText(weapon.getName());
					description.setText(weapon.getWeaponDetails());
				}
				else {
					header.setText("");
					description.setText("");
				}
				break;
			case BACK:
				selected = 0;
				currentTilePosition.setX(backPosition.getX());
				currentTilePosition.setY(backPosition.getY());
				
				header.setText("");
				description.setText("");
				break;
		}
	}
	
	/**
	 * Removing starts a fade-out, and removal is flagged once opacity reaches 0. Clearing the flag
	 * reopens the menu, fades it in and puts the cursor back on primary slot 0.
	 */
	@Override
	public void setRemove(boolean remove) {
		
		if(remove) {
			menuState = MenuState.OUT;
			toOpacity = 0;
		}
		else {
			super.setRemove(remove);
			menuOption = MenuOption.PRIMARY_WEAPON;
			selected = 0;
			menuState = MenuState.IN;
			toOpacity = 1;
			setCurrentPosition();
		}
	}

	/**
	 * IN sets the fade-in target for one frame, NORMAL accepts input, and OUT fades out and then
	 * flags removal.
	 */
	private enum MenuState
	{
		IN,
		NORMAL,
		OUT,
	}
	
	/**
	 * Says which group selected indexes into; BACK means the back button, with selected held at 0.
	 */
	private enum MenuOption
	{
		PRIMARY_WEAPON,
		SECONDARY_WEAPON,
		BACK,
	}
}
