/*
 * Makes falling snow from a fixed pool of 50 flake objects that are reused instead of created each
 * move. On about one move in four, unless graphics are LOW, the flake at the head of the list is
 * placed at a random x along the top of the camera view. If that tile is empty, the flake is added
 * to the game and moved to the tail, so the pool is cycled in turn.
 */
package se.norrodor.game.position.effect.level;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.SnowMovingObject;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.settings.GraphicsType;

/**
 * Description: SnowLevelEffect
 */
public class SnowLevelEffect extends LevelEffect {

	/***VARIABLE***/
	/**
	 * The snow
	 */
	private ArrayList<SnowMovingObject> snowList;
	
	/***CONSTRUCTOR***/
	public SnowLevelEffect(Game game){
		super(game);
		setSnow();
	}
	
	/**
	 * To set the snow
	 */
	private void setSnow(){
		this.snowList=new ArrayList<SnowMovingObject>();
		// Every flake starts marked removed, which move reads as free to spawn.
		for(int i=0;i<50;i++){
			SnowMovingObject snow=new SnowMovingObject(getGame(), new Position());
			snowList.add(snow);
			snow.setRemove(true);
		}
	}

	/**
	 * @see se.norrodor.game.position.effect.level.LevelEffect#move()
	 */
	public void move() {
		if(getGame().getSettings().getGraphics()!=GraphicsType.LOW){
			NewLevel level=getGame().getLevel();
			Camera camera=getGame().getLevel().getCamera();
			Random random=getGame().getRandom();
			// nextInt(4) is 0 one time in four, so on average a flake spawns every fourth move.
			int amount=random.nextInt(4);
			if(amount==0){
				SnowMovingObject snow=this.snowList.get(0);
				// The head is the flake spawned longest ago; if it is still falling, no snow is
				// spawned this move.
				if(snow.isRemove()){
					snow.setPosition(camera);
					snow.addMoveScreenY(1);
					snow.addMoveScreenX(random.nextInt(LogicSwitch.GAME_WIDTH), level);
					// A flake whose start tile is not empty is left at the head and tried again on
					// a later spawn.
					if(level.isEmpty(level.getTile(snow.getX(), snow.getY()))){
						snow.setRemove(false);
						getGame().addMovingObject(snow);
						this.snowList.remove(snow);
						this.snowList.add(snow);
					}
				}
			}
		}
	}

	public void print() {
		
	}

	@Override
	public LevelEffectType getType() {
		return LevelEffectType.SNOW;
	}
}
