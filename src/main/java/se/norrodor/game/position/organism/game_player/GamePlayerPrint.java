/*
 * Draws the player for one frame at half opacity while immune time remains. It then draws one of
 * three things: the death animation, the active special action, or the legs followed by the
 * weapon's outfit, starting at the y that printLegs returns. Opacity is reset to full before the
 * player's rectangle is drawn.
 */
package se.norrodor.game.position.organism.game_player;

import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.screen.Draw;

public class GamePlayerPrint {

	
	public static void print(GamePlayer gamePlayer) {
		Draw draw = gamePlayer.getGame().getDraw();

		if ( gamePlayer.getImmuneTime() > 0 ) {
			draw.setOpacity(0.5f);
		}
		else {
      		draw.setOpacity(1.0f);
		}
		
	
		if ( !gamePlayer.isAlive() ) {
			if ( gamePlayer.getGamePlayerDeath() != null ) {
                gamePlayer.getGamePlayerDeath().print();
			}
		}
		else if ( gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.NOTHING ) {
	      gamePlayer.getGamePlayerSpecialAction().print();
	    }
	    else {
	      GamePlayerOutfit gamePlayerOutfit = gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon());
	      
	  	  int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, gamePlayerOutfit.supportsSkip());
	      gamePlayerOutfit.print(yStart);
	   }
		
	  draw.setOpacity(1.0f);
	  gamePlayer.printRectangle(gamePlayer.getGame().getDraw(), gamePlayer.getGame().getLevel());
	      
	}
	
}
