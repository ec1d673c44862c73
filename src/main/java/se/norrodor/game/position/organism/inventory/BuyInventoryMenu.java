/*
 * Runs a shop screen in which the player buys items from a given inventory with coins, using
 * either keys or touch. move() is called before print() each frame: it reads touch input first,
 * then keys for the current MenuState, scrolls the grid and refreshes the name and details texts
 * for the selected item. print() draws a grid of at most five columns by three rows, starting at
 * the row in notch, plus price labels and a back button. Leaving hands control to the interact
 * object's dialog at its "buy_done" key and marks this menu for removal.
 */
package se.norrodor.game.position.organism.inventory;

import java.util.ArrayList;
import java.util.HashMap;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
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

public class BuyInventoryMenu extends InventoryMenu {

	/**
	 * Grid columns per row; the touch code also hard-codes 5 and five 0.2-wide column bands, so
	 * these must change together.
	 */
	private static int MENU_OBJECT_WIDTH = 5;
	private static int MENU_OBJECT_HEIGHT = 3;

	private ElfText detailsText;
	private ElfText nameText;
	private Animation menu;
	private Animation selectBackground;
	private Animation back;
	private InteractObject interactObject;
	private BasicPosition weaponPosition;
	private BasicPosition backPosition;
	private MenuState state;
	/**
	 * Index into the inventory's item list, or a 0/1 value while in LEAVE state; -1 when the item
	 * list is empty.
	 */
	private int selected;
	/**
	 * First grid row currently drawn; item index notch * MENU_OBJECT_WIDTH is drawn top-left.
	 */
	private int notch;
	/**
	 * Per-index caches filled lazily by getforegroundAnimation and getPriceText, so texts and
	 * animations are reused each frame instead of created anew.
	 */
	private ArrayList<Animation> priceForeground;
	private ArrayList<ElfText> priceList;
	private ElfText header;

	public BuyInventoryMenu(Inventory inventory, InteractObject interactObject, Game game) {
		super(inventory, InventoryMenuType.BUY_INVENTORY, game);
		this.interactObject = interactObject;
		state = MenuState.SELECT_ITEM;
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		menu = getGame().getAnimation(153, 168, 0, 0, 1, 1, getGame().getImage(ImageParameters.INVENTORY_TILE01));
		selectBackground = getGame().getAnimation(25, 24, 0, 169, 1, 1, getGame().getImage(ImageParameters.INVENTORY_TILE01));
		back = getGame().getAnimation(17, 20, 186, 0, 2, 1, getGame().getImage(ImageParameters.INVENTORY_TILE02));
	}

	private void setProperties() {
		priceForeground = new ArrayList<Animation>();
		priceList = new ArrayList<ElfText>();
		detailsText = getGame().getText(FontType.SMALL_FONT, 140);
		nameText = getGame().getText(FontType.SMALL_FONT, 140);
		weaponPosition = new BasicPosition(0, 0, 137, 78);
		backPosition = new BasicPosition(0, 0, 17, 20);
		header = getGame().getText(getGame().getLocalization("buy-inventory-menu-header"), FontType.NORMAL_FONT, -1, true);
		setBasicPosition();
	}

	/**
	 * Places the touch areas at the same offsets from the centred menu that print uses;
	 * weaponPosition (8, 40) matches the item grid origin in printItems, so both must change
	 * together.
	 */
	private void setBasicPosition() {
		int x = LogicSwitch.GAME_WIDTH / 2 - menu.getWidth() / 2;
		int y = LogicSwitch.GAME_HEIGHT / 2 - menu.getHeight() / 2;

		weaponPosition.setX(x + 8);
		weaponPosition.setY(y + 40);

		backPosition.setX(x + 140);
		backPosition.setY(y + 156);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();

		int x = LogicSwitch.GAME_WIDTH / 2 - menu.getWidth() / 2;
		int y = LogicSwitch.GAME_HEIGHT / 2 - menu.getHeight() / 2;
		draw.drawImage(menu, x, y, false);

		header.print(menu.getWidth() / 2 + x - header.getWidth() / 2, y + 10);

		printItems(x, y);
		printLeave();
	}

	private void printLeave() {
		Draw draw = getGame().getDraw();
		int x = (int) backPosition.getX();
		int y = (int) backPosition.getY();
		draw.drawImage(back, x, y, false);
	}

