/*
 * Holds stream links parsed from JSON in five quality tiers (ld, sd, hd, fhd, hls). Each tier is a
 * NetworkLinkModel that carries a country code and two LinkModel entries, anime9_rapid and crunch.
 * Each LinkModel judges its own freshness from its link, timestamp and expire_mins.
 * NetworkLinkModel wraps those checks with null handling and, for the rapid link, a country rule
 * read from App's config. Callers pick a tier through the getters, then ask that tier which link
 * is usable; tiers share nothing except App's config and country code.
 */
package com.norrovex.tube.model;

import com.norrovex.tube.App;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.helper.StringUtilsKt;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LinksModel {
    /**
     * A tier whose key is missing from the JSON stays null, so each of these getters may return
     * null and callers must check before calling the tier's methods.
     */
    @Expose
    @SerializedName(
            value = "ld"
    )
    private LinksModel.NetworkLinkModel ldLinks;
    @Expose
    @SerializedName(
            value = "sd"
    )
    private LinksModel.NetworkLinkModel sdLinks;
    @Expose
    @SerializedName(
            value = "hd"
    )
    private LinksModel.NetworkLinkModel hdLinks;
    @Expose
    @SerializedName(
            value = "fhd"
    )
    private LinksModel.NetworkLinkModel fhdLinks;
    @Expose
    @SerializedName(
            value = "hls"
    )
    private LinksModel.NetworkLinkModel hlsLinks;

    public final LinksModel.NetworkLinkModel getLdLinks() {
        return this.ldLinks;
    }

    public final void setLdLinks(LinksModel.NetworkLinkModel ldLinks) {
        this.ldLinks = ldLinks;
    }

    public final LinksModel.NetworkLinkModel getSdLinks() {
        return this.sdLinks;
    }

    public final void setSdLinks(LinksModel.NetworkLinkModel sdLinks) {
        this.sdLinks = sdLinks;
    }

    public final LinksModel.NetworkLinkModel getHdLinks() {
        return this.hdLinks;
    }

    public final void setHdLinks(LinksModel.NetworkLinkModel hdLinks) {
        this.hdLinks = hdLinks;
    }

    public final LinksModel.NetworkLinkModel getFhdLinks() {
        return this.fhdLinks;
    }

    public final void setFhdLinks(LinksModel.NetworkLinkModel fhdLinks) {
        this.fhdLinks = fhdLinks;
    }

    public final LinksModel.NetworkLinkModel getHlsLinks() {
        return this.hlsLinks;
    }

    public final void setHlsLinks(LinksModel.NetworkLinkModel hlsLinks) {
        this.hlsLinks = hlsLinks;
    }

    /**
     * One link with its expiry data; it has getters only, so its fields are filled by the JSON
     * mapping. A missing expire_mins or timestamp stays 0, and a timestamp of 0 alone makes the
     * link invalid.
     */
    public final class LinkModel {
        @Expose
        @SerializedName(
                value = "link"
        )
        private String link;
        @Expose
        @SerializedName(
                value = "expire_mins"
        )
        private long expireMins;
        @Expose
        @SerializedName(
                value = "timestamp"
        )
        private long timestamp;

        public final String getLink() {
            return this.link;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        // A link stays valid while fewer than expireMins minutes have passed since its timestamp.
        public final boolean isValidLink() {
            CharSequence linkText = this.link;
            boolean empty = linkText == null || linkText.length() == 0;
            boolean valid;

            // A null or empty link, or a timestamp of zero or below, is rejected without reading
            // the clock.
            if (!empty && this.timestamp > 0L) {
                // AppHelper turns the stored timestamp into a Date; a null Date is treated as
                // invalid rather than as unexpired.
                Date date = AppHelper.instance.fromEpochSeconds(this.timestamp);
                if (date != null) {
                    long elapsedMins = AppHelper.instance.minutesSince(date.getTime());
                    // Strict less-than: with expireMins 60, 59 elapsed minutes is valid and 60 is
                    // not; with expireMins 0 no link is ever valid.
                    valid = elapsedMins < this.expireMins;
                } else {
                    valid = false;
                }
            } else {
                valid = false;
            }

            return valid;
        }

        /**
         * Gives the minutes left before expiry, or 0 for any link that isValidLink rejects. The
         * elapsed time is read again here, so it can differ from isValidLink's reading if a minute
         * boundary passes between the two calls.
         */
        public final int validTimeDiffInMins() {
            int diff;
            if (this.isValidLink()) {
                Date date = AppHelper.instance.fromEpochSeconds(this.timestamp);
                if (date != null) {
                    // Example: expireMins 60 with 45 minutes elapsed gives 15; the long difference
                    // is narrowed to int by a plain cast.
                    diff = (int)(this.expireMins - AppHelper.instance.minutesSince(date.getTime()));
                } else {
                    diff = 0;
                }
            } else {
                diff = 0;
            }

            return diff;
        }
    }

    /**
     * One quality tier: a country code and two candidate links. Each check below returns false,
     * instead of throwing, when the link object is absent.
     */
    public final class NetworkLinkModel {
        @Expose
        @SerializedName(
                value = "country"
        )
        private String country;
        @Expose
        @SerializedName(
                value = "anime9_rapid"
        )
        private LinksModel.LinkModel anime9Rapid;
        @Expose
        @SerializedName(
                value = "crunch"
        )
        private LinksModel.LinkModel crunch;

        public final LinksModel.LinkModel getAnime9Rapid() {
            return this.anime9Rapid;
        }

        public final String getCountry() {
            return this.country;
        }

        public final LinksModel.LinkModel getCrunch() {
            return this.crunch;
        }

        /**
         * Checks only the rapid link's expiry; unlike canUseAnime9Link, it ignores the country
         * rule.
         */
        public final boolean isAnime9RapidValid() {
            boolean valid;
            LinksModel.LinkModel rapid = this.anime9Rapid;
            if (rapid != null) {
                valid = rapid.isValidLink();
            } else {
                valid = false;
            }

            return valid;
        }

        // When the rapid link is limited to one country, that country must also match.
        public final boolean canUseAnime9Link() {
            // The flag is fetched from App's config on every call rather than cached in this
            // object.
            boolean rapidOnlyCountry = App.Companion.getAppConfigOrDefault().getRapidOnlyCountry();
            if (rapidOnlyCountry) {
                LinksModel.LinkModel rapid = this.anime9Rapid;
                CharSequence rapidLink = rapid != null ? rapid.getLink() : null;
                // Both branches check only that the rapid link is present, not whether it has
                // expired; pair this with isAnime9RapidValid when freshness matters.
                if (rapidLink == null || rapidLink.length() == 0) {
                    return false;
                }

                CharSequence countryText = this.country;
                // Under the country rule, a tier with no country fails even when its link is
                // present.
                if (countryText == null || countryText.length() == 0) {
                    return false;
                }

                if (!StringUtilsKt.equalsIgnoreCase(this.country, App.Companion.getCountryCode())) {
                    return false;
                }
            } else {
                LinksModel.LinkModel rapid = this.anime9Rapid;
                CharSequence rapidLink = rapid != null ? rapid.getLink() : null;
                if (rapidLink == null || rapidLink.length() == 0) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Checks the crunch link's expiry; a null crunch entry gives false.
         */
        public final boolean isCrunchValid() {
            boolean valid;
            LinksModel.LinkModel crunchModel = this.crunch;
            if (crunchModel != null) {
                valid = crunchModel.isValidLink();
            } else {
                valid = false;
            }

            return valid;
        }

        /**
         * Checks presence only: a non-empty crunch link counts even if it has expired, so this can
         * be true while isCrunchValid is false.
         */
        public final boolean isCrunchLinkExists() {
            boolean exists = false;
            LinksModel.LinkModel crunchModel = this.crunch;
            if (crunchModel != null) {
                CharSequence crunchLink = crunchModel.getLink();
                if (crunchLink != null && crunchLink.length() != 0) {
                    exists = true;
                }
            }

            return exists;
        }
    }
}
