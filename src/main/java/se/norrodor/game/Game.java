/*
 * Runs one play session: it owns the lists of live level objects, advances them once per tick in a
 * fixed order, and draws them in layers from back to front. Most add methods put an object into
 * its typed list and also into a shared move-print list, which decides drawing order by each
 * object's print order. Objects flagged for removal are dropped from that shared list either at
 * the end of a tick or during a draw. The level, foreground level, water and background are set
 * from outside and must exist before a tick or draw in game mode. Nearly every other method
 * forwards to the shared LogicSwitch, which supplies input, images, sound, text, menus and
 * settings.
 */
package se.norrodor.game;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.achivement.AchievementHandler;
import se.norrodor.achivement.AchievementType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.frame_objects.CheckBox;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.background.Background;
import se.norrodor.game.background_effect.BackgroundEffect;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.foreground_effect.ForegroundEffect;
import se.norrodor.game.get_ready.GetReady;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.checkpoint.CheckPoint;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.level.LevelEffect;
import se.norrodor.game.position.foreground_object.ForegroundObject;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.move.MoveImpl;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.inventory.InventoryMenu;
import se.norrodor.game.position.organism.inventory.InventoryMenuHandler;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.spawn_point.SpawnPoint;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.GameWorld;
import se.norrodor.input.Input;
import se.norrodor.io.Load;
import se.norrodor.io.LoadGame;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.menu.ContinueBackMenu;
import se.norrodor.menu.ContinueMenu;
import se.norrodor.menu.RestartBackMenu;
import se.norrodor.next_action.NextAction;
import se.norrodor.next_action.NextActionScene;
import se.norrodor.next_action.NextActionSceneMenu;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.platform.Platform;
import se.norrodor.scene.SceneController;
import se.norrodor.scene.animation.AnimationSceneObject;
import se.norrodor.scene.animation.AnimationSceneObjectType;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * Holds per-level state for the game screen and is the MovePrintLogic the main loop drives. The
 * typed lists are handed out by reference, so callers that add to them directly do not also add to
 * the shared move-print list.
 */
public class Game implements MovePrintLogic, LogicSwitchAccessor {

    private ArrayList<Effect> effectList;
    private ArrayList<Bullet> enemyBulletList;
    private ArrayList<Bullet> gamePlayerBulletList;
    private ArrayList<Enemy> enemyList;
    private ArrayList<Boss> bossList;
    private ArrayList<Item> itemList;
    private ArrayList<MovingObject> movingObjectList;
    private ArrayList<LevelEffect> levelEffectList;
    private ArrayList<BackgroundEffect> backgroundEffectList;
    private ArrayList<ForegroundEffect> foregroundEffectList;
    private ArrayList<ForegroundObject> foregroundObjectList;
    private ArrayList<BackgroundObject> backgroundObjectList;
    private ArrayList<InteractObject> interactObjectList;
    private ArrayList<MovingLife> movingLifeList;
    /**
     * Shared list of everything drawn by print order; move() never ticks it, only the typed lists,
     * while this list controls drawing order and removal sweeps.
     */
    private ArrayList<MovePrintObject> movePrintObjectList;
    /**
     * This list, like movingLifeList and ropeList, is created neither by the constructor nor by
     * resetGameData; it stays null until its no-argument set method runs, so that call must come
     * before the matching add method is used.
     */
    private ArrayList<MovingGround> movingGroundList;
    private ArrayList<SpawnPoint> spawnPointList;
    private ArrayList<CheckPoint> checkPointList;
    private ArrayList<Rope> ropeList;
    private NewWater water;
    private NewLevel level;
    private NewLevel levelForeground;
    private Background background;
    private GamePlayer gamePlayer;
    /**
     * Created in the constructor before resetGameData, which sets its opacities.
     */
    private GameEffect gameEffect;
    private InteractDialogPrompt dialogPrompt;
    private GetReady getReady;
    private InventoryMenuHandler inventoryMenuHandler;
    /**
     * When true, print still draws the level and its objects but skips the status bar, dialog,
     * menus, HUD overlays and debug text.
     */
    private boolean demo = false;
    /**
     * Every forwarding method below and the mode checks in move and print go through this one
     * switch.
     */
    private final LogicSwitch logicSwitch;
    private Random random;
    private Move move;
    private RestartBackMenu restartExitMenu;
    private ContinueBackMenu continueExitMenu;
    /**
     * Text objects reused by the debug overlay; filled once to 15 entries and kept across frames,
     * so each draw only changes their text.
     */
    private final ArrayList<ElfText> debugTextList;
    /**
     * A single checkpoint kept apart from checkPointList; within this code only setCheckPoint and
     * getCheckPoint touch it.
     */
    private CheckPoint checkPoint;

