/*
 * Plasma gun outfit. On each move call, a matching weapon makes the up and down keys set an aim
 * state. When the fire key is pressed and the weapon is ready, it spends one shot, gives the
 * player recoil, plays a sound and spawns a bullet aimed by that state. It then calls move(true),
 * which steps the animations and ends shoot, draw and withdraw actions. print reads the same aim
 * state and the player's action to pick an animation and pixel offsets, so move must set the aim
 * before print and getBullet use it.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GreenPlasmaBullet;
import se.norrodor.game.position.bullet.GreenPlasmaDownBullet;
import se.norrodor.game.position.bullet.GreenPlasmaUpBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.PlasmaGunMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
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

public class GamePlayerPlasma extends GamePlayerOutfit{

	private Animation shoot;
	private Animation stand;
	private Animation drawWeapon;
	/**
	 * Aim direction, set again from the keys on each move call that has a matching weapon, and
	 * read by print and getBullet.
	 */
	private GamePlayerPlasmaState state;
	
	private Animation upStand;
	private Animation upShoot;
	private Animation downStand;
	private Animation downShoot;
	
	public GamePlayerPlasma(final GamePlayer gamePlayer){
		super(gamePlayer, GamePlayerOutfitType.PLASMA);
		setAnimation();
		setProperties();
	}
	
	/**
	 * The four shoot and draw animations are made non-looping, so move(boolean) can end an action
	 * when they reach their last or first frame.
	 */
	private void setAnimation(){
		drawWeapon = getGame().getAnimation(21, 24, 368, 403, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		stand = getGame().getAnimation(21, 24, 432, 428, 1, 1D, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		shoot = getGame().getAnimation(41, 36, 185, 436, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		
		upStand = getGame().getAnimation(21, 23, 434, 488, 1, 1D, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		upShoot = getGame().getAnimation(35, 37, 0, 458, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		
		downStand = getGame().getAnimation(23, 28, 434, 459, 1, 1D, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		downShoot = getGame().getAnimation(37, 47, 211, 459, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		
		drawWeapon.setLoop(false);
		shoot.setLoop(false);
		downShoot.setLoop(false);
		upShoot.setLoop(false);
	}
	
	private void setProperties(){
		state = GamePlayerPlasmaState.NORMAL;
	}
	
	/**
	 * In swing and climb states the common component does the drawing, so no weapon is drawn.
	 * Otherwise action and aim choose the animation and offsets. For example, a down shot uses
	 * downShoot with an x offset of 10, its sign set by facing, and a y offset of 24 plus yStart;
	 * draw, withdraw and level stand keep the default y offset of 3.
	 */
	@Override
	public void print(final int yStart){
		final NewLevel level = getGame().getLevel();
		final Draw draw = getGame().getDraw();
		Animation animation;
		int xShift;
		int yShift = 3;
				
		switch(getGamePlayer().getGamePlayerState()){
			case SWING: 
			case CLIMB_LADDER:
			case CLIMB_POLE: {
				getGamePlayer().getGamePlayerCommon().print(yStart);
				break;
			}
			default: {
				switch(getGamePlayer().getGamePlayerAction()){
					case SHOOT: {
						if(state == GamePlayerPlasmaState.UP){
							animation = upShoot;
							yShift = 2;
							xShift = (int)NumberUtil.getNegatedValue(9D, getGamePlayer().isLooksLeft());
						}
						else if(state == GamePlayerPlasmaState.DOWN){
							animation = downShoot;
							yShift = 24;
							xShift = (int)NumberUtil.getNegatedValue(10D, getGamePlayer().isLooksLeft());
						}
						else{
							animation = shoot;
							yShift = 12;
							xShift = (int)NumberUtil.getNegatedValue(12D, getGamePlayer().isLooksLeft());
						}
						break;
					}
					case DRAW_WEAPON: 
					case WITHDRAW_WEAPON: {
						animation = drawWeapon;
						xShift = (int)NumberUtil.getNegatedValue(2D, getGamePlayer().isLooksLeft());
						break;
					}
					default: {
						if(state == GamePlayerPlasmaState.UP){
							animation = upStand;
							yShift = 2;
							xShift = (int)NumberUtil.getNegatedValue(2D, getGamePlayer().isLooksLeft());
						}
						else if(state == GamePlayerPlasmaState.DOWN){
							animation = downStand;
							yShift = 8;
							xShift = (int)NumberUtil.getNegatedValue(3D, getGamePlayer().isLooksLeft());
						}
						else{
							animation = stand;
							xShift = (int)NumberUtil.getNegatedValue(2D, getGamePlayer().isLooksLeft());
						}
						break;
					}
				}
				if(animation != null){
					final int xPosition = getGamePlayer().getXPosition(animation, level) + xShift;
					final int yPosition = getGamePlayer().getYPosition(animation, level) + yShift + yStart;
					draw.drawImage(animation, xPosition, yPosition, getGamePlayer().isLooksLeft());
				}
			}
		}
	}

	/**
	 * If there is no weapon, or its outfit type is not plasma, the player is sent to the bag
	 * weapon through a withdraw action, which move(true) then plays backward.
	 */
	@Override
	public void move(){
		final KeyInput keyInput = getGame().getInput().getKeyInput();
		final Weapon weapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerWeapon());
		final Weapon secondaryWeapon = getGamePlayer().getInventory().getWeapon(getGamePlayer().getGamePlayerSecondaryWeapon());
	
		if(weapon == null || weapon.getOutfitType() != getType()){
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
			move(true);
		}
		else{
			// Up is checked first, so holding both keys aims up.
			if(keyInput.isKeyPressed(KeyParameters.KEY_UP)){
				state = GamePlayerPlasmaState.UP;
			} 
			else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)){
	  			state = GamePlayerPlasmaState.DOWN;
	  		}
			else{
				state = GamePlayerPlasmaState.NORMAL;
			}
			switch(getGamePlayer().getGamePlayerState()){
				case STAND:
				case RUN: 
				case WALK:
				case JUMP:
				case SLIDE:
				// Firing is only possible in these ground and jump states, and only while the
				// action is NORMAL.
				case DUCK: {
					switch(getGamePlayer().getGamePlayerAction()){
						case NORMAL: {
							// The extra fire key is checked first, so a ready secondary weapon
							// takes priority over firing the plasma.
							if(keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())){
								getGamePlayer().switchToSecondaryWeapon();
							}
							else if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && weapon.isReady(getGamePlayer())){
								// A shot is tried when ammo is left or when the weapon's max ammo
								// is below 1.
								if(weapon.getAmmo() > 0 || weapon.getMaxAmmo() < 1){
									// Clearing the key stops a held key from firing again on the
									// next frame.
									keyInput.removePressedKey(KeyParameters.KEY_FIRE);
									getGamePlayer().setGamePlayerAction(GamePlayerAction.SHOOT);
									// All three shoot animations restart, because print picks one
									// by aim, which can change while the shot plays, and
									// move(true) steps all three together.
									shoot.setFirstFrame();
									upShoot.setFirstFrame();
									downShoot.setFirstFrame();
									final boolean hasAmmo = weapon.shoot(1);
									// Recoil, sound and bullet follow only when shoot reports that
									// a shot was made.
									if(hasAmmo){

										// Up adds an x push of size 3 and a y speed of 4. Down
										// adds a y speed of -4 in the air or -1 on the ground,
										// plus the same x push, and leaves the player in the air.
										// Level adds only an x push of size 5. Each x push is
										// signed by facing.
										if(state == GamePlayerPlasmaState.UP){
											getGamePlayer().addXSpeed(NumberUtil.getNegatedValue(-3D, getGamePlayer().isLooksLeft()), getGame());
											getGamePlayer().addYSpeed(4D, getGame());
										}
										else if(state == GamePlayerPlasmaState.DOWN){
											if(getGamePlayer().isInAir()){
												getGamePlayer().addYSpeed(-4D, getGame());
											}
											else{
												getGamePlayer().addYSpeed(-1D, getGame());
											}
											getGamePlayer().addXSpeed(NumberUtil.getNegatedValue(-3D, getGamePlayer().isLooksLeft()), getGame());
											getGamePlayer().setInAir(true);
										}
										else{
											getGamePlayer().addXSpeed(NumberUtil.getNegatedValue(-5D, getGamePlayer().isLooksLeft()), getGame());
										}
										getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
										getGame().addGamePlayerBullet(getBullet());
									}
								}
							}
							break;
						}
						default: {
							break;
						}
					}
					break;
				}
				default: {
					break;
				}
			}
			move(true);
		}
	}
	
	/**
	 * In swing and climb states each call restarts the draw action and lets the common component
	 * move the player, so the weapon stays in its draw action while climbing.
	 */
	@Override
	public void move(final boolean animateOnly){
		switch(getGamePlayer().getGamePlayerState()){
			case SWING:
			case CLIMB_LADDER:
			case CLIMB_POLE: {
				getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
				getGamePlayer().getGamePlayerCommon().move();
				break;
			}
			default: {
				break;
			}
		}
		switch(getGamePlayer().getGamePlayerAction()){
			case NORMAL: {
				break;
			}
			case SHOOT: {
				shoot.step();
				upShoot.step();
				downShoot.step();
				// Only the level shoot animation's last frame ends the action; the up and down
				// variants are stepped with it, so the one print shows stays in time.
				if(shoot.isLastFrame()){
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			}
			case DRAW_WEAPON:{
				drawWeapon.step();
				if(drawWeapon.isLastFrame()){
					getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
				}
				break;
			}
			case WITHDRAW_WEAPON:{
				// Plays the draw animation backward from the last frame that setWithDrawWeapon
				// set. At the first frame the pending weapon becomes current, and the draw action
				// starts on whatever outfit the player then reports.
				drawWeapon.stepBack();
				if(drawWeapon.isFirstFrame()){
					getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
					getGamePlayer().getGamePlayerOutfit().setDrawWeapon();
				}
				break;
			}
			default: {
				getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
			}
		}
	}

	/**
	 * Builds the bullet for the current aim. Each bullet is first placed relative to the player,
	 * then given its flight speed. For a player 40 high, the level bullet's placement step uses a
	 * y speed of -40 + 23 = -17, and the down bullet's uses -40 + 35 = -5.
	 */
	private Bullet getBullet(){
		final Bullet bullet;
		final Move move = getGame().getMove();
		double xShift;
		if(state == GamePlayerPlasmaState.UP){
			final GreenPlasmaUpBullet alienBullet = new GreenPlasmaUpBullet(getGame(), getGamePlayer());
			bullet = alienBullet ;
			xShift = NumberUtil.getNegatedValue(17D, alienBullet.isLooksLeft());
			alienBullet.setInAir(true);
			// The up bullet is shifted by minus the player height through moveToPlace's direct y
			// shift, not through a speed.
			moveToPlace(bullet, (int)xShift, -getGamePlayer().getHeight());
			alienBullet.setSpeed(alienBullet.getMaxXSpeed(getGame()), getGamePlayer().isLooksLeft());
			alienBullet.setInAir(true);
		}
		else if(state == GamePlayerPlasmaState.DOWN){
			final GreenPlasmaDownBullet alienBullet = new GreenPlasmaDownBullet(getGame(), getGamePlayer());
			bullet = alienBullet;
			xShift = NumberUtil.getNegatedValue(17D, alienBullet.isLooksLeft());
			alienBullet.setInAir(true);
			alienBullet.setxSpeed(xShift);
			alienBullet.setySpeed(-getGamePlayer().getHeight() + 35);
			move.move(bullet);
			alienBullet.setSpeed(alienBullet.getMaxXSpeed(getGame()), getGamePlayer().isLooksLeft());
			alienBullet.setInAir(true);
		}
		else{
			final GreenPlasmaBullet alienBullet = new GreenPlasmaBullet(getGame(), getGamePlayer());
			bullet = alienBullet;
			xShift = NumberUtil.getNegatedValue(10D, alienBullet.isLooksLeft());
			// The flight speed is the bullet's max x speed signed by facing; it is set only after
			// the placement step has used the x speed field to carry the 10 pixel offset.
			final double xSpeed = NumberUtil.getNegatedValue(alienBullet.getMaxXSpeed(getGame()), alienBullet.isLooksLeft());
			alienBullet.setInAir(true);
			alienBullet.setxSpeed(xShift);
			alienBullet.setySpeed(-getGamePlayer().getHeight() + 23);
			move.move(bullet);
			alienBullet.setxSpeed(xSpeed);
			alienBullet.setySpeed(0D);
			alienBullet.setInAir(true);
		}
		return bullet;
	}
	
	@Override
	public boolean supportsSkip(){
		return true;
	}
	
	/**
	 * Only the level shoot animation is rewound here; the up and down ones are rewound when the
	 * next shot starts.
	 */
	@Override
	public void resetOutfit(){
		shoot.setFirstFrame();
	}
	
	@Override
	public void setDrawWeapon(){
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		drawWeapon.setFirstFrame();
		gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
	}
	
	/**
	 * Starts at the last frame, so move(boolean) can step back to the first frame, where the
	 * weapon switch happens.
	 */
	@Override
	public void setWithDrawWeapon(){
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
		drawWeapon.setLastFrame();
	}
	
	/**
	 * The next level starts with level aim.
	 */
	@Override
	public void exitLevel(){
		state = GamePlayerPlasmaState.NORMAL;
	}
	
	/**
	 * Throws a plasma gun pickup with random speeds. nextDouble lies in [0, 1), so the x speed
	 * falls in [-4, 4) and the y speed in (-11, -3]; its start is shifted on screen by minus half
	 * the player height.
	 */
	@Override
	public void dropWeapon(){
		final PlasmaGunMovingObject object = new PlasmaGunMovingObject(getGame(), getGame().getGamePlayer());
		object.setxSpeed(getGame().getRandom().nextDouble() * 8D - 4);
		object.setySpeed(-getGame().getRandom().nextDouble() * 8D - 3);
		object.addMoveScreenY(-getGamePlayer().getHeight() / 2);
		object.setInAir(true);
		getGame().addMovingObject(object);
	}
	
	private enum GamePlayerPlasmaState{
		
		NORMAL, UP, DOWN
		
	}
	
}
