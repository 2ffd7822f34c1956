// Stand-in for Fetch2's FetchConfiguration (com.tonyodev.fetch2:fetch2 3.x, not served here): the
// settings of a stand-in Fetch instance.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {

    final Context appContext;
    final int concurrentLimit;
    final long progressReportingIntervalMillis;

    private FetchConfiguration(Builder builder) {
        this.appContext = builder.appContext;
        this.concurrentLimit = builder.concurrentLimit;
        this.progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
    }

    public static class Builder {

        private final Context appContext;
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000;

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.appContext = app != null ? app : context;
        }

        /** How many downloads run at once. */
        public Builder setDownloadConcurrentLimit(int downloadConcurrentLimit) {
            this.concurrentLimit = Math.max(1, downloadConcurrentLimit);
            return this;
        }

        /** How often onProgress is reported for a running download, in milliseconds. */
        public Builder setProgressReportingInterval(long progressReportingIntervalMillis) {
            this.progressReportingIntervalMillis = Math.max(0, progressReportingIntervalMillis);
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
