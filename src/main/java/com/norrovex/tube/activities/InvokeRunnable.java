package com.norrovex.tube.activities;

import unnamed.cno;

/** Runs the wrapped function when executed. */
final class InvokeRunnable implements Runnable {
    private final cno action;

    /**
     * Holds the action so it can be passed wherever a Runnable is expected.
     */
    InvokeRunnable(cno action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.a();
    }
}
