/*
 * Shows the player standing still with a happy body drawn on top of the normal legs in place of
 * the outfit. move sets the state to STAND, slows horizontal speed and applies movement. print
 * draws the legs first and uses the y offset they return to place the body.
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

/**
 * Will print the game player standing with a special happy body on top of the legs.
 */
public class GamePlayerSpecialActionHappyStand extends GamePlayerSpecialAction
{
	private Animation body;
	
	public GamePlayerSpecialActionHappyStand(Game game)
	{
		super(game);
		
		setAnimation();
	}
	
	private void setAnimation()
	{
		this.body = getGame().getAnimation(20, 23, 397, 325, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	/**
	 * Nothing to do, except set the GamePlayerState to STAND.
	 */
	public boolean move()
	{
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		gamePlayer.setGamePlayerState(GamePlayerState.STAND);
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		
		// The outfit animation keeps advancing even though print does not draw the outfit here, so
		// it stays in step when normal drawing resumes.
		gamePlayer.getGamePlayerOutfit().move(true);
		
		return false;
	}
	
	public void print()
	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// printLegs returns a y offset, and the body is drawn relative to it plus 2 so that it
		// sits on top of the legs.
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		// A 4.0 shift passed through getNegatedValue with the facing flag, so the body offset
		// follows the direction the player faces.
		int xShift = (int)NumberUtil.getNegatedValue(4.0, gamePlayer.isLooksLeft());
		
		int x = gamePlayer.getXPosition(body, level);
		int y = gamePlayer.getYPosition(body, level);
		
		// The final argument mirrors the body image when the player looks left.
		draw.drawImage(body, x + xShift, y + yStart + 2, gamePlayer.isLooksLeft());
	}

	/**
	 * Only moves the outfit animation.
	 */
	public void moveAnimation()
	{
		getGame().getGamePlayer().getGamePlayerOutfit().move(true);
	}

	public void reset()
	{
		
	}
}
