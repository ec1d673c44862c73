/*
 * Models a lava strip whose size comes from a comma-separated string and which burns anything
 * overlapping its hit rectangle on each move step. A living player is killed, and any player has
 * its vertical speed capped. Live enemies are killed, and moving-life objects are removed. Player
 * bullets are removed too, except lava bullets and those with negative vertical speed. Each burn
 * adds an explosion effect and a flame sound.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.LavaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.Logger;

public class LavaMovingGround extends MovingGround {
	
	private final String actionString;
	
	private int width;
	private int height;
	
	private Rectangle rect;
	
	private ArrayList<Animation> lavaList;
	private Animation white;
	
	public LavaMovingGround(Game game, Position position, String actionString) {
		super(game, MovingGroundType.LAVA, position);
		this.actionString = actionString;
		// setProperties must run before setAnimation, because the tile count uses width; with
		// width still 0, lavaList would stay empty and getCorrectAnimation would fail on get(0).
		setProperties();
		setAnimation();
	}
	
	private void setAnimation() {
		lavaList = new ArrayList<Animation>();
		// Integer division builds one animation per whole tile, so any partial tile at the right
		// edge gets no surface animation.
		for (int i = 0; i < (width / NewLevel.TILE_SIZE); i++) {
			lavaList.add(getGame().getAnimation(16, 16, 108, 185, 9, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01)));
		}
		white = getGame().getAnimation(16, 16, 253, 185, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	private void setProperties() {
		width = 32;
		height = 32;
		// Expects "width,height"; null input, fewer than two parts, or a parse failure keeps the
		// 32 by 32 defaults. A bad height after a good width keeps the width, so "48,abc" gives 48
		// by 32.
		if (actionString != null) {
			String[] actionStringList = actionString.split(",");
			if (actionStringList.length > 1) {
				try {
					width = Integer.parseInt(actionStringList[0]);
					height = Integer.parseInt(actionStringList[1]);
				} catch (Exception e) {
					Logger.error("Couldn't parse actoin string!", e);
				}
			}
		}
		// Values below the minimums are clamped, so "0,0" becomes 16 by 1.
		if (width < 16) {
			width = 16;
		}
		if (height < 1) {
			height = 1;
		}
		// The hit rectangle is 16 taller than the lava height and is built once, from the position
		// at construction time.
		rect = new Rectangle(getXPosition(), getYPosition(), width, height + 16);
	}
		
	@Override
	public Animation getCorrectAnimation() {
		return lavaList.get(0);
	}
	
	@Override
	public boolean hasWalls() {
		return false;
	}
	
	@Override
	public void move() {
		GamePlayer gamePl = getGame().getGamePlayer();
		if (Collision.hitCheck(gamePl.getRectangle(), rect)) {
			if (gamePl.isAlive()) {
				gamePl.kill();
				gamePl.setGamePlayerDeath(GamePlayerDeathType.DIE_BURN);
				Effect effect = new Effect(EffectType.SPLOSION02, gamePl, getGame());
				getGame().addEffect(effect);
				getGame().addSound(SoundEffectParameters.FLAME02);
			}
			// This runs even for a dead player, capping vertical speed at 2 and slowing horizontal
			// movement while the player overlaps the lava.
			if (gamePl.getySpeed() > 2) {
				gamePl.setySpeed(2);
				gamePl.moveSlowerX(getGame());
			}
		}
		for (Enemy e: getGame().getEnemyList()) {
			if (Collision.hitCheck(e.getRectangle(), rect) && e.isAlive()) {
				e.setHealth(0);
				e.deathAction(null);
				Effect effect = new Effect(EffectType.SPLOSION02, e, getGame());
				getGame().addEffect(effect);
				getGame().addSound(SoundEffectParameters.FLAME02);
			}
		}
		for (MovingLife n: getGame().getMovingLifeList()) {
			if (Collision.hitCheck(n.getRectangle(), rect) && !n.isRemove()) {
				n.setRemove(true);
				Effect effect = new Effect(EffectType.SPLOSION02, n, getGame());
				getGame().addEffect(effect);
				getGame().addSound(SoundEffectParameters.FLAME02);
			}
		}
		for (Bullet b: getGame().getGamePlayerBulletList()) {
			// Only bullets with non-negative vertical speed are burned, and LavaBullet instances
			// are always skipped.
			if (b.getySpeed() >= 0 && Collision.hitCheck(rect, b.getRectangle()) && !(b instanceof LavaBullet)) {
				b.setRemove(true);
				Effect effect = new Effect(EffectType.SPLOSION02, b, getGame());
				getGame().addEffect(effect);
				getGame().addSound(SoundEffectParameters.FLAME02);
			}
		}
		for (Animation a: lavaList) {
			a.step();
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int xPos = getXPosition(level);
		int yPos = getYPosition(level);
		// The body fill starts one tile below the top and is stretched to width by height. The
		// surface tiles are then drawn left to right along the top, each shifting x by its own
		// width.
		draw.drawFixedSize(white, xPos, (yPos + NewTile.TILE_SIZE), width, height, false);
		for (Animation a: lavaList) {
			draw.drawImage(a, xPos, yPos, false);
			xPos += a.getWidth();
		}
		draw.drawRectangle(rect, level);
	}

	@Override
	public String getStringFromMovingGround() {
		StringBuilder sb = new StringBuilder();
		sb.append(getX());
		sb.append("&");
		sb.append(getY());
		sb.append("&");
		sb.append(getMoveScreenX());
		sb.append("&");
		sb.append(getMoveScreenY());
		sb.append("&");
		if (isLooksLeft()) {
			sb.append("1");
		} else {
			sb.append("0");
		}
		sb.append("&");
		sb.append(getType().name());
		sb.append("&");
		sb.append(width);
		sb.append(",");
		sb.append(height);
		return sb.toString();
	}

	@Override
	public int getPrintOrder() {
		return 10;
	}
}
