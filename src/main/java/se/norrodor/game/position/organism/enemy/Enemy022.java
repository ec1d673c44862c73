/*
 * Draws and runs a column of sand that hangs below the enemy's anchor point, deals burn damage,
 * and stretches down until it meets the ground. Each tick, move drops the bottomPosition probe and
 * sends three probes down from the anchor to find the highest ground. It sets the column's height,
 * width and grounded flag from that result and grows the list of 16-pixel tile animations to fit.
 * print stacks those tiles from the anchor down to bottomPosition, clipping the last one, and
 * draws a base piece when the bottom is grounded. enemyHitPlayer uses bottomPosition as the whole
 * column's hitbox and dims the column after a hit.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy022 extends Enemy {

	/**
	 * Pixel size of one sand tile, and also the column's width and hitbox width.
	 */
	private static final int SAND_SIZE = 16;
	private static final int ANIMATION_SIZE = 10;
	/**
	 * Opacity added per tick after a hit; going from 0.25 back to 1.0 takes 0.75 / 0.025 = 30
	 * ticks.
	 */
	private static final float RATE = (float) 1.0 / 40.0F;
	
	private ArrayList<Animation> animationList;
	
	private float opacity;
	
	private Animation bottomAnimation;
	
	private Position bottomPosition;
	private Position tempPosition;
	
	public Enemy022(Game game, Position enemy) {
		super(game, enemy, EnemyType.ENEMY022);
		
		opacity = 1.0F;
		
		setAnimation();
		
		setProperties();
	}

	private void setAnimation() {
		// Ten tiles are made up front; move adds more when the column grows past what they cover.
		animationList = new ArrayList<>();
		
		for(int i = 0; i < ANIMATION_SIZE; ++i)
			animationList.add(getSandAnimation());
		
		bottomAnimation = getGame().getAnimation(48, 16, 0, 166, 8, 0.5, getCorrectImage());
	}

	private Animation getSandAnimation() {
		return getGame().getAnimation(SAND_SIZE, SAND_SIZE, 0, 183, 8, 0.5, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy022-damage"));
		setMaxHealth(Properties.getDouble("d_enemy022-max-health"));
		setScore(Properties.getInteger("i_enemy022-score"));
		
		setHealth();
		
		tempPosition = new Position();
		tempPosition.setWidth(SAND_SIZE);
		// bottomPosition starts at the anchor, 16 wide and 2 high; move later sets its height to
		// the full column length.
		bottomPosition = new Position();
		bottomPosition.setPosition(this);
		bottomPosition.setWidth(SAND_SIZE);
		bottomPosition.setHeight(2);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.setOpacity(opacity);
		Animation animation;
		int x = getXPosition(level) - SAND_SIZE / 2;
		int y = getYPosition(level);
		int height = bottomPosition.getYPosition() - getYPosition();
		int i = 0;
		int yStart = 0;
		
		// Whole tiles are drawn while another full tile still fits, e.g. height 40 draws tiles at
		// offsets 0 and 16, and the loop stops at 32 because 48 is not below 40.
		while(yStart + SAND_SIZE < height && animationList.size() > i) {
			animation = animationList.get(i);
			draw.drawImage(animation, x, y, false);
			++i;
			y += SAND_SIZE;
			yStart += SAND_SIZE;
		}
		// The leftover part, 8 pixels in the height-40 example, is drawn as a tile squeezed to
		// that height; nothing is drawn when no tile is left in the list.
		if(height - yStart > 0 && animationList.size() > i) {
			animation = animationList.get(i);
			int animationHeight = height - yStart;
			draw.drawFixedSize(animation, x, y, SAND_SIZE, animationHeight, false);
		}

		// In the level editor the first tile is drawn at the anchor even when the column has no
		// height, so the enemy stays visible.
		if(getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			animation = animationList.get(0);
			draw.drawImage(animation, getXPosition(level) - animation.getWidth() / 2, getYPosition(level), false);
		}
		if(!bottomPosition.isInAir()) {
			x = bottomPosition.getXPosition(bottomAnimation, level);
			y = bottomPosition.getYPosition(bottomAnimation, level);
			draw.drawImage(bottomAnimation, x, y, false);
		}
		draw.setOpacity(1.0F);
		
		printRectangle(bottomPosition, draw, level);
	}
	@Override
	public void move() {
		Move move = getGame().getMove();
		
		// When the anchor is below the bottom, collision is turned off so bottomPosition can move
		// without being stopped by tiles.
		if(getYPosition() > bottomPosition.getYPosition()) {
			bottomPosition.setCheckCollision(false);
		} else {
			bottomPosition.setCheckCollision(true);
		}
		
		move.move(bottomPosition);
		int sandHeight = bottomPosition.getYPosition() - getYPosition();
			
		// Probe the ground below the centre and both edges and use the highest hit
		Position center = new Position(this);
		Position left = new Position(this);
		Position right = new Position(this);
		
		center.setCheckCollision(bottomPosition.isCheckCollision());
		left.setCheckCollision(bottomPosition.isCheckCollision());
		right.setCheckCollision(bottomPosition.isCheckCollision());
		
		
		// The side probes sit half a tile left and right of the centre, at the column's edges.
		left.addMoveScreenX(-SAND_SIZE / 2);
		right.addMoveScreenX(SAND_SIZE / 2);
		
		// Each probe is moved down by at most the current sand height, so it finds any ground that
		// now lies above the column's bottom.
		center = getSmallestYPosition(center, sandHeight);
		left = getSmallestYPosition(left, sandHeight);
		right = getSmallestYPosition(right, sandHeight);
		

		Position position = center;
		if(left.getYPosition() < position.getYPosition())
			position = left;
		if(right.getYPosition() < position.getYPosition())
			position = right;

		// If a probe hit ground higher than the current bottom, the bottom moves up to it, takes
		// its moving ground, and its fall speed is reset to zero.
		if(position.getYPosition() < bottomPosition.getYPosition()) {
			if(position.getMovingGround() != null) {
				bottomPosition.setMovingGround(position.getMovingGround());
			}
			bottomPosition.setY(position.getY());
			bottomPosition.setMoveScreenY(position.getMoveScreenY());
			bottomPosition.setInAir(position.isInAir());
			sandHeight = bottomPosition.getYPosition() - getYPosition();
			bottomPosition.setySpeed(0);
		}
		
		// The bottom counts as in the air only when all three probes and the bottom itself are in
		// the air.
		bottomPosition.setInAir(center.isInAir() && left.isInAir() && right.isInAir() && bottomPosition.isInAir());
		
		bottomPosition.setX(getX());
		bottomPosition.setMoveScreenX(getMoveScreenX());
		bottomPosition.setHeight(sandHeight);
		bottomPosition.setWidth(SAND_SIZE);

		// Add new animation to animation list if needed
		int animationListSize = (sandHeight / SAND_SIZE) + 1;
		// Enough tiles are kept to cover the height plus one, e.g. sandHeight 40 needs 40 / 16 + 1
		// = 3.
		while(animationListSize > animationList.size()) {
			Animation temp = animationList.get(animationList.size() - 1);
			Animation newAnimation = getSandAnimation();
			// Copying the last tile's frame keeps a new tile's animation in step with the others.
			newAnimation.setFrame(temp);
			animationList.add(newAnimation);
		}

		for(Animation animation : animationList)
			animation.step();
		
		bottomAnimation.step();
		
		enemyHitPlayer();
		
		if(opacity < 1) {
			opacity += RATE;
			if(opacity > 1)
				opacity = 1;
		}
	}

	/**
	 * Moves the probe straight down at a speed equal to sandHeight and returns the same object,
	 * now stopped wherever Move halted it.
	 */
	private Position getSmallestYPosition(Position position, int sandHeight) {
		Move move = getGame().getMove();
		position.setxSpeed(0);
		position.setySpeed(sandHeight);
		move.move(position);
		return position;
	}

	@Override
	public void enemyHitPlayer() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		if(isAlive() && gamePlayer.getImmuneTime() <= 0) {
			boolean hit = Collision.hitCheck(gamePlayer, bottomPosition);
			if(hit && gamePlayer.isAlive()) {
				// Damage only applies while bottomPosition checks collision, so a column passing
				// through tiles does not burn the player.
				if(bottomPosition.isCheckCollision()) {
					gamePlayer.setHurt(getPain(), ObjectPain.BURN, getxSpeed());
					opacity = 0.25F;
				}
			} 
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return animationList.get(0);
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}

	@Override
	public boolean isTarget() {
		return false;
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}
}
