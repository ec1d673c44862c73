package se.norrodor.game.position.moving_object;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Base class for objects that move and are printed in the level.
 */
public abstract class MovingObject extends Position implements MovePrintObject{
	/**
	 * A full turn in radians.
	 */
	protected static final double FULL_DEGREE = 2 * Math.PI;
	private final Game game;
	
	/**
	 * Starting in the air lets subclasses that remove themselves on landing survive until their
	 * first move.
	 */
	public MovingObject(Game game, Position position) {
		this.game = game;
		setPosition(position);
		setInAir(true);
	}
	
	public Game getGame() {
		return game;
	}
	
	/** 
	 * Create some new animation easier. 
	 */
	public Animation getAnimation(int width, int height, int xStart,
			int yStart, int numberOfFrames, double delay, ElfImage image) {
		return game.getAnimation(width, height, xStart, yStart, numberOfFrames, delay, image);
	}
	
	/**
	 * Removes the object if it is not on the screen of the current level.
	 */
	public void removeIfNotOnScreen() {
		removeIfNotOnScreen(getGame().getLevel());
	}
	
	/**
	 * Only draws. Objects flagged for removal are dropped in moveList.
	 */
	public static void printList(ArrayList<MovingObject> moveList) {
		for(int i = 0; i < moveList.size(); i++) {
			MovingObject mo = moveList.get(i);
			mo.print();
		}
	}
	
