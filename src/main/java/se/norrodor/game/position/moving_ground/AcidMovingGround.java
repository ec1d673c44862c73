/*
 * Moving-ground pool of acid that kills whatever overlaps it. Its size comes from an optional
 * "width,height" action string. Each frame, move() tests a fixed rectangle against the player,
 * every enemy and every moving life: it kills the living and slows their fall, and plays a sound
 * once per victim. print() tiles an animated surface row over a body of acid, and the size is
 * written back out in the same form when the ground is serialised. It has no walls, so it only
 * acts through overlap.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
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

public class AcidMovingGround extends MovingGround {

	// ----------------------------------------------------------- //

	private Animation acid;
	private Animation acidTop;
	/**
	 * Pixel size of the pool: 32 by 32 by default, or parsed from the action string.
	 */
	private int width, height;
	/**
	 * Kill zone, built once from the position at construction.
	 */
	private Rectangle rect;
	private final String actionString;

	// ----------------------------------------------------------- //

	public AcidMovingGround(Game game, Position position, String action) {
		super(game, MovingGroundType.ACID, position);
		actionString = action;
		setProperties();
		setAnimation();
	}

	// ----------------------------------------------------------- //

	private void setAnimation() {
		acidTop = getGame().getAnimation(16, 16, 33, 285, 8, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		acid = getGame().getAnimation(16, 16, 33, 268, 8, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}

	/**
	 * Accepts "width,height". With fewer than two fields the defaults stay. If the height fails to
	 * parse, the width already parsed is kept. Width is raised to at least 16 and height to at
	 * least 1.
	 */
	private void setProperties() {
		width = 32;
		height = 32;
		if (actionString != null) {
			String[] array = actionString.split(",");
			if (array.length > 1) {
				try {
					width = Integer.parseInt(array[0]);
					height = Integer.parseInt(array[1]);
				} catch (Exception e) {
					Logger.error("Couldn't parse actoin string!", e);
				}
			}
		}
		if (width < 16) {
			width = 16;
		}
		if (height < 1) {
			height = 1;
		}
		// The zone reaches 16 pixels below the stated height.
		rect = new Rectangle(getXPosition(), getYPosition(), width, height + 16);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return acidTop;
	}

	// ----------------------------------------------------------- //

	@Override
	public boolean hasWalls() {
		return false;
	}

	// ----------------------------------------------------------- //

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// The fall is capped at 2 even for an already dead player, so the body sinks slowly into
		// the acid.
		if (Collision.hitCheck(gamePlayer.getRectangle(), rect)) {
			if (gamePlayer.isAlive()) {
				gamePlayer.kill();
				gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_ACID);
				getGame().addSound(SoundEffectParameters.ACID);
			}
			if (gamePlayer.getySpeed() > 2) {
				gamePlayer.setySpeed(2);
				gamePlayer.moveSlowerX(getGame());
			}
		}
		for (Enemy enemy : getGame().getEnemyList()) {
			if (Collision.hitCheck(enemy.getRectangle(), rect)) {
				// An enemy dies only once; the sound plays only on the first contact.
				if (enemy.isAlive()) {
					enemy.setHealth(0);
					enemy.deathAction(null);
					getGame().addSound(SoundEffectParameters.ACID);
				}
			}
		}
		for (MovingLife life : getGame().getMovingLifeList()) {
			if (Collision.hitCheck(life.getRectangle(), rect)) {
				// A moving life is flagged for removal once; the sound plays only then.
				if(!life.isRemove()) {
					life.setRemove(true);
					getGame().addSound(SoundEffectParameters.ACID);
				}
			}
		}
		acid.step();
		acidTop.step();
	}

	// ----------------------------------------------------------- //

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(level);
		int y = getYPosition(level);
		// Integer division gives whole tiles. A width smaller than one tile draws nothing, and
		// only rows from index 1 on get body tiles.
		int width = this.width / NewTile.TILE_SIZE;
		int height = this.height / NewTile.TILE_SIZE;
		for (int i = 0; i < width; i++) {
			draw.drawImage(acidTop, x + (NewTile.TILE_SIZE * i), y, false);
		}
		for (int i = 0; i < width; i++) {
			for (int j = 1; j < height; j++) {
				draw.drawImage(acid, x + (NewTile.TILE_SIZE * i), y + (NewTile.TILE_SIZE * j), false);
			}
		}
		// The kill zone rectangle is drawn over the tiles.
		draw.drawRectangle(rect, level);
	}

	// ----------------------------------------------------------- //

	@Override
	public String getStringFromMovingGround() {
		// Format is x&y&moveScreenX&moveScreenY&looksLeft(1/0)&TYPE&width,height. The last field
		// is the same "width,height" string that setProperties parses.
		StringBuilder builder = new StringBuilder();
		builder.append(getX());
		builder.append("&");
		builder.append(getY());
		builder.append("&");
		builder.append(getMoveScreenX());
		builder.append("&");
		builder.append(getMoveScreenY());
		builder.append("&");
		if (isLooksLeft()) {
			builder.append("1");
		} else {
			builder.append("0");
		}
		builder.append("&");
		builder.append(getType().name());
		builder.append("&");
		builder.append(width + "," + height);
		return builder.toString();
	}

	// ----------------------------------------------------------- //

	@Override
	public int getPrintOrder() {
		// Fixed drawing order value for acid.
		return 10;
	}

	// ----------------------------------------------------------- //

}
