/*
 * Runs a tank boss as a per-tick state machine, with three targets: a drill and a body that have
 * separate health, and a dwarf pilot that has its own. move() advances TankState. It waits for
 * activate(), drives in, and hands over to the dialog prompt. From PLACE_TANK it then picks
 * missile, bomb, blade or drill attacks at random, and each attack leads back to PLACE_TANK. After
 * the switch it re-anchors the drill hitbox and the dwarf on the tank, steps the inner TankDwarf,
 * and applies player-bullet hits to drill and body, counting at most one bullet per part per tick.
 * print() reads the same counters (canonPos, bladeCanonPos, count and the flash timers) to draw
 * matching sprites, and the level ends only after all three targets reach zero, the player is
 * alive and a 200-tick delay has run.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.BladeCanonBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.MissileBullet;
import se.norrodor.game.position.bullet.TankCanonBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.organism.interact_object.MrBlackSmithManTankInteractObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * The InteractObjectInterface methods near the bottom send dialog choices, the face portrait,
 * queued sounds and scripted actions to the shared InteractObject helpers, with this boss as the
 * target.
 */
public class TankBoss extends Boss implements InteractObjectInterface {
    
    private Animation bladeCanon;
    /**
     * Rise of the blade cannon in pixels. It goes up 1 per tick to 6 in PREPARE_BLADE and back to
     * 0 in WITHDRAW_BLADE, and at 0 the cannon is not drawn.
     */
    private int bladeCanonPos;
    private Animation brokenDrill;
    private Animation brokenTank;
    private Animation canon;
    /**
     * Rise of the bomb cannon in pixels. It grows by 2 per tick to a clamp of 11 in PREPARE_BOMB,
     * shrinks to 0 in WITHDRAW_BOMB, and at 0 the cannon is not drawn.
     */
    private int canonPos;
    /**
     * Shots fired in the current attack. MISSILE, BOMB and BLADE each reset it to 0 on entry, then
     * use it to end the volley and to spread offsets or speeds; print also uses it to hide
     * missiles already launched.
     */
    private int count;
    private AnimationBatch drill;
    /**
     * Drill health, clamped at 0 after each round of hits. At 0 the drill stops animating and
     * stops hurting the player, and it is drawn broken.
     */
    private double drillLife;
    /**
     * Ticks left of the drill's half-opacity hit flash. Each hit sets it to 10, and move counts it
     * down to 0.
     */
    private int drillOpacityDuration;
    /**
     * Drill hitbox, 64 by 35, rebuilt from the tank's position on every tick by fixDrillPosition.
     */
    private Position drillPosition;
    private ArrayList<Animation> gearList;
    private double maxDrillLife;
    private double maxTankLife;
    private ArrayList<Animation> missileList;
    /**
     * Current TankState. Only move() changes it; print() reads it to draw the missiles.
     */
    private TankState state;
    private Animation tank;
    private int tankOpacityDuration;
    /**
     * Body health, clamped at 0 like drillLife. The body stays hittable whatever the state until
     * this reaches 0.
     */
    private double tankLife;
    private AnimationBatch wheel;
    private TankDwarf dwarf;
    /**
     * Countdown from 200 that runs only on ticks when every target is destroyed. It gates the
     * achievement and the level end.
     */
    private int endDuration;
    private MrBlackSmithManTankInteractObject interactObject;
    private boolean activated;
    private Position cameraPos;
    /**
     * Timer shared by the TankStates. Each transition that needs a delay writes it, and the state
     * counts it down. MOVE_IN is entered with 30 but does not read it.
     */
    private int duration;
    private Animation face;
    /**
     * Dwarf sound waiting for executeSound; -1 means nothing is queued.
     */
    private int currentSound;
    
    public TankBoss(Game game, Position position) {
        super(game, position, BossType.TANK);
        setAnimation();
        setProperties();
    }

