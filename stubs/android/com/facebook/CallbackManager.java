// Stand-in for the Facebook SDK's com.facebook.CallbackManager (facebook-login 5.x): Facebook login
// is a service not rebuilt. Routes onActivityResult to the callbacks registered for a request code.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
