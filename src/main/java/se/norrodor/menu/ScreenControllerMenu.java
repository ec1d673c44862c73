/*
 * A settings screen where the player tunes the on-screen controller's opacity, d-pad size and
 * button size, by touch or keyboard. Edits go to a private preview ScreenController, and they
 * reach Settings and the game's own controller only when the player leaves through Save. move()
 * runs a lifecycle of INIT, IN, NORMAL and OUT with a GameEffect fade. In NORMAL it checks touches
 * first, then lets Up/Down move the focused row and Left/Right or confirm keys act on that row.
 * Each frame, move() recomputes every layout position with setBasicPosition, and print() draws
 * from those positions, showing unfocused rows at half opacity.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ControllerSizeState;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.screen_controller.ScreenControllerType;
import se.norrodor.settings.Settings;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class ScreenControllerMenu extends Menu implements LoadAction {

	/**
	 * Used both as the fade's dark rate and as the step passed to NumberUtil.getCloserTo when
	 * Left/Right change the opacity from the keyboard.
	 */
	private static final float RATE= 0.1f;

	/**
	 * Horizontal gap in pixels between a size label and each of its arrows.
	 */
	private static final int ARROW_SHIFT = 5;

	/**
	 * The focused row; menuState separately tracks the fade-in, interactive and fade-out stages.
	 */
	private ControllerState state;
	private MenuState menuState;
	/**
	 * Cached on the first setScreenController call so that any rebuild of the preview keeps the
	 * same controller type.
	 */
	private ScreenControllerType controllerType;

	private ElfText screenController;
	private ElfText controllerOpacity;
	private ElfText dPadSize;
	private ElfText buttonSize;

	private ElfText large;
	private ElfText medium;
	private ElfText small;

	private ElfText back;
	private ElfText save;

	private Animation grey;
	private Animation opacitySquare;
	private Animation opacityMeter;
	private Animation arrowLeft;
	private Animation arrowRight;
	private Animation opacityArrow;

	private BasicPosition controllerOpacityPosition;

	private BasicPosition opacityMeterPosition;

	private BasicPosition opacityLeftSquarePosition;
	private BasicPosition opacityRightSquarePosition;

	private BasicPosition dpadPosition;
	private BasicPosition dpadLeftPosition;
	private BasicPosition dpadRightPosition;
	private BasicPosition dpadSizeTextPosition;

	private BasicPosition buttonPosition;
	private BasicPosition buttonLeftPosition;
	private BasicPosition buttonRightPosition;
	private BasicPosition buttonSizeTextPosition;

	private BasicPosition savePosition;
	private BasicPosition backPosition;

	private GameEffect gameEffect;

	/**
	 * Preview controller edited and drawn by this menu; getController() is updated from it only on
	 * a saving exit.
	 */
	private ScreenController controller;
	/**
	 * Set by the Save actions and cleared by the Back actions; read in OUT once the fade is ready,
	 * to decide whether values are persisted.
	 */
	private boolean saveSettings;
	/**
	 * Becomes true on the first change to any value. Until then Save is not drawn, its touch box
	 * is ignored, Back is centred, and keyboard navigation skips the Save row.
	 */
	private boolean isSaveActive;

	/**
	 * getNext and getPrevious step through these by ordinal, so the declaration order is the
	 * Up/Down navigation order.
	 */
	private enum ControllerState {
		OPACITY,
		DPAD_SIZE,
		BUTTON_SIZE,
		SAVE,
		BACK
	}

	private enum MenuState {
		INIT,
		IN,
		NORMAL,
		OUT
	}

	public ScreenControllerMenu(LogicSwitchAccessor logicSwitch) {
		super(logicSwitch);
		setAnimation();
		setProperties();
	}

	/**
	 * Must run before setProperties, because the position boxes there are sized from these sprites
	 * and texts. Both arrows cut the same tile region, and print passes true as the last drawImage
	 * argument only for the left one.
	 */
	private void setAnimation() {
		grey= getAnimation(AnimationType.COLOR_GREY);
		opacitySquare= getAnimation(AnimationType.COLOR_WHITE);
		opacityMeter= getAnimation(84, 7, 154, 0, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		opacityArrow= getAnimation(6, 5, 154, 8, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		arrowLeft= getAnimation(12, 13, 144, 21, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		arrowRight= getAnimation(12, 13, 144, 21, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		screenController= getText(getLocalization("menu-screen-controller"), FontType.LARGE_FONT, -1, true);
		controllerOpacity= getText(getLocalization("menu-controller-opacity"), FontType.LARGE_FONT, -1, true);
		dPadSize= getText(getLocalization("menu-dpad-size"), FontType.LARGE_FONT, -1, true);
		buttonSize= getText(getLocalization("menu-button-size"), FontType.LARGE_FONT, -1, true);
		large= getText(getLocalization("menu-large"), FontType.NORMAL_FONT, -1, true);
		medium= getText(getLocalization("menu-medium"), FontType.NORMAL_FONT, -1, true);
		small= getText(getLocalization("menu-small"), FontType.NORMAL_FONT, -1, true);
		back= getText(getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);
		save= getText(getLocalization("menu-save"), FontType.LARGE_FONT, -1, true);
	}

	/**
	 * Positions are created at 0,0 with only their sizes; setBasicPosition sets the real
	 * coordinates every frame. The meter's touch box is three meter-heights tall, and the two
	 * size-label boxes start with the MEDIUM label's size and are resized per frame.
	 */
	private void setProperties() {
		this.state= ControllerState.OPACITY;
		this.menuState= MenuState.INIT;
		this.opacityMeterPosition= new BasicPosition(0, 0, opacityMeter.getWidth(), opacityMeter.getHeight() * 3);
		this.controllerOpacityPosition= new BasicPosition(0, 0, controllerOpacity.getWidth(), controllerOpacity.getHeight());
		this.opacityLeftSquarePosition= new BasicPosition(0, 0, 10, 10);
		this.opacityRightSquarePosition= new BasicPosition(0, 0, 10, 10);
		this.dpadPosition= new BasicPosition(0, 0, dPadSize.getWidth(), dPadSize.getHeight());
		this.dpadLeftPosition= new BasicPosition(0, 0, arrowLeft.getWidth(), arrowLeft.getHeight());
		this.dpadRightPosition= new BasicPosition(0, 0, arrowRight.getWidth(), arrowRight.getHeight());
		this.buttonPosition= new BasicPosition(0, 0, buttonSize.getWidth(), buttonSize.getHeight());
		this.buttonLeftPosition= new BasicPosition(0, 0, arrowLeft.getWidth(), arrowLeft.getHeight());
		this.buttonRightPosition= new BasicPosition(0, 0, arrowRight.getWidth(), arrowRight.getHeight());
		this.dpadSizeTextPosition= new BasicPosition(0, 0, getSizeText(ControllerSizeState.MEDIUM).getWidth(), getSizeText(ControllerSizeState.MEDIUM).getHeight());
		this.buttonSizeTextPosition= new BasicPosition(0, 0, getSizeText(ControllerSizeState.MEDIUM).getWidth(), getSizeText(ControllerSizeState.MEDIUM).getHeight());
		this.backPosition= new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		this.savePosition= new BasicPosition(0, 0, save.getWidth(), save.getHeight());
		setScreenController();
		this.gameEffect= getNewGameEffect();
		this.gameEffect.setDark();
		this.gameEffect.setDarkRate(RATE);
	}

	/**
	 * Rows stack 20 pixels apart from y=45, with i counting rows: the opacity label is at 45, the
	 * meter at 65, the d-pad label at 85, the d-pad arrows and label at 105, the button label at
	 * 125 and the button arrows at 145. The arrow rows read i without incrementing, and the bare
	 * i++ lines afterwards move past them.
	 */
	private void setBasicPosition() {
		int shift = 2;
		int i = 0;
		controllerOpacityPosition.setX(LogicSwitch.GAME_WIDTH / 2 - controllerOpacity.getWidth() / 2);
		controllerOpacityPosition.setY(i ++ * 20 + 45);
		opacityMeterPosition.setX(LogicSwitch.GAME_WIDTH / 2 - opacityMeterPosition.getWidth() / 2);
		opacityMeterPosition.setY(i ++ * 20 + 45);
		opacityLeftSquarePosition.setWidth(10);
		opacityLeftSquarePosition.setHeight(10);
		// The 10x10 preview squares sit 2 pixels (shift) outside the meter's left and right ends,
		// top-aligned with it.
		opacityLeftSquarePosition.setX(opacityMeterPosition.getX() - opacityLeftSquarePosition.getWidth() - shift);
		opacityLeftSquarePosition.setY(opacityMeterPosition.getY());
		opacityRightSquarePosition.setWidth(10);
		opacityRightSquarePosition.setHeight(10);
		opacityRightSquarePosition.setX(opacityMeterPosition.getX() + opacityMeter.getWidth() + shift);
		opacityRightSquarePosition.setY(opacityMeterPosition.getY());
		dpadPosition.setX(LogicSwitch.GAME_WIDTH / 2 - dPadSize.getWidth() / 2);
		dpadPosition.setY(i ++ * 20 + 45);
		// Arrows follow the current label's width: the left arrow ends ARROW_SHIFT before the
		// label and the right one starts ARROW_SHIFT after it. The label's x works out to
		// GAME_WIDTH/2 - w/2 for a label w pixels wide, so it stays centred when the size word
		// changes.
		ElfText text= getSizeText(controller.getDpadSize());
		dpadLeftPosition.setX(LogicSwitch.GAME_WIDTH / 2 - text.getWidth() / 2 - ARROW_SHIFT - arrowLeft.getWidth());
		dpadLeftPosition.setY(i * 20 + 45);
		dpadRightPosition.setX(LogicSwitch.GAME_WIDTH / 2 + text.getWidth() / 2 + ARROW_SHIFT);
		dpadRightPosition.setY(i * 20 + 45);
		dpadSizeTextPosition.setX(dpadLeftPosition.getX() + arrowLeft.getWidth() + ARROW_SHIFT);
		dpadSizeTextPosition.setY(dpadLeftPosition.getY());
		dpadSizeTextPosition.setWidth(text.getWidth());
		dpadSizeTextPosition.setHeight(text.getHeight());
		i ++;
		buttonPosition.setX(LogicSwitch.GAME_WIDTH / 2 - buttonSize.getWidth() / 2);
		buttonPosition.setY(i ++ * 20 + 45);
		text= getSizeText(controller.getButtonSize());
		buttonLeftPosition.setX(LogicSwitch.GAME_WIDTH / 2 - text.getWidth() / 2 - ARROW_SHIFT - arrowLeft.getWidth());
		buttonLeftPosition.setY(i * 20 + 45);
		buttonRightPosition.setX(LogicSwitch.GAME_WIDTH / 2 + text.getWidth() / 2 + ARROW_SHIFT);
		buttonRightPosition.setY(i * 20 + 45);
		buttonSizeTextPosition.setX(buttonLeftPosition.getX() + arrowLeft.getWidth() + ARROW_SHIFT);
		buttonSizeTextPosition.setY(buttonLeftPosition.getY());
		buttonSizeTextPosition.setWidth(text.getWidth());
		buttonSizeTextPosition.setHeight(text.getHeight());
		i ++;		
		// With Save shown, Save's right edge is 30 pixels left of centre and Back starts 30 pixels
		// right of centre; otherwise Back alone is centred. Both sit 10 pixels above the bottom
		// edge, using Back's height.
		if(isSaveActive) {
			backPosition.setX(LogicSwitch.GAME_WIDTH / 2 + 30);
			backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 10);
			savePosition.setX(LogicSwitch.GAME_WIDTH / 2 - savePosition.getWidth() - 30);
			savePosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 10);
		} else {
			backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2);
			backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 10);
		}
	}

	/**
	 * Any size state other than MEDIUM or LARGE shows the small label.
	 */
	private ElfText getSizeText(ControllerSizeState state) {
		switch(state) {
		case MEDIUM:
			return medium;
		case LARGE:
			return large;
		default:
			return small;
		}
	}

	@Override
	public void print() {
		int x, y;
		Draw draw= getDraw();
		draw.setOpacity(1);
		draw.drawFixedSize(grey, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		x= LogicSwitch.GAME_WIDTH / 2 - screenController.getWidth() / 2;
		y= 10;
		screenController.print(x, y);
		x= (int)controllerOpacityPosition.getX();
		y= (int)controllerOpacityPosition.getY();
		if(state != ControllerState.OPACITY) {
			draw.setOpacity(0.5f);
		}
		controllerOpacity.print(x, y);
		draw.drawImage(opacityMeter, (int)opacityMeterPosition.getX(), (int)opacityMeterPosition.getY() + 2, false);
		// The marker's x is the meter x plus opacity*(width-2), minus 2. For a meter w pixels
		// wide, opacity 0 places it 2 pixels left of the meter's start and opacity 1 places it at
		// w-4.
		draw.drawImage(opacityArrow, (int)opacityMeterPosition.getX() + (int)(controller.getOpacity() * (opacityMeterPosition.getWidth() - 2)) - 2, (int)opacityMeterPosition.getY() - opacityMeter.getHeight() + 2, false);
		// Both squares are drawn at the preview's own opacity, so they show the chosen
		// transparency directly.
		draw.setOpacity(controller.getOpacity());
		draw.drawFixedSize(opacitySquare, (int)opacityLeftSquarePosition.getX(), (int)opacityLeftSquarePosition.getY(), opacityLeftSquarePosition.getWidth(), opacityLeftSquarePosition.getHeight(), false);
		draw.drawFixedSize(opacitySquare, (int)opacityRightSquarePosition.getX(), (int)opacityRightSquarePosition.getY(), opacityRightSquarePosition.getWidth(), opacityRightSquarePosition.getHeight(), false);
		draw.setOpacity(1);
		if(state != ControllerState.DPAD_SIZE) {
			draw.setOpacity(0.5f);
		}
		dPadSize.print((int)dpadPosition.getX(), (int)dpadPosition.getY());
		draw.drawImage(arrowLeft, (int)dpadLeftPosition.getX(), (int)dpadLeftPosition.getY(), true);
		draw.drawImage(arrowRight, (int)dpadRightPosition.getX(), (int)dpadRightPosition.getY(), false);
		getSizeText(controller.getDpadSize()).print((int)dpadSizeTextPosition.getX(), (int)dpadSizeTextPosition.getY());
		draw.setOpacity(1);
		if(state != ControllerState.BUTTON_SIZE) {
			draw.setOpacity(0.5f);
		}
		buttonSize.print((int)buttonPosition.getX(), (int)buttonPosition.getY());
		draw.drawImage(arrowLeft, (int)buttonLeftPosition.getX(), (int)buttonLeftPosition.getY(), true);
		draw.drawImage(arrowRight, (int)buttonRightPosition.getX(), (int)buttonRightPosition.getY(), false);
		getSizeText(controller.getButtonSize()).print((int)buttonSizeTextPosition.getX(), (int)buttonSizeTextPosition.getY());
		draw.setOpacity(1);
		// The Save label is drawn only once a value has changed; Back is always drawn.
		if(isSaveActive) {
			if(state != ControllerState.SAVE) {
				draw.setOpacity(0.5f);
			}
			x= (int)savePosition.getX();
			y= (int)savePosition.getY();
			save.print(x, y);
			draw.setOpacity(1);
		}
		if(state != ControllerState.BACK) {
			draw.setOpacity(0.5f);
		}
		x= (int)backPosition.getX();
		y= (int)backPosition.getY();
		back.print(x, y);
		draw.setOpacity(1);
		controller.printDPad();
		controller.printButton();
		gameEffect.print();
	}

	@Override
	public void move() {
		KeyInput keyInput= getInput().getKeyInput();
		Settings settings= getSettings();
		// Hides the game's own controller every frame, so only the preview controller drawn by
		// print is visible.
		getController().setVisible(false);
		switch(menuState) {
		// When supported, INIT has no break and falls into IN, so INIT, IN and NORMAL are passed
		// within one frame. Without screen controller support, the menu goes straight to OUT with
		// the fade target at full dark, and saveSettings stays false.
		case INIT:
			if(!supportsScreenController()) {
				menuState= MenuState.OUT;
				gameEffect.setToDarkOpac(1);
				addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
				break;
			} else {
				menuState= MenuState.IN;
				gameEffect.setToDarkOpac(0);
			}
		case IN:
			menuState= MenuState.NORMAL;
			break;
		case NORMAL:
			HashMap<Integer, BasicPosition> map= keyInput.getScreenTouch();
			// Touch input is ignored in VR mode. The if/else chain applies at most one touch
			// action per frame, with the first box hit winning in the order Save, Back, squares,
			// meter, then arrows.
			if(!getAccessor().isVR()){
				// The box is tested before isSaveActive, but a hit on the Save area does nothing
				// until a value has changed, and the chain then goes on to test Back and the rest.
				if(Collision.hitCheck(savePosition, map) && isSaveActive) {
					vibrate(50);
					saveSettings= true;
					menuState= MenuState.OUT;
					state= ControllerState.SAVE;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if(Collision.hitCheck(backPosition, map)) {
					vibrate(50);
					saveSettings= false;
					menuState= MenuState.OUT;
					state= ControllerState.BACK;
					addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(opacityLeftSquarePosition, map)) {
					vibrate(50);
					addSound(SoundEffectParameters.SWITCH);
					controller.setOpacity(0);
					isSaveActive= true;
					keyInput.unpressAllKeys();
					if(state != ControllerState.OPACITY) {
						state = ControllerState.OPACITY;
						addSound(SoundEffectParameters.SWITCH);
					}
				} else if (Collision.hitCheck(opacityRightSquarePosition, map)) {
					vibrate(50);
					addSound(SoundEffectParameters.SWITCH);
					controller.setOpacity(1);
					isSaveActive= true;
					keyInput.unpressAllKeys();
					if(state != ControllerState.OPACITY) {
						state = ControllerState.OPACITY;
						addSound(SoundEffectParameters.SWITCH);
					}
				} else if (Collision.hitCheck(opacityMeterPosition, map)) {
					// The returned part's xSpeed is taken as the new opacity and clamped to the
					// range 0 to 1; a null part leaves the opacity unchanged but still marks the
					// menu as changed.
					BasicPosition part= Collision.getPart(opacityMeterPosition, map);
					if(part != null){
						float currentControllerOpacity= (float) part.getxSpeed();
						if (currentControllerOpacity < 0) {
							currentControllerOpacity= 0;
						} else if (currentControllerOpacity > 1) {
							currentControllerOpacity= 1;
						}
						addSound(SoundEffectParameters.STONE_POP);
						controller.setOpacity(currentControllerOpacity);
					}
					if(state != ControllerState.OPACITY) {
						state = ControllerState.OPACITY;
						addSound(SoundEffectParameters.SWITCH);
					}
					isSaveActive= true;
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(dpadLeftPosition, map)) {
					addSound(SoundEffectParameters.STONE_POP);
					// ControllerSizeState.previous()/next() decide what happens at the ends of the
					// size range; this code only applies the result and focuses the row.
					controller.setDPadSize(controller.getDpadSize().previous());
					state = ControllerState.DPAD_SIZE;
					isSaveActive= true;
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(dpadRightPosition, map)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setDPadSize(controller.getDpadSize().next());
					state = ControllerState.DPAD_SIZE;
					isSaveActive= true;
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(buttonLeftPosition, map)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setButtonSize(controller.getButtonSize().previous());
					state = ControllerState.BUTTON_SIZE;
					isSaveActive= true;
					keyInput.unpressAllKeys();
				} else if (Collision.hitCheck(buttonRightPosition, map)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setButtonSize(controller.getButtonSize().next());
					state = ControllerState.BUTTON_SIZE;
					isSaveActive= true;
					keyInput.unpressAllKeys();
				}
			}
			//=== keyboard ===
			//Changing state by Up or Down
			if(keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
				state= getPrevious(state);
				keyInput.unpressAllKeys();
			} else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
				state= getNext(state);
				keyInput.unpressAllKeys();
			}
			//Changing choose by horizontal
			switch(state) {
			case OPACITY:
				if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setOpacity((float)NumberUtil.getCloserTo(0, controller.getOpacity(), RATE));
					isSaveActive= true;
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)){
					addSound(SoundEffectParameters.STONE_POP);
					controller.setOpacity((float)NumberUtil.getCloserTo(1, controller.getOpacity(), RATE));
					isSaveActive= true;
				}
				break;
			case DPAD_SIZE:
				if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setDPadSize(controller.getDpadSize().previous());
					isSaveActive= true;
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setDPadSize(controller.getDpadSize().next());
					isSaveActive= true;
				}
				break;
			case BUTTON_SIZE:
				if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setButtonSize(controller.getButtonSize().previous());
					isSaveActive= true;
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					addSound(SoundEffectParameters.STONE_POP);
					controller.setButtonSize(controller.getButtonSize().next());
					isSaveActive= true;
				}
				break;
			case SAVE:
				// On Save, Right moves focus to Back, and Start, Jump or Fire leave with saving
				// enabled.
				if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					state= ControllerState.BACK;
					addSound(SoundEffectParameters.STONE_POP);
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
					saveSettings= true;
					menuState= MenuState.OUT;
					state= ControllerState.SAVE;
					addSound(SoundEffectParameters.MAGIC);
				}
				break;
			case BACK:
				// From Back, Left reaches Save only when Save is shown; confirming leaves without
				// saving.
				if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT) && isSaveActive) {
					state= ControllerState.SAVE;
					addSound(SoundEffectParameters.STONE_POP);
				} else if(keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
					saveSettings= false;
					menuState= MenuState.OUT;
					state= ControllerState.BACK;
					addSound(SoundEffectParameters.SWITCH);
				}
				break;
			default:
				break;
			}
			// Key state is cleared at the end of every NORMAL frame, whether or not a branch
			// handled the input.
			keyInput.unpressAllKeys();
			break;
		case OUT:
			// Sets the fade target for exits from touch or keyboard, which only switch menuState;
			// the INIT exit already set it.
			if(gameEffect.getToDarkOpac() != 1) {
				gameEffect.setToDarkOpac(1);
			}
			// Nothing changes until the fade reports ready. On a saving exit, the preview's values
			// are copied into Settings and the game's controller, then written out with
			// saveSettings().
			if(gameEffect.isReady()){
				setLogic(this);
				if(saveSettings) {
					settings.setScreenControllerOpacity(controller.getOpacity());
					settings.setScreenControllerButtonSize(controller.getButtonSize());
					settings.setScreenControllerDpadSize(controller.getDpadSize());
					getController().setDPadSize(controller.getDpadSize());
					getController().setButtonSize(controller.getButtonSize());
					getController().setOpacity(controller.getOpacity());
					settings.saveSettings();
				}
			}
			break;
		default:
			break;
		}
		// Runs after the state handling so the fade advances and the layout reflects this frame's
		// size changes before print reads it.
		gameEffect.move();
		setBasicPosition();
	}

	/**
	 * On the first build, the type comes from the game's controller and the values from Settings;
	 * a later build copies the values from the current preview. The new controller is set to
	 * NORMAL and positioned before use.
	 */
	private void setScreenController() {
		if(controllerType == null) {
			controllerType= getController().getType();
		}
		ScreenController newController= ScreenController.getScreenController(getAccessor(), controllerType);
		if(controller == null) {
			newController.setOpacity(getSettings().getScreenControllerOpacity());
			newController.setDPadSize(getSettings().getScreenControllerDpadSize());
			newController.setButtonSize(getSettings().getScreenControllerButtonSize());
		} else {
			newController.setOpacity(controller.getOpacity());
			newController.setDPadSize(controller.getDpadSize());
			newController.setButtonSize(controller.getButtonSize());
		}
		controllerType= newController.getType();
		controller= newController;
		controller.setScreenControllerState(ScreenControllerState.NORMAL);
		controller.setControllerPosition();
	}

	@Override
	public void reset() {

	}

	@Override
	public void loadAction() {
		
	}

	/**
	 * isPrint is defined as the negation of this, so it reports false.
	 */
	@Override
	public boolean isSkip() {
		return true;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.CONTROLLER_MENU;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}

	/**
	 * Only Save can be unavailable, and only while no value has changed.
	 */
	private boolean isChooseable(ControllerState state) {
		switch(state) {
		case SAVE:
			return isSaveActive;
		default:
			return true;
		}
	}
	
	/**
	 * Steps forward through the ordinals, wrapping from BACK to OPACITY and skipping rows that
	 * can't be chosen. For example, from BUTTON_SIZE with Save hidden it returns BACK. The loop
	 * always ends because every state but SAVE is choosable. A null state returns BACK.
	 */
	private ControllerState getNext(ControllerState state) {
		if(state != null) {
			int choice= state.ordinal() + 1;
			if(choice >= ControllerState.values().length) {
				choice= 0;
			}
			while(true) {
				state= ControllerState.values()[choice];
				if(isChooseable(state)) {
					return state;
				}
				choice ++;
				if(choice >= ControllerState.values().length) {
					choice= 0;
				}
			}
		} else {
			return ControllerState.BACK;
		}
	}
	
	/**
	 * Mirror of getNext: it steps backward and wraps from OPACITY to BACK. For example, from BACK
	 * with Save hidden it skips SAVE and returns BUTTON_SIZE. A null state also returns BACK.
	 */
	private ControllerState getPrevious(ControllerState state) {
		if(state != null) {
			int choice= state.ordinal() - 1;
			if(choice < 0) {
				choice= ControllerState.values().length - 1;
			}
			while(true) {
				state= ControllerState.values()[choice];
				if(isChooseable(state)) {
					return state;
				}
				choice --;
				if(choice < 0) {
					choice= ControllerState.values().length - 1;
				}
			}
		} else {
			return ControllerState.BACK;
		}
	}

}
