/*
 * Runs and draws the conversation box at the top of the screen, shared between the game player and
 * an interact object. The box grows from its minimum size to full size, widening first and then
 * growing taller. It shrinks back width first and then height before it deactivates itself. move()
 * is the per-frame update and print() draws the frame as a nine-slice of tiles plus either the
 * player's line or the object's line and choices. Text goes to two InteractDialogPromptText
 * instances and choices to InteractDialogPromptChoice. Callers load content with setNewPromptText
 * and open the box with setActive(true), which lowers the music volume; closePrompt restores the
 * volume that setActive saved.
 */
package se.norrodor.game.interact_dialog;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

public class InteractDialogPrompt {

	private static final float PROMPT_OPACITY = 0.8f;
	
	private InteractObjectInterface currentInteractObject;
	/**
	 * Fixed top offset of the box, used by both print and getYStart.
	 */
	private static int START_POS_Y = 10;
	private final Game game;
	private double width;
	private double height;
	private double minWidth;
	private double minHeight;
	private boolean isClosing;
	private boolean active;
	private Animation topLeft;
	private Animation topRight;
	private Animation bottomLeft;
	private Animation bottomRight;
	private Animation top;
	private Animation bottom;
	private Animation left;
	private Animation right;
	private Animation middle;
	/**
	 * Target size when fully open, written by setFullPrompt.
	 */
	private int fullWidth;
	private int fullHeight;
	/**
	 * The targets that width and height step toward in move(); switching them between the min and
	 * full sizes drives both the opening and the closing animation.
	 */
	private double destinationHeight;
	private double destinationWidth;
	/**
	 * When true the player's line is shown instead of the object's; it follows the player text
	 * length and turns off once the player's line is done.
	 */
	private boolean isGamePlayerActive;
	/**
	 * Music target volume saved by setActive(true) and restored by closePrompt.
	 */
	private float toVolume;
	private final InteractDialogPromptText promptText;
	private final InteractDialogPromptText gamePlayerPromptText;
	private final InteractDialogPromptChoice promptChoice;
	/**
	 * In duration mode text advances on countdowns instead of key presses. Index 0 counts move()
	 * calls for the object's text after it is ready; index 1 counts them for the player's text.
	 */
	private boolean useDuration;
	private int[] duration = new int[2];
	
	public InteractDialogPrompt(Game game) {
		this.game = game;
		promptText = new InteractDialogPromptText(this, false, game);
		gamePlayerPromptText = new InteractDialogPromptText(this, true, game);
		promptChoice = new InteractDialogPromptChoice(this, game);
		// setAnimation must run first, because setProperties derives the minimum size from the
		// tile animations.
		setAnimation();
		setProperties();
	}
	
	public void reset() {
		setProperties();
	}
	
	/**
	 * Loads the next exchange: the optional player line, the object's line, its choices and its
	 * actions. Player text of three characters or fewer counts as no player line, so the object
	 * speaks first. The object's sound plays here only when the object speaks first; otherwise it
	 * plays when the player's line is dismissed in move(). A null dialog or null dialog text
	 * starts closing instead.
	 */
	public void setNewPromptText(InteractObjectInterface interactObject, InteractDialog dialog, String gamePlayerText, boolean playSound) {
		if(dialog==null) {
			Logger.error("Dialog is null!");
			setClosing(true);
			return;
		}
		if(gamePlayerText!=null && gamePlayerText.length()>3) {
			isGamePlayerActive = true;
		}
		else {
			isGamePlayerActive = false;
		}
		currentInteractObject = interactObject;
		gamePlayerPromptText.setNewDialogText(gamePlayerText, FontType.NORMAL_FONT);
		promptChoice.setChoiceList(dialog.getChoiceList());
		// Dialog actions run as soon as the text is loaded, before any of it is shown.
		currentInteractObject.action(dialog.getActions());
		if(!isGamePlayerActive && playSound) {
			currentInteractObject.executeSound();
		}
		if(dialog.getText()!=null) {
			promptText.setNewDialogText(dialog.getText(), FontType.NORMAL_FONT);
		}
		else {
			setClosing(true);
		}
	}
	
