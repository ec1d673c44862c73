/*
 * A thin glass wall standing on a bottom piece. On every move it tests whether the player or any
 * boss overlaps it; the first hit breaks it, spawns five glass shards spread up its height and
 * plays the glass sound. Horizontal speed is cleared before Move runs, so the wall can move only
 * vertically. Once broken, only the bottom piece is drawn.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.ContainerGlassMovingObject;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GlassWallMovingLife extends MovingLife {

	private Animation glass;
	private Animation bottom;
	
	/**
	 * Set on the first hit and never cleared; it stops further breaks and hides the glass image.
	 */
	private boolean isBroken;
	
	public GlassWallMovingLife(Position position, Game aGame) {
		super(position, MovingLifeType.GLASS_WALL, aGame);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		glass = getGame().getAnimation(1, 46, 480, 35, 1, 1.0f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		bottom = getGame().getAnimation(3, 4, 476, 35, 1, 1.0f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
		
	private void setProperties() {
		isBroken = false;
		
		setHeight(49);
		setWidth(3);
		setMaxYSpeed(11);
		setMaxXSpeed(5);
		setAccelerateY(1);
		setAccelerateX(0.5);
		setFriction(0.9);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return bottom;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();

		checkBreak(getGame().getGamePlayer());
		
		for (Boss boss : getGame().getBossList()) {
			checkBreak(boss);
		}
				
		// Clearing x speed every tick keeps the wall from sliding sideways, while its y speed
		// still goes through Move.
		setxSpeed(0);
		
		move.move(this);
	}

	private void checkBreak(Position position) {
		// Both the player and each boss use this check, so whichever touches the wall first breaks
		// it.
		if (!isBroken && Collision.hitCheck(position, this)) {
			isBroken = true;
			
			// The shards sit at i fifths of the height: with height 49 they are raised by 9, 19,
			// 29, 39 and 49 pixels, because integer division truncates.
			for (int i = 1; i < 6; i++) {
				ContainerGlassMovingObject glass = new ContainerGlassMovingObject(getGame(), this, getGame().getRandom().nextInt(4) + 2);
				// Shard x speed is the player's x speed scaled by a random factor from 0 to 1,
				// even when a boss broke the wall; y speed falls in (-2, 2].
				glass.setxSpeed(getGame().getGamePlayer().getxSpeed() * getGame().getRandom().nextDouble());
				glass.setySpeed(2 - getGame().getRandom().nextDouble() * 4);
				glass.addMoveScreenY(-i * getHeight() / 5);
								
				getGame().addMovingObject(glass);
				
				getGame().addSound(SoundEffectParameters.GLASS_BREAK);
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
						
		draw.drawImage(bottom, this, level);
		
		if (!isBroken) {
			int x = getXPosition(glass, level);
			// The glass pane is drawn 2 pixels above its computed position, and only while the
			// wall is intact.
			int y = getYPosition(glass, level) - 2;
			draw.drawImage(glass, x, y, false);
		}
	}
	
}
