/*
 * Backend stand-in: the in-memory store of the replacement for the app's REST backend, seeded from
 * the JSON files in stubs/data/backend/ and the config document in stubs/data/firebase.json.
 */
package standin.backend;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Catalogue, users, comments, requests, trend videos and what the app reports, with the JSON views
 * the app's response classes read. Not thread-safe: the dispatcher holds its lock.
 */
public final class BackendStore {

    static final long DAY = 86_400_000L;
    /** How far ahead the upcoming list looks. */
    static final int UPCOMING_DAYS = 14;
    /** Minutes a generated stream link stays valid. */
    static final int LINK_MINUTES = 360;
    static final String[] TIERS = {"ld", "sd", "hd", "fhd"};
    static final int[] QUALITIES = {360, 480, 720, 1080};

    static final class Anime {
        int id, tmdbId;
        long popularity, added;
        String title, alternativeTitles, description, released;
        List<String> genres = new ArrayList<>();
        List<Season> seasons = new ArrayList<>();
    }

    static final class Season {
        int id, number, type;
        String title;
        Anime anime;
        List<Video> videos = new ArrayList<>();
    }

    static final class Video {
        int id, number, views, duration;
        boolean dub;
        long release;
        String shareLink;
        Season season;
        /** Per language ("sub"/"dub"): wrapper ids (LinksWrapperModel) and links (LinksModel) the app reported. */
        Map<String, JsonObject> wrappers = new HashMap<>();
        Map<String, JsonObject> links = new HashMap<>();
        /** user id -> 1 like, 2 dislike */
        Map<Integer, Integer> impressions = new HashMap<>();
    }

    static final class Watch {
        int videoId;
        long secs, updated;
    }

    static final class User {
        int id, followers, following;
        boolean banned;
        long signedUp;
        String name, email, loginType, socialId, token, image, coverImage, fcmToken, deviceId;
        Set<Integer> subscribed = new LinkedHashSet<>();
        Map<Integer, Watch> history = new LinkedHashMap<>();

        long totalSecs() {
            long total = 0;
            for (Watch w : history.values()) total += w.secs;
            return total;
        }
    }

    static final class Comment {
        int id, videoId, userId;
        String text;
        long time;
    }

    static final class AnimeRequest {
        int tmdbId;
        String type, deviceId;
        long time;
    }

    static final class Trend {
        String id, title, channel;
        List<String> tags = new ArrayList<>();
        long views, likes, published, duration;
        Set<Integer> likedBy = new HashSet<>();
    }

    final String httpBase;
    /** The same files over the HTTPS server (set once it runs), for hosts whose links must be https. */
    String httpsBase;
    final long seededAt = System.currentTimeMillis();
    /** The config object (the one with "dataEntpnky") from firebase.json; empty when there is none. */
    final JsonObject config;
    final List<String> genres = new ArrayList<>();
    final Map<Integer, Anime> anime = new LinkedHashMap<>();
    final Map<Integer, Season> seasons = new HashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<AnimeRequest> requests = new ArrayList<>();
    final Set<String> notAllowedNames = new HashSet<>();
    final Map<Integer, JsonObject> tmdb = new LinkedHashMap<>();
    final Map<String, Trend> trends = new LinkedHashMap<>();
    final JsonObject update;
    /** device id -> session token (check_device); video API sessions (start_session and those). */
    final Map<String, String> deviceSessions = new HashMap<>();
    final Set<String> videoSessions = new HashSet<>();
    /** What the app sent that only gets stored: debug logs, error reports, purchase reports. */
    final List<JsonObject> reports = new ArrayList<>();
    /** Uploaded profile and cover images by path ("uploads/..."). */
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextUserId = 1, nextCommentId = 1;

