/*
 * Plays an intro scene on a background centred on screen: an elf waits, jumps into a cannon, is
 * fired off to the upper right with an explosion sound, and a group of villagers hops in reaction.
 * The outer move ticks the elf before the villagers, so villagers read the elf state from the same
 * tick. The elf counts down the outer duration field for both of its waits, and the scene ends
 * when the flying elf sets the outer isDone.
 */
package se.norrodor.scene.animation;

import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.Images;

public class ElfTitleAnimationSceneObject extends AnimationSceneObject {
	private Animation background;
	private ElfCharacter elf;
	private ArrayList<ElfVillager> elfList;
	private boolean isDone;
	private int duration;
	
	public ElfTitleAnimationSceneObject(LogicSwitch logicSwitch) {
		// getType reports INTRO_ELF_TITLE, even when the factory builds this scene for
		// VILLAGE_INTRO_SCENE.
		super(logicSwitch, AnimationSceneObjectType.INTRO_ELF_TITLE);
		setAnimation();
		setProperties();
		
	}

	private void setAnimation() {
		Images image = getLogicSwitch().getImages();
		background = getLogicSwitch().getAnimation(113 - 1, 87 - 23, 113, 87, 1, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
	}
	
	private void setProperties() {
		duration = 60;
		isDone = false;
		elf = new ElfCharacter(55, 36);
		elfList = new ArrayList<ElfVillager>();
		elfList.add(new ElfVillager(14, 25, false, true, true));
		elfList.add(new ElfVillager(29, 27, false, false, true));
		elfList.add(new ElfVillager(44, 20, false, true, false));
		elfList.add(new ElfVillager(25, 43, false, false, true));
		
		elfList.add(new ElfVillager(73, 22, true, true, true));
		elfList.add(new ElfVillager(96, 28, true, false, true));
		elfList.add(new ElfVillager(85, 40, true, true, false));
		elfList.add(new ElfVillager(97, 46, true, false, true));
		// Only this villager starts in PUT_INIT and follows the elf into the cannon; the others
		// stay in INIT until the elf flies.
		ElfVillager villager = new ElfVillager(50, 40, false, false, true);
		villager.setState(ElfVillagerState.PUT_INIT);
		elfList.add(villager);
	}
	
	@Override
	public boolean isDone() {
		return isDone;
	}

	@Override
	public void print() {
		Draw draw = getLogicSwitch().getDraw();
		// Elf and villager positions are relative to the background's top-left corner, which these
		// shifts centre in the game area; drawing order puts the villagers over the elf and both
		// over the background.
		int xShift = LogicSwitch.GAME_WIDTH / 2 - background.getWidth() / 2;
		int yShift = LogicSwitch.GAME_HEIGHT / 2 - background.getHeight() / 2;
		draw.drawImage(background, xShift, yShift, false);
		elf.print(xShift, yShift);
		for (ElfVillager villager : elfList) {
			villager.print(xShift, yShift);
		}
	}

	@Override
	public void move() {
		elf.move();
		for (ElfVillager villager : elfList) {
			villager.move();
		}
	}

	enum ElfState {INIT, PUT_IN_CANON, FLY}
	private class ElfCharacter {
		private ElfState state;
		private Animation stand;
		private Animation fly;
		private Animation jumpInCanon;
		private Animation canon;
		private int x, y;
		
		public ElfCharacter(int x, int y) {
			this.x = x;
			this.y = y;
			setAnimation();
			setProperties();
		}
		
		/**
		 * Returns the jump-in animation, not the cannon image; a villager polls it to see when the
		 * jump has finished.
		 */
		public Animation getCanon() {
			return jumpInCanon;
		}
		
		private void setAnimation() {
			Images image = getLogicSwitch().getImages();
			stand = getLogicSwitch().getAnimation(9, 114 - 99, 260, 99, 1, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
			fly = getLogicSwitch().getAnimation(14, 116 - 103, 270, 103, 1, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
			jumpInCanon = getLogicSwitch().getAnimation(25, 102 - 87, 274, 87, 7, 0.5, image.getImage(ImageParameters.ANIMATION_TILE03));
			canon = getLogicSwitch().getAnimation(13, 98 - 87, 260, 87, 1, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
			jumpInCanon.setLoop(false);
		}
		
		private void setProperties() {
			state = ElfState.INIT;
		}

		public void move() {
			// INIT waits 60 ticks; PUT_IN_CANON then plays the non-looping jump and, once it
			// reports its last frame, counts another 60 ticks before firing.
			switch(state) {
			case INIT: duration--; if (duration <= 0) { state = ElfState.PUT_IN_CANON; duration = 60;} break;
			case PUT_IN_CANON: jumpInCanon.step();
				if (jumpInCanon.isLastFrame()) {
					duration--; if (duration <= 0) { state = ElfState.FLY; getLogicSwitch().getSoundEffect().addSound(SoundEffectParameters.EXPLOSION01);}
				}
				break;
			// Each tick moves 3 right and 3 up; the end test compares x alone, without the
			// centring shift.
			case FLY: x += 3; y -= 3;
				if (x >= LogicSwitch.GAME_WIDTH) {
					isDone = true;
				}
				break;
			}
		}

		public void print(int startX, int startY) {
			Draw draw = getLogicSwitch().getDraw();
			Animation animation = null;
			int xShift = 0;
			int yShift = 0;
			switch(state) {
			case INIT: animation = stand; break;
			case PUT_IN_CANON: animation = jumpInCanon; xShift = -14; yShift = 1; break;
			case FLY: animation = fly; yShift = -3; break;
			}
			// The cannon image is drawn only in INIT and FLY; during PUT_IN_CANON the jump
			// animation is drawn alone, offset by -14 and +1.
			if (state == ElfState.FLY || state == ElfState.INIT) {
				draw.drawImage(canon, startX + 41, startY + 42 - 1, false);
			}
			draw.drawImage(animation, startX + x + xShift, startY + y + yShift, false);
		}

		public ElfState getState() {
			return state;
		}
	}
	
	enum ElfVillagerState {INIT, PUT_INIT, PUT_IN_CANON, HAPPY}
	private class ElfVillager {
		private ElfVillagerState state;
		private Animation front;
		private Animation side;
		private boolean onSide;
		private int x, y;
		private double z;
		private double speed;
		private double ACCELERATION = 0.5;
		private boolean looksLeft;
		private int duration;
		/**
		 * rotation becomes looksLeft, the mirror flag passed to drawImage, and skinColor picks
		 * which pair of sprite rows setAnimation uses.
		 */
		public ElfVillager(int x, int y, boolean rotation, boolean skinColor, boolean onSide) {
			this.looksLeft = rotation;
			this.onSide = onSide;
			this.x = x;
			this.y = y;
			
			setAnimation(skinColor);
			setProperties();
		}

		private void setAnimation(boolean blue) {
			Images image = getLogicSwitch().getImages();
			if (blue) {
				front = getLogicSwitch().getAnimation(11 + 3 - 3, 103 - 87, 226 + 0, 87, 3, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
				side = getLogicSwitch().getAnimation(10, 154 - 138, 226 + 0, 138, 4, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
			} else {
				front = getLogicSwitch().getAnimation(11 + 3 - 3, 120 - 104, 226 + 0, 104, 3, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
				side = getLogicSwitch().getAnimation(10, 137 - 121, 226 + 0, 121, 4, 1.0, image.getImage(ImageParameters.ANIMATION_TILE03));
			}
		}
		
		private void setProperties() {
			state = ElfVillagerState.INIT;
		}

		/**
		 * Villager frames are never stepped, only set in move; z is a vertical offset that is zero
		 * on the ground and negative in the air.
		 */
		public void print(int xShift, int yShift) {
			Draw draw = getLogicSwitch().getDraw();
			Animation animation;
			if (onSide) {
				animation = side;
			} else {
				animation = front;
			}
			draw.drawImage(animation, xShift + x, (int) (yShift + y + z), looksLeft);
			
		}

		public void move() {
			// Villagers still in INIT start hopping once the elf flies, each after a random 0 to 9
			// tick delay, which staggers their first jumps.
			if (state == ElfVillagerState.INIT && elf.getState() == ElfState.FLY) {
				state = ElfVillagerState.HAPPY;
				duration = getLogicSwitch().getRandom().nextInt(10);
			}
			
			
			switch(state) {
			// The cannon-loading villager turns to side frame 3 when the elf starts jumping in,
			// and starts hopping 30 ticks after the jump animation reaches its last frame.
			case PUT_INIT: if (elf.state == ElfState.PUT_IN_CANON) {
				side.setFrame(3);
				state = ElfVillagerState.PUT_IN_CANON;
			} break;
			case PUT_IN_CANON: if (elf.getCanon().isLastFrame()) {
				duration = 30;
				state = ElfVillagerState.HAPPY;
			} break;
			case HAPPY:
				// Gravity adds 0.5 per tick; while grounded the delay counts down, and at zero a
				// kick of -2.0 starts a jump with a new 0 to 2 tick delay. From rest, speed
				// becomes -1.5 and z runs -1.5, -2.5, -3.0, -3.0, -2.5, -1.5, 0.0, so a hop peaks
				// 3 units up and lasts 7 ticks.
				speed += ACCELERATION;
				if (z >= 0.0) {
					duration--;
					if (duration <= 0) {
						speed -= 2.0;
						duration = getLogicSwitch().getRandom().nextInt(3);
					}
				}
				
				z += speed;
				// Clamping at the ground drops any leftover downward speed, so the next tick
				// starts again from rest.
				if (z > 0.0) {
					speed = 0.0;
					z = 0.0;
				}
				// Frame 2 marks airborne villagers and frame 1 grounded ones; both animations are
				// set, though only the one chosen by onSide is drawn.
				if (z < 0.0) {
					side.setFrame(2);
					front.setFrame(2);
				} else {
					side.setFrame(1);
					front.setFrame(1);
				}
				break;
			}
		}
		public void setState(ElfVillagerState state) {
			this.state = state;
		}
	}
}
