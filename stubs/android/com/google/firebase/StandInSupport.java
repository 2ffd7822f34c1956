// Stand-in support, no Firebase API: shared by the stand-ins for Firebase Auth, Firestore, the
// Realtime Database, Messaging and Instance ID in this tree. It finds the data file, reads it, and
// completes Tasks and calls listeners on the main looper as the real SDK does.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class StandInSupport {

    private StandInSupport() {
    }

    /** The stand-ins' data directory: system property "stubs.data", else "stubs/data" under the working directory. */
    public static File dataFile(String name) {
        return new File(System.getProperty("stubs.data", "stubs/data"), name).getAbsoluteFile();
    }

    /** The file's JSON, or null when there is no such file; throws when it can't be read or parsed. */
    public static JsonElement readJson(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    public static void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A Task that succeeds with the value once the main looper runs. */
    public static <T> Task<T> succeedLater(final T value) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        postToMain(new Runnable() {
            @Override
            public void run() {
                source.setResult(value);
            }
        });
        return source.getTask();
    }

    /** A Task that fails with the exception once the main looper runs. */
    public static <T> Task<T> failLater(final Exception exception) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        postToMain(new Runnable() {
            @Override
            public void run() {
                source.setException(exception);
            }
        });
        return source.getTask();
    }
}
