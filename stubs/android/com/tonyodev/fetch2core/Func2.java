// Stand-in for Fetch2's Func2 (com.tonyodev.fetch2:fetch2core 3.x, not served here): a callback
// whose result may be null (e.g. no such download), called on the main looper.
package com.tonyodev.fetch2core;

public interface Func2<R> {

    void call(R result);
}
