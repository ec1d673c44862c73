/*
 * Drives a wandering character that paces around its spawn point and stops to face the player
 * while its dialog is open. Each move() call first checks whether the shared dialog prompt belongs
 * to this object. It then advances a three-state machine (walk, stand, talk) on a frame counter
 * and hands the resulting speeds to the game's Move for physics. Last it repositions the speech
 * bubble. print() draws the animation that matches the state, and printFace() draws the portrait
 * beside the dialog prompt.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class HobbInteractObject extends InteractObject {

	private Animation walk, stand, face;
	/**
	 * Copied in setProperties at construction; walking turns back once the x position strays more
	 * than MAX_DISTANCE from it.
	 */
	private Position originalPosition;
	private HobbState state;
	/**
	 * Frames left in the current walk or stand phase, counted down once per move() call.
	 */
	private int duration;
	
	private static final int MAX_DISTANCE = 50;
	
	private enum HobbState {
		WALK,
		STAND,
		TALK
	}
	
	public HobbInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.HOBB, DialogParameter.HOBB);
		setAnimation();
		setProperties();
	}
	
	@Override
	protected void setAnimation() {
		walk = getGame().getAnimation(25, 41, 0, 463, 10, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		stand = getGame().getAnimation(25, 40, 244, 422, 1, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		face = getGame().getAnimation(97, 73, 67, 235, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
	}
	
	@Override
	protected void setProperties() {
		state = HobbState.STAND;
		originalPosition = new Position(this);
		setWidth(25); setHeight(40); setMaxXSpeed(1); setMaxYSpeed(11); setAccelerateX(0.5); setFriction(0.25); setAccelerateY(1);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
		
		switch (state) {
		case STAND:
		case TALK:
			animation = stand;
			break;
		default:
			animation = walk;
			break;
		}
		
		return animation;
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		
		// talk
		if (state != HobbState.TALK && getGame().getDialogPrompt().isActive() && getGame().getDialogPrompt().getInteractObject() == this) {
			state = HobbState.TALK;
		}
		
		switch (state) {
		case WALK:
			if (duration > 0) {
				duration--;
				moveFasterX(getGame());
				walk.step();
				// It turns around only when heading away past the range. For example, spawned at
				// x=200 and facing left, it turns at x<150; the 30-frame floor gives it time to
				// walk back before it stops.
				if (isLooksLeft() && getXPosition() < originalPosition.getXPosition() - MAX_DISTANCE) {
					setLooksLeft(false);
			 		if (duration < 30) {
			 			duration = 30;
			 		}
				} else if (!isLooksLeft() && getXPosition() > originalPosition.getXPosition() + MAX_DISTANCE){
					setLooksLeft(true);
					if (duration < 30) {
						duration = 30;
					}
				}
			} else {
				state = HobbState.STAND;
				// nextInt(60)+30 gives a phase of 30 to 89 frames.
				duration = getGame().getRandom().nextInt(60) + 30;
			}
			break;
		case STAND:
			moveSlowerX(getGame());
			if (duration > 0) {
				duration--;
			} else {
				state = HobbState.WALK;
				setLooksLeft(getGame().getRandom().nextBoolean());
				duration = getGame().getRandom().nextInt(60) + 30;
			}
			break;
		case TALK:
			// Faces right when the player's x is equal to or greater than this object's x,
			// otherwise left.
			setLooksLeft(getGame().getGamePlayer().getXPosition() >= getXPosition() ? false : true);
			moveSlowerX(getGame());
			// Talk ends with whatever duration was left, so if it was zero the next call starts a
			// walk at once.
			if (!getGame().getDialogPrompt().isActive()) {
				state = HobbState.STAND;
			}
			break;
		default:
			break;
		}
		
		move.move(this);
		
		moveBubble();
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(getCorrectAnimation(), this, level);
		printBubble();
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		
		int preXPosition = interactDialogPrompt.getXStart() + interactDialogPrompt.getWidth() - face.getWidth() +10;
		int preYPosition = interactDialogPrompt.getYStart() + interactDialogPrompt.getHeight() - 40;
		
		draw.setOpacity(1);
		draw.drawImage(face, preXPosition, preYPosition, true);	
		draw.setOpacity(1);
	}
	
	@Override
	public void action(ArrayList<String> parameters) {
		super.standardAction(parameters);
	}
	
	@Override
	public void executeSound(){
		// Only sound codes 1 to 3 play one of three random grunts; the code is reset to -1
		// afterwards either way, so each request fires at most once.
		if (getCurrentSound() > 0 && getCurrentSound() < 4){
			switch (getGame().getRandom().nextInt(3)){
			case 0: getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT01); break;
			case 1: getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT02); break;
			case 2: getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT03); break;
			}
		}
		setCurrentSound(-1);
	}
}
