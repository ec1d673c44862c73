/*
 * Turns an AnimationType into an Animation by passing its size, start position, frame count, rate
 * and sheet image to LogicSwitch, then applies its loop flag.
 */
package se.norrodor.animation_generator;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Images;

public class AnimationGenerator {

	public static final Animation getAnimation (AnimationType animationType, LogicSwitch logicSwitch) {
		final Images images = logicSwitch.getImages();
		final Animation animation = logicSwitch.getAnimation(animationType.getWidth(), animationType.getHeight(),
				animationType.getxStart(), animationType.getyStart(), animationType.getFrames(), animationType.getRate(),
				images.getImage(animationType.getImage()));
		animation.setLoop(animationType.isLoop());
		return animation;
	}
}
