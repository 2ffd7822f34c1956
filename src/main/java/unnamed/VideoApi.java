/*
 * Declares two Retrofit GET endpoints on relative JSON paths, with every argument sent as a query
 * parameter. startSession returns a SessionModel, and getMedia takes a session_id, so a session is
 * needed before media lookups.
 */
package unnamed;

import com.norrovex.tube.model.video.Media;
import com.norrovex.tube.model.video.SessionModel;
import com.norrovex.tube.model.video.VideoBaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {
    
    /**
     * encoded = true puts fields into the URL as given, so the caller must escape it; Retrofit
     * URL-encodes the other values itself.
     */
    @GET(
            "info.0.json"
    )
    Call<VideoBaseResponse<Media>> getMedia(
            @Query(value = "fields", encoded = true) String fields,
            @Query("media_id") int mediaId,
            @Query("session_id") String sessionId,
            @Query("locale") String locale,
            @Query("version") String version
    );
    
    @GET(
            "start_session.0.json"
    )
    Call<VideoBaseResponse<SessionModel>> startSession(
            @Query("access_token") String accessToken,
            @Query("device_id") String deviceId,
            @Query("device_type") String deviceType,
            @Query("locale") String locale,
            @Query("version") String version
    );
    
}
