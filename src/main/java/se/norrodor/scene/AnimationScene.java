/*
 * Plays a sequence of animation objects one at a time, fading each in, running it, then fading it
 * out before the next starts. The constructor builds the sequence from "ANIMATION_SCENE@type"
 * lines through the scene controller; move advances the fade and the current object, and print
 * draws only the current object at the shared opacity.
 */
package se.norrodor.scene;

import java.util.ArrayList;

import se.norrodor.scene.animation.AnimationSceneObject;
import se.norrodor.scene.animation.AnimationSceneObjectType;
import se.norrodor.screen.Draw;

public class AnimationScene extends Scene {
	private static final float FADE_RATE = 0.1f;
	private ArrayList<AnimationSceneObject> list;
	private float opacity = 0;
	private int currentScene = 0;
	
	
	public AnimationScene(SceneController sceneController, ArrayList<String> list) {
		super(sceneController);
		setScene(list);
	}
	

	
	private void setScene(ArrayList<String> list) {
		this.list = new ArrayList<>();
		
		for (String s : list) {
			String[] array = s.split("@");
			
			if (array[0].equals("ANIMATION_SCENE")) {
				AnimationSceneObjectType type = AnimationSceneObjectType.valueOf(array[1]);
				if (type != null) {
					AnimationSceneObject aso = getSceneController().getNewAnimationSceneObject(type);
					if (aso != null)
						this.list.add(aso);
				}
			}
		}
	}
	

	@Override
	public void print() {
		if (!isDone()) {
			Draw draw = getSceneController().getDraw();
			draw.setOpacity(opacity);
			if (currentScene >= 0 && currentScene < list.size() && list.size() > 0) {
				AnimationSceneObject aso = list.get(currentScene);
				aso.print();
			}
			draw.setOpacity(1);
		}
	}



	@Override
	public void move() {
		
		// An empty sequence finishes on the first call.
		if (list.size() <= currentScene) {
			setDone(true);
		} else {
			AnimationSceneObject aso = list.get(currentScene);
			
			if (!aso.isDone()) {
				// Each object fades in by 0.1 per call, about ten calls, and is only moved once
				// fully opaque.
				opacity += FADE_RATE;
				if (opacity >= 1) {
					opacity = 1;
					aso.move();
				}
			} else {
				opacity -= FADE_RATE;
				if (opacity <= 0) {
					opacity = 0;
					currentScene++;
					
					if (list.size() <= currentScene) {
						setDone(true);
					} 
				}
			}
		}
	}
}
