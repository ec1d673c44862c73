/*
 * Stages a scripted scene with three thieves that runs alongside the dialog system: the object's
 * own position is the tall thief, and two extra Position objects carry the short and dumb thieves
 * beside him. Each tick, move() first advances the scene stage (wait until on screen, start the
 * talk, then idle) and then steps each thief's state machine. The state machines change mainly
 * through action(), which the dialog calls with action strings that switch the speaking thief, the
 * poses and the camera. print() and printFace() then read those same states to pick and place
 * every frame. The shared activeThief field decides whose talk animation moves and whose face is
 * drawn.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;
import java.util.Iterator;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.ChestMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialAction;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionWalkToSpot;
import se.norrodor.game.position.tile.Camera.CameraMode;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class ThiefTrio01InteractObject extends InteractObject {
	/**
	 * WAIT holds until the object is on screen, TALK01 lasts while the opening dialog is open, and
	 * NORMAL leaves everything to the dialog actions.
	 */
	private enum ThiefState {	WAIT, TALK01, NORMAL }
	private enum TallState { TALL_STAND, TALL_NOTE, TALL_NOTE_WITHDRAW, TALL_ANGRY, TALL_WALK, TALL_JUMP, TALL_ESCAPE, TALL_WITHDRAW_ANGRY, TALL_ESCAPED }
	private enum ShortState { SHORT_WALK, SHORT_STAND, SHORT_MASK_STAND, SHORT_MASK_JUMP_UP, SHORT_MASK_JUMP_DOWN, SHORT_MASK_RUN, SHORT_MASK_RUN_FIRE, SHORT_MASK_DRAW_GUN, SHORT_MASK_PUT_ON_MASK, SHORT_DO_NOTHING }
	private enum DumbState { DUMB_STAND, DUMB_WALK, DUMB_PUT_ON_MASK, DUMB_MASK_JUMP_UP, DUMB_MASK_JUMP_DOWN, DUMB_MASK_STAND, DUMB_MASK_RUN, DUMB_DO_NOTHING }
	/**
	 * Set by action() from the speaker strings; it gates which thief's talk frames advance in the
	 * move methods and which face printFace draws.
	 */
	private enum ActiveThief { TALL, SHORT, DUMB }

	private Animation tallStand, tallNote, tallNoteWithdraw, tallNoteTalk;
	private Animation tallAngry, tallAngryTalk, tallJump, tallEscape;
	private TallState tallState;
	private Animation tallFace;

	private Animation tallWalk;
	private Animation tallTalk;

	private Animation shortWalk, shortStand, shortTalk, shortFace;
	private Animation shortMaskTalk, shortMaskStand, shortMaskJumpUp, shortMaskJumpDown, shortMaskDetermined, shortMaskRun, shortMaskRunFire, shortMaskDrawGun, shortPutOnMask;
	private ShortState shortState;
	/**
	 * Separate body for the short thief, moved and drawn by itself while the tall thief uses this
	 * object's own position.
	 */
	private Position shortPosition;

	private Animation dumbStand, dumbDoNotKnow, dumbFace;
	private Animation dumbWalk, dumbPutOnMask, dumbMaskJumpUp, dumbMaskJumpDown, dumbMaskStand, dumbMaskRun;
	private DumbState dumbState;
	private Position dumbPosition;

	/**
	 * Escape effect for the tall thief; it is stepped only in TALL_ESCAPE and drawn only between
	 * its first and last frames.
	 */
	private AnimationBatch smoke;

	private ActiveThief activeThief;
	private ThiefState state;

	/**
	 * Become false only when a thief has run off screen, after which its animation getter returns
	 * null and nothing is drawn for it.
	 */
	private boolean isDumbActive;
	private boolean isShortActive;

	public ThiefTrio01InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.THIEF_TRIO01, DialogParameter.THIEF_TRIO01);

		// Animations are built before setProperties, and both must run before the first move or
		// print, because the state fields and the two extra positions only exist after them.
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		tallStand = getGame().getAnimation(23, 67, 0, 0, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		tallWalk = getGame().getAnimation(34, 78, 0, 68, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));

		tallNote = getGame().getAnimation(36, 67, 24, 0, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		tallNoteTalk = getGame().getAnimation(25, 67, 169, 0, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		tallNoteWithdraw = getGame().getAnimation(25, 67, 320, 0, 2, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallAngry = getGame().getAnimation(23, 67, 371, 0, 5, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		tallAngryTalk = getGame().getAnimation(27, 67, 0, 147, 3, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));

		tallJump = getGame().getAnimation(23, 71, 205, 68, 2, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		tallEscape = getGame().getAnimation(28, 69, 252, 68, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));

		tallTalk = getGame().getAnimation(23, 67, 365, 68, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));

		tallFace = getGame().getAnimation(78, 77, 324, 230, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));


		// These play once and stop, which moveTall relies on: it waits on isLastFrame or
		// isFirstFrame to leave the note, withdraw and escape states.
		tallNote.setLoop(false);
		tallNoteWithdraw.setLoop(false);
		tallAngry.setLoop(false);

		tallEscape.setLoop(false);
		
		shortWalk = getGame().getAnimation(19, 27, 256, 164, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortStand = getGame().getAnimation(16, 24, 458, 93, 2, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortTalk = getGame().getAnimation(16, 25, 345, 138, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskTalk = getGame().getAnimation(16, 25, 82, 191, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskStand = getGame().getAnimation(16, 24, 239, 140, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskJumpUp = getGame().getAnimation(16, 25, 239, 165, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskJumpDown = getGame().getAnimation(17, 21, 442, 136, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskDetermined = getGame().getAnimation(16, 24, 458, 68, 1, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskRun = getGame().getAnimation(26, 27, 371, 164, 3, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskRunFire = getGame().getAnimation(26, 43, 82, 147, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortMaskDrawGun = getGame().getAnimation(28, 24, 179, 192, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		shortPutOnMask = getGame().getAnimation(22, 25, 256, 138, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortFace = getGame().getAnimation(88, 66, 370, 0, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));

		// Non-looping so that SHORT_MASK_PUT_ON_MASK can end on its last frame, and so that the
		// determined pose hands over to the masked talk animation once it finishes.
		shortPutOnMask.setLoop(false);
		shortMaskDrawGun.setLoop(false);
		shortMaskDetermined.setLoop(false);

		dumbStand = getGame().getAnimation(22, 35, 449, 192, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbDoNotKnow = getGame().getAnimation(22, 35, 124, 217, 4, 0.25, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbWalk = getGame().getAnimation(22, 35, 292, 192, 6, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbPutOnMask = getGame().getAnimation(29, 35, 213, 228, 3, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbMaskJumpUp = getGame().getAnimation(24, 36, 460, 118, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbMaskJumpDown = getGame().getAnimation(24, 32, 450, 159, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbMaskStand = getGame().getAnimation(23, 35, 425, 192, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		dumbMaskRun = getGame().getAnimation(41, 36, 0, 217, 3, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbFace = getGame().getAnimation(82, 74, 403, 230, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
		
		// dumbDoNotKnow stops at its ends, so moveDumb's step and stepBack play it forward while
		// talking and rewind it afterward instead of wrapping.
		dumbDoNotKnow.setLoop(false);
		dumbPutOnMask.setLoop(false);
		
		// The smoke plays once; print treats its first and last frames as not running.
		smoke = getGame().getAnimationBatch(109, 74, 0, 0, 4, 14, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE16));
		smoke.setLoop(false);
	}

	@Override
	protected void setProperties() {
		tallState = TallState.TALL_STAND;
		shortState = ShortState.SHORT_STAND;
		dumbState = DumbState.DUMB_STAND;
		activeThief = ActiveThief.TALL;
		state = ThiefState.WAIT;

		isDumbActive = true;
		isShortActive = true;

		// The object's own size matches the first two values given for tallStand, because the tall
		// thief is this object.
		setWidth(23);
		setHeight(67);
		
		setMaxXSpeed(4);
		setMaxYSpeed(10);
		setAccelerateX(0.5);
		setAccelerateY(1.0);

		// The short thief starts at the tall thief's spot moved 16 to one side and faces left; the
		// dumb thief below is moved 16 the other way and does not face left.
		shortPosition = new Position(19, 27, 0, 0, 0, 0, 4, 10, 0.5, 1.0);
		shortPosition.setPosition(this);
		shortPosition.addMoveScreenX(16);
		shortPosition.setLooksLeft(true);
		shortPosition.setMaxXSpeed(5);
		shortPosition.setMaxYSpeed(10);
		shortPosition.setAccelerateX(0.5);
		shortPosition.setAccelerateY(1.0);

		dumbPosition = new Position(22, 35, 0, 0, 0, 0, 4, 10, 0.5, 1.0);
		dumbPosition.setPosition(this);
		dumbPosition.addMoveScreenX(-16);
		dumbPosition.setLooksLeft(false);
		dumbPosition.setMaxXSpeed(5);
		dumbPosition.setMaxYSpeed(10);
		dumbPosition.setAccelerateX(0.5);
		dumbPosition.setAccelerateY(1.0);

		// If the talk already happened on an earlier visit, both partners start with masks on,
		// matching move(), which then skips straight to NORMAL without replaying the dialog.
		if(getGame().getCurrentGame().hasItem(ItemIdentifier.TALKED_TO_THEIF01)) {
			tallState = TallState.TALL_STAND;
			shortState = ShortState.SHORT_MASK_STAND;
			dumbState = DumbState.DUMB_MASK_STAND;
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		// The engine's single animation for this object is the tall thief's; the other two are
		// drawn separately in print.
		return getTallAnimation();
	}

	@Override
	public void move() {
		switch(state) {
			case WAIT://wait until we can see the thief
				if(getGame().getCurrentGame().hasItem(ItemIdentifier.TALKED_TO_THEIF01)) {
					state = ThiefState.NORMAL;
				}
				else {
					// The talk starts only once the scene is visible, so the player cannot trigger
					// it from off screen.
					if(isOnScreen(getGame().getLevel())) {
						getGame().getLevel().getCamera().setCameraMode(CameraMode.FROM_CENTER_TO_OLD, this);
						
						// Opens the dialog with the player as partner; the dialog then drives the
						// scene through action() until it closes.
						interact(getGame().getGamePlayer(), true);//the map wants to interact with game player

						state = ThiefState.TALK01;
					}
				}
				break;
			case TALK01://the sequence of talk
				InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();

				// The talk is over once the prompt closes, so the stage moves to NORMAL and the
				// camera goes back to the player.
				if(!dialogPrompt.isActive()) {
					state = ThiefState.NORMAL;
					
					getGame().getLevel().getCamera().setCameraMode(CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
				}
				break;
			default://same as NORMAL
				//do nothing
				break;
		}

		// All three thieves and the speech bubble are updated every tick in every stage, so poses
		// that action() sets keep playing after the talk too.
		moveTall();
		moveShort();
		moveDumb();

		moveBubble();
	}
	
	private void moveTall() {
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		//step talk
		if(dialogPrompt.isActive() && !dialogPrompt.isDoneTalking() && activeThief == ActiveThief.TALL) {
			// Talk frames move only while this thief is the speaker and the text is still running;
			// otherwise they are reset below, so the next line starts from frame one.
			tallTalk.step();
			tallAngryTalk.step();
			tallNoteTalk.step();
		}
		else {
			tallTalk.setFirstFrame();
			tallAngryTalk.setFirstFrame();
			tallNoteTalk.setFirstFrame();
		}
		
		switch(tallState) {
			case TALL_STAND:
				break;
			case TALL_NOTE:
				// The withdraw animation is kept at its start so that TALL_NOTE_WITHDRAW plays it
				// from the beginning.
				tallNote.step();
				tallNoteWithdraw.setFirstFrame();
				break;
			case TALL_NOTE_WITHDRAW:
				tallNoteWithdraw.step();
				tallNote.setFirstFrame();
				
				if(tallNoteWithdraw.isLastFrame()) {
					tallState = TallState.TALL_STAND;
				}
				break;
			case TALL_ANGRY:
				tallAngry.step();
				
				break;
			case TALL_ESCAPE:
				// The smoke waits until the escape animation has finished, and the explosion sound
				// plays only on the tick when the smoke still sits at its first frame, so it
				// sounds once.
				tallEscape.step();
				
				if(tallEscape.isLastFrame()) {
					if(smoke.isFirstFrame()) {
						getGame().addSound(SoundEffectParameters.EXPLOSION01);
					}
					
					smoke.step();
					// After the smoke's last frame the tall thief becomes TALL_ESCAPED, where
					// getTallAnimation returns null and he is no longer drawn.
					if(smoke.isLastFrame()) {
						tallState = TallState.TALL_ESCAPED;
					}
				}
				
				break;
			case TALL_WALK:
				break;
			case TALL_JUMP:
				break;
			case TALL_WITHDRAW_ANGRY:
				// Plays the angry pose backward; once it is back at its first frame he stands
				// again.
				tallAngry.stepBack();
				
				if(tallAngry.isFirstFrame()) {
					tallState = TallState.TALL_STAND;
				}
				break;
			case TALL_ESCAPED:
				break;
		}
	}

	private void moveShort() {
		Move move = getGame().getMove();
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		//step talk
		if(dialogPrompt.isActive() && !dialogPrompt.isDoneTalking() && activeThief == ActiveThief.SHORT) {
			shortTalk.step();
			shortMaskTalk.step();
			// shortMaskDetermined is stepped and reset together with the talk animations, so every
			// new line replays the determined pose before the masked talk, as getShortAnimation
			// chooses.
			shortMaskDetermined.step();
		}
		else {
			shortTalk.setFirstFrame();
			shortMaskTalk.setFirstFrame();
			shortMaskDetermined.setFirstFrame();
		}
		
		switch(shortState) {
			case SHORT_WALK:
				shortWalk.step();
				break;
			case SHORT_STAND:
				break;
			case SHORT_MASK_STAND:
				break;
			case SHORT_MASK_JUMP_UP:
				break;
			case SHORT_MASK_JUMP_DOWN:
				break;
			case SHORT_MASK_RUN:
			case SHORT_MASK_RUN_FIRE:
				// Both run animations step together, so a switch between SHORT_MASK_RUN and
				// SHORT_MASK_RUN_FIRE keeps the frame count in step.
				shortMaskRun.step();
				shortMaskRunFire.step();
				shortPosition.moveFasterX(getGame());
				
				// Leaving the screen ends the short thief's part: he is deactivated and placed in
				// a state that does nothing.
				if(!shortPosition.isOnScreen(getGame().getLevel())) {
					isShortActive = false;
					shortState = ShortState.SHORT_DO_NOTHING;
				}
				break;
			case SHORT_MASK_DRAW_GUN:
				shortMaskDrawGun.step();
				break;
			case SHORT_MASK_PUT_ON_MASK:
				shortPutOnMask.step();
				
				if(shortPutOnMask.isLastFrame()) {
					shortState = ShortState.SHORT_MASK_STAND;
				}
				break;
			default:
				break;
		}
		
		// The Move step is applied on every tick in every state, not only while he runs.
		move.move(shortPosition);
	}

	private void moveDumb() {
		Move move = getGame().getMove();
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		//step talk
		if(dialogPrompt.isActive() && !dialogPrompt.isDoneTalking() && activeThief == ActiveThief.DUMB) {
			// Steps forward while the dumb thief speaks and backward otherwise, so the gesture
			// unwinds gradually; getDumbAnimation shows it in DUMB_STAND until it is back at frame
			// one.
			dumbDoNotKnow.step();
		}
		else {
			dumbDoNotKnow.stepBack();
		}

		switch(dumbState) {
			case DUMB_WALK:
				dumbWalk.step();
				break;
			case DUMB_PUT_ON_MASK:
				dumbPutOnMask.step();
				
				if(dumbPutOnMask.isLastFrame()) {
					dumbState = DumbState.DUMB_MASK_STAND;
				}
				break;
			case DUMB_MASK_JUMP_UP:
				break;
			case DUMB_MASK_JUMP_DOWN:
				break;
			case DUMB_MASK_STAND:
				break;
			case DUMB_MASK_RUN:
				dumbMaskRun.step();
				// Same exit as the short thief: once off screen, the dumb thief is deactivated and
				// stops being drawn.
				dumbPosition.moveFasterX(getGame());
				
				if(!dumbPosition.isOnScreen(getGame().getLevel())) {
					isDumbActive = false;
					dumbState = DumbState.DUMB_DO_NOTHING;
				}
				break;
			default:
				break;
		}
		
		move.move(dumbPosition);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation animation = getTallAnimation();
		if(animation != null) {
			//get position of right animation
			int x = getXPosition(animation, level);
			// Each pose's frames differ in width, so x is shifted per animation, and
			// NumberUtil.getNegatedValue picks the sign of the shift from the facing.
			int y = getYPosition(animation, level);
			
			if(animation == tallNote) {
				// For the note pose the shift is 7, plus one extra pixel when facing left.
				x += NumberUtil.getNegatedValue(7, isLooksLeft());
				
				//correction for image
				if(isLooksLeft()) {
					x += 1;
				}
			}
			else if(animation == tallAngryTalk) {
				x += NumberUtil.getNegatedValue(4, isLooksLeft());
			}
			else if(animation == tallEscape) {
				x += NumberUtil.getNegatedValue(-2, isLooksLeft());
			}
			else if(animation == tallWalk) {
				x += NumberUtil.getNegatedValue(6, isLooksLeft());
			}
			else if(animation == tallNoteTalk) {
				x += NumberUtil.getNegatedValue(1, isLooksLeft());
			}
			else if(animation == tallNoteWithdraw) {
				x += NumberUtil.getNegatedValue(1, isLooksLeft());
			}

			draw.drawImage(animation, x, y, isLooksLeft());
		}
		
		// The smoke is drawn only while it is running, so it is hidden both before the escape
		// starts and after the last frame.
		if(!smoke.isFirstFrame() && !smoke.isLastFrame()) {
			draw.drawImage(smoke.getAnimation(), this, level);
		}

		animation = getShortAnimation();
		if(animation != null) {
			//get position of right animation
			int x = shortPosition.getXPosition(animation, level);
			// Same correction scheme as the tall thief, using the short thief's own facing; the
			// value 0 for shortMaskJumpDown leaves x unchanged.
			int y = shortPosition.getYPosition(animation, level);
			
			//correction for image
			if(animation == shortMaskDrawGun) {
				x += NumberUtil.getNegatedValue(3, shortPosition.isLooksLeft());
			}
			else if(animation == shortMaskJumpDown) {
				x += NumberUtil.getNegatedValue(0, shortPosition.isLooksLeft());
			}
			else if(animation == shortMaskRun) {
				x += NumberUtil.getNegatedValue(-3, shortPosition.isLooksLeft());
			}
			else if(animation == shortMaskRunFire) {
				x += NumberUtil.getNegatedValue(-3, shortPosition.isLooksLeft());
			}
			else if(animation == shortPutOnMask) {
				x += NumberUtil.getNegatedValue(-2, shortPosition.isLooksLeft());
			}
			else if(animation == shortWalk) {
				x += NumberUtil.getNegatedValue(-1, shortPosition.isLooksLeft());
			}
			
			draw.drawImage(animation, x, y, shortPosition.isLooksLeft());
		}

		animation = getDumbAnimation();
		if(animation != null) {
			//get position of right animation
			int x = dumbPosition.getXPosition(animation, level);
			// The dumb thief is corrected the same way against dumbPosition's facing.
			int y = dumbPosition.getYPosition(animation, level);
			
			//correction for image
			if(animation == dumbMaskRun) {
				x += NumberUtil.getNegatedValue(-6, dumbPosition.isLooksLeft());
			}
			else if(animation == dumbPutOnMask) {
				x += NumberUtil.getNegatedValue(3, dumbPosition.isLooksLeft());
			}
			else if(animation == dumbWalk) {
				x += NumberUtil.getNegatedValue(-1, dumbPosition.isLooksLeft());
			}

			draw.drawImage(animation, x, y, dumbPosition.isLooksLeft());
		}

		
		// The speech bubble is drawn after all three thieves, so it sits on top of them.
		printBubble();
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		int x;
		int y;
		
		switch(activeThief) {
			case TALL:
				// The face sits at the dialog's right edge, pushed 20 past it, with its top 40
				// above the box's bottom; for a box starting at 100 that is 400 wide and a face 78
				// wide, x = 100 + 400 - 78 + 20 = 442.
				x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - tallFace.getWidth() + 20;
				y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
				// Opacity is set to 1 before and after the draw, so the face and anything drawn
				// after it are fully opaque.
				draw.setOpacity(1);
				draw.drawImage(tallFace, x, y, true);
				draw.setOpacity(1);
				break;
			case SHORT:
				x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - shortFace.getWidth() + 20;
				y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
				draw.setOpacity(1);
				draw.drawImage(shortFace, x, y, true);
				draw.setOpacity(1);
				break;
			case DUMB:
				x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - dumbFace.getWidth() + 20;
				y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
				draw.setOpacity(1);
				draw.drawImage(dumbFace, x, y, true);
				draw.setOpacity(1);
				break;
		}
	}
	
	private Animation getTallAnimation() {
		Animation animation = null;
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		switch(tallState) {
			case TALL_STAND:
				// Talking requires three things at once: the tall thief is the active speaker, the
				// prompt reports this object talking, and the text is not finished; otherwise he
				// stands.
				animation = ((activeThief == ActiveThief.TALL && dialogPrompt.isInteractiveObjectTalking(this) && !dialogPrompt.isDoneTalking()) ? tallTalk : tallStand);
				break;
			case TALL_NOTE:
				// He talks with the note only after the pull-out has reached its last frame, so
				// the pulling motion is never cut short.
				animation = ((activeThief == ActiveThief.TALL && dialogPrompt.isInteractiveObjectTalking(this) && !dialogPrompt.isDoneTalking() && tallNote.isLastFrame()) ? tallNoteTalk : tallNote);
				break;
			case TALL_NOTE_WITHDRAW:
				animation = tallNoteWithdraw;
				break;
			case TALL_ANGRY:
			case TALL_WITHDRAW_ANGRY://same as tall angry
				// Withdrawing anger uses the same frames as anger, and tallAngry is stepped
				// backward in moveTall while this shows it.
				animation = ((activeThief == ActiveThief.TALL && dialogPrompt.isInteractiveObjectTalking(this) && !dialogPrompt.isDoneTalking() && tallAngry.isLastFrame()) ? tallAngryTalk : tallAngry);
				break;
			case TALL_WALK:
				animation = tallWalk;
				break;
			case TALL_JUMP:
				animation = tallJump;
				break;
			case TALL_ESCAPE:
				//hidden once the smoke covers him
				if(smoke.getFrame() < 3) {
					// While the smoke is at frames 0, 1 or 2 he is still drawn; from frame 3 on,
					// and in TALL_ESCAPED, null is returned and print skips him.
					animation = tallEscape;
				}
				break;
			case TALL_ESCAPED:
				break;
		}
		
		return animation;
	}

	private Animation getShortAnimation() {
		Animation animation = null;
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		// An inactive thief yields null here, and print then skips drawing him.
		if(isShortActive) {
			switch(shortState) {
				case SHORT_WALK:
					animation = shortWalk;
					break;
				case SHORT_STAND:
					animation = ((activeThief == ActiveThief.SHORT && dialogPrompt.isInteractiveObjectTalking(this) && !dialogPrompt.isDoneTalking()) ? shortTalk : shortStand);
					break;
				case SHORT_MASK_STAND:
					// While the masked short thief speaks, the determined pose plays to its end
					// before the masked talk loop takes over; when he is silent he just stands.
					animation = ((activeThief == ActiveThief.SHORT && dialogPrompt.isInteractiveObjectTalking(this) && !dialogPrompt.isDoneTalking()) ? (shortMaskDetermined.isLastFrame() ? shortMaskTalk : shortMaskDetermined) : shortMaskStand);
					break;
				case SHORT_MASK_JUMP_UP:
					animation = shortMaskJumpUp;
					break;
				case SHORT_MASK_JUMP_DOWN:
					animation = shortMaskJumpDown;
					break;
				case SHORT_MASK_RUN:
					animation = shortMaskRun;
					break;
				case SHORT_MASK_RUN_FIRE:
					animation = shortMaskRunFire;
					break;
				case SHORT_MASK_DRAW_GUN:
					animation = shortMaskDrawGun;
					break;
				case SHORT_MASK_PUT_ON_MASK:
					animation = shortPutOnMask;
					break;
				default:
					break;
			}
		}
		
		return animation;
	}

	private Animation getDumbAnimation() {
		Animation animation = null;
		
		if(isDumbActive) {
			switch(dumbState) {
				case DUMB_STAND:
					// The gesture shows only while it is past frame one, so after speaking it
					// rewinds through stepBack and then falls back to the plain stand.
					animation = (!dumbDoNotKnow.isFirstFrame() ? dumbDoNotKnow : dumbStand);
					break;
				case DUMB_WALK:
					animation = dumbWalk;
					break;
				case DUMB_PUT_ON_MASK:
					animation = dumbPutOnMask;
					break;
				case DUMB_MASK_JUMP_UP:
					animation = dumbMaskJumpUp;
					break;
				case DUMB_MASK_JUMP_DOWN:
					animation = dumbMaskJumpDown;
					break;
				case DUMB_MASK_STAND:
					animation = dumbMaskStand;
					break;
				case DUMB_MASK_RUN:
					animation = dumbMaskRun;
					break;
				default:
					break;
			}
		}

		return animation;
	}
	
	//this define what the interact map object should do from here
	@Override
	public void action(ArrayList<String> actions) {
		// Each string is matched case-insensitively against one else-if chain, so only the first
		// matching branch runs for it, and unknown strings reach only standardAction below.
		for(String action : actions) {
			if(action.equalsIgnoreCase("talked_to_theif")) {//next stage of scene
				// Storing this identifier makes a later construction start with masks on and makes
				// move() skip the talk.
				getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.TALKED_TO_THEIF01);
			}
			else if(action.equalsIgnoreCase("mike")) {//active thief
				// The three speaker strings only pick whose talk animation and face are used; the
				// states themselves are set by the separate pose strings.
				activeThief = ActiveThief.TALL;
			}
			else if(action.equalsIgnoreCase("jacob")) {//active thief
				activeThief = ActiveThief.DUMB;
			}
			else if(action.equalsIgnoreCase("lucifer")) {//active thief
				activeThief = ActiveThief.SHORT;
			}
			else if(action.equalsIgnoreCase("mike_note")) {//the tall one pulls a note
				tallState = TallState.TALL_NOTE;
			}
			else if(action.equalsIgnoreCase("mike_withdraw_note")) {//withdraws note
				tallState = TallState.TALL_NOTE_WITHDRAW;
			}
			else if(action.equalsIgnoreCase("mike_angry")) {//angry
				tallState = TallState.TALL_ANGRY;
			}
			else if(action.equalsIgnoreCase("mike_withdraw_angry")) {//withdraw angry
				tallState = TallState.TALL_WITHDRAW_ANGRY;
			}
			else if(action.equalsIgnoreCase("mike_escape")) {//escape
				tallState = TallState.TALL_ESCAPE;
			}
			else if(action.equalsIgnoreCase("put_on_mask")) {//put on masks
				// One string puts masks on both partners; each one returns to its masked stand
				// after its own put-on animation finishes.
				dumbState = DumbState.DUMB_PUT_ON_MASK;
				shortState = ShortState.SHORT_MASK_PUT_ON_MASK;
			}
			else if(action.equalsIgnoreCase("mike_note")) {//the tall one pulls a note
				tallState = TallState.TALL_NOTE;
			}
			else if(action.equalsIgnoreCase("mike_withdraw_note")) {//withdraws note
				tallState = TallState.TALL_NOTE_WITHDRAW;
			}
			else if(action.equalsIgnoreCase("mike_angry")) {//angry
				tallState = TallState.TALL_ANGRY;
			}
			else if(action.equalsIgnoreCase("mike_withdraw_angry")) {//withdraw angry
				tallState = TallState.TALL_WITHDRAW_ANGRY;
			}
			else if(action.equalsIgnoreCase("mike_turn_to_jacob")) {//turn toward dumb thief
				// Faces left when the dumb thief stands to the left; for example, dumb at x 84 and
				// tall at x 100 gives looks left true. Equal positions give false.
				setLooksLeft(dumbPosition.getXPosition() < getXPosition());
			}
			else if(action.equalsIgnoreCase("mike_turn_to_lucifer")) {//turn toward short thief
				setLooksLeft(shortPosition.getXPosition() < getXPosition());
			}
			else if(action.equalsIgnoreCase("camera_on_chest")) {//the chest moving life is now the main living life
				// Only the first ChestMovingLife in the list gets the camera; with none in the
				// list the camera is left as it was.
				for(MovingLife movingLife : getGame().getMovingLifeList()) {
					if(movingLife instanceof ChestMovingLife) {
						getGame().getLevel().getCamera().setCameraMode(CameraMode.OLD, movingLife);
						getGame().getLevel().getCamera().zeroPosition();
						
						break;//only get first, should not be needed to check for more
					}
				}
			}
			else if(action.equalsIgnoreCase("camera_on_mike")) {
				getGame().getLevel().getCamera().setCameraMode(CameraMode.OLD, this);
				getGame().getLevel().getCamera().zeroPosition();
				
				continue;
			}
			else if(action.equalsIgnoreCase("camera_on_enemy")) {
				//only the first enemy
				Iterator<Enemy> iterator = getGame().getEnemyList().iterator();
				// An empty enemy list leaves the camera unchanged.
				if(iterator.hasNext()) {
					Enemy enemy = iterator.next();
					getGame().getLevel().getCamera().setCameraMode(CameraMode.CENTER, enemy);
					getGame().getLevel().getCamera().zeroPosition();
				}
				
				continue;
			}
			else if(action.equalsIgnoreCase("camera_on_elf")) {
				// A visible player gets the same camera mode that move() uses; otherwise the
				// camera moves onto the player and its position is reset.
				if(getGame().getGamePlayer().isOnScreen(getGame().getLevel())) {
					getGame().getLevel().getCamera().setCameraMode(CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
				}
				else {
					getGame().getLevel().getCamera().setCameraMode(CameraMode.OLD, getGame().getGamePlayer());
					getGame().getLevel().getCamera().zeroPosition();
				}
				
				continue;
			}
			else if(action.equalsIgnoreCase("elf_walk_to_theif")) {
				// The special action state is set first, and the target is given only if the
				// player's current special action is a WalkToSpot; any other type just gets the
				// state.
				getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.WALK_TO_SPOT);
				GamePlayerSpecialAction gamePlayerSpecialAction = getGame().getGamePlayer().getGamePlayerSpecialAction();
				if(gamePlayerSpecialAction instanceof GamePlayerSpecialActionWalkToSpot) {
					GamePlayerSpecialActionWalkToSpot gamePlayerSpecialActionWalkToSpot = (GamePlayerSpecialActionWalkToSpot)gamePlayerSpecialAction;
					
					Position position = new Position(this);
					// The target is a copy of the tall thief's position, moved 40 along screen x.
					position.addMoveScreenX(-40);
					gamePlayerSpecialActionWalkToSpot.setToPosition(position);
				}
			}
			else if(action.equalsIgnoreCase("jacob_turn_to_elf")) {//turn toward elf on screen
				// Looks left when the player is to the left of the dumb thief; for example, dumb
				// at 200 and player at 150 gives true.
				dumbPosition.setLooksLeft(dumbPosition.getXPosition() > getGame().getGamePlayer().getXPosition());
			}
			else if(action.equalsIgnoreCase("jacob_turn_to_mike")) {//turn toward mike (on screen)
				dumbPosition.setLooksLeft(dumbPosition.getXPosition() > getXPosition());
			}
			else if(action.equalsIgnoreCase("lucifer_look_left")) {//look left
				shortPosition.setLooksLeft(true);
			}
			else if(action.equalsIgnoreCase("jacob_look_left")) {//look left
				dumbPosition.setLooksLeft(true);
			}
			else if(action.equalsIgnoreCase("lucifer_run")) {//the short thief runs
				// Running while the gun is drawn switches to the firing run, so the order of the
				// actions in the list matters here.
				if(shortState == ShortState.SHORT_MASK_DRAW_GUN) {
					shortState = ShortState.SHORT_MASK_RUN_FIRE;
				}
				else {
					shortState = ShortState.SHORT_MASK_RUN;
				}
			}
			else if(action.equalsIgnoreCase("jacob_run")) {//the dumb thief runs
				dumbState = DumbState.DUMB_MASK_RUN;
			}
			else if(action.equalsIgnoreCase("mike_escape")) {//the tall thief escapes
				tallState = TallState.TALL_ESCAPE;
			}
			else if(action.equalsIgnoreCase("lucifer_gun")) {//gun
				shortState = ShortState.SHORT_MASK_DRAW_GUN;
			}
		}

		// After this object has handled its own strings, the whole list is passed to
		// standardAction once.
		standardAction(actions);
	}

	@Override
	public void executeSound() {
		// The current sound is played through the thief sound table and then cleared, so the same
		// sound is not sent again on the next call.
		SoundEffectParameters.addThiefSound(getCurrentSound(), getGame());
		
		setCurrentSound(-1);//reset
	}
}
