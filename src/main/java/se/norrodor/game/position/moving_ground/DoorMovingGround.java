/*
 * Doors that pair up, let the player enter by pressing up and are removed together. Each new door
 * scans the moving ground list and links itself both ways to the last unremoved door found when
 * the count of such doors is odd. move starts the player's ENTER_DOOR action, moveY and moveX are
 * disabled so nothing collides with a door, and print shows the door only in the level editor.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class DoorMovingGround extends MovingGround {

	private Animation animation;
	/**
	 * Partner door, or null while unpaired; set on both sides when a pair forms.
	 */
	private DoorMovingGround connectedDoor;
	
	public DoorMovingGround(Game game, MovingGroundType movingGroundType, Position position) {
		super(game, movingGroundType, position);
		setAnimation();
		setProperties();
		setConnectedDoor();
	}

	private void setAnimation() {
		this.animation = getGame().getAnimation(16, 32, 0, 15, 1, 1.0, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	private void setProperties() {
		setWidth(2);
		setHeight(32);
	}
	
	/**
	 * Counts the unremoved doors in the list and remembers the last one; for example, a count of 1
	 * is odd, so this door and that one link to each other, while a count of 2 leaves this door
	 * unlinked.
	 */
	private void setConnectedDoor() {
		DoorMovingGround door = null;
		int doorAmount = 0;
		for (MovingGround temp : getGame().getMovingGroundList()) {
			if (temp instanceof DoorMovingGround && door != this && temp.isRemove() == false) {
				door = (DoorMovingGround) temp;
				doorAmount++;
			}
		}
		if (door != null && doorAmount % 2 == 1) {
			this.connectedDoor = door;
			this.connectedDoor.setConnectedDoor(this);
		}
	}
	
	public Animation getCorrectAnimation() {
		return this.animation;
	}
	
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		// Entry needs the player grounded, overlapping the door, pressing up and not already in a
		// special action.
		if (gamePlayer.isInAir() == false && 
			Collision.hitCheck(this, gamePlayer) == true &&
			keyInput.isKeyPressed(KeyParameters.KEY_UP) == true &&
			gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.ENTER_DOOR, this);
		}
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// Doors are invisible in play and drawn only while editing a level.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			draw.drawImage(getCorrectAnimation(), this, level);
		}
	}

	public void setConnectedDoor(DoorMovingGround connectedDoor) {
		this.connectedDoor = connectedDoor;
	}
	
	/**
	 * Removal is mirrored to the partner; the differing-state check stops the two doors from
	 * calling each other endlessly.
	 */
	public void setRemove(boolean isRemove) {
		super.setRemove(isRemove);
		if (this.connectedDoor != null && this.connectedDoor.isRemove() != isRemove) {
			this.connectedDoor.setRemove(isRemove);
		}
	}
	
	public DoorMovingGround getConnectedDoor() {
		return this.connectedDoor;
	}
	
	/**
	 * Exposes the MovingGround landing check, which the overriding moveY otherwise blocks.
	 */
	public boolean moveOriginalY(Position oldPosition, Position position) {
		return super.moveY(oldPosition, position);
	}
	
	/**
	 * Returns false so nothing stands on or is stopped by a door.
	 */
	public boolean moveY(Position oldPosition, Position position) {
		return false;
	}
	
	public boolean moveX(Position oldPosition, Position position) {
		return false;
	}
	
	public boolean hasWalls() {
		return false;
	}
	
	/**
	 * Hook run when the player leaves through this door; empty here for subclasses to override.
	 */
	public void exitDoorAction() {
		// Override this method.
	}
	
	/**
	 * Entry is allowed whenever the position overlaps the door.
	 */
	public boolean canEnter(Position position) {
		return Collision.hitCheck(this, position);
	}
	
}
