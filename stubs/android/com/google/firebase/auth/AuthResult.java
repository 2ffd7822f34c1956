// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth, not served here):
// the outcome of the local sign-in in FirebaseAuth.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
