/*
 * Fragment base that acts as a coroutine scope on the main dispatcher, tied to one Job per
 * fragment lifetime, and logs lifecycle steps to Crashlytics. onCreate must run before
 * getCoroutineContext or onDestroy, since both throw while job is still null. onDestroy cancels
 * the job, which stops the coroutines launched in this scope.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Coroutine supporting fragment
 */
public class CoroutineFragment extends Fragment implements CoroutineScope {

    /**
     * Job instance
     */
    public Job job;

    private HashMap _$_findViewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so the scope already exists while the superclass runs.
        job = JobKt.Job(null);
        super.onCreate(savedInstanceState);
        // Log lines combine the simple class name with a step tag, for example
        // "HomeFragment#OnCreate".
        Crashlytics.log(getClass().getSimpleName() + "#OnCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Crashlytics.log(getClass().getSimpleName() + "#OnResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Crashlytics.log(getClass().getSimpleName() + "#OnStop");
    }

    /**
     * Combines the dispatcher with this fragment's job.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        Job localJob = job;
        if (localJob == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
        }
        // Adding the job to the main dispatcher makes coroutines in this scope run on the main
        // thread as children of job.
        return dispatcher.plus(localJob);
    }

    /**
     * onDestroy. And cancels any running job
     */
    @Override
    public void onDestroy() {
        Job localJob = job;
        if (localJob == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
        }
        // Cancelled before super.onDestroy, so running coroutines are stopped while the fragment
        // still exists.
        localJob.cancel(null);
        super.onDestroy();
        Crashlytics.log(getClass().getSimpleName() + "#OnDestroy");
    }

    public void clearViewCache() {
        HashMap localHashMap = _$_findViewCache;
        // Returns quietly when the cache map was never created.
        if (localHashMap == null) return;
        localHashMap.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
