/*
 * Shows a fixed group of images together for a set number of frames, fading them in and out as
 * one. The constructor parses "@"-separated lines: "DURATION@n" replaces the default of 60 frames,
 * "ANIMATION@CENTER@type" centres an animation on the game area, and "ANIMATION@x@y@type" places
 * it at given coordinates. move drives the shared opacity and countdown, and print draws every
 * object at that opacity.
 */
package se.norrodor.scene;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ImageScene extends Scene {
	private static final float FADE_RATE = 0.1f;
	private ArrayList<ImageSceneObject> list;
	private float opacity = 0;
	private int duration = 60;
	
	
	public ImageScene(SceneController sceneController, ArrayList<String> list) {
		super(sceneController);
		setScene(list);
	}
	

	
	private void setScene(ArrayList<String> list) {
		this.list = new ArrayList<>();
		
		for (String s : list) {
			String[] array = s.split("@");
			
			if (array[0].equals("DURATION")) {
				this.duration = Integer.parseInt(array[1]);
			} else if (array[0].equals("ANIMATION")) {
				ImageSceneObject aso;
				if (array[1].equals("CENTER")) {
					AnimationType option = AnimationType.valueOf(array[2]);
					Animation image = getSceneController().getAnimation(option);
					aso = new ImageSceneObject(0, 0, image);
					// Centering example: with a game width of 800 and an animation 200 wide, x is
					// 400 - 100 = 300.
					int xPos = LogicSwitch.GAME_WIDTH/2-image.getWidth()/2;
					int yPos = LogicSwitch.GAME_HEIGHT/2-image.getHeight()/2;
					aso.setX(xPos);
					aso.setY(yPos);
				} else {
					AnimationType option = AnimationType.valueOf(array[3]);
					Animation image = getSceneController().getAnimation(option);
					aso = new ImageSceneObject(Integer.parseInt(array[1]),
							Integer.parseInt(array[2]), image);
				}

				this.list.add(aso);
			}
		}
	}
	

	@Override
	public void print() {
		if (!isDone()) {
			Draw draw = getSceneController().getDraw();
			draw.setOpacity(opacity);
			for (ImageSceneObject aso : list) {
				draw.drawImage(aso.getAnimation(), aso.getX(), aso.getY(), false);
			}
			draw.setOpacity(1);
		}
	}



	@Override
	public void move() {
		// While frames remain, opacity rises by 0.1 per call and caps at 1; with the default 60
		// the group is fully visible for about fifty frames, then fades out over about ten more.
		if (duration > 0) {
			duration--;
			if (duration < 0)
				duration = 0;
			opacity += FADE_RATE;
			if (opacity > 1)
				opacity = 1;
		} else {
			opacity -= FADE_RATE;
		}
		
		// The scene ends only once the countdown is spent and the fade-out has reached 0; a
		// DURATION of 0 or less skips the fade-in and ends on the first call.
		if (opacity <= 0 && duration <= 0)
			setDone(true);
	}
	
	
	/**
	 * Inner class so its constructors can use the enclosing scene's controller.
	 */
	public class ImageSceneObject {
		private ElfImage image;
		private Animation animation;
		private int x, y;
		
		/**
		 * Wraps the loaded image in an Animation sized to the image itself.
		 */
		public ImageSceneObject(int x, int y, ImageParameters opts) {
			image = getSceneController().getImage(opts);
			animation = getSceneController().getAnimation(image.getWidth(),
					image.getHeight(), 0, 0, 1, 1.0, image);
			this.x = x;
			this.y = y;
		}
		
		public ImageSceneObject(int x, int y, Animation animation) {
			this.animation = animation;
			this.x = x;
			this.y = y;
			this.image = animation.getImage();
		}
		
		public void setY(int y) {
			this.y = y;
		}
		
		public void setX(int x) {
			this.x = x;
		}
		
		public ElfImage getImage() {
			return image;
		}
		
		public Animation getAnimation() {
			return animation;
		}
		
		public int getX() {
			return x;
		}
		
		public int getY() {
			return y;
		}
	}
}
