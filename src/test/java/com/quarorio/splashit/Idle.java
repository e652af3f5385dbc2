/*
 * Alternates draining the main looper, checking the condition and sleeping 10 ms of real time so
 * background threads can post results, and throws AssertionError once the wall-clock timeout
 * passes.
 */
package com.quarorio.splashit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a condition holds, for work that other threads post back to it. */
final class Idle {
    private Idle() {
    }

    static void until(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            Thread.sleep(10);
        }
    }
}
