/*
 * Holds the app's runtime settings as mutable fields with defaults: numeric intervals and
 * timeouts, boolean switches, string keys and tokens, and country lists. Nothing here reads or
 * validates them; each setter replaces its field and each getter returns it, so the defaults below
 * are what callers see until something overwrites them. Unlike the Gson models, no field here
 * carries @SerializedName or @Expose.
 */
package com.norrovex.tube.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfigModel {
    /**
     * The three DEBUG_ constants are the ints 1, 2 and 3, and debugMode starts at DEBUG_USER;
     * setDebugMode accepts any int, so nothing keeps debugMode inside that range.
     */
    public static final int DEBUG_ALL = 3;
    public static final int DEBUG_COUNTRY = 2;
    public static final int DEBUG_USER = 1;
    /**
     * Companion has no members besides its constructors; the public one takes a
     * DefaultConstructorMarker only to call the private one, so passing null, as here, is enough.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private long appStartAdTimeInterval = 30;
    private boolean checkForManualUpdate;
    private String debugCountries;
    /**
     * These four String fields start as empty strings, so their getters return "" until set;
     * debugCountries, tmdbApiKey and fAllowedCountries have no initializer and return null until
     * set.
     */
    private String entpnKy = "";
    private String hdrVle = "";
    private String dataEntpnIv = "";
    private String dataEntpnky = "";
    /**
     * fleekAdLoadTimeInterval defaults to 240, half of this 480, but the class keeps no link
     * between them: setting one leaves the other unchanged.
     */
    private long fleekAdTimeInterval = 480;
    private long fleekAdLoadTimeInterval = 240;
    private boolean isCheckUpdate;
    private boolean isDebugEnabled;
    /**
     * Among the boolean fields, only isUseExpiredLink, sendLoginLogs, verifyUpdateApkSize and
     * rapidOnlyCountry default to true; every other boolean field starts false.
     */
    private boolean isUseExpiredLink = true;
    /**
     * Stored as a plain long with no unit conversion here; callers decide what 7, like the other
     * interval and timeout defaults, is measured in.
     */
    private long linkCheckTimeout = 7L;
    private boolean sendLoginLogs = true;
    private boolean useServerLinks;
    private boolean animeRefreshEnabled;
    private boolean verifyUpdateApkSize = true;
    private boolean serverLinkOnlyForPro;
    private boolean allowAnimeAppDefault;
    /**
     * Starts as "" and its only setter rejects null, so no call through this class can make
     * getVideoAccessToken return null; the same holds for watchAnimeAppDeepLink.
     */
    private String videoAccessToken = "";
    private boolean releaseMode;
    private String fAllowedCountries;

    private int debugMode = DEBUG_USER;
    private int debugUserId;

    /**
     * 1000 * 15 is a compile-time constant, so the default stored is 15000.
     */
    private long videoPlayTimeout = 1000 * 15;

    /**
     * The int default 26 is not compared with anything in this class; getUpdateVersion returns it
     * until setUpdateVersion replaces it.
     */
    private int updateVersion = 26;
    private String tmdbApiKey;
    private String watchAnimeAppDeepLink = "https://bit.ly/example-link";
    private boolean rapidOnlyCountry = true;


    public final String getEntpnKy() {
        return this.entpnKy;
    }

    public final void setEntpnKy(String entpnKy) {
        this.entpnKy = entpnKy;
    }

    public final String getHdrVle() {
        return this.hdrVle;
    }

    public final void setHdrVle(String hdrVle) {
        this.hdrVle = hdrVle;
    }

    public final String getDataEntpnIv() {
        return this.dataEntpnIv;
    }

    public final void setDataEntpnIv(String dataEntpnIv) {
        this.dataEntpnIv = dataEntpnIv;
    }

    public final String getDataEntpnky() {
        return this.dataEntpnky;
    }

    public final void setDataEntpnky(String dataEntpnky) {
        this.dataEntpnky = dataEntpnky;
    }

    public final long getFleekAdTimeInterval() {
        return this.fleekAdTimeInterval;
    }

    public final void setFleekAdTimeInterval(long fleekAdTimeInterval) {
        this.fleekAdTimeInterval = fleekAdTimeInterval;
    }

    public final long getFleekAdLoadTimeInterval() {
        return this.fleekAdLoadTimeInterval;
    }

    public final void setFleekAdLoadTimeInterval(long fleekAdLoadTimeInterval) {
        this.fleekAdLoadTimeInterval = fleekAdLoadTimeInterval;
    }

    public final long getAppStartAdTimeInterval() {
        return this.appStartAdTimeInterval;
    }

    public final void setAppStartAdTimeInterval(long appStartAdTimeInterval) {
        this.appStartAdTimeInterval = appStartAdTimeInterval;
    }

    /**
     * The field keeps its is prefix but the setter drops it, so the accessor pair is
     * isCheckUpdate/setCheckUpdate, matching isUseExpiredLink/setUseExpiredLink and
     * isDebugEnabled/setDebugEnabled.
     */
    public final boolean isCheckUpdate() {
        return this.isCheckUpdate;
    }

    public final void setCheckUpdate(boolean isCheckUpdate) {
        this.isCheckUpdate = isCheckUpdate;
    }

    public final int getUpdateVersion() {
        return this.updateVersion;
    }

    public final void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public final String getTmdbApiKey() {
        return this.tmdbApiKey;
    }

    public final void setTmdbApiKey(String tmdbApiKey) {
        this.tmdbApiKey = tmdbApiKey;
    }

    public final String getWatchAnimeAppDeepLink() {
        return this.watchAnimeAppDeepLink;
    }

    /**
     * Only this setter and setVideoAccessToken pass their argument to
     * Intrinsics.checkParameterIsNotNull before storing it. The other String setters store whatever
     * they are given, including null.
     */
    public final void setWatchAnimeAppDeepLink(String watchAnimeAppDeepLink) {
        // When the check throws on null, the assignment below never runs and the field keeps its
        // earlier value.
        Intrinsics.checkParameterIsNotNull(watchAnimeAppDeepLink, "<set-?>");
        this.watchAnimeAppDeepLink = watchAnimeAppDeepLink;
    }

    public final boolean isUseExpiredLink() {
        return this.isUseExpiredLink;
    }

    public final void setUseExpiredLink(boolean isUseExpiredLink) {
        this.isUseExpiredLink = isUseExpiredLink;
    }

    public final boolean isDebugEnabled() {
        return this.isDebugEnabled;
    }

    public final void setDebugEnabled(boolean isDebugEnabled) {
        this.isDebugEnabled = isDebugEnabled;
    }

    public final boolean getSendLoginLogs() {
        return this.sendLoginLogs;
    }

    public final void setSendLoginLogs(boolean sendLoginLogs) {
        this.sendLoginLogs = sendLoginLogs;
    }

    public final int getDebugMode() {
        return this.debugMode;
    }

    public final void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public final int getDebugUserId() {
        return this.debugUserId;
    }

    public final void setDebugUserId(int debugUserId) {
        this.debugUserId = debugUserId;
    }

    public final String getDebugCountries() {
        return this.debugCountries;
    }

    public final void setDebugCountries(String debugCountries) {
        this.debugCountries = debugCountries;
    }

    public final long getVideoPlayTimeout() {
        return this.videoPlayTimeout;
    }

    public final void setVideoPlayTimeout(long videoPlayTimeout) {
        this.videoPlayTimeout = videoPlayTimeout;
    }

    public final long getLinkCheckTimeout() {
        return this.linkCheckTimeout;
    }

    public final void setLinkCheckTimeout(long linkCheckTimeout) {
        this.linkCheckTimeout = linkCheckTimeout;
    }

    public final boolean getUseServerLinks() {
        return this.useServerLinks;
    }

    public final void setUseServerLinks(boolean useServerLinks) {
        this.useServerLinks = useServerLinks;
    }

    public final boolean getAnimeRefreshEnabled() {
        return this.animeRefreshEnabled;
    }

    public final void setAnimeRefreshEnabled(boolean animeRefreshEnabled) {
        this.animeRefreshEnabled = animeRefreshEnabled;
    }

    public final boolean getVerifyUpdateApkSize() {
        return this.verifyUpdateApkSize;
    }

    public final void setVerifyUpdateApkSize(boolean verifyUpdateApkSize) {
        this.verifyUpdateApkSize = verifyUpdateApkSize;
    }

    public final boolean getServerLinkOnlyForPro() {
        return this.serverLinkOnlyForPro;
    }

    public final void setServerLinkOnlyForPro(boolean serverLinkOnlyForPro) {
        this.serverLinkOnlyForPro = serverLinkOnlyForPro;
    }

    public final String getVideoAccessToken() {
        return this.videoAccessToken;
    }

    public final void setVideoAccessToken(String videoAccessToken) {
        Intrinsics.checkParameterIsNotNull(videoAccessToken, "<set-?>");
        this.videoAccessToken = videoAccessToken;
    }

    public final boolean getCheckForManualUpdate() {
        return this.checkForManualUpdate;
    }

    public final void setCheckForManualUpdate(boolean checkForManualUpdate) {
        this.checkForManualUpdate = checkForManualUpdate;
    }

    public final boolean getAllowAnimeAppDefault() {
        return this.allowAnimeAppDefault;
    }

    public final void setAllowAnimeAppDefault(boolean allowAnimeAppDefault) {
        this.allowAnimeAppDefault = allowAnimeAppDefault;
    }

    public final boolean getRapidOnlyCountry() {
        return this.rapidOnlyCountry;
    }

    public final void setRapidOnlyCountry(boolean rapidOnlyCountry) {
        this.rapidOnlyCountry = rapidOnlyCountry;
    }

    public final boolean getReleaseMode() {
        return this.releaseMode;
    }

    public final void setReleaseMode(boolean releaseMode) {
        this.releaseMode = releaseMode;
    }

    public final String getFAllowedCountries() {
        return this.fAllowedCountries;
    }

    public final void setFAllowedCountries(String fAllowedCountries) {
        this.fAllowedCountries = fAllowedCountries;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
