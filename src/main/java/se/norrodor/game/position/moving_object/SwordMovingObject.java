package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class SwordMovingObject extends MovingObject {
	private boolean hasLanded;
	
	private Animation onGround;		// The animation when it's on the ground
	private Animation inAir;		// The animation when it's in the air
	
	/**
	 * Construct a new sword
	 * 
	 * @param game The game you are in
	 * @param position The start position
	 */
	public SwordMovingObject(Game game, Position position) {
		super(game, position);
		this.setAnimation();
		this.setProperties();
	}
	
	/**
	 * Sets or loads the animation
	 */
	private void setAnimation() {
		inAir = getGame().getAnimation(64, 64, 0, 253, 8, 1, this.getCorrectImage());
		onGround = getGame().getAnimation(43, 36, 0, 216, 7, 1, this.getCorrectImage());
		// The ground animation does not loop, so it plays once after landing.
		onGround.setLoop(false);
	}

	/**
	 * Sets up properties needed before you can start to use the
	 * moving object.
	 */
	protected void setProperties() {
		this.setBounce(0);
		this.setWidth(70);
		this.setHeight(73);
	}
	
	/**
	 * Move the moving object
	 */
	public void move() {
		Move move = getGame().getMove();
		
		NewWater water = getGame().getWater();
		NewLevel level = getGame().getLevel();
		
		getCorrectAnimation().step();
		
		// On the ground the sword stops sliding. hasLanded keeps the sound to the first landing
		// only.
		if(this.isInAir() == false) {
			this.setxSpeed(0);
			if(hasLanded == false) {
				hasLanded = true;
				getGame().addSound(SoundEffectParameters.SWORD_HIT03);
			}
		}
		
		// Is the sword in water
		if(water.isWater(this)) {
			// Checks if it is better to go left or right
			if((level.isAll(getX() + 2, getY()) || level.isAll(getX() + 1, getY())) && getxSpeed() >= 0) {
				// If a solid tile is within two pixels on the right and the sword is not moving
				// left, it turns left at speed 1. The next branch mirrors this, and otherwise it
				// slows.
				this.setxSpeed(-1);
			} else if((level.isAll(getX() - 2, getY()) || level.isAll(getX() - 1, getY())) && getxSpeed() <= 0) {
				this.setxSpeed(1);
			} else {
				this.moveSlowerX(getGame());
			}
		}
		
	    // Movement runs before the off-screen check and the facing update, so both use this tick's
	    // result. A speed of zero keeps the last facing.
	    move.move(this);
	    removeIfNotOnScreen();
	    
	    // Updating the correct looksLeft
	    if(getxSpeed() > 0) {
	    	this.setLooksLeft(false);
	    } else if(getxSpeed() < 0){
	    	this.setLooksLeft(true);
	    }
	}
	
	/**
	 * Prints the moving object
	 */
	public void print()	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation animation = this.getCorrectAnimation();
		
		int x = this.getXPosition(animation, level);
		int y = this.getYPosition(animation, level);
		draw.drawImage(animation, x, y, this.isLooksLeft());
	}
	
	/**
	 * Creates a sword at the player with a random throw.
	 */
	public static SwordMovingObject getObject(GamePlayer gamePlayer) {
		Game game = gamePlayer.getGame();
		
		SwordMovingObject object = new SwordMovingObject(game, gamePlayer);
		
		// The x speed falls in [-4, 4) and the y speed in (-11, -3], so the y speed is always
		// negative. For example, a draw of 0.5 gives -7.
		object.setxSpeed(game.getRandom().nextDouble() * 8 - 4);
		object.setySpeed(-game.getRandom().nextDouble() * 8 - 3);
		// This shifts the start by minus half the player's height.
		object.addMoveScreenY(-gamePlayer.getHeight() / 2);
		// Starting in the air selects the inAir animation and lets the landing logic fire later.
		object.setInAir(true);
		
		return object;
	}
	
	public Animation getCorrectAnimation() {
		// Only the current animation is stepped in move, so the other one keeps its frame.
		return this.isInAir() ? inAir : onGround;
	}

	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
}
