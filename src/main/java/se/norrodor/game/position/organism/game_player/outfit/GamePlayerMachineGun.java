package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.MachinegunMovingObject;
import se.norrodor.game.position.moving_object.ShellMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.MachineGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.util.NumberUtil;

/**
 * Contains outfit for machine gun.
 */
public class GamePlayerMachineGun extends GamePlayerOutfit {

    /**
     * Refreshed from KEY_UP on every move(). It drives both the animation choice and the offsets
     * in print, and exitLevel clears it.
     */
    private boolean isUpPressed = false;

    private Animation drawWeapon;
    private Animation shootForward;
    private Animation standForward;
    private Animation shootUp;
    private Animation standUp;

    /**
     * Constructs a new machine gun outfit for the game player.
     * 
     * @param gamePlayer the game player
     */
    public GamePlayerMachineGun(final GamePlayer gamePlayer) {
        super(gamePlayer, GamePlayerOutfitType.MACHINEGUN);
        setAnimation();
    }

    /**
     * Sets animation for machine gun.
     */
    private void setAnimation() {
        final var image = getGame().getImage(ImageParameters.GAME_PLAYER_TILE02);

        // takes 41, 25 pixels on image
        // draw weapon, start at position 0, 0, 2 frames
        drawWeapon = getGame().getAnimation(41, 25, 0, 0, 2, 0.5d, image);

        // takes 40, 24 pixels on image
        // shoot forward start at position 0, 26, 3 frames
        shootForward = getGame().getAnimation(40, 24, 0, 26, 3, 1d, image);

        // takes 41, 25 pixels on image
        // stand forward start at position 82, 0, 1 frame (single image)
        standForward = getGame().getAnimation(41, 25, 82, 0, 1, 1d, image);

        // takes 21, 40 pixels on image
        // shoot up start at position 145, 0, 3 frames
        shootUp = getGame().getAnimation(21, 40, 145, 0, 3, 1d, image);

        // takes 21, 40 pixels on image
        // stand up start at position 124, 0, 1 frame (single image)
        standUp = getGame().getAnimation(21, 40, 124, 0, 1, 1d, image);

        // These play once, so move(boolean) can end SHOOT, DRAW_WEAPON and WITHDRAW_WEAPON by
        // testing for the last or first frame.
        drawWeapon.setLoop(false);
        shootForward.setLoop(false);
        shootUp.setLoop(false);
    }

    /**
     * Prints images for the machine gun.
     * 
     * @param diffY difference between y position
     * 
     * Either the image for shoot or stand depending on direction and game state.
     */
    @Override
    public void print(int diffY) {
        final var gamePlayer = getGamePlayer();
        final var draw = getGame().getDraw();
        final var level = getGame().getLevel();

        final Animation animation = getCorrectAnimation();

        // if player looks left, turns images
        final boolean looksLeftX = gamePlayer.isLooksLeft();

        int xMove = 0;
        int yMove = 4;

        // is images moved depending on state
        switch (gamePlayer.getGamePlayerState()) {
            case STAND:
            case RUN:
            case WALK:
            case JUMP:
            case SLIDE:
            case DUCK:
                switch (gamePlayer.getGamePlayerAction()) {
                    case NORMAL:
                    case TOSS_HOLD:
                    case TOSS:
                    case RELOAD:
                        if (isUpPressed) {
                            xMove = (int) NumberUtil.getNegatedValue(2d, gamePlayer.isLooksLeft());
                            yMove = 2;
                        } else {
                            // The negated -2 puts the forward gun 2 pixels back from the facing
                            // side (-2 right, +2 left). Up offsets go the other way and are raised
                            // 2 pixels less than the default 4.
                            xMove = (int) NumberUtil.getNegatedValue(-2d, gamePlayer.isLooksLeft());
                        }
                        break;
                    case SHOOT:
                        if (isUpPressed) {
                            xMove = (int) NumberUtil.getNegatedValue(2d, gamePlayer.isLooksLeft());
                            yMove = 2;
                        } else {
                            yMove = 3;
                            // Forward shooting shifts the image 12 pixels ahead: +12 when facing
                            // right, and -12 + 1 = -11 when facing left.
                            xMove = (int) NumberUtil.getNegatedValue(12d, gamePlayer.isLooksLeft());
                            if (gamePlayer.isLooksLeft()) {
                                xMove++;
                            }
                        }
                        break;
                    case DRAW_WEAPON:
                        xMove = (int) NumberUtil.getNegatedValue(-2d, gamePlayer.isLooksLeft());
                        break;
                    case WITHDRAW_WEAPON:
                        xMove = (int) NumberUtil.getNegatedValue(-2d, gamePlayer.isLooksLeft());
                        break;
                }
                break;
            case CLIMB_LADDER:
            case CLIMB_POLE:
            case SWING:
                // let the common outfit print the images
                gamePlayer.getGamePlayerCommon().print(diffY);
                return;
        }

        // draw image only when an image is sent in
        if (animation != null) {
            // adjust x and y position for the origin of the image
            final int adjustedPositionX = gamePlayer.getXPosition(animation, level) + xMove;
            int adjustedPositionY = gamePlayer.getYPosition(animation, level) + yMove + diffY;

            draw.drawImage(animation, adjustedPositionX, adjustedPositionY, looksLeftX);
        }
    }

