/*
 * Draws a destroyed moon-planet scene with the same three-layer parallax layout as
 * MoonPlanetBackground, but with a different middle-layer image. Each frame, print derives every
 * layer's position from the level camera, going back to front with VR shift 3, 2 and 1. The
 * constructor only loads images, and move keeps no state.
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

public class MoonPlanetDestroyedBackground extends Background {
	private Animation	background;
	private Animation	background2;
	private ArrayList<Animation>	backgroundList;

	public MoonPlanetDestroyedBackground(Game game) {
		super(game,	BackgroundType.MOON_PLANET);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		background =	getGame().getAnimation(416,	240,	0,	0,	1,	1,	getGame().getImage(ImageParameters.BACKGROUND_MOON_PLANET_TILE01));
		background2	=	getGame().getAnimation(512,	412,	0,	100,1,	1,	getGame().getImage(ImageParameters.BACKGROUND_MOON_PLANET_TILE04));

		backgroundList	=	new	ArrayList<Animation>();

		for	(int	i = 0; i < 2;	i++) {
			// The front layer reuses one tile image twice. printBackgroundPart takes width and
			// height from the first entry, so both entries must share one size.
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
		double	xPart =	(	(	double	)	camera.getXPosition())	/	(	(	double	)	(	(	level.getLevelWidth() *	NewTile.TILE_SIZE)	)	);
		int xShift = background.getWidth() - LogicSwitch.GAME_WIDTH;
		int x = (int)	(	-	xShift *	xPart	)	+	getXShift();
		int y = LogicSwitch.GAME_HEIGHT - background.getHeight();
		draw.drawImage(background,	x, y, false);
		
		//Middle layer, scrolls horizontally and vertically.
		getGame().setVRShift(2);
		xShift = background2.getWidth() - LogicSwitch.GAME_WIDTH;
		int	dy	=	background2.getHeight()	-	LogicSwitch.GAME_HEIGHT;
		double yPart	=	1	-	((double)	camera.getYPosition())	/	(	(	double	)	(	(	level.getLevelHeight()	-	15)	*	16	)	);
		x	=	(int)	(	-	xShift * xPart	)	+	getXShift();
		// With yPart 0.5 the middle image sits halfway between top-aligned and bottom-aligned, at
		// y = (GAME_HEIGHT - height) / 2.
		y = LogicSwitch.GAME_HEIGHT - background2.getHeight()	+	((int)	(	dy	* yPart	));
		draw.drawImageWithinScreen(background2,	x, y, false);
		
		//Front layer.
		getGame().setVRShift(1);
		printBackgroundPart(backgroundList, 0.1);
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
		
		// After this, x lies between 0 and width. Because xStart begins one width to its left, the
		// two tiles cover from x - width to x + width, plus getXShift().
		if (x	>	width) {
			x	-=	width;
		} else if	(x < 0) {
			x	+=	width;
		}
		
		int	y	=	0;
		
		double yPart = ((double)	camera.getYPosition())	/	(	(	double	)	(	(	level.getLevelHeight()	-	15)	*	16	)	);
		// y is 0 at camera y 0 and reaches GAME_HEIGHT minus the tile height at camera y (level
		// height - 15) * 16. This is the same movement as the middle layer, reached through the
		// opposite ratio.
		y = (int)	(	y	-	(	(	animationList.get(0).getHeight()	-	LogicSwitch.GAME_HEIGHT	) * yPart	)	);
		
		int	xStart	=	x	-	width	+	getXShift();
		
		for (Animation animation : animationList	) {
			draw.drawImage(animation,	xStart, y, false);
			xStart += width;
		}
	}
}
