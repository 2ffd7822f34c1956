// Stand-in for TapTargetView's com.getkeepsafe.taptargetview.TapTargetSequence (1.12/1.13, not
// served): a small replacement that walks the targets in order. Each target is shown as a plain
// overlay over the activity (dim backdrop, a box in the outer-circle colour with the title and
// description); a tap moves on (onSequenceStep(target, true)), back cancels
// (onSequenceCanceled), and after the last target onSequenceFinish is called.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.Queue;

public class TapTargetSequence {
    public interface Listener {
        void onSequenceFinish();

        void onSequenceStep(TapTarget lastTarget, boolean targetClicked);

        void onSequenceCanceled(TapTarget lastTarget);
    }

    private final Activity activity;
    private final Queue<TapTarget> targets = new ArrayDeque<>();
    private Listener listener;

    public TapTargetSequence(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }
        this.activity = activity;
    }

    public TapTargetSequence target(TapTarget target) {
        targets.add(target);
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        // Each target appears as a centred text box over a dimmed screen. TapTargetView instead
        // draws circles around the target's view, so the target's position plays no part here.
        final TapTarget target = targets.poll();
        if (target == null) {
            if (listener != null) {
                listener.onSequenceFinish();
            }
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(withAlpha(color(target.dimColorRes, Color.BLACK), 0x99));
        overlay.setClickable(true);
        overlay.setFocusableInTouchMode(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(color(target.outerCircleColorRes, Color.DKGRAY));
        TextView title = new TextView(activity);
        title.setText(target.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(20);
        title.setTextColor(color(target.titleTextColorRes, Color.WHITE));
        box.addView(title);
        if (target.description != null) {
            TextView description = new TextView(activity);
            description.setText(target.description);
            // Description text is always white here, and the target's own description colour is
            // not applied.
            description.setTextColor(Color.WHITE);
            box.addView(description);
        }
        overlay.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                if (listener != null) {
                    listener.onSequenceStep(target, true);
                }
                showNext();
            }
        });
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
                decor.removeView(overlay);
                // Back always cancels the rest of the sequence, because this class has no
                // continueOnCancel option; the library offers it to move on to the next target
                // instead.
                targets.clear();
                if (listener != null) {
                    listener.onSequenceCanceled(target);
                }
                return true;
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
    }

    private int color(int colorRes, int fallback) {
        return colorRes == 0 ? fallback : ContextCompat.getColor(activity, colorRes);
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
