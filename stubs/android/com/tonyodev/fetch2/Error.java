// Stand-in for Fetch2's Error (com.tonyodev.fetch2:fetch2 3.x, not served here): why the stand-in
// Fetch failed a download or refused a request. getThrowable gives the cause of the latest failure
// reported with this error.
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN,
    UNKNOWN_HOST,
    CONNECTION_TIMED_OUT,
    HTTP_NOT_FOUND,
    REQUEST_NOT_SUCCESSFUL,
    FILE_NOT_CREATED,
    REQUEST_WITH_FILE_PATH_ALREADY_EXIST;

    private volatile Throwable throwable;

    public Throwable getThrowable() {
        return throwable;
    }

    Error withThrowable(Throwable cause) {
        throwable = cause;
        return this;
    }
}
