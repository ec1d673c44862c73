/*
 * Supplies one controller button code per game action. ControllerListenerImpl compares incoming
 * button codes against these values.
 */
package se.norrodor.libgdx.input;

public interface ControllerMap {
    int getUpKey();
    int getDownKey();
    int getLeftKey();
    int getRightKey();
    int getJumpButton();
    int getFireButton();
    int getExtraButton();
    int getInventoryButton();
    int getPreviousButton();
    int getNextButton();
    int getStartButton();
    int getSelectButton();
}
