package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.util.NumberUtil;

/**
 * Lazer weapon, a bullet is created that will make it self lenght enough to hit an object
 * To the right or left. The Lazer will stay active for some time before it disappear
 * When move is called the duration of the Lazer is decreased, if the duration is zero or less
 * The Lazer is removed.
 */
public class LazerBullet extends Bullet {

	private Animation bullet;
	private Animation wallHit;
	private Position temp;
	private int duration;
	private Position impactPosition;
	private boolean isWallHit;
	/**
	 * Beam length in pixels, set by setLazerPosition and drawn in 3 px segments.
	 */
	private int length;

	/* The startPosition is the position for the object that have fired the shot
	 * The xShift is how big the distance is between the left/right of player and the lazer
	 * The yShift is how big the distance is between the top of player and the lazer*/ 
	private int xShift;
	/**
	 * Read on every print and every setLazerPosition call, both relative to the shooter's current
	 * position.
	 */
	private int yShift;
	private Position startPosition;

	/**
	 * Default constructor
	 * 
	 * @param game a Game object
	 * @param position a Position object
	 * @param startPosition the position for the shooting object
	 * @param yShift the distance between the top of shooting object and lazer
	 * @param xShift the distance between the left/right of shooting object and lazer 
	 */
	public LazerBullet(final Game game, final Position position, final Position startPosition, final int xShift, final int yShift) {
		super(game, position, ObjectPain.BURN, BulletType.LAZER);

		this.setAnimation();
		this.setProperties();

		this.xShift = xShift;
		this.yShift = yShift;
		this.startPosition = startPosition;
	}

	private void setAnimation() {
		this.bullet = this.getGame().getAnimation(3, 3, 108, 51, 4, 0.35, this.getGame().getImage(ImageParameters.BULLET_TILE01));
		this.wallHit = this.getGame().getAnimation(8, 14, 223, 160, 4, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-lazer-damage"));
		this.temp = new Position();
		this.impactPosition = new Position();
		this.temp.setWidth(3);
		this.temp.setHeight(3);
		// Counts move calls: 10 at first, then 5 after each setDuration call.
		this.duration = 10;
		this.setWidth(3);
		this.setHeight(3);
		this.setMaxXSpeed(10.0);
		this.setMaxYSpeed(10.0);
		this.setGravity(false);
		this.setMaxHit(-1);
	}
	
	@Override
	public void setRemove(final boolean remove) {
		super.setRemove(remove);
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.bullet;
	}

	@Override
	public void print() {
		// The beam is drawn from the shooter's current position, so it follows the shooter between
		// setLazerPosition calls.
		this.temp.setPosition(this.startPosition);
		this.temp.addMoveScreenX(NumberUtil.getNegatedValue(this.xShift, this.startPosition.isLooksLeft()));
		this.temp.addMoveScreenY(-this.startPosition.getHeight() + this.yShift);
		
		final NewLevel level = this.getGame().getLevel();
		int x = this.temp.getXPosition(this.bullet, level);
		final int y = this.temp.getYPosition(this.bullet, level);

		// Draws ceil(length / 3) segments in the facing direction; a length of 30 gives 10
		// segments.
		for (int i = 0; i < this.length; i += this.bullet.getWidth()) {
			this.getGame().getDraw().drawImage(this.bullet, x, y, false);

			if (this.isLooksLeft()) {
				x -= this.bullet.getWidth();
			} else {
				x += this.bullet.getWidth();
			}
		}

		if (this.isWallHit) {
			this.getGame().getDraw().drawImage(this.wallHit, this.impactPosition, level);
		}
		
		this.getGame().getDraw().drawRectangle(this, level);
	}

	@Override
	public void move() {
		this.bullet.step();
		this.wallHit.step();
		this.duration--;

		// Unless setDuration is called again, the beam is removed on the 10th move.
		if (this.duration <= 0) {
			this.setRemove(true);
		}
	}

	/**
	 * Set the Lazer in an duration state, it will shot for some moments.
	 */
	public void setDuration() {
		// Restarts the countdown and revives the beam, so a shooter keeps it alive by calling this
		// at least every 5 moves.
		this.duration = 5;
		this.setRemove(false);
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		
		final Effect effect = new Effect(EffectType.STAR_IMPACT, organism, this.getGame());
		
		// The organism must be non-null here, since its width is read. The impact is shifted by
		// half that width, with the sign set by the facing.
		effect.addMoveScreenX(NumberUtil.getNegatedValue(-organism.getWidth() / 2, this.isLooksLeft()));
		this.getGame().addEffect(effect);
		this.getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
	}

	@Override
	public void reset() {
		this.setRemove(false);
	}

	/**
	 * Set the position of the Lazer. It need to check the map for where is wall or other obstacles
	 * so the Lazer does not pass through.
	 */
	public void setLazerPosition() {
		final NewLevel level = this.getGame().getLevel();

		// Cleared on every call, so the wall sprite is drawn only when this pass ended in a wall.
		this.isWallHit = false;
		
		// The beam exists only while its shooter exists.
		if (this.startPosition != null && !this.startPosition.isRemove()) {
			this.temp.setPosition(this.startPosition); 
			this.temp.addMoveScreenY(-this.startPosition.getHeight() + this.yShift);
			
			boolean addLazer = true;
			double xAdd = this.xShift;

			// xShift is walked in whole tiles so a wall between shooter and muzzle is not skipped,
			// and any solid tile crossed leaves length 0. An xShift of 2.5 tiles takes two tile
			// steps, then a half-tile remainder.
			while (xAdd > NewTile.TILE_SIZE) {
				xAdd -= NewTile.TILE_SIZE;
				this.temp.addMoveScreenX(NumberUtil.getNegatedValue(NewTile.TILE_SIZE, this.startPosition.isLooksLeft()));

				if (level.isAll(this.temp)) {
					addLazer = false;
				}
			}

			this.temp.addMoveScreenX(NumberUtil.getNegatedValue(xAdd, this.startPosition.isLooksLeft()));
			this.setPosition(this.temp);
			this.length = 0;

			if (addLazer) {
				// Grows 3 px at a time until it leaves the screen or enters a solid tile; temp's
				// width of 3 matches the beam sprite.
				while (this.temp.isOnScreen(level) && !level.isAll(this.temp)) {
					this.temp.addMoveScreenX(NumberUtil.getNegatedValue(this.bullet.getWidth(), this.isLooksLeft()));
					this.length += this.temp.getWidth();
				}

				if (level.isAll(this.temp)) {
					this.isWallHit = true;
					this.impactPosition.setPosition(this.temp);
					this.impactPosition.setLooksLeft(this.startPosition.isLooksLeft());
					// The wall sprite is lowered by 14 / 2 - 3 = 4 px.
					this.impactPosition.addMoveScreenY(this.wallHit.getHeight() / 2 - 3);
					
					// The sprite sits 2 px outside the side of the tile that faces the shooter.
					if (this.startPosition.isLooksLeft()) {
						this.impactPosition.setMoveScreenX(NewTile.TILE_SIZE);
						this.impactPosition.addMoveScreenX(2.0);
					} else {
						this.impactPosition.setMoveScreenX(0.0);
						this.impactPosition.addMoveScreenX(-2.0);
					}
				}
			}

			// The hitbox is centred on the beam: a 60 px beam shifts by 30 and becomes 60 wide.
			this.addMoveScreenX(NumberUtil.getNegatedValue(this.length / 2, this.isLooksLeft()));
			this.setWidth(this.length);
		} else {
			//The shooting object has been removed so the lazer also need to be removed
			this.setRemove(true);
		}
	}
}
