/*
 * Turns touch points into game key presses and draws the matching on-screen controls. Each frame,
 * move() lays out the controls for the current state (NORMAL, SKIP, WORLD or MASH) and hit-tests
 * every touch from KeyInput against their rectangles or circles. It then writes the result into
 * KeyInput, releasing the keys it asserted on the previous frame. print() draws the same state's
 * controls at the shared opacity and doubles it for controls whose keys are held. Opacity fades in
 * while the screen is touched and fades out once an idle countdown runs out. setSize changes
 * static sizes that every instance shares and re-runs the layout through setButton.
 */
package se.norrodor.screen_controller;

import static se.norrodor.parameters.KeyParameters.*;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import se.norrodor.collision.Collision;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

/**
 * Take care of the on-screen controllers for touch-capable devices.
 * @see ScreenController
 *
 */
public class NormalScreenController extends ScreenController {
	/**
	 * Keys this controller is asserting in KeyInput this frame; move() releases them at the start
	 * of the next call before recomputing them.
	 */
	private HashSet<KeyParameters> pressedKeys;
	/**
	 * Snapshot of the previous frame's pressedKeys, used to tell new presses from held ones for
	 * timestamps and feedback.
	 */
	private HashSet<KeyParameters> wasPressed;
	/**
	 * Frames left before fading out: set to 60 on any touch, lowered by one per untouched frame
	 * and clamped at 0.
	 */
	private int duration;
	/**
	 * Current draw opacity, stepped each move() toward the settings opacity or toward 0, using
	 * RATE.
	 */
	private float opacity;

	private static float RATE = 0.05f;
	/**
	 * Static and reassigned by setSize, so a size change applies to every instance; the d-pad
	 * cells are a third of CONTROLLER_SIZE, e.g. 90 gives 30-pixel cells and 45-pixel-wide
	 * left/right arms.
	 */
	private static int CONTROLLER_SIZE = 90;
	private static int BUTTON_SIZE = 50;
	private static int TRIGGER_SIZE = 75;
	private static int SMALL_BUTTON_SIZE = 15;

	/**
	 * Rectangles that serve both as hit boxes and as draw bounds; sizes come from setButtonSize
	 * and x/y from the layout methods.
	 */
	private BasicPosition topPosition;
	private BasicPosition bottomPosition;
	private BasicPosition leftPosition;
	private BasicPosition rightPosition;
	private BasicPosition topLeftPosition;
	private BasicPosition topRightPosition;
	private BasicPosition bottomLeftPosition;
	private BasicPosition bottomRightPosition;
	private BasicPosition middlePosition;
	private BasicPosition firePosition;
	private BasicPosition jumpPosition;
	private BasicPosition rightTriggerPosition;
	private BasicPosition leftTriggerPosition;
	private BasicPosition inventoryPosition;
	private BasicPosition startPosition;
	private BasicPosition mashPosition;
	private BasicPosition keyboardPosition;
	private BasicPosition skipPosition;
	/**
	 * Central third of the game area with no image; touching it in NORMAL gives KEY_EXTRA_FIRE.
	 */
	private BasicPosition extraPosition;

	/**
	 * Left/right pairs are built with identical arguments; print tells them apart by passing true
	 * as the last drawFixedSize argument for the right-hand copy.
	 */
	private Animation topLeftButton;
	private Animation topRightButton;
	private Animation topButton;
	private Animation bottomLeftButton;
	private Animation bottomRightButton;
	private Animation bottomButton;
	private Animation leftButton;
	private Animation rightButton;
	private Animation middleButton;
	private Animation fireButton;
	private Animation jumpButton;
	private Animation leftTriggerButton;
	private Animation rightTriggerButton;
	private Animation inventoryButton;
	private Animation startButton;
	private Animation mashButton;
	private Animation keyboardButton;

	private ElfText skipText;

	/**
	 * Gates hit testing in move(); when false, no keys are produced, although layout and fading
	 * still run.
	 */
	private boolean isVisible;
	private ScreenControllerState state;
	/**
	 * Pending state for the fade-out switch in move(); null when no switch is pending.
	 */
	private ScreenControllerState toState;

	/**
	 * Scratch point reused by getPartInCircle to avoid an allocation per touch; its value is only
	 * meaningful during that call.
	 */
	private BasicPosition temp;

