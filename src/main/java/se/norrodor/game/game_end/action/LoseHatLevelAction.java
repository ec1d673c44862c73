/*
 * Plays the scripted ending in which an alien spaceship knocks the player down, takes the hat and
 * flies off, after which the player cries, pounds the ground, curses and sobs until the level
 * ends. Each tick move() advances the player's EndingState machine and then the spaceship's
 * SpaceshipState machine, and print() draws the clip for the current state with the ship on top.
 * The two machines are kept in step through shared frames: the player waits on the alien hand's
 * frame number and on FLY_AWAY, and the ship waits for the player's outOfBreath clip to end. The
 * later phases advance through the GameEffect darkness fade: each one asks for full dark, waits,
 * then clears the fade and moves to the next phase.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerHat;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerLeg;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.NoWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class LoseHatLevelAction extends EndLevelAction {
    /**
     * Counts how many times the repeating clip of HIT_GROUND, CURSE_WORLD or SOBBING has wrapped
     * around; it is reset to 0 at each change of phase.
     */
    private int count;
    private Animation curseWorld;
    /**
     * Number of ticks to hold full darkness before the next phase. It starts at 0, so the LOST_HAT
     * exit does not wait; each later phase is given 30 ticks.
     */
    private int duration;
    private Animation faint;
    /**
     * Makes sure CRY01 plays only once, when the tears start.
     */
    private boolean cryPlayed;
    private Animation hitGround;
    private Animation loseHat;
    private AnimationBatch lostHat;
    private AnimationBatch outOfBreath;
    private Animation sobbing;
    private Animation tears;
    /**
     * Ticks left before the next random cry in LOST_HAT: 60 on entry, then 30 after each cry.
     */
    private int voiceDuration;
    private EndingState state;
    private AlienSpaceShip spaceship;
    /**
     * Makes sure the SWING01 sound plays only once while the hat is being taken.
     */
    private boolean hatSoundAdded;

    public LoseHatLevelAction(Game game) {
        super(game);
        setAnimation();
        state = EndingState.INIT;
        // The ship starts at a default position and is placed above the player once the
        // out-of-breath clip begins.
        spaceship = new AlienSpaceShip(new Position());
        hatSoundAdded = false;
    }

    /**
     * Builds the player-side clips from the player sprite sheets. Every clip is set not to loop.
     * The state machine polls isLastFrame on them, and the repeating phases rewind hitGround,
     * curseWorld and sobbing themselves with setFirstFrame.
     */
    private void setAnimation() {
        outOfBreath = getGame()
                .getAnimationBatch(31, 31, 0, 268, 16,
                        19, 0.50, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        loseHat = getGame()
                .getAnimation(32, 16, 94, 300, 6,
                        0.50, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        faint = getGame()
                .getAnimation(51, 31, 0, 158, 9,
                        0.50, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        lostHat = getGame()
                .getAnimationBatch(26, 34, 0, 0, 19,
                        43, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        hitGround = getGame()
                .getAnimation(25, 17, 367, 69, 4,
                        0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        curseWorld = getGame()
                .getAnimation(21, 25, 303, 69, 3,
                        0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        sobbing = getGame()
                .getAnimation(19, 30, 131, 69, 9,
                        0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        tears = getGame()
                .getAnimation(36, 23, 0, 103, 11,
                        0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
        tears.setLoop(false);
        sobbing.setLoop(false);
        curseWorld.setLoop(false);
        hitGround.setLoop(false);
        tears.setLoop(false);
        lostHat.setLoop(false);
        outOfBreath.setLoop(false);
        faint.setLoop(false);
        loseHat.setLoop(false);
    }

    @Override
    public void move() {
        // Ends the level through the level's own next action.
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        Game game = getGame();
        Move move = game.getMove();
        GamePlayer gamePlayer = game.getGamePlayer();
        GameEffect gameEffect = game.getGameEffect();
        // Hides the on-screen controller and applies normal physics to the player on every tick,
        // whatever phase the cutscene is in.
        getGame().getController().setVisible(false);
        move.move(gamePlayer);
        switch (state) {
            // INIT has no break, so in the same tick it stops and faces the player left and then
            // falls through into the first out-of-breath step.
            case INIT:
                gamePlayer.moveSlowerX(game);
                gamePlayer.setxSpeed(0);
                gamePlayer.setLooksLeft(true);
                gamePlayer.setGamePlayerState(GamePlayerState.STAND);
                gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
                state = EndingState.OUT_OF_BREATH;
            case OUT_OF_BREATH:
                // While the clip is on its first frame, the ship is placed on the player and
                // lifted one full game height, so it starts off screen above the player and
                // descends from there.
                if (outOfBreath.isFirstFrame()) {
                    spaceship.setPosition(gamePlayer);
                    spaceship.addMoveScreenY(-LogicSwitch.GAME_HEIGHT);
                } else if (outOfBreath.isLastFrame()) {
                    // Leaving OUT_OF_BREATH on its last frame also lets the ship's HIT_PLAYER
                    // phase start stepping the alien hand.
                    state = EndingState.STAND;
                }
                outOfBreath.step();
                break;
            case STAND:
                // Frame 17 of the alien hand batch is when the hit sounds play. The music stops
                // here and is only resumed when the level ends in SOBBING.
                if (spaceship.getAlienHandFrame() >= 17) {
                    getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
                    getGame().addSound(SoundEffectParameters.PUNCH_HIT01);
                    getGame().getMidiSound().stopMIDI();
                    getGame().vibrate(100);
                    state = EndingState.KNOCKED_DOWN;
                } else {
                    gamePlayer.moveAnimation();
                }
                break;
            case KNOCKED_DOWN:
                // faint is not stepped on the tick that finds it on its last frame; that tick only
                // switches to LOSE_HAT.
                if (faint.isLastFrame()) {
                    state = EndingState.LOSE_HAT;
                } else {
                    faint.step();
                }
                break;
            case LOSE_HAT:
                // The hat clip does not move until the hand batch reaches frame 26, and the swing
                // sound is queued only on the first such tick.
                if (spaceship.getAlienHandFrame() >= 26) {
                    if (!hatSoundAdded) {
                        hatSoundAdded = true;
                        getGame().addSound(SoundEffectParameters.SWING01);
                    }
                    loseHat.step();
                }
                // Once the ship flies away, the screen fades toward full dark at a rate of 0.01.
                // The phase changes only after the opacity has reached 1.
                if (spaceship.isState(SpaceshipState.FLY_AWAY)) {
                    getGame().getGameEffect().setToDarkOpac(1);
                    getGame().getGameEffect().setDarkRate(0.01);
                    if (getGame().getGameEffect().getDarkOpac() >= 1) {
                        state = EndingState.LOST_HAT;
                        getGame().addSound(SoundEffectParameters.GAME_PLAYER_CONFUSED);
                        voiceDuration = 60;
                        // The fade target goes back to 0 so the crying phase fades in from dark.
                        // The player is turned to face right.
                        getGame().getGameEffect().setToDarkOpac(0);
                        gamePlayer.setLooksLeft(false);
                        // remove weapons
                        if (!gamePlayer.getInventory().getWeaponList().isEmpty()) {
                            gamePlayer.getInventory().removeAllWeapons(gamePlayer.getGamePlayerAccount());
                            gamePlayer.getInventory().addWeapon(new NoWeapon(gamePlayer, new WeaponAccount(GamePlayerWeaponType.NOTHING)), gamePlayer.getGamePlayerAccount());
                            gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.NOTHING);
                        }
                    }
                }
                break;
            case LOST_HAT:
                if (voiceDuration > 0) {
                    voiceDuration--;
                }
                // After the lost-hat clip ends the screen darkens. The first time full dark is
                // reached, duration is still 0, so the phase changes at once; the break then skips
                // the sounds and the clip step for that tick.
                if (lostHat.isLastFrame()) {
                    game.getGameEffect().setToDarkOpac(1);
                    if (game.getGameEffect().getDarkOpac() == 1) {
                        if (duration <= 0) {
                            state = EndingState.HIT_GROUND;
                            game.getGameEffect().setToDarkOpac(0);
                            duration = 30;
                            break;
                        } else {
                            duration--;
                        }
                    }
                }
                // From frame 36 the tears clip runs and CRY01 plays once. Volume is 1 minus the
                // current darkness, so 0.25 darkness gives 0.75 volume and the sounds fade out
                // with the screen.
                if (lostHat.getFrame() >= 36) {
                    tears.step();
                    if (!cryPlayed) {
                        getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY01, (float) (1.0 - gameEffect.getDarkOpac()));
                        cryPlayed = true;
                    }
                } else {
                    // Before frame 36, CRY03 or CRY04 is picked at random each time voiceDuration
                    // runs out. The first cry comes after 60 ticks and later ones every 30.
                    if (voiceDuration <= 0) {
                        voiceDuration = 30;
                        switch (getGame().getRandom().nextInt(2)) {
                            case 0:
                                getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY03, (float) (1.0 - gameEffect.getDarkOpac()));
                                break;
                            case 1:
                                getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY04, (float) (1.0 - gameEffect.getDarkOpac()));
                                break;
                        }
                    }
                }
                lostHat.step();
                break;
            case HIT_GROUND:
                // This check uses count before this tick's wrap is added. Once more than 4 wraps
                // are done, darkness is requested, and after 30 ticks of full dark the phase moves
                // to CURSE_WORLD. The clip keeps looping while the screen darkens.
                if (count > 4) {
                    game.getGameEffect().setToDarkOpac(1);
                    if (game.getGameEffect().getDarkOpac() == 1) {
                        if (duration <= 0) {
                            state = EndingState.CURSE_WORLD;
                            count = 0;
                            game.getGameEffect().setToDarkOpac(0);
                            duration = 30;
                        } else {
                            duration--;
                        }
                    }
                }
                // getCorrectAnimation returns hitGround here, so this step advances the clip
                // tested just below.
                getCorrectAnimation().step();
                if (hitGround.isLastFrame()) {
                    hitGround.setFirstFrame();
                    count++;
                    // A random cry plays on every second wrap, when count is 2, 4, 6 and so on.
                    if (count % 2 == 0) {
                        switch (getGame().getRandom().nextInt(2)) {
                            case 0:
                                getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY03, (float) (1.0 - gameEffect.getDarkOpac()));
                                break;
                            case 1:
                                getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY04, (float) (1.0 - gameEffect.getDarkOpac()));
                                break;
                        }
                    }
                }
                break;
            case CURSE_WORLD:
                // Same darken-and-wait exit as HIT_GROUND, here leading to SOBBING after more than
                // 4 curse loops.
                if (count > 4) {
                    game.getGameEffect().setToDarkOpac(1);
                    if (game.getGameEffect().getDarkOpac() == 1) {
                        if (duration <= 0) {
                            state = EndingState.SOBBING;
                            count = 0;
                            game.getGameEffect().setToDarkOpac(0);
                            duration = 30;
                        } else {
                            duration--;
                        }
                    }
                }
                getCorrectAnimation().step();
                if (curseWorld.isLastFrame()) {
                    // The test runs before count is increased, so CRY02 plays on the 1st, 5th, 9th
                    // wrap and so on, with count at 0, 4, 8.
                    if (count % 4 == 0) {
                        getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY02, (float) (1.0 - gameEffect.getDarkOpac()));
                    }
                    curseWorld.setFirstFrame();
                    count++;
                }
                break;
            case SOBBING:
                // After more than 3 sob loops the screen darkens and the MIDI volume is faded to 0
                // at the darkness rate. It is faded out before continueMidi resumes the music
                // stopped in STAND.
                if (count > 3) {
                    game.getGameEffect().setToDarkOpac(1);
                    getGame().getMidiSound().setToVolume(0f, gameEffect.getDarkRate());
                    if (game.getGameEffect().getDarkOpac() == 1) {
                        // When the wait is over, the fade and the status bar are reset and the
                        // level ends with the shared next action.
                        if (duration <= 0) {
                            count = 0;
                            getGame().getMidiSound().continueMidi();
                            game.getGameEffect().setToDarkOpac(0);
                            gamePlayer.setDefaultStatusBar(GamePlayerStatusBarType.NORMAL_BAR);
                            endLevel(nextAction, true);
                        } else {
                            duration--;
                        }
                    }
                }
                getCorrectAnimation().step();
                // Each completed sob plays CRY03 and rewinds the clip, and that counts as one
                // loop.
                if (sobbing.isLastFrame()) {
                    getGame().addSound(SoundEffectParameters.GAME_PLAYER_CRY03, (float) (1.0 - gameEffect.getDarkOpac()));
                    sobbing.setFirstFrame();
                    count++;
                }
                break;
        }
        // The ship moves after the player logic, so its HIT_PLAYER check sees outOfBreath as
        // stepped in this tick.
        spaceship.move();
    }

    @Override
    public void print() {
        Animation animation = getCorrectAnimation();
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // LOST_HAT and OUT_OF_BREATH draw a frame from an animation batch, not a single Animation.
        // They are positioned by the batch's current frame, plus a 2-pixel offset whose sign
        // getNegatedValue picks from the player's facing.
        if (state == EndingState.LOST_HAT) {
            int x = gamePlayer.getXPosition(lostHat.getAnimation(), level);
            int y = gamePlayer.getYPosition(lostHat.getAnimation(), level);
            x += (int) NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
            draw.drawImage(lostHat.getAnimation(), x, y, gamePlayer.isLooksLeft());
            // The tears are drawn only while that clip is neither on its first nor its last frame,
            // so they show from frame 36 of lostHat until the tears clip ends.
            if (!(tears.isFirstFrame() || tears.isLastFrame())) {
                draw.drawImage(tears, x - 9, y + 5, true);
            }
        } else if (state == EndingState.OUT_OF_BREATH) {
            int x = gamePlayer.getXPosition(outOfBreath.getAnimation(), level);
            int y = gamePlayer.getYPosition(outOfBreath.getAnimation(), level);
            x += (int) NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
            draw.drawImage(outOfBreath.getAnimation(), x, y, gamePlayer.isLooksLeft());
        } else if (animation != null) {
            int x = gamePlayer.getXPosition(animation, level);
            int y = gamePlayer.getYPosition(animation, level);
            // The knockdown clip gets no extra shift. The hat-loss clip is moved 12 pixels with a
            // sign that follows the facing.
            if (animation == faint) {
                x += 0;
            } else if (animation == loseHat) {
                x += (int) NumberUtil.getNegatedValue(12, gamePlayer.isLooksLeft());
            }
            draw.drawImage(animation, x, y, gamePlayer.isLooksLeft());
        } else {
            // INIT and STAND have no clip of their own, so the player is drawn from its legs and
            // hat outfit. The leg drawing returns the vertical shift the hat needs.
            GamePlayerLeg leg = gamePlayer.getGamePlayerLeg();
            GamePlayerHat outfit = (GamePlayerHat) gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.HAT);
            int yShift = leg.printLegs(gamePlayer, true);
            outfit.print(yShift);
        }
        // The ship is drawn last, over the player.
        spaceship.print();
    }

    /**
     * Maps the phase to the single clip that move() steps and print() draws. INIT, OUT_OF_BREATH,
     * STAND and LOST_HAT map to null because they either use animation batches or the player's
     * normal drawing.
     */
    private Animation getCorrectAnimation() {
        Animation correctAnimation;
        switch (state) {
            case KNOCKED_DOWN:
                correctAnimation = faint;
                break;
            case LOSE_HAT:
                correctAnimation = loseHat;
                break;
            case HIT_GROUND:
                correctAnimation = hitGround;
                break;
            case CURSE_WORLD:
                correctAnimation = curseWorld;
                break;
            case SOBBING:
                correctAnimation = sobbing;
                break;
            default:
                correctAnimation = null;
                break;
        }
        return correctAnimation;
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.LOSE_HAT_ENDING;
    }

    @Override
    public void loadAction() {
        // Nothing happens
    }

    @Override
    public boolean isSkip() {
        // Always true, which also makes isPrint always return false.
        return true;
    }

    @Override
    public Logic getNewLogic() {
        // After the ending, control passes to the level-complete logic.
        return Logic.LEVEL_COMPLETE;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    private enum SpaceshipState {
        FLY_TO_PLAYER,
        HIT_PLAYER,
        FLY_AWAY
    }

    private enum EndingState {
        INIT,
        OUT_OF_BREATH,
        STAND,
        KNOCKED_DOWN,
        LOSE_HAT,
        LOST_HAT,
        HIT_GROUND,
        CURSE_WORLD,
        SOBBING
    }

    /**
     * The spaceship is a Position, so the same Move physics used for the player applies its
     * speeds. As an inner class it reads the player's outOfBreath clip directly.
     */
    private class AlienSpaceShip extends Position {
        /**
         * Phase of the sideways sine sway used while descending and flying away. It starts at PI,
         * where the sine is 0.
         */
        private double angle;
        private Animation alienBackGlass;
        private Animation alienGlass;
        private AnimationBatch alienHand;
        private Animation alienHat;
        private Animation alienHidden;
        private Animation alienHide;
        private Animation alienSit;
        /**
         * Ticks the ship hovers after the hit before it begins to rise: 45.
         */
        private int duration;
        private AnimationBatch spaceshipAnimation;
        private SpaceshipState spaceshipState;

        public AlienSpaceShip(Position position) {
            super(position);
            setAnimation();
            setProperties();
        }

        /**
         * Set animation.
         */
        private void setAnimation() {
            // Builds the ship, hand, alien and glass clips from one sprite sheet. The hat, hide
            // and hand clips are set not to loop, so the hand's last frame can end HIT_PLAYER.
            spaceshipAnimation = getGame()
                    .getAnimationBatch(99, 8, 0, 0, 5, 11,
                            0.50, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienHand = getGame()
                    .getAnimationBatch(39, 33, 0, 25, 13, 36,
                            0.50, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienSit = getGame()
                    .getAnimation(13, 14, 391, 110, 4,
                            0.50, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienHide = getGame()
                    .getAnimation(13, 15, 368, 125, 5,
                            0.50, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienHidden = getGame()
                    .getAnimation(13, 6, 368, 156, 3,
                            0.25, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienHat = getGame()
                    .getAnimation(19, 14, 368, 141, 5,
                            0.50, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienGlass = getGame()
                    .getAnimation(39, 17, 391, 92, 1,
                            1, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienBackGlass = getGame()
                    .getAnimation(39, 17, 431, 92, 1,
                            1, getGame().getImage(ImageParameters.ANIMATION_TILE02));
            alienHat.setLoop(false);
            alienHide.setLoop(false);
            alienHand.setLoop(false);
        }

        /**
         * Set properties.
         */
        private void setProperties() {
            spaceshipState = SpaceshipState.FLY_TO_PLAYER;
            // Without gravity the ship moves only by its own speeds and moveScreen changes. The
            // max y speed is set to 11, and the fly-away climb speeds up with each tick.
            setGravity(false);
            angle = Math.PI;
            duration = 45;
            setMaxYSpeed(11);
        }

        /**
         * Move.
         */
        public void move() {
            Game game = getGame();
            GamePlayer gamePlayer = game.getGamePlayer();
            Move move = game.getMove();
            // The ship body animates in every phase.
            spaceshipAnimation.step();
            switch (spaceshipState) {
                case FLY_TO_PLAYER:
                    // While the ship is more than 38 pixels above the player, it drops 1.45 per
                    // tick and sways with an x speed of 5 times sin(angle). Once close, it snaps
                    // to the player's height, 38 pixels up, with both speeds zeroed.
                    if (getYPosition() + 38 >= gamePlayer.getYPosition()) {
                        setY(gamePlayer.getY());
                        setMoveScreenY(gamePlayer.getMoveScreenY());
                        addMoveScreenY(-38);
                        setySpeed(0);
                        setxSpeed(0);
                        // The ship then slides 1 pixel per tick toward the player. It switches to
                        // HIT_PLAYER once the nudge brings x + 18 level with or past the player's
                        // x, from either side.
                        if (getXPosition() + 18 >= gamePlayer.getXPosition()) {
                            addMoveScreenX(-1);
                            if (getXPosition() + 18 <= gamePlayer.getXPosition()) {
                                spaceshipState = SpaceshipState.HIT_PLAYER;
                            }
                        } else {
                            addMoveScreenX(1);
                            if (getXPosition() + 18 >= gamePlayer.getXPosition()) {
                                spaceshipState = SpaceshipState.HIT_PLAYER;
                            }
                        }
                    } else {
                        // Example: the angle moves from PI to PI + 0.15, sin is about -0.149, so
                        // the x speed is about -0.75. The while loop keeps the angle within 2π.
                        this.addMoveScreenY(1.45);
                        setySpeed(0);
                        setxSpeed(Math.sin(angle) * 5);
                        angle += 0.15;
                        while (angle > Math.PI * 2)
                            angle -= Math.PI * 2;
                    }
                    alienSit.step();
                    break;
                case HIT_PLAYER:
                    // The alien sits until the player's out-of-breath clip ends. Only then do the
                    // hand and hide clips run, so the player's STAND frame-17 check cannot fire
                    // earlier.
                    if (outOfBreath.isLastFrame()) {
                        alienHand.step();
                        alienHide.step();
                        alienHidden.step();
                    } else {
                        alienSit.step();
                    }
                    // The end of the hand clip starts FLY_AWAY, and that state is what darkens the
                    // screen in the player's LOSE_HAT phase.
                    if (alienHand.isLastFrame()) {
                        spaceshipState = SpaceshipState.FLY_AWAY;
                    }
                    break;
                case FLY_AWAY:
                    // After 45 ticks of hovering, the ship rises by adding -0.15 to its y speed
                    // each tick and keeps swaying sideways with the same sine step.
                    if (duration <= 0) {
                        angle += 0.15;
                        while (angle > Math.PI * 2)
                            angle -= Math.PI * 2;
                        this.addYSpeed(-0.15, game);
                        setxSpeed(Math.sin(angle) * 5);
                    } else {
                        duration--;
                    }
                    alienHat.step();
                    break;
            }
            // The speeds set above are applied here, once per tick, after the state logic.
            move.move(this);
        }

        /**
         * Print.
         */
        public void print() {
            NewLevel level = getGame().getLevel();
            Draw draw = getGame().getDraw();
            // The hand is drawn 26 pixels left of the ship position, and before the body so the
            // body covers it.
            int x = getXPosition(level) - 26;
            int y = getYPosition(level);
            switch (spaceshipState) {
                case HIT_PLAYER:
                    draw.drawImage(alienHand.getAnimation(), x, y, true);
                    break;
            }
            x = getXPosition(spaceshipAnimation.getAnimation(), level);
            y = getYPosition(spaceshipAnimation.getAnimation(), level);
            draw.drawImage(spaceshipAnimation.getAnimation(), x, y, isLooksLeft());
            // The back glass is drawn at 25% opacity. Opacity is then set back to 1 so the body,
            // alien and front glass are drawn fully opaque.
            draw.setOpacity(0.25f);
            draw.drawImage(alienBackGlass, x + 31, y - alienBackGlass.getHeight(), false);
            draw.setOpacity(1);
            int spaceWidth = spaceshipAnimation.getWidth();
            // The alien is centred on the ship and drawn on top of it: a 40-wide ship and a
            // 10-wide alien give x + 15. Which clip is drawn follows the same state and
            // outOfBreath tests as move().
            switch(spaceshipState) {
                case FLY_TO_PLAYER:
                    draw.drawImage(alienSit, (spaceWidth / 2) + x - (alienSit.getWidth() / 2), y - alienSit.getHeight(), false);
                    break;
                case HIT_PLAYER:
                    if (outOfBreath.isLastFrame()) {
                        if (alienHide.isLastFrame()) {
                            draw.drawImage(alienHidden, (spaceWidth / 2) + x - (alienHidden.getWidth() / 2), y - alienHidden.getHeight(), false);
                        } else {
                            draw.drawImage(alienHide, (spaceWidth / 2) + x - (alienHide.getWidth() / 2), y - alienHide.getHeight(), false);
                        }
                    } else {
                        draw.drawImage(alienSit, (spaceWidth / 2) + x - (alienSit.getWidth() / 2), y - alienSit.getHeight(), false);
                    }
                    break;
                case FLY_AWAY:
                    draw.drawImage(alienHat, (spaceWidth / 2) + x - (alienHat.getWidth() / 2), y - alienHat.getHeight(), false);
                    break;
            }
            // The front glass is drawn last, at the same place as the back glass, so the alien
            // appears between the two glass layers.
            draw.drawImage(alienGlass, x + 31, y - alienGlass.getHeight(), false);
        }

        /**
         * Is state.
         * @param state state
         * @return is state
         */
        public boolean isState(SpaceshipState state) {
            // Used by the player's LOSE_HAT phase to wait for FLY_AWAY.
            return spaceshipState == state;
        }

        /**
         * Get alien hand frame.
         * @return alien hand frame
         */
        public int getAlienHandFrame() {
            // The player's STAND and LOSE_HAT phases compare this frame with 17 and 26 to time the
            // punch and the taking of the hat.
            return alienHand.getFrame();
        }
    }

}
