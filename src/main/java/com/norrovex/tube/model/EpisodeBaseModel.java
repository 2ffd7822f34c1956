/*
 * Holds one episode as Gson reads it from the server's JSON keys, with a getter and setter for
 * each value. Four string fields carry nested JSON for the sub and dub link lists and their alt
 * wrapper links. Their parsed objects are built on first read and cached. The setter for each raw
 * string clears its cache so the next read parses again. Other methods pick sub or dub data from a
 * type string, and getFunUrlWithValidation checks the app's allowed-country list and then rewrites
 * the chosen URL by quality.
 */
package com.norrovex.tube.model;

import android.text.TextUtils;

import com.norrovex.tube.App;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import unnamed.ListItem;

public class EpisodeBaseModel extends ListItem {

    @SerializedName(value = "video_id")
    @Expose
    private int videoId;

    @SerializedName(value = "anime_id")
    @Expose
    private int animeId;

    @SerializedName(value = "video_dub")
    @Expose
    private int videoDub;

    @SerializedName(value = "video_title")
    @Expose
    private String title;

    @SerializedName(value = "video_share_link")
    @Expose
    private String shareLink;

    @SerializedName(value = "video_description")
    @Expose
    private String description;

    @SerializedName(value = "sub_url")
    @Expose
    private String subUrl;

    private int postType;

    /**
     * Gson builds this class through its no-arg constructor, so a missing "video_image" key leaves
     * this empty string in place; an explicit JSON null still overwrites it.
     */
    @SerializedName(value = "video_image")
    @Expose
    private String image = "";

    @SerializedName(value = "video_duration")
    @Expose
    private int duration;

    /**
     * Starts empty for the same reason as image, so a response without "dub_url" gives "" rather
     * than null.
     */
    @SerializedName(value = "dub_url")
    @Expose
    private String dubUrl = "";

    @SerializedName(value = "video_release_date")
    @Expose
    private String releaseDate;

    @SerializedName(value = "video_timestamp")
    @Expose
    private String videoTimestamp;

    @SerializedName(value = "video_views")
    @Expose
    private int viewers;

    @SerializedName(value = "episode_number")
    @Expose
    private int episode;

    @SerializedName(value = "season_id")
    @Expose
    private int seasonId;

    @SerializedName(value = "video_like_counter")
    @Expose
    private int likeCounter;

    @SerializedName(value = "season_number")
    @Expose
    private int seasonNumber;

    @SerializedName(value = "season_type")
    @Expose
    private int seasonType;

    /**
     * Raw JSON text, parsed on demand into subAltWrapper by getSubAltWrapperLinksModel.
     */
    @SerializedName(value = "sub_alt_wrapper_link")
    @Expose
    private String subAltWrapperLinks;

    @SerializedName(value = "dub_alt_wrapper_link")
    @Expose
    private String dubAltWrapperLinks;

    /**
     * Raw JSON text, parsed on demand into subLinks by getSubLinks.
     */
    @SerializedName(value = "sub_links")
    @Expose
    private String subLinksJson;

    @SerializedName(value = "dub_links")
    @Expose
    private String dubLinksJson;

    @SerializedName(value = "c_media_id")
    @Expose
    private int cMediaId;

    @SerializedName(value = "c_media_hd_id")
    @Expose
    private int cMediaHDId;

    @SerializedName(value = "c_dub_media_id")
    @Expose
    private int cDubMediaId;

    @SerializedName(value = "c_dub_media_hd_id")
    @Expose
    private int cDubMediaHDId;

    @SerializedName(value = "f_sub_url")
    @Expose
    private String fSubUrl;

    @SerializedName(value = "f_dub_url")
    @Expose
    private String fDubUrl;

    @SerializedName(value = "ap_id")
    @Expose
    private String apId;

    @SerializedName(value = "ka_sub_id")
    @Expose
    private String kaSubId;

    @SerializedName(value = "ka_dub_id")
    @Expose
    private String kaDubId;

    /**
     * Cache of subLinksJson parsed as LinksModel; null means not parsed yet, the text was empty,
     * or parsing failed.
     */
    private LinksModel subLinks;
    private LinksModel dubLinks;

    /**
     * Cache of the parsed alt wrapper JSON, filled only by the private getters below and reset by
     * the matching string setters.
     */
    private LinksWrapperModel subAltWrapper;
    private LinksWrapperModel dubAltWrapper;

