/*
 * Runs a troll that talks with the player and, once the player holds the hidden cave extra life
 * item, is crushed by a falling rock before the level ends. move() is a per-frame state machine.
 * STAND becomes TALK when the dialog prompt targets this troll, or forces the "rock01" dialog and
 * enters ROCK_TALK when the item is held. Closing that dialog, or a "rock" action, starts
 * ROCK_FALL, and a hit moves through DIE, WAIT and NOTHING. getCorrectAnimation, print and
 * isTalkAble all branch on the same state field.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class Troll02InteractObject extends InteractObject {

	/**
	 * States run STAND/TALK for normal talk and ROCK_TALK, ROCK_FALL, DIE, WAIT, NOTHING for the
	 * crush sequence, which never returns to STAND.
	 */
	private enum TrollState {
		STAND, TALK, ROCK_TALK, ROCK_FALL, DIE, WAIT, NOTHING 
	}
	
	private TrollState state;
	/**
	 * Frame countdown shared by WAIT and NOTHING; each sets it to 60 when entered.
	 */
	private int duration;
	private AnimationBatch crush;

	private Animation stand;
	private Animation talk;
	private Animation face;
	private Animation rock;

	/**
	 * Separate position for the rock, built in setProperties and moved only from ROCK_FALL onward.
	 */
	private Position rockPosition;

	public Troll02InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.TROLL02,
				DialogParameter.TROLL02);
		setAnimation();
		setProperties();
	}
	
	@Override
	protected void setAnimation() {
		stand = getGame().getAnimation(25, 26, 463, 245, 1, 1.0,
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		talk = getGame().getAnimation(27, 28, 0, 434, 9, 0.5,
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		crush = getGame().getAnimationBatch(108, 25, 0, 352, 4, 8, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		face = getGame().getAnimation(90, 75, 145, 159, 1, 1.0,
				getGame().getImage(ImageParameters.FACE_TILE01));
		rock = getGame().getAnimation(29, 23, 40, 368, 1, 1.0,
				getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));

		// Crush starts at frame 2 and does not loop, so DIE can wait for isLastFrame before moving
		// to WAIT.
		crush.setFrame(2);
		crush.setLoop(false);

	}
	
	@Override
	protected void setProperties() {
		state = TrollState.STAND;
		
		setMaxXSpeed(1);
		setMaxYSpeed(11);
		setAccelerateX(0.5);
		setFriction(0.25);
		setAccelerateY(1);
		setWidth(25);
		setHeight(26);
		
		// the rock starts one screen height above the troll
		this.rockPosition = new Position(this);
		this.rockPosition.addMoveScreenY(-LogicSwitch.GAME_HEIGHT);
		rockPosition.setWidth(rock.getWidth());
		rockPosition.setHeight(rock.getHeight());
		// Collision checks stay off while the rock falls; ROCK_FALL turns them on once the rock
		// hits the troll.
		rockPosition.setCheckCollision(false);
		rockPosition.setMaxXSpeed(5);
		rockPosition.setMaxYSpeed(11);
		rockPosition.setAccelerateY(1);
		rockPosition.setAccelerateX(0.5);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		// STAND and ROCK_FALL both fall back to the standing frame; the three crush states share
		// the crush batch's current frame.
		Animation animation = this.stand;
		switch(this.state) {
			case STAND:
				break;
			case TALK:
				animation = this.talk;
				break;
			case DIE:
			case WAIT:
			case NOTHING:
				animation = this.crush.getAnimation();
				break;
			case ROCK_TALK:
				animation = this.talk;
				break;
			default:
		}
		return animation;
	}
	
	@Override
	public void move() {
		Move move = this.getGame().getMove();
		InteractDialogPrompt interactDialogPrompt = this.getGame()
				.getDialogPrompt();

		// Checked before the switch, so the TALK case already runs in the frame the prompt opens.
		if (this.state == TrollState.STAND
				&& this.getGame().getDialogPrompt().isActive()
				&& this.getGame().getDialogPrompt().getInteractObject() == this) {
			this.state = TrollState.TALK;
		}

		switch (this.state) {
		case STAND:
			this.setLooksLeft(this.getGame().getGamePlayer().getXPosition() < this
					.getXPosition());
			
			// Holding the item forces the dialog to start at "rock01" and points the camera at the
			// troll instead of the player.
			if (this.getGame().getCurrentGame().hasItem(
					ItemIdentifier.EXTRA_LIFE_HIDDEN_CAVE)) {
				this.getGame().getCurrentGame().getDialogMap(this.getDialogParameter()).setCurrentKey("rock01");
				this.interact(this.getGame().getGamePlayer(), true);
				this.getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.OLD, this);
				this.getGame().getLevel().getCamera().zeroPosition();
				this.state = TrollState.ROCK_TALK;
			} else {
				this.moveSlowerX(this.getGame());
			}
			break;
		case DIE:
			// nextInt(3) - 1 gives -1, 0 or 1 on each axis, shaking the screen by at most one
			// pixel every frame.
			this.getGame()
					.setScreenShift(
							this.getGame().getRandom().nextInt(3) - 1,
							this.getGame().getRandom().nextInt(3) - 1);

			this.crush.step();
			if (this.crush.isLastFrame()) {
				this.state = TrollState.WAIT;
				this.duration = 60;
			}

			// The rock keeps moving after the hit, now with collision checks on.
			move.move(rockPosition);
			
			break;
		case WAIT:
			this.getGame()
					.setScreenShift(
							this.getGame().getRandom().nextInt(3) - 1,
							this.getGame().getRandom().nextInt(3) - 1);

			// After 60 frames the camera returns to the player, who turns to face the troll with a
			// shocked, frozen state.
			if (this.duration > 0) {
				this.duration--;
			} else {
				this.getGame()
						.getLevel()
						.getCamera()
						.setCameraMode(Camera.CameraMode.OLD,
								this.getGame().getGamePlayer());
				this.getGame().getLevel().getCamera().zeroPosition();

				this.getGame()
						.getGamePlayer()
						.setGamePlayerSpecialActionState(
								GamePlayerSpecialActionState.SHOCKED_DO_NOTHING);
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOPS);
				this.getGame().getGamePlayer().setLooksLeft(this.getXPosition() < this.getGame()
						.getGamePlayer().getXPosition());
				this.duration = 60;
				this.state = TrollState.NOTHING;
			}

			move.move(rockPosition);
			
			break;
		case NOTHING:
			this.getGame()
					.setScreenShift(
							this.getGame().getRandom().nextInt(3) - 1,
							this.getGame().getRandom().nextInt(3) - 1);

			if (this.duration > 0) {
				this.duration--;
			} else {
				// Guarded so setEnd(true) is called only while the level end is not yet set.
				if (!this.getGame().getLevel().getLevelEnd().isEnd()) {
					this.getGame().getLevel().getLevelEnd().setEnd(true);
				}
			}
			move.move(rockPosition);
			break;
		case TALK:
			// The mouth animates only while text is still being shown in an open, active prompt;
			// otherwise it rests on the first frame.
			if (!interactDialogPrompt.isDoneTalking()
					&& interactDialogPrompt.isActive()
					&& interactDialogPrompt.isOpen()) {
				this.talk.step();
			} else {
				this.talk.setFirstFrame();
			}
			this.setLooksLeft(this.getGame().getGamePlayer().getXPosition() < this
					.getXPosition());

			this.moveSlowerX(this.getGame());

			// Closing an ordinary dialog returns the troll to STAND.
			if (!this.getGame().getDialogPrompt().isActive()) {
				this.state = TrollState.STAND;
			}

			break;
		case ROCK_TALK:
			this.getGame()
					.setScreenShift(
							this.getGame().getRandom().nextInt(3) - 1,
							this.getGame().getRandom().nextInt(3) - 1);

			if (!interactDialogPrompt.isDoneTalking()
					&& interactDialogPrompt.isActive()
					&& interactDialogPrompt.isOpen()) {
				this.talk.step();
			} else {
				this.talk.setFirstFrame();
			}
			this.setLooksLeft(this.getGame().getGamePlayer().getXPosition() < this
					.getXPosition());

			this.moveSlowerX(this.getGame());

			// Closing the rock dialog starts the fall, unlike TALK, which returns to STAND.
			if (!this.getGame().getDialogPrompt().isActive()) {
				this.state = TrollState.ROCK_FALL;
			}
			break;
		case ROCK_FALL:
			this.getGame()
					.setScreenShift(
							this.getGame().getRandom().nextInt(3) - 1,
							this.getGame().getRandom().nextInt(3) - 1);

			// The hit is tested before this frame's rock move, so DIE starts one frame after
			// contact is first possible.
			if (Collision.hitCheck(this, rockPosition)) {
				this.state = TrollState.DIE;
				this.getGame().addSound(SoundEffectParameters.GROUND_CRUSH);
				rockPosition.setCheckCollision(true);
			}
			move.move(rockPosition);
			break;
		default:
			break;

		}

		// The troll itself is moved in every state, after any rock move.
		move.move(this);
		this.moveBubble();
	}
	
	@Override
	public void print() {
	       
		Animation animation = this.getCorrectAnimation();
        NewLevel level = this.getGame().getLevel();
        
        int xPos = this.getXPosition(animation, level);
        int yPos = this.getYPosition(animation, level);
        
		switch(this.state) {
			case TALK:
			case ROCK_TALK:
				// Talking frames are shifted by one pixel, with the sign chosen by the facing
				// direction.
				xPos += NumberUtil.getNegatedValue(1, this.isLooksLeft());
				break;
			default:
				break;
		}

		this.getGame().getDraw().drawImage(animation, xPos, yPos, this.isLooksLeft());

		switch(this.state) {
			case DIE:
			case WAIT:
			case NOTHING:
			case ROCK_FALL:
				// The rock is drawn only from ROCK_FALL onward, while it is still off-screen above
				// the troll.
				this.getGame().getDraw().drawImage(this.rock, this.rockPosition, level);
				break;
			default:
				break;
		}

		this.printBubble(0, 0);
	}
	
	@Override
	public void printFace() {
		Draw draw = this.getGame().getDraw();
        InteractDialogPrompt dialogPrompt = this.getGame().getDialogPrompt();
        
        // The face is anchored to the prompt's bottom-right corner: 20 pixels past the right edge
        // and 40 pixels up from the bottom.
        int xPos = dialogPrompt.getXStart()+dialogPrompt.getWidth()-this.face.getWidth()+20;
        int yPos = dialogPrompt.getYStart()+dialogPrompt.getHeight()-40;
        
        draw.setOpacity(1);
		draw.drawImage(this.face, xPos, yPos, true);
        draw.setOpacity(1);
	}
	
	@Override
	public void action(ArrayList<String> actions) {
		super.standardAction(actions);
		
		// A "rock" action, matched case-insensitively, skips ROCK_TALK and starts the fall
		// directly while freezing the player in place.
		for (String action : actions) {
			if (action.equalsIgnoreCase("rock")) {
				this.getGame().getDialogPrompt().closePrompt();
				this.state = TrollState.ROCK_FALL;
				this.getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
			}
		}
	}
	
	@Override
	public void executeSound() {
		switch (this.getCurrentSound()) {
		case 1:
			this.getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT01);
			break;
		case 2:
			this.getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT02);
			break;
		case 3:
			this.getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT03);
			break;
		default:
			break;
		}
		// Resetting to -1 makes each queued sound play once, including unknown values, which play
		// nothing.
		this.setCurrentSound(-1);
	}
	
	@Override
	public boolean isTalkAble() {
		boolean isTalkAble;
		// Talking is refused once the rock sequence begins; otherwise the base rule decides.
		switch(this.state) {
			case ROCK_TALK:
			case ROCK_FALL:
			case DIE:
			case WAIT:
			case NOTHING:
					isTalkAble = false;
					break;
			default:
				isTalkAble = super.isTalkAble();
		}
		return isTalkAble;
	}
	
	@Override
	public boolean isNearScreen(NewLevel level, int scanLength) {
		// Returns true for any level and scan length, ignoring how far the troll is from the
		// screen.
		return true;
	}
	
}
