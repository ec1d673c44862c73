/*
 * Draws a stretched full-screen backdrop, every background object, two camera-scrolled layers cut
 * from one image, and a black darkness overlay on top. action with DARKNESS makes the overlay
 * fully opaque, and each move call fades it, so it shows only briefly after that action. print
 * lowers the VR shift from 3 to 0 as it goes forward and restores opacity to 1 when done.
 */
package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class OriginalBackground extends Background {
	//	Level background.
	private Animation	background;
	//	Level background that scrolls with the camera.	Back background.
	private ArrayList<Animation> backgroundList;
	//	Level background that scrolls with the camera.	Front background.
	private ArrayList<Animation> backgroundList2;
	private Animation	darkness;
	//	Darkness background opacity.
	private  float opacity;
	/**
	 * Opacity lost per move call; at 0.05, a full darkness fades in about 20 calls.
	 */
	private  float rate;

	public OriginalBackground(Game game) {
		super(game,	BackgroundType.BACKGROUND_ORIGINAL);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		background =	getGame().getAnimation(320,	240,	0,	0,	1,	1,	getGame().getImage(ImageParameters.BACKGROUND_TILE01));

		backgroundList = new ArrayList<Animation>();
		backgroundList2 = new ArrayList<Animation>();

		int i;
		
		//	Put two background sprites together.
		for (i = 0; i < 2; i++) {
			backgroundList.add(getGame().getAnimation(512, 216, 0, 0, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_TILE02)));
		}
		//	Put two background sprites together.
		for (i = 0; i < 2; i++) {
			backgroundList2.add(getGame().getAnimation(512, 294, 0, 216, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_TILE02)));
		}
		darkness	=	getGame().getAnimation(AnimationType.COLOR_BLACK);
	}

	private void setProperties() {
		this.opacity =	0;
		this.rate	=	0.05f;
	}

	@Override
	public void	action(BackgroundAction ba
			) {
		switch	(ba) {
			case DARKNESS:
				opacity =	1;
				break;
			default:
				break;
		}
	}

	@Override
	public void move() {
		opacity	-=	rate;
		// Clamping stops float rounding or the last step from leaving a negative opacity.
		if	(opacity < 0) {
			opacity =	0;
		}
	}

	@Override
	public void	print(ArrayList<BackgroundObject> bacgroundObjectList)	{
		Draw draw	=	getGame().getDraw();
		getGame().setVRShift(3);
		// Drawn one pixel beyond every screen edge, so the stretched image leaves no gap at the
		// border.
		draw.drawFixedSize(background, -1, -1, LogicSwitch.GAME_WIDTH	+	2, LogicSwitch.GAME_HEIGHT	+	2, false);

		//	Print all background objects.
		for (BackgroundObject o : bacgroundObjectList)
		{
			// Every object is drawn regardless of print layer, between the backdrop and the
			// scrolling layers.
			o.print();
		}

		//	Background layers.
		getGame().setVRShift(2);
		// The back strip scrolls at half the front strip's speed: at camera x 4000 it moves 200
		// pixels against 400, before wrapping at the 512 width.
		printBackgroundPart(backgroundList,	0.05);
		getGame().setVRShift(1);
		printBackgroundPart(backgroundList2,	0.1);
		getGame().setVRShift(0);
		draw.setOpacity(opacity);
		draw.drawFixedSize(darkness, -1, -1, LogicSwitch.GAME_WIDTH	+	2, LogicSwitch.GAME_HEIGHT	+	2, false);
		// Resetting opacity keeps the darkness value from applying to later drawing.
		draw.setOpacity(1.0f);
	}
	
	/**
	 * Prints the animations side by side, scrolled by the camera position.
	 * @param	animationList
	 * @param	speed
	 */
	private void printBackgroundPart(ArrayList<Animation> animationList, double speed) {
		Draw draw	=	getGame().getDraw();
		Animation	first =	animationList.get(0);
		NewLevel	level	=	getGame().getLevel();
		Camera camera = level.getCamera();
		
		int	width	=	first.getWidth();
		int	x	=	(int)	-	(	camera.getXPosition() *	speed	%	width);
		
		if (x	>	width) {
			x	-=	width;
		} else if	(x < 0) {
			x	+=	width;
		}
		
		int	y	=	LogicSwitch.GAME_HEIGHT	-	first.getHeight();
		// y runs from GAME_HEIGHT at camera y 0, with the layer just below the screen, to
		// GAME_HEIGHT minus the image height (bottom-aligned). It reaches the bottom when camera y
		// equals the level height in pixels minus GAME_HEIGHT.
		y = (int)	(	y	+	(	first.getHeight()	*	(	1	-	(	((double)	camera.getYPosition())	/	(	((double)	level.getLevelHeight())	*	NewTile.TILE_SIZE	-	(	((double)	LogicSwitch.GAME_HEIGHT	)	)	)	)	)	)	);
		
		int	xStart	=	x	-	width	+	getXShift();
		
		for (Animation animation : animationList	) {
			draw.drawImageWithinScreen(animation,	xStart, y, false);
			xStart += width;
		}
	}
}
