/*
 * Plays a scripted airplane intro as a small state machine that move() advances once per frame,
 * while print() picks the sprite from the same state. INIT finds the airplane moving life and the
 * gorilla boss, puts the player into the airplane special action and status bar, and moves to
 * WAIT. WAIT holds until that boss has talked, or moves on at once if there is no gorilla boss.
 * GO_TO_PLANE lets the player walk left and jump until touching the plane. START_PLANE then speeds
 * the player up, LIFT_PLANE turns the nose, and FLY_PLANE ends the intro by clearing the
 * level-start flag.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.AirplaneMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.GorillaBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionAirplane;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class AirplaneStartLevelAction extends StartLevelAction {

	/**
	 * A jump subtracts JUMP from jumpSpeed once, and JUMP_ACCELERATION adds back each frame: the
	 * offset goes -2, -3.8, ... and reaches about -11 after 10 frames, then returns to 0 about 10
	 * frames later.
	 */
	private static final double JUMP = 2;
	private static final double JUMP_ACCELERATION = 0.2;
	private static final double PLANE_SPEED = 2;
	private static final double ROTATE_SPEED = 0.1;
	/**
	 * elf is stepped while walking and drawn while moving or airborne; elfStand is its single idle
	 * frame.
	 */
	private Animation elf;
	private Animation elfStand;
	/**
	 * Vertical draw offset for the jump, 0 on the ground and negative while airborne; it is only
	 * added to y when drawing, so the player's position is not moved by it.
	 */
	private double jump;
	private double jumpSpeed;
	private AirplaneMovingLife plane;
	GamePlayerSpecialActionAirplane planeAction;
	private GorillaBoss boss;
	private enum StartState {
		INIT,
		GO_TO_PLANE,
		FLY_PLANE,
		START_PLANE,
		LIFT_PLANE,
		WAIT
	};
	private StartState state;
	/**
	 * Frames that LIFT_PLANE keeps running once the rotation sits at its floor.
	 */
	private int duration;
	
	public AirplaneStartLevelAction(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		elf = getGame().getAnimation(6, 8, 365, 325, 4, .5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		elfStand = getGame().getAnimation(6, 8, 390, 325, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	private void setProperties() {
		state = StartState.INIT;
	}
	
	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		Game game = getGame();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		
		getGame().getController().setVisible(true);
		
		switch (state) {
		case INIT:
			getGame().getMidiSound().continueMidi();
			gamePlayer.setStatusBar(GamePlayerStatusBarType.AIR_PLANE_BAR);
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.AIRPLANE);
			// The camera is fixed in OLD mode at position (14, 10) for the intro.
			Position position = new Position();
			position.setX(14);
			position.setY(10);
			level.getCamera().setCameraMode(Camera.CameraMode.OLD, position);
			// This loop has no break, so the last AirplaneMovingLife in the list is used, unlike
			// the boss loop below, which keeps the first match.
			for (MovingLife movingLife : getGame().getMovingLifeList()) {
				if (movingLife instanceof AirplaneMovingLife) {
					plane = (AirplaneMovingLife) movingLife;
				}
			}
			// The same 6 by 8 size is passed to both elf animations.
			gamePlayer.setWidth(6);
			gamePlayer.setHeight(8);
			// The cast relies on the airplane special action state set just above.
			planeAction = (GamePlayerSpecialActionAirplane) gamePlayer.getGamePlayerSpecialAction();
			state = StartState.WAIT;
			for (Boss boss : getGame().getBossList()) {
				if (boss instanceof GorillaBoss) {
					this.boss = (GorillaBoss) boss;
					break;
				}
			}
			break;
		case GO_TO_PLANE:
			// Only leftward walking is handled; without the left key the player stands still.
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
				gamePlayer.setLooksLeft(true);
				gamePlayer.setxSpeed(-1);
				elf.step();
			} else {
				gamePlayer.setxSpeed(0);
			}
			// A jump can start only on the ground (jump == 0), so holding the key does not stack
			// jumps in midair.
			if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && jump == 0) {
				jumpSpeed -= JUMP;
			}
			move.move(gamePlayer);
			// Touching the plane boards it: the plane object is removed and the player faces right
			// and stops, ready for START_PLANE.
			if (Collision.hitCheck(plane, gamePlayer)) {
				state = StartState.START_PLANE;
				gamePlayer.setLooksLeft(false);
				gamePlayer.setxSpeed(0);
				plane.setRemove(true);
			}
			// The offset is integrated after movement; reaching 0 or below counts as landing and
			// clears both values.
			jump += jumpSpeed;
			jumpSpeed += JUMP_ACCELERATION;
			if (jump >= 0) {
				jump = 0;
				jumpSpeed = 0;
			} else {
				// While airborne, the walk animation is held on its first frame.
				elf.setFirstFrame();
			}
			break;
		case FLY_PLANE:
			planeAction.addRotate(ROTATE_SPEED);
			planeAction.setSpeed(PLANE_SPEED);
			planeAction.addMoveScreen();
			// The intro ends on the first frame in which getRotate() reads below π after
			// ROTATE_SPEED has been added.
			if (planeAction.getRotate() < Math.PI) {
				level.getLevelStart().setStart(false);
			}
			
			break;
		case START_PLANE:
			gamePlayer.addXSpeed(0.1, game);
			move.move(gamePlayer);
			// Once the x speed passes 2, the lift-off phase starts with a 30-frame hold.
			if (gamePlayer.getxSpeed() > 2) {
				this.duration = 30;
				state = StartState.LIFT_PLANE;
			}
			break;
		case LIFT_PLANE:
			gamePlayer.setInAir(true);
			// The rotation drops by 0.1 per frame and is clamped at the floor value; only frames
			// at the clamp count down duration, so LIFT_PLANE lasts until the floor is reached
			// plus 30 frames.
			planeAction.addRotate(-ROTATE_SPEED);
			planeAction.setSpeed(PLANE_SPEED);
			planeAction.addMoveScreen();
			if (planeAction.getRotate() < 5.105088062083414) {
				planeAction.setRotate(5.105088062083414);
				this.duration--;
				if (this.duration <= 0) {
					state = StartState.FLY_PLANE;
				}
			}
			break;
		case WAIT:
			// A null boss means the level has no gorilla, so the walk to the plane begins at once.
			if (this.boss == null || this.boss.hasTalked()) {
				state = StartState.GO_TO_PLANE;
			}
			break;
		}
		// This runs after every state, INIT included, so the special action animates throughout.
		gamePlayer.getGamePlayerSpecialAction().moveAnimation();
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		switch (state) {
		case INIT:
		case GO_TO_PLANE:
		case WAIT:
			int x = gamePlayer.getXPosition(elf, level);
			int y = gamePlayer.getYPosition(elf, level);
			// The standing frame is used only when the x speed is 0 and the jump offset is not
			// negative; otherwise the walk animation is drawn.
			if (gamePlayer.getxSpeed() == 0 && jump >= 0) {
				draw.drawImage(elfStand, x, (int) (y + jump), gamePlayer.isLooksLeft());
			} else {
				draw.drawImage(elf, x, (int) (y + jump), gamePlayer.isLooksLeft());
			}
			break;
		case FLY_PLANE:
		case START_PLANE:
		case LIFT_PLANE:
			// In the plane states the player draws itself, which covers the airplane special
			// action.
			gamePlayer.print();
			break;
		}
	}

	@Override
	public LevelStartType getStartLevelType() {
		return LevelStartType.AIRPLANE;
	}

	@Override
	public void reset() {
		// Only the state and the jump values are cleared; the next INIT looks up the plane and the
		// boss again.
		state = StartState.INIT;
		jump = 0;
		jumpSpeed = 0;
	}
}
