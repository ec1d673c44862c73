/*
 * Builds a column of sand from the enemy's position down to whatever lies below it, with the
 * bottom tracked by bottomPosition. Each move lets bottomPosition fall, probes downward at the
 * centre and at both edges, raises the bottom to the highest probe, resizes the column and keeps
 * one 16-pixel tile animation per segment. print stacks those tiles, trims the last one and draws
 * a splash at the bottom when it rests on something. Only contact with bottomPosition hurts the
 * player, and a hit fades the column to quarter opacity and back.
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

public class Enemy055 extends Enemy {

	/**
	 * Tile animations ordered from the top down; the list starts with ten and only grows.
	 */
	private ArrayList<Animation> animationList;
	private static final int ANIMATION_SIZE = 10;
	private static final int SAND_SIZE = 16;
	private Position bottomPosition;
	private Animation bottomAnimation;
	private Position tempPosition;
	/**
	 * Drawing opacity, dropped to 0.25 when the column hurts the player and raised by RATE on each
	 * move.
	 */
	private float opacity = 1.0f;
	private static final float RATE = 0.025f;

	public Enemy055(Game game, Position position) {
		super(game, position, EnemyType.ENEMY055);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		animationList = new ArrayList<Animation>();
		for (int i = 0; i < ANIMATION_SIZE; i++) {
			animationList.add(getSandAnimation());
		}
		
		bottomAnimation = getGame().getAnimation(48, 16, 0, 436, 8, 0.5, getCorrectImage());
	}
	
	private Animation getSandAnimation() {
		return getGame().getAnimation(16, 16, 0, 453, 8, 0.5, getCorrectImage());
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy055-damage"));
		setMaxHealth(Properties.getDouble("d_enemy055-max-health"));
		setScore(Properties.getInteger("i_enemy055-score"));
		setHealth();
		
		tempPosition = new Position();
		tempPosition.setWidth(SAND_SIZE);
		bottomPosition = new Position();
		bottomPosition.setPosition(this);
		bottomPosition.setWidth(SAND_SIZE);
		bottomPosition.setHeight(2);
	}

	@Override
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();
		
		draw.setOpacity(opacity);
		
		int x = getXPosition(level) - SAND_SIZE / 2;
		int y = getYPosition(level);
		// For a height of 40, full tiles are drawn at offsets 0 and 16, then an 8-pixel tile at 32
		// with drawFixedSize.
		final int height = bottomPosition.getYPosition() - getYPosition();
		int i = 0;
		int yStart = 0;
		
		while (yStart + SAND_SIZE < height && animationList.size() > i) {
			draw.drawImage(animationList.get(i), x, y, false);
			i++;
			yStart += SAND_SIZE;
			y += SAND_SIZE;
		}
		
		if (height - yStart > 0 && animationList.size() > i) {
			final int animationHeight = height - yStart;
			draw.drawFixedSize(animationList.get(i), x, y, SAND_SIZE, animationHeight, false);
		}
		
		// In the level editor the first tile is always drawn at the enemy position, even when the
		// column has zero height.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			final Animation animation = animationList.get(0);			
			draw.drawImage(animation, getXPosition(level) - animation.getWidth() / 2, getYPosition(level), false);
		}
		
		if (!bottomPosition.isInAir()) {
			x = bottomPosition.getXPosition(bottomAnimation, level);
			y = bottomPosition.getYPosition(bottomAnimation, level);		
			draw.drawImage(bottomAnimation, x, y, false);
		}
		
		// Opacity is restored to full so the fade does not carry over to later drawing.
		draw.setOpacity(1.0f);
		printRectangle(bottomPosition, draw, level);
	
	}
	
	@Override
	public void move() {
		final Move move = getGame().getMove();
		
		// When the enemy's position is lower than the column's bottom, collision checks are
		// switched off for the bottom and, through the copies made below, for the three probes.
		if (getYPosition() > bottomPosition.getYPosition()) {
			bottomPosition.setCheckCollision(false);
		} else {
			bottomPosition.setCheckCollision(true);
		}
		
		move.move(bottomPosition);
		int height = bottomPosition.getYPosition() - getYPosition();
		
		final Position pos1 = new Position(this);
		final Position pos2 = new Position(this);
		final Position pos3 = new Position(this);
		pos1.setCheckCollision(bottomPosition.isCheckCollision());
		pos2.setCheckCollision(bottomPosition.isCheckCollision());
		pos3.setCheckCollision(bottomPosition.isCheckCollision());
		
		// The probes sit at the centre and at the left and right tile edges, 8 pixels out.
		pos2.addMoveScreenX(-SAND_SIZE / 2);
		pos3.addMoveScreenX(SAND_SIZE / 2);
		
		getSmallestYPosition(pos1, height);
		getSmallestYPosition(pos2, height);
		getSmallestYPosition(pos3, height);
		
		Position position = pos1;

		if (pos2.getYPosition() < position.getYPosition()) {
			position = pos2;
		}
		
		if (pos3.getYPosition() < position.getYPosition()) {
			position = pos3;
		}
		
		// Only a probe that stopped higher than the fallen bottom moves it. The bottom then takes
		// that probe's y, moving ground and in-air flag, and loses any fall speed.
		if (position.getYPosition() < bottomPosition.getYPosition()) {
			if (position.getMovingGround() != null) {
				bottomPosition.setMovingGround(position.getMovingGround());
			}
			bottomPosition.setY(position.getY());
			bottomPosition.setMoveScreenY(position.getMoveScreenY());
			bottomPosition.setInAir(position.isInAir());
			
			height = bottomPosition.getYPosition() - getYPosition();
			bottomPosition.setySpeed(0.0);
		}
		
		// The bottom counts as in the air only if all three probes and the bottom itself are in
		// the air.
		bottomPosition.setInAir(pos1.isInAir() && pos2.isInAir() && pos3.isInAir() && bottomPosition.isInAir());
		
		bottomPosition.setX(getX());
		bottomPosition.setMoveScreenX(getMoveScreenX());
		bottomPosition.setHeight(height);
		bottomPosition.setWidth(SAND_SIZE);
		
		// One tile is needed per started 16 pixels, plus one. A height of 200 needs 13 tiles, so
		// three are added to the starting ten, and each copies the last tile's frame to stay in
		// step.
		final int animationListSize = height / SAND_SIZE + 1;
		
		while (animationListSize > animationList.size()) {
			final Animation animation = animationList.get(animationList.size() - 1);
			final Animation newAnimation = getSandAnimation();
			newAnimation.setFrame(animation);
			animationList.add(newAnimation);
		}
		
		for (Animation animation: animationList) {
			animation.step();
		}
		
		bottomAnimation.step();
		
		enemyHitPlayer();
		
		if (opacity < 1.0f) {
			opacity += RATE;
			if (opacity > 1.0f) {
				opacity = 1.0f;
			}
		}
	}

	/**
	 * Moves the probe straight down with a y speed equal to the current column height; the result
	 * is left in the probe's position rather than returned.
	 */
	private void getSmallestYPosition(Position position, int height) {
		final Move move = getGame().getMove();
		
		position.setxSpeed(0.0);
		position.setySpeed(height);
		move.move(position);
	}

	@Override
	public void enemyHitPlayer() {
		final GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// A dead enemy or an immune player means no hit, and a hit counts only while
		// bottomPosition has collision checks switched on.
		if (!isAlive() || gamePlayer.getImmuneTime() > 0) {
			return;
		}
		
		final boolean hit = Collision.hitCheck(gamePlayer, bottomPosition);

		if (hit) {
			if (gamePlayer.isAlive() && bottomPosition.isCheckCollision()) {
				gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
				// At a RATE of 0.025, the column returns from 0.25 to full opacity in about 30
				// moves.
				opacity = 0.25f;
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
	public void deathAction(final Bullet bullet) {
		dropItem(bullet);
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}
	
	@Override
	public boolean isTarget() {
		return false;
	}
}
