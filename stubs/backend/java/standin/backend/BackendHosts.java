/*
 * Backend stand-in: the outside video hosts the app's link resolution (LinkHelper) scrapes, served
 * under http://127.0.0.1:<port>/<host name>/...: pages of the shape each scraper reads, computed
 * from the request and the store, linking to the video files this stand-in serves (media/...).
 */
package standin.backend;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import standin.backend.BackendDispatcher.Req;
import standin.backend.BackendStore.Season;
import standin.backend.BackendStore.Video;

/**
 * Every id a page hands out starts with the video and language it stands for ("v1101-dub-gogo"),
 * so each page is computed from its id; an id of no released video (or a dub the video lacks) gets
 * no page.
 */
final class BackendHosts {

    /** The app's setting host.KEY.url -> the host name its pages are served under here. */
    static final Map<String, String> HOSTS = new LinkedHashMap<>();
    static final List<String> RAPID_QUALITIES = Arrays.asList("360p", "480p", "720p");
    /** Pages reached through the links get_wrapper_links gives, not through a setting. */
    private static final String GOGO = "www.gogoanime.io", OTAKU = "otakustream.tv", ANIMEPLUS = "www.animeplus.tv",
            ANIMEPILL = "animepill.com";
    private static final String TABS = "\t\t\t\t\t\t\t\t\t\t\t\t";
    /** The video and language an id stands for. */
    private static final Pattern STEM = Pattern.compile("v(\\d+)-(sub|dub)");

    static {
        HOSTS.put("rapidvideo", "www.rapidvideo.com");
        HOSTS.put("9anime", "www2.9anime.to");
        HOSTS.put("hitanime", "hitanime.io");
        HOSTS.put("fembed", "www.fembed.com");
        HOSTS.put("streamango", "streamango.com");
        HOSTS.put("anime1", "www.anime1.com");
        HOSTS.put("anime1files", "st6.anime1.com");
        HOSTS.put("animemobile", "www.animemobile.com");
        HOSTS.put("animeplus", "api.animeplus.tv");
        HOSTS.put("mp4upload", "mp4upload.com");
        HOSTS.put("mp4upload.files", "s13.mp4upload.com");
        HOSTS.put("mp4sh", "mp4.sh");
        HOSTS.put("animeplanet", "anime-planet.me");
        HOSTS.put("vidstreaming", "vidstreaming.io");
    }

    private final BackendStore store;

    BackendHosts(BackendStore store) {
        this.store = store;
    }

    private String base(String key) {
        return store.httpBase + (HOSTS.containsKey(key) ? HOSTS.get(key) : key);
    }

    /** get_wrapper_links: the 9anime film and episode, the gogo, otaku, animeplus and animepill pages, the anime1 id. */
    JsonObject wrapperLinks(Video v, String type) {
        JsonObject data = new JsonObject();
        data.addProperty("anime9_episode", v.number);
        String stem = "v" + v.id + "-" + type;
        if (video(stem) == null) return data;
        String episode = stem + "-episode-" + v.number;
        data.addProperty("anime9", "s" + v.season.id + "-" + type);
        data.addProperty("gogo", base(GOGO) + "/" + episode);
        data.addProperty("otaku", base(OTAKU) + "/anime/" + stem + "/episode-" + v.number + "/");
        data.addProperty("animeplus", base(ANIMEPLUS) + "/" + episode + "-online");
        data.addProperty("anime1", stem);
        data.addProperty("animepill", base(ANIMEPILL) + "/" + episode);
        return data;
    }

