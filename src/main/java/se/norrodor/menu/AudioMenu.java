/*
 * Shows an audio settings screen with a music volume bar, a sound-effect volume bar and a back
 * item, and lets the user change them with keys or screen touches. move drives a three-step menu
 * state: INIT starts a fade-in and selects the music row, NORMAL edits the selected row, and OUT
 * fades to dark, then writes both volumes to the audio players, saves settings and passes itself
 * to setLogic. print draws the rows from the positions and volumes that move keeps up to date, and
 * dims every row that is not selected. The volumes live only in this menu until it closes.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class AudioMenu extends Menu implements LoadAction {
	/**
	 * INIT lasts for a single move call; OUT stays until the fade-out reports ready.
	 */
	private enum MenuState {
		INIT, NORMAL, OUT
	}

	/**
	 * The selected row, listed top to bottom, which matches how the up and down keys step between
	 * rows.
	 */
	private enum AudioState {
		MUSIC, SOUND, BACK
	}

	private MenuState menuState;
	private AudioState state;
	private ElfText header;
	private ElfText musicHeader;
	private ElfText soundEffectHeader;
	private ElfText back;
	private GameEffect gameEffect;
	private Animation background;
	private Animation bar;
	private Animation notch;
	private Animation noSound;
	private Animation maxSound;
	private BasicPosition musicBarPosition;
	private BasicPosition noMusicPosition;
	private BasicPosition maxMusicPosition;
	private BasicPosition soundBarPosition;
	private BasicPosition noSoundPosition;
	private BasicPosition maxSoundPosition;
	private BasicPosition backPosition;
	/**
	 * Pending volumes, used as a fraction of the bar width when the notch is drawn, so 0 is the
	 * bar's left end and 1 its right end.
	 */
	private double musicVolume;
	private double soundVolume;

	public AudioMenu(LogicSwitch logic) {
		super(logic);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		background = getAnimation(AnimationType.COLOR_GREY);
		notch = getAnimation(8, 21, 0, 184, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		bar = getAnimation(198, 7, 0, 176, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		noSound = getAnimation(16, 17, 198, 8, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
		maxSound = getAnimation(16, 17, 181, 8, 1, 1, getImage(ImageParameters.OTHER_IMAGES_TILE01));
	}

	private void setProperties() {
		menuState = MenuState.INIT;
		state = AudioState.MUSIC;
		header = getText(getLocalization("menu-audio"), FontType.LARGE_FONT, -1, true);
		musicHeader = getText(getLocalization("menu-music"), FontType.LARGE_FONT, -1, true);
		soundEffectHeader = getText(getLocalization("menu-sound-effect"), FontType.LARGE_FONT, -1, true);
		back = getText(getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);
		// The touch area is three bar heights tall, starting at the bar's top edge, so touches
		// just below the thin drawn bar still count.
		musicBarPosition = new BasicPosition(0, 0, bar.getWidth(), bar.getHeight() * 3);
		soundBarPosition = new BasicPosition(0, 0, bar.getWidth(), bar.getHeight() * 3);
		backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
		noSoundPosition = new BasicPosition(0, 0, noSound.getWidth(), noSound.getHeight());
		maxSoundPosition = new BasicPosition(0, 0, maxSound.getWidth(), maxSound.getHeight());
		noMusicPosition = new BasicPosition(0, 0, noSound.getWidth(), noSound.getHeight());
		maxMusicPosition = new BasicPosition(0, 0, maxSound.getWidth(), maxSound.getHeight());
		// Starting from the players' current volumes makes the notch show the live setting when
		// the menu opens.
		musicVolume = getMidiSound().getMaxVolume();
		soundVolume = getSoundEffect().getMaxVolume();
		gameEffect = getNewGameEffect();
		// The effect starts dark and fades at rate 0.1; INIT sets the dark target to 0 so the
		// screen fades in.
		gameEffect.setDark();
		gameEffect.setDarkRate(0.1);
		setBasicPosition();
	}

	private void setBasicPosition() {
		int menuItemSeparator = 0;
		// Centres the bar horizontally: with a game width of 320 and a bar 198 wide, x = 160 - 99
		// = 61.
		musicBarPosition.setX(LogicSwitch.GAME_WIDTH / 2 - musicBarPosition.getWidth() / 2);
		musicBarPosition.setY(100);
		noMusicPosition.setX(musicBarPosition.getX() - noSound.getWidth() - 5);
		// The icon is centred on the drawn bar's height, not on the taller touch area: a bar 7
		// high and an icon 17 high give y = barY + 3 - 8, which is 5 px above the bar top.
		noMusicPosition.setY(musicBarPosition.getY() + bar.getHeight() / 2 - noMusicPosition.getHeight() / 2);
		// The max icon sits 5 px to the right of the bar, mirroring the mute icon's 5 px gap on
		// the left.
		maxMusicPosition.setX(musicBarPosition.getX() + musicBarPosition.getWidth() + 5);
		maxMusicPosition.setY(musicBarPosition.getY() + bar.getHeight() / 2 - maxMusicPosition.getHeight() / 2 );
		menuItemSeparator++;

		soundBarPosition.setX(LogicSwitch.GAME_WIDTH / 2 - soundBarPosition.getWidth() / 2);
		soundBarPosition.setY(140);
		noSoundPosition.setX(soundBarPosition.getX() - noSound.getWidth() - 5);
		noSoundPosition.setY(soundBarPosition.getY() + bar.getHeight() / 2 - noSoundPosition.getHeight() / 2);
		maxSoundPosition.setX(soundBarPosition.getX() + soundBarPosition.getWidth() + 5);
		maxSoundPosition.setY(soundBarPosition.getY() + bar.getHeight() / 2 - maxSoundPosition.getHeight() / 2);
		menuItemSeparator++;

		backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - back.getWidth() / 2);
		// The back item is anchored 5 px above the bottom edge of the game area.
		backPosition.setY(LogicSwitch.GAME_HEIGHT - back.getHeight() - 5);
		menuItemSeparator++;
	}

	@Override
	public void print() {
		Draw draw = getDraw();
		int x, y;
		// A single grey animation is stretched over the whole game area as the backdrop.
		draw.drawFixedSize(background, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		x = LogicSwitch.GAME_WIDTH / 2 - header.getWidth() / 2;
		y = 10;
		header.print(x, y);

		// Opacity is reset to full, then halved for a row that is not selected; each of the three
		// rows repeats this pattern.
		draw.setOpacity(1);
		if (state != AudioState.MUSIC) {
			draw.setOpacity(0.5f);
		}
		draw.drawImage(noSound, (int)noMusicPosition.getX(), (int)noMusicPosition.getY(), false);
		draw.drawImage(maxSound, (int)maxMusicPosition.getX(), (int)maxMusicPosition.getY(), false);
		x = (int)musicBarPosition.getX();
		y = (int)musicBarPosition.getY();
		draw.drawImage(bar, x, y, false);
		// The notch centre lands at volume × bar width from the bar's left edge: with a bar 200
		// wide and volume 0.25, the centre is 50 px in.
		draw.drawImage(notch, (int)(x - notch.getWidth() / 2 + musicVolume * bar.getWidth()), y + bar.getHeight() / 2 - notch.getHeight() / 2, false);
		musicHeader.print(x, y - musicHeader.getHeight() - 10);

		draw.setOpacity(1);
		if (state != AudioState.SOUND) {
			draw.setOpacity(0.5f);
		}
		draw.drawImage(noSound, (int)noSoundPosition.getX(), (int)noSoundPosition.getY(), false);
		draw.drawImage(maxSound, (int)maxSoundPosition.getX(), (int)maxSoundPosition.getY(), false);
		x = (int)soundBarPosition.getX();
		y = (int)soundBarPosition.getY();
		draw.drawImage(bar, x, y, false);
		draw.drawImage(notch, (int)(x - notch.getWidth() / 2 + soundVolume * bar.getWidth()), y + bar.getHeight() / 2 - notch.getHeight() / 2, false);
		soundEffectHeader.print(x, y - soundEffectHeader.getHeight() - 10);

		draw.setOpacity(1);
		if (state != AudioState.BACK) {
			draw.setOpacity(0.5f);
		}
		x = (int)backPosition.getX();
		y = (int)backPosition.getY();
		back.print(x, y);
		// Drawn last so the fade overlays everything else.
		gameEffect.print();
	}

	@Override
	public void move() {
		KeyInput keyInput = getInput().getKeyInput();

		getController().setVisible(false);
		// Positions are recomputed on every tick, before the touch hit tests use them.
		setBasicPosition();

		if (menuState == MenuState.NORMAL) {
			// Touches are handled only in NORMAL and never in VR mode. Because the checks form one
			// else-if chain, only the first matching target acts in a tick, and back is tested
			// first.
			HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
			if (!getAccessor().isVR()) {
				if (Collision.hitCheck(backPosition, map)) {
					// Touching back both leaves the menu and marks back as selected, so OUT's fade
					// and save run next.
					keyInput.unpressAllKeys();
					menuState = MenuState.OUT;
					state = AudioState.BACK;
					addSound(SoundEffectParameters.SWITCH);
					vibrate(50);
				} else if (Collision.hitCheck(soundBarPosition, map)) {
					// The switch sound plays only when the touch moves the selection to this row;
					// the pop plays for every volume change.
					if (state != AudioState.SOUND) {
						addSound(SoundEffectParameters.SWITCH);
					}
					// The new volume is taken from the xSpeed of the part that Collision.getPart
					// returns. A null part leaves both the selection and the volume unchanged.
					BasicPosition pos = Collision.getPart(soundBarPosition, map);
					if (pos != null) {
						state = AudioState.SOUND;
						soundVolume = pos.getxSpeed();
						addSound(SoundEffectParameters.STONE_POP);
					}
				} else if (Collision.hitCheck(musicBarPosition, map)) {
					if (state != AudioState.MUSIC) {
						addSound(SoundEffectParameters.SWITCH);
					}
					BasicPosition pos = Collision.getPart(musicBarPosition, map);
					if (pos != null) {
						state = AudioState.MUSIC;
						musicVolume = pos.getxSpeed();
						addSound(SoundEffectParameters.STONE_POP);
					}
				} else if (Collision.hitCheck(noMusicPosition, map)) {
					// The end icons snap the volume straight to 0 or 1 and select their row.
					state = AudioState.MUSIC;
					musicVolume = 0;
					addSound(SoundEffectParameters.SWITCH);
				} else if (Collision.hitCheck(maxMusicPosition, map)) {
					state = AudioState.MUSIC;
					musicVolume = 1.0f;
					addSound(SoundEffectParameters.SWITCH);
				} else if (Collision.hitCheck(noSoundPosition, map)) {
					state = AudioState.SOUND;
					soundVolume = 0;
					addSound(SoundEffectParameters.SWITCH);
				} else if (Collision.hitCheck(maxSoundPosition, map)) {
					state = AudioState.SOUND;
					soundVolume = 1.0f;
					addSound(SoundEffectParameters.SWITCH);
				}
			}
		}

		switch (menuState) {
			case INIT:
				// After one INIT tick the fade-in has a target of 0, music is selected and the
				// menu is in NORMAL.
				if (gameEffect.getToDarkOpac() != 0) {
					gameEffect.setToDarkOpac(0);
				}
				state = AudioState.MUSIC;
				menuState = MenuState.NORMAL;
				break;
			case NORMAL:
				if (keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {
					menuState = MenuState.OUT;
					getSoundEffect().addSound(SoundEffectParameters.SWITCH);
					keyInput.unpressAllKeys();
				} else {
					// Each row branch clears keys, advances the effect and returns, which skips
					// the gameEffect.move at the end of the method, so the effect moves exactly
					// once per tick.
					switch (state) {
					case MUSIC:
						if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
							state = AudioState.SOUND;
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
							// Left steps the volume toward 0.0 and right steps it toward 1.0,
							// through NumberUtil.getCloserTo with 0.1 as the step argument.
							musicVolume = NumberUtil.getCloserTo(0.0, musicVolume, 0.1);
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
							musicVolume = NumberUtil.getCloserTo(1.0, musicVolume, 0.1);
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						}
						keyInput.unpressAllKeys();
						gameEffect.move();
						return;
					case SOUND:
						if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
							state = AudioState.BACK;
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						} else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
							state = AudioState.MUSIC;
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
							soundVolume = NumberUtil.getCloserTo(0.0, soundVolume, 0.1);
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
							soundVolume = NumberUtil.getCloserTo(1.0, soundVolume, 0.1);
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						}
						keyInput.unpressAllKeys();
						gameEffect.move();
						return;
					case BACK:
						if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
							state = AudioState.SOUND;
							getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
						} else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) || keyInput.isKeyPressed(KeyParameters.KEY_START)) {
							menuState = MenuState.OUT;
							getSoundEffect().addSound(SoundEffectParameters.SWITCH);
						}
						keyInput.unpressAllKeys();
						gameEffect.move();
						return;
					default:
						break;
					}
				}
				break;
			case OUT:
				// OUT sets the fade target to fully dark; nothing is applied until that fade is
				// ready.
				if (gameEffect.getToDarkOpac() != 1) {
					gameEffect.setToDarkOpac(1);
				}
				if (gameEffect.isReady()) {
					// The double volumes are narrowed to float for the players and saved through
					// settings, so leaving the menu by any route keeps the edits.
					getSoundEffect().setMaxVolume((float)soundVolume);
					getMidiSound().setMaxVolume((float)musicVolume);
					getSettings().saveSettings();
					// Hands control on using this LoadAction, whose getNewLogic names OPTIONS as
					// the next logic.
					setLogic(this);
				}
				break;
			default:
				break;
		}
		gameEffect.move();
	}

	@Override
	public void reset() {
		// Rebuilds everything, which rereads the players' volumes and returns to INIT with music
		// selected.
		setAnimation();
		setProperties();
	}

	@Override
	public void loadAction() {
	}

	@Override
	public boolean isSkip() {
		// The switch needs no loading step: loadAction does nothing, and isPrint is therefore
		// always false.
		return true;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.OPTIONS;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}
}
