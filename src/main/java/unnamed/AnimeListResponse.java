/*
 * Binds ListResponse to AnimeModel, so Gson parses "data" as anime items.
 */
package unnamed;

import com.norrovex.tube.model.AnimeModel;

public final class AnimeListResponse extends ListResponse<AnimeModel> {
}
