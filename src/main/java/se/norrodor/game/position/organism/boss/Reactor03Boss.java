/*
 * A stationary multi-part boss fight: a reactor body with two small canons, one big canon and an
 * exposed heart, each placed at a fixed offset from the body and run as its own state machine.
 * move() advances the body state (INIT, WAIT, DIE), starts attacks by switching part states, then
 * steps every part and checks death and contact damage. An attack starts only when every part is
 * back in WAIT, and the next attack code comes from a rotating queue. print() draws the body at
 * its current opacity and then each part. Death fades the body with explosions before ending the
 * level.
 */
package se.norrodor.game.position.organism.boss;

import java.util.LinkedList;
import java.util.Queue;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.CanonBullet;
import se.norrodor.game.position.bullet.WhitePlasmaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class Reactor03Boss extends Boss {

    /**
     * Number of volleys a small or big canon fires per attack; also scales the fan angles and
     * shell lift in the addBullet methods.
     */
    private static final int CANON_BULLET_COUNT = 4;
    private BigCanon bigCanon;
    private SmallCanon leftCanon;
    private SmallCanon rightCanon;
    private Animation reactor;
    private ReactorState state;
    /**
     * Shared by two phases: the delay before the first attack after INIT (30 ticks) and the
     * spacing between explosions while in DIE.
     */
    private int duration;
    /**
     * Body draw opacity; stays 1 until DIE, then fades, and reaching 0 is what lets the level end.
     */
    private float opacity;
    private Position cameraPosition;
    private ItemIdentifier identifier;
    private ReactorHeart heart;
    /**
     * Rotating list of attack codes; WAIT polls the head and appends it back, so the list never
     * empties.
     */
    private Queue<Integer> attackFrame;
    /**
     * Point registered through addTarget, taken from the heart's position after its own offsets,
     * so it follows the heart's placement rather than the body's origin.
     */
    private Position heartTarget;

    public Reactor03Boss(Game game, Position position, String action) {
        super(game, position, BossType.REACTOR03);
        setSpecialAction(action);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        reactor = getGame().getAnimation(133, 240, 0, 0, 1, 1.0, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_boss-reactor-damage"));
        setMaxHealth(Properties.getDouble("d_boss-reactor-max-health"));
        setHealth();

        state = ReactorState.INIT;
        opacity = 1f;
        setWidth(50);
        setHeight(240);

        leftCanon = new SmallCanon(this);
        rightCanon = new SmallCanon(this);
        bigCanon = new BigCanon(this);
        heart = new ReactorHeart(this);

        // Parts copy the body position in their constructors, so these offsets are relative to the
        // body; the x offsets pass through getNegatedValue with the body's facing so the layout
        // mirrors with it.
        leftCanon.addMoveScreenY(-85);
        leftCanon.addMoveScreenX(NumberUtil.getNegatedValue(30, isLooksLeft()));

        rightCanon.addMoveScreenY(-85);
        rightCanon.addMoveScreenX(NumberUtil.getNegatedValue(0, isLooksLeft()));

        bigCanon.addMoveScreenY(-147);
        bigCanon.addMoveScreenX(NumberUtil.getNegatedValue(24, isLooksLeft()));

        heart.addMoveScreenY(-5);
        heart.addMoveScreenX(NumberUtil.getNegatedValue(25, isLooksLeft()));

        // Attack pattern, cycled: 0 = small canons, 1 = big canon, 2 = heart, 3 = small canons aimed
        attackFrame = new LinkedList<Integer>();
        // Thirteen codes in a fixed order, starting with the big canon; since each poll is
        // followed by an add of the same value, the whole sequence repeats every thirteen attacks.
        attackFrame.add(1);
        attackFrame.add(0);
        attackFrame.add(3);
        attackFrame.add(2);
        attackFrame.add(3);
        attackFrame.add(1);
        attackFrame.add(0);
        attackFrame.add(2);
        attackFrame.add(0);
        attackFrame.add(3);
        attackFrame.add(1);
        attackFrame.add(0);
        attackFrame.add(2);

        // A special action string becomes the item identifier awarded at the end of DIE; with no
        // action string no item is given.
        if (getSpecialAction() != null) {
            identifier = ItemIdentifier.valueOf(getSpecialAction());
        }

        // The heart has already set its height (40) and its -5 y offset in the constructor, so the
        // target sits at the heart offset plus -40 / 2 = -20 on y.
        heartTarget = new Position(heart);
        heartTarget.addMoveScreenY(-heart.getHeight() / 2);
        addTarget(heartTarget);
    }

    @Override
    public Animation getCorrectAnimation() {
        return reactor;
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        switch (state) {
            case INIT:
                // Nothing happens until the boss is on screen; the first visible tick turns on the
                // health bar, starts a 30-tick delay and moves the camera and music to the boss.
                if (isOnScreen(level)) {
                    state = ReactorState.WAIT;
                    setHealthBarActive(true);
                    duration = 30;
                    cameraPosition = new Position(this);
                    // Camera point is shifted left by half the game width, plus half the body
                    // sprite width, and 80 up on y, and handed to the GO_TO_CENTER camera mode.
                    cameraPosition.addMoveScreenX(-LogicSwitch.GAME_WIDTH / 2 + (reactor.getWidth() / 2));
                    cameraPosition.addMoveScreenY(-80);
                    getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, cameraPosition);
                    getGame().setToMusic(MusicParameters.BOSS01, 0.05f);
                }
                break;

            case DIE:
                // Opacity is moved toward 0 through getCloserTo with a step of 0.01 on every DIE
                // tick, independent of the explosion timer below.
                opacity = (float) NumberUtil.getCloserTo(0, opacity, 0.01);

                if (duration > 0) {
                    duration--;
                } else if (opacity > 0) {
                    Effect effect;

                    if (getGame().getRandom().nextBoolean()) {
                        effect = new Effect(EffectType.SPLOSION01, this, getGame());
                    } else {
                        effect = new Effect(EffectType.SPLOSION03, this, getGame());
                    }
                    effect.addMoveScreenY(-getGame().getRandom().nextDouble() * reactor.getHeight());
                    effect.addMoveScreenX(getGame().getRandom().nextDouble() * reactor.getWidth() - (reactor.getWidth() / 2));
                    
                    SoundEffectParameters.addExplosionSound(getGame());
                    getGame().addEffect(effect);

                    duration = 5;
                } else {
                    // Runs once opacity has reached 0; the isEnd guard means the level end and the
                    // item reward happen only once, and nothing happens if the player is dead.
                    if (!level.getLevelEnd().isEnd() && getGame().getGamePlayer().isAlive()) {
                        level.getLevelEnd().setEnd(true);

                        if (identifier != null) {
                            getGame().getCurrentGame().addItemIdentifier(identifier);
                        }
                    }
                }
                break;

            case WAIT:
                if (duration > 0) {
                    duration--;
                } else if (leftCanon.state == CanonState.WAIT && rightCanon.state == CanonState.WAIT && bigCanon.state == CanonState.WAIT
                        && heart.state == HeartState.WAIT) {
                    // The enclosing check requires all four parts to be in WAIT; DIE has no exit
                    // in any part's switch, so once a part reaches DIE this branch never runs
                    // again. The boss's own duration is only set at INIT, so after the first 30
                    // ticks the pacing comes from each part's own timers.
                    int value = attackFrame.poll();

                    switch (value) {
                        case 0:
                            leftCanon.state = CanonState.OPEN;
                            rightCanon.state = CanonState.OPEN;
                            break;
                        case 1:
                            bigCanon.state = CanonState.OPEN;
                            break;
                        case 2:
                            heart.state = HeartState.SHOW;
                            break;
                        // Aimed volley: SHOW_CANON2 does not reset duration, so these values carry
                        // into SHOOT2 and make the left canon fire at once and the right one 5
                        // ticks later; without them the 30 left by CLOSE would delay both equally.
                        case 3:
                            leftCanon.state = CanonState.OPEN2;
                            rightCanon.state = CanonState.OPEN2;
                            leftCanon.duration = 0;
                            rightCanon.duration = 5;
                            break;
                    }

                    // Re-queueing the polled code keeps the cycle going.
                    attackFrame.add(value);
                }
                break;
        }

        // Parts are stepped every tick in every body state, including INIT and DIE, so a running
        // attack finishes its animation even while the body is dying.
        leftCanon.move();
        rightCanon.move();
        bigCanon.move();
        heart.move();

        // Same death transition as in setHurt; either path switches to DIE once, returns the
        // camera to the player and hides the health bar.
        if (state != ReactorState.DIE && !isAlive()) {
            state = ReactorState.DIE;
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
            setHealthBarActive(false);
        }

        // Touching the body hurts the player with the configured boss damage, except during DIE.
        if (state != ReactorState.DIE && Collision.hitCheck(gamePlayer, this)) {
            gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        // The body is skipped once fully faded, while parts keep drawing as long as they are
        // alive; opacity is reset to 1 so later drawing is unaffected.
        if (opacity > 0) {
            draw.setOpacity(opacity);
            draw.drawImage(reactor, this, level);

            draw.setOpacity(1f);
        }
        
        leftCanon.print();
        rightCanon.print();
        bigCanon.print();
        heart.print();
    }

    @Override
    public ObjectPain getObjectPain() {
        return ObjectPain.SMALL_BULLET;
    }

    @Override
    public void setHurt(Bullet bullet) {
        // Applies the bullet's damage, then runs the death transition at once so a killing hit
        // switches to DIE in the same tick as the hit.
        addHealth(bullet);

        if (state != ReactorState.DIE && !isAlive()) {
            state = ReactorState.DIE;
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
            setHealthBarActive(false);
        }
    }

    /**
     * Lets the inner parts pass the enclosing boss where a plain this would refer to the part
     * itself.
     */
    private Reactor03Boss getOuter() {
        return this;
    }
    
    private enum ReactorState {
        INIT, DIE, WAIT;
    }

    /**
     * Shared by both canon types: SmallCanon uses the OPEN2/SHOW_CANON2/SHOOT2 aimed path as well
     * as the fan path, while BigCanon only uses the plain path.
     */
    private enum CanonState {

        WAIT, OPEN, SHOW_CANON, SHOOT, OPEN2, SHOW_CANON2, SHOOT2, HIDE_CANON, CLOSE, DIE
    }

    private enum HeartState {

        WAIT, SHOW, SHOWING, HIDE, DIE
    }

    /**
     * Side turret that opens, extends its barrel, fires either three-bullet fans or single aimed
     * shots, then retracts; the state fields are set directly by the enclosing boss to start an
     * attack.
     */
    private class SmallCanon extends Position {

        private Animation open;
        private Animation show;
        private AnimationBatch shoot;
        private CanonState state;
        private int duration;
        private int count;

        private SmallCanon(Position position) {
            setPosition(position);
            setProperties();
            setAnimation();
        }

        private void setAnimation() {
            open = getGame().getAnimation(15, 19, 134, 0, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show = getGame().getAnimation(19, 19, 134, 20, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shoot = getGame().getAnimationBatch(32, 38, 134, 40, 3, 4, 1.0, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            open.setLoop(false);
            show.setLoop(false);
            shoot.setLoop(false);
        }

        private void setProperties() {
            state = CanonState.WAIT;
        }

        /**
         * Maps states onto three animations: the hatch for opening and closing, the barrel for
         * extending and retracting, and the current frame of the shoot batch while firing.
         */
        private Animation getCorrectAnimation() {
            Animation animation;

            switch (state) {
                case OPEN:
                case OPEN2:
                case CLOSE:
                    animation = open;
                    break;
                case SHOW_CANON:
                case SHOW_CANON2:
                case HIDE_CANON:
                    animation = show;
                    break;
                case SHOOT:
                case SHOOT2:
                    animation = shoot.getAnimation();
                    break;
                default:
                    animation = open;
                    break;
            }
            return animation;
        }

        /**
         * Each state steps one animation forward or back and advances when that animation reaches
         * its end frame; the loops are turned off in setAnimation, which lets these end-frame
         * checks work.
         */
        private void move() {
            switch (state) {
                case WAIT:
                    // Holding the hatch on its first frame keeps it closed and ready for the next
                    // OPEN or OPEN2.
                    open.setFirstFrame();
                    break;

                case OPEN:
                    open.step();

                    if (open.isLastFrame()) {
                        state = CanonState.SHOW_CANON;
                    }
                    break;

                case SHOW_CANON:
                    show.step();

                    if (show.isLastFrame()) {
                        // Before the first fan there is a 60-tick pause, with a full count of four
                        // volleys.
                        duration = 60;
                        count = CANON_BULLET_COUNT;
                        state = CanonState.SHOOT;
                    }
                    break;

                case SHOOT:
                    if (duration > 0) {
                        duration--;
                    } else {
                        // A volley fires only on the shoot animation's first frame, so one fan is
                        // spawned per pass through the animation, not one per tick.
                        if (shoot.isFirstFrame()) {
                            addBullet(count);
                        }
                        shoot.step();

                        // After each pass there is a 30-tick gap and the animation is rewound; the
                        // gap left after the fourth volley also delays retraction in HIDE_CANON by
                        // 30 ticks.
                        if (shoot.isLastFrame()) {
                            count--;
                            duration = 30;
                            shoot.setFirstFrame();

                            if (count <= 0) {
                                state = CanonState.HIDE_CANON;
                            }
                        }
                    }
                    break;

                case OPEN2:
                    open.step();

                    if (open.isLastFrame()) {
                        state = CanonState.SHOW_CANON2;
                    }
                    break;

                case SHOW_CANON2:
                    show.step();

                    if (show.isLastFrame()) {
                        count = CANON_BULLET_COUNT;
                        state = CanonState.SHOOT2;
                    }
                    break;

                // Aimed mode: the same four volleys, but one bullet each, spaced by 10 ticks.
                case SHOOT2:
                    if (duration > 0) {
                        duration--;
                    } else {
                        if (shoot.isFirstFrame()) {
                            addBullet();
                        }
                        shoot.step();

                        if (shoot.isLastFrame()) {
                            count--;
                            duration = 10;
                            shoot.setFirstFrame();

                            if (count <= 0) {
                                state = CanonState.HIDE_CANON;
                            }
                        }
                    }
                    break;

                // Retracting plays the barrel animation backwards; the hatch then closes backwards
                // in CLOSE.
                case HIDE_CANON:
                    if (duration > 0) {
                        duration--;
                    } else {
                        show.stepBack();

                        if (show.isFirstFrame()) {
                            state = CanonState.CLOSE;
                        }
                    }
                    break;

                case CLOSE:
                    open.stepBack();

                    if (open.isFirstFrame()) {
                        state = CanonState.WAIT;
                        // Both canon types leave a 30 in duration when returning to WAIT; the
                        // aimed attack overwrites it, the fan path overwrites it in SHOW_CANON.
                        duration = 30;
                    }
                    break;
            }

            // Entering DIE spawns one explosion and sound; since no case handles DIE, the canon
            // stays inert and print stops drawing it once isAlive is false.
            if (state != CanonState.DIE && !isAlive()) {
                state = CanonState.DIE;
                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }

        private void addBullet() {
            WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
            bullet.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
            bullet.addMoveScreenY(-8);
            
            // Velocity has magnitude 6 along the angle returned by getAngle from this canon to the
            // player, split into x by cosine and y by sine.
            double angle = NumberUtil.getAngle(this, getGame().getGamePlayer());
            bullet.setxSpeed(Math.cos(angle) * 6);
            bullet.setySpeed(Math.sin(angle) * 6);

            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
            getGame().addEnemyBullet(bullet);
        }

        private void addBullet(int count) {
            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
            
            WhitePlasmaBullet bullet1 = new WhitePlasmaBullet(getGame(), this);
            WhitePlasmaBullet bullet2 = new WhitePlasmaBullet(getGame(), this);
            WhitePlasmaBullet bullet3 = new WhitePlasmaBullet(getGame(), this);

            // Three bullets at speed 5 around angle PI (straight along negative x). The outer two
            // are spread by (PI/2)*count/4, which is double arithmetic, so no integer truncation.
            // With count 4 they leave at 3PI/2 and PI/2, giving (0,-5) and (0,5). With count 1
            // they leave at PI +/- PI/8, about (-4.62,-1.91) and (-4.62,1.91). So successive
            // volleys close in on the middle bullet.
            double angle = Math.PI + (Math.PI / 2) * count / CANON_BULLET_COUNT;
            double ySpeed = Math.sin(angle);
            double xSpeed = Math.cos(angle);
            bullet1.setxSpeed(5 * xSpeed);
            bullet1.setySpeed(5 * ySpeed);

            // The middle bullet does not depend on count or facing: x speed -5, y speed 0.
            angle = Math.PI;
            ySpeed = Math.sin(angle);
            xSpeed = Math.cos(angle);
            bullet2.setxSpeed(5 * xSpeed);
            bullet2.setySpeed(5 * ySpeed);

            angle = Math.PI - (Math.PI / 2) * count / CANON_BULLET_COUNT;
            ySpeed = Math.sin(angle);
            xSpeed = Math.cos(angle);
            bullet3.setxSpeed(5 * xSpeed);
            bullet3.setySpeed(5 * ySpeed);

            // All three spawn 10 toward the facing side and 8 lower on y than the canon position,
            // near the muzzle.
            bullet1.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
            bullet2.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
            bullet3.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));

            bullet1.addMoveScreenY(-8);
            bullet2.addMoveScreenY(-8);
            bullet3.addMoveScreenY(-8);

            getGame().addEnemyBullet(bullet1);
            getGame().addEnemyBullet(bullet2);
            getGame().addEnemyBullet(bullet3);
        }

        private void print() {
            Draw draw = getGame().getDraw();
            Animation animation = getCorrectAnimation();
            NewLevel level = getGame().getLevel();

            if (isAlive()) {
                int x = getXPosition(animation, level);
                int y = getYPosition(animation, level);


                // Barrel and shoot sprites differ in size from the hatch, so they get small
                // facing-mirrored x shifts (2 or 8) and a 9 y shift while shooting to line up with
                // the hatch.
                if (state == CanonState.SHOW_CANON2 || state == CanonState.SHOW_CANON || state == CanonState.HIDE_CANON) {
                    x += NumberUtil.getNegatedValue(2, isLooksLeft());
                } else if (state == CanonState.SHOOT || state == CanonState.SHOOT2) {
                    x += NumberUtil.getNegatedValue(8, isLooksLeft());
                    y += 9;
                }

                draw.drawImage(animation, x, y, isLooksLeft());
            }
        }
    }

    /**
     * Top turret that lobs four gravity-affected shells per attack, each with a muzzle blast
     * effect; it draws the hatch every frame and overlays the barrel or shoot sprite.
     */
    private class BigCanon extends Position {

        private Animation open;
        private Animation show;
        private Animation shoot;
        private CanonState state;
        private int duration;
        private int count;

        private BigCanon(Position position) {
            setPosition(position);
            setAnimation();
            setProperties();
        }

        private void setAnimation() {
            open = getGame().getAnimation(24, 39, 134, 117, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show = getGame().getAnimation(18, 16, 167, 79, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shoot = getGame().getAnimation(18, 16, 167, 96, 4, 0.5, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show.setLoop(false);
            open.setLoop(false);
            shoot.setLoop(false);
        }

        private void setProperties() {
            state = CanonState.WAIT;
        }

        private void move() {
            switch (state) {
                case WAIT:
                    open.setFirstFrame();
                    break;

                case OPEN:
                    open.step();

                    if (open.isLastFrame()) {
                        state = CanonState.SHOW_CANON;
                    }
                    break;

                case SHOW_CANON:
                    show.step();

                    if (show.isLastFrame()) {
                        duration = 60;
                        count = CANON_BULLET_COUNT;
                        state = CanonState.SHOOT;
                    }
                    break;

                case SHOOT:
                    if (duration > 0) {
                        duration--;
                    } else {
                        if (shoot.isFirstFrame()) {
                            addBullet(count);
                        }
                        shoot.step();

                        if (shoot.isLastFrame()) {
                            count--;
                            duration = 30;
                            shoot.setFirstFrame();

                            // Unlike the small canons, the last volley sets a 60-tick wait before
                            // retraction instead of the 30-tick gap.
                            if (count <= 0) {
                                duration = 60;
                                state = CanonState.HIDE_CANON;
                            }
                        }
                    }
                    break;

                case HIDE_CANON:
                    if (duration > 0) {
                        duration--;
                    } else {
                        show.stepBack();

                        if (show.isFirstFrame()) {
                            state = CanonState.CLOSE;
                        }
                    }
                    break;

                case CLOSE:
                    open.stepBack();

                    if (open.isFirstFrame()) {
                        state = CanonState.WAIT;
                        duration = 30;
                    }
                    break;
            }

            if (state != CanonState.DIE && !isAlive()) {
                state = CanonState.DIE;
                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }

        private void addBullet(int count) {
            SoundEffectParameters.addExplosionSound(getGame());
            CanonBullet bullet = new CanonBullet(getGame(), this);
            bullet.setGravity(true);
            bullet.addMoveScreenX(NumberUtil.getNegatedValue(20, isLooksLeft()));
            bullet.setxSpeed(NumberUtil.getNegatedValue(6, isLooksLeft()));
            // y speed is (count - 4) * 2: 0, -2, -4, -6 for counts 4 down to 1, so each shell
            // leaves with a larger y component than the one before, while x stays at magnitude 6
            // toward the facing side.
            bullet.setySpeed((count - CANON_BULLET_COUNT) * 2);
            bullet.addMoveScreenY(-15);
            getGame().addEnemyBullet(bullet);

            // The blast effect is placed 40 toward the facing side and 1 on y, separate from the
            // shell's 20 / -15 spawn offset.
            Effect effect = new Effect(EffectType.CANON_BLAST, this, getGame());
            effect.addMoveScreenY(1);
            effect.addMoveScreenX(NumberUtil.getNegatedValue(40, isLooksLeft()));
            getGame().addEffect(effect);
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();

            if (isAlive()) {
                int x = getXPosition(open, level);
                int y = getYPosition(open, level);

                draw.drawImage(open, x, y, isLooksLeft());

                // The barrel is overlaid only after it has left its first frame, which hides it
                // while fully retracted; during SHOOT the shoot animation replaces it at the same
                // -12 y, 2 x offset.
                if (state == CanonState.SHOW_CANON || state == CanonState.HIDE_CANON) {
                    if (!show.isFirstFrame()) {
                        x = (int) (getXPosition(show, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
                        y = getYPosition(show, level) - 12;
                        draw.drawImage(show, x, y, isLooksLeft());
                    }
                } else if (state == CanonState.SHOOT) {
                    x = (int) (getXPosition(shoot, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
                    y = getYPosition(shoot, level) - 12;
                    draw.drawImage(shoot, x, y, isLooksLeft());
                }
            }
        }
    }

    /**
     * Weak point that opens a shield for a timed window; only while fully open does it check
     * player bullets against itself and flash when hit.
     */
    private class ReactorHeart extends Position {

        /**
         * This animation field shares its name with the enclosing boss's heart part; inside this
         * class the name refers to the animation.
         */
        private Animation heart;
        private Animation background;
        private Animation shield;
        private HeartState state;
        private int duration;
        private int hurtDuration;

        private ReactorHeart(Position position) {
            setPosition(position);
            setAnimation();
            setProperties();
        }

        private void setAnimation() {
            background = getGame().getAnimation(32, 40, 134, 157, 1, 1.0, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            heart = getGame().getAnimation(15, 21, 167, 157, 2, 1.0, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shield = getGame().getAnimation(17, 21, 167, 179, 4, 0.25, getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shield.setLoop(false);
        }

        private void setProperties() {
            state = HeartState.WAIT;

            setWidth(32);
            setHeight(40);
        }

        /**
         * SHOW plays the shield animation forward, SHOWING holds it 120 ticks, and HIDE plays it
         * backward to the first frame before returning to WAIT.
         */
        private void move() {
            switch (state) {
                case SHOW:
                    shield.step();

                    if (shield.isLastFrame()) {
                        duration = 120;
                        state = HeartState.SHOWING;
                    }
                    break;

                case SHOWING:
                    if (duration > 0) {
                        duration--;
                    } else {
                        state = HeartState.HIDE;
                    }
                    break;

                case HIDE:
                    shield.stepBack();

                    if (shield.isFirstFrame()) {
                        state = HeartState.WAIT;
                    }
                    break;
            }

            // Hits are checked only during SHOWING. Each bullet overlapping the heart applies
            // setHurt, gets bulletHitAction with the enclosing boss as the thing hit, restarts the
            // 15-tick hurt flash and plays a metal sound.
            if (state == HeartState.SHOWING) {
                for (int i = 0; i < getGame().getGamePlayerBulletList().size(); i++) {
                    Bullet bullet = getGame().getGamePlayerBulletList().get(i);

                    if (Collision.hitCheck(bullet, this)) {
                        setHurt(bullet);

                        bullet.bulletHitAction(getOuter());

                        hurtDuration = 15;

                        SoundEffectParameters.addMetalSound(getGame());
                    }
                }
            }

            // Frame 1 of the heart animation shows while the hurt timer runs, frame 0 otherwise,
            // so the flash lasts 15 ticks after the latest hit.
            if (hurtDuration > 0) {
                hurtDuration--;
                heart.setFrame(1);
            } else {
                heart.setFrame(0);
            }

            // As with the canons, DIE has no case in the switch, so the heart stays put after its
            // single explosion.
            if (state != HeartState.DIE && !isAlive()) {
                state = HeartState.DIE;
                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();

            if (isAlive()) {
                int x = getXPosition(background, level);
                int y = getYPosition(background, level);
                draw.drawImage(background, x, y, isLooksLeft());

                x = (int) (getXPosition(heart, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
                y = getYPosition(heart, level) - 10;
                draw.drawImage(heart, x, y, isLooksLeft());

                // The shield sprite is drawn on every frame except its last, so the last frame is
                // the fully open state in which the heart can be hit.
                if (!shield.isLastFrame()) {
                    x = (int) (getXPosition(shield, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
                    y = getYPosition(shield, level) - 10;
                    draw.drawImage(shield, x, y, isLooksLeft());
                }
            }
        }
    }
}