    /**
     * Loads every tank sprite from one sheet; only the portrait comes from another. There are four
     * gear animations, one per drawn gear, stepped together while driving, and three non-looping
     * missile sprites, which MISSILE rewinds and steps.
     */
    private void setAnimation() {
        wheel = getGame().getAnimationBatch(137, 36, 0, 0, 3, 10, 0.5,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
        tank = getGame().getAnimation(145, 61, 129, 181, 1, 1.0,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
        brokenTank = getGame().getAnimation(145, 61, 256, 307, 1, 1.0,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
        drill = getGame().getAnimationBatch(64, 35, 0, 145, 8, 10, 0.5,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
        brokenDrill = getGame().getAnimation(23, 35, 402, 307, 1, 1.0,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
        canon = getGame().getAnimation(17, 17, 412, 24, 1, 1.0,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));;
        bladeCanon = getGame().getAnimation(17, 17, 430, 24, 1, 1.0,
                getGame().getImage(ImageParameters.BOSS_TANK_TILE01));;
        face = getGame().getAnimation(51, 58, 423, 72, 1, 1.0,
                getGame().getImage(ImageParameters.FACE_TILE01));
        gearList = new ArrayList<Animation>();
        for (int i = 0; i < 4; i++) {
            gearList.add(getGame().getAnimation(27, 26, 138, 109, 10, 0.625,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01)));
        }
        missileList = new ArrayList<Animation>();
        for (int i = 0; i < 3; i++) {
            Animation a = getGame().getAnimation(7, 6, 448, 24, 3, 0.5,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            a.setLoop(false);
            missileList.add(a);
        }
    }
    
    /**
     * Sets the boss's own health to 1.0, while the bar actually shown is computed from tank and
     * drill life in printHealthBar. Damage and the maximum life values come from Properties keys.
     */
    private void setProperties() {
        setPain(Properties.getDouble("d_boss-tank-damage"));
        maxTankLife = Properties.getDouble("d_boss-tank-max-health");
        maxDrillLife = Properties.getDouble("d_boss-tank-drill-max-health");
        currentSound = -1;
        setMaxHealth(1.0);
        setHealth();
        interactObject = new MrBlackSmithManTankInteractObject(this, getGame());
        activated = false;
        state = TankState.INIT;
        dwarf = new TankDwarf();
        // Places the dwarf hitbox on the tank before any move tick runs.
        fixDwarfPosition();
        setWidth(145);
        setHeight(60);
        tankLife = maxTankLife;
        drillLife = maxDrillLife;
        endDuration = 200;
        drillPosition = new Position();;
        drillPosition.setWidth(64);
        drillPosition.setHeight(35);
        fixDrillPosition();
        cameraPos = new Position();
        cameraPos.setX(26);
        cameraPos.setY(11);
        loadDialog();
    }

    /**
     * Parses the dialog file only when the current game has no map for this dialog yet, then
     * stores it there. A later construction in the same game reuses the stored map and moves its
     * key to "restart01".
     */
    private void loadDialog() {
        InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
        if (dialogMap == null) {
            dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
            getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
        } else {
            dialogMap.setCurrentKey("restart01");
        }
    }
    
    @Override
    public Animation getCorrectAnimation() {
        // Returns the intact body sprite even when destroyed; print chooses the broken sprite
        // itself.
        return tank;
    }

    @Override
    public void move() {
        final GamePlayer gamePlayer = getGame().getGamePlayer();
        final Game game = getGame();
        final NewLevel level = getGame().getLevel();
        final InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
        
        // One state branch runs per tick, so a transition takes effect on the next call.
        switch (state) {
        case INIT:
            // activate() sets the flag. The intro drive then starts, the player is held with
            // STAND_DO_NOT_MOVE and the health bar is shown.
            if (activated) {
                state = TankState.MOVE_IN_INTRO;
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
                setHealthBarActive(true);
            }
            break;
        // Lasts one tick. It rewinds the three missile sprites and starts a 60-tick wind-up while
        // the dwarf waves.
        case PREPARE_MISSILE:
            state = TankState.MISSILE;
            count = 0;
            duration = 60;
            dwarf.setDwarfState(DwarfState.WAVE);
            for (Animation a : missileList) {
                a.setFirstFrame();
            }
            break;
        // Fires three missiles, the first after 60 ticks and then one every 30. The offset 20 -
        // count*10 + i gives +20, +10 and 0 plus the facing shift i (-1 or -19), matching the
        // rightmost sprite that print stops drawing as count grows.
        case MISSILE:
            for (Animation a : missileList) {
               a.step();
            }
            duration--;
            if (duration <= 0) {
                int xWidth = 10;
                int i = isLooksLeft() ? -1 : -19;
                int yShift = -69;
                getGame().addSound(SoundEffectParameters.BULLET_LAUNCH);
                MissileBullet bullet = new MissileBullet(getGame(), this);
                bullet.addMoveScreenX(20 - count * xWidth + i);
                bullet.addMoveScreenY(yShift);
                bullet.setySpeed(-11);
                game.addEnemyBullet(bullet);
                duration = 30;
                count++;
                // After the third launch the tank waits 90 ticks in PLACE_TANK before the next
                // pick.
                if (count == 3) {
                    state = TankState.PLACE_TANK;
                    duration = 90;
                }
            }
            break;
        case PREPARE_BOMB:
            // Raises the cannon 2 px per tick (2, 4, ... 12) and clamps it to 11 on the sixth
            // tick. A 60-tick delay then starts while the dwarf laughs.
            canonPos += 2;
            if (canonPos >= 11) {
                state = TankState.BOMB;
                canonPos = 11;
                count = 0;
                duration = 60;
                dwarf.setDwarfState(DwarfState.LAUGH);
            }
            break;
        // duration is decremented before the count check, so on the tick after the fifth shot the
        // state goes straight to WITHDRAW_BOMB.
        case BOMB:  
            duration--;
            // count > 4 ends the volley after five shots, at count 0 to 4.
            if (count > 4) {
                state = TankState.WITHDRAW_BOMB;
                duration = 30;
                break;
            }
            if (duration <= 0) {
                getGame().addSound(SoundEffectParameters.BULLET_LAUNCH);
                TankCanonBullet bullet = new TankCanonBullet(getGame(), this);
                bullet.setySpeed(-9);
                // The first bomb flies after 60 ticks and the rest every 10. Horizontal speed
                // grows per shot (2, 4, 6, 8, 10 for count 0 to 4), with the sign set by facing,
                // so the bombs spread out.
                bullet.setxSpeed(NumberUtil.getNegatedValue(count * 2 + 2, isLooksLeft()));
                setBulletPosition(bullet);
                game.addEnemyBullet(bullet);
                count++;
                duration = 10;
            }
            break;
        case WITHDRAW_BOMB:
            // Lowers the cannon 2 px per tick from 11 (9, 7, 5, 3, 1, -1) and clamps it to 0 on
            // the sixth tick.
            canonPos -= 2;
            if (canonPos <= 0) {
                canonPos = 0;
                state = TankState.PLACE_TANK;
                duration = 90;
            }
            break;
        case PREPARE_BLADE:
            // Raises the blade cannon 1 px per tick, reaching 6 after six ticks, while the dwarf
            // twirls.
            bladeCanonPos++;
            if (bladeCanonPos >= 6) {
                state = TankState.BLADE;
                bladeCanonPos = 6;
                count = 0;
                duration = 60;
                dwarf.setDwarfState(DwarfState.TWIRL);
            }
            break;
        case BLADE:
            duration--;
            // Fires two blades: count 0 at speed 4 after 60 ticks, then count 1 at speed 6 twenty
            // ticks later.
            if (count > 1) {
                state = TankState.WITHDRAW_BLADE;
                duration = 30;
                break;
            }
            if (duration <= 0) {
                getGame().addSound(SoundEffectParameters.BULLET_LAUNCH);
                BladeCanonBullet bullet = new BladeCanonBullet(getGame(), this);
                bullet.setySpeed(-11);
                bullet.setxSpeed(NumberUtil.getNegatedValue(count * 2 + 4, isLooksLeft()));
                setBulletPosition(bullet);
                game.addEnemyBullet(bullet);
                count++;
                duration = 20;
            }
            break;
        case WITHDRAW_BLADE:
            bladeCanonPos--;
            if (bladeCanonPos <= 0) {
                bladeCanonPos = 0;
                state = TankState.PLACE_TANK;
                duration = 90;
            }
            break;
        // Lasts one tick. It starts a 60-tick wind-up while the dwarf points; POINT's own first
        // phase is also 60 ticks.
        case PREPARE_DRILL:
            state = TankState.DRILL;
            count = 0;
            duration = 60;
            dwarf.setDwarfState(DwarfState.POINT);
            break;
        // After the wind-up, duration stays at 0. On each tick the tank then drives 2 px in its
        // facing direction, shakes the screen by a random -2 to 2 on each axis (nextInt(5) - 2),
        // and spins the wheel and gears.
        case DRILL:
            duration--;
            if (duration <= 0) {
                getGame().vibrate(30);
                getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2,
                        getGame().getRandom().nextInt(5) - 2);
                duration = 0;
                addMoveScreenX(NumberUtil.getNegatedValue(2.0, isLooksLeft()));
                wheel.step();
                for (Animation a : gearList) {
                    a.step();
                }
            }
            // Once the tank is more than its own width beyond either screen edge, it turns round
            // and drives back in from that side through MOVE_IN.
            if (getXPosition(level) < -getWidth() || getXPosition(level) > LogicSwitch.GAME_WIDTH + getWidth()) {
                setLooksLeft(!isLooksLeft());
                state = TankState.MOVE_IN;
                duration = 30;
            }
            break;
        case PLACE_TANK:
            // Brings a hidden or hiding dwarf back up each time the tank settles between attacks.
            if (dwarf.state == DwarfState.HIDE || dwarf.state == DwarfState.HIDDEN) {
                dwarf.setDwarfState(DwarfState.UNHIDE);
            }
            // A dead dwarf and a destroyed drill end the attack cycle even while the body still
            // has health. The body stays hittable in BROKEN because its hit check below does not
            // look at state.
            if (!dwarf.isAlive() && drillLife <= 0) {
                state = TankState.BROKEN;
                getGame().getMidiSound().stopMIDI();
                getGame().addSound(SoundEffectParameters.EXPLOSION01);
                break;
            }
            // Body and drill destroyed while the dwarf lives: the dwarf gives up, the dialog jumps
            // to "end01", the prompt opens and the music stops.
            if (tankLife <= 0 && drillLife <= 0) {
                state = TankState.BROKEN;
                if (dwarf.state != DwarfState.DIE) {
                    dwarf.setDwarfState(DwarfState.GIVE_UP);
                    getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("end01");
                    InteractObject.activatePrompt(this, getGame());
                    getGame().getMidiSound().stopMIDI();
                    getGame().addSound(SoundEffectParameters.EXPLOSION01);
                }
                break;
            }
            duration--;
            if (duration <= 0) {
                // With the dwarf dead, limit is 1 and nextInt(3) yields 0 to 2, where case 2
                // becomes a bomb because the drill needs a living dwarf; so missiles and the drill
                // are no longer picked. With the dwarf alive each of the four outcomes is 1 in 4,
                // and case 2 becomes a bomb once the body is destroyed.
                int limit = 0;
                if (!dwarf.isAlive()) {
                    limit = 1;
                }
                switch (getGame().getRandom().nextInt(4 - limit)) {
                case 0:
                    state = TankState.PREPARE_BLADE;
                    break;
                case 1:
                    state = TankState.PREPARE_BOMB;
                    break;
                case 2:
                    if (tankLife > 0 && dwarf.isAlive()) {
                        state = TankState.PREPARE_DRILL;
                    } else {
                        state = TankState.PREPARE_BOMB;
                    }
                    break;
                default:
                    state = TankState.PREPARE_MISSILE;
                }
            }
            break;
        // Drives in with screen shake until moveInPlace reports arrival, then clears the shake and
        // waits 90 ticks. Wheel and gears step on every tick, including the arrival tick.
        case MOVE_IN:
            if (moveInPlace()) {
                getGame().setScreenShift(0, 0);
                state = TankState.PLACE_TANK;
                duration = 90;
            } else {
                getGame().vibrate(30);
                getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2,
                        getGame().getRandom().nextInt(5) - 2);
            }
            wheel.step();
            for (Animation a : gearList) {
                a.step();
            }
            break;
        // Same drive as MOVE_IN, but arrival opens the dialog prompt and enters TALK instead of
        // attacking.
        case MOVE_IN_INTRO:
            if (moveInPlace()) {
                getGame().setScreenShift(0, 0);
                state = TankState.TALK;
                InteractObject.activatePrompt(this, getGame());
            } else {
                getGame().vibrate(30);
                getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2,
                        getGame().getRandom().nextInt(5) - 2);
            }
            wheel.step();
            for (Animation a : gearList) {
                a.step();
            }
            break;
        // Getting the dwarf from hidden to talking takes several ticks. This branch sets UNHIDE;
        // TankDwarf.move sets SIT when that animation ends; this branch then turns SIT into TALK.
        // The state leaves when the prompt closes, leaving 60 ticks before the first pick.
        case TALK:
            if (dwarf.state == DwarfState.HIDE || dwarf.state == DwarfState.HIDDEN) {
                dwarf.setDwarfState(DwarfState.UNHIDE);
            } else if (dwarf.state == DwarfState.SIT) {
                dwarf.setDwarfState(DwarfState.TALK);
            }
            if (!dialogPrompt.isActive()) {
                duration = 60;
                state = TankState.PLACE_TANK;
            }
            break;
        // BROKEN and WAIT do nothing here; the hit checks, timers and end check below still run.
        case BROKEN:
        case WAIT:
        }

        // Drill
        if (drillLife > 0) {
            // The drill animates whenever it has health, not only in DRILL.
            drill.step();
        }
        // Hitboxes follow the tank after this tick's movement and before any hit test uses them.
        // The dwarf moves afterwards, so its own bullet test sees its new spot.
        fixDrillPosition();
        fixDwarfPosition();
        dwarf.move();
        
        // hit check by boss
        if (drillLife > 0) {
            // hit game player
            if (Collision.hitCheck(drillPosition, gamePlayer) && gamePlayer.isAlive()) {
                // Contact with the drill is checked on every tick of overlap and passes the tank's
                // xSpeed along with the hit.
                gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
            }
            // hit by player bullet
            for (Bullet bullet : game.getGamePlayerBulletList()) {
                // The break means only the first overlapping bullet counts per tick. Its damage
                // may take drillLife below 0, which is clamped after the loop, and the explosion
                // fires on the hit that crosses 0.
                if (Collision.hitCheck(drillPosition, bullet)) {
                    drillLife -= bullet.getDamage();
                    bullet.bulletHitAction(this);
                    SoundEffectParameters.addHeavyMetalSound(getGame());
                    drillOpacityDuration = 10;
                    if (drillLife <= 0) {
                        getGame().vibrate(15);
                        SoundEffectParameters.addExplosionSound(getGame());
                        Effect effect = new Effect(EffectType.SPLOSION02, drillPosition, getGame());
                        game.addEffect(effect);
                    }
                    break;
                }
            }
            if (drillLife < 0) {
                drillLife = 0;
            }
        }
        
        if (tankLife > 0) {
            // Being hit from the air, or touching the body while it is parked or attacking, counts
            // as SMALL_BULLET. Being caught on the ground in DRILL (wind-up included) or MOVE_IN
            // counts as CRUSH.
            if (gamePlayer.isInAir() || (state != TankState.DRILL && state != TankState.MOVE_IN)) {
                bossHitGamePlayer(getPain(), ObjectPain.SMALL_BULLET);
            } else {
                bossHitGamePlayer(getPain(), ObjectPain.CRUSH);
            }
            // hit by player bullet
            for (Bullet bullet : game.getGamePlayerBulletList()) {
                if (Collision.hitCheck(this, bullet)) {
                    tankLife -= bullet.getDamage();
                    bullet.bulletHitAction(this);
                    SoundEffectParameters.addHeavyMetalSound(getGame());
                    tankOpacityDuration = 10;
                    if (tankLife <= 0) {
                        getGame().vibrate(15);
                        SoundEffectParameters.addExplosionSound(getGame());
                        Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
                        game.addEffect(effect);
                    }
                    break;
                }
            }
            if (tankLife < 0) {
                tankLife = 0;
            }
        }
        
        // duration
        drillOpacityDuration--;
        if (drillOpacityDuration < 0) {
            drillOpacityDuration = 0;
        }
        tankOpacityDuration--;
        if (tankOpacityDuration < 0) {
            tankOpacityDuration = 0;
        }
        
        // end
        if (!dwarf.isAlive() && tankLife <= 0 && drillLife <= 0 && gamePlayer.isAlive() && !getGame().getLevel().getLevelEnd().isEnd()) {
            endDuration--;
            if (endDuration <= 0) {
                getGame().addAchievement(AchievementType.TANK_KILLER);
                getGame().getLevel().getLevelEnd().setEnd(true);
                setHealthBarActive(false);
            }
        }
    }

    /**
     * Moves 2 px per call toward a line half the tank's width inside the nearer screen edge,
     * facing the centre, and returns true only on the call that crosses that line. With width 145
     * the left target is 72: from x 68 the tank goes to 70 and then 72, returning true on the
     * second call.
     */
    private boolean moveInPlace() {
        boolean inPlace = true;
        NewLevel level = getGame().getLevel();
        if (getXPosition(level) < getWidth() / 2) {
            setLooksLeft(false);
            addMoveScreenX(2);
            if (getXPosition(level) >= getWidth() / 2) {
                return inPlace;
            }
        } else if (getXPosition(level) > LogicSwitch.GAME_WIDTH - getWidth() / 2) {
            setLooksLeft(true);
            addMoveScreenX(-2);
            if (getXPosition(level) <= LogicSwitch.GAME_WIDTH - getWidth() / 2) {
                return inPlace;
            }
        }
        return false;
    }
    
    /**
     * Shifts a newly made cannon or blade bullet 76 px sideways, mirrored by facing, and 56 px up,
     * near where print draws the raised cannons.
     */
    private void setBulletPosition(Bullet bullet) {
        int xShift = (int)NumberUtil.getNegatedValue(76, isLooksLeft());
        int yShift = -56;
        bullet.addMoveScreenX(xShift);
        bullet.addMoveScreenY(yShift);
    }
    
    /**
     * Re-anchors the dwarf hitbox on the tank every tick: it copies the tank's position and
     * facing, then moves 35 px sideways (mirrored by facing) and 63 px up.
     */
    private void fixDwarfPosition() {
        Position position = dwarf.getPosition();
        position.setPosition(this);
        position.setLooksLeft(isLooksLeft());;
        position.addMoveScreenX(NumberUtil.getNegatedValue(35.0, isLooksLeft()));
        position.addMoveScreenY(-63.0);
    }
    
    /**
     * Same re-anchoring for the drill: 80 px sideways, mirrored by facing, and 10 px up.
     */
    private void fixDrillPosition() {
        drillPosition.setPosition(this);
        drillPosition.setLooksLeft(isLooksLeft());
        drillPosition.addMoveScreenX(NumberUtil.getNegatedValue(80, isLooksLeft()));
        drillPosition.addMoveScreenY(-10);
    }
    
    /**
     * Draw order sets the overlap: drill, wheels and gears, then the cannons, then the body over
     * them, with missiles and the dwarf on top.
     */
    @Override
    public void print() {
        final Draw draw = getGame().getDraw();
        final NewLevel level = getGame().getLevel();
        int x, y;
        
        // Drill
        if (drillOpacityDuration > 0) {
            // Half opacity shows the hit flash. It is set back to full right after, so later
            // sprites are not faded.
            draw.setOpacity(0.5f);
        }
        if (drillLife <= 0) {
            // The broken drill is placed from the drill hitbox, shifted 15 px sideways and
            // mirrored with facing.
            x = (int)(drillPosition.getXPosition(brokenDrill, level) + NumberUtil.getNegatedValue(-15, isLooksLeft()));
            y = drillPosition.getYPosition(brokenDrill, level);
            draw.drawImage(brokenDrill, x, y, isLooksLeft());
        } else {
            draw.drawImage(drill.getAnimation(), drillPosition, level);
        }
        if (drillOpacityDuration > 0) {
            draw.setOpacity(1.0f);
        }
        
        // Wheel
        draw.drawImage(wheel.getAnimation(), this, level);
        // Four gears in a row, 30 px apart, starting 45 px left of and 3 px above the first gear's
        // anchor. The row itself is not mirrored; only each sprite is.
        x = getXPosition(gearList.get(0), level) - 45;
        y = getYPosition(gearList.get(0), level) - 3;
        int width = 30;
        for (Animation gear : gearList) {
            draw.drawImage(gear, x, y, isLooksLeft());
            x += width;
        }
        
        // Canon
        if (canonPos > 0) {
            // The cannon slides out with its rise: it moves canonPos px sideways and up from a
            // base of 51 sideways and 56 up, and facing left takes another 16 px off x. At the
            // full rise of 11 it sits 62 sideways and 67 up.
            x = (int)(getXPosition(level) + NumberUtil.getNegatedValue(51, isLooksLeft()) + NumberUtil.getNegatedValue(canonPos, isLooksLeft()));
            y = getYPosition(level) - 56 - canonPos;
            if (isLooksLeft()) {
                x -= 16;
            }
            draw.drawImage(canon, x, y, isLooksLeft());
        }
        
        // Blade canon
        if (bladeCanonPos > 0) {
            // Blade cannon uses a base of 53 and 58, so at the full rise of 6 it sits 59 sideways
            // and 64 up.
            x = (int)(getXPosition(level) + NumberUtil.getNegatedValue(53, isLooksLeft()) + NumberUtil.getNegatedValue(bladeCanonPos, isLooksLeft()));
            y = getYPosition(level) - 58 - bladeCanonPos;
            if (isLooksLeft()) {
                x -= 16;
            }
            draw.drawImage(bladeCanon, x, y, isLooksLeft());
        }
        
        // Tank
        if (tankOpacityDuration > 0) {
            draw.setOpacity(0.5f);
        }
        if (tankLife <= 0) {
            x = getXPosition(brokenTank, level);
            // Both body sprites are drawn 10 px above the body's anchor.
            y = getYPosition(brokenTank, level) - 10;
            draw.drawImage(brokenTank, x, y, isLooksLeft());
        } else {
            x = getXPosition(tank, level);
            y = getYPosition(tank, level) - 10;
            draw.drawImage(tank, x, y, isLooksLeft());
        }
        if (tankOpacityDuration > 0) {
            draw.setOpacity(1.0f);
        }
        
        // Missile
        if (state == TankState.MISSILE) {
            int xWidth = 10;
            x = getXPosition(missileList.get(0), level);
            y = getYPosition(missileList.get(0), level) - 69;
            x += isLooksLeft() ? -1 : -19;
            for (int i = 0; i < missileList.size() - count; i++) {
                Animation a = missileList.get(i);
                draw.drawImage(a, x, y, false);
                x += xWidth;
            }
        }
        
        // Dwarf
        dwarf.print();
        
        draw.drawRectangle(this, level);
    }
    
    @Override
    public ObjectPain getObjectPain() {
        return ObjectPain.SMALL_BULLET;
    }

    /**
     * Empty, because damage to drill, body and dwarf is applied per hitbox inside move().
     */
    @Override
    public void setHurt(Bullet bullet) {
    }
    
    /**
     * Gives TankDwarf the outer boss, since this inside the inner class refers to the dwarf.
     */
    private Boss getBoss() {
        return this;
    }
    
    public Position getCameraPos() {
        return cameraPos;
    }

    @Override
    public int getPrintOrder() {
        return 0;
    }

    /**
     * The only way out of INIT; move() picks it up on its next call.
     */
    public void activate() {
        activated = true;
    }
    
    public MrBlackSmithManTankInteractObject getInteractObject() {
        return interactObject;
    }
    
    @Override
    public void printHealthBar() {
        // The bar shows the combined tank and drill fraction; with maxima 100 and 50, tank 40 and
        // drill 0, it shows 40 / 150, about 0.27. Dwarf health is not part of it.
        double maxHealth = maxTankLife + maxDrillLife;
        double health = tankLife + drillLife;
        printHealthBar(health / maxHealth);
    }

    /**
     * HIDDEN draws nothing, and DIE is final, because setDwarfState ignores any change once the
     * dwarf is dead.
     */
    private enum DwarfState {
        POINT, LAUGH, TWIRL, WAVE, UNHIDE, HIDE, DIE, HIDDEN, SIT, GIVE_UP, TALK
    }
    
    @Override
    public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
        InteractObject.executeChoice(this, choice, getDialogParameter(), getGame());
    }
    
