/*
 * Runs a scripted dwarf king scene as a per-frame state machine. move() advances the state and
 * physics, and print() and getCorrectAnimation() pick the frame for that same state. On its first
 * update the king links itself to an Enemy025 from the level and freezes it; when the player comes
 * close, the camera centres on the king and the player is switched into a shooting action. A
 * player bullet hitting the king starts the dying animation, sends the camera to the linked enemy
 * and starts the interaction, and a later back_to_elf dialog action returns the camera to the
 * player and lets the enemy walk.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.enemy.Enemy025;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class DwarfKingInteractObject extends InteractObject {
	private enum DwarfKingState {
		INIT, WALK, UNLOCK, GREET, HESITATE, DIE, STAND
	}

	private DwarfKingState state;

	private AnimationBatch die;
	private Animation walk;
	private Animation turn;
	private Animation unlock;
	private Animation stand;
	private Animation face;
	private Animation greet;
	private Animation hesitate;

	/**
	 * Frame countdown shared by GREET, which sets it to 60 on entry, and UNLOCK, which reloads it
	 * to 15 after each sound.
	 */
	private int duration;
	/**
	 * Counts the sounds played in UNLOCK; it is reset to zero in STAND and when GREET ends.
	 */
	private int count;

	/**
	 * The Enemy025 tied to this scene, or null when the level has none; the camera follows it
	 * after the king is hit.
	 */
	private Enemy025 enemy;

	public DwarfKingInteractObject(final Position position, final Game game) {
		super(position, game, InteractObjectType.DWARF_KING, DialogParameter.DWARF_KING);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		walk = getGame().getAnimation(23, 26, 160, 213, 8, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		turn = getGame().getAnimation(30, 26, 345, 213, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		unlock = getGame().getAnimation(30, 26, 97, 240, 2, 1.0, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		greet = getGame().getAnimation(30, 26, 158, 240, 2, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		stand = getGame().getAnimation(23, 26, 160, 213, 1, 1.0, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		hesitate = getGame().getAnimation(24, 27, 0, 240, 4, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		die = getGame().getAnimationBatch(53, 27, 0, 185, 9, 12, 0.5, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		face = getGame().getAnimation(47, 59, 322, 61, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));

		// These four stop at their last frame; walk, unlock and stand keep the animation's default
		// loop setting.
		hesitate.setLoop(false);
		turn.setLoop(false);
		die.setLoop(false);
		greet.setLoop(false);
	}

	@Override
	protected void setProperties() {
		state = DwarfKingState.INIT;
		duration = 30;

		// The hitbox matches the 23 by 26 frames of the walk and stand animations.
		setWidth(23);
		setHeight(26);
		setMaxXSpeed(1);
	}

	@Override
	public Animation getCorrectAnimation() {
		switch (state) {
		case INIT:
			return stand;
		case WALK:
			return walk;
		case UNLOCK:
			return unlock;
		case GREET:
			return greet;
		case HESITATE:
			return hesitate;
		case DIE:
			return die.getAnimation();
		case STAND:
			return stand;
		default:
			return null;
		}
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		Game game = getGame();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		switch (state) {
			case WALK:
				moveFasterX(getGame());
				walk.step();
				break;
			case INIT:
				// If several Enemy025 instances exist, the last one in the list is kept.
				for (Enemy enemy : game.getEnemyList()) {
					if (enemy instanceof Enemy025) {
						this.enemy = (Enemy025) enemy;
					}
				}
				if (this.enemy != null) {
					this.enemy.setStand();
				}
				state = DwarfKingState.STAND;
				// falls through to the stand handling in the same frame
			case STAND:
				count = 0;
				// Triggers once the player is less than 100 px to the left or anywhere to the
				// right; with the king at x=500 the greeting starts when the player's x exceeds
				// 400.
				if (gamePlayer.getXPosition() + 100 > this.getXPosition()) {
					if (gamePlayer.isInAir()) {
						// Stops the horizontal carry of a jump in progress as the scene starts.
						gamePlayer.setxSpeed(0);
					}
					state = DwarfKingState.GREET;
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOOT_KING);
					game.getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, this);
					greet.setFirstFrame();
					duration = 60;
				}
				moveSlowerX(getGame());
				break;
			case GREET:
				greet.step();
				// With duration 60 the greeting lasts 61 frames: 60 decrements, then the frame
				// that sees zero switches to HESITATE.
				if (duration > 0) {
					--duration;
				}
				else {
					count = 0;
					state = DwarfKingState.HESITATE;
				}
				moveSlowerX(getGame());
				break;
			case HESITATE:
				hesitate.step();
				moveSlowerX(getGame());
				break;
			case UNLOCK:
				// Starting from count 0, a sound plays each time duration drops below zero and the
				// timer reloads to 15; after the fourth sound count exceeds 3 and the state
				// returns to GREET.
				--duration;
				if (duration < 0) {
					getGame().addSound(SoundEffectParameters.CHEST_OPEN);
					duration = 15;
					++count;
				}
				if (count > 3) {
					this.state = DwarfKingState.GREET;
				}
				break;
			case DIE:
				die.step();
				moveSlowerX(getGame());
				break;
		}

		// Hits are only checked while the king is on screen and not already dying, so the death
		// sequence starts once.
		if (state != DwarfKingState.DIE && isOnScreen(getGame().getLevel())) {
			for (Bullet bullet : getGame().getGamePlayerBulletList()) {
				if (Collision.hitCheck(bullet.getRectangle(), getRectangle())) {
					bullet.setRemove(true);
					this.state = DwarfKingState.DIE;
					if (this.enemy != null) {
						game.getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, this.enemy);
					}
					interact(game.getGamePlayer(), true);
				}
			}
		}

		// Physics run after the state update, so speed changes made above take effect in the same
		// frame.
		move.move(this);
	}

	@Override
	public boolean isTalkAble() {
		return false;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		Animation animation = null;
		int xShift = 0;
		int yShift = 0;

		switch (state) {
			case WALK:
				animation = walk;
				break;
			case STAND:
				animation = stand;
				break;
			case INIT:
				animation = stand;
				break;
			case UNLOCK:
				animation = unlock;
				break;
			case GREET:
				animation = greet;
				break;
			case HESITATE:
				// Hesitate frames get a one-pixel horizontal offset whose sign depends on the
				// facing direction.
				xShift = (int) NumberUtil.getNegatedValue(1, this.isLooksLeft());
				animation = hesitate;
				break;
			case DIE:
				animation = die.getAnimation();
				break;
			default:
				break;
		}

		if (animation != null) {
			int x = getXPosition(animation, level) + xShift;
			int y = getYPosition(animation, level) + yShift;
			draw.drawImage(animation, x, y, this.isLooksLeft());
		}
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Puts the face's right edge 4 px past the prompt's right edge and its top 40 px above the
		// prompt's bottom.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 4;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1f);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1f);
	}

	@Override
	public void action(ArrayList<String> actions) {
		for (String action : actions) {
			// This is a prefix match: any action starting with back_to_elf moves the camera from
			// the king back to the player and lets the linked enemy walk. Every action is still
			// passed to standardAction afterwards.
			if (action.startsWith("back_to_elf")) {
				GamePlayer gamePlayer = getGame().getGamePlayer();
				getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
				if (enemy != null) {
					enemy.setWalk();
				}
			}
		}
		standardAction(actions);
	}

	@Override
	public void executeSound() {
		SoundEffectParameters.addDwarfSound(getCurrentSound(), getGame());
		// Clearing the sound to -1 stops the same sound from playing again on the next call.
		setCurrentSound(-1);
	}
}
