/*
 * Runnable that shows the high_definition_pic toast for its activity; ImageCompressor posts it to
 * the UI thread when compression fails.
 */
package com.norrovex.tube.helper;

import android.app.Activity;
import android.widget.Toast;

import com.norrovex.tube.R;

final class ShowToastRunnable implements Runnable {
    final Activity activity;

    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.high_definition_pic, 0).show();
    }

    ShowToastRunnable(Activity activity) {
        this.activity = activity;
    }
}
