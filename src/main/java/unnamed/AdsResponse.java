/*
 * Gson model for an ads reply: the "data" array becomes a list of items, each holding an app
 * package and an ad image under snake_case keys.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class AdsResponse extends ApiResponse {
    @Expose
    @SerializedName("data")
    private List<AdItem> items = (List)(new ArrayList());

    public final List<AdItem> getItems() {
        return this.items;
    }

    public static final class AdItem {
        @SerializedName("app_package")
        private String appPackage;
        @SerializedName("ad_image")
        private String adImage;

        public final String getAppPackage() {
            return this.appPackage;
        }

        public final String getAdImage() {
            return this.adImage;
        }
    }
}
