/*
 * Holds the update details Gson reads from JSON: the latest version code and name, a size, a
 * download flag, a message text and several URLs. No field has an initializer, so absent keys
 * leave the ints at 0, the boolean false and the Strings null. The accessors pass values through
 * unchanged.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppUpdateModel {
    @Expose
    @SerializedName(value = "appSize")
    private int appSize;
    @Expose
    @SerializedName(value = "download")
    private boolean download;
    /**
     * Java names differ from the JSON keys here: d_url maps to dropboxUrl and g_url to googleUrl,
     * so search by JSON key when tracing the payload.
     */
    @Expose
    @SerializedName(value = "d_url")
    private String dropboxUrl;
    @Expose
    @SerializedName(value = "g_url")
    private String googleUrl;
    /**
     * Read as a plain int, so a missing key reads as 0, which is lower than any positive version
     * code.
     */
    @Expose
    @SerializedName(value = "latestVersionCode")
    private int latestVersionCode;
    @Expose
    @SerializedName(value = "latestVersionName")
    private String latestVersionName;
    /**
     * Only the text_en key is mapped; the class has no field for any other language variant.
     */
    @Expose
    @SerializedName(value = "text_en")
    private String text;
    @Expose
    @SerializedName(value = "url")
    private String url;
    @Expose
    @SerializedName(value = "web_url")
    private String webUrl;

    public final String getLatestVersionName() {
        return this.latestVersionName;
    }

    public final void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public final int getLatestVersionCode() {
        return this.latestVersionCode;
    }

    public final void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public final int getAppSize() {
        return this.appSize;
    }

    public final void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public final boolean getDownload() {
        return this.download;
    }

    public final void setDownload(boolean download) {
        this.download = download;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getGoogleUrl() {
        return this.googleUrl;
    }

    public final void setGoogleUrl(String googleUrl) {
        this.googleUrl = googleUrl;
    }

    public final String getDropboxUrl() {
        return this.dropboxUrl;
    }

    public final void setDropboxUrl(String dropboxUrl) {
        this.dropboxUrl = dropboxUrl;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    public final void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
