/*
 * Runs the audio page of the options menu: a music slider, a sound effect slider and a back item,
 * with one of the three focused at a time. The constructor cuts the sprites and then builds texts
 * and hit boxes, and that order matters because the boxes are sized from the sprites. Each frame
 * move() lays out the rows again, handles touches and then keys to change focus or volume, and
 * print() draws the rows, dimming the unfocused ones. The chosen volumes stay in this object until
 * activate() hands control back, copies them to the players and saves the settings.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.collision.Collision;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

/** This part of the options menu handles audio related options. */
public class TransparentAudioMenu {

    /**
     * Shared owner that supplies sprites, texts, sounds, input and settings, and gets control back
     * through activate().
     */
    private TransparentOptionsMenu optionMenu;

    /**
     * Focused row; it decides which row print() draws at full opacity and which keys move() acts
     * on.
     */
    private AudioState state;
    private ElfText header, musicHeader, soundEffectHeader, back;
    private Animation bar, notch, noSound, maxSound;
    private BasicPosition musicBarPosition, noMusicPosition, maxMusicPosition;
    private BasicPosition soundBarPosition, noSoundPosition, maxSoundPosition;
    private BasicPosition backPosition;
    /**
     * Pending volumes shown by the notches; the players only receive them when activate() runs.
     */
    private double musicVolume, soundVolume;

    /**
     * Step passed to NumberUtil.getCloserTo on each left or right press.
     */
    private final static float SOUND_RATE = 0.1f;

    private enum AudioState { MUSIC, SOUND, BACK }

    /** Creates the audio option menu. */
    public TransparentAudioMenu(TransparentOptionsMenu optionMenu) {

        this.optionMenu = optionMenu;

        // Must run before setProperties, which reads the bar and icon sizes.
        setAnimation();
        setProperties();
    }

    /** Sets the animation. */
    private void setAnimation() {

        // All four sprites come from the same tile sheet: notch is the slider handle, bar the
        // track, and noSound and maxSound the icons at its two ends.
        notch = optionMenu.getAnimation(8, 21, 0, 184, 1, 1.0, optionMenu.getImage(ImageParameters.OTHER_IMAGES_TILE01));
        bar = optionMenu.getAnimation(198, 7, 0, 176, 1, 1.0, optionMenu.getImage(ImageParameters.OTHER_IMAGES_TILE01));
        noSound = optionMenu.getAnimation(16, 17, 198, 8, 1, 1.0, optionMenu.getImage(ImageParameters.OTHER_IMAGES_TILE01));
        maxSound = optionMenu.getAnimation(16, 17, 181, 8, 1, 1.0, optionMenu.getImage(ImageParameters.OTHER_IMAGES_TILE01));
    }

    /** Sets the properties. */
    private void setProperties() {

        // Focus starts on the music row.
        state = AudioState.MUSIC;

        header = optionMenu.getText(optionMenu.getLocalization("menu-audio"), FontType.LARGE_FONT, -1, true);
        musicHeader = optionMenu.getText(optionMenu.getLocalization("menu-music"), FontType.LARGE_FONT, -1, true);
        soundEffectHeader = optionMenu.getText(optionMenu.getLocalization("menu-sound-effect"), FontType.LARGE_FONT, -1, true);
        back = optionMenu.getText(optionMenu.getLocalization("menu-back"), FontType.LARGE_FONT, -1, true);

        // Bar hit boxes are three times the sprite's height, starting at its top, so touches a
        // little below the track still count.
        musicBarPosition = new BasicPosition(0, 0, bar.getWidth(), bar.getHeight() * 3);
        soundBarPosition = new BasicPosition(0, 0, bar.getWidth(), bar.getHeight() * 3);
        backPosition = new BasicPosition(0, 0, back.getWidth(), back.getHeight());
        noSoundPosition = new BasicPosition(0, 0, noSound.getWidth(), noSound.getHeight());
        maxSoundPosition = new BasicPosition(0, 0, maxSound.getWidth(), maxSound.getHeight());
        noMusicPosition = new BasicPosition(0, 0, noSound.getWidth(), noSound.getHeight());
        maxMusicPosition = new BasicPosition(0, 0, maxSound.getWidth(), maxSound.getHeight());

        // Sliders start at the players' current max volumes so the notches show the existing
        // setting.
        musicVolume = optionMenu.getMidiSound().getMaxVolume();
        soundVolume = optionMenu.getSoundEffect().getMaxVolume();

        // Boxes were built at 0,0; this places them, and move() repeats it every frame.
        setBasicPosition();
    }