	private void printItems(int x, int y) {
		Draw draw = getGame().getDraw();
		ArrayList<Item> itemList = getInventory().getItemList();
		// Starts at the first item of the top visible row, e.g. notch 1 gives index 5.
		int nextItem = notch * MENU_OBJECT_WIDTH;
		int itemCount = itemList.size();
		int cnt = notch * MENU_OBJECT_WIDTH;
		int yShift = 0;
		x += 8;
		y += 40;
		for (int i = 0; i < MENU_OBJECT_HEIGHT; i++) {
			int xShift = 0;
			for (int j = 0; j < MENU_OBJECT_WIDTH; j++) {
				// This break leaves only the current row; later rows also break at once because
				// cnt stays past the end.
				if (cnt >= itemCount) {
					break;
				}
				Item item = itemList.get(cnt);
				if (cnt == selected && state == MenuState.SELECT_ITEM) {
					draw.drawImage(selectBackground, x + xShift, y + yShift, false);
				}
				item.displayPrint(x + xShift, y + yShift);

				String amount;
				draw.setOpacity(1f);
				Animation foreground = getforegroundAnimation(cnt);
				ElfText t = null;
				// Items that are sold out or not for sale show the localized "out" label in place
				// of a price.
				if (item.getCount() > 0 && item.isBuyable()) {
					amount = "" + item.getValue();
				} else {
					amount = getGame().getLocalization("buy-inventory-menu-out");
				}

				t = getPriceText(cnt, amount);

				// The price strip is aligned to the bottom of the cell, with the price text
				// centred under it.
				draw.drawImage(foreground, x + xShift, y + yShift + selectBackground.getHeight() - foreground.getHeight(), false);
				t.print(x + xShift + selectBackground.getWidth() / 2 - t.getWidth() / 2 + 1, y + yShift + selectBackground.getHeight());

				cnt++;
				// Cells are laid out at the selection background's size plus a 3-pixel gap in both
				// directions.
				xShift += selectBackground.getWidth() + 3;
			}
			yShift += selectBackground.getHeight() + 3;
		}
		if (state == MenuState.SELECT_ITEM) {
			printDetails(x - 8, y - 40);
		}
	}

