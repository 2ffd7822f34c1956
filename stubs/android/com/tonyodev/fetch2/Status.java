// Stand-in for Fetch2's Status (com.tonyodev.fetch2:fetch2 3.x, not served here): a download's state
// in the stand-in Fetch.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    REMOVED,
    DELETED
}
