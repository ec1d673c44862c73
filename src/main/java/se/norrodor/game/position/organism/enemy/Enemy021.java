/*
 * A hanging shard that falls once the player is below it and shatters on landing or on hitting the
 * player. Until activated it only checks where the player is. After that, each move call runs
 * Move, the contact check and the shatter test, in that order. Shattering spawns dust, removes it
 * and plays a glass-break sound. It always reports itself near the screen and is never a bullet
 * target.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.FallingMiniRockMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class Enemy021 extends Enemy{
	// -----------------------------------------------------------------
	// private member variable
	// -----------------------------------------------------------------

	private Animation					animation;
	/**
	 * Latches true once; it never returns to false.
	 */
	private boolean activated;

	// -----------------------------------------------------------------
	// public constructors
	// -----------------------------------------------------------------

	public Enemy021(final Game game, final Position position){
		super(game,position,EnemyType.ENEMY021);

		setAnimation();
		setProperties();
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	private void setAnimation() {
		animation = getGame().getAnimation( 5, 21,253,75, 1,1,getGame().getImage(ImageParameters.ENEMY_TILE02));
	}

	private void setProperties(){
		setPain(Properties.getDouble("d_enemy021-damage"));
		setMaxHealth(Properties.getDouble("d_enemy021-max-health"));
		setScore(Properties.getInteger("i_enemy021-score"));
		setHealth();
		activated = false;
		setWidth( 5 );
		setHeight( 21 );
		setMaxXSpeed( 5 );
		setMaxYSpeed( 11 );
		setBounce(0);
		setAccelerateY( 1 );
		setAccelerateX( .1 );
		// Wall checks stay off while hanging and falling and are switched back on only as it
		// shatters.
		setCheckWall( false );
	}

	// -----------------------------------------------------------------
	// public methods
	// -----------------------------------------------------------------

	public void print(){
		getGame().getDraw().drawImage( getCorrectAnimation(), this, getGame().getLevel() );
	}

	public void move(){
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		if ( activated == true ){
			move.move(this);
			enemyHitPlayer();
			// shatters on landing or on hitting the player
			if ( isInAir() == false ||  isRemove() ){
				addDust();
				setRemove(true);
				setCheckWall( true );
				getGame().addSound( SoundEffectParameters.GLASS_BREAK);
			}
		}else{
			// falls once the player passes below
			if ( gamePlayer.getXPosition() > getXPosition()-32 && gamePlayer.getXPosition() < getXPosition()+32 && NumberUtil.isNear(this, gamePlayer, LogicSwitch.GAME_HEIGHT) && getYPosition() < gamePlayer.getYPosition() ){
				activated = true;
			}
		}
	}

	private void addDust(){
		for ( int i=0; i<5; i++ ){
			FallingMiniRockMovingObject objectRock = new FallingMiniRockMovingObject( getGame(), this, FallingMiniRockMovingObject.FallingRockMiniType.MINI1 );
			objectRock.addMoveScreenX(getGame().getRandom().nextInt(11)-5);
			// Each of the five mini rocks gets an upward speed between 0 and 5 and a sideways
			// offset of -5 to 5.
			objectRock.setySpeed( -getGame().getRandom().nextDouble()*5);
			getGame().addMovingObject(objectRock);
		}
	}

	public void enemyHitPlayer(){
		if ( isAlive() ){
			GamePlayer gamePlayer = getGame().getGamePlayer();
			Rectangle rect1 = gamePlayer.getRectangle();
			Rectangle rect2 = getRectangle();
			boolean hit = Collision.hitCheck(rect1, rect2);

			if ( hit ){
				// Only a living shard hurts the player, passing its own x speed; it then removes
				// itself and sprays dust.
				gamePlayer.setHurt( getPain(), ObjectPain.NORMAL_HIT, getxSpeed() );
				setRemove(true);
				addDust();
			}
		}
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
	
	/**
	 * Always true, so the shard counts as near regardless of camera distance.
	 */
	public boolean isNearScreen( final NewLevel level, final int dist ){
		return true;
	}
}