    BackendStore(File dataDir, String httpBase) throws Exception {
        this.httpBase = httpBase;
        File dir = new File(dataDir, "backend");
        File firebase = new File(dataDir, "firebase.json");
        JsonObject found = firebase.isFile() ? findConfig(read(firebase)) : null;
        config = found != null ? found : new JsonObject();

        JsonObject catalog = read(new File(dir, "catalog.json")).getAsJsonObject();
        for (JsonElement g : catalog.getAsJsonArray("genres")) genres.add(g.getAsString());
        for (JsonElement e : catalog.getAsJsonArray("anime")) seedAnime(e.getAsJsonObject());

        JsonObject people = read(new File(dir, "users.json")).getAsJsonObject();
        for (JsonElement n : people.getAsJsonArray("not_allowed_names")) notAllowedNames.add(n.getAsString().toLowerCase(Locale.ROOT));
        for (JsonElement e : people.getAsJsonArray("users")) seedUser(e.getAsJsonObject());
        for (JsonElement e : people.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            addComment(o.get("video").getAsInt(), o.get("user").getAsInt(), o.get("text").getAsString(), daysAgo(o.get("days_ago").getAsDouble()));
        }
        for (JsonElement e : people.getAsJsonArray("requests")) {
            JsonObject o = e.getAsJsonObject();
            addRequest(o.get("tmdb_id").getAsInt(), o.get("type").getAsString(), o.get("device_id").getAsString(), daysAgo(o.get("days_ago").getAsDouble()));
        }

        for (JsonElement e : read(new File(dir, "tmdb.json")).getAsJsonObject().getAsJsonArray("results")) {
            tmdb.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : read(new File(dir, "trends.json")).getAsJsonObject().getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            Trend t = new Trend();
            t.id = o.get("id").getAsString();
            t.title = o.get("title").getAsString();
            t.channel = o.get("channel").getAsString();
            for (JsonElement tag : o.getAsJsonArray("tags")) t.tags.add(tag.getAsString());
            t.views = o.get("views").getAsLong();
            t.likes = o.get("likes").getAsLong();
            t.duration = o.get("duration").getAsLong();
            t.published = daysAgo(o.get("days_ago").getAsDouble());
            trends.put(t.id, t);
        }
        update = read(new File(dir, "update.json")).getAsJsonObject();
    }

    private void seedAnime(JsonObject o) {
        Anime a = new Anime();
        a.id = o.get("id").getAsInt();
        a.title = o.get("title").getAsString();
        a.alternativeTitles = o.get("alternative_titles").getAsString();
        a.description = o.get("description").getAsString();
        a.released = o.get("released").getAsString();
        a.popularity = o.get("popularity").getAsLong();
        a.tmdbId = o.get("tmdb_id").getAsInt();
        a.added = daysAgo(o.get("added_days_ago").getAsDouble());
        for (JsonElement g : o.getAsJsonArray("genres")) a.genres.add(g.getAsString());
        for (JsonElement e : o.getAsJsonArray("seasons")) {
            JsonObject s = e.getAsJsonObject();
            Season season = addSeason(a, s.get("id").getAsInt(), 1, s.get("number").getAsInt(), "Season " + s.get("number").getAsInt());
            double first = s.get("first_days_ago").getAsDouble();
            int every = s.get("every_days").getAsInt();
            int dubbed = s.get("dubbed").getAsInt();
            for (int n = 1; n <= s.get("episodes").getAsInt(); n++) {
                addVideo(season, n, n <= dubbed, daysAgo(first - every * (n - 1)), 1440);
            }
        }
        int number = 0;
        for (JsonElement e : o.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            Season movie = addSeason(a, m.get("id").getAsInt(), 2, ++number, m.get("title").getAsString());
            addVideo(movie, 1, m.get("dubbed").getAsBoolean(), daysAgo(m.get("days_ago").getAsDouble()), 5400);
        }
        anime.put(a.id, a);
    }

    private Season addSeason(Anime a, int id, int type, int number, String title) {
        Season s = new Season();
        s.id = id;
        s.type = type;
        s.number = number;
        s.title = title;
        s.anime = a;
        a.seasons.add(s);
        seasons.put(id, s);
        return s;
    }

    private void addVideo(Season s, int number, boolean dub, long release, int duration) {
        Video v = new Video();
        v.id = s.id * 100 + number;
        v.number = number;
        v.dub = dub;
        v.release = release;
        v.duration = duration;
        v.season = s;
        s.videos.add(v);
        videos.put(v.id, v);
    }

