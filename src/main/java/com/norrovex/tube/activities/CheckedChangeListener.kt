package com.norrovex.tube.activities

import android.widget.CompoundButton
import com.norrovex.tube.App

object CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each toggle is written straight to preferences; no other state changes.
        App.getMyPrefs().preferences().setEnabled(isChecked)
    }
}
