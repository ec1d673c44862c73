/*
 * Renders the game's animations, tiles and debug outlines into a libGDX SpriteBatch, converting
 * the game's top-left, y-down pixel coordinates into the batch's centred, y-up space through
 * getXPos and getYPos. Most draw calls cull against the game area, call setFrame, then size, flip
 * and place the Sprite of an AnimationImpl and draw it with the current opacity. Tile sheets are
 * cut once into per-cell single-frame animations and cached by image until clearMemory. setBatch
 * and setLogicSwitch must be called before drawing, and the opacity and VR shift set here stay in
 * effect for every later draw.
 */
package se.norrodor.libgdx.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Array;
import java.util.HashMap;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldCamera;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.settings.Settings;
import se.norrodor.shape.Rectangle;

public class DrawImpl extends Draw {

	private LogicSwitch logicSwitch;
	private SpriteBatch batch;
	/**
	 * Cache of cut tile sheets, keyed by sheet image and indexed [column][row]; filled lazily by
	 * drawTile and emptied by clearMemory.
	 */
	private HashMap<ElfImage, AnimationImpl[][]> map = new HashMap<ElfImage, AnimationImpl[][]>();
	/**
	 * Alpha passed to every sprite draw; it is 0 until setOpacity is called, and drawTile with a
	 * gradient overwrites it.
	 */
	private float opacity;
	/**
	 * Lazily created solid-colour animation used for lines and rectangle outlines.
	 */
	private Animation animation;
	/**
	 * Per-eye horizontal offset in pixels, added both to screen placement and to culling.
	 */
	private int vrShift;
	
	public void setLogicSwitch(LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
	}

	private float getXPos(int x) {
		// Centres the game's x range on the batch origin: with both shifts 0, x = 0 maps to
		// -GAME_WIDTH/2.
		return x-LogicSwitch.GAME_WIDTH/2 + logicSwitch.getScreenXShift() + vrShift;
	}

	private float getYPos(int y, int height) {
		// Flips y and anchors at the sprite's bottom edge, since the batch is y-up: y = 0 with
		// height 10 gives GAME_HEIGHT/2 - 10, so the sprite's top lands on the top of the game
		// area.
		return -(y+height+logicSwitch.getScreenYShift())+LogicSwitch.GAME_HEIGHT/2;
	}

	private boolean isOnScreen(int x, int y, Animation animation) {
		return isOnScreen(x, y, animation.getWidth(), animation.getHeight());
	}
	
	private boolean isOnScreen(int x, int y, int width, int height) {
		// Culling uses the per-eye shift but not the screen shift; the test is inclusive, so a
		// sprite touching an edge still counts as visible.
		x += vrShift;
		return x <= LogicSwitch.GAME_WIDTH && x+width>=0 && y <= LogicSwitch.GAME_HEIGHT && y+height>=0;
	}
	
	private void flip(Sprite sprite, boolean flip) {
		// Sprite.flip toggles rather than sets, and sprites keep their flip state between draws,
		// so it is toggled only when the current state differs from the wanted one.
		if (sprite.isFlipX()) {
			if (!flip) {
				sprite.flip(true, false);
			}
		} else {
			if (flip) {
				sprite.flip(true, false);
			}
		}
	}

	@Override
	public void drawImage(Animation img, int x, int y, boolean flip) {
		// Off-screen images are skipped entirely, so setFrame is not called for them on this draw.
		if (isOnScreen(x,y,img)) {
			((AnimationImpl)img).setFrame();
			Sprite sprite = ((AnimationImpl)img).getSprite();
			// Anchoring with the animation's own height puts its top-left corner at (x, y).
			sprite.setPosition(getXPos(x), getYPos(y,img.getHeight()));
			((AnimationImpl)img).setFixedSize(sprite, img.getWidth(), img.getHeight());
			flip(sprite, flip);
			sprite.draw(batch, opacity);
		}
	}

