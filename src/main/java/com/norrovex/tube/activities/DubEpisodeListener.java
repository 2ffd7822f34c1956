/*
 * Saves a checkbox's new checked state as the dub-episode alert preference in the app-wide prefs.
 * The listener holds no state, so the single INSTANCE built at class load can be shared.
 */
package com.norrovex.tube.activities;

import android.widget.CompoundButton;

import com.norrovex.tube.App;

final class DubEpisodeListener implements CompoundButton.OnCheckedChangeListener {
    public static final DubEpisodeListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.Companion.getInstance().getMyPrefs().setDubEpisodeAlert(isChecked);
    }

    static {
        DubEpisodeListener listener = new DubEpisodeListener();
        INSTANCE = listener;
    }
}
