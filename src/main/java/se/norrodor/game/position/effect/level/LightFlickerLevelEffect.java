/*
 * Sets the shared darkness opacity from the electric lamps on screen. On the first move it
 * collects ceiling, floor, fluorescent, bulb, space and wall lamps from the game's moving life
 * list, calls init on each and keeps them. Each move counts the lit lamps on screen, up to five,
 * and derives a target opacity from that count. It sometimes dips the target at random, then eases
 * opacity toward it and writes the value to the static AbstractDarknessForegroundObject.OPACITY
 * field.
 */
package se.norrodor.game.position.effect.level;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.foreground_object.AbstractDarknessForegroundObject;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.moving_life.CeilingLampMovingLife;
import se.norrodor.game.position.moving_life.FloorLampMovingLife;
import se.norrodor.game.position.moving_life.FluorescentMovingLife;
import se.norrodor.game.position.moving_life.LightBulbMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.SpaceLampMovingLife;
import se.norrodor.game.position.moving_life.WallLampMovingLife;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.util.NumberUtil;

/**
 * To set the darkness opacity
 */
public class LightFlickerLevelEffect extends LevelEffect {
	
	/***STATIC VARIABLE***/
	private static final float MAX_LIGHTS=5;
	
	/***VARIABLE***/
	/**
	 * If it shall do the init
	 */
	private boolean init;
	/**
	 * Filled once on the first move, so lamps added to the game later are ignored.
	 */
	private ArrayList<DarknessInterface> lightList;
	private float opacity;
	private float toOpacity;
	
	/***CONSTRUCTOR***/
	public LightFlickerLevelEffect(Game game){
		super(game);
		setProperties();
	}
	
	/**
	 * Set properties
	 */
	private void setProperties(){
		this.init=true;
		this.opacity=0.75f;
		this.lightList=new ArrayList<DarknessInterface>();
	}
	
	/**
	 * @see se.norrodor.game.position.effect.level.LevelEffect#move()
	 */
	public void move(){
		if(this.init){
			this.init=false;
			for(MovingLife ml: this.getGame().getMovingLifeList()){
				if(ml instanceof CeilingLampMovingLife || ml instanceof FloorLampMovingLife || ml instanceof FluorescentMovingLife || ml instanceof LightBulbMovingLife || ml instanceof SpaceLampMovingLife || ml instanceof WallLampMovingLife){
					((DarknessInterface)ml).init();
					this.lightList.add((DarknessInterface)ml);
				}
			}
		}
		
		NewLevel level=getGame().getLevel();
		// Kept as a float so the division by MAX_LIGHTS at the target step is not an integer
		// division.
		float lights=0f;
		for(DarknessInterface light:this.lightList){
			if(light.isLight()){
				if(light.isOnScreen(level)){
					lights++;
					// The count is capped at MAX_LIGHTS, so the target never falls below 0.25.
					if(lights>=MAX_LIGHTS){
						break;
					}
				}
			}
		}
		// With no lamps on screen the opacity returns to 0.75 slowly, using the smaller 0.01 step.
		if(lights==0f){
			this.toOpacity=0.75f;
			this.opacity=(float)NumberUtil.getCloserTo(this.toOpacity, opacity, 0.01);
		}else{
			// With 2 lamps the target is 0.75-(2/5)*0.50=0.55, and with 5 lamps it is 0.25.
			float standardLight=(float)(0.75-(lights/MAX_LIGHTS)*0.50);
			// On about one move in five the target is lowered by a random amount up to 0.05, which
			// makes the lamps flicker.
			if(this.getGame().getRandom().nextInt(5)==0){
				this.toOpacity=standardLight-(this.getGame().getRandom().nextFloat()*0.05f);
			}else{
				this.toOpacity=standardLight;
			}
			// The 0.1 step is ten times the one used in darkness, so the flicker shows quickly.
			this.opacity=(float)NumberUtil.getCloserTo(this.toOpacity, opacity, 0.1);
		}
		AbstractDarknessForegroundObject.OPACITY=this.opacity;
	}
	
	public void print(){
		
	}

	@Override
	public LevelEffectType getType() {
		return LevelEffectType.LIGHT_FLICKER_OPACITY;
	}
}
