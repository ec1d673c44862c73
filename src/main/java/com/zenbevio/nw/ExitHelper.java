/*
 * Declares a static exit hook that takes an Android Context and performs no action.
 */
package com.zenbevio.nw;

import android.content.Context;

public class ExitHelper {
    public static void exit(Context ctx) {
    }
}
