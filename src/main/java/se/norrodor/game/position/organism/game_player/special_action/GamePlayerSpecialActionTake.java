/*
 * Lets the player carry a picked-up object and later toss or drop it. Each move reads the keys,
 * moves the player, places the object above him, then steps the animation. The object first rises
 * along a curve and then sits on his head, bobbing with the leg skip. Fire, once the non-looping
 * take animation has finished, switches to the toss state and releases the object. The end of the
 * level also forces a toss and lets go of the object without throwing it. init rewinds the state,
 * the animations and the rise curve, and the constructor calls it once.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerMove;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionTake extends GamePlayerSpecialAction {		
	private Animation take, drop;	
	private GamePlayerTakeState state;	
	private double ySpeed;	
	private double yShift;	
	private boolean pickedUp;
	
	/**
	 * With ySpeed starting at -11, the offset runs -9, -16, -21, -24, -25, -24 over six calls,
	 * where ySpeed first turns positive.
	 */
	private final static double yAcceleration = 2;
	
	public GamePlayerSpecialActionTake(Game game) {
		super (game);			
		
		setAnimation();		
		init();
	}	
	
	private void setAnimation() {
		take = getGame().getAnimation(25, 23, 260, 159, 7, .5, getCorrectImage());
		drop = getGame().getAnimation(28, 24, 253, 193, 3, .5, getCorrectImage());			
			
		take.setLoop(false);
		drop.setLoop(false);			
	}
	
	public void init() {
		state = GamePlayerTakeState.PICK_UP;
		take.setFirstFrame();
		drop.setFirstFrame();		
		// Negative speed lifts the object, and yAcceleration slows the lift by 2 each frame.
		ySpeed = -11;
		yShift = 0;
		pickedUp = false;
	}
	
