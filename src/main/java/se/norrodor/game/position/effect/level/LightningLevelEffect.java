/*
 * Makes lightning strikes on a level. Two lightning background effects and one darkness foreground
 * effect are built once and reused. While the effect is active and graphics are not LOW, the
 * darkness effect is added on the first such move, and whenever the countdown runs out a random
 * strike is shown and the countdown is reset. opacity restarts at 0 at each strike and climbs back
 * to 1.
 */
package se.norrodor.game.position.effect.level;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_effect.BackgroundEffect;
import se.norrodor.game.background_effect.BackgroundEffectType;
import se.norrodor.game.foreground_effect.DarknessForegroundEffect;
import se.norrodor.settings.GraphicsType;

/**
 * Description: LightningLevelEffect
 */
public class LightningLevelEffect extends LevelEffect{

	/***VARIABLE***/
	/**
	 * If it shall be active
	 */
	private boolean active;
	/**
	 * The effect list
	 */
	private ArrayList<BackgroundEffect> effectList;
	/**
	 * The darkness foreground effect
	 */
	private DarknessForegroundEffect darknessForegroundEffect;
	/**
	 * The opacity
	 */
	private float opacity;
	/**
	 * The rate
	 */
	private float rate;
	/**
	 * The duration
	 */
	private int duration;
	/**
	 * If it shall init
	 */
	private boolean init;
	
	/***CONSTRUCTOR***/
	public LightningLevelEffect(Game game, boolean activated){
		super(game);
		setProperties();
		// An effect made with activated set to false does nothing until activate is called.
		if(activated){
			activate();
		}
	}
	
	/**
	 * To set the properties
	 */
	private void setProperties(){
		this.opacity=1;
		this.rate=0.05f;
		// The first strike comes about 100 moves after activation.
		this.duration=100;
		this.init=true;
		setEffectList();
	}

	/**
	 * To set the effect list
	 */
	private void setEffectList() {
		this.effectList=new ArrayList<BackgroundEffect>();
		BackgroundEffect backgroundEffect01=BackgroundEffect.getBackgroundEffect(BackgroundEffectType.LIGHTNING01, getGame());
		BackgroundEffect backgroundEffect02=BackgroundEffect.getBackgroundEffect(BackgroundEffectType.LIGHTNING02, getGame());
		// Marked removed from the start so that move treats both effects as free to show.
		backgroundEffect01.setRemove(true);
		backgroundEffect02.setRemove(true);
		this.effectList.add(backgroundEffect01);
		this.effectList.add(backgroundEffect02);
		this.darknessForegroundEffect=new DarknessForegroundEffect(getGame());
	}

	/**
	 * @see se.norrodor.game.position.effect.level.LevelEffect#move()
	 */
	public void move() {
		// With LOW graphics, or while inactive, no lightning is added and opacity stays at 0.
		if(this.active&&getGame().getSettings().getGraphics()!=GraphicsType.LOW){
			if(this.init){
				// Added once only, because init is cleared straight after.
				getGame().addForegroundEffect(this.darknessForegroundEffect);
				this.init=false;
			}
			if(this.duration<=0){
				// The next interval is random in 0..99 moves, so strikes come irregularly.
				this.duration=getGame().getRandom().nextInt(100);
				this.opacity=0;
				int type=getGame().getRandom().nextInt(this.effectList.size());
				BackgroundEffect backgroundEffect=this.effectList.get(type);
				// A strike is skipped if the chosen effect is still showing, so the same object is
				// never added to the game twice.
				if(backgroundEffect.isRemove()){
					backgroundEffect.reset();
					getGame().addBackgroundEffect(backgroundEffect);
					this.darknessForegroundEffect.lightningEffect();
				}
			}
			this.duration--;
			// Rising by 0.05 per move, opacity climbs from 0 to the cap of 1 in 20 moves.
			this.opacity+=this.rate;
			if(this.opacity>1){
				this.opacity=1;
			}
		}else{
			this.opacity=0;
		}
	}
	
	/**
	 * To activate the lightning
	 */
	public void activate(){
		this.active=true;
	}
	
	public void print() {
		
	}

	@Override
	public LevelEffectType getType() {
		// Returns LIGHTNING even when the effect was built for LIGHTNING_ACTIVATED.
		return LevelEffectType.LIGHTNING;
	}

}
