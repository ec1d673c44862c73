/*
 * Plays a one-row, eight-frame 64 by 64 spin animation while the player is airborne with the
 * sword, backed by a SwordSpinBullet that reset creates and registers with the game. Each move
 * steps the animation and ends the action, removing the bullet, as soon as the player lands,
 * climbs, changes or is switching away from the sword, or dies. A landing seen in move ends the
 * state again without touching the bullet. While the spin is drawn the player's size is forced to
 * 20 by 20.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.SwordSpinBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionSwordSpin extends GamePlayerSpecialAction {
	private Bullet bullet;
	private Animation jump;

	public GamePlayerSpecialActionSwordSpin(Game game) {
		super (game);
		setAnimation();
	}
	
	private void setAnimation() {
		jump = getGame().getAnimation(64, 64, 0, 0, 8, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));		
	}
	
	@Override
	public boolean move() {
		moveAnimation();
		
		if (!getGame().getGamePlayer().isInAir())
			getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);		
		return true;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		// The horizontal offset of -6 goes through NumberUtil.getNegatedValue with the facing
		// flag, so the sprite shift follows the way the player looks.
		int xShift = (int)NumberUtil.getNegatedValue(-6, gamePlayer.isLooksLeft());
		int yShift = 16;		
		int xPosition = gamePlayer.getXPosition(jump, level) + xShift;	
		int yPosition = gamePlayer.getYPosition(jump, level) + yShift;
		
		// Set on every draw, so the player keeps this 20 by 20 size for as long as the spin is
		// printed.
		gamePlayer.setWidth(20);
		gamePlayer.setHeight(20);
				
		draw.drawImage(jump, xPosition, yPosition, gamePlayer.isLooksLeft());		
	}
	
	@Override
	public void moveAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Any one of these conditions ends the spin.
		if (!gamePlayer.isInAir() || gamePlayer.isClimbing() || gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.SWORD || gamePlayer.getChangeToWeapon() != GamePlayerWeaponType.SWORD || !gamePlayer.isAlive()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			// The bullet must exist here, so reset has to run before the first move.
			bullet.setRemove(true);
			bullet = null;
		}
		
		jump.step();		
	}	
	
	@Override
	public void reset() {				
		// A fresh bullet is created per spin and added to the player's bullets.
		bullet = new SwordSpinBullet(getGame(), getGame().getGamePlayer());		
		getGame().addGamePlayerBullet(bullet);			
	}		
}