	private void printDetails(int x, int y) {
		if (selected < 0 || selected >= getInventory().getItemList().size()) {
		} else {
			nameText.print(x + 76 - nameText.getWidth() / 2, y + 131);
			detailsText.print(x + 6, y + 145);
		}
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		getGame().getController().setVisible(false);

		// Keeps the player in the INVENTORY action state while the shop is open, but leaves
		// SHOW_OBJECT alone.
		if (gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.INVENTORY && gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.SHOW_OBJECT) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INVENTORY);
		}

		// Touch is handled before keys, so a touch selection is then subject to the key handling
		// and clamping in the same frame.
		checkTouchEvent();

		switch (state) {
			case SELECT_ITEM:
				moveItemSelect();
				break;
			case LEAVE:
				moveBackSelect();
				break;
		}

		// Scroll so the selected row is one of the MENU_OBJECT_HEIGHT rows drawn.
		if (selected / MENU_OBJECT_WIDTH >= notch + MENU_OBJECT_HEIGHT) {
			// For example selected 17 is row 3; with notch 0 that is past the last drawn row 2, so
			// notch becomes 3 - 3 + 1 = 1.
			notch = selected / MENU_OBJECT_WIDTH - MENU_OBJECT_HEIGHT + 1;
		} else if (selected / MENU_OBJECT_WIDTH < notch) {
			notch = selected / MENU_OBJECT_WIDTH;
		}

		if (selected < 0 || selected >= getInventory().getItemList().size()) {

		} else {
			// Name and details are refreshed every frame so the texts always follow the current
			// selection.
			Item item = getInventory().getItemList().get(selected);
			String details = item.getItemDetails();
			String name = item.getItemName();

			detailsText.setText(details.toUpperCase());
			nameText.setText(name.toUpperCase());
		}
	}

	private void checkTouchEvent() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		HashMap<Integer, BasicPosition> screenTouch = keyInput.getScreenTouch();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		ArrayList<Item> itemList = getInventory().getItemList();

		// A touch inside the item area yields a position whose xSpeed and ySpeed values are split
		// into bands to pick a cell.
		BasicPosition finger = NumberUtil.getPart(weaponPosition, screenTouch);
		if (finger != null) {
			// The touched part of the item area is mapped to a grid column and row
			int x;
			int y;
			// Five bands of 0.2 pick the column and three bands of about a third pick the row;
			// e.g. xSpeed 0.5, ySpeed 0.7 with notch 1 gives x 2, y 2 and selected 5 + 10 + 2 =
			// 17.
			if (finger.getxSpeed() <= 0.2) {
				x = 0;
			} else if (finger.getxSpeed() <= 0.4) {
				x = 1;
			} else if (finger.getxSpeed() <= 0.6) {
				x = 2;
			} else if (finger.getxSpeed() <= 0.8) {
				x = 3;
			} else {
				x = 4;
			}

			if (finger.getySpeed() < 0.34) {
				y = 0;
			} else if (finger.getySpeed() < 0.67) {
				y = 1;
			} else {
				y = 2;
			}
			int lastSelected = selected;
			selected = notch * 5 + y * 5 + x;
			// A first tap on a cell only selects it with a pop sound; a second tap on the same
			// cell attempts the purchase.
			if (selected >= itemList.size() || selected <= -1 || lastSelected != selected) {
				getGame().addSound(SoundEffectParameters.STONE_POP);
			} else {
				Item item = itemList.get(selected);
				if (item == null) {
					getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
				} else if (!item.isBuyable()) {
					getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
				} else if (item.getValue() <= gamePlayer.getInventory().getCoins()) {
					item.itemPickUpEffect();
					gamePlayer.getInventory().addCoins(-item.getValue());
					getGame().addSound(SoundEffectParameters.CASH_REGISTER);
				} else {
					getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
				}
			}
			// Touch handling clears all pressed keys, so the key handlers below see no press in a
			// frame that had an item touch.
			keyInput.unpressAllKeys();
		}

		// Touching the back button leaves the shop the same way as confirming in LEAVE state.
		if (Collision.hitCheck(backPosition, screenTouch)) {
			getGame().addSound(SoundEffectParameters.SWITCH);
			setRemove(true);
			getGame().getDialogPrompt().setInteractObject(interactObject);
			getGame().getCurrentGame().getDialogMap(interactObject.getDialogParameter()).setCurrentKey("buy_done");
			interactObject.interact(getGame().getGamePlayer(), true);

			// State and back frame are reset so the menu opens in item selection if it is shown
			// again.
			state = MenuState.SELECT_ITEM;
			back.setFirstFrame();
		}
	}

	private void moveItemSelect() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		ArrayList<Item> itemList = getInventory().getItemList();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// The item is read before the selection moves, so fire in this frame acts on the item
		// selected at the start of the frame.
		int totalWeapons = itemList.size();
		Item item;
		if (selected > -1 && selected < itemList.size()) {
			item = itemList.get(selected);
		} else {
			item = null;
		}

		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			getGame().addSound(SoundEffectParameters.STONE_POP);
			if (selected >= MENU_OBJECT_WIDTH) {
				selected -= MENU_OBJECT_WIDTH;
			}
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			getGame().addSound(SoundEffectParameters.STONE_POP);
			// Pressing down on the bottom row moves focus to the back button instead of wrapping.
			if (selected + MENU_OBJECT_WIDTH < itemList.size()) {
				selected += MENU_OBJECT_WIDTH;
			} else {
				state = MenuState.LEAVE;
				back.setLastFrame();
				if (selected % 4 <= 1) {
					selected = 0;
				} else {
					selected = 1;
				}
			}
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
			getGame().addSound(SoundEffectParameters.STONE_POP);
			selected--;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
			getGame().addSound(SoundEffectParameters.STONE_POP);
			selected++;
		}

		// Clamps left/right and other moves to the list; with an empty list selected ends at -1,
		// which the range checks elsewhere treat as no selection.
		if (selected >= totalWeapons) {
			selected = totalWeapons - 1;
		} else if (selected < 0) {
			selected = 0;
		}

		if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP) && item != null) {
			if (!item.isBuyable()) {
				getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
			} else if (item.getValue() <= gamePlayer.getInventory().getCoins()) {
				// Buy item
				item.itemPickUpEffect();
				gamePlayer.getInventory().addCoins(-item.getValue());
				getGame().addSound(SoundEffectParameters.CASH_REGISTER);
			} else {
				getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
			}
		}
		// Keys are consumed every frame so one press acts only once.
		keyInput.unpressAllKeys();
	}

	private void moveBackSelect() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			getGame().addSound(SoundEffectParameters.STONE_POP);
			state = MenuState.SELECT_ITEM;
			back.setFirstFrame();
			ArrayList<Item> itemList = getInventory().getItemList();
			// Going up from the back button selects the last item in the list.
			selected = itemList.size() - 1;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
			getGame().addSound(SoundEffectParameters.SWITCH);
			setRemove(true);
			getGame().getDialogPrompt().setInteractObject(interactObject);
			getGame().getCurrentGame().getDialogMap(interactObject.getDialogParameter()).setCurrentKey("buy_done");
			interactObject.interact(getGame().getGamePlayer(), true);

			state = MenuState.SELECT_ITEM;
			back.setFirstFrame();
		}
		keyInput.unpressAllKeys();
	}

	private Animation getforegroundAnimation(int cnt) {
		// Grows the cache until index cnt exists, so items reached by scrolling get their own
		// animation.
		while (cnt >= priceForeground.size()) {
			priceForeground.add(getGame().getAnimation(25, 7, 58, 211, 1, 1, getGame().getImage(ImageParameters.INVENTORY_TILE01)));
		}
		return priceForeground.get(cnt);
	}

	private ElfText getPriceText(int cnt, String amount) {
		// Same lazy growth as the foreground cache; the text object at each index is reused and
		// only its string changes.
		while (cnt >= priceList.size()) {
			ElfText text = getGame().getText(FontType.SMALL_FONT, -1);
			priceList.add(text);
		}
		ElfText text = priceList.get(cnt);
		text.setText(amount);
		return text;
	}

	private enum MenuState {
		SELECT_ITEM, LEAVE
	}

}