	@Override
	public void drawImageRotate(Animation img, int x, int y, int xCenter, int yCenter, double rotate, boolean flip) {
		((AnimationImpl)img).setFrame();
		// Radians to degrees: a rotate of Math.PI/2 gives 90. No culling is done here, and the
		// flip state applied is the negation of the flip argument.
		float degree = (float) (180/Math.PI*rotate);
		Sprite sprite = ((AnimationImpl)img).getSprite();
		sprite.setPosition(getXPos(x), getYPos(y, img.getHeight()));
		flip(sprite, !flip);
		float originX = xCenter;
		// libGDX measures the origin from the sprite's bottom, so the top-based yCenter is
		// mirrored: height 32 and yCenter 8 give originY 24.
		float originY = img.getHeight()-yCenter;
		sprite.setOrigin(originX, originY);
		sprite.setRotation(degree);
		sprite.draw(batch, opacity);
	}

	@Override
	public void drawImageZoom(Animation img, int x, int y, boolean flip, double zoom) {
		int width = img.getWidth();
		int height = img.getHeight();

		// Keeps the centre fixed while scaling: width 40 and zoom 1.5 give xPos = x + 20 - 30 = x
		// - 10 and a drawn width of 60; the int casts truncate toward zero.
		int xPos = (int) (x+width/2-width/2*zoom);
		int yPos = (int) (y+height/2-height/2*zoom);

		int increasedWidth = (int) (width*zoom);
		int increasedHeight = (int) (height*zoom);

		drawFixedSize(img, xPos, yPos, increasedWidth, increasedHeight, flip);
	}

	@Override
	public void setOpacity(float opacity) {
		// Clamps into [0, 1], so 1.4 is stored as 1 and -0.2 as 0.
		if (opacity > 1)
			opacity = 1;
		else if (opacity < 0)
			opacity = 0;
		this.opacity = opacity;
	}
	
	@Override
	public float getOpacity() {
		return opacity;
	}

	@Override
	public void drawFixedSize(Animation img, int x, int y, int width, int height, boolean flip) {
		// Culls with the requested size rather than the animation's own size.
		if (isOnScreen(x,y,width,height)) {
			((AnimationImpl)img).setFrame();
			Sprite sprite = ((AnimationImpl)img).getSprite();
			((AnimationImpl)img).setFixedSize(sprite, width, height);
			this.flip(sprite, flip);
			// Positioned after resizing, with y anchored on the requested height.
			sprite.setPosition(getXPos(x), getYPos(y,height));
			sprite.draw(batch, opacity);
		}
	}

	@Override
	public void drawImageWithinScreen(Animation image, int x, int y, boolean isLooksLeft) {
		if (isOnScreen(x,y,image)) {
			int xStart = 0, yStart = 0;
			int width = image.getWidth(), height = image.getHeight();
			// Clips the image to the game area: x = -5 with width 20 gives xStart 5, x 0 and width
			// 15, so the source part starts 5 pixels into the image.
			if (x < 0) {
				xStart = Math.abs(x);
				x = 0;
				width -= xStart;
			}
			if (y < 0) {
				yStart = Math.abs(y);
				y = 0;
				height -= yStart;
			}
			// Overflow past the right or bottom edge only shortens the size; the start offset into
			// the image stays as set above.
			if (x + width > LogicSwitch.GAME_WIDTH) {
				int xDiff = x + width - LogicSwitch.GAME_WIDTH;
				width -= xDiff;
			}
			if (y + height > LogicSwitch.GAME_HEIGHT) {
				int yDiff = y + height - LogicSwitch.GAME_HEIGHT;
				height -= yDiff;
			}
			drawFixedPart(image, x, y, xStart, yStart, width, height, isLooksLeft);
		}
	}

	@Override
	public void drawImage(Animation animation, Position position, NewLevel level) {
		drawImage(animation, position.getXPosition(animation, level), position.getYPosition(animation, level), position.isLooksLeft());
	}

