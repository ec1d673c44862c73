/*
 * Runs the title menu as a per-tick state machine. The constructor builds texts, animations and
 * positions once; move() then steps INIT (fade in from dark, start the theme, check for saved
 * games), ENTER, NORMAL (keys or touch pick an entry) and EXIT (fade picture and music out), after
 * which changeLogic() records the next logic. print() draws a background that cross-fades between
 * a light and a dark picture, depending on whether saved games exist, plus the entries placed by
 * setBasicPosition(). The LoadAction methods hand the chosen logic on through getNewLogic() and
 * ask for the loading step to be skipped.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.collision.Collision;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

/**
 * Main menu class for the game
 */
public class MainMenu2 extends Menu implements LoadAction {

  /** Enum for selected text */
  private enum Selected {

    /** New game selected */
    NEW_GAME,

    /** Continue selected */
    CONTINUE,

    /** Load selected */
    LOAD,

    /** Options selected */
    OPTIONS,

    /** Development selected */
    DEVELOPMENT,

    /** Achievement selected */
    ACHIEVEMENT,

    /** Quit selected */
    QUIT
  }

  /** Enum for current state */
  private enum State {

    /** Init state */
    INIT,

    /** Enter state */
    ENTER,

    /** Normal state */
    NORMAL,

    /** Exit state */
    EXIT
  }

  /** Rate for changing the bad background opacity */
  private static final float RATE = 0.01f;

  /** New game position */
  private BasicPosition newGamePosition;

  /** Continue position */
  private BasicPosition continuePosition;

  /** Options position */
  private BasicPosition optionsPosition;

  /** Load position */
  private BasicPosition loadPosition;

  /** Quit position */
  private BasicPosition quitPosition;

  /** Development position */
  private BasicPosition developmentPosition;

  /** Achievement position */
  private BasicPosition achievementPosition;

  /** New game text */
  private ElfText newGameWhite;

  /** Continue text */
  private ElfText continueWhite;

  /** Options text */
  private ElfText optionsWhite;

  /** Development text */
  private ElfText development;

  /** Load text */
  private ElfText loadWhite;

  /** Quit text */
  private ElfText quitWhite;

  /** Achievement written text */
  private ElfText achievement;

  /** Animation for background good */
  private Animation centerBackgroundGood;

  /** Animation for background bad */
  private Animation centerBackgroundBad;

  /** Game effect for fading */
  private GameEffect gameEffect;

  /** Selected value */
  private Selected selected;

  /** Current state */
  private State state;

  /** Next logic after exit */
  private Logic nextLogic;

  /** True if continue is enabled */
  private boolean enableContinue;

  /** Bad opacity */
  private float badOpacity;

  /** Duration timer */
  private int duration;

  /** Version text */
  private ElfText versionText;

  /** Version string content */
  private String versionString;

  /** Left dark eye */
  private Animation leftEyeDark;

  /** Right dark eye */
  private Animation rightEyeDark;

  /** Animation for retro hosta */
  private Animation retroHosta;

  /** Blinks duration */
  private int blinkDuration;

  /** Right good eye */
  private Animation rightEye;

  /** Left good eye */
  private Animation leftEye;

  /**
   * Constructor with logic switch accessor
   * 
   * @param logicSwitchAccessor
   *          Accessor
   */
  public MainMenu2(LogicSwitchAccessor logicSwitchAccessor) {
    // Passes the accessor up before the setup calls, which use the inherited helpers such as
    // getImage, getText and getLocalization.
    super(logicSwitchAccessor);

    // Must run before setProperties(), which reads the widths and heights of the texts created
    // here.
    setAnimation();
    setProperties();
  }

