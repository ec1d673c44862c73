/*
 * Extends the tile grid into a playable level by sorting each cell into ground, "all", ladder or
 * pole according to which row of the tile sheet it uses. The row sets are fixed in the
 * constructor, and isGround, isAll, isLadder, isPole and isEdge all read them. The class also
 * holds what follows the level: a list of next actions chosen by an index, with the main-menu
 * action as the fallback. It also stores the greeting, music, background and the start and end
 * objects through plain setters and getters.
 */
package se.norrodor.game.position.tile;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background.BackgroundType;
import se.norrodor.game.game_end.LevelEnd;
import se.norrodor.game.game_start.LevelStart;
import se.norrodor.game.position.Position;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.util.Logger;

public class NewLevel extends NewTile {

	private String greetingLocalization = "";
	
	// Row 0 - 3
	private ArrayList<Integer> rowGroundList;
	// Row 4 - 7
	private ArrayList<Integer> rowAllList;
	/**
	 * tileLadderList holds only sheet row 12 and tilePoleList only row 13; both are filled in
	 * setRowSpecifics.
	 */
	private ArrayList<Integer> tileLadderList;
	private ArrayList<Integer> tilePoleList;
	
    private boolean backToWorld;
    private boolean showCompleteMessage;
    
    /**
     * Starts at 0, so without a call to setNextActionIndex getNextAction returns the first listed
     * action.
     */
    private int nextActionIndex;
    private ArrayList<NextAction> nextActionList;

    private BackgroundType backgroundType;

    private String greetingText;
	
    private LevelEnd levelEnd;
    private LevelStart levelStart;

    private MusicParameters musicParameter;
    
    /**
     * Returned by getNextAction whenever no action has been added, so a finished level always has
     * somewhere to go.
     */
    private NextAction defaultNextAction;

	/**
	 * Both helpers must run here, before any query: isGround, isLadder and getNextAction read the
	 * lists they create.
	 */
	public NewLevel(String name, int levelWidth, int levelHeight, TileType type, ImageParameters imageParameter, Game game) {
		super(name, levelWidth, levelHeight, type, imageParameter, game);

	    setStandardNextAction();

	    setRowSpecifics();
	}

	private void setStandardNextAction() {
	    nextActionList = new ArrayList<NextAction>();
		defaultNextAction = getGame().getNextActionMainMenu();
	}
	
	private void setRowSpecifics() {
		rowGroundList = new ArrayList<Integer>();
		rowAllList = new ArrayList<Integer>();
		tilePoleList = new ArrayList<Integer>();
		tileLadderList = new ArrayList<Integer>();
		
		rowGroundList.add(0);
		rowGroundList.add(1);
		rowGroundList.add(2);
		rowGroundList.add(3);

		rowAllList.add(4);
		rowAllList.add(5);
		rowAllList.add(6);
		rowAllList.add(7);
		
		tileLadderList.add(12);
		tilePoleList.add(13);
	}

	public boolean isGround(Position position) {
		return isGround(position.getX(), position.getY());
	}

	/**
	 * A cell is ground if its sheet row is 0 to 7, or if it is a ladder tile in an even column.
	 * Coordinates outside the level or a null cell give false instead of an exception.
	 */
	public boolean isGround(int x, int y) {

		boolean ground = false;
		if (this.getLevelWidth() > x && this.getLevelHeight() > y && x >= 0 && y >= 0 && getTile(x, y) != null) {
			ground = rowGroundList.contains(getTile(x, y).getRow()) || isLadderGround(x, y) || rowAllList.contains(getTile(x, y).getRow());
		}
		return ground;
	}

	/**
	 * True only when the old cell was ground, the new one is not, and the new position does not
	 * report being in the air, meaning a step off a ledge.
	 */
	public boolean isEdge(Position oldPosition, Position position) {
		return isGround(oldPosition) && !isGround(position) && !position.isInAir();
	}

	public boolean isAll(Position position) {
		return isAll(position.getX(), position.getY());
	}

	/**
	 * Matches only sheet rows 4 to 7, a subset of what isGround accepts. Out-of-range coordinates
	 * give false.
	 */
	public boolean isAll(int x, int y) {

		boolean ground = false;
		if (this.getLevelWidth() > x && this.getLevelHeight() > y && x >= 0 && y >= 0 && getTile(x, y) != null) {
			ground = rowAllList.contains(getTile(x, y).getRow());
		}
		return ground;
	}

