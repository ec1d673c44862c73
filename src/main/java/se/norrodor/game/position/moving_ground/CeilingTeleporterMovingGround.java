/*
 * A teleporter variant hung from the ceiling: it neither moves nor blocks or supports anything,
 * and its sprite is drawn 50 pixels above its collision box. Teleport behaviour comes from
 * TeleporterMovingGround.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class CeilingTeleporterMovingGround extends TeleporterMovingGround {

	private Animation teleporter;
	
	public CeilingTeleporterMovingGround(Game game, Position position) {
		super(game, MovingGroundType.CEILING_TELEPORTER, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		this.teleporter = getGame().getAnimation(14, 24, 199, 202, 1, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	private void setProperties() {
		setWidth(14);
		setHeight(24);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(this.teleporter, level);
		// Draw offset lifts the sprite 50 pixels above the collision position.
		int y = getYPosition(this.teleporter, level) - 50;
		draw.drawImage(this.teleporter, x, y, isLooksLeft());
	}
	
	/**
	 * Deliberately does nothing; the ceiling teleporter stays where it is placed.
	 */
	public void move() {
	
	}
	
	public boolean hasWalls() {
		return false;
	}
	
	public boolean hasGround() {
		return false;
	}
	
	public Animation getCorrectAnimation() {
		return this.teleporter;
	}
	
}
