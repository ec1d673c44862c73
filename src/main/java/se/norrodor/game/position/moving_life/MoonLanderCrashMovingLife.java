/*
 * A lander that stays put until activate() is called, then falls under gravity through the game's
 * Move. On its first landing it switches to the crashed image, adds an explosion effect and sound,
 * and launches an iron bar from its position. While that bar is not removed, each move checks it
 * against a SwordStoneIronBar found among the interact objects; a hit makes the stone scream and
 * removes the bar. isNearScreen returns true for every level and distance.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.IronBarMovingObject;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.SwordStoneIronBar;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class MoonLanderCrashMovingLife extends MovingLife {

	private Animation lander;
	private Animation landerCrashed;
	private boolean crashed;
	private IronBarMovingObject bar;
	private SwordStoneIronBar stone;
	private boolean isActive;
	
	public MoonLanderCrashMovingLife(Position position, Game game) {
		super(position, MovingLifeType.MOON_LANDER_CRASH, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		lander = getGame().getAnimation(	42, 53, 401, 61, 1, 1., 
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		landerCrashed = getGame().getAnimation(	35, 42, 444, 42, 1, 1., 
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	private void setProperties() {
		this.setInAir(true);
		isActive = false;
		crashed = false;
		this.setWidth(35);
		this.setHeight(42);
		this.setMaxYSpeed(10.);
		this.setMaxXSpeed(2.);
		this.setAccelerateY(10.);
		this.setAccelerateX(0.125);
		this.setGravity(true);
		bar = new IronBarMovingObject(getGame(), this);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return crashed ? landerCrashed:lander;
	}

	@Override
	public void move() {
		// The search runs on every move until a stone is found. Each SwordStoneIronBar in the list
		// is linked to this lander, and if there are several, the last one becomes the stone.
		if (stone == null) {
			for (InteractObject object:getGame().getInteractObjectList()) {
				if (object instanceof SwordStoneIronBar) {
					stone = (SwordStoneIronBar) object;
					stone.setMoonLander(this);
				}
			}
		}
		if (isActive) {
			Move move = getGame().getMove();
			move.move(this);
			// The crashed flag limits this branch to the first touchdown, so the effect, the sound
			// and the bar launch happen once.
			if (!isInAir() && !crashed) {
				// It has crashed
				crashed = true;
				Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
				getGame().addEffect(effect);
				SoundEffectParameters.addExplosionSound(getGame());
				// The bar starts at the lander, 20 pixels higher, moving up at 10 and right at
				// 3.5, so it is thrown up and to the right.
				bar.setPosition(this);
				bar.addMoveScreenY(-20.);
				bar.setySpeed(-10.);
				bar.setxSpeed(3.5);
				getGame().addMovingObject(bar);
			} else if (crashed && !bar.isRemove()) {
				// Removing the bar ends these checks, because the else-if needs !bar.isRemove(),
				// so the stone screams only once.
				if (stone != null && Collision.hitCheck(bar, stone)) {
					stone.setScream();
					bar.setRemove(true);
				}
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		draw.drawImage(animation, x, y , isLooksLeft());
	}
	
	public void activate() {
		isActive = true;
	}
	
	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return true;
	}
}
