/*
 * Base for objects the player can talk to: it handles the speech bubble, opening the dialog
 * prompt, parsing dialog script files, saving an object as one '&'-separated line and rebuilding
 * it from one. Dialog maps are stored in game.getCurrentGame(), keyed by DialogParameter. The
 * constructor loads and registers a map the first time a parameter appears, and activatePrompt,
 * action and both executeChoice methods later fetch that map by the same key. Each frame,
 * moveBubble updates the bubble state that printBubble then draws. A chosen reply moves the map's
 * current key, runs the destination dialog's actions, then shows its text or closes the prompt.
 * Saved lines hold the type by enum name, which getInteractObjectFromString turns into an ordinal
 * for the getInteractObject factory.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.DialogTextType;
import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.inventory.Inventory;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;
import se.norrodor.util.PaddingUtil;

/**
 * Subclasses supply drawing, movement, face printing and action handling through the abstract
 * methods; this class keeps the shared dialog, bubble and save-line logic.
 */
public abstract class InteractObject extends Organism implements MovePrintObject, InteractObjectInterface {
	
	private String fileLocation;
	
	/** The type of the InteractObject. */
	private final InteractObjectType type;
	
	/**
	 * bubblePos is a vertical offset added to the bubble's drawn y and is zero or negative, so it
	 * lifts the bubble; moveBubble adds bubbleSpeed to it and bubbleAccelerate to bubbleSpeed each
	 * frame.
	 */
	private double bubbleSpeed, bubbleAccelerate, bubblePos;
	/**
	 * speechBubble is drawn while the bubble is shown; bubblePop is a one-shot animation drawn
	 * after the bubble hides, until it reaches its last frame.
	 */
	private Animation speechBubble;
	private Animation bubblePop;
	/**
	 * True while the speech bubble is not shown; moveBubble flips it when talkability changes.
	 */
	private boolean isHidden; 
	
	/**
	 * When set, this replaces the file location as the seventh field of the saved line;
	 * getInteractObjectFromString restores it from that field.
	 */
	private String specialString;
	
	/** The Constant FACE_OPACITY. */
	public static final float FACE_OPACITY = 1.0f;
	
	/** The current speech sound. */
	private int currentSound;
	
	/**
	 * Key used to find this object's dialog map in the current game; with null no map is loaded,
	 * and interact never opens a prompt unless a map is found.
	 */
	private DialogParameter dialogParameter;
	
	/**
	 * Instantiates a new object that interacts with GamePlayer.
	 *
	 * @param position the position
	 * @param game the Game
	 * @param type the type
	 * @param dialogParameter the dialog parameter
	 */
	public InteractObject(Position position, Game game, InteractObjectType type, DialogParameter dialogParameter) {
		super(game);
		this.type = type;
		this.dialogParameter = dialogParameter;
		// -1 is the value before any speak_sound action has run.
		currentSound = -1;
		
		setPosition(position);
		
		setStandardProperties();
		setBubbleAnimation();
		setBubbleProperties();
		
		// Loading from disk happens only when no map is yet registered for this parameter;
		// registering it lets later lookups with the same parameter find it instead of loading
		// again.
		InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(dialogParameter); 
		if (interactDialogMap == null && this.dialogParameter != null){
			interactDialogMap = game.loadDialogMap(dialogParameter.getPath());
			game.getCurrentGame().addDialogMap(dialogParameter, interactDialogMap);
		}
	}
	
	/** 
	 * Start an interact-prompt. 
	 * 
	 * @param interactObject An instance of InteractObjectInterface.
	 * @param game Instance of the Game.
	 */
	public final static void activatePrompt(InteractObjectInterface interactObject, Game game) {
		
		GamePlayer gamePlayer = game.getGamePlayer();
		// Stays false, so the prompt is marked as not closing and setNewPromptText receives true
		// from !isClosing().
		boolean activatedOpening = false;
		
		// Precondition: a map must be registered for the object's parameter, since getDialog() is
		// called on it below without a null check; interact checks this before calling.
		InteractDialogMap interactDialogMap = game.getCurrentGame().getDialogMap(interactObject.getDialogParameter());
		
		game.getDialogPrompt().setActive(true);
		game.getDialogPrompt().setInteractObject(interactObject);
		game.getDialogPrompt().setClosing(activatedOpening);
		// The player is moved into TALK only when no special action is running or the running one
		// allows the switch.
		if (gamePlayer.getGamePlayerSpecialActionState() == null || gamePlayer.getGamePlayerSpecialActionState().supportSwitchToTalk()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
		}
		game.getDialogPrompt().setNewPromptText(interactObject, interactDialogMap.getDialog(), "", !game.getDialogPrompt().isClosing());
		// The weapon is put away while talking; the leave_prompt action draws it again.
		gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
	}
	
