package se.norrodor.game_creation;

public enum GameCreatorType {

    /**
     * Order matters: the ordinal selects the menu icon and sets the order the types cycle through.
     */
    TILE, FOREGROUND_TILE, ENEMY, GAME_PLAYER, ITEM, MOVING_GROUND, BOSS, MOVING_LIFE, WATER, END_LEVEL,
    ROPE, FOREGROUND_OBJECT, BACKGROUND_OBJECT, INTERACTIVE_OBJECT, SPAWN_POINT, CHECK_POINT;

    // Wraps around to the first type after the last one
    public GameCreatorType getNext() {
        return this.ordinal() < values().length - 1
                ? values()[this.ordinal() + 1]
                : values()[0];
    }

    // Wraps around to the last type before the first one
    public GameCreatorType getPrevious() {
        return this.ordinal() > 0
                ? values()[this.ordinal() - 1]
                : values()[values().length - 1];
    }
}
