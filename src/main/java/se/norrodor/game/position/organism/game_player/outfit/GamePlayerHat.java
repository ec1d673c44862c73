/*
 * Controls how a player wearing the hat outfit looks and throws. The constructor builds every
 * body, arm and hat animation from one sprite sheet. Each tick, move checks that a hat-type weapon
 * is held, may start a star toss, then calls move(true) to advance the animations. print asks
 * getCorrectAnimation for a body animation based on the player's state, action and vertical speed,
 * and getCorrectExtraAnimation for an overlay tied to that body, then draws both with
 * per-animation pixel offsets. move and print share the animation objects and the shake counter,
 * so the frames chosen in move are the ones drawn next.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.StarWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * Outfit of type HAT: a body layer plus an arm or hat overlay layer, picked by comparing against
 * the fields below by reference.
 */
public class GamePlayerHat extends GamePlayerOutfit {

	/**
	 * All animations are created once in setAnimation and reused, so their current frame carries
	 * over from one tick to the next.
	 */
	private Animation playerArmJump;
	private Animation playerArmStand;
	private Animation playerArmToss;
	private Animation playerArmWalk;
	private Animation playerBodyDrown;
	private Animation playerBodyJump;
	private Animation playerBodySlide;
	private Animation playerBodyStand;
	private Animation playerBodyToss;
	private Animation playerBodyWalk;
	private Animation playerClimbLadder;
	private Animation playerClimbPole;
	private Animation playerClimbUpHat;
	private Animation playerDieFall;
	private Animation playerSlideDownHat;
	private Animation playerSlideDownHatStart;
	private Animation playerSlideLadder;
	private Animation playerSlidePole;
	private Animation playerSlidePoleHat;
	private Animation playerSlidePoleHatStart;

	/**
	 * Stepped by 0.5 each move and reset to 0 on reaching 2, so (int) shake runs 0, 0, 1, 1 and
	 * alternates the jump frames every two ticks.
	 */
	private double shake;

	/**
	 * setAnimation must run before any other method here, since print, move and resetOutfit
	 * dereference the animation fields.
	 */
	public GamePlayerHat(GamePlayer player) {

		super(player, GamePlayerOutfitType.HAT);
		setAnimation();
		shake = 0;

	}

	public Animation getArmToss() {
		return playerArmToss;
	}

	public Animation getBodyToss() {
		return playerBodyToss;
	}

	public Animation getBodySlide() {
		return playerBodySlide;
	}