    /** Prints the audio menu. */
    public void print(float printOpacity) {

        Draw draw = optionMenu.getDraw();
        // Unfocused rows use half the given opacity, e.g. 0.8 becomes 0.4, so dimming still
        // follows a fade.
        float disableOpacity = printOpacity * 0.5f;
        draw.setOpacity(printOpacity);

        // Header is centred horizontally near the top.
        int x = (LogicSwitch.GAME_WIDTH / 2) - (header.getWidth() / 2);
        int y = 10;
        header.print(x, y);

        // Music row is dimmed unless focused; opacity is restored after the row so the next row
        // starts from full.
        if (state != AudioState.MUSIC)
            draw.setOpacity(disableOpacity);
        draw.drawImage(noSound, (int) noMusicPosition.getX(), (int) noMusicPosition.getY(), false);
        draw.drawImage(maxSound, (int) maxMusicPosition.getX(), (int) maxMusicPosition.getY(), false);
        x = (int) musicBarPosition.getX();
        y = (int) musicBarPosition.getY();
        draw.drawImage(bar, x, y, false);
        // Notch x is the bar's left edge minus half the notch width plus volume times bar width,
        // so volume 0 centres it on the left end, 1 on the right end and 0.5 in the middle; y
        // centres it on the bar sprite.
        draw.drawImage(notch, (int) (x - notch.getWidth() / 2 + musicVolume * bar.getWidth()), y + (bar.getHeight() / 2) - notch.getHeight() / 2, false);
        // Label sits 10 pixels above the bar.
        musicHeader.print(x, y - musicHeader.getHeight() - 10);
        draw.setOpacity(printOpacity);

        if (state != AudioState.SOUND)
            draw.setOpacity(disableOpacity);
        draw.drawImage(noSound, (int) noSoundPosition.getX(), (int) noSoundPosition.getY(), false);
        draw.drawImage(maxSound, (int) maxSoundPosition.getX(), (int) maxSoundPosition.getY(), false);
        x = (int) soundBarPosition.getX();
        y = (int) soundBarPosition.getY();
        draw.drawImage(bar, x, y, false);
        draw.drawImage(notch, (int) (x - notch.getWidth() / 2 + soundVolume * bar.getWidth()), y + (bar.getHeight() / 2) - notch.getHeight() / 2, false);
        soundEffectHeader.print(x, y - soundEffectHeader.getHeight() - 10);
        draw.setOpacity(printOpacity);

        if (state != AudioState.BACK)
            draw.setOpacity(disableOpacity);
        x = (int) backPosition.getX();
        y = (int) backPosition.getY();
        back.print(x, y);

        // Reset to full opacity so drawing done after this menu is not faded.
        draw.setOpacity(1.0f);
    }

