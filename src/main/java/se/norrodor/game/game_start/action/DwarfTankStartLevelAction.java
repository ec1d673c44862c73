/*
 * Plays a fall-in intro: the player drops under normal movement until landing, then lies through a
 * hit animation and a fall animation for 60 frames each. After that the player jumps up, the music
 * resumes, the start ends, and the tank boss is activated if one exists. move() applies movement
 * every frame before the state switch, and print() draws the animation that getCorrectAnimation()
 * picks for the state. INIT aims the camera at the first TankBoss's camera position.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.TankBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class DwarfTankStartLevelAction extends StartLevelAction {

	private Animation inAir;
	private Animation hitGround;
	private Animation fall;
	private TankBoss tank;
	private enum LevelActionState {
		IN_AIR,
		GROUND_HIT,
		FALL,
		INIT
	};
	private LevelActionState state;
	private int duration;
	
	public DwarfTankStartLevelAction(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		inAir = getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hitGround = getGame().getAnimation(31, 26, 0, 51, 4, .5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fall = getGame().getAnimation(33, 19, 209, 28, 6, .5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hitGround.setLoop(false);
		fall.setLoop(false);
	}

	/**
	 * The non-looping animations are rewound here so that reset() replays them from the first
	 * frame.
	 */
	private void setProperties() {
		this.setStart(true);
		this.state = LevelActionState.INIT;
		this.duration = 60;
		hitGround.setFirstFrame();
		fall.setFirstFrame();
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		// Movement runs in every state, so the player still obeys physics while lying on the
		// ground.
		move.move(gamePlayer);
		switch (state) {
		case IN_AIR:
			break;
		case GROUND_HIT:
			hitGround.step();
			this.duration--;
			if (this.duration <= 0) {
				state = LevelActionState.FALL;
				this.duration = 60;
			}
			// Returning here skips the landing check below, which would otherwise switch back to
			// GROUND_HIT each frame the player is on the ground.
			return;
		case FALL:
			fall.step();
			this.duration--;
			if (this.duration <= 0) {
				gamePlayer.setInAir(true);
				// An upward speed of 7 sends the player back into play.
				gamePlayer.setySpeed(-7);
				getGame().getMidiSound().continueMidi();
				setStart(false);
				if (tank != null) {
					tank.activate();
				}
			}
			return;
		// INIT falls through to the landing check below after switching to IN_AIR, so a player who
		// is already on the ground goes straight to GROUND_HIT in the same frame.
		case INIT:
			for (Boss boss : getGame().getBossList()) {
				if (boss instanceof TankBoss) {
					tank = (TankBoss) boss;
					level.getCamera().setCameraMode(Camera.CameraMode.OLD, tank.getCameraPos());
					break;
				}
			}
			state = LevelActionState.IN_AIR;
			break;
		default:
			return;
		}
		// Reached only from IN_AIR and INIT; the two sounds play once, on the first grounded
		// frame.
		if (!gamePlayer.isInAir()) {
			state = LevelActionState.GROUND_HIT;
			getGame().addSound(SoundEffectParameters.GROUND_HIT);
			getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOO);
		}
	}

	private Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
		case GROUND_HIT:
			animation = hitGround;
			break;
		case FALL:
			animation = fall;
			break;
		// The default covers IN_AIR and INIT, both shown with the in-air sprite.
		default:
			animation = inAir;
		}
		return animation;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, gamePlayer, level);
	}

	@Override
	public LevelStartType getStartLevelType() {
		return LevelStartType.DWARF_TANK;
	}

	@Override
	public void reset() {
		setProperties();
	}
}
