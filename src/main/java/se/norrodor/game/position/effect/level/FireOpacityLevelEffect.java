/*
 * Sets the shared darkness opacity from the fire light sources on screen. On the first move it
 * scans the game's moving life list once for torches, crystals and fire bowls, calls init on each
 * and keeps them in lightList. Each move then counts the lit ones on screen, up to five, picks a
 * target opacity from that count plus a small sine flicker, and eases opacity toward it. The
 * result is written to the static AbstractDarknessForegroundObject.OPACITY field, so it is global
 * rather than per object, and print draws nothing.
 */
package se.norrodor.game.position.effect.level;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.foreground_object.AbstractDarknessForegroundObject;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.moving_life.CrystalMovingLife;
import se.norrodor.game.position.moving_life.LargeFireBowlMovingLife;
import se.norrodor.game.position.moving_life.LargeTorchMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.SmallFireBowlMovingLife;
import se.norrodor.game.position.moving_life.SmallTorchMovingLife;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.util.NumberUtil;

public class FireOpacityLevelEffect extends LevelEffect {
	
	/***STATIC VARIABLE***/
	private static final int MAX_LIGHT = 5;
	
	/***VARIABLE***/
	/**
	 * If it shall do the init
	 */
	private boolean init;
	/**
	 * Filled only on the first move, so light sources added to the game later are never counted.
	 */
	private ArrayList<DarknessInterface> lightList;
	private float opacity;
	private float toOpacity;
	private double rotate;
	
	/***CONSTRUCTOR***/
	public FireOpacityLevelEffect(Game game){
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
				// Only these five types are cast to DarknessInterface, so each must implement it
				// or the cast throws.
				if(ml instanceof LargeTorchMovingLife || ml instanceof CrystalMovingLife || ml instanceof SmallTorchMovingLife || ml instanceof LargeFireBowlMovingLife || ml instanceof SmallFireBowlMovingLife){
					((DarknessInterface)ml).init();
					this.lightList.add((DarknessInterface)ml);
				}
			}
		}
		
		NewLevel level=getGame().getLevel();
		int lights=0;
		for(DarknessInterface torch:this.lightList){
			if(torch.isLight()){
				if(torch.isOnScreen(level)){
					lights++;
					// Counting stops at MAX_LIGHT, so more than five lit sources on screen darken
					// no further than five.
					if(lights>=MAX_LIGHT){
						break;
					}
				}
			}
		}
		if(lights==0){
			this.toOpacity=0.75f;
		}else{
			// The phase advances only while some light is counted, so the flicker pauses in full
			// darkness.
			this.rotate=NumberUtil.addRotate(this.rotate, 1);
			// The sine is shifted into 0..1 and scaled, so the flicker adds between 0 and 0.02.
			float flicker=((float)((Math.sin(this.rotate)+1)/2f))*0.02f;
			// The count scales the cut from 0.75. With 2 lights it is 0.75-0.4*0.75*0.8=0.51, and
			// with 5 lights it is 0.15.
			float op=0.75f-(((float)lights)/(float)MAX_LIGHT)*(float)0.75*(float)0.8;
			this.toOpacity=flicker+op;
		}
		// Eases the current opacity toward the target with a step argument of 0.01 rather than
		// jumping to it.
		this.opacity=(float)NumberUtil.getCloserTo(this.toOpacity, opacity, 0.01);
		AbstractDarknessForegroundObject.OPACITY=this.opacity;
	}
	
	public void print(){
		
	}

	@Override
	public LevelEffectType getType() {
		return LevelEffectType.FIRE_OPACITY;
	}

}
