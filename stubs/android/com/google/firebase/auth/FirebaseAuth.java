// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served here).
// Sign-in is a service we do not rebuild: anonymous sign-in succeeds locally with a new random
// user id, completing on the main looper like the real SDK.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.StandInSupport;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    /** The user a sign-in still in progress will give, so overlapping sign-ins agree. */
    private FirebaseUser pendingUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null before a sign-in has completed. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in as an anonymous user; an anonymous user already signed in is kept. */
    public Task<AuthResult> signInAnonymously() {
        final FirebaseUser user;
        synchronized (this) {
            if (currentUser == null && pendingUser == null) {
                pendingUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            }
            user = currentUser != null ? currentUser : pendingUser;
        }
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        StandInSupport.postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseAuth.this) {
                    currentUser = user;
                    pendingUser = null;
                }
                source.setResult(new AuthResult() {
                    @Override
                    public FirebaseUser getUser() {
                        return user;
                    }
                });
            }
        });
        return source.getTask();
    }
}
