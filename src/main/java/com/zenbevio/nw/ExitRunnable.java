/*
 * Runnable whose run call ends the whole Java process with exit status zero.
 */
package com.zenbevio.nw;

final class ExitRunnable implements Runnable {
    public void run() {
        System.exit(0);
    }
}
