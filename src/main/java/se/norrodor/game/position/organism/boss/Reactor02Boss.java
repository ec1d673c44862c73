/*
 * Runs a reactor boss made of one body and four attached parts: two small cannons, one big cannon
 * and a heart. The body's move and print step and draw all four parts every tick. The body has its
 * own state machine. It waits until it is on screen, then moves the camera to a fixed view, starts
 * the boss music and, after a short pause, takes attack codes from a repeating queue, starting
 * each one only when every part is back in WAIT. Each part runs its own open, show, shoot, hide
 * and close cycle, adding enemy bullets, effects and sounds through the shared Game. Once the body
 * is no longer alive it enters DIE, fades out while scattering explosions, then ends the level and
 * adds the item named by the special action, if one was given.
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

public class Reactor02Boss extends Boss{

    /**
     * Number of volleys in one shooting cycle for both cannon kinds; it is also the divisor in the
     * small cannon's spread angle, so changing it changes both the volley count and the spread.
     */
    private static final int CANON_BULLET_COUNT = 4;
    private Animation reactor;
    private SmallCanon leftCanon;
    private SmallCanon rightCanon;
    private BigCanon bigCanon;
    private ReactorHeart heart;
    /**
     * Alpha used to draw the body; it stays 1 until DIE, then falls by 0.01 per tick, and reaching
     * 0 is what ends the level.
     */
    private float opacity;
    private ReactorState state;
    /**
     * Tick countdown shared by WAIT, where it is the 30-tick pause after the boss appears, and
     * DIE, where it is the gap between explosions. It is not reset when DIE starts, so the first
     * explosion waits out whatever WAIT left over.
     */
    private int duration;
    /**
     * Circular queue of attack codes. 0 opens both small cannons for the spread volleys, 1 opens
     * the big cannon, 2 exposes the heart, and 3 opens both small cannons for aimed shots.
     */
    private Queue<Integer> attackFrame;
    private Position cameraPosition;
    /**
     * Stays null when no special action was given, and then no item is added at the level end.
     */
    private ItemIdentifier identifier;
    private Position heartTarget;


    /**
     * setSpecialAction must run before setProperties, because setProperties reads the special
     * action to resolve the item identifier.
     */
    public Reactor02Boss(Game game, Position position, String action){
        super(game,position,BossType.REACTOR02);
        setSpecialAction(action);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        reactor = getGame().getAnimation(133,240,0,0,1,1.0,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
    }

    private void setProperties(){
        setPain(Properties.getDouble("d_boss-reactor-damage"));
        setMaxHealth(Properties.getDouble("d_boss-reactor-max-health"));
        setHealth();
        state = ReactorState.INIT;
        opacity = 1f;
        
        // This box is the one Collision.hitCheck uses for contact damage in move.
        setWidth(50);
        setHeight(240);

        // Each part is built from this boss's position and then shifted by fixed offsets. The x
        // offsets go through NumberUtil.getNegatedValue with isLooksLeft, so the layout depends on
        // the boss's facing.
        leftCanon = new SmallCanon(this);
        rightCanon = new SmallCanon(this);
        bigCanon = new BigCanon(this);
        heart = new ReactorHeart(this);

        leftCanon.addMoveScreenY(-155);
        leftCanon.addMoveScreenX(NumberUtil.getNegatedValue(52,isLooksLeft()));
        rightCanon.addMoveScreenY(-155);
        rightCanon.addMoveScreenX(NumberUtil.getNegatedValue(12,isLooksLeft()));
        heart.addMoveScreenY(-69);
        heart.addMoveScreenX(NumberUtil.getNegatedValue(14,isLooksLeft()));
        bigCanon.addMoveScreenY(-5);
        bigCanon.addMoveScreenX(NumberUtil.getNegatedValue(25,isLooksLeft()));
        // There are 13 codes: 0 three times, 1 four times, 2 three times and 3 three times. WAIT
        // takes the head and adds it back at the tail, so the sequence repeats every 13 attacks.
        attackFrame = new LinkedList<>();
        attackFrame.add(0);
        attackFrame.add(1);
        attackFrame.add(3);
        attackFrame.add(2);
        attackFrame.add(1);
        attackFrame.add(3);
        attackFrame.add(0);
        attackFrame.add(2);
        attackFrame.add(1);
        attackFrame.add(0);
        attackFrame.add(1);
        attackFrame.add(3);
        attackFrame.add(2);
        
        // Enum.valueOf throws IllegalArgumentException unless the action text is exactly an
        // ItemIdentifier constant name, so an unknown action makes construction fail.
        if(getSpecialAction() != null){
        	identifier = ItemIdentifier.valueOf(getSpecialAction());
        }
        
        // Built after the heart exists, so it uses the heart's position and its height of 40 from
        // ReactorHeart.setProperties, which moves it up by 20.
        heartTarget = new Position(heart); 
        heartTarget.addMoveScreenY(-heart.getHeight()/2);
        addTarget(heartTarget);
    }

    @Override
    public Animation getCorrectAnimation(){
        return reactor;
    }

    @Override
    public void move(){
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        switch(state){
            case INIT: {
                // Activation happens once, on the first tick the body is on screen. After that
                // INIT is never entered again.
                if(isOnScreen(level)){
                    state = ReactorState.WAIT;
                    setHealthBarActive(true);
                    // Gives a 30-tick pause before the first attack can start.
                    duration = 30;
                    cameraPosition = new Position(this);
                    // The camera target is the boss position moved left by half the game width,
                    // back right by half the body image width, and up by 80.
                    cameraPosition.addMoveScreenX(-LogicSwitch.GAME_WIDTH/2+reactor.getWidth()/2);
                    cameraPosition.addMoveScreenY(-80);
                    getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER,cameraPosition);
                    getGame().setToMusic(MusicParameters.BOSS01,0.05f);
                }
                break;
            }
            case DIE: {
                // Starting from 1, about 100 ticks pass before opacity reaches 0, and explosions
                // keep spawning during that fade.
                opacity = (float) NumberUtil.getCloserTo(0,opacity,0.01);
                if (duration > 0) {
                    duration--;
                } else {
                    if (opacity > 0) {
                        Effect effect;
                        if (getGame().getRandom().nextBoolean()) {
                            effect = new Effect(EffectType.SPLOSION01, this, getGame());
                        } else {
                            effect = new Effect(EffectType.SPLOSION03, this, getGame());
                        }
                        // Places the explosion at a random point up to the full image height above
                        // the boss position, and horizontally within half the image width on
                        // either side of it.
                        effect.addMoveScreenY(-getGame().getRandom().nextDouble() * reactor.getHeight());
                        effect.addMoveScreenX(getGame().getRandom().nextDouble() * reactor.getWidth() - reactor.getWidth() / 2);
                        SoundEffectParameters.addExplosionSound(getGame());
                        getGame().addEffect(effect);
                        // The 5-tick countdown plus the tick that spawns gives one explosion every
                        // 6 ticks, so roughly 16 explosions over the fade.
                        duration = 5;
                    } else {
                        // The level is ended only if it has not already ended and the player is
                        // still alive. If the player is dead, nothing happens on this tick and the
                        // check repeats on later ticks.
                        if(!level.getLevelEnd().isEnd() && getGame().getGamePlayer().isAlive()){
                            level.getLevelEnd().setEnd(true);
                            if(identifier != null){
                            	getGame().getCurrentGame().addItemIdentifier(identifier);
                            }
                        }
                    }
                }
                break;
            }
            case WAIT: {
                // Only the first pause after INIT uses this countdown. Nothing else in WAIT sets
                // it, so it then stays at 0 and the next attack starts as soon as all parts are
                // back in WAIT.
                if(duration > 0){
                    duration--;
                } else {
                    // DIE has no way out for any part, so no further attack starts once any part
                    // has reached DIE.
                    if(leftCanon.state == CanonState.WAIT
                            && rightCanon.state == CanonState.WAIT
                            && bigCanon.state == CanonState.WAIT
                            && heart.state == HeartState.WAIT){
                        // Take the next attack and put it back at the end so the pattern repeats
                        int e = attackFrame.poll();
                        switch (e) {
                            case 0 -> {
                                leftCanon.state = CanonState.OPEN;
                                rightCanon.state = CanonState.OPEN;
                                break;
                            }
                            case 1 -> {
                                bigCanon.state = CanonState.OPEN;
                                break;
                            }
                            case 2 -> {
                                heart.state = HeartState.SHOW;
                                break;
                            }
                            // Staggers the pair: the left cannon fires as soon as its barrel is
                            // out, and the right one waits 5 ticks. SHOOT2 counts duration down
                            // before firing, and OPEN2 and SHOW_CANON2 never change it.
                            case 3 -> {
                                leftCanon.state = CanonState.OPEN2;
                                rightCanon.state = CanonState.OPEN2;
                                leftCanon.duration = 0;
                                rightCanon.duration = 5;
                                break;
                            }
                        }
                        attackFrame.add(e);
                    }
                }
                break;
            }
        }
        
        // The parts step on every tick in every body state, including INIT and DIE. They step
        // after the body's state logic, so a part opened on this tick starts moving on the same
        // tick.
        leftCanon.move();
        rightCanon.move();
        bigCanon.move();
        heart.move();



         // The DIE guard makes the camera switch and the health bar change happen once. Because of
         // the else-if, contact damage stops on the tick of death and never resumes. setHurt makes
         // the same switch, so whichever of them first sees the health gone performs it.
         if (state != ReactorState.DIE && !isAlive()) {
            state = ReactorState.DIE;
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD,gamePlayer);
            setHealthBarActive(false);
        } else if (state != ReactorState.DIE && Collision.hitCheck(gamePlayer, this)) {
            // Contact damage uses the body's 50x240 box and passes the boss's own x speed.
            gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
        }

    }

    @Override
    public void print(){
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();


        // Opacity is put back to 1 after drawing the body, so the parts and anything drawn later
        // are not faded; the parts stay fully opaque while the body fades.
        if(opacity > 0){
            draw.setOpacity(opacity);
            draw.drawImage(reactor,this,level);
            draw.setOpacity(1);
        }

        // The parts are drawn after the body, so they appear on top of it.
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
    public void setHurt(Bullet bullet){
        addHealth(bullet);
        if(state != ReactorState.DIE && !isAlive()){
            state = ReactorState.DIE;
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD,getGame().getGamePlayer());
            setHealthBarActive(false);
        }
    }
    
    /**
     * Inside the inner part classes, this refers to the part; this method returns the enclosing
     * boss so the heart can pass it to bulletHitAction.
     */
    private Reactor02Boss getOuter(){
        return this;
    }

    private enum ReactorState{
        INIT, DIE, WAIT
    }
    
    /**
     * Small cannon whose state and duration the boss's WAIT code sets directly. One cycle is WAIT,
     * OPEN, SHOW_CANON, SHOOT, HIDE_CANON, CLOSE and back to WAIT; the second cycle runs OPEN2,
     * SHOW_CANON2 and SHOOT2 in place of the middle three.
     */
    private class SmallCanon extends Position{
        
        private Animation open;
        private Animation show;
        private AnimationBatch shoot;
        private CanonState state;
        private int duration;
        private int count;
        
        private SmallCanon(Position position){
            setPosition(position);
            setProperties();
            setAnimation();
        }
        
        private void setAnimation() {
            // All three are non-looping, because move treats reaching the first or last frame as
            // the signal to change state.
            open = getGame().getAnimation(15,19,134,0,4,0.5,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show = getGame().getAnimation(19,19,134,20,4,0.5,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shoot = getGame().getAnimationBatch(32,38,134,40,3,4,1.0,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            open.setLoop(false);
            show.setLoop(false);
            shoot.setLoop(false);
        }

        private void setProperties() {
            state = CanonState.WAIT;
        }
        
        /**
         * WAIT and DIE fall through to the default and show the open animation.
         */
        private Animation getCorrectAnimation(){
            Animation animation;
            switch(state){
                case OPEN, OPEN2, CLOSE -> 
                    animation = open;
                case SHOW_CANON, SHOW_CANON2, HIDE_CANON ->
                    animation = show;
                case SHOOT, SHOOT2 -> 
                    animation = shoot.getAnimation();
                default ->  
                    animation = open;  
            }
            return animation;
        }
        
        private void move(){
            switch(state){
                case WAIT: {
                    // Holding open at its first frame while idle means the next OPEN always starts
                    // from a closed hatch.
                    open.setFirstFrame();
                    break;
                }
                case OPEN: {
                    open.step();
                    if(open.isLastFrame()){
                        state = CanonState.SHOW_CANON;
                    }
                    break;
                }
                case SHOW_CANON: {
                    show.step();
                    if(show.isLastFrame()){
                        // Sets a 60-tick delay before the first volley and loads 4 volleys.
                        duration = 60;
                        count = CANON_BULLET_COUNT;
                        state = CanonState.SHOOT;
                    }
                    break;
                }
                case SHOOT: {
                    if(duration > 0){
                        duration--;
                    } else {
                        // Fires only when the shoot batch is on its first frame, so each pass of
                        // the animation produces one volley.
                        if(shoot.isFirstFrame()){
                            addBullet(count);
                        }
                        shoot.step();
                        if(shoot.isLastFrame()){
                            count--;
                            // Waits 30 ticks between volleys. count runs 4, 3, 2, 1, and each
                            // value is passed to addBullet(count) to set that volley's spread.
                            // After the fourth volley the same 30 ticks become the wait before the
                            // cannon hides.
                            duration = 30;
                            shoot.setFirstFrame();
                            if(count <= 0){
                                state = CanonState.HIDE_CANON;
                            }
                        }
                    }
                    break;
                }
                case OPEN2: {
                    open.step();
                    if(open.isLastFrame()){
                        state = CanonState.SHOW_CANON2;
                    }
                    break;
                }
                case SHOW_CANON2: {
                    show.step();
                    if(show.isLastFrame()){
                        // Unlike SHOOT, this leaves duration alone, so the stagger set by the
                        // boss's attack code 3 is kept.
                        count = CANON_BULLET_COUNT;
                        state = CanonState.SHOOT2;
                    }
                    break;
                }
                case SHOOT2: {
                    if(duration > 0){
                        duration--;
                    } else {
                        if(shoot.isFirstFrame()){
                            addBullet();
                        }
                        shoot.step();
                        if(shoot.isLastFrame()){
                            count--;
                            // Shots in SHOOT2 are 15 ticks apart, half the gap used in SHOOT.
                            duration = 15;
                            shoot.setFirstFrame();
                            if(count <= 0){
                                state = CanonState.HIDE_CANON;
                            }
                        }
                    }
                    break;
                }
                case HIDE_CANON: {
                    // Waits out the gap left by the last volley (30 ticks after SHOOT, 15 after
                    // SHOOT2) before pulling the barrel back.
                    if(duration > 0){
                        duration--;
                    } else {
                        show.stepBack();
                        if(show.isFirstFrame()){
                            state = CanonState.CLOSE;
                        }
                    }
                    break;
                }
                case CLOSE: {
                    open.stepBack();
                    if(open.isFirstFrame()){
                        state = CanonState.WAIT;
                        duration = 30;
                    }
                    break;
                }
            }

            // None of the switch cases handles DIE, so a dead cannon freezes there. The explosion
            // and sound are added only on the tick the state switches.
            if(state != CanonState.DIE && !isAlive()){
               state = CanonState.DIE;

                Effect effect = new Effect(EffectType.SPLOSION02,this,getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
           }
            
        }
        
        /**
         * Fires one bullet toward the player at speed 6. The velocity is (6·cos θ, 6·sin θ) with θ
         * from NumberUtil.getAngle, so the speed is 6 in every direction. The bullet starts 10 px
         * out, offset by facing, and 8 px up.
         */
        private void addBullet(){
            WhitePlasmaBullet plasmaBullet = new WhitePlasmaBullet(getGame(),this);
            plasmaBullet.addMoveScreenX(NumberUtil.getNegatedValue(10,isLooksLeft()));
            plasmaBullet.addMoveScreenY(-8);
            
            double angle = NumberUtil.getAngle(this, getGame().getGamePlayer());
            plasmaBullet.setxSpeed(Math.cos(angle) * 6);
            plasmaBullet.setySpeed(Math.sin(angle) * 6);
            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
            getGame().addEnemyBullet(plasmaBullet);
        }
        
        /**
         * Fires three bullets at speed 5, at angles π + a, π and π − a, where a = (π/2)·count/4.
         * For count 4, a = π/2 and the velocities are (0, −5), (−5, ~0) and (0, 5). For count 1, a
         * = π/8 and they are about (−4.62, −1.91), (−5, ~0) and (−4.62, 1.91). The velocities do
         * not depend on facing; only the spawn offset does.
         */
        private void addBullet(int count){
            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
            
            WhitePlasmaBullet plasma1 = new WhitePlasmaBullet(getGame(),this);
            WhitePlasmaBullet plasma2 = new WhitePlasmaBullet(getGame(),this);
            WhitePlasmaBullet plasma3 = new WhitePlasmaBullet(getGame(),this);
            
            double n = Math.sin(Math.PI + Math.PI/2*count/(double) CANON_BULLET_COUNT);
            double m = Math.cos(Math.PI + Math.PI/2*count/(double) CANON_BULLET_COUNT);
            plasma1.setxSpeed(5*m);
            plasma1.setySpeed(5*n);

            n = Math.sin(Math.PI);
            m = Math.cos(Math.PI);
            plasma2.setxSpeed(5*m);
            plasma2.setySpeed(5*n);
            
            n = Math.sin(Math.PI - Math.PI/2*count/(double) CANON_BULLET_COUNT);
            m = Math.cos(Math.PI - Math.PI/2*count/(double) CANON_BULLET_COUNT);
            plasma3.setxSpeed(5*m);
            plasma3.setySpeed(5*n);
            
            plasma1.addMoveScreenX(NumberUtil.getNegatedValue(10,isLooksLeft()));
            plasma2.addMoveScreenX(NumberUtil.getNegatedValue(10,isLooksLeft()));
            plasma3.addMoveScreenX(NumberUtil.getNegatedValue(10,isLooksLeft()));
            
            plasma1.addMoveScreenY(-8);
            plasma2.addMoveScreenY(-8);
            plasma3.addMoveScreenY(-8);
            getGame().addEnemyBullet(plasma1);
            getGame().addEnemyBullet(plasma2);
            getGame().addEnemyBullet(plasma3);
        }
        
        /**
         * Draws nothing once the cannon is not alive. The show frames are shifted 2 px and the
         * shoot frames 8 px, both by facing, and the shoot frames also move 9 px down.
         */
        private void print(){
            Draw draw = getGame().getDraw();
            Animation animation = getCorrectAnimation();
            NewLevel level = getGame().getLevel();
            if(isAlive()){
                    
                int x = getXPosition(animation, level);
                int y = getYPosition(animation, level);

                if(state == CanonState.SHOW_CANON2
                        || state == CanonState.SHOW_CANON
                        || state == CanonState.HIDE_CANON){
                    x = (int) (x + NumberUtil.getNegatedValue(2,isLooksLeft()));
                } else if(state == CanonState.SHOOT || state == CanonState.SHOOT2){
                    x = (int) (x + NumberUtil.getNegatedValue(8,isLooksLeft()));
                    y = y + 9;
                }

                draw.drawImage(animation, x, y, isLooksLeft());
            }
        }
    }
    
    /**
     * Big cannon with the same timing as SmallCanon's first cycle but no second cycle. It fires
     * gravity-affected cannon balls and waits 60 ticks, not 30, before hiding.
     */
    private class BigCanon extends Position{
        
        private Animation open;
        private Animation show;
        private Animation shoot;
        private CanonState state;
        private int duration;
        private int count;
        
        private BigCanon(Position position){
            setPosition(position);
            setAnimation();
            setProperties();
        }
        
        private void setAnimation() {
            // Three separate non-looping animations. print always draws open and lays show or
            // shoot over it depending on the state.
            open = getGame().getAnimation(24,39,134,117,4,0.5,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show = getGame().getAnimation(18,16,167,79,4,0.5,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shoot = getGame().getAnimation(18,16,167,96,4,0.5,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            show.setLoop(false);
            open.setLoop(false);
            shoot.setLoop(false);
        }

        private void setProperties() {
            state = CanonState.WAIT;
        }
        
        private void move(){
            switch(state){
                case WAIT: {
                    open.setFirstFrame();
                    break;
                }
                case OPEN: {
                    open.step();
                    if(open.isLastFrame()){
                        state = CanonState.SHOW_CANON;
                    }
                    break;
                }
                case SHOW_CANON: {
                    show.step();
                    if(show.isLastFrame()){
                        duration = 60;
                        count = CANON_BULLET_COUNT;
                        state = CanonState.SHOOT;
                    }
                    break;
                }
                case SHOOT: {
                    if(duration > 0){
                        duration--;
                    } else {
                        if(shoot.isFirstFrame()){
                            addBullet(count);
                        }
                        shoot.step();
                        if(shoot.isLastFrame()){
                            count--;
                            duration = 30;
                            shoot.setFirstFrame();
                            if(count <= 0){
                                // Replaces the 30-tick gap set just above, so the barrel stays out
                                // 60 ticks after the last shot.
                                duration = 60;
                                state = CanonState.HIDE_CANON;
                            }
                        }
                    }
                    break;
                }
                case HIDE_CANON: {
                    if(duration > 0){
                        duration--;
                    } else {
                        show.stepBack();
                        if(show.isFirstFrame()){
                            state = CanonState.CLOSE;
                        }
                    }
                    break;
                }
                case CLOSE: {
                    open.stepBack();
                    if(open.isFirstFrame()){
                        state = CanonState.WAIT;
                        duration = 30;
                    }
                    break;
                }
            }
            
            if(state != CanonState.DIE && !isAlive()) {
                state = CanonState.DIE;

                Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                getGame().addEffect(effect);
                SoundEffectParameters.addExplosionSound(getGame());
            }
        }
        
        /**
         * Sets the y speed to (count − 4)·3 − 3, so count 4, 3, 2 and 1 give −3, −6, −9 and −12,
         * while the x speed is 7 turned by facing. Each later volley therefore starts with a
         * larger negative y speed, and gravity then acts on it.
         */
        private void addBullet(int count){
            SoundEffectParameters.addExplosionSound(getGame());
            
            CanonBullet cb = new CanonBullet(getGame(),this);
            cb.setGravity(true);
            cb.addMoveScreenX(NumberUtil.getNegatedValue(20,isLooksLeft()));
            cb.setxSpeed(NumberUtil.getNegatedValue(7,isLooksLeft()));
            cb.setySpeed((count-CANON_BULLET_COUNT)*3-3);
            cb.addMoveScreenY(-15);
            getGame().addEnemyBullet(cb);

            // Adds a blast effect 40 px out in the facing direction and 1 px down, next to the
            // muzzle.
            Effect effect = new Effect(EffectType.CANON_BLAST,this,getGame());
            effect.addMoveScreenY(1);
            effect.addMoveScreenX(NumberUtil.getNegatedValue(40,isLooksLeft()));
            getGame().addEffect(effect);
        }
        
        /**
         * The hatch is drawn in every live state. The barrel is drawn in SHOW_CANON and HIDE_CANON
         * only when it is past its first frame. The shoot frame is drawn for the whole of SHOOT,
         * including the waits between shots. In WAIT, OPEN and CLOSE only the hatch is drawn.
         */
        private void print(){
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            if(isAlive()) {
                int x = getXPosition(open, level);
                int y = getYPosition(open, level);
                draw.drawImage(open, x, y, isLooksLeft());

                switch (state) {
                    case SHOW_CANON, HIDE_CANON -> {
                        if(!show.isFirstFrame()){
                            x = (int) (getXPosition(show, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
                            y = getYPosition(show, level) - 12;
                            draw.drawImage(show, x, y, isLooksLeft());
                        }
                    }
                    case SHOOT -> {
                        x = (int) (getXPosition(shoot, level) + NumberUtil.getNegatedValue(2, isLooksLeft()));
                        y = getYPosition(shoot, level) - 12;
                        draw.drawImage(shoot, x, y, isLooksLeft());
                    }
                }
            }
        }
    }
    
    /**
     * Shared by both cannon kinds; BigCanon never uses OPEN2, SHOW_CANON2 or SHOOT2. DIE is a
     * final state.
     */
    private enum CanonState{
        WAIT, OPEN, SHOW_CANON, SHOOT, OPEN2, SHOW_CANON2, SHOOT2, HIDE_CANON, CLOSE, DIE
    }
    
    /**
     * The heart behind a shield. Code 2 sets it to SHOW, and it can only take hits while its
     * shield is open in SHOWING.
     */
    private class ReactorHeart extends Position{
        
        private Animation background;
        private Animation heart;
        private Animation shield;
        private HeartState state;
        private int duration;
        private int hurtDuration;
        
        private ReactorHeart(Position position){
            setPosition(position);
            
            setAnimation();
            setProperties();
        }
        
        private void setAnimation() {
            background = getGame().getAnimation(32,40,134,157,1,1.0,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            heart = getGame().getAnimation(15,21,167,157,2,1.0,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shield = getGame().getAnimation(17,21,167,179,4,0.25,getGame().getImage(ImageParameters.BOSS_REACTOR_TILE01));
            shield.setLoop(false);
        }

        private void setProperties() {
            state = HeartState.WAIT;
            
            // This 32x40 box is what the player-bullet hitCheck in move tests against, and the
            // heartTarget offset uses this height.
            setWidth(32);
            setHeight(40);
        }
        
        private void move(){
           // WAIT and DIE do nothing here. SHOW steps the shield to its last frame, SHOWING holds
           // for 120 ticks, and HIDE steps the shield back to its first frame and returns to WAIT.
           switch (state) {
                case SHOW -> {
                    shield.step();
                    if (shield.isLastFrame()) {
                        duration = 120;
                        state = HeartState.SHOWING;
                    }
                }
                case SHOWING -> {
                    if(duration > 0){
                        duration--;
                    } else {
                        state = HeartState.HIDE;
                    }
                }
                case HIDE -> {
                   shield.stepBack();
                   if(shield.isFirstFrame()){
                       state = HeartState.WAIT;
                   }
                }
           }
            
            // SHOWING is the only state that checks hits, and during it the shield sits on its
            // last frame, which print does not draw.
            if(state == HeartState.SHOWING){
                for (int i = 0; i < getGame().getGamePlayerBulletList().size(); i++) {
                    Bullet c = getGame().getGamePlayerBulletList().get(i);
                    // Each bullet that hits calls setHurt, runs the bullet's hit action with the
                    // boss as target, starts a 15-tick flash and plays a metal sound. The list
                    // size is read again on every loop pass.
                    if (Collision.hitCheck(c, this)) {
                        setHurt(c);
                        c.bulletHitAction(getOuter());
                        hurtDuration = 15;
                        SoundEffectParameters.addMetalSound(getGame());
                    }
                }
            }
            
            // Runs in every state, so a flash that starts late in SHOWING still finishes during
            // HIDE.
            if(hurtDuration > 0){
                hurtDuration--;
                heart.setFrame(1);
            } else {
                heart.setFrame(0);
            }

            // Dying switches the state to DIE, which the switch above does not handle, so the
            // heart never returns to WAIT. The explosion is added once.
            if (state != HeartState.DIE && !isAlive()) {
               state = HeartState.DIE;

               Effect effect = new Effect(EffectType.SPLOSION02,this,getGame());
               getGame().addEffect(effect);
               SoundEffectParameters.addExplosionSound(getGame());
           }
        }
        
        /**
         * Draws the background, then the heart 5 px out by facing and 10 px up, then the shield at
         * the same offsets. The shield is left out only on its last frame, which is the SHOWING
         * stretch.
         */
        private void print(){
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            if(isAlive()) {
                int x = getXPosition(background, level);
                int y = getYPosition(background, level);
                draw.drawImage(background, x, y, isLooksLeft());

                x = (int) (getXPosition(heart, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
                y = getYPosition(heart, level) - 10;
                draw.drawImage(heart, x, y, isLooksLeft());

                if(!shield.isLastFrame()){
                    x = (int) (getXPosition(shield, level) + NumberUtil.getNegatedValue(5, isLooksLeft()));
                    y = getYPosition(shield, level) - 10;
                    draw.drawImage(shield, x, y, isLooksLeft());
                }
            }
        }
    }
    
    /**
     * DIE is never left once set.
     */
    private enum HeartState{
        WAIT, SHOW, SHOWING, HIDE, DIE
    }
}
