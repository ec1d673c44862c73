/*
 * Acts as a dialog trigger that never moves. Ordinary player interaction is refused, and the
 * monologue starts only when activate() is called. Outside the GAME logic state it is drawn as a
 * small grey marker.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class LoseGunMonolog extends InteractObject {

	private Animation animation;
	
	public LoseGunMonolog(Position position, Game game) {
		super(position, game, InteractObjectType.LOSE_GUN_MONOLOG, DialogParameter.LOSE_GUN_MONOLOG);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		animation = getGame().getAnimation(AnimationType.COLOR_GREY);
	}

	@Override
	protected void setProperties() { }
	
	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public void move() { }

	/**
	 * Calls the parent interact directly, bypassing the override below that always returns false.
	 */
	public void activate(){
		super.interact(getGame().getGamePlayer(), true);
	}
	
	@Override
	public void print() {
		if (!getGame().isLogic(Logic.GAME)){
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			
			int xPos = this.getXPosition(level);
			int yPos = this.getYPosition(level);
			
			int radius = 20;
			// A 20 by 20 square centred horizontally on the object's x, with its bottom edge at
			// the object's y.
			draw.drawFixedSize(animation, xPos-radius/2, yPos-radius, radius, radius, false);
		}
	}

	@Override
	public boolean interact(GamePlayer gamePlayer, boolean showGuide) {
		return false;
	}
	
	@Override
	public void printFace() {}

	@Override
	public void action(ArrayList<String> parameters) {
		super.standardAction(parameters);
	}
}
