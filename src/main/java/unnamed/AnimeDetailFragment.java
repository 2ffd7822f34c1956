/*
 * Fills an overview screen from an AnimeModel that Gson parses out of the fragment's arguments.
 * The screen shows the description, title and genres, and the detail line shows the first part of
 * the release date as returned by AppHelper.splitDateParts. The release-date step runs twice,
 * before and after the text fields are filled, and each time any exception is swallowed. When the
 * theme preference is true, the four text views are given one shared color resource before their
 * text is set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.model.AnimeModel;
import com.google.gson.Gson;

import java.util.HashMap;

public final class AnimeDetailFragment
        extends CoroutineFragment {
    private AnimeModel anime;
    private FragmentOverviewBinding binding;
    private HashMap cachedViews;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle b) {
        String dateString = "";
        View view = inflater.inflate(R.layout.fragment_overview, container, false);

        binding = FragmentOverviewBinding.bind(view);
        Bundle args = getArguments();
        if (args != null) {
            // The "anime_id" argument is parsed as a whole AnimeModel JSON string; with no
            // arguments, anime stays null.
            anime = new Gson().fromJson(args.getString("anime_id"), AnimeModel.class);
        }

        try {
            FragmentOverviewBinding animeDetailLayoutBinding = binding;
            TextView textView = animeDetailLayoutBinding.detail;
            AppHelper appHelper = AppHelper.INSTANCE;
            AnimeModel animeModel = anime;

            String releaseDate;
            // A missing anime or release date becomes an empty string, so splitDateParts always
            // gets non-null input. If it throws, or get(0) fails on an empty result, the detail
            // text is left unchanged.
            if (animeModel == null || (releaseDate = animeModel.getReleaseDate()) == null) {
                releaseDate = "";
            }

            textView.setText((CharSequence) appHelper.splitDateParts(releaseDate).get(0));
        } catch (Exception e) {
        }

        // Only a true theme preference triggers the recoloring; each view is null-checked, and the
        // context must be attached.
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            Context context = getContext();
            if (context != null) {
                FragmentOverviewBinding detailBinding = binding;
                if (detailBinding != null) {
                    TextView textView = detailBinding.description;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099745));
                    }
                }

                detailBinding = binding;
                if (detailBinding != null) {
                    TextView textView = detailBinding.title;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099745));
                    }
                }

                detailBinding = binding;
                if (detailBinding != null) {
                    TextView textView = detailBinding.genres;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099745));
                    }
                }

                detailBinding = this.binding;
                if (detailBinding != null) {
                    TextView textView = detailBinding.detail;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(context, 2131099745));
                    }
                }
            }
        }

        FragmentOverviewBinding layoutBinding = binding;
        TextView fieldView = layoutBinding.description;
        AnimeModel animeModel = anime;
        // These three setters need anime to be non-null, so the fragment must be created with the
        // "anime_id" argument; a null model throws out of onCreateView.
        fieldView.setText((CharSequence) animeModel.getDescription());

        layoutBinding = binding;
        fieldView = layoutBinding.title;
        animeModel = anime;
        fieldView.setText((CharSequence) animeModel.getTitle());

        layoutBinding = binding;
        fieldView = layoutBinding.genres;
        animeModel = anime;
        fieldView.setText((CharSequence) animeModel.getGenres());
        // Same date step as above, but through dateString, which stays empty unless the model has
        // a release date.
        try {
            FragmentOverviewBinding detailBinding = binding;
            TextView detailView = detailBinding.detail;
            AppHelper appHelper = AppHelper.INSTANCE;

            AnimeModel currentAnime = anime;
            if (currentAnime != null) {
                String releaseDate = currentAnime.getReleaseDate();
                if (releaseDate != null) {
                    dateString = releaseDate;
                }
            }

            detailView.setText((CharSequence) appHelper.splitDateParts(dateString).get(0));
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        // Does nothing while the map is null.
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, so the view map is emptied once the view is gone.
        clearViewCache();
    }
}