  /**
   * Set animation
   */
  private void setAnimation() {
    // Both backgrounds come from the same image and their calls differ only in the fourth
    // argument, 0 for the dark picture and 240 for the light one.
    centerBackgroundBad =
        getAnimation(416, 240, 0, 0, 1, 1.0, getImage(ImageParameters.MENU_TILE07));
    centerBackgroundGood =
        getAnimation(416, 240, 0, 240, 1, 1.0, getImage(ImageParameters.MENU_TILE07));
    newGameWhite =
        getText(getLocalization("menu-newgame"), FontType.LARGE_FONT, -1, true);
    continueWhite =
        getText(getLocalization("menu-continue"), FontType.LARGE_FONT, -1, true);
    optionsWhite =
        getText(getLocalization("menu-options"), FontType.LARGE_FONT, -1, true);
    quitWhite = getText(getLocalization("menu-quit"), FontType.LARGE_FONT, -1, true);
    loadWhite =
        getText(getLocalization("menu-loadgame"), FontType.LARGE_FONT, -1, true);
    development =
        getText(getLocalization("menu-development"), FontType.LARGE_FONT, -1, true);
    achievement =
        getText(getLocalization("menu-achievement"), FontType.LARGE_FONT, -1, true);
    leftEyeDark =
        getAnimation(47, 12, 0, 25, 6, 0.25, getImage(ImageParameters.MENU_TILE08));
    rightEyeDark =
        getAnimation(48, 24, 0, 0, 6, 0.25, getImage(ImageParameters.MENU_TILE08));
    retroHosta =
        getAnimation(209, 65, 0, 136, 1, 1.0, getImage(ImageParameters.SPLASH_SCREEN_TILE02));
    rightEye =
        getAnimation(45, 22, 0, 38, 6, 0.25, getImage(ImageParameters.MENU_TILE08));
    leftEye =
        getAnimation(45, 22, 0, 61, 6, 0.25, getImage(ImageParameters.MENU_TILE08));
    // Looping is off for all four eyes, so an eye stops on its last frame; move() rewinds it with
    // setFirstFrame() and waits before the next blink.
    leftEyeDark.setLoop(false);
    rightEyeDark.setLoop(false);
    leftEye.setLoop(false);
    rightEye.setLoop(false);
  }

  /**
   * Set properties
   */
  private void setProperties() {
    selected = Selected.NEW_GAME;
    state = State.INIT;
    // With saved games the dark background is fully shown from the first frame, with no fade in;
    // otherwise move() starts from the light one.
    if (gamesExists()) {
      badOpacity = 1.0f;
    } else {
      badOpacity = 0.0f;
    }
    // Ticks that move() counts down, only while continue is enabled, before it sets the dark-menu
    // setting and moves badOpacity toward 1.
    duration = 120;
    // Wait before the first blink; later waits are drawn at random in move().
    blinkDuration = 200;

    // The dark rate here also sets how fast the music fades in the EXIT state, which passes
    // gameEffect.getDarkRate() as its volume rate.
    gameEffect = getNewGameEffect();
    gameEffect.setDarkRate(0.1);

    // Each position starts at 0,0 but already holds its text's size, which the touch hit checks
    // use; setBasicPosition() sets the real x and y on every tick.
    newGamePosition =
        new BasicPosition(0, 0, newGameWhite.getWidth(), newGameWhite.getHeight());
    continuePosition =
        new BasicPosition(0, 0, continueWhite.getWidth(), continueWhite.getHeight());
    optionsPosition =
        new BasicPosition(0, 0, optionsWhite.getWidth(), optionsWhite.getHeight());
    loadPosition = new BasicPosition(0, 0, loadWhite.getWidth(), loadWhite.getHeight());
    quitPosition = new BasicPosition(0, 0, quitWhite.getWidth(), quitWhite.getHeight());
    developmentPosition =
        new BasicPosition(0, 0, development.getWidth(), development.getHeight());
    achievementPosition =
        new BasicPosition(0, 0, achievement.getWidth(), achievement.getHeight());

    versionString = getLocalization("common-version") + " " + "1.0";
    versionText = getText(versionString, FontType.SMALL_FONT, -1, true);
  }

  /**
   * Set all the basic positions
   */
  private void setBasicPosition() {
    // Counts the rows placed so far, so a hidden entry leaves no gap. With continue on and both
    // settings on, the y values run new game 125, continue 141, load 157, options 173, development
    // 189, achievement 205, quit 221; with only achievements on they are 125, 141, 157 and 173 for
    // new game, options, achievement and quit.
    int position = 0;
    newGamePosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
    newGamePosition.setY(125);
    position++;

    // Continue and load can use fixed rows 1 and 2 because only new game is above them; position
    // is still raised so the rows below move down.
    if (enableContinue) {
      continuePosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
      continuePosition.setY(125 + 16);
      position++;
      loadPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
      loadPosition.setY(125 + 16 * 2);
      position++;
    }

    optionsPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
    optionsPosition.setY(125 + 16 * position);
    position++;

    if (getSettings().isDevelopment()) {
      developmentPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
      developmentPosition.setY(125 + 16 * position);
      position++;
    }

    if (getSettings().isUseAchievement()) {
      achievementPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
      achievementPosition.setY(125 + 16 * position);
      position++;
    }

    quitPosition.setX(LogicSwitch.GAME_WIDTH / 2 - 20);
    quitPosition.setY(125 + 16 * position);
  }