	@Override
	public void drawRectangle(Position position, NewLevel level) {
		// Debug-only outline; the position is treated as the bottom-centre of its box, so x moves
		// left by half the width and y up by the full height.
		if (Settings.DEBUG) {
			int width = position.getWidth();
			int height = position.getHeight();
			int x = position.getXPosition(level)-width/2;
			int y = position.getYPosition(level)-height;
			drawRectangle(getAnimation(), x, y, height, width);
		}
	}

	@Override
	public void drawRectangle(Rectangle rectangle, NewLevel level) {
		if (Settings.DEBUG) {
			Position levelPosition = Position.getLevelPosition(level);
			int width = rectangle.width;
			int height = rectangle.height;
			// Level coordinates become screen coordinates by subtracting the level's own position.
			int x = rectangle.x-levelPosition.getXPosition();
			int y = rectangle.y-levelPosition.getYPosition();
			drawRectangle(getAnimation(), x, y, height, width);
		}
	}
	
	@Override
	public void drawRectangle(Rectangle rectangle) {
		// Unlike the other two overloads, this one draws regardless of Settings.DEBUG.
		drawRectangle(getAnimation(), rectangle.x, rectangle.y, rectangle.height, rectangle.width);
	}
	
	/**
	 * Draws four one-pixel strips; the right and bottom strips sit at x + width and y + height, so
	 * the outline reaches width + 1 pixels across. Parameters come height before width.
	 */
	private void drawRectangle(Animation empty, int x, int y, int height, int width) {
		drawFixedSize(empty, x, y, width, 1, false);
		drawFixedSize(empty, x, y+height, width, 1, false);
		drawFixedSize(empty, x, y, 1, height, false);
		drawFixedSize(empty, x+width, y, 1, height, false);
	}

	@Override
	public void drawLine(int xStart, int yStart, int xEnd, int yEnd) {
		// Each axis is ordered on its own, so the two endpoints are not kept paired.
		if (xEnd < xStart) {
			int temp = xStart;
			xStart = xEnd;
			xEnd = temp;
		}
		if (yEnd < yStart) {
			int temp = yEnd;
			yEnd = yStart;
			yStart = temp;
		}
		// Ends are inclusive: xStart 3 and xEnd 7 give a strip 5 pixels wide. Whenever the x
		// values differ a horizontal strip at the smaller y is drawn; a vertical strip needs equal
		// x values, and equal ends give one pixel.
		if (xStart < xEnd) {
			drawFixedSize(getAnimation(), xStart, yStart, (xEnd-xStart)+1, 1, false);
		} else if (yStart < yEnd) {
			drawFixedSize(getAnimation(), xStart, yStart, 1, (yEnd-yStart)+1, false);
		} else {
			drawFixedSize(getAnimation(), xStart, yStart, 1, 1, false);
		}
	}

	@Override
	public void clearMemory() {
		// Drops every cached tile matrix; the next drawTile for each sheet cuts it again.
		map.clear();
	}
	
	@Override
	public void drawWorldTile(int selected, WorldPosition mousePosition, WorldLevel level) {
		// Delegates to the world-level tile drawing with editor set to false.
		drawTile(level, level.getCamera(), false);
	}

	@Override
	public void drawImage(Animation animation, WorldPosition position, WorldLevel level) {
		// World coordinates are truncated toward zero to whole pixels.
		int x = (int) position.getXPosition(animation, level);
		int y = (int) position.getYPosition(animation, level);
		drawImage(animation, x, y, position.isFlip());
	}

	public void setBatch(SpriteBatch batch) {
		// Must be set before any draw, since every sprite is drawn into this batch.
		this.batch = batch;
	}