    /**
     * Order matters: gameEffect and the two back menus must exist before resetGameData, because it
     * sets gameEffect opacities and calls reset on both menus.
     */
    public Game(LogicSwitch logicSwitch){
        this.logicSwitch = logicSwitch;
        this.random = new Random();
        this.debugTextList = new ArrayList<ElfText>();
        this.gameEffect = getNewGameEffect();
        this.dialogPrompt = new InteractDialogPrompt(this);
        this.move = new MoveImpl(this);
        this.restartExitMenu = new RestartBackMenu(this);
        this.continueExitMenu = new ContinueBackMenu(this);
        // The player is built on the current game's account; resetGameData does not rebuild it, so
        // the same player survives level resets until setGamePlayer replaces it.
        this.gamePlayer = new GamePlayer(this, this.getCurrentGame().getGamePlayerAccount());
        // Every new Game zeroes the account's level score, including one made through getNewGame.
        this.getCurrentGame().getGamePlayerAccount().resetLevelScore();
        resetGameData();
    }

    /**
     * Replaces the object lists with new empty ones instead of clearing them, so code still
     * holding a list from a getter keeps the old contents. Dark opacity starts at 1 and light at
     * 0, with a target dark opacity of 0.
     */
    public void resetGameData(){
        this.effectList = new ArrayList<Effect>();
        this.enemyBulletList = new ArrayList<Bullet>();
        this.gamePlayerBulletList = new ArrayList<Bullet>();
        this.enemyList = new ArrayList<Enemy>();
        this.bossList = new ArrayList<Boss>();
        this.itemList = new ArrayList<Item>();
        this.movingObjectList = new ArrayList<MovingObject>();
        this.levelEffectList = new ArrayList<LevelEffect>();
        this.backgroundEffectList = new ArrayList<BackgroundEffect>();
        this.foregroundEffectList = new ArrayList<ForegroundEffect>();
        this.foregroundObjectList = new ArrayList<ForegroundObject>();
        this.backgroundObjectList = new ArrayList<BackgroundObject>();
        this.interactObjectList = new ArrayList<InteractObject>();
        this.movePrintObjectList = new ArrayList<MovePrintObject>();
        this.spawnPointList = new ArrayList<SpawnPoint>();
        this.checkPointList = new ArrayList<CheckPoint>();
        this.restartExitMenu.reset();
        this.continueExitMenu.reset();
        // A new GetReady01 is built on every reset, so its sequence starts over on each level
        // load.
        this.getReady = new se.norrodor.game.get_ready.GetReady01(true, this);
        this.inventoryMenuHandler = new InventoryMenuHandler(logicSwitch);
        this.gameEffect.setDarkOpac(1);
        this.gameEffect.setLightOpac(0);
        this.gameEffect.setToDarkOpac(0);
    }

    /**
     * One call does either a tick or a draw, never both; the caller decides how ticks and frames
     * interleave.
     */
    public void animate(boolean move){
        if (move){
            move();
        }else{
            print();
        }
    }

    @Override
    public void move(){
        // The two back menus tick in every mode, so they keep working while the rest of the level
        // is frozen.
        this.restartExitMenu.move();
        this.continueExitMenu.move();
        // The world advances only in game mode and while the continue menu is closed; an open
        // continue menu stops every object, the camera and the water.
        if (this.logicSwitch.getLogic() == Logic.GAME && !this.continueExitMenu.isActive()){
            // Uses the same test as print, so the get-ready sequence only ticks on frames where it
            // is also drawn.
            if (level.getLevelStart().isGetReady()){
                this.getReady.move();
            }
            // Tick order is fixed: moving ground, bullets, enemies and bosses run before the
            // player, and the remaining objects, effects and dialog after it.
            MovingGround.moveList(movingGroundList);
            Bullet.moveList(enemyBulletList);
            Bullet.moveList(gamePlayerBulletList);
            Enemy.moveList(enemyList, this);
            Boss.moveList(bossList);
            MovingLife.moveList(movingLifeList);
            getGamePlayer().move();
            InteractObject.moveList(interactObjectList);
            MovingObject.moveList(movingObjectList);
            Item.moveList(itemList);
            ForegroundObject.moveList(foregroundObjectList);
            BackgroundObject.moveList(backgroundObjectList);
            Rope.moveList(ropeList);
            SpawnPoint.moveList(spawnPointList);
            CheckPoint.moveList(checkPointList);
            background.move();
            Effect.moveList(effectList);
            LevelEffect.moveList(levelEffectList);
            BackgroundEffect.moveList(backgroundEffectList);
            ForegroundEffect.moveList(foregroundEffectList);
            this.dialogPrompt.move();
            this.gameEffect.move();
            // The camera moves after the player and all objects and is given the player, so it
            // works from the player's position of this tick.
            this.level.getCamera().move(this, getGamePlayer());
            this.inventoryMenuHandler.move();
            this.water.move();
            // This flush sits inside the game-mode branch, so it does not run while the world is
            // paused by the continue menu or another mode.
            this.logicSwitch.getInput().getKeyInput().flush();
            // The sweep comes last, so objects flagged during this tick leave the shared list
            // before the next draw.
            removeMovingPrintObject();
        }
    }

