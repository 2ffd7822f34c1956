// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastOptions (+Builder)
// (play-services-cast-framework, not served; Cast is a service not rebuilt): what the app's
// OptionsProvider hands CastContext.
package com.google.android.gms.cast.framework;

public class CastOptions {
    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    @Override
    public String toString() {
        return "CastOptions{receiverApplicationId=" + receiverApplicationId + "}";
    }

    public static final class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
