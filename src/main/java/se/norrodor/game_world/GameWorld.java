/*
 * Runs an overworld map: it keeps the map layers, the player, the lists of positioned objects,
 * enter and leave transitions, and a save/continue/back menu. Callers drive it once per frame
 * through animate. With true it calls move, which updates the menu, the transitions, the player,
 * the camera and each list, then rebuilds a draw order sorted by y. With false it calls print,
 * which draws that order between the map layers and the overlays. Most other methods pass calls on
 * to the LogicSwitch given to the constructor, or build widgets and next actions bound to it.
 * setLevel and setLevelBackground must be called before the first frame, because move and print
 * read the camera and layers from them.
 */
package se.norrodor.game_world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import se.norrodor.achivement.AchievementHandler;
import se.norrodor.achivement.AchievementType;
import se.norrodor.animation_generator.AnimationGenerator;
import se.norrodor.animation_generator.AnimationType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.frame_objects.CheckBox;
import se.norrodor.frame_objects.ElfFrame;
import se.norrodor.frame_objects.ImageButton;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.frame_objects.TextField;
import se.norrodor.frame_objects.TextLabel;
import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.game_world.enter_world.EnterWorld;
import se.norrodor.game_world.leave_world.LeaveWorld;
import se.norrodor.game_world.random_encounter.RandomEncounterHandler;
import se.norrodor.game_world.world_effect.WorldEffect;
import se.norrodor.game_world.world_position.WorldMove;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_effect_object.WorldEffectObject;
import se.norrodor.game_world.world_position.world_foreground_object.WorldForegroundObject;
import se.norrodor.game_world.world_position.world_item.WorldItemObject;
import se.norrodor.game_world.world_position.world_level.WorldCamera;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPoint;
import se.norrodor.input.Input;
import se.norrodor.io.FileSaver;
import se.norrodor.io.Load;
import se.norrodor.io.LoadGame;
import se.norrodor.io.SaveGame;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.LogicSwitchAccessor;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.menu.ContinueMenu;
import se.norrodor.menu.SaveContinueBackMenu;
import se.norrodor.next_action.NextAction;
import se.norrodor.next_action.NextActionNextLevel;
import se.norrodor.next_action.NextActionScene;
import se.norrodor.next_action.NextActionSceneMenu;
import se.norrodor.notification.NotificationType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.platform.Platform;
import se.norrodor.scene.SceneController;
import se.norrodor.scene.animation.AnimationSceneObject;
import se.norrodor.scene.animation.AnimationSceneObjectType;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.screen_controller.ScreenController;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.settings.Settings;
import se.norrodor.sound.SoundEffect;
import se.norrodor.sound.SoundMidi;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontGenerator;
import se.norrodor.text.generator.FontType;

public class GameWorld implements MovePrintLogic, LogicSwitchAccessor {

    /**
     * When true, the level is printed in edit mode and the random-encounter layer is drawn over it
     * at half opacity.
     */
    private boolean edit;
    private EnterWorld enterWorld;
    private LeaveWorld leaveWorld;
    /**
     * Owns the WorldCamera that every layer and getCamera use, so it must be set before any move
     * or print.
     */
    private WorldLevel level;
    private WorldLevel levelBackground;
    /**
     * Derived each move from the other lists, so adding to it directly has no lasting effect;
     * foreground objects and world effects are kept out and drawn separately after it.
     */
    private ArrayList<WorldPosition> printList;
    private RandomEncounterHandler randomEncounterHandler;
    /**
     * Drawn only while edit is true, so it must be set before edit mode is turned on.
     */
    private WorldLevel randomEncounters;
    private SaveContinueBackMenu saveContinueExitMenu;
    private SaveGame saveGame;
    private ArrayList<WorldEffect> worldEffectList;
    private ArrayList<WorldEffectObject> worldEffectObjectList;
    private ArrayList<WorldForegroundObject> worldForegroundObjectList;
    private ArrayList<WorldItemObject> worldItemObjectList;
    private WorldMove worldMove;
    private ArrayList<WorldObject> worldObjectList;
    private ArrayList<WorldPlace> worldPlaceList;
    private WorldPlayer worldPlayer;
    private ArrayList<WorldSpawnPoint> worldSpawnPointList;

    /**
     * Shared by every delegating method below and handed to each widget, action and component
     * built here.
     */
    private final LogicSwitch logicSwitch;

