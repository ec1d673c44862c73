/*
 * Runs a porridge-monster boss as a per-frame state machine. It stays inactive until activate() is
 * called, then cycles through emerging, smashing, hiding, crawling along the ground and sometimes
 * throwing one reusable porridge ball. move() advances the current state's non-looping animation,
 * sizes the hitbox for that pose, moves the boss, pins its height to a linked slow porridge ground
 * and checks hits against the player and bullets. getCorrectAnimation() and print() read the same
 * state to pick and offset the sprite. setHurt() starts a translucent flash and passes the hit on
 * to the porridge ground.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.PorrigeBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_ground.SlowPorrigeMovingGround;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class PorrigeMonsterBoss extends Boss {
	/**
	 * Animation for attack.
	 */
	private AnimationBatch attack;
	/**
	 * Attack bullet.
	 */
	private PorrigeBullet bullet;
	/**
	 * Counter before next bullet shot. 
	 */
	private int counter;
	/**
	 * Duration counter.
	 */
	private int duration;
	/**
	 * Animation for walk on the ground.
	 */
	private AnimationBatch groundWalk;
	/**
	 * Animation for growing.
	 */
	private AnimationBatch grow;
	/**
	 * Animation for hide underground.
	 */
	private AnimationBatch hide;
	/**
	 * Opacity duration.
	 */
	private int opacityDuration;
	/**
	 * Reference to the porrige moving ground. 
	 */
	private SlowPorrigeMovingGround porrige;
	/**
	 * State for what action that are active.
	 */
	private PorrigeState state;
	/**
	 * Animation for turning to the ball. 
	 */
	private AnimationBatch turnToBall;
	/**
	 * If it walks left.
	 */
	private boolean walkLeft;
	
	/**
	 * Constructor.
	 * 
	 * @param game Game instance.
	 * @param position Position.
	 */
	public PorrigeMonsterBoss(final Game game, final Position position) {
		super(game, position, BossType.PORRIGE_MONSTER);
		this.setAnimation();
		this.setProperties();
	}
	
	/**
	 * Set animations.
	 */
	private void setAnimation() {
		// All five batches are made non-looping below, so each stops on its last frame. move()
		// relies on isLastFrame() to leave GROW, HIDE, SMASH and THROW_BALL, and
		// getCorrectAnimation() stops drawing the ground walk once it reaches its last frame.
		this.attack = this.getGame().getAnimationBatch(89, 93, 0, 0, 5, 9, 0.5, this.getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE01));
		this.grow = this.getGame().getAnimationBatch(65, 53, 0, 187, 7, 9, 0.5, this.getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE01));
		this.hide = this.getGame().getAnimationBatch(105, 53, 86, 351, 3, 6, 0.5, this.getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE01));
		this.groundWalk = this.getGame().getAnimationBatch(85, 28, 0, 294, 6, 13, 0.5, this.getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE01));
		this.turnToBall = this.getGame().getAnimationBatch(77, 54, 0, 0, 3, 10, 0.5, this.getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE02));
		this.attack.setLoop(false);
		this.grow.setLoop(false);
		this.hide.setLoop(false);
		this.groundWalk.setLoop(false);
		this.turnToBall.setLoop(false);
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
		this.setPain(Properties.getDouble("d_boss-porrige-monster-damage"));
		this.setMaxHealth(Properties.getDouble("d_boss-porrige-monster-max-health"));
		this.setHealth();
		// One bullet object is reused for every throw. Marking it removed up front lets the first
		// THROW_BALL pass its isRemove() check and launch it.
		this.bullet = new PorrigeBullet(this.getGame(), this);
		this.bullet.setRemove(true);
		this.setAccelerateX(0.5);
		this.setAccelerateY(1.0);
		this.setAirXAcceleration(0.5);
		this.setMaxXSpeed(6.0);
		this.setMaxYSpeed(11.0);
		this.setWidth(50);
		this.setHeight(50);
		this.opacityDuration = 0;
		// Counts GROW cycles until a throw. Starting at 4, GROW lowers it to 3, 2 and 1 with a
		// smash each time, and on reaching 0 it throws the ball and resets to 4.
		this.counter = 4;
		this.setTurnIfWall(true);
		// In the level editor the boss starts in SMASH so getCorrectAnimation() returns a drawable
		// frame. INACTIVE yields no animation, and move() returns early for it.
		if (this.getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			this.state = PorrigeState.SMASH;
		} else {
			this.state = PorrigeState.INACTIVE;
		}
		// Frames spent HIDDEN after activate() before growing; nothing in this class resets it, so
		// it only delays the first emergence.
		this.duration = 10;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		// HIDDEN, BALL_IN_ACTION and INACTIVE fall to default and return null, so print() draws no
		// sprite in those states.
		Animation animation = null;
		switch (this.state) {
		case GROW:
			animation = this.grow.getAnimation();
			break;
		case RUN_TO_SIDE:
			// Because the ground walk does not loop, null is returned once it reaches its last
			// frame, and the crawling boss is no longer drawn.
			if (!this.groundWalk.isLastFrame()) {
				animation = this.groundWalk.getAnimation();
			}
			break;
		case HIDE:
			animation = this.hide.getAnimation();
			break;
		case SMASH:
			animation = this.attack.getAnimation();
			break;
		case THROW_BALL:
			animation = this.turnToBall.getAnimation();
			break;
		default:
		}
		return animation;
	}

	@Override
	public void move() {
		Move move = this.getGame().getMove();
		// Once the fight has started, any active dialog prompt is closed every frame.
		if (this.state != PorrigeState.INACTIVE && this.getGame().getDialogPrompt().isActive()) {
			this.getGame().getDialogPrompt().setActive(false);
		}
		switch (this.state) {
		case HIDDEN:
			// The hitbox collapses while hidden. When the countdown ends, the grow animation
			// restarts from its first frame.
			this.setWidth(0);
			this.setHeight(0);
			this.duration--;
			if (this.duration <= 0) {
				this.state = PorrigeState.GROW;
				this.grow.setFirstFrame();
			}
			break;
		case GROW:
			this.setWidth(50);
			this.setHeight(50);
			// Each state sets its own width and height because the hitbox follows the pose, for
			// example 62 by 14 while crawling and 50 by 25 while hiding.
			this.moveSlowerX(this.getGame());
			this.grow.step();
			if (this.grow.isLastFrame()) {
				this.counter--;
				if (this.counter <= 0) {
					this.counter = 4;
					this.state = PorrigeState.THROW_BALL;
					this.turnToBall.setFirstFrame();
				} else {
					this.state = PorrigeState.SMASH;
					this.attack.setFirstFrame();
					this.getGame().addSound(SoundEffectParameters.ENEMY_GROAL04);
				}
			}
			break;
		case RUN_TO_SIDE:
			this.setWidth(62);
			this.setHeight(14);
			this.groundWalk.step();
			this.moveFasterX(this.getGame());
			// walkLeft is recorded when the crawl starts. Any later change in facing ends the
			// crawl, shifts the boss 50 units signed by its facing, and begins a new GROW.
			if (this.walkLeft != this.isLooksLeft()) {
				this.state = PorrigeState.GROW;
				this.grow.setFirstFrame();
				this.addMoveScreenX(NumberUtil.getNegatedValue(50.0, this.isLooksLeft()));
			}
			break;
		case HIDE:
			this.setWidth(50);
			this.setHeight(25);
			this.hide.step();
			this.moveFasterX(this.getGame());
			if (this.hide.isLastFrame()) {
				this.state = PorrigeState.RUN_TO_SIDE;
				this.groundWalk.setFirstFrame();
				this.walkLeft = this.isLooksLeft();
				this.getGame().addSound(SoundEffectParameters.ENEMY_GROAL02);
			}
			break;
		case SMASH:
			this.setWidth(50);
			this.setHeight(50);
			this.attack.step();
			if (this.attack.isLastFrame()) {
				this.state = PorrigeState.HIDE;
				this.hide.setFirstFrame();
			}
			break;
		case THROW_BALL:
			this.setWidth(50);
			this.setHeight(50);
			this.turnToBall.step();
			// The ball is launched on frame 3, but only if the previous one is gone, since the
			// same object is reused. It starts 15 units up and 10 ahead, with y speed -11 and x
			// speed 6 signed by facing.
			if (this.turnToBall.getFrame() == 3 && this.bullet.isRemove()) {
				this.bullet.reset();
				this.bullet.setPosition(this);
				this.bullet.setInAir(true);
				this.bullet.addMoveScreenY(-15.0);
				this.bullet.addMoveScreenX(NumberUtil.getNegatedValue(10.0, this.isLooksLeft()));
				this.bullet.setySpeed(-11.0);
				this.bullet.setxSpeed(NumberUtil.getNegatedValue(6.0, this.isLooksLeft()));
				this.getGame().addEnemyBullet(this.bullet);				
				this.getGame().addSound(SoundEffectParameters.ENEMY_GROAL03);
			}
			if (this.turnToBall.isLastFrame()) {
				// BALL_IN_ACTION waits until the ball is removed before the next GROW, so the
				// single ball object is never relaunched mid-flight.
				this.state = PorrigeState.BALL_IN_ACTION;
			}
			break;
		case BALL_IN_ACTION:
			this.setWidth(50);
			this.setHeight(50);
			if (this.bullet.isRemove()) {
				this.state = PorrigeState.GROW;
				this.grow.setFirstFrame();
			}
			break;
		case INACTIVE:
			this.setWidth(0);
			this.setHeight(0);
			// Returning here skips movement, collisions and the opacity countdown while inactive.
			return;
		default:
			break;
		}
		move.move(this);
		// After move.move, the vertical position is overwritten with the porridge ground's, so the
		// boss rides the porridge surface as its height changes.
		if (this.porrige != null) {
			this.setY(this.porrige.getY());
			this.setMoveScreenY(this.porrige.getMoveScreenY());
		}
		// While crawling, the rectangle used to damage the player is moved 64 units ahead in the
		// facing direction.
		if (this.state == PorrigeState.RUN_TO_SIDE) {
			Rectangle rect = this.getRectangle();
			rect.x += NumberUtil.getNegatedValue(64.0, this.isLooksLeft());
			this.bossHitGamePlayer(this.getPain(), ObjectPain.NORMAL_HIT, rect);
		} else {
			this.bossHitGamePlayer(this.getPain(), ObjectPain.NORMAL_HIT);
			this.getRectangle();
		}
		// Bullet hits are tested against the current, unshifted hitbox.
		ArrayList<Rectangle> rectangleList = new ArrayList<>();
		rectangleList.add(this.getRectangle());
		this.bulletHitBoss(rectangleList);
		// Counts down the 30-frame flash started in setHurt and clamps it at zero.
		this.opacityDuration--;
		if (this.opacityDuration <= 0) {
			this.opacityDuration = 0;
		}
	}
	
	@Override
	public void print() {
		Draw draw = this.getGame().getDraw();
		NewLevel level = this.getGame().getLevel();
		Animation animation = this.getCorrectAnimation();
		if (animation != null) {
			// The sprite is drawn at half opacity while the hurt flash runs, and opacity is reset
			// to full after drawing.
			if (this.opacityDuration > 0) {
				draw.setOpacity(0.5F);
			}
			int x = this.getXPosition(animation, level);
			int y = this.getYPosition(animation, level);
			// The hiding and crawling sprites are moved 40 and 45 units, signed by facing, from
			// the standard draw position.
			if (this.state == PorrigeState.HIDE) {
				x += NumberUtil.getNegatedValue(40.0, this.isLooksLeft());
			} else if (this.state == PorrigeState.RUN_TO_SIDE) {
				x += NumberUtil.getNegatedValue(45.0, this.isLooksLeft());
			}
			draw.drawImage(animation, x, y, this.isLooksLeft());
			draw.setOpacity(1.0F);
		}
		this.getGame().getDraw().drawRectangle(this, level);
	}

	@Override
	public ObjectPain getObjectPain() {
		return ObjectPain.CRUSH;
	}

	@Override
	public void setHurt(final Bullet bullet) {
		this.getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
		// Gives 30 frames of half-transparent drawing, counted down in move(). The bullet and
		// maximum health go to the porridge ground's addHeightDest; no health change is made in
		// this method.
		this.opacityDuration = 30;
		if (this.porrige != null) {
			this.porrige.addHeightDest(bullet, this.getMaxHealth());
		}
	}
	
	public boolean isActive() {
		return this.state != PorrigeState.INACTIVE;
	}
	
	public void activate() {
		// Starts the boss music, moves to HIDDEN and links the porridge ground. With several
		// SlowPorrigeMovingGround entries the last one in the list wins. With none, porrige stays
		// null and both the height pinning and the setHurt forwarding are skipped.
		this.getGame().getMidiSound().setToMusic(MusicParameters.BOSS01, 0.05F);
		this.getGame().getMidiSound().continueMidi();
		this.state = PorrigeState.HIDDEN;
		for (MovingGround ground : this.getGame().getMovingGroundList()) {
			if (ground instanceof SlowPorrigeMovingGround) {
				this.porrige = (SlowPorrigeMovingGround) ground;
			}
		}
	}
	
	/**
	 * States for the creature.
	 */
	private enum PorrigeState {
		HIDDEN,
		GROW,
		RUN_TO_SIDE,
		HIDE,
		SMASH,
		THROW_BALL,
		BALL_IN_ACTION,
		INACTIVE;
		
		private PorrigeState() {}
	}
}
