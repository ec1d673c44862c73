/*
 * A climbable pole that the player can grab. On construction it stacks pole segment animations
 * below its top tile until it reaches ground or the level's bottom, and it sizes its hitbox to
 * that height. Each move() tick, while it is activated, it checks whether the player overlaps it
 * and, if so, switches the player into the pole-climbing action bound to this object. print()
 * draws the segments upward from the base and then the top cap.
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

public class PoleMovingGround extends MovingGround {
	
	/**
	 * Hitbox and drawing anchor placed at the pole's base rather than at its top tile.
	 */
	private Position position;
	
	//Animation
	private Animation top;
	private Animation broken;
	
	private ArrayList<Animation> poleList;
	
	private boolean isActivated;
	/**
	 * Chooses whether print() draws the broken cap or the normal top.
	 */
	private boolean isBroken;

	public PoleMovingGround(Game game, Position position) {
		super(game, MovingGroundType.POLE, position);
		
		setAnimation();
		setProperties();
		
	}

	private void setProperties() {
		
		NewLevel level = getGame().getLevel();
		
		poleList = new ArrayList<Animation>();
		isActivated = true;
		isBroken = false;
		
		int x = getX();
		int y = getY();
		// Scanning starts at the tile below the top cap.
		y++;
		
		int height = top.getHeight();
		// For example, a top at row 3 with ground at row 6 adds segments for rows 4 and 5. The
		// height becomes the top height plus both segment heights, and the loop leaves y at 6.
		while(y < level.getLevelHeight() && !level.isGround(x, y)) {
			Animation animation = getNewAnimation();
			poleList.add(animation);
			height += animation.getHeight();
			y++;
		}
		
		setWidth(6);
		setHeight(height);
		
		position = new Position(this);
		position.setY(y);
		position.setWidth(getWidth());
		position.setHeight(getHeight());
		
	}

	private void setAnimation() {
		top = getGame().getAnimation(6, 16, 431, 15, 1, 1d, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		broken = getGame().getAnimation(6, 16, 437, 15, 1, 1d, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return top;
	}
	
	@Override
	public boolean hasWalls() {
		return false;
	}
	
	@Override
	public void move() {
		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		
		if(isActivated) {
			// Only these three states can start a grab, so a player already in any other action,
			// climbing included, is ignored.
			switch(gamePlayer.getGamePlayerSpecialActionState()) {
			case NOTHING:
			case SWORD_SPIN:
			case JUMP_ROLL:
				if(Collision.hitCheck(position, gamePlayer)) {
					
					// The player grabs the pole while airborne and not holding jump, or at any
					// time while holding up.
					if((gamePlayer.isInAir() && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) || keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
						
						gamePlayer.addMoveScreenY(-1);
						gamePlayer.setInAir(true);
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.CLIMB_POLE_MOVING_OBJECT);
						((GamePlayerSpecialActionClimbPoleMovingObject)gamePlayer.getGamePlayerSpecialAction()).setMovingGroundObject(this);
						((SpecialMoveDoubleJump)gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP)).setJump(0);
						
					}
					
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	private Animation getNewAnimation() {
		return getGame().getAnimation(6, 16, 425, 15, 1, 1d, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		//Draw pole
		int x = position.getXPosition(top, level);
		// The y coordinate comes from the base position, so each segment is drawn above the
		// previous one.
		int y = position.getYPosition(top, level);
		for(Animation animation : poleList) {
			draw.drawImage(animation, x, y, false);
			y -= animation.getHeight();
		}
		//Draw top and broken top
		if(isBroken) {
			draw.drawImage(broken, x, y, false);
		} else {
			draw.drawImage(top, x, y, false);
		}
	}
	
}