	public NormalScreenController(LogicSwitchAccessor accessor) {
		super(accessor, ScreenControllerType.NORMAL);

		// Loads the images first, then builds positions; the d-pad gets coordinates here, while
		// the other controls stay at 0,0 until the first move() lays them out.
		setAnimation();
		setProperties();
	}

	/**
	 * All controls are cut from the same CONTROLLER_TILE02 image; two controls that take identical
	 * arguments still get separate Animation objects.
	 */
	private void setAnimation() {
		LogicSwitchAccessor accessor = getAccessor();
		topLeftButton = accessor.getAnimation(60, 60, 0, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		topRightButton = accessor.getAnimation(60, 60, 0, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		topButton = accessor.getAnimation(60, 60, 61, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		bottomLeftButton = accessor.getAnimation(60, 60, 213, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		bottomRightButton = accessor.getAnimation(60, 60, 213, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		bottomButton = accessor.getAnimation(60, 60, 274, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		leftButton = accessor.getAnimation(90, 60, 122, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		rightButton = accessor.getAnimation(90, 60, 122, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		leftTriggerButton = accessor.getAnimation(75, 25, 335, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		rightTriggerButton = accessor.getAnimation(75, 25, 335, 0, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		middleButton = accessor.getAnimation(79, 79, 80, 61, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		fireButton = accessor.getAnimation(79, 79, 160, 61, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		jumpButton = accessor.getAnimation(79, 79, 0, 61, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		inventoryButton = accessor.getAnimation(15, 15, 351, 26, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		startButton = accessor.getAnimation(15, 15, 367, 26, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		mashButton = accessor.getAnimation(79, 79, 240, 61, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
		keyboardButton = accessor.getAnimation(15, 15, 335, 26, 1, 1, accessor.getImage(ImageParameters.CONTROLLER_TILE02));
	}
	private void setProperties() {
		pressedKeys = new HashSet<KeyParameters>();
		wasPressed = new HashSet<KeyParameters>();
		state = ScreenControllerState.NORMAL;
		toState = null;
		opacity = 0;
		temp = new BasicPosition(0, 0);

		// The text must exist before skipPosition, which takes its size from the rendered text.
		skipText = getAccessor().getText(getAccessor().getLocalization("scene-skip"), FontType.NORMAL_FONT, -1, false);

		topLeftPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		topRightPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		topPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		bottomLeftPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		bottomRightPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		bottomPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		leftPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/2, CONTROLLER_SIZE/3);
		rightPosition = new BasicPosition(0, 0, CONTROLLER_SIZE/2, CONTROLLER_SIZE/3);
		middlePosition = new BasicPosition(0, 0, BUTTON_SIZE, BUTTON_SIZE);
		firePosition = new BasicPosition(0, 0, BUTTON_SIZE, BUTTON_SIZE);
		jumpPosition = new BasicPosition(0, 0, BUTTON_SIZE, BUTTON_SIZE);
		leftTriggerPosition = new BasicPosition(0, 0, TRIGGER_SIZE, TRIGGER_SIZE/3);
		rightTriggerPosition = new BasicPosition(0, 0, TRIGGER_SIZE, TRIGGER_SIZE/3);
		inventoryPosition = new BasicPosition(0, 0, SMALL_BUTTON_SIZE, SMALL_BUTTON_SIZE);
		startPosition = new BasicPosition(0, 0, SMALL_BUTTON_SIZE, SMALL_BUTTON_SIZE);
		mashPosition = new BasicPosition(0, 0, BUTTON_SIZE, BUTTON_SIZE);
		extraPosition = new BasicPosition(0, 0, LogicSwitch.GAME_WIDTH/3, LogicSwitch.GAME_HEIGHT/3);

		keyboardPosition = new BasicPosition(0, 0, SMALL_BUTTON_SIZE, SMALL_BUTTON_SIZE);

		skipPosition = new BasicPosition(10, 10, skipText.getWidth(), skipText.getHeight());

		// Sizes are applied first and then the d-pad is placed, so the d-pad is usable before any
		// state layout has run.
		setButtonSize();
		setDPadPosition();
	}

	@Override
	public void move() {
		// Does nothing at all on devices without screen-controller support; keys and opacity are
		// left as they are.
		LogicSwitchAccessor accessor = getAccessor();
		if (accessor.supportsScreenController()) {
			// Input is handled only when no switch is pending or the pending state has already
			// been reached.
			if (toState == null || state == toState) {
				toState = null;
				KeyInput keyInput = accessor.getInput().getKeyInput();
				// Maps each touch id to its position; an empty map means no finger is down, which
				// drives the fade-out below.
				HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();

				// Release the keys this controller pressed last round
				for (KeyParameters key : pressedKeys) {
					keyInput.removePressedKeyOnly(key);
				}

				// The previous set must be copied before clearing, because the new-press checks
				// below compare against it.
				wasPressed.clear();
				wasPressed.addAll(pressedKeys);
				pressedKeys.clear();

				// Layout is redone every frame, so a state change or setSize takes effect on the
				// next move(); states without a case keep their old positions.
				switch (state) {
					case NORMAL: {
						setControllerPosition();
						break;
					}
					case SKIP: {
						setSkipPosition();
						break;
					}
					case WORLD: {
						setWorldControllerPosition();
						break;
					}
					case MASH: {
						setMashControllerPosition();
						break;
					}
					default:
						break;
				}

				if (isVisible) {
					switch (state) {
						case NORMAL: {
							// Sets deduplicate, so a finger on both top and topLeft still yields
							// one KEY_UP; a diagonal cell adds both of its keys.
							if (Collision.hitCheck(topPosition, map)) {
								pressedKeys.add(KEY_UP);
							}
							if (Collision.hitCheck(bottomPosition, map)) {
								pressedKeys.add(KEY_DOWN);
							}
							if (Collision.hitCheck(leftPosition, map)) {
								pressedKeys.add(KEY_LEFT);
							}
							if (Collision.hitCheck(rightPosition, map)) {
								pressedKeys.add(KEY_RIGHT);
							}
							if (Collision.hitCheck(topLeftPosition, map)) {
								pressedKeys.add(KEY_LEFT);
								pressedKeys.add(KEY_UP);
							}
							if (Collision.hitCheck(topRightPosition, map)) {
								pressedKeys.add(KEY_RIGHT);
								pressedKeys.add(KEY_UP);
							}
							if (Collision.hitCheck(bottomLeftPosition, map)) {
								pressedKeys.add(KEY_LEFT);
								pressedKeys.add(KEY_DOWN);
							}
							if (Collision.hitCheck(bottomRightPosition, map)) {
								pressedKeys.add(KEY_RIGHT);
								pressedKeys.add(KEY_DOWN);
							}

							// Face buttons are hit as circles, one touch at a time; middle sits
							// between fire and jump and overlaps both, so it is tested first and
							// gives both keys, and only a touch outside it counts as plain fire or
							// jump. Two fingers can still press fire and jump separately.
							for (Map.Entry<Integer, BasicPosition> entry : map.entrySet()) {
								boolean part = getPartInCircle(firePosition, entry.getValue());
								boolean part2 = getPartInCircle(jumpPosition, entry.getValue());
								boolean part3 = getPartInCircle(middlePosition, entry.getValue());
								if (part3) {
									pressedKeys.add(KEY_JUMP);
									pressedKeys.add(KEY_FIRE);
								} else if (part) {
									pressedKeys.add(KEY_FIRE);
								} else if (part2) {
									pressedKeys.add(KEY_JUMP);
								}
							}

							if (Collision.hitCheck(startPosition, map)) {
								pressedKeys.add(KEY_START);
							}
							if (Collision.hitCheck(leftTriggerPosition, map)) {
								pressedKeys.add(KEY_PREVIOUS_WEAPON);
							}
							if (Collision.hitCheck(rightTriggerPosition, map)) {
								pressedKeys.add(KEY_NEXT_WEAPON);
							}
							if (Collision.hitCheck(inventoryPosition, map)) {
								pressedKeys.add(KEY_INVENTORY);
							}
							// extraPosition spans the middle third of the screen, so a touch near
							// the centre fires an extra shot.
							if (Collision.hitCheck(extraPosition, map)) {
								pressedKeys.add(KEY_EXTRA_FIRE);
							}
							break;
						}
						case SKIP: {
							// In SKIP the only live area is the skip text, which maps to
							// KEY_SELECT.
							if (Collision.hitCheck(skipPosition, map)) {
								pressedKeys.add(KEY_SELECT);
							}
							break;
						}
						case WORLD: {
							// WORLD reuses the d-pad logic, but jump is hit as a rectangle here
							// rather than a circle.
							if (Collision.hitCheck(topPosition, map)) {
								pressedKeys.add(KEY_UP);
							}
							if (Collision.hitCheck(bottomPosition, map)) {
								pressedKeys.add(KEY_DOWN);
							}
							if (Collision.hitCheck(leftPosition, map)) {
								pressedKeys.add(KEY_LEFT);
							}
							if (Collision.hitCheck(rightPosition, map)) {
								pressedKeys.add(KEY_RIGHT);
							}
							if (Collision.hitCheck(topLeftPosition, map)) {
								pressedKeys.add(KEY_LEFT);
								pressedKeys.add(KEY_UP);
							}
							if (Collision.hitCheck(topRightPosition, map)) {
								pressedKeys.add(KEY_RIGHT);
								pressedKeys.add(KEY_UP);
							}
							if (Collision.hitCheck(bottomLeftPosition, map)) {
								pressedKeys.add(KEY_LEFT);
								pressedKeys.add(KEY_DOWN);
							}
							if (Collision.hitCheck(bottomRightPosition, map)) {
								pressedKeys.add(KEY_RIGHT);
								pressedKeys.add(KEY_DOWN);
							}
							if (Collision.hitCheck(jumpPosition, map)) {
								pressedKeys.add(KEY_JUMP);
							}
							if (Collision.hitCheck(startPosition, map)) {
								pressedKeys.add(KEY_START);
							}

							break;
						}
						case MASH: {
							// MASH has a single button, which produces KEY_FIRE.
							if (Collision.hitCheck(mashPosition, map)) {
								pressedKeys.add(KEY_FIRE);
							}
							break;
						}
						default: {
							break;
						}
					}
				}

				// Keeps in KeyInput's unpressed collection only keys that are still touched this
				// frame; any other key leaves it.
				Iterator<KeyParameters> u = keyInput.getUnpressedKeys().iterator();
				while(u.hasNext()) {
					KeyParameters key = u.next();
					if (!pressedKeys.contains(key)) {
						u.remove();
					}
				}

				// Drop touched keys that are still marked as unpressed
				Iterator<KeyParameters> it = pressedKeys.iterator();
				while (it.hasNext()) {
					KeyParameters key = it.next();
					if (keyInput.isUnpressed(key)) {
						it.remove();
					}
				}

				for (KeyParameters key : pressedKeys) {
					keyInput.setPressed(key);

					// The key was not pressed previous turn, register the time
					if (!wasPressed.contains(key)) {
						// Only new presses are stamped, so a held key keeps the time of its first
						// frame.
						key.setLastPressed(System.currentTimeMillis());
					}

				}

				// Example: a touch sets duration to 60, and after release it counts 60, 59, ... 0;
				// only then does the opacity start stepping toward 0.
				if (!isVisible) {
					duration = 0;
				} else if (map.isEmpty()) {
					// Not touched, wait
					duration--;
					if (duration < 0) {
						duration = 0;
					}
				} else {
					// Touched, reset hide time
					duration = 60;
				}

				// While touched, the controls fade toward the user's opacity setting rather than
				// toward fully opaque.
				float screenOpacity = accessor.getSettings().getScreenControllerOpacity();
				if (duration <= 0) {
					opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
				} else {
					opacity = (float) NumberUtil.getCloserTo(screenOpacity, opacity, RATE);
				}

				// Gives one vibration, or one tick sound where vibration is unsupported, per frame
				// in which at least one key is newly pressed; the break keeps several new keys
				// from stacking feedback.
				for (KeyParameters parameter : pressedKeys) {
					if (!wasPressed.contains(parameter)) {

						if (accessor.supportsVibration()) {
							accessor.vibrate(10);
						} else {
							accessor.addSound(SoundEffectParameters.TICK01);
						}
						break;
					}
				}

				if (accessor.getSettings().isDevelopment()) {
					if (Collision.hitCheck(keyboardPosition, map)) {
						// All keys are released before the keyboard opens, so none stay held while
						// typing.
						keyInput.unpressAllKeys();
						accessor.showKeyboard();
					}
				}
			} else {
				// Fades out first, and the pending state takes over only once opacity reaches
				// exactly 0, so the new layout appears while invisible.
				opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
				if (opacity == 0) {
					state = toState;
					toState = null;
				}
			}
		}
	}

	@Override
	public void print() {
		LogicSwitchAccessor accessor = getAccessor();
		if (accessor.supportsScreenController()) {
			KeyInput keyInput = accessor.getInput().getKeyInput();
			Draw draw = accessor.getDraw();
			// Every control is drawn at this base opacity; a pressed control is drawn at double,
			// and the base is restored after each draw so the highlight does not leak into the
			// next control.
			draw.setOpacity(opacity);

			switch (state) {
				case NORMAL: {
					drawDPad(draw, keyInput);

					printButton();

					// Triggers, start and inventory in NORMAL are drawn without a pressed
					// highlight.
					draw.drawFixedSize(leftTriggerButton, (int)leftTriggerPosition.getX(), (int)leftTriggerPosition.getY(), leftTriggerPosition.getWidth(), leftTriggerPosition.getHeight(), false);
					draw.setOpacity(opacity);

					draw.drawFixedSize(rightTriggerButton, (int)rightTriggerPosition.getX(), (int)rightTriggerPosition.getY(), rightTriggerPosition.getWidth(), rightTriggerPosition.getHeight(), true);
					draw.setOpacity(opacity);

					draw.drawFixedSize(startButton, (int)startPosition.getX(), (int)startPosition.getY(), startPosition.getWidth(), startPosition.getHeight(), false);
					draw.setOpacity(opacity);

					draw.drawFixedSize(inventoryButton, (int)inventoryPosition.getX(), (int)inventoryPosition.getY(), inventoryPosition.getWidth(), inventoryPosition.getHeight(), false);
					draw.setOpacity(1);

					break;
				}
				case SKIP: {
					// Passes the bottom edge of skipPosition as the y coordinate, since
					// skipPosition.getY() is its top.
					skipText.print((int)skipPosition.getX(), (int)skipPosition.getY() + skipPosition.getHeight());
					draw.setOpacity(1);
					break;
				}
				case WORLD: {
					drawDPad(draw, keyInput);

					if (keyInput.isKeyPressed(KEY_JUMP)) {
						draw.setOpacity(opacity * 2);
					}
					draw.drawFixedSize(jumpButton, (int)jumpPosition.getX(), (int)jumpPosition.getY(), jumpPosition.getWidth(), jumpPosition.getHeight(), false);
					draw.setOpacity(opacity);

					if (keyInput.isKeyPressed(KEY_START)) {
						draw.setOpacity(opacity * 2);
					}

					draw.drawFixedSize(startButton, (int)startPosition.getX(), (int)startPosition.getY(), startPosition.getWidth(), startPosition.getHeight(), false);
					draw.setOpacity(1);

					break;
				}
				case MASH: {
					if (keyInput.isKeyPressed(KEY_FIRE)) {
						draw.setOpacity(opacity * 2);
					}
					draw.drawFixedSize(mashButton, (int)mashPosition.getX(), (int)mashPosition.getY(), mashPosition.getWidth(), mashPosition.getHeight(), false);
					draw.setOpacity(1);

					break;
				}
				default:
					break;
			}

			// The keyboard button is only used in development to be able to type in things
			if (accessor.getSettings().isDevelopment()) {
				// The keyboard button is capped at 0.25 opacity, so it stays faint even when the
				// controls are fully shown.
				if (opacity < 0.25) {
					draw.setOpacity(opacity);
				} else {
					draw.setOpacity(0.25f);
				}
				// Drawn with drawImage at the image's own size rather than stretched to
				// keyboardPosition.
				draw.drawImage(keyboardButton, (int)keyboardPosition.getX(), (int)keyboardPosition.getY(), false);
			}

			// Leaves opacity at 1 so that later drawing by other code is unaffected.
			draw.setOpacity(1);
		}
	}

	/**
	 * Diagonal cells light only when both of their keys are held, while straight cells light on
	 * their single key. Touching topLeft sets UP and LEFT, so the topLeft, top and left cells all
	 * light up.
	 */
	private void drawDPad(Draw draw, KeyInput keyInput) {
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_UP) && keyInput.isKeyPressed(KEY_LEFT)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(topLeftButton, (int)topLeftPosition.getX(), (int)topLeftPosition.getY(), topLeftPosition.getWidth(), topLeftPosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_UP) && keyInput.isKeyPressed(KEY_RIGHT)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(topRightButton, (int)topRightPosition.getX(), (int)topRightPosition.getY(), topRightPosition.getWidth(), topRightPosition.getHeight(), true);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_UP)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(topButton, (int)topPosition.getX(), (int)topPosition.getY(), topPosition.getWidth(), topPosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_DOWN) && keyInput.isKeyPressed(KEY_LEFT)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(bottomLeftButton, (int)bottomLeftPosition.getX(), (int)bottomLeftPosition.getY(), bottomLeftPosition.getWidth(), bottomLeftPosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_DOWN) && keyInput.isKeyPressed(KEY_RIGHT)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(bottomRightButton, (int)bottomRightPosition.getX(), (int)bottomRightPosition.getY(), bottomRightPosition.getWidth(), bottomRightPosition.getHeight(), true);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_DOWN)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(bottomButton, (int)bottomPosition.getX(), (int)bottomPosition.getY(), bottomPosition.getWidth(), bottomPosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_LEFT)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(leftButton, (int)leftPosition.getX(), (int)leftPosition.getY(), leftPosition.getWidth(), leftPosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_RIGHT)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(rightButton, (int)rightPosition.getX(), (int)rightPosition.getY(), rightPosition.getWidth(), rightPosition.getHeight(), true);
		draw.setOpacity(opacity);
	}

	/**
	 * Uses the centre of the rectangle and a radius of half its width, ignoring height; e.g. with
	 * BUTTON_SIZE 50 at (x, y), the centre is (x+25, y+25) and the radius is 25. The result is
	 * written into the shared temp field.
	 */
	private boolean getPartInCircle(BasicPosition image, BasicPosition touch) {
		temp.setX((image.getX() + (image.getWidth()/2)));
		temp.setY((image.getY() + (image.getHeight()/2)));

		double dist = NumberUtil.getDistance(temp, touch);

		return dist <= image.getWidth()/2;
	}

	/**
	 * Reapplies every size from the current static values; it must run after setSize changes them,
	 * or the old rectangles stay in place.
	 */
	private void setButtonSize() {
		topLeftPosition.setSize(CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		topRightPosition.setSize(CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		topPosition.setSize(CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		bottomLeftPosition.setSize(CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		bottomRightPosition.setSize(CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		bottomPosition.setSize(CONTROLLER_SIZE/3, CONTROLLER_SIZE/3);
		leftPosition.setSize(CONTROLLER_SIZE/2, CONTROLLER_SIZE/3);
		rightPosition.setSize(CONTROLLER_SIZE/2, CONTROLLER_SIZE/3);
		leftTriggerPosition.setSize(TRIGGER_SIZE, TRIGGER_SIZE/3);
		rightTriggerPosition.setSize(TRIGGER_SIZE, TRIGGER_SIZE/3);
		middlePosition.setSize(BUTTON_SIZE, BUTTON_SIZE);
		firePosition.setSize(BUTTON_SIZE, BUTTON_SIZE);
		jumpPosition.setSize(BUTTON_SIZE, BUTTON_SIZE);
		inventoryPosition.setSize(SMALL_BUTTON_SIZE, SMALL_BUTTON_SIZE);
		startPosition.setSize(SMALL_BUTTON_SIZE, SMALL_BUTTON_SIZE);
		mashPosition.setSize(BUTTON_SIZE, BUTTON_SIZE);
		extraPosition.setSize(LogicSwitch.GAME_WIDTH/3, LogicSwitch.GAME_HEIGHT/3);

		keyboardPosition.setSize(SMALL_BUTTON_SIZE, SMALL_BUTTON_SIZE);

		// The skip area follows the text's measured size.
		skipPosition.setSize(skipText.getWidth(), skipText.getHeight());
	}

	/**
	 * Lays the d-pad out as a 3x3 grid anchored at the bottom-left corner. With CONTROLLER_SIZE 90
	 * and game height H, the rows start at H-90, H-60 and H-30 and the columns at 0, 30 and 60.
	 * The middle row is two 45-wide arms with no centre cell. Widths and heights are set here as
	 * well, so it also resizes the d-pad without setButtonSize.
	 */
	private void setDPadPosition() {
		topLeftPosition.setX(0);
		topLeftPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE);
		topLeftPosition.setWidth(CONTROLLER_SIZE/3);
		topLeftPosition.setHeight(CONTROLLER_SIZE/3);

		topPosition.setX(CONTROLLER_SIZE/3);
		topPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE);
		topPosition.setWidth(CONTROLLER_SIZE/3);
		topPosition.setHeight(CONTROLLER_SIZE/3);

		topRightPosition.setX(CONTROLLER_SIZE*2.0/3.0);
		topRightPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE);
		topRightPosition.setWidth(CONTROLLER_SIZE/3);
		topRightPosition.setHeight(CONTROLLER_SIZE/3);

		bottomLeftPosition.setX(0);
		bottomLeftPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE/3);
		bottomLeftPosition.setWidth(CONTROLLER_SIZE/3);
		bottomLeftPosition.setHeight(CONTROLLER_SIZE/3);

		bottomPosition.setX(CONTROLLER_SIZE/3);
		bottomPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE/3);
		bottomPosition.setWidth(CONTROLLER_SIZE/3);
		bottomPosition.setHeight(CONTROLLER_SIZE/3);

		bottomRightPosition.setX(CONTROLLER_SIZE*2.0/3.0);
		bottomRightPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE/3);
		bottomRightPosition.setWidth(CONTROLLER_SIZE/3);
		bottomRightPosition.setHeight(CONTROLLER_SIZE/3);

		leftPosition.setX(0);
		leftPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE*2.0/3.0);
		leftPosition.setWidth(CONTROLLER_SIZE/2);
		leftPosition.setHeight(CONTROLLER_SIZE/3);

		rightPosition.setX(CONTROLLER_SIZE/2);
		rightPosition.setY(LogicSwitch.GAME_HEIGHT - CONTROLLER_SIZE*2.0/3.0);
		rightPosition.setWidth(CONTROLLER_SIZE/2);
		rightPosition.setHeight(CONTROLLER_SIZE/3);
	}

	/**
	 * Places the face buttons relative to the bottom-right corner. With BUTTON_SIZE 50 and width
	 * W: fire is at (W-100, H-50), jump at (W-50, H-100) and middle at (W-75, H-75), straddling
	 * both; that overlap is why move() gives middle priority.
	 */
	@Override
	public void setControllerPosition() {
		setDPadPosition();

		firePosition.setX(LogicSwitch.GAME_WIDTH - firePosition.getWidth()*2);
		firePosition.setY(LogicSwitch.GAME_HEIGHT - firePosition.getHeight());

		middlePosition.setX(LogicSwitch.GAME_WIDTH - 1.5*middlePosition.getWidth());
		middlePosition.setY(LogicSwitch.GAME_HEIGHT - middlePosition.getHeight() - firePosition.getHeight()/2);

		jumpPosition.setX(LogicSwitch.GAME_WIDTH - jumpPosition.getWidth());
		jumpPosition.setY(LogicSwitch.GAME_HEIGHT - jumpPosition.getHeight() - firePosition.getHeight());

		leftTriggerPosition.setX(0);
		leftTriggerPosition.setY(0);

		// The left trigger's width is used, which setButtonSize makes equal to the right
		// trigger's.
		rightTriggerPosition.setX(LogicSwitch.GAME_WIDTH - leftTriggerPosition.getWidth());
		rightTriggerPosition.setY(0);

		// Start sits 5 pixels right of centre and inventory 5 pixels left of it, both 10 pixels
		// above the bottom edge.
		startPosition.setX(LogicSwitch.GAME_WIDTH/2 + 5);
		startPosition.setY(LogicSwitch.GAME_HEIGHT - startPosition.getHeight() - 10);

		inventoryPosition.setX(LogicSwitch.GAME_WIDTH/2 - inventoryPosition.getWidth() - 5);
		inventoryPosition.setY(LogicSwitch.GAME_HEIGHT - inventoryPosition.getHeight() - 10);

		extraPosition.setX(LogicSwitch.GAME_WIDTH/2 - extraPosition.getWidth()/2);
		extraPosition.setY(LogicSwitch.GAME_HEIGHT/2 - extraPosition.getHeight()/2);

		keyboardPosition.setX(LogicSwitch.GAME_WIDTH/2 - keyboardPosition.getWidth()/2);
		keyboardPosition.setY(10);
	}

	private void setMashControllerPosition() {
		// Sized from firePosition, which setButtonSize gives the same BUTTON_SIZE as mashPosition,
		// so the button sits flush right, 5 pixels above the bottom.
		mashPosition.setX(LogicSwitch.GAME_WIDTH - firePosition.getWidth());
		mashPosition.setY(LogicSwitch.GAME_HEIGHT - firePosition.getHeight() - 5);
	}

	private void setWorldControllerPosition() {
		setDPadPosition();

		// In WORLD the jump button moves into the bottom-right corner with a 5-pixel margin, and
		// start is centred.
		jumpPosition.setX(LogicSwitch.GAME_WIDTH - jumpPosition.getWidth() - 5);
		jumpPosition.setY(LogicSwitch.GAME_HEIGHT - jumpPosition.getHeight() - 5);

		startPosition.setX(LogicSwitch.GAME_WIDTH/2 - startPosition.getWidth()/2);
		startPosition.setY(LogicSwitch.GAME_HEIGHT - startPosition.getHeight() - 10);

		keyboardPosition.setX(LogicSwitch.GAME_WIDTH/2 - keyboardPosition.getWidth());
		keyboardPosition.setY(10);
	}

	private void setSkipPosition() {
		skipPosition.setX(10);
		skipPosition.setY(10);
	}

	@Override
	public void setVisible(boolean isVisible) {
		// In VR the controls are always visible, whatever the caller asks.
		if (getAccessor().isVR()) {
			this.isVisible = true;
		} else {
			this.isVisible = isVisible;
		}
	}

	@Override
	public void setScreenControllerState(ScreenControllerState state) {
		// In VR the state is forced to NORMAL; otherwise it switches immediately, without the
		// toState fade.
		if (getAccessor().isVR()) {
			this.state = ScreenControllerState.NORMAL;
		} else {
			this.state = state;
		}
	}

	@Override
	public void hideController() {
		// Hides at once without a fade; opacity and countdown are zeroed so the controls only
		// reappear after visibility is turned back on and the screen is touched again.
		isVisible = false;
		opacity = 0;
		duration = 0;
	}

	@Override
	public void useDialogPromptController(boolean skipController) {
		// Does nothing in this controller; skipController is ignored.
		return;
	}

	@Override
	public float getOpacity() {
		return opacity;
	}

	@Override
	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	@Override
	public void setButton() {
		// Sizes must be set before setControllerPosition, whose offsets depend on widths and
		// heights; only the NORMAL layout is applied here, and other states are laid out on the
		// next move().
		setDPadPosition();
		setButtonSize();
		setControllerPosition();
	}

	@Override
	public void printDPad() {
		drawDPad(getAccessor().getDraw(), getAccessor().getInput().getKeyInput());
	}

	@Override
	public void printButton() {
		KeyInput keyInput = getAccessor().getInput().getKeyInput();
		Draw draw = getAccessor().getDraw();

		// The three face-button highlights are mutually exclusive: both keys light middle, while
		// fire alone or jump alone lights its own button.
		if (keyInput.isKeyPressed(KEY_FIRE) && keyInput.isKeyPressed(KEY_JUMP)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(middleButton, (int)middlePosition.getX(), (int)middlePosition.getY(), middlePosition.getWidth(), middlePosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (keyInput.isKeyPressed(KEY_FIRE) && !keyInput.isKeyPressed(KEY_JUMP)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(fireButton, (int)firePosition.getX(), (int)firePosition.getY(), firePosition.getWidth(), firePosition.getHeight(), false);
		draw.setOpacity(opacity);

		if (!keyInput.isKeyPressed(KEY_FIRE) && keyInput.isKeyPressed(KEY_JUMP)) {
			draw.setOpacity(opacity * 2);
		}
		draw.drawFixedSize(jumpButton, (int)jumpPosition.getX(), (int)jumpPosition.getY(), jumpPosition.getWidth(), jumpPosition.getHeight(), false);
		draw.setOpacity(opacity);
	}

	@Override
	public void setSize() {
		// Only the d-pad and face-button sizes change; trigger and small-button sizes stay fixed.
		// A size value without a case keeps the current size. A SMALL d-pad, for example, gives
		// 16-pixel cells.
		switch (getDpadSize()) {
			case SMALL:
				CONTROLLER_SIZE = 48;
				break;
			case MEDIUM:
				CONTROLLER_SIZE = 60;
				break;
			case LARGE:
				CONTROLLER_SIZE = 90;
				break;
		}
		switch (getButtonSize()) {
			case SMALL:
				BUTTON_SIZE = 24;
				break;
			case MEDIUM:
				BUTTON_SIZE = 30;
				break;
			case LARGE:
				BUTTON_SIZE = 45;
				break;
		}

		// Re-runs sizing and layout at once, so the new sizes are in place even before the next
		// move().
		setButton();
	}
}