    /**
     * Gets correct animation depending on game state and player actions.
     * 
     * @return correct animation depending on game state and player actions
     */
    private Animation getCorrectAnimation() {

        // Stays null for climbing, swinging and any state not listed.
        Animation animation = null;

        final var gamePlayer = getGamePlayer();
        switch (gamePlayer.getGamePlayerState()) {
            case STAND:
            case RUN:
            case WALK:
            case JUMP:
            case SLIDE:
            case DUCK:
                switch (gamePlayer.getGamePlayerAction()) {
                    case NORMAL:
                    case TOSS_HOLD:
                    case TOSS:
                    case RELOAD:
                        animation = isUpPressed ? standUp : standForward;
                        break;
                    case SHOOT:
                        animation = isUpPressed ? shootUp : shootForward;
                        break;
                    case DRAW_WEAPON:
                        animation = drawWeapon;
                        break;
                    case WITHDRAW_WEAPON:
                        animation = drawWeapon;
                        break;
                }
                break;
        }
        return animation;
    }

    /**
     * Moves outfit.
     */
    @Override
    public void move() {
        final var gamePlayer = getGamePlayer();
        final var keyInput = gamePlayer.getGame().getInput().getKeyInput();

        // change so movement are correct when image is sent in
        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
            isUpPressed = true;
        } else {
            isUpPressed = false;
        }