    /**
     * The lists start empty, while the level layers, the encounter layer and the enter and leave
     * transitions stay null until their setters run.
     */
    public GameWorld(LogicSwitch logicSwitch) {
        this.logicSwitch = logicSwitch;
        setProperties();
    }

    /**
     * The lists are created before the components that receive this, so those components can reach
     * non-null lists from their own constructors.
     */
    private void setProperties() {
        worldPlaceList = new ArrayList<WorldPlace>();
        printList = new ArrayList<WorldPosition>();
        worldEffectList = new ArrayList<WorldEffect>();
        worldForegroundObjectList = new ArrayList<WorldForegroundObject>();
        worldItemObjectList = new ArrayList<WorldItemObject>();
        worldSpawnPointList = new ArrayList<WorldSpawnPoint>();
        worldObjectList = new ArrayList<WorldObject>();
        worldEffectObjectList = new ArrayList<WorldEffectObject>();
        worldPlayer = new WorldPlayer(this);
        worldMove = new WorldMove(this);
        randomEncounterHandler = new RandomEncounterHandler(this);
        saveContinueExitMenu = new SaveContinueBackMenu(this);
        saveGame = new SaveGame(this);
        edit = false;
    }

    /**
     * Lets one caller loop run both update and draw passes through a single flag.
     */
    public final void animate(boolean move) {
        if (move) {
            move();
        } else {
            print();
        }
    }

    @Override
    public void move() {
        // The screen controller state is set again on every frame, so the world state is restored
        // even if another screen changed it.
        getController().setScreenControllerState(ScreenControllerState.WORLD);
        // The menu always moves first; while it is active the whole world, including the player,
        // the camera and the encounters, stays frozen and the draw order is left as it was.
        saveContinueExitMenu.move();
        if (!saveContinueExitMenu.isActive()) {
            // Only one transition moves per frame, and an active leaveWorld takes precedence over
            // enterWorld.
            if (leaveWorld != null && leaveWorld.isActive()) {
                leaveWorld.move();
            } else if (enterWorld != null && enterWorld.isActive()) {
                enterWorld.move();
            }
            getWorldPlayer().move();
            // Move camera.
            getCamera().move(getWorldPlayer());
            moveList(worldPlaceList);
            // World effects use their own static list update rather than moveList.
            WorldEffect.moveList(worldEffectList);
            moveList(worldForegroundObjectList);
            moveList(worldItemObjectList);
            moveList(worldObjectList);
            moveList(worldEffectObjectList);
            randomEncounterHandler.move();
            // The draw order is rebuilt after every list has moved and dropped its removed
            // entries. Spawn points are drawn but never moved here.
            setPrintList();
        }
    }

    /**
     * all objects that use a image to draw in the game world gather in one
     * list.
     */
    public void setPrintList() {
        // The player is added first, so among equal y values the stable sort keeps it behind the
        // other objects drawn at the same depth.
        printList.clear();
        printList.add(getWorldPlayer());
        printList.addAll(worldPlaceList);
        printList.addAll(worldItemObjectList);
        printList.addAll(worldSpawnPointList);
        printList.addAll(worldObjectList);
        printList.addAll(worldEffectObjectList);
        sortList(printList);
    }

    @Override
    public void print() {
        // Nothing is drawn unless the current logic is the world editor or the world game.
        if (logicSwitch.getLogic() == Logic.CREATE_WORLD_EDITOR || logicSwitch.getLogic() == Logic.WORLD_GAME) {
            // The background is drawn with the main level's camera, so both layers scroll
            // together.
            levelBackground.print(level.getWorldCamera(), false);
            level.print(level.getWorldCamera(), edit);
            if (edit == true) {
                logicSwitch.getDraw().setOpacity(0.5f);
                randomEncounters.print(level.getWorldCamera(), false);
                // Opacity is restored to full so later drawing is not left translucent.
                logicSwitch.getDraw().setOpacity(1.0f);
            }
            // draw all positions
            for (WorldPosition worldPoss : printList) {
                // Removed entries can still be in printList, for example spawn points, which never
                // pass through moveList, so they are skipped here.
                if (!worldPoss.isRemove()) {
                    worldPoss.print();
                }
            }
            // Foreground objects and effects come after the sorted positions, so they always cover
            // the player.
            WorldForegroundObject.printList(worldForegroundObjectList);
            WorldEffect.printList(worldEffectList);
            saveContinueExitMenu.print();
            // Unlike move, drawing does not check isActive; whichever transition is set is drawn,
            // with leaveWorld taking precedence.
            if (leaveWorld != null) {
                leaveWorld.print();
            } else if (enterWorld != null) {
                enterWorld.print();
            }
        }
    }