    /** The answer for a path under one of the hosts, or null. */
    MockResponse route(Req r) {
        int slash = r.path.indexOf('/');
        if (slash < 0) return null;
        String host = r.path.substring(0, slash);
        String rest = r.path.substring(slash + 1);
        if (host.equals(HOSTS.get("9anime"))) return anime9(r, rest);
        String id = rest.substring(rest.lastIndexOf('/') + 1);
        if (host.equals(HOSTS.get("hitanime"))) id = r.s("v");
        if (host.equals(HOSTS.get("animemobile"))) id = r.s("episode_id");
        if (host.equals(HOSTS.get("vidstreaming"))) id = r.s("id");
        // The video is named in the path, else in the query (anime-planet's episode id: the video alone)
        String key = host.equals(HOSTS.get("animeplanet")) ? id + "-sub" : STEM.matcher(rest).find() ? rest : id;
        Video v = video(key);
        if (v == null) return null;
        Matcher found = STEM.matcher(key);
        found.find();
        String stem = found.group();
        String media = store.httpBase + "media/";
        switch (host) {
            case "www.rapidvideo.com": {
                String q = RAPID_QUALITIES.contains(r.s("q")) ? r.s("q") : "720p";
                StringBuilder html = new StringBuilder("<html><body><video id=\"videojs\"><source src=\"" + media + id + "-"
                        + q.replace("p", "") + ".mp4\" type=\"video/mp4\" title=\"" + q + "\"></video><ul>");
                for (String quality : RAPID_QUALITIES) {
                    html.append("<li><a href=\"").append(base("rapidvideo")).append("/?v=").append(id).append("&amp;q=").append(quality)
                            .append("\">").append(quality).append("</a></li>");
                }
                return page(html.append("</ul></body></html>").toString());
            }
            case GOGO:
                return page("<div class=\"anime_muti_link\"><ul><li><a data-video=\"" + base("vidstreaming") + "/streaming.php?id=" + stem
                        + "-gogovs&amp;title=Episode+" + v.number + "\">Vidstreaming</a></li><li><a data-video=\"" + base("rapidvideo") + "/e/"
                        + stem + "-gogo\">RapidVideo</a></li><li><a data-video=\"" + base("streamango") + "/embed/" + stem
                        + "-gogosm\">Streamango</a></li></ul></div>");
            case OTAKU:
                return page("<html><body><div id=\"Rapidvideo\"><iframe src=\"/player.php?v=" + stem + "-otaku&amp;host=rapid\"></iframe></div>"
                        + "<script>var servers = [{\ntext: \"OSPlayer\",\n" + TABS + "value: 1,\n" + TABS + "selected: false,\n" + TABS
                        + "description: \"/player.php?v=" + stem + "-otaku&host=fembed\",\n" + TABS + "}];</script></body></html>");
            case "hitanime.io":
                return page("<html><body><iframe src=\"" + ("fembed".equals(r.s("host")) ? base("fembed") + "/v/" : base("rapidvideo") + "/e/")
                        + id + "\" allowfullscreen></iframe></body></html>");
            case "www.fembed.com": {
                JsonObject file = new JsonObject();
                file.addProperty("file", media + id + "-fembed.mp4");
                file.addProperty("label", "720p");
                file.addProperty("type", "mp4");
                JsonArray files = new JsonArray();
                files.add(file);
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.add("data", files);
                return json(o.toString());
            }
            case "streamango.com":
                return page("<html><body><video src=\"" + media + id + "-streamango.mp4\" controls></video></body></html>");
            case "www.anime1.com":
                return page("<html><body><h2>" + (stem.endsWith("dub") ? "English Dubbed" : "English Subbed")
                        + "</h2><script>jwplayer(\"player\").setup({file: \"" + media + id + "-anime1.mp4\", width: \"100%\"});</script></body></html>");
            case "www.animemobile.com":
                return json("[" + source(id, "anime1", "/media/" + id + "-animemobile.mp4", "720p") + "]");
            case "st6.anime1.com":
            case "s13.mp4upload.com":
                return file(r, rest.startsWith("d/") ? rest.substring(2, rest.indexOf("/video.mp4")) + ".mp4" : id);
            case "api.animeplus.tv":
                return json("[[" + source(id, "animeplus", media + id + "-animeplus.mp4", "480p") + "]]");
            case ANIMEPLUS:
                if (rest.startsWith("embed/")) {
                    return page("<html><body><script>var video = {\"id\":\"" + id + "\",\"link\":\"" + (media + id + "-animeplustv.mp4").replace("/", "\\/")
                            + "\",\"type\":\"mp4\"};</script></body></html>");
                }
                return page("<html><body><div id=\"streams\"><iframe src=\"" + base(ANIMEPLUS) + "/embed/" + stem + "\"></iframe></div></body></html>");
            case ANIMEPILL:
                return page("<html><body><div class=\"js-mirrors\"><a href=\"#\" data-src=\"" + base("mp4upload") + "/embed-" + stem
                        + "-pill.html\">mp4upload</a></div></body></html>");
            case "mp4upload.com":
                return page("<html><body><script>eval(function(p,a,c,k,e,d){return p}('player',0,0,'|pause|mp4|_|"
                        + id.substring(6, id.length() - 5) + "|282|Video|file|href|append|s13|true|'.split('|')))</script></body></html>");
            case "mp4.sh":
                return page("<html><body><video><source src=\"" + store.httpsBase + "media/" + id + "-trollvid.mp4\" type=\"video/mp4\"></video></body></html>");
            case "anime-planet.me": {
                JsonArray videos = new JsonArray();
                for (String type : v.dub ? new String[] {"sub", "dub"} : new String[] {"sub"}) {
                    for (String name : new String[] {"trollvid", "mp4upload"}) {
                        JsonObject o = new JsonObject();
                        o.addProperty("type", type + "bed");
                        o.addProperty("host", name);
                        o.addProperty("id", "v" + v.id + "-" + type + "-ap");
                        videos.add(o);
                    }
                }
                return page("<html><body><script>var episode_videos = " + videos + ";</script></body></html>");
            }
            case "vidstreaming.io":
                return page("<html><body><script>playerInstance.setup({sources:[{file: '" + media + id
                        + "-vidstreaming.m3u8',label: 'auto P','type' : 'hls'}]});</script></body></html>");
            default:
                return null;
        }
    }

