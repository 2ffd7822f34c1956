/*
 * Builds a paged, observable list of anime from the app database's anime DAO. It picks exactly one
 * DAO query from the search text and filter flags. Each branch wraps that query in a
 * LivePagedListBuilder with a page size of 30 and returns the LiveData it builds.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.norrovex.tube.App;
import com.norrovex.tube.model.AnimeModel;

import kotlin.jvm.internal.Intrinsics;

public final class AnimeSearchViewModel extends ViewModel {

    /**
     * Sources are chosen by priority: a non-empty query first, then a non-empty genre, then the
     * flags in the order trending, upcoming, popular, airing, and title order when none apply. For
     * example, query "" with genre "Action" and isTrending true still uses getByGenre, because
     * flags are checked only after both strings are empty.
     */
    public final LiveData<PagedList<AnimeModel>> buildPagedList(String query, String genreQuery, boolean isTrending, boolean isUpcoming, boolean isAiring, boolean isPopular) {
        LiveData<PagedList<AnimeModel>> animeList;
        // Null and empty strings are treated alike.
        if (!(query == null || query.length() == 0)) {
            animeList = (new LivePagedListBuilder<>(App.Companion
                    .getAppDatabase().getAnimeDao().search(query), 30)).build();
            // Throws a NullPointerException carrying this text if build returned null.
            Intrinsics.checkNotNullExpressionValue(animeList, "LivePagedListBuilder(App\u2026earch(query), 30).build()");
        } else {
            if (!(genreQuery == null || genreQuery.length() == 0)) {
                animeList = (new LivePagedListBuilder<>(App.Companion
                        .getAppDatabase().getAnimeDao().getByGenre(genreQuery), 30)).build();
            } else if (isTrending) {
                animeList = (new LivePagedListBuilder<>(App.Companion
                        .getAppDatabase().getAnimeDao().getByTimestamp(), 30)).build();
            } else if (isUpcoming) {
                animeList = (new LivePagedListBuilder<>(App.Companion
                        .getAppDatabase().getAnimeDao().getByReleaseDate(), 30)).build();
            } else if (isPopular) {
                animeList = (new LivePagedListBuilder<>(App.Companion
                        .getAppDatabase().getAnimeDao().getByPopularity(), 30)).build();
            } else if (isAiring) {
                // isAiring is served by getDubbedByPopularity and is checked after isPopular, so
                // when both are true the result comes from getByPopularity.
                animeList = (new LivePagedListBuilder<>(App.Companion
                        .getAppDatabase().getAnimeDao().getDubbedByPopularity(), 30)).build();
            } else {
                animeList = (new LivePagedListBuilder<>(App.Companion
                        .getAppDatabase().getAnimeDao().getByTitle(), 30)).build();
            }
            Intrinsics.checkNotNullExpressionValue(animeList, "if (!genreQuery.isNullOr\u2026ry, 30).build()\n        }");
        }
        return animeList;
    }
}
