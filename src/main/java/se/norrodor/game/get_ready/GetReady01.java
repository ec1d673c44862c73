/*
 * Plays a level-start banner that slides in two halves from the screen edges to meet in the
 * middle. It then shows the whole banner, types out the level's localized greeting one letter per
 * move call, holds it, and fades out. move advances the state each frame and print draws it. Both
 * do nothing once print is false, which happens when the fade reaches zero.
 */
package se.norrodor.game.get_ready;

import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class GetReady01 extends GetReady{
	
	private BasicPosition readyLeftPosition;
	private BasicPosition readyRightPosition;
	private BasicPosition readyPosition;
	private double readyLeftDestination;
	private double readyRightDestination;
	private int xSpeed;
	private Animation getReady;
	private Animation getReadyLeft;
	private Animation getReadyRight;
	private float opacity;
	private int currentLetters;
	private int duration;
	private float rate;
	private boolean init;
	private final ElfText welcomeText;
	
	public GetReady01(boolean showGetReady, Game game){
		super(game);
		setAnimation();
		setProperties();
		welcomeText = game.getText(FontType.NORMAL_FONT, -1);
		setPrint(showGetReady);
	}
	
	private void setAnimation(){
		ElfImage image = getGame().getImage(ImageParameters.GAME_TEXT_TILE01);
		// The three animations come from one image: the full 196-wide banner, and its left and
		// right 98-wide halves at x offsets 0 and 98.
		getReady = getGame().getAnimation(196, 34, 0, 19, 1, 1.0, image);
		getReadyLeft = getGame().getAnimation(98, 34, 0, 19, 1, 1.0, image);
		getReadyRight = getGame().getAnimation(98, 34, 98, 19, 1, 1.0, image);
	}
	
	private void setProperties(){
		// The left half starts fully off screen, one width left of x = 0, and is vertically
		// centred.
		readyLeftPosition = new BasicPosition(
				-getReadyLeft.getWidth(),
				LogicSwitch.GAME_HEIGHT / 2 - getReadyLeft.getHeight() / 2,
				getReadyLeft.getWidth(),
				getReadyLeft.getHeight());
		// The right half starts just past the right edge.
		readyRightPosition = new BasicPosition(
				LogicSwitch.GAME_WIDTH,
				LogicSwitch.GAME_HEIGHT / 2 - getReadyRight.getHeight() / 2,
				getReadyRight.getWidth(),
				getReadyRight.getHeight());
		readyPosition = new BasicPosition(
				LogicSwitch.GAME_WIDTH / 2 - getReady.getWidth() / 2,
				LogicSwitch.GAME_HEIGHT / 2 - getReady.getHeight() / 2,
				getReady.getWidth(),
				getReady.getHeight());
		currentLetters = 0;
		opacity = 1f;
		duration = 60;
		rate = .1f;
		xSpeed = 10;
		init = false;
		// The left half's right edge and the right half's left edge both end at the screen's
		// horizontal centre.
		readyLeftDestination = LogicSwitch.GAME_WIDTH / 2 - readyLeftPosition.getWidth();
		readyRightDestination = LogicSwitch.GAME_WIDTH / 2;
	}
	
	@Override
	public void print(){
		if (isPrint()){
			Draw draw = getGame().getDraw();
			draw.setOpacity(opacity);
			getGame().setVRShift(-2);
			// While neither half has reached its destination, the two halves are drawn. Otherwise
			// the joined banner is drawn with the greeting text below it.
			if (readyLeftPosition.getX() != readyLeftDestination && readyRightPosition.getX() != readyRightDestination){
				draw.drawImage(getReadyLeft, (int)readyLeftPosition.getX(), (int)readyLeftPosition.getY(), false);
				draw.drawImage(getReadyRight, (int)readyRightPosition.getX(), (int)readyRightPosition.getY(), false);
			} else {
				welcomeText.print(
						LogicSwitch.GAME_WIDTH / 2 - welcomeText.getWidth() / 2,
						LogicSwitch.GAME_HEIGHT / 2 + getReady.getHeight());
				draw.drawImage(getReady, (int)readyPosition.getX(), (int)readyPosition.getY(), false);
			}
			// Opacity is put back to full so later drawing is not faded.
			draw.setOpacity(1f);
		}
	}

	@Override
	public void move(){
		if (isPrint()){
			NewLevel level = getGame().getLevel();
			// Each call moves each half up to xSpeed (10) pixels towards its destination.
			readyLeftPosition.setX(NumberUtil.getCloserTo(readyLeftDestination, readyLeftPosition.getX(), xSpeed));
			readyRightPosition.setX(NumberUtil.getCloserTo(readyRightDestination, readyRightPosition.getX(), xSpeed));
			if (!init){
				welcomeText.setText(getGame().getLocalization(level.getGreeting()));
			}
			// After both halves arrive, each call shows one more letter until the whole greeting
			// shows. The banner then holds for duration (60) calls and then loses rate (0.1)
			// opacity per call, so it fades out over about ten calls.
			if (isReady()){
				String greeting = getGame().getLocalization(level.getGreeting());
				if (greeting.length() != currentLetters){
					currentLetters += 1;
					// The letter count is clamped in case it passes the greeting length.
					if (greeting.length() <= currentLetters){
						currentLetters = greeting.length();
					}
				} else if (duration <= 0){
					opacity -= rate;
					duration = 0;
					if (opacity <= 0){
						opacity = 0;
						setPrint(false);
					}
				} else {
					duration -= 1;
				}
			}
			// Limits the printed greeting to the letters revealed so far.
			welcomeText.setCharactersToPrint(currentLetters);
		}
	}
	
	private boolean isReady(){
		return (readyLeftPosition.getX() == readyLeftDestination && readyRightPosition.getX() == readyRightDestination);
	}

}