	/**
	 * Starts to Interact with GamePlayer if he is close enough and looks in my direction.
	 *
	 * @param gamePlayer the game player
	 * @param force force the interact
	 * @return true, if successful
	 */
	public boolean interact(GamePlayer gamePlayer, boolean force) {
		Game game = gamePlayer.getGame();
		InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(dialogParameter);
		boolean activatedOpening = false;
		// Without force, the prompt must be closed and the object must be talkable; force skips
		// those and the player-state test, but never skips the checks that the map exists and its
		// current dialog has text. Returns true only when the prompt was opened.
		if (((!game.getDialogPrompt().isActive() && isTalkAble()) || force) 
				&& interactDialogMap != null 
				&& interactDialogMap.getDialog().getText() != null
				&& (gamePlayer.getGamePlayerSpecialActionState() == null || gamePlayer.getGamePlayerSpecialActionState().supportSwitchToTalk() || force)) {
			
			InteractObject.activatePrompt(this, getGame());
			activatedOpening = true;
		}
		return activatedOpening;
	}
	
	private void setBubbleAnimation() {
		speechBubble = getGame().getAnimation(12, 16, 26, 0, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		bubblePop = getGame().getAnimation(19, 18, 62, 0, 2, 0.5, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		// bubblePop is parked on its last frame so nothing is drawn for it until moveBubble resets
		// it to the first frame when the bubble appears.
		bubblePop.setLoop(false);
		bubblePop.setLastFrame();
	}
	
	private void setBubbleProperties() {
		// Initial state: hidden, resting at offset 0.
		isHidden = true;
		bubblePos = 0;
		bubbleSpeed = 0;
		bubbleAccelerate = 0.5;
	}
	
	/**
	 * Prints the bubble.
	 */
	protected void printBubble() {
		printBubble(0, 0);
	}
	
	/**
	 * Prints the bubble.
	 *
	 * @param xShift the x shift
	 * @param yShift the y shift
	 */
	protected void printBubble (int xShift, int yShift) {
		// Both images are centered on the object's x and sit above its top (y minus height),
		// raised by a negative bubblePos. Example: x position 100 and bubble width 12 give x = 94.
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x, y;
		if (!isHidden) {
			x = getXPosition(level) - speechBubble.getWidth()/2 + xShift;
			y = (int)(getYPosition(level)-getHeight()+bubblePos) - speechBubble.getHeight() + yShift;
			draw.drawImage(speechBubble, x, y, false);
		}else if (!bubblePop.isLastFrame()) {
			x = getXPosition(level) - bubblePop.getWidth()/2 + xShift;
			y = (int)(getYPosition(level)-getHeight()+bubblePos) - bubblePop.getHeight() + yShift;
			draw.drawImage(bubblePop, x, y, false);
		}
	}
	
	/**
	 * Move bubble.
	 */
	protected void moveBubble() {
		// Branch order matters: an open prompt hides the bubble first; otherwise the bubble
		// appears once when the object becomes talkable, hides and resets when it stops, and only
		// bounces while it stays shown.
		if (getGame().getDialogPrompt().isActive()) {
			isHidden = true;
			bubblePop.step();
		}else if (isTalkAble() && isHidden) {
			// The hop starts upward at -2. With acceleration 0.5 the offsets run -2, -3.5, -4.5,
			// -5, -5, -4.5, -3.5, -2, 0, then 2.5, which is clamped back to 0.
			bubbleSpeed = -2;
			// Acceleration must be restored here because landing sets it to 0.
			bubbleAccelerate = 0.5;
			isHidden = false;
			// Restarting the pop animation lets it play once when the bubble is next hidden.
			bubblePop.setFirstFrame();
		}else if (!isTalkAble()) {
			isHidden = true;
			bubblePos = 0;
			bubbleSpeed = 0;
			// Stepping the non-looping pop animation advances it toward its last frame, after
			// which printBubble stops drawing it.
			bubblePop.step();
		}else if (!isHidden){
			bubblePos = bubblePos + bubbleSpeed;
			bubbleSpeed = bubbleSpeed + bubbleAccelerate;
			// Landing below the rest position clamps the bubble to 0 and stops all motion until
			// the next appearance.
			if (bubblePos > 0) {
				bubblePos = 0;
				bubbleSpeed = 0;
				bubbleAccelerate = 0;
			}
		}
	}
	
	/**
	 * Checks whether the GamePlayer is close enough, faces this object and no prompt is open.
	 *
	 * @return true, if is talk able
	 */
	public boolean isTalkAble() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Reach is both widths plus 16, as judged by NumberUtil.isNear; for example widths 16 and
		// 20 give 52.
		boolean nearToGamePlayer = NumberUtil.isNear(gamePlayer, this, gamePlayer.getWidth()+getWidth()+16);
		boolean isPromptOpen = getGame().getDialogPrompt().isActive();
		
		// The player must face the object: it lies to the right and the player does not look left,
		// or it lies to the left and the player looks left. Equal x positions never count, and an
		// open prompt always gives false.
		boolean isTalkAbleRight = !isPromptOpen && nearToGamePlayer && getXPosition() > gamePlayer.getXPosition() && !gamePlayer.isLooksLeft();
		boolean isTalkAbleLeft = !isPromptOpen && nearToGamePlayer && getXPosition() < gamePlayer.getXPosition() && gamePlayer.isLooksLeft();
		
		return isTalkAbleRight || isTalkAbleLeft;
	}
	
	/**
	 * Load dialog map.
	 *
	 * @param fileLocationOfInfoFile the file location of info file
	 * @param logicSwitch the LogicSwitch instance
	 * @return the InteractDialogMap
	 */
	public static InteractDialogMap loadDialogMap (String fileLocationOfInfoFile, LogicSwitch logicSwitch) {
		final String TEMPLATE = "info/game_info/";
		InteractDialogMap interactDialogMap = null;
		// A null path or an empty file gives null; a file without any #Dialog line gives an empty,
		// non-null map.
		if (fileLocationOfInfoFile == null) {
			return interactDialogMap;
		}
		ArrayList<String> dialogList = logicSwitch.getLoad().getStringListFromFile(TEMPLATE+fileLocationOfInfoFile);
		
		
		if (!dialogList.isEmpty()) {
			interactDialogMap = new InteractDialogMap();
			
			// Everything before the first #Dialog line is dropped, including that line, so the
			// loop below starts inside the first dialog without adding an empty one.
			while (!dialogList.isEmpty()) {
				if (dialogList.get(0).startsWith("#Dialog")) {
					dialogList.remove(0);
					break;
				}
				dialogList.remove(0);
			}
			if (!dialogList.isEmpty()) {
				
				InteractDialog interactDialog = new InteractDialog(logicSwitch);
				// Lines are matched by prefix. A later #Dialog stores the dialog being built and
				// starts a new one; #End or the last line stores it and stops. Example: key: a,
				// text-linear: Hi, #End gives one dialog with key a and one LINEAR text.
				for (int i = 0; i < dialogList.size(); i++) {
					String readLine = dialogList.get(i);
					
					if (readLine.startsWith("#Dialog")) {
						interactDialogMap.add(interactDialog);
						interactDialog = new InteractDialog(logicSwitch);
					}
					if (readLine.startsWith("key")) {
						interactDialog.setKey(PaddingUtil.removeSpaces(readLine.split(":")[1]));
					}
					if (readLine.startsWith("text")) {
						// The header part before ':' is split on '-', and its second field picks
						// the mode; repeat maps to RANDOM, and an unknown mode adds no text.
						String[] textOptions = readLine.split(":")[0].split("-");
						
						String text = PaddingUtil.removeSpaces(readLine.split(":")[1]);
						if (textOptions[1].equals("only_once")) {
							interactDialog.addText(text, DialogTextType.ONLY_ONCE);
						}else if (textOptions[1].equals("linear")){
							interactDialog.addText(text, DialogTextType.LINEAR);
						}else if (textOptions[1].equals("repeat")) {
							interactDialog.addText(text, DialogTextType.RANDOM);
						}
					}
					if (readLine.startsWith("choice")) {
						// choice-<key>-<animation>-<sound>-<next-dialog>-<mode>-<condition>:<text>
						String[] textOptions = readLine.split(":")[0].split("-");
						String text;
						// The text after ':' is optional; a choice line without ':' gets an empty
						// text.
						if (readLine.split(":").length > 1) {
							text = PaddingUtil.removeSpaces(readLine.split(":")[1]);	
						}else {
							text = "";
						}
						
						String key = PaddingUtil.removeSpaces(textOptions[1]);
						String animation = PaddingUtil.removeSpaces(textOptions[2]);
						String sound = PaddingUtil.removeSpaces(textOptions[3]);
						String destination = PaddingUtil.removeSpaces(textOptions[4]);
						String type = PaddingUtil.removeSpaces(textOptions[5]);
						
						String[] condition = null;
						// The seventh field is an optional comma-separated condition list; without
						// it, condition stays null.
						if (textOptions.length > 6) {
							condition = PaddingUtil.removeSpaces(textOptions[6]).split(",");
						}
						
						if (type.equals("only_once")) {
							// addChoice takes the destination before the animation and sound,
							// unlike their order in the line.
							interactDialog.addChoice(key, destination, animation, sound, text, DialogTextType.ONLY_ONCE, condition);
						} else if (type.equals("linear")){
							interactDialog.addChoice(key, destination, animation, sound, text, DialogTextType.LINEAR, condition);
						} else if (type.equals("repeat")) {
							interactDialog.addChoice(key, destination, animation, sound, text, DialogTextType.RANDOM, condition);
						}
					}
					if (readLine.startsWith("action")) {
						// Everything after the first ':' up to the next ':' goes to addActions as
						// one string.
						interactDialog.addActions(PaddingUtil.removeSpaces(readLine.split(":")[1]));
					}
					// Checking the last index here means the final line is still parsed above
					// before the dialog is stored.
					if (readLine.startsWith("#End") || dialogList.size()-1 <= i) {
						interactDialogMap.add(interactDialog);
						break;
					}
				}
			}
			
		}
		
		return interactDialogMap;
	}

	
	public InteractObjectType getType() {
		return type;
	}

	
	/**
	 * Gets the file string.
	 *
	 * @param interactObject the InteractObject
	 * @return the file string
	 */
	public static String getFileString(InteractObject interactObject) {
		// Delegates to the instance method so callers can use a static form.
		return interactObject.getObjectAsFile();
	}
	
	/**
	 * Gets the object as file.
	 *
	 * @return the object as file
	 */
	public String getObjectAsFile () {
		// Field order is type name, x, y, moveScreenX, moveScreenY, looking left as 1 or 0, then
		// special string, else file location, else EMPTY; getInteractObjectFromString reads the
		// same order, so EMPTY comes back as the special string.
		StringBuilder sb = new StringBuilder();
		sb.append(getType().name());
		sb.append("&");
		sb.append(getX());
		sb.append("&");
		sb.append(getY());
		sb.append("&");
		sb.append(getMoveScreenX());
		sb.append("&");
		sb.append(getMoveScreenY());
		sb.append("&");
		if (isLooksLeft()) {
			sb.append("1");
		}else {
			sb.append("0");
		}
		sb.append("&");
		if (getSpecialString() != null) {
			sb.append(getSpecialString());
		}else if (getFileLocation() != null) {
			sb.append(getFileLocation());
		}else {
			sb.append("EMPTY");
		}
		
		return sb.toString();
	}
	
	/**
	 * Gets the special string.
	 *
	 * @return the special string
	 */
	public String getSpecialString() {
		return specialString;
	}

	/**
	 * Gets the interact object from string.
	 *
	 * @param textString the text string
	 * @param game the Game
	 * @return the interact object from string
	 */
	public static InteractObject getInteractObjectFromString (String textString, Game game) {
		// Spaces are removed before splitting. Non-numeric coordinates throw
		// NumberFormatException, and an unknown type name throws IllegalArgumentException from
		// valueOf.
		textString = PaddingUtil.removeSpaces(textString);
		InteractObject interactObject;
		String[] sentence = textString.split("&");
		if (!textString.startsWith("#") && textString.length() > 0) {
			Position position;
			// The position is filled before construction because the constructor applies it
			// through setPosition.
			position = new Position();
			
			String type = sentence[0];
			
			int x = Integer.parseInt(sentence[1]);
			int y = Integer.parseInt(sentence[2]);
			double moveScreenX = Double.parseDouble(sentence[3]);
			double moveScreenY = Double.parseDouble(sentence[4]);
			
			boolean looksLeft;
			if (sentence[5].equals("1")) {
				looksLeft = true;
			}else {
				looksLeft = false;
			}
			
			position.setX(x);
			position.setY(y);
			position.setMoveScreenX(moveScreenX);
			position.setMoveScreenY(moveScreenY);
			position.setLooksLeft(looksLeft);
			
			// The enum name is turned into an ordinal because the factory selects by ordinal.
			int ordinal = InteractObjectType.valueOf(type).ordinal();
			interactObject = InteractObject.getInteractObject(ordinal, position, game);
			
			// The seventh field is optional; older six-field lines leave the special string unset.
			if (sentence.length >= 7) {
				String specialString = sentence[6];
				interactObject.setSpecialString(specialString);
			}
		}else {
			// The sentence starts with '#' or is empty. So it is a comment inside the text file.
			interactObject = null;
		}
		
		return interactObject;
	}
	
	
	/**
	 * Sets the special string.
	 *
	 * @param specialString the new special string
	 */
	public void setSpecialString(String specialString) {
		this.specialString = specialString;
	}

	/**
	 * Standard action.
	 *
	 * @param actionList the action list
	 */
	public void standardAction (ArrayList<String> actionList) {
		// Applies the shared verbs with this object as target.
		standardAction(actionList, this, getGame());
	}
	
	/**
	 * Standard action.
	 *
	 * @param actionList the action list
	 * @param interactObject the interact object
	 * @param game the Game
	 */
	public static void standardAction (ArrayList<String> actionList, InteractObjectInterface interactObject, Game game) {
		// Actions run in list order, so a later one sees the effects of earlier ones.
		for (String action : actionList) {
			action(action, interactObject, game);
		}
	}
	
	/**
	 * Action.
	 *
	 * @param action the action
	 * @param interactObject the interact object
	 * @param game the Game
	 */
	private static void action(String action, InteractObjectInterface interactObject, Game game) {
		// Nothing happens when no map is registered for the object's parameter, and unknown verbs
		// are ignored.
		InteractDialogMap currentInteractDialogMap = game.getCurrentGame().getDialogMap(interactObject.getDialogParameter());
		
		if(currentInteractDialogMap != null) {
			if (action.startsWith("unlock")) {
				// Format is unlock-<dialog key>-<choice key>; lock uses the same form.
				String[] unlockSplit = action.split("-");
				String dialogKey = unlockSplit[1];
				String choiceKey = unlockSplit[2];
				
				InteractDialogChoice interactDialogChoice = currentInteractDialogMap.getDialog(dialogKey).getChoice(choiceKey);
				interactDialogChoice.setLocked(false);
			}else if (action.startsWith("leave_prompt")) {
				game.getDialogPrompt().closePrompt();
				game.getGamePlayer().getGamePlayerOutfit().setDrawWeapon();	
			}else if(action.startsWith("lock")) {
				String[] lockSplit = action.split("-");
				String dialogKey = lockSplit[1];
				String choiceKey = lockSplit[2];
				
				InteractDialogChoice interactDialogChoice = currentInteractDialogMap.getDialog(dialogKey).getChoice(choiceKey);
				interactDialogChoice.setLocked(true);
			}else if (action.startsWith("remove_only_once")) {
				String[] lockSplit = action.split("-");
				String dialogKey = lockSplit[1];
				currentInteractDialogMap.getDialog(dialogKey).removeOnlyOnce();
			}else if (action.startsWith("root_dialog")) {
				// Resets the current dialog to the root; when run from executeChoice, the prompt
				// then shows the root dialog instead of the destination.
				currentInteractDialogMap.setCurrentKey(currentInteractDialogMap.getRootKey());
			} else if (action.startsWith("speak_sound")) {
				String[] soundSplit = action.split("-");
				int sound = Integer.parseInt(soundSplit[1]);
				interactObject.setCurrentSound(sound);
			} else if (action.startsWith("duration")) {
				String[] durationSplit = action.split("-");
				// Format is duration-<a>,<b>; for example duration-30,60 calls setDuration(30,
				// 60), and a single value is only logged.
				String[] timings = durationSplit[1].split(",");
				if (timings.length > 1) {
					game.getDialogPrompt().setDuration(Integer.parseInt(timings[0]), Integer.parseInt(timings[1]));	
				}else {
					Logger.error("The action duration is wrong: "+action);
				}
			}
		}
	}
	
	/**
	 * Subclasses handle a dialog's action strings; executeChoice calls this after moving to the
	 * destination dialog.
	 */
	@Override
	public abstract void action(ArrayList<String> actionList);

	/**
	 * Gets the file location.
	 *
	 * @return the file location
	 */
	public String getFileLocation() {
		return fileLocation;
	}
	
	/**
	 * Gets the animation.
	 *
	 * @param width the width
	 * @param height the height
	 * @param xStart the x start
	 * @param yStart the y start
	 * @param frames the frames
	 * @param frameRate the frame rate
	 * @param image the image
	 * @return the animation
	 */
	public Animation getAnimation (int width, int height, int xStart, int yStart, int frames, double frameRate, ElfImage image) {
		return getGame().getAnimation(width, height, xStart, yStart, frames, frameRate, image);
	}

	/**
	 * Prints the given objects.
	 *
	 * @param objectList the object list
	 */
	public static void printList(ArrayList<InteractObject> objectList) {
		for (int i = 0; i < objectList.size(); i++) {
			InteractObject interactObject = objectList.get(i);
			interactObject.print();
		}
	}
	
	/**
	 * Move the given InteractObjects.
	 *
	 * @param objectList the object list
	 */
	public static void moveList (ArrayList<InteractObject> objectList) {
		// Index loop so removal is possible mid-walk: after removing at index i, i-- makes the
		// next pass look at the element shifted into slot i.
		for (int i = 0; i < objectList.size(); i++) {
			InteractObject interactObject = objectList.get(i);
			interactObject.move();
			if (interactObject.isRemove()) {
				objectList.remove(i--);
			}
		}
	}
	
	@Override
	public abstract void print();

	/**
	 * Returns always 1.
	 * 
	 * @return 1
	 * @see se.norrodor.game.position.MovePrintObject#getPrintOrder()
	 */
	@Override
	public int getPrintOrder() {
		return 1;
	}

	@Override
	public void displayPrint(int x, int y) {
	}

	@Override
	public abstract void printFace();

	
	/**
	 * Gets the correct animation.
	 *
	 * @return the correct animation
	 */
	public abstract Animation getCorrectAnimation();

	/**
	 * Gets the display animation.
	 *
	 * @return the display animation
	 */
	public Animation getDisplayAnimation() {
		return null;
	}
	
	/**
	 * Sets the properties.
	 */
	protected abstract void setProperties();
	
	/**
	 * Sets the animation.
	 */
	protected abstract void setAnimation();
	
	/**
	 * Gets the dialog parameter.
	 *
	 * @return the dialog parameter
	 */
	public DialogParameter getDialogParameter() {
		return dialogParameter;
	}
	
	@Override
	public abstract void move();
	
	/**
	 * Restart the InteractObject.
	 */
	public void restart() {
		
	}

	/** {@inheritDoc} **/
	@Override
	public void executeSound() {
		
	}
	
	@Override
	public int getCurrentSound() {
		return currentSound;
	}
	
	@Override
	public void setCurrentSound(int currentSound) {
		this.currentSound = currentSound;
	}

	protected void setKapitalismRate(double rate, Inventory inventory) {
		// Each item's value is multiplied by rate and truncated by the int cast; for example value
		// 15 at rate 0.5 becomes 7.
		for (Item item : inventory.getItemList()) {
			int currentValue = item.getValue();
			item.setValue((int) (currentValue*rate));
		}
	}
	
	/**
	 * Execute the interaction with InteractObject.
	 *
	 * @param interactObject the interact object
	 * @param choice the choice that GamePlayer made
	 * @param dialogParameter the dialog parameter
	 * @param game the Game
	 */
	public static void executeChoice(InteractObjectInterface interactObject, 
			InteractDialogChoice choice,
			DialogParameter dialogParameter,
			Game game) {
		// Precondition: a map must be registered for dialogParameter, since it is used without a
		// null check.
		InteractDialogMap interactDialogMap = game.getCurrentGame().getDialogMap(dialogParameter);
		
		InteractDialog oldDialog = interactDialogMap.getDialog();
		// The chosen text is read before the calls below, which is why it can be passed on as the
		// prompt's previous text.
		String oldOldPromptText = choice.getText();
		// Both results are discarded, so these calls matter only for what they change inside the
		// dialog and the choice.
		oldDialog.getNewText();
		choice.getNewText();
		
		// Moving the key before running actions lets actions such as root_dialog change which
		// dialog getDialog() then shows. An unknown destination resets to the root and closes the
		// prompt.
		if (interactDialogMap.getDialog(choice.getDestination()) != null) {
			interactDialogMap.setCurrentKey(choice.getDestination());
			interactObject.action(interactDialogMap.getDialog().getActions());
			game.getDialogPrompt().setNewPromptText(interactObject, interactDialogMap.getDialog(), oldOldPromptText, !game.getDialogPrompt().isClosing());
		}else {
			interactDialogMap.setCurrentKey(interactDialogMap.getRootKey());
			game.getDialogPrompt().closePrompt();	
		}
	}
	
	@Override
	public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt prompt) {
		// Same flow as the static version, but a missing map makes this a no-op, the given prompt
		// receives the text, and the closing flag comes from the game's prompt.
		InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(dialogParameter);
		
		if (interactDialogMap != null) {
			InteractDialog oldDialog = interactDialogMap.getDialog();
			
			String oldOldPromptText = choice.getText();
			oldDialog.getNewText();
			choice.getNewText();
			
			if (interactDialogMap.getDialog(choice.getDestination()) != null) {
				interactDialogMap.setCurrentKey(choice.getDestination());
				action(interactDialogMap.getDialog().getActions());
				prompt.setNewPromptText(this, interactDialogMap.getDialog(), oldOldPromptText, !getGame().getDialogPrompt().isClosing());
			}else {
				interactDialogMap.setCurrentKey(interactDialogMap.getRootKey());
				prompt.closePrompt();
			}
		}
	}

