/*
 * Base class for a player's outfit. Each instance is bound to one player and to that player's
 * game, and declares an abstract per-frame contract that subclasses implement: move, print, draw
 * and withdraw weapon, drop and level exit. The static factory turns an outfit type into the
 * matching subclass. moveToPlace lets subclasses place a spawned object relative to the player by
 * passing a one-step offset through the game's Move.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public abstract class GamePlayerOutfit{

	private final GamePlayer gamePlayer;
	/**
	 * Taken from the player once at construction, so getGame needs no lookup afterwards.
	 */
	private final Game game;
	private final GamePlayerOutfitType type;
	
	public GamePlayerOutfit(final GamePlayer gamePlayer, final GamePlayerOutfitType type){
		this.gamePlayer = gamePlayer;
		this.game = gamePlayer.getGame();
		this.type = type;
	}
	
	public GamePlayer getGamePlayer(){
		return gamePlayer;
	}

	public Game getGame(){
		return game;
	}
	
	/**
	 * Final, so every outfit prints the face through the player's common component in the same
	 * way.
	 */
	public final void printFace(){
		getGamePlayer().getGamePlayerCommon().printFace();
	}
	
	public void setCurrentFace(final int currentFace){
		getGamePlayer().getGamePlayerCommon().setGamePlayerFace(currentFace);
	}
	
	public GamePlayerOutfitType getType(){
		return type;
	}
	
	/**
	 * Maps each outfit type constant to its own subclass, built for the given player.
	 */
	public static GamePlayerOutfit getNewGamePlayerOutfit(final GamePlayerOutfitType type, final GamePlayer gamePlayer){
		GamePlayerOutfit outfit;
		switch(type){
			case HAT: {
				outfit = new GamePlayerHat(gamePlayer);
				break;
			}
			case NOTHING: {
				outfit = new GamePlayerNothing(gamePlayer);
				break;
			}
			case BAG: {
				outfit = new GamePlayerBag(gamePlayer);
				break;
			}
			case GUN: {
				outfit = new GamePlayerGun(gamePlayer);
				break;
			}
			case SHOTGUN: {
				outfit = new GamePlayerShotgun(gamePlayer);
				break;
			}
			case MACHINEGUN: {
				outfit = new GamePlayerMachineGun(gamePlayer);
				break;
			}
			case SWORD: {
				outfit = new GamePlayerSword(gamePlayer);
				break;
			}
			case DOUBLE_GUN: {
				outfit = new GamePlayerDoubleGun(gamePlayer);
				break;
			}
			case NET: {
				outfit = new GamePlayerNet(gamePlayer);
				break;
			}
			case TOSS: {
				outfit = new GamePlayerToss(gamePlayer);
				break;
			}
			case KNIFE: {
				outfit = new GamePlayerKnife(gamePlayer);
				break;
			}
			case PLASMA: {
				outfit = new GamePlayerPlasma(gamePlayer);
				break;
			}
			case BLOWPIPE: {
				outfit = new GamePlayerBlowPipe(gamePlayer);
				break;
			}
			case BAZOOKA: {
				outfit = new GamePlayerBazooka(gamePlayer);
				break;
			}
			case ACID: {
				outfit = new GamePlayerAcid(gamePlayer);
				break;
			}
			case FLAMETHROWER: {
				outfit = new GamePlayerFlameThrower(gamePlayer);
				break;
			}
			case LAZER: {
				outfit = new GamePlayerLazer(gamePlayer);
				break;
			}
			default: {
				outfit = null;
			}
		}
		return outfit;
	}

	/**
	 * Shifts the object's screen y directly, then sets its x speed to the horizontal offset and
	 * its y speed to zero and runs one Move step, so the x offset goes through the game's movement
	 * code; callers set the object's real flight speed afterwards.
	 */
	public void moveToPlace(final Position position, final int xShift, final int yShift){
		position.addMoveScreenY(yShift);
		final Move move = getGame().getMove();
		position.forceXSpeed(xShift);
		position.setySpeed(0D);
		
		move.move(position);
	}
	
	public abstract void move();
	public abstract void move(boolean animateOnly);
	public abstract void print(int backgroundDraw);
	public abstract boolean supportsSkip();
	public abstract void resetOutfit();
	public abstract void setDrawWeapon();
	public abstract void setWithDrawWeapon();
	public abstract void exitLevel();
	public abstract void dropWeapon();
	
}
