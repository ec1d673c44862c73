/*
 * Keeps a rectangular grid of cells for one layer of a level. Each cell is a TilePos naming a
 * column and row in a tile-sheet image cut into TILE_SIZE squares. Cells are read and written by
 * level x and y, converted to and from two-character strings for storage, and handed with a camera
 * to the game's Draw for rendering. The bottom-right cell of the sheet serves as the empty marker,
 * so several methods derive it from the current image size. Subclasses add meaning to particular
 * sheet cells.
 */
package se.norrodor.game.position.tile;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.Base36Util;

public abstract class NewTile {

	/**
	 * Pixel edge of one cell, used both to cut the sheet image into cells and to map level cells
	 * to pixel rectangles.
	 */
	public static byte TILE_SIZE = 16;
	
	private String name;
	private int levelWidth;
	private int levelHeight;
	/**
	 * Indexed [x][y], that is column first; each entry holds a sheet column and row, not a pixel.
	 */
	private TilePos[][] tile;
	private TileType type;

	private ImageParameters imageParameter;
	
	private Game game;
	
	private ElfImage image;

	private Camera camera;
	
	/**
	 * Every cell starts as sheet cell (0,0). The camera follows the game's player when one exists,
	 * else a fresh Position. The image is looked up from imageParameter, and may be null.
	 */
	public NewTile(String name, int levelWidth, int levelHeight, TileType type, ImageParameters imageParameter, Game game) {
		this.name = name;
    	this.levelWidth = levelWidth;
    	this.levelHeight = levelHeight;
    	this.tile = new TilePos[levelWidth][levelHeight];
    	this.type = type;

    	this.imageParameter = imageParameter;

    	if (game.getGamePlayer() != null) {
	    	this.camera = new Camera(game.getGamePlayer(), Camera.CameraMode.OLD);
    	} else {
    		this.camera = new Camera(new Position(), Camera.CameraMode.OLD);
    	}
    	
    	this.game = game;
    	this.image = game.getImage(imageParameter);
    	for (int i = 0; i < levelWidth; i++) {
    		for (int j = 0; j < levelHeight; j++) {
    			tile[i][j] = new TilePos((short)0, (short)0);
    		}
    	}

	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTiles(TilePos[][] tile) {
		this.tile = tile;
	}

	public TilePos[][] getTiles() {
		return this.tile;
	}
	
	/**
	 * Returns null for coordinates outside the level, which callers in subclasses rely on instead
	 * of catching array errors.
	 */
	public TilePos getTile(int x, int y) {
	    TilePos tilePos = null;
		if (this.levelWidth > x && this.levelHeight > y && x >= 0 && y >= 0) {
			tilePos = this.tile[x][y];
		}
		
		return tilePos;
	}
	
	/**
	 * Writes outside the level are silently ignored.
	 */
	public void setTile(TilePos tile, int x, int y) {
	    if (x < this.levelWidth && y < this.levelHeight && x >= 0 && y >= 0) {
	        this.tile[x][y] = tile;
	    }
	}
	
	/**
	 * Empty means no cell, no image, or the sheet's bottom-right cell. With a 256x256 image there
	 * are 256/16 = 16 cells each way, so column 15, row 15 is empty.
	 */
	public boolean isEmpty(TilePos tilePos) {
	    return tilePos == null || image == null || tilePos.getColumn() == image.getWidth()/TILE_SIZE-1 && tilePos.getRow() == image.getHeight()/TILE_SIZE-1;    
	}

	public void setEmpty(short x, short y) {
		short bottomRightColumn = (short) (image.getWidth() / TILE_SIZE - 1);
		short bottomRightRow = (short) (image.getHeight() / TILE_SIZE - 1);
		TilePos tilePos = new TilePos(bottomRightColumn, bottomRightRow);
		this.tile[x][y] = tilePos;
	}

	public boolean isFirst(TilePos tilePos) {
	    return tilePos != null && tilePos.getColumn() == 0 && tilePos.getRow() == 0;    
	}

	public ElfImage getImage() {
		return image;
	}

	public ImageParameters getImageParameters() {
	    return imageParameter;
	}

	public Game getGame() {
		return game;
	}

    /**
     * Each string is one level row; the grid is as wide as the first string's length halved and as
     * tall as the list. Pairs of characters become cells, so "0a1b" gives two columns. A shorter
     * later row leaves its remaining cells null. Null or empty input returns null.
     */
    public TilePos[][] getTileFromStringList(ArrayList<String> stringList) {
        
    	TilePos[][] tile = null;
    	
    	if (stringList != null && stringList.size() > 0) {
	        tile = new TilePos[stringList.get(0).length()/2][stringList.size()];
	        
	        for (int y = 0; y < stringList.size() && y < stringList.size(); y++) {
	            int x = 0;
	            for (int k = 0; x < tile.length && k + 2 <= stringList.get(y).length(); k = k + 2, x++) {
	                tile[x][y] = getStringAsTilePos(stringList.get(y).substring(k, k + 2));
	            }
	        }
    	}
        
        return tile;
    }
	
	public void setEmptyTile(int x, int y) {
	    short bottomRightColumn = (short) (image.getWidth() / TILE_SIZE - 1);
        short bottomRightRow = (short) (image.getHeight() / TILE_SIZE - 1);
        tile[x][y] = new TilePos(bottomRightColumn, bottomRightRow);
	}
	
	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return this.camera;
	}

