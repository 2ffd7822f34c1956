// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerView
// (host program, not rebuilt): a FrameLayout, so layouts can hold it, with a plain "YouTube player"
// label. initialize hands the listener a YouTubePlayerStandIn on the main thread; when system
// property stubs.youtube is "fail" it reports SERVICE_MISSING instead, as without the YouTube app.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        TextView label = new TextView(context);
        label.setText("YouTube player");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (!(getContext() instanceof YouTubeBaseActivity)) {
            throw new IllegalStateException(
                    "A YouTubePlayerView can only be created with an Activity which extends YouTubeBaseActivity as its context.");
        }
        if (TextUtils.isEmpty(developerKey)) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        final boolean fail = "fail".equalsIgnoreCase(System.getProperty("stubs.youtube", ""));
        final YouTubePlayer.Provider provider = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onInitializationFailure(provider, YouTubeInitializationResult.SERVICE_MISSING);
                } else {
                    listener.onInitializationSuccess(provider, new YouTubePlayerStandIn(), false);
                }
            }
        });
    }
}
