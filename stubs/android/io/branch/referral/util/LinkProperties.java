// Stand-in for Branch's io.branch.referral.util.LinkProperties (io.branch.sdk.android:library):
// the Branch link service is not rebuilt. The analytics and control parameters of one link.
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps only channel, feature, campaign and control parameters; Branch's tag, alias and stage
 * setters are absent here.
 */
public class LinkProperties {
    private String channel;
    private String feature;
    private String campaign;
    private final Map<String, String> controlParams = new LinkedHashMap<>();

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getFeature() {
        return feature;
    }

    public String getCampaign() {
        return campaign;
    }

    public Map<String, String> getControlParams() {
        return controlParams;
    }
}