    /**
     * Add an worldEffect to the level.
     *
     * @param worldEffect
     * effect to add to level
     */
    public final void addWorldEffect(WorldEffect worldEffect) {
        // Null and already-contained effects are ignored; contains uses equals and scans the whole
        // list.
        if (worldEffect != null) {
            if (!worldEffectList.contains(worldEffect)) {
                worldEffectList.add(worldEffect);
            }
        }
    }

    /**
     * Add an object to the level.
     *
     * @param place
     * object to add to level
     */
    public final void addWorldPlace(WorldPlace place) {
        // Same null and duplicate rule as addWorldEffect; the other add methods below follow it as
        // well.
        if (place != null) {
            if (!worldPlaceList.contains(place)) {
                worldPlaceList.add(place);
            }
        }
    }

    public void addWorldForegroundObject(WorldForegroundObject foregroundObject) {
        if (foregroundObject != null) {
            if (!worldForegroundObjectList.contains(foregroundObject)) {
                worldForegroundObjectList.add(foregroundObject);
            }
        }
    }

    public void addWorldItemObject(WorldItemObject gameWorldItemObject) {
        if (gameWorldItemObject != null) {
            if (!worldItemObjectList.contains(gameWorldItemObject)) {
                worldItemObjectList.add(gameWorldItemObject);
            }
        }
    }

    public void addWorldSpawnPoint(WorldSpawnPoint spawnPoint) {
        if (spawnPoint != null) {
            if (!worldSpawnPointList.contains(spawnPoint)) {
                worldSpawnPointList.add(spawnPoint);
            }
        }
    }

    public void addWorldObject(WorldObject worldObject) {
        if (worldObject != null) {
            if (!worldObjectList.contains(worldObject)) {
                worldObjectList.add(worldObject);
            }
        }
    }

    public void addWorldEffectObject(WorldEffectObject worldEffectObject) {
        if (worldEffectObject != null) {
            if (!worldEffectObjectList.contains(worldEffectObject)) {
                worldEffectObjectList.add(worldEffectObject);
            }
        }
    }

    /**
     * Returns the live list, so changes made by a caller show up in the next move and print.
     */
    public final ArrayList<WorldPlace> getWorldPlaceList() {
        return worldPlaceList;
    }

    public final ArrayList<WorldForegroundObject> getGameWorldForegroundList() {
        return worldForegroundObjectList;
    }

    public final ArrayList<WorldItemObject> getWorldItemObjectList() {
        return worldItemObjectList;
    }

    public final ArrayList<WorldSpawnPoint> getWorldSpawnPointList() {
        return worldSpawnPointList;
    }

    public final ArrayList<WorldObject> getWorldObjectList() {
        return worldObjectList;
    }

    public final EnterWorld getEnterWorld() {
        return enterWorld;
    }

    public final LeaveWorld getLeaveWorld() {
        return leaveWorld;
    }

    public final WorldLevel getLevel() {
        return level;
    }

    public final WorldLevel getLevelBackground() {
        return levelBackground;
    }

    /**
     * Throws a NullPointerException if setLevel has not been called yet.
     */
    public final WorldCamera getCamera() {
        return level.getWorldCamera();
    }

    public final WorldLevel getRandomEncounters() {
        return randomEncounters;
    }

    public final WorldPlayer getWorldPlayer() {
        return worldPlayer;
    }

    public final void setEnterWorld(EnterWorld enterWorld) {
        this.enterWorld = enterWorld;
    }

    public final void setLeaveWorld(LeaveWorld leaveWorld) {
        this.leaveWorld = leaveWorld;
    }

    /**
     * The new level's camera becomes the camera for the background, the encounters and the player
     * from the next frame on.
     */
    public final void setLevel(WorldLevel level) {
        this.level = level;
    }

    public final void setRandomEncounters(WorldLevel randomEncounters) {
        this.randomEncounters = randomEncounters;
    }

    public final void setLevelBackground(WorldLevel levelBackground) {
        this.levelBackground = levelBackground;
    }

    /**
     * Set the list of places of the level.
     *
     * @param placeList
     * set level place list
     */
    public final void setWorldPlaceList(ArrayList<WorldPlace> placeList) {
        // Keeps the given list by reference rather than copying it, so later changes to it by the
        // caller affect the world; the other list setters do the same.
        worldPlaceList = placeList;
    }

