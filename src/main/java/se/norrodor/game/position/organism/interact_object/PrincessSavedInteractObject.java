/*
 * Drives a scripted ending scene where a rescued princess meets the player. move() advances a
 * tick-based state machine: she waits, freezes and arms the player once they come near, walks up
 * to them, and exchanges hearts. Then a shotgun is tossed up and fires, ending the level. print()
 * draws her frame and the gorilla hand, while restart() and setProperties() rebuild the scene. The
 * state, countdowns and the shared ShotgunMovingObject persist between ticks, so move() must run
 * once per frame before print().
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.ShotgunBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.RainbowMovingLife;
import se.norrodor.game.position.moving_object.GorillaHandMovingObject;
import se.norrodor.game.position.moving_object.LoveHeartMovingObject;
import se.norrodor.game.position.moving_object.ShotgunMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.ShotgunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class PrincessSavedInteractObject extends InteractObject {
	
	/**
	 * Position the princess is reset to in setProperties() and whose coordinates getObjectAsFile()
	 * writes out.
	 */
	private Position originalPosition = new Position(this);
	
	private Animation walk;
	private Animation stand;
	private AnimationBatch die;
	
	private PrincessState state;
	private GorillaHandMovingObject gorilla;
	private ShotgunMovingObject object;
	private boolean objectTurn;
	private RainbowMovingLife rainbow;
	
	/**
	 * Frame countdown shared by STAND (time before walking) and KISS (10-frame heart interval).
	 */
	private int duration;
	/**
	 * Frames left in KISS before the shotgun is thrown, then before it fires.
	 */
	private int shotgunDuration;
	/**
	 * Selects the shotgun step: 1 means throw it, 0 means fire it.
	 */
	private int count;
	
	
	public PrincessSavedInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.PRINCESS_SAVED, DialogParameter.PRINCESS_SAVED);
		
		setAnimation();
		setProperties();
	}
	
	
	@Override
	protected void setAnimation() {
		walk = getGame().getAnimation(22, 38, 18, 375, 8, 0.25, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
		stand = getGame().getAnimation(17, 38, 0, 375, 1, 1.0, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
		
		die = getGame().getAnimationBatch(104, 55, 0, 209, 4, 12, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
		die.setLoop(false);
	}

	@Override
	protected void setProperties() {
		setMaxXSpeed(1.0);
        setMaxYSpeed(0.5);
        
        setHeight(38);
        setWidth(17);
        
		setPosition(originalPosition);
		
		state = PrincessState.INIT;
		
		gorilla = new GorillaHandMovingObject(getGame(), this);
		// The hand is offset 180 pixels horizontally, with its sign flipped by getNegatedValue
		// according to the princess's facing.
		gorilla.addMoveScreenX(NumberUtil.getNegatedValue(-180, isLooksLeft()));
		addMoveScreenY(-25);
		
		object = new ShotgunMovingObject(getGame(), new Position());
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
		
		switch(state) {
		case WAIT:
			animation = stand;
			break;
		case STAND:
			animation = stand;
			break;
		case KISS:
			animation = stand;
			break;
		case DIE:
		case DIE_WALK_AWAY:
		case DIE_END:
			animation = die.getAnimation();
			break;
		default:
			animation = walk;
		}
		
		return animation;
	}

	@Override
	public void action(ArrayList<String> actionList) {
	}

	@Override
	public void move() {
		boolean changeDirection = false;
		
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		
		// Hides the player's status bar on every tick while this object is updated.
		gamePlayer.getStatusBar().setActive(false);
		
		// Only a waiting princess reacts to the approaching player
		boolean waiting = state == PrincessState.INIT || state == PrincessState.WAIT;
		
		switch(state) {
			case INIT:
				// Keeps the last RainbowMovingLife in the list. If none exists, rainbow stays
				// null, which the null checks below allow for.
				for (MovingLife movingLife : getGame().getMovingLifeList()) {
					if (movingLife instanceof RainbowMovingLife) {
						rainbow = (RainbowMovingLife) movingLife;
					}
				}
			
				state = PrincessState.WAIT;
				break;
			case WAIT:
				break;
			case STAND:
				duration -= 1;
				
				// The check is strict, so duration 250 gives 251 ticks of standing before WALK.
				if (duration < 0) {
					state = PrincessState.WALK;
				}
				break;
			case WALK:
				walk.step();
				
				moveFasterX(game);
				
				move.move(this);
				
				// Once she is within 50 pixels horizontally, the kiss starts with a 360-frame
				// shotgun timer.
				if (Math.abs(gamePlayer.getXPosition() - getXPosition()) < 50) {
					state = PrincessState.KISS;
					
					shotgunDuration = 360;
					count = 1;
					
					if (rainbow != null) {
						rainbow.showRainbow();
					}
				}
				break;
			case KISS:
				moveSlowerX(game);
				duration -= 1;
				shotgunDuration -= 1;
				
				// The first KISS tick always spawns a heart, because duration left STAND at -1.
				// Hearts then appear every 10 frames, alternating between princess and player, and
				// the first one goes over the player because objectTurn starts false.
				if (duration <= 0) {
					duration = 10;
					
					if (objectTurn) {
						objectTurn = false;
						
						LoveHeartMovingObject movingObject = new LoveHeartMovingObject(getGame(), this);
						movingObject.addMoveScreenY(-getHeight());
						movingObject.setySpeed(0.0);
						getGame().addMovingObject(movingObject);
					}
					else {
						objectTurn = true;
						
						LoveHeartMovingObject movingObject = new LoveHeartMovingObject(getGame(), gamePlayer);
						movingObject.addMoveScreenY(-gamePlayer.getHeight());
						movingObject.setySpeed(0.0);
						getGame().addMovingObject(movingObject);
					}
				}
				
				if (shotgunDuration <= 0) {
					// The first time the timer expires, the shotgun object is launched upward from
					// the player's head at ySpeed -10. It fires 30 frames later.
					if (count == 1) {
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.HAPPY_STAND);
						
						getGame().addSound(SoundEffectParameters.GAME_PLAYER_HAPPY);
						
						object.setPosition(gamePlayer);
						object.addMoveScreenY(-gamePlayer.getHeight());
						object.setySpeed(-10);
						getGame().addMovingObject(object);
						
						shotgunDuration = 30;
						count -= 1;
					}
					else {
						// Firing ends the scene: the music stops, the player gets blood from a
						// ShotgunBullet attributed to the princess, and the level is flagged as
						// ended.
						shotgunDuration = 0;
						
						getGame().addSound(SoundEffectParameters.SHOTGUN_BLAST);
						
						Effect effect = new Effect(EffectType.SPLOSION01, object, getGame());
						effect.addMoveScreenX(15);
						getGame().addEffect(effect);
						
						this.state = PrincessState.DIE_END;
						getGame().getMidiSound().stopMIDI();
						duration = 30;
						
						gamePlayer.addBlood(new ShotgunBullet(this, getGame()), this);
						
						getGame().getLevel().getLevelEnd().setEnd(true);
						
						if (rainbow != null) {
							rainbow.hideRainbow();
						}
					}
				}
				break;
			case DIE_END:
				die.step();
				break;
		}
		
		// While she is waiting, a player within 200 pixels is slowed and frozen, turned to face
		// her, and given and equipped a shotgun. The camera centres on her and she switches to
		// STAND for 250 frames. With changeDirection false, a left-facing princess makes the
		// player face right, otherwise the player faces left.
		if (waiting && Math.abs(gamePlayer.getXPosition() - getXPosition()) < 200) {
			gamePlayer.moveSlowerX(game, 1);
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
			gamePlayer.setLooksLeft(isLooksLeft() ? changeDirection : true);
		
			// The inventory check prevents adding a second shotgun when the player already has
			// one.
			if (!gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.SHOTGUN)) {
				gamePlayer.getInventory().addWeapon(new ShotgunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.SHOTGUN)), gamePlayer.getGamePlayerAccount());
			}
			
			gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.SHOTGUN);
			gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
		
			gorilla.setOpenHand();
		
			state = PrincessState.STAND;
			duration = 250;
			
			getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, this);
		}
			
		gorilla.move();
	}

	@Override
	public void printFace() {}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		
		// Die frames are drawn 10 pixels off, with the sign chosen by facing, to line up with the
		// narrower walk and stand frames.
		if (state == PrincessState.DIE || state == PrincessState.DIE_WALK_AWAY || state == PrincessState.DIE_END) {
			x += (int) NumberUtil.getNegatedValue(-10,  isLooksLeft());
		
		}
		draw.drawImage(animation, x, y, isLooksLeft());
		
		gorilla.print();
	}

	@Override
	public void restart() {
		// Rewinds the non-looping die animation, which setProperties() does not recreate.
		this.die.setFirstFrame();
		setProperties();
	}

	@Override
	public String getObjectAsFile() {
		StringBuilder string = new StringBuilder();
		
		string.append(this.getType().name());
		string.append("&" + this.originalPosition.getX());
		string.append("&" + this.originalPosition.getY());
		string.append("&" + this.originalPosition.getMoveScreenX());
		string.append("&" + this.originalPosition.getMoveScreenY());
		string.append("&");
		if (this.isLooksLeft()) {
			string.append("1");
		}
		else {
			string.append("0");
		}
		string.append("&");
		if (this.getSpecialString() != null) {
			string.append(this.getSpecialString());
		}
		else if (this.getFileLocation() != null) {
			string.append(this.getFileLocation());
		}
		else {
			string.append("EMPTY");
		}
		
		return string.toString();
	}


	@Override
	public void executeSound() {
		SoundEffectParameters.addPrincessSound(getCurrentSound(), getGame());
		// Setting -1 after playing leaves no sound pending, so the same sound is not replayed on
		// the next call.
		setCurrentSound(-1);
	}
	
	private enum PrincessState {
		INIT, WAIT, STAND, WALK, DIE, KISS, DIE_WALK_AWAY, DIE_END
	}


}