        // get machine gun from inventory
        final var weapon = (MachineGunWeapon) gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.MACHINE_GUN);

        // get secondary weapon for current game player in case extra fire is pressed
        final var secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());

        if (weapon != null && weapon.getOutfitType() == getType()) {
            // Firing or switching weapons is only accepted in NORMAL action. Extra fire takes
            // priority over fire when the secondary weapon is ready.
            if (gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL) {
                // change to secondary weapon
                if (keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
                    // set secondary weapon
                    getGamePlayer().switchToSecondaryWeapon();
                }
                else if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
                    // fire current weapon if possible
                    if (weapon.isReady(gamePlayer)) {
                        // SHOOT, the sound, the bullet and the shell happen only when shoot
                        // reports that a bullet was produced.
                        boolean addBullet = weapon.shoot(1);

                        // change image
                        if (addBullet) {
                            gamePlayer.setGamePlayerAction(GamePlayerAction.SHOOT);
                            // Both shoot animations restart, so whichever direction is drawn
                            // begins the shot at frame 0.
                            shootForward.setFrame(0);
                            shootUp.setFrame(0);
                            getGame().addSound(SoundEffectParameters.GUN_BLAST);

                            // get correct bullet shape depending on position of game player
                            final var bullet = weapon.getBullet(getGamePlayer());

                            // check if player want to shoot up
                            if (isUpPressed) {
                                // direction of bullet is up
                                moveToPlace(bullet, (int) NumberUtil.getNegatedValue(-2, getGamePlayer().isLooksLeft()), -getGamePlayer().getHeight() - 5);
                                // An upward bullet reuses the bullet's maximum horizontal speed as
                                // its vertical speed.
                                bullet.setySpeed(-bullet.getMaxXSpeed(getGame()));
                                bullet.setxSpeed(0);
                            } else {
                                // set position of bullet on correct position depending on direction of game player
                                moveToPlace(bullet, (int) NumberUtil.getNegatedValue(25, getGamePlayer().isLooksLeft()), -getGamePlayer().getHeight() + 19);
                                bullet.setySpeed(0);
                                bullet.setxSpeed(NumberUtil.getNegatedValue(bullet.getMaxXSpeed(getGame()), getGamePlayer().isLooksLeft()));
                            }

                            // add bullet
                            getGame().addGamePlayerBullet(bullet);

                            // add ejected shell
                            final Position shellPosition = new Position(gamePlayer);
                            // nextDouble is in [0, 1), so the shell gets a vertical speed in (-4,
                            // 0] and a horizontal speed in [-2, 2). It starts 15 pixels up and 2
                            // pixels toward the facing side.
                            shellPosition.setySpeed(-getGame().getRandom().nextDouble() * 4);
                            shellPosition.setxSpeed(getGame().getRandom().nextDouble() * 4 - 2);
                            shellPosition.addMoveScreenY(-15);
                            shellPosition.addMoveScreenX(NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()), getGame().getLevel());
                            final ShellMovingObject shell = new ShellMovingObject(getGame(), shellPosition);
                            getGame().addMovingObject(shell);
                        }
                    }
                }
            }
            // Animation advances every frame whatever action is running, not only after firing.
            move(true);
        } else {
            // Without a matching machine gun in the inventory, the player is switched to BAG and
            // the gun is put away.
            getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
            // put heavy weapon away
            getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
            move(true);
        }
    }

    /**
     * Moves animation depending on state and action.
     * 
     * @param renewAnimation not used by this outfit
     */
    @Override
    public void move(boolean renewAnimation) {
        final var gamePlayer = getGamePlayer();
        final Animation animation = getCorrectAnimation();

        // move image correctly depending on state and action
        switch (gamePlayer.getGamePlayerState()) {
            case STAND:
            case RUN:
            case WALK:
            case JUMP:
            case SLIDE:
            case DUCK:
                switch (gamePlayer.getGamePlayerAction()) {
                    case NORMAL:
                    case TOSS_HOLD:
                    case TOSS:
                    case RELOAD:
                        // Toss and reload actions are forced back to NORMAL every frame while this
                        // outfit is active.
                        gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
                        break;
                    case SHOOT:
                        shootForward.step();
                        // Copying shootForward's frame into the current animation keeps shootUp in
                        // step, so pressing or releasing up during a shot continues at the same
                        // frame. The shot ends once that frame is the last one.
                        animation.setFrame(shootForward);
                        if (animation.isLastFrame()) {
                            // change to normal action when done
                            gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
                        }
                        break;
                    case DRAW_WEAPON:
                        // next image
                        animation.step();
                        if (animation.isLastFrame()) {
                            // change action to normal action
                            gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
                        }
                        break;
                    case WITHDRAW_WEAPON:
                        // move back image
                        animation.stepBack();
                        // Withdrawal plays the draw animation backwards from its last frame, which
                        // setWithDrawWeapon sets. Only at the first frame is the weapon swapped to
                        // getChangeToWeapon and the new weapon drawn.
                        if (animation.isFirstFrame()) {
                            // change weapon and action to draw weapon
                            gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
                            gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
                        }
                        break;
                }
                break;
            case CLIMB_LADDER:
            case CLIMB_POLE:
                // Climbing rewinds the draw animation and sets DRAW_WEAPON, so the gun is drawn
                // again once climbing ends. The common outfit still moves after the fall-through.
                drawWeapon.setFirstFrame();
                // draw the weapon again after climbing
                gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
                // Deliberate fall-through.
            case SWING:
                gamePlayer.getGamePlayerCommon().move();
                break;
        }
    }

    /**
     * Checks if skip values are supported.
     * 
     * @return true if skip values are supported
     */
    @Override
    public boolean supportsSkip() {
        return true;
    }

    /**
     * Resets outfit
     */
    @Override
    public void resetOutfit() {
        // Rewinds every animation so the next use starts from frame 0.
        drawWeapon.setFirstFrame();
        standForward.setFirstFrame();
        standUp.setFirstFrame();
        shootForward.setFirstFrame();
        shootUp.setFirstFrame();
    }

    /**
     * Inits start of change to machine gun.
     */
    @Override
    public void setDrawWeapon() {
        final var gamePlayer = getGame().getGamePlayer();
        drawWeapon.setFirstFrame();
        gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
    }

    /**
     * Inits start of change to other weapon.
     */
    @Override
    public void setWithDrawWeapon() {
        final var gamePlayer = getGame().getGamePlayer();
        // Starting at the last frame lets move(boolean) step the draw animation backwards.
        drawWeapon.setLastFrame();
        gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
    }

    /**
     * Exits level
     */
    @Override
    public void exitLevel() {
        // reset up key state
        isUpPressed = false;
    }

    /**
     * Drops the weapon
     */
    @Override
    public void dropWeapon() {
        getGame().addMovingObject(MachinegunMovingObject.getObject(getGamePlayer()));
    }

}
