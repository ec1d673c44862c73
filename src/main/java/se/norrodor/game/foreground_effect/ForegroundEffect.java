/*
 * Base for full-screen effects drawn over the game, each holding its game, its type and a removal
 * flag. The static helpers move every effect in a list, dropping those flagged for removal; draw
 * the whole list; and build a new effect from its type.
 */
package se.norrodor.game.foreground_effect;

import java.util.ArrayList;

import se.norrodor.game.Game;

public abstract class ForegroundEffect {

    private boolean isRemove;
    private Game game;
    private ForegroundEffectType type;

    public ForegroundEffect(Game game, ForegroundEffectType type) {
        this.game = game;
        this.type = type;
    }

    public abstract void print();

    public abstract void move();

    public static final void moveList(ArrayList<ForegroundEffect> effectList) {
        for (int i = 0; i < effectList.size(); i++) {
            ForegroundEffect effect = effectList.get(i);
            effect.move();
            if (effect.isRemove()) {
                // After a removal the index steps back so the element shifted into this slot is
                // not skipped; an effect that flags itself during its own move() leaves the list
                // in that same pass.
                effectList.remove(i);
                i--;
            }
        }
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public static void printList(ArrayList<ForegroundEffect> effectList) {
        for (ForegroundEffect effect : effectList) {
            effect.print();
        }
    }

    /**
     * Returns a new instance of the ForegroundEffect with the decided type.
     */
    public static final ForegroundEffect getForegroundEffect(
            ForegroundEffectType type, Game game) {
        // Stays null for a type that has no case below.
        ForegroundEffect effect = null;
        switch (type) {
        case DARKNESS:
            effect = new DarknessForegroundEffect(game);
            break;
        case RED_ALERT:
            effect = new RedAlertForegroundEffect(game);
            break;
        }
        return effect;
    }

    public Game getGame() {
        return game;
    }

    public ForegroundEffectType getForegroundEffectType() {
        return type;
    }

}