	/**
	 * Gets the interact object instance.
	 *
	 * @param type the ordinal of the InteractObjectType
	 * @param position the position of the InteractObject
	 * @param game the Game
	 * @return the interact object
	 */
	public static InteractObject getInteractObject(int type, Position position, Game game){
		InteractObject interactObject = null;
		// Returns null for an ordinal out of range or for a type that has no case below.
		if (type < InteractObjectType.values().length && type >= 0) {
			InteractObjectType interactObjectType = InteractObjectType.values()[type];

			switch (interactObjectType) {
				case MOTHER_FAIRY:
					interactObject = new MotherFairy01InteractObject(position, game);
					break;
				case MOTHER_FAIRY02:
					interactObject = new MotherFairy02InteractObject(position, game);
					break;
				case MOTHER_FAIRY03:
					interactObject = new MotherFairy03InteractObject(position, game);
					break;
				case MOTHER_FAIRY04:
					interactObject = new MotherFairy04InteractObject(position, game);
					break;
				case MOTHER_FAIRY_SIGN:
					interactObject = new MotherFairySignInteractObject(position, game);
					break;
				case MOTHER_FAIRY_END:
					interactObject = new MotherFairyEndInteractObject(position, game);
					break;
				case GAS_CONTAINER:
					interactObject = new GasContainerInteractObject(position, game);
					break;
				case FROG:
					interactObject = new FrogInteractObject(position, game);
					break;
				case RABBIT:
					interactObject = new RabbitInteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_STAND:
					interactObject = new MrBlackSmithManStandInteracObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_SHOP:
					interactObject = new MrBlackSmithMan1InteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_SHOP2:
					interactObject = new MrBlackSmithMan2InteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_SHOP3:
					interactObject = new MrBlackSmithMan3InteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_SHOP4:
					interactObject = new MrBlackSmithMan4InteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_SHOP5:
					interactObject = new MrBlackSmithMan5InteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_SPACE:
					interactObject = new MrBlacksmithManSpaceInteractObject(position, game);
					break;
				case SWORD_STONE:
					interactObject = new SwordStoneInteractObject(position, game);
					break;
				case SWORD_STONE_KING_SLAYER:
					interactObject = new SwordStoneKingSlayerInteractObject(position, game);
					break;
				case HUMMING_BIRD01:
					interactObject = new HummingbirdInteractObject(position, game);
					break;
				case DWARF_KING:
					interactObject = new DwarfKingInteractObject(position, game);
					break;
				case PRINCESS_TREE:
					interactObject = new PrincessTree(position, game);
					break;
				case PRINCESS_CAGE:
					interactObject = new PrincessCageInteractObject(position, game);
					break;
				case PRINCESS_SAVED:
					interactObject = new PrincessSavedInteractObject(position, game);
					break;
				case SWORD_STONE_IRON_BAR:
					interactObject = new SwordStoneIronBar(position, game);
					break;
				case FIRE_BARREL:
					interactObject = new FireBarrelInteractObject(position, game);
					break;
				case MR_BLACKSMITH_MAN_TANK:
					interactObject = new MrBlackSmithManTankInteractObject(position, game);
					break;
				case PORRIGE_GOD:
					interactObject = new PorrigeGodInteractObject(position, game);
					break;
				case DOUBLE_JUMP:
					interactObject = new DoubleJumpInteractObject(position, game);
					break;
				case MOON_ALIEN01:
					interactObject = new MoonAlien01InteractObject(position, game);
					break;
				case MOON_ALIEN02:
					interactObject = new MoonAlien02InteractObject(position, game);
					break;
				case TROLL01:
					interactObject = new Troll01InteractObject(position, game);
					break;
				case TROLL02:
					interactObject = new Troll02InteractObject(position, game);
					break;
				case HOBB:
					interactObject = new HobbInteractObject(position, game);
					break;
				case SWORD_STONE_OUTRO:
					interactObject = new SwordStoneOutroInteractObject(position, game);
					break;
				case CRAZY_ELF01:
					interactObject = new CrazyElf01InteractObject(position, game);
					break;
				case CRAZY_ELF02:
					interactObject = new CrazyElf02InteractObject(position, game);
					break;
				case PORRIGE_SIGN:
					interactObject = new PorrigeSignInteractObject(position, game);
					break;
				case BRIDGE_MONOLOG:
					interactObject = new BridgeMonologInteractObject(position, game);
					break;
				case LOSE_GUN_MONOLOG:
					interactObject = new LoseGunMonolog(position, game);
					break;
				case THIEF_TRIO01:
					interactObject = new ThiefTrio01InteractObject(position, game);
					break;
				case THIEF_TRIO02:
					interactObject = new ThiefTrio02InteractObject(position, game);
					break;
				case REACTOR:
					interactObject = new ReactorInteractObject(position, game);
					break;
				default:
					break;
			}
		}
		
		return interactObject;
	}
}
