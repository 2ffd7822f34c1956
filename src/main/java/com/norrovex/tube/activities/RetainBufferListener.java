/*
 * Saves a checkbox's new checked state as the retain-buffer preference in the app-wide prefs. The
 * listener holds no state, so the single INSTANCE built at class load can be shared.
 */
package com.norrovex.tube.activities;

import android.widget.CompoundButton;

import com.norrovex.tube.App;

final class RetainBufferListener implements CompoundButton.OnCheckedChangeListener {
    public static final RetainBufferListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.companion.getInstance().getMyPrefs().setRetainBuffer(isChecked);
    }

    static {
        RetainBufferListener listener = new RetainBufferListener();
        INSTANCE = listener;
    }
}
