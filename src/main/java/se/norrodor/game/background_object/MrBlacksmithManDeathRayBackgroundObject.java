/*
 * Runs a scripted cutscene in which a death-ray cannon is pushed on screen, hammered at three
 * spots, and then fired by a character who jumps onto its button. It holds its own tick-driven
 * state machine. Each call to move() advances the script by one step, and print() draws the
 * sprites that match the current state. Three positions (the character, the button and the ray)
 * start at the object's own coordinates and are moved during the script. At the button the script
 * opens the dialog prompt and waits for it to close. The fire animation's last frame flags the
 * level end.
 */
package se.norrodor.game.background_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialAction;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionPlanetGetsDestroyed;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * Implements InteractObjectInterface so the dialog prompt can call back into it for choices,
 * actions, the speaker's face and sounds.
 */
public class MrBlacksmithManDeathRayBackgroundObject extends BackgroundObject implements InteractObjectInterface {

	/**
	 * The states are listed roughly in script order, except TALK, which comes between GO_TO_BUTTON
	 * and JUMP_UP.
	 */
	private enum MrBlacksmithManState {
		INIT, WAIT, MOVE_IN, GO_TO_PLACE_1, WORK_1, GO_TO_PLACE_2, WORK_2, GO_TO_PLACE_3, WORK_3, GO_TO_BUTTON, JUMP_UP, PUSH_BUTTON, SEE_THE_WORLD_BURN, END, TALK
	};

	/**
	 * Horizontal offset from the ray's center to the button's resting x; move() pulls the button
	 * back whenever it drifts right of this offset.
	 */
	private static int BUTTON_SHIFT = 55;
	/**
	 * Added to the character's vertical speed on each airborne tick of the jump.
	 */
	private static double ACCELERATION = 0.5;

	public static final float FACE_OPACITY = 1.0f;

	private MrBlacksmithManState state;
	private Animation stand;
	private Animation push;
	private Animation walk;
	private Animation talk;
	private Animation work;
	private Animation jump;
	private Animation button;
	private Animation deathRay;
	private AnimationBatch deathRayFire;
	private BasicPosition buttonPosition;
	private BasicPosition blacksmithPosition;
	private BasicPosition deathRayPosition;
	private GameEffect whiteBackground;
	private Animation face;
	/**
	 * Tick countdown, used for the 30-tick wind-up in JUMP_UP and the 30-tick hold in PUSH_BUTTON.
	 */
	private int duration;
	private boolean isMusicStopped;
	/**
	 * Hammer hits still owed in the current WORK state; it is reset to 4 on entering each one.
	 */
	private int count;
	/**
	 * Sound id set through the interface and consumed by executeSound(), which resets it to -1.
	 */
	private int currentSound;

	public MrBlacksmithManDeathRayBackgroundObject(BasicPosition position, Game game) {
		super(position, game);
		// Animations must exist before the first move(), because INIT reads the widths of deathRay
		// and walk.
		setAnimation();
		setProperties();
		loadDialog();
	}

