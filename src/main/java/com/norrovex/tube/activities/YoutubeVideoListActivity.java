/*
 * Hosts a fragment built for one anime title, under a toolbar with a banner ad. The title extra,
 * set through IntentFactory, is passed to the fragment and also shown as the toolbar title.
 * onCreate adds the fragment only on a fresh start, shows or hides the ad, and makes the toolbar
 * thumbnail close the screen.
 */
package com.norrovex.tube.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.ToolbarAdBinding;
import unnamed.YoutubeHomeFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class YoutubeVideoListActivity extends AppCompatActivity {

    public static final IntentFactory factory = new IntentFactory(null);
    /**
     * Assigned in onCreate from the data-binding inflation, cast to the layout's binding class.
     */
    public ToolbarAdBinding binding;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_youtube_video_list);
        this.binding = (ToolbarAdBinding) dataBinding;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        YoutubeHomeFragment.Companion companion = YoutubeHomeFragment.Companion;
        String stringExtra = getIntent().getStringExtra("anime_title");
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            transaction.add(R.id.frame, (Fragment) companion.newInstance(stringExtra)).commit();
        }

        // Ads are hidden for paying users, and for everyone while the config's release mode is on
        // (the app keeps no test users to exempt).
        if (App.Companion.isPurchased() || App.Companion.getAppConfigOrDefault().getReleaseMode()) {
            ToolbarAdBinding toolbarBinding = this.binding;
            AdView adView = toolbarBinding.adView;
            adView.setVisibility(View.GONE);
        } else {
            ToolbarAdBinding toolbarBinding = this.binding;
            toolbarBinding.adView.loadAd(new AdRequest.Builder().build());
            ToolbarAdBinding toolbarBinding1 = this.binding;
            AdView adView = toolbarBinding1.adView;
            adView.setVisibility(View.VISIBLE);
        }
        // Tapping the thumbnail just closes the screen.
        ToolbarAdBinding toolbarBinding = this.binding;
        toolbarBinding.thumbnail.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ToolbarAdBinding toolbarBinding2 = this.binding;
        TextView textView = toolbarBinding2.titleView;
        // A missing extra gives null, which leaves the title empty.
        textView.setText((CharSequence) getIntent().getStringExtra("anime_title"));
    }

    public static final class IntentFactory {
        private IntentFactory() {

        }

        public IntentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The title is the only extra; it feeds both the fragment and the toolbar title.
         */
        public final Intent createIntent(Context context, String animeTitle) {
            Intent intent = new Intent(context, YoutubeVideoListActivity.class);
            intent.putExtra("anime_title", animeTitle);
            return intent;
        }
    }
}
