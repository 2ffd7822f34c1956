// Stand-in for Fetch2's Download (com.tonyodev.fetch2:fetch2 3.x, not served here): a snapshot of
// one download kept by the stand-in Fetch.
package com.tonyodev.fetch2;

public interface Download {

    int getId();

    String getFile();

    Status getStatus();

    /** Percent done, 0 to 100; -1 while the size is unknown. */
    int getProgress();
}