/**
 * Moves the game player while the picked-up object is carried along above him.
 * Returns true when the game player is dead, otherwise false.
 */
	@Override
	public boolean move() {		
		boolean result = true;		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Game game = getGame();
		Move move = game.getMove();
		int objectYShift;
		
		if (!gamePlayer.isAlive()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);		
		} else {
			keyConsequences(gamePlayer);				
			move.move(gamePlayer);
		
			PickUpObject object = gamePlayer.getPickUpObject();
			
			if (object != null) {
				// The position is copied from the player and then moved up by the offset, so the
				// object follows him each frame.
				Position position = new Position(gamePlayer);
				objectYShift = getObjectYShift(gamePlayer);					
				object.setTaken(true);
				position.addMoveScreenY(objectYShift);
				object.setPosition(position);	
			}		
			
			moveAnimation();	
			result = false;
		}
				
		return result;
	}
	
	/**
	 * Called once per move, so each call is one step of the rise. Once the speed is positive and
	 * the offset passes -height+8, pickedUp latches true until init runs again.
	 */
	private int getObjectYShift(GamePlayer gamePlayer) { ySpeed+=yAcceleration;
		yShift+=ySpeed;
		if (ySpeed > 0)
			if (yShift > -gamePlayer.getHeight()+8)
				pickedUp = true;
		int objectYShift;
		if (pickedUp) {				
			// After settling, the object sits 8 pixels below the top of the player's height,
			// shifted by the leg skip so it bobs with his walk.
			double skip = gamePlayer.getGamePlayerLeg().getSkip(true);
			objectYShift = (int)(-gamePlayer.getHeight()+8+skip);
		} else
			objectYShift = (int)yShift;
		return objectYShift;
	}
	
	@Override
	public void moveAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		switch (state) {
			case PICK_UP:	take.step();
							break;
			case TOSS	: 	drop.step();
							if (drop.isLastFrame()) {
								// When the drop animation reaches its last frame, the action ends
								// and the outfit for the current weapon is reset, with the weapon
								// drawn again.
								gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);	
								gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).resetOutfit();
								gamePlayer.getGamePlayerOutfit().setDrawWeapon();								
							}
							break;
		}
		
		getGame().getGamePlayer().getGamePlayerOutfit().move(true);	
		// At the level end, a player still carrying the object is switched to the toss state. The
		// object is let go without any speed.
		if (getGame().getLevel().getLevelEnd().isEnd() && state == GamePlayerTakeState.PICK_UP) {
			state = GamePlayerTakeState.TOSS;
			if (getGame().getGamePlayer().getPickUpObject() != null) {
				getGame().getGamePlayer().getPickUpObject().setTaken(false);
				getGame().getGamePlayer().setPickUpObject(null);
			}
		}	
	}	
	
	private void keyConsequences(GamePlayer gamePlayer) {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		
		// An open dialog prompt is closed and climbing is cancelled, so carrying overrides both.
		if (getGame().getDialogPrompt().isActive())
			getGame().getDialogPrompt().setActive(false);	
		
		if (gamePlayer.isClimbing()) 
			gamePlayer.setClimbing(false);			

		GamePlayerMove.moveLeftAndRight(gamePlayer, keyInput);
		GamePlayerMove.duck(gamePlayer, keyInput);
		GamePlayerMove.jump(gamePlayer, keyInput, false);
				
		PickUpObject object = gamePlayer.getPickUpObject();
				
		// Fire counts only after the take animation has played through. The key is then consumed
		// so one press tosses only once.
		if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && take.isLastFrame()) {
			state = GamePlayerTakeState.TOSS;
			keyInput.removePressedKey(KeyParameters.KEY_FIRE);
			if (object != null) {
				object.setTaken(false);
				object.setInAir(true);
				gamePlayer.setPickUpObject(null);
				// Holding down drops the object with the player's own speed plus 1 in the facing
				// direction. Otherwise it is thrown with a horizontal speed of 7 and a vertical
				// speed of -4.
				if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {					
					object.setxSpeed(gamePlayer.getxSpeed() + NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft()));
					object.setySpeed(gamePlayer.getySpeed());						
				} else {					
					object.setxSpeed(NumberUtil.getNegatedValue(7, gamePlayer.isLooksLeft()));
					object.setySpeed(-4);					
				}
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		// The legs are drawn first, and their returned height offsets the upper-body sprite.
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		
		Animation animation = getCorrectAnimation();	
		int x = gamePlayer.getXPosition(animation, level);
		int y = gamePlayer.getYPosition(animation, level) + yStart;
		
		if (animation == drop) {
			x += NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());		
			y+=2;
		}
		else {
			x += NumberUtil.getNegatedValue(4, gamePlayer.isLooksLeft());			
			y+=3;
		}		
				
		draw.drawImage(animation, x, y, gamePlayer.isLooksLeft());
	}
	
	/**
	 * Every state other than TOSS uses the take animation.
	 */
	private Animation getCorrectAnimation() {
		Animation drop;		
		switch (state) {
			case TOSS		: drop = this.drop;
							  break;
			default			: drop = take;
		}
		return drop;
	}
	
	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.GAME_PLAYER_TILE01);
	}
	
	@Override
	public void reset() {
		// The leftover fire press is cleared. A carried moving ground is removed from the game's
		// moving grounds and added back.
		KeyInput keyInput = getGame().getInput().getKeyInput();
		keyInput.removePressedKey(KeyParameters.KEY_FIRE);
		PickUpObject object = getGame().getGamePlayer().getPickUpObject();
		if (object != null) {
			if (object instanceof MovingGround) {
				MovingGround movingGround = (MovingGround)object;
				getGame().removeMovingGround(movingGround);
				getGame().addMovingGround(movingGround);
			}
		}
	}

	/**
	 * PICK_UP holds while carrying; TOSS plays the drop animation until the action ends.
	 */
	private enum GamePlayerTakeState
	{
		PICK_UP,
		TOSS;
	}		
}