  /**
   * Print the menu
   */
  @Override
  public void print() {
    // Opacity and VR shift are shared drawing state, so each entry sets both before it prints: the
    // selected entry gets full opacity and shift -2, the others half opacity and shift -1.
    Draw draw = getDraw();

    //Print background
    setVRShift(0);
    // The background is drawn first, with shift 0, so the texts and the fade effect end up on top.
    printBackground();

    //Version text
    versionText.print(LogicSwitch.GAME_WIDTH - versionText.getWidth() - 2, LogicSwitch.GAME_HEIGHT
                                                               - versionText.getHeight()
                                                               - 2);

    //Hosta logo
    int hostaWidth = (int) (retroHosta.getWidth() * 0.4);
    // Shrinks the logo to 40 percent of its size and puts it 2 pixels in from the bottom-left
    // corner, as the version text sits 2 pixels in from the bottom-right.
    int hostaHeight = (int) (retroHosta.getHeight() * 0.4);
    draw.drawFixedSize(retroHosta, 2, LogicSwitch.GAME_HEIGHT - hostaHeight - 2, hostaWidth, hostaHeight,
        false);

    //Print new game text
    if (selected == Selected.NEW_GAME) {
      draw.setOpacity(1.0f);
      setVRShift(-2);
    } else {
      draw.setOpacity(0.5f);
      setVRShift(-1);
    }
    newGameWhite.print((int) newGamePosition.getX(), (int) newGamePosition.getY());

    // Continue and load are drawn only when saved games were found, matching the rows that
    // setBasicPosition() gives them.
    if (enableContinue) {
      //Print continue text
      if (selected == Selected.CONTINUE) {
        draw.setOpacity(1.0f);
        setVRShift(-2);
      } else {
        draw.setOpacity(0.5f);
        setVRShift(-1);
      }
      continueWhite.print((int) continuePosition.getX(), (int) continuePosition.getY());

      //Print load text
      if (selected == Selected.LOAD) {
        draw.setOpacity(1.0f);
        setVRShift(-2);
      } else {
        draw.setOpacity(0.5f);
        setVRShift(-1);
      }
      loadWhite.print((int) loadPosition.getX(), (int) loadPosition.getY());
    }

    //Print options text
    if (selected == Selected.OPTIONS) {
      draw.setOpacity(1.0f);
      setVRShift(-2);
    } else {
      draw.setOpacity(0.5f);
      setVRShift(-1);
    }
    optionsWhite.print((int) optionsPosition.getX(), (int) optionsPosition.getY());

    //Print development text
    if (getSettings().isDevelopment()) {
      if (selected == Selected.DEVELOPMENT) {
        draw.setOpacity(1.0f);
        setVRShift(-2);
      } else {
        draw.setOpacity(0.5f);
        setVRShift(-1);
      }
      development.print((int) developmentPosition.getX(), (int) developmentPosition.getY());
    }

    //Print achievement text
    if (isAvailable(Selected.ACHIEVEMENT)) {
      if (selected == Selected.ACHIEVEMENT) {
        draw.setOpacity(1.0f);
        setVRShift(-2);
      } else {
        draw.setOpacity(0.5f);
        setVRShift(-1);
      }
      achievement.print((int) achievementPosition.getX(), (int) achievementPosition.getY());
    }

    //Print quit text
    if (selected == Selected.QUIT) {
      draw.setOpacity(1.0f);
      setVRShift(-2);
    } else {
      draw.setOpacity(0.5f);
      setVRShift(-1);
    }
    quitWhite.print((int) quitPosition.getX(), (int) quitPosition.getY());

    //Print game effect
    setVRShift(0);
    // Drawn last so that the dark fade covers the whole menu during enter and exit.
    gameEffect.print();
  }

