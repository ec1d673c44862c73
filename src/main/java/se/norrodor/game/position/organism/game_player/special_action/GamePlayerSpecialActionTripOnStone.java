package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.GunMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.weapon.BagWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.LoseGunMonolog;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Scripted sequence: INIT, WALK, TRIP, BOUNCE, BOUNCED, DRIFT, FALL, LOSE_GUN. It ends by handing
 * control back with a jump and activating the lose-gun monolog.
 */
public class GamePlayerSpecialActionTripOnStone extends GamePlayerSpecialAction {
	private LoseGunMonolog monolog;
	private GunMovingObject gun;
	private enum TripActionState {INIT, WALK, TRIP, BOUNCE, BOUNCED, DRIFT, FALL, LOSE_GUN};
	private TripActionState state;	
	private int duration;
	private boolean init;
	
	private Animation trip;
	private Animation hitGround;
	private Animation drift;
	
	public GamePlayerSpecialActionTripOnStone(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		trip = this.getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hitGround = this.getGame().getAnimation(31, 26, 0, 51, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		drift = this.getGame().getAnimation(33, 19, 209, 28, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hitGround.setLoop(false);
		drift.setLoop(false);
	}

	private void setProperties() {
		init = true;
		
		state = TripActionState.INIT;
		
		duration = 60;

		gun = new GunMovingObject(getGame(), new Position());
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		Move move = this.getGame().getMove();
		
		// Get monolog
		if(init == true) {
			// Runs once per instance, because reset() does not restore init. If several
			// LoseGunMonolog objects exist, the last one in the list is used.
			init = false;
			
			// Load monolog
			for(InteractObject interactObject : this.getGame().getInteractObjectList()) {
				if(interactObject instanceof LoseGunMonolog) {
					monolog = ((LoseGunMonolog)interactObject);
				}
			}
			
			// Create if monolog didn't exist
			if(monolog == null) {
				monolog = new LoseGunMonolog(this.getGamePlayer(), getGame());
			}
		}
		
		// Move
		switch(state) {
			// There is no break, so INIT falls through and the first walk step happens on the same
			// tick.
			case INIT:
				// Add bag weapon and set it as current weapon
				gamePlayer.getInventory().addWeapon(new BagWeapon(gamePlayer, new WeaponAccount(GamePlayerWeaponType.BAG)), gamePlayer.getGamePlayerAccount());
				gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
				if(gamePlayer.getGamePlayerOutfit() != null) {
					gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
				}
				
				// Go to next state
				state = TripActionState.WALK;
			case WALK:
				////////////////////////////////////////////////
				// Move game player
				gamePlayer.setLooksLeft(false);
				// Accelerate
				gamePlayer.moveFasterX(gamePlayer.getAccelerateX(this.getGame()), gamePlayer.getMaxXSpeed(this.getGame()), this.getGame());
				gamePlayer.setGamePlayerState(GamePlayerState.RUN);
				gamePlayer.getGamePlayerOutfit().move(true);
				
				move.move(gamePlayer);
				
				// Check if obstacle is hit
				Object tmpPosition = getMovePrintObject();
				// This is the only path that returns true: the action ends when there is no
				// obstacle.
				if(tmpPosition == null) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
					return true;
				}
				// The print object must be a Position; any other type fails this cast.
				Position obstaclePosition = (Position)tmpPosition;
				// Check if it hit obstacle
				if(Collision.hitCheck(obstaclePosition, gamePlayer)) {
					// Go to trip state
					state = TripActionState.TRIP;
					
					// Add vibration and sound
					this.getGame().vibrate(100);
					this.getGame().addSound(SoundEffectParameters.JUMP);
					this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_SCREAM);
					
					// Set jump
					gamePlayer.setySpeed(-5);
					// The trip launches the player up (ySpeed -5) and forward (xSpeed 4). The same
					// launch is reused for the bounce.
					gamePlayer.setxSpeed(4);
					gamePlayer.setInAir(true);
				}
				break;
			case TRIP:
				////////////////////////////////////////////////
				// Move game player
				gamePlayer.setLooksLeft(false);
				
				move.move(gamePlayer);

				// Check if game player is on ground
				if(!gamePlayer.isInAir()) {
					// Game player is on ground; go to bounce state
					state = TripActionState.BOUNCE;
					
					// Add sound and vibration
					this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
					this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOO);
					this.getGame().vibrate(100);
				}
				break;
			case BOUNCE:
				////////////////////////////////////////////////
				// Wait while game player is 'bouncing' off the ground
				
				hitGround.step();
				if(hitGround.isLastFrame()) {
					// Set jump
					gamePlayer.setySpeed(-5);
					gamePlayer.setxSpeed(4);
					gamePlayer.setInAir(true);
					
					// Change to bounced state
					state = TripActionState.BOUNCED;
				}
				break;
			case BOUNCED:
				////////////////////////////////////////////////
				// Move game player while he's in the air
				
				move.move(gamePlayer);
				if(!gamePlayer.isInAir()) {
					// Game player is on ground; add vibration
					this.getGame().vibrate(100);
					
					// Change to drift state
					state = TripActionState.DRIFT;
					
					// Add sound
					this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
					this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_III);
					
					// Set duration
					duration = 60;
				}
				break;
			case DRIFT:
				// Wait to start sliding
				if(duration >= 0) {
					duration--;
					break;
				}				
				