    private void seedUser(JsonObject o) {
        User u = new User();
        u.id = o.get("id").getAsInt();
        u.name = o.get("name").getAsString();
        u.email = o.get("email").getAsString();
        u.loginType = o.get("login_type").getAsString();
        u.socialId = o.get("social_id").getAsString();
        u.token = o.get("auth_token").getAsString();
        u.signedUp = daysAgo(o.get("signed_up_days_ago").getAsDouble());
        u.banned = o.has("banned") && o.get("banned").getAsBoolean();
        u.followers = o.get("followers").getAsInt();
        u.following = o.get("following").getAsInt();
        u.image = image("user-" + u.id);
        u.coverImage = image("cover-" + u.id);
        for (JsonElement s : o.getAsJsonArray("subscribed")) u.subscribed.add(s.getAsInt());
        for (JsonElement e : o.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            addWatch(u, h.get("video").getAsInt(), h.get("secs").getAsLong(), daysAgo(h.get("days_ago").getAsDouble()));
        }
        users.put(u.id, u);
        nextUserId = Math.max(nextUserId, u.id + 1);
    }

    // ---- changes -------------------------------------------------------------------------------

    User addUser(String name, String email, String loginType, String socialId, String image) {
        User u = new User();
        u.id = nextUserId++;
        u.name = name;
        u.email = email;
        u.loginType = loginType;
        u.socialId = socialId;
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        u.signedUp = System.currentTimeMillis();
        u.image = image != null && image.startsWith("http") ? image : image("user-" + u.id);
        u.coverImage = image("cover-" + u.id);
        users.put(u.id, u);
        return u;
    }

    /** Adds seconds to the user's watch record of a video; a first watch counts as a view. */
    void addWatch(User u, int videoId, long secs, long when) {
        Watch w = u.history.get(videoId);
        if (w == null) {
            w = new Watch();
            w.videoId = videoId;
            u.history.put(videoId, w);
            Video v = videos.get(videoId);
            if (v != null) v.views++;
        }
        w.secs += secs;
        w.updated = Math.max(w.updated, when);
    }

