/*
 * Scene kinds, named by the '#' header line of each script section.
 */
package se.norrodor.scene;

public enum SceneType {

	TEXT_SCENE,
	IMAGE_SCENE,
	MUSIC_SCENE,
	SCROLL_TEXT_SCENE,
	NEXT_ACTION,
	IMAGE_TEXT_SCENE,
	ANIMATION_SCENE,
}