	private void setAnimation() {
		stand = getGame().getAnimation(8, 12, 91, 67, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		push = getGame().getAnimation(9, 13, 52, 81, 6, 0.5, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		walk = getGame().getAnimation(11, 13, 52, 95, 4, 0.5, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		talk = getGame().getAnimation(8, 13, 97, 95, 2, 0.5, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		work = getGame().getAnimation(14, 12, 52, 109, 4, 0.5, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		jump = getGame().getAnimation(13, 14, 52, 122, 2, 1.0, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		face = getGame().getAnimation(87, 97, 0, 61, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		button = getGame().getAnimation(19, 13, 52, 67, 2, 1.0, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		deathRay = getGame().getAnimation(51, 69, 0, 66, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		deathRayFire = getGame().getAnimationBatch(56, 86, 0, 137, 9, 27, 0.5, getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01));
		// Without looping, isLastFrame() can mark the end of each hammer swing and the single run
		// of the fire animation.
		work.setLoop(false);
		deathRayFire.setLoop(false);
	}

	private void setProperties() {
		isMusicStopped = false;
		// All three positions share the object's starting coordinates; later only x changes,
		// except the character's y during the jump.
		blacksmithPosition = new BasicPosition(getX(), getY());
		buttonPosition = new BasicPosition(getX(), getY());
		deathRayPosition = new BasicPosition(getX(), getY());
		whiteBackground = new GameEffect(getGame());
		whiteBackground.reset();
		deathRayPosition.setX(getX());
		deathRayPosition.setY(getY());
		state = MrBlacksmithManState.INIT;
	}

	private void loadDialog() {
		// A map already cached on the current game is rewound to "introduction01" so the dialog
		// starts over; a freshly loaded map is cached and keeps its own starting key.
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		if (dialogMap == null) {
			dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
			getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
		} else {
			dialogMap.setCurrentKey("introduction01");
		}
	}

	@Override
	public void move() {
		InteractDialogPrompt prompt = getGame().getDialogPrompt();

		switch (state) {
		case INIT:
			state = MrBlacksmithManState.MOVE_IN;
			// Places the ray's center half its width past the right edge, so it starts fully off
			// screen; with a 50-pixel ray and game width W, x becomes W + 25.
			int xShift = LogicSwitch.GAME_WIDTH + deathRay.getWidth() / 2;
			deathRayPosition.setX(xShift);
			buttonPosition.setX(deathRayPosition.getX() + BUTTON_SHIFT);
			// This value is overwritten on the first MOVE_IN tick, which pins the character to the
			// ray's right edge.
			blacksmithPosition.setX(deathRayPosition.getX() - deathRay.getWidth() / 2 - walk.getWidth() / 2);
			deathRayPosition.setLooksLeft(true);
			buttonPosition.setLooksLeft(true);
			blacksmithPosition.setLooksLeft(true);
			break;

		case MOVE_IN:
			// The ray slides left 1 pixel per tick with the character pushing at its right edge,
			// until the ray's center passes the middle of the screen.
			deathRayPosition.addX(-1);
			blacksmithPosition.setX(deathRayPosition.getX() + deathRay.getWidth() / 2);
			push.step();
			if (deathRayPosition.getX() < LogicSwitch.GAME_WIDTH / 2) {
				state = MrBlacksmithManState.GO_TO_PLACE_1;
			}
			break;

		case GO_TO_PLACE_1:
			blacksmithPosition.addX(-1);
			walk.step();
			// Snapping to the ray's left edge stops any overshoot; turning right makes the
			// character face the ray while working.
			if (blacksmithPosition.getX() <= deathRayPosition.getX() - deathRay.getWidth() / 2) {
				blacksmithPosition.setX(deathRayPosition.getX() - deathRay.getWidth() / 2);
				state = MrBlacksmithManState.WORK_1;
				count = 4;
				work.setFirstFrame();
				blacksmithPosition.setLooksLeft(false);
				getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.PLANET_GETS_DESTROYED);
			}
			break;

		case WORK_1:
			// Each time the non-looping swing reaches its last frame, one hit is counted, a sound
			// plays and the swing restarts; 4 hits end the state.
			work.step();
			if (work.isLastFrame()) {
				count--;
				getGame().addSound(SoundEffectParameters.HAMMER_HIT);
				work.setFirstFrame();
				// Music is stopped on a hit only while isMusicStopped is false.
				if (!isMusicStopped) {
					getGame().getMidiSound().stopMIDI();
				}
			}

			if (count <= 0) {
				state = MrBlacksmithManState.GO_TO_PLACE_2;
			}

			break;

		case GO_TO_PLACE_2:
			blacksmithPosition.addX(1);
			walk.step();
			// The character walks to the ray's right edge and then turns left to face it.
			if (blacksmithPosition.getX() >= deathRayPosition.getX() + deathRay.getWidth() / 2) {
				blacksmithPosition.setX(deathRayPosition.getX() + deathRay.getWidth() / 2);
				state = MrBlacksmithManState.WORK_2;
				count = 4;
				work.setFirstFrame();
				blacksmithPosition.setLooksLeft(true);
			}
			break;

		case WORK_2:
			work.step();
			if (work.isLastFrame()) {
				count--;
				getGame().addSound(SoundEffectParameters.HAMMER_HIT);
				work.setFirstFrame();
			}

			if (count <= 0) {
				state = MrBlacksmithManState.GO_TO_PLACE_3;
			}

			break;

		case GO_TO_PLACE_3:
			blacksmithPosition.addX(-1);
			walk.step();
			// The third work spot is the ray's center.
			if (blacksmithPosition.getX() <= deathRayPosition.getX()) {
				blacksmithPosition.setX(deathRayPosition.getX());
				state = MrBlacksmithManState.WORK_3;
				count = 4;
				work.setFirstFrame();
				blacksmithPosition.setLooksLeft(false);
			}
			break;

		case WORK_3:
			work.step();
			if (work.isLastFrame()) {
				count--;
				getGame().addSound(SoundEffectParameters.HAMMER_HIT);
				work.setFirstFrame();
			}

			if (count <= 0) {
				state = MrBlacksmithManState.GO_TO_BUTTON;
			}

			break;

		case GO_TO_BUTTON:
			blacksmithPosition.addX(1);
			walk.step();
			// The character stops 10 pixels left of the button and opens the prompt; TALK then
			// waits until the prompt closes.
			if (blacksmithPosition.getX() >= buttonPosition.getX() - 10) {
				state = MrBlacksmithManState.TALK;
				InteractObject.activatePrompt(this, getGame());
			}
			break;

		case JUMP_UP:
			// Wind-up ticks only count down. The tick that reaches 0 launches the jump at -5
			// without applying physics, because of the break.
			if (duration > 0) {
				duration--;
				if (duration <= 0) {
					blacksmithPosition.setySpeed(-5);
					jump.setLastFrame();
					getGame().addSound(SoundEffectParameters.JUMP);
				}
				break;
			}

			// The jump is traced from launch speed -5: speeds -4.5 to -0.5 lift the character 22.5
			// above the button's y. Falling speeds 0.5 to 3.0 bring it back down by 10.5, so it
			// lands exactly 12 above.
			blacksmithPosition.setySpeed(blacksmithPosition.getySpeed() + ACCELERATION);
			blacksmithPosition.addY(blacksmithPosition.getySpeed());
			if (blacksmithPosition.getySpeed() > 0 && blacksmithPosition.getY() >= buttonPosition.getY() - 12) {
				blacksmithPosition.setY(buttonPosition.getY() - 12);
				// The button shows its pressed frame, and a 30-tick hold starts before firing.
				button.setLastFrame();
				getGame().addSound(SoundEffectParameters.SWITCH);
				duration = 30;
				jump.setFirstFrame();
				state = MrBlacksmithManState.PUSH_BUTTON;
			}
			break;

		case PUSH_BUTTON:
			if (duration > 0) {
				duration--;
				break;
			}

			blacksmithPosition.setLooksLeft(true);
			state = MrBlacksmithManState.SEE_THE_WORLD_BURN;
			// The white overlay is given target opacity 1.0 and rate 0.0125; its move() runs every
			// tick after the switch.
			whiteBackground.setToLightOpac(1.0);
			whiteBackground.setLightRate(0.0125);
			break;

		case SEE_THE_WORLD_BURN:
			getGame().vibrate(20);
			// nextInt(5) - 2 gives a shake offset from -2 to 2 on each axis on every firing tick.
			getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2, getGame().getRandom().nextInt(5) - 2);
			deathRayFire.step();
			// When the single fire run ends, the level end is flagged and the global effect is
			// darkened. END then falls to the default case, so move() does nothing more with the
			// script.
			if (deathRayFire.isLastFrame()) {
				getGame().getLevel().getLevelEnd().setEnd(true);
				getGame().addSound(SoundEffectParameters.EXPLOSION01);

				state = MrBlacksmithManState.END;
				getGame().getGameEffect().setLightOpac(0.0);
				getGame().getGameEffect().setToLightOpac(0.0);
				getGame().getGameEffect().setDark();
			}
			break;

		case TALK:
			// The talk animation advances only while this object is the one speaking, and rests on
			// its first frame otherwise.
			if (prompt.isInteractiveObjectTalking(this)) {
				talk.step();
			} else {
				talk.setFirstFrame();
			}

			// After the prompt closes, the character is snapped to the same spot GO_TO_BUTTON
			// stopped at, so the jump starts from a fixed x.
			if (!prompt.isActive()) {
				blacksmithPosition.setX(buttonPosition.getX() - 10);
				state = MrBlacksmithManState.JUMP_UP;
				jump.setFirstFrame();
				duration = 30;
			}
			break;

		default:
			// nothing
			break;
		}

		// This runs every tick in every state: a button right of its resting offset gets speed -2.
		// The speed is then passed through NumberUtil.getCloserTo with target 0 and step 0.125.
		if (buttonPosition.getX() > deathRayPosition.getX() + BUTTON_SHIFT) {
			buttonPosition.setxSpeed(-2);
		}

		buttonPosition.addX(buttonPosition.getxSpeed());
		buttonPosition.setxSpeed(NumberUtil.getCloserTo(0, buttonPosition.getxSpeed(), 0.125));
		// The overlay advances every tick, whatever the state.
		whiteBackground.move();

	}

	/**
	 * Jumps straight to MOVE_IN, bypassing INIT, so the positions keep whatever values they last
	 * had.
	 */
	public void activate() {
		state = MrBlacksmithManState.MOVE_IN;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		// The background scroll offset is added to every x drawn here.
		int xShift = getGame().getBackground().getXShift();
		// In the last two states the static ray is replaced by the fire batch, nudged 3 pixels
		// right.
		if (state != MrBlacksmithManState.SEE_THE_WORLD_BURN && state != MrBlacksmithManState.END) {
			draw.drawImage(deathRay, (int) deathRayPosition.getX() + xShift - deathRay.getWidth() / 2, (int) deathRayPosition.getY() - deathRay.getHeight(), deathRayPosition.isLooksLeft());
		} else {
			draw.drawImage(deathRayFire.getAnimation(), (int) deathRayPosition.getX() + xShift - deathRayFire.getWidth() / 2 + 3, (int) deathRayPosition.getY() - deathRayFire.getHeight(), deathRayPosition.isLooksLeft());
		}
		draw.drawImage(button, (int) buttonPosition.getX() + xShift - button.getWidth() / 2, (int) buttonPosition.getY() - button.getHeight(), buttonPosition.isLooksLeft());
		// Ray and button are centered on their x, while the character's x is its left edge; every
		// y is the sprite's bottom.
		switch (state) {
		case INIT:
		case WAIT:
			// Returning here also skips the white overlay in these states.
			return;
		case MOVE_IN:
			draw.drawImage(push, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - push.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case GO_TO_PLACE_1:
			draw.drawImage(walk, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - walk.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case WORK_1:
			draw.drawImage(work, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - work.getHeight(), blacksmithPosition.isLooksLeft());
			break;		
		case GO_TO_PLACE_2:
			draw.drawImage(walk, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - walk.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case WORK_2:
			draw.drawImage(work, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - work.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case GO_TO_PLACE_3:
			draw.drawImage(walk, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - walk.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case WORK_3:
			draw.drawImage(work, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - work.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case GO_TO_BUTTON:
			draw.drawImage(walk, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - walk.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case JUMP_UP:
			draw.drawImage(jump, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - jump.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case PUSH_BUTTON:
			draw.drawImage(jump, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - jump.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		case SEE_THE_WORLD_BURN:
			draw.drawImage(stand, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - stand.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		// The default covers TALK and END, which both draw the standing frame.
		default:
			draw.drawImage(stand, (int) blacksmithPosition.getX() + xShift, (int) blacksmithPosition.getY() - stand.getHeight(), blacksmithPosition.isLooksLeft());
			break;
		}
		whiteBackground.print();
	}

	@Override
	public BackgroundObjectType getType() {
		return BackgroundObjectType.MR_BLACKSMITH_MAN_DEATH_RAY;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01);
	}

	@Override
	public Animation getCorrectAnimation() {
		return deathRay;
	}

	@Override
	public Integer getPrintLayer() {
		// Fixed print layer 2 for this object.
		return 2;
	}

	@Override
	public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
		InteractObject.executeChoice(this, choice, getDialogParameter(), getGame());
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Anchors the face to the prompt's bottom-right corner, 20 pixels past its right edge and
		// 40 above its bottom.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 20;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(FACE_OPACITY);
		draw.drawImage(face, x, y, true);
		// Opacity is restored so that later draws are not affected.
		draw.setOpacity(1);
	}

	@Override
	public void action(ArrayList<String> actions) {
		// Standard actions run first. Then any "death_scream" entry, matched case-insensitively,
		// triggers the end scream on the player's special action, but only if that action is the
		// planet-destroyed type.
		InteractObject.standardAction(actions, this, getGame());

		for (String s : actions) {
			if (s.equalsIgnoreCase("death_scream")) {
				GamePlayerSpecialAction gamePlayerAction = getGame().getGamePlayer().getGamePlayerSpecialAction(GamePlayerSpecialActionState.PLANET_GETS_DESTROYED);
				if (gamePlayerAction != null && gamePlayerAction instanceof GamePlayerSpecialActionPlanetGetsDestroyed) {
					GamePlayerSpecialActionPlanetGetsDestroyed gamePlayerDestroyed = (GamePlayerSpecialActionPlanetGetsDestroyed) gamePlayerAction;
					gamePlayerDestroyed.setEndScream();
				}
			}
		}
	}

	@Override
	public DialogParameter getDialogParameter() {
		return DialogParameter.MR_BLACKSMITH_MAN_DEATH_RAY;
	}

	@Override
	public void executeSound() {
		// Plays the stored sound and clears it to -1.
		SoundEffectParameters.addMrBlacksmithManSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}

	@Override
	public void setCurrentSound(int sound) {
		currentSound = sound;
	}

	@Override
	public int getCurrentSound() {
		return currentSound;
	}

}