    public final void setWorldForegroundObjectList(ArrayList<WorldForegroundObject> foregroundObjectList) {
        worldForegroundObjectList = foregroundObjectList;
    }

    public final void setWorldItemObjectList(ArrayList<WorldItemObject> itemObjectList) {
        worldItemObjectList = itemObjectList;
    }

    public final void setWorldEffectList(ArrayList<WorldEffect> worldEffectList) {
        this.worldEffectList = worldEffectList;
    }

    public final void setWorldSpawnPointList(ArrayList<WorldSpawnPoint> spawnPointList) {
        worldSpawnPointList = spawnPointList;
    }

    public final void setWorldObjectList(ArrayList<WorldObject> objectList) {
        worldObjectList = objectList;
    }

    /**
     * sort the list by the objects y position, so objects further down are
     * drawn in front. Objects flagged to be added first or last are kept at
     * the start or end of the list.
     */
    public final void sortList(ArrayList<WorldPosition> printList) {
        // Removes entries flagged to go first or last, sorts the rest by getYPositionNoZ, then
        // puts the flagged entries back at each end. Entries with a larger y are drawn later and
        // so appear in front.
        ArrayList<WorldPosition> topList = new ArrayList<WorldPosition>();
        ArrayList<WorldPosition> bottomList = new ArrayList<WorldPosition>();
        for (int i = 0; i < printList.size(); i++) {
            // addFirst is tested before addLast, so an entry flagged both ways goes to the top.
            if (printList.get(i).addFirst()) {
                topList.add(printList.get(i)); // find all objects that should
                printList.remove(i); // be add top of the list
                // Stepping back one compensates for the removal, so the element that slid into
                // slot i is still checked.
                i--;
            } else if (printList.get(i).addLast()) {
                bottomList.add(printList.get(i)); // find all objects that should
                printList.remove(i); // be add bottom of the list
                i--;
            }
        }
        Collections.sort(printList, new Comparator<WorldPosition>() {
            @Override
            public int compare(WorldPosition object1, WorldPosition object2) {
                // Sorting ascending by y: with a place at 30, the player at 50 and an item at 50,
                // the order becomes place, player, item, because Collections.sort is stable and
                // keeps the player ahead of the item.
                return object1.getYPositionNoZ() < object2.getYPositionNoZ() ? -1 : object1.getYPositionNoZ() > object2.getYPositionNoZ() ? 1 : 0;
            }
        });
        // add all object that should be add top again
        for (WorldPosition obj : topList) {
            // Each insert goes to index 0, so the top entries end up in reverse order: topList [A,
            // B] yields [B, A, sorted...].
            printList.add(0, obj);
        }
        // add all object that should be add last again
        for (WorldPosition obj : bottomList) {
            // Bottom entries are appended in the order they were found.
            printList.add(obj);
        }
    }

