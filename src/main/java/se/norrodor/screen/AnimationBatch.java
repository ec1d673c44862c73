/*
 * Plays a list of animations back to back as one sequence, with currentBatch marking the current
 * member. step and stepBack move within that animation and hand over to its neighbour at the edge.
 * At the ends of the list they wrap when loop is on and stay put when it is off.
 */
package se.norrodor.screen;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationBatch {
	
	/**
	 * Held by reference, not copied, and it must not be empty, because get(0) and
	 * get(currentBatch) are read without checks.
	 */
	private ArrayList<Animation> animationList;
	private int currentBatch;
	private boolean loop;

	public AnimationBatch(ArrayList<Animation> animationList) {
		this.animationList = animationList;
		// Members stop looping on their own, so only the batch decides when to move on or wrap.
		for (Animation array : animationList) {
			array.setLoop(false);
		}
		this.currentBatch = 0;
		this.loop = true;
	}
	
	public void step() {
		Animation animation = animationList.get(currentBatch);
		// Hitting the last frame spends this whole step on the switch: the next animation is set
		// to its first frame, not advanced past it.
		if (animation.isLastFrame()) {
			if (currentBatch >= animationList.size()-1) {
				if (loop) {
					currentBatch = 0;
					animationList.get(currentBatch).setFirstFrame();
				} else {
					currentBatch = animationList.size()-1;
					animationList.get(currentBatch).setLastFrame();
				}
			} else {
				currentBatch++;
				animationList.get(currentBatch).setFirstFrame();
			}
		} else {
			animation.step();
		}
	}
	
	public void stepBack() {
		Animation animation = animationList.get(currentBatch);
		if (animation.isFirstFrame()) {
			currentBatch--;
			if (currentBatch < 0) {
				if (loop) {
					currentBatch = animationList.size()-1;
					animationList.get(currentBatch).setLastFrame();
				} else {
					currentBatch = 0;
					animationList.get(currentBatch).setFirstFrame();
				}
			} else {
				animationList.get(currentBatch).setLastFrame();
			}
		} else {
			animation.stepBack();
		}
	}
	
	public Animation getAnimation() {
		return animationList.get(currentBatch);
	}
	
	public void setLoop(boolean loop) {
		this.loop = loop;
	}
	
	public boolean isLastFrame() {
		if (currentBatch == animationList.size()-1) {
			return animationList.get(currentBatch).isLastFrame();
		} else {
			return false;
		}
	}
	
	public void setFirstFrame() {
		currentBatch = 0;
		for (Animation array : animationList) {
			array.setFirstFrame();
		}
	}
	
	public boolean isFirstFrame() {
		if (currentBatch == 0) {
			return animationList.get(currentBatch).isFirstFrame();
		} else {
			return false;
		}
	}
	
	public int getFrame() {
		// The offset assumes every member has as many frames as the first. With three four-frame
		// animations, frame 1 of the third gives 2*4+1 = 9.
		int frames = animationList.get(0).getFrames();
		int add = frames*currentBatch;
		return animationList.get(currentBatch).getFrame()+add;
	}
	
	public void setFrame(int frame) {
		// This reverses getFrame: 9 with four-frame members gives batch 2, frame 1. A frame beyond
		// the last member makes get throw.
		int newBatch = frame/animationList.get(0).getFrames();
		int newFrame = frame%animationList.get(0).getFrames();
		currentBatch = newBatch;
		animationList.get(currentBatch).setFrame(newFrame);
	}
	
	/**
	 * Unlike getFrame, this sums each member's real frame count.
	 */
	public double getFrames() {
		int frames = 0;
		Iterator<Animation> iterator = animationList.iterator();
		while (iterator.hasNext()) {
			frames += iterator.next().getFrames();
		}
		return frames;
	}
	
	public int getWidth() {
		return animationList.get(0).getWidth();
	}
	
	public int getHeight() {
		return animationList.get(0).getHeight();
	}

	public void setLastFrame() {
		currentBatch = animationList.size()-1;
		for (Animation array : animationList) {
			array.setLastFrame();
		}
	}

}
