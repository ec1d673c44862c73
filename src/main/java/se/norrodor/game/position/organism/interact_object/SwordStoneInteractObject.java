/*
 * A talking sword stone that the player wakes and pulls a sword from, and which then flies away.
 * Its state picks both the animation to draw and the work done each frame. While the dialog prompt
 * is active, move forces TALK unless the stone is asleep or flying. In SLEEP, the player coming
 * near is put into the pull-sword special action aimed at this stone. Later states are set from
 * outside through setState, and the pull animation is synced through setSwordPullFrame. In
 * SWORD_OUT and FLY a light overlay fades out, and FLY ends with the stone rising under a flame
 * until it leaves the top of the screen and removes itself.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionPullSwordFromRock;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class SwordStoneInteractObject extends InteractObject {
	
	private SwordStoneState state;
	
	/**
	 * Makes the rocket launch sound queue once, on the first frame that fly has reached its last
	 * frame.
	 */
	private boolean addedFlame;
	
	private Animation sleep;
	private Animation wakeUp;
	private Animation talk;
	private Animation scream;
	private Animation pullSword;
	private Animation swordOut;
	private Animation face;
	private Animation fly;
	private Animation fire;
	private Animation light;
	
	/**
	 * Opacity of the light overlay drawn in print. It starts at 0.5 and drops by rate each frame
	 * in SWORD_OUT and FLY, reaching 0 after 10 frames (0.5 / 0.05), where it is held.
	 */
	private float lightOpac;
	private double rate;
	
	public SwordStoneInteractObject(Position position, Game game) {
		super(position,game,InteractObjectType.SWORD_STONE,DialogParameter.SWORD_STONE);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		sleep = getGame().getAnimation(33, 30, 0, 96, 1,1.0,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		wakeUp = getGame().getAnimation(33, 30, 0, 96, 10,0.5,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		talk = getGame().getAnimation(32, 30, 131, 65, 5,0.25,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		scream = getGame().getAnimation(33, 30, 330, 96, 1, 1.0, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		pullSword = getGame().getAnimation(34, 31, 0, 127, 7,1.0,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		swordOut = getGame().getAnimation(34, 31, 238, 127, 7,0.5,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		fly = getGame().getAnimation(32, 25, 0, 159, 11,0.5,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		fire = getGame().getAnimation(21, 27, 388, 46, 5,0.5,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		
		face = getGame().getAnimation(66, 55, 0, 220, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		light = getGame().getAnimation(71, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE02));
		
		// These three play once instead of cycling, and the FLY branch waits for fly's last frame
		// before launching.
		wakeUp.setLoop(false);
		swordOut.setLoop(false);
		fly.setLoop(false);
	}

	@Override
	protected void setProperties() {
		state = SwordStoneState.SLEEP;
		setWidth(33);
		setHeight(33);
		
		lightOpac = 0.5f;
		rate = 0.05;
	}

	@Override
	public Animation getCorrectAnimation() {
		switch(state) {
		case SLEEP:
			return sleep;
		case WAKE_UP:
			return wakeUp;
		case TALK:
			return talk;
		case SCREAM:
			return scream;
		case PULL_SWORD:
			return pullSword;
		case SWORD_OUT:
			return swordOut;
		case FLY:
			return fly;
		}
		// Every state has a case, and switching on a null state throws, so this return is only
		// there for the compiler.
		return null;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		InteractDialogPrompt p = getGame().getDialogPrompt();
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		// Active dialog overrides the current state. The talk animation moves while the prompt is
		// still writing text and then rests on its last frame. Nothing here switches the state
		// back from TALK once the prompt closes.
		if(p.isActive() && state != SwordStoneState.FLY && state != SwordStoneState.SLEEP) {
			state = SwordStoneState.TALK;
			if(!p.isDoneTalking()) {
				talk.step();
			}
			else {
				talk.setLastFrame();
			}
		}
		
		switch(state) {
		case SLEEP:
			if(NumberUtil.isNear(gamePlayer, this, 100)) {
				// Checking the special-action state keeps this setup from rerunning on every frame
				// the player stays near. The cast relies on the player's special action being the
				// pull-sword kind once that state is set. The player is aimed at this stone,
				// switched to the bag weapon and starts withdrawing the weapon.
				if(gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.PULL_SWORD_FROM_STONE) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.PULL_SWORD_FROM_STONE);
					((GamePlayerSpecialActionPullSwordFromRock)gamePlayer.getGamePlayerSpecialAction()).setInteractObject(this);
					gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
					gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
				}
			}
			break;
		case WAKE_UP:
			wakeUp.step();
			break;
		case SWORD_OUT:
			lightOpac -= rate;
			if(lightOpac < 0)
				lightOpac = 0;
			swordOut.step();
			break;
		case FLY:
			lightOpac -= rate;
			if(lightOpac < 0)
				lightOpac = 0;
			fly.step();
			
			// The stone starts moving only once the takeoff animation has finished. It is put in
			// the air with a y speed of -2, moved by the game's Move, and given an animated flame.
			if(fly.isLastFrame()) {
				if(!addedFlame) {
					getGame().addSound(SoundEffectParameters.ROCKET_LAUNCH01);
					addedFlame = true;
				}
				setInAir(true);
				setySpeed(-2);
				move.move(this);
				
				fire.step();
				
				// Removes the stone once its screen y is above minus the fly and fire heights
				// combined, 25 + 27 = 52 pixels, so both are out of view.
				if(getYPosition(level) < -(fly.getHeight()+fire.getHeight())) {
					setRemove(true);
				}
			}
			break;
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(getCorrectAnimation(), this,level);
		switch(state) {
		case FLY:
			if(fly.isLastFrame()) {
				int x = getXPosition(fire, level);
				int y = getYPosition(level);
				draw.drawImage(fire, x, y, false);
			}
			break;
		}
		
		// Starts from the light's own screen x and applies two offsets, half the light width (71 /
		// 2 = 35) and 20. getNegatedValue sets the sign of each from the facing, so the overlay
		// mirrors when the stone turns.
		int x = getXPosition(light, level) - (int)NumberUtil.getNegatedValue(light.getWidth()/2,isLooksLeft())+(int)NumberUtil.getNegatedValue(20,isLooksLeft());
		int y = getYPosition(light, level);
		
		draw.setOpacity(lightOpac);
		draw.drawImage(light, x, y, isLooksLeft());
		// Opacity is restored so drawing that follows is not faded.
		draw.setOpacity(1.0f);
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
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Shared dialog actions are handled first, then any "pull_sword" action sends the player
		// into the pull-sword special action at its GO_TO_STONE step, aimed at this stone.
		standardAction(actions);
		for(String a : actions) {
			if(a.equals("pull_sword")) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.PULL_SWORD_FROM_STONE);
				((GamePlayerSpecialActionPullSwordFromRock)gamePlayer.getGamePlayerSpecialAction()).setState(GamePlayerSpecialActionPullSwordFromRock.PullSwordState.GO_TO_STONE);
				((GamePlayerSpecialActionPullSwordFromRock)gamePlayer.getGamePlayerSpecialAction()).setInteractObject(this);
				
			}
		}
	}

	public void setState(SwordStoneState state) {
		this.state = state;
	}

	public SwordStoneState getState() {
		return state;
	}
	
	public void setSwordPullFrame(Animation frame) {
		pullSword.setFrame(frame);
	}
	
	public static enum SwordStoneState {
		
		SLEEP,
		WAKE_UP,
		TALK,
		SCREAM,
		PULL_SWORD,
		SWORD_OUT,
		FLY
	}

	@Override
	public void executeSound() {
		// Queues the sound for the pending index through addSwordStoneSound, then sets the pending
		// index to -1.
		SoundEffectParameters.addSwordStoneSound(getCurrentSound(), getGame());
		
		setCurrentSound(-1);
		
	}
}