				// Slide
				drift.step();
				// The player stays still while drift plays, then creeps forward at speed 1 until
				// he leaves the ledge.
				if(drift.isLastFrame()) {
					gamePlayer.setxSpeed(1);
				} else {
					gamePlayer.setxSpeed(0);
				}
				
				// Move
				move.move(gamePlayer);
				
				// Check if game player has fallen off the ledge
				if(gamePlayer.isInAir()) {
					// Change state, set duration and reset drift animation
					state = TripActionState.FALL;
					duration = 60;
					// drift is rewound so LOSE_GUN can play it again from the start.
					drift.setFirstFrame();
				}
				break;
			case FALL:
				// Fall off ledge
				move.move(gamePlayer);
				
				// Check if game player is on ground
				if(!gamePlayer.isInAir()) {
					// Game player is on ground; add vibration
					this.getGame().vibrate(100);
					
					// Change to lose gun state
					state = TripActionState.LOSE_GUN;
					
					// Add sound
					this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
					this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOO);
					
					// Set hit ground as first frame
					hitGround.setFirstFrame();
					
					// Remove all weapons and set the bag
					gamePlayer.getInventory().removeAllWeapons(gamePlayer.getGamePlayerAccount());
					gamePlayer.getInventory().addWeapon(new BagWeapon(gamePlayer, new WeaponAccount(GamePlayerWeaponType.BAG)), gamePlayer.getGamePlayerAccount());
					gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.BAG);
					
					// Set gun as a moving object
					this.getGame().addMovingObject(gun);

					// Set gun movement
					gamePlayer.setxSpeed(0);
					// The single gun created in setProperties starts at the player's position and
					// is thrown up 9 and right 2.5.
					gun.setPosition(gamePlayer);
					gun.setySpeed(-9);
					gun.setxSpeed(2.5);
				}				
				break;
			case LOSE_GUN:
				// Let the game player hit the ground
				if(!hitGround.isLastFrame()) {
					hitGround.step();
					
					break;
				}				
				
				// Drift animation done; wait and then end the action
				if(drift.isLastFrame()) {
					duration--;
					
					// If duration is up change action to nothing and activate the monolog
					if(duration <= 0) {
						duration = 0;
						gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
						// The action ends with a small jump (ySpeed -6) so the player leaves the
						// lying pose in JUMP state.
						gamePlayer.setInAir(true);
						gamePlayer.setySpeed(-6);
						gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
						
						// Activate monolog
						monolog.activate();
					}
				} else {
					// Step drift animation after waiting
					duration--;
					if(duration <= 0) {
						drift.step();
						if(drift.isLastFrame()) {
							// Set duration
							duration = 60;
						}
					}
				}
				break;
		}
		return false;
	}
	
	@Override
	public void print() {
		Draw draw = this.getGame().getDraw();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		
		// Print
		switch(state) {
			case INIT:
			case WALK:
				// Print the normal running legs
				int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
				
				// Print the outfit
				gamePlayer.getGamePlayerOutfit().print(yStart);
				break;
			case TRIP:
			case FALL:
				// Print trip animation
				draw.drawImage(trip, gamePlayer, level);
				break;
			case BOUNCE:
			case BOUNCED:
				// Print hit ground
				draw.drawImage(hitGround, gamePlayer, level);
				break;
			// There is no break once hitGround is done, so LOSE_GUN falls through and draws drift.
			case LOSE_GUN:
				// Draw hit ground until it's last frame
				if(!hitGround.isLastFrame()) {
					draw.drawImage(hitGround, gamePlayer, level);
					break;
				}
			case DRIFT:
				// Print sliding
				draw.drawImage(drift, gamePlayer, level);
				break;
		}
	}

	@Override
	public void moveAnimation() {
	}

	@Override
	public void reset() {
		// This rewinds the sequence, but init and the gun object are left as they are.
		duration = 60;
		state = TripActionState.INIT;
		drift.setFirstFrame();
		hitGround.setFirstFrame();
	}
}