    /**
     * Walks by index and steps back after each removal, because ArrayList shifts later items down.
     * Example: for [A flagged, B], A is removed at index 0, B moves to index 0, i drops to -1 and
     * the loop raises it to 0, so B is still checked.
     */
    private void removeMovingPrintObject(){
        for (int i = 0; i < this.movePrintObjectList.size(); i++){
            MovePrintObject object = this.movePrintObjectList.get(i);
            if (object.isRemove()){
                this.movePrintObjectList.remove(i);
                i--;
            }
        }
    }

    @Override
    public void print(){
        // Drawing also runs in the level editor, but several layers below are limited to game
        // mode.
        if (logicSwitch.getLogic() == Logic.GAME || logicSwitch.getLogic() == Logic.CREATE_LEVEL_EDITOR){
            // Layers from back to front: background with its objects, background effects, print
            // order -1, the level and its foreground layer, level effects in game mode, print
            // orders 0 to 3, then the player or the start or end action.
            this.background.print(backgroundObjectList);
            BackgroundEffect.printList(backgroundEffectList);
            // Objects whose print order lies outside -1 to 10 match none of the three passes and
            // are never drawn by them.
            printMovePrintObject(-1, -1);
            // Both tile layers draw through the main level's camera.
            level.print(level.getCamera(), 1f);
            levelForeground.print(level.getCamera(), 1f);
            if (logicSwitch.getLogic() == Logic.GAME){
                LevelEffect.printList(this.levelEffectList);
            }
            printMovePrintObject(0, 3);
            switch (logicSwitch.getLogic()){
                case GAME:
                    // In game mode the player is replaced by the end action while the level is
                    // ending and by the start action while it starts; an end action with print
                    // order 100 is skipped here and drawn after the HUD instead.
                    if (level.getLevelEnd().isEnd()){
                        if (level.getLevelEnd().getPrintOrder() != 100){
                            level.getLevelEnd().getEndLevelAction().print();
                        }
                    } else if (level.getLevelStart().isStart()){
                        level.getLevelStart().getStartLevelAction().print();
                    } else {
                        this.getGamePlayer().print();
                    }
                    break;
                default:
                    // In the level editor the player is always drawn, whatever the level start or
                    // end state.
                    this.getGamePlayer().print();
                    break;
            }
            // Print orders 4 to 10, spawn points and then the water are drawn over the player.
            printMovePrintObject(4, 10);
            SpawnPoint.printList(spawnPointList);
            water.print(level.getCamera(), 0.5f);
            // Everything from here is skipped in demo mode, including an end action with print
            // order 100, which is then not drawn at all.
            if (!demo){
                // HUD order: game effect, foreground effects, status bar, boss health bars,
                // dialog, inventory, get-ready, then both back menus on top.
                if (logicSwitch.getLogic() == Logic.GAME){
                    this.gameEffect.print();
                    ForegroundEffect.printList(this.foregroundEffectList);
                    getGamePlayer().getStatusBar().print();
                    Boss.printHealthBar(bossList);
                    this.dialogPrompt.print();
                    this.inventoryMenuHandler.print();
                    if (level.getLevelStart().isGetReady()){
                        this.getReady.print();
                    }
                    this.restartExitMenu.print();
                    this.continueExitMenu.print();
                }
                switch (logicSwitch.getLogic()){
                    case GAME:
                        // An end action with print order 100 is drawn last, above the HUD and
                        // menus.
                        if (level.getLevelEnd().isEnd() && level.getLevelEnd().getPrintOrder() == 100){
                            level.getLevelEnd().getEndLevelAction().print();
                        }
                        break;
                }
                debug();
            }
        }
    }

    /**
     * For each order from start to stop the whole list is scanned, so one pass costs (stop - start
     * + 1) list walks; the passes -1 to -1, 0 to 3 and 4 to 10 make 12 walks per frame. Flagged
     * objects are also removed here with the same step-back, so a removal can happen on a frame
     * without a tick.
     */
    private void printMovePrintObject(int start, int stop){
        for (int i = start; i <= stop; i++){
            for (int j = 0; j < this.movePrintObjectList.size(); j++){
                MovePrintObject object = this.movePrintObjectList.get(j);
                if (object.isRemove()){
                    this.movePrintObjectList.remove(j);
                    j--;
                } else if (i == object.getPrintOrder()){
                    object.print();
                }
            }
        }
    }

