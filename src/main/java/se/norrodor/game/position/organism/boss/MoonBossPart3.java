/*
 * Runs the third moon-king boss fight as a walking machine made of parts, with a MoonKing rider on
 * its head who holds the fight's real health. move() drives the outer BossState machine and then
 * moves the left hand, body, head, right hand and beam in that order; the head moves the rider,
 * and the rider can switch the outer state when its health crosses a threshold. The machine walks
 * toward larger x, crushing tiles ahead of it, and halts at fixed stops where the rider attacks.
 * Once the stops run out it walks to a beam position and an end position, where dialog leads
 * either to the player dying by beam or, after a StarBullet hit, to an infected ending. The inner
 * classes share the outer fields infected, moonKing, bossHead and bossBody, and print() draws the
 * parts in the same order they move.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;
import java.util.LinkedList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.background_object.MrBlacksmithManDeathRayBackgroundObject;
import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.MissileBullet;
import se.norrodor.game.position.bullet.StarBullet;
import se.norrodor.game.position.bullet.WhitePlasmaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.GreySmokeMovingObject;
import se.norrodor.game.position.moving_object.MoonBrick01MovingObject;
import se.norrodor.game.position.moving_object.WhiteScreenMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.enemy.Enemy056;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialAction;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionMoonKingEnd;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MoonBossPart3 extends Boss implements InteractObjectInterface {

    /**
     * Opacity used by printFace while drawing the portrait; 1.0 is fully opaque, and the draw
     * opacity is set back to 1.0 afterwards.
     */
    private static final float FACE_OPACITY = 1.0f;
    /**
     * Stays true until the first INIT frame has run, so the player freeze and the 90-frame
     * countdown are set up only once.
     */
    private boolean init;
    private BossState state;
    /**
     * Ascending x stops at which WALK_FAST halts into ATTACK. Each stop is removed once passed,
     * and an empty list sends the walk into the end sequence.
     */
    private LinkedList<Integer> stopList;
    /**
     * Frame countdown reused by each BossState; the rider also sets it to 90 when it triggers
     * BLAST_WALL.
     */
    private int actionDuration;
    /**
     * face is the portrait drawn next to the dialog prompt by printFace.
     */
    private Animation animation, face;
    /**
     * beamPosition is the x past which the end beam sequence starts; lastStop is the x past which
     * the machine halts for good in END_WAIT.
     */
    private int beamPosition, lastStop;
    /**
     * Rider health thresholds at 75, 50, 25 and 0 percent of its maximum. Dropping below the first
     * entry triggers BLAST_WALL and removes that entry.
     */
    private LinkedList<Integer> healthList;
    private MoonBossPart3Body bossBody;
    private MoonBossPart3Head bossHead;
    /**
     * Ensures the roar just before beamPosition plays only once.
     */
    private boolean screamed;
    private MoonKing moonKing;
    private MoonBeam moonBeam;
    private MoonBossPart3Hand bossLeftHand, bossRightHand;
    /**
     * currentSound is -1 when no dialog sound is pending; explosionDuration counts frames between
     * random body explosions in addSmoke.
     */
    private int currentSound, explosionDuration;
    /**
     * Screen overlay added when the beam position is reached and told to exit at lastStop.
     */
    private WhiteScreenMovingObject white;
    /**
     * Set by the first StarBullet hit. Body, hands and head read it to let their shake die out and
     * to switch to infected animations.
     */
    private boolean infected;
    /**
     * Added as a background object once the rider's death animation has finished.
     */
    private MrBlacksmithManDeathRayBackgroundObject deathRay;

    /**
     * Outer phases: INIT, then TALK, then a cycle of WAIT, WALK, WALK_FAST, ATTACK, BLAST_WALL and
     * BLAST_WAIT, and finally END_FIRE_BEAM, END_WALK_TO_END and END_WAIT.
     */
    private enum BossState {

        WAIT, WALK, WALK_FAST, ATTACK, INIT, TALK, BLAST_WALL, BLAST_WAIT, END_FIRE_BEAM, END_WALK_TO_END, END_WAIT;
    }

    /**
     * OPEN_MOUTH and CLOSE_MOUTH move the jaw 2 per frame until it hits its limit, then fall back
     * to WAIT.
     */
    private enum BossHeadState {

        WAIT, OPEN_MOUTH, CLOSE_MOUTH;
    }

    private enum BossBodyState {

        WAIT, WALK_SLOW, WALK_FAST;
    }

    /**
     * WAIT lets a swing finish back to rotation 0, WALK adds 0.3 per frame and WALK_FAST adds 0.5.
     */
    private enum BossHandState {

        WAIT, WALK, WALK_FAST;
    }

    /**
     * CHARGE grows the ball, DISAPEAR shrinks it and then drops to NOTHING, and BEAM draws the
     * full beam for a fixed number of frames.
     */
    private enum BeamState {

        NOTHING, CHARGE, DISAPEAR, BEAM;
    }

    /**
     * Rider states. The infected chain runs INFECTED_GUN through INFECTED_DEATH to DEATH_WAIT;
     * STAND_GUN_TALK is the unifected end speech before the beam.
     */
    private enum MoonKingState {

        INIT, BAZOOKA, PLASMA, SCREAM, TALK, STAND, ATTACK_WAIT, STAND_GUN, INFECTED_GUN, INFECTED_START, INFECTED_TALK01, INFECTED_TALK02, INFECTED_FALL, INFECTED_IN_AIR, INFECTED_HIT_GROUND01, INFECTED_HIT_GROUND02,
        INFECTED_GROUND_TALK, INFECTED_DEATH, DEATH_WAIT, STAND_GUN_TALK;
    }

    /**
     * super places the boss first, because setProperties builds parts that copy the outer
     * position.
     */
    public MoonBossPart3(Game game, Position position) {
        super(game, position, BossType.MOON_KING_PART3);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        animation = getGame().getAnimation(153, 131, 0, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
        face = getGame().getAnimation(51, 71, 93, 159, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
    }

    /**
     * Creation order matters here. The head copies the body's position, so the body must exist
     * first. The rider reads the head's jawShift and yShift, and healthList reads the rider's
     * maximum health, so both need the objects made before them.
     */
    private void setProperties() {
        setPain(Properties.getDouble("d_boss-moon-part3-damage"));
        // The boss keeps only a nominal health of 1. Bullet damage goes to the rider through
        // setHurt, and the health bar shows the rider's ratio.
        setMaxHealth(1.0f);
        setHealth();
        currentSound = -1;
        bossBody = new MoonBossPart3Body(this);
        bossHead = new MoonBossPart3Head(this);
        moonKing = new MoonKing(this, getGame());
        moonBeam = new MoonBeam();
        bossLeftHand = new MoonBossPart3Hand(this);
        bossRightHand = new MoonBossPart3Hand(this);
        state = BossState.INIT;
        init = true;
        screamed = false;
        setMaxXSpeed(7.0);
        setMaxYSpeed(0.0);
        setAccelerateX(1.0);
        setAccelerateY(10.0);
        setAirXAcceleration(1.0);
        // With gravity off and a max y speed of 0 the machine stays at its height; only x is
        // driven.
        setGravity(false);
        setWidth(300);
        setHeight(150);
        stopList = new LinkedList<Integer>();
        stopList.add(100);
        stopList.add(250);
        stopList.add(450);
        beamPosition = 550;
        lastStop = 602;
        healthList = new LinkedList<Integer>();
        // The int casts truncate. With a rider maximum of 200 the thresholds are 150, 100, 50 and
        // 0.
        healthList.add((int) (moonKing.getMaxHealth() * 0.75));
        healthList.add((int) (moonKing.getMaxHealth() * 0.50));
        healthList.add((int) (moonKing.getMaxHealth() * 0.25));
        healthList.add(0);
        infected = false;
        white = new WhiteScreenMovingObject(getGame(), this);
        // Placed at the right screen edge, half way down.
        deathRay = new MrBlacksmithManDeathRayBackgroundObject(
                new BasicPosition(LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT / 2), getGame());
        addTarget(moonKing);
        loadDialog();
    }

    /**
     * Reuses the dialog map cached for this boss's DialogParameter, or loads and caches it from
     * its path, so that activateEndTalk and the rider's getDialogMap calls later find it.
     */
    private void loadDialog() {
        InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
        if (dialogMap == null) {
            dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
            getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
        }
    }

    /**
     * Returns the single static body tile; the visible boss is drawn part by part in print().
     */
    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    /**
     * Each frame advances the outer state, moves every part, emits smoke, advances x by its own
     * speed, crushes tiles, then resolves contact with the player and star hits.
     */
    @Override
    public void move() {
        Game game = getGame();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        switch (state) {
            case INIT:
                if (init) {
                    init = false;
                    // Freezes the player for the 90-frame intro before the talk starts.
                    gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
                    actionDuration = 90;
                }
                actionDuration--;
                if (actionDuration <= 0) {
                    state = BossState.TALK;
                    gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
                    moonKing.setState(MoonKingState.TALK);
                    // Has the player put away a drawn weapon before the opening dialog.
                    if (gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.NOTHING) {
                        gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
                    }
                    // Opens the opening dialog; TALK waits for this prompt to close.
                    InteractObject.activatePrompt(this, getGame());
                }
                break;
            case TALK:
                if (!getGame().getDialogPrompt().isActive()) {
                    state = BossState.WAIT;
                    bossHead.setState(BossHeadState.CLOSE_MOUTH);
                    // With actionDuration at 0, WAIT lasts one frame: the decrement gives -1, so
                    // the next state is set that same frame and WALK gets 30 frames.
                    actionDuration = 0;
                }
                break;
            case WAIT:
                // Decelerates while the hands settle back to rest.
                moveSlowerX(game);
                bossLeftHand.setState(BossHandState.WAIT);
                bossRightHand.setState(BossHandState.WAIT);
                actionDuration--;
                if (actionDuration <= 0) {
                    actionDuration = 30;
                    state = BossState.WALK;
                }
                break;
            case WALK:
                // Light screen shake of -1 to 1 pixels on each axis while walking.
                getGame().setScreenShift(getGame().getRandom().nextInt(3) - 1, getGame().getRandom().nextInt(3) - 1);
                moveFasterX(0.5, 1.0, game);
                bossRightHand.setState(BossHandState.WALK);
                // The right hand leads. The left hand starts its swing only once the right has
                // rotated to π, so the two swing half a cycle apart; the left stays WALK until
                // WAIT resets it.
                if (bossRightHand.rotation >= Math.PI) {
                    bossLeftHand.setState(BossHandState.WALK);
                }
                actionDuration--;
                if (actionDuration <= 0) {
                    state = BossState.WALK_FAST;
                }
                break;
            case WALK_FAST:
                // Stronger shake of -2 to 2 pixels during the fast walk.
                getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2, getGame().getRandom().nextInt(5) - 2);
                // Catches up with the player. If the boss is more than 280 behind the player's x
                // it passes 9.0 to moveFasterX, between 240 and 280 it passes 5.0, and closer than
                // that 4.0.
                if (getXPosition() < gamePlayer.getXPosition() - 280) {
                    moveFasterX(0.5, 9.0, game);
                } else if (getXPosition() < gamePlayer.getXPosition() - 240) {
                    moveFasterX(0.5, 5.0, game);
                } else {
                    moveFasterX(0.5, 4.0, game);
                }
                bossRightHand.setState(BossHandState.WALK_FAST);
                bossLeftHand.setState(BossHandState.WALK_FAST);
                // Example: with the stops 100, 250 and 450, the first frame with x past 100
                // removes 100 and halts into ATTACK for the rider's volley. The remaining-stop
                // test comes first, so the last stop still gets its attack, and END_FIRE_BEAM
                // starts only on a later WALK_FAST frame with the list empty.
                if (!stopList.isEmpty() && stopList.get(0) < getX()) {
                    stopList.remove(0);
                    state = BossState.ATTACK;
                    moonKing.setState(MoonKingState.ATTACK_WAIT);
                    actionDuration = 60;
                    // The rider's health bar is shown only while it can be damaged, and it is
                    // hidden again when the blast starts.
                    setHealthBarActive(true);
                } else if (stopList.isEmpty()) {
                    state = BossState.END_FIRE_BEAM;
                    actionDuration = 0;
                    setHealthBarActive(false);
                }
                break;
            // ATTACK has no exit here. The rider's threshold check in MoonKing.move switches it to
            // BLAST_WALL.
            case ATTACK:
                moveSlowerX(game);
                bossLeftHand.setState(BossHandState.WAIT);
                bossRightHand.setState(BossHandState.WAIT);
                break;
            // Runs for the 90 frames the rider set, then blasts the tile block ahead, closes the
            // mouth and waits 30 frames. BLAST_WAIT then hands over to a 10-frame WAIT before
            // walking again.
            case BLAST_WALL:
                actionDuration--;
                if (actionDuration <= 0) {
                    state = BossState.BLAST_WAIT;
                    actionDuration = 30;
                    bossHead.setState(BossHeadState.CLOSE_MOUTH);
                    blastBricks();
                }
                break;
            case BLAST_WAIT:
                actionDuration--;
                if (actionDuration <= 0) {
                    state = BossState.WAIT;
                    actionDuration = 10;
                }
                break;
            // Walks like WALK_FAST, but with a top argument of 7.0 instead of 9.0, until the beam
            // position is passed.
            case END_FIRE_BEAM:
                getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2, getGame().getRandom().nextInt(5) - 2);
                if (getXPosition() < gamePlayer.getXPosition() - 280) {
                    moveFasterX(0.5, 7.0, game);
                } else if (getXPosition() < gamePlayer.getXPosition() - 240) {
                    moveFasterX(0.5, 5.0, game);
                } else {
                    moveFasterX(0.5, 4.0, game);
                }
                bossRightHand.setState(BossHandState.WALK_FAST);
                bossLeftHand.setState(BossHandState.WALK_FAST);
                if (beamPosition < getX()) {
                    state = BossState.END_WALK_TO_END;
                    // Sets the field directly instead of calling setState; this has the same
                    // effect of opening the jaw.
                    bossHead.state = BossHeadState.OPEN_MOUTH;
                    moonKing.setState(MoonKingState.STAND_GUN);
                    actionDuration = 60;
                    Effect effect = new Effect(EffectType.SPLOSION02, gamePlayer, getGame());
                    getGame().addEffect(effect);
                    SoundEffectParameters.addExplosionSound(getGame());
                    // Switches the player into the end special action, which the rider later
                    // checks for a thrown star.
                    gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.MOON_KING_END);
                    getGame().addMovingObject(white);
                    getGame().setScreenShift(0, 0);
                } else if (!screamed && beamPosition < getX() + 10) {
                    screamed = true;
                    getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
                    getGame().setScreenShift(getGame().getRandom().nextInt(7) - 3, getGame().getRandom().nextInt(7) - 3);
                }
                break;
            case END_WALK_TO_END:
                getGame().setScreenShift(getGame().getRandom().nextInt(3) - 1, getGame().getRandom().nextInt(3) - 1);
                moveFasterX(0.5, 2.0, game);
                bossRightHand.setState(BossHandState.WALK);
                if (bossRightHand.rotation >= Math.PI) {
                    bossLeftHand.setState(BossHandState.WALK);
                }
                // Past lastStop the machine stops, and isAtEnd() turns true until activateEndTalk
                // is called.
                if (lastStop < getX()) {
                    getGame().setScreenShift(0, 0);
                    state = BossState.END_WAIT;
                    bossHead.state = BossHeadState.OPEN_MOUTH;
                    white.setExit();
                }
                break;
            case END_WAIT:
                bossLeftHand.setState(BossHandState.WAIT);
                bossRightHand.setState(BossHandState.WAIT);
                moveSlowerX(game);
                break;
        }
        // The part order is also the draw order in print(). The head's move runs the rider, whose
        // threshold check may switch the outer state to BLAST_WALL; the switch takes effect in the
        // outer switch on the next frame.
        bossLeftHand.move();
        bossBody.move();
        bossHead.move();
        bossRightHand.move();
        moonBeam.move();
        addSmoke();
        // The boss moves itself by its x speed each frame instead of through the game's Move,
        // since it has no gravity or y motion.
        addMoveScreenX(getxSpeed());
        breakBricks();
        // Touching the machine while it walks kills the player: crushed on the ground, or, in the
        // air, killed after dropping the weapon. In any other state contact deals the normal pain.
        if (gamePlayer.isAlive() && Collision.hitCheck(gamePlayer, this)) {
            if (!gamePlayer.isInAir()) {
                if (state == BossState.WALK || state == BossState.WALK_FAST) {
                    gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_CRUSH);
                    gamePlayer.kill();
                } else {
                    gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
                }
            } else if (state == BossState.WALK || state == BossState.WALK_FAST) {
                gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_IN_AIR_FAINT);
                gamePlayer.getGamePlayerOutfit().dropWeapon();
                gamePlayer.kill();
            } else {
                gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
            }
        } else if (gamePlayer.isAlive() && gamePlayer.getXPosition() < getXPosition()) {
            gamePlayer.setHurt(9999.0, ObjectPain.NORMAL_HIT, getxSpeed());
        }
        // Only StarBullet hits on the machine's box count here; they infect it in any outer state,
        // stop the music and remove the beam. Damaging bullets are handled against the rider
        // inside MoonKing.move.
        for (Bullet bullet : getGame().getGamePlayerBulletList()) {
            if (Collision.hitCheck(bullet, this)) {
                if (bullet instanceof StarBullet) {
                    moonKing.setState(MoonKingState.INFECTED_GUN);
                    infected = true;
                    getGame().getMidiSound().stopMIDI();
                    getGame().addSound(SoundEffectParameters.TWIG_BREAK01);
                    bullet.bulletHitAction(this);
                    moonBeam.setNothing();
                }
            }
        }
    }

    /**
     * Scans one column 10 along the facing direction, from 1 to 14 units above getY(). Each full
     * tile found is emptied and replaced by a falling brick object. At most one crush sound plays
     * per frame, however many tiles break.
     */
    private void breakBricks() {
        NewLevel level = getGame().getLevel();
        boolean addSound = false;
        for (short i = 1; i < 15; i++) {
            int xs = (int) NumberUtil.getNegatedValue(10.0, isLooksLeft());
            if (level.isAll(getX() + xs, getY() - i)) {
                addSound = true;
                level.setEmpty((short) (getX() + xs), (short) (getY() - i));
                Position temp = new Position(getX() + xs, getY() - i, NewTile.TILE_SIZE / 2, NewTile.TILE_SIZE);
                MoonBrick01MovingObject object = new MoonBrick01MovingObject(getGame(), temp);
                getGame().addMovingObject(object);
            }
        }
        if (addSound) {
            getGame().addSound(SoundEffectParameters.GROUND_CRUSH);
        }
    }

    /**
     * Clears a block 40 columns wide, from getX() toward larger x whatever the facing, and 14 rows
     * high, replacing each full tile with a falling brick. One explosion sound plays for the whole
     * blast.
     */
    private void blastBricks() {
        NewLevel level = getGame().getLevel();
        for (short i = 1; i < 15; i++) {
            for (short x = 0; x < 40; x++) {
                if (level.isAll(getX() + x, getY() - i)) {
                    level.setEmpty((short) (getX() + x), (short) (getY() - i));
                    Position temp = new Position(getX() + x, getY() - i, NewTile.TILE_SIZE / 2, NewTile.TILE_SIZE);
                    MoonBrick01MovingObject object = new MoonBrick01MovingObject(getGame(), temp);
                    getGame().addMovingObject(object);
                }
            }
        }
        SoundEffectParameters.addExplosionSound(getGame());
    }

    /**
     * The left hand is drawn behind the body and the right hand in front of it. The head draws the
     * rider between its jaw and skull, and the beam is drawn last, on top.
     */
    @Override
    public void print() {
        bossLeftHand.print();
        bossBody.print();
        bossHead.print();
        bossRightHand.print();
        moonBeam.print();
    }

    public boolean isAtEnd() {
        return state == BossState.END_WAIT;
    }

    /**
     * Starts the end speech. The rider enters STAND_GUN_TALK, where its 750-frame timer counts
     * down only while no prompt is open, the beam starts charging and dialog key end_speech01 is
     * shown. The dialog map must already be cached, which loadDialog guarantees.
     */
    public void activateEndTalk() {
        moonKing.duration = 30;
        moonKing.state = MoonKingState.STAND_GUN_TALK;
        moonBeam.charge();
        getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("end_speech01");
        InteractObject.activatePrompt(getOuter(), getGame());
    }

    @Override
    public ObjectPain getObjectPain() {
        return ObjectPain.SMALL_BULLET;
    }

    /**
     * Damage is applied to the rider's health, not the boss's, and the bullet's hit action is run
     * against the rider.
     */
    @Override
    public void setHurt(Bullet bullet) {
        moonKing.addHealth(bullet);
        bullet.bulletHitAction(moonKing);
        addBlood(bullet);
    }

    /**
     * Lets inner classes name the boss, where this would refer to the inner object.
     */
    private MoonBossPart3 getOuter() {
        return this;
    }

    /**
     * Smoke rising from the head and random explosions over the body.
     */
    private void addSmoke() {
        // Each frame one puff of a random smoke type spawns at a random x across the head's width,
        // 115 above it, rising at -11.
        Position temp = new Position(bossHead);
        temp.addMoveScreenX(-bossHead.getWidth() / 2 + getGame().getRandom().nextInt(bossHead.getWidth()));
        temp.addMoveScreenY(-115.0);
        temp.setySpeed(-11.0);
        int random = getGame().getRandom().nextInt(GreySmokeMovingObject.GreySmokeType.values().length);
        GreySmokeMovingObject smoke = new GreySmokeMovingObject(getGame(), temp, GreySmokeMovingObject.GreySmokeType.values()[random]);
        smoke.setPosition(temp);
        smoke.setPrintOrder(0);
        getGame().addMovingObject(smoke);
        // explosionDuration starts at 0, so the first frame goes to -1 and fires. After that it is
        // reset to 15 and fires again when it drops below 0, which is one explosion every 16
        // frames.
        explosionDuration--;
        if (explosionDuration < 0) {
            explosionDuration = 15;
            Effect explode;
            if (getGame().getRandom().nextBoolean()) {
                explode = new Effect(EffectType.SPLOSION01, this, getGame());
            } else {
                explode = new Effect(EffectType.SPLOSION03, this, getGame());
            }
            // Places the explosion at a random x across the boss width, centred, and up to one
            // boss height above its base.
            explode.addMoveScreenX(-getWidth() / 2 + getGame().getRandom().nextInt(getWidth()));
            explode.addMoveScreenY(-getGame().getRandom().nextInt(getHeight()));
            getGame().addEffect(explode);
        }
    }

    /**
     * Rider organism that holds the fight's health. It is moved from the head's move() and drawn
     * from the head's print(). It stays pinned to the head until the infected fall sends it into
     * normal physics.
     */
    private class MoonKing extends Organism {

        /**
         * count is the shots left in a volley, duration the frame gap before the next shot or
         * step, actionDuration the gap between Enemy056 spawns, and soundDuration the gap between
         * twig-break sounds.
         */
        private int count, duration, actionDuration, soundDuration;
        private MoonKingState state;
        /**
         * isOnHead decides between pinning to the head and free physics. isActive must be true, in
         * the outer ATTACK state, for player bullets to hurt the rider.
         */
        private boolean isOnHead, isActive;
        /**
         * Frames of closed-prompt time in STAND_GUN_TALK before the beam fires.
         */
        private int timer;
        private Animation bazooka, talk, scream, stand, plasma, infectedGunTalk, infectedTalk, infectedTalk2, infectedFall, infectedInAir, infectedHitGround, infectedHitGround2, intectedGroundTalk;
        private AnimationBatch infectedGun, infectedStart, infectedDeath;
        private int effectDuration;

        /**
         * The position passed in is replaced in setProperties by the head-relative anchor.
         */
        private MoonKing(Position position, Game game) {
            super(game);
            setPosition(position);
            setAnimation();
            setProperties();
        }

        public void setState(MoonKingState moonKingState) {
            this.state = moonKingState;
        }

        private void setAnimation() {
            bazooka = getGame().getAnimation(45, 41, 153, 184, 5, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            plasma = getGame().getAnimation(44, 26, 0, 226, 4, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            talk = getGame().getAnimation(14, 22, 428, 154, 3, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            scream = getGame().getAnimation(18, 28, 177, 226, 6, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            stand = getGame().getAnimation(15, 26, 412, 184, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            infectedGun = getGame().getAnimationBatch(44, 28, 0, 166, 11, 28, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedGunTalk = getGame().getAnimation(29, 26, 265, 223, 7, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedStart = getGame().getAnimationBatch(40, 32, 0, 0, 12, 36, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedTalk = getGame().getAnimation(31, 15, 249, 147, 6, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedTalk2 = getGame().getAnimation(26, 20, 280, 123, 6, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedFall = getGame().getAnimation(31, 23, 0, 123, 9, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedInAir = getGame().getAnimation(31, 18, 0, 147, 8, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedHitGround = getGame().getAnimation(31, 25, 0, 97, 3, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedHitGround2 = getGame().getAnimation(31, 25, 93, 97, 8, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            intectedGroundTalk = getGame().getAnimation(18, 25, 342, 97, 6, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            infectedDeath = getGame().getAnimationBatch(57, 80, 0, 0, 8, 45, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE05));
            // These animations stop on their last frame. bazooka and plasma are stepped by hand in
            // move() and rewound after each shot.
            bazooka.setLoop(false);
            plasma.setLoop(false);
            infectedGun.setLoop(false);
            infectedStart.setLoop(false);
            infectedFall.setLoop(false);
            infectedHitGround.setLoop(false);
            infectedHitGround2.setLoop(false);
            infectedDeath.setLoop(false);
        }

        private void setProperties() {
            setMaxHealth(Properties.getDouble("d_boss-moon-part3-max-health"));
            setHealth();
            setWidth(15);
            setHeight(26);
            state = MoonKingState.INIT;
            isOnHead = true;
            timer = 750;
            setPosition(bossHead);
            // Sits 30 along the facing direction and at a height that follows the jaw opening and
            // the head bob, the same anchor move() recomputes every frame.
            addMoveScreenX(NumberUtil.getNegatedValue(30.0, isLooksLeft()));
            addMoveScreenY(bossHead.jawShift - 57 + bossHead.yShift);
        }

        /**
         * Advances the rider's state, re-anchors it or applies physics, applies player bullet
         * damage during attacks, and checks the next health threshold.
         */
        private void move() {
            Game game = getGame();
            InteractDialogPrompt prompt = getGame().getDialogPrompt();
            Move move = game.getMove();
            switch (state) {
                case INIT:
                    break;
                case STAND:
                    break;
                case TALK:
                    // Lip sync: the mouth frames advance only while the prompt shows this boss
                    // speaking and its text is still printing, and they rest on the first frame
                    // otherwise.
                    if (game.getDialogPrompt().isInteractiveObjectTalking(getOuter())) {
                        if (!game.getDialogPrompt().isDoneTalking()) {
                            talk.step();
                        } else {
                            talk.setFirstFrame();
                        }
                    }
                    if (!prompt.isActive()) {
                        state = MoonKingState.STAND;
                    }
                    break;
                // A shot needs a fully open mouth, shots left, an expired gap and the animation
                // back on its first frame. Four missiles fire 30 frames apart, and the last one
                // closes the mouth and ends vulnerability. actionDuration starts at 0, so an
                // Enemy056 spawns on the first open-mouth frame and then every 60 frames during
                // the volley.
                case BAZOOKA:
                    if (bossHead.isMouthOpen() && count > 0) {
                        duration--;
                        if (duration <= 0 && bazooka.isFirstFrame()) {
                            count--;
                            duration = 30;
                            bazooka.step();
                            addMissile();
                            if (count <= 0) {
                                isActive = false;
                                bossHead.setState(BossHeadState.CLOSE_MOUTH);
                            }
                        }
                        actionDuration--;
                        if (actionDuration <= 0) {
                            actionDuration = 60;
                            Enemy056 enemy = new Enemy056(getGame(), getGame().getGamePlayer());
                            enemy.setY(getOuter().getY());
                            enemy.setMoveScreenY(getOuter().getMoveScreenY());
                            getGame().addEnemy(enemy);
                        }
                    } else if (bossHead.isMouthClosed() && count <= 0) {
                        state = MoonKingState.ATTACK_WAIT;
                        duration = 30;
                    }
                    // After a shot's step, the firing animation plays through once and rewinds to
                    // its first frame. Reaching the first frame again is what allows the next
                    // shot.
                    if (!bazooka.isFirstFrame()) {
                        if (bazooka.isLastFrame()) {
                            bazooka.setFirstFrame();
                        } else {
                            bazooka.step();
                        }
                    }
                    break;
                // Same scheme as BAZOOKA with ten plasma shots 10 frames apart.
                case PLASMA:
                    if (bossHead.isMouthOpen() && count > 0) {
                        duration--;
                        if (duration <= 0 && plasma.isFirstFrame()) {
                            count--;
                            duration = 10;
                            plasma.step();
                            addPlasma();
                            if (count <= 0) {
                                isActive = false;
                                bossHead.setState(BossHeadState.CLOSE_MOUTH);
                            }
                        }
                        actionDuration--;
                        if (actionDuration <= 0) {
                            actionDuration = 60;
                            Enemy056 enemy = new Enemy056(getGame(), getGame().getGamePlayer());
                            enemy.setY(getOuter().getY());
                            enemy.setMoveScreenY(getOuter().getMoveScreenY());
                            getGame().addEnemy(enemy);
                        }
                    } else if (bossHead.isMouthClosed() && count <= 0) {
                        state = MoonKingState.ATTACK_WAIT;
                        duration = 30;
                    }
                    if (!plasma.isFirstFrame()) {
                        if (plasma.isLastFrame()) {
                            plasma.setFirstFrame();
                        } else {
                            plasma.step();
                        }
                    }
                    break;
                case SCREAM:
                    break;
                // The random-attack branch is tested first, so an attack starts whenever the mouth
                // is closed and the countdown has run out. Before that, a closed mouth drops to
                // STAND if the outer machine has left ATTACK, and otherwise the mouth is told to
                // close.
                case ATTACK_WAIT:
                    duration--;
                    if (bossHead.isMouthClosed() && duration <= 0) {
                        // Even odds of plasma (0) or bazooka (1). Whichever case runs, duration
                        // ends at 30 after the switch, so the first shot comes 30 frames after the
                        // mouth is fully open.
                        switch (getGame().getRandom().nextInt(2)) {
                            case 0:
                                plasma.setFirstFrame();
                                state = MoonKingState.PLASMA;
                                duration = 5;
                                count = 10;
                                break;
                            case 1:
                                bazooka.setFirstFrame();
                                state = MoonKingState.BAZOOKA;
                                count = 4;
                                break;
                        }
                        actionDuration = 0;
                        duration = 30;
                        // Makes the rider vulnerable until its volley ends or a threshold fires.
                        isActive = true;
                        bossHead.setState(BossHeadState.OPEN_MOUTH);
                    } else if (bossHead.isMouthClosed() && getOuter().state != BossState.ATTACK) {
                        state = MoonKingState.STAND;
                    } else {
                        bossHead.setState(BossHeadState.CLOSE_MOUTH);
                    }
                    break;
                // duration is held at 0 after the first step, so the animation advances every
                // frame. A twig-break sound plays, then waits a random 10 to 39 steps before the
                // next. On the last frame the rider pauses 30 frames before INFECTED_START.
                case INFECTED_GUN:
                    duration--;
                    if (duration <= 0) {
                        duration = 0;
                        infectedGun.step();
                        if (infectedGun.isLastFrame()) {
                            state = MoonKingState.INFECTED_START;
                            duration = 30;
                        }
                        if (soundDuration > 0) {
                            soundDuration--;
                        } else {
                            SoundEffectParameters.addTwigBreakSound(getGame());
                            soundDuration = getGame().getRandom().nextInt(30) + 10;
                        }
                    }
                    break;
                // After the 30-frame pause this steps every frame with the same twig-sound
                // spacing, and on the last frame it opens the end_speech05 dialog.
                case INFECTED_START:
                    duration--;
                    if (duration <= 0) {
                        duration = 0;
                        infectedStart.step();
                        if (infectedStart.isLastFrame()) {
                            duration = 30;
                            state = MoonKingState.INFECTED_TALK01;
                            getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("end_speech05");
                            InteractObject.activatePrompt(getOuter(), getGame());
                        } else if (soundDuration > 0) {
                            soundDuration--;
                        } else {
                            SoundEffectParameters.addTwigBreakSound(getGame());
                            soundDuration = getGame().getRandom().nextInt(30) + 10;
                        }
                    }
                    break;
                case INFECTED_TALK01:
                    if (game.getDialogPrompt().isInteractiveObjectTalking(getOuter())) {
                        if (!game.getDialogPrompt().isDoneTalking()) {
                            infectedTalk.step();
                        } else {
                            infectedTalk.setFirstFrame();
                        }
                    }
                    // Once the prompt closes, waits 30 frames, then starts the outro music and the
                    // end_speech08 dialog.
                    if (!prompt.isActive()) {
                        duration--;
                        if (duration <= 0) {
                            state = MoonKingState.INFECTED_TALK02;
                            duration = 60;
                            getGame().getMidiSound().readMidi(MusicParameters.OUTRO);
                            getGame().getMidiSound().continueMidi();
                            getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("end_speech08");
                            InteractObject.activatePrompt(getOuter(), getGame());
                        }
                    }
                    break;
                case INFECTED_TALK02:
                    if (game.getDialogPrompt().isInteractiveObjectTalking(getOuter())) {
                        if (!game.getDialogPrompt().isDoneTalking()) {
                            infectedTalk2.step();
                        } else {
                            infectedTalk2.setFirstFrame();
                        }
                    }
                    // After this prompt closes, waits 60 frames before the fall starts.
                    if (!prompt.isActive()) {
                        duration--;
                        if (duration <= 0) {
                            state = MoonKingState.INFECTED_FALL;
                        }
                    }
                    break;
                // When the fall animation ends, the rider leaves the head with an upward speed of
                // -7 and an x speed of 5 along its facing, with an explosion. From then on
                // move.move handles its motion.
                case INFECTED_FALL:
                    infectedFall.step();
                    if (infectedFall.isLastFrame()) {
                        setySpeed(-7.0);
                        setxSpeed(NumberUtil.getNegatedValue(5.0, isLooksLeft()));
                        isOnHead = false;
                        state = MoonKingState.INFECTED_IN_AIR;
                        SoundEffectParameters.addExplosionSound(getGame());
                        Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                        getGame().addEffect(effect);
                    }
                    break;
                case INFECTED_IN_AIR:
                    infectedInAir.step();
                    // Stays airborne until the physics reports it has landed.
                    if (!isInAir()) {
                        state = MoonKingState.INFECTED_HIT_GROUND01;
                        duration = 60;
                    }
                    break;
                // Holds the first ground animation for 60 frames.
                case INFECTED_HIT_GROUND01:
                    infectedHitGround.step();
                    duration--;
                    if (duration <= 0) {
                        duration = 60;
                        state = MoonKingState.INFECTED_HIT_GROUND02;
                    }
                    break;
                // When the second ground animation ends, the rider opens the end_speech11 dialog.
                case INFECTED_HIT_GROUND02:
                    infectedHitGround2.step();
                    if (infectedHitGround2.isLastFrame()) {
                        state = MoonKingState.INFECTED_GROUND_TALK;
                        duration = 60;
                        getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("end_speech11");
                        InteractObject.activatePrompt(getOuter(), getGame());
                    }
                    break;
                case INFECTED_GROUND_TALK:
                    if (game.getDialogPrompt().isInteractiveObjectTalking(getOuter())) {
                        if (!game.getDialogPrompt().isDoneTalking()) {
                            intectedGroundTalk.step();
                        } else {
                            intectedGroundTalk.setFirstFrame();
                        }
                    }
                    // After the prompt closes, waits 60 frames, then grants the achievement and
                    // starts dying.
                    if (!prompt.isActive()) {
                        duration--;
                        if (duration <= 0) {
                            state = MoonKingState.INFECTED_DEATH;
                            duration = 60;
                            getGame().addAchievement(AchievementType.IS_THIS_THE_END);
                        }
                    }
                    break;
                // While the death animation plays, twig sounds come every 5 to 14 steps. After its
                // last frame, 60 more frames pass before the death ray is added, and DEATH_WAIT
                // does nothing further.
                case INFECTED_DEATH:
                    infectedDeath.step();
                    if (infectedDeath.isLastFrame()) {
                        duration--;
                        if (duration <= 0) {
                            getGame().addBackgroundObject(deathRay);
                            state = MoonKingState.DEATH_WAIT;
                        }
                    } else {
                        if (soundDuration > 0) {
                            soundDuration--;
                        } else {
                            SoundEffectParameters.addTwigBreakSound(getGame());
                            soundDuration = getGame().getRandom().nextInt(10) + 5;
                        }
                    }
                    break;
                case DEATH_WAIT:
                    break;
                case STAND_GUN:
                    break;
                case STAND_GUN_TALK:
                    // Spawns a power effect every 2 frames for the whole speech.
                    addPowerForce(2);
                    if (game.getDialogPrompt().isInteractiveObjectTalking(getOuter())) {
                        if (!game.getDialogPrompt().isDoneTalking()) {
                            infectedGunTalk.step();
                        } else {
                            infectedGunTalk.setFirstFrame();
                        }
                    }
                    if (!game.getDialogPrompt().isActive()) {
                        timer--;
                    }
                    // A star hit during the speech ends it at once. The open prompt is closed, the
                    // rider turns to INFECTED_GUN and the beam is removed.
                    if (infected) {
                        if (game.getDialogPrompt().isActive()) {
                            game.getDialogPrompt().closePrompt();
                        }
                        state = MoonKingState.INFECTED_GUN;
                        moonBeam.setNothing();
                    } else if (timer <= 0 && getGame().getGamePlayer().isAlive()) {
                        GamePlayerSpecialAction action = game.getGamePlayer().getGamePlayerSpecialAction();
                        if (action != null && action instanceof GamePlayerSpecialActionMoonKingEnd) {
                            moonBeam.beam();
                            GamePlayerSpecialActionMoonKingEnd gamePlayerEnd = (GamePlayerSpecialActionMoonKingEnd) action;
                            if (!gamePlayerEnd.hasThrownStar()) { // moon beam hits player
                                SoundEffectParameters.addExplosionSound(getGame());
                                SoundEffectParameters.addBloodSound(getGame());
                                getGame().getGamePlayer().kill();
                                getGame().getGamePlayer().setGamePlayerDeath(GamePlayerDeathType.DIE_HEAD_EXPLODE);
                                getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // The head calls this after applying its own shake, so the pinned rider shakes and
            // bobs with it.
            if (isOnHead) {
                setPosition(bossHead);
                addMoveScreenX(NumberUtil.getNegatedValue(30.0, isLooksLeft()));
                addMoveScreenY(bossHead.jawShift - 57 + bossHead.yShift);
            } else {
                // Off the head the rider uses the game's physics. Its x speed is zeroed on landing
                // so it does not slide.
                move.move(this);
                if (!isInAir()) {
                    setxSpeed(0.0);
                }
            }
            // Bullets are read by index from the live list; each one touching the rider applies
            // damage through the outer setHurt.
            if (getOuter().state == BossState.ATTACK && isActive) {
                for (int i = 0; i < game.getGamePlayerBulletList().size(); i++) {
                    Bullet bullet = game.getGamePlayerBulletList().get(i);
                    if (Collision.hitCheck(this, bullet)) {
                        MoonBossPart3.this.setHurt(bullet);
                    }
                }
            }
            // Only the next threshold is checked. Example: with a maximum of 200 and entries 150,
            // 100, 50, 0, health 149 triggers a 90-frame BLAST_WALL, a roar and a hidden health
            // bar, and the entry 150 is removed. The rider also stops taking damage.
            if (!healthList.isEmpty()) {
                if (moonKing.getHealth() < healthList.get(0)) {
                    isActive = false;
                    getOuter().state = BossState.BLAST_WALL;
                    healthList.remove(0);
                    getOuter().actionDuration = 90;
                    getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
                    MoonBossPart3.this.setHealthBarActive(false);
                }
            }
        }

        /**
         * Every resetDuration frames, adds one of two power effects at random. Its y offset runs
         * from 32 down to 32 minus (height plus 64), so -58 for a height of 26, and its x offset
         * from -18 to 17.
         */
        private void addPowerForce(int resetDuration) {
            effectDuration--;
            if (effectDuration <= 0) {
                effectDuration = resetDuration;
                Effect effect;
                if (getGame().getRandom().nextBoolean()) {
                    effect = new Effect(EffectType.POWER_FORCE01, moonKing, getGame());
                } else {
                    effect = new Effect(EffectType.POWER_FORCE02, moonKing, getGame());
                }
                effect.addMoveScreenY(32.0 - getGame().getRandom().nextDouble() * (moonKing.getHeight() + 64));
                effect.addMoveScreenX(getGame().getRandom().nextInt(36) - 18);
                getGame().addEffect(effect);
            }
        }

        /**
         * Spawns a missile 20 along the facing direction and 10 up, rotated by π when the rider
         * looks left.
         */
        private void addMissile() {
            MissileBullet bullet = new MissileBullet(getGame(), moonKing);
            bullet.addMoveScreenX(NumberUtil.getNegatedValue(20.0, moonKing.isLooksLeft()));
            bullet.addMoveScreenY(-10);
            if (moonKing.isLooksLeft()) {
                bullet.setRotate(Math.PI);
            } else {
                bullet.setRotate(0);
            }
            getGame().addEnemyBullet(bullet);
            SoundEffectParameters.addExplosionSound(getGame());
        }

        /**
         * Spawns a plasma shot 20 along the facing direction and 10 up, moving at 7 per frame in
         * that direction.
         */
        private void addPlasma() {
            WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), moonKing);
            bullet.addMoveScreenX(NumberUtil.getNegatedValue(20.0, moonKing.isLooksLeft()));
            bullet.addMoveScreenY(-10);
            bullet.setxSpeed(NumberUtil.getNegatedValue(7.0, moonKing.isLooksLeft()));
            getGame().addEnemyBullet(bullet);
            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            Animation animation = getCorrectAnimation();
            int x = getXPosition(animation, level);
            int y = getYPosition(animation, level);
            // Per-animation nudges line the sprites up with the head. Animations are matched by
            // identity. The bazooka and plasma nudges follow the boss's facing, and the rest
            // follow the rider's own facing.
            if (animation == bazooka) {
                y += 11;
                x = (int) (x + NumberUtil.getNegatedValue(10.0, getOuter().isLooksLeft()));
            } else if (animation == plasma) {
                x = (int) (x + NumberUtil.getNegatedValue(10.0, getOuter().isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_GUN || state == MoonKingState.STAND_GUN) {
                x = (int) (x + NumberUtil.getNegatedValue(10.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_START) {
                x = (int) (x + NumberUtil.getNegatedValue(7.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_TALK01) {
                x = (int) (x + NumberUtil.getNegatedValue(12.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_TALK02) {
                x = (int) (x + NumberUtil.getNegatedValue(10.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_FALL) {
                x = (int) (x + NumberUtil.getNegatedValue(12.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_IN_AIR) {
                x = (int) (x + NumberUtil.getNegatedValue(10.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_HIT_GROUND01 || state == MoonKingState.INFECTED_HIT_GROUND02) {
                x = (int) (x + NumberUtil.getNegatedValue(10.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_GROUND_TALK) {
                x = (int) (x + NumberUtil.getNegatedValue(6.0, isLooksLeft()));
            } else if (state == MoonKingState.INFECTED_DEATH || state == MoonKingState.DEATH_WAIT) {
                x = (int) (x + NumberUtil.getNegatedValue(10.0, isLooksLeft()));
            } else if (state == MoonKingState.STAND_GUN_TALK) {
                x = (int) (x + NumberUtil.getNegatedValue(2.0, isLooksLeft()));
            }
            draw.drawImage(animation, x, y, isLooksLeft());
        }

        /**
         * stand is the fallback, used for STAND, ATTACK_WAIT and any other state not listed.
         * STAND_GUN shares the infectedGun batch, which only INFECTED_GUN advances, so it shows
         * whatever frame that batch is on.
         */
        private Animation getCorrectAnimation() {
            Animation result = stand;
            switch (state) {
                case TALK:
                case INIT:
                    result = talk;
                    break;
                case BAZOOKA:
                    result = bazooka;
                    break;
                case SCREAM:
                    result = scream;
                    break;
                case PLASMA:
                    result = plasma;
                    break;
                case STAND_GUN:
                case INFECTED_GUN:
                    result = infectedGun.getAnimation();
                    break;
                case INFECTED_START:
                    result = infectedStart.getAnimation();
                    break;
                case INFECTED_TALK01:
                    result = infectedTalk;
                    break;
                case INFECTED_TALK02:
                    result = infectedTalk2;
                    break;
                case INFECTED_FALL:
                    result = infectedFall;
                    break;
                case INFECTED_IN_AIR:
                    result = infectedInAir;
                    break;
                case INFECTED_HIT_GROUND01:
                    result = infectedHitGround;
                    break;
                case INFECTED_HIT_GROUND02:
                    result = infectedHitGround2;
                    break;
                case INFECTED_GROUND_TALK:
                    result = intectedGroundTalk;
                    break;
                case INFECTED_DEATH:
                case DEATH_WAIT:
                    result = infectedDeath.getAnimation();
                    break;
                case STAND_GUN_TALK:
                    result = infectedGunTalk;
                    break;
            }
            return result;
        }
    }

    /**
     * Energy ball and beam drawn in front of the rider. It is driven by activateEndTalk (charge),
     * STAND_GUN_TALK (beam) and star hits (setNothing). Its size and shake offsets are updated in
     * move() and read in print().
     */
    private class MoonBeam {

        /**
         * BEAM_RATE is the per-frame growth of the ball while charging; BEAM_RATE_FAST is its
         * per-frame shrink while disappearing.
         */
        private static final float BEAM_RATE = 0.1f, BEAM_RATE_FAST = 10f;
        private Animation ball, beam, beamColor;
        private float size;
        private BeamState state;
        private int shakeX, shakeY, duration;

        private MoonBeam() {
            setAnimation();
            setProperties();
        }

        private void setAnimation() {
            ball = getGame().getAnimation(79, 79, 22, 251, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            beam = getGame().getAnimation(21, 113, 0, 251, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE06));
            beamColor = getGame().getAnimation(AnimationType.COLOR_WHITE);
        }

        private void setProperties() {
            state = BeamState.NOTHING;
            // Starts at 2.0, the same size at which DISAPEAR falls back to NOTHING.
            size = 2.0f;
        }

        private void charge() {
            state = BeamState.CHARGE;
        }

        private void beam() {
            state = BeamState.BEAM;
            // The beam state holds for 60 frames plus the frame on which the countdown reaches 0.
            duration = 60;
        }

        /**
         * Starts the shrink rather than hiding the beam at once; move() switches to NOTHING once
         * the size is back to 2.
         */
        public void setNothing() {
            state = BeamState.DISAPEAR;
        }

        private void print() {
            Draw draw = getGame().getDraw();
            // The ball sits 20 to the right of the rider's screen x and 10 above, plus the random
            // shake.
            int x = moonKing.getXPosition(getGame().getLevel()) + 20 + shakeX;
            int y = moonKing.getYPosition(getGame().getLevel()) + shakeY - 10;
            switch (state) {
                case CHARGE:
                case DISAPEAR:
                    // The ball is drawn as a size-by-size square whose top lies half a size above
                    // y, so it grows around that height.
                    draw.drawFixedSize(ball, x, y - (int) (size / 2), (int) size, (int) size, false);
                    break;
                case BEAM:
                    draw.drawImage(beam, x, y - beam.getHeight() / 2, moonKing.isLooksLeft());
                    // A white strip stretched from the end of the beam head to the screen's right
                    // edge: its width is GAME_WIDTH minus x minus the beam image width.
                    draw.drawFixedSize(beamColor, x + beam.getWidth(), y - beam.getHeight() / 2, LogicSwitch.GAME_WIDTH - x - beam.getWidth(), beam.getHeight(), moonKing.isLooksLeft());
                    break;
            }
        }

        private void shake() {
            // Random offsets of -1, 0 or 1 on each axis, redrawn every frame the beam is charging,
            // fading or firing.
            shakeX = getGame().getRandom().nextInt(3) - 1;
            shakeY = getGame().getRandom().nextInt(3) - 1;
        }

        private void move() {
            switch (state) {
                case CHARGE:
                    shake();
                    // Grows the ball toward its image height by BEAM_RATE per frame, so the charge
                    // builds slowly.
                    size = (float) NumberUtil.getCloserTo(ball.getHeight(), size, BEAM_RATE);
                    break;
                case DISAPEAR:
                    shake();
                    size = (float) NumberUtil.getCloserTo(0, size, BEAM_RATE_FAST);
                    if (size <= 2.0f) {
                        state = BeamState.NOTHING;
                    }
                    break;
                case BEAM:
                    shake();
                    if (duration > 0) {
                        duration--;
                    } else {
                        state = BeamState.NOTHING;
                    }
                    break;
            }
        }
    }

    /**
     * Lower body drawn under the head. Each frame it copies the outer boss position, and only the
     * main body sprite gets the random jitter.
     */
    private class MoonBossPart3Body extends Position {

        private Animation body, waist, hip;
        private BossBodyState state;
        private int xs, ys;
        private int walkDuration;
        private double shake, shakeRate;

        public MoonBossPart3Body(Position position) {
            setPosition(position);
            setAnimation();
            setProperties();
        }

        private void setAnimation() {
            body = getGame().getAnimation(153, 131, 0, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            waist = getGame().getAnimation(85, 54, 260, 86, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            hip = getGame().getAnimation(88, 55, 346, 86, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
        }

        private void setProperties() {
            state = BossBodyState.WAIT;
            shake = 3;
            shakeRate = 0.1;
        }

        private void move() {
            switch (state) {
                case WAIT:
                    break;
                case WALK_SLOW:
                    walkDuration--;
                    if (walkDuration <= 0) {
                        state = BossBodyState.WALK_FAST;
                    }
                    break;
                case WALK_FAST:
                    walkDuration--;
                    if (walkDuration <= 0) {
                        state = BossBodyState.WALK_FAST;
                    }
                    break;
            }
            // After infection the shake amplitude shrinks by 0.1 per frame, so from 3 the body
            // stops jittering after about 30 frames.
            if (infected) {
                shake = NumberUtil.getCloserTo(0, shake, shakeRate);
            }
            // With shake 3 the offsets fall in -1.5 to 1.5 before truncation, giving -1, 0 or 1.
            xs = (int) (getGame().getRandom().nextDouble() * shake - shake / 2);
            ys = (int) (getGame().getRandom().nextDouble() * shake - shake / 2);
            setPosition(getOuter());
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            // Waist and hip are drawn 75 and 135 against the facing direction, before the body, so
            // the body covers their ends.
            int x = (int) (getXPosition(waist, level) + NumberUtil.getNegatedValue(-75.0, isLooksLeft()));
            int y = getYPosition(waist, level);
            draw.drawImage(waist, x, y, isLooksLeft());
            x = (int) (getXPosition(hip, level) + NumberUtil.getNegatedValue(-135.0, isLooksLeft()));
            y = getYPosition(hip, level);
            draw.drawImage(hip, x, y, isLooksLeft());
            x = getXPosition(body, level) + xs;
            y = getYPosition(body, level) + ys;
            draw.drawImage(body, x, y, isLooksLeft());
        }
    }

    /**
     * Arm, shoulder, hand and finger assembly. It is re-anchored 70 along the facing direction
     * each frame, and its rotation drives the swing and the open or closed finger.
     */
    private class MoonBossPart3Hand extends Position {

        private double shake, shakeRate;
        private BossHandState state;
        private Animation hand, finger01, finger02, arm, shoulder, infectedShoulder;
        private AnimationBatch infectedFinger;
        private double rotation;
        private int xShift, yShift;
        private boolean handOpen;

        public MoonBossPart3Hand(Position position) {
            setPosition(position);
            // Negates by the boss's facing, the same offset move() uses.
            addMoveScreenX(NumberUtil.getNegatedValue(70.0, getOuter().isLooksLeft()));
            setAnimation();
            setProperties();
        }

        public void setState(BossHandState state) {
            this.state = state;
        }

        private void setAnimation() {
            hand = getGame().getAnimation(106, 30, 319, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            finger01 = getGame().getAnimation(99, 30, 412, 212, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            finger02 = getGame().getAnimation(97, 46, 117, 308, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            arm = getGame().getAnimation(13, 91, 417, 148, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE01));
            shoulder = getGame().getAnimation(54, 54, 319, 31, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            infectedFinger = getGame().getAnimationBatch(107, 47, 0, 319, 4, 11, 0.125, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE07));
            // The infected animations do not loop; after infection they are stepped every frame
            // and end on their last frame.
            infectedShoulder = getGame().getAnimation(55, 59, 0, 0, 9, 0.125, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE07));
            infectedFinger.setLoop(false);
            infectedShoulder.setLoop(false);
        }

        private void setProperties() {
            state = BossHandState.WAIT;
            shake = 5;
            shakeRate = 0.1;
        }

        private void move() {
            setPosition(getOuter());
            addMoveScreenX(NumberUtil.getNegatedValue(70.0, getOuter().isLooksLeft()));
            if (infected) {
                shake = NumberUtil.getCloserTo(0, shake, shakeRate);
                infectedFinger.step();
                infectedShoulder.step();
            }
            yShift = (int) (getGame().getRandom().nextDouble() * shake - shake / 2);
            xShift = (int) (getGame().getRandom().nextDouble() * shake - shake / 2);
            // The hand counts as open at rest (rotation 0) and in the second half of a swing
            // (above π). During the first half, from 0 to π, the closed finger is drawn.
            if (rotation > Math.PI || rotation == 0) {
                handOpen = true;
            } else {
                handOpen = false;
            }
            switch (state) {
                case WAIT:
                    // WAIT lets a swing in progress continue at 0.3 per frame until it reaches 2π,
                    // then parks it at 0 instead of snapping back.
                    if (rotation != 0) {
                        rotation += 0.3;
                        if (rotation >= 2 * Math.PI) {
                            rotation = 0;
                        }
                    }
                    break;
                case WALK:
                    rotation = NumberUtil.addRotate(rotation, 0.3);
                    break;
                case WALK_FAST:
                    rotation = NumberUtil.addRotate(rotation, 0.5);
                    break;
            }
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            // The swing offsets: xr is sin(rotation) times 5 against the facing direction, and yr
            // is (cos - 1) / 2 times 10. Both are 0 at rest, and yr reaches -10, the highest lift,
            // at π.
            int xr = (int) (NumberUtil.getNegatedValue(-Math.sin(rotation), isLooksLeft()) * 5);
            int yr = (int) (((Math.cos(rotation) - 1) / 2) * 10);
            int x = bossBody.getXPosition(bossBody.body, level);
            int y = bossBody.getYPosition(bossBody.body, level);
            // The arm hangs from the body's sprite position, 103 along the facing direction and 40
            // down, with half the hand jitter. The shoulder sits 80 along and 15 down, with the
            // full jitter.
            draw.drawImage(arm, (int) NumberUtil.getNegatedValue(103.0, isLooksLeft()) + x + (int) (xr + xShift * 0.5), (int) (y + 40 + yr + yShift * 0.5), isLooksLeft());
            if (infected) {
                x = (int) (x + NumberUtil.getNegatedValue(-1.0, isLooksLeft()));
                y = y - 5;
                draw.drawImage(infectedShoulder, xShift + x + (int) NumberUtil.getNegatedValue(80.0, isLooksLeft()), yShift + y + 15, isLooksLeft());
            } else {
                draw.drawImage(shoulder, xShift + x + (int) NumberUtil.getNegatedValue(80.0, isLooksLeft()), yShift + y + 15, isLooksLeft());
            }
            if (infected) {
                // Finger sprites are placed beyond the hand along the facing direction and drawn
                // before the hand, so the hand overlaps their joint.
                x = (int) (getXPosition(infectedFinger.getAnimation(), level) + NumberUtil.getNegatedValue(infectedFinger.getWidth() / 2 + infectedFinger.getWidth() / 2 - 5, isLooksLeft())) + xr;
                y = getYPosition(infectedFinger.getAnimation(), level) + yr;
                draw.drawImage(infectedFinger.getAnimation(), x, y, isLooksLeft());
            } else if (handOpen) {
                x = (int) (getXPosition(finger01, level) + NumberUtil.getNegatedValue(finger01.getWidth() / 2 + hand.getWidth() / 2 - 5, isLooksLeft())) + xr;
                y = getYPosition(finger01, level) + yr;
                draw.drawImage(finger01, x, y, isLooksLeft());
            } else {
                x = (int) (getXPosition(finger02, level) + NumberUtil.getNegatedValue(finger02.getWidth() / 2 + hand.getWidth() / 2 - 10, isLooksLeft())) + xr;
                y = getYPosition(finger02, level) + yr;
                draw.drawImage(finger02, x, y, isLooksLeft());
            }
            x = getXPosition(hand, level) + xr;
            y = getYPosition(hand, level) + yr;
            draw.drawImage(hand, x, y, isLooksLeft());
        }
    }

    /**
     * Skull and jaw above the body. It owns the jaw opening used for attack timing, moves the
     * rider each frame, and draws the wall-blast laser and white flash.
     */
    private class MoonBossPart3Head extends Position {

        private static final int MAX_JAW_SHIFT = 46;
        /**
         * The jaw travels between 18 (closed) and 46 (open) pixels of drop.
         */
        private static final int MIN_JAW_SHIFT = MAX_JAW_SHIFT - 28;
        /**
         * laserLength is the number of laser segments that fit before the first full tile, capped
         * at 50.
         */
        private int jawShift, yShift, laserLength;
        private BossHeadState state;
        private Animation head, jaw, laser, startLaser, endLaser, white;
        private double rotate, shake, shakeRate;
        private float opacity;
        private Position laserPosition, whitePosition, temp;
        private AnimationBatch infectedJaw, infectedHead01, infectedHead02;

        private boolean isMouthOpen() {
            return jawShift >= MAX_JAW_SHIFT;
        }

        private boolean isMouthClosed() {
            return jawShift <= MIN_JAW_SHIFT;
        }

        private void setState(BossHeadState state) {
            this.state = state;
        }

        private void setAnimation() {
            head = getGame().getAnimation(105, 148, 154, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            jaw = getGame().getAnimation(58, 85, 260, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            startLaser = getGame().getAnimation(20, 18, 233, 256, 4, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            laser = getGame().getAnimation(13, 13, 314, 256, 4, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            endLaser = getGame().getAnimation(29, 58, 0, 283, 4, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
            white = getGame().getAnimation(AnimationType.COLOR_WHITE);
            infectedJaw = getGame().getAnimationBatch(66, 86, 0, 60, 7, 16, 0.125, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE07));
            infectedHead01 = getGame().getAnimationBatch(121, 157, 0, 0, 4, 12, 0.125, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE03));
            infectedHead02 = getGame().getAnimationBatch(121, 157, 0, 0, 4, 8, 0.125, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE04));
            infectedJaw.setLoop(false);
            infectedHead01.setLoop(false);
            infectedHead02.setLoop(false);
        }

        /**
         * The jaw starts fully open. whitePosition is the 7 by 14 tile flash area shown during
         * BLAST_WALL.
         */
        private void setProperties() {
            state = BossHeadState.WAIT;
            jawShift = MAX_JAW_SHIFT;
            opacity = 0.0f;
            setPosition(bossBody);
            addMoveScreenY(-70.0);
            addMoveScreenX(NumberUtil.getNegatedValue(105.0, isLooksLeft()));
            setWidth(105);
            setHeight(148);
            laserPosition = new Position();
            whitePosition = new Position();
            whitePosition.setWidth(NewTile.TILE_SIZE * 7);
            whitePosition.setHeight(NewTile.TILE_SIZE * 14);
            shake = 3;
            shakeRate = 0.1;
        }

        private MoonBossPart3Head(Position position) {
            setPosition(position);
            setAnimation();
            setProperties();
        }

        private void move() {
            NewLevel level = getGame().getLevel();
            switch (state) {
                case WAIT:
                    break;
                case OPEN_MOUTH:
                    // At 2 per frame, a full open or close between 18 and 46 takes 14 frames.
                    jawShift += 2;
                    if (jawShift >= MAX_JAW_SHIFT) {
                        jawShift = MAX_JAW_SHIFT;
                        state = BossHeadState.WAIT;
                    }
                    break;
                case CLOSE_MOUTH:
                    jawShift -= 2;
                    if (jawShift <= MIN_JAW_SHIFT) {
                        jawShift = MIN_JAW_SHIFT;
                        state = BossHeadState.WAIT;
                    }
                    break;
            }
            // Bobs between about -4 and 4 with a sine. After infection the bob eases to 4 by 1 per
            // frame and stays there.
            if (!infected) {
                rotate = NumberUtil.addRotate(rotate, 0.1);
                yShift = (int) (Math.sin(rotate) * 4);
            } else {
                yShift = (int) NumberUtil.getCloserTo(4.0, yShift, 1.0);
            }
            // The body has already moved this frame, so the head follows its current position: 70
            // up (plus the bob) and 105 along the facing direction.
            setPosition(bossBody);
            addMoveScreenY(yShift - 70);
            addMoveScreenX(NumberUtil.getNegatedValue(105.0, isLooksLeft()));
            if (infected) {
                shake = NumberUtil.getCloserTo(0, shake, shakeRate);
                infectedJaw.step();
                infectedHead01.step();
                if (infectedHead01.isLastFrame()) {
                    infectedHead02.step();
                }
            }
            // Jitter is added after anchoring, so the rider anchored below also inherits it.
            int xs = (int) (getGame().getRandom().nextDouble() * shake - shake / 2);
            int ys = (int) (getGame().getRandom().nextDouble() * shake - shake / 2);
            addMoveScreenX(xs);
            addMoveScreenY(ys);
            // The rider runs here, after the head has its final position for the frame and before
            // the laser geometry is built.
            moonKing.move();
            laserPosition.setPosition(this);
            laserPosition.addMoveScreenX(NumberUtil.getNegatedValue(startLaser.getWidth() + 22, getOuter().isLooksLeft()));
            laserPosition.addMoveScreenY(-64);
            temp = new Position(laserPosition);
            temp.addMoveScreenX(startLaser.getWidth());
            laserLength = 0;
            // Counts laser-width segments from the end of the start sprite until the first full
            // tile, with at most 50 steps.
            for (int i = 0; i < 50; i++) {
                if (!level.isAll(temp)) {
                    temp.addMoveScreenX(laser.getWidth());
                    laserLength++;
                } else {
                    break;
                }
            }
            // Walks the flash area one tile at a time toward larger x, starting 14 tiles above the
            // boss, up to 30 tiles. It stops at the first full tile and resets its sub-tile offset
            // there.
            if (getOuter().state == BossState.BLAST_WALL) {
                startLaser.step();
                laser.step();
                endLaser.step();
                whitePosition.setPosition(getOuter());
                whitePosition.addMoveScreenY(NewTile.TILE_SIZE * -14);
                for (short i = 0; i < 30; i++) {
                    whitePosition.addMoveScreenX(NewTile.TILE_SIZE);
                    if (level.isAll(whitePosition)) {
                        whitePosition.setMoveScreenX(0);
                        break;
                    }
                }
                // The flash fades in by 0.05 per frame, reaching full opacity after 20 of the 90
                // blast frames.
                opacity = (float) NumberUtil.getCloserTo(1.0, opacity, 0.05);
            } else if (getOuter().state == BossState.BLAST_WAIT) {
                startLaser.step();
                laser.step();
                endLaser.step();
                whitePosition.setPosition(getOuter());
                whitePosition.addMoveScreenY(NewTile.TILE_SIZE * -14);
                for (short i = 0; i < 50; i++) {
                    whitePosition.addMoveScreenX(NewTile.TILE_SIZE);
                    if (level.isAll(whitePosition)) {
                        whitePosition.setMoveScreenX(0);
                        break;
                    }
                }
                opacity = 0;
            } else {
                opacity = 0;
            }
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            // The jaw is drawn first, 24 along the facing direction and lowered by jawShift and
            // the bob. The rider is drawn next and the skull last, so the rider appears inside the
            // head.
            int x = (int) (getXPosition(jaw, level) + NumberUtil.getNegatedValue(24.0, isLooksLeft()));
            int y = getYPosition(jaw, level);
            if (infected) {
                int xShift = (int) NumberUtil.getNegatedValue(-2.0f, isLooksLeft());
                draw.drawImage(infectedJaw.getAnimation(), x + xShift, jawShift + y + yShift, isLooksLeft());
            } else {
                draw.drawImage(jaw, x, jawShift + y + yShift, isLooksLeft());
            }
            moonKing.print();
            if (infected) {
                x = (int) (getXPosition(infectedHead01.getAnimation(), level) + NumberUtil.getNegatedValue(2.0, isLooksLeft()));
                y = getYPosition(infectedHead01.getAnimation(), level);
                // Once the first infected head batch reaches its last frame, the second batch is
                // drawn instead.
                if (infectedHead01.isLastFrame()) {
                    draw.drawImage(infectedHead02.getAnimation(), x, yShift + y, getOuter().isLooksLeft());
                } else {
                    draw.drawImage(infectedHead01.getAnimation(), x, yShift + y, getOuter().isLooksLeft());
                }
            } else {
                x = getXPosition(head, level);
                y = getYPosition(head, level);
                draw.drawImage(head, x, yShift + y, getOuter().isLooksLeft());
            }
            // During BLAST_WALL the start sprite, laserLength laser segments and an end flare at
            // the flash area's x are drawn. Then the white rectangle is drawn at the fading
            // opacity, and opacity is set back to 1.
            if (getOuter().state == BossState.BLAST_WALL) {
                x = laserPosition.getXPosition(startLaser, level);
                y = laserPosition.getYPosition(startLaser, level);
                draw.drawImage(startLaser, x, y, getOuter().isLooksLeft());
                int padding = startLaser.getWidth();
                for (int i = 0; i < laserLength; i++) {
                    draw.drawImage(laser, x + padding, y + 3, getOuter().isLooksLeft());
                    padding += laser.getWidth();
                }
                draw.drawImage(endLaser, whitePosition.getXPosition(endLaser, level) - 15, laserPosition.getYPosition(startLaser, level) - 20, getOuter().isLooksLeft());
                draw.setOpacity(opacity);
                draw.drawFixedSize(white, whitePosition.getXPosition(level), whitePosition.getYPosition(level), whitePosition.getWidth(), whitePosition.getHeight(), false);
                draw.setOpacity(1.0f);
            } else if (getOuter().state == BossState.BLAST_WAIT) {
                x = laserPosition.getXPosition(startLaser, level);
                y = laserPosition.getYPosition(startLaser, level);
                draw.drawImage(startLaser, x, y, getOuter().isLooksLeft());
                int padding = startLaser.getWidth();
                for (int i = 0; i < laserLength; i++) {
                    draw.drawImage(laser, x + padding, y + 3, getOuter().isLooksLeft());
                    padding += laser.getWidth();
                }
            }
        }
    }

    /**
     * If the choice leads to an existing dialog, the map moves there, runs that dialog's actions
     * and shows its text. Otherwise the map resets to its root key and the prompt closes.
     */
    @Override
    public final void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
        InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
        InteractDialog oldDialog = dialogMap.getDialog();
        String choiceText = choice.getText();
        String infoText = oldDialog.getNewText();
        String npcText = choice.getNewText();
        if (dialogMap.getDialog(choice.getDestination()) != null) {
            dialogMap.setCurrentKey(choice.getDestination());
            action(dialogMap.getDialog().getActions());
            interactDialogPrompt.setNewPromptText(this, dialogMap.getDialog(), choiceText, !getGame().getDialogPrompt().isClosing());
        } else {
            dialogMap.setCurrentKey(dialogMap.getRootKey());
            interactDialogPrompt.closePrompt();
        }
    }

    /**
     * Runs the shared dialog actions, and also closes the prompt for any action starting with
     * "leave_prompt".
     */
    @Override
    public final void action(ArrayList<String> actions) {
        InteractObject.standardAction(actions, this, getGame());
        for (String s : actions) {
            if (s.startsWith("leave_prompt")) {
                getGame().getDialogPrompt().closePrompt();
            }
        }

    }

    @Override
    public void printFace() {
        final Draw draw = getGame().getDraw();
        final InteractDialogPrompt prompt = getGame().getDialogPrompt();
        // Places the portrait at the prompt's lower right: 5 past the right edge minus the face
        // width, and 45 above the bottom.
        int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 5;
        int y = prompt.getYStart() + prompt.getHeight() - 45;
        draw.setOpacity(FACE_OPACITY);
        draw.drawImage(face, x, y, true);
        draw.setOpacity(1.0f);
    }

    @Override
    public DialogParameter getDialogParameter() {
        return DialogParameter.BOSS_MOON_KING02;
    }

    /**
     * Plays the pending dialog sound and clears it to -1, so each setCurrentSound results in at
     * most one playback.
     */
    @Override
    public void executeSound() {
        SoundEffectParameters.addMoonKingSound(currentSound, getGame());
        currentSound = -1;
    }

    @Override
    public void setCurrentSound(int sound) {
        this.currentSound = sound;
    }

    @Override
    public int getCurrentSound() {
        return currentSound;
    }

    /**
     * The bar shows the rider's health as a fraction of its maximum, since the boss's own health
     * is nominal.
     */
    @Override
    public void printHealthBar() {
        printHealthBar(moonKing.getHealth() / moonKing.getMaxHealth());
    }

    public boolean isInfected() {
        return infected;
    }

}
