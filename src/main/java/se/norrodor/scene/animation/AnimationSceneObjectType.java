/*
 * Names the scripted scenes the AnimationSceneObject factory can be asked for.
 */
package se.norrodor.scene.animation;

public enum AnimationSceneObjectType {
	FOUND_KEY,
	INTRO_ELF_TITLE,
	INTRO_TITLE,
	VILLAGE_INTRO_SCENE,
	NEW_SHROOM_FOUND_KEY,
	OUTRO_TITLE,
}
