/*
 * Runs a stationary boss fight in which a reactor body carries two small cannons, one big cannon
 * and a shielded heart, each a nested state machine placed at fixed offsets from the boss. The
 * boss's move drives the fight: it waits until the boss is on screen, then starts the next attack
 * from a cycling queue, but only once every part is back in its WAIT state, and then steps all
 * four parts each tick. Damage reaches the boss only through player bullets that hit the heart
 * while its shield is open. On death, every part explodes and disappears, the body fades out with
 * random explosions, and the level end is triggered.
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

/**
 * Its own collision box hurts the player on contact; the parts are drawn and hit-tested separately
 * through their own Position offsets.
 */
public class ReactorBoss extends Boss {

    /**
     * Number of volleys each cannon fires per attack; the angle and speed formulas in the
     * addBullet methods also use it.
     */
    private static final int CANON_BULLET_COUNT = 4;
    /**
     * Point half the heart's height above the heart, registered with addTarget in setProperties.
     */
    private Position heartTarget;
    private Animation reactor;
    /**
     * Overall phase of the fight; each part keeps its own separate state field.
     */
    private ReactorState state;
    private BigCanon bigCanon;
    private SmallCanon leftCanon;
    private SmallCanon rightCanon;
    private ReactorHeart heart;
    /**
     * Tick counter that is reused: the 30-tick delay before the first attack in WAIT, then the gap
     * between death explosions in DIE.
     */
    private int duration;
    /**
     * Opacity of the reactor body only; it starts at 1 and is driven toward 0 after death, and the
     * body stops drawing once it is no longer above 0.
     */
    private float opacity;
    /**
     * Attack codes cycled by move: each code is polled and then appended again, so all 13 entries
     * repeat in the same order and the queue never runs empty.
     */
    private Queue<Integer> attackFrame;
    /**
     * Created on entering WAIT and handed to the camera as the point to centre on.
     */
    private Position cameraPosition;
    /**
     * Item granted when the level ends after the boss dies; it stays null when no special action
     * was given.
     */
    private ItemIdentifier identifier;