    public final int getVideoId() {
        return videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final int getAnimeId() {
        return animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final int getVideoDub() {
        return videoDub;
    }

    public final void setVideoDub(int videoDub) {
        this.videoDub = videoDub;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getShareLink() {
        return shareLink;
    }

    public final void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getSubUrl() {
        return subUrl;
    }

    public final void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public final int getPostType() {
        return postType;
    }

    public final void setPostType(int postType) {
        this.postType = postType;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final String getDubUrl() {
        return dubUrl;
    }

    public final void setDubUrl(String dubUrl) {
        this.dubUrl = dubUrl;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final String getVideoTimestamp() {
        return videoTimestamp;
    }

    public final void setVideoTimestamp(String videoTimestamp) {
        this.videoTimestamp = videoTimestamp;
    }

    public final int getViewers() {
        return viewers;
    }

    public final void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public final int getEpisode() {
        return episode;
    }

    public final void setEpisode(int episode) {
        this.episode = episode;
    }

    public final int getSeasonId() {
        return seasonId;
    }

    public final void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public final int getLikeCounter() {
        return likeCounter;
    }

    public final void setLikeCounter(int likeCounter) {
        this.likeCounter = likeCounter;
    }

    public final int getSeasonNumber() {
        return seasonNumber;
    }

    public final void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public final int getSeasonType() {
        return seasonType;
    }

    public final void setSeasonType(int seasonType) {
        this.seasonType = seasonType;
    }

    public final String getSubAltWrapperLinks() {
        return subAltWrapperLinks;
    }

    public final void setSubAltWrapperLinks(String subAltWrapperLinks) {
        this.subAltWrapperLinks = subAltWrapperLinks;
        // Dropping the cached object makes the next getLinksWrapperModelByType("sub") parse the
        // new text instead of returning data from the old string.
        subAltWrapper = null;
    }

    public final String getDubAltWrapperLinks() {
        return dubAltWrapperLinks;
    }

    public final void setDubAltWrapperLinks(String dubAltWrapperLinks) {
        this.dubAltWrapperLinks = dubAltWrapperLinks;
        dubAltWrapper = null;
    }

    public final String getSubLinksJson() {
        return subLinksJson;
    }

    public final void setSubLinksJson(String subLinksJson) {
        this.subLinksJson = subLinksJson;
        // Clears the cache so getSubLinks re-parses; this also discards any object stored earlier
        // with setSubLinks.
        subLinks = null;
    }

    public final String getDubLinksJson() {
        return dubLinksJson;
    }

    public final void setDubLinksJson(String dubLinksJson) {
        this.dubLinksJson = dubLinksJson;
        dubLinks = null;
    }

    public final int getCMediaId() {
        return cMediaId;
    }

    public final void setCMediaId(int cMediaId) {
        this.cMediaId = cMediaId;
    }

    public final int getCMediaHDId() {
        return cMediaHDId;
    }

    public final void setCMediaHDId(int cMediaHDId) {
        this.cMediaHDId = cMediaHDId;
    }

    public final int getCDubMediaId() {
        return cDubMediaId;
    }

    public final void setCDubMediaId(int cDubMediaId) {
        this.cDubMediaId = cDubMediaId;
    }

    public final int getCDubMediaHDId() {
        return cDubMediaHDId;
    }

    public final void setCDubMediaHDId(int cDubMediaHDId) {
        this.cDubMediaHDId = cDubMediaHDId;
    }

    public final String getFSubUrl() {
        return fSubUrl;
    }

    public final void setFSubUrl(String fSubUrl) {
        this.fSubUrl = fSubUrl;
    }

    public final String getFDubUrl() {
        return fDubUrl;
    }

    public final void setFDubUrl(String fDubUrl) {
        this.fDubUrl = fDubUrl;
    }

    public final String getApId() {
        return apId;
    }

    public final void setApId(String apId) {
        this.apId = apId;
    }

    public final String getKaSubId() {
        return kaSubId;
    }

    public final void setKaSubId(String kaSubId) {
        this.kaSubId = kaSubId;
    }

    public final String getKaDubId() {
        return kaDubId;
    }

    public final void setKaDubId(String kaDubId) {
        this.kaDubId = kaDubId;
    }

    public final LinksModel getSubLinks() {
        // Parses only when nothing is cached and the text is non-empty. Any parse exception is
        // swallowed and leaves the cache null, so each later call tries the same parse again and
        // returns null each time.
        if (subLinks == null && !TextUtils.isEmpty(subLinksJson)) {
            try {
                subLinks = new Gson().fromJson(subLinksJson, LinksModel.class);
            } catch (Exception e) { }
        }
        return subLinks;
    }

    /**
     * Stores the object directly and leaves subLinksJson unchanged, so getSubLinksJson no longer
     * describes what getSubLinks returns.
     */
    public final void setSubLinks(LinksModel subLinks) {
        this.subLinks = subLinks;
    }

    public final LinksModel getDubLinks() {
        // Same lazy parse and retry-on-failure rule as getSubLinks, applied to the dub JSON.
        if (dubLinks == null && !TextUtils.isEmpty(dubLinksJson)) {
            try {
                dubLinks = new Gson().fromJson(dubLinksJson, LinksModel.class);
            } catch (Exception e) { }
        }
        return dubLinks;
    }

    public final void setDubLinks(LinksModel dubLinks) {
        this.dubLinks = dubLinks;
    }

    private LinksWrapperModel getDubAltWrapperLinksModel() {
        // Parses once into dubAltWrapper. A failed parse leaves it null, so the parse is attempted
        // again on the next call.
        if (!TextUtils.isEmpty(dubAltWrapperLinks) && dubAltWrapper == null) {
            try {
                dubAltWrapper = new Gson().fromJson(dubAltWrapperLinks, LinksWrapperModel.class);
            } catch (Exception e) { }
        }
        return dubAltWrapper;
    }

    private LinksWrapperModel getSubAltWrapperLinksModel() {
        if (!TextUtils.isEmpty(subAltWrapperLinks) && subAltWrapper == null) {
            try {
                subAltWrapper = new Gson().fromJson(subAltWrapperLinks, LinksWrapperModel.class);
            } catch (Exception e) { }
        }
        return subAltWrapper;
    }

    /**
     * Matches the type without regard to case, so "SUB" and "Sub" both select the sub wrapper. A
     * null, empty or unrecognised type returns null without parsing anything.
     */
    public final LinksWrapperModel getLinksWrapperModelByType(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("sub"))
                return getSubAltWrapperLinksModel();
            else if (type.equalsIgnoreCase("dub"))
                return getDubAltWrapperLinksModel();
            else return null;
        }
        return null;
    }

    public final int getCrunchId(String type) {
        // Unlike getLinksWrapperModelByType, this compares case-sensitively: only the exact "dub"
        // selects cDubMediaId. Null, "DUB" and every other value fall back to cMediaId.
        return "dub".equals(type) ? cDubMediaId : cMediaId;
    }

    /**
     * Returns null unless the comma-separated list from getFAllowedCountries has an entry equal to
     * the value of App.Companion.getCountryCode(). Entries are not trimmed, so "a, b" contains
     * " b" but not "b".
     */
    public final String getFunUrlWithValidation(String type, int quality) {
        CharSequence countries = App.Companion.getAppConfigOrDefault().getFAllowedCountries();
        // A null or whitespace-only country list returns null at once. Otherwise the list is split
        // on commas with limit -1, so trailing empty entries are kept rather than dropped.
        if (countries == null || countries.toString().trim().isEmpty()
                || !Arrays.asList(countries.toString().split(",", -1)).contains(App.Companion.getCountryCode())) return null;
        // Only the exact string "dub" picks fDubUrl; any other type, including null, picks
        // fSubUrl.
        String url = "dub".equals(type) ? fDubUrl : fSubUrl;
        // Higher qualities are served under a different layer suffix of the same URL
        switch (quality) {
            case 720:
                // For example, "abc_Layer4" becomes "abc_Layer6". replace changes every
                // occurrence, and a URL without "_Layer4" comes back unchanged. A null URL stays
                // null instead of throwing.
                url = url != null ? url.replace("_Layer4", "_Layer6") : null;
                break;
            case 1080:
                url = url != null ? url.replace("_Layer4", "_Layer9") : null;
                // Qualities other than 720 and 1080 fall through, so the URL is returned exactly
                // as stored.
                break;
        }
        return url;
    }
}
