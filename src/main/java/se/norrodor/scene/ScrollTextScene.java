/*
 * Scrolls localized lines up the screen one after another over an optional centered background. It
 * finishes once every line has scrolled off and the background has faded out. The constructor
 * turns the section lines into ScrollTextSceneText objects plus two optional settings. move, which
 * does work every other call, advances the texts, drops removed ones and fades the background
 * toward its target opacity.
 */
package se.norrodor.scene;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.util.NumberUtil;

public class ScrollTextScene extends Scene {

	/**
	 * Distance in pixels a text must climb above the bottom before the next one in the list starts
	 * moving.
	 */
	private static final int LINE_SPACE = 12; 
	
	/**
	 * Step passed to NumberUtil.getCloserTo for the background fade.
	 */
	private static float RATE = 0.05f;
	private Animation background;
	private float backgroundOpacity;
	private ArrayList<ScrollTextSceneText> list;
	private float maxOpacity;
	/**
	 * Counter that makes move do work only on every second call.
	 */
	private int tic;
	private LogicSwitch logicSwitch;
	
	public ScrollTextScene(SceneController sceneController, ArrayList<String> list, LogicSwitch logicSwitch) {
		super(sceneController);
		
		this.logicSwitch = logicSwitch;
		
		setTextSceneTexts(list);
	}
	
	private void setTextSceneTexts(ArrayList<String> stringList) {
		list = new ArrayList<ScrollTextSceneText>();
		maxOpacity = 1f;
		
		// Lines starting with '#' (the section header) are skipped. '[BACKGROUND]&COLOR_BLACK'
		// picks the animation named after the '&'. '[OPACITY]&0.5' caps the background at half
		// opacity (default 1). Any other line is a localization key and becomes one scrolling
		// text.
		for (String line : stringList) {
			if (!line.startsWith("#")) {
				if (line == null) {
					list.add(new ScrollTextSceneText("", getSceneController()));
				} else if (line.startsWith("[BACKGROUND]")) {
					String tileString = line.split("&")[1];
					AnimationType type = AnimationType.valueOf(tileString);
					this.background = getSceneController().getAnimation(type);
				} else if (line.startsWith("[OPACITY]")) {
					String opacityString = line.split("&")[1];
					this.maxOpacity = Float.parseFloat(opacityString);
				} else {
					String localization = logicSwitch.getLocalization(line);
					list.add(new ScrollTextSceneText(localization, getSceneController()));
				}
			}
		}
	}
	
	@Override
	public void print() {
		if (background != null) {
			getSceneController().getDraw().setOpacity(backgroundOpacity);
			int x = LogicSwitch.GAME_WIDTH / 2 - background.getWidth() / 2;
			int y = LogicSwitch.GAME_HEIGHT / 2 - background.getHeight() / 2;
			getSceneController().getDraw().drawImage(background, x, y, false);
			getSceneController().getDraw().setOpacity(1f);
		}
		for (ScrollTextSceneText scrollText : list) {
			scrollText.print();
		}
	}

	@Override
	public void move() {
		ArrayList<ScrollTextSceneText> removeList = new ArrayList<ScrollTextSceneText>();
		// tic starts at 0, so the first call works and sets tic to 1; the next call only bumps it
		// to 2, so the texts advance on alternate frames.
		if (tic % 2 == 0) {
			tic = 1;
			for (ScrollTextSceneText scrollText : list) {
				// Move texts in order; stop at the first one still near the bottom
				scrollText.move();
				if (scrollText.isRemove()) {
					removeList.add(scrollText);
				}
				// Each text starts at the bottom, so breaking here holds later texts back until
				// the one before has climbed past GAME_HEIGHT - LINE_SPACE, spacing lines about
				// LINE_SPACE apart.
				if (scrollText.getY() > LogicSwitch.GAME_HEIGHT - LINE_SPACE) {
					break;
				}
			}
			// Removal waits until after the loop because removing from the list inside the
			// for-each would throw ConcurrentModificationException.
			for (ScrollTextSceneText scene : removeList) {
				list.remove(scene);
			}
			
			// The background fades in while texts remain and back toward 0 once all are gone; this
			// runs even with no background set, so the scene still waits for that fade.
			if (list.isEmpty()) {
				backgroundOpacity = (float) NumberUtil.getCloserTo(0d, backgroundOpacity, RATE);
			} else {
				backgroundOpacity = (float) NumberUtil.getCloserTo(maxOpacity, backgroundOpacity, RATE);
			}
			
			if (list.isEmpty() && backgroundOpacity <= 0) {
				// All text are removed and background is fade out
				setDone(true);
			}
		} else {
			tic++;
		}
	}
}
