/*
 * Draws a three-layer parallax scene of a burning village whose horizontal scroll is tied to how
 * far the camera has travelled through the level. The constructor builds all eight frames once.
 * print then draws the back, middle and front layers in that order, each as two or three frames
 * laid edge to edge, stepping setVRShift through 3, 2 and 1 and back to 0. The background objects
 * passed to print are not drawn here.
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

public class BurningVillageBackground extends Background {

	private Animation backBackground01;
	private Animation backBackground02;
	private Animation frontBackground01;
	private Animation frontBackground02;
	private Animation frontBackground03;
	private Animation middleBackground01;
	private Animation middleBackground02;
	private Animation middleBackground03;
	
	public BurningVillageBackground(Game game) {
		super(game, BackgroundType.BURNING_VILLAGE);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		backBackground01 = getGame().getAnimation(480, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE01));
		backBackground02 = getGame().getAnimation(480, 240, 0, 240, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE01));
		middleBackground01 = getGame().getAnimation(480, 216, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE02));
		middleBackground02 = getGame().getAnimation(480, 216, 0, 216, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE02));
		middleBackground03 = getGame().getAnimation(480, 216, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE03));		
		frontBackground01 = getGame().getAnimation(512, 227, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE04));
		frontBackground02 = getGame().getAnimation(512, 227, 0, 227, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE04));
		frontBackground03 = getGame().getAnimation(512, 227, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BACKGROUND_BURNING_VILLAGE05));
	}

	private void setProperties() {
		
	}
	
	@Override
	public void move() {
		
	}

	@Override
	public void print(ArrayList<BackgroundObject> backgroundObjectList) {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Camera camera = level.getCamera();
		double xPart;
		int xShift;
		int yShift;
		int imageWidth = backBackground01.getWidth();
		// The back strip is two frames wide, so frames 480 wide give a 960-pixel strip.
		int backgroundWidth = imageWidth * 2;
		// xPart is the camera's share of the level's pixel width: 0 at the left edge, rising
		// toward 1 at the right.
		xPart = (double)camera.getXPosition() / ((double)level.getLevelWidth() * NewTile.TILE_SIZE);
		int maxShift = backgroundWidth - LogicSwitch.GAME_WIDTH;
		// Moving by xPart of the overhang puts the strip's left edge at the screen's left at level
		// start and its right edge at the screen's right at level end; with a 960 strip, a
		// 320-wide screen and xPart 0.5, xShift is -320.
		xShift = (int)(-maxShift * xPart);
		yShift = 0;
		getGame().setVRShift(3);
		// Frames are bottom-aligned to the screen, and each next frame starts where the previous
		// one ends.
		draw.drawImage(backBackground01, xShift, LogicSwitch.GAME_HEIGHT - backBackground01.getHeight() + yShift, false);
		draw.drawImage(backBackground02, xShift + imageWidth, LogicSwitch.GAME_HEIGHT - backBackground02.getHeight() + yShift, false);
		
		imageWidth = middleBackground01.getWidth();
		backgroundWidth = imageWidth * 3;
		xPart = (double)camera.getXPosition() / ((double)level.getLevelWidth() * NewTile.TILE_SIZE);
		maxShift = backgroundWidth - LogicSwitch.GAME_WIDTH;
		int maxYShift = 60;
		xShift = (int)(-maxShift * xPart);
		// The offset added to y goes from 60 down to 30 as the camera's share of the level height
		// goes from 0 to 1, so this layer moves half as far vertically as the front layer.
		yShift = (int)(maxYShift - maxYShift / 2.0 * ((double)camera.getYPosition() / ((double)level.getLevelHeight() * NewTile.TILE_SIZE)));
		getGame().setVRShift(2);
		draw.drawImage(middleBackground01, xShift, LogicSwitch.GAME_HEIGHT - middleBackground01.getHeight() + yShift, false);
		draw.drawImage(middleBackground02, xShift + imageWidth, LogicSwitch.GAME_HEIGHT - middleBackground02.getHeight() + yShift, false);
		draw.drawImage(middleBackground03, imageWidth * 2 + xShift, LogicSwitch.GAME_HEIGHT - middleBackground03.getHeight() + yShift, false);
		
		imageWidth = frontBackground01.getWidth();
		backgroundWidth = imageWidth * 3;
		xPart = (double)camera.getXPosition() / ((double)level.getLevelWidth() * NewTile.TILE_SIZE);
		maxShift = backgroundWidth - LogicSwitch.GAME_WIDTH;
		maxYShift = 60;
		xShift = (int)(-maxShift * xPart);
		// The front layer's y offset falls from 60 to 0 over the same range, giving 30 with the
		// camera at mid-height.
		yShift = (int)(maxYShift - (double)maxYShift * ((double)camera.getYPosition() / ((double)level.getLevelHeight() * NewTile.TILE_SIZE)));
		getGame().setVRShift(1);
		draw.drawImage(frontBackground01, xShift, LogicSwitch.GAME_HEIGHT - frontBackground01.getHeight() + yShift, false);
		draw.drawImage(frontBackground02, xShift + imageWidth, LogicSwitch.GAME_HEIGHT - frontBackground02.getHeight() + yShift, false);
		draw.drawImage(frontBackground03, imageWidth * 2 + xShift, LogicSwitch.GAME_HEIGHT - frontBackground03.getHeight() + yShift, false);
		
		// Drawing ends with the shift back at 0, whatever is drawn next.
		getGame().setVRShift(0);
	}
	
}
