/*
 * Gives activities a coroutine scope tied to the activity's lifetime, logs creation and
 * destruction to Crashlytics, wraps the base context through ViewPump and caches view lookups by
 * id. Coroutines launched from a subclass run on the main dispatcher under one Job per instance,
 * which onDestroy cancels, so launched work stops with the activity. The companion exposes shared
 * IO and main dispatchers for switching threads inside that scope.
 */
package com.norrovex.tube.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements CoroutineScope {

    public static final Companion companion = new Companion(null);
    /**
     * Shared by every instance and reached through the companion, for moving blocking work off the
     * main thread.
     */
    private static final CoroutineDispatcher backgroundDispatcher = Dispatchers.getIO();
    private static final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();


    /**
     * Created with no parent; it becomes the parent of every coroutine started through this scope.
     */
    private final Job job = JobKt.Job(null);
    private HashMap viewCache;

    @Override
    public CoroutineContext getCoroutineContext() {
        // Adding the job to the main dispatcher starts launched coroutines on the UI thread and
        // lets one cancel call stop them all.
        return Dispatchers.getMain().plus(job);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics.log(getClass().getName() + "#OnCreate");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens here, before any view is inflated, so ViewPump can intercept inflation
        // for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onDestroy() {
        // Cancelling first stops this scope's child coroutines before the activity is torn down.
        job.cancel(null);
        super.onDestroy();
        Crashlytics.log(getClass().getSimpleName() + "#OnDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Creates the map on first use and stores each lookup under its boxed id. A null from
     * findViewById is stored too, but get then returns null, so the lookup is retried on the next
     * call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static holder for the shared dispatchers; the marker constructor only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final CoroutineDispatcher getBackgroundDispatcher() {
            return BaseActivity.backgroundDispatcher;
        }

        public final MainCoroutineDispatcher getMainDispatcher() {
            return BaseActivity.mainDispatcher;
        }
    }
}
