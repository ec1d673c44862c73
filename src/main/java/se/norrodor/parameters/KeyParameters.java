/*
 * Enumerates input keys, each constant carrying a mutable last-pressed timestamp and a mapping
 * flag that is true only for the eight keys from KEY_START to KEY_NEXT_WEAPON. Because each enum
 * constant is a single shared instance, setLastPressed on a constant changes the value every
 * reader of it sees.
 */
package se.norrodor.parameters;

public enum KeyParameters {
    
    KEY_1,
    KEY_2,
    KEY_3,
    KEY_4,
    KEY_5,
    KEY_6,
    KEY_7,
    KEY_8,
    KEY_9,
    KEY_0,
    KEY_A,
    KEY_B,
    KEY_C,
    KEY_D,
    KEY_E,
    KEY_F,
    KEY_G,
    KEY_H,
    KEY_I,
    KEY_J,
    KEY_K,
    KEY_L,
    KEY_M,
    KEY_N,
    KEY_O,
    KEY_P,
    KEY_Q,
    KEY_R,
    KEY_S,
    KEY_T,
    KEY_U,
    KEY_V,
    KEY_W,
    KEY_X,
    KEY_Y,
    KEY_Z,
    KEY_BACKSPACE,
    KEY_ENTER,
    KEY_ESC,
    KEY_LEFT,
    KEY_RIGHT,
    KEY_UP,
    KEY_DOWN,
    KEY_START(true),
    KEY_SELECT(true),
    KEY_JUMP(true),
    KEY_FIRE(true),
    KEY_EXTRA_FIRE(true),
    KEY_INVENTORY(true),
    KEY_PREVIOUS_WEAPON(true),
    KEY_NEXT_WEAPON(true),
    KEY_DEBUG_1,
    KEY_DEBUG_2,
    KEY_DEBUG_3;
    
    /**
     * Starts at the time the enum class initializes, not at zero, so a key never pressed still has
     * a recent timestamp.
     */
    private long lastPressed = System.currentTimeMillis();
    private boolean isMappingKey;
    
    private KeyParameters() {
        
        this.isMappingKey = false;
    }
    
    private KeyParameters(boolean isMappingKey) {
        
        this.isMappingKey = isMappingKey;
    }

    public void setLastPressed(long lastPressed) {
    
        this.lastPressed = lastPressed;
    }

    public long getLastPressed() {
    
        return lastPressed;
    }

    public boolean isMappingKey() {
    
        return isMappingKey;
    }
}
