/*
 * A wooden door the player enters by pressing up while standing at it. move opens it, starts the
 * enter-door action and later closes it again. duration is shared by move and exitDoorAction: each
 * one sets it and opens the door. Every move call counts it down and closes the door with a slam
 * sound once it reaches zero. Animation frame 0 shows the door open and frame 1 shows it closed.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WoodenDoorMovingGround extends DoorMovingGround {

	/**************** ATTRIBUTE ****************/
	
	private Animation animation;
	private int duration;
	
	/**************** CONSTRUCTOR ****************/
	public WoodenDoorMovingGround(Game game, Position position, String typeString) {
		super(game, MovingGroundType.WOODEN_DOOR, position);
		
		// The special action comes from the caller's type string and is set before the animation
		// and size.
		setSpecialAction(typeString);
		
		setAnimation();
		setProperties();
	}
	
	/**************** SET ****************/
	
	private void setAnimation() {
		this.animation = getGame().getAnimation(34, 32, 412, 124, 2, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01)); // Wooden door
		// With looping off, the frame stays where setFrame puts it; starting on frame 1 shows the
		// door closed.
		this.animation.setLoop(false);
		this.animation.setFrame(1);
	}
	
	private void setProperties() {
		this.setWidth(2);
		this.setHeight(32);
	}
	
	/**************** RETURN ****************/

	@Override
	public Animation getCorrectAnimation() {
		return this.animation;
	}

	@Override
	public boolean hasWalls() {
		return false;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();

		if(!gamePlayer.isInAir() && Collision.hitCheck(this, gamePlayer)) {
			// Can only open door when standing on ground
			if(keyInput.isKeyPressed(KeyParameters.KEY_UP) && this.duration <= 0) {
				// Without a connected door nothing happens, even with up pressed. The duration
				// check above keeps a door that is already open from being entered again.
				if(this.getConnectedDoor() != null) {
					if (gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
						// Consume key press
						keyInput.removePressedKey(KeyParameters.KEY_UP);
						
						// Set state
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.ENTER_DOOR, this);
						gamePlayer.getGamePlayerSpecialAction().setMovePrintObject(this);
						
						// Opens door
						this.duration = 30;
						this.animation.setFrame(0);
						
						// Sound
						getGame().addSound(SoundEffectParameters.HAMMER_HIT);
					}
				}
			}
		}
		
		// Runs on every call. Entering sets 30, and this same call drops it to 29, so the door
		// closes 29 calls later when it reaches 0. While the door is closed the value keeps
		// falling below zero, which still passes the <= 0 check for opening.
		this.duration--;
		if(this.duration <= 0) {
			if(this.animation.getFrame() == 0) {
				// Sound
				getGame().addSound(SoundEffectParameters.DOOR_SLAM);
				
				// Close door
				this.animation.setFrame(1);
				
				// Reset duration
				this.duration = 0;
			}
		}
	}

	/**************** ACTION ****************/
	
	@Override
	public void exitDoorAction() {
		// Sets duration
		this.duration = 60;
		
		// Opens door
		this.animation.setFrame(0);
		
		// Sound
		getGame().addSound(SoundEffectParameters.HAMMER_HIT);
	}
	
	/**************** PRINT ****************/
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);
		
		draw.drawImage(getCorrectAnimation(), x, y, false);
	}

	/**************** END ****************/

}