    /** Moves the audio menu. */
    public void move() {

        KeyInput keyInput = optionMenu.getInput().getKeyInput();
        // On-screen controller is hidden while this page is in use.
        optionMenu.getController().setVisible(false);

        // Layout is refreshed before hit tests so touches are checked against current boxes.
        setBasicPosition();

        HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
        // In VR mode touches are ignored and only keys are handled; otherwise the first matching
        // box wins, back first.
        if (!optionMenu.isVR()) {
            if (Collision.hitCheck(backPosition, map)) {          // Checks for touch screen activity
                keyInput.unpressAllKeys();
                state = AudioState.BACK;
                activate();
                optionMenu.addSound(SoundEffectParameters.SWITCH);
                optionMenu.vibrate(50);
            } else if (Collision.hitCheck(soundBarPosition, map)) {
                if (state != AudioState.SOUND)
                    optionMenu.addSound(SoundEffectParameters.SWITCH);
                state = AudioState.SOUND;
                BasicPosition part = Collision.getPart(soundBarPosition, map);
                soundVolume = part.getxSpeed();
                optionMenu.addSound(SoundEffectParameters.STONE_POP);
                // Keys are cleared so this frame's key handling below does not act as well.
                keyInput.unpressAllKeys();
            } else if (Collision.hitCheck(musicBarPosition, map)) {
                if (state != AudioState.MUSIC)
                    optionMenu.addSound(SoundEffectParameters.SWITCH);
                state = AudioState.MUSIC;
                BasicPosition part = Collision.getPart(musicBarPosition, map);
                musicVolume = part.getxSpeed();
                optionMenu.addSound(SoundEffectParameters.STONE_POP);
                keyInput.unpressAllKeys();
            } else if (Collision.hitCheck(noMusicPosition, map)) {
                state = AudioState.MUSIC;
                musicVolume = 0;
                optionMenu.addSound(SoundEffectParameters.SWITCH);
                keyInput.unpressAllKeys();
            } else if (Collision.hitCheck(maxMusicPosition, map)) {
                state = AudioState.MUSIC;
                musicVolume = 1;
                optionMenu.addSound(SoundEffectParameters.SWITCH);
                keyInput.unpressAllKeys();
            } else if (Collision.hitCheck(noSoundPosition, map)) {
                state = AudioState.SOUND;
                soundVolume = 0;
                optionMenu.addSound(SoundEffectParameters.SWITCH);
                keyInput.unpressAllKeys();
            } else if (Collision.hitCheck(maxSoundPosition, map)) {
                state = AudioState.SOUND;
                soundVolume = 1;
                optionMenu.addSound(SoundEffectParameters.SWITCH);
                keyInput.unpressAllKeys();
            }
        }

        // Escape closes and saves from any row; keys are cleared, so the switch below then does
        // nothing this frame.
        if (keyInput.isKeyPressed(KeyParameters.KEY_ESC)) {      // Checks for back input
            activate();
            optionMenu.addSound(SoundEffectParameters.SWITCH);
            keyInput.unpressAllKeys();
        }

        // Up and down move focus through music, sound and back; left and right step the focused
        // volume toward 0 or 1. Keys are cleared each frame so a press is handled in only one
        // frame.
        switch (state) {
            case MUSIC:
                if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                    state = AudioState.SOUND;
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                    musicVolume = NumberUtil.getCloserTo(0, musicVolume, SOUND_RATE);
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
                    musicVolume = NumberUtil.getCloserTo(1, musicVolume, SOUND_RATE);
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                }
                keyInput.unpressAllKeys();
                break;
            case SOUND:
                if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
                    state = AudioState.BACK;
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                    state = AudioState.MUSIC;
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
                    soundVolume = NumberUtil.getCloserTo(0, soundVolume, SOUND_RATE);
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
                    soundVolume = NumberUtil.getCloserTo(1, soundVolume, SOUND_RATE);
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                }
                keyInput.unpressAllKeys();
                break;
            // On the back row, start, jump or fire closes the page and saves, like escape.
            case BACK:
                if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
                    state = AudioState.SOUND;
                    optionMenu.addSound(SoundEffectParameters.STONE_POP);
                } else if (keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
                    activate();
                    optionMenu.addSound(SoundEffectParameters.SWITCH);
                }
                keyInput.unpressAllKeys();
                break;
            default:
                break;
        }
    }

    /** Sets the positions of the menu items. */
    private void setBasicPosition() {

        int row = 0;

        // Rows are centred and stacked at y 100, 140 and 180; the end icons sit 5 pixels outside
        // each bar end, centred vertically on the bar sprite rather than on its taller hit box.
        musicBarPosition.setX((LogicSwitch.GAME_WIDTH / 2) - (musicBarPosition.getWidth() / 2));
        musicBarPosition.setY(100);
        noMusicPosition.setX(musicBarPosition.getX() - noSound.getWidth() - 5);
        noMusicPosition.setY(musicBarPosition.getY() + bar.getHeight() / 2 - noMusicPosition.getHeight() / 2);
        maxMusicPosition.setX(musicBarPosition.getX() + musicBarPosition.getWidth() + 5);
        maxMusicPosition.setY(musicBarPosition.getY() + bar.getHeight() / 2 - maxMusicPosition.getHeight() / 2);
        row++;
        soundBarPosition.setX((LogicSwitch.GAME_WIDTH / 2) - (soundBarPosition.getWidth() / 2));
        soundBarPosition.setY(140);
        noSoundPosition.setX(soundBarPosition.getX() - noSound.getWidth() - 5);
        noSoundPosition.setY(soundBarPosition.getY() + bar.getHeight() / 2 - noSoundPosition.getHeight() / 2);
        maxSoundPosition.setX(soundBarPosition.getX() + soundBarPosition.getWidth() + 5);
        maxSoundPosition.setY(soundBarPosition.getY() + bar.getHeight() / 2 - maxSoundPosition.getHeight() / 2);
        row++;
        backPosition.setX((LogicSwitch.GAME_WIDTH / 2) - (backPosition.getWidth() / 2));
        backPosition.setY(180);

        row++;
    }

    /** Called when the menu is closed. Saves the volumes. */
    private void activate() {

        // Gives control back to the options menu, then pushes the volumes, cast to float, to the
        // music and effect players and saves the settings.
        optionMenu.activate();

        optionMenu.getMidiSound().setMaxVolume((float) musicVolume);
        optionMenu.getSoundEffect().setMaxVolume((float) soundVolume);

        optionMenu.getSettings().saveSettings();
    }
}
