/*
 * Wraps a response with a code string, an error flag and a payload of type T; Gson needs the full
 * parameterized type, for example through a TypeToken, to build data as T.
 */
package com.norrovex.tube.model.video;

public final class VideoBaseResponse<T> {
    private String code;
    private boolean error;
    private T data;

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final boolean getError() {
        return error;
    }

    public final void setError(boolean error) {
        this.error = error;
    }

    public final T getData() {
        return data;
    }

    public final void setData(T data) {
        this.data = data;
    }
}
