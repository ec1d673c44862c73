/*
 * A slicing hitbox, 40 wide and 10 high, that is live for a single move. The first move sets
 * activated, which makes getRectangle return the base rectangle. The next move marks the hitbox
 * for removal. Before activation getRectangle returns null, so during the frame it is created it
 * offers no rectangle.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class CutBullet extends Bullet {

	private boolean activated = false;
	
	public CutBullet(Position position, Game game) {
		super(game, position, ObjectPain.SLICE, BulletType.CUT_BULLET);
		setProperties();
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-cut-damage"));
		setMaxHit(-1);
		setWidth(40);
		setHeight(10);
		// Shifts screen x by half the width, negated or not depending on isLooksLeft, so the box
		// sits to one side of the spawn point by facing; with width 40 the shift is 20.
		addMoveScreenX(NumberUtil.getNegatedValue(getWidth() / 2, isLooksLeft()), getGame().getLevel());
	}
	
	/**
	 * Drawn as a plain rectangle, since both image getters return null.
	 */
	public void print() {
		Game game = getGame();
		Draw draw = getGame().getDraw();
		NewLevel level = game.getLevel();
		printRectangle(draw, level);
	}
	
	public void move() {
		if (!activated) {
			activated = true;
		}
		else {
			setRemove(true);
		}
	}
	
	public Rectangle getRectangle() {
		return activated ? super.getRectangle() : null;
	}
	
	public ElfImage getCorrectImage() {
		return null;
	}
	
	public Animation getCorrectAnimation() {
		return null;
	}
	
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
	}
	
	/**
	 * activated is left true, so a reset hitbox is live at once and is removed on its next move.
	 */
	public void reset() {
		setRemove(false);
	}
}
