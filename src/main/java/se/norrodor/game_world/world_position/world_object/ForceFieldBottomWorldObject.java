/*
 * An active barrier that shocks the player and pulses in brightness. Each move tests the player's
 * position against an ellipse around the field and sets SHOCKED when inside, while opacity swings
 * between OPACITY_MIN and OPACITY_MAX; print draws the image with that opacity. deactivate stops
 * the shocks and fades the field toward zero.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Ellipse;
import se.norrodor.util.NumberUtil;

public class ForceFieldBottomWorldObject extends WorldObject {
	
	private final static float OPACITY_MAX = 0.25f;
	private final static float OPACITY_MIN = 0.05f;
	private final static float RATE = 0.01f;
	
	/**
	 * Never cleared here, so a deactivated field stays harmless and keeps fading.
	 */
	private boolean deactivate;
	
	private Animation forceFieldBottom;

	private Ellipse ellipse;
	
	private boolean lighter;
	/**
	 * Starts at 0 with lighter false, so the field first rises to OPACITY_MIN, then swings between
	 * it and OPACITY_MAX.
	 */
	private float opacity;

	
	public ForceFieldBottomWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldObjectType.FORCE_FIELD_BOTTOM, gameWorld);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		forceFieldBottom = getGameWorld().getAnimation(221, 102, 0, 0, 1, 1, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02));
	}
	
	private void setProperties() {
		setRemove(false);
		this.setWidth(221);
		this.setHeight(102);
		deactivate = false;
		
		// 110 and 51 are half of the width 221 and height 102, rounded down.
		ellipse = new Ellipse(getXPosition(), getYPosition(), 110, 51);
	}

	@Override
	public void move() {
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		
		// Checking for SHOCKED keeps the state from being set again on each tick the player stays
		// inside.
		if (ellipse.intersects(worldPlayer.getXPosition(), worldPlayer.getYPosition()) && !deactivate && (worldPlayer.getSpecialActionState() != WorldPlayerSpecialActionState.SHOCKED)) {
			worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.SHOCKED);
		}
		
		// The ellipse is moved after the test, so each check uses the previous tick's placement,
		// with Y lifted by 51.
		ellipse.setX(getXPosition());
		ellipse.setY(getYPosition() - 51);

		if (deactivate) {
			// Make the field disappear
			opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
		} else {
			if (lighter) {
				opacity = (float) NumberUtil.getCloserTo(OPACITY_MAX, opacity, RATE);
				// The direction flips only on exact float equality with the bound.
				if (opacity == OPACITY_MAX) {
					lighter = false;
				}
			} else {
				opacity = (float) NumberUtil.getCloserTo(OPACITY_MIN, opacity, RATE);
				if (opacity == OPACITY_MIN) {
					lighter = true;
				}				
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		
		draw.setOpacity(opacity);
		draw.drawImage(forceFieldBottom, this, getGameWorld().getLevel());
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return forceFieldBottom;
	}

	@Override
	public boolean addFirst() {
		return true;
	}
	
	public void deactivate() {
		deactivate = true;
	}

}