  /**
   * Print method for background
   */
  private void printBackground() {
    Draw draw = getDraw();
    // Centres the background horizontally; both pictures share one width, so the dark one's width
    // serves for both.
    int xPos = LogicSwitch.GAME_WIDTH / 2 - centerBackgroundBad.getWidth() / 2;

    // The eyes are drawn only at the two ends of the fade. With badOpacity 0.3 the else branch
    // draws the light picture opaque and the dark one over it at 30 percent.
    if (badOpacity >= 1.0f) {
      //Print bad background
      draw.drawImage(centerBackgroundBad, xPos, 0, false);
      draw.drawImage(leftEyeDark, xPos + 38, 78, false);
      draw.drawImage(rightEyeDark, xPos + 121, 69, false);
    } else if (badOpacity <= 0.0f) {
      //Print good background
      draw.drawImage(centerBackgroundGood, xPos, 0, false);
      draw.drawImage(leftEye, xPos + 42, 70, false);
      draw.drawImage(rightEye, xPos + 121, 71, false);
    } else {
      //Print good and bad background with opacity
      draw.drawImage(centerBackgroundGood, xPos, 0, false);
      draw.setOpacity(badOpacity);
      draw.drawImage(centerBackgroundBad, xPos, 0, false);
      // Puts opacity back to full so the drawing that follows in print() is not faded.
      draw.setOpacity(1.0f);
    }
  }

