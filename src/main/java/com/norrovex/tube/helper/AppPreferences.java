/*
 * Stores the app's settings and small cached values in one private SharedPreferences file, one key
 * per value, with typed getters and setters. A single editor is created in the constructor and
 * reused by every setter, so each write also flushes any edits still pending on it. Some setters
 * persist with apply, which writes to disk asynchronously, and others with commit, which writes
 * before returning; none checks the outcome. Objects such as the user and the ad list are stored
 * as JSON text through Gson. The update methods write timestamps in epoch milliseconds that
 * callers compare with the current time, such as the daily pro prompt.
 */
package com.norrovex.tube.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrovex.tube.model.UserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AdsResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppPreferences {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Shared by every setter for the object's whole lifetime, so pending puts from one setter are
     * written by the next apply or commit.
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public AppPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE; every instance opened on this file name reads and writes the
        // same stored values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("animefan", 0);
        this.preferences = sharedPreferences;
        SharedPreferences.Editor edit = this.preferences.edit();
        this.editor = edit;
        this.editor.apply();
    }

    /**
     * Returns null while nothing is stored; the token getter below behaves the same way.
     */
    public final String getYoutubeData() {
        return this.preferences.getString("youtube_data", null);
    }

    public final void setYoutubeData(String data) {
        this.editor.putString("youtube_data", data).apply();
    }

    public final String getYoutubeToken() {
        return this.preferences.getString("youtube_token", null);
    }

    public final void setYoutubeToken(String data) {
        this.editor.putString("youtube_token", data).apply();
    }

    /**
     * Returns 0 until set. The setter stores whatever long the caller passes and adds no timestamp
     * itself.
     */
    public final long getYoutubeUpdateTimer() {
        return this.preferences.getLong("youtube_update_timer", 0);
    }

    public final void setYoutubeUpdateTimer(long data) {
        this.editor.putLong("youtube_update_timer", data).apply();
    }

    /**
     * Each numbered string setter writes one fixed key and commits synchronously; setEighteenth
     * writes under the key eighteenth, which sits between seventh and ninth.
     */
    public final void setFirst(String first) {
        this.editor.putString("first", first);
        this.editor.commit();
    }

    public final void setSecond(String second) {
        this.editor.putString("second", second);
        this.editor.commit();
    }

    public final void setThird(String third) {
        this.editor.putString("third", third);
        this.editor.commit();
    }

    public final void setForth(String forth) {
        this.editor.putString("forth", forth);
        this.editor.commit();
    }

    public final void setFifth(String fifth) {
        this.editor.putString("fifth", fifth);
        this.editor.commit();
    }

    public final void setSixth(String sixth) {
        this.editor.putString("sixth", sixth);
        this.editor.commit();
    }

    public final void setSeventh(String seventh) {
        this.editor.putString("seventh", seventh);
        this.editor.commit();
    }

    public final void setEighteenth(String eighteen) {
        this.editor.putString("eighteenth", eighteen);
        this.editor.commit();
    }

    public final void setNinth(String ninth) {
        this.editor.putString("ninth", ninth);
        this.editor.commit();
    }

    public final void setTenth(String tenth) {
        this.editor.putString("tenth", tenth);
        this.editor.commit();
    }

    public final int getLastVideo() {
        return this.preferences.getInt("last_video", 0);
    }

    public final void setLastVideo(int lastVideo) {
        this.editor.putInt("last_video", lastVideo).apply();
    }

    /**
     * Returns 0 while no position has been stored.
     */
    public final long getVideoPos() {
        return this.preferences.getLong("video_pos", 0);
    }

    public final void setVideoPos(long videoPos) {
        this.editor.putLong("video_pos", videoPos).apply();
    }

    public final long getAnimeLastFetched() {
        return this.preferences.getLong("anime_last_fetched", 0);
    }

    public final void setAnimeLastFetched(long lastFetched) {
        this.editor.putLong("anime_last_fetched", lastFetched).apply();
    }

    public final boolean isAnime() {
        return this.preferences.getBoolean("is_anime", false);
    }

    public final void setAnime(boolean anime) {
        this.editor.putBoolean("is_anime", anime).apply();
    }

    /**
     * Returns null when no user is stored or when the stored JSON no longer parses into UserModel.
     * A parse failure is swallowed rather than thrown, so callers see both cases alike;
     * verifySubscription, for example, then sends nothing.
     */
    public final UserModel getUser() {
        try {
            return new Gson().fromJson(this.preferences.getString("user", null), UserModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null user removes the stored JSON, because putString with null acts as a removal. Both
     * paths commit before returning, so a following getUser sees the change.
     */
    public final void setUser(UserModel value) {
        if (value == null) {
            this.editor.putString("user", null).commit();
        } else {
            this.editor.putString("user", new Gson().toJson(value)).commit();
        }
    }

    /**
     * Defaults to true, like the alert and retain-buffer flags, so these settings are on for a
     * fresh install.
     */
    public final boolean getAuto() {
        return this.preferences.getBoolean("auto", true);
    }

    public final void setAuto(boolean auto) {
        this.editor.putBoolean("auto", auto).apply();
    }

    public final boolean getNewEpisodeAlert() {
        return this.preferences.getBoolean("new_episode_alert", true);
    }

    public final void setNewEpisodeAlert(boolean newEpisodeAlert) {
        this.editor.putBoolean("new_episode_alert", newEpisodeAlert).apply();
    }

    public final boolean getDubEpisodeAlert() {
        return this.preferences.getBoolean("dub_episode_alert", true);
    }

    public final void setDubEpisodeAlert(boolean dubEpisodeAlert) {
        this.editor.putBoolean("dub_episode_alert", dubEpisodeAlert).apply();
    }

    public final boolean getRetainBuffer() {
        return this.preferences.getBoolean("retain_buffer", true);
    }

    public final void setRetainBuffer(boolean retainBuffer) {
        this.editor.putBoolean("retain_buffer", retainBuffer).apply();
    }

    /**
     * False unless set. The value is written with commit, so it is on disk when the call returns.
     */
    public final boolean getTheme() {
        return this.preferences.getBoolean("theme", false);
    }

    public final void setTheme(boolean theme) {
        this.editor.putBoolean("theme", theme);
        this.editor.commit();
    }

    public final boolean getNewFlag() {
        return this.preferences.getBoolean("new", true);
    }

    public final void setNewFlag(boolean _new) {
        this.editor.putBoolean("new", _new);
        this.editor.commit();
    }

    public final boolean getVideoFirstRun() {
        return this.preferences.getBoolean("is_video_first_run", true);
    }

    public final void setVideoFirstRun(boolean isVideoFirstRun) {
        this.editor.putBoolean("is_video_first_run", isVideoFirstRun);
        this.editor.commit();
    }

    public final boolean getNextLinkFirstClick() {
        return this.preferences.getBoolean("next_link_first_click", true);
    }

    public final void setNextLinkFirstClick(boolean nextLinkFirstClick) {
        this.editor.putBoolean("next_link_first_click", nextLinkFirstClick);
        this.editor.commit();
    }

    public final boolean getNextLinkFirstIntro() {
        return this.preferences.getBoolean("next_link_first_intro", true);
    }

    public final void setNextLinkFirstIntro(boolean nextLinkFirstIntro) {
        this.editor.putBoolean("next_link_first_intro", nextLinkFirstIntro);
        this.editor.commit();
    }

    /**
     * Stays true until setFirstRun(false) is called; showProPromptIfDue skips the prompt while it
     * is true.
     */
    public final boolean getFirstRun() {
        return this.preferences.getBoolean("is_first_run", true);
    }

    public final void setFirstRun(boolean isFirstRun) {
        this.editor.putBoolean("is_first_run", isFirstRun);
        this.editor.commit();
    }

    public final boolean getDub() {
        return this.preferences.getBoolean("dub", false);
    }

    public final void setDub(boolean isdub) {
        this.editor.putBoolean("dub", isdub);
        this.editor.commit();
    }

    public final boolean getSearchRun() {
        return this.preferences.getBoolean("search_run", true);
    }

    public final void setSearchRun(boolean islist) {
        this.editor.putBoolean("search_run", islist);
        this.editor.commit();
    }

    /**
     * The key is spelled lisyType; renaming it would orphan values already saved under that name.
     * It defaults to 0.
     */
    public final int getListType() {
        return this.preferences.getInt("lisyType", 0);
    }

    public final void setListType(int islist) {
        this.editor.putInt("lisyType", islist);
        this.editor.commit();
    }

    /**
     * Defaults to ASC when unset; storing null also reads back as ASC, because putString with null
     * removes the key.
     */
    public final String getSort() {
        return this.preferences.getString("sort", "ASC");
    }

    public final void setSort(String Sort) {
        this.editor.putString("sort", Sort);
        this.editor.commit();
    }

    public final String getLanguage() {
        return this.preferences.getString("language", "en");
    }

    public final void setLanguage(String language) {
        this.editor.putString("language", language);
        this.editor.commit();
    }

    /**
     * This and the other ad timestamps are written only by the update methods at the end of the
     * class; 0 means never recorded.
     */
    public final long getLastAdTime() {
        return this.preferences.getLong("last_ad_time", 0);
    }

    public final long getLastAdLoadTime() {
        return this.preferences.getLong("last_ad_load_time", 0);
    }

    public final String getLastAdPackage() {
        return this.preferences.getString("last_ad_package", "");
    }

    public final void setLastAdPackage(String packageName) {
        this.editor.putString("last_ad_package", packageName).commit();
    }

    public final long getLastProPromptTime() {
        return this.preferences.getLong("last_pro_prompt_time", 0);
    }

    /**
     * Decodes the stored JSON with FleekAdListType, which carries the generic list-of-AdItem type
     * at runtime. Any exception during decoding yields a new empty list instead.
     */
    public final List<AdsResponse.AdItem> getFleekAdContent() {
        try {
            String content = this.preferences.getString("fleek_ad_content", "");
            return new Gson().fromJson(content, new FleekAdListType().getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Serialization errors are ignored, which leaves the previously stored content in place.
     */
    public final void setFleekAdContent(List<AdsResponse.AdItem> value) {
        try {
            this.editor.putString("fleek_ad_content", new Gson().toJson(value)).apply();
        } catch (Exception e) {
        }
    }

    public final long getAdTimer() {
        return this.preferences.getLong("ad_timer", 0);
    }

    public final boolean isToken() {
        return this.preferences.getBoolean("istoken", false);
    }

    public final void setToken(boolean token) {
        this.editor.putBoolean("istoken", token).commit();
    }

    /**
     * Returns null until a token is stored.
     */
    public final String getFcmToken() {
        return this.preferences.getString("fcm_token", null);
    }

    public final void setFcmToken(String value) {
        this.editor.putString("fcm_token", value).commit();
    }

    public final boolean getNewAnimeAlert() {
        return this.preferences.getBoolean("new_anime_alert", true);
    }

    public final void setNewAnimeAlert(boolean newAnimeAlert) {
        this.editor.putBoolean("new_anime_alert", newAnimeAlert);
        this.editor.commit();
    }

    public final int getAppVersion() {
        return this.preferences.getInt("app_version", 0);
    }

    public final void setAppVersion(int version) {
        this.editor.putInt("app_version", version);
        this.editor.commit();
    }

    public final String getSessionId() {
        return this.preferences.getString("session_id", "");
    }

    public final void setSessionId(String id) {
        this.editor.putString("session_id", id).apply();
    }

    public final String getSessionCountry() {
        return this.preferences.getString("session_country", "");
    }

    public final void setSessionCountry(String id) {
        this.editor.putString("session_country", id).apply();
    }

    /**
     * Defaults to 480 when no quality was saved.
     */
    public final int getCurrentVideoQuality() {
        return this.preferences.getInt("current_video_quality", 480);
    }

    public final void setCurrentVideoQuality(int quality) {
        this.editor.putInt("current_video_quality", quality).apply();
    }

    public final String getPayment() {
        return this.preferences.getString("payment", "");
    }

    public final void setPayment(String value) {
        this.editor.putString("payment", value).apply();
    }

    public final String getReferer() {
        return this.preferences.getString("referer", "");
    }

    public final void setReferer(String value) {
        this.editor.putString("referer", value).apply();
    }

    /**
     * Stores the current time in epoch milliseconds; AppBillingHelper compares it with the current
     * time to allow one prompt per 24 hours. It is written with apply, unlike the ad timestamps
     * below, which commit.
     */
    public final void updateProPromptTime() {
        this.editor.putLong("last_pro_prompt_time", new Date().getTime()).apply();
    }

    public final void updateLastAdTime() {
        this.editor.putLong("last_ad_time", new Date().getTime()).commit();
    }

    public final void updateLastAdLoadTime() {
        this.editor.putLong("last_ad_load_time", new Date().getTime()).commit();
    }

    public final void updateAdTimer() {
        this.editor.putLong("ad_timer", new Date().getTime()).commit();
    }

}
