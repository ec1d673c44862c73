/*
 * Plays a short pose in which the player holds up an object, with a pulsing star above the head,
 * and then hands control back. Each move advances the star animation and a countdown that reset
 * sets to 60 ticks. When the countdown runs out, the special action becomes TALK if a dialog
 * prompt is active, otherwise NOTHING. Horizontal slowing and movement keep applying throughout.
 * print draws the pose and, only when there is an object to show, the half-transparent star with
 * the object's display image on it.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionShowObject extends GamePlayerSpecialAction {

	private Animation showObject;
	private Animation showStar;
	
	private int duration;
	
	/**
	 * Ticks the pose lasts. reset must run before use, because duration otherwise starts at 0 and
	 * the action ends on the first tick.
	 */
	private static final int STANDARD_DURATION = 60;
	
	public GamePlayerSpecialActionShowObject(Game game) {
		super(game);
		setAnimation();
	}
	
	private void setAnimation(){
		showObject = getGame().getAnimation(18, 32, 458, 65, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		showStar = getGame().getAnimation(20, 20, 133, 160, 6, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
	}
	
	@Override
	public boolean move() {
		moveAnimation();
		return false;
	}
	
	public void reset(){
		duration = STANDARD_DURATION;
	}
	
	public void print(){
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		
		draw.drawImage(getCorrectAnimation(), gamePlayer, level);
		
		if(getMovePrintObject() != null){
			int x = gamePlayer.getXPosition(showStar, level);
			int y = gamePlayer.getYPosition(showStar, level) - gamePlayer.getHeight();
			// Opacity goes back to 1 right after the star, so later drawing is not faded.
			draw.setOpacity(0.5f);
			draw.drawImage(showStar, x, y, false);
			draw.setOpacity(1);
			

			Animation display = getMovePrintObject().getDisplayAnimation();
			
			// Center the shown object on the star above the player
			x = gamePlayer.getXPosition(display, level);
			// Subtracting half the star's height and adding half the object's height lines up
			// their middles. With the 20-pixel star, the object is raised 10 pixels and then
			// lowered by half its own height.
			y = gamePlayer.getYPosition(display, level) - gamePlayer.getHeight() - showStar.getHeight() / 2 + display.getHeight() / 2;
			getMovePrintObject().displayPrint(x, y);

		}
	}
	
	private Animation getCorrectAnimation(){
		return showObject;
	}
	
	public void moveAnimation(){
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		showStar.step();
		duration--;
		if(duration <= 0){
			InteractDialogPrompt prompt = getGame().getDialogPrompt();
			if(prompt.isActive())
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
			else
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
	}

}
