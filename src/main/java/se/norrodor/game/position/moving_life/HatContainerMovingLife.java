/*
 * A glass container holding a hat. While intact, it shows the container with a hat animation drawn
 * over it at 85% opacity. breakContainer swaps in the broken image, puts the hat object near the
 * container and turns it on, spawns twelve shards and plays the glass sound. After that, move
 * lifts the hat 5 pixels per tick while it is on screen. Once setHatFall is called, the hat drops
 * 3 pixels per tick while following the player's x, until removeHat stops it from being moved and
 * drawn.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.ContainerGlassMovingObject;
import se.norrodor.game.position.moving_object.GamePlayerHatMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class HatContainerMovingLife extends MovingLife {
	
	private Animation container;
	private Animation brokenContainer;
	/**
	 * Drawn only inside the intact container; the falling hat uses the hat object's own animation
	 * instead.
	 */
	private Animation hat;
	
	/**
	 * Created once with an empty Position; breakContainer gives it its real place.
	 */
	private GamePlayerHatMovingObject hatObject;
	
	private boolean isBroken;
	/**
	 * True while rising; setHatFall turns it false, and nothing here sets it back.
	 */
	private boolean hatMoveUp;
	/**
	 * Controls whether move updates the hat object and print draws it; breakContainer sets it and
	 * removeHat clears it.
	 */
	private boolean hatActive;
	
	public HatContainerMovingLife(Position position, Game aGame) {
		super(position, MovingLifeType.HAT_CONTAINER, aGame);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		container = getGame().getAnimation(70, 62, 51, 351, 1, 1.0f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		brokenContainer = getGame().getAnimation(70, 45, 4, 53, 1, 1.0f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		hat = getGame().getAnimation(13, 32, 427, 85, 4, 0.25f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
	}
	
	private void setProperties() {
		isBroken = false;
		hatMoveUp = true;
		hatActive = false;

		setWidth(70);
		setHeight(62);

		hatObject = new GamePlayerHatMovingObject(getGame(), new Position());
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return isBroken ? brokenContainer : container;
	}
	
	@Override
	public void move() {
		// The hat animation steps only while it is visible inside the intact container.
		if (!isBroken) {
			hat.step();
		}
		
		if (hatActive) {
			hatObject.getCorrectAnimation().step();
			
			if (hatMoveUp) {
				// Rising stops while the hat is off screen, so it waits just outside the view
				// until setHatFall.
				if (hatObject.isOnScreen(getGame().getLevel())) {
					hatObject.addMoveScreenY(-5);
				}
				
			} else {
				// Falling has no stop condition here; the hat tracks the player's x and
				// moveScreenX until removeHat is called.
				hatObject.addMoveScreenY(3);
				hatObject.setX(getGame().getGamePlayer().getX());
				hatObject.setMoveScreenX(getGame().getGamePlayer().getMoveScreenX());
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
	
		if (isBroken) {
			int x = getXPosition(brokenContainer, level);
			int y = getYPosition(brokenContainer, level);
			draw.drawImage(brokenContainer, x, y, false);
			
			if (hatActive) {
				hatObject.print();
			}
			
		} else {		
			int x = getXPosition(container, level);
			int y = getYPosition(container, level);
			draw.drawImage(container, x, y, false);
	
			// The hat is drawn 9 pixels right of and below the container's corner, behind 85%
			// opacity, then opacity is reset to 1.
			draw.setOpacity(0.85f);
			draw.drawImage(hat, x + 9, y + 9, false);
			draw.setOpacity(1);
		}
	}
	
	/**
	 * The hat starts at the container's position shifted 22 pixels left and 19 up, facing left;
	 * turning on hatActive hands it to move and print.
	 */
	public void breakContainer() {
		isBroken = true;
		
		hatObject.setPosition(this);
		hatObject.addMoveScreenX(-22);
		hatObject.addMoveScreenY(-19);
		hatObject.setLooksLeft(true);
		hatActive = true;
		
		// Ten shards get a random third argument from 2 to 5; the two below use 0 and 1, so twelve
		// shards in total are split over the container's size.
		for (int i = 0; i < 10; i++) {
			ContainerGlassMovingObject glass = new ContainerGlassMovingObject(getGame(), this, getGame().getRandom().nextInt(4) + 2);
			glass.setSplit(getWidth(), getHeight());
			
			getGame().addMovingObject(glass);
		}
		
		ContainerGlassMovingObject glass = new ContainerGlassMovingObject(getGame(), this, 0);
		glass.setSplit(getWidth(), getHeight());
		getGame().addMovingObject(glass);
		
		glass = new ContainerGlassMovingObject(getGame(), this, 1);
		glass.setSplit(getWidth(), getHeight());
		getGame().addMovingObject(glass);
		
		getGame().addSound(SoundEffectParameters.GLASS_BREAK);
	}

	/**
	 * Gives callers the hat object so they can check or place it while it is active.
	 */
	public GamePlayerHatMovingObject getHat() {
		return hatObject;
	}

	public void setHatFall() {
		hatMoveUp = false;
	}

	public void removeHat() {
		hatActive = false;
	}
	
}