    Comment addComment(int videoId, int userId, String text, long time) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.videoId = videoId;
        c.userId = userId;
        c.text = text;
        c.time = time;
        comments.add(c);
        return c;
    }

    void addRequest(int tmdbId, String type, String deviceId, long time) {
        AnimeRequest r = new AnimeRequest();
        r.tmdbId = tmdbId;
        r.type = type;
        r.deviceId = deviceId;
        r.time = time;
        requests.add(r);
    }

    // ---- queries -------------------------------------------------------------------------------

    User user(int id, String token) {
        User u = users.get(id);
        return u != null && token != null && token.equals(u.token) ? u : null;
    }

    User userByName(String name) {
        for (User u : users.values()) if (u.name.equalsIgnoreCase(name)) return u;
        return null;
    }

    static boolean released(Video v) {
        return v.release <= System.currentTimeMillis();
    }

    /** Released videos, newest first; type 0 = any, else only that season type. */
    List<Video> releasedVideos(int seasonType) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (released(v) && (seasonType == 0 || v.season.type == seasonType)) list.add(v);
        }
        Collections.sort(list, NEWEST_FIRST);
        return list;
    }

    /** Episodes of an anime's seasons (type 1), newest first. */
    List<Video> animeEpisodes(Anime a) {
        List<Video> list = new ArrayList<>();
        for (Video v : releasedVideos(1)) if (v.season.anime == a) list.add(v);
        return list;
    }

    /** Episodes due within UPCOMING_DAYS, soonest first. */
    List<Video> upcoming() {
        long until = System.currentTimeMillis() + UPCOMING_DAYS * DAY;
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (!released(v) && v.release <= until && v.season.type == 1) list.add(v);
        }
        Collections.sort(list, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return Long.compare(a.release, b.release);
            }
        });
        return list;
    }

    static final Comparator<Video> NEWEST_FIRST = new Comparator<Video>() {
        @Override
        public int compare(Video a, Video b) {
            int byDate = Long.compare(b.release, a.release);
            return byDate != 0 ? byDate : Integer.compare(b.id, a.id);
        }
    };

    List<Comment> comments(int videoId) {
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).videoId == videoId) list.add(comments.get(i));
        }
        return list;
    }

    int likes(Video v) {
        int likes = 0;
        for (int type : v.impressions.values()) if (type == 1) likes++;
        return likes;
    }

    // ---- JSON views (keys as the app's response classes name them) -----------------------------

    JsonObject animeJson(Anime a, User viewer) {
        JsonObject o = new JsonObject();
        boolean dub = false;
        for (Season s : a.seasons) for (Video v : s.videos) dub |= v.dub && released(v);
        o.addProperty("anime_id", a.id);
        o.addProperty("anime_title", a.title);
        o.addProperty("alternative_titles", a.alternativeTitles);
        o.addProperty("anime_description", a.description);
        o.addProperty("anime_dub", dub ? 1 : 0);
        o.addProperty("anime_image", image("anime-" + a.id));
        o.addProperty("anime_image_tall", image("anime-" + a.id + "-tall"));
        o.addProperty("anime_popularity", a.popularity);
        o.addProperty("anime_timestamp", date(a.added));
        o.addProperty("genres", String.join(",", a.genres));
        o.addProperty("release_date", a.released);
        o.addProperty("tmdb_anime_id", a.tmdbId);
        o.addProperty("user_id", viewer != null && viewer.subscribed.contains(a.id) ? viewer.id : 0);
        return o;
    }

    JsonObject seasonJson(Season s, User viewer, String country) {
        JsonObject o = new JsonObject();
        JsonArray episodes = new JsonArray();
        boolean dub = false;
        long first = Long.MAX_VALUE;
        for (Video v : s.videos) {
            if (!released(v)) continue;
            dub |= v.dub;
            first = Math.min(first, v.release);
            // Movie seasons carry their video; season lists are paged through get_season_episodes
            if (s.type == 2) episodes.add(videoJson(v, viewer, country));
        }
        o.addProperty("season_id", s.id);
        o.addProperty("anime_id", s.anime.id);
        o.addProperty("season_dub", dub ? 1 : 0);
        o.addProperty("season_title", s.title);
        o.addProperty("season_number", s.number);
        o.addProperty("season_type", s.type);
        o.addProperty("season_image", image("season-" + s.id));
        o.addProperty("season_description", s.anime.description);
        o.addProperty("season_release_date", date(first));
        o.addProperty("season_timestamp", date(first));
        o.add("episodes", episodes);
        return o;
    }

    /** An episode as EpisodeModel / EpisodeWallModel read it, with the viewer's own marks. */
    JsonObject videoJson(Video v, User viewer, String country) {
        Season s = v.season;
        JsonObject o = new JsonObject();
        o.addProperty("video_id", v.id);
        o.addProperty("anime_id", s.anime.id);
        o.addProperty("anime_title", s.anime.title);
        o.addProperty("anime_image", image("anime-" + s.anime.id));
        o.addProperty("video_dub", v.dub ? 1 : 0);
        o.addProperty("video_title", s.type == 2 ? s.title : s.anime.title + " " + s.title + " Episode " + v.number);
        o.addProperty("video_share_link", v.shareLink);
        o.addProperty("video_description", s.anime.description);
        o.addProperty("video_image", image("video-" + v.id));
        o.addProperty("video_duration", v.duration);
        o.addProperty("video_release_date", date(v.release));
        o.addProperty("video_timestamp", date(v.release));
        o.addProperty("video_views", v.views);
        o.addProperty("video_like_counter", likes(v));
        o.addProperty("episode_number", v.number);
        o.addProperty("season_id", s.id);
        o.addProperty("season_number", s.number);
        o.addProperty("season_type", s.type);
        o.addProperty("sub_url", serverLink(httpBase + "media/v" + v.id + "-sub.mp4"));
        o.addProperty("dub_url", v.dub ? serverLink(httpBase + "media/v" + v.id + "-dub.mp4") : "");
        o.addProperty("ap_id", "v" + v.id);
        o.addProperty("f_sub_url", httpBase + "media/v" + v.id + "-sub_Layer4.mp4");
        if (v.dub) o.addProperty("f_dub_url", httpBase + "media/v" + v.id + "-dub_Layer4.mp4");
        o.addProperty("sub_links", links(v, "sub", country).toString());
        if (v.dub) o.addProperty("dub_links", links(v, "dub", country).toString());
        o.addProperty("sub_alt_wrapper_link", wrappers(v, "sub").toString());
        if (v.dub) o.addProperty("dub_alt_wrapper_link", wrappers(v, "dub").toString());
        o.addProperty("c_media_id", v.id * 10 + 1);
        o.addProperty("c_media_hd_id", v.id * 10 + 2);
        o.addProperty("c_dub_media_id", v.dub ? v.id * 10 + 3 : 0);
        o.addProperty("c_dub_media_hd_id", v.dub ? v.id * 10 + 4 : 0);
        Integer impression = viewer != null ? v.impressions.get(viewer.id) : null;
        Watch watch = viewer != null ? viewer.history.get(v.id) : null;
        o.addProperty("impression_type", impression != null ? impression : 0);
        o.addProperty("watched", watch != null ? watch.secs : 0);
        o.addProperty("video_watch_history_last_updated", watch != null ? date(watch.updated) : "");
        return o;
    }

    /**
     * The wrapper ids stored for one language (LinksWrapperModel): at first the anime9 rapid id
     * with its qualities and the anime1 and animeplus ids, named after the video; the app's
     * reports (update_wrapper_ids, update_rapid_link) add to them.
     */
    JsonObject wrappers(Video v, String type) {
        JsonObject w = v.wrappers.get(type);
        if (w == null) {
            String stem = "v" + v.id + "-" + type;
            w = new JsonObject();
            w.addProperty("anime9_rapid_id", stem + "-a9");
            JsonArray qualities = new JsonArray();
            for (String q : BackendHosts.RAPID_QUALITIES) qualities.add(q);
            w.add("anime9_rapid_qualities", qualities);
            w.addProperty("anime1_id", stem);
            w.addProperty("animeplus_id", stem);
            v.wrappers.put(type, w);
        }
        return w;
    }

    /**
     * The LinksModel of one language: an HLS stream and one progressive file per quality, served by
     * this stand-in and valid for LINK_MINUTES from now, with the links the app reported on top.
     */
    JsonObject links(Video v, String type, String country) {
        long now = System.currentTimeMillis() / 1000;
        String base = httpBase + "media/v" + v.id + "-" + type;
        JsonObject links = new JsonObject();
        links.add("hls", network(country, "crunch", base + ".m3u8", now));
        for (int i = 0; i < TIERS.length; i++) {
            links.add(TIERS[i], network(country, "anime9_rapid", base + "-" + QUALITIES[i] + ".mp4", now));
        }
        JsonObject reported = v.links.get(type);
        if (reported != null) {
            for (Map.Entry<String, JsonElement> tier : reported.entrySet()) {
                JsonObject target = links.getAsJsonObject(tier.getKey());
                for (Map.Entry<String, JsonElement> kind : tier.getValue().getAsJsonObject().entrySet()) {
                    target.add(kind.getKey(), kind.getValue());
                }
            }
        }
        return links;
    }

    static JsonObject network(String country, String kind, String url, long timestamp) {
        JsonObject n = new JsonObject();
        n.addProperty("country", country);
        n.add(kind, link(url, timestamp));
        return n;
    }

    static JsonObject link(String url, long timestamp) {
        JsonObject l = new JsonObject();
        l.addProperty("link", url);
        l.addProperty("expire_mins", LINK_MINUTES);
        l.addProperty("timestamp", timestamp);
        return l;
    }

    /** The quality tier a LinksModel keeps a quality under (as the player picks them). */
    static String tier(int quality) {
        return quality == 1080 ? "fhd" : quality == 720 ? "hd" : quality == 360 ? "ld" : "sd";
    }

    /** A UserModel; the token and push token only for the user's own account. */
    JsonObject userJson(User u, boolean own) {
        JsonObject o = new JsonObject();
        int posts = 0;
        for (Comment c : comments) if (c.userId == u.id) posts++;
        o.addProperty("user_id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("image", u.image);
        o.addProperty("cover_image", u.coverImage);
        o.addProperty("user_timestamp", date(u.signedUp));
        o.addProperty("user_status", u.banned ? 0 : 1);
        o.addProperty("user_type", 1);
        o.addProperty("total_followers", u.followers);
        o.addProperty("total_following", u.following);
        o.addProperty("total_posts", posts);
        if (own) {
            o.addProperty("email", u.email);
            o.addProperty("auth_token", u.token);
            o.addProperty("loginType", u.loginType);
            o.addProperty("socialId", u.socialId);
            o.addProperty("fcm_token", u.fcmToken);
        }
        return o;
    }

    JsonObject commentJson(Comment c) {
        User u = users.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", c.id);
        o.addProperty("comment", c.text);
        o.addProperty("comment_timestamp", date(c.time));
        o.addProperty("video_id", c.videoId);
        o.addProperty("user_id", c.userId);
        o.addProperty("name", u != null ? u.name : "");
        o.addProperty("image", u != null ? u.image : "");
        return o;
    }

    JsonObject upcomingJson(Video v) {
        Season s = v.season;
        JsonObject o = new JsonObject();
        o.addProperty("upcoming_video_id", v.id);
        o.addProperty("anime_id", s.anime.id);
        o.addProperty("anime_title", s.anime.title);
        o.addProperty("upcoming_video_title", s.anime.title + " " + s.title + " Episode " + v.number);
        o.addProperty("upcoming_video_description", s.anime.description);
        o.addProperty("episode_number", v.number);
        o.addProperty("season_number", s.number);
        o.addProperty("season_type", s.type);
        o.addProperty("upcoming_video_type", 1);
        o.addProperty("upcoming_video_release_date", date(v.release));
        o.addProperty("upcoming_video_timestamp", date(v.release));
        o.addProperty("anime_image", image("anime-" + s.anime.id));
        o.addProperty("anime_image_tall", image("anime-" + s.anime.id + "-tall"));
        o.addProperty("upcoming_video_image", image("video-" + v.id));
        o.addProperty("upcoming_video_link", "");
        return o;
    }

    long trendLikes(Trend t) {
        return t.likes + t.likedBy.size();
    }

    /** A YoutubeItem (YouTube search-result shape). */
    JsonObject trendJson(Trend t, User viewer) {
        JsonObject id = new JsonObject();
        // YouTube's search results give the id object a "kind" field as well as "videoId"; here it
        // holds only "videoId".
        id.addProperty("videoId", t.id);
        JsonObject thumbnails = new JsonObject();
        for (String size : new String[] {"default", "medium", "high"}) {
            // YouTube's thumbnail entries also carry width and height. Each entry built here has
            // only a url, which points at a generated image on the plain-HTTP server.
            JsonObject thumb = new JsonObject();
            thumb.addProperty("url", image("trend-" + t.id + "-" + size));
            thumbnails.add(size, thumb);
        }
        JsonArray tags = new JsonArray();
        for (String tag : t.tags) tags.add(tag);
        JsonObject snippet = new JsonObject();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        snippet.addProperty("publishedAt", iso.format(new Date(t.published)));
        // YouTube channel ids are fixed strings that begin with "UC". Here the id is "ch-" plus
        // the hex hash code of the channel title, so channels with the same title, or with titles
        // whose hashes collide, share one id.
        snippet.addProperty("channelId", "ch-" + Integer.toHexString(t.channel.hashCode()));
        snippet.addProperty("channelTitle", t.channel);
        snippet.addProperty("title", t.title);
        // YouTube returns the uploader's own description text. Here the description is always
        // built from the title with the channel name in parentheses.
        snippet.addProperty("description", t.title + " (" + t.channel + ")");
        snippet.add("thumbnails", thumbnails);
        snippet.add("tags", tags);
        JsonObject o = new JsonObject();
        o.add("id", id);
        o.addProperty("likes", trendLikes(t));
        o.addProperty("views", t.views);
        o.addProperty("is_liked", viewer != null && t.likedBy.contains(viewer.id));
        o.addProperty("duration", t.duration);
        o.add("snippet", snippet);
        return o;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** URL of a generated image on the plain-HTTP server. */
    String image(String name) {
        return httpBase + "images/" + name + ".png";
    }

    long daysAgo(double days) {
        return seededAt - (long) (days * DAY);
    }

    /** Server time format, UTC. */
    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    String configValue(String key) {
        JsonElement e = config.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** AES/CBC/PKCS5Padding with the config's dataEntpnky; Base64 of IV (dataEntpnIv) + cipher text. */
    String encrypt(String text) throws Exception {
        return encrypt(text, configValue("dataEntpnky"));
    }

    /** A server link (sub_url, dub_url) as stored: encrypted like the rest, with the link key entpnKy. */
    String serverLink(String url) {
        try {
            return encrypt(url, configValue("entpnKy"));
        } catch (Exception e) {
            return url;
        }
    }

    private String encrypt(String text, String key) throws Exception {
        byte[] iv = configValue("dataEntpnIv").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(sealed, 0, all, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(all);
    }

    String decrypt(String data) throws Exception {
        byte[] all = Base64.getDecoder().decode(data.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(configValue("dataEntpnky").getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    private static JsonElement read(File file) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** The first JSON object, at any depth, that has a "dataEntpnky" field. */
    private static JsonObject findConfig(JsonElement e) {
        if (e.isJsonObject()) {
            if (e.getAsJsonObject().has("dataEntpnky")) return e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                JsonObject found = findConfig(child.getValue());
                if (found != null) return found;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                JsonObject found = findConfig(child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