	public void addNextAction(NextAction nextAction) {
	    this.nextActionList.add(nextAction);
	}
	
	public LevelEnd getLevelEnd() {
	    return levelEnd;
	}
	
    public LevelStart getLevelStart() {
        return levelStart;
    }

    public void setLevelStart(LevelStart start) {
        levelStart = start;
    }
	
	public void setLevelEnd(LevelEnd levelEnd) {
	    this.levelEnd = levelEnd;
	}
	
	public void setNextActionIndex(int nextActionIndex) {
	    this.nextActionIndex = nextActionIndex;
	}
	
	public void setShowCompleteMessage(boolean showComplete) {
	    this.showCompleteMessage = showComplete;
	}
	
	public boolean isShowCompleteMessage() {
	    return showCompleteMessage;
	}
	
	/**
	 * An empty or null list yields the main-menu default. An index at or past the end falls back
	 * to the first entry: with two actions and index 3, element 0 is returned. Otherwise the
	 * indexed action is returned.
	 */
	public NextAction getNextAction() {
	    
	    if (nextActionList == null || nextActionList.isEmpty()) {
	        return defaultNextAction;
	    }
	    
	    if (nextActionIndex >= nextActionList.size()) {
	    	if (nextActionList.size() > 0) {
	    		Logger.debug("Next action list index is too high! Use first from action list... Bitch!");
	    		return nextActionList.get(0);
	    	} else {
	    		Logger.error("Next action list index is too high: " + nextActionIndex + " list size: " + nextActionList.size());
	    		return defaultNextAction;
	    	}
	    }

	    return nextActionList.get(nextActionIndex);
	}
	
	/**
	 * If the argument resolves as a localization key, both the key and its translated text are
	 * kept. Otherwise the argument itself becomes the greeting text, and the stored key keeps its
	 * earlier value.
	 */
	public void setGreeting(String localization) {
	    if (getGame().getLocalization(localization) != null) {
	        greetingLocalization = localization;
	        greetingText = getGame().getLocalization(localization);
	    } else {
	    	greetingText = localization;
	    }
	}
	
	public String getGreeting() {
	    return greetingText;
	}
	
	public String getGreetingLocalization() {
	    return greetingLocalization;
	}
	
	public boolean isLadder(Position position) {
		return isLadder(position.getX(), position.getY());
	}

	/**
	 * getTile returns null outside the level, so out-of-range coordinates give false.
	 */
	public boolean isLadder(int x, int y) {

		boolean ladder = false;
		TilePos tilePos = this.getTile(x, y);
		if (tilePos != null) {
			ladder = tileLadderList.contains(tilePos.getRow());
		}
		
		return ladder;
	}

	public boolean isPole(Position position) {
		return isPole(position.getX(), position.getY());
	}

	public boolean isPole(int x, int y) {

		boolean pole = false;
		TilePos tilePos = this.getTile(x, y);
		if (tilePos != null) {
			pole = tilePoleList.contains(tilePos.getRow());
		}
		
		return pole;
	}

	/**
	 * Only ladder tiles in even sheet columns are standable. A ladder cell in column 4 counts as
	 * ground, one in column 5 does not. isLadder being true guarantees getTile is non-null here.
	 */
	public boolean isLadderGround(int x, int y) {
		return isLadder(x, y) && getTile(x, y).getColumn() % 2 == 0;
	}

	public ArrayList<NextAction> getNextActionList() {
	    return nextActionList;
	}

	/**
	 * Replaces the list outright; the index is not reset, so it may now point past the end, which
	 * getNextAction handles.
	 */
	public void setNextActionList(ArrayList<NextAction> nextActionList) {
        this.nextActionList = nextActionList;
    }

	public void setMusic(MusicParameters music) {
		musicParameter = music;
	}
	
	public MusicParameters getMusic() {
		return this.musicParameter;
	}
	
    public void setBackgroundType(BackgroundType backgroundType) {
        this.backgroundType = backgroundType;
    }
	
    public BackgroundType getBackgroundType() {
        return backgroundType;
    }
    
	public void setBackToWorld(boolean backToWorld) {
		this.backToWorld = backToWorld;
	}
	
	public boolean isBackToWorld() {
		return backToWorld;
	}
}
