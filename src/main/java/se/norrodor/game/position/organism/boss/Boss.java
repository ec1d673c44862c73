/*
 * Base for the game's bosses: subclasses supply movement, drawing and damage handling, while this
 * class handles bullet and player contact, the '&'-separated save string and a vertical health bar
 * on the screen's right edge. moveList advances every boss in a list through move, moveSplash and
 * moveHealthBar and drops those flagged for removal. getNewBoss builds a concrete boss from a
 * BossType index, and getBossFromString parses a saved line back into a boss through that same
 * factory. setHealthBarActive only sets a flag; moveHealthBar turns it into gradual opacity and
 * height changes, which printHealthBar then reads to draw.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;
import java.util.List;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public abstract class Boss extends Organism implements MovePrintObject {
	
	private BossType type;
	private String specialAction;
	private Animation skull;
	private Animation health;
	private Animation heart;
	private Animation bar;
	/**
	 * Target state of the bar; the visible values below only follow it step by step in
	 * moveHealthBar.
	 */
	private boolean healthBarActive;
	private double healthBarHeight;
	/**
	 * Both start at 0, so the bar stays invisible until it is activated and faded in.
	 */
	private float healthBarOpacity, healthOpacity;
	/**
	 * Positions this boss tracks as targets; duplicates are allowed, and removeTarget drops only
	 * the first equal entry.
	 */
	private ArrayList<Position> targetList;
	public Boss(Game game, Position position, BossType type) {
		super(game);
		setPosition(position);
		this.type = type;
		this.healthBarActive = false;
		this.healthBarHeight = 0;
		this.setAnimation();
		this.targetList = new ArrayList<Position>();
	}
	private void setAnimation() {
		// Skull, heart and bar are single-frame cuts from the same tile image; the fill uses the
		// color animation below.
		this.skull = this.getGame().getAnimation(15, 18, 2, 157, 1, 1, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		this.heart = this.getGame().getAnimation(15, 18, 18, 157, 1, 1, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		this.bar = this.getGame().getAnimation(15, 1, 34, 157, 1, 1, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		this.health = this.getGame().getAnimation(AnimationType.COLOR_HEALTH);
	}
	@Override
	public abstract void move();
	@Override
	public abstract void print();
	/**
	 * Tests every player bullet against every given rectangle, so a boss made of several parts can
	 * be hit on any of them.
	 */
	public void bulletHitBoss(ArrayList<Rectangle> hitRectangleList) {
		ArrayList<Bullet> bulletList = this.getGame().getGamePlayerBulletList();
		for (int i = 0; i < bulletList.size(); i++) {
			Bullet bullet = bulletList.get(i);
			for (Rectangle rect : hitRectangleList) {
				Rectangle rect2 = bullet.getRectangle();
				// isRemove is rechecked for each rectangle, so a bullet flagged for removal by an
				// earlier hit in this loop does no further damage; a dead boss takes no hits.
				if (rect != null && rect2 != null && !bullet.isRemove() && Collision.hitCheck(rect, rect2) && this.isAlive()) {
					this.setHurt(bullet);
					bullet.bulletHitAction(this);
				}
			}
			
		}
	}
	public abstract void setHurt(Bullet bullet);
	public abstract ObjectPain getObjectPain();
	public BossType getBossType() {
		return this.type;
	}
	/**
	 * Returns null when selected is outside the BossType range; only the reactor kinds receive
	 * specialAction.
	 */
	public static Boss getNewBoss(int selected, Position position, Game game, String specialAction) {
		Boss boss = null;
		if (selected >= 0 && selected < BossType.values().length) {
			BossType type = BossType.values()[selected];
			switch (type) {
			case ROCK: 
				boss = new RollingRockBoss(game, position);
				break;
			case BIG_SHROOM:
				boss = new BigShroomBoss(game, position);
				break;
			case SQUID:
				boss = new SquidBoss(game, position);
				break;
			case PORRIGE_MONSTER:
				boss = new PorrigeMonsterBoss(game, position);
				break;
			case TANK:
				boss = new TankBoss(game, position);
				break;
			case GORILLA: 
				boss = new GorillaBoss(game, position);
				break;
			case MOON_KING_PART1:
				boss = new MoonBossPart1(game, position);
				break;
			case MOON_KING_PART2:
				boss = new MoonBossPart2(game, position);
				break;
			case MOON_KING_PART3:
				boss = new MoonBossPart3(game, position);
				break;
			case SPACE_MONSTER:
				boss = new SpaceMonsterBoss(game, position);
				break;
			case REACTOR:
				boss = new ReactorBoss(game, position, specialAction);
				break;
			case REACTOR02:
				boss = new Reactor02Boss(game, position, specialAction);
				break;
			case REACTOR03:
				boss = new Reactor03Boss(game, position, specialAction);
				break;
			case REACTOR04:
				boss = new Reactor04Boss(game, position, specialAction);
				break;
			case NEW_SHROOM:
				boss = new NewShroomBoss(game, position);
				break;
			case NEW_LAVA:
				boss = new NewLavaBoss(game, position);
				break;
			}
		}
		return boss;
	}
	public void bossHitGamePlayer(double pain, ObjectPain objectPain) {
		this.bossHitGamePlayer(pain, objectPain, this.getRectangle());
	}
	public void bossHitGamePlayer(double pain, ObjectPain objectPain, Rectangle rect) {
		if (this.isAlive()) {
			GamePlayer gamePlayer = this.getGame().getGamePlayer();
			boolean hit = Collision.hitCheck(gamePlayer.getRectangle(), rect);
			if (hit) {
				// The boss's horizontal speed goes to the player along with the damage.
				gamePlayer.setHurt(pain, objectPain, this.getxSpeed());
			}
		}
	}
	public static void moveList(ArrayList<Boss> bossList) {
		for (int i = 0; i < bossList.size(); i++) {
			Boss boss = bossList.get(i);
			boss.move();
			// A boss flagged for removal still moves this call and is dropped only afterwards.
			boss.moveSplash();
			boss.moveHealthBar();
			if (boss.isRemove()) {
				bossList.remove(i);
				// Steps back so the element shifted into slot i after the removal is not skipped.
				i--;
			}
		}
	}

	/**
	 * Writes six fields, type name, x, y, moveScreenX, moveScreenY and 1 or 0 for looking left,
	 * plus specialAction as a seventh when it is set.
	 */
	public String getFileString() {
		StringBuilder sb = new StringBuilder();
		int looksLeft = 0;
		if (this.isLooksLeft()) looksLeft = 1;
		sb.append(this.getBossType().name()).append("&");
		sb.append(this.getX()).append("&");
		sb.append(this.getY()).append("&");
		sb.append(this.getMoveScreenX()).append("&");
		sb.append(this.getMoveScreenY()).append("&");
		sb.append(looksLeft);
		if (this.specialAction != null) {
			sb.append("&").append(this.specialAction);
		}
		return sb.toString();
	}

	public static final Boss getBossFromString(String string, Game game) {
		Boss boss = null;
		String[] array = string.split("&");
		// Four or five parts are read as type, x, y, looksLeft and an optional specialAction,
		// without screen offsets.
		if (array.length == 4 || array.length == 5) {
			Position position = new Position();
			String stringType = array[0];
			int x = Integer.parseInt(array[1]);
			int y = Integer.parseInt(array[2]);
			boolean looksLeft = array[3].equals("1");
			position.setX(x);
			position.setY(y);
			position.setLooksLeft(looksLeft);
			String specialAction = null;
			if (array.length > 4) specialAction = array[4];
			// valueOf throws IllegalArgumentException for an unknown name; the ordinal then
			// selects the same kind in getNewBoss.
			BossType type = BossType.valueOf(stringType);
			boss = Boss.getNewBoss(type.ordinal(), position, game, specialAction);
		} else if (array.length > 5) {
			Position position = new Position();
			String specialAction = null;
			String stringType = array[0];
			int x = Integer.parseInt(array[1]);
			int y = Integer.parseInt(array[2]);
			double moveScreenX = Double.parseDouble(array[3]);
			double moveScreenY = Double.parseDouble(array[4]);
			boolean looksLeft = array[5].equals("1");
			position.setX(x);
			position.setY(y);
			position.setMoveScreenX(moveScreenX);
			position.setMoveScreenY(moveScreenY);
			position.setLooksLeft(looksLeft);
			if (array.length > 6) {
				specialAction = array[6];
			}
			BossType type = BossType.valueOf(stringType);
			boss = Boss.getNewBoss(type.ordinal(), position, game, specialAction);
		}
		// Null for fewer than four parts, or three parts after splitting.
		return boss;
	}
	private double pain;
	public void setPain(double pain) {
		this.pain = pain;
	}
	public double getPain() {
		return this.pain;
	}	
	@Override
	public int getPrintOrder() {
		return 3;
	}
	public void setSpecialAction(String specialAction) {
		this.specialAction = specialAction;
	}
	public String getSpecialAction() {
		return this.specialAction;
	}

	@Override
	public void displayPrint(int x, int y) {}

	@Override
	public Animation getDisplayAnimation() {
		return null;
	}
	public void printHealthBar() {
		this.printHealthBar(this.getHealth() / this.getMaxHealth());
	}
	public void printHealthBar(double healthPart) {
		// Nothing is drawn while the frame is fully faded out.
		if (this.healthBarOpacity <= 0) return;
		Draw draw = this.getGame().getDraw();
		draw.setOpacity(this.healthBarOpacity);
		int x = LogicSwitch.GAME_WIDTH - this.skull.getWidth() - 5;
		// The bar is centered vertically with height healthBarHeight; the heart sits just above
		// its top and the skull just below its bottom.
		int y = (int)(LogicSwitch.GAME_HEIGHT / 2 - this.healthBarHeight / 2 - this.heart.getHeight());
		draw.drawImage(this.heart, x, y, false);
		y = (int)(LogicSwitch.GAME_HEIGHT / 2 + this.healthBarHeight / 2);
		draw.drawImage(this.skull, x, y, false);
		y = (int)(LogicSwitch.GAME_HEIGHT / 2 - this.healthBarHeight / 2);
		draw.drawFixedSize(this.bar, x, y, this.bar.getWidth(), (int)this.healthBarHeight, false);
		// The fill grows up from the bar's bottom: with healthBarHeight 200 and healthPart 0.25 it
		// is 50 high, drawn from bottom minus 50.
		int healthHeight = (int)(this.healthBarHeight * healthPart);
		// The 5-wide fill sits 5 pixels right of the frame's x.
		x = LogicSwitch.GAME_WIDTH - this.skull.getWidth();
		y = (int)(LogicSwitch.GAME_HEIGHT / 2 + this.healthBarHeight / 2) - healthHeight;
		draw.setOpacity(this.healthOpacity);
		draw.drawFixedSize(this.health, x, y, 5, healthHeight, false);
		// Resets opacity so later drawing is not faded.
		draw.setOpacity(1);
	}
	/**
	 * Showing runs in three phases, one step per call: frame opacity rises by 0.1, then height
	 * grows by 6 toward the maximum, then the fill fades in. Hiding runs the same phases
	 * backwards.
	 */
	public void moveHealthBar() {
		if (this.healthBarActive) {
			if (this.healthBarOpacity < 1) {
				this.healthBarOpacity = (float)NumberUtil.getCloserTo(1, this.healthBarOpacity, 0.1);
			} else {
				this.healthBarHeight = NumberUtil.getCloserTo(this.getMaxBarHeight(), this.healthBarHeight, 6);
				if (this.healthBarHeight >= this.getMaxBarHeight()) {
					this.healthOpacity = (float)NumberUtil.getCloserTo(1, this.healthOpacity, 0.1);
				}
			}
		} else {
			if (this.healthOpacity > 0) {
				this.healthOpacity = (float)NumberUtil.getCloserTo(0, this.healthOpacity, 0.1);
			} else {
				this.healthBarHeight = NumberUtil.getCloserTo(0, this.healthBarHeight, 6);
				if (this.healthBarHeight <= 0) {
					this.healthBarOpacity = (float)NumberUtil.getCloserTo(0, this.healthBarOpacity, 0.1);
				}
			}
		}
	}
	private int getMaxBarHeight() {
		// Leaves 100 pixels of screen height, shared between the heart, the skull and the margins.
		return LogicSwitch.GAME_HEIGHT - 100;
	}
	public void setHealthBarActive(boolean healthBarActive) {
		this.healthBarActive = healthBarActive;
	}
	public static void printHealthBar(ArrayList<Boss> bossList) {
		for (Boss boss : bossList) {
			boss.printHealthBar();
		}
	}
	public List<Position> getTargetPositions() {
		return this.targetList;
	}
	public boolean containsTarget(Position bossTarget) {
		return this.targetList.contains(bossTarget);
	}
	public void addTarget(Position position) {
		this.targetList.add(position);
	}
	public void removeTarget(Position position) {
		this.targetList.remove(position);
	}
}
