/*
 * Runs the player's teleport sequence one frame per move() call. While enter is true, move() steps
 * the enter-door animation. On its last frame the player is placed at the connected teleporter,
 * the camera and a wait are set, the exit is handed to that teleporter, and the player is moved
 * onto its ground. After the wait counts down, the leave-door animation plays and the player
 * returns to the NOTHING state. print() draws the animation for the current phase, and reset()
 * restores the enter phase with both animations rewound.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_ground.TeleporterMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionTeleport extends GamePlayerSpecialAction {
	private Animation enterDoor;
	private Animation leaveDoor;
	/**
	 * True during the enter-door phase. Set to false once the player has been moved, which
	 * switches both move() and print() to the leave phase.
	 */
	private boolean enter;
	/**
	 * Frames to wait at the destination before the leave animation starts. It is set to 30 or 10
	 * on arrival and counted down to 0.
	 */
	private int duration;
	
	public GamePlayerSpecialActionTeleport(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		enterDoor = this.getGame().getAnimation(21, 39, 73, 473, 6, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		leaveDoor = this.getGame().getAnimation(21, 39, 200, 473, 6, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// Looping is off because move() ends each phase when isLastFrame() becomes true.
		enterDoor.setLoop(false);
		leaveDoor.setLoop(false);
	}

	private void setProperties() {
		// Construction starts in the enter phase with both animations on their first frames.
		reset();
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		MovePrintObject movePrintObject = getMovePrintObject();
		
		// The action ends without any movement when nothing is under the player, when the object
		// is not a TeleporterMovingGround, or when the teleporter has no partner.
		if(movePrintObject == null) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		} else if(movePrintObject instanceof TeleporterMovingGround) {
			TeleporterMovingGround teleporter = (TeleporterMovingGround)movePrintObject;
			if(teleporter.getConnectedTeleporter() == null) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			} else {
				// Cancel x-speed
				gamePlayer.setxSpeed(0);
				
				// Enter
				if(enter) {
					// Let the game player enter the door and then teleport
					enterDoor.step();
					// The animation is rewound before the teleport, so the next use of this action
					// starts from the first frame.
					if(enterDoor.isLastFrame()) {
						// Reset to start
						enterDoor.setFirstFrame();
						
						// Change position
						gamePlayer.changePosition(teleporter.getConnectedTeleporter());
						
						// Set camera and waiting time
						if(teleporter.getConnectedTeleporter().isOnScreen(this.getGame().getLevel()) == true) {
							// A destination already on screen gets the camera easing from the
							// centre and a 30-frame wait. Otherwise the camera is zeroed and the
							// wait is only 10 frames.
							getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
							duration = 30;
						} else {
							duration = 10;
							getGame().getLevel().getCamera().zeroPosition();
						}
						
						// Let the connected teleporter handle the exit
						teleporter.getConnectedTeleporter().exitTeleporterAction(gamePlayer);
						
						// Add player to the new ground
						teleporter.removeFromGround(gamePlayer);
						// The player is removed from the source teleporter's ground and added to
						// the destination's, in that order, right after the exit is handed over.
						teleporter.getConnectedTeleporter().addToGround(gamePlayer);
						
						// Change enter door state
						enter = false;
						
						// Add sound
						this.getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
					}
				} else {
					// Leave
					if(duration > 0) {
						// With duration 10, the tenth leave-phase call brings it to 0 and plays
						// the sound once. The leave animation only starts stepping on the next
						// call.
						duration--;
						if(duration <= 0) {
							// Reset duration
							duration = 0;
							
							// Add sound
							this.getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
						}
					} else {
						leaveDoor.step();
						if(leaveDoor.isLastFrame()) {
							// Reset to first frame
							leaveDoor.setFirstFrame();
							
							// Reset game player
							gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
							// Once the leave animation ends, the outfit for the current weapon is
							// reset and weapon drawing is turned back on.
							gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).resetOutfit();
							gamePlayer.getGamePlayerOutfit().setDrawWeapon();
						}
					}
				}
			}
		} else {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}
		return false;
	}
	
	public boolean moveY(Position from, Position to) {
		return true;
	}
	
	public boolean moveX(Position from, Position to) {
		return true;
	}
	
	@Override
	public void print() {
		Draw draw = this.getGame().getDraw();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		
		// Draw animation
		if(enter) {
			if(!enterDoor.isLastFrame()) {
				// The x offset comes from NumberUtil.getNegatedValue(2, looksLeft), so it depends
				// on which way the player faces. The image is flipped by the same flag.
				int x = (int)(gamePlayer.getXPosition(enterDoor, level) + NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()));
				int y = gamePlayer.getYPosition(enterDoor, level);
				draw.drawImage(enterDoor, x, y, gamePlayer.isLooksLeft());
			}
		} else {
			// Nothing is drawn while duration is above 0, so the player is invisible during the
			// wait at the destination.
			if(!leaveDoor.isLastFrame() && duration == 0) {
				int x = (int)(gamePlayer.getXPosition(leaveDoor, level) + NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()));
				int y = gamePlayer.getYPosition(leaveDoor, level);
				draw.drawImage(leaveDoor, x, y, gamePlayer.isLooksLeft());
			}
		}
	}

	@Override
	public void moveAnimation() {
	}

	@Override
	public void reset() {
		// Only enter and the animations are restored here. duration is set anew on each arrival.
		enter = true;
		enterDoor.setFirstFrame();
		leaveDoor.setFirstFrame();
	}
}
