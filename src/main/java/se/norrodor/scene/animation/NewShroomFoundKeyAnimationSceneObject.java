/*
 * Plays a short cut-scene over the boss: a black overlay fades out, the elf jumps, lands in a
 * crouch and runs off while the overlay fades back in. move advances a four-state machine one tick
 * per call and print draws whatever the current state calls for, so both must be called every
 * frame. The elf's BasicPosition is the shared state: move changes its speeds and coordinates, and
 * printElf anchors the frames at it. isDone turns true only during the run, once the overlay is
 * fully opaque again.
 */
package se.norrodor.scene.animation;

import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class NewShroomFoundKeyAnimationSceneObject extends AnimationSceneObject {
	/**
	 * Step handed to NumberUtil.getCloserTo whenever the black overlay's opacity is adjusted.
	 */
	private static final float RATE = 0.05f;
	/**
	 * Opacity of the black overlay drawn over the whole scene; starting at 1 means the scene opens
	 * fully black.
	 */
	private float opacity;
	/**
	 * Tick countdown shared by WAIT and KNEE; it starts at 0, so WAIT waits only on the overlay
	 * fade.
	 */
	private int duration;
	private boolean isDone;
	private BasicPosition position;
	/**
	 * Bottom-centre anchor of the boss, which is also the ground line the elf lands on.
	 */
	private int xStartPos;
	private int yStartPos;
	
	private AnimationSceneState state;
	private enum AnimationSceneState {
		WAIT,
		JUMP,
		KNEE,
		RUN
	}
	
	private Animation elfJump;
	private Animation elfLand;
	private Animation elfLegRun;
	private Animation elfBodyRun;
	private AnimationBatch bossMouth;
	private Animation bossEyes;
	private Animation bossBase;
	private Animation black;

	public NewShroomFoundKeyAnimationSceneObject(LogicSwitch logicSwitch) {
		super(logicSwitch, AnimationSceneObjectType.NEW_SHROOM_FOUND_KEY);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		elfJump = getLogicSwitch().getAnimation(21, 23, 109, 334, 8, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.GAME_PLAYER_TILE01));
		elfLand = getLogicSwitch().getAnimation(23, 26, 0, 140, 3, 0.5, getLogicSwitch().getImages().getImage(ImageParameters.GAME_PLAYER_TILE03));
		elfLegRun = getLogicSwitch().getAnimation(18, 9, 260, 149, 10, 0.5, getLogicSwitch().getImages().getImage(ImageParameters.GAME_PLAYER_TILE01));
		elfBodyRun = getLogicSwitch().getAnimation(27, 24, 0, 98, 10, 0.5, getLogicSwitch().getImages().getImage(ImageParameters.GAME_PLAYER_TILE01));
		
		bossMouth = getLogicSwitch().getAnimationBatch(147, 112, 0, 0, 3, 8, 0.5, getLogicSwitch().getImages().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE03));
		bossEyes = getLogicSwitch().getAnimation(58, 33, 204, 34, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		bossBase = getLogicSwitch().getAnimation(203, 190, 0, 0, 1, 1.0, getLogicSwitch().getImages().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		black = AnimationGenerator.getAnimation(AnimationType.COLOR_BLACK, getLogicSwitch());
		
		// Puts the mouth on its last frame; move never steps this batch, so it stays on that
		// frame.
		bossMouth.setLastFrame();
	}

	private void setProperties() {
		opacity = 1.0f;
		duration = 0;
		state = AnimationSceneState.WAIT;
		isDone = false;
		xStartPos = LogicSwitch.GAME_WIDTH / 2;
		yStartPos = LogicSwitch.GAME_HEIGHT / 2 + 75;
		// The elf starts 80 px left of and 30 px above the landing line, with zero speed.
		position = new BasicPosition(xStartPos - 80, yStartPos - 30, 0, 0);
	}
	
	@Override
	public boolean isDone() {
		return isDone;
	}

	@Override
	public void print() {
		Draw draw = getLogicSwitch().getDraw();
		
		draw.setOpacity(1.0f);
		
		printBoss();
		printElf();
		
		// The overlay is drawn last so it covers both boss and elf, and it reaches one pixel past
		// each screen edge; opacity is reset to 1 afterwards so later drawing is not faded.
		draw.setOpacity(opacity);
		draw.drawFixedSize(black, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
		draw.setOpacity(1.0f);
	}

	private void printElf() {
		Draw draw = getLogicSwitch().getDraw();
		Animation animation = null;
		int xShift = 0;
		int yShift = 0;
		int x = 0;
		int y = 0;
		
		switch(state) {
		case WAIT:
			animation = null;
			break;
		case JUMP:
			animation = elfJump;
			break;
		case KNEE:
			animation = elfLand;
			yShift = 2;
			break;
		case RUN:
			// Running frames come in two parts: the legs have their bottom centre at the position,
			// and the body is stacked on top, overlapping the legs by 3 px.
			x = (int) (position.getX() - elfLegRun.getWidth()/2);
			y = (int) (position.getY() - elfLegRun.getHeight());
			draw.drawImage(elfLegRun, x, y, false);

			x = (int) (position.getX() - elfLegRun.getWidth() / 2 + NumberUtil.getNegatedValue(-4.0, false));
			y -= (elfBodyRun.getHeight() - 3);
			draw.drawImage(elfBodyRun, x, y, false);
			
			animation = null;
			break;
		}
		
		if (animation != null) {
			// Frames are anchored at their bottom centre, so position.getY is where the feet
			// touch; the crouch is drawn 2 px lower.
			x = (int) (position.getX() - animation.getWidth()/2) + xShift;
			y = (int) (position.getY() - animation.getHeight()) + yShift;
			draw.drawImage(animation, x, y, false);
		}
	}

	private void printBoss() {
		Draw draw = getLogicSwitch().getDraw();
		
		// Boss parts share the same bottom-centre anchor; the eyes sit 83 px above it, and the
		// horizontal offsets come from NumberUtil.getNegatedValue.
		int x = xStartPos - bossBase.getWidth()/2;
		int y = yStartPos - bossBase.getHeight();
		draw.drawImage(bossBase, x, y, true);
		
		x = xStartPos - bossEyes.getWidth()/2 + (int) NumberUtil.getNegatedValue(25, true);
		y = yStartPos - bossEyes.getHeight() - 83;
		draw.drawImage(bossEyes, x, y, true);
		
		x = xStartPos - bossMouth.getWidth()/2 + (int) NumberUtil.getNegatedValue(62, true);
		y = yStartPos - bossMouth.getHeight();
		draw.drawImage(bossMouth.getAnimation(), x, y, true);
	}

	@Override
	public void move() {
		switch(state) {
		case WAIT:
			// Because duration is 0 on entry, WAIT holds only until opacity is 0 or below; then
			// the splat sound plays and the elf is launched with upward speed 11.
			if (duration > 0) {
				duration--;
			} else  {
				if (opacity <= 0) {
					getLogicSwitch().getSoundEffect().addSound(SoundEffectParameters.BLOOD_SPLAT01);
					state = AnimationSceneState.JUMP;
					position.setySpeed(-11);
				}
			}
			opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
			break;
		case JUMP:
			// Gravity adds 1 per tick and speed is capped at 11. From the launch speed of -11, the
			// speeds run from -10 to 0, lifting the elf 55 px to yStartPos - 85 before it falls.
			position.setySpeed(position.getySpeed() + 1.0);
			if (position.getySpeed() > 11.0) {
				position.setySpeed(11.0);
			}
			position.addY(position.getySpeed());
			
			// A landing counts only while the elf is falling, so a rising elf is never treated as
			// landed; y is then snapped to the ground line and the crouch is held for 30 ticks.
			if (position.getySpeed() > 0 && position.getY() >= yStartPos) {
				position.setY(yStartPos);
				position.setySpeed(0);
				state = AnimationSceneState.KNEE;
				duration = 30;
			}
			elfJump.step();
			break;
		case KNEE:
			if (duration > 0) {
				duration--;
			} else {
				state = AnimationSceneState.RUN;
			}
			break;
		case RUN:
			// This check runs before the tick's fade step, so isDone is set on the tick after the
			// overlay reaches full opacity; the elf keeps running in the meantime.
			if (opacity >= 1) {
				isDone = true;
			}
			// Horizontal speed grows each tick by the value from NumberUtil.getNegatedValue and is
			// clamped to ±5.
			position.setxSpeed(position.getxSpeed() + NumberUtil.getNegatedValue(0.5, false));
			if (position.getxSpeed() > 5) {
				position.setxSpeed(5);
			} else if (position.getxSpeed() < -5) {
				position.setxSpeed(-5);
			}
			position.addX(position.getxSpeed());
			
			elfLegRun.step();
			elfBodyRun.step();
			opacity = (float) NumberUtil.getCloserTo(1.0, opacity, RATE);
			break;
		}
		
		
	}
}