  /**
   * Move the menu
   */
  @Override
  public void move() {
    KeyInput keyInput = getInput().getKeyInput();

    // Hidden on every tick, not only once, so the menu never shows the controller whatever a
    // previous logic set.
    getController().setVisible(false);

    // Positions are worked out on every tick because enableContinue is only known after INIT and
    // can change after reset().
    setBasicPosition();

    gameEffect.move();

    switch (state) {
    // Runs once on each entry into the menu: the dark layer goes from 1 toward 0, the theme starts
    // and the saved-game check decides whether continue and load appear.
    case INIT:
      //Fade in from dark
      gameEffect.setDarkOpac(1.0);
      gameEffect.setToDarkOpac(0.0);
      gameEffect.setLightOpac(0.0);
      gameEffect.setToLightOpac(0.0);
      state = State.ENTER;

      getMidiSound().readMidi(MusicParameters.THEME);
      getMidiSound().continueMidi();

      enableContinue = gamesExists();

      break;
    // Spends one tick before NORMAL, so input is read from the second tick onward.
    case ENTER:
      //Change mode to normal
      state = State.NORMAL;

      break;
    case NORMAL:
      // Jump, start or fire confirms the highlighted entry: the dark layer fades toward 1 and EXIT
      // waits for it to finish before the logic changes.
      if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP, KeyParameters.KEY_START,
          KeyParameters.KEY_FIRE)) {
        //Activate game effect
        gameEffect.setDarkOpac(0.0);
        gameEffect.setToDarkOpac(1.0);
        gameEffect.setLightOpac(0.0);
        gameEffect.setToLightOpac(0.0);
        state = State.EXIT;

        getSoundEffect().addSound(SoundEffectParameters.SWITCH);
      } else if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
        //Activate game effect
        gameEffect.setDarkOpac(0.0);
        gameEffect.setToDarkOpac(1.0);
        gameEffect.setLightOpac(0.0);
        gameEffect.setToLightOpac(0.0);
        selected = Selected.QUIT;
        state = State.EXIT;
      } else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
        // Up and down move to the previous or next entry that is shown, wrapping at the ends.
        selected = getNextEnum(false);
        getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
      } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
        selected = getNextEnum(true);
        getSoundEffect().addSound(SoundEffectParameters.STONE_POP);
      } else {
        HashMap<Integer, BasicPosition> touch = keyInput.getScreenTouch();
        boolean hit = false;

        //Check if the screen has been touched
        if (!getAccessor().isVR()) {
          if (isAvailable(Selected.NEW_GAME)
              && Collision.hitCheck(newGamePosition, touch)) {
            //New game pressed
            vibrate(50);
            selected = Selected.NEW_GAME;
            hit = true;
          } else if (isAvailable(Selected.OPTIONS)
                     && Collision.hitCheck(optionsPosition, touch)) {
            //Options pressed
            vibrate(50);
            selected = Selected.OPTIONS;
            hit = true;
          } else if (isAvailable(Selected.QUIT)
                     && Collision.hitCheck(quitPosition, touch)) {
            //Quit pressed
            vibrate(50);
            selected = Selected.QUIT;
            hit = true;
          } else if (isAvailable(Selected.CONTINUE)
                     && Collision.hitCheck(continuePosition, touch)) {
            //Continue pressed
            vibrate(50);
            selected = Selected.CONTINUE;
            hit = true;
          } else if (isAvailable(Selected.LOAD)
                     && Collision.hitCheck(loadPosition, touch)) {
            //Load game pressed
            vibrate(50);
            selected = Selected.LOAD;
            hit = true;
          } else if (isAvailable(Selected.DEVELOPMENT)
                     && Collision.hitCheck(developmentPosition, touch)) {
            //Development pressed
            vibrate(50);
            selected = Selected.DEVELOPMENT;
            hit = true;
          } else if (isAvailable(Selected.ACHIEVEMENT)
                     && Collision.hitCheck(achievementPosition, touch)) {
            //Achievement pressed
            vibrate(50);
            selected = Selected.ACHIEVEMENT;
            hit = true;
          }
        }

        if (hit) {
          //Activate game effect
          gameEffect.setDarkOpac(0.0);
          gameEffect.setToDarkOpac(1.0);
          gameEffect.setLightOpac(0.0);
          gameEffect.setToLightOpac(0.0);
          state = State.EXIT;

          getSoundEffect().addSound(SoundEffectParameters.SWITCH);
        }
      }

      // Clears all key presses at the end of each NORMAL tick, so one press moves the selection
      // only once.
      keyInput.unpressAllKeys();

      break;
    case EXIT:
      // Fades the music toward silence at the picture's dark rate; the logic changes only when
      // both the picture fade and the volume have finished.
      getMidiSound().setToVolume(0.0f, gameEffect.getDarkRate());

      //If exiting is finished, change logic
      if (gameEffect.isReady() && getMidiSound().isCorrectVolume()) {
        changeLogic();
      }

      break;
    }

    // Runs every tick in every state. With saved games, the duration countdown runs first and then
    // the background moves toward dark; without them it moves back toward light and the dark-menu
    // setting is turned off.
    if (enableContinue) {
      if (duration > 0) {
        duration--;
      } else {
        getSettings().setDarkMenu(true);
        badOpacity = (float) NumberUtil.getCloserTo(1.0, badOpacity, RATE);
      }
    } else {
      badOpacity = (float) NumberUtil.getCloserTo(0.0, badOpacity, RATE);
      getSettings().setDarkMenu(false);
    }

    // Blinks run only when the background is fully at the end that matches enableContinue. The
    // left eye of each pair decides for both, so the pair stays in step.
    if (badOpacity <= 0.0f && !enableContinue) {
      // Not on the first frame means a blink is under way: both eyes advance, and on the last
      // frame they are rewound and the next wait is drawn from 60 to 179 ticks.
      if (!leftEye.isFirstFrame()) {
        leftEye.step();
        rightEye.step();
        if (leftEye.isLastFrame()) {
          blinkDuration = getRandom().nextInt(120) + 60;
          leftEye.setFirstFrame();
          rightEye.setFirstFrame();
        }
      } else {
        if (blinkDuration > 0) {
          blinkDuration--;
        } else {
          // One step takes the eye off its first frame, so the blink carries on through the branch
          // above on the next ticks.
          leftEye.step();
          rightEye.step();
        }
      }
    } else if (badOpacity >= 1.0f && enableContinue) {
      if (!leftEyeDark.isFirstFrame()) {
        leftEyeDark.step();
        rightEyeDark.step();
        if (leftEyeDark.isLastFrame()) {
          blinkDuration = getRandom().nextInt(120) + 60;
          leftEyeDark.setFirstFrame();
          rightEyeDark.setFirstFrame();
        }
      } else {
        if (blinkDuration > 0) {
          blinkDuration--;
        } else {
          leftEyeDark.step();
          rightEyeDark.step();
        }
      }
    } else {
      // While the background is cross-fading, all eyes are rewound so that a blink starts from its
      // first frame once a fade end is reached.
      leftEyeDark.setFirstFrame();
      rightEyeDark.setFirstFrame();
      leftEye.setFirstFrame();
      rightEye.setFirstFrame();
    }
  }

  /**
   * Change logic
   */
  private void changeLogic() {
    // Maps the confirmed entry to the next logic; quitting saves the settings first.
    switch (selected) {
    case NEW_GAME:
      nextLogic = Logic.SET_NAME;

      break;
    case CONTINUE:
      nextLogic = Logic.CONTINUE;

      break;
    case LOAD:
      nextLogic = Logic.SELECT_GAME;

      break;
    case OPTIONS:
      nextLogic = Logic.OPTIONS;

      break;
    case DEVELOPMENT:
      nextLogic = Logic.DEVELOPMENT;

      break;
    case ACHIEVEMENT:
      nextLogic = Logic.ACHIEVEMENT_MENU;

      break;
    case QUIT:
      getSettings().saveSettings();
      nextLogic = Logic.EXIT_GAME;

      break;
    default:
      Logger.debug("No new next logic selected!");

      break;
    }

    // State goes back to INIT so that a later return to this menu fades in and restarts the theme.
    state = State.INIT;
    getMidiSound().stopMIDI();
    // Hands this object over as the LoadAction: getNewLogic() returns the nextLogic set above and
    // isSkip() returns true.
    setLogic(this);
  }

  /**
   * Reset the menu
   */
  @Override
  public void reset() {
    // reset() leaves badOpacity, duration and blinkDuration as they were, so the background goes
    // on from its current shade.
    selected = Selected.NEW_GAME;
    state = State.INIT;
    enableContinue = gamesExists();

    // Brings the volume back up, since the EXIT state faded it to zero before the logic changed.
    getMidiSound().setToVolume(1.0f, 1.0f);
  }

  /**
   * Method for checking if a selected feature is available (enabled)
   * 
   * @param selected
   *          Feature to check
   * @return True if available, otherwise false
   */
  private boolean isAvailable(Selected selected) {
    // The parameter hides the field of the same name, so this checks the given entry, not the
    // current selection.
    boolean ret = true;

    switch (selected) {
    // Continue and load share one rule: both are shown only when saved games were found.
    case CONTINUE:
    case LOAD:
      ret = enableContinue;

      break;
    case DEVELOPMENT:
      ret = getSettings().isDevelopment();

      break;
    case ACHIEVEMENT:
      ret = getSettings().isUseAchievement();

      break;
    default:
      // New game, options and quit are always available, which keeps getNextEnum from looping
      // forever.
      ret = true;
      break;
    }

    return ret;
  }

  /**
   * Get next selected enum
   * 
   * @param getNext
   *          True if next, false if previous
   * @return Next enum
   */
  private Selected getNextEnum(boolean getNext) {
    // Steps through the enum order, which matches the order on screen. From OPTIONS going up with
    // continue off: 3 to LOAD, skipped, to CONTINUE, skipped, to NEW_GAME. From QUIT going down, 7
    // wraps to 0, NEW_GAME.
    int pos = selected.ordinal();

    do {
      if (getNext) {
        pos++;
      } else {
        pos--;
      }

      if (pos < 0) {
        pos = Selected.values().length - 1;
      } else if (pos >= Selected.values().length) {
        pos = 0;
      }
    } while (!isAvailable(Selected.values()[pos]));

    return Selected.values()[pos];
  }

  /**
   * Load action, no action for any logic
   */
  @Override
  public void loadAction() {
    // The switch has only a default branch, so no logic needs any extra work here.
    switch (nextLogic) {
    default:
      break;
    }
  }

  /**
   * Is skip loading
   * 
   * @return True if should be skipped, otherwise false
   */
  @Override
  public boolean isSkip() {
    // Always true, so the loading step is skipped whichever entry was chosen.
    return true;
  }

  /**
   * Get new logic
   * 
   * @return New logic
   */
  @Override
  public Logic getNewLogic() {
    return nextLogic;
  }

  /**
   * Is print loading
   * 
   * @return True if loading is not skipped, otherwise false
   */
  @Override
  public boolean isPrint() {
    // Defined from isSkip(), so loading is printed only when it is not skipped, and here it never
    // is.
    return !isSkip();
  }
}