	/**
	 * Objects flagged during their own move are removed at once. The i-- keeps the element that
	 * shifts into slot i from being skipped. size() is read on every pass, so objects appended
	 * during the loop are moved in the same pass.
	 */
	public static void moveList(ArrayList<MovingObject> moveList) {
		for(int i = 0; i < moveList.size(); i++) {
			MovingObject mo = moveList.get(i);
			mo.move();
			if(mo.isRemove()) {
				moveList.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * Set up a moving object thrown off a position hit by a bullet.
	 */
	public final static void setMovingObject(MovingObject mo, Position position, 
			Bullet bullet, Game game){
		Random random = game.getRandom();
		mo.setInAir(true);
		mo.setLooksLeft(bullet.getxSpeed() < 0);
		mo.addMoveScreenY(-position.getHeight());
		// Y speed is in (-7, 0]. X speed is a random fraction of the bullet's x speed with the
		// same sign.
		double ySpeed = -7*random.nextDouble();
		double xSpeed = bullet.getxSpeed() * random.nextDouble(); 
		if(bullet.getxSpeed() == 0){ //shoot straight up or down?
			// A vertical bullet gives no sideways push, so the x speed is drawn from [-2, 2)
			// instead.
			xSpeed = random.nextDouble()*4-2;
		}
		mo.setMaxXSpeed(5);
		mo.setMaxYSpeed(11);
		// setProperties runs after the default max speeds, so subclass values override 5 and 11.
		// Speeds are set afterwards so setProperties cannot overwrite them.
		mo.setProperties();
		if(mo instanceof Gore06MovingObject){
			// Gore06 flies flat at its max x speed in the bullet's direction. A bullet with zero x
			// speed sends it right.
			if(bullet.getxSpeed() < 0)
				mo.setxSpeed(-mo.getMaxXSpeed(game));
			else
				mo.setxSpeed(mo.getMaxXSpeed(game));
			mo.setySpeed(0);
		}else{
			mo.setySpeed(ySpeed);
			mo.setxSpeed(xSpeed);
		}
	}
	
	/**
	 * Move the object, turn the angle while in air and slow it down on the
	 * ground. Returns the new angle.
	 */
	protected double moveRotate(double rotate, double rotateSpeed){
		Move move = getGame().getMove();
		move.move(this);
		double r = rotate;
		if(isInAir()){
			// Moving right lowers the angle. Zero or negative x speed raises it.
			if(getxSpeed() > 0)
				r -= rotateSpeed;
			else
				r += rotateSpeed;
			getCorrectAnimation().step();
		}else{
			// On the ground the angle stays put and the object only slows down.
			moveSlowerX(getGame());
		}
		//Keep the angle within 0 and FULL_DEGREE
		while(r < 0)
			r += FULL_DEGREE;
		// The loops handle steps larger than a full turn, keeping the angle in [0, FULL_DEGREE].
		while(r > FULL_DEGREE)
			r -= FULL_DEGREE;
		removeIfNotOnScreen();
		return r;
	}
	
	/**
	 * Move a MovingObject swaying sideways like falling snow. Returns the new angle.
	 */
	protected double moveSnow(double rotate, double rotateSpeed, boolean step, boolean removeIfInGround, boolean warp){
		NewWater water = getGame().getWater();
		NewLevel level = getGame().getLevel();
		Move move = getGame().getMove();
		// The angle is advanced before use. Its sine gives an in-air x speed in [-1, 1].
		double r = rotate + rotateSpeed;
		while(r > FULL_DEGREE)
			r -= FULL_DEGREE;
		while(r < 0)
			r += FULL_DEGREE;
		if(warp){
			// With warp, leaving one side re-enters one GAME_WIDTH over on the other side. The
			// object is removed if that spot is not an empty tile.
			if(getXPosition(level) < 0){
				addMoveScreenX(LogicSwitch.GAME_WIDTH, level);
				if(!level.isEmpty(level.getTile(getX(), getY()))){
					setRemove(true);
				}
			}else if(getXPosition(level) > LogicSwitch.GAME_WIDTH){
				addMoveScreenX(-LogicSwitch.GAME_WIDTH, level);
				if(!level.isEmpty(level.getTile(getX(), getY()))){
					setRemove(true);
				}
			}
		}else{
			if(!isOnScreen(level))
				setRemove(true);
		}
		if(!isInAir()){
			moveSlowerX(getGame());
		}else{
			setxSpeed(Math.sin(r));
		}
		move.move(this);
		// With removeIfInGround set, landing or touching water removes the object.
		if(removeIfInGround && (!isInAir() || water.isInWater(this)))
			setRemove(true);
		if(step)
			getCorrectAnimation().step();
		removeIfNotOnScreen();
		return r;
	}
	
	
	
	/**
	 * print normal with rotation
	 */
	protected void printRotate(Animation animation, double rotate){
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level) + animation.getHeight()/2;
		draw.drawImageRotate(animation, x, y, animation.getWidth()/2, 
				animation.getHeight()/2, rotate, isLooksLeft());
	}
	
	/**
	 * Use the default move method if it an normal object.
	 */
	protected void moveNormal(boolean step){
		if(getGame() != null && getGame() != null && getGame().getMove() != null){
			Move move = getGame().getMove();
			if(step)
				getCorrectAnimation().step();
			if(!isInAir()){
				moveSlowerX(getGame());
			}
			move.move(this);
			removeIfNotOnScreen();
		}else{
			setRemove(true);
		}
	}
	
	/**
	 * Use the default print methode of a normal object.
	 */
	protected void printNormal(){
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}
	
	@Override
	public int getPrintOrder(){
		// All moving objects share print order 5 unless a subclass overrides it.
		return 5;
	}
	
	@Override
	public void displayPrint(int x, int y){
		//Does nothing, it just fulfils the implementation of the class
	}
	@Override
	public Animation getDisplayAnimation() {//Return null pointer
		// Moving objects have no display animation, so callers get null.
		return null;
	}
	
	/**
	 * Set the properties of a moving object.
	 */
	protected abstract void setProperties();
	/**
	 * Move a moving object.
	 */
	@Override
	public abstract void move();
	/**
	 * Print a moving object.
	 */
	@Override
	public abstract void print();
	/**
	 * Get the correct animation depending on what animation that is set.
	 */
	@Override
	public abstract Animation getCorrectAnimation();
	/**
	 * Get the correct image depending on what animation that is set.
	 * Some moving object has more than one image.
	 */
	public abstract ElfImage getCorrectImage();
}