	private void setAnimation() {
		ElfImage elfImage = game.getImage(ImageParameters.OTHER_IMAGES_TILE01);
		topLeft = game.getAnimation(3, 5, 39, 0, 1, 1, elfImage);
		topRight = game.getAnimation(3, 5, 45, 0, 1, 1, elfImage);
		bottomLeft = game.getAnimation(4, 6, 39, 8, 1, 1, elfImage);
		bottomRight = game.getAnimation(4, 6, 44, 8, 1, 1, elfImage);
		top = game.getAnimation(1, 5, 43, 0, 1, 1, elfImage);
		bottom = game.getAnimation(1, 5, 43, 9, 1, 1, elfImage);
		left = game.getAnimation(3, 1, 39, 7, 1, 1, elfImage);
		right = game.getAnimation(3, 1, 45, 7, 1, 1, elfImage);
		middle = game.getAnimation(1, 1, 43, 7, 1, 1, elfImage);
	}

	/**
	 * Resets to a minimum-size, inactive box aimed at full width. destinationHeight equals the
	 * current height, so only the width moves until it reaches fullWidth.
	 */
	private void setProperties() {
		setFullPrompt();
		minWidth = left.getWidth()+middle.getWidth()+right.getWidth();
		minHeight = top.getHeight()+middle.getHeight()+top.getHeight();
		width = minWidth;
		height = minHeight;
		destinationWidth = fullWidth;
		destinationHeight = height;
		isClosing = false;
		active = false;
		isGamePlayerActive = false;
	}
	
	private void setFullPrompt() {
		// Recalculated at the start of every move() call; centred, this leaves 10 px on each side.
		fullWidth = LogicSwitch.GAME_WIDTH-20;
		fullHeight = 47;
	}
	
	public void setInteractObject(InteractObjectInterface interactObject) {
		this.currentInteractObject = interactObject;
	}
	
	public InteractObjectInterface getInteractObject() {
		return currentInteractObject;
	}
	
	public boolean isInteractiveObjectTalking(InteractObjectInterface object) {
		return isActive() && object==currentInteractObject;
	}
	
