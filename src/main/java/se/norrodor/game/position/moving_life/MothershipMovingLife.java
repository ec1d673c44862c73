/*
 * A scripted mothership sequence driven by a state machine that move() advances once per tick. The
 * ship first collects the level's tall and wide houses, then idles in WAIT until begin() is
 * called. In level-editor and level-menu logic it skips straight to START_BEAM. It then descends,
 * starts the weather, extends its gun and fires a beam that breaks the houses while it sways and
 * drops bombs, retracts the gun, and flies off the top. print() reads the same state and
 * beamActive flag to choose what to draw.
 */
package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GiantBombBullet;
import se.norrodor.game.position.effect.level.LevelEffect;
import se.norrodor.game.position.effect.level.LightningLevelEffect;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class MothershipMovingLife extends MovingLife {

	private Animation base;
	private AnimationBatch gun;
	private Animation gunOut;
	private State state;
	private ArrayList<Animation> beamList;
	private Position originalPosition;
	private boolean beamActive;
	private ArrayList<TallHouseMovingLife> tallHouse;
	private ArrayList<WideHouseMovingLife> wideHouse;
	/**
	 * Tick counter shared by two states: the beam countdown in BEAM, then the wait after the
	 * retract animation in BEAM_OUT.
	 */
	private int duration;
	private int bombDuration;
	/**
	 * Fixed pool of ten bombs. Each drop removes one and nothing here refills it, so at most ten
	 * bombs fall per sequence.
	 */
	private ArrayList<GiantBombBullet> bulletList;
	private double rotate;
	/**
	 * Sway phase step per tick, so one full sine period takes about 126 ticks (2π / 0.05).
	 */
	private static double rate = 0.05;

	enum State {
		INIT, WAIT, START_BEAM, BEAM, BEAM_OUT, LEAVE
	}

	public MothershipMovingLife(Position startPosition, Game game) {
		super(startPosition, MovingLifeType.MOTHER_SHIP, game);
		setAnimation();
		// Must follow setAnimation, because the height set there is read from the base and gunOut
		// animations.
		setProperties();
	}

	private void setAnimation() {
		base = getGame().getAnimation(176, 45, 0, 175, 1, 1,
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE04));
		gun = getGame().getAnimationBatch(96, 29, 0, 0, 5, 25, 0.5,
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE04));
		gunOut = getGame().getAnimation(96, 29, 0, 145, 4, 0.5,
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE04));
		beamList = new ArrayList<Animation>();
		for (int i = 0; i < 16; i++) {
			beamList.add(getGame().getAnimation(48, 16, 177, 175, 4, 1,
					getGame().getImage(ImageParameters.MOVING_LIFE_TILE04)));
		}
		gun.setLoop(false);
		gunOut.setLoop(false);
	}

	private void setProperties() {
		state = State.INIT;
		originalPosition = new Position();
		originalPosition.setPosition(this);
		// Target point 170 below and 60 right of the spawn point, also returned by
		// getLookPosition.
		originalPosition.addMoveScreenY(170);
		originalPosition.addMoveScreenX(60);
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)
				|| getGame().isLogic(Logic.CREATE_LEVEL_MENU)) {
			state = State.START_BEAM;
		}
		beamActive = false;
		setHeight(base.getHeight() + gunOut.getHeight());
		setWidth(base.getWidth());
		wideHouse = new ArrayList<WideHouseMovingLife>();
		tallHouse = new ArrayList<TallHouseMovingLife>();
		bombDuration = 0;
		bulletList = new ArrayList<GiantBombBullet>();
		for (int i = 0; i < 10; i++) {
			bulletList.add(new GiantBombBullet(getGame(), new Position()));
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return base;
	}

	@Override
	public void move() {
		switch (state) {
		// Runs once, on the first tick, filling the house lists that BEAM later breaks. Any
		// instance that is neither type is ignored.
		case INIT:
			state = State.WAIT;
			for (MovingLife life : getGame().getMovingLifeList()) {
				if (life instanceof TallHouseMovingLife) {
					tallHouse.add((TallHouseMovingLife) life);
				} else if (life instanceof WideHouseMovingLife) {
					wideHouse.add((WideHouseMovingLife) life);
				}
			}
			break;
		case START_BEAM:
			// Descends 1 per tick until it is within 100 of the target's Y. From the spawn point,
			// which is 170 above the target, this takes about 70 ticks.
			if (originalPosition.getYPosition() - 100 > getYPosition()) {
				addMoveScreenY(1);
			} else {
				state = State.BEAM;
				activateWeather();
			}
			break;
		case BEAM:
			gun.step();
			// On the tick the gun finishes, only the beam is switched on. Counting starts on the
			// next tick: at 90 the wide houses break, 60 ticks later at 30 the tall ones break. At
			// 0 the state changes to BEAM_OUT, and the shared decrement below leaves duration at
			// 59.
			if (gun.isLastFrame() && !beamActive) {
				beamActive = true;
				duration = 90;
			} else if (gun.isLastFrame()) {
				if (duration <= 0) {
					state = State.BEAM_OUT;
					duration = 60;
					beamActive = false;
				} else if (duration == 90) {
					getGame().vibrate(100);
					for (WideHouseMovingLife life : wideHouse) {
						life.setBroken(true);
					}
				} else if (duration == 30) {
					getGame().vibrate(100);
					for (TallHouseMovingLife life : tallHouse) {
						life.setBroken(true);
					}
				}
				duration--;
			}
			rotate += rate;
			if (2 * Math.PI < rotate) {
				rotate -= 2 * Math.PI;
			}
			addMoveScreenX(Math.sin(rotate) * 4);
			bombDuration--;
			// bombDuration starts at 0, so the first bomb drops on the first BEAM tick and then
			// one every 10 ticks. Horizontal speed is random in [-5, 5).
			if (bombDuration <= 0) {
				if (!bulletList.isEmpty()) {
					Bullet bullet = bulletList.remove(0);
					bullet.setPosition(this);
					bullet.setySpeed(-7);
					bullet.setxSpeed((getGame().getRandom().nextDouble() * 10) - 5);
					getGame().addEnemyBullet(bullet);
				}
				bombDuration = 10;
			}
			break;
		case BEAM_OUT:
			gunOut.step();
			// The countdown starts only after the retract animation stops on its last frame,
			// because looping is disabled for it.
			if (gunOut.isLastFrame()) {
				duration--;
				if (duration <= 0) {
					state = State.LEAVE;
				}
			}
			break;
		case LEAVE:
			addMoveScreenY(-2);
			// Leaves once the ship is fully above the top edge, that is, above minus its combined
			// base and gun height.
			if (getYPosition(getGame().getLevel()) < -(base.getHeight() + gunOut
					.getHeight())) {
				setRemove(true);
				getGame()
						.getLevel()
						.getCamera()
						.setCameraMode(
								Camera.CameraMode.FROM_CENTER_TO_OLD,
								getGame().getGamePlayer());
				getGame().getGamePlayer()
						.setGamePlayerSpecialActionState(
								GamePlayerSpecialActionState.NOTHING);
			}
			break;
		default:
			break;
		}
		// Beam segments animate in every state while the beam is on, not only inside the BEAM
		// case.
		if (beamActive) {
			for (Animation animation : beamList) {
				animation.step();
			}
		}
	}

	private void activateWeather() {
		getGame().getMidiSound().continueMidi();
		for (LevelEffect effect : getGame().getLevelEffectList()) {
			if (effect instanceof LightningLevelEffect) {
				LightningLevelEffect lightningLevelEffect = (LightningLevelEffect) effect;
				lightningLevelEffect.activate();
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// Nothing is drawn while waiting. INIT lasts only one tick, so it is still drawn.
		if (state != State.WAIT) {
			int x = getXPosition(base, level);
			int y = getYPosition(base, level);
			draw.drawImage(base, x, y, isLooksLeft());

			if (beamActive) {
				// All sixteen segments share the first segment's X and are stacked downward from
				// the bottom of the base. Each one is offset by the summed heights of the segments
				// above it.
				x = getXPosition(beamList.get(0), level);
				int yShift = 0;
				for (int i = 0; i < beamList.size(); i++) {
					draw.drawImage(beamList.get(i), x,
							y + yShift + base.getHeight(), false);
					yShift += beamList.get(i).getHeight();
				}
			}
			Animation animation;
			// The retract animation replaces the extend animation from BEAM_OUT onward, so the gun
			// stays retracted while leaving.
			if (state == State.BEAM_OUT || state == State.LEAVE) {
				animation = gunOut;
			} else {
				animation = gun.getAnimation();
			}
			x = getXPosition(animation, level);
			draw.drawImage(animation, x, base.getHeight() + y, isLooksLeft());
		}
	}

	public Position getLookPosition() {
		return originalPosition;
	}

	/**
	 * Only way out of WAIT. It skips the descent trigger wait but not the house collection, which
	 * INIT has already done.
	 */
	public void begin() {
		state = State.START_BEAM;
	}

	@Override
	public int getPrintOrder() {
		return -1;
	}

	@Override
	public boolean isNearScreen(NewLevel level, int distance) {
		return true;
	}
}
