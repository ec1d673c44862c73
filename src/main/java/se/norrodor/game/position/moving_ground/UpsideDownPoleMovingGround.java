/*
 * Builds a climbable pole that hangs down from the ground above it. At construction it stacks one
 * pole segment for each open tile above its own tile and sizes itself to the total. Each move call
 * checks whether the player, overlapping it in a suitable action state, should switch into pole
 * climbing. setAnimation must run before setProperties, because the height starts from the top
 * animation's height. print draws the base piece at the object's position and then each segment
 * upward in list order.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionClimbPoleMovingObject;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveDoubleJump;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class UpsideDownPoleMovingGround extends MovingGround {

	/**************** ATTRIBUTE ****************/
	private Animation top;
	/**
	 * Drawn in place of top when isBroken is set; both pieces come from the same tile sheet as the
	 * pole segments.
	 */
	private Animation broken;
	private ArrayList<Animation> poleList;
	private boolean isActivated;
	private boolean isBroken;
	
	/**************** CONSTRUCTOR ****************/
	public UpsideDownPoleMovingGround(Game game, Position position) {
		super(game, MovingGroundType.UPSIDE_DOWN_POLE, position);
		
		setAnimation();
		setProperties();
	}
	
	/**************** SET ****************/
	
	private void setProperties() {
		NewLevel level = getGame().getLevel();
		this.poleList = new ArrayList<Animation>();
		this.isActivated = true;
		this.isBroken = false;
		
		int x = this.getX();
		int y = this.getY();
		
		// Start one tile above the object's own tile, which the base piece occupies.
		y--;
		
		int height = this.top.getHeight();
		
		// Extend the pole upwards until ground or the level top is reached
		while(y >= 0 && !level.isGround(x, y) && !level.isAll(x, y)) {
			Animation animation = getNewAnimation();
			poleList.add(animation);
			// Example: if the tile directly above is open and the next one is ground, one segment
			// is added and height becomes the top height plus one segment height. At the level's
			// top row the loop stops once y drops below 0.
			height += animation.getHeight();
			y--;
		}
		
		// Width is fixed, while height covers the base piece and every segment, so the hit check
		// spans the whole pole.
		this.setWidth(6);
		this.setHeight(height);
	}
	
	private void setAnimation() {
		this.top = getGame().getAnimation(6, 16, 450, 15, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.broken = getGame().getAnimation(6, 16, 456, 15, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	/**************** RETURN ****************/
	
	@Override
	public Animation getCorrectAnimation() {
		return this.top;
	}

	@Override
	public boolean hasWalls() {
		return false;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		
		if(this.isActivated) {
			// Only these three states can grab the pole; every other state, including climbing
			// itself, falls into the default branch and is ignored.
			switch(gamePlayer.getGamePlayerSpecialActionState()) {
			default:
				break;
			case NOTHING:
			case SWORD_SPIN:
			case JUMP_ROLL:
				if(Collision.hitCheck(this, gamePlayer)) {
					// A smaller y is higher up, as the upward segment loop shows, so the player
					// has to be above the pole's base position.
					if(gamePlayer.getYPosition() < this.getYPosition()) {
						// Because && binds tighter than ||, pressing up grabs the pole on its own,
						// while being in the air grabs it only when jump is not held.
						if(gamePlayer.isInAir() && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP) || keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
							// The one-step lift and the forced in-air flag start the climb state
							// off the ground.
							gamePlayer.addMoveScreenY(-1);
							gamePlayer.setInAir(true);
							gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.CLIMB_POLE_MOVING_OBJECT);
							
							// Set correct values to climb
							((GamePlayerSpecialActionClimbPoleMovingObject) gamePlayer.getGamePlayerSpecialAction()).setMovingGroundObject(this);
							
							// Reset the double jump counter
							((SpecialMoveDoubleJump) gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP)).setJump(0);
						}
					}
				}
			}
		}
	}
	
	/**************** NEW ****************/
	
	private Animation getNewAnimation() {
		Animation animation = getGame().getAnimation(6, 16, 444, 15, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01)); // Pole animation
		return animation;
	}
	
	/**************** PRINT ****************/
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(this.top, level);
		int y = getYPosition(this.top, level);
		
		if(this.isBroken) {
			draw.drawImage(this.broken, x, y, false);	
			// Subtracting each height moves the draw position upward, so the segments stack above
			// the base piece.
			y -= this.broken.getHeight();
		}
		else {
			draw.drawImage(this.top, x, y, false);
			y -= this.top.getHeight();
		}
		
		for(Animation a : this.poleList) {
			draw.drawImage(a, x, y, false);
			y -= a.getHeight();
		}	
	}
	
	/**************** IS ****************/
	
	@Override
	public boolean isUpsideDown() {
		return true;
	}

	/**************** END ****************/

}
