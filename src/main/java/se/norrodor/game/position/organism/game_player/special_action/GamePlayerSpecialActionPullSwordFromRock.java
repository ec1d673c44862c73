/*
 * Runs a scripted scene in which the player walks into a stone, reacts in pain, stares, climbs
 * onto the stone, pulls a sword out by mashing fire, falls back and receives the sword. move()
 * advances a state machine held in `state`, using `duration` and `part` as counters and
 * non-looping animations as timers, and it updates the stone's state on most frames. print() draws
 * the picture that matches the same state. setInteractObject must be called before move() can do
 * anything, and reset() restores the starting state. Code in this file never sets GO_TO_STONE, so
 * that state is entered only through setState.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.SwordItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.SwordMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.SwordWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.SwordStoneInteractObject;
import se.norrodor.game.position.organism.interact_object.SwordStoneInteractObject.SwordStoneState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionPullSwordFromRock extends GamePlayerSpecialAction {

	/**
	 * Passed to moveFasterX as the speed argument in the WALK and GO_TO_STONE states.
	 */
	private static int WALK_SPEED = 2;
	private Animation hitFoot, painInFoot, rubEyes, stare, pullSwordStart, pullSword, fallBack, groundHit, takeSword, powerMeter, power;
	/**
	 * duration counts frames or animation loops, depending on the state. part is 0 until the first
	 * STARE has led to RUB_EYES and 1 after that.
	 */
	private int duration, part;
	private PullSwordState state;
	private SwordMovingObject sword;
	private SwordStoneInteractObject interactObject;
	/**
	 * Each fire press adds energyDraw, and each mashing frame subtracts energyRecharge. The sword
	 * comes out once energyDrawn reaches pullSword.getFrames(). With the reset values, a press
	 * every 5 frames gains 0.5 - 5*0.05 = 0.25 per press.
	 */
	private double energyDraw, energyDrawn, energyRecharge;
	
	public enum PullSwordState{WALK, HIT_FOOT, PAIN_IN_FOOT, STARE, RUB_EYES, GO_TO_STONE, JUMP, PULL_SWORD, FALL_BACK, TAKE_SWORD}
	
	public GamePlayerSpecialActionPullSwordFromRock(Game game) {
		super(game);
		this.setAnimation();
		this.reset();
	}

	private void setAnimation() {
		hitFoot = this.getGame().getAnimation(21, 30, 287, 300, 4, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		painInFoot = this.getGame().getAnimation(22, 30, 422, 173, 3, 0.3333333333333333, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		rubEyes = this.getGame().getAnimation(21, 30, 354, 127, 2, 0.25, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		stare = this.getGame().getAnimation(23, 29, 434, 204, 4, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		pullSwordStart = this.getGame().getAnimation(21, 31, 151, 365, 2, 0.25, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		pullSword = this.getGame().getAnimation(21, 31, 193, 365, 4, 1, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		fallBack = this.getGame().getAnimation(25, 28, 338, 204, 1, 1, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		groundHit = this.getGame().getAnimation(23, 24, 364, 204, 3, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		takeSword = this.getGame().getAnimation(23, 24, 397, 142, 2, 0.05, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		powerMeter = this.getGame().getAnimation(10, 63, 8, 17, 1, 1, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		power = this.getGame().getAnimation(7, 60, 0, 17, 1, 1, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		
		// These five play once and stop. move() uses isLastFrame on hitFoot, pullSwordStart and
		// takeSword to end states, and reset() rewinds all five.
		pullSwordStart.setLoop(false);
		hitFoot.setLoop(false);
		painInFoot.setLoop(false);
		groundHit.setLoop(false);
		takeSword.setLoop(false);
	}
	
	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		Move move = this.getGame().getMove();
		KeyInput keyInput = this.getGame().getInput().getKeyInput();
		boolean reset = false;
		// A missing stone or a dead player ends the action. This is the only path on which move()
		// returns true.
		if (this.interactObject == null || gamePlayer.isAlive() == false) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			reset = true;
		} else {
			switch(this.state) {
			case WALK:
				gamePlayer.setLooksLeft(false);
				// If the player is still moving left, turn acceleration is used so the player
				// reverses toward the stone.
				if (gamePlayer.getxSpeed() < 0) {
					gamePlayer.moveFasterX(gamePlayer.getTurnAcceleration(), GamePlayerSpecialActionPullSwordFromRock.WALK_SPEED, this.getGame());
				} else {
					gamePlayer.moveFasterX(gamePlayer.getAccelerateX(this.getGame()), GamePlayerSpecialActionPullSwordFromRock.WALK_SPEED, this.getGame());
				}
				gamePlayer.getGamePlayerOutfit().move(true);
				gamePlayer.setGamePlayerState(GamePlayerState.WALK);
				move.move(gamePlayer);
				// On contact the player is snapped to the stone and then moved 20 px left so they
				// stand beside it. The game also vibrates and plays the punch sound.
				if (Collision.hitCheck(gamePlayer, this.interactObject) == true) {
					this.getGame().vibrate(100);
					this.state = PullSwordState.HIT_FOOT;
					gamePlayer.setPosition(interactObject);
					gamePlayer.addMoveScreenX(-20);
					this.getGame().addSound(SoundEffectParameters.PUNCH_HIT01);
				}
				break;
			case HIT_FOOT:
				gamePlayer.setGamePlayerState(GamePlayerState.STAND);
				gamePlayer.setLooksLeft(false);
				if (this.interactObject.getState() != SwordStoneState.WAKE_UP) {
					this.interactObject.setState(SwordStoneState.WAKE_UP);
				}
				hitFoot.step();
				// duration counts the frames spent on the last frame of hitFoot. It starts at 60
				// after reset and is then set to 5, which PAIN_IN_FOOT counts as loops.
				if (hitFoot.isLastFrame() == true) {
					this.duration--;
					if (this.duration <= 0) {
						this.duration = 5;
						this.state = PullSwordState.PAIN_IN_FOOT;
						this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOO);
					}
				}
				break;
			case PAIN_IN_FOOT:
				// The player drifts backward at -0.5 speed. Because painInFoot does not loop, it
				// is rewound after each pass, so 5 passes end this state.
				gamePlayer.setxSpeed(-0.5);
				this.painInFoot.step();
				if (this.painInFoot.isLastFrame() == true) {
					this.duration--;
					this.painInFoot.setFirstFrame();
				}
				if (this.duration <= 0) {
					this.duration = 60;
					this.state = PullSwordState.STARE;
					this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_SCREAM);
					this.getGame().addSound(SoundEffectParameters.SWORD_STONE_SCREAM);
				}
				move.move(gamePlayer);
				break;
			case STARE:
				gamePlayer.setxSpeed(0);
				if (this.interactObject.getState() != SwordStoneState.SCREAM) {
					this.interactObject.setState(SwordStoneState.SCREAM);
				}
				// After 60 frames, the first STARE moves on to RUB_EYES. The second STARE, with
				// part 1, calls activatePrompt on every later frame and never leaves STARE on that
				// path.
				if (this.duration > 0) {
					this.duration -= 1;
				} else {
					if (this.part == 0) {
						this.part = 1;
						this.state = PullSwordState.RUB_EYES;
						this.duration = 60;
					} else {
						InteractObject.activatePrompt(interactObject, this.getGame());
					}
				}
				break;
			case RUB_EYES:
				// After 60 frames the state returns to STARE with both screams. part is now 1, so
				// that STARE ends in the prompt.
				this.interactObject.setState(SwordStoneState.WAKE_UP);
				this.duration--;
				rubEyes.step();
				if (this.duration <= 0) {
					this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_SCREAM);
					this.getGame().addSound(SoundEffectParameters.SWORD_STONE_SCREAM);
					this.state = PullSwordState.STARE;
					this.duration = 60;
				}
				break;
			case GO_TO_STONE:
				this.interactObject.setState(SwordStoneState.WAKE_UP);
				// The player walks right until their x reaches the stone's x. The second check
				// also catches the frame on which that walk crosses the stone's x, then snaps the
				// player to the stone and launches them upward at -7 into JUMP.
				if (gamePlayer.getXPosition() < this.interactObject.getXPosition()) {
					gamePlayer.setLooksLeft(false);
					gamePlayer.moveFasterX(gamePlayer.getAccelerateX(this.getGame()), GamePlayerSpecialActionPullSwordFromRock.WALK_SPEED, this.getGame());
					gamePlayer.setGamePlayerState(GamePlayerState.WALK);
					move.move(gamePlayer);
					gamePlayer.getGamePlayerOutfit().move(true);
				}
				if (gamePlayer.getXPosition() >= this.interactObject.getXPosition()) {
					gamePlayer.setPosition(this.interactObject);
					gamePlayer.setLooksLeft(false);
					gamePlayer.setxSpeed(0);
					this.state = PullSwordState.JUMP;
					gamePlayer.setInAir(true);
					gamePlayer.setySpeed(-7);
				}
				break;
			case JUMP:
				move.move(gamePlayer);
				gamePlayer.getGamePlayerOutfit().move(true);
				// The player lands once they are falling and lower than the stone's top plus 15
				// px. They are then placed at the stone's x + 2 and y - height + 15. For a stone
				// 40 high, that lifts the player 25 px.
				int yShift = 15;
				if (gamePlayer.getySpeed() > 0 && gamePlayer.getYPosition() > this.interactObject.getYPosition() - this.interactObject.getHeight() + yShift) {
					gamePlayer.setPosition(interactObject);
					gamePlayer.addMoveScreenX(2);
					gamePlayer.addMoveScreenY(-this.interactObject.getHeight() + yShift);
					this.state = PullSwordState.PULL_SWORD;
				}
				break;
			case PULL_SWORD:	
				// The controller is switched to MASH on every frame of this state.
				this.getGame().getController().setScreenControllerState(ScreenControllerState.MASH);			
				this.interactObject.setState(SwordStoneState.PULL_SWORD);
				// Mashing starts only after the one-shot pullSwordStart animation has finished.
				if (this.pullSwordStart.isLastFrame() == false) {
					this.pullSwordStart.step();
				} else {
					// Energy drains every frame and is clamped at zero.
					this.energyDrawn -= this.energyRecharge;
					if (this.energyDrawn < 0) {
						this.energyDrawn = 0;
					}					
					if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) == true) {
						// The press is consumed, so a held key counts only once.
						keyInput.removePressedKey(KeyParameters.KEY_FIRE);
						this.energyDrawn += this.energyDraw;
						// Success knocks the player up and to the left and launches the sword from
						// the top of the stone, up and to the left, facing left.
						if (this.pullSword.getFrames() <= this.energyDrawn) {
							this.state = PullSwordState.FALL_BACK;
							this.getGame().addSound(SoundEffectParameters.STONE_POP);
							gamePlayer.setInAir(true);
							gamePlayer.setySpeed(-4);							
							gamePlayer.setxSpeed(-4);
							this.sword.setPosition(this.interactObject);
							this.sword.addMoveScreenY(-this.interactObject.getHeight());
							this.sword.setInAir(true);
							this.sword.setxSpeed(-2.2);
							this.sword.setySpeed(-11);
							this.sword.setLooksLeft(true);
							this.interactObject.setState(SwordStoneState.SWORD_OUT);
						}
					}
					// The pull frame is chosen by truncating energyDrawn, so 1.75 shows frame 1.
					// At or above getFrames() the last frame is held. The chosen animation is then
					// handed to the stone.
					if (this.energyDrawn < 0) {
						this.pullSword.setFirstFrame();
					} else if (this.energyDrawn >= this.pullSword.getFrames()) {
						this.pullSword.setLastFrame();
					} else {
						this.pullSword.setFrame((int)this.energyDrawn);
					}					
					this.interactObject.setSwordPullFrame(this.pullSword);				
				}
				break;
			case FALL_BACK:	
				// groundHit steps only after the player has landed, and vibration fires on its
				// first frame. The state moves on when the sword lands, whether or not the player
				// has landed.
				this.interactObject.setState(SwordStoneState.SWORD_OUT);
				this.sword.move();
				move.move(gamePlayer);				
				if (gamePlayer.isInAir() == false) {
					if (this.groundHit.isFirstFrame() == true) {
						this.getGame().vibrate(100);
					}
					this.groundHit.step();
					gamePlayer.moveSlowerX(this.getGame());
				}
				if (this.sword.isInAir() == false) {
					this.state = PullSwordState.TAKE_SWORD;
				}
				break;
			case TAKE_SWORD:
				this.sword.move();
				this.takeSword.step();
				// When takeSword ends, the stone flies off and the dialog is set to key "dialog24"
				// before the prompt opens.
				if (this.takeSword.isLastFrame() == true) {
					InteractDialogMap dialogMap = this.getGame().getCurrentGame().getDialogMap(this.interactObject.getDialogParameter());
					this.interactObject.setState(SwordStoneState.FLY);
					dialogMap.setCurrentKey("dialog24");
					InteractObject.activatePrompt(interactObject, this.getGame());
					// Any held weapon is withdrawn first. Then the sword is shown, added, selected
					// and drawn, and the BAG weapon is removed.
					if (gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.NOTHING) {
						gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
					}					
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new SwordItem(gamePlayer, this.getGame()));					
					gamePlayer.getInventory().addWeapon(new SwordWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.SWORD)), gamePlayer.getGamePlayerAccount());
					gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.SWORD);
					gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.SWORD);
					gamePlayer.getGamePlayerOutfit().setDrawWeapon();
					gamePlayer.getInventory().removeWeapon(GamePlayerWeaponType.BAG, this.getGamePlayer().getGamePlayerAccount());
					this.getGame().addSound(SoundEffectParameters.NEW_ITEM);
				}
				break;
			}
		}		
		return reset;
	 }
	
	public void print() {
		Draw draw = this.getGame().getDraw();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		// Each state chooses its picture. WALK, GO_TO_STONE and JUMP reuse the normal outfit and
		// legs.
		switch(this.state) {
		case WALK:
		case GO_TO_STONE:
		case JUMP:
			gamePlayer.getGamePlayerOutfit().print(gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, false));
			break;
		case HIT_FOOT:
			draw.drawImage(this.hitFoot, gamePlayer, level);
			break;
		case PAIN_IN_FOOT:
			draw.drawImage(this.painInFoot, gamePlayer, level);
			break;
		case STARE:
			// The stare frame is shifted 3 px, with the facing flag passed to getNegatedValue to
			// decide the sign. RUB_EYES uses 2 px.
			int x = gamePlayer.getXPosition(this.stare, level) + (int)NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
			int y = gamePlayer.getYPosition(this.stare, level);
			draw.drawImage(stare, x, y, gamePlayer.isLooksLeft());
			break;
		case RUB_EYES:
			x = gamePlayer.getXPosition(this.rubEyes, level) + (int)NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
			y = gamePlayer.getYPosition(this.rubEyes, level);
			draw.drawImage(this.rubEyes, x, y, gamePlayer.isLooksLeft());
			break;
		case PULL_SWORD:
			if (this.pullSwordStart.isLastFrame() == false) {
				draw.drawImage(this.pullSwordStart, gamePlayer, level);				
			} else {
				draw.drawImage(this.pullSword, gamePlayer, level);	
			}
			// The meter is drawn at horizontal centre near the top, and the fill grows from the
			// bottom up. For a bar 60 high at half energy, meterHeight is 30 and the fill is drawn
			// from y 74 to y 104.
			int xPos = LogicSwitch.GAME_WIDTH/2;
			draw.drawImage(this.powerMeter, xPos, 43, false);
			double energy = this.energyDrawn/this.pullSword.getFrames();
			int meterHeight = (int)(this.power.getHeight()*energy);
			draw.drawFixedSize(this.power, xPos+1, this.power.getHeight()+44-meterHeight, this.power.getWidth(), meterHeight, false);
			break;
		case FALL_BACK:	
			// fallBack is shown while the player is airborne and groundHit after landing. The
			// sword is drawn after the player.
			if (gamePlayer.isInAir() == true) {
				draw.drawImage(this.fallBack, gamePlayer, level);
			} else {
				draw.drawImage(this.groundHit, gamePlayer, level);
			}
			this.sword.print();	
			break;
		case TAKE_SWORD:
			draw.drawImage(this.takeSword, gamePlayer, level);
			this.sword.print();
			break;
		}
	}

	public void moveAnimation() {
		
	}
	
	@Override
	public void reset() {
		// A new sword object replaces the launched one, and duration 60 is the first count
		// HIT_FOOT uses.
		this.sword = new SwordMovingObject(this.getGame(), new Position());
		this.state = PullSwordState.WALK;
		this.duration = 60;
		this.part = 0;		
		this.energyDraw = 0.5;
		this.energyDrawn = 0;
		this.energyRecharge = 0.05;
		this.hitFoot.setFirstFrame();
		this.painInFoot.setFirstFrame();
		this.pullSwordStart.setFirstFrame();
		this.groundHit.setFirstFrame();
		this.takeSword.setFirstFrame();
	}

	/**
	 * Lets outside code jump to any state. This is the only way into GO_TO_STONE.
	 */
	public void setState(PullSwordState state) {
		this.state = state;
	}	

	/**
	 * Must be set before move() runs, or move() ends the action straight away.
	 */
	public void setInteractObject(SwordStoneInteractObject interactObject) {
		this.interactObject = interactObject;
	}

}