    /**
     * Draws the LogicSwitch debug string if one is set, and fifteen lines of player and camera
     * state when debug is on in the settings.
     */
    private void debug(){
        int yStart = 0;
        // When a debug string is shown, yStart becomes 10. All entries are then shifted down by 10,
        // and entry 0 no longer shares y = 10 with the string.
        if (logicSwitch.getDebugString() != null){
            // This text is built fresh on every frame that shows the string, unlike the reused
            // entries below.
            ElfText text = this.getText(FontType.NORMAL_FONT, -1);
            text.setText(logicSwitch.getDebugString());
            text.print(10, 10);
            yStart = 10;
        }

        if (logicSwitch.getSettings().isDebug()){
            // Grows the list to 15 only on the first debug frame; later frames reuse the same text
            // objects.
            while (this.debugTextList.size() < 15){
                this.debugTextList.add(this.getText(FontType.NORMAL_FONT, -1));
            }
            // Each index is a fixed row, so a new row needs both a new index here and a larger
            // fill count above.
            this.debugTextList.get(0).setText("State: " + this.getGamePlayer().getGamePlayerState().toString());
            this.debugTextList.get(1).setText("Climbing: " + this.getGamePlayer().isClimbing());
            this.debugTextList.get(2).setText("BackgroundEffect: " + backgroundEffectList.size());
            this.debugTextList.get(3).setText("gamePlayer width: " + this.getGamePlayer().getWidth());
            this.debugTextList.get(4).setText("ySpeed: " + this.getGamePlayer().getySpeed());
            this.debugTextList.get(5).setText("x: " + this.getGamePlayer().getX() + " msx: " + this.getGamePlayer().getMoveScreenX());
            this.debugTextList.get(6).setText("y: " + this.getGamePlayer().getY() + " msy: " + this.getGamePlayer().getMoveScreenY());
            this.debugTextList.get(7).setText("action: " + this.getGamePlayer().getGamePlayerAction());
            this.debugTextList.get(8).setText("camera: " + this.level.getCamera().getCameraMode().name());
            this.debugTextList.get(9).setText("camerax: " + this.level.getCamera().getX() + " camaeray: " + this.level.getCamera().getY());
            this.debugTextList.get(10).setText("move print objects: " + this.movePrintObjectList.size());
            this.debugTextList.get(11).setText("special action: " + this.getGamePlayer().getGamePlayerSpecialActionState());
            this.debugTextList.get(12).setText("secondary weapon: " + this.getGamePlayer().getGamePlayerSecondaryWeapon());
            this.debugTextList.get(13).setText("max health: " + this.getGamePlayer().getMaxHealth());
            this.debugTextList.get(14).setText("max health limit: " + this.getGamePlayer().getMaxHealthLimit());

            // Rows are 10 apart from y = 10 + yStart; with a debug string the last row (index 14)
            // lands at 10 + 10 + 140 = 160.
            for (int i = 0; i < this.debugTextList.size(); i++){
                this.debugTextList.get(i).print(10, 10 + yStart + (i * 10));
            }
        }
    }

    public NewWater getWater(){
        return water;
    }

    public NewLevel getLevel(){
        return level;
    }

    public NewLevel getLevelForeground() {
        return levelForeground;
    }

    public Background getBackground(){
        return background;
    }

    @Override
    public Random getRandom(){
        return random;
    }

    public InteractDialogPrompt getDialogPrompt() {
        return dialogPrompt;
    }

    public GameEffect getGameEffect() {
        return gameEffect;
    }

    public GetReady getReady() {
        return getReady;
    }

    public InventoryMenuHandler getInventoryMenuHandler() {
        return inventoryMenuHandler;
    }

    public CheckPoint getCheckPoint() {
        return checkPoint;
    }

    @Override
    public CurrentGame getCurrentGame(){
        return this.logicSwitch.getCurrentGame();
    }

    public GamePlayer getGamePlayer(){
        return gamePlayer;
    }

    public se.norrodor.game.position.move.Move getMove() {
        return move;
    }

    public ArrayList<MovingGround> getMovingGroundList() {
        return movingGroundList;
    }

    public ArrayList<Bullet> getEnemyBulletList() {
        return enemyBulletList;
    }

    public ArrayList<Bullet> getGamePlayerBulletList() {
        return gamePlayerBulletList;
    }

    public ArrayList<Effect> getEffectList() {
        return effectList;
    }

    public ArrayList<Boss> getBossList() {
        return bossList;
    }

    public ArrayList<Enemy> getEnemyList() {
        return enemyList;
    }

    public ArrayList<Item> getItemList() {
        return itemList;
    }

    public ArrayList<MovingObject> getMovingObjectList() {
        return movingObjectList;
    }

