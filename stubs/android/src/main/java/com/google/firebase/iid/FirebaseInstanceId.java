// Stand-in for Firebase Instance ID, which is not served: no push registration, so no token.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null, as before the first token exists. */
    public String getToken() {
        return null;
    }
}
