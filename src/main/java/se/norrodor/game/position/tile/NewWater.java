/*
 * Water layer of a level: a cell counts as water whenever it uses any sheet cell other than (0,0).
 * Three looping animations are built once from the moving-object sheet and advanced together by
 * move. isInWater scans the cells covered by a body to test contact.
 */
package se.norrodor.game.position.tile;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class NewWater extends NewTile {

	private Animation blueWater;
	private Animation murkyWater;
	private Animation spaceWater;
	
	public NewWater(String name, int levelWidth, int levelHeight, ImageParameters imageParameter, Game game) {
		super(name, levelWidth, levelHeight, TileType.WATER, imageParameter, game);

		// When the given parameters yield no image, the default water sheet is loaded, so later
		// empty-cell checks have an image.
		if (getImage() == null) {
		    setImage(ImageParameters.WATER_TILE01);
		}
		
		setAnimation();
	}
	
	private void setAnimation() {
	    // All three read the same sheet with identical arguments except the fourth, which steps by
	    // 16 (425, 441, 457). getWaterAnimation returns them by index 0, 1 and 2.
	    blueWater   = getGame().getAnimation(16, 16,   0, 425, 8, 0.25, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
        murkyWater  = getGame().getAnimation(16, 16,   0, 441, 8, 0.25, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
        spaceWater  = getGame().getAnimation(16, 16,   0, 457, 8, 0.25, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}
	
	public void move() {
	    blueWater.step();
	    murkyWater.step();
	    spaceWater.step();
	}
	
	public Animation getWaterAnimation(int water) {
        switch (water) {
            case 0 : return blueWater;
            case 1 : return murkyWater;
            case 2 : return spaceWater;
        }
        return null;
    }
	
	/**
	 * Builds a box from a copy of the position, offset by minus half its width and minus its full
	 * height, spanning width and height from there. It then checks every x,y pair inside and stops
	 * at the first water cell.
	 */
	public boolean isInWater(Position position) {

		Position temp = new Position(position);

        temp.addMoveScreenX(-position.getWidth() / 2);
        temp.addMoveScreenY(-position.getHeight());
		int minX = temp.getX();
		int minY = temp.getY();
		temp.addMoveScreenX(position.getWidth());
		temp.addMoveScreenY(position.getHeight());
		int maxX = temp.getX();
		int maxY = temp.getY();
		
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				if (isWater(x, y)) {
					return true;
				}
			}
		}
		
		return false;
	}

	public boolean isWater(Position position) {
		return isWater(position.getX(), position.getY());
	}

	/**
	 * Coordinates outside the level are never water.
	 */
	public boolean isWater(int x, int y) {
		boolean isWater = false;
		if (this.getLevelWidth() > x && this.getLevelHeight() > y && x >= 0 && y >= 0) {
			TilePos tilePos = getTile(x, y);
			isWater = tilePos.getColumn() != 0 || tilePos.getRow() != 0;
		}

		return isWater;
	}
	
	/**
	 * Sets every cell to (0,0), so a fresh layer reports no water anywhere.
	 */
	public static NewWater getEmptyWaterTiles(String name, int levelWidth, int levelHeight, ImageParameters imageParameter, Game game) {
        
		NewWater water = new NewWater(name, levelWidth, levelHeight, imageParameter, game);
        
    	for (int i = 0; i < levelWidth; i++) {
    		for (int j = 0; j < levelHeight; j++) {
    			water.setTile(new TilePos((short) 0, (short) 0), i, j);
    		}
    	}
		
    	return water;
	}
}
