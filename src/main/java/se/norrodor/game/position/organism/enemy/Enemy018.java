/*
 * A swimming enemy that paddles sideways in water and leaps out when the player is roughly above
 * it. Each move call updates facing from solid tiles and sets collision and gravity by water
 * contact. It then runs a SWIM → JUMP → IN_AIR → SWIM state machine, swapping its hitbox between
 * 51×23 and 23×51. After Move applies speeds, the in-air frame is picked from vertical speed and
 * the contact and bullet checks run. On death it splits into two pieces flung apart.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy018Split2MovingObject;
import se.norrodor.game.position.moving_object.Enemy018SplitMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy018 extends Enemy{
	// -----------------------------------------------------------------
	// private member variable
	// -----------------------------------------------------------------

	private Animation					swim, jump, inAir;
	private EnemyState	state;
	/**
	 * Set only by setAllwaysNear; once true, isNearScreen reports true regardless of distance.
	 */
	private boolean						isAllwaysNear;
	/**
	 * Scratch position reused by every move call to probe tiles beside the body without
	 * allocating.
	 */
	private Position					test;

	// -----------------------------------------------------------------
	// public constructors
	// -----------------------------------------------------------------

	public Enemy018(final Game game, final Position position){
		super(game,position,EnemyType.ENEMY018);

		setAnimation();
		setProperties();
	}

	// -----------------------------------------------------------------
	// private methods
	// -----------------------------------------------------------------

	private void setAnimation() {
		swim = getGame().getAnimation( 51, 23,0,112, 6,0.5,getCorrectImage());
		jump = getGame().getAnimation( 51, 51,350,42, 3,0.5,getCorrectImage());
		inAir = getGame().getAnimation( 39, 51,307,94, 5,1,getCorrectImage());

		// Jump holds on its last frame, which JUMP treats as the signal to start thrusting upward.
		jump.setLoop(false);
	}

	private void setProperties(){
		setPain(Properties.getDouble("d_enemy018-damage"));
		setMaxHealth(Properties.getDouble("d_enemy018-max-health"));
		setScore(Properties.getInteger("i_enemy018-score"));
		setHealth();
		setTurnIfWall( true );
		setMaxWaterYSpeed( 11 );
		setMaxYSpeed( 11 );
		setMaxXSpeed( 2 );
		setMaxWaterXSpeed( 2 );
		setAccelerateY( 1 );
		setWaterAcceleration( 1 );
		setWidth( 51 );
		setHeight( 23 );
		setSwim( true );

		isAllwaysNear = false; 
		state = EnemyState.SWIM;

		test = new Position();
	}
	
	// -----------------------------------------------------------------
	// public methods
	// -----------------------------------------------------------------

	public void print(){
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		int x = getXPosition( animation, level );
		int y = getYPosition( animation, level );
		// Sprite offsets for the two tall poses, with the sign given by facing through
		// getNegatedValue, so the image lines up with the narrow hitbox.
		if ( animation == inAir )
			x += NumberUtil.getNegatedValue(5,isLooksLeft());
		else if ( animation == jump )
			x += NumberUtil.getNegatedValue(-13,isLooksLeft());
		draw.drawImage(animation,x,y,isLooksLeft());
		draw.drawRectangle( this, level );
	}

	public void move(){
		NewLevel level = getGame().getLevel();
		Game game = getGame();
		Move move = getGame().getMove();
		NewWater water = getGame().getWater();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// turn away from solid tiles on either side
		test.setPosition(this);
		// Probe half a width right; if that is solid, face left. Otherwise step back a full width
		// (width 51: +25 then -51, net -26) and face right if the left side is solid.
		test.addMoveScreenX(getWidth()/2);
		if ( level.isAll(test))
			setLooksLeft(true);
		else{
			test.addMoveScreenX(-getWidth());
			if ( level.isAll(test))
				setLooksLeft(false);
		}

		// Outside water, only IN_AIR changes the flags: collision off and gravity on for the arc.
		// SWIM and JUMP keep what they had.
		if ( water.isWater(this)){
			setCheckCollision(true);
			setGravity( false );
		}else if ( state == EnemyState.IN_AIR ){
			setCheckCollision(false);
			setGravity( true );
		}

		switch ( state ){
			case SWIM:
				setWidth( 51 );
				setHeight( 23 );
				// A grounded swimmer is nudged up one pixel each frame, keeping it buoyant rather
				// than resting on the floor.
				if ( isInAir() == false ){
					addMoveScreenY( -1);
				}
				moveFasterX( game );

				swim.step();
				moveSlowerY( game,1);

				// Leaps only when the player is alive and within half a width horizontally (width
				// 51: x-25 to x+25), when it is not already sinking, and when the level end has
				// not been reached.
				if ( gamePlayer.isAlive() && gamePlayer.getXPosition() >= getXPosition()-getWidth()/2 &&
				     gamePlayer.getXPosition() <= getXPosition()+getWidth()/2 && gamePlayer.isAlive() &&
				     getySpeed() <= 0 && level.getLevelEnd().isEnd() == false ){
					state = EnemyState.JUMP;
					jump.setFirstFrame();
				}

				break;

			case JUMP:
				setWidth( 23 );
				setHeight( 51 );

				jump.step();
				// Upward thrust and horizontal braking run every frame once the non-looping jump
				// reaches its last frame, until the body leaves the water and the state becomes
				// IN_AIR.
				if ( jump.isLastFrame() ){
					moveFasterUp( game );
					moveSlowerX( game);
				}

				if ( water.isWater(this) == false ){
					state = EnemyState.IN_AIR;
				}
				break;

			case IN_AIR:
				setWidth( 23 );
				setHeight( 51 );
				// Horizontal speed is zeroed each frame in the air, so the arc is purely vertical.
				setxSpeed( 0);
				if ( water.isWater(this))
					state = EnemyState.SWIM;
				break;
		}
		move.move(this);

		// Frames are set from speed, not stepped. In water, frame 4 when sinking and 0 otherwise.
		if ( water.isWater( this )){
			if ( getySpeed() > 0 )
				inAir.setFrame( 4 );
			else
				inAir.setFrame( 0 );
		}else{
			// Speed bands: -5 → frame 0, -2 → 1, 1 → 2, 5 → 3.
			if ( getySpeed() < -3 )
				inAir.setFrame( 0 );
			else if ( getySpeed() < 0 )
				inAir.setFrame( 1 );
			else if ( getySpeed() < 3 )
				inAir.setFrame( 2 );
			else
				inAir.setFrame(3);
		}
		enemyHitPlayer();
		bulletHitEnemy();
	}

	public void setAllwaysNear(){
		isAllwaysNear = true;
	}

	public void enemyHitPlayer(){
		enemyHitPlayer(getPain(),ObjectPain.NORMAL_HIT );
	}

	public Animation getCorrectAnimation(){
		Animation animation = null;

		switch ( state ){
			case JUMP:
				animation = jump;
				break;

			case SWIM:
				animation = swim;
				break;

			case IN_AIR:
				animation = inAir;
				break;
		}

		return animation;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	/**
	 * The halves start at x speed -2 and 2 with y speed -6 and half bounce, so they spray apart
	 * upward before the item drop.
	 */
	public void deathAction(final Bullet bullet){
		setRemove( true );
		
		Enemy018SplitMovingObject split = new Enemy018SplitMovingObject( getGame(), this);
		Enemy018Split2MovingObject split2 = new Enemy018Split2MovingObject( getGame(), this);
		split.setxSpeed( -2 );
		split2.setxSpeed( 2 );
		split.setInAir( true );
		split2.setInAir( true );
		split.setMaxYSpeed( 11 );
		split2.setMaxYSpeed( 11 );
		split.setySpeed( -6 );
		split2.setySpeed( -6 );
		split.setBounce(.5);
		split2.setBounce(.5);
		getGame().addMovingObject( split );
		getGame().addMovingObject( split2 );
		dropItem(bullet);
	}

	/**
	 * Only health and the remove flag are restored; state, hitbox and facing keep their last
	 * values.
	 */
	public void reset(){
		setHealth();
		setRemove(false);
	}

	/**
	 * Puts it into IN_AIR at rest with the arc animation restarted. Gravity is turned on by the
	 * next move call once it is out of water.
	 */
	public void setJump(){
		state = EnemyState.IN_AIR;
		inAir.setFirstFrame();
		setInAir(true);
		setySpeed( 0);
		setxSpeed( 0 );
	}

	public void setEnemy018State(EnemyState state) {
		this.state = state;
	}

	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return isAllwaysNear ? true : super.isNearScreen(level, dist);
	}

	public enum EnemyState {
		JUMP, SWIM, IN_AIR
	}

}
