/*
 * Drives a walking shell enemy that carries an invisible platform, can retreat into its shell, and
 * can be picked up by the player. move runs a state machine: INIT registers the platform once,
 * STAND leads into WALK, a non-fatal hit moves it into HIDE and then UNHIDE, and death leads to
 * DIE or DIE_HIDE. After each step it moves the body and moves the platform onto it, passing along
 * the distance moved. Pick-up works through isTakeable, the taken flag, and the player's own
 * pick-up object. While the shell is taken it stops moving and only keeps its hide animation and
 * platform in place.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.InvisibleMovingGround;
import se.norrodor.game.position.moving_ground.SnailShellMovingGround;
import se.norrodor.game.position.moving_object.Enemy023HeadMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy023 extends Enemy implements PickUpObject {

	/**
	 * Set while the player holds this shell; isTaken and move clear it when the player's pick-up
	 * object is something else.
	 */
	private boolean taken;
	
	/**
	 * A 30 by 14 platform placed on the enemy every tick, so it can be stood on; it is removed
	 * together with the enemy.
	 */
	private InvisibleMovingGround ground;
	
	private EnemyState state;
	
	private Animation walk;
	private Animation hide;
	private Animation laser;
	private Animation die;
	private Animation stand;
	private Animation shell;

	/**
	 * Position before this tick's move, used to work out how far the platform moved.
	 */
	private Position oldPosition;
	
	/**
	 * Ticks left in UNHIDE before the shell starts to open; setHurt sets it to 120.
	 */
	private int duration;
	
	public Enemy023(Game game, Position position){
		super(game, position, EnemyType.ENEMY023);

		setAnimation();
		
		setProperties();
	}
	
	private void setAnimation() {
		walk = getGame().getAnimation(33, 15, 129, 183, 10, 0.5, getCorrectImage());
		hide = getGame().getAnimation(34, 16, 0, 200, 7, 0.5, getCorrectImage());
		laser = getGame().getAnimation(36, 13, 0, 262, 10, 0.5, getCorrectImage());
		die = getGame().getAnimation(49, 44, 0, 217, 7, 0.5, getCorrectImage());
		stand = getGame().getAnimation(34, 16,  0, 200, 1, 1, getCorrectImage());
		shell = getGame().getAnimation(34, 16,  204, 200, 1, 1, getCorrectImage());
		
		// hide plays forward to close and backward to open, so it must stop on its last and first
		// frames instead of looping.
		die.setLoop(false);
		hide.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy023-damage"));
		setMaxHealth(Properties.getDouble("d_enemy023-max-health"));
		setScore(Properties.getInteger("i_enemy023-score"));
		
		setHealth();
		
		taken = false;
		state = EnemyState.INIT;
		setMaxXSpeed(0.25);
		setMaxYSpeed(11);
		setWidth(30);
		setHeight(10);
		setTurnIfWall(true);
		setChecksEdge(true);

		oldPosition = new Position(this);
		
		ground = new InvisibleMovingGround(getGame(), this);
		ground.setWidth(30);
		ground.setHeight(14);
	}

	@Override
	public void print() {
		NewLevel level = getGame().getLevel();
		int x, y;
		
		switch(state) {
		case STAND: case WALK: case LASER:
			// In the visible states the shell image is drawn first, shifted 2 pixels sideways with
			// the sign depending on facing and 1 pixel up, then the body is drawn over it.
			x = getXPosition(shell, level) + (int) NumberUtil.getNegatedValue(-2.0, isLooksLeft());
			y = getYPosition(shell, level) - 1;
			getGame().getDraw().drawImage(shell, x, y, isLooksLeft());
			break;
		default:
			break;
		}


		Animation animation = getCorrectAnimation();
		if(animation != null)
			getGame().getDraw().drawImage(animation, this, level);
		
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// While held, the enemy skips its state machine and movement; it only finishes closing and
		// keeps the platform on itself.
		if(taken && gamePlayer.isAlive() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.TAKE) {
			// Player is taking the position
			if(gamePlayer.getPickUpObject() != this) {
				taken = false;
			} else {
				if(!hide.isLastFrame())
					hide.step();
			}
			ground.setPosition(this);
		} else if(isTakeable()) {
			gamePlayer.setPickUpObject(this);
		} else {
		
			// Covers a death that did not go through deathAction, so a dead enemy always ends in a
			// dying state.
			if(!isAlive() && state != EnemyState.DIE && state != EnemyState.DIE_HIDE)
				state = EnemyState.DIE;
			
			switch(state) {
			// INIT has no break, so on its first tick the enemy moves through STAND and starts
			// WALK.
			case INIT:
				getGame().addMovingGround(ground);
				state = EnemyState.STAND;
			case STAND:
				state = EnemyState.WALK;
				break;
			case WALK:
				moveFasterX(getGame());
				
				walk.step();
				break;
			case DIE:
				die.step();
				if(die.isLastFrame()) {
					setRemove(true);
					SnailShellMovingGround shell = new SnailShellMovingGround(getGame(), this);
					shell.setBloody(true);
					getGame().addMovingGround(shell);
				}
				break;
			// Slows down while closing, then waits closed in UNHIDE.
			case HIDE:
				moveSlowerX(getGame());
				hide.step();
				if(hide.isLastFrame())
					state = EnemyState.UNHIDE;
				break;
			case UNHIDE:
				moveSlowerX(getGame());
				// The countdown is held while taken; after it, the shell opens one frame per tick
				// and walking restarts from the first frame once fully open.
				if(duration > 0 && !taken) {
					--duration;
				} else {
					if(!taken) {
						hide.stepBack();
						if(hide.isFirstFrame()) {
							state = EnemyState.STAND;
							walk.setFirstFrame();
						}
					}
				}
				break;
			case DIE_HIDE:
				// A death from a flower bullet closes the shell, then leaves an empty shell
				// platform nudged 1 pixel sideways by facing.
				moveSlowerX(getGame());
				hide.step();
				if(hide.isLastFrame()) {
					setRemove(true);
					SnailShellMovingGround shell = new SnailShellMovingGround(getGame(), this);
					getGame().addMovingGround(shell);
					shell.addMoveScreenX(NumberUtil.getNegatedValue(-1.0, isLooksLeft()));
				}
				break;
			}
			
			oldPosition.setPosition(this);
			move.move(this);
			ground.setPosition(this);
			
			// The body's distance moved this tick becomes the platform's speed and is also passed
			// to addObjectPosition.
			double addX = getXPosition() - oldPosition.getXPosition();
			double addY = getYPosition() - oldPosition.getYPosition();
			ground.setxSpeed(addX);
			ground.setySpeed(addY);

			ground.addObjectPosition(addX, addY);
			
			if(isAlive()) {
				bulletHitEnemy();
				boolean hitCheck = Collision.hitCheck(this, gamePlayer);
				// Touching the player hurts only when not hidden, so a closed shell can be touched
				// and picked up.
				if(hitCheck && state != EnemyState.HIDE && state != EnemyState.UNHIDE)
					gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
			}
		}
	}

	@Override
	public void setRemove(boolean remove) {
		super.setRemove(remove);
		
		ground.setRemove(remove);
	}

	@Override
	public void enemyHitPlayer() {
		// Do nothing	
	}

	@Override
	public void setHurt(Bullet bullet) {
		super.setHurt(bullet);
		if(isAlive()) {
			duration = 120;
			state = EnemyState.HIDE;
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch(state) {
		case WALK:
			animation = walk;
			break;
		case LASER:
			animation = laser;
			break;
		case DIE:
			animation = die;
			break;
		case HIDE: case UNHIDE: case DIE_HIDE:
			animation = hide;
			break;
		default:
			animation = stand;
			break;
		}
		
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	@Override
	public void deathAction(Bullet bullet) {
		// The bullet may be null; any kind other than flower leaves a bloody shell and throws the
		// head out.
		if(bullet != null && bullet.getObjectPain() == ObjectPain.FLOWER) {
			state = EnemyState.DIE_HIDE;
		} else {
			state = EnemyState.DIE;
			
			Enemy023HeadMovingObject head = new Enemy023HeadMovingObject(getGame(), this);
			// The head starts with a y speed in [-9, -4), upward, and an x speed in [-3, 3), and
			// faces the way it moves.
			head.setySpeed(-5 * getGame().getRandom().nextDouble() -4);
			head.setxSpeed(6 * getGame().getRandom().nextDouble() - 3);
			head.addMoveScreenY(-5.0);
			head.addMoveScreenX(NumberUtil.getNegatedValue(5.0, isLooksLeft()));
			head.setLooksLeft(head.getxSpeed() < 0);
			getGame().addMovingObject(head);
		}

		dropItem(bullet);
	}

	@Override
	public boolean isTaken() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		if(gamePlayer.getPickUpObject() != this)
			taken = false;
		
		return taken;
	}

	@Override
	public void setTaken(boolean isTaken) {
		taken = isTaken;
	}

	@Override
	public boolean isTakeable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();

		return gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.HAT && 
				Collision.hitCheck(gamePlayer, this) && 
				gamePlayer.getYPosition() <= getYPosition() && 
				keyInput.isPickUpPressed() && 
				gamePlayer.isAlive() && 
				!taken && 
				state == EnemyState.UNHIDE &&
				hide.isLastFrame();
	}
	
	private enum EnemyState {
		STAND, WALK, LASER, DIE, HIDE, UNHIDE, INIT, DIE_HIDE
	}
}
