// Stand-in for Branch's io.branch.indexing.BranchUniversalObject (io.branch.sdk.android:library):
// the Branch link service is not rebuilt. generateShortUrl builds the link locally from this object
// and the link properties: "https://" + host + "/" + canonical id, with channel, feature, campaign
// and the control parameters as the query. Host: system property stubs.branch.host (default
// "localhost"). The answer arrives on the main thread; before Branch.getAutoInstance it is an error.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * Holds the content fields of one link, but only the canonical identifier reaches the built link;
 * title, description, image and index mode appear only in toString, unlike Branch, which sends
 * that metadata when creating a link.
 */
public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE {
        PUBLIC,
        PRIVATE
    }

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    /**
     * The context argument is ignored in this stub.
     */
    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 final Branch.BranchLinkCreateListener callback) {
        final String url = Branch.getInstance() == null ? null : buildUrl(linkProperties);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (url == null) {
                    callback.onLinkCreate(null, new BranchError("Branch is not initialized"));
                } else {
                    callback.onLinkCreate(url, null);
                }
            }
        });
    }

    private String buildUrl(LinkProperties properties) {
        Uri.Builder builder = new Uri.Builder().scheme("https")
                .encodedAuthority(System.getProperty("stubs.branch.host", "localhost"));
        if (canonicalIdentifier != null) {
            for (String segment : canonicalIdentifier.split("/")) {
                if (!segment.isEmpty()) {
                    builder.appendPath(segment);
                }
            }
        }
        appendIfSet(builder, "channel", properties.getChannel());
        appendIfSet(builder, "feature", properties.getFeature());
        appendIfSet(builder, "campaign", properties.getCampaign());
        for (Map.Entry<String, String> entry : properties.getControlParams().entrySet()) {
            appendIfSet(builder, entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    @Override
    public String toString() {
        return "BranchUniversalObject{" + canonicalIdentifier + ", title=" + title + ", description="
                + description + ", image=" + imageUrl + ", " + indexMode + "}";
    }
}
