/*
 * Displays details for one season or one episode and starts playback from them. Callers build the
 * launch intent through IntentFactory; onCreate reads the season id, title, optional Gson-encoded
 * episode and image from the extras and closes the screen when the season id is absent.
 * bindEpisodes fills the subtitle, description and avatar either straight from the passed episode
 * or, without one, from the season's episode list observed through LiveData, using its first
 * entry. One handled click id goes back, while two others open VideoPlayerActivity with the passed
 * episode or the list's first.
 */
package com.norrovex.tube.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.norrovex.tube.App;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.AnimeModel;
import com.norrovex.tube.model.EpisodeModel;
import com.norrovex.tube.room.AppLiveData;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.R;

import java.util.HashMap;
import java.util.List;

import unnamed.CollapsingToolbarBinding2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MovieDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final IntentFactory factory = new IntentFactory(null);
    /**
     * Last list delivered by the observer; onClick plays its first entry when no single episode
     * was passed.
     */
    private List<EpisodeModel> episodes;
    private CollapsingToolbarBinding2 binding;
    /**
     * Set only when the launch intent carries an episode; its presence switches bindEpisodes and
     * onClick to single-episode mode.
     */
    private EpisodeModel episode;
    /**
     * Assigned only on the list path of bindEpisodes.
     */
    private Observer<List<EpisodeModel>> episodesObserver;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (CollapsingToolbarBinding2) DataBindingUtil.setContentView(this, 2131492901);

        Intent intent = getIntent();
        // finish() does not return early, so the theme and listener code below still runs after
        // it.
        if (intent == null || intent.getExtras() == null) {
            finish();
        } else {
            Bundle extras = intent.getExtras();
            // season_id is the only required extra; title, episode and image may be absent, in
            // which case getString returns null.
            if (!extras.containsKey("season_id")) {
                finish();
            } else {
                CollapsingToolbarBinding2 binding = this.binding;
                TextView textView = binding.countText;
                Bundle extras1 = intent.getExtras();
                textView.setText((CharSequence) extras1.getString("title"));
                Bundle extras2 = intent.getExtras();
                // The episode travels as JSON text written by createEpisodeIntent and is decoded
                // back to an EpisodeModel here.
                if (extras2.containsKey("episode")) {
                    Gson gson = new Gson();
                    Bundle episodeExtras = intent.getExtras();
                    this.episode = gson.fromJson(episodeExtras.getString("episode"), EpisodeModel.class);
                }
                Bundle extras3 = intent.getExtras();
                // getInt returns 0 if the value is not an int; the containsKey check above proves
                // only that the key exists.
                int seasonId = extras3.getInt("season_id");
                Bundle extras4 = intent.getExtras();
                bindEpisodes(seasonId, extras4.getString("image"));
            }
        }

        // True from getTheme selects the dark styling; in light mode the layout's own colours
        // stay.
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            // Status bar colouring needs API 21.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(2131099742));
            }
            CollapsingToolbarBinding2 binding = this.binding;
            binding.headerLayout.setBackgroundResource(2131099742);
            CollapsingToolbarBinding2 binding2 = this.binding;
            TextView textView2 = binding2.countText;
            Context context = (Context) this;
            textView2.setTextColor(ContextCompat.getColor(context, 2131099745));
            CollapsingToolbarBinding2 binding3 = this.binding;
            binding3.nameText.setTextColor(ContextCompat.getColor(context, 2131099745));
            CollapsingToolbarBinding2 binding4 = this.binding;
            binding4.detailText.setTextColor(ContextCompat.getColor(context, 2131099745));
            CollapsingToolbarBinding2 binding5 = this.binding;
            binding5.timeText.setBackgroundResource(2131099742);
            CollapsingToolbarBinding2 binding6 = this.binding;
            binding6.collapsingToolbar.setContentScrimResource(2131099742);
        }

        // All three controls share this activity as their listener, and onClick tells them apart
        // by view id.
        CollapsingToolbarBinding2 binding = this.binding;
        binding.backgroundImage.setOnClickListener((View.OnClickListener) this);
        CollapsingToolbarBinding2 binding2 = this.binding;
        binding2.avatarImage.setOnClickListener((View.OnClickListener) this);
        CollapsingToolbarBinding2 binding3 = this.binding;
        binding3.fab.setOnClickListener((View.OnClickListener) this);
    }

    /**
     * Both paths fill the same header views: with a passed episode everything is read at once from
     * it and the database, otherwise the season's episodes are observed and the header is refilled
     * whenever the list changes.
     */
    private final void bindEpisodes(int seasonId, final String fallbackImage) {
        if (this.episode == null) {
            // Scoped to this activity, so the same view model is returned again after a
            // configuration change.
            ViewModel viewModel = ViewModelProviders.of((FragmentActivity) this).get(AppLiveData.class);
            final AppLiveData liveDataModel = (AppLiveData) viewModel;

            this.episodesObserver = new Observer() {
                @Override
                public void onChanged(Object o) {
                    onEpisodesLoaded((List) o);
                }

                public final void onEpisodesLoaded(List<EpisodeModel> list) {
                    // Stored before the empty check so onClick always sees the latest list.
                    episodes = list;

                    // A season with no episodes closes the screen.
                    if (list == null || list.isEmpty()) {
                        finish();
                    } else {

                        // Looked up by the first episode's anime id; when no row is found the
                        // subtitle keeps its layout value.
                        AnimeModel anime = App.Companion.getAppDatabase().getAnimeDao().getById(list.get(0).getAnimeId());

                        if (anime != null) {
                            CollapsingToolbarBinding2 binding = MovieDetailActivity.this.binding;
                            TextView textView3 = binding.subtitleText;
                            textView3.setText((CharSequence) anime.getTitle());
                        }

                        CollapsingToolbarBinding2 binding = MovieDetailActivity.this.binding;
                        if (binding != null) {
                            TextView textView = binding.nameText;
                            if (textView != null) {
                                textView.setText((CharSequence) list.get(0).getDescription());
                            }
                        }


                        String assignedImage;
                        // Image precedence is the episode's own image, then the anime's image,
                        // then the intent's image extra. For example, an episode with an empty
                        // image whose anime is not found shows the intent's image.
                        String episodeImage = assignedImage = list.get(0).getImage();
                        if (TextUtils.isEmpty((CharSequence) assignedImage)) {

                            if (anime != null) {
                                AppHelper appHelper = AppHelper.INSTANCE;
                                CollapsingToolbarBinding2 binding2 = MovieDetailActivity.this.binding;
                                ImageView imageView = binding2.avatarImage;
                                String image = anime.getImage();
                                appHelper.loadImage(imageView, image, null);
                            } else {
                                AppHelper appHelper = AppHelper.INSTANCE;
                                CollapsingToolbarBinding2 binding2 = MovieDetailActivity.this.binding;
                                ImageView imageView = binding2.avatarImage;
                                String s2 = fallbackImage;
                                appHelper.loadImage(imageView, s2, null);
                            }
                        } else {
                            AppHelper appHelper2 = AppHelper.INSTANCE;
                            CollapsingToolbarBinding2 binding3 = MovieDetailActivity.this.binding;
                            ImageView imageView = binding3.avatarImage;
                            appHelper2.loadImage(imageView, episodeImage, null);
                        }
                    }
                }
            };

            // With this activity as owner, updates arrive only while it is started and stop once
            // it is destroyed.
            LiveData<List<EpisodeModel>> episodes = liveDataModel.getEpisodes(seasonId);
            LifecycleOwner owner = this;
            Observer<List<EpisodeModel>> observer = this.episodesObserver;

            episodes.observe(owner, observer);
        } else {

            // Single-episode path: the header comes from the decoded episode without LiveData, so
            // the episodes field stays null.
            AnimeModel anime = App.Companion.getAppDatabase().getAnimeDao().getById(episode.getAnimeId());
            if (anime != null) {
                CollapsingToolbarBinding2 binding4 = MovieDetailActivity.this.binding;
                TextView textView4 = binding4.subtitleText;
                textView4.setText((CharSequence) anime.getTitle());
            }

            CollapsingToolbarBinding2 binding = MovieDetailActivity.this.binding;
            TextView descriptionText = binding.nameText;
            descriptionText.setText((CharSequence) episode.getDescription());


            String assignedImage;
            String episodeImage = assignedImage = episode.getImage();
            // Same image fallback order as the list path.
            if (TextUtils.isEmpty((CharSequence) assignedImage)) {


                if (anime != null) {
                    AppHelper appHelper = AppHelper.INSTANCE;
                    CollapsingToolbarBinding2 binding2 = MovieDetailActivity.this.binding;
                    ImageView imageView = binding2.avatarImage;
                    String image = anime.getImage();
                    appHelper.loadImage(imageView, image, null);
                } else {
                    AppHelper appHelper = AppHelper.INSTANCE;
                    CollapsingToolbarBinding2 binding2 = MovieDetailActivity.this.binding;
                    ImageView imageView = binding2.avatarImage;
                    appHelper.loadImage(imageView, fallbackImage, null);
                }
            } else {
                AppHelper appHelper = AppHelper.INSTANCE;
                CollapsingToolbarBinding2 binding2 = MovieDetailActivity.this.binding;
                ImageView imageView = binding2.avatarImage;
                appHelper.loadImage(imageView, episodeImage, null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are compared as raw values; the first handled one goes back.
        switch (view.getId()) {
            case 2131296322:
                onBackPressed();
                break;
            case 2131296574:
            case R.id.image:
                // The passed episode wins over the list; with neither, or with an empty list, the
                // click does nothing.
                if (this.episode != null) {
                    VideoPlayerActivity.Companion companion5 = VideoPlayerActivity.Companion;
                    Context context = (Context) this;
                    EpisodeModel episodeModel = this.episode;

                    companion5.startWithEpisode(context, episodeModel);
                } else if (episodes != null) {

                    if (episodes.size() > 0) {
                        VideoPlayerActivity.Companion companion5 = VideoPlayerActivity.Companion;
                        Context context = (Context) this;
                        List<EpisodeModel> episodeList = episodes;
                        companion5.startWithEpisode(context, episodeList.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    private HashMap viewCache;

    public static final class IntentFactory {
        private IntentFactory() {

        }

        public IntentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Without an episode extra, the detail screen shows the season's first observed episode.
         */
        public final Intent createIntent(Context context, int seasonId, String image, String title) {
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("season_id", seasonId);
            intent.putExtra("title", title);
            intent.putExtra("image", image);
            return intent;
        }

        /**
         * The title comes before the image here, unlike in createIntent. The episode is turned
         * into a Gson string so it fits in the intent and is decoded in onCreate.
         */
        public final Intent createEpisodeIntent(Context context, int seasonId, String title, String image, EpisodeModel episodeModel) {
            Intent intent = new Intent(context, MovieDetailActivity.class);
            intent.putExtra("season_id", seasonId);
            intent.putExtra("title", title);
            intent.putExtra("image", image);
            intent.putExtra("episode", new Gson().toJson(episodeModel));
            return intent;
        }
    }
}