    public ArrayList<BackgroundEffect> getBackgroundEffectList() {
        return backgroundEffectList;
    }

    public ArrayList<Rope> getRopeList() {
        return ropeList;
    }

    public ArrayList<ForegroundObject> getForegroundObjectList() {
        return foregroundObjectList;
    }

    public ArrayList<BackgroundObject> getBackgroundObjectList() {
        return backgroundObjectList;
    }

    public ArrayList<InteractObject> getInteractObjectList() {
        return interactObjectList;
    }

    public ArrayList<MovingLife> getMovingLifeList() {
        return movingLifeList;
    }

    public ArrayList<SpawnPoint> getSpawnPointList() {
        return spawnPointList;
    }

    public ArrayList<CheckPoint> getCheckPointList() {
        return checkPointList;
    }

    public ArrayList<LevelEffect> getLevelEffectList() {
        return levelEffectList;
    }

    /**
     * The remove flag is cleared before the hand-over, so a menu removed earlier can be shown
     * again; null is ignored.
     */
    public void addInventoryMenu(InventoryMenu inventoryMenu){
        if (inventoryMenu != null){
            inventoryMenu.setRemove(false);
            this.inventoryMenuHandler.addInventoryMenu(inventoryMenu);
        }
    }

    /**
     * Each add method of this form ignores null and puts the object in its typed list, which
     * move() ticks, and in the shared list, which print draws; only addMovingObject checks for a
     * duplicate.
     */
    public void addInteractObject(InteractObject interactObject){
        if (interactObject != null){
            this.interactObjectList.add(interactObject);
            this.movePrintObjectList.add(interactObject);
        }
    }

    public void addMovingGround(MovingGround movingGround){
        if (movingGround != null){
            this.movingGroundList.add(movingGround);
            this.movePrintObjectList.add(movingGround);
        }
    }

    public void addMovingLife(MovingLife movingLife){
        if (movingLife != null){
            this.movingLifeList.add(movingLife);
            this.movePrintObjectList.add(movingLife);
        }
    }

    public void addEffect(Effect effect){
        if (effect != null){
            this.effectList.add(effect);
            this.movePrintObjectList.add(effect);
        }
    }

    public void addEnemy(Enemy enemy){
        if (enemy != null){
            this.enemyList.add(enemy);
            this.movePrintObjectList.add(enemy);
        }
    }

    public void addItem(Item item){
        if (item != null){
            this.itemList.add(item);
            this.movePrintObjectList.add(item);
        }
    }

    public void addBoss(Boss boss){
        if (boss != null){
            this.bossList.add(boss);
            this.movePrintObjectList.add(boss);
        }
    }

    public void addRope(Rope rope){
        if (rope != null){
            this.ropeList.add(rope);
            this.movePrintObjectList.add(rope);
        }
    }

    public void addForegroundObject(ForegroundObject foregroundObject){
        if (foregroundObject != null){
            this.foregroundObjectList.add(foregroundObject);
            this.movePrintObjectList.add(foregroundObject);
        }
    }

    public void addGamePlayerBullet(Bullet bullet){
        if (bullet != null){
            this.gamePlayerBulletList.add(bullet);
            this.movePrintObjectList.add(bullet);
        }
    }

    public void addEnemyBullet(Bullet bullet){
        if (bullet != null){
            this.enemyBulletList.add(bullet);
            this.movePrintObjectList.add(bullet);
        }
    }

    /**
     * The duplicate check uses contains, which compares with equals and scans the whole list on
     * each add.
     */
    public void addMovingObject(MovingObject movingObject) {
        if (movingObject != null && !this.movingObjectList.contains(movingObject)){
            this.movingObjectList.add(movingObject);
            this.movePrintObjectList.add(movingObject);
        }
    }

    /**
     * Spawn points stay out of the shared list; print draws them through SpawnPoint.printList
     * after print order 10.
     */
    public void addSpawnPoint(SpawnPoint spawnPoint){
        if (spawnPoint != null){
            this.spawnPointList.add(spawnPoint);
        }
    }

    public void addCheckPoint(CheckPoint checkPoint){
        if (checkPoint != null){
            this.checkPointList.add(checkPoint);
            this.movePrintObjectList.add(checkPoint);
        }
    }

    /**
     * Foreground effects stay out of the shared list; print draws them with the HUD, only in game
     * mode and outside demo mode.
     */
    public void addForegroundEffect(ForegroundEffect foregroundEffect){
        if (foregroundEffect != null){
            this.foregroundEffectList.add(foregroundEffect);
        }
    }

    /**
     * Removes from both lists; the result reports only whether the ground was in movingGroundList.
     */
    public boolean removeMovingGround(MovingGround movingGround){
        this.movePrintObjectList.remove(movingGround);
        return this.movingGroundList.remove(movingGround);
    }

