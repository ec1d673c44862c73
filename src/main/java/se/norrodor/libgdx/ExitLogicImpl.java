/*
 * Ends the game. initiate must run first to store the LogicSwitch and build a black animation;
 * print then covers the whole game area with it. move stops sound effects and MIDI, sets the flag
 * that isExit reports and that SoundMeter polls to end its loop, and asks libGDX to close the app.
 */
package se.norrodor.libgdx;

import com.badlogic.gdx.Gdx;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.ExitLogic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ExitLogicImpl extends ExitLogic {
	private LogicSwitch logicSwitch;
	private boolean isExit;
	private Animation black;
	@Override
	public void initiate(LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		isExit = false;
		black = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, logicSwitch);
	}

	@Override
	public void print() {
		Draw draw = logicSwitch.getDraw();
		draw.drawFixedSize(black, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
	}

	@Override
	public void move() {
		logicSwitch.getSoundEffect().exit();
		logicSwitch.getMidiSound().exit();
		isExit = true;
		Gdx.app.exit();
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isExit() {
		return isExit;
	}

}
