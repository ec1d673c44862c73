/*
 * Draws a burning-village scene as three parallax layers, back to front, setting the VR shift to
 * 3, 2 and 1 and resetting it to 0 at the end. The back layer is one image; the middle and front
 * layers are each two halves of one image placed side by side. Every shift comes from the camera
 * position as a fraction of the level size in pixels, so move keeps no state.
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

public class SmallBurningVillageBackground extends Background {
	private Animation	backBackground01;
	private Animation	middleBackground01;
	private Animation	middleBackground02;
	private Animation	frontBackground01;
	private Animation	frontBackground02;

	public SmallBurningVillageBackground(Game game) {
		super(game, BackgroundType.SMALL_BURNING_VILLAGE);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		backBackground01	=	getGame().getAnimation(480, 240, 0, 0, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE01));
		middleBackground01	=	getGame().getAnimation(480, 216, 0, 0, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE02));
		// The second middle piece is cut from the same image 216 pixels lower and drawn to the
		// right of the first, making a 960-pixel-wide band.
		middleBackground02	=	getGame().getAnimation(480, 216, 0, 216, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE02));
		frontBackground01	=	getGame().getAnimation(512, 227, 0, 0, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE04));
		frontBackground02	=	getGame().getAnimation(512, 227, 0, 227, 1, 1, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE04));
	}

	private void setProperties() {
		
	}

	@Override
	public void move() {
		
	}

	@Override
	public void	print(ArrayList<BackgroundObject> bacgroundObjectList)	{
		Draw draw	=	getGame().getDraw();
		NewLevel level	=	getGame().getLevel();
		Camera camera = level.getCamera();
		
		//Background
		getGame().setVRShift(3);
		int imageWidth = backBackground01.getWidth();
		int backgroundWidth = imageWidth * 1;
		double xPart = ((double) camera.getXPosition()) / ((double) (level.getLevelWidth() * NewTile.TILE_SIZE));
		// maxShift is how much wider the band is than the screen; over the whole level the layer
		// slides left by that much.
		int maxShift = backgroundWidth - LogicSwitch.GAME_WIDTH;
		int xShift = (int) (-maxShift * xPart);
		int yShift = 0;
		
		draw.drawImage(backBackground01, xShift, LogicSwitch.GAME_HEIGHT - backBackground01.getHeight() + yShift, false);
		
		//Middle Background
		getGame().setVRShift(2);
		imageWidth = middleBackground01.getWidth();
		backgroundWidth = imageWidth * 2;
		xPart = ((double) camera.getXPosition()) / ((double) (level.getLevelWidth() * NewTile.TILE_SIZE));
		maxShift = backgroundWidth - LogicSwitch.GAME_WIDTH;
		int maxYShift = 60;
		xShift = (int) (-maxShift * xPart);
		// The middle layer moves through half the front layer's vertical range. yShift goes from
		// 60 at camera y 0 to 30 when camera y equals the level height in pixels, and is 45
		// halfway down.
		yShift = (int) (maxYShift - (((double) camera.getYPosition()) / ((double) (level.getLevelHeight() * NewTile.TILE_SIZE))) * maxYShift / 2);
		
		//	Print.
		draw.drawImage(middleBackground01, xShift, LogicSwitch.GAME_HEIGHT - middleBackground01.getHeight() + yShift, false);
		// Offset by one image width so the two halves join edge to edge.
		draw.drawImage(middleBackground02, xShift + imageWidth, LogicSwitch.GAME_HEIGHT - middleBackground02.getHeight() + yShift, false);
		
		//	Front Background
		getGame().setVRShift(1);
		imageWidth = frontBackground01.getWidth();
		backgroundWidth = imageWidth * 2;
		xPart = ((double) camera.getXPosition()) / ((double) (level.getLevelWidth() * NewTile.TILE_SIZE));
		maxShift = backgroundWidth - LogicSwitch.GAME_WIDTH;
		maxYShift = 60;
		xShift = (int) (-maxShift * xPart);
		// Front yShift goes from 60 to 0 over the level height, for example 30 halfway down, so
		// this layer moves twice as far vertically as the middle one.
		yShift = (int) (maxYShift - (maxYShift * (((double) camera.getYPosition()) / ((double) (level.getLevelHeight() * NewTile.TILE_SIZE)))));
		
		//	Print.
		draw.drawImage(frontBackground01, xShift, LogicSwitch.GAME_HEIGHT - frontBackground01.getHeight() + yShift, false);
		draw.drawImage(frontBackground02, xShift + imageWidth, LogicSwitch.GAME_HEIGHT - frontBackground02.getHeight() + yShift, false);
		
		getGame().setVRShift(0);
	}
}
