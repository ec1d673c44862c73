package se.norrodor.game.position.effect.level;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.util.Logger;

/**
 * Description:
 * LevelEffect is for example lightning, snow and wind
 */
public abstract class LevelEffect {

	/**
	 * If it shall be removed
	 */
	private boolean remove=false;
	
	/**
	 * The game
	 */
	private final Game game;
	
	public LevelEffect(Game game){
		this.game=game;
	}
	
	public Game getGame(){
		return this.game;
	}
	
	/**
	 * To move the level effect
	 */
	public abstract void move();
	
	/**
	 * To move LevelEffects in a list
	 * @param list - the list
	 */
	public static void moveList(ArrayList<LevelEffect> list){
		// An index loop is used because items are removed while looping; i-- makes sure the
		// element that shifts into slot i is not skipped.
		for(int i=0;i<list.size();i++){
			LevelEffect object=list.get(i);
			object.move();
			// An effect is moved once more in the tick it is flagged, and only then removed.
			if(object.isRemove()){
				list.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * To print the LevelEffect
	 */
	public abstract void print();
	
	/**
	 * To set if it will be removed
	 * @param remove - if it shall be removed
	 */
	public void setRemove(boolean remove){
		this.remove=remove;
	}
	
	/**
	 * To know if it shall be removed
	 * @return - if it shall be removed
	 */
	public boolean isRemove(){
		return this.remove;
	}
	
	/**
	 * To get the LevelEffectType
	 * @return - the LevelEffectType
	 */
	public abstract LevelEffectType getType();

	/**
	 * To print all the effects in a list
	 * @param levelEffectList - the list of effects
	 */
	public static void printList(ArrayList<LevelEffect> levelEffectList) {
		for(LevelEffect object:levelEffectList){
			object.print();
		}
	}
	
	/**
	 * To get a LevelEffect
	 * @param type - the LevelEffectType 
	 * @param game - the Game 
	 * @return - the LevelEffect or null if it was not created 
	 */
	public static final LevelEffect getLevelEffect(LevelEffectType type, Game game){
		LevelEffect effect=null;
		// Gives null and logs a warning for a null type or game. It also gives null when the game
		// has no level, or for types with no case here, such as NOTHING.
		if(type==null||game==null){
			Logger.warning("Couldn't create the levelEffect! type: "+type+" game: "+game);
		}else{
			if(game!=null&&game.getLevel()!=null){
				switch(type){
				case LIGHTNING:{
					// Plain LIGHTNING starts inactive until activate() is called.
					// LIGHTNING_ACTIVATED starts active. Both report LIGHTNING from getType().
					effect=new LightningLevelEffect(game, false);
					break;
				}
				case SNOW:{
					effect=new SnowLevelEffect(game);
					break;
				}
				case WIND:{
					effect=new WindLevelEffect(game);
					break;
				}
				case LIGHTNING_ACTIVATED:{
					effect=new LightningLevelEffect(game, true);
					break;
				}
				case FIRE_OPACITY:{
					effect=new FireOpacityLevelEffect(game);
					break;
				}
				case LIGHT_FLICKER_OPACITY:{
					effect=new LightFlickerLevelEffect(game);
					break;
				}
				default:
					break;
				}
			}
		}
		
		return effect;
	}
	
	/**
	 * To get a LevelEffect from a String
	 * @param type - the LevelEffectType as a String
	 * @param game - the Game 
	 * @return - the LevelEffect
	 */
	public static final LevelEffect getLevelEffectFromString(String type, Game game){
		// valueOf is case-sensitive. It throws for an unknown or null name instead of returning
		// null like getLevelEffect.
		LevelEffectType levelEffectType=LevelEffectType.valueOf(type);
		return getLevelEffect(levelEffectType, game);
	}
	
}
