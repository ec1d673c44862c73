/*
 * Drives the player while the shotgun outfit is worn: move() reads the up and down keys into two
 * flags, fires, and then calls move(true), which advances the sprite and blast animations through
 * a cycle of actions. SHOOT plays the shot, RELOAD plays the reload and ejects a shell, and NORMAL
 * resumes; WITHDRAW_WEAPON plays the draw animation backwards, swaps the weapon and then plays
 * DRAW_WEAPON forwards. print() and the two getCorrect methods use the same flags, state and
 * action to choose which frames to draw and where. The blast effect counts as active only while
 * blastAnimationForward is short of its last frame, and the up and down blasts copy its frame.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.ShotgunMovingObject;
import se.norrodor.game.position.moving_object.ShotgunShellMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.ShotgunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * Each Animation field holds its own frame position across ticks, so the field you choose to step
 * or reset decides what the next print shows.
 */
public class GamePlayerShotgun extends GamePlayerOutfit {
	private Animation shootForward;
	private Animation standForward;
	private Animation shootUp;
	private Animation standUp;
	private Animation shootDown;
	private Animation standDown;
	private Animation walk;
	private Animation reloadForward;
	private Animation reloadUp;
	private Animation blastAnimationForward;
	private Animation blastAnimationUp;
	private Animation blastAnimationDown;
	private Animation drawWeapon;	
	/**
	 * Aim flags written at the start of every move() call and never both true; print and the
	 * animation pickers read them later in the same tick.
	 */
	private boolean isUpPressed = false;
	private boolean isDownPressed = false;
	
	
	public GamePlayerShotgun(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.SHOTGUN);
		setAnimation();
	}
	
	/**
	 * Loads every sprite strip once, when the outfit is built; resetOutfit, move and print all
	 * assume these fields are non-null.
	 */
	private void setAnimation() {
		shootForward = getGame().getAnimation(27, 23, 305, 334, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));		
		standForward = getGame().getAnimation(27, 23, 81, 391, 1,  1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		drawWeapon   = getGame().getAnimation(27, 23, 335, 359, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));		
		shootUp      = getGame().getAnimation(20, 25, 407, 333, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));		
		shootDown 	 = getGame().getAnimation(22, 32, 268, 358, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		standUp      = getGame().getAnimation(20, 25, 387, 333, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));		
		standDown 	 = getGame().getAnimation(22, 32, 246, 358, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		walk         = getGame().getAnimation(27, 23,  81, 391, 10,0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		reloadForward= getGame().getAnimation(27, 23, 456, 241, 2, 0.1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		reloadUp     = getGame().getAnimation(20, 25, 436, 159, 2, 0.1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		
		blastAnimationForward = getGame().getAnimation(26, 22, 0, 110, 6, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
		blastAnimationUp      = getGame().getAnimation(22, 26, 0, 133, 6, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
		blastAnimationDown    = getGame().getAnimation(22, 26, 0, 160, 6, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE01));
		// Shot, draw, reload and blast strips must stop on their last frame, because move(true)
		// ends an action by testing isLastFrame or isFirstFrame.
		shootForward.setLoop(false);
		shootUp.setLoop(false);
		drawWeapon.setLoop(false);
		reloadForward.setLoop(false);
		reloadUp.setLoop(false);
		blastAnimationForward.setLoop(false);
		blastAnimationUp.setLoop(false);
		blastAnimationDown.setLoop(false);
		// The blasts start parked on their last frame, which print, move(true) and
		// getCorrectBlastAnimation all read as "no blast showing".
		blastAnimationDown.setLastFrame();
		blastAnimationForward.setLastFrame();
		blastAnimationUp.setLastFrame();
	}

	@Override
	public void print(int yStart) {
		GamePlayer gamePlayer = getGamePlayer();
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		Animation blastAnimation = getCorrectBlastAnimation();
		boolean looksLeft = gamePlayer.isLooksLeft();
		// Base drawing offset: with no aim-down jump the sprite is drawn 2 pixels below the
		// position the player reports; an aim-down jump adds 10, giving 12 plus yStart.
		int xShift = 0;
		int yShift = 2;
		
		switch(gamePlayer.getGamePlayerState()) {
			case DUCK:
			case STAND:
			case WALK:
			case RUN:
			case JUMP:
			case SLIDE:
				switch(gamePlayer.getGamePlayerAction()) {				
					case DRAW_WEAPON:
						// Drawing and withdrawing share the drawWeapon strip, so they share this
						// offset.
						xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
						break;						
					case WITHDRAW_WEAPON:
						xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
						break;
					case TOSS_HOLD:
					case TOSS:
					case NORMAL:							
						// Start value for idle and toss actions; the branches below either keep
						// it, add to it or replace it.
						xShift = (int) NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
						if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN || gamePlayer.getGamePlayerState() == GamePlayerState.WALK) {
							if (isUpPressed) {
								
							}
							else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
								// This branch sits under the RUN or WALK test, so its JUMP
								// condition is never true here.
								yShift+=10;
							}
							else {
								if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN) {
									xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
								}
								else {
									xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
								}
								
							}
						}
						else {
							if (isUpPressed) {
								if (gamePlayer.isLooksLeft()) {
									// Aiming up while facing left adds one pixel to the 3 set
									// earlier, keeping the barrel lined up in the mirrored sprite.
									xShift++;
								}
							}
							else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
								yShift+=10;
							}
							else {
								xShift = (int) NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
							}
						}
						break;
					case SHOOT:
						if (isUpPressed) {
							xShift = (int) NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
							if (gamePlayer.isLooksLeft()){
							   xShift++;
							}
						}
						else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
							// An aim-down shot only adds the extra vertical offset; a forward shot
							// keeps xShift at 0.
							yShift+=10;
						}
						break;
					case RELOAD:
						if (isUpPressed) {
							xShift = (int) NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
							if (gamePlayer.isLooksLeft()){
							   xShift++;
							}
						}
						break;
				}				
				break;
			case CLIMB_LADDER:
			case CLIMB_POLE:
			case SWING:
				// Climbing and swinging hand drawing to the shared common outfit;
				// getCorrectAnimation returns null for these states, so the block below draws
				// nothing.
				gamePlayer.getGamePlayerCommon().print(yStart);
				break;
		}
		if (animation != null) {
			int xPosition = gamePlayer.getXPosition(animation, level)+xShift;
			int yPosition = gamePlayer.getYPosition(animation, level)+yShift+yStart;						
			draw.drawImage(animation, xPosition, yPosition, looksLeft);		
		}		
		// This reuses xShift and yShift, so the blast offsets written here replace the body
		// offsets; the body sprite has already been drawn by this point.
		if (!blastAnimationForward.isLastFrame()) {
			if (isUpPressed) {
				yShift = -27;
				xShift = (int) NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
			}
			else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
				yShift = 28;
				xShift = (int) NumberUtil.getNegatedValue(5, gamePlayer.isLooksLeft());			
			}
			else {
				// A forward blast sits 25 pixels ahead of the player, passed through the facing
				// flag; facing right adds 1 more, giving 26.
				xShift = (int) NumberUtil.getNegatedValue(25, gamePlayer.isLooksLeft());
				if (!gamePlayer.isLooksLeft()) {
				   xShift++;
				}
			}
			if (blastAnimation != null) {
				int xPosition = gamePlayer.getXPosition(blastAnimation, level)+xShift;
				int yPosition = gamePlayer.getYPosition(blastAnimation, level)+yShift+yStart;
				draw.drawImage(blastAnimation, xPosition, yPosition, gamePlayer.isLooksLeft());
			}
		}		
	}

	
	@Override
	/**
	 * Moves the game player in the correct way. 
	 * When keys are pressed, frames of animations are moved.
	 * Bullets are created.
	 * 
	 */
	public void move() {
		GamePlayer gamePlayer = getGamePlayer();		
		KeyInput keyInput = gamePlayer.getGame().getInput().getKeyInput();		

		// Up is tested first, so holding up and down together counts as aiming up.
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			isUpPressed = true;
			isDownPressed = false;
		}
		else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			isDownPressed = true;
			isUpPressed = false;
		}
		else {
			isUpPressed = false;
			isDownPressed = false;
		}		
		
		ShotgunWeapon weapon = (ShotgunWeapon) gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.SHOTGUN);
		
		Weapon secondaryWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerSecondaryWeapon());
		// Firing is only handled while the inventory holds a shotgun whose outfit type is this
		// one; otherwise the player is sent back to the bag.
		if (weapon != null && weapon.getOutfitType() == getType()) {		
		
			// Input is ignored during shoot, reload, draw or withdraw, so a new shot can only
			// start once the reload has returned the action to NORMAL.
			if (gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) {
				// The extra-fire key with a ready secondary weapon wins over the normal fire key.
				if (keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
					getGamePlayer().switchToSecondaryWeapon();				
				}
				else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && weapon.isReady(gamePlayer)) {				
					// shoot(1) reports whether ammo was available; with none, the action stays
					// NORMAL and nothing plays.
					boolean hasAmmo = weapon.shoot(1);
					if (hasAmmo) {
						gamePlayer.setGamePlayerAction(GamePlayerAction.SHOOT);
						// The shot and blast strips are all rewound together so the blast appears
						// and the aimed variants stay in step with the forward ones that
						// move(true) steps.
						shootForward.setFirstFrame();
						shootUp.setFirstFrame();
						shootDown.setFirstFrame();
						blastAnimationForward.setFirstFrame();
						blastAnimationUp.setFirstFrame();
						blastAnimationDown.setFirstFrame();
						// Recoil in the air takes the opposite sign to the aim: a downward shot
						// adds -5 to the vertical speed and an upward shot adds 5; on the ground
						// no speed is added.
						if (gamePlayer.isInAir()) {
							if (isDownPressed) {
								gamePlayer.addYSpeed(-5, getGame());
							}
							else if (isUpPressed) {
								gamePlayer.addYSpeed(5, getGame());
							}
						}
						getGame().addSound(SoundEffectParameters.SHOTGUN_BLAST);
						weapon.addBullet(gamePlayer);
					}
				}
			}			
			// The animations advance every tick, whether or not a shot was fired or the weapon is
			// being given up.
			move(true);
		}
		else {
			// The bag becomes the target weapon and the withdraw action starts; move(true) then
			// plays drawWeapon backwards until the swap happens.
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
		
	}
	
	
	@Override
	/**
	 * Moves the game player in the correct way. Keys are ignored.
	 * 
	 */
	public void move(boolean animateOnly) {
		GamePlayer gamePlayer = getGamePlayer();		
		NewLevel level = getGame().getLevel();		
		// This may be the up, down or forward variant; for SHOOT and RELOAD only the forward strip
		// is stepped and its frame copied in, so every direction shares one timeline.
		Animation animation = getCorrectAnimation();
		
		switch(gamePlayer.getGamePlayerState()) {
			case DUCK:
			case STAND:
			case WALK:
			case RUN:
			case JUMP:
			case SLIDE:
				switch(gamePlayer.getGamePlayerAction()) {
					case SHOOT:									
						shootForward.step();
						animation.setFrame(shootForward);
						// The shot ends when the copied frame reaches its last frame; both reload
						// strips are rewound so the shell ejection in RELOAD fires from the first
						// frame.
						if (animation.isLastFrame()) {
							gamePlayer.setGamePlayerAction(GamePlayerAction.RELOAD);
							reloadForward.setFirstFrame();
							reloadUp.setFirstFrame();
						}
						break;
					case DRAW_WEAPON:
						animation.step();
						if (animation.isLastFrame()) {
							gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
						}
						break;
					case WITHDRAW_WEAPON:
						// Withdrawing steps backwards from the last frame set by
						// setWithDrawWeapon; reaching frame one swaps in the pending weapon and
						// starts drawing it.
						animation.stepBack();
						if (animation.isFirstFrame()) {
							gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
							gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
						}
						break;
					case TOSS_HOLD:
					case TOSS:						
					case NORMAL:
						// Inside this test the JUMP condition in the second branch can never hold;
						// only the final branch changes frames, syncing the walk strip to the leg
						// animation.
						if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN || gamePlayer.getGamePlayerState() == GamePlayerState.WALK) {
							if (isUpPressed) {
						
							}
							else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {							
							}
							else {
								if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN) {								
									animation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalk());								
								}
								else {									
									animation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalkSlow());
								}
							}
						}
						else {
							// Standing, ducking, jumping or sliding turns any toss action back
							// into NORMAL.
							gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
						}
						break;
					case RELOAD:
						// Shell and sound are produced while the forward reload strip is still on
						// its first frame, that is, on the tick or ticks right after a shot ends.
						if (reloadForward.isFirstFrame()) {
							getGame().addSound(SoundEffectParameters.SHOTGUN_RELOAD);
							Position shellPosition = new Position(gamePlayer);				
							// Example: nextDouble is in [0,1), so the vertical speed lies in
							// (-4,0] and the horizontal speed in [-2,2).
							shellPosition.setySpeed(-getGame().getRandom().nextDouble()*4);
							shellPosition.setxSpeed(getGame().getRandom().nextDouble()*4-2);
							shellPosition.addMoveScreenY(-15);
							shellPosition.addMoveScreenX(NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()),level);	
							ShotgunShellMovingObject shell = new ShotgunShellMovingObject(getGame(), shellPosition);
							getGame().addMovingObject(shell);
						}					
							
						reloadForward.step();
						animation.setFrame(reloadForward);
						if (animation.isLastFrame()) {
							gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
						}
						break;
				}
				break;
			case CLIMB_LADDER:
			case CLIMB_POLE:							
				// Each tick spent on a ladder or pole rewinds the draw animation and sets
				// DRAW_WEAPON, so the weapon is drawn again once climbing ends; the case falls
				// through into the shared move.
				drawWeapon.setFirstFrame();
				gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
			case SWING:
				gamePlayer.getGamePlayerCommon().move();				
				break;
			
		}
		// Only the forward blast is stepped; the up and down blasts copy its frame, so the three
		// end together.
		if (!blastAnimationForward.isLastFrame()) {
			blastAnimationForward.step();
			blastAnimationUp.setFrame(blastAnimationForward);
			blastAnimationDown.setFrame(blastAnimationForward);
		}
		
	}
	
	
	/**
	 * Returns the correct animation for the game player dependent on game player states and actions.
	 * 
	 * @return An animation corresponding to what the game player is doing.
	 */
	private Animation getCorrectAnimation() {
		GamePlayer gamePlayer = getGamePlayer();		
		
		// Returns null for climbing and swinging, and also for any action not listed in the inner
		// switch, because control then falls into the empty climb cases.
		switch(gamePlayer.getGamePlayerState()) {
			case DUCK:
			case STAND:
			case WALK:
			case RUN:
			case JUMP:
			case SLIDE:
				switch(gamePlayer.getGamePlayerAction()) {
					case NORMAL:
					case TOSS_HOLD:
					case TOSS:
						if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN || gamePlayer.getGamePlayerState() == GamePlayerState.WALK) {
							if (isUpPressed) {
								return standUp;
							}
							else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
								return standDown;
							}
							else {
								if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN) {
									return walk;
								}
								else {
									return walk;
								}
							}
						}
						else {
							if (isUpPressed) {
								return standUp;
							}
							else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
								return standDown;
							}
							else {
								return standForward;
							}
						}
					case DRAW_WEAPON:
						return drawWeapon;
					case WITHDRAW_WEAPON:
						return drawWeapon;
					case SHOOT:
						if (isUpPressed) {
							return shootUp;
						}
						else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
							return shootDown;
						}
						else {
							return shootForward;
						}
					case RELOAD:
						if (isUpPressed) {
							return reloadUp;
						}
						else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
							// Aiming down in a jump still reloads with the forward strip.
							return reloadForward;
						}
						else {
							return reloadForward;
						}
				}
			case CLIMB_LADDER:
			case CLIMB_POLE:
			case SWING:
				
		}	
		return null;
	}
	
	/**
	 * Returns the correct animation for the game player blast.
	 * 
	 * @return An animation corresponding to the direction of the blast animation
	 */
	public Animation getCorrectBlastAnimation() {
		GamePlayer gamePlayer = getGamePlayer();		
		// The aim is chosen again on each call, so changing direction during a blast switches
		// which strip is drawn.
		if (!blastAnimationForward.isLastFrame()) {
			if (isUpPressed) {
				return blastAnimationUp;
			}
			else if (isDownPressed && gamePlayer.getGamePlayerState() == GamePlayerState.JUMP) {
				return blastAnimationDown;
			}
			return blastAnimationForward;
		}						
		return null;
	}

	@Override
	/**
	 * Returns always true for shotgun
	 */
	public boolean supportsSkip() {
		return true;
	}

	@Override
	/**
	 * Resets all animations.
	 */
	public void resetOutfit() {
		drawWeapon.setFirstFrame();
		walk.setFirstFrame();
		shootForward.setFirstFrame();
		shootUp.setFirstFrame();
		standForward.setFirstFrame();
		standUp.setFirstFrame();
		reloadUp.setFirstFrame();
		reloadForward.setFirstFrame();
		shootDown.setFirstFrame();
		standDown.setFirstFrame();
		// Blasts are parked on their last frame rather than rewound, so a reset never leaves a
		// visible blast.
		blastAnimationDown.setLastFrame();
		blastAnimationForward.setLastFrame();
		blastAnimationUp.setLastFrame();		
	}

	@Override
	public void setDrawWeapon() {		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		drawWeapon.setFirstFrame();
		gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void setWithDrawWeapon() {		
		GamePlayer gamePlayer = getGame().getGamePlayer();		
		gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
		// Parking drawWeapon on its last frame gives move(true) a starting point from which to
		// step backwards to frame one.
		drawWeapon.setLastFrame();
		
	}

	@Override
	public void exitLevel() {
		// Clearing the aim flags means the first print on a new level, which runs before any
		// move(), draws the player facing forward.
		isUpPressed = false;
		isDownPressed = false;
		
	}

	@Override
	public void dropWeapon() {
		// The dropped shotgun enters the game as a moving object built from the player.
		getGame().addMovingObject(ShotgunMovingObject.getObject(getGamePlayer()));
	}
	
	

}
