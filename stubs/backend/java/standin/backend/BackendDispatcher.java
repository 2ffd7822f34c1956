/*
 * Backend stand-in: routes the requests of the app's REST backend (unnamed.ApiService), the TMDB
 * search, the update file, the video API (unnamed.VideoApi) and the scraped video hosts
 * (BackendHosts) by path and computes every answer from the request and the in-memory BackendStore.
 */
package standin.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import standin.backend.BackendStore.Anime;
import standin.backend.BackendStore.AnimeRequest;
import standin.backend.BackendStore.Comment;
import standin.backend.BackendStore.Season;
import standin.backend.BackendStore.Trend;
import standin.backend.BackendStore.User;
import standin.backend.BackendStore.Video;
import standin.backend.BackendStore.Watch;

/**
 * API answers carry "success", "code" and "message" (unnamed.ApiResponse) with HTTP 200; the codes:
 * 1 invalid session, 2 not found, 3 not allowed, 4 duplicate, 5 bad request, 6 purchase not
 * verified (the account stays unpaid), 7 banned user, 10 name in use, 11 name not allowed.
 */
final class BackendDispatcher extends Dispatcher {

    static final int INVALID_SESSION = 1, NOT_FOUND = 2, NOT_ALLOWED = 3, DUPLICATE = 4, BAD_REQUEST = 5,
            NOT_PAID = 6, BANNED = 7, NAME_IN_USE = 10, NAME_NOT_ALLOWED = 11;
    static final int TREND_PAGE = 10, UPCOMING_PAGE = 10, REQUEST_PAGE = 10, TMDB_PAGE = 20;

    private final BackendStore store;
    private final BackendHosts hosts;
    private byte[] apk;

    BackendDispatcher(BackendStore store) {
        this.store = store;
        this.hosts = new BackendHosts(store);
    }

    /** The HTTPS server's root, once it runs (links of hosts that must be https). */
    void setHttpsBase(String base) {
        store.httpsBase = base;
    }

    /** One request: its path (decoded, no leading slash) and its parameters from query, form or multipart body. */
    static final class Req {
        final RecordedRequest raw;
        final String path;
        final boolean secure;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(RecordedRequest raw) throws Exception {
            this.raw = raw;
            HttpUrl url = raw.getRequestUrl();
            path = String.join("/", url.pathSegments()).trim();
            secure = raw.getHandshake() != null;
            for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
            String type = raw.getHeader("Content-Type");
            byte[] body = raw.getBody().clone().readByteArray();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } else if (type != null && type.startsWith("multipart/")) {
                multipart(type, body);
            }
        }

