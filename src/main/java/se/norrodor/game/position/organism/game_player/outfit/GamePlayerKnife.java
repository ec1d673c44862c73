/*
 * Draws and drives a thrown weapon. Holding it, the player tosses one projectile, then falls back
 * to the primary weapon once the toss animation ends. `move()` reads input, fires, and then always
 * calls `move(true)` to advance the animations. The body is drawn and animated by the common
 * outfit while the player swings or climbs, and by the BAG outfit otherwise; only the toss frames
 * are drawn here. If the inventory weapon stops matching this outfit, the player is moved to the
 * BAG weapon through a withdraw.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerKnife extends GamePlayerOutfit {
	/**
	 * Non-looping toss animation, rewound to its first frame at each throw and stepped in
	 * `move(true)` until its last frame ends the throw.
	 */
	private Animation toss; 
		
	public GamePlayerKnife(GamePlayer gamePlayer) {
		super(gamePlayer, GamePlayerOutfitType.KNIFE); 
		setAnimation();
	}
	
	private void setAnimation() {
		toss = getGame().getAnimation(26, 27, 358, 464, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01)); 
		toss.setLoop(false);
	}
	
	@Override
	public void print(int yStart) {
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw(); 
		int xShift = (int) NumberUtil.getNegatedValue(0, getGamePlayer().isLooksLeft());
		// Facing right moves the toss image one extra pixel to the right.
		if(!getGamePlayer().isLooksLeft()) {
			xShift = xShift + 1;				
		} 
		
		int yShift = 6;  
		Animation animation = null;

		switch(getGamePlayer().getGamePlayerState()) {					
		case SWING :
		case CLIMB_LADDER :
		case CLIMB_POLE : 
			getGamePlayer().getGamePlayerCommon().print(yStart);
			break;
		default : 
			switch(getGamePlayer().getGamePlayerAction()) {
			case TOSS_HOLD :
			case TOSS :
				animation = toss; 
			 	break;
		 	default : 
		 		// Outside a toss the player is drawn with the BAG outfit's frames.
		 		GamePlayerOutfit nothing = getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG);
				nothing.print(yStart);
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
		Weapon currentWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
		
		// If the selected weapon is missing or belongs to another outfit, the player switches to
		// the BAG weapon through `WITHDRAW_WEAPON`.
		if(currentWeapon == null || currentWeapon.getOutfitType() != getType()) {
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		} else {  
			
			switch(getGamePlayer().getGamePlayerState()) { 
			case  STAND :  
			case  RUN :
			case  WALK :
			case  JUMP :
			case  SLIDE : 
			case  DUCK : 
				
				switch(getGamePlayer().getGamePlayerAction()) {
					case NORMAL :					
						// A non-primary knife throws without the fire key once it is ready. A
						// `maxAmmo` below 1 means the ammo count is not checked.
						if(((keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) || (!currentWeapon.isPrimary())) && currentWeapon.isReady(getGamePlayer()) && (currentWeapon.getAmmo() > 0 || currentWeapon.getMaxAmmo() < 1)  ) {
							// Shoot 		
							getGame().addSound(SoundEffectParameters.BLOWPIPE);
							// Consuming the key press stops a held fire key from starting a second
							// throw when this toss ends.
							keyInput.removePressedKey(KeyParameters.KEY_FIRE); 						
							getGamePlayer().setGamePlayerAction(GamePlayerAction.TOSS);
							toss.setFirstFrame();
							Bullet bullet = currentWeapon.getBullet(getGamePlayer()); 
							currentWeapon.shoot(1); 
							// The projectile starts 10 pixels ahead of the player, mirrored when
							// facing left, and 11 pixels below the top of the player's height.
							moveToPlace(bullet, (int) NumberUtil.getNegatedValue(10, getGamePlayer().isLooksLeft()) , -getGamePlayer().getHeight()+11);
							// The projectile flies horizontally at its maximum speed, negated when
							// facing left.
							bullet.setxSpeed(NumberUtil.getNegatedValue(bullet.getMaxXSpeed(getGame()), getGamePlayer().isLooksLeft()));
							bullet.setySpeed(0);
							getGame().addGamePlayerBullet(bullet);  
						}
						break;
					default :
						break;
				}  
				
				break;
			default : 
				// In states such as swinging or climbing, the knife is given up at once and the
				// primary weapon is taken back.
				getGamePlayer().switchToPrimaryWeapon(currentWeapon);				
				break; 
			}
			move(true);
		}  
	}  
	
	@Override
	public void move(boolean animateOnly) { 
		Weapon currentWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon()); 
		switch(getGamePlayer().getGamePlayerState()) { 			
			case SWING : 
			case CLIMB_LADDER : 		
			case CLIMB_POLE :
				getGamePlayer().getGamePlayerCommon().move(); 
				break;
			
			default : 
				getGamePlayer().getGamePlayerOutfit(GamePlayerWeaponType.BAG).move(true);				
				break;

		}
		
		switch(getGamePlayer().getGamePlayerAction()) {
			case NORMAL :		
				// With limited ammo spent, the player reverts to the primary weapon instead of
				// staying on an empty knife.
				if(currentWeapon.getAmmo() <= 0 && currentWeapon.getMaxAmmo() >= 1) {
					// No more ammo, change gun
					Weapon primaryWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerPrimaryWeapon());
					getGamePlayer().switchToPrimaryWeapon(primaryWeapon);
				}
				break;
			case TOSS : 
				toss.step();				
				if(toss.isLastFrame()) {  
					// Change back to normal gun	
					getGamePlayer().switchToPrimaryWeapon(currentWeapon);
				}				
				break;
			case DRAW_WEAPON : 
				// The knife has no draw animation, so `DRAW_WEAPON` ends after a single tick.
				getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);				
				break;
			case WITHDRAW_WEAPON : 
				// Withdrawing is also instant: the pending weapon is selected, then the outfit
				// that is now current starts its own draw.
				getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
				getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
				break;
			default : 
				break;
		}
	}
	
	@Override
	public boolean supportsSkip() {
		return true;
	}

	@Override
	public void resetOutfit() {
		toss.setFirstFrame();
	}

	@Override
	public void setDrawWeapon() {
		getGame().getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
	}

	@Override
	public void exitLevel() {
	} 
	
	@Override
	public void setWithDrawWeapon() {
		// The switch happens at once, and this outfit's `DRAW_WEAPON` handling returns the player
		// to `NORMAL` on the next tick.
		getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}

	@Override
	public void dropWeapon() {
	} 
}
