/*
 * A stationary boss made of four parts: two small cannons, a big cannon and a heart, each an inner
 * Position with its own state machine. Each frame move() runs the reactor's INIT/WAIT/DIE machine,
 * then advances every part. In WAIT, once all parts are idle, the next attack code is taken from a
 * rotating queue and written into the parts' state fields. The parts then open, fire and close on
 * their own, and return to WAIT. Player bullets landing on the exposed heart damage the boss
 * through setHurt; on death the parts explode, the body fades out with random explosions, and the
 * level end is triggered.
 */
package se.norrodor.game.position.organism.boss;

import java.util.LinkedList;
import java.util.Queue;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.CanonBullet;
import se.norrodor.game.position.bullet.WhitePlasmaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class Reactor04Boss extends Boss {
	
	/**
	 * Volleys fired per attack; also the divisor for the small-cannon spread angle and the
	 * reference for the big cannon's vertical bullet speed.
	 */
	private static final int CANON_BULLET_COUNT = 4;
	
	private Animation reactor;
	/**
	 * Attack codes 0 to 3; each polled code is appended again, so the twelve-entry sequence
	 * repeats forever and the queue never empties.
	 */
	private Queue<Integer> attackFrame;
	/**
	 * Frame countdown reused per state: the delay before the first attack in WAIT, and the gap
	 * between explosions in DIE.
	 */
	private int duration;
	/**
	 * Fades from 1 to 0 while dying; at 0 the body is no longer drawn and the level end is
	 * triggered.
	 */
	private float opacity;
	private SmallCanon leftCanon;
	private SmallCanon rightCanon;
	private BigCanon bigCanon;
	private ReactorHeart heart;
	/**
	 * Point half the heart's height above the heart, registered with addTarget.
	 */
	private Position heartTarget;
	private ReactorState state;
	/**
	 * Parsed from the special action and handed to the current game once the level ends; stays
	 * null when there is no special action.
	 */
	private ItemIdentifier identifier;
	private Position cameraPosition;
	
	/**
	 * specialAction must be null or the name of an ItemIdentifier constant, otherwise valueOf
	 * throws IllegalArgumentException.
	 */
	public Reactor04Boss(Game game, Position position, String specialAction) {
		super(game, position, BossType.REACTOR04);
		setSpecialAction(specialAction);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Returns the enclosing boss so the heart can pass it to bulletHitAction, since inside the
	 * heart class this refers to the heart.
	 */
	private Reactor04Boss getOuter() {
		return this;
	}
	
	private void setAnimation() {
		reactor = getGame().getAnimation(133, 240, 0, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_boss-reactor-damage"));
		setMaxHealth(Properties.getDouble("d_boss-reactor-max-health"));
		setHealth();
		state = ReactorState.INIT;
		opacity = 1.0f;
		setWidth(50);
		setHeight(240);
		leftCanon = new SmallCanon(this);
		rightCanon = new SmallCanon(this);
		bigCanon = new BigCanon(this);
		heart = new ReactorHeart(this);
		// Parts start at the boss position and are offset from it; the horizontal offsets depend
		// on isLooksLeft through getNegatedValue.
		leftCanon.addMoveScreenY(-25);
		leftCanon.addMoveScreenX(NumberUtil.getNegatedValue(42, this.isLooksLeft()));
		rightCanon.addMoveScreenY(-25);
		rightCanon.addMoveScreenX(NumberUtil.getNegatedValue(12, this.isLooksLeft()));
		bigCanon.addMoveScreenY(-69);
		bigCanon.addMoveScreenX(NumberUtil.getNegatedValue(14, this.isLooksLeft()));
		heart.addMoveScreenY(-150);
		heart.addMoveScreenX(NumberUtil.getNegatedValue(25, this.isLooksLeft()));
		attackFrame = new LinkedList<Integer>();
		// 0 makes both small cannons fire spread volleys, 1 fires the big cannon, 2 exposes the
		// heart, 3 makes the small cannons fire aimed shots; in each cycle the heart opens four
		// times.
		attackFrame.add(1);attackFrame.add(0);attackFrame.add(2);attackFrame.add(3);
		attackFrame.add(1);attackFrame.add(2);attackFrame.add(0);attackFrame.add(3);
		attackFrame.add(2);attackFrame.add(3);attackFrame.add(0);attackFrame.add(2);
		if(getSpecialAction() != null) {
			identifier = ItemIdentifier.valueOf(getSpecialAction());
		}
		// The heart is built first so its height (40) is already set; the target is lifted by 40 /
		// 2 = 20.
		heartTarget = new Position(heart);
		heartTarget.addMoveScreenY(-heart.getHeight() / 2);
		this.addTarget(heartTarget);
	}

	@Override
	public se.norrodor.screen.Animation getCorrectAnimation() {
		return reactor;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		switch(state) {
		case INIT:
			// Nothing happens until the boss scrolls on screen; then the health bar, the camera
			// lock and the boss music start once.
			if(this.isOnScreen(level)) {
				state = ReactorState.WAIT;
				setHealthBarActive(true);
				duration = 30;
				cameraPosition = new Position(this);
				// Shifts the camera point left by half the screen width, minus half the reactor
				// width, so the reactor sits in the horizontal centre.
				cameraPosition.addMoveScreenX((-LogicSwitch.GAME_WIDTH / 2 + reactor.getWidth() / 2));
				cameraPosition.addMoveScreenY(-80);
				getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, cameraPosition);
				getGame().setToMusic(MusicParameters.BOSS01, 0.05f);
			}
			break;
		case DIE:
			// The fade runs every frame while dying, independent of the explosion timer.
			opacity = (float)NumberUtil.getCloserTo(0, opacity, 0.01);
			// On entering DIE, duration holds whatever was left from WAIT, often 0. Each explosion
			// resets it to 5, so after five countdown frames the next explosion fires on the
			// sixth.
			if(duration > 0) {
				duration--;
			}
			else {
				Effect effect = null;
				if(opacity > 0) {
					if(getGame().getRandom().nextBoolean()) {
						effect = new Effect(EffectType.SPLOSION01, this, getGame());
					}
					else {
						effect = new Effect(EffectType.SPLOSION03, this, getGame());
					}
					// Random spot up to the full sprite height above the base, and within half the
					// width either side of the centre.
					effect.addMoveScreenY(-getGame().getRandom().nextDouble() * reactor.getHeight());
					effect.addMoveScreenX(getGame().getRandom().nextDouble() * reactor.getWidth() - reactor.getWidth() / 2);
					SoundEffectParameters.addExplosionSound(getGame());
					getGame().addEffect(effect);
					duration = 5;
				}
				else {
					// The isEnd check makes this run once, so the item is added only once; the end
					// is also withheld while the player is dead.
					if(!level.getLevelEnd().isEnd() && getGame().getGamePlayer().isAlive()) {
						level.getLevelEnd().setEnd(true);
						if(identifier != null) {
							getGame().getCurrentGame().addItemIdentifier(identifier);
						}
					}
				}
				
			}
			break;
		case WAIT:
			if(duration > 0) {
				duration--;
			}
			else {
				// New attacks start only when all four parts are idle, so attacks never overlap;
				// after the first attack the reactor's duration stays 0 and the parts' closing
				// delays pace the cycle.
				if(leftCanon.state == CanonState.WAIT && rightCanon.state == CanonState.WAIT && bigCanon.state == CanonState.WAIT && heart.state == HeartState.WAIT) {
					int value = attackFrame.poll();
					switch(value) {
					case 0:
						leftCanon.state = CanonState.OPEN;
						rightCanon.state = CanonState.OPEN;
						break;
					case 1:
						bigCanon.state = CanonState.OPEN;
						break;
					case 2:
						heart.state = HeartState.SHOW;
						break;
					case 3:
						leftCanon.state = CanonState.OPEN2;
						rightCanon.state = CanonState.OPEN2;
						// SHOW_CANON2 sets no delay, so these values become the first SHOOT2
						// delay: the left cannon fires at once and the right one five frames
						// later, staggering the aimed shots.
						leftCanon.duration = 0;
						rightCanon.duration = 5;
						break;
					}
					attackFrame.add(value);
				}
			}
			break;
		}
		
		// Parts are advanced in every reactor state, so they finish their animations and each
		// detects death on its own.
		leftCanon.move();
		rightCanon.move();
		bigCanon.move();
		heart.move();
		// Same transition as in setHurt; the state check keeps the camera switch and health-bar
		// removal to a single run.
		if(state != ReactorState.DIE && !this.isAlive()) {
			state = ReactorState.DIE;
			getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
			this.setHealthBarActive(false);
		}
		
		// Contact damage stops once dying; the boss's xSpeed is passed along with the hit.
		if(state != ReactorState.DIE && Collision.hitCheck(gamePlayer, this)) {
			gamePlayer.setHurt(this.getPain(), ObjectPain.NORMAL_HIT, this.getxSpeed());
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The body is skipped once faded out; each part decides for itself whether to draw.
		if(opacity > 0) {
			draw.setOpacity(opacity);
			draw.drawImage(reactor, this, level);
			draw.setOpacity(1.0f);
		}
		leftCanon.print();
		rightCanon.print();
		bigCanon.print();
		heart.print();
	}
	
	@Override
	public ObjectPain getObjectPain() {
		return ObjectPain.SMALL_BULLET;
	}
	
	/**
	 * Repeats the death transition so a killing hit switches to DIE during the same frame as the
	 * hit.
	 */
	@Override
	public void setHurt(Bullet bullet) {
		this.addHealth(bullet);
		if(state != ReactorState.DIE && !this.isAlive()) {
			state = ReactorState.DIE;
			getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
			this.setHealthBarActive(false);
		}
	}
	
	private enum ReactorState {
		INIT,
		DIE,
		WAIT
	}
	
	/**
	 * Small cannon cycle: OPEN, SHOW_CANON, SHOOT, HIDE_CANON, CLOSE, back to WAIT; attack 3 takes
	 * the OPEN2, SHOW_CANON2, SHOOT2 branch into the same HIDE_CANON and CLOSE.
	 */
	private class SmallCanon extends Position {
		
		private SmallCanon(Position position) {
			setPosition(position);
			setProperties();
			setAnimation();
		}
		
		private Animation open;
		private Animation show;
		private AnimationBatch shoot;
		private CanonState state;
		private int duration;
		private int count;
		
		private void setAnimation() {
			open = getGame().getAnimation(15, 19, 134, 0, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			show = getGame().getAnimation(19, 19, 134, 20, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			shoot = getGame().getAnimationBatch(32, 38, 134, 40, 3, 4, 1.0, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			open.setLoop(false);
			show.setLoop(false);
			shoot.setLoop(false);
		}
		
		private void setProperties() {
			state = CanonState.WAIT;
		}
		
		/**
		 * Any state not listed, including WAIT and DIE, falls back to the hatch animation.
		 */
		private Animation getCorrectAnimation() {
			Animation animation = null;
			switch(state) {
			case OPEN:
			case OPEN2:
			case CLOSE:
				animation = open;
				break;
			case SHOW_CANON:
			case SHOW_CANON2:
			case HIDE_CANON:
				animation = show;
				break;
			case SHOOT:
			case SHOOT2:
				animation = shoot.getAnimation();
				break;
			default:
				animation = open;
			}
			return animation;
		}
		
		private void move() {
			switch(state) {
			case WAIT:
				// Rewinding the hatch while idle makes the next OPEN play from its first frame.
				open.setFirstFrame();
				break;
			case OPEN:
				open.step();
				if(open.isLastFrame()) {
					state = CanonState.SHOW_CANON;
				}
				break;
			case SHOW_CANON:
				show.step();
				if(show.isLastFrame()) {
					// Waits 60 frames before the first volley, then 30 between volleys.
					duration = 60;
					count = CANON_BULLET_COUNT;
					state = CanonState.SHOOT;
				}
				break;
			case SHOOT:
				if(duration > 0) {
					duration--;
				}
				else {
					// Bullets spawn only on the first frame of the firing animation, giving one
					// volley per animation pass; with count starting at 4 that is four volleys.
					if(shoot.isFirstFrame()) {
						addBullet(count);
					}
					shoot.step();
					if(shoot.isLastFrame()) {
						count--;
						duration = 30;
						shoot.setFirstFrame();
						if(count <= 0) {
							state = CanonState.HIDE_CANON;
						}
					}
				}
				break;
			case OPEN2:
				open.step();
				if(open.isLastFrame()) {
					state = CanonState.SHOW_CANON2;
				}
				break;
			case SHOW_CANON2:
				show.step();
				if(show.isLastFrame()) {
					count = CANON_BULLET_COUNT;
					state = CanonState.SHOOT2;
				}
				break;
			case SHOOT2:
				if(duration > 0) {
					duration--;
				}
				else {
					if(shoot.isFirstFrame()) {
						addBullet();
					}
					shoot.step();
					if(shoot.isLastFrame()) {
						count--;
						// The aimed mode uses a 10-frame gap, so its four shots come much faster
						// than the 30-frame spread volleys.
						duration = 10;
						shoot.setFirstFrame();
						if(count <= 0) {
							state = CanonState.HIDE_CANON;
						}
					}
				}
				break;
			// Arriving here, duration was just set by the last shot (30 or 10), so the barrel
			// lingers that long before retracting.
			case HIDE_CANON:
				if(duration > 0) {
					duration --;
				}
				else {
					show.stepBack();
					if(show.isFirstFrame()) {
						state = CanonState.CLOSE;
					}
				}
				break;
			case CLOSE:
				// The 30 set on closing is not counted down in WAIT; it is overwritten by
				// SHOW_CANON or by attack code 3 before the next shot.
				open.stepBack();
				if(open.isFirstFrame()) {
					state = CanonState.WAIT;
					duration = 30;
				}
				break;
			}
			// The outer boss's health is checked directly; the DIE state keeps the explosion to
			// one per cannon.
			if(state != CanonState.DIE && !Reactor04Boss.this.isAlive()) {
				state = CanonState.DIE;
				Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
				getGame().addEffect(effect);
				SoundEffectParameters.addExplosionSound(getGame());
			}
		}
		
		/**
		 * Aimed shot: cos and sin of the angle to the player, times 6, give a speed of magnitude 6
		 * straight at the player.
		 */
		private void addBullet() {
			WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
			bullet.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
			bullet.addMoveScreenY(-8);
			double angle = NumberUtil.getAngle(this, getGame().getGamePlayer());
			bullet.setxSpeed(Math.cos(angle) *  6);
			bullet.setySpeed(Math.sin(angle) *  6);
			getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
			getGame().addEnemyBullet(bullet);
		}
		
		/**
		 * Three bullets at speed 5: one at angle pi (x -5, y 0) and two tilted pi/2 * count / 4
		 * either side. Example: count 4 gives angles 3pi/2 and pi/2 (y -5 and +5); count 1 gives
		 * pi ± pi/8, so the fan narrows with each volley.
		 */
		private void addBullet(int count) {
			getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
			WhitePlasmaBullet bullet1 = new WhitePlasmaBullet(getGame(), this);
			WhitePlasmaBullet bullet2 = new WhitePlasmaBullet(getGame(), this);
			WhitePlasmaBullet bullet3 = new WhitePlasmaBullet(getGame(), this);
			double y = Math.sin(Math.PI + Math.PI / 2 * count / CANON_BULLET_COUNT);
			double x = Math.cos(Math.PI + Math.PI / 2 * count / CANON_BULLET_COUNT);
			bullet1.setxSpeed(x * 5);
			bullet1.setySpeed(y * 5);
			y = Math.sin(Math.PI);
			x = Math.cos(Math.PI);
			bullet2.setxSpeed(x * 5);
			bullet2.setySpeed(y * 5);
			y = Math.sin(Math.PI - Math.PI / 2 * count / CANON_BULLET_COUNT);
			x = Math.cos(Math.PI - Math.PI / 2 * count / CANON_BULLET_COUNT);
			bullet3.setxSpeed(x * 5);
			bullet3.setySpeed(y * 5);
			bullet1.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
			bullet2.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
			bullet3.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
			bullet1.addMoveScreenY(-8);
			bullet2.addMoveScreenY(-8);
			bullet3.addMoveScreenY(-8);
			getGame().addEnemyBullet(bullet1);
			getGame().addEnemyBullet(bullet2);
			getGame().addEnemyBullet(bullet3);
		}
		
		/**
		 * Nothing is drawn once the boss is dead; the extra offsets line up the differently sized
		 * barrel and firing frames with the hatch.
		 */
		private void print() {
			Draw draw = getGame().getDraw();
			Animation animation = getCorrectAnimation();
			NewLevel level = getGame().getLevel();
			if(Reactor04Boss.this.isAlive()) {
				int x = getXPosition(animation, level);
				int y = getYPosition(animation, level);
				if(state == CanonState.SHOW_CANON2 || state == CanonState.SHOW_CANON || state == CanonState.HIDE_CANON) {
					x += NumberUtil.getNegatedValue(2, isLooksLeft());
				}
				else if(state == CanonState.SHOOT || state == CanonState.SHOOT2) {
					x += NumberUtil.getNegatedValue(8, isLooksLeft());
					y += 9;
				}
				draw.drawImage(animation, x, y, isLooksLeft());
			}
		}
	
	}
	
	/**
	 * Big cannon: same opening and closing cycle as the small ones but without the OPEN2 branch,
	 * firing gravity-affected shells.
	 */
	private class BigCanon extends Position {
		
		private BigCanon(Position position) {
			setPosition(position);
			setAnimation();
			setProperties();
		}
		
		private Animation open;
		private Animation show;
		private Animation shoot;
		private CanonState state;
		private int duration;
		private int count;
		
		private void setAnimation() {
			open = getGame().getAnimation(24, 39, 134, 117, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			show = getGame().getAnimation(18, 16, 167, 79, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			shoot = getGame().getAnimation(18, 16, 167, 96, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			show.setLoop(false);
			open.setLoop(false);
			shoot.setLoop(false);
		}
		
		private void setProperties() {
			state = CanonState.WAIT;
		}
		
		private void move() {
			switch(state) {
			case WAIT:
				open.setFirstFrame();
				break;
			case OPEN:
				open.step();
				if(open.isLastFrame()) {
					state = CanonState.SHOW_CANON;
				}
				break;
			case SHOW_CANON:
				show.step();
				if(show.isLastFrame()) {
					duration = 60;
					count = CANON_BULLET_COUNT;
					state = CanonState.SHOOT;
				}
				break;
			case SHOOT:
				if(duration > 0) {
					duration--;
				}
				else {
					if(shoot.isFirstFrame()) {
						addBullet(count);
					}
					shoot.step();
					if(shoot.isLastFrame()) {
						count--;
						duration = 30;
						shoot.setFirstFrame();
						if(count <= 0) {
							// After the last volley the barrel stays out 60 frames before
							// retracting.
							duration = 60;
							state = CanonState.HIDE_CANON;
						}
					}
				}
				break;
			case HIDE_CANON:
				if(duration > 0) {
					duration --;
				}
				else {
					show.stepBack();
					if(show.isFirstFrame()) {
						state = CanonState.CLOSE;
					}
				}
				break;
			case CLOSE:
				open.stepBack();
				if(open.isFirstFrame()) {
					state = CanonState.WAIT;
					duration = 30;
				}
				break;
			}
			if(state != CanonState.DIE && !Reactor04Boss.this.isAlive()) {
				state = CanonState.DIE;
				Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
				getGame().addEffect(effect);
				SoundEffectParameters.addExplosionSound(getGame());
			}
		}
		
		private void addBullet(int count) {
			SoundEffectParameters.addExplosionSound(getGame());
			CanonBullet bullet = new CanonBullet(getGame(), this);
			bullet.setGravity(true);
			bullet.addMoveScreenX(NumberUtil.getNegatedValue(20, isLooksLeft()));
			bullet.setxSpeed(NumberUtil.getNegatedValue(5, isLooksLeft()));
			// Vertical speed is (count - 4) * 4, so successive shells get 0, -4, -8 and -12 and
			// are thrown in higher arcs.
			bullet.setySpeed((count - CANON_BULLET_COUNT) * 4);
			bullet.addMoveScreenY(-15);
			getGame().addEnemyBullet(bullet);
			Effect effect = new Effect(EffectType.CANON_BLAST, this, getGame());
			effect.addMoveScreenY(1);
			effect.addMoveScreenX(NumberUtil.getNegatedValue(40, isLooksLeft()));
			getGame().addEffect(effect);
		}
		
		/**
		 * The hatch is always drawn; the barrel is added only in the show, hide and shoot states,
		 * and skipped on its first show frame, when it is fully retracted.
		 */
		private void print() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			if(Reactor04Boss.this.isAlive()) {
				int x = getXPosition(open, level);
				int y = getYPosition(open, level);
				draw.drawImage(open, x, y, isLooksLeft());
				switch(state) {
				case SHOW_CANON:
				case HIDE_CANON:
					if(!show.isFirstFrame()) {
						x = (int)(getXPosition(show, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
						y = getYPosition(show, level) - 12;
						draw.drawImage(show, x, y, isLooksLeft());
					}
					break;
				case SHOOT:
					x = (int)(getXPosition(shoot, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
					y = getYPosition(shoot, level) - 12;
					draw.drawImage(shoot, x, y, isLooksLeft());
					break;
				}
			}
		}
	
	}
	
	/**
	 * Heart cycle: SHOW opens the shield, SHOWING keeps the heart exposed for 120 frames, HIDE
	 * closes the shield; WAIT does nothing until the reactor sets SHOW.
	 */
	private class ReactorHeart extends Position {
		
		private ReactorHeart(Position position) {
			setPosition(position);
			setAnimation();
			setProperties();
		}
		
		private Animation background;
		private Animation heart;
		private Animation shield;
		private HeartState state;
		private int duration;
		private int hurtDuration;
		
		private void setAnimation() {
			background = getGame().getAnimation(32, 40, 134, 157, 1, 1, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			heart = getGame().getAnimation(15, 21, 167, 157, 2, 1, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			shield = getGame().getAnimation(17, 21, 167, 179, 4, 0.25, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
			shield.setLoop(false);
		}
		
		private void setProperties() {
			state = HeartState.WAIT;
			this.setWidth(32);
			this.setHeight(40);
		}
		
		private void move() {
			switch(state) {
			case SHOW:
				shield.step();
				if(shield.isLastFrame()) {
					duration = 120;
					state = HeartState.SHOWING;
				}
				break;
			case SHOWING:
				if(duration > 0) {
					duration--;
				}
				else {
					state = HeartState.HIDE;
				}
				break;
			case HIDE:
				shield.stepBack();
				if(shield.isFirstFrame()) {
					state = HeartState.WAIT;
				}
				break;
			}
			
			// Hits register only while fully exposed; each overlapping player bullet damages the
			// boss, runs its own hit action against the boss and starts a 15-frame flash.
			if(state == HeartState.SHOWING) {
				for(int i = 0; i < getGame().getGamePlayerBulletList().size(); i++) {
					Bullet bullet = getGame().getGamePlayerBulletList().get(i);
					if(Collision.hitCheck(bullet, this)) {
						Reactor04Boss.this.setHurt(bullet);
						bullet.bulletHitAction(getOuter());
						hurtDuration = 15;
						SoundEffectParameters.addMetalSound(getGame());
					}
				}
			}
			// Frame 1 of the heart animation is the hurt flash, shown while hurtDuration counts
			// down from 15.
			if(hurtDuration > 0) {
				hurtDuration--;
				heart.setFrame(1);
			}
			else {
				heart.setFrame(0);
			}
			if(state != HeartState.DIE && !Reactor04Boss.this.isAlive()) {
				state = HeartState.DIE;
				Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
				getGame().addEffect(effect);
				SoundEffectParameters.addExplosionSound(getGame());
			}
		}
		
		private void print() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			int x;
			int y;
			if(Reactor04Boss.this.isAlive()) {
				x = getXPosition(background, level);
				y = getYPosition(background, level);
				draw.drawImage(background, x, y, isLooksLeft());
				x = (int)(getXPosition(heart, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
				y = getYPosition(heart, level) - 10;
				draw.drawImage(heart, x, y, isLooksLeft());
				// The shield is drawn on every frame except its last, which leaves the heart
				// uncovered while exposed.
				if(!shield.isLastFrame()) {
					x = (int)(getXPosition(shield, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
					y = getYPosition(shield, level) - 10;
					draw.drawImage(shield, x, y, isLooksLeft());
				}
			}
		}
		
	}
	
	/**
	 * Shared by both cannon types; the big cannon uses only the states without a 2 suffix.
	 */
	private enum CanonState {
		WAIT,
		OPEN,
		SHOW_CANON,
		SHOOT,
		OPEN2,
		SHOW_CANON2,
		SHOOT2,
		HIDE_CANON,
		CLOSE,
		DIE
	}
	
	private enum HeartState {
		WAIT,
		SHOW,
		SHOWING,
		HIDE,
		DIE
	}

}
