/*
 * Builds an Input whose two constructor arguments are the same KeyInputImpl.
 */
package se.norrodor.libgdx.input;

import se.norrodor.input.Input;

public class InputImpl extends Input {

    public InputImpl(final KeyInputImpl keyInput) {
        super(keyInput, keyInput);
    }
}
