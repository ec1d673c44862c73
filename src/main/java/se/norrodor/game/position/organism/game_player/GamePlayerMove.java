/*
 * Advances the player by one tick. First it decides whether the death animation, a special action
 * or normal control runs. Normal control reads keys, applies the movement and then updates the
 * climbing, drowning and landing state. keyConsequences tries an interaction first; otherwise it
 * calls the weapon choosers, moveLeftAndRight, duck, climb and jump in that order, so later steps
 * can override the state and speed set by earlier ones. A single static Position is reused as
 * scratch space for the water test on every call.
 */
package se.norrodor.game.position.organism.game_player;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerToss;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMove;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;

public class GamePlayerMove {
    /**
     * Scratch position for the drowning probe. It is overwritten on each call to move, so its
     * value means nothing between calls.
     */
    private static Position tempPosition = new Position();
    
    public static void move(GamePlayer gamePlayer) {
    	  Game game = gamePlayer.getGame();
          NewWater water = game.getWater();
          Move move = game.getMove();
          
        // Captured before any movement so the end of move can detect the tick in which the player
        // lands and play the landing sound.
        boolean isInAir = gamePlayer.isInAir();
        boolean movePlayer = true;
    	
    	// Default hitbox for every tick; duck may lower the height to 26 later in the same tick,
    	// so the size always starts again from 30.
    	gamePlayer.setHeight(30);
		gamePlayer.setWidth(12);
	
        // A dead player only runs the death animation. Any special action is cleared first so it
        // is not resumed, and normal movement is skipped.
        if ( !gamePlayer.isAlive() ) {
        	if (gamePlayer.getGamePlayerDeath() != null) {
        		if ( gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.NOTHING ) {
        			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
        		}
        		gamePlayer.getGamePlayerDeath().move();
        	}
           movePlayer = false;
        } else if ( gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.NOTHING 
        		   && gamePlayer.getGamePlayerSpecialAction() != null) {
        	// The special action returns whether normal key handling and movement should still run
        	// this tick.
        	movePlayer = gamePlayer.getGamePlayerSpecialAction().move();
        }
        
        // A rope is kept only while the rope swing state is active, so leaving that state in any
        // way drops the rope reference.
        if ( gamePlayer.getRope() != null && gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.ROPE_SWING) {
        	gamePlayer.setRope(null);
        }
        
        // Order matters: special moves run first, then keys set speeds and states, and only then
        // does the Move object apply those speeds to the position.
        if ( movePlayer ) {
          SpecialMove.moveSpecialMoves(gamePlayer);
          keyConsequences(gamePlayer, game);
          move.move(gamePlayer);
        }
        // Stamina regenerates every tick, also while dead or during a special action.
        gamePlayer.getInventory().generateWeaponStamina();
        
        GamePlayerOutfit gamePlayerOutfit = gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon());
        // Toss outfits have their bullet position refreshed after the player has moved this tick.
        if ( gamePlayerOutfit instanceof GamePlayerToss) {
        	GamePlayerToss toss = (GamePlayerToss)gamePlayerOutfit;
        	toss.setBulletPosition();	
        }
        