    @Override
    public void printFace() {
        Draw draw = getGame().getDraw();
        InteractDialogPrompt prompt = getGame().getDialogPrompt();
        // Puts the portrait against the prompt's right edge, overhanging by 5 px, and 45 px above
        // its bottom, drawn mirrored.
        int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 5;
        int y = prompt.getYStart() + prompt.getHeight() - 45;
        draw.setOpacity(1);
        draw.drawImage(face, x, y, true);
        draw.setOpacity(1);
    }

    @Override
    public DialogParameter getDialogParameter() {
        return DialogParameter.BOSS_DWARF_TANK;
    }
    
    @Override
    public void executeSound() {
        // Plays the queued dwarf sound and then resets it to -1, so the same sound is not played
        // again until another one is set.
        SoundEffectParameters.addDwarfSound(getCurrentSound(), getGame());
        setCurrentSound(-1);
    }

    @Override
    public void setCurrentSound(int sound) {
        currentSound = sound;
        
    }

    @Override
    public int getCurrentSound() {
        return currentSound;
    }

    @Override
    public void action(ArrayList<String> actions) {
        InteractObject.standardAction(actions, this, getGame());
    }
    
    /**
     * Pilot that pops out of the tank, with its own health and animation state. The outer move()
     * drives it once per tick after fixDwarfPosition, and bullets hit it only while it is out.
     */
    private class TankDwarf {

