/*
 * Declares drawing operations for animations, tiles, rectangles and lines, along with opacity get
 * and set, a memory clear and a per-eye VR shift. Every method is abstract, so a concrete backend
 * supplies all of the behaviour.
 */
package se.norrodor.screen;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldCamera;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.shape.Rectangle;

/**
 * Abstract drawing backend. The mirror flag is faceLeft everywhere except drawImageRotate, which
 * takes faceRight.
 */
public abstract class Draw {

	public abstract float getOpacity();
	public abstract void setOpacity(float opacity);
	/**
	 * drawImage is overloaded on raw screen coordinates, on a Position with a NewLevel, and on a
	 * WorldPosition with a WorldLevel.
	 */
	public abstract void drawImage(Animation image, int startX, int startY, boolean faceLeft);
	public abstract void drawImage(Animation image, Position position, NewLevel level);
	public abstract void drawImageRotate(Animation image, int x, int y, int imageRotationX, int imageRotationY, double angle, boolean faceRight);
	/**
	 * Tiles are drawn in three forms: an image at a level position with its own opacity and
	 * gradient flag, a NewTile at a position, or a whole WorldLevel through a camera with an
	 * editor flag.
	 */
	public abstract void drawTile(ElfImage tileImage, NewLevel level, Position position, float opacity, boolean isGradient);
	public abstract void drawTile(NewTile tile, Position position, float opacity);
	public abstract void drawImage(Animation image, WorldPosition position, WorldLevel level);
	public abstract void drawFixedPart(Animation image, int x, int y, int fixedStartX, int fixedStartY, int fixedWidth, int fixedHeight, boolean faceLeft);
	public abstract void drawFixedSize(Animation image, int x, int y, int fixedWidth, int fixedHeight, boolean faceLeft);
	public abstract void drawImageZoom(Animation image, int x, int y, boolean faceLeft, double zoom);
	public abstract void drawRectangle(Position position, NewLevel level);
	public abstract void drawLine(int startX, int startY, int endX, int endY);
	public abstract void drawImageWithinScreen(Animation image, int startX, int startY, boolean faceLeft);
	public abstract void drawRectangle(Rectangle rectangle);
	public abstract void clearMemory();
	public abstract void drawTile(WorldLevel world, WorldCamera camera, boolean editor);
	public abstract void drawWorldTile(int selected, WorldPosition position, WorldLevel world);
	public abstract void drawRectangle(Rectangle rectangle, NewLevel level);
	public abstract void setVRShift(int vrShift, boolean isLeftEye);

}
