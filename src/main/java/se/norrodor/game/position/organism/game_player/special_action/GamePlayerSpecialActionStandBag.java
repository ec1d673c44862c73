/*
 * Keeps the player standing with the bag outfit. move only clears the in-air flag and returns
 * false. reset puts the player in NORMAL action and STAND state. print draws the legs, then the
 * BAG outfit at the offset the legs return, whatever weapon is currently selected.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;

public class GamePlayerSpecialActionStandBag extends GamePlayerSpecialAction {

	public GamePlayerSpecialActionStandBag(Game game){
		super(game);
	}
	
	@Override
	public boolean move() {
		getGame().getGamePlayer().setInAir(false);
		return false;
	}
	
	public void reset(){
		GamePlayer gamePlayer = getGame().getGamePlayer();
		gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
		gamePlayer.setGamePlayerState(GamePlayerState.STAND);
	}
	
	public void print(){
		int yStart = getGame().getGamePlayer().getGamePlayerLeg().printLegs(getGame().getGamePlayer(), false);
		getGame().getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG).print(yStart);
	}
	
	public void moveAnimation(){
		
	}
	
}
