/*
 * Spawns short wind gusts, unless graphics are LOW. A countdown in duration, starting at 0,
 * triggers a gust on the first move. Each gust is a new randomly chosen wind effect placed at a
 * random point in the camera view and added to the game. The countdown is then reset from the game
 * volume, so volume sets the gust rate.
 */
package se.norrodor.game.position.effect.level;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.settings.GraphicsType;

/**
 * Description: WindLevelEffect
 */
public class WindLevelEffect extends LevelEffect{

	/***VARIABLE***/
	int duration;
	
	/***CONSTRUCTOR***/
	public WindLevelEffect(Game game){
		super(game);
	}
	
	/**
	 * @see se.norrodor.game.position.effect.level.LevelEffect#move()
	 */
	public void move() {
		if(getGame().getSettings().getGraphics()!=GraphicsType.LOW){
			Random random=getGame().getRandom();
			Camera camera=getGame().getLevel().getCamera();
			
			if(this.duration<=0){
				Effect wind=getEffect();
				wind.setPosition(camera);
				// The offsets span the whole game width and height, so a gust can appear anywhere
				// on screen.
				wind.addMoveScreenX(random.nextInt(LogicSwitch.GAME_WIDTH));
				wind.addMoveScreenY(random.nextInt(LogicSwitch.GAME_HEIGHT));
				getGame().addEffect(wind);
				// Volume 0 gives 15 moves between gusts, 0.5 gives 10 and 1 gives 5, so louder
				// volume means more wind.
				this.duration=(int)((1-getGame().getVolume())*10+5);
			}else{
				this.duration--;
			}
		}
	}
	
	/**
	 * To get an effect
	 * @return - a randomly chosen wind effect
	 */
	private Effect getEffect(){
		// Each of the two wind types has an equal chance.
		return getGame().getRandom().nextBoolean()?new Effect(EffectType.WIND01, new Position(),getGame()):new Effect(EffectType.WIND02, new Position(),getGame());
	}
	
	public void print() {
		
	}

	@Override
	public LevelEffectType getType() {
		return LevelEffectType.WIND;
	}

}
