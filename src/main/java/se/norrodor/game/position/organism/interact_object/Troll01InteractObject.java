/*
 * Runs a troll that wanders near its starting point, switching between random stand and walk
 * spells. When the dialog prompt shows its own dialog, it stops, faces the player and plays a
 * talking animation. It removes itself once the player has taken the hidden cave extra life.
 * move() updates the state and duration fields that getCorrectAnimation and print read. Its sounds
 * are picked at random from three grunts.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class Troll01InteractObject extends InteractObject {
	/**
	 * Furthest horizontal distance from the anchor position before a walking troll turns around.
	 */
	private static final int MAX_DISTANCE = 50;
	private enum AlienState {
		WALK,
		STAND,
		TALK
	}
	private AlienState state;
	private Animation walk;
	private Animation stand;
	private Animation talk;
	private Animation face;
	/**
	 * Ticks left in the current WALK or STAND spell. It starts at 0, so the first STAND tick
	 * switches straight to WALK.
	 */
	private int duration;
	/**
	 * Anchor taken in setProperties; the walk bounds are measured from its x position.
	 */
	private Position originalPosition;
	
	public Troll01InteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.TROLL01, 
				DialogParameter.TROLL01);
		setAnimation();
		setProperties();
	}
	@Override
	protected void setAnimation() {
		this.walk = getGame().getAnimation(25, 26, 303, 313, 8, 0.5,  
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.stand = getGame().getAnimation(25, 26, 463, 245, 1, 1.0,  
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.talk = getGame().getAnimation(27, 28, 0, 434, 9, 0.5,  
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.face = getGame().getAnimation(90, 75, 145, 159, 1, 1.0, 
				getGame().getImage(ImageParameters.FACE_TILE01));
	}
	@Override
	protected void setProperties() {
		this.state = AlienState.STAND;
		this.originalPosition = new Position(this);
		// Movement tuning: walking is capped at a speed of 1 with acceleration 0.5 and friction
		// 0.25, and vertical speed is capped at 11.
		setMaxXSpeed(1f);
		setMaxYSpeed(11f);
		setAccelerateX(.5f);
		setFriction(.25f);
		setAccelerateY(1f);
		setWidth(25);
		setHeight(26);
		//Gone once the hidden cave extra life has been taken
		if(getGame().getCurrentGame().hasItem(ItemIdentifier.EXTRA_LIFE_HIDDEN_CAVE)) {
			setRemove(true);
		}
	}
	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
		
		switch(state) {
		case STAND:
			animation = this.stand;
			break;
		case TALK:
			animation = talk;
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
		// Enters TALK only when the active prompt belongs to this troll, so other objects' dialogs
		// leave it wandering.
		if(state != AlienState.TALK && getGame().getDialogPrompt().isActive()) {
			//Is it this interact object
			if(getGame().getDialogPrompt().getInteractObject() == this) {
				state = AlienState.TALK;
			}
		}
		switch(state) {
		case WALK:
			if(duration > 0) {
				duration--;
				moveFasterX(getGame());
				walk.step();
				// Turning at a bound ensures at least 30 ticks remain to walk back. With anchor x
				// 200, a left-facing troll at x 149 passes 150, turns right, and a duration of 5
				// becomes 30.
				if(isLooksLeft() && getXPosition() < originalPosition.getXPosition() - MAX_DISTANCE) {
					setLooksLeft(false);
					if(duration < 30) {
						duration = 30;
					}
				} else if(!isLooksLeft() && getXPosition() > originalPosition.getXPosition() + MAX_DISTANCE) {
					setLooksLeft(true);
					if(duration < 30) {
						duration = 30;
					}
				}
				
			} else {
				state = AlienState.STAND;
				// Spell lengths come from nextInt(60) + 30, so they run from 30 to 89 ticks.
				duration = getGame().getRandom().nextInt(60) + 30;
			}
			break;
		case STAND:
			moveSlowerX(getGame());
			if(duration > 0) {
				duration--;
			} else {
				state = AlienState.WALK;
				// Each new walk picks a random direction. The distance checks above turn the troll
				// back if it goes past its bounds.
				setLooksLeft(getGame().getRandom().nextBoolean());
				duration = getGame().getRandom().nextInt(60) + 30;
			}
			break;
		case TALK:
			InteractDialogPrompt prompt = getGame().getDialogPrompt();
			if(prompt.isDoneTalking() || !prompt.isActive() || !prompt.isOpen()) {
				this.talk.setFirstFrame();
			} else {
				this.talk.step();
			}
			// Always faces the player while talking and slows to a stop.
			setLooksLeft(getGame().getGamePlayer().getXPosition() < this.getXPosition());
			moveSlowerX(getGame());
			// When the prompt closes, the troll returns to STAND and keeps its remaining duration.
			if(!getGame().getDialogPrompt().isActive()) {
				state = AlienState.STAND;
			}
			break;
		default:
			break;
		}
		move.move(this);
		this.moveBubble();
	}
	@Override
	public void print() {
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		int x = this.getXPosition(animation, level);
		int y = this.getYPosition(animation, level);
		switch(state) {
		case TALK:
			// While talking, the sprite is offset by one in a direction NumberUtil.getNegatedValue
			// picks from the facing, so it stays aligned with the wider talk frame.
			x = (int)(x + NumberUtil.getNegatedValue(1, isLooksLeft()));
			break;
		default:
			break;
		}
		getGame().getDraw().drawImage(animation, x, y, isLooksLeft());
		printBubble(0,0);
	}
	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Right-aligns the face with the prompt and then moves it 20 further right, drawn flipped.
		// With xStart 100, width 400 and face width 90, x is 430.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1f);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1f);
	}
	@Override
	public void action(ArrayList<String> actions) {
		super.standardAction(actions);
	}
	@Override
	public void executeSound() {
		// Only pending sound values 1 to 3 make a sound, and all three map to one randomly chosen
		// grunt. The pending value is always cleared to -1.
		if(getCurrentSound() > 0 && getCurrentSound() < 4) {
			switch(getGame().getRandom().nextInt(3)) {
			case 0:
				getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT01);
				break;
			case 1:
				getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT02);
				break;
			case 2:
				getGame().addSound(SoundEffectParameters.SMALL_GUARD_HUTT03);
				break;
			}
		}
		setCurrentSound(-1);
	}
}
