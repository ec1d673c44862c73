/*
 * Base for the ways a level can finish: each subclass's move() watches for its own finishing
 * condition and, once the end flag is raised, drives the first queued EndLevelAction. getLevelEnd
 * turns the LEVEL_END= and LEVEL_ACTION= lines of a level description into the matching subclass,
 * and getAsList writes those lines back out. setEnd guards the shared flag and calls exitLevel on
 * the player's outfit.
 */
package se.norrodor.game.game_end;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.EndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.tile.NewLevel;

public abstract class LevelEnd {

    private Game game;
    private Position position;
    private boolean isEnd = false;
    private ArrayList<Boss> bossList = new ArrayList<Boss>();
    /**
     * getEndLevelAction returns only the first entry; the four-argument constructor seeds one
     * action, the three-argument one leaves the list empty.
     */
    private ArrayList<EndLevelAction> endLevelActionList = new ArrayList<EndLevelAction>();
    private LevelEndType type;
    /**
     * Argument from a LEVEL_ACTION= line; it is written back by getAsList only after a subclass
     * stores it with setAction.
     */
    private String action;

    public LevelEnd(Position position, Game game, LevelEndType type) {
        super();
        this.game = game;
        this.position = new Position(position);
        this.type = type;
    }

    public LevelEnd(Position position, Game game, EndLevelAction endLevelAction, LevelEndType type) {
        super();
        this.game = game;
        this.position = new Position(position);
        this.type = type;
        this.endLevelActionList.add(endLevelAction);
    }

    public abstract void move();

    /**
     * Returns null when the list is empty, as after the three-argument constructor unless
     * setEndLevelActionList supplies a list.
     */
    public EndLevelAction getEndLevelAction() {
        if (!endLevelActionList.isEmpty()) {
            return endLevelActionList.get(0);
        } else {
            return null;
        }
    }

    public void setEndLevelActionList(ArrayList<EndLevelAction> endLevelActionList) {
        this.endLevelActionList = endLevelActionList;
    }

    public ArrayList<EndLevelAction> getEndLevelActionList() {
        return endLevelActionList;
    }

    public Game getGame() {
        return game;
    }

    public Position getPosition() {
        return position;
    }

    /**
     * The guard reduces to !isEnd || player alive, so clearing always applies and raising is
     * ignored while the player is dead. exitLevel runs whenever the stored flag is still false at
     * the call: on the first accepted setEnd(true), and also on setEnd(false) when the flag is
     * already false, but not on repeated setEnd(true) after the level has ended.
     */
    public void setEnd(boolean isEnd) {
        if ((!isEnd) || (isEnd && getGame().getGamePlayer().isAlive())) {
            if (!this.isEnd) {
                getGame().getGamePlayer().getGamePlayerOutfit().exitLevel();
            }

            this.isEnd = isEnd;
        }
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void addBoss(Boss boss) {
        bossList.add(boss);
    }

    public ArrayList<Boss> getBossList() {
        return bossList;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The last LEVEL_END= or LEVEL_ACTION= line wins; with no LEVEL_END= line the type stays
     * NORMAL_RIGHT. The action string reaches only the STAND, ITEM_PICK_UP_END and
     * ITEM_PICKUP_WALK_LEFT ends.
     */
    public static LevelEnd getLevelEnd(ArrayList<String> levelEndList, NewLevel level, Game game) {
        LevelEndType type = LevelEndType.NORMAL_RIGHT;
        String action = null;
        for (String line : levelEndList) {
            if (line.startsWith("LEVEL_END=")) {
                // Only the text between the first and second '=' is kept: "LEVEL_ACTION=a=b" gives
                // "a", and a line ending in '=' splits into one element, so index 1 throws
                // ArrayIndexOutOfBoundsException.
                String typeString = line.split("=")[1];
                // valueOf needs the exact constant name; any other text throws
                // IllegalArgumentException and aborts the parse.
                type = LevelEndType.valueOf(typeString);
            } else if (line.startsWith("LEVEL_ACTION=")) {
                action = line.split("=")[1];
            }
        }

        LevelEnd end;
        switch (type) {
            case NORMAL_RIGHT:
                end = new NormalLevelEnd(game, level, true, LevelEndType.NORMAL_RIGHT);
                break;
            case NORMAL_LEFT:
                end = new NormalLevelEnd(game, level, false, LevelEndType.NORMAL_LEFT);
                break;
            case VICTORY_LEFT:
                end = new VictoryLevelEnd(game, level, false, LevelEndType.VICTORY_LEFT);
                break;
            case VICTORY_RIGHT:
                end = new VictoryLevelEnd(game, level, true, LevelEndType.VICTORY_RIGHT);
                break;
            case LEFT_RIGHT:
                end = new LeftRightLevelEnd(game);
                break;
            case BOSS_END:
                end = new BossEnd(game);
                break;
            case BOSS_SQUID:
                end = new SquidDeadLevelEnd(game);
                break;
            case BOSS_BIG_SHROOM:
                end = new ShroomDeadEnd(game);
                break;
            case LOSE_HAT_ENDING:
                end = new LoseHatEnd(game);
                break;
            case BOAT:
                end = new BoatLevelEnd(game);
                break;
            case ENTER_DOOR:
                end = new EnterDoorLevelEnd(game);
                break;
            case HUMMINGBIRD:
                end = new HummingbirdLevelEnd(level, true, game);
                break;
            case STAND:
                end = new StandLevelEnd(game, action);
                break;
            case PORRIGE_BOSS_END:
                end = new PorrigeBossLevelEnd(game);
                break;
            case SPACE:
                end = new SpaceshipLevelEnd(game, level);
                break;
            case AIRPLANE:
                end = new AirplaneLevelEnd(game);
                break;
            case ALL_ENEMY_DEAD:
                end = new AllEnemyDeadLevelEnd(game);
                break;
            case MOON_KING_PART1:
                end = new MoonKingPart1LevelEnd(game);
                break;
            case GORILLA_DEATH_END:
                end = new GorillaDeathLevelEnd(game);
                break;
            case ENTER_TELEPORTER:
                end = new EnterTeleporterEndLevel(game);
                break;
            case TRIP_IN_HOLE:
                end = new TripInHoleLevelEnd(game, level);
                break;
            case LAVA_BOSS_END:
                end = new LavaBossEnd(game);
                break;
            case TANK_BOSS:
                end = new TankBossLevelEnd(game);
                break;
            case ITEM_PICK_UP_END:
                end = new ItemPickUpLevelEnd(game, action);
                break;
            case INSTANT:
                end = new InstantLevelEnd(game);
                break;
            case ITEM_PICKUP_WALK_LEFT:
                end = new ItemPickupWalkLeftLevelEnd(game, action);
                break;
            case NEW_SHROOM:
                end = new NewShroomLevelEnd(game);
                break;
            case TONE_OUT:
                end = new ToneOutLevelEnd(game);
                break;
            // Every LevelEndType constant has a case, so only a constant added without one falls
            // back here to NORMAL_RIGHT.
            default:
                end = new NormalLevelEnd(game, level, true, LevelEndType.NORMAL_RIGHT);
                break;
        }
        return end;
    }

    /**
     * A LEVEL_ACTION= line is added only when the action field is non-null.
     */
    public ArrayList<String> getAsList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("LEVEL_END=" + type.name());
        if (action != null) list.add("LEVEL_ACTION=" + action);
        return list;
    }

    /**
     * Default ordering value; SquidDeadLevelEnd returns 100 instead.
     */
    public int getPrintOrder() {
        return 1;
    }

    public LevelEndType getType() {
        return type;
    }
}
