/*
 * A fire bowl whose lit state and opacity live in a SmallFireBowlLightForegroundObject it owns;
 * the DarknessInterface methods pass straight through to it. The action string picks the mode. On
 * the first move, init adds the light to the game's foreground objects. Each tick after that, the
 * flame animates while lit, a flamethrower bullet hit lights the bowl, and in WALK_BY_LEFT mode
 * the player passing the bowl's midpoint lights it with a sound. Nothing here puts the bowl out
 * again.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.SmallFireBowlLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

public class SmallFireBowlMovingLife extends MovingLife implements DarknessInterface {
	private enum FireType {
		NORMAL, WALK_BY_LEFT
	}

	private SmallFireBowlLightForegroundObject light;
	private FireType type;
	/**
	 * This stays true until init has added the light to the game, which guards against adding it
	 * twice.
	 */
	private boolean init;

	private Animation bowl;
	private Animation fireBowl;

	public SmallFireBowlMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.SMALL_FIRE_BOWL, game);
		setAction(action);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bowl = getGame().getAnimation(20, 5, 397, 131, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
		fireBowl = getGame().getAnimation(22, 33, 381, 211, 5, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}

	private void setProperties() {
		init = true;

		setMoveScreenX(0);
		setMoveScreenY(0);

		light = new SmallFireBowlLightForegroundObject(this, getGame());
		// The light is raised by its own height so that it sits above the bowl's position. The
		// bowl then takes the light's size, which getRectangle and print both use.
		light.addMoveScreenY(-light.getHeight());

		setWidth(light.getWidth());
		setHeight(light.getHeight());

		if (getAction() != null) {
			// The action format is "TYPE[,flag]". For example, "NORMAL,0" is an unlit normal bowl,
			// "NORMAL" alone is lit, and "WALK_BY_LEFT" always starts unlit. An empty action
			// splits into one empty element, which FireType.valueOf rejects with an
			// IllegalArgumentException.
			String[] action = getAction().split(",");

			if (action.length > 0) {
				FireType type = FireType.valueOf(action[0]);
				switch (type) {
					case WALK_BY_LEFT:
						this.type = type;
						light.setLight(false);
						break;
					case NORMAL:
						this.type = type;
						if (action.length > 1) {
							light.setLight("1".equals(action[1]));
						}
						else {
							light.setLight(true);
						}
						break;
					default:
						light.setLight(true);
						this.type = FireType.NORMAL;
						break;
				}
			}
			else {
				light.setLight(true);
				this.type = FireType.NORMAL;
			}
		}
		else {
			light.setLight(true);
			this.type = FireType.NORMAL;
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return isLight() ? fireBowl : bowl;
	}

	@Override
	public void move() {
		if (init) {
			init();
		}

		if (isLight()) {
			fireBowl.step();
		}

		// Any flamethrower bullet that overlaps this bowl's rectangle lights it, in either mode.
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (bullet instanceof FlamethrowerBullet) {
				if (Collision.hitCheck(this, bullet)) {
					setLight(true);
				}
			}
		}

		switch (type) {
			case WALK_BY_LEFT:
				// This fires once the player's x passes the bowl's horizontal midpoint. The
				// !isLight check stops the sound from replaying on later ticks.
				if (!isLight() && getGame().getGamePlayer().getXPosition() > getXPosition() + getWidth() / 2) {
					setLight(true);
					getGame().addSound(SoundEffectParameters.FLAME03);
				}

				break;
			case NORMAL:
			default:
				break;
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		Animation animation = getCorrectAnimation();

		// The light object draws itself here only in level-editor logic.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			light.print();
		}

		// The sprite is centred on the bowl's width and its bottom edge rests on the bowl's y. For
		// example, with the 22-wide flame it is drawn at x + width/2 - 11 and y - 33.
		draw.drawImage(animation, getXPosition(level) + getWidth() / 2 - animation.getWidth() / 2,
				getYPosition(level) - animation.getHeight(), false);
	}

	@Override
	public float getOpacity() {
		return light.getOpacity();
	}

	@Override
	public void setOpacity(float opacity) {
		light.setOpacity(opacity);
	}

	@Override
	public void setLight(boolean light) {
		this.light.setLight(light);
	}

	@Override
	public boolean isLight() {
		return light.isLight();
	}

	@Override
	public Rectangle getRectangle() {
		// The rectangle extends upward from the position by the height plus |ySpeed|, and its
		// width grows by |xSpeed|. It reuses the object returned by getOldRectangle instead of
		// allocating a new one.
		Rectangle rectangle = super.getOldRectangle();

		rectangle.x = getXPosition();
		rectangle.y = getYPosition() - (int) Math.abs(getySpeed()) - getHeight();
		rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
		rectangle.height = getHeight() + (int) Math.abs(getySpeed());

		return rectangle;
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		// Whether the bowl counts as on screen depends on the light's bounds, not the bowl's own.
		return light.isOnScreen(level);
	}

	@Override
	public void init() {
		if (init) {
			init = false;

			getGame().addForegroundObject(light);
		}
	}
}
