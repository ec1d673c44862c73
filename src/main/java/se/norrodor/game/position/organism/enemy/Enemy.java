/*
 * Base class for enemy organisms. Each instance rolls a random loot list when built, checks the
 * player's bullets against its rectangle, applies damage according to the bullet's pain kind, and
 * hurts the player on overlap. Static helpers build subclasses from a type or from a saved
 * "&"-separated string, and write that string back out. moveList and printList drive every enemy
 * each frame; moveList drops enemies flagged for removal and counts each one as a kill. Subclasses
 * supply movement, drawing, images and the death action.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.moving_object.LeafMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.settings.GraphicsType;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public abstract class Enemy extends Organism implements MovePrintObject {

	/**
	 * Filled once by setItemDrop from each constructor; stays empty in level-editor mode, so
	 * dropItem then adds nothing.
	 */
	private ArrayList<Item> itemDrop;
	private double pain;
	/**
	 * Stays 0 unless setScore gets a positive value; setHurt adds it to the player's account when
	 * the enemy dies.
	 */
	private int score;
	private final EnemyType type;
	/**
	 * hasLeaf gates addLeaf, so leaf effects appear only after setLeaf(true); both flags start
	 * false.
	 */
	private boolean hasLeaf, isSwim;
	/**
	 * Only the four-argument constructor sets this; otherwise it is null, and getFileString then
	 * writes six fields instead of seven.
	 */
	private String extra;
	
	/**
	 * setPosition runs before setItemDrop because setItemDrop passes this enemy to
	 * Item.getNewItem.
	 */
	public Enemy(Game game, Position p, EnemyType type, String extra) {
		super(game);
		this.type = type;
		setPosition(p);
		hasLeaf = false;
		isSwim = false;
		this.extra = extra;
		setItemDrop();
	}
	
	public Enemy(Game game, Position p, EnemyType type) {
		super(game);
		this.type = type;
		setPosition(p);
		hasLeaf = false;
		isSwim = false;
		setItemDrop();
	}
	
	/**
	 * Rolls 2 to 5 items, since nextInt(4) gives 0..3 and 2 is added. Each item draws one double
	 * against cumulative thresholds: below 0.005 gives health (0.5%), up to 0.1 stamina (9.5%), up
	 * to 0.15 gold (5%), up to 0.3 silver (15%), and the rest bronze (70%). For example, a roll of
	 * 0.12 misses the first two thresholds and yields a gold coin.
	 */
	private void setItemDrop() {
		itemDrop = new ArrayList<Item>();
		
		// Do not add items when running level editor
		if(!(getGame().isLogic(Logic.CREATE_LEVEL_EDITOR))) {
			int r = getGame().getRandom().nextInt(4)+2;
			for(int i = 0; i < r; i++) {
				ItemType itemType;
				double chance = getGame().getRandom().nextDouble();
				if(chance < 0.005) {
					itemType = ItemType.HEALTH_SMALL;
				} else if(chance < 0.1) {
					itemType = ItemType.STAMINA_FRUIT_SMALL;
				} else if(chance < 0.15) {
					itemType = ItemType.SMALL_COIN_GOLD;
				} else if(chance < 0.3) {
					itemType = ItemType.SMALL_COIN_SILVER;
				} else {
					itemType = ItemType.SMALL_COIN_BRONZE;
				}
				
				Item item = Item.getNewItem(itemType, this, null, getGame());
				item.setGravity(true);
				itemDrop.add(item);
			}
		}
	}
	
	/**
	 * Zero or negative values are ignored, so the previous score is kept.
	 */
	public void setScore(int score) {
		if(score > 0) {
			this.score = score;
		}
	}
	
	public int getScore() {
		return score;
	}
	
	/**
	 * Moves each prepared item to the enemy's current position before launching it. The x speed is
	 * 1 - 2r, a value in (-1, 1]; r = 0.25 gives 0.5. The y speed is -4r - 4, a value in (-8, -4];
	 * r = 0.5 gives -6.
	 */
	public final void dropItem(Bullet b) {
		for(Item item: itemDrop) {
			item.setPosition(this);
			double xSpeed = (1d - (2d*getGame().getRandom().nextDouble()));
			item.setxSpeed(xSpeed);
			item.setySpeed((getGame().getRandom().nextDouble() * -4d) - 4d);
			item.setInAir(true);
			item.setDuration(150);
			
			getGame().addItem(item);
		}
	}

	public EnemyType getEnemyType() {
		return type;
	}
	
	// So that bullets and enemies can set if they have leafs - will be used if they explode,
	//  bleed and such
	public void setLeaf(boolean hasLeaf) {
		this.hasLeaf = hasLeaf;
	}
	
	public abstract void deathAction(Bullet b);
	public abstract Animation getCorrectAnimation();
	public abstract ElfImage getCorrectImage();
	public abstract void move();
	public abstract void print();
	public abstract void enemyHitPlayer();

	public ArrayList<Bullet> bulletHitEnemy() {
		return bulletHit();
	}
	
	
	/**
	 * Runs only while the enemy is alive and on screen. It walks the player's bullet list by index
	 * and skips any pair where either rectangle is null. It returns the bullets that struck the
	 * enemy, each after its hit action has run.
	 */
	public ArrayList<Bullet> bulletHit() {
		ArrayList<Bullet> bulletList = new ArrayList<Bullet>();
		
		if(isAlive() && isOnScreen(getGame().getLevel())) {
			ArrayList<Bullet> bList = getGame().getGamePlayerBulletList();
			
			for(int i = 0; i < bList.size(); i++) {
				Bullet b = bList.get(i);
				Rectangle r1 = b.getRectangle();
				Rectangle r2 = getRectangle();
				
				if(r1 != null && r2 != null) {
					// Skip bullets already marked for removal
					if(!(b.isRemove()) && Collision.hitCheck(r1, r2)) {
						// Alive is checked again because an earlier bullet in this same loop may
						// have killed the enemy; later overlapping bullets are then left
						// untouched.
						if(isAlive()) {
							setHurt(b);
							b.bulletHitAction(this);
							bulletList.add(b);
						}
					}
				}
			}
		}
		return bulletList;
	}
	
	public double getPain() {
		return pain;
	}

	public void setPain(double pain) {
		this.pain = pain;
	}
	
	/**
	 * These overloads default to NORMAL_HIT and use the enemy itself as the hit area.
	 */
	public void enemyHitPlayer(double pain) {
		enemyHitPlayer(pain, ObjectPain.NORMAL_HIT);
	}
	
	public void enemyHitPlayer(double pain, ObjectPain objectPain) {
		enemyHitPlayer(pain, objectPain, this);
	}
	
	/**
	 * p supplies the rectangle tested against the player, so a subclass can use a separate hitbox.
	 * The enemy's own x speed is passed to the player's setHurt.
	 */
	public void enemyHitPlayer(double pain, ObjectPain objectPain, Position p) {
		
		if(isAlive() && isOnScreen(getGame().getLevel())) {
			GamePlayer gamePlayer = getGame().getGamePlayer();			
			Rectangle r1 = gamePlayer.getRectangle();
			Rectangle r2 = p.getRectangle();
			boolean hit = Collision.hitCheck(r1, r2);
			if(hit) {
				gamePlayer.setHurt(pain, objectPain, getxSpeed());
			}
		}
	}
	
	
	/**
	 * Indexes EnemyType by ordinal. Out-of-range values return null instead of throwing. Note that
	 * the argument order differs from the enum overload.
	 */
	public static final Enemy getNewEnemy(int type, Position p, String extra, Game game) {
		Enemy newEnemy = null;
		
		if(EnemyType.values().length > type && type >= 0) {
			newEnemy = getNewEnemy(EnemyType.values()[type], p, game, extra);
		}
		return newEnemy;
	}
	
	/**
	 * Only a few types pass extra to their constructor; the rest ignore it. A type without a case
	 * yields null.
	 */
	public static final Enemy getNewEnemy(EnemyType type, Position p, Game game, String extra) {
		Enemy newEnemy;
		switch(type) {
		case ENEMY001:
		    newEnemy = new Enemy001(p, game);
			break;
		case ENEMY002:
			newEnemy = new Enemy002(p, game);
			break;
		case ENEMY003:
		    newEnemy = new Enemy003(p, game);
			break;
		case ENEMY004:
			newEnemy = new Enemy004(p, game);
			break;
		case ENEMY005:
			newEnemy = new Enemy005(p, game);
			break;
		case ENEMY006:
			newEnemy = new Enemy006(game, p);
			break;
		case ENEMY007:
			newEnemy = new Enemy007(game, p);
			break;
		case ENEMY008:
			newEnemy = new Enemy008(game, p);
			break;
		case ENEMY009:
			newEnemy = new Enemy009(game, p);
			break;
		case ENEMY010:
			newEnemy = new Enemy010(game, p);
			break;
		case ENEMY011:
			newEnemy = new Enemy011(game, p);
			break;
		case ENEMY012:
			newEnemy = new Enemy012(game, p);
			break;
		case ENEMY013:
			newEnemy = new Enemy013(game, p);
			break;
		case ENEMY014:
			newEnemy = new Enemy014(game, p);
			break;
		case ENEMY015:
			newEnemy = new Enemy015(game, p);
			break;
		case ENEMY016:
			newEnemy = new Enemy016(game, p);
			break;
		case ENEMY017:
			newEnemy = new Enemy017(game, p);
			break;
		case ENEMY018:
			newEnemy = new Enemy018(game, p);
			break;
		case ENEMY019:
			newEnemy = new Enemy019(game, p);
			break;
		case ENEMY020:
			newEnemy = new Enemy020(game, p);
			break;
		case ENEMY021:
			newEnemy = new Enemy021(game, p);
			break;
		case ENEMY022:
			newEnemy = new Enemy022(game, p);
			break;
		case ENEMY023:
			newEnemy = new Enemy023(game, p);
			break;
		case ENEMY024:
			newEnemy = new Enemy024(game, p, extra);
			break;
		case ENEMY025:
			newEnemy = new Enemy025(game, p);
			break;
		case ENEMY026:
			newEnemy = new Enemy026(game, p);
			break;
		case ENEMY027:
			newEnemy = new Enemy027(game, p, extra);
			break;
		case ENEMY028:
			newEnemy = new Enemy028(game, p, extra);
			break;
		case ENEMY029:
			newEnemy = new Enemy029(game, p, extra);
			break;
		case ENEMY030:
			newEnemy = new Enemy030(game, p);
			break;
		case ENEMY031:
			newEnemy = new Enemy031(game, p);
			break;
		case ENEMY032:
			newEnemy = new Enemy032(game, p);
			break;
		case ENEMY033:
			newEnemy = new Enemy033(game, p);
			break;
		case ENEMY034:
			newEnemy = new Enemy034(game, p);
			break;
		case ENEMY035:
			newEnemy = new Enemy035(game, p);
			break;
		case ENEMY036:
			newEnemy = new Enemy036(game, p);
			break;
		case ENEMY037:
			newEnemy = new Enemy037(game, p);
			break;
		case ENEMY038:
			newEnemy = new Enemy038(game, p);
			break;
		case ENEMY039:
			newEnemy = new Enemy039(game, p);
			break;
		case ENEMY040:
			newEnemy = new Enemy040(game, p);
			break;
		case ENEMY041:
			newEnemy = new Enemy041(game, p);
			break;
		case ENEMY042:
			newEnemy = new Enemy042(game, p);
			break;
		case ENEMY043:
			newEnemy = new Enemy043(game, p);
			break;
		case ENEMY044:
			newEnemy = new Enemy044(game, p);
			break;
		case ENEMY045:
			newEnemy = new Enemy045(game, p);
			break;
		case ENEMY046:
			newEnemy = new Enemy046(game, p);
			break;
		case ENEMY047:
			newEnemy = new Enemy047(game, p);
			break;
		case ENEMY048:
			newEnemy = new Enemy048(game, p);
			break;
		case ENEMY049:
			newEnemy = new Enemy049(game, p);
			break;
		case ENEMY050:
			newEnemy = new Enemy050(game, p);
			break;
		case ENEMY051:
			newEnemy = new Enemy051(game, p, extra);
			break;
		case ENEMY052:
			newEnemy = new Enemy052(game, p, extra);
			break;
		case ENEMY053:
			newEnemy = new Enemy053(game, p);
			break;
		case ENEMY054:
			newEnemy = new Enemy054(game, p);
			break;
		case ENEMY055:
			newEnemy = new Enemy055(game, p);
			break;
		case ENEMY056:
			newEnemy = new Enemy056(game, p);
			break;
		case ENEMY057:
			newEnemy = new Enemy057(game, p);
			break;
		case ENEMY058:
			newEnemy = new Enemy058(game, p);
			break;
		case ENEMY059:
			newEnemy = new Enemy059(game, p);
			break;
		case ENEMY060:
			newEnemy = new Enemy060(game, p, extra);
			break;
		default:
			newEnemy = null;
		}
		
		return newEnemy;
	}
	
	/**
	 * Writes the fields in this order: ordinal, x, y, moveScreenX, moveScreenY, and 1 or 0 for
	 * looking left, followed by extra when it is non-null. getEnemyFromString splits on "&", so an
	 * extra value containing "&" would give a field count it rejects.
	 */
	public static final String getFileString(Enemy enemy) {
		StringBuilder stringBuilder = new StringBuilder();
		int looksLeftInt = 0;
		if(enemy.isLooksLeft()) looksLeftInt = 1;
		stringBuilder.append(enemy.getEnemyType().ordinal());
		stringBuilder.append("&");
		stringBuilder.append(enemy.getX());
		stringBuilder.append("&");
		stringBuilder.append(enemy.getY());
		stringBuilder.append("&");
		stringBuilder.append(enemy.getMoveScreenX());
		stringBuilder.append("&");
		stringBuilder.append(enemy.getMoveScreenY());
		stringBuilder.append("&");
		stringBuilder.append(looksLeftInt);
		if(enemy.getExtra() != null) {
			stringBuilder.append("&");
			stringBuilder.append(enemy.getExtra());
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Accepts a four-field form (type, x, y, facing) with no move-screen offsets, or six or seven
	 * fields as written by getFileString. Any other count returns null. Non-numeric fields make
	 * parseInt or parseDouble throw, and the type index is not range-checked here.
	 */
	public static final Enemy getEnemyFromString(String data, Game game) {
		Enemy enemy;
		
		String[] dataString = data.split("&");
		
		if(dataString.length == 4) {
			Position position = new Position();
			
			int enemyTypeInt = Integer.parseInt(dataString[0]);
			int x = Integer.parseInt(dataString[1]);
			int y = Integer.parseInt(dataString[2]);
			// Any value other than "1" leaves the enemy facing right.
			boolean looksLeft = dataString[3].equals("1");
			
			position.setX(x);
			position.setY(y);
			
			position.setLooksLeft(looksLeft);
			
			enemy = getNewEnemy(EnemyType.values()[enemyTypeInt], position, game, null);
			
		} else if(dataString.length == 6 || dataString.length == 7) {
			Position position = new Position();
			
			int enemyTypeInt = Integer.parseInt(dataString[0]);
			int x = Integer.parseInt(dataString[1]);
			int y = Integer.parseInt(dataString[2]);
			double moveScreenX = Double.parseDouble(dataString[3]);
			double moveScreenY = Double.parseDouble(dataString[4]);
			boolean looksLeft = dataString[5].equals("1");
			
			position.setX(x);
			position.setY(y);
			
			position.setMoveScreenX(moveScreenX);
			position.setMoveScreenY(moveScreenY);
			
			position.setLooksLeft(looksLeft);
			
			String extra = null;
			if(dataString.length == 7) {
				extra = dataString[6];
			}
			enemy = getNewEnemy(EnemyType.values()[enemyTypeInt], position, game, extra);
		} else {
			enemy = null;
		}
		
		return enemy;
	}
	
	public static void printList(ArrayList<Enemy> eList) {
		for(int e = 0; e < eList.size(); e++) {
			Enemy enemy = eList.get(e);
			enemy.print();
		}
	}
	
	/**
	 * Only enemies within 100 of the screen move and splash. The removal check runs for every
	 * enemy, even off-screen ones. After a removal, e-- keeps the index on the element that
	 * shifted down, so none is skipped. Every removal counts as a kill, whatever caused it.
	 */
	public static void moveList(ArrayList<Enemy> eList, Game game) {
		for(int e = 0; e < eList.size(); e++) {
			Enemy enemy = eList.get(e);
			if(enemy.isNearScreen(enemy.getGame().getLevel(), 100)) {
				enemy.move();
				enemy.moveSplash();
			}
			if(enemy.isRemove()) {
				game.getGamePlayer().getGamePlayerAccount().addKilledEnemy();
				eList.remove(e);
				e--;
			}
		}
	}
	
	/**
	 * Dead enemies ignore hits, so deathAction and the score award happen at most once, on the hit
	 * that drops health to zero. Gore on death is added only for BIG_BULLET, SLICE, EXPLODE and
	 * CRUSH. NET changes nothing, and HUMP uses the addHealth overload that takes the bullet.
	 */
	public void setHurt(Bullet bullet) {
		
		if(isAlive()) {
		
			switch(bullet.getObjectPain()) {
			case BIG_BULLET:
				addLeaf(2);
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				if(!isAlive()) {
					addGore(bullet);
				}
				break;
			case BULLET:
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				addLeaf(1);
				break;
			case HUMP:
				addHealth(bullet);
				break;
			case BURN:
				addHealth(-bullet.getDamage());
				break;
			case SMALL_BULLET:
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				addLeaf(1);
				break;
			case SLICE:
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				addLeaf(3);
				// Slice knockback adds 3 to the x speed, with the sign chosen from the bullet's
				// facing through NumberUtil.getNegatedValue. It also adds -4 to the y speed and
				// puts the enemy in the air.
				double xSpeedAfterHit = 3d;
				xSpeedAfterHit = NumberUtil.getNegatedValue(xSpeedAfterHit, bullet.isLooksLeft());
				setxSpeed(getxSpeed() + xSpeedAfterHit);
				double ySpeedAfterHit = -4d;
				addYSpeed(ySpeedAfterHit, getGame());
				setInAir(true);
				if(!isAlive()) {
					addGore(bullet);
				}
				break;
			case NET:
				break;
			case ACID:
				addHealth(-bullet.getDamage());
				break;
			// An exploding kill removes the enemy at once. The blood explosion appears only when
			// blood amount exceeds 0.5, and it is shifted down by half its own height.
			case EXPLODE:
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				addLeaf(5);
				if(!isAlive()) {
					addGore(bullet);
					setRemove(true);
					if(getBloodAmount() > 0.5d) {
						Effect explodeEffect = new Effect(EffectType.BLOOD_EXPLOSION01, this, getGame());
						explodeEffect.addMoveScreenY(explodeEffect.getHeight() / 2);
					    getGame().addEffect(explodeEffect);
					}
				}
				break;
			case CRUSH:
				addLeaf(2);
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				if(!isAlive()) {
					addGore(bullet);
				}
				break;
			default:
				addLeaf(1);
				addHealth(-bullet.getDamage());
				break;
			}
			
			if(!isAlive()) {
				deathAction(bullet);
				getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
			}
		}
	}
	
	protected Animation getAnimation(int width, int height, int xStart, int yStart, int frames,
			double frameRate, ElfImage animArray) {
		return getGame().getAnimation(width, height, xStart, yStart, frames,
				frameRate, animArray);
	}
	
	/**
	 * MEDIUM graphics halve the count with truncation, so 1 gives 0, 3 gives 1 and 5 gives 2; LOW
	 * gives none. The twig sound still plays when the count ends at zero.
	 */
	protected void addLeaf(int numberOfLeaf) {
		if(hasLeaf) {
			int leafLimit = numberOfLeaf;
			
			switch(getGame().getSettings().getGraphics()) {
			case MEDIUM:
				leafLimit = (int) (leafLimit * 0.5d);
				break;
			case LOW:
				leafLimit = 0;
				break;
			case HIGH:
				
				break;
			default:
				break;
			}
			
			SoundEffectParameters.addTwigBreakSound(getGame());
			Random random = getGame().getRandom();
			for(int i = 0; i < leafLimit; i++) {
				LeafMovingObject leaf = new LeafMovingObject(getGame(), this);
		    	// Each leaf's vertical offset is -height - 6r + 4, in the range (-height - 2,
		    	// -height + 4]. Its x speed lies in [-1, 1) and its y speed in (-2, 0].
		    	leaf.addMoveScreenY(-getHeight() - (random.nextDouble() * 6d) + 4d);
		    	leaf.setxSpeed((random.nextDouble() * 2d) - 1d);
		    	leaf.setySpeed(random.nextDouble() * -2d);
		    	getGame().addMovingObject(leaf);
	    	}
		}
	}

	@Override
	public int getPrintOrder() {
		// Every enemy shares print order 2 unless a subclass overrides it.
		return 2;
	}
	
	@Override
	public void displayPrint(int captionX, int captionY) {
		
	}

	@Override
	public Animation getDisplayAnimation() {
		return null;
	}

	public boolean isSwim() {
		return isSwim;
	}

	public void setSwim(boolean isSwim) {
		this.isSwim = isSwim;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Does nothing at this level.
	 */
	public void setDrown() {
		
	}

	/**
	 * Sets health to 0 directly and ignores objectPain. Because it bypasses setHurt, it triggers
	 * no deathAction, score, blood or leaves.
	 */
	public void kill(ObjectPain objectPain) {
		this.setHealth(0);
	}

	/**
	 * Every enemy counts as a target unless a subclass overrides this.
	 */
	public boolean isTarget() {
		return true;
	}
}
