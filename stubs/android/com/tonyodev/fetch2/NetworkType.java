// Stand-in for Fetch2's NetworkType (com.tonyodev.fetch2:fetch2 3.x, not served here): the networks
// a download may use. The stand-in downloads on any network.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