	public void move() {
		setFullPrompt();
		if(isActive()) {
			// The on-screen controller is hidden while the player is in a special action state
			// that supports switching to talk.
			if(game.getGamePlayer().getGamePlayerSpecialActionState()!=null && game.getGamePlayer().getGamePlayerSpecialActionState().supportSwitchToTalk()) {
				game.getController().setVisible(false);
			}
			KeyInput keyInput = game.getInput().getKeyInput();
			// Both sizes step toward their destinations through getCloserTo with a step of 20.
			// isOpen and isClosed compare exactly, so each phase ends only when a size lands on
			// its target.
			width = NumberUtil.getCloserTo(destinationWidth, width, 20);
			height = NumberUtil.getCloserTo(destinationHeight, height, 20);
			if(isClosing()) {
				if(isClosed()) {
					active = false;
				}
				else {
					// Closing order: the width shrinks to minWidth first, then the height shrinks;
					// once both are at their minimum, active turns false.
					if(width==minWidth && height!=minHeight) {
						destinationHeight = minHeight;
					}
					else {
						destinationWidth = minWidth;
					}
				}
			}
			else {
				if(isOpen()) {
					if(isGamePlayerActive) {
						// Outside duration mode, any screen touch becomes a single FIRE press, so
						// a tap advances the player's line.
						if(!keyInput.getScreenTouch().isEmpty() && !useDuration) {
							keyInput.unpressAllKeys();
							keyInput.setPressed(KeyParameters.KEY_FIRE);
						}
						gamePlayerPromptText.move(useDuration);
						if(useDuration) {
							// Counts down once per move(); at zero the player's line ends without
							// input.
							duration[1] = duration[1]-1;
							if(duration[1]<=0) {
								currentInteractObject.executeSound();
								promptChoice.setOpacity(0);
								// After the player's line the object speaks, unless its text is
								// empty. In that case the player stays active and the first choice
								// runs directly.
								isGamePlayerActive = promptText.isEmpty();
								if(isGamePlayerActive) {
									if(!promptChoice.getChoiceList().isEmpty()) {
										executeChoice(promptChoice.getChoiceList().get(0));
									}
								}
							}
						}
						else if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP)) {
							game.vibrate(20);
							keyInput.removePressedKey(KeyParameters.KEY_FIRE, KeyParameters.KEY_JUMP);
							// FIRE advances only once the player's text is ready; earlier presses
							// are still consumed.
							if(gamePlayerPromptText.isReadyForChoice()) {
								currentInteractObject.executeSound();
								promptChoice.setOpacity(0);
								isGamePlayerActive = promptText.isEmpty();
								if(isGamePlayerActive) {
									if(!promptChoice.getChoiceList().isEmpty()) {
										executeChoice(promptChoice.getChoiceList().get(0));
									}
								}
							}
						}
					}
					else {
						if(promptText!=null) {
							// An object line that is a single row of at most three characters,
							// with exactly one choice, is skipped and that choice runs at once.
							if(promptText.getTextStringList()!=null && promptText.getTextStringList().size()==1 && promptText.getTextStringList().get(0).length()<=3 && promptChoice.getChoiceList().size()==1) {
								executeChoice(promptChoice.getChoiceList().get(0));
							}
							else {
								promptText.move(useDuration);
								if(promptText.isReadyForChoice()) {
									if(useDuration) {
										// Counts down only after the object's text is ready. At
										// zero, duration mode ends and the first choice runs, or
										// the prompt closes when there are no choices.
										duration[0] = duration[0]-1;
										if(duration[0]<=0) {
											useDuration = false;
											if(promptChoice.getChoiceList()!=null && !promptChoice.getChoiceList().isEmpty()) {
												executeChoice(promptChoice.getChoiceList().get(0));
											}
											else {
												closePrompt();
											}
										}
									}
									else {
										// Without duration mode the choices take the player's
										// input.
										promptChoice.move(currentInteractObject, useDuration);
									}
								}
							}
						}
					}
				}
				else {
					// Opening order: widen to fullWidth first, then grow to fullHeight. For
					// example, at full width with height 20, destinationHeight becomes 47.
					if(width==fullWidth && height!=fullHeight) {
						destinationHeight = fullHeight;
					}
					else {
						destinationWidth = fullWidth;
					}	
				}
			}
		}
	}
	
	public boolean isOpen() {
		return height==fullHeight && width==fullWidth;
	}

	private boolean isClosed() {
		return height==minHeight && width==minWidth;
	}
	
	public void executeChoice(InteractDialogChoice choice) {
		GamePlayer gamePlayer = game.getGamePlayer();
		gamePlayer.getCurrentOutfit().setCurrentFace(choice.getAniationFrame());
		gamePlayer.setDialogSound(choice.getSoundType());
		currentInteractObject.executeChoice(choice, this);
	}
	
	public void print() {
		Draw draw = game.getDraw();
		GamePlayer gamePlayer = game.getGamePlayer();
		if(isActive()) {
			// Centres the box horizontally. The corners sit at the box edges, the edge tiles are
			// stretched between the corners, and the middle fills the rest.
			int startX = (int)((LogicSwitch.GAME_WIDTH/2)-(width/2));
			int startY = START_POS_Y;
			draw.setOpacity(PROMPT_OPACITY);
			draw.drawImage(topLeft, startX, startY, false);
			draw.drawImage(topRight, (int)(startX+width-topRight.getWidth()), startY, false);
			draw.drawImage(bottomLeft, startX, (int)(startY+height-bottomLeft.getHeight()), false);
			draw.drawImage(bottomRight, (int)(startX+width-bottomRight.getWidth()), (int)(startY+height-bottomLeft.getHeight()), false);
			draw.drawFixedSize(left, startX, startY+topRight.getHeight(), left.getWidth(), (int)(height-topLeft.getHeight()-bottomLeft.getHeight()), false);
			draw.drawFixedSize(right, (int)(startX+width-right.getWidth()), startY+topRight.getHeight(), left.getWidth(), (int)(height-topLeft.getHeight()-bottomLeft.getHeight()), false);
			draw.drawFixedSize(top, startX+topLeft.getWidth(), startY, (int)(width-left.getWidth()-right.getWidth()), top.getHeight(), false);
			draw.drawFixedSize(bottom, startX+bottomLeft.getWidth(), (int)(startY+height-bottom.getHeight()), (int)(width-left.getWidth()-right.getWidth()), bottom.getHeight(), false);
			draw.drawFixedSize(middle, startX+left.getWidth(), startY+top.getHeight(), (int)(width-left.getWidth()-right.getWidth()), (int)(height-top.getHeight()-bottom.getHeight()), false);
			draw.setOpacity(1f);
			// Faces, text and choices appear only when the box is fully open and not closing, so
			// nothing is drawn during the animations.
			if(!isClosing()) {
				if(isOpen()) {
					if(isGamePlayerActive) {
						gamePlayer.getCurrentOutfit().printFace();
						gamePlayerPromptText.print();
					}
					else {
						currentInteractObject.printFace();
						promptText.print();
						if(promptText.isReadyForChoice()) {
							promptChoice.print();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resets the object's dialog map to its root key so the next conversation starts from the
	 * beginning, then starts shrinking the width. active stays true until move() sees the box
	 * closed.
	 */
	public void closePrompt() {
		CurrentGame currentGame = game.getCurrentGame();
		InteractDialogMap dialogMap = currentGame.getDialogMap(currentInteractObject.getDialogParameter());
		dialogMap.getDialog().getNewText();
		dialogMap.setCurrentKey(dialogMap.getRootKey());
		isClosing = true;
		destinationWidth = minWidth;
		game.getMidiSound().setToVolume(toVolume, 0.05f);
	}

	public void setClosing(boolean isPromptClosing) {
		this.isClosing = isPromptClosing;
	}

	public boolean isClosing() {
		return isClosing;
	}

	/**
	 * Saves the current music target and ducks it to 0.1 only on activation; passing false does
	 * not restore the volume.
	 */
	public void setActive(boolean isPromptActive) {
		this.active = isPromptActive;
		if(active) {
			toVolume = game.getMidiSound().getToVolume();
			game.getMidiSound().setToVolume(0.1f, 0.05f);
		}
	}

	public boolean isActive() {
		return active;
	}
	
	public int getWidth() {
		return (int)width;
	}
	
	public int getHeight() {
		return (int)height;
	}
	
	/**
	 * Same formula as startX in print, so callers can place content inside the box.
	 */
	public int getXStart() {
		return (int)((LogicSwitch.GAME_WIDTH/2)-(width/2));
	}
	
	public int getYStart() {
		return START_POS_Y;
	}
	
	public int getMaxWidth() {
		return fullWidth;
	}
	
	public int getMaxHeight() {
		return fullHeight;
	}
	
	/**
	 * True when the player's text is ready, the player is not speaking, or the prompt is full.
	 */
	public boolean isGamePlayerDoneTalking() {
		return gamePlayerPromptText.isReadyForChoice() || !isGamePlayerActive || gamePlayerPromptText.isPromptFull();
	}
	
	/**
	 * Counterpart for the object's text; it is also true while the player is the one speaking.
	 */
	public boolean isDoneTalking() {
		return promptText.isReadyForChoice() || isGamePlayerActive || promptText.isPromptFull();
	}
	
	/**
	 * Turns on duration mode; both counts are numbers of move() calls.
	 */
	public void setDuration(int interactObjectDuration, int gamePlayerDuration) {
		duration[0] = interactObjectDuration;
		duration[1] = gamePlayerDuration;
		useDuration = true;
	}
	
}
