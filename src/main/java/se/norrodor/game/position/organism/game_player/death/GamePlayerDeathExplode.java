/*
 * Plays the player's explosion death and, partway through, scatters skeleton pieces and blood as
 * separate moving objects. move steps the one-shot explode animation before moving the player. The
 * first tick it reaches frame 3 triggers explode(), guarded by addedLimbs so the pieces spawn once
 * per death. After that the body drops out of view, because print stops drawing once the animation
 * sits on its last frame, and the game's moving objects carry the debris.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Blood01MovingObject;
import se.norrodor.game.position.moving_object.GamePlayerSkeletonChestMovingObject;
import se.norrodor.game.position.moving_object.GamePlayerSkeletonLeftArmMovingObject;
import se.norrodor.game.position.moving_object.GamePlayerSkeletonLegMovingObject;
import se.norrodor.game.position.moving_object.GamePlayerSkeletonPelvisMovingObject;
import se.norrodor.game.position.moving_object.GamePlayerSkeletonRightArmMovingObject;
import se.norrodor.game.position.moving_object.GamePlayerSkeletonSkullMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathExplode extends GamePlayerDeath {

	private Animation explode;
	/**
	 * Set once the debris has spawned, and cleared by reset so a later death can spawn it again.
	 */
	private boolean addedLimbs;
	
	public GamePlayerDeathExplode(Game game) {
		super(GamePlayerDeathType.DIE_EXPLODE, game);
		setAnimation();
		addedLimbs = false;
	}

	private void setAnimation() {
		explode = getGame().getAnimation(
				63, 55, 0, 169, 4, 1, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE06));
		// Without looping the animation ends on its last frame, which print uses as the signal to
		// hide the sprite.
		explode.setLoop(false);
	}

	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		// The last frame itself is never drawn, so the sprite vanishes when the explosion
		// finishes.
		if (!explode.isLastFrame()) {
			draw.drawImage(explode, gamePlayer, level);
		}
	}

	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		explode.step();
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		// The flag is set before explode() runs, so the spawn cannot repeat on later ticks while
		// the frame stays at 3 or above.
		if (addedLimbs == false && explode.getFrame() >= 3) {
			addedLimbs = true;
			explode();
		}
	}
	
	public void reset() {
		explode.setFirstFrame();
		addedLimbs = false;
	}

	/**
	 * Builds seven skeleton parts from the player's current state, two of them legs, and gives
	 * each a random motion relative to the player before registering it with the game. Twenty
	 * blood objects then follow the same pattern.
	 */
	private void explode() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		GamePlayerSkeletonSkullMovingObject head = new GamePlayerSkeletonSkullMovingObject(getGame(),
				gamePlayer);
		GamePlayerSkeletonLeftArmMovingObject leftArm = new GamePlayerSkeletonLeftArmMovingObject(getGame(),
				gamePlayer);
		GamePlayerSkeletonRightArmMovingObject rightArm = new GamePlayerSkeletonRightArmMovingObject(getGame(),
				gamePlayer);
		GamePlayerSkeletonLegMovingObject leg1 = new GamePlayerSkeletonLegMovingObject(getGame(),
				gamePlayer);
		GamePlayerSkeletonLegMovingObject leg2 = new GamePlayerSkeletonLegMovingObject(getGame(),
				gamePlayer);
		GamePlayerSkeletonChestMovingObject chest = new GamePlayerSkeletonChestMovingObject(getGame(),
				gamePlayer);
		GamePlayerSkeletonPelvisMovingObject pelvis = new GamePlayerSkeletonPelvisMovingObject(getGame(),
				gamePlayer);
		head.setRandomMove(head, gamePlayer);
		leftArm.setRandomMove(leftArm, gamePlayer);
		rightArm.setRandomMove(rightArm, gamePlayer);
		leg1.setRandomMove(leg1, gamePlayer);
		leg2.setRandomMove(leg2, gamePlayer);
		chest.setRandomMove(chest, gamePlayer);
		pelvis.setRandomMove(pelvis, gamePlayer);
		getGame().addMovingObject(head);
		getGame().addMovingObject(leftArm);
		getGame().addMovingObject(rightArm);
		getGame().addMovingObject(leg1);
		getGame().addMovingObject(leg2);
		getGame().addMovingObject(chest);
		getGame().addMovingObject(pelvis);
		for (int i = 0; i<20; i++) {
			Blood01MovingObject blood = Blood01MovingObject.getBlood(gamePlayer, getGame());
			blood.setRandomMove(blood, gamePlayer);
			getGame().addMovingObject(blood);
		}
	}

}
