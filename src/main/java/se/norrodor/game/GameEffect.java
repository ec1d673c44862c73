/*
 * A full-screen fade made of a white and a black rectangle, each drawn with its own opacity. Each
 * call to move steps both current opacities toward their targets at per-colour rates. print draws
 * the two layers, and isReady reports when both opacities equal their targets. The class can be
 * built from a Game or a LogicSwitch: the helpers use the switch when one was given and the game
 * otherwise.
 */
package se.norrodor.game;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GameEffect
{
	private Game game;
	private float darkRate;
	private float darkOpac;
	private float toDarkOpac;

	private float lightRate;
	private float lightOpac;
	private float toLightOpac;

	private Animation blackAnimation;
	private Animation whiteAnimation;
	private LogicSwitch logicSwitch;

	public GameEffect(Game game)
	{
		this.game = game;
		setProperties();
	}
	
	public GameEffect(LogicSwitch logicSwitch)
	{
		this.logicSwitch = logicSwitch;
		setProperties();
	}

	private void setProperties()
	{
		// Both layers start fully opaque while their targets default to 0, so repeated move calls
		// fade them toward clear at these rates.
		darkRate = 0.02f;
		lightRate = 0.05f;
		darkOpac = 1f;
		lightOpac = 1f;
		
		whiteAnimation = getAniamtion(AnimationType.COLOR_WHITE);
		blackAnimation = getAniamtion(AnimationType.COLOR_BLACK);
	}

	private Animation getAniamtion(AnimationType type)
	{
		return logicSwitch != null ? AnimationGenerator.getAnimation(type, logicSwitch) : game.getAnimation(type);
	}
	
	public void print()
	{
		Draw draw = getDraw();

		// Drawing is skipped once both opacities are 0. Opacity is set back to 1 afterwards so
		// that later draws are not dimmed.
		if(lightOpac != 0 || darkOpac != 0)
		{
			draw.setOpacity(lightOpac);
			// Starting at -1 and adding 2 to each dimension covers the game area with no gap at
			// any edge.
			draw.drawFixedSize(whiteAnimation, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
			draw.setOpacity(darkOpac);
			draw.drawFixedSize(blackAnimation, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
			draw.setOpacity(1f);
		}
	}

	private Draw getDraw()
	{
		return logicSwitch != null ? logicSwitch.getDraw() : game.getDraw();
	}

	public void move()
	{
		lightOpac = (float) NumberUtil.getCloserTo(toLightOpac, lightOpac, lightRate);
		darkOpac = (float) NumberUtil.getCloserTo(toDarkOpac, darkOpac, darkRate);
	}

	public boolean isReady()
	{
		// This uses exact float comparison, so it becomes true only when move has brought both
		// values exactly to their targets.
		if(lightOpac == toLightOpac && darkOpac == toDarkOpac)
			return true;
		else
			return false;
	}

	public void setToDarkOpac(double opac)
	{
		this.toDarkOpac = (float) opac;
	}

	public void setDarkOpac(double opac)
	{
		this.darkOpac = (float) opac;
	}

	public void setDarkRate(double rate)
	{
		darkRate = (float) rate;
	}

	public double getDarkOpac()
	{
		return darkOpac;
	}

	public double getToDarkOpac()
	{
		return toDarkOpac;
	}

	public void setToLightOpac(double opac)
	{
		toLightOpac = (float) opac;
	}

	public void setLightOpac(double opac)
	{
		lightOpac = (float) opac;
	}

	public void setLightRate(double rate)
	{
		lightRate = (float) rate;
	}

	public double getLightOpac()
	{
		return lightOpac;
	}

	public double getToLightOpac()
	{
		return toLightOpac;
	}

	public float getDarkRate()
	{
		return darkRate;
	}
	
	/**
	 * Black is fully on and fading toward clear, while white is off. reset sets everything to 0,
	 * so print then draws nothing.
	 */
	public void setDark()
	{
		setDarkOpac(1);
		setToDarkOpac(0);
		setLightOpac(0);
		setToLightOpac(0);
	}

	public void reset()
	{
		setDarkOpac(0);
		setToDarkOpac(0);
		setLightOpac(0);
		setToLightOpac(0);
	}
}
