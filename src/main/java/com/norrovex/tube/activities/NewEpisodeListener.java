/*
 * Saves a checkbox's new checked state as the new-episode alert preference in the app-wide prefs.
 * The listener holds no state, so the single INSTANCE built at class load can be shared.
 */
package com.norrovex.tube.activities;

import android.widget.CompoundButton;

import com.norrovex.tube.App;

final class NewEpisodeListener implements CompoundButton.OnCheckedChangeListener {
    public static final NewEpisodeListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.Companion.getInstance().getMyPrefs().setNewEpisodeAlert(isChecked);
    }

    static {
        NewEpisodeListener listener = new NewEpisodeListener();
        INSTANCE = listener;
    }
}
