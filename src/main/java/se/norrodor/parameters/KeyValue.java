/*
 * Holds a key string and a value string with either a loadRaw flag or an ElfColor; no constructor
 * sets both, so color is null whenever loadRaw is true.
 */
package se.norrodor.parameters;

import se.norrodor.screen.ElfColor;

public class KeyValue {
    
    private String key;
    private String value;
    private boolean loadRaw;
    private ElfColor color;
    
    public KeyValue(String key, String value, boolean loadRaw) {
        
        this.key = key;
        this.value = value;
        this.loadRaw = loadRaw;
    }
    
    /**
     * Shorthand for loadRaw false and color null.
     */
    public KeyValue(String key, String value) {
        
        this.key = key;
        this.value = value;
        loadRaw = false;
    }
    
    /**
     * The only constructor that sets color; loadRaw stays false.
     */
    public KeyValue(String key, String value, ElfColor color) {
        
        this.key = key;
        this.value = value;
        this.color = color;
        loadRaw = false;
    }

    public String getKey() {
    
        return key;
    }

    public String getValue() {
    
        return value;
    }

    public ElfColor getColor() {
    
        return color;
    }

    public boolean isLoadRaw() {
    
        return loadRaw;
    }
}
