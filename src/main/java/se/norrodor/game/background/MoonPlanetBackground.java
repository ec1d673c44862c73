/*
 * Draws a moon-planet scene as three parallax layers, then the background objects on print layer
 * 2. The constructor loads the images once. Each frame, print reads the level camera and places
 * every layer from the camera's position within the level, so move has nothing to update. The VR
 * shift is set to 3, 2 and 1 before the back, middle and front layers.
 */
package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MoonPlanetBackground extends Background {
	private Animation	background;
	private Animation	background2;
	private ArrayList<Animation>	backgroundList;

	public MoonPlanetBackground(Game game) {
		super(game,	BackgroundType.MOON_PLANET);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		background =	getGame().getAnimation(416,	240,	0,	0,	1,	1,	getGame().getImage(ImageParameters.BACKGROUND_MOON_PLANET_TILE01));
		background2	=	getGame().getAnimation(512,	412,	0,	100,1,	1,	getGame().getImage(ImageParameters.BACKGROUND_MOON_PLANET_TILE02));

		backgroundList	=	new	ArrayList<Animation>();

		for	(int	i = 0; i < 2;	i++) {
			backgroundList.add(getGame().getAnimation(512, 700, 0, 0, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_MOON_PLANET_TILE03)));
		}
	}

	private void setProperties() {
		
	}

	@Override
	public void move() {
		
	}

	@Override
	public void	print(ArrayList<BackgroundObject> bacgroundObjectList)	{
		Draw draw	=	getGame().getDraw();
		NewLevel	level	=	getGame().getLevel();
		Camera camera = level.getCamera();
		
		//Back layer, scrolls horizontally across the level width.
		getGame().setVRShift(3);
		// At xPart 0 the image's left edge sits at getXShift(). At xPart 1 its right edge meets
		// the screen's right edge, so over the whole level the image slides left by its extra
		// width.
		double	xPart =	(	(	double	)	camera.getXPosition())	/	(	(	double	)	(	(	level.getLevelWidth() *	NewTile.TILE_SIZE)	)	);
		int xShift = background.getWidth() - LogicSwitch.GAME_WIDTH;
		int x = (int)	(	-	xShift *	xPart	)	+	getXShift();
		int y = LogicSwitch.GAME_HEIGHT - background.getHeight();
		draw.drawImage(background,	x, y, false);
		
		//Middle layer, scrolls horizontally and vertically.
		getGame().setVRShift(2);
		xShift = background2.getWidth() - LogicSwitch.GAME_WIDTH;
		int	dy	=	background2.getHeight()	-	LogicSwitch.GAME_HEIGHT;
		// yPart falls from 1 at camera y 0 to 0 at camera y (level height - 15) * 16. Over that
		// range the image moves from top-aligned (y 0) to bottom-aligned, and it is not clamped
		// outside that range.
		double yPart	=	1	-	((double)	camera.getYPosition())	/	(	(	double	)	(	(	level.getLevelHeight()	-	15)	*	16	)	);
		x	=	(int)	(	-	xShift * xPart	)	+	getXShift();
		y = LogicSwitch.GAME_HEIGHT - background2.getHeight()	+	((int)	(	dy	* yPart	));
		draw.drawImageWithinScreen(background2,	x, y, false);
		
		//Front layer.
		getGame().setVRShift(1);
		printBackgroundPart(backgroundList, 0.1);
		
		// Objects on print layer 2 are drawn after the front layer, so they appear over it.
		for (BackgroundObject o : bacgroundObjectList) {
			if (o.getPrintLayer() == 2) {
				o.print();
			}
		}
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
		// A double remainder keeps its dividend's sign, so for a non-negative camera x this lies
		// between -width and 0, and the next step lifts it into 0 to width. For example, with
		// width 512, camera x 6000 and speed 0.1: 600 % 512 = 88, so x is -88 and then 424.
		int	x	=	(int)	-	(	camera.getXPosition() *	speed	%	width);
		
		if (x	>	width) {
			x	-=	width;
		} else if	(x < 0) {
			x	+=	width;
		}
		
		int	y	=	0;
		
		double yPart = ((double)	camera.getYPosition())	/	(	(	double	)	(	(	level.getLevelHeight()	-	15)	*	16	)	);
		y = (int)	(	y	-	(	(	animationList.get(0).getHeight()	-	LogicSwitch.GAME_HEIGHT	) * yPart	)	);
		
		int	xStart	=	x	-	width	+	getXShift();
		
		for (Animation animation : animationList	) {
			draw.drawImage(animation,	xStart, y, false);
			xStart += width;
		}
	}
}
