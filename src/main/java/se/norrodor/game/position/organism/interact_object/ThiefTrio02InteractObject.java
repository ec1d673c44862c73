/*
 * Runs a scripted scene with three thieves sharing one interact object. The tall thief uses this
 * object's own position, while the short and dumb thieves each get a separate Position created 16
 * apart on either side of it. Each frame, move() advances the scene (wait until on screen, open
 * the dialog, return the camera when it closes) and then steps every thief's animations by its own
 * state enum. Dialog scripts steer the thieves through action(), which maps action strings onto
 * the active speaker, thief states, facing, camera targets and a player walk. print() and
 * printFace() read the same states to pick, offset and draw each frame and the speaker's face.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogMap;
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
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class ThiefTrio02InteractObject extends InteractObject {
	/**
	 * Tall thief's pose; also chooses which tall animation getTallAnimation returns and which one
	 * moveTall steps.
	 */
	private TallState tallState;
	private Animation tallStand;
	private Animation tallWalk;
	private Animation tallNote;
	private Animation tallNoteTalk;
	private Animation tallNoteWithdraw;
	private Animation tallAngry;
	private Animation tallAngryTalk;
	private Animation tallJump;
	private Animation tallEscape;
	private Animation tallTalk;
	private Animation tallFace;
	
	/**
	 * Short thief's pose; SHORT_DO_NOTHING is set once this thief has run off screen.
	 */
	private ShortState shortState;
	private Animation shortStand;
	private Animation shortTalk;
	private Animation shortMaskTalk;
	private Animation shortMaskStand;
	private Animation shortMaskDetermined;
	private Animation shortMaskJumpUp;
	private Animation shortMaskJumpDown;
	private Animation shortMaskRun;
	private Animation shortMaskRunFire;
	private Animation shortMaskDrawGun;
	private Animation shortPutOnMask;
	private Animation shortWalk;
	private Animation shortFace;
	
	/**
	 * Dumb thief's pose; DUMB_DO_NOTHING is set once this thief has run off screen.
	 */
	private DumbState dumbState;
	private Animation dumbStand;
	private Animation dumbDoNotKnow;
	private Animation dumbWalk;
	private Animation dumbPutOnMask;
	private Animation dumbMaskJumpUp;
	private Animation dumbMaskJumpDown;
	private Animation dumbMaskStand;
	private Animation dumbMaskRun;
	private Animation dumbFace;
	
	/**
	 * Smoke played after the tall escape animation ends; its first and last frames trigger the
	 * sound and the escaped state, so it must not loop.
	 */
	private AnimationBatch smoke;
	
	/**
	 * Which thief is speaking. isInteractiveObjectTalking(this) cannot tell the three apart
	 * because they share one object, so this field gates every talk animation and the face drawn
	 * by printFace.
	 */
	private ActiveThief activeThief;
	
	/**
	 * Scene progress: WAIT until the object is on screen, TALK01 while the opening dialog is open,
	 * then NORMAL for good.
	 */
	private ThiefState state;
	
	/**
	 * Positions of the two extra thieves, moved and drawn on their own while the tall thief uses
	 * this object's position.
	 */
	private Position shortPosition, dumbPosition;
	
	/**
	 * Cleared when a thief runs off screen; while false, that thief's get animation method returns
	 * null, so it is no longer drawn.
	 */
	private boolean isDumbActive, isShortActive;
	
	/**
	 * Both setup steps run after the super constructor has stored the game and dialog parameter
	 * that setProperties reads through getDialogParameter.
	 */
	public ThiefTrio02InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.THIEF_TRIO02, DialogParameter.THIEF_TRIO02);
		
		setAnimation();
		setProperties();
	}
	
	/**
	 * Builds every frame sequence for the three thieves. The first two numbers of the walk and
	 * stand animations match the sizes set in setProperties: 23x67 for the tall thief, 19x27 for
	 * the short one and 22x35 for the dumb one.
	 */
	@Override
	protected void setAnimation() {
		// Tall
		
		tallStand = getGame().getAnimation(23, 67, 0, 0, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallWalk = getGame().getAnimation(34, 78, 0, 68, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallNote = getGame().getAnimation(36, 67, 24, 0, 4, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallNoteTalk = getGame().getAnimation(25, 67, 169, 0, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallNoteWithdraw = getGame().getAnimation(25, 67, 320, 0, 2, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallAngry = getGame().getAnimation(23, 67, 371, 0, 5, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallAngryTalk = getGame().getAnimation(27, 67, 0, 147, 3, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallJump = getGame().getAnimation(23, 71, 205, 68, 2, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallEscape = getGame().getAnimation(28, 69, 252, 68, 4, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallTalk = getGame().getAnimation(23, 67, 365, 68, 4, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		tallFace = getGame().getAnimation(78, 77, 324, 230, 1, 1, 
				getGame().getImage(ImageParameters.FACE_TILE01));
		
		// These four stop on their last frame because later code waits for that frame: the note
		// and angry poses switch to their talk versions there, withdraw returns to standing, and
		// escape starts the smoke.
		tallNote.setLoop(false);
		tallNoteWithdraw.setLoop(false);
		tallAngry.setLoop(false);
		tallEscape.setLoop(false);
		
		// Short
		
		shortWalk = getGame().getAnimation(19, 27, 256, 164, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortStand = getGame().getAnimation(16, 24, 458, 93, 2, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortTalk = getGame().getAnimation(16, 25, 345, 138, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskTalk = getGame().getAnimation(16, 25, 82, 191, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskStand = getGame().getAnimation(16, 24, 239, 140, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskJumpUp = getGame().getAnimation(16, 25, 239, 165, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskJumpDown = getGame().getAnimation(17, 21, 442, 136, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskDetermined = getGame().getAnimation(16, 24, 458, 68, 1, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskRun = getGame().getAnimation(26, 27, 371, 164, 3, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskRunFire = getGame().getAnimation(26, 43, 82, 147, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortMaskDrawGun = getGame().getAnimation(28, 24, 179, 192, 4, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortPutOnMask = getGame().getAnimation(22, 25, 256, 138, 4, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		shortFace = getGame().getAnimation(88, 66, 370, 0, 1, 1, 
				getGame().getImage(ImageParameters.FACE_TILE01));
		
		// The mask animation ends in SHORT_MASK_STAND, the determined pose gives way to
		// shortMaskTalk, and the draw-gun pose holds its final frame, so all three must stop at
		// the end.
		shortPutOnMask.setLoop(false);
		shortMaskDrawGun.setLoop(false);
		shortMaskDetermined.setLoop(false);
		
		// Dumb
		
		dumbStand = getGame().getAnimation(22, 35, 449, 192, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbDoNotKnow = getGame().getAnimation(22, 35, 124, 217, 4, 0.25, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbWalk = getGame().getAnimation(22, 35, 292, 192, 6, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbPutOnMask = getGame().getAnimation(29, 35, 213, 228, 3, 0.5, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbMaskJumpUp = getGame().getAnimation(24, 36, 460, 118, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbMaskJumpDown = getGame().getAnimation(24, 32, 450, 159, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbMaskStand = getGame().getAnimation(23, 35, 425, 192, 1, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbMaskRun = getGame().getAnimation(41, 36, 0, 217, 3, 1, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE03));
		
		dumbFace = getGame().getAnimation(82, 74, 403, 230, 1, 1, 
				getGame().getImage(ImageParameters.FACE_TILE01));
		
		// dumbDoNotKnow is stepped forward and back in moveDumb; without looping it rests on its
		// last frame while the dumb thief talks.
		dumbDoNotKnow.setLoop(false);
		dumbPutOnMask.setLoop(false);
		
		// Others
		
		smoke = getGame().getAnimationBatch(109, 74, 0, 0, 4, 14, 0.5, 
				getGame().getImage(ImageParameters.EFFECT_TILE16));
		
		smoke.setLoop(false);
	}
	
	/**
	 * Sets the default scene, then lets saved item flags change it: a finished talk skips the
	 * intro, and the acid gun decides which dialog choice is open.
	 */
	@Override
	protected void setProperties() {
		tallState = TallState.TALL_STAND;
		shortState = ShortState.SHORT_STAND;
		dumbState = DumbState.DUMB_STAND;
		
		activeThief = ActiveThief.TALL;
		
		state = ThiefState.WAIT;
		
		isDumbActive = true;
		isShortActive = true;
		
		// Matches the 23x67 frame of tallStand, the tall thief's resting animation.
		setWidth(23);
		setHeight(67);
		
		setMaxXSpeed(4);
		setMaxYSpeed(10);
		
		setAccelerateX(0.5);
		setAccelerateY(1);
		
		// The short thief starts on this object's position shifted +16 on x and facing left, with
		// a max x speed of 5 (the tall thief's is 4), which sets how fast moveFasterX carries it
		// when it runs.
		shortPosition = new Position(19, 27, 0, 0, 0, 0, 4, 10, 0.5, 1);
		shortPosition.setPosition(this);
		shortPosition.addMoveScreenX(16);
		shortPosition.setLooksLeft(true);
		shortPosition.setMaxXSpeed(5);
		shortPosition.setMaxYSpeed(10);
		shortPosition.setAccelerateX(0.5);
		shortPosition.setAccelerateY(1);
		
		// The dumb thief mirrors the short one: shifted -16 on x and facing right.
		dumbPosition = new Position(22, 35, 0, 0, 0, 0, 4, 10, 0.5, 1);
		dumbPosition.setPosition(this);
		dumbPosition.addMoveScreenX(-16);
		dumbPosition.setLooksLeft(false);
		dumbPosition.setMaxXSpeed(5);
		dumbPosition.setMaxYSpeed(10);
		dumbPosition.setAccelerateX(0.5);
		dumbPosition.setAccelerateY(1);
		
		// TALKED_TO_THEIF02 is added by the "talked_to_theif" action. With it, the thieves start
		// masked and state starts at NORMAL, so the WAIT branch in move() never reopens the
		// dialog.
		if (getGame().getCurrentGame().hasItem(ItemIdentifier.TALKED_TO_THEIF02)) {
			tallState = TallState.TALL_STAND;
			shortState = ShortState.SHORT_MASK_STAND;
			dumbState = DumbState.DUMB_MASK_STAND;
			
			state = ThiefState.NORMAL;
		}
		else if (!getGame().getCurrentGame().hasItem(ItemIdentifier.HAS_ACID_GUN)) {
			InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
			InteractDialog dialog = dialogMap.getDialog("choice");
			
			dialog.getChoice("1").setLocked(true);
			dialog.getChoice("2").setLocked(false);
		}
	}
	
	/**
	 * Only the tall thief counts as this object's animation. The result can be null late in
	 * TALL_ESCAPE and in TALL_ESCAPED.
	 */
	@Override
	public Animation getCorrectAnimation() {
		return getTallAnimation();
	}
	
	/**
	 * Advances the scene state, then steps all three thieves and the speech bubble every frame.
	 * NORMAL has no case, so it only does the stepping.
	 */
	@Override
	public void move() {
		switch(state) {
			case WAIT:
				// Opens the dialog only once the object is on screen. The camera is pointed at
				// this object first, and the true argument to interact starts the dialog without
				// the player pressing anything.
				if (isOnScreen(getGame().getLevel())) {
					getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
					interact(getGame().getGamePlayer(), true);
					
					state = ThiefState.TALK01;
				}
			break;
			case TALK01:
				InteractDialogPrompt dialog = getGame().getDialogPrompt();
				// Waits for the whole opening dialog to close, then hands the camera back to the
				// player.
				if (!dialog.isActive()) {
					state = ThiefState.NORMAL;
					getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
				}
				
			break;
		}
		
		moveTall();
		moveShort();
		moveDumb();
		
		moveBubble();
	}
	
	/**
	 * Steps the tall thief's animations for its current pose and, while it speaks, its talk
	 * animations.
	 */
	private void moveTall() {
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		// All three talk animations advance together, so whichever one getTallAnimation picks is
		// already moving. When the tall thief is not speaking they are rewound, so the next line
		// starts from frame one.
		if (interactDialogPrompt.isActive() && !interactDialogPrompt.isDoneTalking() && activeThief == ActiveThief.TALL) {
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
			// Each note animation resets the other, so the note can be shown and withdrawn again
			// from the start.
			case TALL_NOTE:
				tallNote.step();
				tallNoteWithdraw.setFirstFrame();
			break;
			case TALL_NOTE_WITHDRAW:
				tallNoteWithdraw.step();
				tallNote.setFirstFrame();
				
				if (tallNoteWithdraw.isLastFrame()) {
					tallState = TallState.TALL_STAND;
				}
			break;
			// tallAngry stops at its last frame. TALL_WITHDRAW_ANGRY then plays it backward to the
			// first frame and returns to TALL_STAND.
			case TALL_ANGRY:
				tallAngry.step();
			break;
			case TALL_ESCAPE:
				tallEscape.step();
				// Smoke starts only after the escape animation ends. The explosion sound is queued
				// while the smoke is still on its first frame, and reaching its last frame makes
				// the state TALL_ESCAPED, which has no case here or in getTallAnimation.
				if (tallEscape.isLastFrame()) {
					if (smoke.isFirstFrame()) {
						getGame().addSound(SoundEffectParameters.EXPLOSION01);
					}
					
					smoke.step();
					if (smoke.isLastFrame()) {
						tallState = TallState.TALL_ESCAPED;
					}
				}
			break;
			case TALL_WITHDRAW_ANGRY:
				tallAngry.stepBack();
				
				if (tallAngry.isFirstFrame()) {
					tallState = TallState.TALL_STAND;
				}
			break;
		}
	}
	
	/**
	 * Steps the short thief's animations, moves it while it runs, and retires it once it leaves
	 * the screen.
	 */
	private void moveShort() {
		Move move = getGame().getMove();
		
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		// shortMaskDetermined is rewound along with the talk loops, so each new speaking turn
		// plays the determined pose once before getShortAnimation switches to shortMaskTalk.
		if (interactDialogPrompt.isActive() && !interactDialogPrompt.isDoneTalking() && activeThief == ActiveThief.SHORT) {
			shortTalk.step();
			shortMaskTalk.step();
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
			// Both run animations advance in either run state. When the position leaves the
			// screen, the thief stops being drawn and moved by this switch.
			case SHORT_MASK_RUN:
			case SHORT_MASK_RUN_FIRE:
				shortMaskRun.step();
				shortMaskRunFire.step();
				
				shortPosition.moveFasterX(getGame());
				if (!shortPosition.isOnScreen(getGame().getLevel())) {
					isShortActive = false;
					shortState = ShortState.SHORT_DO_NOTHING;
				}
			break;
			case SHORT_MASK_DRAW_GUN:
				shortMaskDrawGun.step();
			break;
			case SHORT_MASK_PUT_ON_MASK:
				shortPutOnMask.step();
				if (shortPutOnMask.isLastFrame()) {
					shortState = ShortState.SHORT_MASK_STAND;
				}
			break;
		}
		
		// Passed to the game's Move every frame, whatever the state, so it is updated even when
		// standing.
		move.move(shortPosition);
	}
	
	/**
	 * Steps the dumb thief's animations, moves it while it runs, and retires it once it leaves the
	 * screen.
	 */
	private void moveDumb() {
		Move move = getGame().getMove();
		
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		// Instead of being reset, the shrug animation is played backward when the dumb thief stops
		// talking. getDumbAnimation keeps showing it until it is back on frame one, so the pose
		// unwinds smoothly.
		if (interactDialogPrompt.isActive() && !interactDialogPrompt.isDoneTalking() && activeThief == ActiveThief.DUMB) {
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
				if (dumbPutOnMask.isLastFrame()) {
					dumbState = DumbState.DUMB_MASK_STAND;
				}
			break;
			// Same exit rule as the short thief: it runs until off screen, then becomes inactive
			// and DUMB_DO_NOTHING.
			case DUMB_MASK_RUN:
				dumbMaskRun.step();
				
				dumbPosition.moveFasterX(getGame());
				if (!dumbPosition.isOnScreen(getGame().getLevel())) {
					isDumbActive = false;
					dumbState = DumbState.DUMB_DO_NOTHING;
				}
			break;
		}
		
		move.move(dumbPosition);
	}
	
	
	/**
	 * Draws the tall thief, the smoke, the short thief, the dumb thief, then the bubble. Later
	 * draws cover earlier ones, so the smoke sits over the tall thief but under the other two.
	 */
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation animation = null;
		
		animation = getTallAnimation();
		if (animation != null) {
			int x = getXPosition(animation, level);
			int y = getYPosition(animation, level);
			
			// Frames of different widths are shifted so the body stays in place. Each constant
			// goes through getNegatedValue with the facing flag, so one number serves both
			// directions.
			if (animation == tallNote) {
				x += NumberUtil.getNegatedValue(7, isLooksLeft());
				
				// One extra pixel of offset when facing left
				if (isLooksLeft()) {
					x++;
				}
			}
			else if (animation == tallAngryTalk) {
				x += NumberUtil.getNegatedValue(4, isLooksLeft());
			}
			else if (animation == tallEscape) {
				x += NumberUtil.getNegatedValue(-2, isLooksLeft());
			}
			else if (animation == tallWalk) {
				x += NumberUtil.getNegatedValue(6, isLooksLeft());
			}
			else if (animation == tallNoteTalk) {
				x += NumberUtil.getNegatedValue(1, isLooksLeft());
			}
			else if (animation == tallNoteWithdraw) {
				x += NumberUtil.getNegatedValue(1, isLooksLeft());
			}
			
			draw.drawImage(animation, x, y, isLooksLeft());
		}
		
		// The smoke is hidden on its first frame (before the escape) and its last frame (after
		// it), and is drawn only in between.
		if (!smoke.isFirstFrame() && !smoke.isLastFrame()) {
			draw.drawImage(smoke.getAnimation(), this, level);	
		}
		
		// The short thief's x and y come from its own position, with offsets tied to its own
		// facing.
		animation = getShortAnimation();
		if (animation != null) {
			int x = shortPosition.getXPosition(animation, level);
			int y = shortPosition.getYPosition(animation, level);
			
			if (animation == shortMaskDrawGun) {
				x += NumberUtil.getNegatedValue(3, shortPosition.isLooksLeft());
			}
			else if (animation == shortMaskJumpDown) {
				x += NumberUtil.getNegatedValue(0, shortPosition.isLooksLeft());
			}
			else if (animation == shortMaskRun) {
				x += NumberUtil.getNegatedValue(-3, shortPosition.isLooksLeft());
			}
			else if (animation == shortMaskRunFire) {
				x += NumberUtil.getNegatedValue(-3, shortPosition.isLooksLeft());
			}
			else if (animation == shortPutOnMask) {
				x += NumberUtil.getNegatedValue(-2, shortPosition.isLooksLeft());
			}
			else if (animation == shortWalk) {
				x += NumberUtil.getNegatedValue(-1, shortPosition.isLooksLeft());
			}
			
			draw.drawImage(animation, x, y, shortPosition.isLooksLeft());
		}
		
		// The dumb thief is placed the same way from dumbPosition.
		animation = getDumbAnimation();
		if (animation != null) {
			int x = dumbPosition.getXPosition(animation, level);
			int y = dumbPosition.getYPosition(animation, level);
			
			if (animation == dumbMaskRun) {
				x += NumberUtil.getNegatedValue(-6, dumbPosition.isLooksLeft());
			}
			else if (animation == dumbPutOnMask) {
				x += NumberUtil.getNegatedValue(3, dumbPosition.isLooksLeft());
			}
			else if (animation == dumbWalk) {
				x += NumberUtil.getNegatedValue(-1, dumbPosition.isLooksLeft());
			}
			
			draw.drawImage(animation, x, y, dumbPosition.isLooksLeft());
		}
		
		printBubble();
	}
	
	/**
	 * Draws the active thief's face at the dialog box's lower right. For example, with xStart 100,
	 * width 400 and tallFace width 78, x = 100 + 400 - 78 + 20 = 442, so the face sticks out 20
	 * past the box's right edge; y is 40 above the box's bottom edge.
	 */
	@Override
	public void printFace() {
		int x, y;
		
		Draw draw = getGame().getDraw();
		InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
		
		switch(activeThief) {
			case TALL:
				x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - tallFace.getWidth() + 20;
				y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
				
				draw.setOpacity(1.0f);
				draw.drawImage(tallFace, x, y, true);
				draw.setOpacity(1.0f);
				break;
				
			case SHORT:
				x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - shortFace.getWidth() + 20;
				y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
				
				draw.setOpacity(1.0f);
				draw.drawImage(shortFace, x, y, true);
				draw.setOpacity(1.0f);
			break;
			case DUMB:
				x = dialogPrompt.getXStart() + dialogPrompt.getWidth() - dumbFace.getWidth() + 20;
				y = dialogPrompt.getYStart() + dialogPrompt.getHeight() - 40;
				
				draw.setOpacity(1.0f);
				draw.drawImage(dumbFace, x, y, true);
				draw.setOpacity(1.0f);
			break;
		}
	}
	
	/**
	 * Maps the tall state to a frame sequence. The talk versions are used only while the tall
	 * thief is the active speaker and text is still being printed.
	 */
	private Animation getTallAnimation() {
		Animation animation = null;
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		
		switch(tallState) {
			case TALL_STAND:
				animation = activeThief == ActiveThief.TALL && interactDialogPrompt.isInteractiveObjectTalking(this) && !interactDialogPrompt.isDoneTalking() 
						? tallTalk : tallStand;
			break;
			case TALL_NOTE:
				// The note and angry poses switch to their talk loops only after the pose
				// animation reaches its last frame, so the gesture finishes before the mouth
				// moves.
				animation = activeThief == ActiveThief.TALL && interactDialogPrompt.isInteractiveObjectTalking(this) 
						&& !interactDialogPrompt.isDoneTalking() && tallNote.isLastFrame()
						? tallNoteTalk : tallNote;
			break;
			case TALL_NOTE_WITHDRAW:
				animation = tallNoteWithdraw;
			break;
			case TALL_ANGRY:
				/* FALL THROUGH */
			case TALL_WITHDRAW_ANGRY:
				animation = activeThief == ActiveThief.TALL && interactDialogPrompt.isInteractiveObjectTalking(this) 
						&& !interactDialogPrompt.isDoneTalking() && tallAngry.isLastFrame()
						? tallAngryTalk : tallAngry;
			break;
			case TALL_WALK:
				animation = tallWalk;
			break;
			case TALL_JUMP:
				animation = tallJump;
			break;
			case TALL_ESCAPE:
				// Returns null once the smoke reaches frame 3, so print stops drawing the tall
				// thief while the smoke covers it. TALL_ESCAPED also falls out of the switch with
				// null.
				if (smoke.getFrame() < 3) {
					animation = tallEscape;
				}
			break;
		}
		return animation;
	}
	
	/**
	 * Returns null when the short thief is inactive or in SHORT_DO_NOTHING, and print then skips
	 * it.
	 */
	private Animation getShortAnimation() {
		Animation animation = null;
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		
		if (isShortActive) {
			switch(shortState) {
				case SHORT_WALK:
					animation = shortWalk;
				break;
				case SHORT_STAND:
					animation = activeThief == ActiveThief.SHORT && interactDialogPrompt.isInteractiveObjectTalking(this) && !interactDialogPrompt.isDoneTalking() 
							? shortTalk : shortStand;
				break;
				case SHORT_MASK_STAND:
					// While the short thief speaks, the determined pose plays until its last frame
					// and then mask talk takes over; while silent, it shows the masked stand.
					animation = activeThief == ActiveThief.SHORT && interactDialogPrompt.isInteractiveObjectTalking(this) && !interactDialogPrompt.isDoneTalking() 
								? shortMaskDetermined.isLastFrame()
								? shortMaskTalk 
								: shortMaskDetermined : shortMaskStand;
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
			}
		}
		
		return animation;
	}
	
	/**
	 * Returns null when the dumb thief is inactive or in DUMB_DO_NOTHING.
	 */
	private Animation getDumbAnimation() {
		Animation animation = null;
		
		if (isDumbActive) {
			switch(dumbState) {
				case DUMB_STAND:
					// Shows dumbDoNotKnow whenever it is off frame one, covering both its forward
					// play while talking and its backward unwind afterward.
					animation = !dumbDoNotKnow.isFirstFrame() ? dumbDoNotKnow : dumbStand;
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
			}
		}
		
		return animation;
	}
	
	/**
	 * Handles each dialog action string in list order, then passes the whole list to
	 * standardAction. Several strings in one list can therefore change the speaker, poses and
	 * camera in the same call.
	 */
	@Override
	public void action(ArrayList<String> actions) {
		for (String action : actions) {
			if (action.equalsIgnoreCase("talked_to_theif")) {
				getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.TALKED_TO_THEIF02);
			}
			/* Thief actions */
			else if (action.equalsIgnoreCase("mike")) {
				activeThief = ActiveThief.TALL;
			}
			else if (action.equalsIgnoreCase("jacob")) {
				activeThief = ActiveThief.DUMB;
			}
			else if (action.equalsIgnoreCase("lucifer")) {
				activeThief = ActiveThief.SHORT;
			}
			else if (action.equalsIgnoreCase("mike_note")) {
				tallState = TallState.TALL_NOTE;
			}
			else if (action.equalsIgnoreCase("mike_withdraw_note")) {
				tallState = TallState.TALL_NOTE_WITHDRAW;
			}
			else if (action.equalsIgnoreCase("mike_angry")) {
				tallState = TallState.TALL_ANGRY;
			}
			else if (action.equalsIgnoreCase("mike_withdraw_angry")) {
				tallState = TallState.TALL_WITHDRAW_ANGRY;
			}
			else if (action.equalsIgnoreCase("mike_escape")) {
				tallState = TallState.TALL_ESCAPE;
			}
			else if (action.equalsIgnoreCase("put_on_mask")) {
				dumbState = DumbState.DUMB_PUT_ON_MASK;
				shortState = ShortState.SHORT_MASK_PUT_ON_MASK;
			}
			else if (action.equalsIgnoreCase("mike_note")) {
				tallState = TallState.TALL_NOTE;
			}
			else if (action.equalsIgnoreCase("mike_withdraw_note")) {
				tallState = TallState.TALL_NOTE_WITHDRAW;
			}
			else if (action.equalsIgnoreCase("mike_angry")) {
				tallState = TallState.TALL_ANGRY;
			}
			else if (action.equalsIgnoreCase("mike_withdraw_angry")) {
				tallState = TallState.TALL_WITHDRAW_ANGRY;
			}
			else if (action.equalsIgnoreCase("mike_turn_to_jacob")) {
				// Turns the tall thief to face the dumb thief: it looks left when the dumb thief's
				// x is smaller than its own.
				setLooksLeft(dumbPosition.getXPosition() < getXPosition());
			}
			else if (action.equalsIgnoreCase("mike_turn_to_lucifer")) {
				setLooksLeft(shortPosition.getXPosition() < getXPosition());
			}
			/* Camera actions */
			else if (action.equalsIgnoreCase("camera_on_chest")) {
				// Follows the first ChestMovingLife in the list. If there is none, the camera
				// keeps its current target.
				for (MovingLife movingLife : getGame().getMovingLifeList()) {
					if (movingLife instanceof ChestMovingLife) {
						getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.OLD, movingLife);
						getGame().getLevel().getCamera().zeroPosition();
						break;
					}
				}
			}
			else if (action.equalsIgnoreCase("camera_on_mike")) {
				getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.OLD, this);
				getGame().getLevel().getCamera().zeroPosition();
				continue;
			}
			else if (action.equalsIgnoreCase("camera_on_enemy")) {
				// Only the first enemy is used. With an empty enemy list the camera is left as it
				// was.
				for (Enemy enemy : getGame().getEnemyList()) {
					getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.CENTER, enemy);
					getGame().getLevel().getCamera().zeroPosition();
					break;
				}
				continue;
			}
			else if (action.equalsIgnoreCase("camera_on_elf")) {
				// Pans smoothly when the player is already on screen; otherwise it jumps straight
				// to the player via OLD mode and zeroPosition.
				if (getGame().getGamePlayer().isOnScreen(getGame().getLevel())) {
					getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
				}
				else {
					getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.OLD, getGame().getGamePlayer());
					getGame().getLevel().getCamera().zeroPosition();
				}
				continue;
			}
			else if (action.equalsIgnoreCase("elf_walk_to_theif")) {
				// Sets the player's special action state first, then, when the resulting action is
				// a walk-to-spot, targets a new Position built from this object and shifted -40 on
				// x.
				getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.WALK_TO_SPOT);
				GamePlayerSpecialAction specialAction = getGame().getGamePlayer().getGamePlayerSpecialAction();
				if (specialAction instanceof GamePlayerSpecialActionWalkToSpot) {
					GamePlayerSpecialActionWalkToSpot walkToSpot = (GamePlayerSpecialActionWalkToSpot)specialAction;
					Position toPosition = new Position(this);
					toPosition.addMoveScreenX(-40);
					walkToSpot.setToPosition(toPosition);
				}
			}
			else if (action.equalsIgnoreCase("jacob_turn_to_elf")) {
				dumbPosition.setLooksLeft(dumbPosition.getXPosition() > getGame().getGamePlayer().getXPosition());
			}
			else if (action.equalsIgnoreCase("jacob_turn_to_mike")) {
				dumbPosition.setLooksLeft(dumbPosition.getXPosition() > getXPosition());
			}
			else if (action.equalsIgnoreCase("lucifer_look_left")) {
				shortPosition.setLooksLeft(true);
			}
			else if (action.equalsIgnoreCase("jacob_look_left")) {
				dumbPosition.setLooksLeft(true);
			}
			else if (action.equalsIgnoreCase("lucifer_run")) {
				// A thief that has drawn the gun runs in the firing version; any other state
				// switches to the plain run.
				if (shortState == ShortState.SHORT_MASK_DRAW_GUN) {
					shortState = ShortState.SHORT_MASK_RUN_FIRE;
				}
				else {
					shortState = ShortState.SHORT_MASK_RUN;
				}
			}
			else if (action.equalsIgnoreCase("jacob_run")) {
				dumbState = DumbState.DUMB_MASK_RUN;
			}
			else if (action.equalsIgnoreCase("mike_escape")) {
				tallState = TallState.TALL_ESCAPE;
			}
			else if (action.equalsIgnoreCase("lucifer_gun")) {
				shortState = ShortState.SHORT_MASK_DRAW_GUN;
			}
		}
		
		standardAction(actions);
	}

	/**
	 * Hands the current sound to the thief sound table, then resets it to -1 so the same sound is
	 * not added again on the next call.
	 */
	@Override
	public void executeSound() {
		SoundEffectParameters.addThiefSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
 	}
	
	/**
	 * Tall thief poses. TALL_ESCAPED is an end state in which nothing steps or draws.
	 */
	private enum TallState {
		TALL_STAND, 
		TALL_NOTE,
		TALL_NOTE_WITHDRAW,
		TALL_ANGRY,
		TALL_WALK,
		TALL_JUMP,
		TALL_ESCAPE,
		TALL_WITHDRAW_ANGRY,
		TALL_ESCAPED
	}
	
	/**
	 * Short thief poses. The MASK_ states follow SHORT_MASK_PUT_ON_MASK.
	 */
	private enum ShortState {
		SHORT_WALK,
		SHORT_STAND,
		SHORT_MASK_STAND,
		SHORT_MASK_JUMP_UP,
		SHORT_MASK_JUMP_DOWN,
		SHORT_MASK_RUN,
		SHORT_MASK_RUN_FIRE,
		SHORT_MASK_DRAW_GUN,
		SHORT_MASK_PUT_ON_MASK,
		SHORT_DO_NOTHING
	}
	
	/**
	 * Dumb thief poses. DUMB_DO_NOTHING follows a run that left the screen.
	 */
	private enum DumbState {
		DUMB_STAND,
		DUMB_WALK,
		DUMB_PUT_ON_MASK,
		DUMB_MASK_JUMP_UP,
		DUMB_MASK_JUMP_DOWN,
		DUMB_MASK_STAND,
		DUMB_MASK_RUN,
		DUMB_DO_NOTHING
	}
	
	/**
	 * The speaking thief, chosen by dialog actions.
	 */
	private enum ActiveThief {
		TALL, SHORT, DUMB
	}
	
	/**
	 * Scene progress used by move(). NORMAL is also the start state once TALKED_TO_THEIF02 is
	 * owned.
	 */
	private enum ThiefState {
		WAIT, TALK01, NORMAL
	}
}