	/**
	 * Each call cuts one animation from the GAME_PLAYER_TILE02 sheet.
	 */
	private void setAnimation() {
		
		playerBodyStand = getGame().getAnimation(29, 22, 0 + 359, 0 + 95, 5,
				0.25,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyWalk = getGame().getAnimation(29, 24, 0, 0 + 190, 10, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodySlide = getGame().getAnimation(17, 20, 0 + 408, 0 + 39, 1,
				1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyToss = getGame().getAnimation(30, 23, 0 + 382, 0 + 190, 3,
				0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyJump = getGame().getAnimation(27, 39, 0 + 201, 0 + 222, 6, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerBodyDrown = getGame().getAnimation(15, 31, 291, 190, 6, 0.25,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// The slide and toss bodies are non-looping; move resets the toss body with setFirstFrame
		// once it reports isLastFrame.
		playerBodySlide.setLoop(false);
		playerBodyToss.setLoop(false);
		playerDieFall = getGame().getAnimation(51, 31, 0, 158, 9, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerClimbLadder = getGame().getAnimation(19, 29, 51, 272, 6, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerSlideLadder = getGame().getAnimation(19, 29, 165, 272, 1, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerClimbPole = getGame().getAnimation(21, 27, 0 + 337, 0 + 232, 5,
				0.50,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerSlidePole = getGame().getAnimation(21, 27, 0 + 442, 0 + 232, 1,
				1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// The fall animation is non-looping and is only reached through getDieFall.
		playerDieFall.setLoop(false);
		playerArmStand = getGame().getAnimation(5, 9, 198, 103, 1, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerArmWalk = getGame().getAnimation(16, 7, 198, 0 + 95, 10, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerArmJump = getGame().getAnimation(9, 16, 0 + 426, 0 + 33, 5, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerArmToss = getGame().getAnimation(18, 17, 0 + 382, 0 + 214, 3,
				0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// The toss arm is non-looping like the toss body, because move copies the body's frame
		// onto it.
		playerArmToss.setLoop(false);
		playerSlideDownHat = getGame().getAnimation(25, 31, 0 + 382,
				0 + 260,
				4, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerSlideDownHatStart = getGame().getAnimation(25, 31, 0 + 357,
				0 + 260, 1, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerClimbUpHat = getGame().getAnimation(23, 31, 0, 0 + 240, 8, 0.5,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerSlidePoleHatStart = getGame().getAnimation(19, 38, 0 + 185,
				0 + 262, 4, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		playerSlidePoleHat = getGame().getAnimation(19, 38, 0 + 261, 0 + 262,
				5, 1,
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// The two "start" hat animations are non-looping; getCorrectExtraAnimation and move switch
		// to the looping follow-up once they report isLastFrame.
		playerSlideDownHatStart.setLoop(false);
		playerSlidePoleHatStart.setLoop(false);

	}

	@Override
	public void print(int yStart) {
		// Draws the body layer and then the overlay, so the hat or arm appears on top.
		GamePlayer gamePlayer = getGamePlayer();
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		Animation body = getCorrectAnimation();
		Animation arm = getCorrectExtraAnimation();

		// Default body offset is (0, 1); each branch below replaces or adjusts it, and the chosen
		// value depends on facing through getNegatedValue.
		int bodyBaseX = 0;
		int bodyBaseY = 1;

		if (body == playerBodyStand) {
			bodyBaseX = (int)NumberUtil.getNegatedValue(-1, (gamePlayer.isLooksLeft()));
		} else if (body == playerBodyToss) {
			bodyBaseX = (int)NumberUtil.getNegatedValue(-2, (gamePlayer.isLooksLeft()));
			bodyBaseY = 2;
		} else if (body == playerBodyJump) {
			bodyBaseX = (int)NumberUtil.getNegatedValue(-4, (gamePlayer.isLooksLeft()));
			bodyBaseY = 6;
		} else if (body == playerBodyWalk) {
			bodyBaseX = (int)NumberUtil.getNegatedValue(-5, (gamePlayer.isLooksLeft()));
			bodyBaseY = 2;
		} else if ((body == playerClimbPole) || (body == playerSlidePole)) {
			bodyBaseX = (int)NumberUtil.getNegatedValue(-7, (gamePlayer.isLooksLeft()));
			// Pole sprites facing right get one extra pixel to the left on top of the
			// facing-dependent offset.
			if (!gamePlayer.isLooksLeft()) {
				bodyBaseX -= 1;
			}
		} else if ((body == playerClimbLadder)
				|| (body == playerSlideLadder)) {
			// Ladders only add a facing-dependent shift to the default, so bodyBaseY stays 1.
			bodyBaseX += NumberUtil.getNegatedValue(1, (gamePlayer.isLooksLeft()));
		}

		// A null body means the state matched no case in getCorrectAnimation, so drawing falls
		// back to the player's common printer.
		if (body != null) {
			int bodyXPosition = gamePlayer.getXPosition(body, level);
			int bodyYPosition = gamePlayer.getYPosition(body, level);

			draw.drawImage(body, bodyXPosition + bodyBaseX,
					bodyYPosition + bodyBaseY + (yStart), gamePlayer.isLooksLeft());
		} else {
			gamePlayer.getGamePlayerCommon().print(yStart);
		}

		// the hat offsets on ladders and poles are relative to the body offset
		int armBaseX = bodyBaseX;
		int armBaseY = bodyBaseY;

		// Stand, jump, walk and toss overlays overwrite the inherited offset with absolute values;
		// the hat branches further down add to the body offset instead.
		if (arm == playerArmStand) {
			armBaseX = (int)NumberUtil.getNegatedValue(-4, (gamePlayer.isLooksLeft()));
			armBaseY = 2;
		} else if (arm == playerArmJump) {
			armBaseX = (int)NumberUtil.getNegatedValue(-5, (gamePlayer.isLooksLeft()));
			armBaseY = 5;
		} else if (arm == playerArmWalk) {
			armBaseX = (int)NumberUtil.getNegatedValue(2, (gamePlayer.isLooksLeft()));
			armBaseY = 2;
		} else if (arm == playerArmToss) {
			armBaseX = (int)NumberUtil.getNegatedValue(0, (gamePlayer.isLooksLeft()));
			armBaseY = 4;
		} else if ((arm == playerSlidePoleHatStart)
				|| (arm == playerSlidePoleHat)) {
			// The pole-slide hat is lifted 7 pixels above the body's y offset, e.g. 1 - 7 = -6.
			armBaseY -= 7;
			armBaseX += NumberUtil.getNegatedValue(-1, (gamePlayer.isLooksLeft()));
		} else if (arm == playerClimbUpHat) {
			armBaseY += 2;
			armBaseX += NumberUtil.getNegatedValue(-1, (gamePlayer.isLooksLeft()));
		} else if ((arm == playerSlideDownHat)
				|| (arm == playerSlideDownHatStart)) {
			armBaseY -= 7;
			armBaseX += NumberUtil.getNegatedValue(3, (gamePlayer.isLooksLeft()));
		}

		// The overlay can be drawn even when the body was null: with action TOSS,
		// getCorrectExtraAnimation still returns the toss arm.
		if (arm != null) {
			int armXPosition = gamePlayer.getXPosition(arm, level);
			int armYPosition = gamePlayer.getYPosition(arm, level);

			draw.drawImage(arm, armXPosition + armBaseX,
					armYPosition + armBaseY + (yStart), gamePlayer.isLooksLeft());
		}

	}

	/**
	 * Works out the body animation from state first; action only matters in the standing group,
	 * and vertical speed only on poles and ladders. States with no case return null.
	 */
	private Animation getCorrectAnimation() {
		GamePlayer gamePlayer = getGamePlayer();
		Animation body = null;

		GamePlayerState state = gamePlayer.getGamePlayerState();
		switch (state) {
		case STAND:
		case DUCK:
		// STAND, DUCK and SLIDE share one branch; both TOSS and TOSS_HOLD show the toss body.
		case SLIDE: {
			GamePlayerAction action = gamePlayer.getGamePlayerAction();
			switch (action) {
			case TOSS:
			case TOSS_HOLD:
				body = playerBodyToss;
				break;
			default:
				body = playerBodyStand;
				break;
			}
			break;
		}
		case WALK:
		case RUN:
			body = playerBodyWalk;
			break;
		case JUMP:
			body = playerBodyJump;
			break;
		case CLIMB_POLE:
			// A positive y speed picks the slide frame, anything else picks the climb animation.
			body = (gamePlayer.getySpeed() > 0) ? playerSlidePole : playerClimbPole;
			break;
		case CLIMB_LADDER:
			body = (gamePlayer.getySpeed() > 0) ? playerSlideLadder
					: playerClimbLadder;
			break;
		default:
			break;
		}

		return body;
	}

	/**
	 * Picks the overlay that goes with the current body. Ladder checks come first, so a toss on a
	 * ladder still shows the hat animation.
	 */
	private Animation getCorrectExtraAnimation() {
		Animation arm = null;
		GamePlayer gamePlayer = getGamePlayer();
		Animation body = getCorrectAnimation();

		if (body == playerClimbLadder) {
			arm = playerClimbUpHat;
		} else if (body == playerSlideLadder) {

			// Shows the one-frame slide start until it reports its last frame, then the looping
			// slide-down hat.
			arm = playerSlideDownHatStart.isLastFrame() ? playerSlideDownHat
					: playerSlideDownHatStart;
		} else if (gamePlayer.getGamePlayerAction() == GamePlayerAction.TOSS) {
			// When the toss body is already shown, the overlay is null; the toss arm is only added
			// over walk, jump or a null body.
			if (body != playerBodyToss) {
				arm = playerArmToss;
			}
		} else if (body == playerBodyStand) {
			arm = playerArmStand;
		} else if (body == playerBodyJump) {
			arm = playerArmJump;
		} else if (body == playerBodyWalk) {
			arm = playerArmWalk;
		} else if (body == playerSlidePole) {
			// Pole slide uses the same start-then-loop switch as the ladder slide; climbing up a
			// pole gets no overlay.
			arm = playerSlidePoleHatStart.isLastFrame() ? playerSlidePoleHat
					: playerSlidePoleHatStart;
		}

		return arm;
	}

	/**
	 * Tick entry point: check the weapon, maybe start a throw, then animate.
	 */
	@Override
	public void move() {
		GamePlayer gamePlayer = getGamePlayer();
		KeyInput input = getGame().getInput().getKeyInput();
		Weapon weapon = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.HAT);
		// With no hat-type weapon, or one whose outfit type is not this one, the player switches
		// to the bag weapon and the tick ends without animating.
		if((weapon==null) || (weapon.getOutfitType()!=getType())){
			getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
			gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
			gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
			return ;
		}
		
		if(weapon instanceof StarWeapon){
			StarWeapon tWeapon = (StarWeapon) weapon;
			// A throw needs the fire key, a ready star weapon and action NORMAL, so holding fire
			// during a toss does not start a second one.
			if ((input.isKeyPressed(KeyParameters.KEY_FIRE))
					&& (tWeapon.isReady(gamePlayer))){
				if(gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL){
					gamePlayer.setGamePlayerAction(GamePlayerAction.TOSS);
					// Both toss layers restart from frame one so they stay in step; move(boolean)
					// then copies the body frame onto the arm.
					getArmToss().setFirstFrame();
					getBodyToss().setFirstFrame();

					tWeapon.addBullet(gamePlayer);
					getGame().addSound(SoundEffectParameters.THROW01);
				}
			}

		}
		
		// The flag is not read by move(boolean), so this call only advances animations and action
		// state.
		move(true);
		
	}
	
	@Override
	public void move(boolean animateOnly) {
		GamePlayer gamePlayer = getGamePlayer();
		Animation body = getCorrectAnimation();
		
		GamePlayerAction action = gamePlayer.getGamePlayerAction();
		// Advances the weapon-change sequence one step per tick: WITHDRAW_WEAPON sets the weapon
		// and becomes DRAW_WEAPON, which turns into NORMAL on the next tick.
		switch(action){
			case DRAW_WEAPON:
				gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
				break;
			case WITHDRAW_WEAPON:
				gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
				gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
				break;
			default:
				break;
		}
			

		shake +=  0.5;
		
		if (shake >= 2) {
			shake = 0;
		}

		// The toss steps the body and mirrors its frame onto the arm. On the last frame the toss
		// ends and the body rewinds for the next throw.
		if (gamePlayer.getGamePlayerAction() == GamePlayerAction.TOSS) {
			playerBodyToss.step();
			playerArmToss.setFrame(playerBodyToss);
			if (playerBodyToss.isLastFrame()) {
				playerBodyToss.setFirstFrame();

				gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
			}
			// During a toss the walk body keeps following the leg animation, so the walk frames
			// stay in step when the toss ends.
			if (gamePlayer.getGamePlayerState() == GamePlayerState.WALK) {
				playerBodyWalk.setFrame(gamePlayer.getGamePlayerLeg()
						.getlegWalkSlow());
			} else if (gamePlayer.getGamePlayerState() == GamePlayerState.RUN) {
				playerBodyWalk.setFrame(gamePlayer.getGamePlayerLeg()
						.getlegWalk());
			}
		} 

		// Jump frames follow vertical speed: below -3 shows frame 0 or 1 by shake, between -3 and
		// -1 shows frame 2, otherwise frame 3 or 4. For example, speed -5 with shake 1.5 gives
		// frame 1.
		if (body == playerBodyJump) {
			if (gamePlayer.getySpeed() < -3) {
				playerBodyJump.setFrame(((int) shake) + 0);
			} else if (gamePlayer.getySpeed() < -1) {
				playerBodyJump.setFrame(2);
			} else {
				playerBodyJump.setFrame(((int) shake) + 3);
			}

			playerArmJump.setFrame(playerBodyJump);
		} else if (body == playerBodyWalk) {

			// RUN and the other non-WALK states use getlegWalk; WALK uses the slow leg frames.
			if (gamePlayer.getGamePlayerState() == GamePlayerState.WALK) {
				playerBodyWalk.setFrame(gamePlayer.getGamePlayerLeg()
						.getlegWalkSlow());
			} else {
				playerBodyWalk.setFrame(gamePlayer.getGamePlayerLeg()
						.getlegWalk());
			}
			playerArmWalk.setFrame(playerBodyWalk);
		} else if (body == playerBodyStand) {
			body.step();
		} else if (body == playerSlideLadder || body == playerClimbLadder) {
			// Moving up on a ladder rewinds the slide-start hat, so the next slide begins with its
			// start frame again.
			if (gamePlayer.getySpeed() < 0) {

				playerSlideDownHatStart.setFirstFrame();
				playerClimbUpHat.step();
				playerClimbLadder.step();

			} else if (gamePlayer.getySpeed() == 0) {

				playerClimbUpHat.stepTo(0);
				playerSlideDownHatStart.setFirstFrame();

			} else {

				// Sliding down steps the start animation until its last frame, then the looping
				// slide hat, matching what getCorrectExtraAnimation draws.
				if (playerSlideDownHatStart.isLastFrame()) {
					playerSlideDownHat.step();
				} else {
					playerSlideDownHatStart.step();
				}

			}
		} else if (body == playerSlidePole || body == playerClimbPole) {
			if (gamePlayer.getySpeed() < 0) {

				// Climbing up a pole rewinds both pole-slide hat animations, so a later slide
				// replays the start sequence.
				playerClimbPole.step();
				playerSlidePoleHat.setFirstFrame();
				playerSlidePoleHatStart.setFirstFrame();
			} else if (gamePlayer.getySpeed() == 0) {

				playerClimbPole.setFirstFrame();

				playerSlideDownHat.setFirstFrame();
				playerSlidePoleHat.step();
				playerSlidePoleHatStart.setFirstFrame();
			} else {

				if (playerSlidePoleHatStart.isLastFrame()) {
					playerSlidePoleHat.step();
				} else {
					playerSlidePoleHatStart.step();
				}
			}
		}
	}

	/**
	 * Always reports that this outfit supports skipping.
	 */
	@Override
	public boolean supportsSkip() {
		return true;
	}

	public Animation getDieFall() {
		return playerDieFall;
	}

	/**
	 * Rewinds the listed animations to frame one. The slide and pole-slide start animations are
	 * rewound by move whenever the player climbs up.
	 */
	@Override
	public void resetOutfit() {
		playerBodyStand.setFirstFrame();
		playerBodyWalk.setFirstFrame();
		playerBodySlide.setFirstFrame();
		playerBodyToss.setFirstFrame();
		playerBodyJump.setFirstFrame();
		playerBodyDrown.setFirstFrame();
		playerDieFall.setFirstFrame();
		playerClimbLadder.setFirstFrame();
		playerClimbPole.setFirstFrame();
		playerArmStand.setFirstFrame();
		playerArmWalk.setFirstFrame();
		playerArmJump.setFirstFrame();
		playerArmToss.setFirstFrame();
		playerSlideDownHat.setFirstFrame();
		playerClimbUpHat.setFirstFrame();
		playerSlidePoleHat.setFirstFrame();
		
	}

	@Override
	public void setDrawWeapon() {
		getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
	}

	@Override
	public void setWithDrawWeapon() {
		getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
		getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
		
	}

	@Override
	public void exitLevel() {
		
	}

	@Override
	public void dropWeapon() {
		
	}

}