    /** 9anime's ajax: a film's servers with their episode ids, and the page an episode id opens. */
    private MockResponse anime9(Req r, String rest) {
        JsonObject o = new JsonObject();
        Matcher film = Pattern.compile("ajax/film/servers/s(\\d+)-(sub|dub)").matcher(rest);
        if (film.matches()) {
            Season s = store.seasons.get(Integer.parseInt(film.group(1)));
            if (s == null) return null;
            StringBuilder html = new StringBuilder();
            String[][] servers = {{"33", "9rapid"}, {"34", "9mango"}, {"35", "9mp4"}};
            for (String[] server : servers) {
                html.append("<div class=\"server\" data-name=\"").append(server[0]).append("\"><ul class=\"episodes\">");
                for (Video v : s.videos) {
                    String stem = "v" + v.id + "-" + film.group(2);
                    if (video(stem) == null) continue;
                    html.append("<li><a data-id=\"").append(stem).append('-').append(server[1]).append("\" data-base=\"").append(v.number)
                            .append("\" data-comment=\"").append(v.number).append("\">").append(v.number).append("</a></li>");
                }
                html.append("</ul></div>");
            }
            o.addProperty("html", html.toString());
            return json(o.toString());
        }
        String id = r.s("id");
        if (!rest.equals("ajax/episode/info") || video(id) == null || id.lastIndexOf('-') < 0) return null;
        String stem = id.substring(0, id.lastIndexOf('-')) + "-9anime";
        String kind = id.substring(id.lastIndexOf('-') + 1);
        String target = kind.equals("9rapid") ? base("rapidvideo") + "/e/" + stem
                : kind.equals("9mp4") ? base("mp4upload") + "/embed-" + stem + ".html"
                : kind.equals("9mango") ? base("streamango") + "/embed/" + stem : null;
        if (target == null) return null;
        o.addProperty("grabber", "");
        o.addProperty("target", target);
        o.addProperty("type", "iframe");
        return json(o.toString());
    }

    /** The released video an id names ("...v1101-dub..."), or null. */
    private Video video(String id) {
        Matcher m = STEM.matcher(id);
        if (!m.find()) return null;
        Video v = store.videos.get(Integer.parseInt(m.group(1)));
        return v != null && BackendStore.released(v) && (m.group(2).equals("sub") || v.dub) ? v : null;
    }

    private static String source(String id, String source, String link, String quality) {
        JsonObject o = new JsonObject();
        o.addProperty("sub", "");
        o.addProperty("source", source);
        o.addProperty("link", link);
        o.addProperty("quality", quality);
        o.addProperty("filename", id + ".mp4");
        return o.toString();
    }

    private MockResponse file(Req r, String name) {
        if (video(name) == null) return null;
        return BackendFiles.serve(r.raw, BackendFiles.media(name), "video/mp4");
    }

    private static MockResponse page(String html) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
