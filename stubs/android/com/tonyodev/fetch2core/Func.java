// Stand-in for Fetch2's Func (com.tonyodev.fetch2:fetch2core 3.x, not served here): a callback with
// a result, called on the main looper.
package com.tonyodev.fetch2core;

public interface Func<R> {

    void call(R result);
}