	/**
	 * Encodes column then row, one Base36Util character each. A null cell or one outside the sheet
	 * is written as the sheet's cell counts: for a 256x256 image that is 16 and 16, one past the
	 * last valid index.
	 */
	public static String getTileAsString(TilePos tilePos, int width, int height) {
		
	    String tileString = "";
	
		if (tilePos != null && tilePos.getColumn() < width / TILE_SIZE && tilePos.getRow() < height / TILE_SIZE) {
			tileString = String.valueOf(Base36Util.getBase36Value(tilePos.getColumn(), 1)) + String.valueOf(Base36Util.getBase36Value(tilePos.getRow(), 1));
		} else {
			tileString = String.valueOf(Base36Util.getBase36Value(width / TILE_SIZE, 1)) + String.valueOf(Base36Util.getBase36Value(height / TILE_SIZE, 1));	
		}
			
		return tileString;
	}
		
	/**
	 * Accepts only strings of exactly two characters; anything else yields null. Each character is
	 * decoded separately into column and row.
	 */
	public static TilePos getStringAsTilePos(String tileString) {
	    TilePos tilePos = null;

		if (tileString != null && tileString.length() == 2) {
			short column = Base36Util.getIntArrayFromString(String.valueOf(tileString.charAt(0)), 1).get(0);
			short row = Base36Util.getIntArrayFromString(String.valueOf(tileString.charAt(1)), 1).get(0);
			tilePos = new TilePos(column, row);
		}
			
		return tilePos;
	}
	
	public static void main(String[] args) {
		
		String test = getTileAsString(new TilePos((short)1, (short)15), 256, 256);
		System.out.println(test);
		System.out.println(getStringAsTilePos(test));
	}

	public void print(Camera camera, float startGradient) {
	    Draw draw = getGame().getDraw();
	    draw.drawTile(this, camera, startGradient);
	}
	
	/**
	 * Same fill as setEmptyTile but static: the image comes from the LogicSwitch's image store,
	 * and every cell is set to the sheet's bottom-right cell.
	 */
	public static TilePos[][] getEmptyTiles(int levelWidth, int levelHeight, ImageParameters imageParameter, LogicSwitch logicSwitch) {
		
        ElfImage image = logicSwitch.getImages().getImage(imageParameter);
        
		TilePos[][] tile = new TilePos[levelWidth][levelHeight];
    	short bottomRightColumn = (short) (image.getWidth() / TILE_SIZE - 1);
        short bottomRightRow = (short) (image.getHeight() / TILE_SIZE - 1);
    	for (int i = 0; i < levelWidth; i++) {
    		for (int j = 0; j < levelHeight; j++) {
    			tile[i][j] = new TilePos(bottomRightColumn, bottomRightRow);
    		}
    	}
		
    	return tile;
	}

	public enum TileType { TILE, FOREGROUND, WATER }
	
	public Position getTilePosition(int x, int y) {
		Position position = new Position(x, y, TILE_SIZE / 2, TILE_SIZE);
		position.setMoveScreen();
		return position;
	}

	/**
	 * Maps a level cell to its pixel square, so cell (3,2) becomes x 48, y 32, 16 by 16. Returns
	 * null outside the level.
	 */
	public Rectangle getRectangle(int x, int y) {
		return x < this.getLevelWidth() && y < this.getLevelHeight() && y >= 0 && x >= 0 ? new Rectangle(TILE_SIZE * x, TILE_SIZE * y, TILE_SIZE, TILE_SIZE) : null;
	}
	
	public int getLevelHeight() {
		return levelHeight;
	}
	
	public int getLevelWidth() {
		return levelWidth;
	}
	
	public void setImage(ImageParameters imageParameter) {
		this.image = getGame().getImage(imageParameter);
		this.imageParameter = imageParameter;
	}

	/**
	 * Only the stored size changes, and the bounds checks in getTile, setTile and getRectangle
	 * read it.
	 */
	public void setLevelWidth(int levelWidth) {
		this.levelWidth = levelWidth;
	}
	
	public void setLevelHeight(int levelHeight) {
		this.levelHeight = levelHeight;
	}
	
	public TileType getType() {
		return type;
	}
}