    /**
     * Accepts a raw list so every WorldPosition subtype list can share it; entries are moved one
     * by one, and each one that flags itself for removal after moving is taken out of the list.
     */
    private final void moveList(ArrayList worldPositionList) {
        ArrayList<WorldPosition> positionList = worldPositionList;
        for (int i = 0; i < worldPositionList.size(); i++) {
            WorldPosition worldPoss = positionList.get(i);
            worldPoss.move();
            if (worldPoss.isRemove()) {
                worldPositionList.remove(i);
                // With [a, b, c] and b removed at i = 1, i drops to 0 and then returns to 1, so c
                // is still moved in the same pass.
                i--;
            }
        }
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean getEdit() {
        return edit;
    }

    /**
     * Does nothing, so the world keeps its lists and layers when reset is called.
     */
    @Override
    public void reset() {
    }

    @Override
    public SoundMidi getMidiSound() {
        return logicSwitch.getMidiSound();
    }

    @Override
    public Animation getAnimation(int width, int height, int xStart, int yStart, int frames, double rate, ElfImage image) {
        return logicSwitch.getAnimation(width, height, xStart, yStart, frames, rate, image);
    }

    @Override
    public Draw getDraw() {
        return logicSwitch.getDraw();
    }

    public boolean isLogic(Logic logic) {
        return logicSwitch.getLogic() == logic;
    }

    @Override
    public Animation getAnimation(AnimationType animationType) {
        // Builds a preset animation by type from the generator instead of from raw frame
        // parameters.
        return AnimationGenerator.getAnimation(animationType, logicSwitch);
    }

    @Override
    public Random getRandom() {
        return logicSwitch.getRandom();
    }

    @Override
    public CurrentGame getCurrentGame() {
        return logicSwitch.getCurrentGame();
    }

    @Override
    public Input getInput() {
        return logicSwitch.getInput();
    }

    @Override
    public void addSound(SoundEffectParameters sound) {
        logicSwitch.addSound(sound);
    }

    @Override
    public ScreenController getController() {
        return logicSwitch.getController();
    }

    @Override
    public void setLogic(LoadAction action) {
        logicSwitch.setLogic(action);
    }

    public SaveGame getSaveGame() {
        return saveGame;
    }

    public FileSaver getFileSaver() {
        return logicSwitch.getFileSaver();
    }

    public WorldMove getWorldMove() {
        return worldMove;
    }

    /**
     * Replacing the player affects move, the camera and the draw order, which all read it through
     * getWorldPlayer.
     */
    public void setWorldPlayer(WorldPlayer worldPlayer) {
        this.worldPlayer = worldPlayer;
    }

    public AnimationBatch getAnimationBatch(int width, int height, int xStart, int yStart, int columns, int frames, double rate, ElfImage image) {
        return logicSwitch.getAnimationBatch(width, height, xStart, yStart, columns, frames, rate, image);
    }

    @Override
    public String getLocalization(String path) {
        return logicSwitch.getLocalization(path);
    }

    /**
     * Unlike the four-argument overload, this one takes no text, because the caller fills it in
     * later.
     */
    public ElfText getText(FontType fontType, int maxWidth) {
        // The text starts empty and is not printed from the top; the caller sets the content later.
        return ElfText.getText("", fontType, maxWidth, logicSwitch, false);
    }

    public void saveFile(String path, ArrayList<String> fileContent) {
        logicSwitch.getFileSaver().saveFile(path, fileContent);
    }

    /**
     * Returns an action with no level name set; the overload below takes the name and sets it.
     */
    public NextActionNextLevel getNextActionNextLevel() {
        return new NextActionNextLevel(logicSwitch);
    }

    @Override
    public ElfText getText(String text, FontType fontType, int maxWidth, boolean fromTop) {
        return ElfText.getText(text, fontType, maxWidth, logicSwitch, fromTop);
    }

    public ImageButton getImageButton(Animation animation, int x, int y) {
        return new ImageButton(logicSwitch, animation, x, y);
    }

    @Override
    public TextButton getTextButton(String text, int x, int y) {
        return new TextButton(logicSwitch, text, x, y);
    }

    public ElfFrame getElfFrame(int xStart, int yStart, int xSize, int ySize) {
        return new ElfFrame(logicSwitch, xStart, yStart, xSize, ySize);
    }

    public TextLabel getTextLabel(int x, int y, String text) {
        return new TextLabel(logicSwitch, x, y, text);
    }

    public TextField getTextField(int x, int y, int xSize) {
        return new TextField(logicSwitch, x, y, xSize);
    }

    public NextAction getNextActionScene(String sceneName) {
        // A new scene action is created on each call, with its scene name set before it is
        // returned.
        NextActionScene nextAction = new NextActionScene(logicSwitch);
        nextAction.setSceneName(sceneName);
        return nextAction;
    }

    @Override
    public void setCurrentMovePrintLogic(MovePrintLogic movePrintLogic) {
        logicSwitch.setCurrentMovePrintLogic(movePrintLogic);
    }

    /**
     * Loading goes through the shared Load service, and the result is returned rather than stored
     * in this world.
     */
    public Game loadGameLevel(String levelName) {
        return logicSwitch.getLoad().loadGameLevel(levelName);
    }

    public NextAction getNextActionNextLevel(String name) {
        NextActionNextLevel nextAction = new NextActionNextLevel(logicSwitch);
        nextAction.setNextLevel(name);
        return nextAction;
    }

    @Override
    public GameEffect getNewGameEffect() {
        return new GameEffect(logicSwitch);
    }

    public Logic getLogic() {
        return logicSwitch.getLogic();
    }

    @Override
    public ElfImage getImage(ImageParameters params) {
        return logicSwitch.getImages().getImage(params);
    }

    @Override
    public Settings getSettings() {
        return logicSwitch.getSettings();
    }

    @Override
    public void vibrate(int ms) {
        logicSwitch.vibrate(ms);
    }

    /**
     * Notifications and achievements below are passed straight to the logic switch.
     */
    public void addNotification(NotificationType type) {
        logicSwitch.addNotification(type);
    }

    @Override
    public void addAchievement(AchievementType type) {
        logicSwitch.addAchievement(type);
    }

    @Override
    public boolean supportsVibration() {
        return logicSwitch.supportsVibration();
    }

    @Override
    public boolean supportsTilt() {
        return logicSwitch.supportsTilt();
    }

    @Override
    public boolean supportsScreenController() {
        return logicSwitch.supportsScreenController();
    }

    @Override
    public void setVR(boolean isVr) {
        logicSwitch.setVR(isVr);
    }

    @Override
    public AchievementHandler getAchievementHandler() {
        return logicSwitch.getAchievementHandler();
    }

    @Override
    public boolean isVR() {
        return logicSwitch.isVR();
    }

    @Override
    public boolean supportsVR() {
        return logicSwitch.supportsVR();
    }

    @Override
    public SoundEffect getSoundEffect() {
        return logicSwitch.getSoundEffect();
    }

    @Override
    public Load getLoad() {
        return logicSwitch.getLoad();
    }

    @Override
    public SceneController loadScene(String sceneName) {
        return logicSwitch.getLoad().loadScene(sceneName, logicSwitch);
    }

    @Override
    public NextAction getNewNextActionSceneMenu() {
        return new NextActionSceneMenu(logicSwitch);
    }

    @Override
    public void loadGame(String fileName) {
        LoadGame.loadGame(fileName, logicSwitch);
    }

    /**
     * Builds the same label as getTextLabel, but with the arguments in the interface's order.
     */
    @Override
    public TextLabel getNewTextLabel(int x, int y, String text) {
        return new TextLabel(logicSwitch, x, y, text);
    }

    @Override
    public TextField getNewTextField(int x, int y, int width, String text) {
        // The text is set after construction because the field constructor only takes position and
        // width.
        TextField textField = new TextField(logicSwitch, x, y, width);
        textField.setText(text);
        return textField;
    }

    @Override
    public Platform getPlatform() {
        return logicSwitch.getPlatform();
    }

    @Override
    public CheckBox getCheckBox(int x, int y) {
        return new CheckBox(logicSwitch, x, y);
    }

    @Override
    public TextButton getTextButton(String text, int x, int y, int w, int h) {
        return new TextButton(logicSwitch, text, x, y, w, h);
    }

    @Override
    public Game getNewGame() {
        return new Game(logicSwitch);
    }

    @Override
    public boolean gamesExists() {
        return ContinueMenu.gamesExists(logicSwitch);
    }

    /**
     * Creates an empty world with fresh lists that shares this world's logic switch.
     */
    @Override
    public GameWorld getNewGameWorld() {
        return new GameWorld(logicSwitch);
    }

    @Override
    public GameWorld loadGameWorld(String worldName) {
        // The loaded world is built by the Load service with the shared switch, separate from this
        // instance.
        return logicSwitch.getLoad().loadGameWorld(worldName, logicSwitch);
    }

    @Override
    public TilePos[][] getEmptyTiles(int xTiles, int yTiles, ImageParameters parameter) {
        // Builds a grid of xTiles by yTiles tile positions from the given image parameters.
        return NewTile.getEmptyTiles(xTiles, yTiles, parameter, logicSwitch);
    }

    @Override
    public FontGenerator getFontGenerator(FontType fontType) {
        return logicSwitch.getFontGenerator(fontType);
    }

    @Override
    public AnimationSceneObject getNewAnimationSceneObject(AnimationSceneObjectType type) {
        return logicSwitch.getNewAnimationSceneObject(type);
    }

    @Override
    public void resetFPS() {
        logicSwitch.resetFPS();
    }

    @Override
    public void forceLogic(Logic logic) {
        // Unlike setLogic, which takes a LoadAction, this passes a Logic value straight to the
        // switch.
        logicSwitch.forceLogic(logic);
    }

    @Override
    public boolean isLeftEye() {
        return logicSwitch.isLeftEye();
    }

    @Override
    public void setVRShift(int vrShift) {
        logicSwitch.setVRShift(vrShift);
    }

    @Override
    public void setScreenChanged(boolean screenChanged) {
        logicSwitch.setScreenChanged(screenChanged);
    }

    @Override
    public boolean isScreenChanged() {
        return logicSwitch.isScreenChanged();
    }

    @Override
    public boolean isAutoResolution() {
        return logicSwitch.isAutoResolution();
    }

    @Override
    public void showKeyboard() {
        logicSwitch.showKeyboard();
    }
}