        private void multipart(String type, byte[] body) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!b.find()) return;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String section : text.split(Pattern.quote("--" + b.group(1)))) {
                if (section.startsWith("--")) break;
                int end = section.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String headers = section.substring(0, end);
                String content = section.substring(end + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), file.group(1));
                } else {
                    p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String s(String key) {
            String v = p.get(key);
            return v != null ? v : "";
        }

        int i(String key) {
            return (int) l(key);
        }

        long l(String key) {
            try {
                return Long.parseLong(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** Page size asked for, within 1..100, else the endpoint's default. */
        int limit(String key, int byDefault) {
            int v = i(key);
            return v <= 0 ? byDefault : Math.min(v, 100);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        synchronized (store) {
            try {
                Req r = new Req(request);
                MockResponse response = route(r);
                return response != null ? response : json(404, fail(404, "No such endpoint: " + r.path));
            } catch (Exception e) {
                return json(500, fail(500, "Backend stand-in error: " + e));
            }
        }
    }

    private MockResponse route(Req r) throws Exception {
        String path = r.path;
        if (path.startsWith("api/")) {
            // The app's own API is reached only through the pinned HTTPS client
            if (!r.secure) return null;
            JsonObject answer = api(r, path.substring(4));
            return answer != null ? json(200, answer) : null;
        }
        if (path.startsWith("tmdb/3/search/multi")) return tmdbSearch(r);
        if (path.equals("update/animetube-update.json")) return json(200, updateFile());
        if (path.startsWith("update/apk/") && path.endsWith("/" + store.update.get("apk").getAsString())) {
            return BackendFiles.serve(r.raw, apk(), "application/vnd.android.package-archive");
        }
        if (path.equals("update/release-notes.html")) {
            String html = "<html><body><h1>Version " + store.update.get("latestVersionName").getAsString() + "</h1><p>"
                    + store.update.get("text_en").getAsString() + "</p></body></html>";
            return BackendFiles.serve(r.raw, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (path.equals("video/start_session.0.json")) return json(200, startSession(r));
        if (path.equals("video/info.0.json")) return json(200, mediaInfo(r));
        if (path.startsWith("images/") && path.endsWith(".png")) {
            return BackendFiles.serve(r.raw, BackendFiles.image(path.substring(7)), "image/png");
        }
        if (path.startsWith("uploads/") && store.uploads.containsKey(path)) {
            return BackendFiles.serve(r.raw, store.uploads.get(path), path.endsWith(".png") ? "image/png" : "image/jpeg");
        }
        if (path.startsWith("media/")) return media(r, path.substring(6));
        return hosts.route(r);
    }

    // ---- the app's API -------------------------------------------------------------------------

    private JsonObject api(Req r, String route) throws Exception {
        switch (route) {
            case "mobile/anime/get_list":
                return animeList(null, "OK");
            case "mobile/anime/get_list_with_user": {
                User u = auth(r);
                return u == null || u.banned ? refuse(u) : animeList(u, "OK");
            }
            case "mobile/anime/subscribe_anime":
                return subscribe(r);
            case "mobile/anime/get_seasons_2":
                return seasons(r);
            case "mobile/anime/get_anime_videos":
                return animeVideos(r);
            case "mobile/anime/get_recent_movies":
                return recentMovies(r);
            case "mobile/anime/get_recent_videos":
                return wall(r, null, r.i("dub_filter") == 1);
            case "mobile/anime/get_subscribed_recent_videos": {
                User u = auth(r);
                return u == null || u.banned ? refuse(u) : wall(r, u, false);
            }
            case "mobile/anime/get_season_episodes":
                return seasonEpisodes(r);
            case "mobile/upcoming/get_videos":
                return upcoming(r);
            case "mobile/genre/get_list":
                return genres();
            case "mobile/anime/get_video_detail":
                return videoDetail(r, store.videos.get(r.i("video_id")), store.users.get(r.i("user_id")), "OK");
            case "mobile/anime/on_video_view":
            case "mobile/anime/report_video_error":
            case "mobile/video/update_duration":
            case "mobile/anime/update_share_link":
                return videoChange(r, route);
            case "mobile/anime/on_video_impression":
                return impression(r);
            case "mobile/anime/get_wrapper_links":
            case "mobile/anime/report_video_error_auto":
            case "mobile/anime/update_wrapper_ids":
            case "mobile/anime/update_rapid_link":
            case "mobile/anime/update_video_link":
                return links(r, route);
            case "mobile/anime/add_video_comment":
                return addComment(r);
            case "mobile/anime/delete_video_comment":
                return deleteComment(r);
            case "mobile/anime/anime_request":
                return requestAnime(r);
            case "mobile/anime/get_anime_requests":
                return animeRequests(r);
            case "mobile/auth/login":
                return login(r);
            case "mobile/user/update_name":
                return updateName(r);
            case "mobile/user/update_image":
            case "mobile/user/update_cover_image":
                return updateImage(r, route.endsWith("cover_image"));
            case "mobile/user/get_profile":
                return profile(r);
            case "mobile/user/set_fcm_token":
            case "mobile/user/user_pro":
            case "mobile/user/get_user_purchase":
                return account(r, route);
            case "mobile/history/add_watch_history":
                return addHistory(r);
            case "mobile/history/get_history":
                return history(r);
            case "mobile/history/get_leaderboard":
                return leaderboard();
            case "mobile/device/check_device":
                return checkDevice(r);
            case "mobile/log/debug_log":
            case "mobile/log/debug_login_log": {
                report(route.substring(route.lastIndexOf('/') + 1), r);
                return ok("Log received");
            }
            case "mobile/trend/get_videos":
            case "mobile/trend/get_episodes":
            case "mobile/trend/get_relevant_videos":
                return trendList(r, route);
            case "mobile/trend/get_video_data":
            case "mobile/trend/like_video":
                return trendVideo(r, route);
            default:
                return null;
        }
    }

    private JsonObject animeList(User viewer, String message) {
        JsonArray data = new JsonArray();
        for (Anime a : store.anime.values()) data.add(store.animeJson(a, viewer));
        return ok(message, data);
    }

    /** type 1 subscribes, anything else unsubscribes; answers the whole list as the user now has it. */
    private JsonObject subscribe(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        Anime a = store.anime.get(r.i("anime_id"));
        if (a == null) return fail(NOT_FOUND, "Anime not found");
        if (r.i("type") == 1) {
            u.subscribed.add(a.id);
            return animeList(u, "Added to your list");
        }
        u.subscribed.remove(a.id);
        return animeList(u, "Removed from your list");
    }

    /** Seasons (type 1, then movies type 2) with something out, and the first page of episodes. */
    private JsonObject seasons(Req r) {
        Anime a = store.anime.get(r.i("anime_id"));
        // the app drops its cached copy of the anime on this message (DetailActivity)
        if (a == null) return fail(NOT_FOUND, "Invalid Anime");
        User viewer = viewer(r);
        List<Season> list = new ArrayList<>();
        for (Season s : a.seasons) {
            for (Video v : s.videos) {
                if (BackendStore.released(v)) {
                    list.add(s);
                    break;
                }
            }
        }
        Collections.sort(list, new Comparator<Season>() {
            @Override
            public int compare(Season x, Season y) {
                return x.type != y.type ? Integer.compare(x.type, y.type) : Integer.compare(x.number, y.number);
            }
        });
        JsonArray data = new JsonArray();
        for (Season s : list) data.add(store.seasonJson(s, viewer, country(r)));
        JsonObject o = ok("OK", data);
        o.add("videos", videos(page(store.animeEpisodes(a), 0, 10), viewer, r));
        return o;
    }

    /** Episodes of an anime, newest first, the page after last_video_id (0 = first page). */
    private JsonObject animeVideos(Req r) {
        Anime a = store.anime.get(r.i("anime_id"));
        if (a == null) return fail(NOT_FOUND, "Anime not found");
        List<Video> list = store.animeEpisodes(a);
        int last = r.i("last_video_id");
        int start = 0;
        if (last != 0) {
            start = list.size();
            for (int i = 0; i < list.size(); i++) if (list.get(i).id == last) start = i + 1;
        }
        JsonObject o = ok("OK", videos(page(list, start, r.limit("limit", 10)), viewer(r), r));
        o.addProperty("total_watch_time", 0);
        return o;
    }

    /** Movies, newest first, released before last_season_release_date when one is given. */
    private JsonObject recentMovies(Req r) {
        String cursor = r.s("last_season_release_date").trim();
        JsonArray data = new JsonArray();
        int limit = r.limit("limit", 20);
        for (Video v : store.releasedVideos(2)) {
            if (data.size() >= limit) break;
            if (cursor.isEmpty() || BackendStore.date(v.release).compareTo(cursor) < 0) {
                data.add(store.seasonJson(v.season, viewer(r), country(r)));
            }
        }
        return ok("OK", data);
    }

    /** The episode wall: released videos newest first, by offset; dub only, or the user's anime only. */
    private JsonObject wall(Req r, User subscriber, boolean dubOnly) {
        List<Video> list = new ArrayList<>();
        for (Video v : store.releasedVideos(0)) {
            if (dubOnly && !v.dub) continue;
            if (subscriber != null && !subscriber.subscribed.contains(v.season.anime.id)) continue;
            list.add(v);
        }
        return ok("OK", videos(page(list, Math.max(0, r.i("offset")), r.limit("limit", 20)), subscriber != null ? subscriber : viewer(r), r));
    }

    private JsonObject seasonEpisodes(Req r) {
        Season s = store.seasons.get(r.i("season_id"));
        // the app drops the season's cached episodes on this message (SeasonActivity)
        if (s == null) return fail(NOT_FOUND, "Invalid season");
        JsonObject o = ok("OK", videos(releasedOf(s), viewer(r), r));
        o.addProperty("total_watch_time", 0);
        return o;
    }

    /** Episodes due in the coming days, soonest first; offset is the page number. */
    private JsonObject upcoming(Req r) {
        JsonArray data = new JsonArray();
        for (Video v : page(store.upcoming(), Math.max(0, r.i("offset")) * UPCOMING_PAGE, UPCOMING_PAGE)) {
            data.add(store.upcomingJson(v));
        }
        return ok("OK", data);
    }

    private JsonObject genres() {
        JsonArray data = new JsonArray();
        for (int i = 0; i < store.genres.size(); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("genre_id", i + 1);
            g.addProperty("genre_title", store.genres.get(i));
            data.add(g);
        }
        return ok("OK", data);
    }

    /** A video with the viewer's marks, its comments (newest first) and its season's episodes after it. */
    private JsonObject videoDetail(Req r, Video v, User viewer, String message) {
        if (v == null || !BackendStore.released(v)) return fail(NOT_FOUND, "Video not found");
        JsonObject o = ok(message, store.videoJson(v, viewer, country(r)));
        JsonArray comments = new JsonArray();
        for (Comment c : store.comments(v.id)) comments.add(store.commentJson(c));
        o.add("comments", comments);
        List<Video> season = releasedOf(v.season);
        o.add("nextVideos", videos(season.subList(season.indexOf(v) + 1, season.size()), viewer, r));
        return o;
    }

    private JsonObject videoChange(Req r, String route) {
        Video v = store.videos.get(r.i("video_id"));
        if (v == null) return fail(NOT_FOUND, "Video not found");
        if (route.endsWith("on_video_view")) {
            v.views++;
        } else if (route.endsWith("update_duration")) {
            if (r.i("duration") <= 0) return fail(BAD_REQUEST, "No duration");
            v.duration = r.i("duration");
        } else if (route.endsWith("update_share_link")) {
            if (r.s("share_link").isEmpty()) return fail(BAD_REQUEST, "No share link");
            v.shareLink = r.s("share_link");
        } else {
            report("report_video_error", r);
        }
        return ok("OK");
    }

    /** 1 like, 2 dislike, 0 takes the mark back; answers the video as get_video_detail does. */
    private JsonObject impression(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        Video v = store.videos.get(r.i("video_id"));
        if (v == null) return fail(NOT_FOUND, "Video not found");
        int type = r.i("type");
        if (type == 1 || type == 2) v.impressions.put(u.id, type);
        else if (type == 0) v.impressions.remove(u.id);
        else return fail(BAD_REQUEST, "Unknown impression type");
        return videoDetail(r, v, u, "OK");
    }

    /** Host ids and links the app found for a video ("type" = sub/dub), and what is known of them. */
    private JsonObject links(Req r, String route) {
        Video v = store.videos.get(r.i("video_id"));
        if (v == null) return fail(NOT_FOUND, "Video not found");
        String type = "dub".equalsIgnoreCase(r.s("type")) ? "dub" : "sub";
        JsonObject wrapper = store.wrappers(v, type);
        if (route.endsWith("get_wrapper_links")) {
            return ok("OK", hosts.wrapperLinks(v, type));
        }
        if (route.endsWith("report_video_error_auto")) {
            report("report_video_error_auto", r);
            return ok("OK", wrapper);
        }
        if (route.endsWith("update_wrapper_ids")) {
            JsonObject anime9 = wrapper.has("anime9") ? wrapper.getAsJsonObject("anime9") : new JsonObject();
            put(anime9, "rapid", r.s("anime9_rapid_id"));
            put(anime9, "mp4upload", r.s("anime9_mp4upload"));
            put(anime9, "streammango", r.s("anime9_streamango"));
            put(anime9, "f5", r.s("anime9_f5"));
            wrapper.add("anime9", anime9);
            put(wrapper, "vidstreaming_id", r.s("gogo_vid_streaming_id"));
            return ok("Wrapper ids stored");
        }
        if (r.s("link").isEmpty()) return fail(BAD_REQUEST, "No link");
        String kind = "anime9_rapid";
        if (route.endsWith("update_rapid_link")) {
            String tag = r.s("wrapper_tag").toLowerCase(Locale.ROOT);
            tag = tag.contains("gogo") ? "gogo" : tag.contains("otaku") ? "otaku" : "anime9";
            put(wrapper, tag + "_rapid_id", r.s("rapid_wrapper_id"));
            String qualities = r.s("rapid_qualities").trim();
            JsonArray list = new JsonArray();
            if (qualities.startsWith("[")) {
                list = JsonParser.parseString(qualities).getAsJsonArray();
            } else {
                for (String q : qualities.split(",")) if (!q.trim().isEmpty()) list.add(q.trim());
            }
            if (list.size() > 0) wrapper.add(tag + "_rapid_qualities", list);
        } else if (r.s("link_type").toLowerCase(Locale.ROOT).contains("crunch")) {
            kind = "crunch";
        }
        JsonObject links = v.links.get(type);
        if (links == null) v.links.put(type, links = new JsonObject());
        String tier = r.s("link").contains(".m3u8") && "crunch".equals(kind) ? "hls" : BackendStore.tier(r.i("video_quality"));
        JsonObject network = links.has(tier) ? links.getAsJsonObject(tier) : new JsonObject();
        network.add(kind, BackendStore.link(r.s("link"), System.currentTimeMillis() / 1000));
        links.add(tier, network);
        return ok("Link stored");
    }

    private JsonObject addComment(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        Video v = store.videos.get(r.i("video_id"));
        if (v == null) return fail(NOT_FOUND, "Video not found");
        String text = r.s("comment").trim();
        if (text.isEmpty()) return fail(BAD_REQUEST, "Empty comment");
        store.addComment(v.id, u.id, text, System.currentTimeMillis());
        return videoDetail(r, v, u, "Comment added");
    }

    /** Only the author deletes a comment. */
    private JsonObject deleteComment(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        for (Iterator<Comment> it = store.comments.iterator(); it.hasNext(); ) {
            Comment c = it.next();
            if (c.id == r.i("comment_id") && c.videoId == r.i("video_id")) {
                if (c.userId != u.id) return fail(NOT_ALLOWED, "You can only delete your own comments");
                it.remove();
                return ok("Comment deleted");
            }
        }
        return fail(NOT_FOUND, "Comment not found");
    }

    /** anime_id is the TMDB id of the title asked for; one request per device and title. */
    private JsonObject requestAnime(Req r) {
        int tmdbId = r.i("anime_id");
        if (!store.tmdb.containsKey(tmdbId)) return fail(NOT_FOUND, "Unknown title");
        for (Anime a : store.anime.values()) {
            if (a.tmdbId == tmdbId) return fail(DUPLICATE, a.title + " is already in the app");
        }
        for (AnimeRequest q : store.requests) {
            if (q.tmdbId == tmdbId && q.deviceId.equals(r.s("device_id"))) return fail(DUPLICATE, "You already asked for this title");
        }
        String type = r.s("media_type").isEmpty() ? store.tmdb.get(tmdbId).get("media_type").getAsString() : r.s("media_type");
        store.addRequest(tmdbId, type, r.s("device_id"), System.currentTimeMillis());
        return ok("Request received");
    }

    /** The titles asked for, latest request first, one entry per title; offset is the number already listed. */
    private JsonObject animeRequests(Req r) {
        Map<Integer, AnimeRequest> latest = new LinkedHashMap<>();
        for (int i = store.requests.size() - 1; i >= 0; i--) {
            AnimeRequest q = store.requests.get(i);
            if (!latest.containsKey(q.tmdbId)) latest.put(q.tmdbId, q);
        }
        List<AnimeRequest> list = new ArrayList<>(latest.values());
        Collections.sort(list, new Comparator<AnimeRequest>() {
            @Override
            public int compare(AnimeRequest a, AnimeRequest b) {
                return Long.compare(b.time, a.time);
            }
        });
        JsonArray data = new JsonArray();
        for (AnimeRequest q : page(list, Math.max(0, r.i("offset")), REQUEST_PAGE)) {
            JsonObject t = store.tmdb.get(q.tmdbId);
            JsonObject o = new JsonObject();
            o.addProperty("tmdb_id", q.tmdbId);
            o.addProperty("type", q.type);
            o.addProperty("title", text(t, "title", "name"));
            o.addProperty("image", store.image("tmdb-" + q.tmdbId));
            o.addProperty("release_date", text(t, "release_date", "first_air_date"));
            data.add(o);
        }
        return ok("OK", data);
    }

    /**
     * Finds the user by login_type + socialId, else by email; a new user needs a free, allowed
     * name (codes 10 and 11, which make the app ask for a nickname); banned users get code 7.
     */
    private JsonObject login(Req r) {
        String social = r.s("socialId").trim();
        String email = r.s("email").trim();
        User found = null;
        for (User u : store.users.values()) {
            if (!social.isEmpty() && social.equals(u.socialId) && r.s("login_type").equalsIgnoreCase(u.loginType)) found = u;
        }
        if (found == null && !email.isEmpty()) {
            for (User u : store.users.values()) if (email.equalsIgnoreCase(u.email)) found = u;
        }
        if (found == null && social.isEmpty() && email.isEmpty()) return fail(BAD_REQUEST, "No account given");
        if (found != null && found.banned) return fail(BANNED, "This account is banned");
        if (found == null) {
            String name = r.s("name").trim();
            JsonObject refused = checkName(name, null);
            if (refused != null) return refused;
            found = store.addUser(name, email, r.s("login_type"), social, r.s("image"));
        }
        found.deviceId = r.s("device_id");
        return ok("Welcome " + found.name, store.userJson(found, true));
    }

    /** null when the name may be used by this user, else the refusal (11 not allowed, 10 in use). */
    private JsonObject checkName(String name, User owner) {
        String lower = name.toLowerCase(Locale.ROOT);
        boolean blocked = name.length() < 5;
        for (String word : store.notAllowedNames) blocked |= lower.contains(word);
        if (blocked) return fail(NAME_NOT_ALLOWED, "This name is not allowed");
        User same = store.userByName(name);
        if (same != null && same != owner) return fail(NAME_IN_USE, "This nickname is already in use");
        return null;
    }

    private JsonObject updateName(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        String name = r.s("name").trim();
        JsonObject refused = checkName(name, u);
        if (refused != null) return refused;
        u.name = name;
        return ok("Name changed");
    }

    /** Multipart: user_id, auth_token and the file part "image"; the user gets its URL here. */
    private JsonObject updateImage(Req r, boolean cover) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        byte[] image = r.files.get("image");
        if (image == null || image.length == 0) return fail(BAD_REQUEST, "No image");
        String fileName = r.fileNames.get("image").toLowerCase(Locale.ROOT);
        String path = "uploads/u" + u.id + "-" + (store.uploads.size() + 1) + (fileName.endsWith(".png") ? ".png" : ".jpg");
        store.uploads.put(path, image);
        if (cover) u.coverImage = store.httpBase + path;
        else u.image = store.httpBase + path;
        return ok("Image updated", store.userJson(u, true));
    }

    /** A user's profile (potential_user_id, else the caller's own) with subscriptions and watch time. */
    private JsonObject profile(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        User target = r.i("potential_user_id") > 0 ? store.users.get(r.i("potential_user_id")) : u;
        if (target == null) return fail(NOT_FOUND, "User not found");
        JsonObject o = ok("OK", store.userJson(target, target == u));
        JsonArray anime = new JsonArray();
        for (int id : target.subscribed) {
            if (store.anime.containsKey(id)) anime.add(store.animeJson(store.anime.get(id), target));
        }
        o.add("subscribed_anime", anime);
        o.addProperty("total_watch_time", target.totalSecs());
        return o;
    }

    /** set_fcm_token stores the push token; purchases always stay unpaid. */
    private JsonObject account(Req r, String route) throws Exception {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        if (route.endsWith("set_fcm_token")) {
            if (r.s("fcm_token").isEmpty()) return fail(BAD_REQUEST, "No token");
            u.fcmToken = r.s("fcm_token");
            return ok("Token stored");
        }
        if (route.endsWith("user_pro")) {
            report("user_pro", r);
            return fail(NOT_PAID, "The purchase could not be verified; the account stays unpaid");
        }
        // get_user_purchase: the PayModel, encrypted as the app keeps it, never active
        JsonObject pay = new JsonObject();
        pay.addProperty("user_id", u.id);
        pay.addProperty("purchase_active", 0);
        JsonObject o = ok("No active purchase");
        if (store.configValue("dataEntpnky") != null && store.configValue("dataEntpnIv") != null) {
            o.addProperty("data", store.encrypt(pay.toString()));
        }
        return o;
    }

    /**
     * history: a JSON list of timers ({"videoId", "secs", ...}); secs is the number of seconds,
     * or that number encrypted with the config keys. Unreadable entries are skipped.
     */
    private JsonObject addHistory(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(r.s("history"));
        } catch (RuntimeException e) {
            return fail(BAD_REQUEST, "Unreadable history");
        }
        if (!parsed.isJsonArray()) return fail(BAD_REQUEST, "Unreadable history");
        int stored = 0;
        for (JsonElement e : parsed.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject timer = e.getAsJsonObject();
            int videoId = timer.has("videoId") ? timer.get("videoId").getAsInt() : timer.has("video_id") ? timer.get("video_id").getAsInt() : 0;
            long secs = seconds(timer.has("secs") && !timer.get("secs").isJsonNull() ? timer.get("secs").getAsString() : "");
            if (secs > 0 && store.videos.containsKey(videoId)) {
                store.addWatch(u, videoId, secs, System.currentTimeMillis());
                stored++;
            }
        }
        return ok("Stored " + stored + " entries");
    }

    private long seconds(String secs) {
        String text = secs.trim();
        if (!text.matches("\\d+")) {
            try {
                text = store.decrypt(text).trim();
            } catch (Exception e) {
                return 0;
            }
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's watched episodes, last watched first, with the seconds watched and the total. */
    private JsonObject history(Req r) {
        User u = auth(r);
        if (u == null || u.banned) return refuse(u);
        List<Watch> list = new ArrayList<>(u.history.values());
        Collections.sort(list, new Comparator<Watch>() {
            @Override
            public int compare(Watch a, Watch b) {
                return Long.compare(b.updated, a.updated);
            }
        });
        JsonArray data = new JsonArray();
        for (Watch w : list) {
            Video v = store.videos.get(w.videoId);
            if (v != null) data.add(store.videoJson(v, u, country(r)));
        }
        JsonObject o = ok("OK", data);
        o.addProperty("total_watch_time", u.totalSecs());
        return o;
    }

    /** Users by total watch time (banned and idle users left out). */
    private JsonObject leaderboard() {
        List<User> list = new ArrayList<>();
        for (User u : store.users.values()) if (!u.banned && u.totalSecs() > 0) list.add(u);
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(b.totalSecs(), a.totalSecs());
            }
        });
        JsonArray data = new JsonArray();
        for (User u : page(list, 0, 50)) {
            JsonObject o = store.userJson(u, false);
            o.addProperty("total_videos", String.valueOf(u.history.size()));
            o.addProperty("total_secs", String.valueOf(u.totalSecs()));
            data.add(o);
        }
        return ok("OK", data);
    }

    /** The device's session token (in "message"), made on its first check; the video API accepts it. */
    private JsonObject checkDevice(Req r) {
        String device = r.s("device_id").trim();
        if (device.isEmpty()) return fail(BAD_REQUEST, "No device id");
        String session = store.deviceSessions.get(device);
        if (session == null) {
            session = UUID.randomUUID().toString().replace("-", "");
            store.deviceSessions.put(device, session);
            store.videoSessions.add(session);
        }
        return ok(session);
    }

    /** Trend lists in the YouTube search shape, paged by page_token ("p" + offset). */
    private JsonObject trendList(Req r, String route) {
        List<Trend> list = new ArrayList<>();
        final Map<Trend, Integer> score = new HashMap<>();
        Trend base = store.trends.get(r.s("video_id"));
        String query = r.s("anime_name").trim().toLowerCase(Locale.ROOT);
        for (Trend t : store.trends.values()) {
            if (route.endsWith("get_episodes")) {
                boolean match = t.title.toLowerCase(Locale.ROOT).contains(query);
                for (String tag : t.tags) match |= tag.toLowerCase(Locale.ROOT).contains(query);
                if (!match || query.isEmpty()) continue;
            } else if (route.endsWith("get_relevant_videos")) {
                if (base == null || t == base) continue;
                int shared = t.channel.equals(base.channel) ? 1 : 0;
                for (String tag : t.tags) if (base.tags.contains(tag)) shared += 2;
                if (shared == 0) continue;
                score.put(t, shared);
            }
            list.add(t);
        }
        final boolean byDate = route.endsWith("get_episodes");
        Collections.sort(list, new Comparator<Trend>() {
            @Override
            public int compare(Trend a, Trend b) {
                if (byDate) return Long.compare(b.published, a.published);
                Integer sa = score.get(a), sb = score.get(b);
                int byScore = sa == null || sb == null ? 0 : Integer.compare(sb, sa);
                return byScore != 0 ? byScore : Long.compare(b.views, a.views);
            }
        });
        String token = r.s("page_token");
        int offset = 0;
        if (token.startsWith("p")) {
            try {
                offset = Math.max(0, Integer.parseInt(token.substring(1)));
            } catch (NumberFormatException ignored) {
            }
        }
        JsonArray items = new JsonArray();
        User viewer = viewer(r);
        for (Trend t : page(list, offset, TREND_PAGE)) items.add(store.trendJson(t, viewer));
        JsonObject o = new JsonObject();
        if (offset + TREND_PAGE < list.size()) o.addProperty("nextPageToken", "p" + (offset + TREND_PAGE));
        o.add("items", items);
        return o;
    }

    /** get_video_data counts a view and answers the VideoInfo; like_video needs the user's headers. */
    private JsonObject trendVideo(Req r, String route) {
        Trend t = store.trends.get(r.s("video_id"));
        User viewer = viewer(r);
        if (route.endsWith("like_video")) {
            if (viewer == null || viewer.banned) return refuse(viewer);
            if (t == null) return fail(NOT_FOUND, "Video not found");
            t.likedBy.add(viewer.id);
            return ok("Liked");
        }
        if (t == null) return fail(NOT_FOUND, "Video not found");
        t.views++;
        JsonObject info = new JsonObject();
        info.addProperty("video_id", t.id);
        info.addProperty("title", t.title);
        info.addProperty("views", t.views);
        info.addProperty("likes", store.trendLikes(t));
        info.addProperty("youtube_video_timestamp", BackendStore.date(t.published));
        info.addProperty("youtube_image", store.image("trend-" + t.id + "-medium"));
        info.addProperty("liked", viewer != null && t.likedBy.contains(viewer.id));
        return ok("OK", info);
    }

    // ---- the other hosts -----------------------------------------------------------------------

    /** TMDB multi search over the stand-in's titles: every word of the query in the title. */
    private MockResponse tmdbSearch(Req r) {
        String expected = store.configValue("tmdbApiKey");
        String key = r.s("api_key");
        if (key.isEmpty() || (expected != null && !expected.equals(key))) {
            JsonObject error = new JsonObject();
            error.addProperty("status_code", 7);
            error.addProperty("status_message", "Invalid API key: You must be granted a valid key.");
            error.addProperty("success", false);
            return json(401, error);
        }
        // Matching here is a plain substring test on the lowercased title or name, with every
        // query word required, and hits keep the store's order; TMDB's own multi search also
        // returns people and ranks its results instead of keeping a fixed order.
        String[] words = r.s("query").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : store.tmdb.values()) {
            String title = text(t, "title", "name").toLowerCase(Locale.ROOT);
            boolean match = !r.s("query").trim().isEmpty();
            for (String w : words) match &= title.contains(w);
            if (match) hits.add(t);
        }
        int page = Math.max(1, r.i("page"));
        JsonArray results = new JsonArray();
        for (JsonObject t : page(hits, (page - 1) * TMDB_PAGE, TMDB_PAGE)) results.add(t.deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.add("results", results);
        o.addProperty("total_pages", (hits.size() + TMDB_PAGE - 1) / TMDB_PAGE);
        o.addProperty("total_results", hits.size());
        return json(200, o);
    }

    /** AppUpdateModel: the data file's texts, with size and the three download URLs of the generated APK. */
    private JsonObject updateFile() throws Exception {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"latestVersionCode", "latestVersionName", "download", "text_en"}) {
            o.add(key, store.update.get(key));
        }
        String url = store.httpBase + "update/apk/" + store.update.get("apk").getAsString();
        o.addProperty("appSize", apk().length / 1000);
        o.addProperty("url", url);
        o.addProperty("d_url", url.replace("/apk/", "/apk/d/"));
        o.addProperty("g_url", url.replace("/apk/", "/apk/g/"));
        o.addProperty("web_url", store.httpBase + store.update.get("web_page").getAsString());
        return o;
    }

    private byte[] apk() throws Exception {
        if (apk == null) apk = BackendFiles.apk(store.update.get("apk").getAsString(), store.update.get("apk_kb").getAsInt());
        return apk;
    }

    /** start_session: access token (the config's videoAccessToken when it has one) and device id. */
    private JsonObject startSession(Req r) {
        String expected = store.configValue("videoAccessToken");
        String token = r.s("access_token");
        if (token.isEmpty() || (expected != null && !expected.equals(token)) || r.s("device_id").isEmpty()) {
            return videoError("bad_request", "Invalid access token or device");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        store.videoSessions.add(session);
        JsonObject data = new JsonObject();
        data.addProperty("session_id", session);
        data.addProperty("device_id", r.s("device_id"));
        return videoAnswer(data);
    }

    /**
     * info: media_id = video id * 10 + 1 (sub), 2 (sub HD), 3 (dub), 4 (dub HD); free a week after
     * release; one HLS stream on this stand-in.
     */
    private JsonObject mediaInfo(Req r) {
        if (!store.videoSessions.contains(r.s("session_id"))) return videoError("bad_session", "Session is invalid");
        int mediaId = r.i("media_id");
        Video v = store.videos.get(mediaId / 10);
        int variant = mediaId % 10;
        if (v == null || !BackendStore.released(v) || variant < 1 || variant > 4 || (variant > 2 && !v.dub)) {
            return videoError("forbidden", "Media not available");
        }
        JsonObject stream = new JsonObject();
        stream.addProperty("quality", variant % 2 == 0 ? "1080p" : "480p");
        stream.addProperty("url", store.httpBase + "media/v" + v.id + "-" + (variant > 2 ? "dub" : "sub") + "-" + (variant % 2 == 0 ? 1080 : 480) + ".m3u8");
        JsonArray streams = new JsonArray();
        streams.add(stream);
        JsonObject streamData = new JsonObject();
        streamData.add("streams", streams);
        JsonObject data = new JsonObject();
        data.addProperty("media_id", mediaId);
        data.addProperty("free_available", System.currentTimeMillis() - v.release >= 7 * BackendStore.DAY);
        data.add("stream_data", streamData);
        return videoAnswer(data);
    }

    private static JsonObject videoAnswer(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "ok");
        o.addProperty("error", false);
        o.add("data", data);
        return o;
    }

    private static JsonObject videoError(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    /** Stream playlists, segments and files named v{videoId}-...; only for videos that are out. */
    private MockResponse media(Req r, String name) {
        Matcher m = Pattern.compile("v(\\d+)-[A-Za-z0-9_.-]+").matcher(name);
        if (!m.matches()) return null;
        Video v = store.videos.get(Integer.parseInt(m.group(1)));
        if (v == null || !BackendStore.released(v)) return null;
        if (name.endsWith(".m3u8")) return BackendFiles.serve(r.raw, BackendFiles.playlist(name), "application/vnd.apple.mpegurl");
        return BackendFiles.serve(r.raw, BackendFiles.media(name), name.endsWith(".ts") ? "video/mp2t" : "video/mp4");
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The user of user_id + auth_token (form fields, else the user-id / auth-token headers), or null. */
    private User auth(Req r) {
        String id = r.p.containsKey("user_id") ? r.s("user_id") : r.raw.getHeader("user-id");
        String token = r.p.containsKey("auth_token") ? r.s("auth_token") : r.raw.getHeader("auth-token");
        try {
            return store.user(Integer.parseInt(id == null ? "" : id.trim()), token);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user named by the headers, if they are right (for per-user marks on public answers). */
    private User viewer(Req r) {
        String id = r.raw.getHeader("user-id");
        try {
            return id == null ? null : store.user(Integer.parseInt(id.trim()), r.raw.getHeader("auth-token"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject refuse(User u) {
        return u == null ? fail(INVALID_SESSION, "Invalid session please logout and login again!") : fail(BANNED, "This account is banned");
    }

    private static String country(Req r) {
        String c = r.raw.getHeader("x-c");
        return c == null || c.trim().isEmpty() ? "us" : c.trim().toLowerCase(Locale.ROOT);
    }

    private JsonArray videos(List<Video> list, User viewer, Req r) {
        JsonArray data = new JsonArray();
        for (Video v : list) data.add(store.videoJson(v, viewer, country(r)));
        return data;
    }

    private static List<Video> releasedOf(Season s) {
        List<Video> list = new ArrayList<>();
        for (Video v : s.videos) if (BackendStore.released(v)) list.add(v);
        return list;
    }

    private void report(String kind, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("time", BackendStore.date(System.currentTimeMillis()));
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().equals("auth_token")) o.addProperty(e.getKey(), e.getValue());
        }
        store.reports.add(o);
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        if (offset >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
    }

    private static void put(JsonObject o, String key, String value) {
        if (!value.trim().isEmpty()) o.addProperty(key, value.trim());
    }

    private static String text(JsonObject o, String key, String otherKey) {
        JsonElement e = o.has(key) ? o.get(key) : o.get(otherKey);
        return e != null && !e.isJsonNull() ? e.getAsString() : "";
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = ok(message);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