	private AnimationImpl[][] getTileMatrix(ElfImage image) {
		ElfImageImpl imageImpl = (ElfImageImpl)image;
		// Counts whole tiles only; a partial strip at the sheet's right or bottom edge is dropped.
		int width = image.getWidth()/NewTile.TILE_SIZE;
		int height = image.getHeight()/NewTile.TILE_SIZE;
		// Creates AnimationImpl[width][height], indexed by column then row.
		AnimationImpl[][] matrix = (AnimationImpl[][]) Array.newInstance(AnimationImpl.class, width, height);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				TextureRegion region = new TextureRegion(imageImpl.getTexture(), NewTile.TILE_SIZE*x, NewTile.TILE_SIZE*y, NewTile.TILE_SIZE, NewTile.TILE_SIZE);
				// Each cell goes through fixBleeding before being wrapped in a single-frame
				// animation.
				AnimationImpl.fixBleeding(region);
				TextureRegion[] regions = new TextureRegion[1];
				regions[0] = region;
				AnimationImpl animation = new AnimationImpl(NewTile.TILE_SIZE, NewTile.TILE_SIZE, regions, image);
				matrix[x][y] = animation;
			}
		}
		// the last tile of the sheet is never drawn
		matrix[width-1][height-1] = null;
		// The sheet must span at least one tile each way, since width-1 and height-1 are used as
		// indices just above.
		return matrix;
	}

	@Override
	public void drawTile(WorldLevel tile, WorldCamera camera, boolean editor) {
		ElfImageImpl image = (ElfImageImpl) tile.getImage();
		// Cuts the sheet on first use only and reuses the cached matrix afterwards.
		AnimationImpl[][] matrix = map.get(image);
		if (matrix == null) {
			matrix = getTileMatrix(image);
			map.put(image, matrix);
		}

		int xPos = camera.getX();
		int yPos = camera.getY();
		int moveScreenXPos = (int) camera.getMoveScreenX();
		int moveScreenYPos = (int) camera.getMoveScreenY();
		int width = image.getWidth()/NewTile.TILE_SIZE;
		int height = image.getHeight()/NewTile.TILE_SIZE;

		// Visits one tile before and two past the visible count on each axis so tiles partly
		// scrolled in by the camera's sub-tile offset are still drawn.
		for (int i = -1; i < LogicSwitch.GAME_WIDTH/NewTile.TILE_SIZE+2; i++) {
			for (int j = -1; j < LogicSwitch.GAME_HEIGHT/NewTile.TILE_SIZE+2; j++) {
				WorldTile tilePos = tile.getTile(i+xPos, j+yPos);
				// Null tiles and rows or columns outside the sheet are skipped before indexing the
				// matrix.
				if (tilePos != null && tilePos.getRow() >= 0 && tilePos.getColumn() >=  0 && tilePos.getRow() < height && tilePos.getColumn() < width) {
					AnimationImpl tileAnimation = matrix[tilePos.getColumn()][tilePos.getRow()];
					if (tileAnimation != null) {
						// Tile index to pixels, pulled back by the camera's sub-tile offset.
						int x = NewTile.TILE_SIZE*i-moveScreenXPos;
						int y = NewTile.TILE_SIZE*j-moveScreenYPos;
						// Tiles skip culling and setFrame and are drawn straight from their sprite
						// at the current opacity.
						tileAnimation.getSprite().setPosition(getXPos(x), getYPos(y, tileAnimation.getHeight()));
						tileAnimation.getSprite().draw(batch, getOpacity());
					}
				}
			}
		}
	}

	@Override
	public void drawTile(NewTile tile, Position camera, float startGradient) {
		ElfImageImpl image = (ElfImageImpl) tile.getImage();
		AnimationImpl[][] matrix = map.get(image);
		if (matrix == null) {
			matrix = getTileMatrix(image);
			map.put(image, matrix);
		}

		int xPos = camera.getX();
		int yPos = camera.getY();
		int moveScreenXPos = (int) camera.getMoveScreenX();
		int moveScreenYPos = (int) camera.getMoveScreenY();
		int width = image.getWidth()/NewTile.TILE_SIZE;
		int height = image.getHeight()/NewTile.TILE_SIZE;

		for (int i = -1; i < LogicSwitch.GAME_WIDTH/NewTile.TILE_SIZE+2; i++) {
			for (int j = -1; j < LogicSwitch.GAME_HEIGHT/NewTile.TILE_SIZE+2; j++) {
				TilePos tilePos = tile.getTile(i+xPos, j+yPos);
				if (tilePos != null && tilePos.getRow() >= 0 && tilePos.getColumn() >=  0 && tilePos.getRow() < height && tilePos.getColumn() < width) {
					AnimationImpl tileAnimation = matrix[tilePos.getColumn()][tilePos.getRow()];
					if (tileAnimation != null) {
						int x = NewTile.TILE_SIZE*i-moveScreenXPos;
						int y = NewTile.TILE_SIZE*j-moveScreenYPos;
						// Below 1, opacity grows with the run of tiles stacked above in the same
						// column.
						if (startGradient < 1) {
							float gradient = startGradient;
							int test = 1;
							// Each non-empty, non-first tile above adds 0.05: startGradient 0.5
							// with three such tiles gives 0.65; reaching 1 caps the value at 0.95
							// and ends the walk.
							while (!tile.isEmpty(tile.getTile(i+xPos, j+yPos-test)) && !tile.isFirst(tile.getTile(i+xPos, j+yPos-test))) {
								if (gradient < 1) {
									gradient += 0.05f;
									test++;
									if (gradient >= 1) {
										gradient = 0.95f;
										break;
									}
								} else {
									break;
								}
							}
							// Changes the shared opacity, which stays in effect for later draws
							// after this method returns.
							setOpacity(gradient);
							// The exact comparison holds only when the walk added nothing, so a
							// water animation is drawn one tile above only for a water tile with
							// no such run above it that is not first.
							if (gradient == startGradient && tile instanceof NewWater && !((NewWater)tile).isFirst(tilePos)) {
								Animation waterAnimation = ((NewWater)tile).getWaterAnimation(tilePos.getRow());
								if (waterAnimation != null)
									drawImage(waterAnimation, x, y-NewTile.TILE_SIZE, false);
							}
						}
						// When startGradient is 1 or more the opacity is left as it was.
						tileAnimation.getSprite().setPosition(getXPos(x), getYPos(y, tileAnimation.getHeight()));
						tileAnimation.getSprite().draw(batch, getOpacity());
					}
				}
			}
		}
	}

	@Override
	public void drawTile(ElfImage imageBehind, NewLevel tile, Position camera, float startGradient, boolean isGradient) {
		drawTile(tile, camera, startGradient);
	}

	@Override
	public void drawFixedPart(Animation animation, int x, int y, int xStart, int yStart, int width, int height, boolean flip) {
		if (isOnScreen(x,y,width,height)) {
			((AnimationImpl)animation).setFrame();
			Sprite sprite = ((AnimationImpl)animation).getSprite();
			((AnimationImpl)animation).setFixedSize(sprite, width, height);
			((AnimationImpl)animation).setRegion(xStart, yStart, width, height);
			flip(sprite, flip);
			sprite.setPosition(getXPos(x), getYPos(y, height));
			sprite.draw(batch, opacity);
		}
	}

	private Animation getAnimation() {
		// Created on first use, so logicSwitch must already be set.
		if (animation == null) {
			animation = AnimationGenerator.getAnimation(AnimationType.COLOR_HEALTH, logicSwitch);
		}
		return animation;
	}

	@Override
	public void setVRShift(int vrShift, boolean isLeftEye) {
		// The eyes shift in opposite directions: vrShift 4 places the left eye at -4 and the right
		// at +4.
		if (isLeftEye)
			this.vrShift = -vrShift;
		else
			this.vrShift = vrShift;
	}
}
