/*
 * Base for short scripted scenes that a caller drives by calling move each tick, print to draw the
 * current state, and isDone to learn when to stop. The static factory maps a type to its concrete
 * scene, and each scene is built with the shared LogicSwitch.
 */
package se.norrodor.scene.animation;

import se.norrodor.main.logic.LogicSwitch;

public abstract class AnimationSceneObject {
	private LogicSwitch logicSwitch;
	private AnimationSceneObjectType type;
	
	public AnimationSceneObject(LogicSwitch logicSwitch, AnimationSceneObjectType type) {
		this.logicSwitch = logicSwitch;
		this.type = type;
	}

	public LogicSwitch getLogicSwitch() {
		return logicSwitch;
	}
	
	public AnimationSceneObjectType getType() {
		return type;
	}
	
	public abstract void move();
	public abstract void print();
	public abstract boolean isDone();
	
	/**
	 * Returns null for a type with no case here, such as INTRO_ELF_TITLE; a null type throws
	 * NullPointerException at the switch.
	 */
	public static AnimationSceneObject getNewAnimationSceneObject(AnimationSceneObjectType type, LogicSwitch logicSwitch) {
		AnimationSceneObject animationSceneObject = null;
		switch (type) {
		case INTRO_TITLE: animationSceneObject = new TitleAnimationSceneObject(logicSwitch); break;
		case VILLAGE_INTRO_SCENE: animationSceneObject = new ElfTitleAnimationSceneObject(logicSwitch); break;
		case OUTRO_TITLE: animationSceneObject = new TitleOutroAnimationSceneObject(logicSwitch); break;
		case FOUND_KEY: animationSceneObject = new FoundKeyAnimationSceneObject(logicSwitch); break;
		case NEW_SHROOM_FOUND_KEY: animationSceneObject = new NewShroomFoundKeyAnimationSceneObject(logicSwitch); break;
		}
		return animationSceneObject;
	}
}
