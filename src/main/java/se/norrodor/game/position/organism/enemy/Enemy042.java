/*
 * A flying enemy that alternates between drifting to a halt and dashing in a straight line. The
 * dash heads toward the player when the player is on screen and in a random direction otherwise.
 * move() runs a three-state machine (STAND, WALK, HIT), and the current state also picks the
 * animation that print() draws through getCorrectAnimation(). A bullet hit interrupts the current
 * state with the non-looping hit animation, and the saved state resumes once it ends. On death, or
 * on touching water, the enemy is removed and spawns an explosion effect plus four flying part
 * objects.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy042PartMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy042 extends Enemy {
	
	private Animation hover;
	private Animation hit;
	private EnemyState state;
	/**
	 * State to resume after the hit animation finishes. It is only written when entering HIT, so
	 * repeated hits during HIT keep the original state instead of storing HIT itself.
	 */
	private EnemyState lastState;
	/**
	 * Frame countdown for the current STAND or WALK phase: 100 frames for the first stand and for
	 * each dash, 60 for every later stand.
	 */
	private int duration;
	/**
	 * Phase angle of the vertical bob that is added every frame whatever the state.
	 */
	private double extraRotate;
	private double rotate;
	/**
	 * Frames until the next trail effect during WALK. It starts at 0, so the first WALK frame
	 * emits a trail, then one follows every 10 frames.
	 */
	private int rayDuration;
	
	public Enemy042(Game game, Position position) {
		super(game, position, EnemyType.ENEMY042);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		hover = getGame().getAnimation(16, 21, 375, 392, 4, 0.25, getCorrectImage());
		hit = getGame().getAnimation(16, 23, 407, 173, 3, 0.5, getCorrectImage());
		hit.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy042-damage"));
		setMaxHealth(Properties.getDouble("d_enemy042-max-health"));
		setScore(Properties.getInteger("i_enemy042-score"));
		setHealth();
		state = EnemyState.STAND;
		duration = 100;
		setGravity(false);
		setWidth(16);
		setHeight(21);
		setBloodAmount(0.0);
		setGoreAmount(0.0);
		setTurnIfWall(false);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		
		switch (state) {
		case STAND:
			// Bleed off the speed left over from the dash while hovering in place.
			moveSlowerY(game, 0.25);
			moveSlowerX(game, 0.25);
			hover.step();
			duration--;
			if (duration <= 0) {
				if (gamePlayer.isOnScreen(level)) {
					// Aim the coming dash at the player, so the WALK acceleration below heads
					// straight toward them.
					rotate = NumberUtil.getAngle(this, gamePlayer);
				} else {
					rotate = getGame().getRandom().nextDouble() * Math.PI * 2;
				}
				// Speed is zeroed so each dash starts fresh along the new angle instead of adding
				// to leftover drift.
				setxSpeed(0.0);
				setySpeed(0.0);
				duration = 100;
				state = EnemyState.WALK;
			}
			break;
		case WALK:
			hover.step();
			// Push along the chosen angle, split into x and y parts of a 0.5 step; e.g. a rotate
			// of 0 adds 0.5 to x and nothing to y.
			addxSpeed(Math.cos(rotate) * 0.5, 2, game);
			addYSpeed(Math.sin(rotate) * 0.5, 2, game);
			setLooksLeft(getxSpeed() < 0);
			rayDuration--;
			if (rayDuration <= 0) {
				Effect effect = new Effect(EffectType.RAY_TRACK, this, getGame());
				// The trail is shifted 10 pixels opposite the facing side, so it appears behind
				// the enemy: -10 when facing right, +10 when facing left.
				effect.addMoveScreenX(NumberUtil.getNegatedValue(10, !isLooksLeft()));
				getGame().addEffect(effect);
				rayDuration = 10;
			}
			duration--;
			if (duration <= 0) {
				state = EnemyState.STAND;
				duration = 60;
			}
			break;
		case HIT:
			hit.step();
			if (hit.isLastFrame()) {
				state = lastState;
			}
			break;
		}
		
		// The phase advances 0.1 per frame, and the bob is applied in every state, including HIT,
		// so the enemy keeps oscillating while stunned.
		extraRotate = NumberUtil.addRotate(extraRotate, 0.1);
		addYSpeed(Math.sin(extraRotate) * 0.5, 2, game);
		
		move.move(this);
		// Hits are checked after movement. Each hit restarts the hit animation from its first
		// frame, so a stream of hits keeps the enemy in HIT.
		if (!bulletHitEnemy().isEmpty()) {
			if (state != EnemyState.HIT) {
				lastState = state;
				state = EnemyState.HIT;
			}
			hit.setFirstFrame();
			getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
		}
		enemyHitPlayer();
		setInAir(true);
		if (getGame().getWater().isWater(this)) {
			// Water kills instantly; null is passed because no bullet caused the death.
			deathAction(null);
		}
	}
	
	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
		case HIT:
			animation = hit;
			break;
		default:
			animation = hover;
			break;
		}
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE04);
	}

	@Override
	public void deathAction(Bullet bullet) {
		// Four parts are spawned at half the enemy's height, each with a random x speed in [-3, 3)
		// and an upward y speed in (-8, -5].
		setRemove(true);
		SoundEffectParameters.addExplosionSound(getGame());
		Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
		getGame().addEffect(effect);
		for (int i = 0; i < 4; i++) {
			Enemy042PartMovingObject object;
			object = new Enemy042PartMovingObject(getGame(), this);
			object.addMoveScreenY(-getHeight() / 2);
			object.setxSpeed(-3 + getGame().getRandom().nextDouble() * 6);
			object.setySpeed(-5 + getGame().getRandom().nextDouble() * -3);
			getGame().addMovingObject(object);
		}
	}

	@Override
	public boolean ignoreMovingGround() {
		return true;
	}

	private enum EnemyState {
		STAND, WALK, HIT;
	}
}
