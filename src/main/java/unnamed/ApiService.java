/*
 * Declares the Retrofit endpoints the app calls. Each method maps to one relative path, and
 * Retrofit generates the code that turns the arguments into form fields, multipart parts or query
 * parameters and parses the reply into the declared response type. Most methods return a Call,
 * which sends nothing until the caller executes or enqueues it. A few return a coroutine Deferred,
 * which only works if the Retrofit instance has a matching call adapter. User endpoints pair
 * user_id with auth_token, and list endpoints page either by offset and limit or by a cursor value
 * taken from the last item already received.
 */
package unnamed;

import com.norrovex.tube.model.AllWrapperLinksModel;
import com.norrovex.tube.model.AnimeRequestedModel;
import com.norrovex.tube.model.AppUpdateModel;
import com.norrovex.tube.model.LinksWrapperModel;

import java.util.Map;

import kotlinx.coroutines.Deferred;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {
    
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_seasons_2"
    )
    Call<AnimeDetailResponse>  getSeasons(
            @Field("anime_id") int animeId
    );
    
    /**
     * Pages by cursor rather than offset: lastVideoId names the last video the caller already
     * holds, and limit caps how many come after it. The reply has the same WatchHistoryResponse
     * type as getHistory and getSeasonEpisodes.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_anime_videos"
    )
    Call<WatchHistoryResponse> getAnimeVideos(
            @Field("anime_id") int animeId,
            @Field("last_video_id") int lastVideoId,
            @Field("limit") int limit
    );
    
    /**
     * Plain GET with no parameters; the whole list arrives in one AnimeListResponse, the same type
     * that getListWithUser and subscribeAnime return.
     */
    @GET(
            "mobile/anime/get_list"
    )
    Call<AnimeListResponse> getList();
    
    /**
     * Cursor paging by a date string: the caller passes the release date of the last season it
     * already has instead of an offset. The reply type is shared with getSeasons.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_recent_movies"
    )
    Call<AnimeDetailResponse>  getRecentMovies(
            @Field("last_season_release_date") String lastSeasonReleaseDate,
            @Field("limit") int limit
    );
    
    /**
     * Offset and limit paging for one user; the reply has the same EpisodeWallResponse type as
     * getRecentVideos, so both can feed the same kind of list.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_subscribed_recent_videos"
    )
    Call<EpisodeWallResponse> getSubscribedRecentVideos(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("offset") int offset,
            @Field("limit") int limit
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/upcoming/get_videos"
    )
    Call<UpcomingResponse> getUpcomingVideos(
            @Field("offset") int offset,
            @Field("debug") String debug
    );
    
    /**
     * Returns a Deferred, so a coroutine awaits it instead of enqueuing a Call. The body comes
     * wrapped in DataResponse around an AllWrapperLinksModel.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_wrapper_links"
    )
    Deferred<DataResponse<AllWrapperLinksModel>> getWrapperLinks(
            @Field("video_id") int videoId,
            @Field("type") String type
    );
    
    /**
     * The wire keys come only from the annotation values, so vid and uid travel as video_id and
     * user_id whatever the parameters are named.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_video_detail"
    )
    Call<EpisodeDetailResponse> getVideoDetail(
            @Field("video_id") int vid,
            @Field("user_id") int uid
    );
    
    /**
     * The fixed include_adult=false in the path is kept, and Retrofit appends page, query,
     * language and api_key after it, URL-encoding each value, so callers pass raw text. Setting
     * Accept-Encoding to identity asks the server for an uncompressed body. With OkHttp, an
     * explicit Accept-Encoding header also turns off its own transparent gzip decoding.
     */
    @GET(
            "3/search/multi?include_adult=false"
    )
    @Headers({"Accept-Encoding: identity","Content-Type: application/json"})
    Call<NewAnimeRequestResponse> searchMulti(
            @Query("page") int page,
            @Query("query") String query,
            @Query("language") String language,
            @Query("api_key") String api_key
    );
    
    
    /**
     * A null sessionId or referrer is dropped from the form rather than sent empty, so the server
     * cannot tell a missing value from one that was never given.
     */
    @FormUrlEncoded
    @POST(
            "mobile/device/check_device"
    )
    Call<ApiResponse> checkDevice(
            @Field("device_id") String deviceId,
            @Field("country_code") String countryCode,
            @Field("session_id") String sessionId,
            @Field("referrer") String referrer
    );
    
    /**
     * One form serves every login type: loginType and socialId travel alongside the profile
     * fields, and any null String is omitted. The other user endpoints here need a user_id and
     * auth_token, so a caller has to hold both before using them.
     */
    @FormUrlEncoded
    @POST(
            "mobile/auth/login"
    )
    Call<UserResponse> login(
            @Field("email") String email,
            @Field("name") String name,
            @Field("image") String image,
            @Field("login_type") String loginType,
            @Field("socialId") String socialId,
            @Field("device_info") String deviceInfo,
            @Field("device_version") String deviceVersion,
            @Field("device_id") String deviceId
    );
    
    /**
     * purchaseTime is a long, so values beyond the int range, such as epoch milliseconds, are sent
     * without truncation.
     */
    @FormUrlEncoded
    @POST(
            "mobile/user/user_pro"
    )
    Call<ApiResponse> upgradeUser(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("purchase_time") long purchaseTime,
            @Field("purchase_token") String purchaseToken
    );
    
    /**
     * Unlike most user calls, this one returns a MessageResponse rather than an ApiResponse, so
     * callers read a different body shape.
     */
    @FormUrlEncoded
    @POST(
            "mobile/user/get_user_purchase"
    )
    Call<MessageResponse> getUserPurchase(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/user/update_name"
    )
    Call<ApiResponse> updateName(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("name") String name
    );
    
    /**
     * Sends two user ids: the caller's own, which is checked together with authToken, and
     * potential_user_id as a separate field.
     */
    @FormUrlEncoded
    @POST(
            "mobile/user/get_profile"
    )
    Call<UserProfileResponse> getProfile(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("potential_user_id") int potentialUserId
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/history/get_history"
    )
    Call<WatchHistoryResponse> getHistory(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("language") String language
    );
    
    @Multipart
    @POST(
            "mobile/user/update_image"
    )
    Call<UserResponse> updateImage(
            @PartMap Map<String, RequestBody> map
    );
    
    /**
     * Same multipart shape and same UserResponse reply as updateImage; only the path differs.
     */
    @Multipart
    @POST(
            "mobile/user/update_cover_image"
    )
    Call<UserResponse> updateCoverImage(
            @PartMap Map<String, RequestBody> map
    );
    
    /**
     * The token travels as a plain form field next to the user's credentials, and a null token is
     * omitted.
     */
    @FormUrlEncoded
    @POST(
            "mobile/user/set_fcm_token"
    )
    Call<ApiResponse> setFcmToken(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("fcm_token") String fcmToken
    );
    
    /**
     * Sends only the video id and no user credentials, unlike onVideoImpression.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/on_video_view"
    )
    Call<ApiResponse> onVideoView(
            @Field("video_id") int videoId
    );
    
    /**
     * type is an int code sent as text, and the reply is a full EpisodeDetailResponse, the same
     * type getVideoDetail returns.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/on_video_impression"
    )
    Call<EpisodeDetailResponse> onVideoImpression(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("video_id") int videoId,
            @Field("type") int type
    );
    
    @GET(
            "mobile/genre/get_list"
    )
    Call<GenreListResponse> getGenres();
    
    /**
     * duration is an int, so the value sent is limited to the int range.
     */
    @FormUrlEncoded
    @POST(
            "mobile/video/update_duration"
    )
    Call<ApiResponse> updateDuration(
            @Field("video_id") int videoId,
            @Field("duration") int duration
    );
    
    /**
     * Keyed by device_id instead of user credentials, so it does not need a signed-in user.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/anime_request"
    )
    Call<ApiResponse> requestAnime(
            @Field("device_id") String deviceId,
            @Field("anime_id") int animeId,
            @Field("media_type") String mediaType
    );
    
    /**
     * type is an int code, and the reply is a whole AnimeListResponse rather than a plain
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/subscribe_anime"
    )
    Call<AnimeListResponse> subscribeAnime(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("anime_id") int animeId,
            @Field("type") int type
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_list_with_user"
    )
    Call<AnimeListResponse> getListWithUser(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_season_episodes"
    )
    Call<WatchHistoryResponse> getSeasonEpisodes(
            @Field("season_id") int seasonId
    );
    
    /**
     * dub_filter is a primitive int, so it is sent on every call, including when it is 0.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_recent_videos"
    )
    Call<EpisodeWallResponse> getRecentVideos(
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("dub_filter") int dubFilter
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/anime/update_share_link"
    )
    Call<ApiResponse> updateShareLink(
            @Field("video_id") int videoId,
            @Field("share_link") String shareLink
    );
    
    /**
     * link_type and type are Strings, so either can be left out by passing null; video_quality is
     * always sent.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/update_video_link"
    )
    Call<ApiResponse> updateVideoLink(
            @Field("video_id") int videoId,
            @Field("link") String link,
            @Field("type") String type,
            @Field("video_quality") int videoQuality,
            @Field("link_type") String linkType
    );
    
    /**
     * Returns a Deferred. Every argument after type is a nullable String, and Retrofit omits null
     * fields, so a caller can send only the wrapper ids it has for that video.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/update_wrapper_ids"
    )
    Deferred<ApiResponse> updateWrapperIds(
            @Field("video_id") int videoId,
            @Field("type") String type,
            @Field("gogo_vid_streaming_id") String gogoVidStreamingId,
            @Field("gogo_streamango") String gogoStreamango,
            @Field("anime9_rapid_id") String anime9RapidId,
            @Field("anime9_streamango") String anime9Streamango,
            @Field("anime9_mp4upload") String anime9Mp4upload,
            @Field("anime9_f5") String anime9F5
    );
    
    /**
     * Same fields as updateVideoLink plus rapid_wrapper_id, rapid_qualities and wrapper_tag; null
     * values among these are left out of the body.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/update_rapid_link"
    )
    Call<ApiResponse> updateRapidLink(
            @Field("video_id") int videoId,
            @Field("link") String link,
            @Field("type") String type,
            @Field("video_quality") int videoQuality,
            @Field("rapid_wrapper_id") String rapidWrapperId,
            @Field("rapid_qualities") String rapidQualities,
            @Field("wrapper_tag") String wrapperTag
    );
    
    /**
     * logs goes as one form field that form encoding escapes, so a multi-line log needs no extra
     * quoting from the caller.
     */
    @FormUrlEncoded
    @POST(
            "mobile/log/debug_login_log"
    )
    Call<ApiResponse> debugLoginLog(
            @Field("device_info") String deviceInfo,
            @Field("device_version") String deviceVersion,
            @Field("logs") String logs
    );
    
    /**
     * Same as debugLoginLog plus a video id, but returns a Deferred, so it is awaited from a
     * coroutine.
     */
    @FormUrlEncoded
    @POST(
            "mobile/log/debug_log"
    )
    Deferred<ApiResponse> debugLog(
            @Field("video_id") int videoId,
            @Field("device_info") String deviceInfo,
            @Field("device_version") String deviceVersion,
            @Field("logs") String logs
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/anime/report_video_error"
    )
    Call<ApiResponse> reportVideoError(
            @Field("video_id") int videoId,
            @Field("report_value") int reportValue
    );
    
    /**
     * Unlike reportVideoError, this returns a DataResponse carrying a LinksWrapperModel rather
     * than a bare ApiResponse.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/report_video_error_auto"
    )
    Call<DataResponse<LinksWrapperModel>> reportVideoErrorAuto(
            @Field("video_id") int videoId,
            @Field("type") String type
    );
    
    /**
     * Plain GET of a JSON file, parsed into an AppUpdateModel by the converter the Retrofit
     * instance was built with.
     */
    @GET(
            "animetube-update.json"
    )
    Call<AppUpdateModel> getAppUpdate();
    
    /**
     * Offset paging only; ListResponse wraps the list of AnimeRequestedModel items.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/get_anime_requests"
    )
    Call<ListResponse<AnimeRequestedModel>> getAnimeRequests(
            @Field("offset") int offset
    );
    
    /**
     * The reply is a whole EpisodeDetailResponse rather than a status, so a caller can refresh the
     * episode data from it.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/add_video_comment"
    )
    Call<EpisodeDetailResponse> addVideoComment(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("video_id") int videoId,
            @Field("comment") String comment
    );
    
    /**
     * Identifies the comment by comment_id together with the video and the user's credentials.
     */
    @FormUrlEncoded
    @POST(
            "mobile/anime/delete_video_comment"
    )
    Call<ApiResponse> deleteVideoComment(
            @Field("user_id") int userId,
            @Field("auth_token") String authToken,
            @Field("video_id") int videoId,
            @Field("comment_id") int commentId
    );
    
    /**
     * history is a single String field, so the caller must serialize any structured history before
     * the call.
     */
    @FormUrlEncoded
    @POST(
            "mobile/history/add_watch_history"
    )
    Call<ApiResponse> addWatchHistory(
            @Field("user_id") int user_id,
            @Field("auth_token") String auth_token,
            @Field("history") String history
    );
    
    @GET(
            "mobile/trend/get_ads"
    )
    Call<AdsResponse> getAds();
    
    /**
     * A null page_token is omitted from the form, so the request then carries only region and
     * language.
     */
    @FormUrlEncoded
    @POST(
            "mobile/trend/get_videos"
    )
    Call<YoutubeSearchResponse> getTrendVideos(
            @Field("region") String region,
            @Field("language") String language,
            @Field("page_token") String pageToken
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/trend/get_episodes"
    )
    Call<YoutubeSearchResponse> getTrendEpisodes(
            @Field("region") String region,
            @Field("anime_name") String animeName,
            @Field("language") String language,
            @Field("page_token") String pageToken
    );
    
    /**
     * video_id is a String here, unlike the int video ids used by the mobile/anime endpoints.
     */
    @FormUrlEncoded
    @POST(
            "mobile/trend/get_relevant_videos"
    )
    Call<YoutubeSearchResponse> getRelevantVideos(
            @Field("video_id") String videoId,
            @Field("region") String region,
            @Field("language") String language,
            @Field("page_token") String pageToken
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/trend/get_video_data"
    )
    Call<VideoResponse> getVideoData(
            @Field("video_id") String videoId
    );
    
    @FormUrlEncoded
    @POST(
            "mobile/trend/like_video"
    )
    Call<ApiResponse> likeVideo(
            @Field("video_id") String videoId
    );
    
    /**
     * Plain GET with no parameters or credentials.
     */
    @GET(
            "mobile/history/get_leaderboard"
    )
    Call<LeaderBoardResponse> getLeaderboard();
    
}