    /**
     * setSpecialAction must run before setProperties, which reads the special action to build the
     * identifier.
     */
    public ReactorBoss(Game game, Position position, String action) {
        super(game, position, BossType.REACTOR);
        setSpecialAction(action);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        reactor = getGame().getAnimation(133, 240, 0, 0, 1, 1,
                getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
    }

    /**
     * Creates the four parts and places each one by screen offsets from the boss position, with
     * the x offsets passed through NumberUtil.getNegatedValue according to the facing direction.
     */
    private void setProperties() {
        setPain(Properties.getDouble("d_boss-reactor-damage"));
        setMaxHealth(Properties.getDouble("d_boss-reactor-max-health"));
        setHealth();
        state = ReactorState.INIT;
        opacity = 1;
        setWidth(50);
        setHeight(240);
        leftCanon = new SmallCanon(this);
        rightCanon = new SmallCanon(this);
        bigCanon = new BigCanon(this);
        heart = new ReactorHeart(this);
        leftCanon.addMoveScreenY(-180);
        leftCanon.addMoveScreenX(NumberUtil.getNegatedValue(52, isLooksLeft()));
        rightCanon.addMoveScreenY(-180);
        rightCanon.addMoveScreenX(NumberUtil.getNegatedValue(12, isLooksLeft()));
        bigCanon.addMoveScreenY(-69);
        bigCanon.addMoveScreenX(NumberUtil.getNegatedValue(14, isLooksLeft()));
        heart.addMoveScreenY(-5);
        heart.addMoveScreenX(NumberUtil.getNegatedValue(25, isLooksLeft()));

        // Attack order, cycled: 0 small canons spread, 1 big canon, 2 heart opens, 3 small canons aimed
        attackFrame = new LinkedList<>();
        attackFrame.add(0);
        attackFrame.add(1);
        attackFrame.add(2);
        attackFrame.add(3);
        attackFrame.add(0);
        attackFrame.add(2);
        attackFrame.add(1);
        attackFrame.add(3);
        attackFrame.add(1);
        attackFrame.add(0);
        attackFrame.add(3);
        attackFrame.add(1);
        attackFrame.add(2);
        // Enum.valueOf throws IllegalArgumentException if the action string is not the exact name
        // of an ItemIdentifier constant, so a wrong action fails while the boss is being built.
        if (getSpecialAction() != null) {
            identifier = ItemIdentifier.valueOf(getSpecialAction());
        }
        // The heart's height is already 40 here because its constructor ran setProperties, so the
        // target sits 20 above the heart position.
        heartTarget = new Position(heart);
        heartTarget.addMoveScreenY(- heart.getHeight() / 2);
        addTarget(heartTarget);
    }

    @Override
    public Animation getCorrectAnimation() {
        return reactor;
    }

    /**
     * One game tick: advance the boss phase, then step each part, then check for death and for
     * contact damage with the player.
     */
    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        switch (state) {
        case INIT:
            // The fight does not start until the boss is visible; until then no part leaves WAIT
            // and the health bar stays hidden.
            if (isOnScreen(level)) {
                state = ReactorState.WAIT;
                setHealthBarActive(true);
                duration = 30;
                cameraPosition = new Position(this);
                // Moves the camera point left by half the game width and right by half the body
                // animation's width, so the centred camera frames the reactor.
                cameraPosition.addMoveScreenX(- LogicSwitch.GAME_WIDTH / 2 + reactor.getWidth() / 2);
                cameraPosition.addMoveScreenY(-80);
                getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, cameraPosition);
                getGame().setToMusic(MusicParameters.BOSS01, 0.05f);
            }
            break;
        case DIE:
            // Runs every DIE tick; with a step of 0.01 from 1, the fade takes about 100 ticks.
            opacity = (float) NumberUtil.getCloserTo(0, opacity, 0.01);
            // duration keeps whatever was left from WAIT, so the first explosion can come later.
            // After each explosion it is reset to 5, so one explosion spawns every sixth tick
            // until the body has faded.
            if (duration > 0) {
                --duration;
            } else {
                if (opacity > 0) {
                    Effect effect;
                    if (getGame().getRandom().nextBoolean()) {
                        effect = new Effect(EffectType.SPLOSION01, this, getGame());
                    } else {
                        effect = new Effect(EffectType.SPLOSION03, this, getGame());
                    }
                    // Places the explosion at a random height up to the body's full height and a
                    // random x within half the body width on either side.
                    effect.addMoveScreenY(- getGame().getRandom().nextDouble() * reactor.getHeight());
                    effect.addMoveScreenX(getGame().getRandom().nextDouble() * reactor.getWidth() - reactor.getWidth() / 2);
                    SoundEffectParameters.addExplosionSound(getGame());
                    getGame().addEffect(effect);
                    duration = 5;
                } else {
                    // setEnd(true) makes this branch run once, so the item is added only once. If
                    // the player is dead, the level is not ended here.
                    if (!level.getLevelEnd().isEnd() && getGame().getGamePlayer().isAlive()) {
                        level.getLevelEnd().setEnd(true);
                        if (identifier != null) {
                            getGame().getCurrentGame().addItemIdentifier(identifier);
                        }
                    }
                }
            }
            break;
        case WAIT:
            if (duration > 0) {
                --duration;
            } else {
                // A new attack starts only when all four parts are idle, so attacks never overlap.
                // After the first 30-tick delay, the next one begins on the first tick everything
                // is back in WAIT.
                if (leftCanon.state == CanonState.WAIT && rightCanon.state == CanonState.WAIT &&
                        bigCanon.state == CanonState.WAIT && heart.state == HeartState.WAIT) {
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
                    case 3:
                        leftCanon.state = CanonState.OPEN2;
                        rightCanon.state = CanonState.OPEN2;
                        // Gives the aimed attack a 5-tick stagger: the left cannon fires at once
                        // and the right cannon 5 ticks later. This works because SHOW_CANON2 does
                        // not reset duration before SHOOT2 reads it.
                        leftCanon.duration = 0;
                        rightCanon.duration = 5;
                        break;
                    }
                    // Putting the polled code back at the tail keeps the 13-step pattern cycling
                    // for as long as the fight lasts.
                    attackFrame.add(value);
                }
            }
            break;
        }
        // Parts are stepped in every phase, including INIT and DIE, because each part checks on
        // its own whether the boss has died and then switches to its explosion state.
        leftCanon.move();
        rightCanon.move();
        bigCanon.move();
        heart.move();

        // The same death handling appears in setHurt; the state check makes the camera switch and
        // the health bar hiding happen only once, whichever path sees the death first.
        if (state != ReactorState.DIE && !isAlive()) {
            state = ReactorState.DIE;
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
            setHealthBarActive(false);
        }
        // Contact damage stops once the boss is dying, even while the body is still fading.
        if (state != ReactorState.DIE && Collision.hitCheck(gamePlayer, this)) {
            gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
        }
    }

    /**
     * The body is drawn with its fade opacity, and opacity is reset to 1 so later drawing is
     * unaffected. Each part draws itself only while the boss is alive, so the parts vanish at the
     * moment of death while the body fades.
     */
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        if (opacity > 0) {
            draw.setOpacity(opacity);
            draw.drawImage(reactor, this, level);
            draw.setOpacity(1);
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

    /**
     * Called by the heart for each player bullet that hits it during SHOWING; the health loss
     * comes from the bullet through addHealth.
     */
    @Override
    public void setHurt(Bullet bullet) {
        addHealth(bullet);
        if (state != ReactorState.DIE && !isAlive()) {
            state = ReactorState.DIE;
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
            setHealthBarActive(false);
        }
    }

    /**
     * Cannon phases: OPEN, SHOW_CANON and SHOOT form the spread or big-cannon attack, the states
     * ending in 2 form the aimed attack, and both end in HIDE_CANON, CLOSE and back to WAIT. DIE
     * is final.
     */
    private enum CanonState {
        WAIT, OPEN, SHOW_CANON, SHOOT, OPEN2, SHOW_CANON2, SHOOT2, HIDE_CANON, CLOSE, DIE
    }

    private enum HeartState {
        WAIT, SHOW, SHOWING, HIDE, DIE
    }

    private enum ReactorState {
        INIT, DIE, WAIT
    }

    /**
     * Roof cannon with two attacks: a shrinking three-way spread and a four-shot burst aimed at
     * the player.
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

        /**
         * All three animations play once without looping, so move can detect their last and first
         * frames to change state.
         */
        private void setAnimation() {
            open = getGame().getAnimation(15, 19, 134, 0, 4, 0.5,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show = getGame().getAnimation(19, 19, 134, 20, 4, 0.5,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shoot = getGame().getAnimationBatch(32, 38, 134, 40, 3, 4, 1,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            open.setLoop(false);
            show.setLoop(false);
            shoot.setLoop(false);
        }

        private void setProperties() {
            state = CanonState.WAIT;
        }

        /**
         * The hatch animation is used for opening, closing and WAIT; the barrel animation for
         * showing and hiding; and the current frame of the shot batch while firing.
         */
        private Animation getCorrectAnimation() {
            Animation result;
            switch (state) {
            case OPEN:
            case OPEN2:
            case CLOSE:
                result = open;
                break;
            case SHOW_CANON:
            case SHOW_CANON2:
            case HIDE_CANON:
                result = show;
                break;
            case SHOOT:
            case SHOOT2:
                result = shoot.getAnimation();
                break;
            default:
                result = open;
            }
            return result;
        }

        /**
         * Hatch and barrel animations play forward to open and backward to close. Each state ends
         * when its animation reaches the last frame, or the first frame when playing backward.
         */
        private void move() {
            switch (state) {
            case WAIT:
                // Holding the hatch on its first frame keeps the next opening starting from
                // closed.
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
                    // 60 ticks of pause before the first spread volley.
                    duration = 60;
                    count = CANON_BULLET_COUNT;
                    state = CanonState.SHOOT;
                }
                break;
            case SHOOT:
                if (duration > 0) {
                    --duration;
                } else {
                    // A volley is fired only on the tick the shot animation is at its first frame,
                    // so each full shot animation fires one volley, with count going 4, 3, 2, 1.
                    if (shoot.isFirstFrame()) {
                        addBullet(count);
                    }
                    shoot.step();
                    if (shoot.isLastFrame()) {
                        --count;
                        // The 30-tick pause also carries into HIDE_CANON after the last volley, so
                        // the barrel waits 30 ticks before retracting.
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
                    // duration is not set here, so the first aimed shot waits for the delay that
                    // move put in place before OPEN2.
                    count = CANON_BULLET_COUNT;
                    state = CanonState.SHOOT2;
                }
                break;
            case SHOOT2:
                if (duration > 0) {
                    --duration;
                } else {
                    if (shoot.isFirstFrame()) {
                        addBullet();
                    }
                    shoot.step();
                    if (shoot.isLastFrame()) {
                        --count;
                        // Shorter gap than the spread attack: aimed shots come every 15 ticks plus
                        // the animation, and the last gap also delays the retract.
                        duration = 15;
                        shoot.setFirstFrame();
                        if (count <= 0) {
                            state = CanonState.HIDE_CANON;
                        }
                    }
                }
                break;
            case HIDE_CANON:
                if (duration > 0) {
                    --duration;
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
                    // This duration is not read in WAIT; it is overwritten by the next SHOW_CANON
                    // or by the stagger setting for the aimed attack.
                    duration = 30;
                }
                break;
            }

            // Once the boss has no health left, the cannon leaves its cycle for good, with one
            // explosion and one sound at its own position.
            if (state != CanonState.DIE && !ReactorBoss.this.isAlive()) {
                state = CanonState.DIE;
                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }

        /**
         * Aims a single bullet along the angle from the cannon to the player at speed 6; for
         * example, an angle of PI gives x speed -6 and y speed 0.
         */
        private void addBullet() {
            WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
            bullet.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
            bullet.addMoveScreenY(-8);
            double angle = NumberUtil.getAngle(this, getGame().getGamePlayer());
            bullet.setxSpeed(Math.cos(angle) * 6);
            bullet.setySpeed(Math.sin(angle) * 6);
            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
            getGame().addEnemyBullet(bullet);
        }

        /**
         * Fires three bullets at speed 5: one fixed at angle PI and two at PI plus or minus
         * (PI/2)*count/4. With count 4 the outer two are at 3PI/2 and PI/2, giving speeds (0,-5)
         * and (0,5). With count 2 they are at PI plus or minus PI/4, giving about (-3.54,-3.54)
         * and (-3.54,3.54). So the fan narrows from plus or minus 90 degrees down to 22.5 degrees.
         */
        private void addBullet(int count) {
            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
            WhitePlasmaBullet bullet1 = new WhitePlasmaBullet(getGame(), this);
            WhitePlasmaBullet bullet2 = new WhitePlasmaBullet(getGame(), this);
            WhitePlasmaBullet bullet3 = new WhitePlasmaBullet(getGame(), this);

            double sin = Math.sin(Math.PI + (Math.PI / 2) * count / CANON_BULLET_COUNT);
            double cos = Math.cos(Math.PI + (Math.PI / 2) * count / CANON_BULLET_COUNT);
            bullet1.setxSpeed(5 * cos);
            bullet1.setySpeed(5 * sin);

            sin = Math.sin(Math.PI);
            cos = Math.cos(Math.PI);
            bullet2.setxSpeed(5 * cos);
            bullet2.setySpeed(5 * sin);

            sin = Math.sin(Math.PI - (Math.PI / 2) * count / CANON_BULLET_COUNT);
            cos = Math.cos(Math.PI - (Math.PI / 2) * count / CANON_BULLET_COUNT);
            bullet3.setxSpeed(5 * cos);
            bullet3.setySpeed(5 * sin);


            // All three bullets start from the same muzzle point: 10 across, adjusted for facing,
            // and 8 up from the cannon.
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

        /**
         * The barrel and shot frames are drawn shifted from the hatch position so they line up
         * with the opening; the shot frames need a larger shift, including 9 down.
         */
        private void print() {
            Draw draw = getGame().getDraw();
            Animation animation = getCorrectAnimation();
            NewLevel level = getGame().getLevel();
            if (ReactorBoss.this.isAlive()) {
                int x = getXPosition(animation, level);
                int y = getYPosition(animation, level);
                if (state == CanonState.SHOW_CANON2 || state == CanonState.SHOW_CANON ||
                        state == CanonState.HIDE_CANON) {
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
     * Wall cannon that fires four gravity-affected shells; it uses the same CanonState values but
     * only the spread path.
     */
    private class BigCanon extends Position {

        private Animation open;
        private Animation show;
        private Animation shoot;
        private CanonState state;
        private int count;
        private int duration;

        private BigCanon(Position position) {
            setPosition(position);
            setAnimation();
            setProperties();
        }

        private void setAnimation() {
            open = getGame().getAnimation(24, 39, 134, 117, 4, 0.5,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show = getGame().getAnimation(18, 16, 167, 79, 4, 0.5,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shoot = getGame().getAnimation(18, 16, 167, 96, 4, 0.5,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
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
                    // 60 ticks before the first shell; the later 30-tick gaps leave time for each
                    // shot animation to play.
                    duration = 60;
                    count = CANON_BULLET_COUNT;
                    state = CanonState.SHOOT;
                }
                break;
            case SHOOT:
                if (duration > 0) {
                    --duration;
                } else {
                    if (shoot.isFirstFrame()) {
                        addBullet(count);
                    }
                    shoot.step();
                    if (shoot.isLastFrame()) {
                        --count;
                        duration = 30;
                        shoot.setFirstFrame();
                        if (count <= 0) {
                            // Unlike the small cannons, the big cannon sets a fixed 60-tick wait
                            // before retracting after the last shell.
                            duration = 60;
                            state = CanonState.HIDE_CANON;
                        }
                    }
                }
                break;
            case HIDE_CANON:
                if (duration > 0) {
                    --duration;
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
            if (state != CanonState.DIE && !ReactorBoss.this.isAlive()) {
                state = CanonState.DIE;
                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }

        /**
         * The x speed is 7, its sign set by facing, and the y speed is (count-4)*3-3. So count 4,
         * 3, 2, 1 gives y speeds -3, -6, -9, -12, and each shell is launched more steeply than the
         * one before. Each shot also adds a blast effect 40 across from the cannon.
         */
        private void addBullet(int count) {
            SoundEffectParameters.addExplosionSound(getGame());
            CanonBullet bullet = new CanonBullet(getGame(), this);
            bullet.setGravity(true);
            bullet.addMoveScreenX(NumberUtil.getNegatedValue(20, isLooksLeft()));
            bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
            bullet.setySpeed((count - CANON_BULLET_COUNT) * 3 - 3);
            bullet.addMoveScreenY(-15);
            getGame().addEnemyBullet(bullet);
            Effect effect = new Effect(EffectType.CANON_BLAST, this, getGame());
            effect.addMoveScreenY(1);
            effect.addMoveScreenX(NumberUtil.getNegatedValue(40, isLooksLeft()));
            getGame().addEffect(effect);
        }

        /**
         * The hatch is always drawn. The barrel is drawn on top only while showing or hiding, and
         * only after it has left its first frame; the firing barrel is drawn during SHOOT.
         */
        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            if (ReactorBoss.this.isAlive()) {
                int x = getXPosition(open, level);
                int y = getYPosition(open, level);
                draw.drawImage(open, x, y, isLooksLeft());

                switch (state) {
                case SHOW_CANON:
                case HIDE_CANON:
                    if (!show.isFirstFrame()) {
                        x = (int)(getXPosition(show, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
                        y = getYPosition(show, level) - 12;
                        draw.drawImage(show, x, y, isLooksLeft());
                    }
                    break;
                case SHOOT:
                    x = (int) (getXPosition(shoot, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
                    y = getYPosition(shoot, level) - 12;
                    draw.drawImage(shoot, x, y, isLooksLeft());
                    break;
                }
            }
        }
    }

    /**
     * The boss's only weak point: it takes bullet hits only while its shield is fully open, and it
     * flashes a hurt frame for 15 ticks after each hit.
     */
    private class ReactorHeart extends Position {

        private Animation background;
        private Animation shield;
        private Animation heart;
        private HeartState state;
        private int hurtDuration;
        private int duration;

        private ReactorHeart(Position position) {
            setPosition(position);
            setAnimation();
            setProperties();
        }

        private void setAnimation() {
            background = getGame().getAnimation(32, 40, 134, 157, 1, 1,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            heart = getGame().getAnimation(15, 21, 167, 157, 2, 1,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shield = getGame().getAnimation(17, 21, 167, 179, 4, 0.25,
                    getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shield.setLoop(false);
        }

        private void setProperties() {
            state = HeartState.WAIT;
            // This 32 by 40 box is what player bullets are tested against, and its height sets
            // where heartTarget sits.
            setWidth(32);
            setHeight(40);
        }

        /**
         * The shield plays forward to open, stays open for 120 ticks in SHOWING, then plays
         * backward. Reaching the first frame returns the heart to WAIT, which lets the boss start
         * the next attack.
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
                    --duration;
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

            if (state == HeartState.SHOWING) {
                // The list is read by index and fetched again on each pass, so the loop reads the
                // list's current size each time.
                for (int i = 0; i < getGame().getGamePlayerBulletList().size(); ++i) {
                    Bullet bullet = getGame().getGamePlayerBulletList().get(i);
                    if (Collision.hitCheck(bullet, this)) {
                        ReactorBoss.this.setHurt(bullet);
                        // The boss itself, not the heart, is passed as the object the bullet hit.
                        bullet.bulletHitAction(getOuter());
                        hurtDuration = 15;
                        SoundEffectParameters.addMetalSound(getGame());
                    }
                }
            }
            // Each hit resets the timer to 15, so continuous hits keep the heart on its hurt
            // frame.
            if (hurtDuration > 0) {
                --hurtDuration;
                heart.setFrame(1);
            } else {
                heart.setFrame(0);
            }
            // The heart explodes once when the boss dies, the same way the cannons do.
            if (state != HeartState.DIE && !ReactorBoss.this.isAlive()) {
                state = HeartState.DIE;
                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }

        private void print() {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            if (ReactorBoss.this.isAlive()) {
                int x = getXPosition(background, level);
                int y = getYPosition(background, level);
                draw.drawImage(background, x, y, isLooksLeft());
                x = (int) (getXPosition(heart, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
                y = getYPosition(heart, level) - 10;
                draw.drawImage(heart, x, y, isLooksLeft());
                // The shield is drawn over the heart unless it is on its last frame, the fully
                // open state, so the heart shows without cover exactly while it can be hit.
                if (!shield.isLastFrame()) {
                    x = (int) (getXPosition(shield, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
                    y = getYPosition(shield, level) - 10;
                    draw.drawImage(shield, x, y, isLooksLeft());
                }
            }
        }
    }

    /**
     * Lets the nested classes pass the boss instance where their own this would refer to the part.
     */
    private ReactorBoss getOuter() {
        return this;
    }
}
