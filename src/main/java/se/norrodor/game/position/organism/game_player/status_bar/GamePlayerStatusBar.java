/*
 * Base for the player's status bars: move() fades the bar in or out, scoreTick() eases the
 * displayed coins and score toward the inventory, and getNewStatusBar builds the subclass for a
 * type. Subclasses call super.move() and scoreTick() each tick, then print() using getOpacity().
 */
package se.norrodor.game.position.organism.game_player.status_bar;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.inventory.Inventory;
import se.norrodor.util.NumberUtil;

public abstract class GamePlayerStatusBar {

	private GamePlayerStatusBarType type;
	private final Game game;
	private long coins, score;
	private float opacity;
	private boolean active;
	private static final float OPACITY_RATE = 0.1f;
	
	public GamePlayerStatusBar(Game game, GamePlayerStatusBarType type){
		this.game = game;
		this.type = type;
		setProperties();
	}
	
	private void setProperties(){
		coins = 0;
		score = 0;
		opacity = 0;
		active = true;
	}
	
	public void move(){
		// Fades in by 0.1 per call while the player is alive, the level is neither starting nor
		// ending and the bar is active; otherwise it fades out. A full fade takes ten calls.
		if(game.getGamePlayer().isAlive() && !game.getLevel().getLevelEnd().isEnd() && !game.getLevel().getLevelStart().isStart() && isActive()){
			opacity += OPACITY_RATE;
			if(opacity > 1)
				opacity = 1;
		}else{
			opacity -= OPACITY_RATE;
			if(opacity < 0)
				opacity = 0;
		}
	}
	
	public void scoreTick(){
		Inventory inventory = getGame().getGamePlayer().getInventory();
		if(inventory.getCoins() != getCoins()){
			// The step is a fourteenth of the gap, so a gap of 140 coins gives a step of 10. It is
			// at least 1 so that small gaps still close.
			int diff = (int)Math.abs((inventory.getCoins() - getCoins())) / 14;
			if(diff < 1)
				diff = 1;
			setCoins((int)NumberUtil.getCloserTo(inventory.getCoins(), getCoins(), diff));
		}
		if(inventory.getScore() != getScore()){
			int diff = (int)Math.abs((inventory.getScore() - getScore())) / 14;
			// Score uses a minimum step of 7 instead of 1.
			if(diff < 1)
				diff = 7;
			setScore((int) NumberUtil.getCloserTo(inventory.getScore(), getScore(), diff));
		}
	}
	
	public void setLevelStartCoins(){
		Inventory inventory = getGame().getGamePlayer().getInventory(); 
		// Sets both values directly with no easing, so a level does not open with a count-up.
		setCoins(inventory.getCoins());
		setScore(inventory.getScore());
	}

    public long getCoins() {
        return coins;
    }

    public long getScore() {
        return score;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setScore(long score) {
        this.score = score;
    }

	public Game getGame() {
		return game;
	}

	public abstract void print();
	
	public static GamePlayerStatusBar getNewStatusBar(Game game, GamePlayerStatusBarType type){
		GamePlayerStatusBar gamePlayerStatusBar = null;
		switch(type){
		case NORMAL_BAR:
			gamePlayerStatusBar = new NormalStatusBar(game);
			break;
		case LIGHT_BAR:
			gamePlayerStatusBar = new LightGamePlayerStatusBar(game);
			break;
		case SPACE_BAR:
			gamePlayerStatusBar = new SpaceStatusBar(game);
			break;
		case AIR_PLANE_BAR:
			gamePlayerStatusBar = new AirplaneStatusBar(game);
			break;
		}
		return gamePlayerStatusBar;
	}

	public GamePlayerStatusBarType getType() {
		return type;
	}
	
	public float getOpacity(){
		return opacity;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

}
