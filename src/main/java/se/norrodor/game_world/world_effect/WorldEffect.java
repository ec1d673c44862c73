/*
 * Base of the per-tick screen effects: each holds its game world, its type and a remove flag.
 * Lists of effects are driven through moveList, which drops flagged effects and advances the rest,
 * and printList, which draws them. Subclasses flag themselves through setRemove inside move. New
 * effects come from getNewWorldEffect by type or from getNewWorldEffectFromString by constant
 * name.
 */
package se.norrodor.game_world.world_effect;

import java.util.ArrayList;

import se.norrodor.game_world.GameWorld;

public abstract class WorldEffect {
    private final GameWorld gameWorld;
    private final WorldEffectType type;
    private boolean remove;

    public WorldEffect(WorldEffectType type, GameWorld gameWorld) {
        this.gameWorld = gameWorld;
        this.type = type;
        this.remove = false;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public boolean isRemove() {
        return remove;
    }

    public GameWorld getGameWorld() {
        return gameWorld;
    }

    /**
     * Draws every effect, flagged ones included, so an effect that flagged itself still shows
     * until the next moveList removes it.
     */
    public static void printList(ArrayList<WorldEffect> list) {
        for (WorldEffect worldEffect : list) {
            worldEffect.print();
        }
    }

    /**
     * Removes the world effects which should be removed,
     * and calls the move method of all the others.
     *
     * @param list the list to check and move
     */
    public static void moveList(ArrayList<WorldEffect> list) {
        for (int i = 0; i < list.size(); i++) {
            WorldEffect worldEffect = list.get(i);
            if (worldEffect.isRemove()) {
                list.remove(i);
                // Stepping i back keeps the element that shifted into slot i from being skipped.
                // With [A flagged, B], A is removed at 0, i goes to -1 and then 0, and B is moved.
                i--;
            } else {
                worldEffect.move();
            }
        }
    }

    public WorldEffectType getType() {
        return type;
    }

    /**
     * Every WorldEffectType constant has a case, so null is returned only for a constant without
     * one. A null type throws NullPointerException at the switch.
     */
    public static final WorldEffect getNewWorldEffect(WorldEffectType type, GameWorld gameWorld) {
        WorldEffect effect = null;
        switch (type) {
            case FADE_WORLD:
                // The factory's fade always starts transparent and targets fully opaque.
                effect = new FadeWorldEffect(gameWorld, 0, 1);
                break;
            case BLACK_CIRCLE:
                effect = new BlackCircleWorldEffect(gameWorld);
                break;
            case GAME_SAVED:
                effect = new GameSavedWorldEffect(gameWorld);
                break;
            case WATER:
                effect = new WaterWorldEffect(gameWorld);
                break;
            case BLACK_CIRCLE_OPAC:
                effect = new BlackCircleOpacWorldEffect(gameWorld);
                break;
        }
        return effect;
    }

    public static WorldEffect getNewWorldEffectFromString(String line, GameWorld gameWorld) {
        WorldEffect newWorldEffect;
        if (line != null) {
            // valueOf needs the exact constant name, such as BLACK_CIRCLE, and throws
            // IllegalArgumentException for any other text. A null line gives a null effect
            // instead.
            WorldEffectType type = WorldEffectType.valueOf(line);
            newWorldEffect = WorldEffect.getNewWorldEffect(type, gameWorld);
        } else {
            newWorldEffect = null;
        }
        return newWorldEffect;
    }

    public abstract void move();

    public abstract void print();
}
