/*
 * Holds the player in a shocked standing pose. Each move call forces the STAND state, slows
 * horizontal speed, runs the movement step, advances the outfit and returns false. print draws the
 * legs first and uses the offset they return to place a single-frame body image above them,
 * mirrored when the player faces left.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionShockedStand extends GamePlayerSpecialAction {

	private Animation body;
	
	public GamePlayerSpecialActionShockedStand(Game game){
		super(game);
		setAnimation();
	}
	
	private void setAnimation() {
		body = getGame().getAnimation(22, 30, 441, 325, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	@Override
	public boolean move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();

		gamePlayer.setGamePlayerState(GamePlayerState.STAND);
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		
		gamePlayer.getGamePlayerOutfit().move(true);		
		return false;
	}
	
	public void reset(){

	}
	
	public void print(){
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// printLegs returns a vertical offset that is added to the body's Y, along with a fixed 9,
		// so the body is drawn relative to wherever the legs ended.
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		
		// getNegatedValue turns 3 into a signed shift chosen by isLooksLeft, so the horizontal
		// nudge of the body follows the facing direction along with the mirrored image.
		int shift = (int) NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
		int x = gamePlayer.getXPosition(body, level);
		int y = gamePlayer.getYPosition(body, level);
		draw.drawImage(body, x + shift, y + yStart + 9, gamePlayer.isLooksLeft());	
	}
	
	public void moveAnimation(){
		getGame().getGamePlayer().getGamePlayerOutfit().move(true);
	}
	
}
