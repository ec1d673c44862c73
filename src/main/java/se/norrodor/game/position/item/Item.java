package se.norrodor.game.position.item;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.Logger;

/**
 * This class represents items.
 * 
 */
public abstract class Item extends Position implements MovePrintObject {
	/**
	 * The duration when it's not possible to pick up the item.
	 */
	public static final int ITEM_DURATION = 150;

	/**
	 * Fade step per tick once the duration has run out. Opacity 1 needs about 100 ticks to drop
	 * below 0 and get the item removed.
	 */
	private static final float OPACITY_RATE = 0.01f;

	private Animation displayAnimation;
	private ItemIdentifier identifier;
	private int pickUpDuration;
	private Animation starBackground;
	private ItemAccount itemAccount;
	private int maxCount;
	// The amount that an item gives you when you picks it up. Like a bullet container
	// that you get two bullets from.
	private int refillCount;

	private final ItemType type;
	private final Game game;

	private int duration;
	private float opacity;

	private int value;
	private long score; // This is the score this items gives when you pick it up.

	private boolean init;

	/**
	 * Initializes a new item.
	 * 
	 * @param pos
	 *          the position
	 * @param itemType
	 *          the item type
	 * @param refillCount
	 *          the refillCount
	 * @param value
	 *          the value of the item
	 * @param g
	 *          the game
	 */
	public Item(Position pos, ItemType itemType, int refillCount, int value, Game g) {
		// Order matters. maxCount is assigned before the first setCount, and game is assigned
		// before setAnimation, which reads it.
		setPosition(pos);
		itemAccount = new ItemAccount(itemType);
		maxCount = 1;
		this.refillCount = refillCount;
		// With maxCount 1, the count is clamped to [0, 1], so a new item starts with a count of 1.
		itemAccount.setCount(1, maxCount);
		type = itemType;
		game = g;
		// -1 means no time limit, and tickDuration does nothing. Any other value starts a
		// countdown followed by a fade.
		duration = -1;
		opacity = 1;
		this.value = value;
		// The score starts equal to the value and only differs after setScore.
		score = value;
		setAnimation();
		setProperties();
		
		// Set only after the animations and properties exist, so isInit is false while the
		// constructor is still running.
		init = true;
	}

