/*
 * An unseen rock-fall spawner, drawn only in the level editor. When the player passes within 20
 * pixels horizontally, it drops a falling-rock bullet of random type, then waits 60 frames. While
 * on screen it also sheds small dust rocks at random short intervals. Contact does nothing, and it
 * is not a target.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FallingRockBullet;
import se.norrodor.game.position.moving_object.FallingMiniRockMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy020 extends Enemy{
	// -----------------------------------------------------------------
	// member variable
	// -----------------------------------------------------------------

	public Animation					animation;
	/**
	 * Frame countdowns: duration spaces rock drops, dustDuration spaces dust.
	 */
	private int duration, dustDuration;

	// -----------------------------------------------------------------
	// public constructors
	// -----------------------------------------------------------------

	public Enemy020(final Game game, final Position position){
		super(game,position,EnemyType.ENEMY020);

		setAnimation();
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	private void setAnimation() {
		animation = getGame().getAnimation( 6, 6,204,75, 1,1,getGame().getImage(ImageParameters.ENEMY_TILE02));
	}

	// -----------------------------------------------------------------
	// public methods
	// -----------------------------------------------------------------

	// only visible in the level editor
	public void print(){
		if ( getGame().isLogic( Logic.CREATE_LEVEL_EDITOR))
			getGame().getDraw().drawImage( animation, this, getGame().getLevel() );
	}

	public void move(){
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		// A player in range while the cooldown runs takes the else branch, so the countdown keeps
		// falling and is clamped at zero.
		if ( duration <= 0 && gamePlayer.getXPosition() > getXPosition()-20 && gamePlayer.getXPosition() < getXPosition()+20 ){
			duration = 60;
			
			int rnd = getGame().getRandom().nextInt( FallingRockBullet.FallingRockType.values().length );
			FallingRockBullet bullet = new FallingRockBullet(getGame(), this, FallingRockBullet.FallingRockType.values()[rnd] );
			getGame().addEnemyBullet(bullet);
		}else{
			duration--;
			if ( duration < 0 )
				duration = 0;
		}

		
		if ( dustDuration <= 0 ){
			if ( isOnScreen(level)){
				FallingMiniRockMovingObject objectRock = new FallingMiniRockMovingObject( getGame(), this, FallingMiniRockMovingObject.FallingRockMiniType.MINI1 );
				objectRock.addMoveScreenX(getGame().getRandom().nextInt(11)-5);
				getGame().addMovingObject(objectRock);
			}
			// Countdown of 5 to 9. Since a spawn happens only at zero, dust appears every 6 to 10
			// calls, offset -5 to 5 pixels sideways.
			dustDuration = getGame().getRandom().nextInt(5)+5;
		}else
			dustDuration--;
	}

	/**
	 * Empty, so touching the spawner never hurts the player.
	 */
	public void enemyHitPlayer(){
	}

	public Animation getCorrectAnimation(){
		return animation;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	public void deathAction(final Bullet bullet){
		dropItem(bullet);
	}

	public boolean isTarget(){
		return false;
	}
	
}
