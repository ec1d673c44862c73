/*
 * Shows a group of animations and localized texts that fade in and out together, while each item
 * can also delay and time its own fade. The constructor parses "@"-separated lines into items; the
 * scene's move counts down a shared duration (default 60 frames) and steps the shared opacity, and
 * also advances every item's own wait and duration. print multiplies each item's opacity by the
 * shared one, so an item is visible only when both are above 0.
 */
package se.norrodor.scene;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class ImageTextScene extends Scene {
	private static final float FADE_RATE = 0.1f;
	private ArrayList<ImageTextSceneObject> list;
	private LogicSwitch logicSwitch;
	private float opacity;
	private int duration;
	
	
	public ImageTextScene(SceneController sceneController, ArrayList<String> list, LogicSwitch logicSwitch) {
		super(sceneController);
		this.logicSwitch = logicSwitch;
		opacity = 0;
		duration = 60;
		setScene(list);
	}
	

	
	private void setScene(ArrayList<String> list) {
		this.list = new ArrayList<>();
		
		for (String s : list) {
			String[] array = s.split("@");
			
			// Line formats: "DURATION@n", "ANIMATION@CENTER_SHIFT@dx@dy@type[@wait[@duration]]",
			// "ANIMATION@x@y@type", "TEXT@CENTER_SHIFT@dx@dy@key[@wait[@duration]]" and
			// "TEXT@x@y@field@key" where that fourth field is not read; other lines are ignored.
			if (array[0].equals("DURATION")) {
				this.duration = Integer.parseInt(array[1]);
			} else if (array[0].equals("ANIMATION")) {
				ImageTextSceneObject aso;
				if (array[1].equals("CENTER_SHIFT")) {
					AnimationType option = AnimationType.valueOf(array[4]);
					Animation image = getSceneController().getAnimation(option);
					aso = new ImageTextSceneObject(0, 0, image);
					int xShift = Integer.parseInt(array[2]);
					int yShift = Integer.parseInt(array[3]);
					// Centres the animation, then applies the shift, e.g. game width 800,
					// animation 100 wide and shift 20 give x = 400 - 50 + 20 = 370.
					int xPos = LogicSwitch.GAME_WIDTH/2-aso.getAnimation().getWidth()/2+xShift;
					int yPos = LogicSwitch.GAME_HEIGHT/2-aso.getAnimation().getHeight()/2+yShift;
					aso.setX(xPos);
					aso.setY(yPos);
					if (array.length > 5) {
						aso.setWait(Integer.parseInt(array[5]));
						// A wait of 0 or more starts the item invisible; a negative wait keeps the
						// opacity of 1 set in init, so the item shows at once.
						if (aso.getWait() >= 0)
							aso.setOpacity(0);
					}
					if (array.length > 6) {
						aso.setDuration(Integer.parseInt(array[6]));
					}
				} else {
					AnimationType option = AnimationType.valueOf(array[3]);
					Animation image = getSceneController().getAnimation(option);
					aso = new ImageTextSceneObject(Integer.parseInt(array[1]),
							Integer.parseInt(array[2]), image);
				}

				this.list.add(aso);
			} else if (array[0].equals("TEXT")) {
				// The fifth field is always the localization key, in both placement forms.
				String text = logicSwitch.getLocalization(array[4]);
				ElfText normalText = getSceneController().getText(text, FontType.NORMAL_FONT, LogicSwitch.GAME_WIDTH-20, false);
				ImageTextSceneObject aso;
				if (array[1].equals("CENTER_SHIFT")) {
					aso = new ImageTextSceneObject(0, 0, normalText);
					int xShift = Integer.parseInt(array[2]);
					int yShift = Integer.parseInt(array[3]);
					// Unlike animations, text is placed at the centre plus the shift without
					// subtracting its size.
					int xPos = LogicSwitch.GAME_WIDTH/2+xShift;
					int yPos = LogicSwitch.GAME_HEIGHT/2+yShift;
					aso.setX(xPos);
					aso.setY(yPos);
					if (array.length > 5) {
						aso.setWait(Integer.parseInt(array[5]));
						if (aso.getWait() >= 0)
							aso.setOpacity(0);
					}
					if (array.length > 6) {
						aso.setDuration(Integer.parseInt(array[6]));
					}
				} else {
					aso = new ImageTextSceneObject(Integer.parseInt(array[1]),
							Integer.parseInt(array[2]), normalText);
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
			for (ImageTextSceneObject aso : list) {
				aso.print(opacity);
			}
			draw.setOpacity(1f);
		}
	}



	@Override
	public void move() {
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
		
		// Items keep moving during the scene's fade-out, and the scene ends without waiting for
		// them to finish.
		for (ImageTextSceneObject aso : list) {
			aso.move();
		}
		
		if (opacity <= 0 && duration <= 0)
			setDone(true);
	}
	
	
	public class ImageTextSceneObject {
		/**
		 * Items pass 0.05 to NumberUtil.getCloserTo when moving their opacity, against the scene's
		 * fade rate of 0.1.
		 */
		private final static float RATE = 0.05f;
		private int duration;
		private float opacity;
		private int wait;
		
		private ElfImage image;
		private Animation animation;
		private int x, y;
		private ElfText fontText;
		
		public ImageTextSceneObject(int x, int y, Animation animation) {
			this.image = animation.getImage();
			this.animation = animation;
			this.x = x;
			this.y = y;
			init();
		}
		
		
		public ImageTextSceneObject(int x, int y, ElfText fontText) {
			this.fontText = fontText;
			this.x = x;
			this.y = y;
			init();
		}
		
		
		/**
		 * A wait and duration of -1 mean no delay and no fade-out; opacity starts full.
		 */
		private void init() {
			wait = -1;
			duration = -1;
			opacity = 1;
		}
		
		public int getWait() {
			return wait;
		}
		
		private void move() {
			// While waiting, the item is held at 0; a duration of -1 keeps moving toward 1
			// indefinitely, a positive duration counts down while moving toward 1, and once it
			// reaches 0 the item moves toward 0.
			if (wait > 0) {
				wait--;
				opacity = 0;
			} else if (duration == -1) {
				opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
			} else if (duration > 0) {
				duration--;
				opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
			} else {
				opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
			}
		}
		
		private void print(float currentOpac) {
			Draw draw = getSceneController().getDraw();
			// Effective opacity is item times scene, e.g. 0.5 * 0.8 = 0.4; resetting to the scene
			// value afterwards keeps the next item from inheriting this item's level.
			draw.setOpacity(opacity*currentOpac);
			// An item holds either an animation or a text; the animation wins if both are set.
			if (getAnimation() != null)
				draw.drawImage(getAnimation(), getX(), getY(), false);
			else if (getFontText() != null)
				getFontText().print(getX(), getY(), true);
			draw.setOpacity(currentOpac);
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
		
		public ElfText getFontText() {
			return fontText;
		}
		
		public void setWait(int wait) {
			this.wait = wait;
		}
		
		public void setDuration(int duration) {
			this.duration = duration;
		}
		
		public void setOpacity(float opacity) {
			this.opacity = opacity;
		}
	}
}