        private Animation dwarfHide;
        /**
         * Timer for POINT's two phases and for the pause before a hide animation starts.
         */
        private int duration;
        private AnimationBatch dwarfDie;
        private Animation dwarfLaugh;
        private double dwarfLife;
        /**
         * Ticks left of the dwarf's half-opacity hit flash; each hit sets it to 10.
         */
        private int dwarfOpacDuration;
        private Animation dwarfPoint;
        private DwarfState state;
        private Position dwarfPosition;
        private Animation dwarfSit;
        /**
         * Repeats left for the LAUGH and TWIRL loops.
         */
        private int count;
        private Animation dwarfTwirl;
        private Animation dwarfUnhide;
        private Animation dwarfWave;
        private Animation dwarfTalk;
        
        public TankDwarf() {
            setAnimation();
            setProperties();
        }
        
        /**
         * Alive means life above 0; GIVE_UP lowers life to 1, not 0.
         */
        public boolean isAlive() {
            return dwarfLife > 0;
        }
        
        /**
         * One-shot animations are set not to loop, because move detects their last frame to change
         * state. Point, sit and talk keep looping.
         */
        private void setAnimation() {
            dwarfPoint = getGame().getAnimation(35, 24, 412, 42, 2, 1.0,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfLaugh = getGame().getAnimation(35, 21, 412, 67, 2, 0.5,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfTwirl = getGame().getAnimation(35, 18, 412, 89, 2, 0.25,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfWave = getGame().getAnimation(35, 19, 275, 206, 3, 0.25,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfUnhide = getGame().getAnimation(21, 24, 275, 181, 5, 0.5, 
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfHide = getGame().getAnimation(20, 24, 381, 181, 3, 0.5,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfSit = getGame().getAnimation(21, 19, 381, 206, 1, 1,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfDie = getGame().getAnimationBatch(85, 63, 0, 243, 6, 9, 0.5,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfTalk = getGame().getAnimation(21, 21, 0, 216, 6, 0.5,
                    getGame().getImage(ImageParameters.BOSS_TANK_TILE01));
            dwarfLaugh.setLoop(false);
            dwarfTwirl.setLoop(false);
            dwarfWave.setLoop(false);
            dwarfUnhide.setLoop(false);
            dwarfHide.setLoop(false);
            dwarfDie.setLoop(false);
        }

        private void setProperties() {
            // Starts HIDDEN, so the dwarf is not drawn and takes no hits until TALK brings it up.
            state = DwarfState.HIDDEN;
            dwarfPosition = new Position();
            dwarfPosition.setWidth(21);
            dwarfPosition.setHeight(19);
            dwarfLife = Properties.getDouble("d_boss-tank-dwarf-max-health");
        }
        
        public Position getPosition() {
            return dwarfPosition;
        }

        /**
         * Ignored once DIE. Sets what each pose needs: POINT 60 ticks, LAUGH and TWIRL 6 repeats.
         * GIVE_UP only presets the hide sprite to frame 1 for getCorrectDwarfAnimation.
         */
        public void setDwarfState(DwarfState state) {
            if (this.state != DwarfState.DIE) {
                this.state = state;
                switch (state) {
                case POINT:
                    duration = 60;
                    dwarfPoint.setFirstFrame();
                    break;
                case LAUGH:
                    count = 6;
                    dwarfLaugh.setFirstFrame();
                    break;
                case TWIRL:
                    dwarfTwirl.setFirstFrame();
                    count = 6;
                    break;
                case WAVE:
                    dwarfWave.setFirstFrame();
                    break;
                case UNHIDE:
                    dwarfUnhide.setFirstFrame();
                    break;
                case HIDE:
                    dwarfHide.setFirstFrame();
                    break;
                case GIVE_UP:
                    dwarfHide.setFrame(1);
                    break;
                }
            }
        }
        
        /**
         * HIDDEN falls to default and yields null, which print treats as nothing to draw.
         */
        private Animation getCorrectDwarfAnimation() {
            Animation dwarfState;
            switch (state) {
            case POINT:
                dwarfState = dwarfPoint;
                break;
            case LAUGH:
                dwarfState = dwarfLaugh;
                break;
            case TWIRL:
                dwarfState = dwarfTwirl;
                break;
            case WAVE:
                dwarfState = dwarfWave;
                break;
            case UNHIDE:
                dwarfState = dwarfUnhide;
                break;
            case HIDE:
                dwarfState = dwarfHide;
                break;
            case DIE:
                dwarfState = dwarfDie.getAnimation();
                break;
            case SIT:
                dwarfState = dwarfSit;
                break;
            case GIVE_UP:
                // Shows the unhide animation until its last frame, then the hide sprite held at
                // frame 1.
                dwarfState = !dwarfUnhide.isLastFrame() ? dwarfUnhide : dwarfHide;
                break;
            case TALK:
                dwarfState = dwarfTalk;
                break;
            default:
                dwarfState = null;
            }
            return dwarfState;
        }

        private void print() {
            final Draw draw = getGame().getDraw();
            final NewLevel level = getGame().getLevel();
            Animation a = getCorrectDwarfAnimation();
            if (a != null) {
                int xShift = 0;
                int yShift = 0;
                int x = dwarfPosition.getXPosition(a, level);
                int y = dwarfPosition.getYPosition(a, level);
                // Per-sprite vertical shifts line up sprites of different heights on one position;
                // the dying sprite also moves 5 px with facing.
                if (a == dwarfHide) {
                    yShift = -1;
                } else if (a == dwarfUnhide) {
                    yShift = 2;
                } else if (a == dwarfWave) {
                    yShift = -2;
                } else if (state == DwarfState.DIE) {
                    yShift = 16;
                    xShift = (int)NumberUtil.getNegatedValue(-5, isLooksLeft());
                }
                if (dwarfOpacDuration > 0) {
                    draw.setOpacity(0.5f);
                }
                draw.drawImage(a, x + xShift, y + yShift, isLooksLeft());
                draw.setOpacity(1.0f);
            }
        }

        private void move() {
            final InteractDialogPrompt dialogPrompt = getGame().getDialogPrompt();
            final GamePlayer gamePlayer = getGame().getGamePlayer();
            // Any life at or below 0 forces DIE before the switch, overriding the current pose,
            // including states assigned directly without setDwarfState.
            if (state != DwarfState.DIE && dwarfLife <= 0) {
                state = DwarfState.DIE;
            }
            switch (state) {
            // Frame 0 for 60 ticks, then frame 1 for 90, then hide. A player who overlaps while
            // not rising (ySpeed >= 0) is bounced up at -11, and the dwarf hides at once with no
            // pause because duration becomes 0.
            case POINT:
                duration--;
                if (Collision.hitCheck(gamePlayer, dwarfPosition) && gamePlayer.getySpeed() >= 0) {
                    gamePlayer.setySpeed(-11);
                    getGame().addSound(SoundEffectParameters.BOING01);
                    setDwarfState(DwarfState.HIDE);
                    duration = 0;
                    break;
                }
                if (duration <= 0 && dwarfPoint.getFrame() == 0) {
                    dwarfPoint.setFrame(1);
                    duration = 90;
                } else if (duration <= 0 && dwarfPoint.getFrame() == 1) {
                    state = DwarfState.HIDE;
                    dwarfHide.setFirstFrame();
                }
                break;
            // Plays count + 1 times, so with count 6 the laugh runs seven times, then pauses 15
            // ticks before hiding.
            case LAUGH:
                if (dwarfLaugh.isLastFrame()) {
                    if (count <= 0) {
                        duration = 15;
                        state = DwarfState.HIDE;
                        dwarfHide.setFirstFrame();
                    } else {
                        count--;
                        dwarfLaugh.setFirstFrame();
                    }
                } else {
                   dwarfLaugh.step();
                }
                break;
            // count is decremented before the check, so count 6 gives six plays before hiding.
            case TWIRL:
                if (dwarfTwirl.isLastFrame()) {
                    dwarfTwirl.setFirstFrame();
                    count--;
                    if (count <= 0) {
                        count = 0;
                        state = DwarfState.HIDE;
                        dwarfHide.setFirstFrame();
                    }
                } else {
                    dwarfTwirl.step();
                }
                break;
            // One play, then a 15-tick pause before hiding.
            case WAVE:
                if (dwarfWave.isLastFrame()) {
                    state = DwarfState.HIDE;
                    dwarfHide.setFirstFrame();
                    duration = 15;
                } else {
                    dwarfWave.step();
                }
                break;
            case UNHIDE:
                if (dwarfUnhide.isLastFrame()) {
                    state = DwarfState.SIT;
                } else {
                    dwarfUnhide.step();
                }
                break;
            // Waits out duration, then steps the hide animation to its last frame and becomes
            // HIDDEN; PLACE_TANK or TALK in the outer move() later brings it back up.
            case HIDE:
                if (duration > 0) {
                    duration--;
                } else {
                    dwarfHide.step();
                    if (dwarfHide.isLastFrame()) {
                        state = DwarfState.HIDDEN;
                    }
                }
                break;
            // Steps the non-looping death animation and cancels any hit flash.
            case DIE:
                dwarfOpacDuration = 0;
                dwarfDie.step();
                break;
            // Rises out; once fully risen, life is capped at 1. The bullet check below still
            // applies in this state, so the dwarf can be finished off.
            case GIVE_UP:
                dwarfUnhide.step();
                if (dwarfLife > 1 && dwarfUnhide.isLastFrame()) {
                    dwarfLife = 1;
                }
                break;
            case TALK:
                // Holds the first frame while the player's line is showing and animates while the
                // dwarf's line is. Once the prompt is no longer active it goes back to SIT.
                if (!dialogPrompt.isGamePlayerDoneTalking()) {
                    // sit still
                    dwarfTalk.setFirstFrame();
                } else if (dialogPrompt.isDoneTalking() || !dialogPrompt.isActive() || !dialogPrompt.isOpen()) {
                    if (dialogPrompt.isActive()) {
                        dwarfTalk.setFirstFrame();
                    } else {
                        state = DwarfState.SIT;
                        duration = 0;
                    }
                } else {
                    dwarfTalk.step();
                }
                break;
            }
            // Bullets hit only when the dwarf is out: not HIDDEN, HIDE or DIE. One bullet counts
            // per tick and leaves blood at the dwarf.
            if (state != DwarfState.HIDDEN && state != DwarfState.DIE && state != DwarfState.HIDE) {
                for (Bullet bullet : getGame().getGamePlayerBulletList()) {
                    if (Collision.hitCheck(bullet, dwarfPosition)) {
                        dwarfLife -= bullet.getDamage();
                        bullet.bulletHitAction(getBoss());
                        dwarfOpacDuration = 10;
                        addBlood(bullet, dwarfPosition);
                        break;
                    }
                }
                // Switches to DIE on the same tick life runs out, so the outer move() sees isAlive
                // false from then on.
                if (dwarfLife <= 0) {
                    // hit check by player, dead
                    state = DwarfState.DIE;
                }
            }
            dwarfOpacDuration--;
            if (dwarfOpacDuration < 0) {
                dwarfOpacDuration = 0;
            }
        }
    }
    
    /**
     * Flow: INIT, then MOVE_IN_INTRO, TALK and PLACE_TANK, then repeated attack cycles each ending
     * in PLACE_TANK, until BROKEN.
     */
    private enum TankState {
        WAIT, INIT, INTRO, PREPARE_MISSILE, MISSILE, PREPARE_BOMB, BOMB, WITHDRAW_BOMB,
        PREPARE_BLADE, BLADE, WITHDRAW_BLADE, PREPARE_DRILL, DRILL, PLACE_TANK, BROKEN,
        MOVE_IN, MOVE_IN_INTRO, TALK
    }

}
