// Stand-in for Fetch2's DownloadBlock (com.tonyodev.fetch2:fetch2core 3.x, not served here): a part
// of a download fetched over its own connection. The stand-in downloads over one connection and
// reports no blocks; the app only names the type in its listeners.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
