/*
 * Scripts a sequence in which the player is made to fire a gun once. A private state machine
 * advances one step per move call: fall to the ground, switch to a gun, stand for ten ticks,
 * shoot, then wait. Keyboard input is cleared on every tick, and a plain gun is granted if the
 * inventory holds neither gun type. print draws the legs and the outfit for the current weapon,
 * and reset returns the machine to its first state.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerDoubleGun;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerGun;
import se.norrodor.game.position.organism.game_player.weapon.DoubleGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.input.KeyInput;

public class GamePlayerSpecialActionShootKing extends GamePlayerSpecialAction {

	/**
	 * Countdown in ticks for the STAND phase; it is set to 10 whenever SWITCH_WEAPON finishes.
	 */
	private int duration;
	private ShootKingState state;
	
	public GamePlayerSpecialActionShootKing(Game game) {
		super(game);
		setProperties();
	}

	private void setProperties() {
		state = ShootKingState.GO_TO_GROUND;
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		Move move = getGame().getMove();
		
		// Clearing keys on each tick keeps held buttons from steering the player during the
		// scripted sequence.
		keyInput.unpressAllKeys();
		
		// Make sure the player owns a gun for the shot
		if(!gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.GUN) && !gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.DOUBLE_GUN)){
			gamePlayer.getInventory().addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());
		}
		
		switch(state){
			case GO_TO_GROUND:
				// While airborne, normal movement and animation keep running so the player can
				// land. The first tick on the ground only changes the state to SWITCH_WEAPON.
				if(gamePlayer.isInAir()){
					move.move(gamePlayer);
					gamePlayer.moveAnimation();
				} else 
					state = ShootKingState.SWITCH_WEAPON;
				break;
			case SWITCH_WEAPON:
				if(gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.GUN && gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.DOUBLE_GUN){
					Weapon weapon;
					// A double gun is preferred over a single gun when both are owned.
					if(gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.DOUBLE_GUN)){
						gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.DOUBLE_GUN);
						weapon = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.DOUBLE_GUN);
					}else{
						gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.GUN);
						weapon = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN);
					}
					
					gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
					// One round is added to whichever gun was selected, so the SHOOT phase has
					// ammunition to fire.
					if(weapon != null && weapon instanceof GunWeapon){
						GunWeapon gun = (GunWeapon) weapon;
						gun.addAmmo(1);
					}else{
						DoubleGunWeapon gun = (DoubleGunWeapon) weapon;
						gun.addAmmo(1);
					}
					
					state = ShootKingState.STAND;
					duration = 10;
				}else{
					// If the player already holds a gun, only the action is reset to NORMAL before
					// standing.
					gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
					state = ShootKingState.STAND;
					duration = 10;
				}
				gamePlayer.setGamePlayerState(GamePlayerState.STAND);
				break;
			case STAND:
				duration--;
				// With duration starting at 10, SHOOT is reached on the tenth STAND tick.
				if(duration <= 0)
					state = ShootKingState.SHOOT;
				break;
			case SHOOT:
				// The state moves to WAIT before firing, so the shot happens once. WAIT matches
				// only the default branch, which does nothing until reset.
				state = ShootKingState.WAIT;
				if(gamePlayer.getGamePlayerWeapon() == GamePlayerWeaponType.DOUBLE_GUN){
					GamePlayerDoubleGun doubleGun = (GamePlayerDoubleGun) gamePlayer.getGamePlayerOutfit();
					doubleGun.shoot(gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.DOUBLE_GUN));
				} else {
					GamePlayerGun gun = (GamePlayerGun) gamePlayer.getGamePlayerOutfit();
					gun.shoot(gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN));
				}
				break;
			default:
				break;
		}

		gamePlayer.getGamePlayerOutfit().move();
		return false;
	}
	
	public void print(){
		GamePlayer gamePlayer = getGame().getGamePlayer();
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).print(yStart);
	}
	
	public void moveAnimation(){
		getGame().getGamePlayer().getGamePlayerOutfit().move(true);
	}
	
	public void reset(){
		setProperties();
	}
	
	private enum ShootKingState{
		GO_TO_GROUND, SWITCH_WEAPON, STAND, SHOOT, WAIT;
	}
}
