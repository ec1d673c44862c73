/*
 * Shows a modal prompt box that grows from nothing to a fixed size centred on the screen, fades in
 * a localized message, waits for a confirm key, then fades and shrinks away. Each call to move()
 * advances one animation step, and print() draws the current state. The owner calls both every
 * frame and checks isRemove() to drop the box. The open flag splits its life into a growing and
 * waiting phase and a closing phase; width, height and the three opacities are the state both
 * methods share. While it runs, music is turned down and the on-screen controller is hidden.
 */
package se.norrodor.notification;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class Notification {

	/**
	 * Total margin in pixels taken off both the game width and height to size the fully open box;
	 * the text wrap width takes off another 20 so lines stay inside the border.
	 */
	private static final int CROP_WIDTH = 80;

	private LogicSwitch logicSwitch;
	private Animation topLeft;
	private Animation topRight;
	private Animation bottomLeft;
	private Animation bottomRight;
	private Animation top;
	private Animation bottom;
	private Animation left;
	private Animation right;
	private Animation middle;
	private Animation black;
	private Animation questionMark;

	private ElfText text;
	private ElfText pressKeyText;
	private double width;
	private double height;
	private double fullWidth;
	private double fullHeight;

	/**
	 * Sizes that width and height step toward; move() sets the width target first and the height
	 * target only once width has arrived, and reverses that order when closing.
	 */
	private double destinationWidth;
	private double destinationHeight;
	private boolean open;
	private boolean isRemove;
	private double opacity;
	private double blackOpacity;
	private float pressKeyOpacity;
	/**
	 * Direction of the pulsing press-key text: true while it fades down to 0, false while it rises
	 * to 1.
	 */
	private boolean darker;
	private NotificationType type;

	public Notification(NotificationType type, LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		this.type = type;

		setAnimation();
		setProperties();
	}

	private void setAnimation() {

		ElfImage image = logicSwitch.getImages().getImage(ImageParameters.OTHER_IMAGES_TILE01);

		// Nine-slice frame: the corner and edge pieces are 3 by 3, and the 1 by 1 middle piece is
		// stretched to fill the box in print().
		topLeft = logicSwitch.getAnimation(3, 3, 39, 0, 1, 1, image);
		topRight = logicSwitch.getAnimation(3, 3, 45, 0, 1, 1, image);
		bottomLeft = logicSwitch.getAnimation(3, 3, 39, 11, 1, 1, image);
		bottomRight = logicSwitch.getAnimation(3, 3, 45, 11, 1, 1, image);
		top = logicSwitch.getAnimation(3, 3, 42, 0, 1, 1, image);
		bottom = logicSwitch.getAnimation(3, 3, 42, 11, 1, 1, image);
		left = logicSwitch.getAnimation(3, 3, 39, 5, 1, 1, image);
		right = logicSwitch.getAnimation(3, 3, 45, 5, 1, 1, image);
		middle = logicSwitch.getAnimation(1, 1, 43, 7, 1, 1, image);
		questionMark = logicSwitch.getAnimation(20, 22, 136, 48, 1, 1, image);
		black = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, logicSwitch);
	}

	private void setProperties() {
		open = true;
		isRemove = false;
		opacity = 0;
		blackOpacity = 0;
		pressKeyOpacity = 0;
		darker = false;
		text = ElfText.getText(logicSwitch.getLocalization(type.getLocalizationKey()), FontType.NORMAL_FONT, LogicSwitch.GAME_WIDTH - CROP_WIDTH - 20, logicSwitch, true);
		pressKeyText = ElfText.getText(logicSwitch.getLocalization("notification-press-key"), FontType.NORMAL_FONT, LogicSwitch.GAME_WIDTH - CROP_WIDTH - 20, logicSwitch, true);
		setFullPrompt();

		// Clears held keys so a press still down when the box appears cannot dismiss it.
		logicSwitch.getInput().getKeyInput().unpressAllKeys();
	}

	protected void move() {

		ScreenController controller = logicSwitch.getController();
		controller.setVisible(false);

		if (open) {
			logicSwitch.getMidiSound().setToVolume(0.25f, 0.05f);
			destinationWidth = fullWidth;
			// These equality checks need getCloserTo to land exactly on the target; height only
			// starts growing after width is full, and the text fades in only after both are full.
			if (width == destinationWidth) {
				destinationHeight = fullHeight;
				if (height == destinationHeight) {
					opacity = NumberUtil.getCloserTo(1, opacity, 0.05);
					// Pulse: at 0.1 per call the press-key text goes from 0 to 1 in about 10
					// calls, flips darker, and takes about 10 more calls to get back to 0.
					if (darker) {
						pressKeyOpacity = (float) NumberUtil.getCloserTo(0, pressKeyOpacity, 0.1);
						if (pressKeyOpacity == 0) {
							darker = false;
						}
					} else {
						pressKeyOpacity = (float) NumberUtil.getCloserTo(1, pressKeyOpacity, 0.1);
						if (pressKeyOpacity == 1) {
							darker = true;
						}
					}
				}
			}
			blackOpacity = NumberUtil.getCloserTo(0.25, blackOpacity, 0.05);
		} else {
			logicSwitch.getMidiSound().setToVolume(1f, 0.05f);
			// Closing runs in reverse order: the text fades out first, then height shrinks to 0,
			// then width, and only then is the box flagged for removal.
			if (opacity > 0 || pressKeyOpacity > 0) {
				opacity = NumberUtil.getCloserTo(0, opacity, 0.05);
				pressKeyOpacity = (float) NumberUtil.getCloserTo(0, pressKeyOpacity, 0.1);
			} else {
				destinationHeight = 0;
				if (height == destinationHeight) {
					destinationWidth = 0;
					if (width == destinationWidth) {
						setRemove(true);
						return;
					}
				}
			}
			blackOpacity = NumberUtil.getCloserTo(0, blackOpacity, 0.05);
		}

		// The size moves by up to 20 pixels per call toward its destination.
		width = NumberUtil.getCloserTo(destinationWidth, width, 20);
		height = NumberUtil.getCloserTo(destinationHeight, height, 20);

		// Input is read only once the box is fully open, so it cannot be dismissed while it is
		// still growing; any screen touch is turned into a fire press.
		if (open && isOpen()) {
			logicSwitch.getController().setVisible(false);
			KeyInput keyInput = logicSwitch.getInput().getKeyInput();
			if (!keyInput.getScreenTouch().isEmpty()) {
				keyInput.unpressAllKeys();
				keyInput.setPressed(KeyParameters.KEY_FIRE);
			}
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) || keyInput.isKeyPressed(KeyParameters.KEY_JUMP) || keyInput.isKeyPressed(KeyParameters.KEY_START)) {
				open = false;
			}
		}
	}

	protected void print() {
		Draw draw = logicSwitch.getDraw();

		draw.setOpacity((float) blackOpacity);
		// The overlay is drawn one pixel past every edge of the screen so no border line is left
		// uncovered.
		draw.drawFixedSize(black, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);

		// Centres the box: startX and startY mark the top-left of the inner area, and the frame
		// pieces are placed just outside it.
		int startX = (int) (LogicSwitch.GAME_WIDTH / 2 - width / 2);
		int startY = (int) (LogicSwitch.GAME_HEIGHT / 2 - height / 2);

		//Top
		draw.setOpacity(1);
		draw.drawImage(topLeft, startX - topLeft.getWidth(), startY - topLeft.getHeight(), false);
		draw.drawImage(topRight, (int) (startX + width), startY - topRight.getHeight(), false);
		if (width > 0) {
			draw.drawFixedSize(top, startX, startY - top.getHeight(), (int) width, top.getHeight(), false);
		}

		//Bottom
		draw.drawImage(bottomLeft, startX - topLeft.getWidth(), (int) height + startY, false);
		draw.drawImage(bottomRight, (int) width + startX, (int) height + startY, false);
		if (width > 0) {
			draw.drawFixedSize(bottom, startX, (int) height + startY, (int) width, top.getHeight(), false);
		}

		//Sides
		if (height > 0) {
			draw.drawFixedSize(left, startX - left.getWidth(), startY, left.getWidth(), (int) height, false);
			draw.drawFixedSize(right, startX + (int) (width), startY, right.getWidth(), (int) height, false);
		}

		//Middle
		draw.drawFixedSize(middle, startX, startY, (int) width, (int) height, false);
		draw.setOpacity(1);

		//Text
		draw.setOpacity((float) opacity);
		int x = startX + 10;
		int y = startY + 10;
		text.print(x, y + 30);
		// The question mark is drawn at x plus half the box width, which is 10 pixels right of the
		// box's horizontal centre.
		draw.drawImage(questionMark, (int) (x + width / 2), y - 3, false);

		draw.setOpacity(pressKeyOpacity);
		// Bottom of the press-key text: y plus height minus the text height minus 16 puts it 6
		// pixels above the inner bottom edge, since y already adds 10.
		pressKeyText.print((int)(x + width / 2), (int) (y + height - pressKeyText.getHeight() - 16), true);

		draw.setOpacity(1);
	}

	private boolean isOpen() {
		return width == fullWidth && height == fullHeight;
	}

	private void setFullPrompt() {
		fullWidth = LogicSwitch.GAME_WIDTH - CROP_WIDTH;
		fullHeight = LogicSwitch.GAME_HEIGHT - CROP_WIDTH;
	}

	protected boolean isRemove() {
		return isRemove;
	}

	protected void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}
}
