// Stand-in for Fetch2's Priority (com.tonyodev.fetch2:fetch2 3.x, not served here): queued downloads
// start in this order, higher first.
package com.tonyodev.fetch2;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