        // Shifts the probe on screen Y by 16 minus the height: -14 at the standing height of 30,
        // or -10 while ducking at 26.
        tempPosition.setPosition(gamePlayer);
        tempPosition.addMoveScreenY(-gamePlayer.getHeight()+16);
        if ( !gamePlayer.isAlive() ) {
        	 gamePlayer.setClimbing(false);
        } else if ( !gamePlayer.isSwim() && water.isWater(tempPosition)) {
        	gamePlayer.setHealth(0);
        	gamePlayer.setClimbing(false);
        	gamePlayer.dropItems();
        	gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DROWN);
        } else if ( gamePlayer.isClimbing() ) {
        	if ( !gamePlayer.isInAir() ) {
              gamePlayer.setClimbing(false);
        	}
        } else if ( gamePlayer.isInAir() ) {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        }
        gamePlayer.getGamePlayerLeg().moveLegs();
        
        // The landing sound plays only on the change from in the air at the start of the tick to
        // grounded at its end.
        if ( isInAir && !gamePlayer.isInAir()) {
        	gamePlayer.getGame().addSound(SoundEffectParameters.LAND01);
        }
    }
    
    
    
    /**
     * Turns the current key state into speeds, states and actions. It returns early after a
     * successful interaction, so the same fire press drives neither movement nor the weapon
     * outfit.
     */
    private final static void keyConsequences(GamePlayer gamePlayer, Game game) {
      KeyInput keyInput = game.getInput().getKeyInput();
      
      // While a dialog prompt is active, no keys are processed and the player only slows down
      // horizontally.
      if ( game.getDialogPrompt().isActive()) {
        gamePlayer.moveSlowerX(game);
      }
      else {
    	if ( interact(gamePlayer, keyInput )) {
    		gamePlayer.moveSlowerX(game);
    		return;
    	}
        // Weapon switching is allowed only in the plain state: not climbing, normal action and no
        // special action.
        if ( !gamePlayer.isClimbing() && gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
            chooseWeapon(gamePlayer, keyInput);
            chooseSecondaryWeapon(gamePlayer, keyInput);
        }
        // duck may override the RUN state and hitbox set here, climb may zero the speeds, and jump
        // runs last so a fresh jump press sets the final state.
        moveLeftAndRight(gamePlayer, keyInput);
        duck(gamePlayer, keyInput);
        climb(game);
        jump(gamePlayer, keyInput, false);
        
        GamePlayerOutfit gamePlayerOutfit = gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon());
        gamePlayerOutfit.move();
        
        // Opening the inventory needs the player on the ground and a primary weapon other than HAT
        // or NOTHING. All keys are released so the press is not read again.
        if ( !gamePlayer.isInAir() && keyInput.isKeyPressed(KeyParameters.KEY_INVENTORY) && 
        		gamePlayer.getGamePlayerPrimaryWeapon() != GamePlayerWeaponType.HAT && 
        		 gamePlayer.getGamePlayerPrimaryWeapon() != GamePlayerWeaponType.NOTHING) {
        	gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INVENTORY);
        	game.addInventoryMenu(gamePlayer.getInventoryMenuGroup().getSelectedInventoryMenu());
        	keyInput.unpressAllKeys();
        }
        
      }
    }
    
    
    /**
     * When not climbing, a grab needs up or down without jump. On a ladder tile, down grabs and
     * nudges Y by +1, while up grabs if the tile above is ladder or the player is in the air. With
     * only a ladder or pole above, a grounded up press grabs and nudges Y by -1. While climbing,
     * jump with a direction leaps off and up or down accelerate within limits; otherwise vertical
     * speed decays.
     */
    public final static void climb(Game game) {
    	GamePlayer gamePlayer = game.getGamePlayer();
    	KeyInput keyInput = game.getInput().getKeyInput();
    	NewLevel level = game.getLevel();
        
        if ( !gamePlayer.isClimbing() ) {
          if ( level.isLadder(gamePlayer.getX(), gamePlayer.getY())) {
              if ( keyInput.isKeyPressed(KeyParameters.KEY_DOWN) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && !gamePlayer.isInAir()) {
                gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_LADDER);
                gamePlayer.setxSpeed(0);
                gamePlayer.setySpeed(0);
                gamePlayer.setClimbing(true);
                gamePlayer.setInAir(true);
                gamePlayer.addMoveScreenY(1.0);
              }
              else if ( (level.isLadder(gamePlayer.getX(), gamePlayer.getY()-1) || gamePlayer.isInAir() ) && keyInput.isKeyPressed(KeyParameters.KEY_UP) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
                gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_LADDER);
                gamePlayer.setxSpeed(0);
                gamePlayer.setySpeed(0);
                gamePlayer.setClimbing(true);
                gamePlayer.setInAir(true);
              }
          }
          else if ( level.isLadder(gamePlayer.getX(), gamePlayer.getY()-1) && keyInput.isKeyPressed(KeyParameters.KEY_UP) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && !gamePlayer.isInAir() ) {
            gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_LADDER);
            gamePlayer.setxSpeed(0);
            gamePlayer.setySpeed(0);
            gamePlayer.setClimbing(true);
            gamePlayer.setInAir(true);
            gamePlayer.addMoveScreenY(-1.0);
          }
          else if ( level.isPole(gamePlayer.getX(), gamePlayer.getY())  && level.isPole(gamePlayer.getX(), gamePlayer.getY()-1) && gamePlayer.isInAir() ) {
            // On a pole in mid-air, jump plus up plus a direction flings the player with y speed
            // -6 and full x speed. Jump plus up alone changes nothing this tick.
            if ( keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
              if ( keyInput.isKeyPressed(KeyParameters.KEY_LEFT) ) {
                gamePlayer.setySpeed(-6);
                gamePlayer.setxSpeed(-gamePlayer.getMaxXSpeed(game));
              }
              else if ( keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) ) {
                gamePlayer.setySpeed(-6);
                gamePlayer.setxSpeed(gamePlayer.getMaxXSpeed(game));
              }			
            }	
            else if ( !keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
              gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_POLE);
              gamePlayer.setxSpeed(0);
              gamePlayer.setySpeed(0);
                  
              gamePlayer.setClimbing(true);
              gamePlayer.setInAir(true);
            }
          }
          else if ( level.isPole(gamePlayer.getX(), gamePlayer.getY()-1) && keyInput.isKeyPressed(KeyParameters.KEY_UP) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP)  && !gamePlayer.isInAir()) {
            gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_POLE);
            gamePlayer.setxSpeed(0);
            gamePlayer.setySpeed(0);
            gamePlayer.addMoveScreenY(-1.0);
            gamePlayer.setClimbing(true);
            gamePlayer.setInAir(true);
          }
        
        } else {
          // The climb state follows the tiles at the player, so moving from a ladder onto a pole
          // switches the state.
          if ( level.isLadder(gamePlayer)) {
            gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_LADDER);
          }
          else if ( level.isPole(gamePlayer) && level.isPole(gamePlayer.getX(), gamePlayer.getY()-1) ) {
            gamePlayer.setGamePlayerState(GamePlayerState.CLIMB_POLE);
          }
          
          // Leaping off needs jump together with left or right and uses the same -6 y speed as the
          // pole fling. The last jump time comes from the key's own press time, not the clock as
          // in jump.
          if ( keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) || keyInput.isKeyPressed(KeyParameters.KEY_LEFT))) {
            gamePlayer.setGamePlayerLastJump(KeyParameters.KEY_JUMP.getLastPressed());
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP); 
            gamePlayer.setClimbing(false);
            gamePlayer.setInAir(true);
            if ( keyInput.isKeyPressed(KeyParameters.KEY_LEFT) ) {
              gamePlayer.setySpeed(-6);
              gamePlayer.setxSpeed(-gamePlayer.getMaxXSpeed(game));
            }
            else if ( keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) ) {
              gamePlayer.setySpeed(-6);
              gamePlayer.setxSpeed(gamePlayer.getMaxXSpeed(game));
            }  
            else {
              gamePlayer.setxSpeed(0);
            }
          }
          else if ( keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
            // Up adds the negative climb acceleration and clamps at -maxClimbSpeed. For example,
            // with acceleration 1 and a maximum of 3, the y speed goes -1, -2, -3 and then stays
            // at -3.
            gamePlayer.addYSpeed(-gamePlayer.getClimbAcceleration(), game);
            if ( -gamePlayer.getMaxClimbSpeed() > gamePlayer.getySpeed() ) {
            	gamePlayer.setySpeed(-gamePlayer.getMaxClimbSpeed()) ;
            }
          }
          else if ( keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
            // Down is capped by the general max Y speed, not the climb limit, so climbing down can
            // be faster than climbing up.
            gamePlayer.addYSpeed(gamePlayer.getClimbAcceleration(), game);
            if ( gamePlayer.getMaxYSpeed(game) < gamePlayer.getySpeed()) {
            	gamePlayer.setySpeed(gamePlayer.getMaxYSpeed(game));
            }
          }
          else {
        	  gamePlayer.moveSlowerY(game, gamePlayer.getAccelerateY(game));
          }
          
          // This predicts the screen Y offset after this tick's speed. If an upward pole climber
          // would go below zero with no pole two tiles up, offset and speed are zeroed so the
          // player stops at the pole's top.
          double yDiff = gamePlayer.getMoveScreenY() + gamePlayer.getySpeed();
          if ( !level.isPole(gamePlayer.getX(), gamePlayer.getY()-2) && gamePlayer.getySpeed() < 0 && yDiff < 0 
            && gamePlayer.getGamePlayerState() == GamePlayerState.CLIMB_POLE) {
          	gamePlayer.setMoveScreenY(0);
          	gamePlayer.setySpeed(0);
          }
        }
      }
    
    
    /**
     * Steps with getPrevious or getNext, checking at most as many types as the enum has, until the
     * inventory holds a primary weapon of that type. The key is removed so one press switches
     * once. A switch restarts the outfit's withdraw animation and resets the animations of both
     * weapon lists.
     */
    private final static void chooseWeapon(GamePlayer gamePlayer, KeyInput keyInput) {
      GamePlayerWeaponType type = gamePlayer.getGamePlayerWeapon();
      boolean foundNewWeapon = false;
      
      if ( keyInput.isKeyPressed(KeyParameters.KEY_PREVIOUS_WEAPON) ) {
        for  (int i=0;i<GamePlayerWeaponType.values().length;i++) {
          type = type.getPrevious();
          if ( gamePlayer.getInventory().getWeapon(type) != null && gamePlayer.getInventory().getWeapon(type).isPrimary() ) {
            foundNewWeapon = true;
            break;
          }
        }
        
        keyInput.removePressedKey(KeyParameters.KEY_PREVIOUS_WEAPON);
      }
      else if ( keyInput.isKeyPressed(KeyParameters.KEY_NEXT_WEAPON) ) {
        for  (int i=0;i<GamePlayerWeaponType.values().length;i++) {
          type = type.getNext();
          if ( gamePlayer.getInventory().getWeapon(type) != null && gamePlayer.getInventory().getWeapon(type).isPrimary() ) {
            foundNewWeapon = true;
            break;
          }
        }
        
        keyInput.removePressedKey(KeyParameters.KEY_NEXT_WEAPON);
      }
      
      if ( foundNewWeapon && foundNewWeapon) {
        gamePlayer.setGamePlayerToWeapon(type);
        gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
        Weapon.resetWeaponAnimation(gamePlayer.getInventory().getWeaponList());
        Weapon.resetWeaponAnimation(gamePlayer.getInventory().getExtraWeaponList());
      }
      
    }
    
    
    private final static void chooseSecondaryWeapon(GamePlayer gamePlayer, KeyInput keyInput) {
        GamePlayerWeaponType type = gamePlayer.getGamePlayerSecondaryWeapon();
        boolean foundNewWeapon = false;
        
        // A missing secondary weapon is treated as NOTHING.
        if ( type == null) {
        	type = GamePlayerWeaponType.NOTHING;
        }
        
        if ( foundNewWeapon && foundNewWeapon) {
          gamePlayer.setSecondaryWeapon(type);
        }
        
      }
    

    
    /**
     * Without left or right, a grounded player with x speed keeps sliding with break smoke;
     * otherwise the state becomes STAND, or JUMP in the air. With a direction the player faces it,
     * runs when grounded and accelerates unless climbing or ducking. When reversing, speed in the
     * old direction is first cut to 2: running right at 5 and pressing left gives 2, then the turn
     * acceleration applies until the speed crosses zero.
     */
    public final static void moveLeftAndRight(GamePlayer gamePlayer, KeyInput keyInput) {
	  Game game = gamePlayer.getGame();
      if ( !keyInput.isKeyPressed(KeyParameters.KEY_LEFT) && !keyInput.isKeyPressed(KeyParameters.KEY_RIGHT )) {
        if ( !gamePlayer.isClimbing() ) {
          if ( gamePlayer.isInAir()) {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
          }
          else if ( gamePlayer.getxSpeed() != 0) {
              // The smoke is added before the state changes to SLIDE, because addBreakSmoke only
              // emits while the state is still RUN, which is the first tick of the slide.
              addBreakSmoke(gamePlayer);
              gamePlayer.setGamePlayerState(GamePlayerState.SLIDE);
              gamePlayer.moveSlowerX(gamePlayer.getGame());
          }
          else {
            gamePlayer.setGamePlayerState(GamePlayerState.STAND);
          }
        }
      }
      else {
        if ( keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
        	 gamePlayer.setLooksLeft(true);
        }
        else {
        	 gamePlayer.setLooksLeft(false);
        }
        
        if ( !gamePlayer.isInAir() ) {
        	gamePlayer.setGamePlayerState(GamePlayerState.RUN);
        }
        
        if ( gamePlayer.isClimbing() ) {
          gamePlayer.setxSpeed(0);
        }
        else if ( !gamePlayer.isDuck() ) {
          double maxXSpeed = gamePlayer.getMaxXSpeed(game);
          if ( keyInput.isKeyPressed(KeyParameters.KEY_LEFT) ) {
            if ( gamePlayer.getxSpeed() > 2 ) {
            	gamePlayer.setxSpeed(2);
            }
            if ( gamePlayer.getxSpeed() > 0) {
              gamePlayer.moveFasterX(gamePlayer.getTurnAcceleration(), maxXSpeed, game);
            }
            else {
              gamePlayer.moveFasterX(gamePlayer.getAccelerateX(game), maxXSpeed, game);
            }
          }
          else {
            if ( gamePlayer.getxSpeed() < -2 ) {
            	gamePlayer.setxSpeed(-2);
            }
            if ( gamePlayer.getxSpeed() < 0) {
              gamePlayer.moveFasterX(gamePlayer.getTurnAcceleration(), maxXSpeed, game);
            }
            else {
              gamePlayer.moveFasterX(gamePlayer.getAccelerateX(game), maxXSpeed, game);
              
            }
          }
        }
        
      }
    }
    
    /**
     * Emits smoke only from the RUN state, with its facing the mirror of the player's.
     */
    public static void addBreakSmoke(GamePlayer gamePlayer) {
    	 if ( gamePlayer.getGamePlayerState() == GamePlayerState.RUN ) {
            Effect effect = new Effect(EffectType.BREAK_SMOKE, gamePlayer, gamePlayer.getGame());
            effect.setLooksLeft(!gamePlayer.isLooksLeft());
            gamePlayer.getGame().addEffect(effect);
         }		
    }
    
    
    /**
     * Offers a fire press to each interact object in list order. The first one that accepts
     * consumes the fire key, and later objects are not asked.
     */
    private final static boolean interact(GamePlayer gamePlayer, KeyInput keyInput) {
    	boolean interacted = false;
    	Game game = gamePlayer.getGame();
    	
    	if ( keyInput.isKeyPressed(KeyParameters.KEY_FIRE) ) {
    		for (InteractObject interactObject: game.getInteractObjectList()) {
    			if ( interactObject.interact(gamePlayer, false) ) {
    				keyInput.removePressedKey(KeyParameters.KEY_FIRE);
    				interacted = true;
    				break;
    			}
    		}
    	}
    	return interacted;
    }
    
    
    /**
     * Ducking needs ground and the down key: it lowers the hitbox to 26, slows x and sets DUCK.
     * Smoke appears only on the first ducking tick with more than 2 speed in either direction, for
     * example at -3.
     */
    public final static void duck(GamePlayer gamePlayer, KeyInput keyInput) {
    	Game game = gamePlayer.getGame();
      if ( !gamePlayer.isInAir() && keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
        if ( !gamePlayer.isDuck() && Math.abs(gamePlayer.getxSpeed()) > 2) {
            Effect effect = new Effect(EffectType.BREAK_SMOKE, gamePlayer, gamePlayer.getGame());
            effect.setLooksLeft(gamePlayer.isLooksLeft()?false:true);
            gamePlayer.getGame().addEffect(effect);
        }
        
        gamePlayer.setDuck(true);
        gamePlayer.setHeight(26);
        gamePlayer.setWidth(12);
     
        gamePlayer.moveSlowerX(game);
        gamePlayer.setGamePlayerState(GamePlayerState.DUCK);
      }
      else if (  gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.NOTHING && 
    		     gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.TAKE        ) {
    	  gamePlayer.setHeight(30);
          gamePlayer.setDuck(false);
      }
      else {
        gamePlayer.setDuck(false);
      }
    }
    
    /**
     * force allows a jump to start in the air; keyConsequences passes false. Without jump held, a
     * non-climber in the air gets gravity from this branch.
     */
    public final static void jump(GamePlayer gamePlayer, KeyInput keyInput, boolean force) {
   	   Game game = gamePlayer.getGame();
      if ( keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
        if ( !gamePlayer.isInAir() || force) {
        	 gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        	 // Records the wall clock time as the moment of the last jump.
        	 gamePlayer.setGamePlayerLastJump(System.currentTimeMillis());
            gamePlayer.setClimbing(false);
            gamePlayer.setInAir(true);
            gamePlayer.setDuck(false);
            gamePlayer.setySpeed(-gamePlayer.getJumpSpeed());
            gamePlayer.setHeight(30);
        }
      }
      else if ( !gamePlayer.isClimbing() && gamePlayer.isInAir() ) {
    	gamePlayer.setHeight(30);	
        gamePlayer.gravity(game);
      }
    }
    
    
    
}