    /**
     * These three add methods do not check for null or use the shared list; background objects are
     * drawn by background.print, level and background effects by their own printList calls.
     */
    public void addBackgroundObject(BackgroundObject backgroundObject) {
        this.backgroundObjectList.add(backgroundObject);
    }

    public void addLevelEffect(LevelEffect levelEffect) {
        this.levelEffectList.add(levelEffect);
    }

    public void addBackgroundEffect(BackgroundEffect backgroundEffect) {
        this.backgroundEffectList.add(backgroundEffect);
    }

    public void setDemo(boolean demo){
        this.demo = demo;
    }

    /**
     * The water, level and background setters must run before move or print in game mode, since
     * both dereference these fields without a null check.
     */
    public void setWater(NewWater water){
        this.water = water;
    }

    public void setLevel(NewLevel level){
        this.level = level;
    }

    public void setLevelForeground(NewLevel level){
        this.levelForeground = level;
    }

    public void setBackground(Background background){
        this.background = background;
    }

    /**
     * Replacing the prompt drops the one built in the constructor; move and print then call the
     * new one.
     */
    public void setDialogPrompt(InteractDialogPrompt dialogPrompt){
        this.dialogPrompt = dialogPrompt;
    }

    public void setCheckPoint(CheckPoint checkPoint) {
        this.checkPoint = checkPoint;
    }

    /**
     * The camera, status bar and debug overlay read the player through getGamePlayer, so a
     * replacement takes effect on the next tick and draw.
     */
    public void setGamePlayer(GamePlayer gamePlayer){
        this.gamePlayer = gamePlayer;
    }

    /**
     * Old items are flagged for removal so a later sweep drops them from the shared list; this
     * method does not add the new items to the shared list.
     */
    public void setItemList(ArrayList<Item> items){
        for (Item item : this.itemList){
            item.setRemove(true);
        }
        this.itemList = items;
    }

    /**
     * These no-argument setters replace a list with a new empty one without flagging the old
     * entries, so anything from the old list stays in the shared list until it is flagged
     * elsewhere.
     */
    public void setForegroundObjectList() {
        this.foregroundObjectList = new ArrayList<ForegroundObject>();
    }

    public void setMovingGroundList() {
        this.movingGroundList = new ArrayList<MovingGround>();
    }

    public void setEnemyList() {
        this.enemyList = new ArrayList<Enemy>();
    }

    public void setItemList() {
        this.itemList = new ArrayList<Item>();
    }

    public void setBossList() {
        this.bossList = new ArrayList<Boss>();
    }

    public void setLevelEffectList() {
        this.levelEffectList = new ArrayList<LevelEffect>();
    }

    public void setRopeList() {
        this.ropeList = new ArrayList<Rope>();
    }

    public void setBackgroundObjectList() {
        this.backgroundObjectList = new ArrayList<BackgroundObject>();
    }

    public void setInteractObjectList() {
        this.interactObjectList = new ArrayList<InteractObject>();
    }

    public void setMovingLifeList() {
        this.movingLifeList = new ArrayList<MovingLife>();
    }

    public void setSpawnPointList() {
        this.spawnPointList = new ArrayList<SpawnPoint>();
    }

    public void setCheckPointList() {
        this.checkPointList = new ArrayList<CheckPoint>();
    }

    /**
     * The bullet is removed from both bullet lists and the shared list, so callers need not know
     * which side fired it; a list without the bullet is left unchanged.
     */
    public void removeBullet(Bullet bullet){
        this.enemyBulletList.remove(bullet);
        this.gamePlayerBulletList.remove(bullet);
        this.movePrintObjectList.remove(bullet);
    }

    /**
     * Does nothing; resetGameData is the method that clears level state.
     */
    @Override
    public void reset() {

    }

    /**
     * From here most methods forward unchanged to LogicSwitch, so anything given this Game can
     * reach those services through it.
     */
    @Override
    public se.norrodor.screen.ElfImage getImage(ImageParameters imageParameters) {
        return this.logicSwitch.getImages().getImage(imageParameters);
    }

