/*
 * Runs a boss base that sits among four corner sets, each made of a force pillar, a force cable
 * and a reactor place, with a force field object below it. The constructor builds every object,
 * registers the four reactor places with the game world unless the world-editor logic is on, and
 * places everything around this place. The first move() adds the field, pillars and cables to the
 * world, and later moves keep them placed. Each move() also turns pillar items and reactor
 * explosions into destroyed visuals. Once all four destroyed items are held, move() drops the
 * field and plays the door, and print() draws it.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_object.ForceCableBottomLeftWorldObject;
import se.norrodor.game_world.world_position.world_object.ForceCableBottomRightWorldObject;
import se.norrodor.game_world.world_position.world_object.ForceCableTopLeftWorldObject;
import se.norrodor.game_world.world_position.world_object.ForceCableTopRightWorldObject;
import se.norrodor.game_world.world_position.world_object.ForceFieldBottomWorldObject;
import se.norrodor.game_world.world_position.world_object.ForcePillarBottomLeftWorldObject;
import se.norrodor.game_world.world_position.world_object.ForcePillarBottomRightWorldObject;
import se.norrodor.game_world.world_position.world_object.ForcePillarTopLeftWorldObject;
import se.norrodor.game_world.world_position.world_object.ForcePillarTopRightWorldObject;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class MoonBossBaseWorldPlace extends WorldPlace {
    /**
     * PLACE_NAME goes to the superclass; REACTOR_NAME01 to 04 are given to the top-left,
     * top-right, bottom-left and bottom-right reactor places, in that order.
     */
    private static String PLACE_NAME = "place-name-moonbase";
    private static String REACTOR_NAME01 = "place-name-reactorone";
    private static String REACTOR_NAME02 = "place-name-reactortwo";
    private static String REACTOR_NAME03 = "place-name-reactorthree";
    private static String REACTOR_NAME04 = "place-name-reactorfour";
    
    
    /**
     * Set true only in setProperties and cleared on the first move(), so the nine world objects
     * are added to the game world a single time.
     */
    private boolean init = false;
    /**
     * Turns true once all four PILLAR_*_DESTROYED items are held. It gates door stepping, the
     * action() call and door drawing, and only the first move() sets it back to false.
     */
    private boolean isActive = false;
    private Animation base;
    private Animation door;
    /**
     * Force field that is deactivated in move() once the base becomes active.
     */
    private ForceFieldBottomWorldObject bottom;
    
    /**
     * Each corner has a cable, a pillar and a reactor place; move() destroys all three together
     * when that corner's pillar item or destroyed item is present.
     */
    private ForceCableBottomLeftWorldObject bottomLeftCable;
    private ForcePillarBottomLeftWorldObject bottomLeftPillar;
    private MoonPillarWorldPlace            bottomLeftPlace;
    
    private ForceCableBottomRightWorldObject bottomRightCable;
    private ForcePillarBottomRightWorldObject bottomRightPillar;
    private MoonPillarWorldPlace            bottomRightPlace;
    
    private ForceCableTopLeftWorldObject topLeftCable;
    private ForcePillarTopLeftWorldObject topLeftPillar;
    private MoonPillarWorldPlace            topLeftPlace;
    
    private ForceCableTopRightWorldObject topRightCable;
    private ForcePillarTopRightWorldObject topRightPillar;
    private MoonPillarWorldPlace            topRightPlace;

    public MoonBossBaseWorldPlace(String levelName, WorldPosition position, String action, GameWorld gameWorld) {
        super(levelName, PLACE_NAME, WorldPlaceType.MOON_BOSS_BASE, position, action, gameWorld);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        // Both animations are cut from the image returned by getCorrectImage().
        base = getGameWorld().getAnimation(96, 97, 409, 354, 1, 1, getCorrectImage());  
        door = getGameWorld().getAnimation(16, 43, 0, 449, 18, 0.5, getCorrectImage()); 
        // The door plays through without looping; move() polls isLastFrame() to decide when to
        // call action().
        door.setLoop(false);
    }
    
    private void setProperties() {
        setWidth(96);
        setHeight(97);   
        // Adding the world objects is deferred to the first move() call, which checks this flag.
        init = true;
        bottom = new ForceFieldBottomWorldObject(this, getGameWorld());
        bottomLeftPillar  = new ForcePillarBottomLeftWorldObject (this, getGameWorld());
        bottomRightPillar = new ForcePillarBottomRightWorldObject(this, getGameWorld());
        topLeftPillar     = new ForcePillarTopLeftWorldObject    (this, getGameWorld()); 
        topRightPillar    = new ForcePillarTopRightWorldObject   (this, getGameWorld());
        bottomLeftCable   = new ForceCableBottomLeftWorldObject  (this, getGameWorld());
        bottomRightCable  = new ForceCableBottomRightWorldObject (this, getGameWorld());
        topLeftCable      = new ForceCableTopLeftWorldObject     (this, getGameWorld());
        topRightCable     = new ForceCableTopRightWorldObject    (this, getGameWorld());
        
        // Each reactor place gets its own level name and this base as its parent.
        topLeftPlace     = new MoonPillarWorldPlace("reactor1_level00", REACTOR_NAME01, this, getGameWorld());
        topRightPlace    = new MoonPillarWorldPlace("reactor2_level00", REACTOR_NAME02, this, getGameWorld());
        bottomLeftPlace  = new MoonPillarWorldPlace("reactor3_level00", REACTOR_NAME03, this, getGameWorld());
        bottomRightPlace = new MoonPillarWorldPlace("reactor4_level00", REACTOR_NAME04, this, getGameWorld());
        
        // In world-editor mode the reactor places are built and positioned but never added to the
        // world, while the cables, pillars and field are still added by move().
        if(!getGameWorld().isLogic(Logic.CREATE_WORLD_EDITOR)) {
            getGameWorld().addWorldPlace(bottomLeftPlace);
            getGameWorld().addWorldPlace(bottomRightPlace);
            getGameWorld().addWorldPlace(topLeftPlace);
            getGameWorld().addWorldPlace(topRightPlace);            
        }

        // Gives every object a position before move() first runs.
        setObjectPositions();
    }

    @Override
    public Animation getCorrectAnimation() {
        return base;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02);
    }

    @Override
    public void move() { 
        CurrentGame currentGame = getGameWorld().getCurrentGame();
        if(init) {
            init = false;
            isActive = false;
            getGameWorld().addWorldObject(bottom);
            getGameWorld().addWorldObject(bottomLeftPillar);
            getGameWorld().addWorldObject(bottomRightPillar);
            getGameWorld().addWorldObject(topLeftPillar);
            getGameWorld().addWorldObject(topRightPillar);
            getGameWorld().addWorldObject(bottomLeftCable);
            getGameWorld().addWorldObject(bottomRightCable);
            getGameWorld().addWorldObject(topLeftCable);
            getGameWorld().addWorldObject(topRightCable);
        } 
        
        // The door advances one step per tick only after activation.
        if(isActive) {
            door.step();
        }
        
        // Once the door reaches its last frame, action() is called on every following tick while
        // the base stays active.
        if(isActive && door.isLastFrame()) {
            action();
        }
        
        // Every object is re-snapped each tick, so all of them follow this place if its position
        // changes.
        setObjectPositions();
        
        // A pillar item destroys that corner's reactor place, cable and pillar, and is then
        // removed so the block runs once for each time the item is gained. Three of the four
        // branches also record the matching destroyed item.
        if(currentGame.hasItem(ItemIdentifier.PILLAR_TOP_LEFT)) {
            topLeftPlace.destroy();
            topLeftCable.destroy();
            topLeftPillar.destroyPillar();
            currentGame.getItemIdentifiers().remove(ItemIdentifier.PILLAR_TOP_LEFT);
        }        
        if(currentGame.hasItem(ItemIdentifier.PILLAR_TOP_RIGHT)) {
            topRightPlace.destroy();
            topRightCable.destroy();
            topRightPillar.destroyPillar();
            currentGame.getItemIdentifiers().remove(ItemIdentifier.PILLAR_TOP_RIGHT);
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_TOP_RIGHT_DESTROYED);
        }        
        if(currentGame.hasItem(ItemIdentifier.PILLAR_BOTTOM_LEFT)) {
            bottomLeftPlace.destroy();
            bottomLeftCable.destroy();
            bottomLeftPillar.destroyPillar();
            currentGame.getItemIdentifiers().remove(ItemIdentifier.PILLAR_BOTTOM_LEFT);
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_BOTTOM_LEFT_DESTROYED);
        }        
        if(currentGame.hasItem(ItemIdentifier.PILLAR_BOTTOM_RIGHT)) {
            bottomRightPlace.destroy();
            bottomRightCable.destroy();
            bottomRightPillar.destroyPillar();
            currentGame.getItemIdentifiers().remove(ItemIdentifier.PILLAR_BOTTOM_RIGHT);
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_BOTTOM_RIGHT_DESTROYED);
        }       
        
        // A reactor place that has exploded records its corner's destroyed item, which the checks
        // below then act on.
        if(topLeftPlace.hasExploded()) {
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_TOP_LEFT_DESTROYED);
        }        
        if(topRightPlace.hasExploded()) {
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_TOP_RIGHT_DESTROYED);
        }        
        if(bottomLeftPlace.hasExploded()) {
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_BOTTOM_LEFT_DESTROYED);
        }        
        if(bottomRightPlace.hasExploded()) {
            currentGame.getItemIdentifiers().add(ItemIdentifier.PILLAR_BOTTOM_RIGHT_DESTROYED);
        } 
        
        // Destroyed items are re-applied on every tick, so a game that already holds them shows
        // those corners destroyed from its first tick here.
        if(currentGame.hasItem(ItemIdentifier.PILLAR_TOP_LEFT_DESTROYED)) {
            topLeftPlace.destroyed();
            topLeftCable.destroy();
            topLeftPillar.destroyPillar();
        }  
        if(currentGame.hasItem(ItemIdentifier.PILLAR_TOP_RIGHT_DESTROYED)) {
            topRightPlace.destroyed();
            topRightCable.destroy();
            topRightPillar.destroyPillar();
        }       
        if(currentGame.hasItem(ItemIdentifier.PILLAR_BOTTOM_LEFT_DESTROYED)) {
            bottomLeftPlace.destroyed();
            bottomLeftCable.destroy();
            bottomLeftPillar.destroyPillar();
        }       
        if(currentGame.hasItem(ItemIdentifier.PILLAR_BOTTOM_RIGHT_DESTROYED)) {
            bottomRightPlace.destroyed();
            bottomRightCable.destroy();
            bottomRightPillar.destroyPillar();
        }      
        // All four corners are required. For example, with only three destroyed items held,
        // isActive stays false and the field stays up.
        if(currentGame.hasItem(ItemIdentifier.PILLAR_TOP_LEFT_DESTROYED) && 
           currentGame.hasItem(ItemIdentifier.PILLAR_TOP_RIGHT_DESTROYED) && 
           currentGame.hasItem(ItemIdentifier.PILLAR_BOTTOM_LEFT_DESTROYED) && 
           currentGame.hasItem(ItemIdentifier.PILLAR_BOTTOM_RIGHT_DESTROYED)) {
            isActive = true;
            bottom.deactivate();
        }
        
        movePlaceName();
    }
    
    private void setObjectPositions() {
        // Every object is snapped to this place's position and then shifted. Left-side objects
        // take a negative X shift and top-side objects a negative Y shift. For example,
        // bottomLeftPillar ends at X −88, Y +15 from this place, and topRightPillar at X +88, Y
        // −48.
        int yShift = 30;
        bottom.setPosition(this);
        bottom.addMoveScreenY(yShift);
        
        int xShift = 88;
             yShift = 15;
        bottomLeftPillar.setPosition(this);
        bottomLeftPillar.addMoveScreenX(-xShift);
        bottomLeftPillar.addMoveScreenY(yShift);
        bottomRightPillar.setPosition(this);
        bottomRightPillar.addMoveScreenX(xShift);
        bottomRightPillar.addMoveScreenY(yShift);
            
             yShift = 48;
        topLeftPillar.setPosition(this);
        topLeftPillar.addMoveScreenX(-xShift);
        topLeftPillar.addMoveScreenY(-yShift);
        topRightPillar.setPosition(this);
        topRightPillar.addMoveScreenX(xShift);
        topRightPillar.addMoveScreenY(-yShift);
        
        
        // Cable offsets are set one by one, so each corner has its own values instead of mirrored
        // ones.
        xShift = 181;
            yShift = 125;
        bottomLeftCable.setPosition(this);
        bottomLeftCable.addMoveScreenX(-xShift);
        bottomLeftCable.addMoveScreenY(yShift);
        
        xShift = 160;
        yShift = 134;
        bottomRightCable.setPosition(this);
        bottomRightCable.addMoveScreenX(xShift);
        bottomRightCable.addMoveScreenY(yShift);
        
        yShift = 52;
        xShift = 164;
        topLeftCable.setPosition(this);
        topLeftCable.addMoveScreenX(-xShift);
        topLeftCable.addMoveScreenY(-yShift);
        
        yShift = 52;
        xShift = 182;
        topRightCable.setPosition(this);
        topRightCable.addMoveScreenX(xShift);
        topRightCable.addMoveScreenY(-yShift);
        
        
        
        // The reactor places sit farthest out; bottomLeftPlace, for example, ends at X −265, Y
        // +135.
        yShift = 135;
        xShift = 265;
        bottomLeftPlace.setPosition(this);
        bottomLeftPlace.addMoveScreenX(-xShift);
        bottomLeftPlace.addMoveScreenY(yShift);
        
        yShift = 140;
        xShift = 220;
        bottomRightPlace.setPosition(this);
        bottomRightPlace.addMoveScreenX(xShift);
        bottomRightPlace.addMoveScreenY(yShift);
        
        yShift = 142;
        xShift = 225;
        topLeftPlace.setPosition(this);
        topLeftPlace.addMoveScreenX(-xShift);
        topLeftPlace.addMoveScreenY(-yShift);
        
        yShift = 165;
        xShift = 265;
        topRightPlace.setPosition(this);
        topRightPlace.addMoveScreenX(xShift);
        topRightPlace.addMoveScreenY(-yShift);
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        final WorldLevel level = getGameWorld().getLevel();
        draw.drawImage(base, this, level);
        // The door is drawn only once active, placed by its own animation size and shifted 2
        // pixels down in Y.
        if(isActive) {
            final int x = (int)getXPosition(door, level);
            final int y = (int)getYPosition(door, level) + 2;
            draw.drawImage(door, x, y, false);
        }
        printPlaceName();
    }
}
