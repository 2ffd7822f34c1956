/*
 * Click handler that cancels its dialog; showProDialog attaches it to the no button of the pro
 * prompt.
 */
package com.norrovex.tube.helper;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }

    CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