	private void setAnimation() {
		starBackground = game.getAnimation(20, 20, 133, 160, 6, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
		// Item cells are 25x24 pixels, picked by the type's column and row. For example, LASER_GUN
		// (9, 2) starts at x 225, y 48.
		displayAnimation = game.getAnimation(25, 24, type.getColumn() * 25, type.getRow() * 24, 1, 1, getGame().getImage(
				ImageParameters.ITEM_IMAGE_TILE01));
	}

	private void setProperties() {
		setBounce(0.9);
	}

	protected boolean isInit() {
		return init;
	}

	protected void setInit(boolean init) {
		this.init = init;
	}

	/**
	 * Returns null for NOTHING and for any type without a case, such as CHOP_TREE or STONE, so
	 * callers must check. Only HP_UP receives args.
	 */
	public static final Item getNewItem(ItemType itemType, Position pos, String args, Game g) {
		Item i = null;
		switch (itemType) {
		case MACHINEGUN_BULLET:
			i = (new MachinegunAmmoItem(pos, g));
			break;
		case SHOTGUN_BULLET:
			i = (new ShotgunAmmoItem(pos, g));
			break;
		case FAIRY_ITEM:
			i = (new FairyItem(pos, g));
			break;
		case GREEN_GLOBE:
			i = (new GreenGlobeItem(pos, g));
			break;
		case SWORD:
			i = (new SwordItem(pos, g));
			break;
		case BAG_ITEM:
			i = (new BagItem(pos, g));
			break;
		case COIN:
		case COIN_SILVER:
		case COIN_GOLD:
			i = (new CoinItem(pos, itemType, g));
			break;
		case NOTHING:
			break;
		case NET_ITEM:
			i = (new NetItem(pos, g));
			break;
		case GUN_ITEM:
			i = (new GunItem(pos, g));
			break;
		case GUN_AMMO_ITEM:
			i = (new GunAmmoItem(pos, g));
			break;
		case HEALTH_SMALL:
		case HEALTH_MEDIUM:
		case HEALTH_LARGE:
			i = (new HealthItem(pos, g, itemType));
			break;
		case EXTRA_LIFE:
			i = (new ExtraLifeItem(pos, g));
			break;
		case STAMINA_FRUIT_LARGE:
			i = (new StaminaFruitItem(pos, g, itemType));
			break;
		case STAMINA_FRUIT_SMALL:
			i = (new StaminaFruitItem(pos, g, itemType));
			break;
		case SMALL_COIN_GOLD:
		case SMALL_COIN_SILVER:
		case SMALL_COIN_BRONZE:
			i = (new SmallCoinsItem(pos, g, itemType));
			break;
		case JUMP_ITEM:
			i = (new JumpItem(pos, g));
			break;
		case KEY_ITEM:
			i = (new KeyItem(pos, g));
			break;
		case SPACE_ITEM:
			i = (new SpaceWeaponItem(pos, g));
			break;
		case MACHINE_GUN:
			i = (new MachinegunItem(pos, g));
			break;
		case FLAMETHROWER_AMMO:
			i = (new FlamethrowerAmmoItem(pos, g));
			break;
		case BAZOOKA_AMMO:
			i = (new BazookaAmmoItem(pos, g));
			break;
		case PLASMA_AMMO:
			i = (new PlasmaAmmoItem(pos, g));
			break;
		case GRENADE_AMMO_ITEM:
			i = (new GrenadeAmmoItem(pos, g));
			break;
		case KNIFE:
			i = (new KnifeItem(pos, g));
			break;
		case HP_UP:
			i = (new HPUPItem(pos, g, args));
			break;
		case SHOTGUN:
			i = (new ShotgunItem(pos, g));
			break;
		case PLASMA_GUN:
			i = (new PlasmaGunItem(pos, g));
			break;
		case FLAME_THROWER:
			i = (new FlameThrowerItem(pos, g));
			break;
		case LASER_GUN:
			LaserGunItem laserGun = new LaserGunItem(pos, g);
			i = laserGun;
			// Set after construction, so it overrides whatever the LaserGunItem constructor chose.
			laserGun.setAnimate(false);
			break;
		case LASER_GUN_AMMO:
			i = (new LaserGunAmmoItem(pos, g));
			break;
		case BAZOOKA:
			i = (new BazookaItem(pos, g));
			break;
		case PORRIGE_STRAW:
			i = (new PorrigeStrawItem(pos, g));
			break;
		case ACID_AMMO:
			i = (new AcidAmmoItem(pos, g));
			break;
		case GEM_PURPLE:
			i = (new GemPurpleItem(pos, g));
			break;
		case GEM_GREEN:
			i = (new GemGreenItem(pos, g));
			break;
		case DIAMOND:
			i = (new DiamondItem(pos, g));
			break;
		case SPACESHIP_PART:
			i = (new SpaceshipPartItem(pos, g));
			break;
		case ACID_GUN:
			i = (new AcidGunItem(pos, g));
			break;
		default:
			break;
		}

		return i;
	}

	@Override
	public final void displayPrint(int changedX, int changedY) {
		Draw d = getGame().getDraw();
		d.drawImage(displayAnimation, changedX, changedY, false);
	}

	public int getCount() {
		return itemAccount.getCount();
	}

	public void addCount(int addition) {
		itemAccount.addCount(addition, maxCount);
	}

	public void setCount(int count) {
		itemAccount.setCount(count, maxCount);
	}

	public void printStar(int changedX, int changedY) {
		Draw d = getGame().getDraw();
		// Opacity on the shared Draw is restored to 1 afterwards so later drawings are not faded.
		d.setOpacity((float) 0.5);
		d.drawImageZoom(starBackground, changedX, changedY, false, 1.5);
		d.setOpacity((float) 1);
	}

	@Override
	public abstract void print();

	@Override
	public abstract void move();

	public boolean intersects(Position player) {
		// The ?: applies to the whole && chain. The collision test only runs with a live player,
		// the item on screen and no pick-up delay left.
		return getGame().getGamePlayer().isAlive() && isOnScreen(getGame().getLevel()) && pickUpDuration <= 0 ? Collision
				.hitCheck(player, this) : false;
	}

	/**
	 * Items more than 50 beyond the screen neither move nor count down their pick-up delay, but
	 * they are still removed when flagged.
	 */
	public static void moveList(ArrayList<Item> itemList) {
		for (int i = 0; i < itemList.size(); i++) {
			Item item = itemList.get(i);

			// move only if item is near the screen
			if (item.isNearScreen(item.getGame().getLevel(), 50)) {
				item.move();
				item.moveStandard();
			}
			if (item.isRemove()) {
				itemList.remove(i);
				// Steps back after removal so the element that shifted into slot i is not skipped.
				i--;
			}
		}
	}

	public void moveStandard() {
		// The delay never goes below 0, so a later setPickUpDuration starts from a clean value.
		pickUpDuration--;
		if (pickUpDuration < 0)
			pickUpDuration = 0;
		starBackground.step();
	}

	public static void printList(ArrayList<Item> itemList) {
		for (Item a : itemList) {
			a.print();
		}
	}

	public Game getGame() {
		return game;
	}

	/**
	 * Writes "TYPE&x&y&moveScreenX&moveScreenY&left[&identifier]", with left as 1 or 0. The field
	 * order must match getItemFromString.
	 */
	public static final String getFileString(Item i) {
		StringBuilder sb = new StringBuilder();
		boolean left = (i.isLooksLeft()) ? true : false;
		sb.append(i.getItemType());
		sb.append("&");
		sb.append(i.getX());
		sb.append("&");
		sb.append(i.getY());
		sb.append("&");
		sb.append(i.getMoveScreenX());
		sb.append("&");
		sb.append(i.getMoveScreenY());
		sb.append("&");
		sb.append(((left) ? 1 : 0));
		if (i.getItemIdentifier() != null) {
			sb.append("&");
			sb.append(i.getItemIdentifier().name());
		}
		return sb.toString();
	}

	/**
	 * This method will create an item based on the string sent. The string has to
	 * follow the structure written by getFileString; with fewer than six fields
	 * null is returned.
	 * 
	 * @param stringItem	the string construction
	 * @param game			the game
	 * @return				the item
	 */
	public static final Item getItemFromString(String stringItem, Game game) {
		String[] split = stringItem.split("&");

		if (split.length < 6) {
			return null;
		} else {
			Position p = new Position();
			// An unknown type name makes valueOf throw. Non-numeric x, y or move fields make the
			// parse calls throw, and this method catches neither.
			ItemType type = ItemType.valueOf(split[0]);
			int x = Integer.parseInt(split[1]);
			int y = Integer.parseInt(split[2]);
			double moveScreenX = Double.parseDouble(split[3]);
			double moveScreenY = Double.parseDouble(split[4]);
			// Only the exact text "1" means looking left. Anything else means right.
			boolean looksLeft = (split[5].equals("1")) ? true : false;
			String target = null;
			p.setX(x);
			p.setY(y);
			p.setMoveScreenX(moveScreenX);
			p.setMoveScreenY(moveScreenY);
			p.setLooksLeft(looksLeft);
			// The optional seventh field, written as the identifier name, is passed to getNewItem
			// as args.
			if (split.length > 6) {
				target = split[6];
			}
			return getNewItem(type, p, target, game);
		}
	}

	public abstract void itemPickUpEffect();

	/**
	 * Returns the item type.
	 * 
	 * @return the item type
	 */
	public ItemType getItemType() {
		return type;
	}

	/**
	 * Sets the pick up duration.
	 * 
	 * @param duration
	 *          the duration
	 */
	public void setPickUpDuration(int duration) {
		this.pickUpDuration = duration;
	}

	/**
	 * Returns the opacity of the item.
	 *
	 * @return the opacity
	 */
	public float getOpacity() {
		return opacity;
	}

	/**
	 * Returns the duration.
	 * 
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}

	public void tickDuration() {
		// Once the countdown reaches 0 it stays there, and every further tick fades the item by
		// OPACITY_RATE.
		if (duration != -1) {
			duration--;
			if (duration <= 0) {
				duration = 0;
				tickOpacity();
			}
		}
	}

	public void tickOpacity() {
		opacity -= OPACITY_RATE;
		// Opacity is clamped at 0 and the item is flagged for removal in the same step, so fading
		// ends exactly once.
		if (opacity < 0) {
			opacity = 0;
			setRemove(true);
		}
	}

	/**
	 * Returns the message to be displayed when looking at an item in a shop.
	 * 
	 * @return the message
	 */
	public abstract String getItemDetails();

	/**
	 * Returns the name of the item.
	 * 
	 * @return the name
	 */
	public abstract String getItemName();

	/**
	 * Returns if the item is buyable in a store.
	 * 
	 * @return if the item can be bought
	 */
	public abstract boolean isBuyable();

	/**
	 * Sets the duration for the item. When it has run out the item fades away.
	 * 
	 * @param duration the duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Sets the opacity of the item.
	 * 
	 * @param opacity the opacity
	 */
	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	@Override
	public abstract Animation getCorrectAnimation();

	@Override
	public int getPrintOrder() {
		return 1;
	}

	@Override
	public Animation getDisplayAnimation() {
		return displayAnimation;
	}

	public String itemToString() {
		return itemAccount.itemToString();
	}

	public void setItemFromString(String inputString) {
		// Expects "TYPE,count" as written by itemToString. The type part is ignored and the count
		// is clamped to [0, maxCount]. Input without a comma throws.
		String[] arr = inputString.split(",");
		itemAccount.setCount(Integer.parseInt(arr[1]), maxCount);
	}

	public ItemIdentifier getItemIdentifier() {
		return identifier;
	}

	public void setItemIdentifier(ItemIdentifier itemIdentifier) {
		this.identifier = itemIdentifier;
	}

	protected void setItemIdentifierFromString(String id) {

		// Null or blank ids are ignored. An unknown name is logged and leaves the current
		// identifier unchanged.
		if (id != null && id.trim().length() > 0) {
			try {
				this.identifier = ItemIdentifier.valueOf(id);
			} catch (Exception e) {
				Logger.error("Couldn't parse ItemIdentifier: " + id, e);
			}
		}

	}

	protected void checkIdentifier() {
		// If the item does have an Item Identifier and this identifier is already
		// present, then remove this item!
		if (getItemIdentifier() != null && getGame().getCurrentGame().hasItem(getItemIdentifier())) {
			setRemove(true);
		}
	}

	public ItemAccount getItemAccount() {
		return itemAccount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		// The current count is not reclamped, so lowering the maximum only affects later setCount
		// and addCount calls.
		this.maxCount = maxCount;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getRefillCount() {
		return refillCount;
	}

	public void setRefillCount(int refillCount) {
		this.refillCount = refillCount;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

}
