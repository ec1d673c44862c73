/*
 * Base of every projectile: a Position that carries its game, damage, pain kind, type and a
 * removal rule. Removal combines an explicit flag with a hit count that bulletHitAction raises.
 * Subclasses supply move, print and reset. moveList advances a whole list and deletes removed
 * bullets in place, while printList only draws them.
 */
package se.norrodor.game.position.bullet;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public abstract class Bullet extends Position implements MovePrintObject {
	private boolean remove;

	private double damage;

	private int hitAmount;
	private int maxHit;

	private boolean allwaysShow;

	private final Game game;
	private ObjectPain objectPain;

	private final BulletType bulletType;

	public Bullet(final Game game, final Position inPosition, final ObjectPain objectPain, final BulletType type) {
		remove = false;

		hitAmount = 0;
		maxHit = 1;

		this.game = game;
		this.objectPain = objectPain;

		bulletType = type;

		// Bullets start airborne; several subclasses treat isInAir turning false as landing.
		setInAir(true);

		setPosition(inPosition);
	}

	@Override
	public boolean isRemove() {
		// With maxHit -1, hits are ignored. Otherwise, for example with maxHit 3, the third hit
		// gives hitAmount 3 >= 3 and the bullet is removed.
		return maxHit == -1 ? remove : remove || hitAmount >= maxHit;
	}

	@Override
	public void setRemove(final boolean remove) {
		this.remove = remove;
	}

	public ObjectPain getObjectPain() {
		return objectPain;
	}

	public final void setObjectPain(final ObjectPain obj) {
		objectPain = obj;
	}

	public final Game getGame() {
		return game;
	}

	public final BulletType getType() {
		return bulletType;
	}

	private final void addHitAmount() {
		hitAmount++;
	}

	public final int getHitAmount() {
		return hitAmount;
	}

	public final static void moveList(final ArrayList<Bullet> list) {
		for (int i = 0; i < list.size(); i++) {
			final Bullet obj = list.get(i);
			obj.move();

			if (obj.isRemove()) {
				// i-- revisits the slot the next bullet shifted into. Size is reread on each pass,
				// so bullets appended during a move are also moved in the same call.
				list.remove(i);
				i--;
			}
		}
	}

	public static void printList(final ArrayList<Bullet> bullets) {
		for (int i = 0; i < bullets.size(); i++) {
			final Bullet bullet = bullets.get(i);
			bullet.print();
		}

	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	/**
	 * Pass -1 to make removal depend only on the flag.
	 */
	public void setMaxHit(int maxHit) {
		this.maxHit = maxHit;
	}

	public void bulletHitAction(final Organism organism) {
		addHitAmount();
	}

	@Override
	public int getPrintOrder() {
		return 4;
	}

	public abstract void move();

	public abstract void print();

	public abstract void reset();

	@Override
	public void displayPrint(final int x, final int y) {
		// Nothing is drawn unless a subclass overrides getDisplayAnimation, since the default
		// returns null.
		if (getDisplayAnimation() != null) {
			final Draw draw = getGame().getDraw();
			draw.drawImage(getDisplayAnimation(), x, y, false);
		}
	}

	@Override
	public Animation getDisplayAnimation() {
		return null;
	}

	public void setAllwaysShow(final boolean allwaysShow) {
		this.allwaysShow = allwaysShow;
	}

	@Override
	public boolean isNearScreen(final NewLevel level, final int dist) {
		// allwaysShow makes the bullet count as near the screen at any distance.
		return allwaysShow ? true : super.isNearScreen(level, dist);
	}

	public int getMaxHitAmount() {
		return maxHit;
	}

	public void setHitAmount(final int amount) {
		hitAmount = amount;
	}
}
