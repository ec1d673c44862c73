/*
 * Pairs each music constant with a track name string that getName returns, which differs from the
 * enum's own name(): SPACE gives space01, not SPACE.
 */
package se.norrodor.parameters;

public enum MusicParameters {
    
    NORMAL("normal"),
    CAVE("cave"),
    /**
     * Shares the string world_dark with WORLD_DARK, so getName cannot tell the two apart.
     */
    DARK_MUSIC("world_dark"),
    WORLD_DEFAULT("world_default"),
    WORLD_MOON("world_moon"),
    WORLD_DARK("world_dark"),
    HERO("hero"),
    THEME("theme"),
    CLEAR_MUSIC("clear_music"),
    BOSS01("boss01"),
    BOSS02("boss02"),
    TRAGEDY("tragedy"),
    ROMANTIC("romantic"),
    INTRO("intro"),
    OUTRO("outro"),
    GAME_OVER("game_over"),
    CAMP("camp"),
    MOON("moon"),
    SWAMP("swamp"),
    SPACE("space01"),
    FACTORY("gnome_factory"),
    CREDITS("credits"),
    NOT_SET("not_set");
    
    String name;
    
    private MusicParameters(String name) {
        
        this.name = name;
    }
    
    public String getName() {
        
        return name;
    }
}
