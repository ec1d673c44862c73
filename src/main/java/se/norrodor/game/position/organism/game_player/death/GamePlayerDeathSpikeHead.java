/*
 * Runs a two-phase spike death: the player first hangs on a spike while a head-spike animation
 * plays and a countdown runs, then a fall animation takes over. The counter is the shared state:
 * print picks the animation from it, and move either advances the hang or applies movement and the
 * fall.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerDeathSpikeHead extends GamePlayerDeath {
	private Animation fall;
	private Animation headSpike;
	/**
	 * Ticks left to hang after the head-spike animation reaches its last frame; reset sets it to
	 * 150, and zero means the fall phase.
	 */
	private int spikeHeadHangDuration;
	
	public GamePlayerDeathSpikeHead(Game game) {
		super(GamePlayerDeathType.DIE_HEAD_SPIKE, game);
		setAnimation();
		// Must follow setAnimation, because reset rewinds both animations and would throw a
		// NullPointerException on unset fields.
		setProperties();
	}

	private void setAnimation() {
		headSpike = getGame().getAnimation(20, 41, 0, 116, 17, 0.2, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fall = getGame().getAnimation(36, 34, 198, 60, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		headSpike.setLoop(false);
		fall.setLoop(false);
	}
	
	private void setProperties() {
		reset();
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		if (spikeHeadHangDuration > 0) {
			draw.drawImage(headSpike, gamePlayer, level);
		} else {
			int x = (int)(gamePlayer.getXPosition(fall, level) + NumberUtil.getNegatedValue(8, gamePlayer.isLooksLeft()));
			int y = gamePlayer.getYPosition(fall, level);
			draw.drawImage(fall, x, y, gamePlayer.isLooksLeft());
		}
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		if (spikeHeadHangDuration == 0) {
			if (gamePlayer.isInAir()) {
				// The fall is rewound on every tick while airborne, so it cannot get past one step
				// from its first frame until the player lands.
				fall.setFirstFrame();
			}
			move.move(gamePlayer);
			fall.step();
		} else {
			if (headSpike.isLastFrame()) {
				spikeHeadHangDuration--;
				gamePlayer.setySpeed(0);
				if (spikeHeadHangDuration < 0) {
					spikeHeadHangDuration = 0;
				}
			} else {
				headSpike.step();
			}
		}
	}

	@Override
	public void reset() {
		headSpike.setFirstFrame();
		fall.setFirstFrame();
		spikeHeadHangDuration = 150;
	}
}
