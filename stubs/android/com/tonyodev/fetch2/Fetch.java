// Stand-in for Fetch2's Fetch (com.tonyodev.fetch2:fetch2 3.x, not served here). A small working
// replacement (FetchImpl): downloads over HTTP(S) with OkHttp to the request's file, resumes with a
// Range request, keeps its downloads in a JSON file in the app's files directory across restarts,
// and calls listeners and callbacks on the main looper.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.util.List;

public interface Fetch {

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /**
     * Queues the request. A request already queued, running or completed (with its file present)
     * is left as it is; a paused, failed or cancelled one is queued again and resumes from its file.
     * Fails with REQUEST_WITH_FILE_PATH_ALREADY_EXIST while another request writes the same file.
     */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch pause(int id);

    Fetch resume(int id);

    /** Stops the download and keeps it (status CANCELLED) and its partial file. */
    Fetch cancel(int id);

    /** Stops the download and forgets it; the file stays. */
    Fetch remove(int id);

    /** Stops the download, forgets it and deletes its file. */
    Fetch delete(int id);

    /** The download with this id, or null when there is none. */
    Fetch getDownload(int id, Func2<Download> func2);

    Fetch getDownloads(Func<List<Download>> func);

    final class Impl {

        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            return new FetchImpl(fetchConfiguration);
        }
    }
}
