/*
 * A sword stone that hammers at an iron bar, talks, and screams once struck. In WORK it waits 30
 * frames, plays the non-looping hammer animation until its restart count runs out, then opens the
 * "introduction01" dialog. When that dialog closes it waits another 30 frames, activates the moon
 * lander passed to setMoonLander, and stands. setScream, called from outside, marks it hit, which
 * leads to the "pain01" dialog and changes which talk animation is used. Every frame ends by
 * slowing its horizontal motion and moving it through the game's Move.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.MoonLanderCrashMovingLife;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class SwordStoneIronBar extends InteractObject {

	private SwordStoneState state;

	private MoonLanderCrashMovingLife lander;
	
	/**
	 * Set by setScream. While dialog is active it chooses talk when hit and talkStand when not.
	 */
	private boolean hit;
	/**
	 * Frame countdown used twice: the start delay in WORK, then the delay in WAIT before the
	 * lander is activated.
	 */
	private int duration;
	private int count;
	
	private Animation stand;
	private Animation talkStand;
	private Animation scream;
	private Animation talk;
	private Animation face;
	private Animation hammer;
	
	public SwordStoneIronBar(Position position, Game game) {
		super(position,game,InteractObjectType.SWORD_STONE_IRON_BAR,DialogParameter.SWORD_STONE_IRON_BAR);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		stand = getGame().getAnimation(32, 25, 430, 240, 1,1.0,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		talkStand = getGame().getAnimation(32, 31, 0, 402, 6,0.25,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		scream = getGame().getAnimation(30, 40, 327, 272, 6,0.5,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		talk = getGame().getAnimation(32, 39, 0, 324, 7,0.25,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		hammer = getGame().getAnimation(49, 37, 0, 364, 7,0.5,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		
		face = getGame().getAnimation(66, 55, 0, 220, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		
		// Frame 3 is also the frame TALK_STAND rests on when the prompt is not writing.
		talkStand.setFrame(3);
		
		hammer.setLoop(false);
		scream.setLoop(false);
	}

	@Override
	protected void setProperties() {
		state = SwordStoneState.WORK;
		duration = 30;
		count = 5;
		setWidth(33);
		setHeight(33);
	}

	@Override
	public Animation getCorrectAnimation() {
		switch(state) {
		case WORK:
			return hammer;
		case TALK_STAND:
			return talkStand;
		case STAND:
		case WAIT:
			return stand;
		case SCREAM:
			return scream;
		}
		// TALK and STAND_BAR both end up here and use talk.
		return talk;
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		InteractDialogPrompt p = getGame().getDialogPrompt();
		InteractDialogMap d = getGame().getCurrentGame().getDialogMap(this.getDialogParameter());
		
		// This override runs in every state, so an open prompt replaces WORK, WAIT or SCREAM with
		// a talking state.
		if(p.isActive()) {
			if(hit) {
				state = SwordStoneState.TALK;
				if(!p.isDoneTalking()) {
					talk.step();
				}
				else {
					talk.setFirstFrame();
				}
			}
			else {
				state = SwordStoneState.TALK_STAND;
				if(!p.isDoneTalking()) {
					talkStand.step();
				}
				else {
					talkStand.setFirstFrame();
				}
			}
		}
		
		switch(state) {
		case WORK:	
			duration--;
			if(duration <= 0) {
				duration = 0;
				// count starts at 5, so there are five full hammer swings. On the fifth last frame
				// count drops to 0 and a sixth swing starts, and on the next frame the else branch
				// opens the dialog instead.
				if(count > 0 && hammer.isLastFrame()) {
					count--;
					hammer.setFirstFrame();
				}
				else if(count <= 0) {
					d.setCurrentKey("introduction01");
					InteractObject.activatePrompt(this, getGame());
					state = SwordStoneState.TALK_STAND;
				}
					
				hammer.step();
				
				// The hammer sound is queued only when frame 4 is shown with a current rate of 0,
				// which ties it to one point of each swing.
				if(hammer.getFrame() == 4 && hammer.getCurrentRate() == 0) {
					getGame().addSound(SoundEffectParameters.HAMMER_HIT);
				}
				
			}
			break;
		case TALK:
			if(!p.isDoneTalking() && p.isOpen())
				talk.step();
			else 
				talk.setFirstFrame();
			break;
		case TALK_STAND:
			// The TALK_STAND state outlives the prompt, so its closing is what restarts the
			// 30-frame countdown toward WAIT.
			if(!p.isActive()) {
				duration = 30;
				state = SwordStoneState.WAIT;
			}
			else if(!p.isDoneTalking() && p.isOpen())
				talkStand.step();
			else
				talkStand.setFrame(3);
			break;
		case STAND_BAR:
			talk.setFirstFrame();
			break;
		case SCREAM:	
			scream.step();
			// Once the scream has played through, the pain dialog opens and the player's outfit is
			// told to draw the weapon.
			if(scream.isLastFrame()) {
				d.setCurrentKey("pain01");
				InteractObject.activatePrompt(this, getGame());
				state = SwordStoneState.TALK;
				getGame().getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
			}
			break;
		case WAIT:
			duration--;
			if(duration <= 0) {
				// setMoonLander must have been called before this countdown ends, since lander is
				// used here without a check.
				lander.activate();
				state = SwordStoneState.STAND;
			}
			break;
		}
		
		moveSlowerX(getGame());
		
		move.move(this);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation a = getCorrectAnimation();
		int x = getXPosition(a, level);
		int y = getYPosition(a, level);
		
		int xShift = 0;
		
		// The hammer frames are 49 wide against about 32 for the others, so they are shifted 8
		// pixels, with the sign taken from the facing.
		if(a == hammer)
			xShift = (int)NumberUtil.getNegatedValue(8, isLooksLeft());
		
		draw.drawImage(a, x+xShift, y, isLooksLeft());
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		
		int x = prompt.getXStart()+prompt.getWidth() - face.getWidth();
		int y = prompt.getYStart()+prompt.getHeight() - 40;
		
		draw.setOpacity(1.0f);
		draw.drawImage(face, x, y, false);
		draw.setOpacity(1.0f);
	}

	@Override
	public void action(ArrayList<String> actions) {
		for(String s : actions) {
			// Any action starting with "end" ends the level, before the shared actions run.
			if(s.startsWith("end")) {
				getGame().getLevel().getLevelEnd().setEnd(true);
			}
		}
		super.standardAction(actions);
	}
	
	public void setScream() {
		// Records the hit, so later dialog uses talk rather than talkStand, then starts the scream
		// and queues the hit and scream sounds.
		hit = true;
		
		state =  SwordStoneState.SCREAM;
		getGame().addSound(SoundEffectParameters.SWORD_HIT01);
		getGame().addSound(SoundEffectParameters.SWORD_STONE_SCREAM);
	}
	
	private static enum SwordStoneState {
		WORK,
		TALK,
		TALK_STAND,
		STAND,
		STAND_BAR,
		SCREAM,
		WAIT
	}

	@Override
	public void executeSound() {
		SoundEffectParameters.addSwordStoneSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}

	public void setMoonLander(MoonLanderCrashMovingLife lander) {
		this.lander = lander;
		
	}
}
