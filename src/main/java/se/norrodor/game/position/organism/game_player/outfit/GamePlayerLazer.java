/*
 * Drives and draws a beam weapon whose single `LazerBullet` is reused: it is added to the game's
 * player bullets only while it is marked removed, then kept alive by refreshing its duration.
 * `move()` reads the fire keys, spends ammo on a tick counter, and always ends by calling
 * `move(true)` for the animations and repositioning the beam. Drawing and withdrawing reuse one
 * non-looping animation, played forward to draw and backward to withdraw. While the player swings
 * or climbs, drawing and movement go to the common outfit.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.LazerBullet;
import se.norrodor.game.position.moving_object.LazerGunMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerLazer extends GamePlayerOutfit {
	private Animation drawWeapon; 
	private Animation stand; 
	private Animation walk; 
	private Animation fire; 
	/**
	 * The removed flag tells whether the beam is out of the game; it starts removed so the first
	 * shot adds it.
	 */
	private LazerBullet bullet;
	/**
	 * Ticks left in the current firing burst; a new ammo unit is spent only when it drops below 2.
	 */
	private int fireDuration;
	
	public GamePlayerLazer(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.LAZER); 
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		drawWeapon = getGame().getAnimation(35, 29, 393, 365, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03)); 
		stand = getGame().getAnimation(34, 28, 384, 474, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		walk = getGame().getAnimation(35, 30, 0, 482, 6, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		fire = getGame().getAnimation(43, 28, 211, 476, 4, 0.35, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03)); 
		
		drawWeapon.setLoop(false);
		fire.setLoop(false);
	}
	
	private void setProperties() {
		bullet = new LazerBullet(getGame(), new Position(), getGamePlayer(), 35, 19); 
		// Marking the beam removed from the start lets the first shot add it to the game.
		bullet.setRemove(true);
	}
	
	@Override
	public void print(int yStart) {
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw(); 
		int xShift, yShift;
		Animation animation = null;
		switch(getGamePlayer().getGamePlayerState()) {					
		case SWING :
		case CLIMB_LADDER :
		case CLIMB_POLE :
			getGamePlayer().getGamePlayerCommon().print(yStart);
			break;
		default :
			switch(getGamePlayer().getGamePlayerAction()) {
				case SHOOT :
					yShift = 7; 
					// Each animation has its own offset, mirrored by facing; the idle frame gets
					// one more pixel when facing left.
					xShift = (int) NumberUtil.getNegatedValue(13, getGamePlayer().isLooksLeft());
					animation = fire; 
				 	break;
				case DRAW_WEAPON : 
				case WITHDRAW_WEAPON :
					animation = drawWeapon;
					xShift = (int) NumberUtil.getNegatedValue(8, getGamePlayer().isLooksLeft());
					yShift = 8;
					break;
			 	default : 			 	
					// The walking frames are used only when the player moves horizontally on the
					// ground; in the air the standing frame is shown.
					if((getGamePlayer().getxSpeed() != 0) && !getGamePlayer().isInAir()) {						
						xShift = (int) NumberUtil.getNegatedValue(9, getGamePlayer().isLooksLeft());
						yShift = 9; 
						animation = walk;
					} else {
						xShift = (int) NumberUtil.getNegatedValue(9, getGamePlayer().isLooksLeft());
						yShift = 7;
						animation = stand; 
						if(getGamePlayer().isLooksLeft()) { 
							xShift = xShift + 1;				
						}
					}
			 		break;
			 	}
				
				if (animation != null) { 
					int xPosition = getGamePlayer().getXPosition(animation, level) + xShift;  
					int yPosition = getGamePlayer().getYPosition(animation, level) + yShift + yStart; 
					draw.drawImage(animation, xPosition, yPosition, getGamePlayer().isLooksLeft()); 
				}
				break;
			}
	}

	@Override
	public void move() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		Weapon weapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
		Weapon secondaryWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerSecondaryWeapon()); 
		
		if(weapon == null || weapon.getOutfitType() != getType()) {
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		} else {  
			
			switch(getGamePlayer().getGamePlayerState()) { 
			case STAND :  
			case RUN :
			case WALK :
			case JUMP : 
			case SLIDE : 
			case DUCK : 
				
				switch(getGamePlayer().getGamePlayerAction()) {
					case NORMAL :
					case SHOOT : 
						// The extra fire key switches to a ready secondary weapon and takes the
						// beam out.
						if(keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
							// Selected other weapon
							getGamePlayer().switchToSecondaryWeapon();
							bullet.setRemove(true);
						} else {
							if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {  
								if(weapon.isReady(getGamePlayer()) && (weapon.getAmmo() > 0 || weapon.getMaxAmmo() < 1)) { 
									getGamePlayer().setGamePlayerAction(GamePlayerAction.SHOOT);  
								
									// Example while fire is held: at 0 one ammo is spent and the
									// counter is set to 4; `move(true)` counts down 3, 2, 1, and
									// the next shot comes at 1. That spends one unit every three
									// ticks.
									if(fireDuration < 2) { 
										boolean hasAmmo = weapon.shoot(1); 
										if(hasAmmo) {
											fireDuration = 4; 
											// The beam is added only when it is out of the game,
											// so the same object never goes into the bullet list
											// twice while active.
											if(bullet.isRemove()) {
												getGame().addGamePlayerBullet(bullet);
											}			
											bullet.setDuration();									
										} else
											bullet.setRemove(true); 									
									}	
								} else {									
									// While the weapon is not ready but has ammo, the beam stays
									// alive without spending more ammo.
									if(weapon.getAmmo() > 0) { 
										bullet.setDuration();
									} else {
										bullet.setRemove(true);
										getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
									}
								}
							} else {	
								// Releasing fire ends the beam and the shooting action only if the
								// beam is still active.
								if(!bullet.isRemove()) {
									bullet.setRemove(true);
									getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);										
								}				
							}
						}
						break;
					default :
						// Any other action, such as drawing or withdrawing, ends an active beam.
						if(!bullet.isRemove())
							bullet.setRemove(true);
						break; 
				}				
				break;
			default : 			
				break; 
			}
			move(true); 
			// The beam is repositioned every tick after animation, whether it is active or not.
			bullet.setLazerPosition();			
		}  
	}	  
	
	@Override
	public void move(boolean animateOnly) { 
		switch(getGamePlayer().getGamePlayerState()) {
		case RUN : 
		case WALK : 
			walk.step(); 
			break;
		case SWING : 
		case CLIMB_LADDER : 		
		case CLIMB_POLE :
			// Each tick spent swinging or climbing restarts the draw animation, so it plays once
			// the player leaves that state.
			getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
			getGamePlayer().getGamePlayerCommon().move();
			break; 
		default : 
			break;
		}

		switch(getGamePlayer().getGamePlayerAction()) {
		case NORMAL :
			break;
		case SHOOT : 
			fire.step();
			fireDuration--;
			// The counter is clamped at 0, so a long pause cannot push it negative.
			if(fireDuration <= 0) { 
				fireDuration = 0;
			}
			// The fire animation loops while shooting and returns to `NORMAL` only at its end,
			// once the counter has run out.
			if(fire.isLastFrame()) {
				fire.setFirstFrame();
				if(fireDuration <= 0) {
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				} 
			} 			
			break;
		case DRAW_WEAPON : 
			drawWeapon.step();
			if(drawWeapon.isLastFrame()){
				getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
			}
			break;
		case WITHDRAW_WEAPON :
			// Withdrawing plays the draw frames in reverse; at the first frame the pending weapon
			// is selected and its outfit starts its draw.
			drawWeapon.stepBack();
			if(drawWeapon.isFirstFrame()) {
				getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
				getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
			}
			break;
		default : 
			// Actions this outfit does not handle fall back to `NORMAL`.
			getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
			break;
		}
	} 
	
	@Override
	public boolean supportsSkip() {
		return true;
	}
	
	@Override
	public void resetOutfit() { 
		drawWeapon.setFirstFrame();		
		stand.setFirstFrame();
		walk.setFirstFrame();
		fire.setFirstFrame();
	}

	@Override
	public void setDrawWeapon() {
		GamePlayer gamePlayer = getGame().getGamePlayer(); 
		drawWeapon.setFirstFrame();			
		gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void exitLevel() {
	} 
	
	@Override
	public void setWithDrawWeapon() {
		GamePlayer gamePlayer = getGame().getGamePlayer(); 
		gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
		// Starting from the last frame lets `WITHDRAW_WEAPON` step back through the whole draw
		// animation.
		drawWeapon.setLastFrame();			
	}

	@Override
	public void dropWeapon() {
		// Dropping the gun puts a moving object for it into the level.
		getGame().addMovingObject(LazerGunMovingObject.getObject(getGamePlayer())); 
	}
	
}
