/*
 * Runs the scrolling spaceship sequence. The first move after construction or reset records
 * health, creates a Spaceship, attaches it to the player, clears keys and looks up a
 * MrBlacksmithManSpaceInteractObject among the interact objects. Every tick then pushes the player
 * right with the camera and reacts to a fresh health drop by opening that object's "hit" dialog.
 * It also steers from tilt or arrow keys, fires and buys upgrades, advances the ship, and clamps
 * the player inside the screen. print draws the exhaust flame and then the ship sprite.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.spaceship.Spaceship;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.MrBlacksmithManSpaceInteractObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionSpaceShip extends GamePlayerSpecialAction {
	
	private Animation animation;
	private Animation fire;

	private Spaceship spaceship;
	
	/**
	 * True until the first move runs the one-time setup; reset sets it again so the setup repeats.
	 */
	private boolean init;
	
	/**
	 * Health seen on the previous tick, used to detect a drop. hitDuration counts the ticks during
	 * which a new drop does not open the dialog again.
	 */
	private double health;
	private int hitDuration;
	
	private MrBlacksmithManSpaceInteractObject mrBlacksmithMan;
	
	public GamePlayerSpecialActionSpaceShip(Game game){
		super(game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation(){
		animation = getGame().getAnimation(24, 15, 245, 326, 3, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fire = getGame().getAnimation(13, 10, 318, 338, 5, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}

	private void setProperties(){
		init = true;
	}
	
	public boolean move() {
		
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer = getGamePlayer();
		NewLevel level = getGame().getLevel();

		gamePlayer.setLooksLeft(false);
		
		// Follow the scrolling camera until the end of the level
		if(level.getCamera().getX() + 1 < level.getLevelWidth() - LogicSwitch.GAME_WIDTH / NewTile.TILE_SIZE){
			// The push of 2 per tick stops once camera X plus 1 reaches the level width in tiles
			// minus the number of tiles that fit across the screen.
			gamePlayer.addMoveScreenX(2);
		}
		
		if(init){
			health = getGame().getGamePlayer().getHealth();
			
			spaceship = new Spaceship(getGame());
			getGame().getGamePlayer().setSpaceship(spaceship);
			getGame().getInput().getKeyInput().unpressAllKeys();
			init = false;

			// If several such objects exist, the last one in the list is kept.
			for(InteractObject object : getGame().getInteractObjectList()){
				if(object instanceof MrBlacksmithManSpaceInteractObject)
					mrBlacksmithMan = (MrBlacksmithManSpaceInteractObject) object;
			}
		}
		
		if(hitDuration > 0){
			hitDuration--;
		} else {
			// A hit counts only when the player has immune time left, is alive, no dialog is open
			// and health fell below the stored value. It then starts a 200-tick window.
			if(getGamePlayer().getImmuneTime() > 0 && getGamePlayer().isAlive() && !getGame().getDialogPrompt().isActive() && getGamePlayer().getHealth() < health){
				health = getGamePlayer().getHealth();
				hitDuration = 200;
				if(mrBlacksmithMan != null){
					InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(mrBlacksmithMan.getDialogParameter());
					if(dialogMap != null){
						dialogMap.setCurrentKey("hit");
						mrBlacksmithMan.interact(getGamePlayer(), true);
					}
				}
			}
		}
		// Re-syncing health every tick means healing also moves the baseline, and a drop inside
		// the 200-tick window is absorbed without opening the dialog.
		if(getGamePlayer().getHealth() != health)
			health = getGamePlayer().getHealth();
		
		if(getGame().getSettings().isTilt()){
			// A tilt of 0.3 or more gives full speed
			double xUnit;
			// Tilt is scaled so that 0.3 gives full ship speed. For example, 0.15 gives xUnit 0.5,
			// half speed, and -0.6 is capped to -1.
			if(Math.abs(keyInput.getHorizontalTilt() / 0.3) > 1)
				xUnit = keyInput.getHorizontalTilt() > 0 ? 1 : -1;
			else
				xUnit = keyInput.getHorizontalTilt() / 0.3;
			gamePlayer.addMoveScreenX(spaceship.getSpeed() * xUnit);
			
			double yUnit;
			if(Math.abs(keyInput.getVerticalTilt() / 0.3)> 1)
				yUnit = keyInput.getVerticalTilt() > 0 ? 1 : -1;
			else
				yUnit = keyInput.getVerticalTilt() / 0.3;
			gamePlayer.addMoveScreenY(spaceship.getSpeed() * yUnit);

			// Frame 0 is used for upward motion, 2 for downward and 1 otherwise, matching the key
			// branch. Vertical tilts within ±0.1 count as level.
			if(keyInput.getVerticalTilt() < -0.1)
				animation.setFrame(0);
			else if(keyInput.getVerticalTilt() > 0.1)
				animation.setFrame(2);
			else
				animation.setFrame(1);
		} else {
			if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT))
				gamePlayer.addMoveScreenX(spaceship.getSpeed());
			else if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT))
				gamePlayer.addMoveScreenX(-spaceship.getSpeed());
			
			if(keyInput.isKeyPressed(KeyParameters.KEY_UP)){
				animation.setFrame(0);
				gamePlayer.addMoveScreenY(-spaceship.getSpeed());
			} else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN)){
				animation.setFrame(2);
				gamePlayer.addMoveScreenY(spaceship.getSpeed());
			} else {
				animation.setFrame(1);
			}
		}

		if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE)){
			spaceship.fire();
		}
		
		// Jump buys an upgrade only while the ship reports fire as ready.
		if(keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && spaceship.isFireReady()){
			spaceship.buyUpgrade();
		}
		
		fire.step();
		spaceship.move();
		
		// The player's size follows the ship sprite so that moveToScreen clamps with the ship's
		// dimensions.
		gamePlayer.setWidth(animation.getWidth());
		gamePlayer.setHeight(animation.getHeight());
		
		moveToScreen();
		
		return false;
	}
	
	// Keeps the spaceship inside the visible screen
	private void moveToScreen(){
		// X is kept between half the width and GAME_WIDTH minus half the width, and Y between the
		// height and GAME_HEIGHT. With the 24 by 15 sprite, x stays within 12 and GAME_WIDTH - 12,
		// and y stays within 15 and GAME_HEIGHT.
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		int x = gamePlayer.getXPosition(level);
		int y = gamePlayer.getYPosition(level);

		if(x < gamePlayer.getWidth() / 2){
			int dx = gamePlayer.getWidth() / 2 - x;
			gamePlayer.addMoveScreenX(dx);
		} else if(x > LogicSwitch.GAME_WIDTH - gamePlayer.getWidth() / 2){
			int dx = x - (LogicSwitch.GAME_WIDTH - gamePlayer.getWidth() / 2);
			gamePlayer.addMoveScreenX(-dx);
		}
		
		if(y < gamePlayer.getHeight()){
			int dy = gamePlayer.getHeight() - y;
			gamePlayer.addMoveScreenY(dy);
		} else if( y > LogicSwitch.GAME_HEIGHT){
			int dy = y - LogicSwitch.GAME_HEIGHT;
			gamePlayer.addMoveScreenY(-dy);
		}
	}
	
	public void print(){
		Draw draw = getGame().getDraw();
		
		int x = getGamePlayer().getXPosition(animation, getGame().getLevel());
		int y = getGamePlayer().getYPosition(animation, getGame().getLevel());
		// The flame is shifted horizontally by its width minus 1 (12 pixels), with the sign chosen
		// by facing, and 1 pixel lower. It is drawn before the ship, so the ship covers any
		// overlap.
		draw.drawImage(fire, x - (int) NumberUtil.getNegatedValue(fire.getWidth() - 1, getGamePlayer().isLooksLeft()), 
				y + 1, getGamePlayer().isLooksLeft());
		draw.drawImage(animation, x, y, getGamePlayer().isLooksLeft());
	}

	public void moveAnimation() {
		
	}

	@Override
	public void reset() {
		init = true; 
	}

}
