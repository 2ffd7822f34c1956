// Stand-in for android-ago's com.github.curioustechizen.ago.RelativeTimeTextView (relativetimetextview,
// not served): a small working replacement. A TextView that shows
// DateUtils.getRelativeTimeSpanString of its reference time ("5 minutes ago", "in 2 hours"),
// refreshed every minute while it is attached to a window.
package com.github.curioustechizen.ago;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RelativeTimeTextView extends TextView {
    private long referenceTime = -1L;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showRelativeTime();
            // Refreshes every minute however old the time is, whereas the library lengthens the
            // interval as the time gets further away.
            postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        showRelativeTime();
        if (isAttachedToWindow()) {
            removeCallbacks(refresh);
            postDelayed(refresh, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (referenceTime != -1L) {
            refresh.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }

    private void showRelativeTime() {
        if (referenceTime == -1L) {
            return;
        }
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
    }
}
