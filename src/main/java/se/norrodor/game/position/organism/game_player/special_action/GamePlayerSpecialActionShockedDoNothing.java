/*
 * Shows the player frozen in one fixed frame while horizontal motion eases off: each move call
 * slows the X speed, runs the game's movement step and returns false, and print draws that single
 * frame at the player's position.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionShockedDoNothing extends GamePlayerSpecialAction {

	private Animation animation;
	
	public GamePlayerSpecialActionShockedDoNothing(Game game){
		super(game);
		setAnimation();
	}
	
	private void setAnimation() {
		animation = getGame().getAnimation(21, 32, 249, 403, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	@Override
	public boolean move() {
		getGamePlayer().moveSlowerX(getGame());
		getGame().getMove().move(getGamePlayer());
		return false;
	}
	
	public void reset(){
	}
	
	public void print(){
		Draw draw = getGame().getDraw();
		draw.drawImage(animation, getGamePlayer(), getGame().getLevel());
	}
	
	public void moveAnimation(){
		
	}
	
}
