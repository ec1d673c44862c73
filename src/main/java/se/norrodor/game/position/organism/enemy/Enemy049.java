/*
 * A gear enemy that moves through a three-state cycle: it waits, shakes in place, then travels
 * straight up or down to a random height on the screen and waits again. The single position field
 * serves as the shake anchor and then as the travel target. X motion is applied on every move
 * through Move.moveX, while y moves through Move.moveY only while travelling. Once its health is
 * gone it removes itself, shows an explosion, and drops a SpaceWeaponItem.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.SpaceWeaponItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy049 extends Enemy {

	private Animation gear;
	
	private Enemy049State state;
	
	/**
	 * Holds the anchor point during SHAKE, and from the end of SHAKE the target point for TRAVEL.
	 */
	private Position position;
	
	private int duration;
	
	private enum Enemy049State {
		WAIT,
		SHAKE,
		TRAVEL;
	}
	
	public Enemy049(Game game, Position position) {
		super(game, position, EnemyType.ENEMY049);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		gear = getGame().getAnimation(33, 31, 0, 273, 10, 0.5, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy049-damage"));
		setMaxHealth(Properties.getDouble("d_enemy049-max-health"));
		setScore(Properties.getInteger("i_enemy049-score"));
		setHealth();
		
		position = new Position();
		state = Enemy049State.WAIT;
		// The first wait lasts 30 moves; each later wait lasts 15.
		duration = 30;
		
		setBloodAmount(0);
		setGoreAmount(0);
		
		setWidth(33);
		setHeight(31);
		// A y acceleration and limit of 15 let the gear reach its full travel speed quickly.
		setAccelerateY(15);
		
		setAccelerateX(0.25);
		setAirXAcceleration(0.25);
		
		setMaxXSpeed(3);
		setMaxYSpeed(15);
		
		setGravity(false);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = getGame().getMove();
		
		gear.step();
		
		switch(state) {
		case WAIT:
			duration--;
			
			if (duration <= 0) {
				state = Enemy049State.SHAKE;
				duration = 30;
				// Saves the current spot as the centre that the shake jitters around.
				position.setPosition(this);
			}
		break;
		
		case SHAKE:
			// The animation is stepped a second time here, so it runs twice as fast while shaking.
			gear.step();
			
			// Resets to the anchor before each random offset, so the jitter stays within -3 to 3
			// of the anchor on each axis and never drifts.
			setPosition(position);
			addMoveScreenX(getGame().getRandom().nextInt(7) - 3);
			addMoveScreenY(getGame().getRandom().nextInt(7) - 3);
			
			duration--;
			
			if (duration <= 0) {
				state = Enemy049State.TRAVEL;
				// Puts the gear back on the anchor before it leaves, then copies the anchor into
				// the target so only the y values change.
				setPosition(position);
				position.setPosition(this);
				// The target row is random from 0 up to one less than the number of tile rows on
				// the screen, with a random offset inside the tile.
				position.setY(getGame().getRandom().nextInt(LogicSwitch.GAME_HEIGHT / NewLevel.TILE_SIZE));
				position.setMoveScreenY(getGame().getRandom().nextInt(NewLevel.TILE_SIZE));
			}
		break;
		
		case TRAVEL:
			if (position.getYPosition() < getYPosition()) {
				moveFasterUp(game);
				move.moveY(this, false);
				// If the move passes the target, the gear snaps to it exactly and goes back to
				// waiting.
				if (position.getYPosition() >= getYPosition()) {
					setY(position.getY());
					setMoveScreenY(position.getMoveScreenY());
					
					state = Enemy049State.WAIT;
					duration = 15;
				}
			}
			else if (position.getYPosition() > getYPosition()) {
				moveFasterDown(game);
				move.moveY(this, false);
				if (position.getYPosition() <= getYPosition()) {
					setY(position.getY());
					setMoveScreenY(position.getMoveScreenY());
					
					state = Enemy049State.WAIT;
					duration = 15;
				}
			}
			else {
				state = Enemy049State.WAIT;
				duration = 15;
			}
		break;
		}
		
		enemyHitPlayer();
		bulletHit();
		
		move.moveX(this);
		
		// The isRemove test stops the death effect and item drop from being added again on later
		// moves; deathAction ignores the bullet, so null is passed.
		if (isAlive() == false && isRemove() == false) {
			deathAction(null);
		}
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}

	@Override
	public Animation getCorrectAnimation() {
		return gear;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(Bullet bullet) {
		Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
		getGame().addEffect(effect);
		
		SoundEffectParameters.addExplosionSound(getGame());
		
		setRemove(true);
		
		SpaceWeaponItem item = new SpaceWeaponItem(this, getGame());
		getGame().addItem(item);
	}
	
	
}
