/*
 * Saves a checkbox's new checked state as the new-anime alert preference in the app-wide prefs.
 * The listener holds no state, so the single INSTANCE built at class load can be shared.
 */
package com.norrovex.tube.activities;

import android.widget.CompoundButton;

import com.norrovex.tube.App;

final class AnimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final AnimeToggleListener INSTANCE;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.Companion.getInstance().getMyPrefs().setNewAnimeAlert(isChecked);
    }

    static {
        AnimeToggleListener listener = new AnimeToggleListener();
        INSTANCE = listener;
    }
}
