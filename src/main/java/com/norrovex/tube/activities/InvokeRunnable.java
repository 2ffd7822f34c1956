/*
 * Adapts a Kotlin no-argument function to a Runnable for Java APIs, ignoring whatever value the
 * function returns.
 */
package com.norrovex.tube.activities;

import kotlin.jvm.functions.Function0;

/** Runs the wrapped function when executed. */
final class InvokeRunnable implements Runnable {
    private final Function0<?> action;

    InvokeRunnable(Function0<?> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
