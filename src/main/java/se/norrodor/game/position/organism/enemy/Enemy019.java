/*
 * A small ground enemy that hops around and bites the player on contact. Off screen it only brakes
 * and moves, with no hit checks. On screen it runs a WALK/JUMP/BITE state machine. The player's
 * distance picks between facing them and starting a random-direction hop. Contact with the player
 * forces BITE. Two frame counters space out turns toward the player (60 frames) and growl sounds
 * (30 frames). Death splits it into top and bottom pieces.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy019BottomMovingObject;
import se.norrodor.game.position.moving_object.Enemy019TopMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy019 extends Enemy{
	// -----------------------------------------------------------------
	// static constant
	// -----------------------------------------------------------------

	private static final int JUMP_SPEED = 8;

	// -----------------------------------------------------------------
	// private member variable
	// -----------------------------------------------------------------

	private Animation					bite, jump, walk;
	private EnemyState		state;
	/**
	 * Countdown timers in frames, decremented only while on screen; at zero, a player turn or a
	 * growl is allowed again.
	 */
	private int							duration, groalDuration;

	// -----------------------------------------------------------------
	// public constructors
	// -----------------------------------------------------------------

	public Enemy019(final Game game, final Position position){
		super(game,position,EnemyType.ENEMY019);

		setAnimation();

		setProperties();
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	private void setAnimation() {
		walk = getGame().getAnimation( 22, 29,0,136, 6,1,getCorrectImage());
		jump = getGame().getAnimation( 21, 28,221,136, 3,0.5,getCorrectImage());
		bite = getGame().getAnimation( 29, 29,133,136, 3,0.5,getCorrectImage());

		jump.setLoop(false);
		// Both clips hold their last frame, which the state machine reads as completion.
		bite.setLoop(false);
	}

	private void setProperties(){
		setPain(Properties.getDouble("d_enemy019-damage"));
		setMaxHealth(Properties.getDouble("d_enemy019-max-health"));
		setScore(Properties.getInteger("i_enemy019-score"));
		setHealth();
		state = EnemyState.WALK;
		setChecksEdge( true );
		setGravity( true );

		setMaxXSpeed( 3 );
		setMaxYSpeed( 11 );
		setAccelerateX( .5 );
		setAccelerateY( 1 );
		setWaterAcceleration( .25 );
			
		setWidth( 22 );
		setHeight( 29 );
	}

	// -----------------------------------------------------------------
	// public methods
	// -----------------------------------------------------------------

	public void print(){
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		int x = getXPosition( animation, level );
		int y = getYPosition( animation, level );
		draw.drawImage(animation,x,y,isLooksLeft());
		draw.drawRectangle( this, level );
	}

	public void move(){
		final Game game = getGame();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		final NewLevel level = getGame().getLevel();

		// Off screen, landing snaps back to WALK, so a hop never resumes mid-animation when it
		// returns to view.
		if ( isOnScreen(level) == false ){
			moveSlowerX( game );
			move.move(this);
			if ( isInAir() == false )
				state = EnemyState.WALK;
		}else{
			// Near a grounded enemy, it turns toward the player at most once per 60 frames;
			// otherwise a grounded enemy starts a hop in a random direction.
			if ( NumberUtil.isNear(this, gamePlayer, 100 ) && isInAir() == false ){
				if ( duration <= 0 ){
					setLooksLeft( getXPosition() > gamePlayer.getXPosition());
					duration = 60;
				}
			}else if ( isInAir() == false && state != EnemyState.JUMP ){
				state = EnemyState.JUMP;
				jump.setFirstFrame();
				setLooksLeft(getGame().getRandom().nextInt(2)==0);
			}

			// Contact restarts the bite only when it is not already biting, so a held overlap does
			// not keep rewinding the clip.
			if ( Collision.hitCheck(gamePlayer, this) && state != EnemyState.BITE ){
				state = EnemyState.BITE;
				bite.setFirstFrame();
			}

			if ( state == EnemyState.WALK ){
				walk.step();
				moveFasterX( game );
			}else if ( state == EnemyState.BITE ){
				bite.step();
				if ( bite.isLastFrame() ){
					// A bite ending mid-air returns to JUMP with the clip at its last frame, so
					// landing is handled by the JUMP branch without replaying the crouch.
					if ( isInAir()){
						state = EnemyState.JUMP;
						jump.setLastFrame();						
					}else{
						state = EnemyState.WALK;
					}
				}else if ( isInAir() == false ){
					moveSlowerX( game );
				}
			}else if ( state == EnemyState.JUMP ){
				// A finished hop on the ground either walks toward a nearby player, growling with
				// a 30-frame cooldown and one of three sounds, or immediately starts another
				// random hop.
				if ( jump.isLastFrame() == true && isInAir() == false ){
					if ( NumberUtil.isNear(this, gamePlayer, 100 ) && isInAir() == false ){
						setLooksLeft( getXPosition() > gamePlayer.getXPosition());
						state = EnemyState.WALK;
						if ( groalDuration <= 0 ){
							groalDuration = 30;
							switch ( getGame().getRandom().nextInt(3)){
								case 0: getGame().addSound( SoundEffectParameters.ENEMY_GROAL02);break;
								case 1: getGame().addSound( SoundEffectParameters.ENEMY_GROAL03);break;
								default: getGame().addSound( SoundEffectParameters.ENEMY_GROAL04);break;
							}
						}
					}else{
						state = EnemyState.JUMP;
						jump.setFirstFrame();
						setLooksLeft(getGame().getRandom().nextInt(2)==0);
					}
				}else{
					// The crouch only advances once braking has brought x speed to zero. The step
					// may reach the last frame in this same call, so the launch below fires at
					// once.
					if ( getxSpeed() == 0  ){
						jump.step();
					}else
						moveSlowerX( game );
	
					if ( jump.isLastFrame() == true && isInAir() == false ){
						setInAir(true);
						setySpeed( -JUMP_SPEED);
						// Launch: y speed -8 and full x speed in the facing direction.
						setxSpeed( NumberUtil.getNegatedValue(getMaxXSpeed(game), isLooksLeft() ));
					}
				}
			}
			if ( duration > 0 )
				duration--;
			if ( groalDuration > 0 )
				groalDuration--;
			move.move(this);
			enemyHitPlayer();
			bulletHitEnemy();
		}
	}

	public void setDrown(){
		// Health is forced to zero before deathAction, which spawns the pieces with no bullet
		// passed to dropItem.
		setHealth( 0 );
		deathAction( null );
	}

	public void enemyHitPlayer(){
		super.enemyHitPlayer(getPain(), ObjectPain.SLICE );
	}

	public Animation getCorrectAnimation(){
		Animation animation = null;

		switch ( state ){
			case WALK:
				animation = walk;
				break;

			case JUMP:
				animation = jump;
				break;

			case BITE:
				animation = bite;
				break;
		}

		return animation;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	public void deathAction(final Bullet bullet){
		setRemove( true );
		Enemy019TopMovingObject top = new Enemy019TopMovingObject( getGame(), this);
		Enemy019BottomMovingObject bottom = new Enemy019BottomMovingObject( getGame(), this);
		// Only the top piece gets an upward kick at jump speed; the bottom piece keeps whatever
		// its constructor gives it.
		top.setySpeed( -JUMP_SPEED);
		top.setxSpeed( 0 );
		getGame().addMovingObject( top );
		getGame().addMovingObject( bottom );
		dropItem(bullet);
	}

	// -----------------------------------------------------------------
	// private enum
	// -----------------------------------------------------------------
	
	private enum EnemyState {
		WALK,JUMP,BITE
	}
}