    @Override
    public se.norrodor.screen.Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate, se.norrodor.screen.ElfImage elfImage) {
        return logicSwitch.getAnimation(width, height, xStart, yStart, frames, rate, elfImage);
    }

    @Override
    public se.norrodor.screen.Draw getDraw(){
        return this.logicSwitch.getDraw();
    }

    public se.norrodor.screen.AnimationBatch getAnimationBatch(int width, int height, int xStart, int yStart, int columns, int frames, double rate, se.norrodor.screen.ElfImage elfImage) {
        return logicSwitch.getAnimationBatch(width, height, xStart, yStart, columns, frames, rate, elfImage);
    }

    @Override
    public void addSound(SoundEffectParameters soundEffectParameters) {
        this.logicSwitch.addSound(soundEffectParameters);
    }

    /**
     * Same as the overload above, with an explicit volume passed through.
     */
    public void addSound(SoundEffectParameters soundEffectParameters, float volume) {
        this.logicSwitch.addSound(soundEffectParameters, volume);
    }

    public boolean isLogic(Logic logic){
        return this.logicSwitch.getLogic() == logic;
    }

    @Override
    public Input getInput() {
        return logicSwitch.getInput();
    }

    @Override
    public se.norrodor.screen.Animation getAnimation(se.norrodor.animation_generator.AnimationType animationType) {
        // Animations by type come from the static generator, which receives the switch, rather
        // than from a LogicSwitch method.
        return se.norrodor.animation_generator.AnimationGenerator.getAnimation(animationType, logicSwitch);
    }

    @Override
    public SoundMidi getMidiSound(){
        return this.logicSwitch.getMidiSound();
    }

    public void setScreenShift(int screenShiftX, int screenShiftY) {
        this.logicSwitch.setScreenShift(screenShiftX, screenShiftY);
    }

    @Override
    public void vibrate(int miliseconds) {
        this.logicSwitch.vibrate(miliseconds);
    }

    @Override
    public Load getLoad() {
        return logicSwitch.getLoad();
    }

    @Override
    public ScreenController getController() {
        return logicSwitch.getController();
    }

    @Override
    public Settings getSettings() {
        return logicSwitch.getSettings();
    }

    @Override
    public void setLogic(LoadAction load) {
        this.logicSwitch.setLogic(load);
    }

    @Override
    public void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic) {
        this.logicSwitch.setCurrentMovePrintLogic(movePrintLogic);
    }

    @Override
    public String getLocalization(String key) {
        return this.logicSwitch.getLocalization(key);
    }

    /**
     * Returns a text with empty content that is not laid out from the top; the debug overlay sets
     * its content later.
     */
    public se.norrodor.text.ElfText getText(FontType fontType, int maxWidth){
        return se.norrodor.text.ElfText.getText("", fontType, maxWidth, this.logicSwitch, false);
    }

    @Override
    public se.norrodor.text.ElfText getText(String text, se.norrodor.text.generator.FontType fontType, int maxWidth, boolean fromTop) {
        return se.norrodor.text.ElfText.getText(text, fontType, maxWidth, this.logicSwitch, fromTop);
    }

    @Override
    public se.norrodor.game_world.GameWorld loadGameWorld(String worldName) {
        return this.logicSwitch.getLoad().loadGameWorld(worldName, this.logicSwitch);
    }

    @Override
    public GameEffect getNewGameEffect() {
        return new GameEffect(logicSwitch);
    }

    public NextAction getNextActionMainMenu() {
        return new se.norrodor.next_action.NextActionMainMenu(this.logicSwitch);
    }

    public void saveFile(String path, ArrayList<String> fileData) {
        this.logicSwitch.getFileSaver().saveFile(path, fileData);
    }

    public NextActionScene getNextActionScene(String sceneName) {
        // The scene name is set before returning, so the action is ready to run.
        NextActionScene nextActionScene = new se.norrodor.next_action.NextActionScene(this.logicSwitch);
        nextActionScene.setSceneName(sceneName);
        return nextActionScene;
    }

    public se.norrodor.frame_objects.ImageButton getImageButton(se.norrodor.screen.Animation animation, int x, int y) {
        return new se.norrodor.frame_objects.ImageButton(this.logicSwitch, animation, x, y);
    }

    @Override
    public se.norrodor.frame_objects.TextButton getTextButton(String text, int x, int y) {
        return new se.norrodor.frame_objects.TextButton(this.logicSwitch, text, x, y);
    }

    public GamePlayerAccount getNewGamePlayerAccount() {
        return new se.norrodor.game.position.organism.game_player.GamePlayerAccount(this.logicSwitch);
    }

    public se.norrodor.frame_objects.ElfFrame getElfFrame(int x, int y, int width, int height) {
        return new se.norrodor.frame_objects.ElfFrame(this.logicSwitch, x, y, width, height);
    }

    public se.norrodor.frame_objects.TextLabel getTextLabel(int x, int y, String title) {
        return new se.norrodor.frame_objects.TextLabel(this.logicSwitch, x, y, title);
    }

    public se.norrodor.frame_objects.TextField getTextField(int x, int y, int width){
        return new se.norrodor.frame_objects.TextField(this.logicSwitch, x, y, width);
    }

    @Override
    public se.norrodor.text.generator.FontGenerator getFontGenerator(se.norrodor.text.generator.FontType fontType){
        return se.norrodor.text.generator.FontGenerator.getFontGenerator(fontType, this.logicSwitch);
    }

    public InteractDialogMap loadDialogMap(String path) {
        return se.norrodor.game.position.organism.interact_object.InteractObject.loadDialogMap(path, this.logicSwitch);
    }

    /**
     * Returns the microphone volume reported by LogicSwitch.
     */
    public double getVolume() {
        return this.logicSwitch.getMicrophoneVolume();
    }

    public boolean isShake() {
        return this.logicSwitch.isShake();
    }

    public void addNotification(NotificationType notificationType) {
        this.logicSwitch.addNotification(notificationType);
    }

    @Override
    public void addAchievement(AchievementType achievementType) {
        this.logicSwitch.addAchievement(achievementType);
    }

    @Override
    public boolean supportsVibration() {
        return this.logicSwitch.supportsVibration();
    }

    @Override
    public boolean supportsTilt(){
        return this.logicSwitch.supportsTilt();
    }

    @Override
    public boolean supportsScreenController(){
        return this.logicSwitch.supportsScreenController();
    }

    public void setToMusic(MusicParameters musicType, float rate){
        this.logicSwitch.getMidiSound().setToMusic(musicType, rate);
    }

    @Override
    public boolean isVR(){
        return this.logicSwitch.isVR();
    }

    @Override
    public boolean isLeftEye(){
        return this.logicSwitch.isLeftEye();
    }

    @Override
    public void setVR(boolean vr){
        this.logicSwitch.setVR(vr);
    }

    @Override
    public AchievementHandler getAchievementHandler() {
        return this.logicSwitch.getAchievementHandler();
    }

    @Override
    public boolean supportsVR(){
        return this.logicSwitch.supportsVR();
    }

    @Override
    public SoundEffect getSoundEffect(){
        return this.logicSwitch.getSoundEffect();
    }

    @Override
    public SceneController loadScene(String sceneName) {
        return this.logicSwitch.getLoad().loadScene(sceneName, this.logicSwitch);
    }

    @Override
    public NextAction getNewNextActionSceneMenu() {
        return new NextActionSceneMenu(this.logicSwitch);
    }

    @Override
    public void loadGame(String pathName){
        LoadGame.loadGame(pathName, this.logicSwitch);
    }

    @Override
    public TextLabel getNewTextLabel(int x, int y, String title) {
        return new TextLabel(this.logicSwitch, x, y, title);
    }

    @Override
    public TextField getNewTextField(int x, int y, int width, String text){
        // The text is set after construction because this constructor takes no text.
        TextField textField = new TextField(this.logicSwitch, x, y, width);
        textField.setText(text);
        return textField;
    }

    @Override
    public Platform getPlatform(){
        return this.logicSwitch.getPlatform();
    }

    @Override
    public CheckBox getCheckBox(int x, int y){
        return new CheckBox(this.logicSwitch, x, y);
    }

    @Override
    public TextButton getTextButton(String text, int x, int y, int width, int height) {
        return new TextButton(this.logicSwitch, text, x, y, width, height);
    }

    @Override
    public Game getNewGame(){
        // A new Game on the same switch; its constructor builds a new player and zeroes the
        // current account's level score.
        return new Game(this.logicSwitch);
    }

    @Override
    public boolean gamesExists() {
        return ContinueMenu.gamesExists(this.logicSwitch);
    }

    @Override
    public GameWorld getNewGameWorld() {
        return new GameWorld(this.logicSwitch);
    }

    @Override
    public TilePos[][] getEmptyTiles(int tilesWidth, int tilesHeight, ImageParameters imageParameters) {
        // Builds an empty tile grid of the given width and height through NewTile, using the
        // switch for the image.
        return se.norrodor.game.position.tile.NewTile.getEmptyTiles(tilesWidth, tilesHeight, imageParameters, this.logicSwitch);
    }

    @Override
    public AnimationSceneObject getNewAnimationSceneObject(AnimationSceneObjectType animationSceneObjectType) {
        return this.logicSwitch.getNewAnimationSceneObject(animationSceneObjectType);
    }

    @Override
    public void resetFPS(){
        this.logicSwitch.resetFPS();
    }

    @Override
    public void forceLogic(Logic logic){
        this.logicSwitch.forceLogic(logic);
    }

    @Override
    public void setVRShift(int vrShift){
        this.logicSwitch.setVRShift(vrShift);
    }

    @Override
    public void setScreenChanged(boolean screenChanged) {
        this.logicSwitch.setScreenChanged(screenChanged);
    }

    @Override
    public boolean isScreenChanged() {
        return this.logicSwitch.isScreenChanged();
    }

    @Override
    public boolean isAutoResolution() {
        return this.logicSwitch.isAutoResolution();
    }

    @Override
    public void showKeyboard() {
        this.logicSwitch.showKeyboard();
    }
}
